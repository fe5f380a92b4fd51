package cz.garbevio.communication.bluetooth.uart;

import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.d0;
import com.polidea.rxandroidble.scan.d_2;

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

import app.main.core.AppManager;
import app.main.core.util.RxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.c_2;
import rx.j_2;
import rx.subjects.PublishSubject;
import rx.subjects.a_2;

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

    public enum ConnectionState {
        STATE_DISCONNECTED, STATE_CONNECTING, STATE_CONNECTED
    }

    private final a_2<ConnectionState> connectionState = a_2.z1(ConnectionState.STATE_DISCONNECTED);
    private final PublishSubject<CommandValue> dataSubject = PublishSubject.y1();
    private final PublishSubject<DeliveryStatus> ackSubject = PublishSubject.y1();
    private final BtCommandFactory commandFactory = new BtCommandFactory();
    private final RxBleClient bleClient;
    private final CommandQueue callbacks;
    private final ReferenceCounter subscriptionRestorer;
    private j_2 dataSubscription = null;
    private String address = null;
    private int packetNumber = 0;
    private RxBleConnection bleConnection = null;

    private UartService(final Context context, final CommandQueue callbacks, final ReferenceCounter subscriptionRestorer) {
        this.bleClient = RxBleClient.a(context);
        this.callbacks = callbacks;
        this.subscriptionRestorer = subscriptionRestorer;

        dataSubject.J(commandValue -> j.a.a_2.e("UartServiceData BLE received new data: " + commandValue));
    }

    /**
     * Gets the singleton instance of the UartService.
     *
     * @return The singleton instance.
     */
    public static UartService getInstance(final Context context,
                                          final CommandQueue callbacks,
                                          final ReferenceCounter subscriptionRestorer) {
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
        final boolean bytesAreAlreadyEncrypted = command instanceof EncryptedCommand;
        final byte[] commandBytes = command.getBytes();
        if (bytesAreAlreadyEncrypted) {
            return commandBytes;
        }
        return encryptPayload(commandBytes);
    }

    private void incrementPacketNumber() {
        if (++packetNumber == 256) {
            packetNumber = 1;
        }
    }

    private c_2<byte[]> writeRxCharacteristic(byte[] value) {
        RxBleConnection connection = bleConnection;
        if (connection == null) {
            j.a.a_2.c("CRITICAL Cannot write RX characteristic because bleConnection is null");
            return c_2.O(new IllegalStateException("Cannot write RX characteristic because bleConnection is null"));
        }
        return connection.b(rxUuid, value);
    }

    private RawCommand createAuthorizationCommand() throws Exception {
        return commandFactory.buildAuthorizationCommand(AppManager.getInstance().getUserId(), AppManager.getInstance().getPublicKey(), AppManager.getInstance().getTempKey2());
    }

    private c_2<Boolean> waitForAcknowledgement(final Command command, byte[] bytes) {
        if (CommandWaitFor.NOTHING == command.getWaitFor()) {
            return c_2.c0(true);
        }
        return ackSubject.Q().h1(5L, TimeUnit.SECONDS).f0(status -> {
            switch (command.getWaitFor()) {
                case HANDSHAKE:
                    return status.isHandshakeOk();
                case ACK:
                    return status.isAcknowledged();
                default:
                    c_2.O(new RuntimeException("Critical error."));
            }
            return null;
        });
    }

    private c_2<Boolean> writeRawCommand(RawCommand rawCommand) {
        return writeEncryptedRx(rawCommand);
    }

    private c_2<Boolean> sendDriverCommand(final Boolean isSuccess) {
        if (isSuccess) {
            j.a.a_2.a("authorize: Authorization command successfully sent. Sending driver command.");
            String userId = AppManager.getInstance().getUserId();
            RawCommand command = null;
            if (!TextUtils.isEmpty(userId)) {
                command = commandFactory.buildIdentifyDriverCommand(userId);
            }
            if (command == null) {
                return c_2.c0(false);
            }

            return writeEncryptedRx(command);
        } else {
            j.a.a_2.c("authorize: Authorization command failed.");
            return c_2.O(new ConnectionAuthorizationException("Cannot authorize with BLE device"));
        }
    }

    /**
     * Called when a notification has a bluetooth error.
     *
     * @param exception The bluetooth exception.
     */
    private void onReadError(Throwable exception) {
        j.a.a_2.d(exception, "BLE reading error");
    }

    private void checkPacketNumber(UartMessage packet) throws PacketsLostException {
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
     * @return {@link c_2} emitting the parsed command values, empty for ACK packets.
     */
    private c_2<CommandValue> handleReceivedPacket(final UartMessage message, final byte[] bytes) {
        c_2<CommandValue> writeAck = null;
        if (message.isAck()) {
            XMParameters xmParameters = message.getParameterType();
            // The command was accepted by the device
            if (message.getAckState() == 1) {
                if (xmParameters.getType() == XMParameterType.COMMAND) {
                    AppManager.getInstance().getBluetoothController().notifyResult(xmParameters, -1L, true, true, null);
                }
                // The command is not supported by the device
            } else if (message.getAckState() == 2) {
                j.a.a_2.c("UartServiceData %s   %s", "UartService.receivedData", "ACK - COMMAND NOT SUPPORTED.");
                if (xmParameters.getType() == XMParameterType.COMMAND) {
                    AppManager.getInstance().getBluetoothController().notifyResult(xmParameters, -1L, true, false, new RuntimeException("ACK error, command not supported"));
                }

            } else { // The command failed
                j.a.a_2.c("UartServiceData %s   %s", "UartService.receivedData", "ACK - COMMAND FAILED.");
                if (xmParameters.getType() == XMParameterType.COMMAND) {
                    AppManager.getInstance().getBluetoothController().notifyResult(xmParameters, -1L, true, false, new RuntimeException("ACK error, command failed"));
                }
            }
            ackSubject.onNext(new DeliveryStatus(message.getAckState()));
            writeAck = c_2.N();
        } else {
            byte[] trimmedData = Arrays.copyOfRange(bytes, 0, bytes.length);
            List<CommandValue> commandValues = (new ResponseParser()).parse(trimmedData);

            j.a.a_2.i("UartServiceData %s   %s: %s", "UartService.receivedData", "Command values", commandValues);
            return c_2.V(commandValues);
        }
        return writeAck;
    }

    /**
     * Enables notifications on the TX characteristic and subscribes for the incoming data.
     *
     * @return a c_2 that emits once the notification is set up.
     */
    private c_2<Void> enableTxNotification() {
        j.a.a_2.a("enableTXNotification() called");
        if (bleConnection == null) {
            j.a.a_2.c("CRITICAL Cannot enable notification because bleConnection is NULL");
        }
        return bleConnection.a(txUuid)
                .J(notification -> onNotificationEnabled(notification))
                .I(throwable -> j.a.a_2.b(throwable, "enableTXNotification error"))
                .G0(RxUtils.retryWithDelay(3, 100L, TimeUnit.MILLISECONDS, "Enabling TXNotification"))
                .f0(notification -> null);
    }

    private void onNotificationEnabled(c_2 notification) {
        j.a.a_2.a("enableTXNotification: NOTIFICATION ENABLED");
        subscribeNotifications(notification);
    }

    /**
     * Establishes the physical connection with the BLE device.
     *
     * @return a c_2 emitting the established connection.
     */
    private c_2<RxBleConnection> connectPhysical(final String btAddress) {
        return c_2.X(() -> getBleDevice(btAddress))
                .S(bleDevice -> bleDevice.b(false))
                .J(rxBleConnection -> setConnectingState(rxBleConnection))
                .o(new com.polidea.rxandroidble.g0.a_2())
                .I(throwable -> j.a.a_2.c("BLE physical connection error: " + throwable))
                .G0(RxUtils.retryWithDelay(2, 100L, TimeUnit.MILLISECONDS, "Establishing physical connection."));
    }

    private d0 getBleDevice(String btAddress) throws Exception {
        return bleClient.b(btAddress);
    }

    private void setConnectingState(RxBleConnection rxBleConnection) {
        setConnectionState(ConnectionState.STATE_CONNECTING);
    }

    private c_2<Void> exchangeAsymmetricKeys() {
        return c_2.X(() -> AppManager.getInstance().getTempKey1())
                .f0(tempKey1 -> buildEncryptedCommand(tempKey1))
                .S(command -> sendEncryptedCommand(command))
                .S(success -> {
                    if (success) {
                        return c_2.c0(success);
                    }
                    return c_2.O(new ConnectionAuthorizationException("ExchangeAsymmetricKeys: Exchange asymmetric keys failed."));
                })
                .G0(RxUtils.retryWithDelay(3, 100L, TimeUnit.MILLISECONDS, "Exchanging Asymmetric keys"))
                .f0(status -> {
                    j.a.a_2.a("ExchangeAsymmetricKeys: Handshake command delivery status: " + status);
                    return null;
                });
    }

    private EncryptedCommand buildEncryptedCommand(String tempKey) {
        return commandFactory.buildHandshakeCommand(tempKey, AesKeyManager.getInstance().getKeyTable());
    }

    private c_2<Void> authorize() {
        j.a.a_2.a("authorize() called");
        return c_2.X(() -> createAuthorizationCommand())
                .S(rawCommand -> writeRawCommand(rawCommand))
                .S(authorized -> sendDriverCommand(authorized))
                .G0(RxUtils.retryWithDelay(3, 100L, TimeUnit.MILLISECONDS, "Authorizing over BLE."))
                .f0(status -> {
                    j.a.a_2.a("authorize: Driver command delivery status: " + status);
                    return null;
                });
    }

    private void onApplicationConnected(Void v) {
        j.a.a_2.a("connect: Application connection established");
        setConnectionState(ConnectionState.STATE_CONNECTED);
    }

    private void onPhysicalConnected(RxBleConnection rxBleConnection) {
        j.a.a_2.a("connect: Physical connection established");
        bleConnection = rxBleConnection;
    }

    private c_2<Void> enableNotificationStep(RxBleConnection connection) {
        return enableTxNotification();
    }

    private c_2<Void> exchangeKeysStep(Void v) {
        return exchangeAsymmetricKeys();
    }

    private c_2<Void> authorizeStep(Void v) {
        return authorize();
    }

    /**
     * Switches the connection state and notifies the callbacks about the change.
     *
     * @param state The new connection state.
     */
    private void setConnectionState(ConnectionState state) {
        j.a.a_2.a("setConnectionState() called with: connectionState = [%s]", state);
        if (connectionState.B1() != state) {

            switch (state) {
                case STATE_CONNECTED:
                    callbacks.onConnected(UartService.this);
                    subscriptionRestorer.restoreSubscribers(callbacks, commandFactory);
                    AppManager.getInstance().startBatteryReporting();
                    break;
                case STATE_DISCONNECTED:
                    AesKeyManager.getInstance().reset();
                    callbacks.onDisconnected();
                    AppManager.getInstance().stopBatteryReporting();
                    break;
                default:
                    callbacks.onDisconnected();
                    break;
            }
        } else {
            j.a.a_2.a("setConnectionState()  called with: connectionState = [%s], but connectionStateSubject had the same value - ignoring", state);
        }

        connectionState.onNext(state);
    }

    private void onConnectError(Throwable throwable) {
        j.a.a_2.b(throwable, "ERROR connect: ");
        disconnect();
    }

    /**
     * Tells the current state of the connection to BLE device.
     *
     * @return current connection state (can be either Disconnected, Connecting or Connected).
     */
    public ConnectionState getConnectionState() {
        return connectionState.B1();
    }

    /**
     * Returns latest and all future states of the connection to BLE device.
     *
     * @return latest and all future states of the connection to BLE device.
     */
    public c_2<ConnectionState> observeConnectionState() {
        return connectionState.F();
    }

    /**
     * An observable that returns values of every command that uart service recognizes and is able to parse.
     *
     * @return infinite observable that returns the values of data parsed by uart service.
     */
    public c_2<CommandValue> observeData() {
        return dataSubject;
    }

    /**
     * @return cold observable emitting the found car boxes
     */
    public c_2<CarInfo> scanDevices() {
        j.a.a_2.a("scanDevices() called");
        return bleClient.c((new d_2.b_2()).b(2).a(), new com.polidea.rxandroidble.scan.a_2.b_2().h(serviceUuid).a())
                .f0(scanResult -> new CarInfo(-1, scanResult.a().a(), null, scanResult.a().c(), false));
    }

    /**
     * Subscribes for the incoming data.
     */
    private void subscribeNotifications(final c_2<byte[]> notificationObservable) {
        dataSubscription = notificationObservable.V0(rx.p.a_2.d()).T0(data -> processIncomingData(data),
                throwable -> j.a.a_2.c("Notification received error: %s", throwable));
    }

    private synchronized void processIncomingData(byte[] data) {
        byte[] remainingData = data;
        while (remainingData != null) {
            if (pendingPacket == null || pendingPacket.isClosed()) {
                pendingPacket = new UartMessage();
            }
            remainingData = pendingPacket.appendBytes(remainingData);
            if (pendingPacket.isClosed()) {
                final UartMessage currentMessage = pendingPacket;
                try {
                    checkPacketNumber(currentMessage);
                } catch (PacketsLostException e) {
                    // Continue from the packet number that was actually received
                    packetNumber = currentMessage.getPacketNumber();
                    j.a.a_2.c("Packet lost - data might be out of date -> Restoring all subscriptions.");
                    subscriptionRestorer.restoreSubscribers(callbacks, commandFactory);
                    return;
                } finally {
                    incrementPacketNumber();
                }

                if (currentMessage.isLongHeader()) {
                    currentMessage.validateInitVectorAsync().V0(rx.p.a_2.a()).m0(rx.p.a_2.a())
                            .T0(bytes -> onDataPacketReceived(bytes), throwable -> onReadError(throwable));
                } else {
                    currentMessage.requestDecrypt()
                            .S(bytes -> handleReceivedPacket(currentMessage, bytes))
                            .V0(rx.p.a_2.a())
                            .m0(rx.p.a_2.a())
                            .T0(dataSubject::onNext, throwable -> onReadError(throwable));
                }
            }
        }
    }

    /**
     * Disconnects.
     */
    public void disconnect() {
        j.a.a_2.a("disconnect() called");
        setConnectionState(ConnectionState.STATE_DISCONNECTED);
        // Unsubscribes from the notifications
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
        }
        packetNumber = 0;
        address = null;
        bleConnection = null;
        dataSubscription = null;
        pendingPacket = null;
        AppManager.getInstance().setBtConnected(false);
    }

    /**
     * Enqueues the command for sending.
     */
    public void sendCommand(RawCommand command) {
        callbacks.enqueue(command);
    }

    /**
     * Connects to the car box, enables notifications, exchanges keys and authorizes.
     *
     * @param btAddress Bluetooth address of a car box.
     * @return an observable emitting once the connection is established and authorized, or emitting error
     * if the connection failed.
     */
    public synchronized c_2<Void> connect(final String btAddress) {
        j.a.a_2.a("connect() called with: address = [" + btAddress + "]");
        if (address != null) {
            if (btAddress.equals(address)) {
                j.a.a_2.c("connect(): ALREADY SUBSCRIBED CONNECTION - UartService.Connect() when a connection exists.");
                c_2.c0(null);
            } else {
                j.a.a_2.a("connect(): Different subscription, ");
                disconnect();
            }
        }
        this.address = btAddress;

        return
                // Attempt to establish the physical connection and observe connection state.
                connectPhysical(btAddress)
                        .J(rxBleConnection -> onPhysicalConnected(rxBleConnection))
                        .S(connection -> enableNotificationStep(connection))
                        .J(v -> j.a.a_2.a("connect: Notifications (incoming data) enabled"))
                        .S(v -> exchangeKeysStep(v))
                        .J(v -> j.a.a_2.a("connect: Symmetric key exchange completed"))
                        .S(v -> authorizeStep(v))
                        .J(v -> j.a.a_2.a("connect: Authorization completed"))
                        .V0(rx.p.a_2.d())
                        .m0(rx.p.a_2.d())
                        .J(v -> onApplicationConnected(v))
                        .I(throwable -> onConnectError(throwable));

    }

    /**
     * Sends the command over the BLE RX characteristic in chunks of 20 bytes and waits for
     * what the command waits for.
     *
     * @param command Command to be sent over BT.
     * @return observable emitting true if the command was delivered, false otherwise.
     */
    public c_2<Boolean> writeEncryptedRx(final Command command) {
        j.a.a_2.a("UartServiceData writeEncryptedRx() called with: %s", command);
        return c_2.X(() -> getCommandBytes(command)).S(bytes -> {
            // Split the data into chunks of 20 bytes.
            int dataLength = bytes.length;
            j.a.a_2.a("UartServiceData Packet length : %s", dataLength);
            List<byte[]> chunksOfData = new ArrayList<>();
            for (int i = 0; i < Math.ceil(dataLength / 20f); i++) {
                int chunkLength = Math.min(dataLength - (i * 20), 20);
                byte[] dataChunk = new byte[chunkLength];
                System.arraycopy(bytes, i * 20, dataChunk, 0, chunkLength);
                chunksOfData.add(dataChunk);
            }

            return c_2.V(chunksOfData);
        }).S(dataChunk -> writeRxCharacteristic(dataChunk))
                .d1(1)
                .S(writtenBytes -> waitForAcknowledgement(command, writtenBytes))
                .G0(RxUtils.retryWithDelay(3, 1L, TimeUnit.SECONDS, "Sending data over BT. "))
                .t0(throwable -> Boolean.FALSE);
    }

    private c_2<Boolean> sendEncryptedCommand(EncryptedCommand command) {
        return writeEncryptedRx(command);
    }

    private byte[] getCommandBytes(Command command) {
        return prepareBytes(command);
    }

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
            return ackState == 1;
        }

        public boolean isHandshakeOk() {
            return handshakeOk;
        }
    }
}
