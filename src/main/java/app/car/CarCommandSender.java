/*
 * Sends car box commands, choosing Bluetooth or the REST portal for each one. Every public action
 * funnels into sendCommand with one parameter and an integer value, either directly or through the
 * flagged helper that turns a boolean into 1 or 0. sendCommand reads the current Bluetooth
 * connection state, may start the shared countdown timer, and returns an Observable for the send.
 * Results of COMMAND-type parameters are reported to the service host from the Bluetooth error
 * path and from both REST outcomes, using the car id held in the session.
 */
package app.car;

import cz.garbevio.communication.bluetooth.CarBoxCommunicator;
import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.DisconnectedBluetoothOnlyCommandException;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMParameterType;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.rest.args.XMCommandArgs;
import cz.garbevio.communication.rest.portal.RestServiceFactory;

import app.device.DeviceBatteryStatus;
import app.util.AppPreferences;
import app.util.ErrorMapper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CarCommandSender implements CarCommandApi {

    /**
     * Its connection state decides the route, and it carries the command when a connection is
     * usable.
     */
    private final CarBoxCommunicator bluetooth;
    /**
     * Countdown started before a send whenever the parameter has a positive command duration.
     */
    private final CommandTimer timer;
    private final RestServiceFactory restService;
    /**
     * Source of the device guid and active car id sent with REST commands and checked again when
     * REST results arrive.
     */
    private final AppPreferences session;

    public CarCommandSender(CarBoxCommunicator bluetooth, RestServiceFactory restService, CommandTimer timer, AppPreferences session) {
        this.bluetooth = bluetooth;
        this.timer = timer;
        this.restService = restService;
        this.session = session;
    }

    /**
     * Returns an Observable that fails at once for a Bluetooth-only parameter while disconnected;
     * otherwise it returns the Bluetooth or the REST send.
     */
    private Observable<Void> sendCommand(XMParameters parameters, int value) {
        UartService.ConnectionState state = bluetooth.getConnectionState();
        // This check must come before the route choice: when disconnected the route falls to REST,
        // so without it a Bluetooth-only command would go over REST.
        boolean isBtOnlyWhileDisconnected = state == UartService.ConnectionState.STATE_DISCONNECTED && parameters.isBtOnly();
        if (isBtOnlyWhileDisconnected) {
            if (parameters.getType() == XMParameterType.COMMAND) {
                // Only COMMAND-type parameters are reported to the service host; other types just
                // receive the error.
                XMCommServiceImpl.getInstance().getServiceHost().reportResult(parameters, value, false, false,
                        new DisconnectedBluetoothOnlyCommandException("Bluetooth-only command called in disconnected state!"));
            }
            return Observable.error(new DisconnectedBluetoothOnlyCommandException("Bluetooth-only command called in disconnected state!"));
        }
        // Any state other than STATE_DISCONNECTED counts as usable, and a GSM-only parameter
        // always goes through REST even while connected.
        boolean sendViaBluetooth = state != UartService.ConnectionState.STATE_DISCONNECTED && !parameters.isGsmOnly();
        if (sendViaBluetooth) {
            // A zero or negative duration starts no countdown.
            if (parameters.getCommandDurationSeconds() > 0L)
                timer.startCountdown(parameters.getCommandDurationSeconds());
            // The value is narrowed to a byte, so values above 127 wrap, e.g. 300 goes out as 44.
            return bluetooth.sendCommandAsync(parameters, (byte) value)
                    .compose(ErrorMapper.handleDefaultErrors())
                    .doOnError(error -> {
                        // On Bluetooth failure a COMMAND result is reported with the third
                        // argument true and the fourth false; doOnError leaves the error flowing
                        // to the subscriber, and no success is reported on this path.
                        if (parameters.getType() == XMParameterType.COMMAND) {
                            XMCommServiceImpl.getInstance().getServiceHost().reportResult(parameters, value, true, false, error);
                        }
                    });
        } else {
            // Sent through the REST service; the countdown gets 5 extra seconds
            if (parameters.getCommandDurationSeconds() > 0L)
                timer.startCountdown(parameters.getCommandDurationSeconds() + 5L);
            // Read once so both REST callbacks compare against the car that was active when the
            // command was sent.
            Long carId = session.getActiveCarId();
            // The command is identified by the parameter's Bluetooth constant as a decimal string,
            // and the REST call is subscribed on the io scheduler.
            return restService.postCommand(new XMCommandArgs(session.getDeviceGuid(), carId, String.valueOf(parameters.getBtConst()), value))
                    .subscribeOn(Schedulers.io())
                    .doOnError(error -> onRestCommandError(parameters, carId, value, error))
                    .doOnCompleted(() -> onRestCommandSuccess(parameters, carId, value));
        }
    }

    private Observable<Void> sendCommandFlagged(XMParameters parameters, boolean flag) {
        return sendCommand(parameters, flag ? 1 : 0);
    }

    private void onRestCommandError(XMParameters parameters, Long carId, int value, Throwable error) {
        // A failure is reported only for COMMAND types and only if the captured car id passes the
        // == check against the session's active car id.
        if (parameters.getType() == XMParameterType.COMMAND && carId == session.getActiveCarId()) {
            XMCommServiceImpl.getInstance().getServiceHost().reportResult(parameters, value, false, false, error);
        }
    }

    private void onRestCommandSuccess(XMParameters parameters, Long carId, int value) {
        // Same checks as the error case; completion is reported with the fourth argument true and
        // no error.
        if (parameters.getType() == XMParameterType.COMMAND && carId == session.getActiveCarId()) {
            XMCommServiceImpl.getInstance().getServiceHost().reportResult(parameters, value, false, true, null);
        }
    }

    /**
     * Which parameter and value each action sends is set only by these lines; several parameters
     * are shared between actions and told apart by their value.
     */
    @Override public Observable<Void> lockDoors() { return sendCommandFlagged(XMParameters.COMMAND_START_ENGINE, false); }
    @Override public Observable<Void> unlockDoors() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NOT_ALLOWED, false); }
    /**
     * COMMAND_UNLOCK_DOOR is sent with 0 here, 2 by checkUpdates and 1 by flushQueue.
     */
    @Override public Observable<Void> openTrunk() { return sendCommand(XMParameters.COMMAND_UNLOCK_DOOR, 0); }
    @Override public Observable<Void> flashLights() { return sendCommandFlagged(XMParameters.COMMAND_OPEN_LEFT_REAR_DOOR, true); }
    /**
     * COMMAND_TRUNK carries 2 here, 1 for activateAlarm and 0 for enableGuest.
     */
    @Override public Observable<Void> honkHorn() { return sendCommand(XMParameters.COMMAND_TRUNK, 2); }
    @Override public Observable<Void> startEngine() { return sendCommandFlagged(XMParameters.COMMAND_START_HEATING, false); }
    @Override public Observable<Void> stopEngine() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NOT_ALLOWED, true); }
    @Override public Observable<Void> openWindows() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_TOW, true); }
    @Override public Observable<Void> closeWindows() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NO_DRIVER, false); }
    @Override public Observable<Void> activateAlarm() { return sendCommand(XMParameters.COMMAND_TRUNK, 1); }
    @Override public Observable<Void> deactivateAlarm() { return sendCommandFlagged(XMParameters.COMMAND_OPEN_WINDOWS, true); }
    @Override public Observable<Void> stopClimate() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NO_DRIVER, true); }
    @Override public Observable<Void> lockSteering() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_TOW, false); }
    @Override public Observable<Void> unlockSteering() { return sendCommandFlagged(XMParameters.COMMAND_FINISH_RIDE, true); }
    @Override public Observable<Void> openCharger() { return sendCommandFlagged(XMParameters.COMMAND_ALLOW_AUTOLOCK_ON_DISCONNECT, true); }
    @Override public Observable<Void> closeCharger() { return sendCommandFlagged(XMParameters.COMMAND_ALLOW_SECURITY_SIREN, false); }
    @Override public Observable<Void> enableValet() { return sendCommandFlagged(XMParameters.COMMAND_ALLOW_AUTOLOCK_ON_DISCONNECT, false); }
    @Override public Observable<Void> disableValet() { return sendCommandFlagged(XMParameters.COMMAND_ALLOW_KEYLESS, false); }
    @Override public Observable<Void> resetTrip() { return sendCommandFlagged(XMParameters.COMMAND_CHASSIS, true); }
    @Override public Observable<Void> requestStatus() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_DOOR_ACCESS, false); }
    @Override public Observable<Void> disconnect() { return sendCommandFlagged(XMParameters.COMMAND_DISCONNECT_BLUETOOTH, true); }
    @Override public Observable<Void> reloadState() { return sendCommandFlagged(XMParameters.COMMAND_SECURE_BY_APP, true); }
    /**
     * The mode's own value is sent, so on Bluetooth it is subject to the byte narrowing.
     */
    @Override public Observable<Void> setBoxMode(XMBoxMode mode) { return sendCommand(XMParameters.COMMAND_SET_BOX_MODE, mode.getValue()); }
    @Override public Observable<Void> refreshCarInfo() { return sendCommandFlagged(XMParameters.COMMAND_OPEN_WINDOWS, false); }
    @Override public Observable<Void> setFlag(XMBoolean flag) { return sendCommand(XMParameters.COMMAND_DEVICE_PRESENCE, flag.getValue()); }
    @Override public Observable<Void> checkUpdates() { return sendCommand(XMParameters.COMMAND_UNLOCK_DOOR, 2); }
    /**
     * The battery status supplies its car box value as the command value.
     */
    @Override public Observable<Void> applyProfile(DeviceBatteryStatus profile) { return sendCommand(XMParameters.COMMAND_DEVICE_BATTERY_STATUS, profile.getCarBoxValue()); }
    @Override public Observable<Void> resetCounters() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_INTRUSION_NOT_ALLOWED, true); }
    @Override public Observable<Void> flushQueue() { return sendCommand(XMParameters.COMMAND_UNLOCK_DOOR, 1); }
    @Override public Observable<Void> syncClock() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_DOOR_ACCESS, true); }
    @Override public Observable<Void> pairDevice() { return sendCommandFlagged(XMParameters.COMMAND_ALLOW_KEYLESS, true); }
    @Override public Observable<Void> unpairDevice() { return sendCommandFlagged(XMParameters.COMMAND_SECURE_BY_APP, false); }
    @Override public Observable<Void> calibrate() { return sendCommandFlagged(XMParameters.COMMAND_HONK_HORN, true); }
    /**
     * Not part of the interface; startCharging delegates to it, so both send the same parameter
     * with 1.
     */
    public Observable<Void> lights() { return sendCommandFlagged(XMParameters.COMMAND_LIGHTS, true); }
    @Override public Observable<Void> wakeUp() { return sendCommandFlagged(XMParameters.COMMAND_ALLOW_SECURITY_SIREN, true); }
    @Override public Observable<Void> sleepMode() { return sendCommandFlagged(XMParameters.COMMAND_NOTIFY_ALARM_INTRUSION_NOT_ALLOWED, false); }
    @Override public Observable<Void> startCharging() { return lights(); }
    @Override public Observable<Void> stopCharging() { return sendCommandFlagged(XMParameters.COMMAND_TRIGGER_WARNING_LIGHTS, true); }
    @Override public Observable<Void> enableGuest() { return sendCommand(XMParameters.COMMAND_TRUNK, 0); }
    @Override public Observable<Void> disableGuest() { return sendCommandFlagged(XMParameters.COMMAND_OPEN_RIGHT_REAR_DOOR, true); }
    @Override public Observable<Void> resetPin() { return sendCommandFlagged(XMParameters.COMMAND_START_HEATING, true); }
    @Override public Observable<Void> reboot() { return sendCommandFlagged(XMParameters.COMMAND_ALLOW_START, true); }
    @Override public Observable<Void> shutdown() { return sendCommandFlagged(XMParameters.COMMAND_START_ENGINE, true); }
    /**
     * Pairs with resetTrip, which sends COMMAND_CHASSIS with 1 instead of 0.
     */
    @Override public Observable<Void> clearErrors() { return sendCommandFlagged(XMParameters.COMMAND_CHASSIS, false); }
}
