/*
 * Holds one Refueling for a data-bound screen and switches it between a read-only view and an edit
 * form. saveButton toggles the mode: leaving read-only fills the price and volume text and enables
 * editButton, while in edit mode it saves through saveUseCase and returns to read-only only once
 * the save completes. onReady loads the record by refuelingId and copies it into the same
 * Refueling object. Connectivity updates from the constructor's subscription decide whether the
 * toggle is enabled while read-only, and onDestroy releases all three subscriptions.
 */
package com.melrorio.garbevio.refuel;

import timber.log.Timber;

import androidx.databinding.ObservableBoolean;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.main.fuel2.FuelInfoSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;

import rx.Subscription;

public class RefuelViewModel extends BaseViewModel {

    /**
     * Final, so bindings keep one object; loaded data is copied into it rather than replacing it.
     */
    private final Refueling refueling = new Refueling();
    private final LocalizedStrings localization;
    private final FuelInfoSource detailUseCase;
    private final CarSelectionRepository saveUseCase;
    private final MessageNotifier messageSender;
    private final DeviceSettings resourceProvider;
    private final NetworkStatus sessionStore;
    /**
     * True while the record is read-only and false while the form is being edited; starts true.
     */
    private final ObservableBoolean editing;
    private final ActionState saveButton;
    private final ActionState editButton;
    /**
     * Set by RefuelFragment from its arguments; stays 0 if never set.
     */
    private long refuelingId;
    private boolean editable = true;
    private Subscription refuelSubscription;
    private Subscription detailSubscription;
    private Subscription loadSubscription;

    public RefuelViewModel(ActionHandler actionHandler,
                           UserSettings userSettings,
                           LocalizedStrings localization,
                           CarSelectionRepository saveUseCase,
                           FuelInfoSource detailUseCase,
                           MessageNotifier messageSender,
                           DeviceSettings resourceProvider,
                           NetworkStatus sessionStore) {
        super(userSettings, actionHandler);
        this.localization = localization;
        this.detailUseCase = detailUseCase;
        this.saveUseCase = saveUseCase;
        this.messageSender = messageSender;
        this.resourceProvider = resourceProvider;
        this.sessionStore = sessionStore;

        editing = new ObservableBoolean(true);
        // saveButton toggles modes. editButton only reports the checked flag to the tracker and
        // stays disabled until edit mode.
        saveButton = new ActionState(this::onEditToggled);
        editButton = new ActionState(this::trackRefueling);
        editButton.setEnabled(false);
        // Each connectivity emission re-runs updateEditable; errors are only logged.
        detailSubscription = sessionStore.observeConnectivity().subscribe(this::onSettingChanged, this::onLoadError);

        actionHandler.viewFuelDetail();
    }

    /**
     * Copies values and unit/location into the held instance and returns to read-only. A null
     * result is only logged, yet property 76 is notified in both cases.
     */
    private void onRefuelingLoaded(Refueling refueling) {
        if (refueling  != null) {
            this.editing.set(true);
            this.refueling.copyFrom(refueling);
            this.refueling.copyUnitAndLocationFrom(refueling);
        } else {
            Timber.e("CRITICAL ERROR - Refueling is null.");
        }
        notifyPropertyChanged(76);
    }

    /**
     * The form stays in edit mode because onSaveCompleted does not run after an error.
     */
    private void onSaveError(final Throwable throwable) {
        Timber.e(throwable, "Saving refueling failed");

        if (throwable instanceof OperationNotSupportedInDemoVersionException) {
            messageSender.showMessage(localization.getDemoAccountNoRightText());
        } else if (throwable instanceof ConnectionException) {
            messageSender.showMessage(localization.getNoInternetConnectionMessage());
        } else {
            Timber.e(throwable, "Showing unexpected error when saving refueling");
            messageSender.showMessage(localization.getUnexpectedErrorText());
        }
    }

