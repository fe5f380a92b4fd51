/*
 * Binds an immobilization detail screen: a vehicle header plus three switch rows, each with a
 * progress bar, texts and visibility-driven rows, to two view models and the observables they
 * expose. Setters and change callbacks only OR bits into the shared dirtyFlags mask under the
 * instance lock and request a rebind. executeBindings later takes and clears that mask, reads only
 * the values whose bits are set, re-registers listeners on any child observables it reads, and
 * then pushes values into only those views whose masks intersect the snapshot. Bit 0x80000 is the
 * full-rebind bit, and every view mask includes it.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.main.detail.mycar.ImmobilizationViewModel;

import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMEnabled;

public class ImmobilizationDetailBinding extends ImmobilizationBinding {
  /**
   * Null because the layout has no included sub-bindings to map.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewIdToIndex;

  static {
    sIncludes = null;
    // Views listed here are found by their id and stored at slots 32 to 34 of the 35-slot bindings
    // array; all other slots are filled by mapBindings from their tags.
    sViewIdToIndex = new SparseIntArray();
    sViewIdToIndex.put(R.id.container, 32);
    sViewIdToIndex.put(R.id.keyless_checkbox_container, 33);
    sViewIdToIndex.put(R.id.secure_checkbox_container, 34);
  }

  /**
   * Bits 0x1 to 0x200 mark observable slots 0 to 9, 0x400 to 0x40000 mark single properties of
   * those objects, 0x80000 forces a full rebind, and 0x100000/0x200000 are set only inside
   * executeBindings. Starting at -1 keeps hasPendingBindings true until the constructor's
   * invalidateAll narrows the mask to 0x80000.
   */
  private long dirtyFlags = -1L;

  /**
   * The root and row views below have no accessor in the parent class, so they are held privately
   * and used only for visibility, padding and font updates in executeBindings.
   */
  private final RelativeLayout rootLayout;

  private final LinearLayout firstRowLayout;

  private final LinearLayout secondRowLayout;

  private final TextView firstRowLabel;

  private final ImageView secondRowIcon;

  private final LinearLayout thirdRowLayout;

  private final LinearLayout fourthRowLayout;

  private final TextView fourthRowLabel;

  private final LinearLayout fifthRowLayout;

  private final LinearLayout sixthRowLayout;

  private final LinearLayout seventhRowLayout;

  private final TextView seventhRowLabel;

  /**
   * Builds the 35-element bindings array from the inflated root, then hands it to the private
   * constructor, which casts each slot to its view type.
   */
  public ImmobilizationDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewIdToIndex));
  }

  private ImmobilizationDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 10 passed up is the count of observable slots, 0 to 9, that onFieldChange and
    // updateRegistration use; the array indices must stay in step with the view types the parent
    // expects.
    super(bindingComponent, root, 10, (com.melrorio.garbevio.common.view.CarInfoHeader) bindings[1], (android.widget.LinearLayout) bindings[32], (com.melrorio.garbevio.common.view.RestrictedSwitch) bindings[23], (android.widget.RelativeLayout) bindings[21], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[27], (android.widget.TextView) bindings[25], (android.widget.RelativeLayout) bindings[24], (android.widget.ProgressBar) bindings[22], (com.melrorio.garbevio.common.view.RestrictedSwitch) bindings[7], (android.widget.RelativeLayout) bindings[33], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.ProgressBar) bindings[6], (com.melrorio.garbevio.common.view.RestrictedSwitch) bindings[15], (android.widget.RelativeLayout) bindings[34], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.ProgressBar) bindings[14], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[31], (android.widget.TextView) bindings[11]);
    // Clearing each tag after mapping drops the marker mapBindings used to find the view, so it is
    // not mistaken for a binding tag later.
    this.carInfoHeader.setTag(null);
    this.lockSwitch.setTag(null);
    this.summaryPanel.setTag(null);
    this.topLabel.setTag(null);
    this.middleLabel.setTag(null);
    this.bottomLabel.setTag(null);
    this.lockPanel.setTag(null);
    this.lockProgress.setTag(null);
    this.lockSwitchTwo.setTag(null);
    this.lockStatusText.setTag(null);
    this.lockDetailText.setTag(null);
    this.unlockProgress.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstRowLayout = (android.widget.LinearLayout) bindings[10];
    this.firstRowLayout.setTag(null);
    this.secondRowLayout = (android.widget.LinearLayout) bindings[12];
    this.secondRowLayout.setTag(null);
    this.firstRowLabel = (android.widget.TextView) bindings[13];
    this.firstRowLabel.setTag(null);
    this.secondRowIcon = (android.widget.ImageView) bindings[18];
    this.secondRowIcon.setTag(null);
    this.thirdRowLayout = (android.widget.LinearLayout) bindings[19];
    this.thirdRowLayout.setTag(null);
    this.fourthRowLayout = (android.widget.LinearLayout) bindings[2];
    this.fourthRowLayout.setTag(null);
    this.fourthRowLabel = (android.widget.TextView) bindings[20];
    this.fourthRowLabel.setTag(null);
    this.fifthRowLayout = (android.widget.LinearLayout) bindings[28];
    this.fifthRowLayout.setTag(null);
    this.sixthRowLayout = (android.widget.LinearLayout) bindings[30];
    this.sixthRowLayout.setTag(null);
    this.seventhRowLayout = (android.widget.LinearLayout) bindings[4];
    this.seventhRowLayout.setTag(null);
    this.seventhRowLabel = (android.widget.TextView) bindings[5];
    this.seventhRowLabel.setTag(null);
    this.unlockSwitch.setTag(null);
    this.unlockStatusText.setTag(null);
    this.unlockDetailText.setTag(null);
    this.alarmProgress.setTag(null);
    this.alarmStatusText.setTag(null);
    this.alarmDetailText.setTag(null);
    this.alarmLabel.setTag(null);
    this.footerText.setTag(null);
    // setRootTag links the root to this binding before invalidateAll sets 0x80000 and schedules
    // the first pass that fills every view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x80000L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeCarInfo((com.melrorio.garbevio.common.view.VehicleInfoViewModel) object, fieldId);
      }
      case 1: {
        return onChangeItemOne((ActionState) object, fieldId);
      }
      case 2: {
        return onChangeBoxState((VehicleState) object, fieldId);
      }
      case 3: {
        return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
      }
      case 4: {
        return onChangeItemTwo((ActionState) object, fieldId);
      }
      case 5: {
        return onChangeSecureEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
      }
      case 6: {
        return onChangeStateInfo((CarState) object, fieldId);
      }
      case 7: {
        return onChangeViewModel((com.melrorio.garbevio.main.detail.mycar.ImmobilizationViewModel) object, fieldId);
      }
      case 8: {
        return onChangeItemThree((ActionState) object, fieldId);
      }
      case 9: {
        return onChangeKeylessEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
      }
    }
    return false;
  }

  /**
   * fieldId 0 sets the object's own bit 0x1, which both the title and subtitle masks carry; a
   * single property change sets only 0x400 or 0x800, so just that one text is reread and rebound.
   */
  private boolean onChangeCarInfo(com.melrorio.garbevio.common.view.VehicleInfoViewModel CarInfo,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
        }
      return true;
      }
    // subtitle
    else if (fieldId == 268) {
      synchronized(this) {
        dirtyFlags |= 0x400L;
        }
      return true;
      }
    // title
    else if (fieldId == 278) {
      synchronized(this) {
        dirtyFlags |= 0x800L;
        }
      return true;
      }
    return false;
  }

  private boolean onChangeItemOne(ActionState itemOne, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
        }
      return true;
      }
    return false;
  }

  /**
   * Each specific property maps to a bit found in only one checked-state mask: 0x4000 in 0x84084
   * (box mode), 0x2000 in 0x82084 (heated seats), 0x1000 in 0x81084 (climate control). Other field
   * ids return false.
   */
  private boolean onChangeBoxState(VehicleState BoxState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
        }
      return true;
      }
    else if (fieldId == 151) {
      synchronized(this) {
        dirtyFlags |= 0x2000L;
        }
      return true;
      }
    else if (fieldId == 245) {
      synchronized(this) {
        dirtyFlags |= 0x1000L;
        }
      return true;
      }
    else if (fieldId == 37) {
      synchronized(this) {
        dirtyFlags |= 0x4000L;
        }
      return true;
      }
    return false;
  }

  /**
   * Slot 3 is the secure-by-app pending flag; bit 0x8 drives the second switch and unlockProgress
   * in the 0x80088 block.
   */
  private boolean onChangeLoading(androidx.databinding.ObservableBoolean loading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
        }
      return true;
      }
    return false;
  }

  private boolean onChangeItemTwo(ActionState itemTwo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
        }
      return true;
      }
    return false;
  }

  /**
   * Slot 5 is the immobilization pending flag; bit 0x20 drives the first switch and lockProgress
   * in the 0x800a0 block.
   */
  private boolean onChangeSecureEnabled(androidx.databinding.ObservableBoolean secureEnabled,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
        }
      return true;
      }
    return false;
  }

  /**
   * Bits 0x8000, 0x10000, 0x20000 and 0x40000 each belong to one availability-derived mask, so a
   * single property change refreshes only the rows that depend on it, though 0x10000 is also in
   * the combined available mask 0x980c0.
   */
  private boolean onChangeStateInfo(CarState StateInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
        }
      return true;
      }
    else if (fieldId == 11) {
      synchronized(this) {
        dirtyFlags |= 0x8000L;
        }
      return true;
      }
    else if (fieldId == 193) {
      synchronized(this) {
        dirtyFlags |= 0x10000L;
        }
      return true;
      }
    else if (fieldId == 194) {
      synchronized(this) {
        dirtyFlags |= 0x20000L;
        }
      return true;
      }
    else if (fieldId == 143) {
      synchronized(this) {
        dirtyFlags |= 0x40000L;
        }
      return true;
      }
    return false;
  }

  /**
   * Bit 0x80 is in every mask built from the immobilization view model, so a whole-object change
   * re-reads all its children and strings, but not the header.
   */
  private boolean onChangeViewModel(com.melrorio.garbevio.main.detail.mycar.ImmobilizationViewModel ViewModel,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
        }
      return true;
      }
    return false;
  }

  private boolean onChangeItemThree(ActionState itemThree,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x100L;
        }
      return true;
      }
    return false;
  }

  /**
   * Slot 9 is the start pending flag read through getStartPending; bit 0x200 drives unlockSwitch
   * and alarmProgress.
   */
  private boolean onChangeKeylessEnabled(androidx.databinding.ObservableBoolean keylessEnabled,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
        }
      return true;
      }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (45 == variableId) {
      setHeaderViewModel((com.melrorio.garbevio.common.view.VehicleInfoViewModel) variable);
    }
    else if (144 == variableId) {
      setImmobilizationViewModel((com.melrorio.garbevio.main.detail.mycar.ImmobilizationViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setHeaderViewModel(com.melrorio.garbevio.common.view.VehicleInfoViewModel HeaderViewModel) {
    updateRegistration(0, HeaderViewModel);
    this.headerViewModel = HeaderViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  public void setImmobilizationViewModel(
      com.melrorio.garbevio.main.detail.mycar.ImmobilizationViewModel ImmobilizationViewModel) {
    updateRegistration(7, ImmobilizationViewModel);
    this.immobilizationViewModel = ImmobilizationViewModel;
    synchronized(this) {
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(144);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshotting and clearing under the lock means a change that arrives while views are being
    // updated sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    VehicleInfoViewModel headerViewModel = this.headerViewModel;
    ImmobilizationViewModel immobilizationViewModel = this.immobilizationViewModel;
    String headerViewModelTitle = null;
    String headerViewModelSubtitle = null;
    // 0x80c01 is the union of the header bits; the header is read only if it is non-null,
    // otherwise both texts stay null.
    if ((0x80c01L & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0x80801L) != 0L && headerViewModel != null) {
        headerViewModelTitle = headerViewModel.getTitle();
      }
      if ((dirtyFlags & 0x80401L) != 0L && headerViewModel != null) {
        headerViewModelSubtitle = headerViewModel.getSubtitle();
      }
    }
    ActionState itemOne = null;
    ActionState itemTwo = null;
    ActionState itemThree = null;
    boolean boxModeImmobilized = false;
    boolean heatedSeatsEnabled = false;
    boolean climateControlEnabled = false;
    boolean itemOneLoading = false;
    boolean itemOneIdle = false;
    boolean itemTwoLoading = false;
    boolean itemTwoIdle = false;
    boolean itemThreeLoading = false;
    boolean itemThreeIdle = false;
    CarState carState = null;
    boolean hornActive = false;
    boolean notHornActive = false;
    boolean lockActive = false;
    boolean notLockActive = false;
    boolean unlockActive = false;
    boolean notUnlockActive = false;
    boolean available = false;
    String avoidStartStockLabel = null;
    String avoidStartDescription = null;
    String myCarSecureByAppDescription = null;
    String appProtectionNotConnectedText = null;
    String autoStartTitle = null;
    String immobilizationDescription = null;
    String myCarSecureByAppLabel = null;
    String immobilizationLabel = null;
    String autoStartDescription = null;
    String avoidStartLabel = null;
    String immobilizationExclusiveOnlyText = null;

    // 0xff3fe covers every view model bit except the header's, so a pass triggered only by a title
    // change skips this whole section.
    if ((0xff3feL & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0x80082L) != 0L) {
        itemOne = immobilizationViewModel != null ? immobilizationViewModel.getImmobilizeToggle() : null;
        // Re-registering each child as it is read keeps slot 1 attached to whatever toggle the
        // view model currently returns; a new toggle object replaces the old listener.
        updateRegistration(1, itemOne);
      }
      if ((dirtyFlags & 0x87084L) != 0L) {
        VehicleState boxState = immobilizationViewModel != null ? immobilizationViewModel.getBoxState() : null;
        updateRegistration(2, boxState);
        // Example: box state fires field 245, so the snapshot holds 0x1000; only 0x81084 matches,
        // climateControlEnabled is computed, and boxModeImmobilized stays false but its 0x84084
        // apply block is also skipped, so the switch is not touched.
        boxModeImmobilized = (dirtyFlags & 0x84084L) != 0L
            && (boxState != null ? boxState.getBoxMode() : null) == XMBoxMode.IMMOBILIZED;
        heatedSeatsEnabled = (dirtyFlags & 0x82084L) != 0L
            && (boxState != null ? boxState.getHeatedSeats() : null) == XMEnabled.ENABLED;
        climateControlEnabled = (dirtyFlags & 0x81084L) != 0L
            && (boxState != null ? boxState.getClimateControl() : null) == XMEnabled.ENABLED;
      }
      if ((dirtyFlags & 0x80088L) != 0L) {
        ObservableBoolean itemTwoLoadingFlag = immobilizationViewModel != null ? immobilizationViewModel.getSecureByAppPending() : null;
        updateRegistration(3, itemTwoLoadingFlag);
        // A missing view model or flag counts as not loading, so the switch shows as idle and its
        // progress bar gets false.
        itemTwoLoading = itemTwoLoadingFlag != null && itemTwoLoadingFlag.get();
        itemTwoIdle = !itemTwoLoading;
      }
      if ((dirtyFlags & 0x80090L) != 0L) {
        itemTwo = immobilizationViewModel != null ? immobilizationViewModel.getSecureByAppToggle() : null;
        updateRegistration(4, itemTwo);
      }
      if ((dirtyFlags & 0x800a0L) != 0L) {
        ObservableBoolean itemOneLoadingFlag = immobilizationViewModel != null ? immobilizationViewModel.getImmobilizationPending() : null;
        updateRegistration(5, itemOneLoadingFlag);
        itemOneLoading = itemOneLoadingFlag != null && itemOneLoadingFlag.get();
        itemOneIdle = !itemOneLoading;
      }
      // 0xf80c0 joins the four availability masks; each sub-block below reads one property only
      // when its own bit, 0x40, 0x80 or 0x80000 is set.
      if ((dirtyFlags & 0xf80c0L) != 0L) {
        carState = immobilizationViewModel != null ? immobilizationViewModel.getAvailability() : null;
        updateRegistration(6, carState);
        if ((dirtyFlags & 0xc00c0L) != 0L) {
          hornActive = carState != null && carState.getLocked();
          notHornActive = !hornActive;
        }
        if ((dirtyFlags & 0x900c0L) != 0L) {
          lockActive = carState != null && carState.getSunroofOpen();
          notLockActive = !lockActive;
        }
        if ((dirtyFlags & 0xa00c0L) != 0L) {
          unlockActive = carState != null && carState.getSeatHeated();
          notUnlockActive = !unlockActive;
        }
        // 0x980c0 mixes the availability bit 0x8000 with the sunroof bit 0x10000, so this branch
        // also runs when only the lock input changes.
        long availableFlags = dirtyFlags & 0x980c0L;
        if (availableFlags != 0L) {
          available = carState != null && carState.getHornActive();
          if (availableFlags != 0L) {
            // marks whether the lock state has to be read again below
            if (available) {
              // 0x200000 tells the step after this block to re-read the lock value, because
              // notLockActive was only filled if 0x900c0 matched; 0x100000 is set when available
              // is false and is not read afterwards.
              dirtyFlags |= 0x200000L;
            } else {
              dirtyFlags |= 0x100000L;
            }
          }
        }
      }
      if ((dirtyFlags & 0x80180L) != 0L) {
        itemThree = immobilizationViewModel != null ? immobilizationViewModel.getKeylessToggle() : null;
        updateRegistration(8, itemThree);
      }
      if ((dirtyFlags & 0x80280L) != 0L) {
        ObservableBoolean itemThreeLoadingFlag = immobilizationViewModel != null ? immobilizationViewModel.getStartPending() : null;
        updateRegistration(9, itemThreeLoadingFlag);
        itemThreeLoading = itemThreeLoadingFlag != null && itemThreeLoadingFlag.get();
        itemThreeIdle = !itemThreeLoading;
      }
      if ((dirtyFlags & 0x80080L) != 0L) {
        // With no view model or localization, every string stays null and all eleven labels are
        // set to null text.
        LocalizedStrings localization = immobilizationViewModel != null ? immobilizationViewModel.getLocalization() : null;
        if (localization != null) {
          avoidStartStockLabel = localization.getAvoidStartStockLabel();
          avoidStartDescription = localization.getAvoidStartDescription();
          myCarSecureByAppDescription = localization.getMyCarSecureByAppDescription();
          appProtectionNotConnectedText = localization.getAppProtectionNotConnectedText();
          autoStartTitle = localization.getAutoStartTitle();
          immobilizationDescription = localization.getImmobilizationDescription();
          myCarSecureByAppLabel = localization.getMyCarSecureByAppLabel();
          immobilizationLabel = localization.getImmobilizationLabel();
          autoStartDescription = localization.getAutoStartDescription();
          avoidStartLabel = localization.getAvoidStartLabel();
          immobilizationExclusiveOnlyText = localization.getImmobilizationExclusiveOnlyText();
        }
      }
    }
    // Example: availability changes to true while the lock stays inactive, so flags hold 0x8000
    // only. notLockActive was never computed and is false, but 0x200000 is set, so getSunroofOpen()
    // is read, lockInactive becomes true, and rows four and seven show.
    boolean lockInactive = (dirtyFlags & 0x200000L) != 0L
        ? !(carState != null ? carState.getSunroofOpen() : lockActive)
        : notLockActive;
    // Same mask as availableFlags; kept outside the block so the apply step can test it even when
    // the computing branch did not run.
    long availableDirtyFlags = dirtyFlags & 0x980c0L;
    // Rows four and seven show only when availability is on and the lock value is off; for example
    // available true and sunroof open true gives false, so both rows are hidden.
    boolean availableAndLockInactive = availableDirtyFlags != 0L && available && lockInactive;

    // Title and subtitle are applied separately, so a change to one property leaves the other text
    // untouched.
    if ((dirtyFlags & 0x80401L) != 0L) {
      this.carInfoHeader.setSubtitle(headerViewModelSubtitle);
    }
    if ((dirtyFlags & 0x80801L) != 0L) {
      this.carInfoHeader.setTitle(headerViewModelTitle);
    }
    if ((dirtyFlags & 0x80082L) != 0L) {
      BindingAdapters.setActionVisible(this.lockSwitch, itemOne);
    }
    if ((dirtyFlags & 0x84084L) != 0L) {
      BindingAdapters.setChecked(this.lockSwitch, boxModeImmobilized);
    }
    // The switch gets the idle flag and its progress bar the loading flag, so they are always
    // given opposite values.
    if ((dirtyFlags & 0x800a0L) != 0L) {
      BindingAdapters.setVisibleOrInvisible(this.lockSwitch, itemOneIdle);
      BindingAdapters.setVisibleOrInvisible(this.lockProgress, itemOneLoading);
    }
    // summaryPanel and lockPanel take opposite values of getLocked, so a pass changes both
    // together.
    if ((dirtyFlags & 0xc00c0L) != 0L) {
      BindingAdapters.setVisibleOrGone(this.summaryPanel, hornActive);
      BindingAdapters.setVisibleOrGone(this.lockPanel, notHornActive);
    }
    if ((dirtyFlags & 0x80080L) != 0L) {
      TextViewBindingAdapter.setText(this.topLabel, immobilizationLabel);
      TextViewBindingAdapter.setText(this.middleLabel, immobilizationDescription);
      TextViewBindingAdapter.setText(this.bottomLabel, appProtectionNotConnectedText);
      TextViewBindingAdapter.setText(this.lockStatusText, autoStartTitle);
      TextViewBindingAdapter.setText(this.lockDetailText, autoStartDescription);
      TextViewBindingAdapter.setText(this.unlockStatusText, myCarSecureByAppLabel);
      TextViewBindingAdapter.setText(this.unlockDetailText, myCarSecureByAppDescription);
      TextViewBindingAdapter.setText(this.alarmStatusText, avoidStartStockLabel);
      TextViewBindingAdapter.setText(this.alarmDetailText, avoidStartDescription);
      TextViewBindingAdapter.setText(this.alarmLabel, immobilizationExclusiveOnlyText);
      TextViewBindingAdapter.setText(this.footerText, avoidStartLabel);
    }
    // Runs only on a full rebind; fonts and paddings come from fixed values and resources, so they
    // need no refresh on data changes.
    if ((0x80000L & dirtyFlags) != 0L) {
      BindingAdapters.setFontFamily(this.topLabel, "regular");
      BindingAdapters.setFontFamily(this.middleLabel, "regular");
      BindingAdapters.setFontFamily(this.bottomLabel, "regular");
      BindingAdapters.setFontFamily(this.lockStatusText, "regular");
      BindingAdapters.setFontFamily(this.lockDetailText, "regular");
      LinearLayout firstRow = this.firstRowLayout;
      // Top padding is the divider height plus the small vertical margin, both read in pixels from
      // resources and summed before being passed on.
      androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(firstRow,
          BindingAdapters.floatOrZero(firstRow.getResources().getDimension(R.dimen.divider_height)
              + this.firstRowLayout.getResources().getDimension(R.dimen.small_vertical_margin)));
      BindingAdapters.setFontFamily(this.firstRowLabel, "icons");
      LinearLayout fourthRow = this.fourthRowLayout;
      androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(fourthRow,
          BindingAdapters.floatOrZero(fourthRow.getResources().getDimension(R.dimen.divider_height)
              + this.fourthRowLayout.getResources().getDimension(R.dimen.small_vertical_margin)));
      BindingAdapters.setFontFamily(this.fourthRowLabel, "icons");
      BindingAdapters.setFontFamily(this.seventhRowLabel, "icons");
      BindingAdapters.setFontFamily(this.unlockStatusText, "regular");
      BindingAdapters.setFontFamily(this.unlockDetailText, "regular");
      BindingAdapters.setFontFamily(this.alarmStatusText, "regular");
      BindingAdapters.setFontFamily(this.alarmDetailText, "regular");
      BindingAdapters.setFontFamily(this.alarmLabel, "regular");
      BindingAdapters.setFontFamily(this.footerText, "regular");
    }
    if ((dirtyFlags & 0x80090L) != 0L) {
      BindingAdapters.setActionVisible(this.lockSwitchTwo, itemTwo);
    }
    if ((dirtyFlags & 0x81084L) != 0L) {
      BindingAdapters.setChecked(this.lockSwitchTwo, climateControlEnabled);
    }
    if ((dirtyFlags & 0x80088L) != 0L) {
      BindingAdapters.setVisibleOrInvisible(this.lockSwitchTwo, itemTwoIdle);
      BindingAdapters.setVisibleOrInvisible(this.unlockProgress, itemTwoLoading);
    }
    // lockInactive can come from the re-read in the 0x200000 case, so these two views stay
    // consistent with rows four and seven.
    if ((dirtyFlags & 0x900c0L) != 0L) {
      BindingAdapters.setVisibleOrGone(this.secondRowLayout, lockInactive);
      BindingAdapters.setVisibleOrGone(this.secondRowIcon, lockInactive);
    }
    if ((dirtyFlags & 0xa00c0L) != 0L) {
      BindingAdapters.setVisibleOrGone(this.thirdRowLayout, notUnlockActive);
      BindingAdapters.setVisibleOrGone(this.fifthRowLayout, notUnlockActive);
      BindingAdapters.setVisibleOrGone(this.sixthRowLayout, unlockActive);
    }
    // Gated by the available mask rather than 0x900c0, so a sunroof-only change with 0x10000 still
    // refreshes these rows.
    if (availableDirtyFlags != 0L) {
      BindingAdapters.setVisibleOrGone(this.fourthRowLayout, availableAndLockInactive);
      BindingAdapters.setVisibleOrGone(this.seventhRowLayout, availableAndLockInactive);
    }
    if ((dirtyFlags & 0x80180L) != 0L) {
      BindingAdapters.setActionVisible(this.unlockSwitch, itemThree);
    }
    if ((dirtyFlags & 0x82084L) != 0L) {
      BindingAdapters.setChecked(this.unlockSwitch, heatedSeatsEnabled);
    }
    if ((dirtyFlags & 0x80280L) != 0L) {
      BindingAdapters.setVisibleOrInvisible(this.unlockSwitch, itemThreeIdle);
      BindingAdapters.setVisibleOrInvisible(this.alarmProgress, itemThreeLoading);
    }
  }
}
