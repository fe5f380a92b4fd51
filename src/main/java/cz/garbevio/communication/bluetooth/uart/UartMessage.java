/*
 * Assembles, decrypts and builds framed UART packets. Incoming bytes go through appendBytes until
 * the frame-end byte closes the message. decryptResponse then unescapes and AES-decrypts the
 * buffer; for the handshake reply, validateInitVectorAsync first sets the shared IV from it. The
 * plaintext stored in response feeds getAckState and getParameterType. Outgoing data takes
 * encrypt, which pads it, appends a CRC, encrypts it and frames it with the next sequence byte.
 * Keys and IVs come from the AesKeyManager singleton, so the handshake must set the IV before
 * other packets are processed.
 */
package cz.garbevio.communication.bluetooth.uart;

import cz.garbevio.communication.base.ByteConstants;
import cz.garbevio.communication.bluetooth.crypto.AesKeyManager;
import cz.garbevio.communication.exception.CarBoxConnectionEncryptionException;
import cz.garbevio.communication.exception.EncryptionException;
import cz.garbevio.communication.model.enums.XMParameters;

import app.util.ByteUtils;

import timber.log.Timber;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import rx.Emitter;
import rx.Observable;

public class UartMessage {

    private volatile byte[] response;

    /**
     * Raw, still-escaped bytes of one frame, up to and including the frame-end byte.
     */
    private List<Byte> buffer = new ArrayList<>();
    private boolean closed = false;

    private byte[] stripMac(byte[] data) {
        // Drops the 4-byte CRC that encryptPayload appends; input under 4 bytes makes copyOfRange
        // throw IllegalArgumentException.
        return Arrays.copyOfRange(data, 0, data.length - 4);
    }

    private byte[] extractPayload(byte[] msgIn) {
        // Skip the header and drop the trailing delimiter.
        int from = isLongHeader() ? 7 : 2;

        // The header length is decided from the escaped buffer, while the offsets apply to the
        // unescaped msgIn; a 20-byte short-header frame yields bytes 2..18.
        return Arrays.copyOfRange(msgIn, from, msgIn.length - 1);
    }

    private byte[] deriveIv(byte[] currentIv, byte[] msg) {
        // Returns msg followed by its CRC, computed by a CrcChecker built from the current IV and
        // turned into bytes by ByteUtils.longToBytes with length 4.
        byte[] crcByte = ByteUtils.longToBytes(new CrcChecker(currentIv).computeCrc(msg), (byte) 4);

        return ByteUtils.concat(msg, crcByte);
    }

    private static byte[] createPacket(byte[] payload, boolean unencrypted, int payloadBeginning, byte sequence) {
        Timber.v("%s   %s", "UartMsg.createPacket", "Creating a new packet.");
        byte[] result = null;

        // Before escaping the layout is placeholder, sequence, payload from 1 + payloadBeginning,
        // placeholder. A 16-byte encrypted payload with payloadBeginning 1 gives 19 bytes with the
        // payload at 2..17; 10 unencrypted bytes with payloadBeginning 2 give 14 bytes, with 0x00
        // at 2 and the data at 3..12.
        int length = payload.length + payloadBeginning + 2;

        result = new byte[length];

        // Both ends hold placeholders while escaping and get the frame delimiters afterwards.
        result[0] = (byte) 0x00;
        result[1] = sequence;
        if (unencrypted) {
            result[2] = (byte) 0x00;
        }
        System.arraycopy(payload, 0, result, 1 + payloadBeginning, payload.length);
        result[result.length - 1] = (byte) 0x00;

        // The sequence byte is escaped too, which is why getPacketNumber may find an escape pair
        // at index 1.
        result = UartMessageEscaper.escape(result);

        result[0] = (byte) 0x53;
        result[result.length - 1] = (byte) 0x45;

        return result;
    }

    private void setInitVector(final List<Byte> initVector) {
        byte[] unescaped = UartMessageEscaper.unescape(ByteUtils.toByteArray(initVector));
        // Bytes 1..6 of the unescaped handshake response.
        byte[] ivDerived = Arrays.copyOfRange(unescaped, 1, 7);

        // AesKeyManager.setIv picks the key from bytes 2..5 of this IV, which are bytes 3..6 of
        // the unescaped response.
        byte[] newIv = ByteUtils.concat(ivDerived, ByteConstants.tokenBytes);

        AesKeyManager.getInstance().setIv(newIv);
    }

