package box;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.ParcelUuid;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.util.ParameterConverter;

import cz.garbevio.communication.base.ByteConstants;
import cz.garbevio.communication.model.enums.XMParameterType;
import cz.garbevio.communication.model.enums.XMParameters;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for a car's telematics box, the Bluetooth LE peripheral at the other end of the app's
 * UART link (hardware that can't be had here). It plugs into Robolectric's Bluetooth shadows, so it
 * builds with the tests (the pom keeps stubs/box out of the main compile and adds it as a test source
 * root). It advertises under the car's publicId with the UART service, answers the GATT connection
 * with the service, RX (the phone's writes) and TX (notify), and speaks the box's side of the link:
 * the RSA-encrypted AES key table in, the long-header answer with the IV (and so the key number), AES-CBC
 * frames with CRC and escaping and packet numbers in step, authorization and driver identification
 * checked against its own keys, ACKs, a heartbeat every 2 s, value subscriptions, and commands applied
 * to its own state (seeded from the car's properties in stubs/portal/seed.json) with the changed values
 * notified. Its private key lies beside the seed (stubs/portal/box-keys).
 */
public final class CarBoxStandIn {

    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte PREFIX = 0x53;
    private static final byte SUFFIX = 0x45;
    private static final byte ESCAPE = 0x5C;
    private static final byte ACK = (byte) 0xA0;
    private static final byte LONG_ID = (byte) 0xC0;
    private static final int ACK_FAILED = 0;
    private static final int ACK_OK = 1;
    private static final int ACK_UNSUPPORTED = 2;

    /** Commands that set one of the box's values to the sent value. */
    private static final Map<XMParameters, XMParameters> SETTERS = new LinkedHashMap<>();

    static {
        SETTERS.put(XMParameters.COMMAND_SECURE_BY_APP, XMParameters.SECURE_BY_APP);
        SETTERS.put(XMParameters.COMMAND_ALLOW_KEYLESS, XMParameters.KEYLESS_ALLOWED);
        SETTERS.put(XMParameters.COMMAND_ALLOW_SECURITY_SIREN, XMParameters.SECURITY_SIREN_ALLOWED);
        SETTERS.put(XMParameters.COMMAND_ALLOW_AUTOLOCK_ON_DISCONNECT, XMParameters.AUTOLOCK_ON_DISCONNECT_ALLOWED);
        SETTERS.put(XMParameters.COMMAND_NOTIFY_ALARM_DOOR_ACCESS, XMParameters.NOTIFY_ALARM_DOOR_ACCESS);
        SETTERS.put(XMParameters.COMMAND_NOTIFY_ALARM_INTRUSION_NOT_ALLOWED, XMParameters.NOTIFY_ALARM_INTRUSION_NOT_ALLOWED);
        SETTERS.put(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NOT_ALLOWED, XMParameters.NOTIFY_ALARM_RIDE_NOT_ALLOWED);
        SETTERS.put(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NO_DRIVER, XMParameters.NOTIFY_ALARM_RIDE_NO_DRIVER);
        SETTERS.put(XMParameters.COMMAND_NOTIFY_ALARM_TOW, XMParameters.NOTIFY_ALARM_TOW);
        SETTERS.put(XMParameters.COMMAND_SET_BOX_MODE, XMParameters.BOX_MODE_ENUM);
        SETTERS.put(XMParameters.COMMAND_START_HEATING, XMParameters.HEATING_STATUS);
        SETTERS.put(XMParameters.COMMAND_ALLOW_START, XMParameters.RIDE_ENABLED_ENUM);
        SETTERS.put(XMParameters.COMMAND_START_ENGINE, XMParameters.ENGINE_RUNNING_BOOLEAN);
        SETTERS.put(XMParameters.COMMAND_OPEN_WINDOWS, XMParameters.WINDOWS_BITWISE);
    }

    private final String publicId;
    private final String address;
    private final PrivateKey privateKey;
    private final byte[] publicKey;
    private final byte[] tempKey2;
    private final Map<XMParameters, Long> state = new LinkedHashMap<>();
    private final Set<XMParameters> subscribed = new HashSet<>();
    private final List<String> received = new ArrayList<>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final SecureRandom random = new SecureRandom();

    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic tx;
    private ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private byte[] aesKey;
    private byte[] iv;
    private int sequence;
    private byte[] driver;
    private boolean authorized;
    private boolean heartbeat = true;
    private boolean poweredOn = true;
    private ScheduledFuture<?> heartbeatTask;
    private Integer phoneBattery;

    private CarBoxStandIn(JsonObject car, Path keyDir) throws Exception {
        JsonObject boxInfo = car.getAsJsonObject("item").getAsJsonObject("boxInfo");
        publicId = boxInfo.get("publicId").getAsString();
        address = boxInfo.get("macAddress").getAsString();
        publicKey = hex(boxInfo.get("publicKey").getAsString());
        tempKey2 = hex(boxInfo.getAsJsonArray("temporaryKey").get(1).getAsString());
        String pem = new String(Files.readAllBytes(keyDir.resolve(publicId + ".pem")), StandardCharsets.US_ASCII);
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder()
                .decode(pem.replace("-----BEGIN PRIVATE KEY-----", "").replace("-----END PRIVATE KEY-----", ""))));
        for (JsonElement property : car.getAsJsonArray("properties")) {
            XMParameters parameter = XMParameters.getByRestApiName(property.getAsJsonObject().get("key").getAsString(), false);
            if (parameter != null && parameter.getBtConst() != null) {
                // The seed holds the portal's form (real units, "true"/"false"); the box keeps raw values.
                Long value = ParameterConverter.parseValue(property.getAsJsonObject().get("value").getAsString(), parameter);
                if (value != null) {
                    state.put(parameter, value);
                }
            }
        }
        for (XMParameters parameter : new XMParameters[]{XMParameters.RIDE_STATE_ENUM, XMParameters.CURRENT_SPEED_KM_PER_HOUR,
                XMParameters.CURRENT_DRIVE_DISTANCE_METERS, XMParameters.DRIVE_DURATION_SECONDS, XMParameters.ENGINE_RPM_NUMBER,
                XMParameters.SECURE_BY_APP, XMParameters.KEYLESS_ALLOWED, XMParameters.SECURITY_SIREN_ALLOWED,
                XMParameters.AUTOLOCK_ON_DISCONNECT_ALLOWED, XMParameters.BOX_MODE_ENUM}) {
            state.putIfAbsent(parameter, 0L);
        }
        state.putIfAbsent(XMParameters.LOCKED_BOOLEAN, bool(false));
    }

    /**
     * Powers up the box of the given seeded car (an element of the seed's "cars"): attaches it to the
     * device at its MAC address and advertises it to the phone's scans.
     */
    public static CarBoxStandIn start(Context context, JsonObject car, Path keyDir) throws Exception {
        CarBoxStandIn box = new CarBoxStandIn(car, keyDir);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(box.address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(box.publicId);
        shadowDevice.setGattConnectionInterceptor(box::onGattConnection);
        byte[] name = box.publicId.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream advertisement = new ByteArrayOutputStream();
        advertisement.write(new byte[]{2, 0x01, 0x06, 17, 0x07}, 0, 5);
        advertisement.write(uuidBytes(SERVICE), 0, 16);
        advertisement.write(name.length + 1);
        advertisement.write(0x09);
        advertisement.write(name, 0, name.length);
        ScanRecord record = ScanRecord.parseFromBytes(advertisement.toByteArray());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, record, -60, System.nanoTime()));
        return box;
    }

    public String getPublicId() {
        return publicId;
    }

    /** The box's current value of a parameter, null when it has none. */
    public synchronized Long get(XMParameters parameter) {
        return state.get(parameter);
    }

    /** Changes a value as the car would (a door, the fuel, a ride) and notifies it when subscribed. */
    public void set(XMParameters parameter, long value) {
        worker.execute(() -> change(parameter, value));
    }

    /** The last phone battery status the phone sent (0x43: percent, 0x80 while charging), or null. */
    public synchronized Integer getPhoneBattery() {
        return phoneBattery;
    }

    /** True once the phone has authorized and identified its driver on the current link, while the phone keeps it open. */
    public synchronized boolean isLinked() {
        return authorized && gatt != null && !closedByPhone(gatt);
    }

    /** The commands and subscriptions received on the links so far, by parameter name and value. */
    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }

    /** Stops (or resumes) the heartbeat, as a box that hangs would. */
    public void setHeartbeat(boolean on) {
        worker.execute(() -> heartbeat = on);
    }

    /** Switches the box off (the link drops and connections are refused) or on again. */
    public void setPoweredOn(boolean on) {
        worker.execute(() -> {
            poweredOn = on;
            if (!on && gatt != null) {
                drop();
            }
        });
    }

    // ---------------------------------------------------------------- GATT

    private void onGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        BluetoothGattCallback callback = shadowGatt.getGattCallback();
        worker.schedule(() -> {
            if (!poweredOn) {
                callback.onConnectionStateChange(newGatt, 133, BluetoothGatt.STATE_DISCONNECTED);
                return;
            }
            if (gatt != null) {
                drop();
            }
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(rx);
            service.addCharacteristic(tx);
            shadowGatt.addDiscoverableService(service);
            shadowGatt.allowCharacteristicNotification(tx);
            gatt = newGatt;
            phone = callback;
            shadowGatt.setGattCallback(new Link(callback));
            incoming = new ByteArrayOutputStream();
            authorized = false;
            aesKey = null;
            shadowGatt.notifyConnection(address);
        }, 50, TimeUnit.MILLISECONDS);
    }

    /**
     * A connection the phone has closed is a dropped link, as the box's radio sees it; Robolectric's
     * BluetoothGatt.close() calls nothing back, so the box looks at the connection itself.
     */
    private static boolean closedByPhone(BluetoothGatt g) {
        return ((ShadowBluetoothGatt) Shadow.extract(g)).isClosed();
    }

    /** The phone's side of the link is gone: the box stops its heartbeat and forgets the session. */
    private void lost(BluetoothGatt g) {
        if (g == gatt) {
            if (heartbeatTask != null) {
                heartbeatTask.cancel(false);
            }
            gatt = null;
            synchronized (this) {
                authorized = false;
                subscribed.clear();
            }
        }
    }

    /** Ends the link from the box's side. */
    private void drop() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel(false);
        }
        BluetoothGatt old = gatt;
        gatt = null;
        synchronized (this) {
            authorized = false;
            subscribed.clear();
        }
        ((ShadowBluetoothGatt) Shadow.extract(old)).notifyDisconnection(address);
    }

    /** Passes the phone's GATT callbacks on and hands the bytes written to RX to the box. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback target;

        Link(BluetoothGattCallback target) {
            this.target = target;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (RX.equals(characteristic.getUuid())) {
                byte[] bytes = characteristic.getValue().clone();
                worker.schedule(() -> onWritten(g, bytes), 5, TimeUnit.MILLISECONDS);
            }
            target.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED && g == gatt) {
                worker.execute(() -> lost(g));
            }
            target.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            target.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            target.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            target.onDescriptorRead(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            target.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            target.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            target.onReadRemoteRssi(g, rssi, status);
        }
    }

    // ---------------------------------------------------------------- framing

    private void onWritten(BluetoothGatt from, byte[] bytes) {
        if (from != gatt) {
            return;
        }
        for (byte b : bytes) {
            incoming.write(b);
            if (b == SUFFIX) {
                byte[] frame = unescape(incoming.toByteArray());
                incoming = new ByteArrayOutputStream();
                try {
                    onFrame(frame);
                } catch (Exception e) {
                    System.err.println("box " + publicId + ": frame refused: " + e);
                }
            }
        }
    }

    private void onFrame(byte[] frame) throws Exception {
        if (frame[1] == 0x00) {
            // Handshake: the phone's AES key table, encrypted with the box's public key.
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] keyTable = rsa.doFinal(Arrays.copyOfRange(frame, 3, frame.length - 1));
            byte[] ivHead = new byte[6];
            random.nextBytes(ivHead);
            ivHead[0] = 0;
            iv = concat(ivHead, ByteConstants.tokenBytes);
            long keyNumber = ((iv[2] & 0xFFL) | (iv[3] & 0xFFL) << 8 | (iv[4] & 0xFFL) << 16 | (iv[5] & 0xFFL) << 24) % 10;
            aesKey = Arrays.copyOfRange(keyTable, (int) keyNumber * 11, (int) keyNumber * 11 + 16);
            sequence = 0;
            authorized = false;
            byte[] answer = encrypt(field(XMParameters.HEART_BEAT, now()), (byte) 0);
            send(concat(Arrays.copyOf(ivHead, 6), Arrays.copyOfRange(answer, 1, answer.length)));
            return;
        }
        if (aesKey == null) {
            throw new IllegalStateException("encrypted frame before the handshake");
        }
        byte sequenceByte = frame[1];
        byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(frame, 2, frame.length - 1), sequenceByte);
        byte[] data = Arrays.copyOf(plain, plain.length - 4);
        if (crc(sequenceByte, data) != littleEndian(plain, plain.length - 4, 4)) {
            throw new IllegalStateException("bad CRC");
        }
        int pos = 0;
        while (pos < data.length - 1 && data[pos] != 0) {
            boolean longId = data[pos] == LONG_ID;
            if (longId) {
                pos++;
            }
            byte id = data[pos];
            int length = data[pos + 1] & 0xFF;
            byte[] value = Arrays.copyOfRange(data, pos + 2, pos + 2 + length);
            pos += 2 + length;
            onField(XMParameters.fromValue(id), id, longId, value);
        }
    }

    /** One command or subscription from the phone: applied, then acknowledged, then values notified. */
    private void onField(XMParameters parameter, byte id, boolean longId, byte[] value) throws Exception {
        long number = littleEndian(value, 0, value.length);
        synchronized (this) {
            received.add(parameter + (value.length > 8 ? "" : value.length > 0 ? "=" + number : longId ? " subscribe" : " read"));
        }
        if (parameter == XMParameters.COMMAND_AUTHORIZE) {
            boolean ok = value.length == 48 && Arrays.equals(Arrays.copyOfRange(value, 16, 32), publicKey)
                    && Arrays.equals(Arrays.copyOfRange(value, 32, 48), tempKey2);
            driver = ok ? Arrays.copyOf(value, 16) : null;
            ack(id, longId, ok ? ACK_OK : ACK_FAILED);
            return;
        }
        if (parameter == XMParameters.COMMAND_IDENTIFY_DRIVER) {
            boolean ok = driver != null && value.length == 16 && Arrays.equals(value, driver);
            synchronized (this) {
                authorized = ok;
            }
            ack(id, longId, ok ? ACK_OK : ACK_FAILED);
            if (ok) {
                heartbeatTask = worker.scheduleAtFixedRate(this::beat, 50, 2000, TimeUnit.MILLISECONDS);
            }
            return;
        }
        if (!authorized || parameter == XMParameters.UNKNOWN) {
            ack(id, longId, authorized ? ACK_UNSUPPORTED : ACK_FAILED);
            return;
        }
        if (parameter.getType() != XMParameterType.COMMAND) {
            // A value: the long form subscribes to its changes, the short form reads it once and ends the subscription.
            if (!state.containsKey(parameter)) {
                ack(id, longId, ACK_UNSUPPORTED);
                return;
            }
            synchronized (this) {
                if (longId) {
                    subscribed.add(parameter);
                } else {
                    subscribed.remove(parameter);
                }
            }
            ack(id, longId, ACK_OK);
            send(encrypt(field(parameter, get(parameter)), next()));
            return;
        }
        ack(id, longId, ACK_OK);
        switch (parameter) {
            case COMMAND_UNLOCK_DOOR:
                // 1 unlocks; 0 locks, 2 locks safely (the safe lock)
                change(XMParameters.LOCKED_BOOLEAN, bool(number != 1));
                break;
            case COMMAND_FINISH_RIDE:
                change(XMParameters.CURRENT_SPEED_KM_PER_HOUR, 0);
                change(XMParameters.ENGINE_RPM_NUMBER, 0);
                change(XMParameters.RIDE_STATE_ENUM, 0);
                break;
            case COMMAND_DEVICE_BATTERY_STATUS:
                synchronized (this) {
                    phoneBattery = (int) number;
                }
                break;
            case COMMAND_DISCONNECT_BLUETOOTH:
                worker.schedule(this::drop, 100, TimeUnit.MILLISECONDS);
                break;
            default:
                XMParameters target = SETTERS.get(parameter);
                if (target != null) {
                    change(target, target.getType() == XMParameterType.BOOLEAN ? bool(number != 0) : number);
                }
        }
    }

    private void change(XMParameters parameter, long value) {
        boolean notify;
        synchronized (this) {
            Long old = state.put(parameter, value);
            notify = authorized && subscribed.contains(parameter) && (old == null || old != value);
        }
        if (notify) {
            send(encrypt(field(parameter, value), next()));
        }
    }

    private void beat() {
        if (gatt != null && closedByPhone(gatt)) {
            lost(gatt);
            return;
        }
        if (heartbeat && authorized) {
            send(encrypt(field(XMParameters.HEART_BEAT, now()), next()));
        }
    }

    private void ack(byte id, boolean longId, int status) {
        byte[] body = longId ? new byte[]{ACK, LONG_ID, id, 1, (byte) status} : new byte[]{ACK, id, 1, (byte) status};
        send(encrypt(body, next()));
    }

    /** The next packet number: 1 to 255, then 1 again (0 is the handshake answer's). */
    private byte next() {
        sequence = sequence == 255 ? 1 : sequence + 1;
        return (byte) sequence;
    }

    /** A field: id, length, value little-endian in as few bytes as hold it. */
    private static byte[] field(XMParameters parameter, long value) {
        int length = value >= -127 && value < 0xFF ? 1 : value >= -32767 && value < 0xFFFF ? 2 : 4;
        byte[] bytes = new byte[2 + length];
        bytes[0] = parameter.getBtConst().byteValue();
        bytes[1] = (byte) length;
        for (int i = 0; i < length; i++) {
            bytes[2 + i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /** Encrypts a payload as a frame body: zero padding, CRC32 of IV and data, AES-CBC; the sequence is prepended. */
    private byte[] encrypt(byte[] data, byte sequenceByte) {
        int padded = data.length + 4 + 15 - (data.length + 4 + 15) % 16 - 4;
        byte[] plain = Arrays.copyOf(data, padded + 4);
        long crc = crc(sequenceByte, Arrays.copyOf(data, padded));
        for (int i = 0; i < 4; i++) {
            plain[padded + i] = (byte) (crc >> (8 * i));
        }
        try {
            return concat(new byte[]{sequenceByte}, aes(Cipher.ENCRYPT_MODE, plain, sequenceByte));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] aes(int mode, byte[] bytes, byte sequenceByte) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(ivFor(sequenceByte)));
        return cipher.doFinal(bytes);
    }

    private byte[] ivFor(byte sequenceByte) {
        byte[] result = iv.clone();
        result[0] = sequenceByte;
        return result;
    }

    private long crc(byte sequenceByte, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(ivFor(sequenceByte));
        crc.update(data);
        return crc.getValue();
    }

    /**
     * Frames a body (its packet number, then the encrypted payload; the handshake answer has packet
     * number 0 and the IV bytes before it), escapes it and notifies it on TX in chunks of 20 bytes, 5 ms apart.
     */
    private void send(byte[] body) {
        BluetoothGatt current = gatt;
        if (current == null) {
            return;
        }
        byte[] frame = concat(concat(new byte[]{PREFIX}, escape(body)), new byte[]{SUFFIX});
        for (int i = 0; i < frame.length; i += 20) {
            tx.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
            phone.onCharacteristicChanged(current, tx);
            try {
                // A notification per connection event, as the radio paces them.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static byte[] escape(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte b : bytes) {
            if (b == ESCAPE || b == PREFIX || b == SUFFIX) {
                out.write(ESCAPE);
                out.write(b == ESCAPE ? ESCAPE : b == PREFIX ? 0x73 : 0x65);
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    private static byte[] unescape(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == ESCAPE && i < bytes.length - 1) {
                byte b = bytes[++i];
                out.write(b == 0x73 ? PREFIX : b == 0x65 ? SUFFIX : b);
            } else {
                out.write(bytes[i]);
            }
        }
        return out.toByteArray();
    }

    /** A boolean value as the box codes it: 3 true, 1 false (0 unknown). */
    public static long bool(boolean value) {
        return value ? 3 : 1;
    }

    private static long littleEndian(byte[] bytes, int from, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value |= (bytes[from + i] & 0xFFL) << (8 * i);
        }
        return value;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static byte[] uuidBytes(UUID uuid) {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (uuid.getLeastSignificantBits() >> (8 * i));
            bytes[8 + i] = (byte) (uuid.getMostSignificantBits() >> (8 * i));
        }
        return bytes;
    }
}
