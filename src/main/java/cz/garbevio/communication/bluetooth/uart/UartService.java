/*
 * Manages a single BLE link to a device that speaks UART over BLE: it scans for devices, connects,
 * sends commands and turns incoming notifications into parsed values. connect runs a fixed chain:
 * physical connection, TX notifications, handshake key exchange, then authorization with a driver
 * command, and it reports CONNECTED only after the last step. Outgoing commands are encrypted
 * unless already encrypted, written to the RX characteristic in 20-byte chunks, and then wait on
 * ackSubject for the ACK or handshake status that incoming packets publish. Incoming bytes are
 * reassembled into packets in pendingPacket, checked against the expected packetNumber, then
 * decrypted and either reported as delivery status or emitted on dataSubject. Writes need
 * bleConnection, which only a successful physical connection sets and disconnect clears.
 */
package cz.garbevio.communication.bluetooth.uart;

import timber.log.Timber;

import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.scan.ScanSettings;

import cz.garbevio.communication.bluetooth.BtCommandFactory;
import cz.garbevio.communication.bluetooth.CarInfo;
import cz.garbevio.communication.bluetooth.CommandQueue;
import cz.garbevio.communication.bluetooth.CommandValue;
import cz.garbevio.communication.bluetooth.ReferenceCounter;
import cz.garbevio.communication.bluetooth.ResponseParser;
import cz.garbevio.communication.bluetooth.command.Command;
import cz.garbevio.communication.bluetooth.command.EncryptedCommand;
import cz.garbevio.communication.bluetooth.command.RawCommand;
import cz.garbevio.communication.bluetooth.crypto.AesKeyManager;
import cz.garbevio.communication.exception.ConnectionAuthorizationException;
import cz.garbevio.communication.exception.PacketsLostException;
import cz.garbevio.communication.model.enums.XMParameterType;
import cz.garbevio.communication.model.enums.XMParameters;

import app.car.XMCommServiceImpl;
import app.main.core.util.RxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.BehaviorSubject;

/**
 * This class can connect to a Bluetooth LE device that speaks the UART protocol over BLE.
 */
public class UartService {
    /**
     * BLE UART service, used to filter scanned devices.
     */
    private static final ParcelUuid serviceUuid = ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * BLE RX characteristic
     */
    private static final UUID rxUuid = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * BLE TX characteristic
     */
    private static final UUID txUuid = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    private static UartService instance = null;
    /**
     * The packet that is currently being assembled from the incoming data.
     */
    private static UartMessage pendingPacket;

    /**
     * CONNECTING is set when the physical link comes up, CONNECTED only after authorization, and
     * DISCONNECTED is both the initial state and the state set by disconnect.
     */
    public enum ConnectionState {
        STATE_DISCONNECTED, STATE_CONNECTING, STATE_CONNECTED
    }

    /**
     * Starts as DISCONNECTED and replays its latest state to each new subscriber;
     * setConnectionState compares against its current value to decide whether callbacks fire.
     */
    private final BehaviorSubject<ConnectionState> connectionState = BehaviorSubject.create(ConnectionState.STATE_DISCONNECTED);
    /**
     * Receives the values parsed from non-ACK packets; as a PublishSubject it only delivers to
     * subscribers present at the moment of emission.
     */
    private final PublishSubject<CommandValue> dataSubject = PublishSubject.create();
    /**
     * Gets one DeliveryStatus for each received ACK packet and for each validated long-header
     * packet; waitForAcknowledgement only sees statuses emitted after it subscribes.
     */
    private final PublishSubject<DeliveryStatus> ackSubject = PublishSubject.create();
    private final BtCommandFactory commandFactory = new BtCommandFactory();
    private final RxBleClient bleClient;
    private final CommandQueue callbacks;
    private final ReferenceCounter subscriptionRestorer;
    private Subscription dataSubscription = null;
    private String address = null;
    /**
     * Number expected on the next incoming packet: it starts at 0, goes up after every closed
     * packet, wraps from 255 to 1, and is reset to 0 by disconnect.
     */
    private int packetNumber = 0;
    private RxBleConnection bleConnection = null;

