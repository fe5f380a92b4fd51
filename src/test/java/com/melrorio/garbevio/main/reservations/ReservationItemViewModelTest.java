/*
 * Drives the cancel button of ReservationItemViewModel for a reservation that starts in an hour.
 * The fake navigator keeps the dialog callback passed to showConfirmDialog, and the test confirms
 * it. The fake account repository records each call as its name and first argument.
 */
package com.melrorio.garbevio.main.reservations;

import static com.melrorio.garbevio.Fakes.NONE;
import static com.melrorio.garbevio.Fakes.fake;
import static org.junit.Assert.assertEquals;

import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Reservation;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReservationItemViewModelTest {

    @Test
    public void confirmingTheCancelOfAComingReservationCancelsIt() {
        List<String> sent = new ArrayList<>();
        // Every AccountRepository call is recorded and answered with an Observable of null, so any
        // call made must carry at least one argument or args[0] throws.
        AccountRepository account = fake(AccountRepository.class, (name, args) -> {
            sent.add(name + " " + args[0]);
            return rx.Observable.just(null);
        });
        List<AlertDialogFragment.IAlertDialog> dialogs = new ArrayList<>();
        AppNavigator navigator = fake(AppNavigator.class, (name, args) -> {
            if (name.equals("showConfirmDialog")) {
                // The fourth argument of showConfirmDialog is the callback that the positive
                // button runs.
                dialogs.add((AlertDialogFragment.IAlertDialog) args[3]);
            }
            return NONE;
        });
        Reservation reservation = new Reservation();
        reservation.setReservationId(42L);
        // From one hour (3,600,000 ms) to two hours from now, so the reservation has not started
        // yet.
        reservation.setTimeFrom(new Date(System.currentTimeMillis() + 3600_000L));
        reservation.setTimeTo(new Date(System.currentTimeMillis() + 7200_000L));
        ReservationItemViewModel item = new ReservationItemViewModel(fake(ActionHandler.class), fake(UserSettings.class),
                new LocalizedStrings(RuntimeEnvironment.getApplication()), fake(MessageNotifier.class), account,
                navigator, reservation, () -> { });

        item.getCancelButton().performClick();
        // The click alone only opens the dialog; the cancel call comes from confirming it. get(0)
        // throws if no dialog was shown.
        dialogs.get(0).onPositive();

        // Exactly one account call, carrying the reservation id 42.
        assertEquals(Collections.singletonList("cancelReservation 42"), sent);
    }
}
