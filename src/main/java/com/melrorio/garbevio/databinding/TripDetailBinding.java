/*
 * Binds a ride-detail view model to a trip screen that nests a loading-overlay binding. Seven
 * observable sources are registered in numbered slots: the view model, its start command state,
 * the timeline list, the map-provider flag, the ride, and the ride's start and end addresses.
 * Their change callbacks OR bits into one dirty mask under the binding's lock, and a rebind then
 * runs executeBindings. executeBindings snapshots and clears that mask and reads only the values
 * whose bits are set. It adds branch bits above bit 24 for address privacy, map choice and driver
 * name, then writes to views under the same masks. The constructor maps the views and calls
 * invalidateAll, and setViewModel or setVariable(179) supplies the data.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.TimelineEntry;
import com.melrorio.garbevio.j.g.ride.Ride;
import com.melrorio.garbevio.main.history.ItemClickListener;
import com.melrorio.garbevio.ridedetail.RideDetailViewModel;

import java.util.Date;

/**
 * Most view fields used here, such as labelTitle, textDate and mapView, and also mViewModel, come
 * from CarLocationBinding. They are filled by the super call in the private constructor, and this
 * class adds only the views and the included binding listed below.
 */
public class TripDetailBinding extends CarLocationBinding  {
    /**
     * Describes the included layout: the mapped view at index 24 contains loading_overlay, and
     * that layout's binding is stored at index 25.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Views that have ids but no binding expressions; mapBindings puts them at indices 26 and 27
     * of the 28-slot array.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    // Each bit marks one changed property; bit 24 requests a full rebind.
    private long mDirtyFlags = -1L;

    /**
     * Each of these views is taken once from the mapped array by a fixed index in the private
     * constructor and is never reassigned.
     */
    private final ScrollView scrollRoot;
    private final LinearLayout contentLayout;
    private final RelativeLayout headerLayout;
    private final View divider;
    private final FrameLayout loadingContainer;
    /**
     * Pending state and invalidation for the included binding are forwarded through
     * hasPendingBindings, invalidateAll and the last step of executeBindings.
     */
    private final LoadingOverlayBinding loadingOverlay;

