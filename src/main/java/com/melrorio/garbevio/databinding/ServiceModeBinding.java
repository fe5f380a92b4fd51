/*
 * Binds a service-mode row: a CarInfoHeader showing the title and subtitle of a
 * VehicleInfoViewModel, plus a RestrictedSwitch, a progress bar and two texts driven by a
 * ServiceModeViewModel. Both setters and the five observed objects OR a bit into mDirtyFlags and
 * request a rebind. executeBindings takes and clears the flags under the lock, re-reads only the
 * values whose bits are set, re-registers observers on the nested objects it read, then pushes the
 * values to the views. Bit 0x100 comes from invalidateAll and forces every branch, including the
 * font setup.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.main.detail.mycar.ServiceModeViewModel;

import cz.garbevio.communication.model.enums.XMBoxMode;

public class ServiceModeBinding extends AbstractServiceModeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views 7 and 8 are found by their ids and placed in those slots of the bindings array.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 7);
    sViewsWithIds.put(R.id.service_mode_checkbox_container, 8);
  }

  private final RelativeLayout container;
  private final TextView statusText2;
  /**
   * Bits: 0x1 toggle action, 0x2 service-mode model, 0x4 car info, 0x8 command flag, 0x10 box
   * state, 0x20 and 0x40 car-info fields 268 and 278, 0x80 box-state field 37, 0x100 full
   * invalidation.
   */
  private long mDirtyFlags = -1;

  public ServiceModeBinding(final DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
        root,
        9,
        sIncludes,
        sViewsWithIds));
  }

  private ServiceModeBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Slot order: 1 header, 2 the icon-font status text kept in this class, 3 progress bar, 4
    // switch, 5 and 6 the two texts, and 7 and 8 the id-mapped containers; slot 0 is the root.
    super(bindingComponent, root, 5,
        (CarInfoHeader) bindings[1],
        (android.widget.LinearLayout) bindings[7],
        (RestrictedSwitch) bindings[4],
        (android.widget.RelativeLayout) bindings[8],
        (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[6],
        (android.widget.ProgressBar) bindings[3]
    );
    this.header.setTag(null);
    this.container = (android.widget.RelativeLayout) bindings[0];
    this.container.setTag(null);
    this.statusText2 = (android.widget.TextView) bindings[2];
    this.statusText2.setTag(null);
    this.serviceSwitch.setTag(null);
    this.statusText.setTag(null);
    this.detailText.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 256;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    // Ids 250 and 45 route to the two setters; anything else is rejected with false.
    if (250 == variableId) {
      setServiceMode((ServiceModeViewModel) variable);
    } else if (45 == variableId) {
      setCarInfo((VehicleInfoViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCarInfo(final VehicleInfoViewModel carInfo) {
    // Slot 2 now observes the new car info, whose fields 268 and 278 later raise bits 0x20 and
    // 0x40.
    updateRegistration(2, carInfo);
    this.carInfo = carInfo;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  public void setServiceMode(final ServiceModeViewModel serviceMode) {
    // Re-registering slot 1 means notifications on the new model mark bit 0x2, which every value
    // derived from the model is keyed on.
    updateRegistration(1, serviceMode);
    this.serviceModeViewModel = serviceMode;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(250);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeLocalization((ActionState) object, fieldId);
      case 1:
        return onChangeViewModel((ServiceModeViewModel) object, fieldId);
      case 2:
        return onChangeHeader((VehicleInfoViewModel) object, fieldId);
      case 3:
        return onChangeCheckedState((ObservableBoolean) object, fieldId);
      case 4:
        return onChangeBoxState((VehicleState) object, fieldId);
    }
    return false;
  }

  private boolean onChangeLocalization(final ActionState object, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModel(final ServiceModeViewModel object, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeHeader(final VehicleInfoViewModel object, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4;
      }
      return true;
    } else if (fieldId == 268) {
      synchronized (this) {
        mDirtyFlags |= 0x20;
      }
      return true;
    } else if (fieldId == 278) {
      synchronized (this) {
        mDirtyFlags |= 0x40;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCheckedState(final ObservableBoolean object, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeBoxState(final VehicleState object, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10;
      }
      return true;
    } else if (fieldId == 37) {
      synchronized (this) {
        mDirtyFlags |= 0x80;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ServiceModeViewModel serviceModeViewModel = this.serviceModeViewModel;
    VehicleInfoViewModel carInfo = this.carInfo;
    ActionState actionStateServiceModeToggle = null;
    boolean stateDIVIDER = false;
    boolean stateProgressbar = false;
    boolean boxStateBoxModeEQSERVICE_MODE = false;
    String localizationServiceModeLabel = null;
    String localizationServiceModeDescription = null;
    String title = null;
    String subtitle = null;

    // 0x19b combines every bit that depends on the service-mode model: 0x100, 0x80, 0x10, 0x8, 0x2
    // and 0x1.
    if ((dirtyFlags & 0x19b) != 0) {
      if ((dirtyFlags & 0x103) != 0) {
        if (serviceModeViewModel != null) {
          actionStateServiceModeToggle = serviceModeViewModel.getServiceModeToggle();
        }
        // Slot 0 follows whichever toggle action is current, so its changes raise bit 0x1.
        updateRegistration(0, actionStateServiceModeToggle);
      }
      if ((dirtyFlags & 0x10a) != 0) {
        ObservableBoolean state = null;
        if (serviceModeViewModel != null) {
          state = serviceModeViewModel.getServiceModeCommand();
        }
        updateRegistration(3, state);
        if (state != null) {
          // Example: a true command flag gives the progress bar true and the switch false; a
          // missing model or flag leaves the progress bar false and the switch true.
          stateDIVIDER = state.get();
        }
        stateProgressbar = !stateDIVIDER;
      }
      if ((dirtyFlags & 0x102) != 0) {
        LocalizedStrings localization = null;
        if (serviceModeViewModel != null) {
          localization = serviceModeViewModel.getLocalization();
        }
        if (localization != null) {
          localizationServiceModeDescription = localization.getServiceModeDescription();
          localizationServiceModeLabel = localization.getServiceModeLabel();
        }
      }
      if ((dirtyFlags & 0x192) != 0) {
        VehicleState boxState = null;
        if (serviceModeViewModel != null) {
          boxState = serviceModeViewModel.getBoxState();
        }
        updateRegistration(4, boxState);
        // With a null model or box state the comparison is null against SERVICE_MODE, so the
        // switch is bound unchecked.
        boxStateBoxModeEQSERVICE_MODE =
            (boxState != null ? boxState.getBoxMode() : null) == XMBoxMode.SERVICE_MODE;
      }
    }
    if ((dirtyFlags & 0x164) != 0) {
      // The subtitle is read under 0x124 (full, field 268, car info) and the title under 0x144
      // (full, field 278, car info); a null car info sends null to the header.
      if ((dirtyFlags & 0x124) != 0 && carInfo != null) {
        subtitle = carInfo.getSubtitle();
      }
      if ((dirtyFlags & 0x144) != 0 && carInfo != null) {
        title = carInfo.getTitle();
      }
    }
    if ((dirtyFlags & 0x124) != 0) {
      this.header.setSubtitle(subtitle);
    }
    if ((dirtyFlags & 0x144) != 0) {
      this.header.setTitle(title);
    }
    if ((dirtyFlags & 0x100) != 0) {
      // Fonts depend on no variable, so they are set only when invalidateAll raised 0x100.
      BindingAdapters.setFontFamily(this.statusText2, "icons");
      BindingAdapters.setFontFamily(this.statusText, "regular");
      BindingAdapters.setFontFamily(this.detailText, "regular");
    }
    if ((dirtyFlags & 0x103) != 0) {
      BindingAdapters.setActionVisible(this.serviceSwitch, actionStateServiceModeToggle);
    }
    if ((dirtyFlags & 0x192) != 0) {
      BindingAdapters.setChecked(this.serviceSwitch, boxStateBoxModeEQSERVICE_MODE);
    }
    if ((dirtyFlags & 0x10a) != 0) {
      BindingAdapters.setVisibleOrInvisible(this.serviceSwitch, stateProgressbar);
      BindingAdapters.setVisibleOrInvisible(this.progressBar, stateDIVIDER);
    }

    // Both texts come from the model's LocalizedStrings and are refreshed only when the model or a
    // full invalidation is marked; a null model or localization passes null.
    if ((dirtyFlags & 0x102) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, localizationServiceModeLabel);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, localizationServiceModeDescription);
    }
  }
}