    private UartService(final Context context, final CommandQueue callbacks, final ReferenceCounter subscriptionRestorer) {
        this.bleClient = RxBleClient.create(context);
        this.callbacks = callbacks;
        this.subscriptionRestorer = subscriptionRestorer;

        // Logs every value published on dataSubject for as long as the service exists.
        dataSubject.doOnNext(commandValue -> Timber.i("UartServiceData BLE received new data: " + commandValue)).subscribe();
    }

    /**
     * Gets the singleton instance of the UartService.
     *
     * @return The singleton instance.
     */
    public static UartService getInstance(final Context context,
                                          final CommandQueue callbacks,
                                          final ReferenceCounter subscriptionRestorer) {
        // Only the first call's arguments are used; later calls return the existing instance. The
        // application context is passed on, so the client never holds the caller's own context.
        if (instance == null) {
            synchronized (UartService.class) {
                if (instance == null) {
                    instance = new UartService(context.getApplicationContext(), callbacks, subscriptionRestorer);
                }
            }
        }
        return instance;
    }

    private byte[] prepareBytes(final Command command) {
        // An EncryptedCommand is sent as it is; every other command, such as a RawCommand or
        // CommandAggregate, is wrapped and encrypted through UartMessage.
        final boolean bytesAreAlreadyEncrypted = command instanceof EncryptedCommand;
        final byte[] commandBytes = command.getBytes();
        if (bytesAreAlreadyEncrypted) {
            return commandBytes;
        }
        return encryptPayload(commandBytes);
    }

    private void incrementPacketNumber() {
        // The increment happens before the comparison, so the sequence runs 0, 1, ..., 255, 1, 2:
        // after a reset, 0 is only the first expected number.
        if (++packetNumber == 256) {
            packetNumber = 1;
        }
    }

    private Observable<byte[]> writeRxCharacteristic(byte[] value) {
        // Reads the field once, so a disconnect that clears it after the check cannot affect this
        // write.
        RxBleConnection connection = bleConnection;
        if (connection == null) {
            Timber.e("CRITICAL Cannot write RX characteristic because bleConnection is null");
            // Returned as an error rather than thrown, so the retry and onErrorReturn in
            // writeEncryptedRx handle it like a failed write.
            return Observable.error(new IllegalStateException("Cannot write RX characteristic because bleConnection is null"));
        }
        return connection.writeCharacteristic(rxUuid, value);
    }

    private RawCommand createAuthorizationCommand() throws Exception {
        // Runs inside fromCallable in authorize, so any exception it throws becomes an error of
        // that chain and is retried there.
        return commandFactory.buildAuthorizationCommand(XMCommServiceImpl.getInstance().getMobileDeviceGuid(), XMCommServiceImpl.getInstance().getActiveCarPublicKey(), XMCommServiceImpl.getInstance().getTempKey2());
    }

    private Observable<Boolean> waitForAcknowledgement(final Command command, byte[] bytes) {
        // With NOTHING, the command counts as delivered as soon as its last chunk has been
        // written.
        if (CommandWaitFor.NOTHING == command.getWaitFor()) {
            return Observable.just(true);
        }
        // Takes the next status within 5 seconds. A handshake status has ackState 0, so it never
        // counts as an ACK. An ACK status has handshakeOk false, so it never counts as a
        // handshake.
        return ackSubject.first().timeout(5L, TimeUnit.SECONDS).map(status -> {
            switch (command.getWaitFor()) {
                case HANDSHAKE:
                    return status.isHandshakeOk();
                case ACK:
                    return status.isAcknowledged();
                default:
                    Observable.error(new RuntimeException("Critical error."));
            }
            return null;
        });
    }

    private Observable<Boolean> writeRawCommand(RawCommand rawCommand) {
        // RawCommand is not an EncryptedCommand, so prepareBytes encrypts its bytes before they
        // are sent.
        return writeEncryptedRx(rawCommand);
    }

    private Observable<Boolean> sendDriverCommand(final Boolean isSuccess) {
        // isSuccess is true only if the authorization command got ACK state 1. False, including
        // when writeEncryptedRx returns false after failing, becomes a
        // ConnectionAuthorizationException so authorize retries from the start.
        if (isSuccess) {
            Timber.d("authorize: Authorization command successfully sent. Sending driver command.");
            String userId = XMCommServiceImpl.getInstance().getMobileDeviceGuid();
            RawCommand command = null;
            if (!TextUtils.isEmpty(userId)) {
                command = commandFactory.buildIdentifyDriverCommand(userId);
            }
            // With no device GUID the result is false rather than an error, so authorize still
            // completes and connect goes on to CONNECTED.
            if (command == null) {
                return Observable.just(false);
            }

            // The driver command's true or false result becomes the status of authorize; a false
            // here is not treated as an error.
            return writeEncryptedRx(command);
        } else {
            Timber.e("authorize: Authorization command failed.");
            return Observable.error(new ConnectionAuthorizationException("Cannot authorize with BLE device"));
        }
    }

