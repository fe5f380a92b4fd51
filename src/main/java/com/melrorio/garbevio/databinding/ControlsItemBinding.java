/*
 * Binds one controls row to a ControlItemViewModel: a status TextView, a primary and a secondary
 * Button and a value TextView inside a LinearLayout. Setting the model, or a notification from any
 * observed child (primary action, toggle state, secondary action, indicator state), ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then snapshots and clears those bits, calls
 * only the getters whose mask matches, re-registers observers on the children it fetched and
 * writes the values to the views. Bit 0x200 is the full-rebind bit set by invalidateAll and is
 * part of every mask.
 */
package com.melrorio.garbevio.databinding;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.main.controls.ControlIndicatorState;
import com.melrorio.garbevio.main.controls.ControlItemViewModel;
import com.melrorio.garbevio.main.controls.ControlToggleState;

public class ControlsItemBinding extends ControlsBinding {

    /**
     * With no included layouts and no id-mapped views, mapBindings finds all five views through
     * their binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView statusText;
    private final Button primaryButton;
    private final TextView valueText;
    private final Button secondaryButton;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * Resolves the five tagged views into slots 0 to 4 of the bindings array, which the private
     * constructor unpacks by index.
     */
    public ControlsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, even one covering a single field, means executeBindings still has work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x200 is in every mask of executeBindings, so the next pass
            // calls every getter and rewrites every view, including the bold fonts that only this
            // bit triggers.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 primary action, 1 the view model, 2
        // toggle state, 3 secondary action, 4 indicator state. A true return tells the framework
        // the change matters here, and it then schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onHeaderChanged((ActionState) object, fieldId);
            case 1:
                return onUnitChanged((ControlItemViewModel) object, fieldId);
            case 2:
                return onSettingsChanged((ControlToggleState) object, fieldId);
            case 3:
                return onIconsChanged((ActionState) object, fieldId);
            case 4:
                return onStateChanged((ControlIndicatorState) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId,
                               Object variable) {
        boolean variableSet = true;
        // Only variable id 66 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (66 == variableId) {
            setControlsViewModel((ControlItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setControlsViewModel(ControlItemViewModel ControlsViewModel) {
        // Slot 1 registration routes the model's own notifications to onUnitChanged. Bit 0x2 is in
        // every mask that reads from the model, so the next pass refetches all four children plus
        // the label and description; only the bold-font step, which needs 0x200, is skipped.
        updateRegistration(1, ControlsViewModel);
        this.controls = ControlsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // written sets fresh bits for a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on a single model reference.
        ControlItemViewModel controls = this.controls;
        // The defaults stand for a null model or child: null text and colors, false flags, size 0.
        // They reach a view only when that view's mask matched, so a skipped group keeps its
        // current values.
        boolean controlsStateShowError = false;
        String controlsStateText = null;
        String controlsPrimaryText = null;
        String controlsIconTypeface = null;
        String controlsSecondaryText = null;
        ActionState controlsSecondaryIn = null;
        float controlsIconSize = 0;
        String controlsPrimaryText1 = null;
        ActionState controlsHeaderMutableValue = null;
        boolean controlsSettingsBooleanRealValue = false;
        ColorStateList controlsSettingsTextColors = null;
        ColorStateList controlsStateTextColors = null;
        ControlToggleState controlsSettings = null;
        ControlIndicatorState controlsState = null;

        // 0x3ff covers every bit that can be set; when none is set no getter runs.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Mask 0x203: full rebind, new model, or primary-action change. The action is
            // refetched and re-registered in slot 0 so later notifications come from whatever
            // object the model now returns; with a null model, null is registered.
            if ((dirtyFlags & 0x203L) != 0) {
                if (controls != null) {
                    controlsHeaderMutableValue = controls.getPrimaryAction();
                }
                updateRegistration(0, controlsHeaderMutableValue);
            }
            // Label and description are refreshed only by a full pass or a model change (0x202);
            // no child notification reaches them.
            if ((dirtyFlags & 0x202L) != 0) {
                if (controls != null) {
                    controlsPrimaryText1 = controls.getLabel();
                    controlsSecondaryText = controls.getDescription();
                }
            }
            // Toggle group, mask 0x266: toggle object (0x4), its text (0x20) or tint (0x40), the
            // model or a full pass. The toggle state is always refetched and re-registered in slot
            // 2, and each inner mask selects which field to read. Example: a fieldId 79
            // notification sets 0x20, which matches 0x266 and 0x226 but not 0x246 or 0x206, so
            // only valueText's text changes.
            if ((dirtyFlags & 0x266L) != 0) {
                if (controls != null) {
                    controlsSettings = controls.getToggleState();
                }
                updateRegistration(2, controlsSettings);

                if ((dirtyFlags & 0x246L) != 0) {
                    if (controlsSettings != null) {
                        controlsSettingsTextColors = controlsSettings.getTint();
                    }
                }
                // Mask 0x206 leaves out the text and tint bits, so font and size are recomputed
                // only when the toggle object, the model or a full pass changes. A null toggle
                // state leaves the flag false and selects icon mode.
                if ((dirtyFlags & 0x206L) != 0) {
                    if (controlsSettings != null) {
                        controlsSettingsBooleanRealValue = controlsSettings.isEmpty();
                    }
                    if ((dirtyFlags & 0x206L) != 0) {
                        if (controlsSettingsBooleanRealValue) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                        }
                    }
                    // text mode uses the regular font at medium size, icon mode the icon font at large size
                    controlsIconTypeface = controlsSettingsBooleanRealValue ? "regular" : "icons_b";
                    // getDimension returns pixels, and setTextSize applies them as pixels.
                    controlsIconSize = this.valueText.getResources().getDimension(
                            controlsSettingsBooleanRealValue ? R.dimen.medium_icon_size : R.dimen.large_icon_size);
                }
                if ((dirtyFlags & 0x226L) != 0) {
                    if (controlsSettings != null) {
                        controlsPrimaryText = controlsSettings.getText();
                    }
                }
            }
            // Mask 0x20a: the secondary action is refetched and re-registered in slot 3, the same
            // way as the primary action.
            if ((dirtyFlags & 0x20aL) != 0) {
                if (controls != null) {
                    controlsSecondaryIn = controls.getSecondaryAction();
                }
                updateRegistration(3, controlsSecondaryIn);
            }
            // Indicator group, mask 0x392: the indicator object (0x10), its text (0x80) or tint
            // (0x100), the model or a full pass; the object is re-registered in slot 4.
            if ((dirtyFlags & 0x392L) != 0) {
                if (controls != null) {
                    controlsState = controls.getIndicatorState();
                }
                updateRegistration(4, controlsState);

                if ((dirtyFlags & 0x292L) != 0) {
                    if (controlsState != null) {
                        controlsStateText = controlsState.getText();
                    }
                    // TextUtils.isEmpty treats null as empty, so a null indicator state or a null
                    // or empty text hides the status line.
                    controlsStateShowError = !TextUtils.isEmpty(controlsStateText);
                }
                if ((dirtyFlags & 0x312L) != 0) {
                    if (controlsState != null) {
                        controlsStateTextColors = controlsState.getTint();
                    }
                }
            }
        }
        // The writes reuse the masks of the reads above, so each view is written only in a pass
        // that also computed its value.
        if ((dirtyFlags & 0x292L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, controlsStateText);
            BindingAdapters.setVisible(this.statusText, controlsStateShowError);
        }
        if ((dirtyFlags & 0x312L) != 0) {
            this.statusText.setTextColor(controlsStateTextColors);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, controlsPrimaryText1);
            TextViewBindingAdapter.setText(this.secondaryButton, controlsSecondaryText);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            BindingAdapters.setActionState(this.primaryButton, controlsHeaderMutableValue);
        }
        // Only the full-rebind bit sets the bold fonts, so they are applied on each invalidateAll
        // and never on ordinary updates.
        if ((dirtyFlags & 0x200L) != 0) {
            BindingAdapters.setFontFamily(this.primaryButton, "bold");
            BindingAdapters.setFontFamily(this.secondaryButton, "bold");
        }
        if ((dirtyFlags & 0x226L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, controlsPrimaryText);
        }
        if ((dirtyFlags & 0x246L) != 0) {
            this.valueText.setTextColor(controlsSettingsTextColors);
        }
        // Size and font family are written under the same mask, so both always come from the same
        // mode.
        if ((dirtyFlags & 0x206L) != 0) {
            TextViewBindingAdapter.setTextSize(this.valueText, controlsIconSize);
            BindingAdapters.setFontFamily(this.valueText, controlsIconTypeface);
        }
        if ((dirtyFlags & 0x20aL) != 0) {
            BindingAdapters.setActionState(this.secondaryButton, controlsSecondaryIn);
        }
    }

    /**
     * Only fieldId 0 sets 0x1; any other field id returns false and asks for no rebind.
     */
    private boolean onHeaderChanged(ActionState ActionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onUnitChanged(ControlItemViewModel ControlItemViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Three field ids are handled: 0 sets 0x4, which matches every toggle mask; 79 sets 0x20 for
     * the text only; 77 sets 0x40 for the tint only.
     */
    private boolean onSettingsChanged(ControlToggleState ControlToggleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onIconsChanged(ActionState ActionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 sets 0x10, which refreshes text, visibility and color; 78 sets 0x80 for text and
     * visibility; 77 sets 0x100 for the color only.
     */
    private boolean onStateChanged(ControlIndicatorState ControlIndicatorState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Five observable slots, matching onFieldChange. Each view's binding tag is cleared once the
     * view is captured, and invalidateAll runs last so the first pass binds every view.
     */
    private ControlsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.primaryButton = (Button) bindings[2];
        this.primaryButton.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.secondaryButton = (Button) bindings[4];
        this.secondaryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