    private void decryptToEmitter(final Emitter<byte[]> emitter) {
        try {
            // Exactly one of onNext or onError is called; decryption failures, including the
            // IllegalStateException when no key is selected, go to onError.
            emitter.onNext(decryptResponse());
        } catch (Exception e) {
            Timber.e(e, "Decrypt request fail");
            emitter.onError(e);
        }
    }

    private void setResponse(byte[] result) {
        this.response = result;
    }

    private byte[] validateInitVector() throws Exception {
        // A short response is only logged: if the unescaped buffer holds fewer than 7 bytes,
        // copyOfRange pads the IV part with zeros, and an empty buffer makes it throw.
        if (buffer.size() < 8)
            Timber.e("CRITICAL ERROR - should not happen - under 8 bytes, invalid handshake response.");
        setInitVector(buffer);
        Timber.d("Validating AES init vector now...");
        return null;
    }

    private Observable<byte[]> decryptAfterInit(final byte[] initVectorResult_ignored) {
        return requestDecrypt();
    }

    public Observable<byte[]> validateInitVectorAsync() {
        // Nothing runs until subscription; then the IV is set from this buffer, and the same
        // buffer is decrypted with the key that IV selects.
        return Observable.fromCallable(this::validateInitVector)
                .flatMap(this::decryptAfterInit)
                .doOnNext(result -> Timber.d("AES init vector decryption succeeded. Data: %s", ByteUtils.bytesToHex(result)))
                .doOnError(t -> Timber.e(t, "AES init vector decryption failed"));
    }

    /**
     * Adds bytes up to and including the first suffixByte, closes the message and returns the rest
     * for the next message: [a, suffix, b, c] stores a and suffix and returns [b, c]. Returns null
     * when the suffix ends the input or was not seen.
     */
    public byte[] appendBytes(byte[] inBytes) {
        if (closed)
            throw new IllegalStateException("Can't add data to closed message.");

        int i, inBytesCount;
        inBytesCount = inBytes.length;
        for (i = 0; i < inBytesCount; i++) {
            buffer.add(inBytes[i]);
            if (inBytes[i] == ByteConstants.suffixByte) {
                close();
                if (i != inBytesCount - 1)
                    return Arrays.copyOfRange(inBytes, i + 1, inBytes.length);
                else
                    return null;
            }
        }

        return null;
    }

    public void close() {
        closed = true;
    }

    public byte[] encrypt(byte[] data) {
        // The sequence is taken before encrypting, so a failed encryption still advances it; the
        // same byte prefixes the IV and sits at frame index 1, where decryptResponse reads it on
        // incoming frames.
        byte next = PacketSequence.getInstance().nextSequence();
        byte[] encrypted = null;
        try {
            encrypted = encryptPayload(data, next);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            throw new EncryptionException("Error while encrypting message.", e);
        }
        return createPacket(encrypted, false, 1, next);
    }

    public byte[] frameUnencrypted(byte[] data) {
        return createPacket(data, true, 2, (byte) 0);
    }

    public Observable<byte[]> requestDecrypt() {
        Timber.d("Decrypt requested");
        return Observable.create(this::decryptToEmitter, Emitter.BackpressureMode.LATEST)
                .doOnNext(this::setResponse);
    }

