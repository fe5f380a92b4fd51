/*
 * Exercises UartMessage framing in three tests. An encrypted frame is rebuilt from 20-byte chunks
 * and decrypted with its checksum. Delimiter bytes inside an unencrypted frame are escaped so the
 * frame ends only at its final byte. A frame with one altered ciphertext byte is refused. Before
 * each test, setUp gives the shared AesKeyManager the IV used to encrypt and decrypt.
 */
package cz.garbevio.communication.bluetooth.uart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cz.garbevio.communication.bluetooth.crypto.AesKeyManager;
import cz.garbevio.communication.exception.CarBoxConnectionInvalidCrcException;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class UartMessageTest {

    @Before
    public void setUp() {
        // The IV the box's handshake answer sets; it also selects the AES key from the key table.
        AesKeyManager.getInstance().setIv(new byte[]{
                0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x58, 0x4D, 0x41, 0x52, 0x54, 0x43, 0x41, 0x52, 0x58, 0x4D});
    }

    @Test
    public void encryptedFrameArrivingInChunksIsDecryptedWithItsChecksum() throws Exception {
        // The payload contains 0x53, 0x45 and 0x5C, the frame's start, end and escape bytes, so
        // they must come through escaping intact.
        byte[] payload = {0x17, 0x02, 0x53, 0x45, 0x5C};

        byte[] frame = new UartMessage().encrypt(payload);

        assertEquals(0x53, frame[0]);
        assertEquals(0x45, frame[frame.length - 1]);
        UartMessage received = new UartMessage();
        // Fed in 20-byte pieces, the last one possibly shorter; appendBytes returns null for every
        // piece, and the message is closed after the last.
        for (int i = 0; i < frame.length; i += 20) {
            assertNull(received.appendBytes(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20))));
        }
        assertTrue(received.isClosed());
        // Zero padding fills the payload and its 4-byte checksum up to the AES block.
        byte[] expected = Arrays.copyOf(payload, 12);
        assertArrayEquals(expected, received.decryptResponse());
    }

    @Test
    public void frameBytesEqualToTheDelimitersAreEscapedAndTheFrameEndsOnlyAtTheSuffix() {
        byte[] frame = new UartMessage().frameUnencrypted(new byte[]{0x53, 0x45, 0x5C, 0x07});

        // Start byte and two zero header bytes come first. Then each delimiter appears as an
        // escape pair: 0x53 as 5C 73, 0x45 as 5C 65, and 0x5C as 5C 5C. 0x07 passes unchanged, and
        // the frame ends with 0x45.
        assertArrayEquals(new byte[]{0x53, 0x00, 0x00, 0x5C, 0x73, 0x5C, 0x65, 0x5C, 0x5C, 0x07, 0x45}, frame);
        UartMessage received = new UartMessage();
        // Given the whole frame at once, the escaped 0x45 inside does not close it; the last byte
        // does.
        assertNull(received.appendBytes(frame));
        assertTrue(received.isClosed());
        assertTrue(received.isLongHeader());
        // Unescaping restores the payload between the three header bytes and the suffix.
        assertArrayEquals(new byte[]{0x53, 0x00, 0x00, 0x53, 0x45, 0x5C, 0x07, 0x45}, UartMessageEscaper.unescape(frame));
    }

    @Test
    public void corruptedFrameIsRefusedByTheChecksum() {
        byte[] frame = new UartMessage().encrypt(new byte[]{0x17, 0x01, 0x01});
        // Flip one ciphertext byte that is neither part of an escape pair nor turned into a special byte.
        for (int i = 3; i < frame.length - 1; i++) {
            byte flipped = (byte) (frame[i] ^ 0x01);
            if (frame[i - 1] != 0x5C && frame[i] != 0x5C && flipped != 0x53 && flipped != 0x45 && flipped != 0x5C) {
                frame[i] = flipped;
                break;
            }
        }
        UartMessage received = new UartMessage();
        received.appendBytes(frame);

        // Framing is intact, so the frame parses; the altered ciphertext then fails the checksum.
        assertThrows(CarBoxConnectionInvalidCrcException.class, received::decryptResponse);
    }
}
