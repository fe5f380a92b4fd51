/*
 * Binds a ride-editing form to a RideEditViewModel. It observes four objects: the model, the
 * model's Ride edit state, that ride's end Address and the model's progress ActionState. Each
 * change sets a bit in dirtyFlags, and on the next scheduled pass executeBindings reads only the
 * values whose bits are set and writes them into the views. The description text also flows back
 * into the model through textWatcher. The included loading overlay gets the model's localization
 * and is flushed at the end of every pass. Until setFormViewModel is called, the model-driven
 * views receive null or zero values.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.common.view.SpinnerBinder.SelectionCallback;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.j.g.ride.Ride;
import com.melrorio.garbevio.rideedit.RideEditViewModel;

import java.util.List;

public class CarDetailBindingImpl extends FormBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // Sixteen binding slots. Slot 14 (overlayFrame) includes the loading_overlay layout, and
        // that layout's binding fills slot 15.
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        includedLayouts.setIncludes(14,
            new String[] {"loading_overlay"},
            new int[] {15},
            new int[] {R.layout.loading_overlay});
        // No view is mapped by id alone, so every slot comes from the tagged views and the
        // include.
        viewsWithIds = null;
    }
    // views
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    private final TextView titleText2;
    private final FrameLayout overlayFrame;
    private final LoadingOverlayBinding loadingOverlay;
    private final RelativeLayout rootLayout;
    private final TextView subtitleText;
    private final TextView hintText2;
    // Inverse Binding Event Handlers
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.description
            //         is viewModel.setDescription(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField);
            RideEditViewModel viewModel = mFormViewModel;
            if (viewModel != null) {
                viewModel.setDescription(callbackArg_0);
            }
        }
    };
    // dirty flags
    private long dirtyFlags = -1L;

    public CarDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns the views in slot order; the
        // private constructor then casts them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
    }
    private CarDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed-object slots: 0 is the model, 1 the end Address, 2 the Ride and 3 the
        // progress state, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (Button) bindings[13], (TextView) bindings[10]
            , (Spinner) bindings[12], (TextView) bindings[4]
            , (EditText) bindings[9], (TextView) bindings[5]
            , (LabelView) bindings[3], (Spinner) bindings[7]
            );
        // Clears the tags the layout used to mark each bound view, now that every view has been
        // picked up by index.
        this.saveButton.setTag(null);
        this.titleText.setTag(null);
        this.firstSpinner.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText2 = (TextView) bindings[11];
        this.titleText2.setTag(null);
        this.overlayFrame = (FrameLayout) bindings[14];
        this.overlayFrame.setTag(null);
        this.loadingOverlay = (LoadingOverlayBinding) bindings[15];
        // Makes the included overlay a child of this binding; invalidateAll, hasPendingBindings
        // and executeBindings below each forward to it as well.
        setContainedBinding(this.loadingOverlay);
        this.rootLayout = (RelativeLayout) bindings[2];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[6];
        this.subtitleText.setTag(null);
        this.hintText2 = (TextView) bindings[8];
        this.hintText2.setTag(null);
        this.labelText.setTag(null);
        this.inputField.setTag(null);
        this.hintText.setTag(null);
        this.infoLabel.setTag(null);
        this.secondSpinner.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which applies the one-time styling and reads whichever model
        // is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8000 is part of every mask in executeBindings, so
                // this bit alone makes the next pass rewrite every view and also run the one-time
                // setup block.
                dirtyFlags = 0x8000L;
        }
        loadingOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the overlay counts too, because the overlay's pass runs from this
        // binding's executeBindings.
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 179 is accepted; any other id returns false and leaves the binding
        // untouched.
        if (179 == variableId) {
            setFormViewModel((RideEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormViewModel(RideEditViewModel FormViewModel) {
        // Moves the slot-0 listener to the new model, so that model's property notifications reach
        // onModelChanged.
        updateRegistration(0, FormViewModel);
        this.mFormViewModel = FormViewModel;
        synchronized(this) {
            // Bit 0x1 is in every model-derived mask, so the next pass rereads all model values;
            // it does not rerun the 0x8000-only setup block.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        // Bits accumulate until the pass runs, so several setter calls before then are applied in
        // one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot the change came from. Returning true tells the
        // base class the change matters, so a pass is scheduled.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((RideEditViewModel) object, fieldId);
            case 1 :
                return onItemInfoChanged((Address) object, fieldId);
            case 2 :
                return onCarInfoChanged((Ride) object, fieldId);
            case 3 :
                return onUnitsChanged((ActionState) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole model changed and sets 0x1. Each other accepted id sets one bit
     * that gates a single value: 0x10 isSaving, 0x20 detailNames, 0x40 selectedDetail, 0x80
     * description, 0x100 descriptionCounter, 0x200 optionNames and 0x400 selectedOption. Any other
     * id returns false.
     */
    private boolean onModelChanged(RideEditViewModel FormViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 284) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 249) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 302) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 247) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Both 0x2 and 0x800 are in masks 0xf807 and 0xa807, so either one makes the pass reread the
     * edit state and recompute labelText.
     */
    private boolean onItemInfoChanged(Address ItemInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 253) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x1000 gates averageSpeedLabel (mask 0x9005), 0x2000 gates hiddenData (0xa807) and 0x4000
     * gates startDate (0xc005). 0x4 for the whole ride is in all three masks. fieldId 107 sets
     * 0x2, which recomputes labelText.
     */
    private boolean onCarInfoChanged(Ride CarInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 121) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 260) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A progress change sets 0x8, which only mask 0x8009 reads, so only the save button's
     * visibility is refreshed.
     */
    private boolean onUnitsChanged(ActionState Units, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once; every value below comes from this snapshot, and a null model leaves all the
        // defaults in place.
        RideEditViewModel formViewModel = mFormViewModel;
        String formViewModelDescriptionCounter = null;
        SelectionCallback formViewModelOptionListener = null;
        Address carInfoEndPlaceAddress = null;
        String carInfoAverageSpeedLabel = null;
        ActionState progress = null;
        String formViewModelDescription = null;
        List<String> formViewModelDetailNames = null;
        int formViewModelSelectedDetail = 0;
        LocalizedStrings formViewModelLocalization = null;
        String carInfoStartDate = null;
        String carInfoEndPlaceAddressFullAddress = null;
        Ride carInfo = null;
        boolean formViewModelIsSaving = false;
        String formViewModelLocalizationPrivateTripLabel = null;
        SelectionCallback formViewModelDetailListener = null;
        List<String> formViewModelOptionNames = null;
        boolean formViewModelIsSavingFormViewModelIsSavingBoolean = false;
        String formViewModelLocalizationTripSaveButton = null;
        String formViewModelLocalizationTripTypeLabel = null;
        boolean carInfoHiddenDataBoolean = false;
        String formViewModelLocalizationTripDistanceLabel = null;
        String formViewModelLocalizationDriverTripLabel = null;
        int formViewModelSelectedOption = 0;
        String formViewModelLocalizationTripPurposeLabel = null;
        String labelTextValue = null;
        boolean formViewModelOptionNamesFormViewModelOptionNamesIsEmpty = false;

        // 0xffff covers every source bit; the branch bits 0x10000 and 0x20000 can only be added
        // further down.
        if ((dirtyFlags & 0xffffL) != 0) {


            if (((dirtyFlags & 0x8101L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.descriptionCounter
                        formViewModelDescriptionCounter = formViewModel.getDescriptionCounter();
                    }
            }
            if (((dirtyFlags & 0x8001L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.optionListener
                        formViewModelOptionListener = formViewModel.getOptionListener();
                        // read formViewModel.localization
                        formViewModelLocalization = formViewModel.getLocalization();
                        // read formViewModel.detailListener
                        formViewModelDetailListener = formViewModel.getDetailListener();
                    }


                    // Without a localization object, all five labels stay null and the views get
                    // null text.
                    if (formViewModelLocalization != null) {
                        // read formViewModel.localization.tripSaveButton
                        formViewModelLocalizationTripSaveButton = formViewModelLocalization.getTripSaveButton();
                        // read formViewModel.localization.tripTypeLabel
                        formViewModelLocalizationTripTypeLabel = formViewModelLocalization.getTripTypeLabel();
                        // read formViewModel.localization.tripDistanceLabel
                        formViewModelLocalizationTripDistanceLabel = formViewModelLocalization.getTripDistanceLabel();
                        // read formViewModel.localization.driverTripLabel
                        formViewModelLocalizationDriverTripLabel = formViewModelLocalization.getDriverTripLabel();
                        // read formViewModel.localization.tripPurposeLabel
                        formViewModelLocalizationTripPurposeLabel = formViewModelLocalization.getTripPurposeLabel();
                    }
            }
            if (((dirtyFlags & 0x8011L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.isSaving
                        formViewModelIsSaving = formViewModel.isSaving();
                    }


                    // read !formViewModel.isSaving
                    formViewModelIsSavingFormViewModelIsSavingBoolean = !formViewModelIsSaving;
                }
            if (((dirtyFlags & 0x8041L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.selectedDetail
                        formViewModelSelectedDetail = formViewModel.getSelectedDetail();
                    }
            }
            // The Ride is read whenever the model, the ride, its address or any ride property is
            // dirty, because every ride-derived value needs it.
            if (((dirtyFlags & 0xf807L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.editState
                        carInfo = formViewModel.getEditState();
                    }
                // Re-subscribes slot 2 to the current Ride, so a new edit state moves the listener
                // and its property changes reach onCarInfoChanged.
                updateRegistration(2, carInfo);


                if (((dirtyFlags & 0x9005L) != 0)) {

                        if (carInfo != null) {
                            // read carInfo.averageSpeedLabel
                            carInfoAverageSpeedLabel = carInfo.getAverageSpeedLabel();
                        }
                }
                if (((dirtyFlags & 0xa807L) != 0)) {

                        // read carInfo.hiddenData
                        carInfoHiddenDataBoolean = ViewDataBinding.safeUnbox(carInfo != null ? carInfo.getHiddenData() : null) != 0;
                        // labelText shows either the localized label or the end address, marked by the upper flags
                        if (carInfoHiddenDataBoolean) {
                            // The true case loads only the private-trip label; the false case
                            // below loads only the end address, so just one of the two sources is
                            // read.
                            dirtyFlags |= 0x20000L;
                        }
                        else {
                            dirtyFlags |= 0x10000L;
                        }
                }
                if (((dirtyFlags & 0xc005L) != 0)) {

                        // read DateFormatter.formatDateAndTime(carInfo.startDate)
                        carInfoStartDate = DateFormatter.formatDateAndTime(carInfo != null ? carInfo.getStartDate() : null);
                }
            }
            if (((dirtyFlags & 0x8021L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.detailNames
                        formViewModelDetailNames = formViewModel.getDetailNames();
                    }
            }
            if (((dirtyFlags & 0x8081L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.description
                        formViewModelDescription = formViewModel.getDescription();
                    }
            }
            if (((dirtyFlags & 0x8201L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.optionNames
                        formViewModelOptionNames = formViewModel.getOptionNames();
                    }


                    // read formViewModel.optionNames.isEmpty()
                    formViewModelOptionNamesFormViewModelOptionNamesIsEmpty = formViewModelOptionNames != null ? formViewModelOptionNames.isEmpty() : false;
                    // read !formViewModel.optionNames.isEmpty()
                    formViewModelOptionNamesFormViewModelOptionNamesIsEmpty = !formViewModelOptionNamesFormViewModelOptionNamesIsEmpty;
            }
            if (((dirtyFlags & 0x8401L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.selectedOption
                        formViewModelSelectedOption = formViewModel.getSelectedOption();
                    }
            }
            if (((dirtyFlags & 0x8009L) != 0)) {

                    if (formViewModel != null) {
                        // read formViewModel.progress
                        progress = formViewModel.getProgress();
                    }
                // Observes the current progress state in slot 3, so its changes set 0x8.
                updateRegistration(3, progress);
            }
        }
        // Localization is read again here because the 0x8001 block may not have run, for instance
        // when only hiddenData (0x2000) changed.
        if ((dirtyFlags & 0x20000L) != 0) {

                if (formViewModel != null) {
                    // read formViewModel.localization
                    formViewModelLocalization = formViewModel.getLocalization();
                }


                if (formViewModelLocalization != null) {
                    // read formViewModel.localization.privateTripLabel
                    formViewModelLocalizationPrivateTripLabel = formViewModelLocalization.getPrivateTripLabel();
                }
        }
        // carInfo is current here, because 0x10000 is only ever set inside the Ride block above.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (carInfo != null) {
                    // read carInfo.endPlaceAddress
                    carInfoEndPlaceAddress = carInfo.getEndPlaceAddress();
                }
            // Observes the end address in slot 1 so that its fullAddress change (fieldId 253)
            // reaches onItemInfoChanged.
            updateRegistration(1, carInfoEndPlaceAddress);


                if (carInfoEndPlaceAddress != null) {
                    // read carInfo.endPlaceAddress.fullAddress
                    carInfoEndPlaceAddressFullAddress = carInfoEndPlaceAddress.getFullAddress();
                }
        }

        if ((dirtyFlags & 0xa807L) != 0) {

                // read carInfo.hiddenData ? privateTripLabel : carInfo.endPlaceAddress.fullAddress
                labelTextValue = (carInfoHiddenDataBoolean) ? (formViewModelLocalizationPrivateTripLabel) : (carInfoEndPlaceAddressFullAddress);
        }
        // Localized texts and spinner listeners change only with the model itself or a full
        // rebind, so they share mask 0x8001.
        if ((dirtyFlags & 0x8001L) != 0) {

            TextViewBindingAdapter.setText(this.saveButton, formViewModelLocalizationTripSaveButton);
            BindingAdapters.bindSpinnerSelection(this.firstSpinner, formViewModelOptionListener);
            TextViewBindingAdapter.setText(this.titleText2, formViewModelLocalizationDriverTripLabel);
            this.loadingOverlay.setLocalization(formViewModelLocalization);
            TextViewBindingAdapter.setText(this.subtitleText, formViewModelLocalizationTripTypeLabel);
            TextViewBindingAdapter.setText(this.hintText2, formViewModelLocalizationTripPurposeLabel);
            // The purpose label is used both as text and as hint, so the hint keeps showing it if
            // the text is later cleared.
            this.hintText2.setHint(formViewModelLocalizationTripPurposeLabel);
            this.infoLabel.setLabelText(formViewModelLocalizationTripDistanceLabel);
            BindingAdapters.bindSpinnerSelection(this.secondSpinner, formViewModelDetailListener);
        }
        if ((dirtyFlags & 0x8009L) != 0) {

            BindingAdapters.setActionVisibleOrGone(this.saveButton, progress);
        }
        // Runs only after invalidateAll. It sets the fonts, the elevation from the elevation_high
        // dimension, a 100-character input limit and the inverse listener.
        if ((dirtyFlags & 0x8000L) != 0) {

            BindingAdapters.setFontFamily(this.saveButton, "bold");
            BindingAdapters.setFontFamily(this.titleText, "light");
            BindingAdapters.setFontFamily(this.titleText2, "light");
            BindingAdapters.setElevation(this.rootLayout, BindingAdapters.floatOrZero(this.rootLayout.getResources().getDimension(R.dimen.elevation_high)));
            BindingAdapters.setFontFamily(this.subtitleText, "light");
            BindingAdapters.setFontFamily(this.hintText2, "light");
            BindingAdapters.setFontFamily(this.labelText, "regular");
            TextViewBindingAdapter.setMaxLength(this.inputField, BindingAdapters.intOrZero(100));
            // Because the watcher is installed here, description edits reach the model only from
            // the first full pass onward.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textWatcher);
            BindingAdapters.setFontFamily(this.hintText, "light");
        }
        if ((dirtyFlags & 0x8101L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, formViewModelDescriptionCounter);
        }
        if ((dirtyFlags & 0x8201L) != 0) {

            BindingAdapters.setVisibleOrGone(this.firstSpinner, formViewModelOptionNamesFormViewModelOptionNamesIsEmpty);
            // The items are set before the selection further down, so selectedOption is applied
            // against the current list.
            BindingAdapters.setSpinnerItems(this.firstSpinner, formViewModelOptionNames);
            BindingAdapters.setVisibleOrGone(this.titleText2, formViewModelOptionNamesFormViewModelOptionNamesIsEmpty);
        }
        if ((dirtyFlags & 0x8401L) != 0) {

            this.firstSpinner.setSelection(BindingAdapters.intOrZero(Integer.valueOf(formViewModelSelectedOption)));
        }
        if ((dirtyFlags & 0x8011L) != 0) {

            // isSaving and its negation are written together, so the form content and the overlay
            // frame always receive opposite flags.
            BindingAdapters.setVisibleOrGone(this.contentLayout, formViewModelIsSavingFormViewModelIsSavingBoolean);
            BindingAdapters.setVisibleOrGone(this.overlayFrame, formViewModelIsSaving);
        }
        if ((dirtyFlags & 0xa807L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, labelTextValue);
        }
        if ((dirtyFlags & 0x8081L) != 0) {

            TextViewBindingAdapter.setText(this.inputField, formViewModelDescription);
        }
        if ((dirtyFlags & 0xc005L) != 0) {

            TextViewBindingAdapter.setText(this.hintText, carInfoStartDate);
        }
        if ((dirtyFlags & 0x9005L) != 0) {

            this.infoLabel.setLabelValue(carInfoAverageSpeedLabel);
        }
        if ((dirtyFlags & 0x8021L) != 0) {

            BindingAdapters.setSpinnerItems(this.secondSpinner, formViewModelDetailNames);
        }
        if ((dirtyFlags & 0x8041L) != 0) {

            // Runs after the detail items are set above; a zero selectedDetail, which is also the
            // default with no model, selects the first entry.
            this.secondSpinner.setSelection(BindingAdapters.intOrZero(Integer.valueOf(formViewModelSelectedDetail)));
        }
        // Flushes the overlay's own pending bindings after its localization was set above, even
        // when nothing here was dirty.
        executeBindingsOn(this.loadingOverlay);
    }
}