    /**
     * Runs only when the save completes. The price is formatted with the refueling's own number of
     * decimals and the volume with up to 2.
     */
    private void onSaveCompleted() {
        refueling.setReadOnlyMode(true);
        refueling.setPriceText(TextFormatter.formatDoubleUpTo(refueling.getPriceDecimals(), refueling.getPrice()));
        refueling.setVolumeText(TextFormatter.formatFloatUpTo(2, refueling.getVolume()));
        editing.set(true);
        editButton.setEnabled(false);
    }

    private void trackRefueling() {
        getTracker().toggleFuelEditConfirmRefueling(refueling.isChecked());
    }

    private void loadRefueling() {
        // Cancels an earlier load so that its result cannot overwrite a newer one.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = detailUseCase.fetchFuelInfo(refuelingId).subscribe(this::onRefuelingLoaded, this::onLoadError);
    }

    //region Actions

    private void onEditToggled() {
        if (editing.get()) {
            // Going from read-only to edit: numeric values become text with the localized decimal
            // separator, and a null value stays null.
            refueling.setPriceText(TextFormatter.localizeDecimalSeparator(refueling.getPrice() == null ? null : String.valueOf(refueling.getPrice())));
            refueling.setVolumeText(TextFormatter.localizeDecimalSeparator(refueling.getVolume() != null ? String.valueOf(refueling.getVolume()) : null));
            refueling.setReadOnlyMode(false);
            editing.set(false);
            editButton.setEnabled(true);

            getTracker().clickFuelDetailEdit();
            getTracker().viewFuelEdit();
        } else {
            // A save starts only when price and volume are both set and no save is running;
            // otherwise the press does nothing but the tracker events still fire. editing stays
            // false until onSaveCompleted.
            if (refueling.getPrice() != null && refueling.getVolume() != null) {
                if (refuelSubscription == null || refuelSubscription.isUnsubscribed()) {
                    refuelSubscription = saveUseCase.saveFuelDetail(refueling)
                            .subscribe(ignore -> {
                            }, this::onSaveError, this::onSaveCompleted);
                }
            }

            getTracker().clickFuelEditSaveRefueling();
            getTracker().viewFuelDetail();
        }
    }

    //endregion

    //region Settings changed

    private void updateEditable() {
        // While read-only, the toggle is enabled only when connected; in edit mode it is always
        // enabled. This runs only on connectivity emissions and in onReady, not when the mode
        // changes.
        if (editing.get()) {
            setEditable(sessionStore.isConnected());
        } else {
            setEditable(true);
        }
    }

    /**
     * Ignores the emitted value and reads sessionStore.isConnected() instead.
     */
    private void onSettingChanged(Boolean settingChanged) {
        updateEditable();
    }

    //endregion

    //region Lifecycle

    @Override
    public void onReady() {
        super.onReady();
        updateEditable();
        // Loads with whatever refuelingId is set at this moment.
        loadRefueling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refuelSubscription != null && !refuelSubscription.isUnsubscribed()) {
            refuelSubscription.unsubscribe();
        }
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    //endregion

    //region Loading error

    private void onLoadError(Throwable throwable) {
        Timber.e(throwable, "Fetching refueling detail failed.");
    }

    //endregion

    //region Getters/setters

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Returns the localized label for the refueling's currency.
     */
    public String getDateText() {
        return localization.getCurrencyLabel(refueling.getCurrency());
    }

    public ObservableBoolean getEditing() {
        return editing;
    }

    public ActionState getEditButton() {
        return editButton;
    }

    public Refueling getRefueling() {
        return refueling;
    }

    public ActionState getSaveButton() {
        return saveButton;
    }

    public void setEditable(boolean editable) {
        // Notifies binding property 2 and enables or disables saveButton to match.
        this.editable = editable;
        notifyPropertyChanged(2);
        saveButton.setEnabled(editable);
    }

    public void setRefuelingId(long refuelingId) {
        this.refuelingId = refuelingId;
    }

    //endregion
}