    /**
     * Called when a notification has a bluetooth error.
     *
     * @param exception The bluetooth exception.
     */
    private void onReadError(Throwable exception) {
        Timber.e(exception, "BLE reading error");
    }

    private void checkPacketNumber(UartMessage packet) throws PacketsLostException {
        // Packets must arrive with consecutive numbers; any gap or repeat counts as lost packets.
        if (packet.getPacketNumber() != packetNumber) {
            throw new PacketsLostException(String.format("Expecting packet number: %d Received packet number: %d", packetNumber, packet.getPacketNumber()));
        }
    }

    /**
     * Reports a received long header packet as a confirmed handshake.
     *
     * @param bytes Data of the packet, not used.
     */
    private void onDataPacketReceived(byte[] bytes) {
        // Uses the Boolean constructor, so isHandshakeOk is true while ackState stays 0.
        ackSubject.onNext(new DeliveryStatus(Boolean.TRUE));
    }

    private byte[] encryptPayload(byte[] bytes) {
        return (new UartMessage()).encrypt(bytes);
    }

    /**
     * Handles a decrypted packet. ACK packets report the delivery state of the sent command,
     * other packets are parsed into command values.
     *
     * @param message Received packet.
     * @param bytes   Decrypted data of the packet.
     * @return {@link Observable} emitting the parsed command values, empty for ACK packets.
     */
    private Observable<CommandValue> handleReceivedPacket(final UartMessage message, final byte[] bytes) {
        Observable<CommandValue> writeAck = null;
        if (message.isAck()) {
            // The parameter carried in the ACK identifies which command the device is answering.
            XMParameters xmParameters = message.getParameterType();
            // The command was accepted by the device
            if (message.getAckState() == 1) {
                // Only COMMAND-type parameters report a result to the service host; ACKs for other
                // types only update ackSubject.
                if (xmParameters.getType() == XMParameterType.COMMAND) {
                    XMCommServiceImpl.getInstance().getServiceHost().reportResult(xmParameters, -1L, true, true, null);
                }
                // The command is not supported by the device
            } else if (message.getAckState() == 2) {
                Timber.e("UartServiceData %s   %s", "UartService.receivedData", "ACK - COMMAND NOT SUPPORTED.");
                if (xmParameters.getType() == XMParameterType.COMMAND) {
                    XMCommServiceImpl.getInstance().getServiceHost().reportResult(xmParameters, -1L, true, false, new RuntimeException("ACK error, command not supported"));
                }

            } else { // The command failed
                // Any state other than 1 or 2, including 0, is reported as a failed command.
                Timber.e("UartServiceData %s   %s", "UartService.receivedData", "ACK - COMMAND FAILED.");
                if (xmParameters.getType() == XMParameterType.COMMAND) {
                    XMCommServiceImpl.getInstance().getServiceHost().reportResult(xmParameters, -1L, true, false, new RuntimeException("ACK error, command failed"));
                }
            }
            // Emitted for every ACK after any reporting, so a waiting writeEncryptedRx sees state
            // 1 as delivered and every other state as not delivered.
            ackSubject.onNext(new DeliveryStatus(message.getAckState()));
            // Empty, so ACK packets add nothing to dataSubject.
            writeAck = Observable.empty();
        } else {
            // The copy covers the whole array, so the parser works on its own copy of the
            // decrypted bytes.
            byte[] trimmedData = Arrays.copyOfRange(bytes, 0, bytes.length);
            List<CommandValue> commandValues = (new ResponseParser()).parse(trimmedData);

            Timber.v("UartServiceData %s   %s: %s", "UartService.receivedData", "Command values", commandValues);
            // Each parsed value is emitted on its own; processIncomingData forwards each one into
            // dataSubject.
            return Observable.from(commandValues);
        }
        return writeAck;
    }

