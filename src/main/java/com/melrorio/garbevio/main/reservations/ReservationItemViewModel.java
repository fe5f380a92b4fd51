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
import com.melrorio.garbevio.repository.CarRepository;
import com.melrorio.garbevio.settings.UserSettings;

import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;

import java.util.Date;

import rx.functions.Action0;
import timber.log.Timber;

/**
 * Row model for one reservation. Which button is active is fixed once, at construction, from the
 * reservation's time window, and is not recomputed later.
 */
public class ReservationItemViewModel extends BaseViewModel {
    private final Reservation reservation;

    private final ActionHandler tracker;
    private final LocalizedStrings localization;
    private final AppNavigator navigator;
    private final MessageNotifier notifier;
    private final CarRepository reservationService;
    private final ActionState cancelButton;
    private final ActionState endButton;
    private final Action0 onFinished;

    protected ReservationItemViewModel(ActionHandler tracker,
                                    UserSettings settings,
                                    LocalizedStrings localization,
                                    MessageNotifier notifier,
                                    CarRepository reservationService,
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

        // Future means the start is strictly after now. Now means it started before now and ends
        // after now. A reservation that has ended, or whose start equals the current millisecond,
        // enables neither button. Each new Date() reads the clock on its own.
        boolean isFuture =  reservation.getTimeFrom().after(new Date());
        boolean isNow = reservation.getTimeFrom().before(new Date()) && reservation.getTimeTo().after(new Date());

        cancelButton = new ActionState(isFuture, isFuture, this::cancelReservation);
        endButton = new ActionState(isNow, isNow, this::endReservation);
    }

    private void cancelReservation() {
        // Nothing is sent until the user confirms. The two tracking calls after this run as soon
        // as the dialog is requested, before the user answers.
        navigator.showConfirmDialog(
                localization.getCancelReservationPrompt(),
                localization.getReservationCancelButton(),
                localization.getReservationNoLabel(),
                new AlertDialogFragment.IAlertDialog() {
                    @Override
                    public void onPositive() {
                        // The progress indicator is shown only once the user confirms. Dismissing
                        // or cancelling the dialog hides it again.
                        tracker.showProgress();
                        reservationService.confirmReservation(reservation.getReservationId()).subscribe((s) -> onSuccess(s), (e) -> onError(e));
                    }

                    private void onSuccess(Void n) {
                        notifyFinished();
                    }

                    private void onError(Throwable throwable) {
                        Timber.e(throwable, "Failed to cancel reservation");

                        // Demo accounts get an informational message instead of the generic error.
                        // Both branches still call notifyFinished, so the owner refreshes even
                        // after a failure.
                        if (throwable instanceof OperationNotSupportedInDemoVersionException) {
                            notifier.showMessage(localization.getDemoAccountNoRightText());
                        } else {
                            notifier.showErrorMessage(localization.getCommandResultErrorText(), true);
                        }
                        notifyFinished();
                    }
                    @Override
                    public void onNegative() {
                        tracker.hideProgress();
                    }

                    @Override
                    public void onCancel() {
                        tracker.hideProgress();
                    }
                });

        tracker.trackCancelDialog();
        tracker.trackCancelDialogShown();
    }

    private void endReservation() {
        navigator.showConfirmDialog(
                localization.getReservationEndPrompt(),
                localization.getReservationEndLabel(),
                localization.getReservationNoLabel(),
                new AlertDialogFragment.IAlertDialog() {
                    @Override
                    public void onPositive() {
                        // Unlike the cancel flow, this flow shows no progress indicator.
                        tracker.trackEndConfirmed();
                        reservationService.cancelReservation(reservation.getReservationId()).subscribe((s) -> onSuccess(s), (e) -> onError(e));
                    }

                    private void onSuccess(Void n) {
                        notifyFinished();
                    }

                    private void onError(Throwable throwable) {
                        Timber.e(throwable, "Failed to end reservation");
                        notifier.showErrorMessage(localization.getCommandResultErrorText(), true);
                        notifyFinished();
                    }
                    @Override
                    public void onNegative() {
                        tracker.trackEndDismissed();
                    }

                    @Override
                    public void onCancel() {
                        tracker.trackEndDismissed();
                    }
                });

        tracker.trackEndDialog();
        tracker.trackEndDialogShown();
    }

    /**
     * onFinished may be null. The list view model passes its loadReservations here, so a finished
     * action reloads the whole list.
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
     * Date and time both come from getTimeFrom, formatted with the short patterns and joined by
     * the localized template.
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
