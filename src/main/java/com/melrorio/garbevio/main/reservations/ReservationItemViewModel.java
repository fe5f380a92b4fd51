/*
 * Row model for one reservation. At construction it compares the reservation times with the clock
 * to decide whether the cancel button (future start) or the end button (running now) is enabled.
 * Either action first opens a confirmation dialog through the navigator. Only a positive answer
 * calls the repository. Success and failure both run the onFinished callback, which the list model
 * uses to reload. Tracker events record the button click, the dialog view and each dialog answer.
 * The getters supply formatted start and end texts for the layout.
 */
package com.melrorio.garbevio.main.reservations;

import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Reservation;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;

import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;

import java.util.Date;

import rx.functions.Action0;
import timber.log.Timber;

public class ReservationItemViewModel extends BaseViewModel {
    private final Reservation reservation;

    private final ActionHandler tracker;
    private final LocalizedStrings localization;
    private final AppNavigator navigator;
    private final MessageNotifier notifier;
    private final AccountRepository reservationService;
    private final ActionState cancelButton;
    private final ActionState endButton;
    /**
     * Run after a confirmed action completes, whether it succeeded or failed; may be null.
     */
    private final Action0 onFinished;

    protected ReservationItemViewModel(ActionHandler tracker,
                                    UserSettings settings,
                                    LocalizedStrings localization,
                                    MessageNotifier notifier,
                                    AccountRepository reservationService,
                                    AppNavigator navigator,
                                    Reservation reservation,
                                    Action0 onFinished) {
        super(settings, tracker);
        this.tracker = tracker;
        this.localization = localization;
        this.notifier = notifier;
        this.reservationService = reservationService;
        this.navigator = navigator;
        this.reservation = reservation;
        this.onFinished = onFinished;

        // Example for a 10:00–11:00 reservation: at 09:00 only isFuture is true, at 10:30 only
        // isNow, at 11:30 neither. A start exactly equal to the current instant makes both false.
        // In each of those cases both buttons are off.
        boolean isFuture =  reservation.getTimeFrom().after(new Date());
        boolean isNow = reservation.getTimeFrom().before(new Date()) && reservation.getTimeTo().after(new Date());

        // Each button gets its flag twice together with the handler it runs.
        cancelButton = new ActionState(isFuture, isFuture, this::cancelReservation);
        endButton = new ActionState(isNow, isNow, this::endReservation);
    }

    private void cancelReservation() {
        // Nothing is sent to the server here; the request waits for onPositive.
        navigator.showConfirmDialog(
                localization.getReservationCancelPrompt(),
                localization.getReservationCancelButton(),
                localization.getReservationNoButton(),
                new AlertDialogFragment.IAlertDialog() {
                    @Override
                    public void onPositive() {
                        tracker.clickReservationsConfirmCancel();
                        // Both the success and the error path end in notifyFinished, so the owner
                        // reloads whatever the outcome.
                        reservationService.cancelReservation(reservation.getReservationId()).subscribe((s) -> onSuccess(s), (e) -> onError(e));
                    }

                    private void onSuccess(Void n) {
                        notifyFinished();
                    }

                    private void onError(Throwable throwable) {
                        Timber.e(throwable, "Failed to cancel reservation");

                        // Demo accounts get an informational message instead of the generic error.
                        if (throwable instanceof OperationNotSupportedInDemoVersionException) {
                            notifier.showMessage(localization.getDemoAccountNoRightText());
                        } else {
                            notifier.showErrorMessage(localization.getCommandResultErrorText(), true);
                        }
                        notifyFinished();
                    }
                    @Override
                    public void onNegative() {
                        // Tapping No and dismissing the dialog are tracked as the same event.
                        tracker.clickReservationsConfirmCancelNo();
                    }

                    @Override
                    public void onCancel() {
                        tracker.clickReservationsConfirmCancelNo();
                    }
                });

        // Tracked right after the dialog is requested, whatever the user later answers.
        tracker.clickReservationsCancel();
        tracker.viewReservationsConfirmCancel();
    }

    private void endReservation() {
        navigator.showConfirmDialog(
                localization.getReservationEndPrompt(),
                localization.getReservationEndButton(),
                localization.getReservationNoButton(),
                new AlertDialogFragment.IAlertDialog() {
                    @Override
                    public void onPositive() {
                        tracker.clickReservationsConfirmEndEnd();
                        // Ending a running reservation uses the same cancelReservation repository
                        // call as cancelling a future one. Only the texts and tracker events
                        // differ.
                        reservationService.cancelReservation(reservation.getReservationId()).subscribe((s) -> onSuccess(s), (e) -> onError(e));
                    }

                    private void onSuccess(Void n) {
                        notifyFinished();
                    }

                    // Unlike the cancel path, every failure type here shows the generic error
                    // text.
                    private void onError(Throwable throwable) {
                        Timber.e(throwable, "Failed to end reservation");
                        notifier.showErrorMessage(localization.getCommandResultErrorText(), true);
                        notifyFinished();
                    }
                    @Override
                    public void onNegative() {
                        tracker.clickReservationsConfirmEndNo();
                    }

                    @Override
                    public void onCancel() {
                        tracker.clickReservationsConfirmEndNo();
                    }
                });

        tracker.clickReservationsEnd();
        tracker.viewReservationsConfirmEnd();
    }

    /**
     * The null check lets the model be built without a reload callback.
     */
    private void notifyFinished() {
        if (onFinished != null) {
            onFinished.call();
        }
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public ActionState getCancelButton() {
        return cancelButton;
    }

    public ActionState getEndButton() {
        return endButton;
    }

    /**
     * Both date texts fill a localized template with the short date and the short time of the same
     * instant.
     */
    public String getStartDateText() {
        return localization.getReservationTimeFromText(
                DateFormatter.formatShortDate(reservation.getTimeFrom()),
                DateFormatter.formatShortTime(reservation.getTimeFrom()));
    }

    public String getEndDateText() {
        return localization.getReservationTimeToText(
                DateFormatter.formatShortDate(reservation.getTimeTo()),
                DateFormatter.formatShortTime(reservation.getTimeTo()));
    }

    public Reservation getReservation() {
        return reservation;
    }
}