    static {
        // 28 is the size of the mapped view array, indices 0 to 27, and must match the count
        // passed to mapBindings.
        INCLUDES = new ViewDataBinding.IncludedLayouts(28);
        INCLUDES.setIncludes(24,
                new String[] { "loading_overlay" },
                new int[] { 25 },
                new int[] { R.layout.loading_overlay });

        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.img_start, 26);
        VIEWS_WITH_IDS.put(R.id.img_end_time, 27);
    }

    public TripDetailBinding(DataBindingComponent bindingComponent, View dataRoot) {
        // mapBindings walks dataRoot and fills a 28-element array by index; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, dataRoot, mapBindings(bindingComponent, dataRoot, 28, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Field id 0 means the whole view model changed (bit 3, read by every branch). Id 39 only
     * refreshes the loading views through bit 9. Id 76 refreshes the currency's units and the cost
     * per kilometre through bit 10.
     */
    private boolean onChangeTripViewModel(RideDetailViewModel viewModel, int fieldId) {
        // Each branch ORs in its bit under the lock and returns true, which asks for a rebind.
        // Returning false means the property is ignored and no views are refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == 39) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 holds the view model's start command. Bit 0 appears only in mask 0x1000009, so it
     * refreshes nothing but the action state of buttonAction.
     */
    private boolean onChangeIconState(ActionState actionState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 holds the view model's usesHuaweiMap flag. Bit 5 is in the map mask 0x1001068 but not
     * in the ride block mask 0x1fffdce. A flag change alone therefore relies on the derived bits
     * 30 and 34 to recompute which map is visible.
     */
    private boolean onChangeFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds the timeline list. Bit 4 is in mask 0x1000018, which rebinds only the recycler
     * items and the divider.
     */
    private boolean onChangeTripItems(ObservableList<TimelineEntry> items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Each ride property id sets its own bit: 121 distance, 138 privacy mode, 260 start date and
     * time, 100 duration, 239 trip type, 229 purpose, 105 end time, 68 cost, 259 average speed, 71
     * cost per kilometre, 178 maximum speed, 294 driver name, 40 canEdit. Ids 265 and 107 reuse bits 1
     * and 2, which are shared with the start and end Address objects.
     */
    private boolean onChangeTripDetails(Ride ride, int fieldId) {
        // Id 0 means the whole ride object changed. Bit 6 is in every mask that reads a ride
        // value, so all ride-derived views refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        if (fieldId == 121) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        if (fieldId == 138) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        if (fieldId == 107) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        if (fieldId == 260) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        if (fieldId == 100) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        if (fieldId == 239) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        if (fieldId == 229) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        // Bit 1 is part of the start-address mask 0x10010ca, so this id refreshes the start
        // address text. Id 107 above does the same for the end address through bit 2 and mask
        // 0x100114c.
        if (fieldId == 265) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == 105) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        if (fieldId == 68) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        if (fieldId == 259) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        if (fieldId == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        if (fieldId == 178) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        if (fieldId == 294) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        if (fieldId == 40) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered in slot 2 with the ride's end address. Bit 2 and the field-253 bit 8 both belong
     * to the end-address mask 0x100114c.
     */
    private boolean onChangeStatusA(Address address, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        if (fieldId == 253) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered in slot 1 with the ride's start address. Bit 1 and the field-253 bit 7 both
     * belong to the start-address mask 0x10010ca.
     */
    private boolean onChangeStatusB(Address address, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == 253) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any own dirty bit is set, or if the included overlay binding still has work
        // to do.
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return loadingOverlay.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending bits with bit 24 alone. Each mask that reads
            // source data includes bit 24, so the next pass recomputes every view anyway.
            mDirtyFlags = 1L << 24;
        }
        // The overlay is invalidated too, so it is fully rebound when executeBindings reaches
        // executeBindingsOn at the end of the pass.
        loadingOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number matches the first argument of an updateRegistration call. A new
        // observable needs a slot below the count of 7 passed to super, plus a case here.
        switch (localFieldId) {
            case 0: return onChangeIconState((ActionState) object, fieldId);
            case 1: return onChangeStatusB((Address) object, fieldId);
            case 2: return onChangeStatusA((Address) object, fieldId);
            case 3: return onChangeTripViewModel((RideDetailViewModel) object, fieldId);
            case 4: return onChangeTripItems((ObservableList<TimelineEntry>) object, fieldId);
            case 5: return onChangeFlag((ObservableBoolean) object, fieldId);
            case 6: return onChangeTripDetails((Ride) object, fieldId);
            default: return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean updated = true;
        // 179 is the id of the viewModel variable. Any other id returns false, which tells the
        // caller the variable was not handled here.
        if (179 == variableId) {
            setViewModel((RideDetailViewModel) value);
        } else {
            updated = false;
        }
        return updated;
    }

    @Override
    public void setViewModel(RideDetailViewModel viewModel) {
        // Re-registers slot 3 so that property changes on the new view model reach
        // onChangeTripViewModel, and the previous model stops reaching it.
        updateRegistration(3, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        // Notifies observers of this binding's own viewModel property; bit 3 set just above makes
        // the rebind re-read everything that depends on the model.
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The mask is copied and cleared under the lock. Changes that arrive during this pass set
        // fresh bits and schedule another pass instead of being lost.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A local copy keeps the whole pass on one view model, even if setViewModel runs
        // meanwhile.
        RideDetailViewModel viewModel = mViewModel;
        // A value left null or false because its bits are clean is never written, because the view
        // section below tests the same masks. For example, if only bit 18 (cost) is dirty,
        // durationText stays null but textFooter is not touched.
        Integer cost;
        Integer privacyMode;
        Integer maxSpeed;
        String driverName;
        boolean driverNameMissing;
        boolean loading;
        boolean notLoading;
        String startDateText;
        String startTimeText;
        String endTimeText;
        String distanceLabel;
        String purpose;
        boolean hasPurpose;
        boolean canEdit;
        ObservableList<TimelineEntry> timelineEntries;
        String distanceUnit;
        ItemClickListener itemClickListener;
        boolean hasTimelineEntries;
        String averageSpeedTitle;
        ActionState actionState;
        String costTitle;
        String maxSpeedTitle;
        String durationText;
        boolean notHuaweiMaps;
        boolean useHuaweiMaps;
        String speedUnit;
        String tripTypeText;
        Integer averageSpeed;
        boolean addressHidden;
        String editButtonTitle;
        String costPerDistanceText;
        LocalizedStrings localization;
        Ride ride;
        String pricePerKilometerUnit;
        String currencyUnit;
        boolean statsVisible;

        // --- DATA EXTRACTION SECTION ---
        if ((0x1ffffffL & flags) != 0L) {
            // Mask bits 0, 3 and 24. Slot 0 is registered even when the command is null, so a
            // command from the previous model no longer triggers rebinds.
            if ((flags & 0x1000009L) != 0L) {
                if (viewModel != null) {
                    actionState = viewModel.getStartCommand();
                } else {
                    actionState = null;
                }
                updateRegistration(0, actionState);
            } else {
                actionState = null;
            }
            // Localization is read when bits 3, 6, 10, 15 or 24 are set, because currency units
            // and trip type need it too. The six label texts are filled only on bit 3 or 24; there
            // the block breaks out early, and every other path falls through to set them to null.
            localizedTexts: {
                if ((flags & 0x1008448L) != 0L) {
                    if (viewModel != null) {
                        localization = viewModel.getLocalization();
                    } else {
                        localization = null;
                    }
                    if ((flags & 0x1000008L) != 0L && localization != null) {
                        costTitle = localization.getTripCostLabel();
                        averageSpeedTitle = localization.getAverageSpeedLabel();
                        distanceUnit = localization.getDistanceKilometerUnit();
                        editButtonTitle = localization.getTripEditLabel();
                        maxSpeedTitle = localization.getMaxSpeedLabel();
                        speedUnit = localization.getSpeedUnit();
                        break localizedTexts;
                    }
                } else {
                    localization = null;
                }
                costTitle = null;
                averageSpeedTitle = null;
                distanceUnit = null;
                editButtonTitle = null;
                maxSpeedTitle = null;
                speedUnit = null;
            }
            // Mask bits 3, 4 and 24. The list is registered in slot 4 so that item changes set bit
            // 4.
            if ((flags & 0x1000018L) != 0L) {
                if (viewModel != null) {
                    itemClickListener = viewModel.getRowClickListener();
                    timelineEntries = viewModel.getItems();
                } else {
                    timelineEntries = null;
                    itemClickListener = null;
                }
                updateRegistration(4, timelineEntries);
                // A null list yields true and a non-null empty list yields false. So with no items
                // list the divider is shown, and with an empty list it is hidden.
                hasTimelineEntries = !(timelineEntries != null ? timelineEntries.isEmpty() : false);
            } else {
                timelineEntries = null;
                hasTimelineEntries = false;
                itemClickListener = null;
            }
            // Mask bits 3, 9 and 24. loading and notLoading are always opposite here and drive the
            // loading container and the content layout.
            if ((flags & 0x1000208L) != 0L) {
                if (viewModel != null) {
                    loading = viewModel.isLoading();
                } else {
                    loading = false;
                }
                notLoading = !loading;
            } else {
                loading = false;
                notLoading = false;
            }
            // The currency is read both for the cost units and for the cost per kilometre, which is
            // formatted below.
            String currency;
            // Mask bits 3, 6, 10, 20 and 24. The currency feeds the unit labels on bit 10 and the
            // cost-per-distance formatting on bit 20, so it is read when either is dirty.
            if ((flags & 0x1100448L) != 0L) {
                if (viewModel != null) {
                    currency = viewModel.getCurrency();
                } else {
                    currency = null;
                }
                if ((flags & 0x1000408L) != 0L && localization != null) {
                    currencyUnit = localization.getCurrencyLabel(currency);
                    pricePerKilometerUnit = localization.getPricePerKilometer(currency);
                } else {
                    currencyUnit = null;
                    pricePerKilometerUnit = null;
                }
            } else {
                currency = null;
                currencyUnit = null;
                pricePerKilometerUnit = null;
            }
            // Mask bits 3, 5, 6, 12 and 24. Map visibility depends on both the provider flag and
            // the ride's privacy mode.
            long mapFlags = flags & 0x1001068L;
            if (mapFlags != 0L) {
                ObservableBoolean huaweiMapsFlag;
                if (viewModel != null) {
                    huaweiMapsFlag = viewModel.usesHuaweiMap;
                } else {
                    huaweiMapsFlag = null;
                }
                updateRegistration(5, huaweiMapsFlag);
                if (huaweiMapsFlag != null) {
                    useHuaweiMaps = huaweiMapsFlag.get();
                } else {
                    useHuaweiMaps = false;
                }
                if (mapFlags != 0L) {
                    // Derived bit 34 is set when the HMS map is used and bit 33 otherwise. Bit 34
                    // later forces stats visibility to be recomputed for that map.
                    flags |= useHuaweiMaps ? 17179869184L : 8589934592L;
                }
                notHuaweiMaps = !useHuaweiMaps;
                if ((flags & 0x1001068L) != 0L) {
                    // Derived bit 30 is set when the Google map is used and bit 29 otherwise.
                    // Together with bit 34 it enters the re-read block at mask 0x4c8000000.
                    flags |= notHuaweiMaps ? 1073741824L : 536870912L;
                }
            } else {
                useHuaweiMaps = false;
                notHuaweiMaps = false;
            }
            // The ride block covers every source bit except 0, 4, 5 and 9, none of which read a
            // ride value. The ride is registered in slot 6, so its own property ids reach
            // onChangeTripDetails.
            if ((flags & 0x1fffdceL) != 0L) {
                if (viewModel != null) {
                    ride = viewModel.getRide();
                } else {
                    ride = null;
                }
                updateRegistration(6, ride);
                if ((flags & 0x1008048L) != 0L) {
                    // Turning the ride type into text needs localization. If localization was not
                    // read, the text stays null.
                    String rideType = ride != null ? ride.getRideType() : null;
                    if (localization != null) {
                        tripTypeText = localization.getTripPurposeText(rideType);
                    } else {
                        tripTypeText = null;
                    }
                } else {
                    tripTypeText = null;
                }
                cost = (flags & 0x1040048L) != 0L && ride != null ? ride.getTotalCost() : null;
                costPerDistanceText = (flags & 0x1100448L) != 0L
                        ? TextFormatter.formatFloatWithSetting(currency, ride != null ? ride.getCostPerDistanceUnit() : null)
                        : null;
                durationText = (flags & 0x1004048L) != 0L
                        ? TextFormatter.formatDurationFromInt(ride != null ? ride.getDuration() : null)
                        : null;
                averageSpeed = (flags & 0x1080048L) != 0L && ride != null ? ride.getAverageSpeedRounded() : null;
                // Bit 13 (start date) refreshes both textTemp and textModel, because both texts
                // are formatted from the same start Date.
                if ((flags & 0x1002048L) != 0L) {
                    Date startDate;
                    if (ride != null) {
                        startDate = ride.getStartDate();
                    } else {
                        startDate = null;
                    }
                    startTimeText = DateFormatter.formatShortTime(startDate);
                    startDateText = DateFormatter.formatMediumDate(startDate);
                } else {
                    startDateText = null;
                    startTimeText = null;
                }
                if ((flags & 0x1020048L) != 0L) {
                    endTimeText = DateFormatter.formatShortTime(ride != null ? ride.getEndDate() : null);
                } else {
                    endTimeText = null;
                }
                if ((flags & 0x1000848L) != 0L && ride != null) {
                    distanceLabel = ride.getAverageSpeedLabel();
                } else {
                    distanceLabel = null;
                }
                if ((flags & 0x10011ceL) != 0L) {
                    if (ride != null) {
                        privacyMode = ride.getHiddenData();
                    } else {
                        privacyMode = null;
                    }
                    // A null privacy mode counts as 0. Value 0 shows both stats and addresses. Any
                    // non-zero value swaps both addresses for the hidden-address text. Only 2 also
                    // hides the two speed labels and both maps. For example, privacy 1
                    // keeps the stats but hides the addresses.
                    int privacyModeValue = ViewDataBinding.safeUnbox(privacyMode);
                    // The stats mask (bits 3, 6, 12 and 24) is narrower than this block's mask.
                    // For example, if only start-address bit 1 is dirty, statsVisible is false
                    // here, but the stats views are not rewritten because their branch is skipped.
                    statsVisible = (flags & 0x1001048L) != 0L && privacyModeValue != 2;
                    addressHidden = privacyModeValue != 0;
                    // Start address: bit 28 when hidden and bit 27 when shown. Bit 27 triggers
                    // reading the real address, and bit 28 triggers reading the hidden-address
                    // text.
                    if ((flags & 0x10010caL) != 0L) {
                        if (addressHidden) {
                            flags |= 0x10000000L;
                        } else {
                            flags |= 0x8000000L;
                        }
                    }
                    // End address: bit 32 when hidden and bit 31 when shown, used the same way as
                    // bits 27 and 28 for the start address.
                    if ((flags & 0x100114cL) != 0L) {
                        if (addressHidden) {
                            flags |= 0x100000000L;
                        } else {
                            flags |= 0x80000000L;
                        }
                    }
                } else {
                    statsVisible = false;
                    addressHidden = false;
                    privacyMode = null;
                }
                maxSpeed = (flags & 0x1200048L) != 0L && ride != null ? ride.getMaxSpeedRounded() : null;
                if ((flags & 0x1010048L) != 0L) {
                    if (ride != null) {
                        purpose = ride.getPurpose();
                    } else {
                        purpose = null;
                    }
                    // Only null hides the purpose. An empty string still leaves textPower visible.
                    hasPurpose = purpose != null;
                } else {
                    purpose = null;
                    hasPurpose = false;
                }
                if ((flags & 0x1800048L) != 0L) {
                    // A null canEdit unboxes to false, which hides buttonAction.
                    canEdit = ViewDataBinding.safeUnbox(ride != null ? ride.getCanEdit() : null);
                } else {
                    canEdit = false;
                }
                long driverNameFlags = flags & 0x1400048L;
                if (driverNameFlags != 0L) {
                    if (ride != null) {
                        driverName = ride.getUserName();
                    } else {
                        driverName = null;
                    }
                    driverNameMissing = driverName == null;
                    if (driverNameFlags != 0L) {
                        // Derived bit 26 is set when the user name is null and bit 25 when
                        // present. The text below uses driverNameMissing directly.
                        flags |= driverNameMissing ? 67108864L : 33554432L;
                    }
                } else {
                    driverName = null;
                    driverNameMissing = false;
                }
            } else {
                costPerDistanceText = null;
                addressHidden = false;
                ride = null;
                tripTypeText = null;
                cost = null;
                privacyMode = null;
                maxSpeed = null;
                driverName = null;
                driverNameMissing = false;
                startDateText = null;
                startTimeText = null;
                endTimeText = null;
                distanceLabel = null;
                purpose = null;
                hasPurpose = false;
                canEdit = false;
                statsVisible = false;
                averageSpeed = null;
                durationText = null;
            }
        } else {
            // No source bit is set, so nothing is read; every value is cleared and no data branch
            // below writes a view.
            costTitle = null;
            averageSpeedTitle = null;
            maxSpeedTitle = null;
            pricePerKilometerUnit = null;
            distanceUnit = null;
            currencyUnit = null;
            speedUnit = null;
            costPerDistanceText = null;
            editButtonTitle = null;
            addressHidden = false;
            averageSpeed = null;
            useHuaweiMaps = false;
            notHuaweiMaps = false;
            ride = null;
            statsVisible = false;
            localization = null;
            durationText = null;
            tripTypeText = null;
            hasTimelineEntries = false;
            timelineEntries = null;
            itemClickListener = null;
            actionState = null;
            cost = null;
            privacyMode = null;
            maxSpeed = null;
            driverName = null;
            driverNameMissing = false;
            loading = false;
            notLoading = false;
            startDateText = null;
            startTimeText = null;
            endTimeText = null;
            distanceLabel = null;
            purpose = null;
            hasPurpose = false;
            canEdit = false;
        }
        String hiddenAddressText;
        // Localization is read again because its block may have been skipped. For example, if only
        // privacy bit 12 is dirty, mask 0x1008448 does not match and localization is still null
        // here.
        if ((flags & 0x110000000L) != 0L) {
            if (viewModel != null) {
                localization = viewModel.getLocalization();
            }
            if (localization != null) {
                hiddenAddressText = localization.getPrivateTripInfo();
            } else {
                hiddenAddressText = null;
            }
        } else {
            hiddenAddressText = null;
        }
        long driverNameDirty = flags & 0x1400048L;
        // For example, a ride whose user name is null shows "--" in textDate. A clean mask gives
        // null, which is never applied.
        String driverNameText = driverNameDirty != 0L ? driverNameMissing ? "--" : driverName : null;
        String startAddressText;
        String endAddressText;
        // Bits 27, 30, 31 and 34. The ride is read again because bits 30 and 34 can be set while
        // the ride block was skipped, for example when only map-flag bit 5 is dirty.
        if ((flags & 0x4c8000000L) != 0L) {
            if (viewModel != null) {
                ride = viewModel.getRide();
            }
            updateRegistration(6, ride);
            if ((flags & 0x8000000L) != 0L) {
                Address startAddress;
                if (ride != null) {
                    startAddress = ride.getStartPlaceAddress();
                } else {
                    startAddress = null;
                }
                // The start address is registered in slot 1 only when it is shown, so its changes
                // then refresh textOdometer through bits 1 and 7.
                updateRegistration(1, startAddress);
                if (startAddress != null) {
                    startAddressText = startAddress.getFullAddress();
                } else {
                    startAddressText = null;
                }
            } else {
                startAddressText = null;
            }
            if ((flags & 0x80000000L) != 0L) {
                Address endAddress;
                if (ride != null) {
                    endAddress = ride.getEndPlaceAddress();
                } else {
                    endAddress = null;
                }
                // The end address is registered in slot 2 under bit 31, so its changes refresh the
                // end address views through bits 2 and 8.
                updateRegistration(2, endAddress);
                if (endAddress != null) {
                    endAddressText = endAddress.getFullAddress();
                } else {
                    endAddressText = null;
                }
            } else {
                endAddressText = null;
            }
            if ((flags & 0x440000000L) != 0L) {
                // Recomputes the privacy check for whichever map is chosen. Without a ride it
                // falls back to the privacy mode read earlier, and a null mode unboxes to 0, which
                // leaves the map visible.
                statsVisible = ViewDataBinding.safeUnbox(ride != null ? ride.getHiddenData() : privacyMode) != 2;
            }
        } else {
            startAddressText = null;
            endAddressText = null;
        }
        long startAddressDirty = flags & 0x10010caL;
        if (startAddressDirty != 0L) {
            // When hidden, the address text is replaced by the localized hidden-address text;
            // otherwise it keeps the address read above, or null if none was read.
            if (addressHidden) {
                startAddressText = hiddenAddressText;
            }
        } else {
            startAddressText = null;
        }
        long mapsDirty = flags & 0x1001068L;
        boolean googleMapVisible;
        boolean huaweiMapVisible;
        if (mapsDirty != 0L) {
            // Only one map can be visible. For example, with the flag false and privacy 0 the
            // Google map shows and the HMS map is gone, while privacy 2 hides both.
            googleMapVisible = notHuaweiMaps ? statsVisible : false;
            huaweiMapVisible = useHuaweiMaps ? statsVisible : false;
        } else {
            huaweiMapVisible = false;
            googleMapVisible = false;
        }
        long endAddressDirty = flags & 0x100114cL;
        String endAddressShown;
        if (endAddressDirty != 0L) {
            // Both end-address views get the same text, either the real end address or the
            // hidden-address text.
            endAddressShown = !addressHidden ? endAddressText : hiddenAddressText;
        } else {
            endAddressShown = null;
        }

        // --- UI PROPERTY BINDING SECTION ---
        if ((flags & 0x1001048L) != 0L) {
            // statsVisible is false when the privacy mode is 2, which hides both speed labels.
            BindingAdapters.setVisibleOrGone(labelTitle, statsVisible);
            BindingAdapters.setVisibleOrGone(labelSpeed, statsVisible);
        }
        // Label titles and units change only when the view model changes or on a full rebind,
        // because they come from localization rather than from the ride.
        if ((flags & 0x1000008L) != 0L) {
            labelTitle.setLabelText(averageSpeedTitle);
            labelTitle.setLabelUnits(speedUnit);
            labelSubtitle.setLabelText(costTitle);
            TextViewBindingAdapter.setText(buttonAction, editButtonTitle);
            labelSpeed.setLabelText(maxSpeedTitle);
            labelSpeed.setLabelUnits(speedUnit);
            // The overlay gets the localization here, before executeBindingsOn runs it at the end
            // of this pass.
            loadingOverlay.setLocalization(localization);
            labelStatus.setLabelUnits(distanceUnit);
        }
        if ((0x1080048L & flags) != 0L) {
            labelTitle.setLabelValue(BindingAdapters.integerToText(averageSpeed));
        }
        if ((0x1000408L & flags) != 0L) {
            labelSubtitle.setLabelUnits(currencyUnit);
            labelDetail.setLabelUnits(pricePerKilometerUnit);
        }
        if ((0x1040048L & flags) != 0L) {
            labelSubtitle.setLabelValue(BindingAdapters.integerToText(cost));
        }
        if ((flags & 0x1100448L) != 0L) {
            labelDetail.setLabelValue(costPerDistanceText);
        }
        // textDate shows the driver name, or "--" when it is missing.
        if (driverNameDirty != 0L) {
            TextViewBindingAdapter.setText(textDate, driverNameText);
        }
        if ((0x1000000L & flags) != 0L) {
            // Static styling, applied only on a full rebind
            BindingAdapters.setFontFamily(textDate, "light");
            BindingAdapters.setFontFamily(textTime, "icons");
            BindingAdapters.setFontFamily(buttonAction, "bold");
            BindingAdapters.setFontFamily(textDistance, "light");
            // Decoration and elevation are added only under bit 24, so a full rebind is the only
            // time they are applied.
            BindingAdapters.addDividerDecoration(recyclerItems, BindingAdapters.intOrZero(1));
            RelativeLayout layout = headerLayout;
            BindingAdapters.setElevation(layout,
                    BindingAdapters.floatOrZero(layout.getResources()
                    .getDimension(R.dimen.elevation_high)));
            BindingAdapters.setFontFamily(textFuel, "regular");
            BindingAdapters.setFontFamily(textTemp, "light");
            BindingAdapters.setFontFamily(textPower, "light");
            BindingAdapters.setFontFamily(textRange, "light");
            BindingAdapters.setFontFamily(textOdometer, "light");
            BindingAdapters.setFontFamily(textPlate, "light");
            BindingAdapters.setFontFamily(textModel, "light");
            BindingAdapters.setFontFamily(textFooter, "light");
        }
        if ((flags & 0x1000009L) != 0L) {
            // Applies the start command's state to the edit button. Its visibility is set
            // separately by canEdit below.
            BindingAdapters.setActionState(buttonAction, actionState);
        }
        if ((0x1800048L & flags) != 0L) {
            BindingAdapters.setVisibleOrGone(buttonAction, canEdit);
        }
        if (endAddressDirty != 0L) {
            // textDistance and textFuel both show the end address, or the hidden-address text.
            TextViewBindingAdapter.setText(textDistance, endAddressShown);
            TextViewBindingAdapter.setText(textFuel, endAddressShown);
        }
        if ((flags & 0x1000018L) != 0L) {
            // The recycler receives the current items and row click listener, and the divider
            // follows whether the list has entries.
            BindingAdapters.setViewModelItems(recyclerItems, timelineEntries, itemClickListener);
            BindingAdapters.setVisibleOrGone(divider, hasTimelineEntries);
        }
        if (mapsDirty != 0L) {
            BindingAdapters.setVisibleOrGone(mapView, googleMapVisible);
            BindingAdapters.setVisibleOrGone(huaweiMapView, huaweiMapVisible);
        }
        if ((0x1200048L & flags) != 0L) {
            labelSpeed.setLabelValue(BindingAdapters.integerToText(maxSpeed));
        }
        if ((flags & 0x1000208L) != 0L) {
            // Content and loading container toggle in opposite directions, so exactly one of them
            // is visible after this branch.
            BindingAdapters.setVisibleOrGone(contentLayout, notLoading);
            BindingAdapters.setVisibleOrGone(loadingContainer, loading);
        }
        if ((0x1002048L & flags) != 0L) {
            TextViewBindingAdapter.setText(textTemp, startDateText);
            TextViewBindingAdapter.setText(textModel, startTimeText);
        }
        if ((0x1010048L & flags) != 0L) {
            TextViewBindingAdapter.setText(textPower, purpose);
            BindingAdapters.setVisibleOrGone(textPower, hasPurpose);
        }
        if ((0x1008048L & flags) != 0L) {
            TextViewBindingAdapter.setText(textRange, tripTypeText);
        }
        if (startAddressDirty != 0L) {
            // textOdometer shows the start address, or the hidden-address text when the privacy
            // mode is non-zero.
            TextViewBindingAdapter.setText(textOdometer, startAddressText);
        }
        if ((0x1020048L & flags) != 0L) {
            TextViewBindingAdapter.setText(textPlate, endTimeText);
        }
        if ((0x1000848L & flags) != 0L) {
            labelStatus.setLabelValue(distanceLabel);
        }
        if ((flags & 0x1004048L) != 0L) {
            TextViewBindingAdapter.setText(textFooter, durationText);
        }
        // Runs the included overlay's pending bindings after its localization has been set, so
        // both update in the same pass.
        ViewDataBinding.executeBindingsOn(loadingOverlay);
    }

    /**
     * Binds the views found by mapBindings.
     */
    private TripDetailBinding(DataBindingComponent component,
                              View root,
                              Object[] views) {
        // The super constructor receives 7 as the number of observable slots, plus the shared
        // views taken from the mapped array by index. These indices must match the layout order
        // used by mapBindings.
        super(component, root, 7,
                (LabelView) views[16],
                (LabelView) views[15],
                (LabelView) views[17],
                (TextView) views[20],
                (TextView) views[19],
                (Button) views[23],
                (TextView) views[14],
                (ImageView) views[27],
                (ImageView) views[26],
                (RecyclerView) views[22],
                (MapView) views[6],
                (com.huawei.hms.maps.MapView) views[7],
                (LabelView) views[18],
                (TextView) views[4],
                (TextView) views[5],
                (TextView) views[10],
                (TextView) views[9],
                (TextView) views[12],
                (TextView) views[13],
                (TextView) views[11],
                (LabelView) views[3],
                (TextView) views[8]);

        // Clears the tags that mapBindings used to find each bound view.
        this.labelTitle.setTag(null);
        this.labelSubtitle.setTag(null);
        this.labelDetail.setTag(null);
        this.textDate.setTag(null);
        this.textTime.setTag(null);
        this.buttonAction.setTag(null);
        this.textDistance.setTag(null);
        this.recyclerItems.setTag(null);
        this.mapView.setTag(null);
        this.huaweiMapView.setTag(null);
        this.labelSpeed.setTag(null);

        this.scrollRoot = (ScrollView) views[0];
        this.scrollRoot.setTag(null);

        this.contentLayout = (LinearLayout) views[1];
        this.contentLayout.setTag(null);

        this.headerLayout = (RelativeLayout) views[2];
        this.headerLayout.setTag(null);

        this.divider = (View) views[21];
        this.divider.setTag(null);

        // Index 24 is the container that holds the included layout, and index 25 is that layout's
        // binding.
        this.loadingContainer = (FrameLayout) views[24];
        this.loadingContainer.setTag(null);

        this.loadingOverlay = (LoadingOverlayBinding) views[25];
        // Registers the overlay as a child binding of this one, so it is handled together with
        // this binding.
        setContainedBinding(this.loadingOverlay);

        this.textFuel.setTag(null);
        this.textTemp.setTag(null);
        this.textPower.setTag(null);
        this.textRange.setTag(null);
        this.textOdometer.setTag(null);
        this.textPlate.setTag(null);
        this.textModel.setTag(null);
        this.labelStatus.setTag(null);
        this.textFooter.setTag(null);

        // Associates this binding with the root view, so the binding can later be found from that
        // view.
        setRootTag(root);
        // Sets bit 24 so the first pass reads all data and applies the styling that is set only on
        // a full rebind.
        invalidateAll();
    }
}
