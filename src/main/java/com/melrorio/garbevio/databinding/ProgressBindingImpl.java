/*
 * Concrete binding for a loading overlay that shows a localized loading text in a text view beside
 * a progress bar. It observes nothing: setLocalization stores the strings object and sets a bit.
 * executeBindings then reads getSplashLoadingText from the stored object and applies the regular
 * font only on a full refresh.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.BindingAdapters;

public class ProgressBindingImpl extends LoadingOverlayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar is found by its id and put at index 2, then passed to the base class;
        // the root and the message view fill indexes 0 and 1.
        sViewsWithIds.put(R.id.progress_bar, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed slots, so onFieldChange always returns false, and edits inside
        // the strings object show up only after setLocalization is called again.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (162 == variableId) {
            setLocalization((com.melrorio.garbevio.localization.LocalizedStrings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLocalization(@Nullable com.melrorio.garbevio.localization.LocalizedStrings LocalizedStrings) {
        // The object is stored without updateRegistration, so no listener is attached to it; bit
        // 0x1 alone refreshes only the text.
        this.viewModel = LocalizedStrings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String localizationSplashLoadingText = null;
        com.melrorio.garbevio.localization.LocalizedStrings LocalizedStrings = viewModel;

        // Mask 0x3 covers both a new strings object and a full refresh. For example,
        // setLocalization(null) gives bit 0x1 and sets the message text to null, leaving the font
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {

                // read localization.getSplashLoadingText()
                localizationSplashLoadingText = (LocalizedStrings)!=null?LocalizedStrings.getSplashLoadingText():null;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.messageView, localizationSplashLoadingText);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            BindingAdapters.TextViewFontFamily(this.messageView, "regular");
        }
    }
}
