/*
 * Binds a toolbar layout to a ToolbarViewModel and the observables it hands out: three ActionState
 * values, the enabled flag of one of them, and a TintAnimator. Each source sits in one of six
 * observable slots, and its change callback ORs a dirty bit into mDirtyFlags. executeBindings then
 * snapshots the bits and reads only the model values whose masks are hit. It re-registers the
 * nested observables it found and applies visibility, text, colour, drawable, font and elevation
 * to the views.
 */
package com.melrorio.garbevio.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.BR;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.TintAnimator;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class TitleToolbarBindingImpl extends AppBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the view with id title_container is looked up by id, landing at index 6 of the
        // seven-entry bindings array; mapBindings locates the rest without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_container, 6);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public TitleToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TitleToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots (0 to 5) are reserved, matching the cases in onFieldChange; the
        // seven mapped views are cast and passed positionally to the AppBarBinding constructor.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // The bound views have their tags reset once found, and the root is tagged for this
        // binding; the title_container view is not touched here.
        this.actionEndBtn.setTag(null);
        this.actionForegroundState.setTag(null);
        this.actionStartBtn.setTag(null);
        this.actionStartState.setTag(null);
        this.toolbar.setTag(null);
        this.subTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Callbacks set bits 0x1 to 0x1000, and this method sets 0x2000; bits from 0x4000
                // up are only ever set on the local copy inside executeBindings. Assigning instead
                // of OR-ing drops pending bits, which is harmless because every mask in
                // executeBindings includes 0x2000.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 280 routes to setViewModel; ToolbarContainerBindingImpl uses the same id for
        // its model.
        if (280 == variableId) {
            setViewModel((com.melrorio.garbevio.main.ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melrorio.garbevio.main.ToolbarViewModel ToolbarViewModel) {
        // Slot 1 now observes the new model, whose property changes arrive in onChangeModel; bit
        // 0x2 makes every model-dependent value be re-read on the next pass.
        updateRegistration(1, ToolbarViewModel);
        this.toolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 the TintAnimator, 1 the model, 2 and
        // 3 the first and second ActionState, 4 the enabled ObservableBoolean, and 5 the
        // ActionState behind the subtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeColorState((TintAnimator) object, fieldId);
            case 1 :
                return onChangeModel((ToolbarViewModel) object, fieldId);
            case 2 :
                return onChangeFirstState((ActionState) object, fieldId);
            case 3 :
                return onChangeSecondState((ActionState) object, fieldId);
            case 4 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeThirdState((ActionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorState(TintAnimator object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Field id 82 on the TintAnimator raises 0x40, which only the text-colour mask 0x2c43
        // contains, so just the start button colour is recomputed.
        if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(ToolbarViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Each model field id maps to its own bit, so one property change refreshes only the views
        // that depend on it. Id 252 drives start-state visibility, 23 the loading indicator, 31
        // the start button text, 63 and 51 the button colour, and 278 the subtitle text.
        if (fieldId == 252) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Ids 30 and 218 reuse the bits of the second ActionState (0x8) and the subtitle
        // ActionState (0x20). A model notification for either id therefore refreshes the same
        // views as a change inside that ActionState.
        if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 278) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        if (fieldId == 218) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The three ActionState callbacks react only to BR._all, meaning all properties changed; any
     * single-property notification from them is ignored.
     */
    private boolean onChangeFirstState(ActionState object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeSecondState(ActionState object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeThirdState(ActionState object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 from the enabled flag falls only in mask 0x2032, so it recomputes the subtitle
     * drop-down drawable and nothing else.
     */
    private boolean onChangeEnabled(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; callbacks that arrive during this pass set bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel toolbarViewModel = this.toolbarViewModel;
        boolean toolbarViewModelBluetoothReachable = false;
        ActionState firstState;
        ActionState secondState;
        boolean toolbarViewModelBluetoothConnection;
        ActionState subtitleState;
        Drawable subtitleStateEnabledDropDownEmpty;
        boolean toolbarViewModelLoading;
        String toolbarViewModelSubtitle;
        boolean toolbarViewModelPhysicalButtons;
        String toolbarViewModelStartButtonText;

        // 0x3fff covers every callback and invalidation bit; when none is set, all locals keep
        // their null or false defaults.
        if ((dirtyFlags & 0x3fffL) != 0) {
            if ((dirtyFlags & 0x2006L) != 0) {
                if (toolbarViewModel != null) {
                    // read toolbarViewModel.firstState
                    firstState = toolbarViewModel.getNotificationsAction();
                } else {
                    firstState = null;
                }
                // Re-registering slot 2 with whatever the model now returns, null included, moves
                // observation from the previous ActionState to the current one.
                updateRegistration(2, firstState);
            } else {
                firstState = null;
            }
            if ((dirtyFlags & 0x200aL) != 0) {
                if (toolbarViewModel != null) {
                    // read toolbarViewModel.secondState
                    secondState = toolbarViewModel.getToolbarAction();
                } else {
                    secondState = null;
                }
                updateRegistration(3, secondState);
            } else {
                secondState = null;
            }
            // Connection state is re-read when 0x2000, 0x800, 0x400, 0x40, 0x2 or 0x1 is set. It
            // then adds one of two local bits, 0x20000 when connected and 0x10000 otherwise, and
            // those bits pick the colour source below.
            long bluetoothConnectionFlags = dirtyFlags & 0x2c43L;
            if (bluetoothConnectionFlags != 0) {
                if (toolbarViewModel != null) {
                    // read toolbarViewModel.bluetoothConnection
                    toolbarViewModelBluetoothConnection = toolbarViewModel.isConnected();
                } else {
                    toolbarViewModelBluetoothConnection = false;
                }
                if (bluetoothConnectionFlags != 0) {
                    if (toolbarViewModelBluetoothConnection) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                toolbarViewModelBluetoothConnection = false;
            }
            // getCarName feeds the subtitle view, while further down getSubtitle feeds the start
            // button text.
            if ((dirtyFlags & 0x3002L) != 0 && toolbarViewModel != null) {
                // read toolbarViewModel.subtitle
                toolbarViewModelSubtitle = toolbarViewModel.getCarName();
            } else {
                toolbarViewModelSubtitle = null;
            }
            if ((dirtyFlags & 0x2082L) != 0 && toolbarViewModel != null) {
                // read toolbarViewModel.physicalButtons
                toolbarViewModelPhysicalButtons = toolbarViewModel.isActionVisible();
            } else {
                toolbarViewModelPhysicalButtons = false;
            }
            if ((dirtyFlags & 0x2202L) != 0 && toolbarViewModel != null) {
                // read toolbarViewModel.startButtonText
                toolbarViewModelStartButtonText = toolbarViewModel.getSubtitle();
            } else {
                toolbarViewModelStartButtonText = null;
            }
            // The subtitle ActionState and its enabled flag are re-registered in slots 5 and 4 on
            // each hit, so a replaced object is observed instead of the old one. A null state or
            // flag counts as disabled.
            long subtitleStateFlags = dirtyFlags & 0x2032L;
            if (subtitleStateFlags != 0) {
                if (toolbarViewModel != null) {
                    // read toolbarViewModel.subtitleState
                    subtitleState = toolbarViewModel.getRetryAction();
                } else {
                    subtitleState = null;
                }
                updateRegistration(5, subtitleState);
                ObservableBoolean subtitleStateEnabled;
                if (subtitleState != null) {
                    // read subtitleState.enabled
                    subtitleStateEnabled = subtitleState.getEnabled();
                } else {
                    subtitleStateEnabled = null;
                }
                updateRegistration(4, subtitleStateEnabled);
                boolean subtitleStateEnabledGet;
                if (subtitleStateEnabled != null) {
                    subtitleStateEnabledGet = subtitleStateEnabled.get();
                } else {
                    subtitleStateEnabledGet = false;
                }
                if (subtitleStateFlags != 0) {
                    dirtyFlags |= subtitleStateEnabledGet ? 0x8000L : 0x4000L;
                }
                // drop-down arrow while the subtitle state is enabled, empty drawable otherwise
                subtitleStateEnabledDropDownEmpty = AppCompatResources.getDrawable(this.subTitleText.getContext(),
                        subtitleStateEnabledGet ? R.drawable.ic_arrow_drop_down : R.drawable.empty);
            } else {
                subtitleState = null;
                subtitleStateEnabledDropDownEmpty = null;
            }
            if ((dirtyFlags & 0x2102L) != 0 && toolbarViewModel != null) {
                // read toolbarViewModel.loading
                toolbarViewModelLoading = toolbarViewModel.isLoading();
            } else {
                toolbarViewModelLoading = false;
            }
        } else {
            firstState = null;
            secondState = null;
            subtitleState = null;
            subtitleStateEnabledDropDownEmpty = null;
            toolbarViewModelBluetoothConnection = false;
            toolbarViewModelLoading = false;
            toolbarViewModelSubtitle = null;
            toolbarViewModelPhysicalButtons = false;
            toolbarViewModelStartButtonText = null;
        }

        // text colour taken from the colour state while a Bluetooth connection exists
        ColorStateList colorStateValue;
        // Example: after invalidateAll with isConnected() true, the local flags gain 0x20000, so
        // the TintAnimator is registered in slot 0 and its tint list becomes the button text
        // colour. With isConnected() false they gain 0x10000 instead, and a selector is loaded
        // below.
        if ((dirtyFlags & 0x20000L) != 0) {
            TintAnimator colorStateColorState;
            if (toolbarViewModel != null) {
                // read toolbarViewModel.colorState
                colorStateColorState = toolbarViewModel.getProgressAnimator();
            } else {
                colorStateColorState = null;
            }
            updateRegistration(0, colorStateColorState);
            if (colorStateColorState != null) {
                // read toolbarViewModel.colorState.value
                colorStateValue = colorStateColorState.getTintList();
            } else {
                colorStateValue = null;
            }
        } else {
            colorStateValue = null;
        }
        // otherwise the selector depends on whether Bluetooth is reachable
        long noConnectionFlags = dirtyFlags & 0x10000L;
        ColorStateList bluetoothReachableTextColor;
        if (noConnectionFlags != 0) {
            // A null model leaves reachability false, which selects the unreachable selector.
            if (toolbarViewModel != null) {
                // read toolbarViewModel.bluetoothReachable
                toolbarViewModelBluetoothReachable = toolbarViewModel.isCarConnected();
            }
            if (noConnectionFlags != 0) {
                dirtyFlags |= toolbarViewModelBluetoothReachable ? 0x80000L : 0x40000L;
            }
            bluetoothReachableTextColor = AppCompatResources.getColorStateList(this.actionStartBtn.getContext(),
                    toolbarViewModelBluetoothReachable ? R.color.selector_toolbar_button_textcolor
                    : R.color.selector_toolbar_button_textcolor_bt_unreachable);
        } else {
            bluetoothReachableTextColor = null;
        }
        long textColorFlags = dirtyFlags & 0x2c43L;
        // On any pass the mask hits, exactly one of the two colour locals has been filled, and the
        // connection flag picks that one.
        ColorStateList actionStartBtnTextColor = textColorFlags != 0
                ? (toolbarViewModelBluetoothConnection ? colorStateValue : bluetoothReachableTextColor)
                : null;

        // firstState drives the end button's visibility, and further down secondState drives the
        // start button's.
        if ((dirtyFlags & 0x2006L) != 0) {
                BindingAdapters.setActionVisibleOrGone(this.actionEndBtn, firstState);
        }
        // Bit 0x2000 alone triggers the fixed styling: the icon font on both action buttons, the
        // bold font on the subtitle, and the high elevation dimension on the toolbar. It therefore
        // runs only on construction and on each invalidateAll.
        if ((dirtyFlags & 0x2000L) != 0) {
                BindingAdapters.setFontFamily(this.actionEndBtn, "icons");
                BindingAdapters.setFontFamily(this.actionStartBtn, "icons");
                ViewGroup toolbarGroup = this.toolbar;
                BindingAdapters.setElevation(toolbarGroup, BindingAdapters.floatOrZero(toolbarGroup.getResources().getDimension(R.dimen.elevation_high)));
                BindingAdapters.setFontFamily(this.subTitleText, "bold");
        }
        if ((dirtyFlags & 0x2102L) != 0) {
                BindingAdapters.setVisibleOrGone(this.actionForegroundState, toolbarViewModelLoading);
        }
        if ((dirtyFlags & 0x2202L) != 0) {
                TextViewBindingAdapter.setText(this.actionStartBtn, toolbarViewModelStartButtonText);
        }
        if (textColorFlags != 0) {
                this.actionStartBtn.setTextColor(actionStartBtnTextColor);
        }
        if ((dirtyFlags & 0x200aL) != 0) {
                BindingAdapters.setActionVisibleOrGone(this.actionStartBtn, secondState);
        }
        if ((0x2082L & dirtyFlags) != 0) {
                BindingAdapters.setVisibleOrGone(this.actionStartState, toolbarViewModelPhysicalButtons);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
                TextViewBindingAdapter.setText(this.subTitleText, toolbarViewModelSubtitle);
        }
        if ((0x2032L & dirtyFlags) != 0) {
                TextViewBindingAdapter.setDrawableEnd(this.subTitleText, subtitleStateEnabledDropDownEmpty);
        }
        // Subtitle visibility follows the subtitle ActionState and is redone for 0x20 and 0x2, but
        // not for the enabled bit 0x10, which only changes the drawable.
        if ((dirtyFlags & 0x2022L) != 0) {
                BindingAdapters.setActionVisible(this.subTitleText, subtitleState);
        }
    }
}
