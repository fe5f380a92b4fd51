/*
 * Holds shared byte constants: a fixed token byte array plus single prefix and suffix marker
 * bytes.
 */
package cz.garbevio.communication.base;

public final class ByteConstants {
    public static final byte[] tokenBytes = new byte[] {0x58, 0x4D, 0x41, 0x52, 0x54, 0x43, 0x41, 0x52, 0x58, 0x4D};
    public static final Byte prefixByte = 0x53;
    public static final Byte suffixByte = 0x45;
}
