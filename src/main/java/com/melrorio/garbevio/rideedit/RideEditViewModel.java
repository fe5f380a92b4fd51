package com.melrorio.garbevio.rideedit;

import timber.log.Timber;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.StateObservable;
import com.melrorio.garbevio.common.view.SpinnerBinder;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.CodeList;
import com.melrorio.garbevio.model.CodeListProperty;
import com.melrorio.garbevio.model.DriverInfo;
import com.melrorio.garbevio.j.g.ride.Ride;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.realtime.RideService;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

/**
 * View model for ride edit fragment
 */
public class RideEditViewModel extends BaseViewModel {
    private final RideService rideRepository;
    private final CarSelectionRepository navigator;
    private final StateObservable rideStore;
    private final AppNavigator messageNavigator;

    private final LocalizedStrings localization;

    private final MessageNotifier messages;

    /**
     * Starts true because the ride is still loading. onRideLoaded clears it, and loadRide and save
     * set it again.
     */
    private boolean saving = true;
    private final ActionState progress;

    /**
     * This working copy is what save sends. It is filled from the loaded ride, then changed by the
     * description setter and both spinners.
     */
    private final Ride editState = new Ride();
    private Subscription rideSubscription;
    private Subscription optionsSubscription;
    private Subscription statusSubscription;
    private Subscription saveSubscription;

    private String description;
    private int selectedOption;
    private int selectedDetail;

    private Long rideId;

    private SpinnerBinder.SelectionCallback optionListener;
    private SpinnerBinder.SelectionCallback detailListener;

    private CodeList details;

    /**
     * Creates instance of the class
     * @param tracker tracks events
     * @param userSettings  provides information about user
     * @param localization  provides localized strings
     * @param rideRepository    provides information about rides
     * @param navigator provides information about registered cars
     * @param rideStore provides the code list of ride types
     * @param messageNavigator assists in navigating between screens
     * @param messages provides display messages to the user
     */
    public RideEditViewModel(
            ActionHandler tracker,
            UserSettings userSettings,
            LocalizedStrings localization,
            RideService rideRepository,
            CarSelectionRepository navigator,
            StateObservable rideStore,
            AppNavigator messageNavigator,
            MessageNotifier messages) {
        super(userSettings, tracker);
        this.localization = localization;
        this.rideRepository = rideRepository;
        this.rideStore = rideStore;
        this.navigator = navigator;
        this.messageNavigator = messageNavigator;
        this.messages = messages;
        progress = new ActionState(this::save);
        tracker.viewDriveEdit();
    }

    /**
     * Stores the ride-type list and preselects the entry whose value equals the ride's type. The
     * change is notified before the null check, so a null list also clears the names.
     */
    private void onDetailsLoaded(Ride ride, CodeList list) {
        details = list;
        notifyPropertyChanged(284);
        if(list == null){
            return;
        }

        List<CodeListProperty> properties = list.getProperties();
        if (properties == null
                || properties.isEmpty() || ride.getRideType() == null) {
            return;
        }

        for (int i = 0; i < properties.size(); i++) {
            CodeListProperty property = properties.get(i);
            // Here the spinner index equals the list index, with no leading entry, unlike the
            // driver spinner.
            if (ride.getRideType().equals(property.getValue())) {
                setSelectedDetail(i);
                return;
            }
        }
    }

    /**
     * Drivers are stored before the early returns, so the name list still updates when no driver
     * can be preselected.
     */
    private void onOptionsLoaded(Ride ride, List<DriverInfo> drivers) {
        editState.setAllowedDrivers(drivers);
        notifyPropertyChanged(99);
        if (drivers == null
                || drivers.isEmpty() || ride.getUserId() == null) {
            return;
        }

        // A match at list index 2 selects spinner index 3.
        for (int i = 0; i < drivers.size(); i++) {
            DriverInfo driver = drivers.get(i);
            if (ride.getUserId().equals(driver.getUserId())) {
                // index 0 of the spinner is the "no driver" option
                setSelectedOption(i + 1);
                return;
            }
        }
    }

    private void onDataError(Throwable throwable) {
        setSaving(false);
        Timber.e(throwable, "RideEditViewModel data error");
    }

