/*
 * Binds the car detail layout to an AutolockViewModel and a VehicleInfoViewModel using dirty bits.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears the bits, reads the model values whose masks match,
 * and pushes them into the switch, progress bar, texts and header. Five observables are tracked by
 * local field id: 0 the detail model, 1 its loading flag, 2 the header model, 3 its vehicle state
 * and 4 its switch action state. Bit 0x100 forces every branch to run.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.main.detail.mycar.AutolockViewModel;

import cz.garbevio.communication.model.enums.XMEnabled;

public class MyCarDetailBindingImpl extends MyCarDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These views are found by id alone. 7 and 8 are their slots in the bindings array, the last
    // two of the nine slots counted by mapBindings.
    sViewsWithIds.put(R.id.container, 7);
    sViewsWithIds.put(R.id.autolock_allowed_checkbox_container, 8);
  }

  private final RelativeLayout container;

  private final TextView iconView;

  /**
   * Each bit marks one input needing a refresh: 0x1 detail model, 0x2 loading flag, 0x4 header
   * model, 0x8 vehicle state, 0x10 switch action, 0x20 header subtitle, 0x40 header title, 0x80 a
   * vehicle state field, 0x100 full rebind. Starting at -1 keeps hasPendingBindings true until the
   * constructor's invalidateAll sets the value to 0x100.
   */
  private long mDirtyFlags = -1L;

  public MyCarDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root and returns nine slots, indexed as the private constructor casts
    // them.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private MyCarDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of observable local field ids, 0 to 4, that onFieldChange dispatches on.
    super(bindingComponent, root, 5
        , (com.melrorio.garbevio.common.view.RestrictedSwitch) bindings[4]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ProgressBar) bindings[3]
        , (com.melrorio.garbevio.common.view.CarInfoHeader) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        );
    // mapBindings used these tags to find each slot, so they are cleared once the views are
    // mapped.
    this.restrictedSwitch.setTag(null);
    this.localizedTextView.setTag(null);
    this.secondaryTextView.setTag(null);
    this.progressBar.setTag(null);
    this.infoHeader.setTag(null);
    this.container = (android.widget.RelativeLayout) bindings[0];
    this.container.setTag(null);
    this.iconView = (android.widget.TextView) bindings[2];
    this.iconView.setTag(null);
    // Links this binding to the root view so it can be looked up from the view later.
    setRootTag(root);
    // Marks a first full pass; the views are only written when the scheduled rebind runs
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Assigning instead of OR-ing loses nothing, because 0x100 is part of every mask checked in
    // executeBindings. All access to mDirtyFlags shares this lock, so a bit set during the swap in
    // executeBindings is not lost.
    synchronized(this) {
        // 0x100 marks a full rebind
        mDirtyFlags = 0x100L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (179 == variableId) {
      setDetailModel((AutolockViewModel) variable);
    }
    else if (45 == variableId) {
      setHeaderModel((VehicleInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHeaderModel(VehicleInfoViewModel HeaderModel) {
    // updateRegistration moves the observer on local field 2 from the old header model to the new
    // one, or removes it for null, before the field is replaced.
    updateRegistration(2, HeaderModel);
    this.mHeaderModel = HeaderModel;
    synchronized(this) {
      // Bit 0x4 reaches the subtitle and title branches (masks 0x124 and 0x144) but none of the
      // detail-model branches.
      mDirtyFlags |= 0x4L;
    }
    // Notifies listeners of this binding that the header model variable changed, then schedules
    // executeBindings.
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  public void setDetailModel(AutolockViewModel DetailModel) {
    updateRegistration(0, DetailModel);
    this.mDetailModel = DetailModel;
    synchronized(this) {
      // Bit 0x1 is in every detail-model mask (0x103, 0x101, 0x189, 0x111). Replacing the model
      // therefore refreshes loading, texts, checked state and switch action together.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(179);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDetailModel((AutolockViewModel) object, fieldId);
      case 1 :
        return onChangeAutolockEnabled((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeHeaderModel((VehicleInfoViewModel) object, fieldId);
      case 3 :
        return onChangeLockState((VehicleState) object, fieldId);
      case 4 :
        return onChangeStatusIcon((ActionState) object, fieldId);
    }
    return false;
  }

  private boolean onChangeDetailModel(AutolockViewModel DetailModel, int fieldId) {
    // Only a whole-object change (fieldId 0) is acted on. Values nested in the detail model are
    // watched through their own registrations on fields 1, 3 and 4.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Local field 1 holds the loading flag registered in executeBindings. Its bit 0x2 therefore
   * reruns only the switch and progress bar visibility branch (mask 0x103).
   */
  private boolean onChangeAutolockEnabled(ObservableBoolean AutolockEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Besides a whole-object change, two properties are watched. Id 268 sets 0x20, which only
   * re-reads the subtitle. Id 278 sets 0x40, which only re-reads the title.
   */
  private boolean onChangeHeaderModel(VehicleInfoViewModel HeaderModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 268) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 278) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  /**
   * Field 17 of the vehicle state sets 0x80, which appears only in mask 0x189, so only the checked
   * state of the switch is recomputed.
   */
  private boolean onChangeLockState(VehicleState LockState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 17) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x10 reruns only the branch that reads the switch action state and hands it to
   * setActionVisible.
   */
  private boolean onChangeStatusIcon(ActionState StatusIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and cleared under the lock. Any change reported while the views
    // are being written then sets fresh bits and triggers another pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The models are copied to locals once, so the whole pass uses the same instances even if a
    // setter replaces them meanwhile.
    AutolockViewModel detailModel = mDetailModel;
    VehicleInfoViewModel headerModel = mHeaderModel;
    // These defaults are what the views get when a model or nested value is null: switch
    // unchecked, not loading, and texts and action state null.
    boolean buttonPanelIsChecked = false;
    boolean buttonPanelLoadingIsVisible = false;
    boolean buttonPanelLoadingIsVisibleBooleanFalse = false;
    ActionState detailModelSwitch = null;
    String detailModelAutolockOnDisconnectLabelView = null;
    String detailModelAutolockDisconnectDescriptionView = null;
    String headerModelSubtitle = null;
    String headerModelTitle = null;

    // 0x19b is the union of every detail-model mask, so the reads below are skipped when only
    // header bits are set.
    if ((dirtyFlags & 0x19bL) != 0) {

        if ((dirtyFlags & 0x103L) != 0) {
            ObservableBoolean detailModelLoading = null;
            if (detailModel != null) {
                detailModelLoading = detailModel.getLoading();
            }
            // Field 1 is re-registered each time the loading observable is read, so a new
            // ObservableBoolean from the model is watched and the old one is dropped.
            updateRegistration(1, detailModelLoading);

            if (detailModelLoading != null) {
                buttonPanelLoadingIsVisible = detailModelLoading.get();
            }
            // With a null model or null observable, loading stays false, so the switch is shown
            // and the progress bar hidden.
            buttonPanelLoadingIsVisibleBooleanFalse = !buttonPanelLoadingIsVisible;
        }

        if ((dirtyFlags & 0x101L) != 0) {
            LocalizedStrings detailModelLocalization = null;
            if (detailModel != null) {
                detailModelLocalization = detailModel.getLocalization();
            }

            if (detailModelLocalization != null) {
                detailModelAutolockDisconnectDescriptionView = detailModelLocalization.getAutolockDisconnectDescription();
                detailModelAutolockOnDisconnectLabelView = detailModelLocalization.getAutolockOnDisconnectLabel();
            }
        }

        if ((dirtyFlags & 0x189L) != 0) {
            VehicleState detailModelState = null;
            if (detailModel != null) {
                detailModelState = detailModel.getState();
            }
            // The vehicle state is registered on field 3 so changes to its field 17 arrive. The
            // switch is checked only when getChargingEnabled equals ENABLED, so a null state or
            // any other value leaves it unchecked.
            updateRegistration(3, detailModelState);

            XMEnabled detailModelChargingEnabled = null;
            if (detailModelState != null) {
                detailModelChargingEnabled = detailModelState.getChargingEnabled();
            }
            buttonPanelIsChecked = detailModelChargingEnabled == XMEnabled.ENABLED;
        }

        if ((dirtyFlags & 0x111L) != 0) {
            if (detailModel != null) {
                detailModelSwitch = detailModel.getSwitch();
            }
            // The switch action state is registered on field 4. With a null model it is
            // unregistered, and null is passed to setActionVisible.
            updateRegistration(4, detailModelSwitch);
        }
    }
    // Example: a title change sets 0x40. 0x40 & 0x144 is nonzero while 0x40 & 0x124 is zero, so
    // only the title is read and only setTitle runs below.
    if ((dirtyFlags & 0x164L) != 0) {
        if ((dirtyFlags & 0x124L) != 0 && headerModel != null) {
            headerModelSubtitle = headerModel.getSubtitle();
        }
        if ((dirtyFlags & 0x144L) != 0 && headerModel != null) {
            headerModelTitle = headerModel.getTitle();
        }
    }

    // The writes use the same masks as the reads, so each view is touched only when a value it
    // shows may have changed.
    if ((dirtyFlags & 0x111L) != 0) {
        BindingAdapters.setActionVisible(this.restrictedSwitch, detailModelSwitch);
    }
    if ((dirtyFlags & 0x189L) != 0) {
        BindingAdapters.setChecked(this.restrictedSwitch, buttonPanelIsChecked);
    }
    if ((dirtyFlags & 0x103L) != 0) {
        // the switch is shown while not loading, the progress bar while loading
        BindingAdapters.setVisible(this.restrictedSwitch, buttonPanelLoadingIsVisibleBooleanFalse);
        BindingAdapters.setVisible(this.progressBar, buttonPanelLoadingIsVisible);
    }
    if ((dirtyFlags & 0x101L) != 0) {
        TextViewBindingAdapter.setText(this.localizedTextView, detailModelAutolockOnDisconnectLabelView);
        TextViewBindingAdapter.setText(this.secondaryTextView, detailModelAutolockDisconnectDescriptionView);
    }
    // The fonts are fixed values, so they are applied only on a full rebind.
    if ((dirtyFlags & 0x100L) != 0) {
        BindingAdapters.setFontFamily(this.localizedTextView, "regular");
        BindingAdapters.setFontFamily(this.secondaryTextView, "regular");
        BindingAdapters.setFontFamily(this.iconView, "icons");
    }
    if ((dirtyFlags & 0x124L) != 0) {
        this.infoHeader.setSubtitle(headerModelSubtitle);
    }
    if ((dirtyFlags & 0x144L) != 0) {
        this.infoHeader.setTitle(headerModelTitle);
    }
  }
}