    /**
     * Enables notifications on the TX characteristic and subscribes for the incoming data.
     *
     * @return a Observable that emits once the notification is set up.
     */
    private Observable<Void> enableTxNotification() {
        Timber.d("enableTXNotification() called");
        if (bleConnection == null) {
            Timber.e("CRITICAL Cannot enable notification because bleConnection is NULL");
        }
        // setupNotification emits the stream of incoming TX data, which onNotificationEnabled
        // subscribes to. Failures retry up to 3 times with a 100 ms delay, and the result is
        // mapped to null so the connect chain gets a Void.
        return bleConnection.setupNotification(txUuid)
                .doOnNext(notification -> onNotificationEnabled(notification))
                .doOnError(throwable -> Timber.d(throwable, "enableTXNotification error"))
                .retryWhen(RxUtils.retryWithDelay(3, 100L, TimeUnit.MILLISECONDS, "Enabling TXNotification"))
                .map(notification -> null);
    }

    private void onNotificationEnabled(Observable notification) {
        Timber.d("enableTXNotification: NOTIFICATION ENABLED");
        // The subscription is kept in dataSubscription so that disconnect can end it.
        subscribeNotifications(notification);
    }

    /**
     * Establishes the physical connection with the BLE device.
     *
     * @return a Observable emitting the established connection.
     */
    private Observable<RxBleConnection> connectPhysical(final String btAddress) {
        // fromCallable looks up the device again on each subscription, including each of the 2
        // retries. The sharing adapter lets later subscribers reuse the same connection instead of
        // opening another one.
        return Observable.fromCallable(() -> getBleDevice(btAddress))
                .flatMap(bleDevice -> bleDevice.establishConnection(false))
                .doOnNext(rxBleConnection -> setConnectingState(rxBleConnection))
                .compose(new com.polidea.rxandroidble.utils.ConnectionSharingAdapter())
                .doOnError(throwable -> Timber.e("BLE physical connection error: " + throwable))
                .retryWhen(RxUtils.retryWithDelay(2, 100L, TimeUnit.MILLISECONDS, "Establishing physical connection."));
    }

    private RxBleDevice getBleDevice(String btAddress) throws Exception {
        return bleClient.getBleDevice(btAddress);
    }

    private void setConnectingState(RxBleConnection rxBleConnection) {
        // Only marks CONNECTING; CONNECTED is set by onApplicationConnected once authorization has
        // finished.
        setConnectionState(ConnectionState.STATE_CONNECTING);
    }

    private Observable<Void> exchangeAsymmetricKeys() {
        // The temporary key is read on each attempt, and the handshake command arrives already
        // encrypted. A false delivery is turned into an error so that retryWhen repeats the whole
        // exchange, up to 3 times with a 100 ms delay. If an error still reaches connect,
        // onConnectError disconnects.
        return Observable.fromCallable(() -> XMCommServiceImpl.getInstance().getTempKey1())
                .map(tempKey1 -> buildEncryptedCommand(tempKey1))
                .flatMap(command -> sendEncryptedCommand(command))
                .flatMap(success -> {
                    if (success) {
                        return Observable.just(success);
                    }
                    return Observable.error(new ConnectionAuthorizationException("ExchangeAsymmetricKeys: Exchange asymmetric keys failed."));
                })
                .retryWhen(RxUtils.retryWithDelay(3, 100L, TimeUnit.MILLISECONDS, "Exchanging Asymmetric keys"))
                .map(status -> {
                    Timber.d("ExchangeAsymmetricKeys: Handshake command delivery status: " + status);
                    return null;
                });
    }

    private EncryptedCommand buildEncryptedCommand(String tempKey) {
        return commandFactory.buildHandshakeCommand(tempKey, AesKeyManager.getInstance().getKeyTable());
    }

    private Observable<Void> authorize() {
        Timber.d("authorize() called");
        // Sends the encrypted authorization command and then the driver command; any error,
        // including a rejected authorization, repeats both steps, up to 3 times with a 100 ms
        // delay.
        return Observable.fromCallable(() -> createAuthorizationCommand())
                .flatMap(rawCommand -> writeRawCommand(rawCommand))
                .flatMap(authorized -> sendDriverCommand(authorized))
                .retryWhen(RxUtils.retryWithDelay(3, 100L, TimeUnit.MILLISECONDS, "Authorizing over BLE."))
                .map(status -> {
                    Timber.d("authorize: Driver command delivery status: " + status);
                    return null;
                });
    }