    /**
     * Order matters here. setDescription writes the purpose into editState, notifyChange then
     * refreshes every binding, and only after that does the loading state end. Edits are enabled
     * only when the ride allows them.
     */
    private void onRideLoaded(Ride ride) {
        editState.copyInfoFrom(ride);
        editState.copyTripFrom(ride);
        setDescription(ride.getPurpose());
        progress.setEnabled(ride.getCanEdit());
        notifyChange();
        setSaving(false);

        // Earlier subscriptions are cancelled, so a reload never leaves two listeners writing the
        // same state. The lambdas keep this ride for matching the selections.
        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }
        statusSubscription = rideStore.observeState().subscribe(
                list -> onDetailsLoaded(ride, list),
                this::onDataError);

        if (optionsSubscription != null && !optionsSubscription.isUnsubscribed()) {
            optionsSubscription.unsubscribe();
        }

        // Keyed by the rideId field, not by the loaded ride's own id.
        optionsSubscription = rideRepository.getRideEvents(rideId)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        list -> onOptionsLoaded(ride, list),
                        this::onDataError);
    }

    /**
     * Re-enables the action so the user can try again. Demo-account refusals and connection
     * failures get their own messages; any other error is logged again and shown as unexpected.
     */
    private void onSaveError (Throwable throwable) {
        progress.setEnabled(true);
        setSaving(false);
        Timber.e(throwable, "Saving ride failed");
        if(throwable instanceof OperationNotSupportedInDemoVersionException){
            messages.showMessage(localization.getDemoAccountNoRightText());
        } else if(throwable instanceof ConnectionException){
            messages.showMessage(localization.getNoInternetConnectionMessage());
        } else {
            Timber.e(throwable, "Showing unexpected error when saving ride");
            messages.showMessage(localization.getUnexpectedErrorText());
        }
    }

    /**
     * Navigates back only on completion; emitted results are ignored.
     */
    private void onSaveComplete () {
        progress.setEnabled(true);
        messageNavigator.navigateBack();
    }

    private void save() {
        // Only one save runs at a time, so a call while a save is still subscribed starts nothing.
        // The action stays disabled until onSaveError or onSaveComplete re-enables it.
        if (saveSubscription == null || saveSubscription.isUnsubscribed()) {
            progress.setEnabled(false);
            setSaving(true);
            saveSubscription = rideRepository.saveRide(editState).subscribe(
                    result -> { },
                    this::onSaveError,
                    this::onSaveComplete);
        }
        // Tracked on every call, including calls that start no save.
        getTracker().clickDriveEditSave();
    }

    /**
     * Maps a spinner index to a driver. Index 0 is the no-driver entry, and index n uses allowed
     * driver n-1, so 3 picks drivers.get(2). An index past the list leaves the user id unchanged.
     */
    private void selectOption(int which) {
        selectedOption = which;
        if(which==0){
            editState.setUserId("null");
            return;
        }
        List<DriverInfo> drivers = editState.getAllowedDrivers();
        if(drivers!=null && drivers.size()>which - 1){
            editState.setUserId(drivers.get(which - 1).getUserId());
        }
    }

    /**
     * The spinner index maps straight to the property index. The index is kept even when it is out
     * of range or no list is loaded, but the ride type then stays as it was.
     */
    private void selectDetail(int which) {
        selectedDetail = which;
        if (details != null) {
            List<CodeListProperty> properties = details.getProperties();
            if (properties != null && properties.size() > which) {
                editState.setRideType(properties.get(which).getValue());
            }
        }
    }

    /**
     * Loads the edited ride, or the current ride when no ride id is set
     */
    public void loadRide() {
        // Marks the screen as loading until onRideLoaded runs. A pending load is cancelled first,
        // so a late result cannot overwrite a newer one.
        setSaving(true);
        if (rideSubscription != null && !rideSubscription.isUnsubscribed()) {
            rideSubscription.unsubscribe();
        }

        // A null id loads the current ride instead.
        if (rideId != null) {
            rideSubscription = rideRepository.getRideById(rideId).subscribe(
                    this::onRideLoaded,
                    this::onDataError);
        } else {
            rideSubscription = rideRepository.getCurrentRide().subscribe(
                    this::onRideLoaded,
                    this::onDataError);
        }
    }

    /**
     * Sets saving state
     * @param saving whether ride is being saved
     */
    public void setSaving(boolean saving) {
        this.saving = saving;
        notifyPropertyChanged(39);
    }

    /**
     * Sets id of the ride, which should be edited
     * @param rideId ride id
     */
    public void setRideId(Long rideId) {
        this.rideId = rideId;
    }

    /**
     * Sets selected driver option
     * @param selectedOption index of the selected driver
     */
    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
        notifyPropertyChanged(247);
    }

    /**
     * Sets index of a selected detail
     * @param selectedDetail index of the selected detail
     */
    public void setSelectedDetail(int selectedDetail) {
        this.selectedDetail = selectedDetail;
        notifyPropertyChanged(249);
    }

    /**
     * Sets description text
     * @param description new description
     */
    public void setDescription(String description) {
        // Keeps the edited ride's purpose in step with the text. getDescriptionCounter reads that
        // purpose, so the counter changes too.
        this.description = description;
        if(editState != null){
            editState.setPurpose(description);
        }
        notifyPropertyChanged(302);
        notifyPropertyChanged(72);
    }

    /**
     * Gets instance of the class, which provides localized strings
     * @return  instance that provides localized strings
     */
    public LocalizedStrings getLocalization() {
        return localization;
    }

    /**
     * Gets description counter
     * @return formatted description counter
     */
    public String getDescriptionCounter() {
        // Counts the characters of the purpose, so "Trip" gives "4/100" and no purpose gives
        // "0/100". The 100 is only displayed; nothing here enforces it.
        return (editState != null && editState.getPurpose() != null ? editState.getPurpose().length() : 0) + "/100";
    }

    /**
     * Gets the listener, which listens to the driver option selection inside spinner
     * @return selection listener
     */
    public SpinnerBinder.SelectionCallback getOptionListener() {
        if (optionListener == null) {
            optionListener = which -> selectOption(which);
        }
        return optionListener;
    }

    /**
     * Gets names of available driver options
     * @return  list of names of drivers, which can take the current ride
     */
    public List<String> getOptionNames() {
        // Entry 0 is always the no-driver label, so driver i sits at index i+1, matching
        // selectOption and onOptionsLoaded.
        List<String> names = new ArrayList<>();
        names.add(localization.getNoDriverTripLabel());
        if(editState!=null && editState.getAllowedDrivers()!=null) {
            for (DriverInfo driver : editState.getAllowedDrivers()) {
                names.add(driver.getFullName());
            }
        }
        return names;
    }

    /**
     * Gets instance of the state being edited
     * @return edited state
     */
    public Ride getEditState() {
        return editState;
    }

    /**
     * Gets instance that describes state of the save operation
     * @return  state of the save operation
     */
    public ActionState getProgress() {
        return progress;
    }

    /**
     * Gets the index of the selected driver
     *
     * @return driver index
     */
    public int getSelectedOption() {
        return selectedOption;
    }

    /**
     * Gets the index of the selected ride type
     * @return ride type index
     */
    public int getSelectedDetail() {
        return selectedDetail;
    }

    /**
     * Gets instance which listens to the ride type selection
     * @return  instance that listens to the ride type selection
     */
    public SpinnerBinder.SelectionCallback getDetailListener() {
        if (detailListener == null) {
            detailListener = which -> selectDetail(which);
        }
        return detailListener;
    }

    /**
     * Gets names of available ride types
     * @return  available ride types names
     */
    public List<String> getDetailNames() {
        // Names follow the property order one to one, matching the indexes selectDetail uses. With
        // no list loaded the result is empty.
        List<String> names = new ArrayList<>();
        if(details!=null && details.getProperties()!=null) {
            for (CodeListProperty property : details.getProperties()) {
                names.add(localization.getTripPurposeText(property));
            }
        }
        return names;
    }

    /**
     * Gets current ride description
     * @return ride description
     */
    public String getDescription() {
        return description;
    }

    /**
     * If the ride is being loaded or saved
     * @return whether the ride is being loaded or saved
     */
    public boolean isSaving() {
        return saving;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all four streams, so no callback reaches this view model after destruction.
        if (rideSubscription != null && !rideSubscription.isUnsubscribed()) {
            rideSubscription.unsubscribe();
        }
        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }
        if (optionsSubscription != null && !optionsSubscription.isUnsubscribed()) {
            optionsSubscription.unsubscribe();
        }
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        // The ride id must be set before this point, or the current ride is loaded.
        loadRide();
    }
}
