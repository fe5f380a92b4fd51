/*
 * Binds a header model and a car detail model onto a card that has a CarInfoHeader and five rows,
 * each with an icon and a label. Setters and change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, reads model
 * values only for the dirty groups, and writes the results to the views. Eight observable slots
 * tie each watched object to a bit: slot 0 is the header model, slot 4 is the detail model, slots
 * 1–3 and 5–6 are the row click actions, and slot 7 is the capability CarState. Bit 0x1000 means a
 * full refresh and is set by invalidateAll, which the constructor calls so the first pass writes
 * every view.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.main.detail.mycar.MyCarViewModel;

/**
 * The header and rootLayout views are held by the superclass, and the fields below keep the
 * remaining row views so executeBindings can write to them directly.
 */
public class MyCarBindingImpl extends AbstractCarInfoBinding  {

    /**
     * Both stay null because there are no included layouts and no views registered by id alone, so
     * every one of the 21 mapped slots comes from a view found through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final TextView primaryIcon;
    private final ImageView primaryBadge;
    private final LinearLayout primaryRow;
    private final TextView primaryLabel;
    private final ImageView quaternaryIcon;
    private final TextView quaternaryIconLabel;
    private final TextView quaternaryLabel;
    private final LinearLayout quaternaryRow;
    private final ImageView quinaryIcon;
    private final LinearLayout quinaryRow;
    private final TextView quinaryIconLabel;
    private final TextView quinaryLabel;
    private final TextView secondaryIconLabel;
    private final ImageView secondaryIcon;
    private final LinearLayout secondaryRow;
    private final TextView secondaryLabel;
    private final LinearLayout tertiaryRow;
    private final TextView tertiaryIconLabel;
    private final TextView tertiaryLabel;

    /**
     * mapBindings walks the root view and returns a 21-entry array indexed by binding slot, and
     * the private constructor casts each entry to its view type.
     */
    public MyCarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private MyCarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, which matches cases 0 to 7 in onFieldChange;
        // slot 1 is the header and slot 0 is the root layout.
        super(bindingComponent, root, 8
            , (CarInfoHeader) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clearing each tag after mapping removes the binding marker from the view.
        this.header.setTag(null);
        this.rootLayout.setTag(null);
        this.primaryIcon = (TextView) bindings[10];
        this.primaryIcon.setTag(null);
        this.primaryBadge = (ImageView) bindings[12];
        this.primaryBadge.setTag(null);
        this.primaryRow = (LinearLayout) bindings[13];
        this.primaryRow.setTag(null);
        this.primaryLabel = (TextView) bindings[11];
        this.primaryLabel.setTag(null);
        this.quaternaryIcon = (ImageView) bindings[20];
        this.quaternaryIcon.setTag(null);
        this.quaternaryIconLabel = (TextView) bindings[3];
        this.quaternaryIconLabel.setTag(null);
        this.quaternaryLabel = (TextView) bindings[4];
        this.quaternaryLabel.setTag(null);
        this.quaternaryRow = (LinearLayout) bindings[5];
        this.quaternaryRow.setTag(null);
        this.quinaryIcon = (ImageView) bindings[8];
        this.quinaryIcon.setTag(null);
        this.quinaryRow = (LinearLayout) bindings[9];
        this.quinaryRow.setTag(null);
        this.quinaryIconLabel = (TextView) bindings[6];
        this.quinaryIconLabel.setTag(null);
        this.quinaryLabel = (TextView) bindings[7];
        this.quinaryLabel.setTag(null);
        this.secondaryIconLabel = (TextView) bindings[14];
        this.secondaryIconLabel.setTag(null);
        this.secondaryIcon = (ImageView) bindings[16];
        this.secondaryIcon.setTag(null);
        this.secondaryRow = (LinearLayout) bindings[17];
        this.secondaryRow.setTag(null);
        this.secondaryLabel = (TextView) bindings[15];
        this.secondaryLabel.setTag(null);
        this.tertiaryRow = (LinearLayout) bindings[2];
        this.tertiaryRow.setTag(null);
        this.tertiaryIconLabel = (TextView) bindings[18];
        this.tertiaryIconLabel.setTag(null);
        this.tertiaryLabel = (TextView) bindings[19];
        this.tertiaryLabel.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only this binding's own dirty bits are checked, because the header is held as a view and not
     * as a nested binding, so there is nothing else to query.
     */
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
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the field's all-ones starting value with 0x1000 alone. Every mask
                // tested in executeBindings includes 0x1000, so each block runs, and the
                // font-family block runs on nothing else.
                mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    /**
     * Called when an object registered in a slot reports a change. Each handler sets its matching
     * dirty bit and returns true to request a rebind. An unknown slot or field id returns false,
     * and nothing is redrawn.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModel((VehicleInfoViewModel) object, fieldId);
            case 1 :
                return onChangeTitleData((ActionState) object, fieldId);
            case 2 :
                return onChangeLabelData((ActionState) object, fieldId);
            case 3 :
                return onChangeDetailData((ActionState) object, fieldId);
            case 4 :
                return onChangeMyCarViewModel((MyCarViewModel) object, fieldId);
            case 5 :
                return onChangeValueData((ActionState) object, fieldId);
            case 6 :
                return onChangeIconData((ActionState) object, fieldId);
            case 7 :
                return onChangeStatusModel((CarState) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole header model changed and sets 0x1, which feeds both text blocks.
     * Ids 268 and 278 set 0x100 and 0x200, and only the subtitle mask 0x1101 and the title mask
     * 0x1201 include those bits, so each of these properties refreshes just one header line.
     */
    private boolean onChangeHeaderModel(VehicleInfoViewModel HeaderModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 268: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 278: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 holds the action from getOnNotificationsClick, so its bit 0x2 reruns only the block
     * under mask 0x1012 and the primaryRow action call.
     */
    private boolean onChangeTitleData(ActionState TitleData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLabelData(ActionState LabelData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDetailData(ActionState DetailData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 appears in every detail-side mask, so replacing the detail model, or a full change
     * to it, recomputes the localization, all five actions and the capability state.
     */
    private boolean onChangeMyCarViewModel(MyCarViewModel MyCarViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeValueData(ActionState ValueData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIconData(ActionState IconData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 sets 0x80, which refreshes both the sunroof and trunk visibility. Id 193 sets
     * 0x400, which only the sunroof mask 0x1490 includes, and id 255 sets 0x800, which only the
     * trunk mask 0x1890 includes.
     */
    private boolean onChangeStatusModel(CarState StatusModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 193: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 255: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id: 45 goes to setCarInfo and 184 goes to setDetailModel. Any other
     * id is ignored and returns false, so the caller can tell the value was not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (45 == variableId) {
            setCarInfo((VehicleInfoViewModel) variable);
        }
        else if (184 == variableId) {
            setDetailModel((MyCarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCarInfo(VehicleInfoViewModel HeaderModel) {
        // Moves slot 0 onto the new header model so its later change events reach
        // onChangeHeaderModel. The dirty bit is set before requestRebind so that the scheduled
        // pass sees it.
        updateRegistration(0, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setDetailModel(MyCarViewModel DetailModel) {
        updateRegistration(4, DetailModel);
        this.detailModel = DetailModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    /**
     * Values are first read into locals only for the dirty groups, then written to views under the
     * same masks, so a view that no set bit covers is left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change that arrives during the
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocalizedStrings detailLocalization = null;
        java.lang.String detailSecurityMenuServiceModeProperty = null;
        java.lang.String headerSubtitle = null;
        java.lang.String headerTitle = null;
        CarState detailCapabilityState = null;
        java.lang.String detailSecurityMenuSirenLabel = null;
        boolean detailSunroofClosed = false;
        ActionState detailNavigationSirenAction = null;
        ActionState detailNavigationSettingsAction = null;
        ActionState detailNavigationAutolockAction = null;
        ActionState detailNavigationImmobilizationAction = null;
        ActionState detailNavigationNotificationsAction = null;
        java.lang.String detailSecurityMenuAutolockLabelProperty = null;
        java.lang.String detailSecurityMenuImmobilizationLabelProperty = null;
        boolean detailTrunkOpen = false;
        java.lang.String detailSecurityMenuNotificationsLabelProperty = null;
        MyCarViewModel detailModel = this.detailModel;
        VehicleInfoViewModel headerModel = this.headerModel;

        // 0x1301 is the union of the subtitle and title masks. A null header model leaves both
        // strings null, and the header is then given null text.
        if ((dirtyFlags & 0x1301L) != 0) {
            if ((dirtyFlags & 0x1101L) != 0) {
                if (headerModel != null) {
                    headerSubtitle = headerModel.getSubtitle();
                }
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                if (headerModel != null) {
                    headerTitle = headerModel.getTitle();
                }
            }
        }
        // 0x1cfe covers every detail-side bit but not 0x1, so a change to the header alone skips
        // all reads from the detail model.
        if ((dirtyFlags & 0x1cfeL) != 0) {
            if ((dirtyFlags & 0x1010L) != 0) {
                if (detailModel != null) {
                    detailLocalization = detailModel.getLocalization();
                }
                // Localization is read only when the detail model itself changed (mask 0x1010). A
                // null model or a null localization leaves all five label strings null.
                if (detailLocalization != null) {
                    detailSecurityMenuServiceModeProperty = detailLocalization.getSecurityMenuServiceMode();
                    detailSecurityMenuAutolockLabelProperty = detailLocalization.getSecurityMenuAutolock();
                    detailSecurityMenuImmobilizationLabelProperty = detailLocalization.getImmobilizationTitle();
                    detailSecurityMenuNotificationsLabelProperty = detailLocalization.getSecurityMenuNotifications();
                    detailSecurityMenuSirenLabel = detailLocalization.getSecurityMenuSiren();
                }
            }
            if ((dirtyFlags & 0x1012L) != 0) {
                if (detailModel != null) {
                    detailNavigationNotificationsAction = detailModel.getOnNotificationsClick();
                }
                // updateRegistration runs even when the action is null, so an action that was
                // removed stops reporting to slot 1; slots 2, 3, 5, 6 and 7 follow the same
                // pattern.
                updateRegistration(1, detailNavigationNotificationsAction);
            }
            if ((dirtyFlags & 0x1014L) != 0) {
                if (detailModel != null) {
                    detailNavigationSettingsAction = detailModel.getOnSettingsClick();
                }
                updateRegistration(2, detailNavigationSettingsAction);
            }
            if ((dirtyFlags & 0x1018L) != 0) {
                if (detailModel != null) {
                    detailNavigationSirenAction = detailModel.getOnSirenClick();
                }
                updateRegistration(3, detailNavigationSirenAction);
            }
            if ((dirtyFlags & 0x1030L) != 0) {
                if (detailModel != null) {
                    detailNavigationImmobilizationAction = detailModel.getOnImmobilizationClick();
                }
                updateRegistration(5, detailNavigationImmobilizationAction);
            }
            if ((dirtyFlags & 0x1050L) != 0) {
                if (detailModel != null) {
                    detailNavigationAutolockAction = detailModel.getOnAutolockClick();
                }
                updateRegistration(6, detailNavigationAutolockAction);
            }
            // The capability state is fetched again when the detail model, the state object or
            // either of its two watched properties changes (mask 0x1c90). It is re-registered on
            // slot 7 before the two flags are derived from it.
            if ((dirtyFlags & 0x1c90L) != 0) {
                if (detailModel != null) {
                    detailCapabilityState = detailModel.getCapabilityState();
                }
                updateRegistration(7, detailCapabilityState);
                if ((dirtyFlags & 0x1490L) != 0) {
                        // A null state counts as closed. For example, a null state gives !(false)
                        // = true, which shows the six sunroof-linked views, while a state whose
                        // getSunroofOpen() returns true gives false and hides them.
                        detailSunroofClosed = !(detailCapabilityState != null ? detailCapabilityState.getSunroofOpen() : false);
                }
                // Unlike the sunroof flag, a null state leaves detailTrunkOpen at false, which
                // hides secondaryRow and quaternaryIcon.
                if ((dirtyFlags & 0x1890L) != 0) {
                        if (detailCapabilityState != null) {
                            detailTrunkOpen = detailCapabilityState.getTrunkOpen();
                        }
                }
            }
        }
        if ((dirtyFlags & 0x1101L) != 0) {
                this.header.setSubtitle(headerSubtitle);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
                this.header.setTitle(headerTitle);
        }
        // Several rows get two visibility calls from different sources in one pass. primaryRow,
        // quaternaryRow and quinaryRow are set here and again later from their actions, and
        // secondaryRow is set from its settings action and then from the trunk flag. Reordering
        // these blocks changes which call is applied last.
        if ((dirtyFlags & 0x1490L) != 0) {
            BindingAdapters.setVisibleOrGone(this.primaryBadge, detailSunroofClosed);
            BindingAdapters.setVisibleOrGone(this.primaryRow, detailSunroofClosed);
            BindingAdapters.setVisibleOrGone(this.secondaryIcon, detailSunroofClosed);
            BindingAdapters.setVisibleOrGone(this.quaternaryRow, detailSunroofClosed);
            BindingAdapters.setVisibleOrGone(this.quinaryIcon, detailSunroofClosed);
            BindingAdapters.setVisibleOrGone(this.quinaryRow, detailSunroofClosed);
        }
        // Only the notifications action feeds this call, so a change on slot 1 updates primaryRow
        // without touching the other rows.
        if ((dirtyFlags & 0x1012L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.primaryRow, detailNavigationNotificationsAction);
        }
        if ((dirtyFlags & 0x1014L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.secondaryRow, detailNavigationSettingsAction);
        }
        if ((dirtyFlags & 0x1890L) != 0) {
            BindingAdapters.setVisibleOrGone(this.secondaryRow, detailTrunkOpen);
            BindingAdapters.setVisibleOrGone(this.quaternaryIcon, detailTrunkOpen);
        }
        if ((dirtyFlags & 0x1018L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.tertiaryRow, detailNavigationSirenAction);
        }
        if ((dirtyFlags & 0x1050L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.quaternaryRow, detailNavigationAutolockAction);
        }
        if ((dirtyFlags & 0x1030L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.quinaryRow, detailNavigationImmobilizationAction);
        }
        // Fixed typefaces only need to be applied once, so this block depends on 0x1000 alone and
        // runs only after invalidateAll.
        if ((dirtyFlags & 0x1000L) != 0) {
            BindingAdapters.setFontFamily(this.primaryIcon, "icons");
            BindingAdapters.setFontFamily(this.primaryLabel, "light");
            BindingAdapters.setFontFamily(this.quaternaryIconLabel, "icons");
            BindingAdapters.setFontFamily(this.quaternaryLabel, "light");
            BindingAdapters.setFontFamily(this.quinaryIconLabel, "icons");
            BindingAdapters.setFontFamily(this.quinaryLabel, "light");
            BindingAdapters.setFontFamily(this.secondaryIconLabel, "icons");
            BindingAdapters.setFontFamily(this.secondaryLabel, "light");
            BindingAdapters.setFontFamily(this.tertiaryIconLabel, "icons");
            BindingAdapters.setFontFamily(this.tertiaryLabel, "light");
        }
        // Label text does not follow row order: primaryLabel gets the service-mode text,
        // secondaryLabel autolock, tertiaryLabel siren, quaternaryLabel immobilization, and
        // quinaryLabel notifications.
        if ((dirtyFlags & 0x1010L) != 0) {
            TextViewBindingAdapter.setText(this.primaryLabel, detailSecurityMenuServiceModeProperty);
            TextViewBindingAdapter.setText(this.quaternaryLabel, detailSecurityMenuImmobilizationLabelProperty);
            TextViewBindingAdapter.setText(this.quinaryLabel, detailSecurityMenuNotificationsLabelProperty);
            TextViewBindingAdapter.setText(this.secondaryLabel, detailSecurityMenuAutolockLabelProperty);
            TextViewBindingAdapter.setText(this.tertiaryLabel, detailSecurityMenuSirenLabel);
        }
    }

    // bit set of bindings waiting to be re-evaluated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