    private void onApplicationConnected(Void v) {
        Timber.d("connect: Application connection established");
        // Entering CONNECTED notifies the queue, restores subscriptions and starts battery
        // reporting.
        setConnectionState(ConnectionState.STATE_CONNECTED);
    }

    private void onPhysicalConnected(RxBleConnection rxBleConnection) {
        Timber.d("connect: Physical connection established");
        // This must be set before notifications are enabled, because enableTxNotification and
        // every write read bleConnection.
        bleConnection = rxBleConnection;
    }

    private Observable<Void> enableNotificationStep(RxBleConnection connection) {
        return enableTxNotification();
    }

    /**
     * The argument is ignored; this step exists so the handshake only starts after notifications
     * are up and its answer can be received.
     */
    private Observable<Void> exchangeKeysStep(Void v) {
        return exchangeAsymmetricKeys();
    }

    private Observable<Void> authorizeStep(Void v) {
        return authorize();
    }

    /**
     * Switches the connection state and notifies the callbacks about the change.
     *
     * @param state The new connection state.
     */
    private void setConnectionState(ConnectionState state) {
        Timber.d("setConnectionState() called with: connectionState = [%s]", state);
        // Callbacks only run on a real change. For example, a second disconnect in a row skips the
        // AesKeyManager reset and onDisconnected.
        if (connectionState.getValue() != state) {

            switch (state) {
                case STATE_CONNECTED:
                    callbacks.onConnected(UartService.this);
                    // After each connection, the queue's subscriptions are sent again through the
                    // command factory.
                    subscriptionRestorer.restoreSubscribers(callbacks, commandFactory);
                    XMCommServiceImpl.getInstance().startBatteryReporting();
                    break;
                case STATE_DISCONNECTED:
                    // The key manager is reset on every disconnect, so the next connection starts
                    // from a reset key table.
                    AesKeyManager.getInstance().reset();
                    callbacks.onDisconnected();
                    XMCommServiceImpl.getInstance().stopBatteryReporting();
                    break;
                default:
                    // Entering CONNECTING also reports onDisconnected to the queue.
                    callbacks.onDisconnected();
                    break;
            }
        } else {
            Timber.d("setConnectionState()  called with: connectionState = [%s], but connectionStateSubject had the same value - ignoring", state);
        }

        // Pushed after the callbacks, so a callback that calls getConnectionState still sees the
        // previous state; a repeated state is pushed too.
        connectionState.onNext(state);
    }

    private void onConnectError(Throwable throwable) {
        Timber.d(throwable, "ERROR connect: ");
        // An error at any connect step ends in a full disconnect, which resets the state, the
        // packet counter and the connection fields.
        disconnect();
    }

    /**
     * Tells the current state of the connection to BLE device.
     *
     * @return current connection state (can be either Disconnected, Connecting or Connected).
     */
    public ConnectionState getConnectionState() {
        // Never null, because the subject was created with DISCONNECTED as its first value.
        return connectionState.getValue();
    }

    /**
     * Returns latest and all future states of the connection to BLE device.
     *
     * @return latest and all future states of the connection to BLE device.
     */
    public Observable<ConnectionState> observeConnectionState() {
        // distinctUntilChanged drops the repeated same-state values that setConnectionState
        // pushes.
        return connectionState.distinctUntilChanged();
    }

    /**
     * An observable that returns values of every command that uart service recognizes and is able to parse.
     *
     * @return infinite observable that returns the values of data parsed by uart service.
     */
    public Observable<CommandValue> observeData() {
        return dataSubject;
    }

    /**
     * @return cold observable emitting the found car boxes
     */
    public Observable<CarInfo> scanDevices() {
        Timber.d("scanDevices() called");
        // Only devices advertising the UART service UUID are reported. Each result becomes a
        // CarInfo with the device name and MAC address and fixed values -1, null and false.
        // Scanning starts on subscribe.
        return bleClient.scanBleDevices((new ScanSettings.Builder()).setScanMode(2).build(), new com.polidea.rxandroidble.scan.ScanFilter.Builder().setServiceUuid(serviceUuid).build())
                .map(scanResult -> new CarInfo(-1, scanResult.getBleDevice().getName(), null, scanResult.getBleDevice().getMacAddress(), false));
    }

