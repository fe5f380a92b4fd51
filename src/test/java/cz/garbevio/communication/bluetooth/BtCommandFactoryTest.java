/*
 * Checks the handshake command of BtCommandFactory. A freshly generated RSA pair plays the box,
 * and its public key goes in as PEM text. The test unescapes the command's bytes, checks the
 * frame's delimiters, and decrypts the block between them with the private key to get back the AES
 * key table. A second test passes an unreadable key and expects the encryption exception.
 */
package cz.garbevio.communication.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cz.garbevio.communication.bluetooth.command.EncryptedCommand;
import cz.garbevio.communication.bluetooth.crypto.AesKeyManager;
import cz.garbevio.communication.bluetooth.uart.CommandWaitFor;
import cz.garbevio.communication.bluetooth.uart.UartMessageEscaper;
import cz.garbevio.communication.exception.CarBoxConnectionEncryptionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class BtCommandFactoryTest {

    @Test
    public void handshakeSendsTheAesKeyTableEncryptedWithTheBoxPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit key gives a 256-byte RSA block in the frame.
        generator.initialize(2048);
        KeyPair box = generator.generateKeyPair();
        // The public key is wrapped as PEM: its encoded bytes in Base64 lines of 64 characters
        // between the BEGIN and END lines.
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(box.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n";
        byte[] keyTable = AesKeyManager.getInstance().getKeyTable();

        EncryptedCommand command = new BtCommandFactory().buildHandshakeCommand(pem, keyTable);

        assertEquals(CommandWaitFor.HANDSHAKE, command.getWaitFor());
        // Unencrypted frame: prefix, sequence 0, marker 0, RSA block, suffix.
        byte[] frame = UartMessageEscaper.unescape(command.getBytes());
        assertArrayEquals(new byte[]{0x53, 0x00, 0x00}, Arrays.copyOf(frame, 3));
        assertEquals(0x45, frame[frame.length - 1]);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, box.getPrivate());
        // PKCS#1 padding is random, so the block cannot be compared directly; decrypting it with
        // the box's private key must give back the key table byte for byte.
        assertArrayEquals(keyTable, rsa.doFinal(Arrays.copyOfRange(frame, 3, frame.length - 1)));
    }

    @Test
    public void unreadableBoxKeyFailsTheHandshake() {
        // The Base64 text decodes to three bytes, not a public key, so building the command fails.
        assertThrows(CarBoxConnectionEncryptionException.class, () -> new BtCommandFactory()
                .buildHandshakeCommand("-----BEGIN PUBLIC KEY-----\nAAAA\n-----END PUBLIC KEY-----", new byte[115]));
    }
}
