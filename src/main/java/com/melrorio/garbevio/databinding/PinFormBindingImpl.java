/*
 * Concrete binding that keeps the PIN entry form (a ScrollView root, text views, containers, an
 * EditText and a button) in step with a PinViewModel. The model and eight observables read from it
 * each own a dirty bit from 0x1 to 0x100, and 0x200 means full refresh. Bits 0x400 and 0x800 are
 * set only inside executeBindings, to pick the hint text. Change callbacks and setViewModel set
 * bits and request a rebind. executeBindings takes and clears the bits under the lock, reads only
 * the values whose masks hit, re-registers each observable, then applies each result under the
 * same mask it was read with.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.auth.pin.PinViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.binding.ObservableText;
import com.melrorio.garbevio.localization.LocalizedStrings;

public class PinFormBindingImpl extends PinEntryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The content layout is found by its id rather than by a binding tag and placed at index
        // 8, which the constructor passes to the base class as its LinearLayout.
        sViewsWithIds.put(R.id.content, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    private long mDirtyFlags = -1L;

    public PinFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 covers indexes 0 to 8: the root, the views found by tag and the content
        // layout found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PinFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are nine observed slots: 0 for the model and 1 to 8 for the observables it
        // exposes, in the order that onFieldChange switches on.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[6]
            );
        this.confirmButton.setTag(null);
        this.messageView.setTag(null);
        this.pinInput.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly 0x200 replaces other pending bits. Every read mask below
                // includes 0x200, so a full refresh still re-reads all values, and the fonts and
                // the max length are applied only then.
                mDirtyFlags = 0x200L;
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
        switch (localFieldId) {
            // Each case casts to the type registered in that slot by executeBindings, so the slot
            // numbers here must stay in step with the updateRegistration calls there.
            case 0 :
                return onChangeViewModel((com.melrorio.garbevio.auth.pin.PinViewModel) object, fieldId);
            case 1 :
                return onChangeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTextStyle((ActionState) object, fieldId);
            case 3 :
                return onChangeBusy((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeActive((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeLabelStyle((ActionState) object, fieldId);
            case 6 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeHintStyle((ActionState) object, fieldId);
            case 8 :
                return onChangeIcon((ObservableText) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.melrorio.garbevio.auth.pin.PinViewModel ViewModel, int fieldId) {
        // Only a whole-object notification (field id 0) sets a bit. Each handler below follows the
        // same rule with its own bit, from 0x2 for the fingerprint flag up to 0x100 for the PIN
        // text; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(androidx.databinding.ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextStyle(ActionState TextStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBusy(androidx.databinding.ObservableBoolean Busy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActive(androidx.databinding.ObservableBoolean Active, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelStyle(ActionState LabelStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintStyle(ActionState HintStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(ObservableText Icon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 219 is accepted; other ids return false and change nothing.
        if (219 == variableId) {
            setViewModel((com.melrorio.garbevio.auth.pin.PinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melrorio.garbevio.auth.pin.PinViewModel ViewModel) {
        // The model is registered in slot 0 before it is stored, so notifications from the old
        // model stop. A null model drops the listener, and later reads then fall back to null or
        // false.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(219);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PinViewModel ViewModel = viewModel;
        int pinLength = 0;
        String noHint = null;
        boolean visibleValue;
        boolean hiddenValue;
        ActionState fingerprintCancelCommand;
        boolean inputEnabled;
        boolean activeValue;
        ActionState cancelCommand;
        String titleValue;
        ActionState submitCommand;
        ObservableText icon;
        LocalizedStrings localization;
        String messageText;
        String confirmText;
        String inputHint;
        // 0x3ff holds every bit a change or a full refresh can set. When none is set, the else
        // branch nulls all values; they go unused because every apply step checks a mask that also
        // missed.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            // The fingerprint flag is read when the model, the flag itself or a full refresh is
            // dirty. Its value decides both the containers' visibility and which hint text is read
            // further down.
            long visibleFlags = dirtyFlags & 0x203L;
            if (visibleFlags != 0L) {
                ObservableBoolean visible;
                if (ViewModel != null) {
                    visible = ViewModel.getFingerprintEnabled();
                } else {
                    visible = null;
                }
                updateRegistration(1, visible);
                if (visible != null) {
                    visibleValue = visible.get();
                } else {
                    visibleValue = false;
                }
                if (visibleFlags != 0L) {
                    // remember which of the two hint texts has to be read below
                    if (visibleValue) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // hiddenValue is the inverse of the flag: mboundView3 later receives the flag and
                // mboundView5 its opposite, so the two containers always get opposite values.
                hiddenValue = !visibleValue;
            } else {
                // These defaults are never applied, because the visibility step checks the same
                // 0x203 mask that missed here.
                hiddenValue = false;
                visibleValue = false;
            }
            if ((dirtyFlags & 0x205L) != 0L) {
                if (ViewModel != null) {
                    fingerprintCancelCommand = ViewModel.getFingerprintCancelCommand();
                } else {
                    fingerprintCancelCommand = null;
                }
                updateRegistration(2, fingerprintCancelCommand);
            } else {
                fingerprintCancelCommand = null;
            }
            if ((dirtyFlags & 0x209L) != 0L) {
                ObservableBoolean busy;
                if (ViewModel != null) {
                    busy = ViewModel.getLoading();
                } else {
                    busy = null;
                }
                updateRegistration(3, busy);
                // Input is enabled while loading is false; a null model or a null observable
                // counts as not loading, so the field ends up enabled.
                inputEnabled = !(busy != null ? busy.get() : false);
            } else {
                inputEnabled = false;
            }
            if ((dirtyFlags & 0x211L) != 0L) {
                ObservableBoolean active;
                if (ViewModel != null) {
                    active = ViewModel.getPinError();
                } else {
                    active = null;
                }
                updateRegistration(4, active);
                // The PIN error flag sets mboundView1's visibility below, while the error message
                // read next supplies that view's text.
                if (active != null) {
                    activeValue = active.get();
                } else {
                    activeValue = false;
                }
            } else {
                activeValue = false;
            }
            if ((dirtyFlags & 0x221L) != 0L) {
                if (ViewModel != null) {
                    cancelCommand = ViewModel.getCancelCommand();
                } else {
                    cancelCommand = null;
                }
                updateRegistration(5, cancelCommand);
            } else {
                cancelCommand = null;
            }
            if ((dirtyFlags & 0x241L) != 0L) {
                ObservableField<String> title;
                if (ViewModel != null) {
                    title = ViewModel.getErrorMessage();
                } else {
                    title = null;
                }
                updateRegistration(6, title);
                if (title != null) {
                    titleValue = title.get();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0x281L) != 0L) {
                if (ViewModel != null) {
                    submitCommand = ViewModel.getSubmitCommand();
                } else {
                    submitCommand = null;
                }
                updateRegistration(7, submitCommand);
            } else {
                submitCommand = null;
            }
            if ((dirtyFlags & 0x301L) != 0L) {
                if (ViewModel != null) {
                    icon = ViewModel.getPin();
                } else {
                    icon = null;
                }
                updateRegistration(8, icon);
            } else {
                icon = null;
            }
            // The localization object is not registered as an observable, so its texts are read
            // again only when the model changes or on a full refresh.
            if ((dirtyFlags & 0x201L) != 0L) {
                if (ViewModel != null) {
                    localization = ViewModel.getLocalization();
                } else {
                    localization = null;
                }
                if (localization != null) {
                    messageText = localization.getPinVerifyTitle();
                    confirmText = localization.getPinConfirmText();
                    // The input's hint comes from getPinCreateNew1Label; the separate hint text
                    // for mboundView2 is chosen further down.
                    inputHint = localization.getPinCreateNew1Label();
                } else {
                    messageText = null;
                    confirmText = null;
                    inputHint = null;
                }
            } else {
                localization = null;
                messageText = null;
                confirmText = null;
                inputHint = null;
            }
        } else {
            fingerprintCancelCommand = null;
            localization = null;
            cancelCommand = null;
            submitCommand = null;
            icon = null;
            titleValue = null;
            messageText = null;
            confirmText = null;
            inputHint = null;
            hiddenValue = false;
            inputEnabled = false;
            visibleValue = false;
            activeValue = false;
        }
        // getPinLength is static and is read only on a full refresh, so a later model swap leaves
        // the input's max length unchanged.
        long staticFlags = dirtyFlags & 0x200L;
        if (staticFlags != 0L) {
            pinLength = PinViewModel.getPinLength();
        }
        String pinHint;
        String fingerprintHint;
        // Worked case: the fingerprint flag turns true, so dirty bit 0x2 hits 0x203 and the
        // earlier branch adds 0x800, and this block reads getFingerprintHint. With the flag false,
        // 0x400 is added instead and getPinEnterTitle is read.
        if ((dirtyFlags & 0xc00L) != 0L) {
            if (ViewModel != null) {
                // The localization is fetched again here because the earlier read happens only
                // under 0x201, which a bare flag change does not hit.
                localization = ViewModel.getLocalization();
            }
            pinHint = (dirtyFlags & 0x400L) != 0L && localization != null ? localization.getPinEnterTitle() : null;
            fingerprintHint = (dirtyFlags & 0x800L) != 0L && localization != null ? localization.getFingerprintHint() : null;
        } else {
            pinHint = null;
            fingerprintHint = null;
        }
        long visibilityFlags = dirtyFlags & 0x203L;
        // noHint is always null, so when the visibility mask misses the hint would be null; in
        // that case mboundView2's text is not set at all.
        String hintText = visibilityFlags != 0L ? visibleValue ? fingerprintHint : pinHint : noHint;

        if ((dirtyFlags & 0x201L) != 0L) {
            // The button and message texts come from localization and are set only under 0x201, so
            // a change in a single observable leaves them as they are.
            TextViewBindingAdapter.setText(this.confirmButton, confirmText);
            TextViewBindingAdapter.setText(this.messageView, messageText);
            this.pinInput.setHint(inputHint);
        }
        if ((dirtyFlags & 0x205L) != 0L) {
            // The fingerprint cancel command goes to setActionVisible on the confirm button, and
            // the plain cancel command goes to the same adapter on the message view further down.
            BindingAdapters.setActionVisible(this.confirmButton, fingerprintCancelCommand);
        }
        if (staticFlags != 0L) {
            BindingAdapters.TextViewFontFamily(this.confirmButton, "bold");
            BindingAdapters.TextViewFontFamily(this.messageView, "bold");
            // pinLength starts at 0 and holds the static length only when 0x200 is set, which is
            // the same bit this block checks.
            TextViewBindingAdapter.setMaxLength(this.pinInput, BindingAdapters.intOrZero(pinLength));
            BindingAdapters.TextViewFontFamily(this.pinInput, "regular");
            BindingAdapters.TextViewFontFamily(this.mboundView1, "bold");
            BindingAdapters.TextViewFontFamily(this.mboundView2, "regular");
        }
        if ((dirtyFlags & 0x221L) != 0L) {
            BindingAdapters.setActionVisible(this.messageView, cancelCommand);
        }
        if ((dirtyFlags & 0x209L) != 0L) {
            // The enabled state is applied both directly and through setInputEnabled whenever
            // loading or the model changes.
            this.pinInput.setEnabled(inputEnabled);
            BindingAdapters.setInputEnabled(this.pinInput, inputEnabled);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            // The PIN text observable is passed to setTextBinding whenever the model or that
            // observable fires.
            BindingAdapters.setTextBinding(this.pinInput, icon);
        }
        if ((dirtyFlags & 0x281L) != 0L) {
            // 6 is EditorInfo.IME_ACTION_DONE
            BindingAdapters.setEditorActionListener(this.pinInput, submitCommand, 6);
        }
        if ((dirtyFlags & 0x241L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, titleValue);
        }
        if ((dirtyFlags & 0x211L) != 0L) {
            // mboundView1 takes its text and its visibility from two separate observables, each
            // applied under its own mask.
            BindingAdapters.setVisible(this.mboundView1, activeValue);
        }
        if (visibilityFlags != 0L) {
            // All three updates share the 0x203 mask, so the hint text and the two containers
            // always change together.
            TextViewBindingAdapter.setText(this.mboundView2, hintText);
            BindingAdapters.setVisible(this.mboundView3, visibleValue);
            BindingAdapters.setVisible(this.mboundView5, hiddenValue);
        }
    }
}
