/*
 * Byte stuffing for UART frames: escape writes 0x5C, prefixByte and suffixByte each as 0x5C
 * followed by 0x5C, 0x73 or 0x65, and unescape with unescapeByte reverses this.
 */
package cz.garbevio.communication.bluetooth.uart;

import cz.garbevio.communication.base.ByteConstants;

import app.util.ByteUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Escapes and unescapes the bytes of UART messages.
 */
public class UartMessageEscaper {

    /**
     * Unescape escaped byte.
     *
     * @param valueToUnescaped Escaped byte to unescaped.
     * @return The unescaped byte.
     */
    public static byte unescapeByte(byte valueToUnescaped) {
        if (valueToUnescaped == 0x73)
            return ByteConstants.prefixByte;

        if (valueToUnescaped == 0x65)
            return ByteConstants.suffixByte;

        if (valueToUnescaped == 0x5C)
            return (byte) 0x5C;

        Timber.e("CRITICAL ERROR - Received escaped %s input. This should not happen", valueToUnescaped);
        throw new IllegalStateException("UartMessageEscaper - invalid input.");
    }

    public static byte[] unescape(byte[] escaped) {
        List<Byte> unescaped = new ArrayList<>();

        for (int i = 0; i < escaped.length; i++) {
            // A 0x5C as the very last byte has no follower and is kept as a literal; [01, 5C, 5C,
            // 02] unescapes to [01, 5C, 02].
            if (escaped[i] == 0x5C && i < escaped.length - 1) {
                // The pre-increment consumes the follower so the loop does not copy it again.
                byte escapedValue = escaped[++i];
                unescaped.add(unescapeByte(escapedValue));
            } else {
                unescaped.add(escaped[i]);
            }
        }

        return ByteUtils.toByteArray(unescaped);
    }

    public static byte[] escape(byte[] unescaped) {
        List<Byte> escaped = new ArrayList<>();

        for (int i = 0; i < unescaped.length; i++) {
            // The 0x5C test comes first, so the escape byte itself is always doubled: [01, 5C, 02]
            // becomes [01, 5C, 5C, 02].
            if (unescaped[i] == 0x5C) {
                escaped.add((byte) 0x5C);
                escaped.add((byte) 0x5C);
            } else if (unescaped[i] == ByteConstants.prefixByte) {
                escaped.add((byte) 0x5C);
                escaped.add((byte) 0x73);
            } else if (unescaped[i] == ByteConstants.suffixByte) {
                escaped.add((byte) 0x5C);
                escaped.add((byte) 0x65);
            } else {
                escaped.add(unescaped[i]);
            }
        }

        return ByteUtils.toByteArray(escaped);
    }
}