    public byte[] decryptResponse() throws
            NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] rawResponse = UartMessageEscaper.unescape(ByteUtils.toByteArray(buffer));

        byte[] currentKey = AesKeyManager.getInstance().getCurrentKey();
        byte[] currentIv = AesKeyManager.getInstance().buildIvWithPrefix(rawResponse[1]);

        byte[] payload = extractPayload(rawResponse);

        AesCipher cipher = new AesCipher(currentKey, currentIv);
        byte[] responseDecrypted = cipher.decrypt(payload);
        byte[] dataWithoutMac = stripMac(responseDecrypted);

        CrcChecker crcChecker = new CrcChecker(currentIv);

        // The CRC covers everything but the last 4 bytes, the same span encryptPayload computes it
        // over after padding.
        crcChecker.verifyCrc(responseDecrypted, crcChecker.computeCrc(dataWithoutMac));

        return dataWithoutMac;
    }

    public byte[] encryptPayload(byte[] data, byte sequence) throws
            NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (data.length == 0)
            throw new CarBoxConnectionEncryptionException("No data to encryption.");

        byte[] currentKey = AesKeyManager.getInstance().getCurrentKey();
        byte[] currentIv = AesKeyManager.getInstance().buildIvWithPrefix(sequence);

        byte[] crced = ByteUtils.padToBlockSize(data, 4, 16);
        crced = deriveIv(currentIv, crced);

        AesCipher cipher = new AesCipher(currentKey, currentIv);
        byte[] encrypted = cipher.encrypt(crced);

        return encrypted;
    }

    /**
     * Reads the ACK state from the response.
     *
     * @return 0, 1 or 2 as read from the response, 3 when the response is not an ACK,
     * can't be parsed or holds any other state.
     */
    public int getAckState() {
        if (!isAck()) return 3;

        if (response.length < 3) {
            Timber.e("CRITICAL ERROR - should not happen - under 3 bytes, invalid ACK.");
            return 3;
        }

        // A 0xC0 marker moves the state index by one.
        int ackStateIndex = 2;
        if (response[1] == (byte) 0xC0)
            ackStateIndex++;

        if (response.length <= ackStateIndex) {
            Timber.e("CRITICAL ERROR - should not happen - command id too long, invalid ACK.");
            return 3;
        }
        // The byte at the state index is read as a length, and the state sits that many bytes
        // further on: A0 05 01 02 gives index 2, length 1 and state 2; A0 C0 07 01 00 gives index
        // 3, length 1 and state 0.
        int ackDataLength = response[ackStateIndex];

        if (response.length <= ackStateIndex + ackDataLength) {
            Timber.e("CRITICAL ERROR - should not happen - data too short, invalid ACK.");
            return 3;
        }

        int ackState = (int) response[ackStateIndex + ackDataLength];

        Timber.v("ACK STATE - %s", ByteUtils.toHex(response[ackStateIndex + ackDataLength]));

        switch (ackState) {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            default:
                return 3;
        }
    }

    public int getPacketNumber() {
        if (!isClosed()) {
            throw new IllegalStateException("GetPacketNumber called on an uncomplete packet.");
        }

        int index = 1;
        // The raw buffer is read, so an escaped sequence byte is decoded from the byte after 0x5C;
        // 0x5C 0x5C yields 0x5C.
        if (buffer.get(1) == (byte) 0x5C) {
            index = 2;
            byte escapedValue = buffer.get(2);
            return ByteUtils.unsignedValue(UartMessageEscaper.unescapeByte(escapedValue));
        }

        return ByteUtils.unsignedValue(buffer.get(index));
    }

    public XMParameters getParameterType() {
        if (response == null) return XMParameters.UNKNOWN;
        // ACK responses start with 0xA0, so the parameter byte is looked for from index 1, and a
        // 0xC0 there is skipped as in getAckState.
        int startIndex = isAck() ? 1 : 0;

        if (response.length <= startIndex) {
            Timber.e("CRITICAL ERROR - should not happen - could not parse param type.");
            return XMParameters.UNKNOWN;
        }

        if (response[startIndex] == (byte) 0xC0)
            startIndex++;

        if (response.length <= startIndex) {
            Timber.e("CRITICAL ERROR - should not happen - could not parse param type.");
            return XMParameters.UNKNOWN;
        }

        // The byte is sign-extended, so 0x90 reaches fromValue as -112.
        return XMParameters.fromValue((int) response[startIndex]);
    }

    public boolean isAck() {
        return response != null && response.length >= 1 && response[0] == (byte) 0xA0;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isLongHeader() {
        if (buffer == null || buffer.size() < 3) {
            Timber.e("CRITICAL ERROR - should not happen - under 3 bytes, invalid response.");
            return false;
        }
        // A 0x00 at index 1 selects the header whose payload starts at index 7 in extractPayload;
        // buffers under 3 bytes count as short headers.
        return (buffer.get(1) == (byte) 0x00);
    }
}