    /**
     * Subscribes for the incoming data.
     */
    private void subscribeNotifications(final Observable<byte[]> notificationObservable) {
        // Incoming chunks go to processIncomingData; an error is only logged, and no more data
        // arrives on this subscription afterwards.
        dataSubscription = notificationObservable.subscribeOn(rx.schedulers.Schedulers.io()).subscribe(data -> processIncomingData(data),
                throwable -> Timber.e("Notification received error: %s", throwable));
    }

    /**
     * Synchronized so chunks from different notifications are appended one at a time, and
     * disconnect's reset of packetNumber and pendingPacket, which locks the same monitor, never
     * interleaves with them.
     */
    private synchronized void processIncomingData(byte[] data) {
        byte[] remainingData = data;
        // appendBytes hands back the bytes that go past the end of the current packet, so one
        // notification can close one packet and start the next; the loop ends when it returns
        // null.
        while (remainingData != null) {
            if (pendingPacket == null || pendingPacket.isClosed()) {
                pendingPacket = new UartMessage();
            }
            remainingData = pendingPacket.appendBytes(remainingData);
            if (pendingPacket.isClosed()) {
                final UartMessage currentMessage = pendingPacket;
                try {
                    // On a mismatch the counter takes the received number, subscriptions are
                    // restored and the packet is dropped; finally still runs before the continue.
                    // Example: expecting 5 but receiving 7 sets packetNumber to 7, then 8, and
                    // packet 7 is not processed.
                    checkPacketNumber(currentMessage);
                } catch (PacketsLostException e) {
                    // Continue from the packet number that was actually received
                    packetNumber = currentMessage.getPacketNumber();
                    Timber.e("Packet lost - data might be out of date -> Restoring all subscriptions.");
                    subscriptionRestorer.restoreSubscribers(callbacks, commandFactory);
                    continue;
                } finally {
                    incrementPacketNumber();
                }

                // A long-header packet only has its initialization vector checked, and success is
                // reported as a handshake confirmation. Any other packet is decrypted and handled,
                // and the resulting values go to dataSubject. Both run on computation threads,
                // outside this synchronized method, and errors are only logged.
                if (currentMessage.isLongHeader()) {
                    currentMessage.validateInitVectorAsync().subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.schedulers.Schedulers.computation())
                            .subscribe(bytes -> onDataPacketReceived(bytes), throwable -> onReadError(throwable));
                } else {
                    currentMessage.requestDecrypt()
                            .flatMap(bytes -> handleReceivedPacket(currentMessage, bytes))
                            .subscribeOn(rx.schedulers.Schedulers.computation())
                            .observeOn(rx.schedulers.Schedulers.computation())
                            .subscribe(dataSubject::onNext, throwable -> onReadError(throwable));
                }
            }
        }
    }

    /**
     * Disconnects.
     */
    public void disconnect() {
        Timber.d("disconnect() called");
        // The state changes first, so the key reset and the callbacks run before the connection
        // fields are cleared.
        setConnectionState(ConnectionState.STATE_DISCONNECTED);
        // Unsubscribes from the notifications
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
        synchronized (this) {
            // After a reset the first incoming packet must be numbered 0, and any half-built
            // packet is discarded.
            packetNumber = 0;
            pendingPacket = null;
        }
        // Cleared so the next connect does not treat its address as an existing connection.
        address = null;
        bleConnection = null;
        dataSubscription = null;
        XMCommServiceImpl.getInstance().setBtConnected(false);
    }

    /**
     * Enqueues the command for sending.
     */
    public void sendCommand(RawCommand command) {
        // Nothing is written here; the queue decides when the command is sent.
        callbacks.enqueue(command);
    }

    /**
     * Connects to the car box, enables notifications, exchanges keys and authorizes.
     *
     * @param btAddress Bluetooth address of a car box.
     * @return an observable emitting once the connection is established and authorized, or emitting error
     * if the connection failed.
     */
    public synchronized Observable<Void> connect(final String btAddress) {
        Timber.d("connect() called with: address = [" + btAddress + "]");
        // A different address first ends the current connection. The same address is only logged.
        // In both cases a new chain is built.
        if (address != null) {
            if (btAddress.equals(address)) {
                Timber.e("connect(): ALREADY SUBSCRIBED CONNECTION - UartService.Connect() when a connection exists.");
                Observable.just(null);
            } else {
                Timber.d("connect(): Different subscription, ");
                disconnect();
            }
        }
        // The address is stored before the chain is subscribed and stays until disconnect.
        this.address = btAddress;

        // The chain is cold: nothing happens until it is subscribed. Each step starts only after
        // the previous one emits, CONNECTED is set after authorization, and an error calls
        // onConnectError but is still passed on to the subscriber.
        return
                // Attempt to establish the physical connection and observe connection state.
                connectPhysical(btAddress)
                        .doOnNext(rxBleConnection -> onPhysicalConnected(rxBleConnection))
                        .flatMap(connection -> enableNotificationStep(connection))
                        .doOnNext(v -> Timber.d("connect: Notifications (incoming data) enabled"))
                        .flatMap(v -> exchangeKeysStep(v))
                        .doOnNext(v -> Timber.d("connect: Symmetric key exchange completed"))
                        .flatMap(v -> authorizeStep(v))
                        .doOnNext(v -> Timber.d("connect: Authorization completed"))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.io())
                        .doOnNext(v -> onApplicationConnected(v))
                        .doOnError(throwable -> onConnectError(throwable));

    }

    /**
     * Sends the command over the BLE RX characteristic in chunks of 20 bytes and waits for
     * what the command waits for.
     *
     * @param command Command to be sent over BT.
     * @return observable emitting true if the command was delivered, false otherwise.
     */
    public Observable<Boolean> writeEncryptedRx(final Command command) {
        Timber.d("UartServiceData writeEncryptedRx() called with: %s", command);
        // fromCallable encrypts on each subscription, so every retry below sends a freshly
        // prepared payload.
        return Observable.fromCallable(() -> getCommandBytes(command)).flatMap(bytes -> {
            // Split the data into chunks of 20 bytes.
            int dataLength = bytes.length;
            Timber.d("UartServiceData Packet length : %s", dataLength);
            List<byte[]> chunksOfData = new ArrayList<>();
            // The chunk count is ceil(length / 20). For example, 45 bytes give chunks of 20, 20
            // and 5. An empty payload gives no chunks, and the result then completes without
            // emitting.
            for (int i = 0; i < Math.ceil(dataLength / 20f); i++) {
                int chunkLength = Math.min(dataLength - (i * 20), 20);
                byte[] dataChunk = new byte[chunkLength];
                System.arraycopy(bytes, i * 20, dataChunk, 0, chunkLength);
                chunksOfData.add(dataChunk);
            }

            // takeLast(1) waits until every chunk write has finished before the acknowledgement
            // wait starts. A write or wait error repeats the whole send under retryWhen with 3 and
            // 1 second, and any error that remains becomes false, so the result never errors.
            return Observable.from(chunksOfData);
        }).flatMap(dataChunk -> writeRxCharacteristic(dataChunk))
                .takeLast(1)
                .flatMap(writtenBytes -> waitForAcknowledgement(command, writtenBytes))
                .retryWhen(RxUtils.retryWithDelay(3, 1L, TimeUnit.SECONDS, "Sending data over BT. "))
                .onErrorReturn(throwable -> Boolean.FALSE);
    }

    private Observable<Boolean> sendEncryptedCommand(EncryptedCommand command) {
        return writeEncryptedRx(command);
    }

    /**
     * Called inside fromCallable, so encryption happens on subscription and not when
     * writeEncryptedRx is called.
     */
    private byte[] getCommandBytes(Command command) {
        return prepareBytes(command);
    }

    /**
     * Each constructor sets one field and leaves the other at its default, false or 0, so a status
     * is either a handshake confirmation or an ACK state, never both.
     */
    private class DeliveryStatus {
        private boolean handshakeOk;
        private int ackState;

        public DeliveryStatus(Boolean handshakeSent) {
            handshakeOk = handshakeSent;
        }

        public DeliveryStatus(final int ackState) {
            this.ackState = ackState;
        }

        /**
         * @return true if the device accepted the command (ACK state 1).
         */
        public boolean isAcknowledged() {
            // State 2 (not supported) and every other state give false.
            return ackState == 1;
        }

        public boolean isHandshakeOk() {
            return handshakeOk;
        }
    }
}
