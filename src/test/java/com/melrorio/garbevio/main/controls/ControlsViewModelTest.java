/*
 * Builds a ControlsViewModel for a car reported as connected over Bluetooth, clicks its tiles and
 * checks what boxOverBluetooth records as sent and which toasts the navigator gets. The capability
 * flag decides whether commands go out: without NON_EXCLUSIVE the unlock, lock and engine commands
 * are recorded, with it nothing is sent and the exclusive-only toast appears.
 */
package com.melrorio.garbevio.main.controls;

import static com.melrorio.garbevio.Fakes.NONE;
import static com.melrorio.garbevio.Fakes.boxOverBluetooth;
import static com.melrorio.garbevio.Fakes.fake;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.realtime.RealtimeDataProvider;
import com.melrorio.garbevio.settings.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.enums.XMCapabilityKey;
import rx.Observable;

/**
 * The controls screen's buttons go through BoxApi and CarApi's command sender to the box with the
 * parameter and value the button means.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each command the box API sends, as PARAMETER=value; the first test's expected list shows the
     * format.
     */
    private final List<String> sent = new ArrayList<>();

    /**
     * Texts the fake navigator was asked to show as toasts.
     */
    private final List<String> toasts = new ArrayList<>();

    @Test
    public void buttonsSendTheirCommandOverBluetooth() {
        ControlsViewModel viewModel = controls(false);

        // The first tile holds open and close; the last tile starts the engine.
        ControlItemViewModel lockTile = viewModel.getItems().get(0);
        lockTile.getPrimaryAction().performClick();
        lockTile.getSecondaryAction().performClick();
        ControlItemViewModel lastTile = viewModel.getItems().get(viewModel.getItems().size() - 1);
        lastTile.getPrimaryAction().performClick();

        // "Open car" unlocks (1), "Close car" over Bluetooth double-locks (2), the engine starts.
        assertEquals("[COMMAND_UNLOCK_DOOR=1, COMMAND_UNLOCK_DOOR=2, COMMAND_START_ENGINE=1]", sent.toString());
        assertEquals("[]", toasts.toString());
    }

    @Test
    public void aCarReportingNonExclusiveRefusesCommandsWithTheToast() {
        ControlsViewModel viewModel = controls(true);

        // Engine start on a non-exclusive car is refused before any command goes out.
        viewModel.getItems().get(viewModel.getItems().size() - 1).getPrimaryAction().performClick();

        assertEquals("[]", sent.toString());
        // The refusal's text must be the last toast, matching the localized exclusive-only string.
        assertEquals(new LocalizedStrings(app).getCarControlExclusiveOnlyText(), toasts.get(toasts.size() - 1));
    }

    /** The controls screen of a car over Bluetooth that reports every capability, NON_EXCLUSIVE as given. */
    private ControlsViewModel controls(boolean nonExclusive) {
        CarRepository session = fake(CarRepository.class, (name, args) -> {
            if (name.equals("getConnectionState")) {
                return UartService.ConnectionState.STATE_CONNECTED;
            }
            // Every capability is reported except NON_EXCLUSIVE, which follows the flag: with
            // false, false || key != NON_EXCLUSIVE is false for that key and true for all others.
            return name.equals("hasCapability")
                    ? Observable.just(nonExclusive || args[0] != XMCapabilityKey.NON_EXCLUSIVE) : NONE;
        });
        BoxApi boxApi = boxOverBluetooth(app, session, sent);
        // The engine start asks for confirmation; the test confirms it.
        AppNavigator navigator = fake(AppNavigator.class, (name, args) -> {
            // args[3] is the dialog's callback; calling onPositive at once confirms within
            // performClick, so the command is sent before the assertions run.
            if (name.equals("showConfirmDialog")) {
                ((AlertDialogFragment.IAlertDialog) args[3]).onPositive();
            } else if (name.equals("showToast")) {
                toasts.add((String) args[0]);
            }
            return NONE;
        });
        ControlsViewModel viewModel = new ControlsViewModel(fake(ActionHandler.class),
                fake(UserSettings.class), new LocalizedStrings(app), new RealtimeDataProvider(session),
                fake(PukAuthorization.class), boxApi, navigator, fake(MessageNotifier.class),
                fake(NetworkStatus.class, (name, args) -> name.equals("isConnected") ? true : NONE));
        // onReady runs before the tiles are read, as both tests expect.
        viewModel.onReady();
        return viewModel;
    }
}
