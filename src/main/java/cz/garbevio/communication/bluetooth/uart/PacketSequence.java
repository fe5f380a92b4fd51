/*
 * A process-wide, lazily created counter that hands out one-byte sequence numbers; it is created
 * through double-checked locking on a private lock object.
 */
package cz.garbevio.communication.bluetooth.uart;

public class PacketSequence {

    private static PacketSequence instance;

    private static final Object lock = new Object();

    private byte sequence;

    private PacketSequence() {
    }

    public static PacketSequence getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PacketSequence();
                }
            }
        }
        return instance;
    }

    /**
     * @return the next sequence number; 0 is skipped.
     */
    public byte nextSequence() {
        // The byte wraps from 0x7F to 0x80 and from 0xFF to 0, and 0 is replaced by 1, so values
        // run from 1 to 0xFF and then start again at 1.
        sequence = (byte) ++sequence;
        if (sequence == 0x00) {
            sequence = 0x01;
        }
        return sequence;
    }
}
