package cz.garbevio.communication.bluetooth;

import cz.garbevio.communication.exception.InvalidDataType;
import cz.garbevio.communication.model.enums.XMParameters;

import app.util.ByteUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple parser of multiple command values from sent frame.<br>
 * Only XMParameter which exists in XMParameters enum is parsed!
 *
 */
public class ResponseParser {

    /**
     * Returns the value that marks a missing value on byteCount bytes
     *
     * @param byteCount number of bytes
     * @param signed if true, counts with signed number format
     * @return the minimum value for signed format, the maximum value otherwise
     */
    public static long valueLimit(int byteCount, boolean signed) {
        // Example: byteCount 2 gives max 65536, so the limit is -32768 signed and 65535 unsigned.
        long max = (long) Math.pow(2, byteCount * 8);
        return signed ? max / -2 : max - 1;
    }

    /**
     * Each field is a parameter byte, a length byte, then that many value bytes. Unknown
     * parameters and values that fail to parse are skipped, not thrown.
     */
    public List<CommandValue> parse(byte rawData[]) throws InvalidDataType {
        List<CommandValue> commands = new ArrayList<CommandValue>();
        ByteCursor cursor = new ByteCursor();

        while (hasNextField(rawData, cursor)) {
            XMParameters command = null;
            try {
                command = readParameter(rawData, cursor);
            } catch (InvalidDataType e) {
                Timber.e(e, "InvalidData type. Command skipped.");
            }
            // Read even for an unknown parameter, so its value bytes can be stepped over and the
            // next field stays aligned.
            int valueLength = readLength(rawData, cursor);
            if (command == null) {
                cursor.advance(valueLength);
                continue;
            }
            try {
                Long value = readValue(rawData, valueLength, cursor, command);
                commands.add(new CommandValue(command, value));
            } catch (Exception e) {
                Timber.e("Value parsing failed, skipping " + command + " command");
            }
        }
        return commands;
    }

    /**
     * Test if data in bytes array is ready to be read by cursor
     * @param bytes byte array to be parsed
     * @param cursor cursor indicating current read position
     * @return true if cursor not at the end of byte buffer, false otherwise
     */
    private boolean hasNextField(byte[] bytes, ByteCursor cursor) {
        // a zero byte ends the data
        return cursor.getPosition() < bytes.length - 1 && bytes[cursor.getPosition()] != 0;
    }

    /**
     * Advance cursor and read value length data from bytes array
     * @param bytes byte array to read length data from
     * @param cursor cursor indicating current position
     * @return value length
     */
    private static int readLength(byte[] bytes, ByteCursor cursor) {
        return ByteUtils.unsignedValue(bytes[cursor.next()]);
    }

    /**
     * Advance cursor and read parameter data from bytes array
     * @param bytes byte array to read length data from
     * @param cursor cursor indicating current position
     * @return read parameter
     */
    private static XMParameters readParameter(byte[] bytes, ByteCursor cursor) throws InvalidDataType {
        return XMParameters.getByBtConst(ByteUtils.unsignedValue(bytes[cursor.next()]), false);
    }

    /**
     * Advance cursor and read parameter value from bytes array
     * @param bytes byte array to read length data from
     * @param valueLength length of expected value
     * @param cursor indicator indicating current read position
     * @param parameter parameter to evaluate the value
     * @return read parsed value of parameter
     */
    private static Long readValue(byte[] bytes, int valueLength, ByteCursor cursor, XMParameters parameter) throws Exception {
        long value = 0;
        // Little-endian: the byte at the cursor is least significant. Example: 0x34 0x12 with
        // length 2 gives 0x1234 = 4660.
        for (int i = cursor.getPosition(); i < cursor.getPosition() + valueLength; i++) {
            if (i >= bytes.length) {
                String errorMsg = "CRITICAL ERROR - Data too short! Expected " + valueLength + " bytes of payload. This shouldn't happen.";
                Timber.e(errorMsg);
                throw new ArrayIndexOutOfBoundsException();
            }
            value += (long) ByteUtils.unsignedValue(bytes[i]) << (cursor.distanceFrom(i) * 8);
        }

        if (parameter.isSigned()) {
            long maxValuePlusOne = (long) Math.pow(2, valueLength * 8);
            // Two's complement. Example: one byte 0xFF is 255, above 127, so it becomes 255 - 256
            // = -1.
            if (value > maxValuePlusOne / 2 - 1) {
                value -= maxValuePlusOne;
            }
        }

        // Done after the loop because the shifts are measured from the value's first byte.
        cursor.advance(valueLength);

        // The limit value means no data: unsigned one byte 0xFF or signed two bytes 0x00 0x80
        // (-32768) become null. Bitwise types keep it as a value.
        if (!parameter.getType().isBitwise() && value == valueLimit(valueLength, parameter.isSigned())) {
            return null;
        }
        return value;
    }

    /**
     * Example: word 0xB0, firstBit 4, bitCount 4 gives 0xB = 11. bitCount must stay below 64; at
     * 64 the shift count wraps and the mask becomes 0.
     */
    public static long extractBits(long word, int firstBit, int bitCount) {
        return (word >>> firstBit) & ((1L << bitCount) - 1);
    }

    // Private Classes
    private class ByteCursor {
        private int position;        // Position in array of bytes

        public ByteCursor() {
            position = 0;
        }

        public int distanceFrom(int position) {
            return position - this.position;
        }

        public int next() {
            return position++;
        }

        public int getPosition() {
            return position;
        }

        public void advance(int stepSize) {
            position += stepSize;
        }
    }
}
