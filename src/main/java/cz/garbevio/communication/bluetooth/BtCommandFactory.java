/*
 * Builds the byte payloads for commands sent to the car box and wraps them in RawCommand or
 * EncryptedCommand objects, each tagged with the reply it waits for. Most payloads are a parameter
 * byte, a length byte and optional value bytes, and buildBoxBytes produces the plain, extended and
 * single-value forms. Authorization payloads chain 16-byte keys behind a two-byte header.
 * Handshakes RSA-encrypt the given bytes with a public key and frame the result through
 * UartMessage. The class holds no state, so its methods can be called in any order.
 */
package cz.garbevio.communication.bluetooth;

import cz.garbevio.communication.bluetooth.command.EncryptedCommand;
import cz.garbevio.communication.bluetooth.command.RawCommand;
import cz.garbevio.communication.bluetooth.crypto.PublicKeyLoader;
import cz.garbevio.communication.bluetooth.crypto.RsaEncryptor;
import cz.garbevio.communication.bluetooth.uart.CommandWaitFor;
import cz.garbevio.communication.bluetooth.uart.UartMessage;
import cz.garbevio.communication.exception.CarBoxConnectionEncryptionException;
import cz.garbevio.communication.model.enums.XMParameters;

import app.util.ByteUtils;

import timber.log.Timber;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public class BtCommandFactory {

    /**
     * Starts from a two-byte header [COMMAND_AUTHORIZE, length] and appends each non-null key that
     * is exactly 16 bytes. A key of any other length is logged and left out, not rejected. For
     * example, a valid installationId and tempKey1 with a null tempKey2 give keyLength 32 and a
     * 34-byte payload. InvalidKeyException is thrown only when no key was appended.
     */
    private byte[] buildAuthorizationPayload(byte[] installationId, byte[] tempKey1, byte[] tempKey2) throws InvalidKeyException {
        int keyLength = 0;
        byte[] payload = new byte[2];

        payload[0] = XMParameters.COMMAND_AUTHORIZE.getBtConst().byteValue();

        if(installationId != null) {
            if (installationId.length != 16) {
                Timber.e("InstallationId must be 16 bytes long, but is " + installationId.length + " instead!");
            } else {
                payload = ByteUtils.concat(payload, installationId);
                keyLength = 16;
            }
        }

        if(tempKey1 != null) {
            if (tempKey1.length != 16) {
                Timber.e("tempKey1 must be 16 bytes long, but is " + tempKey1.length + " instead!");
            } else {
                payload = ByteUtils.concat(payload, tempKey1);
                keyLength += 16;
            }
        }

        if(tempKey2 != null) {
            if (tempKey2.length != 16) {
                Timber.e("tempKey2 must be 16 bytes long, but is " + tempKey2.length + " instead!");
            } else {
                payload = ByteUtils.concat(payload, tempKey2);
                keyLength += 16;
            }
        }
        // This covers both all-null input and the case where every key had the wrong length.
        if(keyLength <= 0) {
            throw new InvalidKeyException("No authorization key was provided!");
        }
        // The length byte counts key bytes only, not the two header bytes. Its largest value is
        // 48, which fits in a signed byte.
        payload[1] = (byte) keyLength;
        Timber.d("Building authorization command - " + payload.length + " bytes");
        return payload;
    }

    private byte[] buildParameterBytes(XMParameters command, boolean longParameterBytes) {
        return buildBoxBytes(command, longParameterBytes, false, (byte)0);
    }

    /**
     * There are three layouts: withValue gives [id, 1, value], longParameterBytes gives [-64, id,
     * 0], and the plain form gives [id, 0]. withValue takes precedence over longParameterBytes. If
     * id or its constant is null, the error is logged and a zero-filled array of the chosen size
     * is returned instead of throwing.
     */
    private byte[] buildBoxBytes(XMParameters id, boolean longParameterBytes, boolean withValue, byte value) {
        // The array is two bytes only when neither flag is set. Both other layouts need three.
        byte[] bytes = new byte[!longParameterBytes && !withValue ? 2 : 3];
        if (id == null || id.getBtConst() == null) {
            Timber.e("buildBoxBytes - id or id.getBtConst is null.");
        } else {
            if (withValue) {
                bytes[0] = id.getBtConst().byteValue();
                bytes[1] = 1;
                bytes[2] = value;
            } else if (longParameterBytes) {
                // prefix of an extended parameter id
                bytes[0] = -64;
                // The third byte is never written here, so it stays 0.
                bytes[1] = id.getBtConst().byteValue();
            } else {
                bytes[0] = id.getBtConst().byteValue();
                bytes[1] = 0;
            }
        }
        return bytes;
    }

    /**
     * Lays out [COMMAND_IDENTIFY_DRIVER, 16, 16 driver-id bytes] in a 28-byte array, and the last
     * 10 bytes stay zero. Only the first 16 bytes of driverId are copied. A shorter array makes
     * System.arraycopy throw IndexOutOfBoundsException.
     */
    private byte[] buildIdentifyDriverBytes(byte[] driverId) {
        byte[] payload = new byte[28];

        payload[0] = XMParameters.COMMAND_IDENTIFY_DRIVER.getBtConst().byteValue();
        payload[1] = (byte) 16;

        System.arraycopy(driverId, 0, payload, 2, 16);

        Timber.d("Building driver identification command - " + ByteUtils.bytesToHex(payload));
        return payload;
    }

    /**
     * Converts the hex strings to bytes and builds a command that waits for an ACK. Returns null,
     * rather than throwing, when no usable key was given, so callers must check for null.
     */
    public RawCommand buildAuthorizationCommand(String installationId, String tempKey1, String tempKey2) {
        Timber.d("buildAuthorizationCommand; RAW; installationId set: " + (installationId != null) + ", tempKey1 set: " + (tempKey1 != null) + ", tempKey2 set: " + (tempKey2 != null));
        try {
            byte[] installationIdBytes = ByteUtils.hexToBytes(installationId);
            byte[] tempKey1Bytes = tempKey1 == null ? null : ByteUtils.hexToBytes(tempKey1);
            byte[] tempKey2Bytes = tempKey2 == null ? null : ByteUtils.hexToBytes(tempKey2);
            // Only byte counts are logged, never key contents. A count of 0 means null.
            Timber.d("buildAuthorizationCommand; PROCESSED; installationIdBytes: " + (installationIdBytes == null ? 0 : installationIdBytes.length) +
                    " bytes, tempKey1Bytes: " + (tempKey1Bytes == null ? 0 : tempKey1Bytes.length) + " bytes, tempKey2Bytes: " + (tempKey2Bytes == null ? 0 : tempKey2Bytes.length) + " bytes");
            return new RawCommand(buildAuthorizationPayload(installationIdBytes, tempKey1Bytes, tempKey2Bytes), XMParameters.COMMAND_AUTHORIZE, CommandWaitFor.ACK);
        } catch (InvalidKeyException e) {
            Timber.e(e, "CRITICAL ERROR - Authorization message not built.");
            return null;
        }
    }

    /**
     * driverHash is hex-decoded, and it must yield at least 16 bytes (see
     * buildIdentifyDriverBytes).
     */
    public RawCommand buildIdentifyDriverCommand(String driverHash) {
        return new RawCommand(
                buildIdentifyDriverBytes(ByteUtils.hexToBytes(driverHash)),
                XMParameters.COMMAND_IDENTIFY_DRIVER,
                CommandWaitFor.ACK);
    }

    /**
     * The payload comes back already framed, and the command waits for a HANDSHAKE reply instead
     * of an ACK.
     */
    public EncryptedCommand buildHandshakeCommand(String pubkeyBase64, byte[] riUserIds) {
        byte[] bytes = createEncryptedHandshake(pubkeyBase64, riUserIds);
        return new EncryptedCommand(bytes, CommandWaitFor.HANDSHAKE);
    }

    /**
     * Plain two-byte form [id, 0].
     */
    public RawCommand buildCommand(XMParameters command) {
        return new RawCommand(buildParameterBytes(command, false), command, CommandWaitFor.ACK);
    }

    /**
     * Extended three-byte form with the -64 prefix in front of the id.
     */
    public RawCommand buildExtendedCommand(XMParameters command) {
        return new RawCommand(buildParameterBytes(command, true), command, CommandWaitFor.ACK);
    }

    /**
     * Gives exactly the same result as buildCommand. CarBoxCommunicator uses this method when it
     * releases an extended subscription.
     */
    public RawCommand buildSimpleCommand(XMParameters id) {
        return buildCommand(id);
    }

    /**
     * Three-byte [id, 1, value] form, waiting for an ACK.
     */
    public RawCommand buildCommandWithValue(XMParameters id, byte value) {
        return new RawCommand(buildBoxBytes(id, false, true, value), id, CommandWaitFor.ACK);
    }

    /**
     * Works in two stages. It first loads the public key, then encrypts data and frames the
     * ciphertext with UartMessage.frameUnencrypted. A failure in either stage is logged and
     * rethrown as CarBoxConnectionEncryptionException. Because that exception is not declared, it
     * is unchecked and reaches the caller of buildHandshakeCommand.
     */
    private byte[] createEncryptedHandshake(String publicKeyPem, byte[] data) {
        RsaEncryptor encryptor = null;
        try {
            encryptor = new RsaEncryptor(PublicKeyLoader.loadPublicKey(publicKeyPem));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            Timber.e(e, "createRsaEncryptedPacket failed");
            throw new CarBoxConnectionEncryptionException("Error while creating handshake command", e);
        }

        byte[] encrypted;
        try {
            encrypted = encryptor.encrypt(data);
            return new UartMessage().frameUnencrypted(encrypted);
        } catch (Exception e) {
            Timber.e(e, "Error while creating handshake command.");
            throw new CarBoxConnectionEncryptionException("Error while creating handshake command", e);
        }
    }
}
