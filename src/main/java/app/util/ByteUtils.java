package app.util;

import java.util.Arrays;
import java.util.List;

public class ByteUtils {

	private static final Byte SHIFT_8 = 8;
	private static final Byte SHIFT_16 = 16;
	private static final Byte SHIFT_24 = 24;
	protected static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

	public static String toHex(byte b) {
		return bytesToHex(new byte[] { b });
	}

	/**
	 * Converts a byte array to HEX string.
	 * 
	 * @param bytes
	 *            to process
	 * @return Hex representation as String or null in case of invalid argument
	 */
	public static String bytesToHex(final byte[] bytes) {
		if (bytes == null) {
			return null;
		}

		final char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			final int v = bytes[j] & 0xFF;
			hexChars[j * 2] = HEX_CHARS[v >>> 4];
			hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * Concatenates all received byte arrays into a single byte[], in the given order.
	 * 
	 * @param bytes
	 *            to process
	 * @return merged byte array
	 */
	public static byte[] concat(byte[]... bytes) {
		int len = 0;
		for (byte[] bb : bytes) {
			len += bb.length;
		}
		byte[] result = new byte[len];
		int offset = 0;
		for (byte[] bb : bytes) {
			System.arraycopy(bb, 0, result, offset, bb.length);
			offset += bb.length;
		}
		return result;
	}

	public static byte[] longToBytes(long l, Byte noOfBytes) {
		byte[] result = new byte[Math.max(noOfBytes, 4)];

		result[0] = (byte) (l & 0xFF);
		result[1] = (byte) ((l & 0xFF00) >> SHIFT_8);
		result[2] = (byte) ((l & 0xFF0000) >> SHIFT_16);
		result[3] = (byte) ((l & 0xFF000000) >> SHIFT_24);

		return Arrays.copyOf(result, noOfBytes);
	}

	public static byte[] hexToBytes(String hexStr) {
		if (hexStr == null) {
			return null;
		}

		return hexCharsToBytes(hexStr.toCharArray());
	}

	public static byte[] hexCharsToBytes(char[] hexChars) {
		if (hexChars == null) {
			return null;
		}

		byte[] bytes = new byte[hexChars.length / 2];
		for (int i = 0; i < bytes.length; i++) {
			int ii = i * 2;
			int a = (Character.digit(hexChars[ii], 16) << 4) | (Character.digit(hexChars[ii + 1], 16));
			bytes[i] = (byte) ((a > 0x7F) ? a - 256 : a);
		}

		return bytes;
	}

	public static byte[] toByteArray(List<Byte> bytes) {
		if (bytes == null) {
			return null;
		}

		return toByteArrayRange(bytes, 0, bytes.size());
	}

	public static byte[] toByteArrayRange(List<Byte> bytes, int offset, int length) {
		if (bytes == null) {
			return null;
		}

		byte[] bytArray = new byte[length];

		for (int i = 0; i < length; i++) {
			bytArray[i] = bytes.get(offset + i);
		}

		return bytArray;
	}

	public static byte[] padToBlockSize(byte[] data, int offset, int blockSize) {
		// number of bytes to pad to fill up the block
		int padding = (data.length + offset) % blockSize;
		// amount of bytes to actually allocate
		padding = padding == 0 ? 0 : blockSize - padding;
		// allocate the bytes
		byte[] allocated = new byte[data.length + padding];
		// Copy content to the allocated arrays (new padded array)
		System.arraycopy(data, 0, allocated, 0, data.length);
		// return the allocated padded array
		return allocated;
	}
	
	/**
	 * Converts 4 bytes from byte Little Endian representation to long.
	 * 
	 * @param bytes
	 *            as byte array in Little Endian format, length should be 4
	 * @return long representation of bytes
	 * @throws IllegalArgumentException
	 *             if byte array length is not 4
	 */
	public static long bytesToLong(byte[] bytes) {
		if (bytes.length != 4) {
			throw new IllegalArgumentException("Invalid input length.");
		}

		return (bytes[0] & 0xFFL) + ((bytes[1] & 0xFFL) << SHIFT_8) + ((bytes[2] & 0xFFL) << SHIFT_16)
				+ ((bytes[3] & 0xFFL) << SHIFT_24);
	}

	// bytes are signed in java, but this function will return unsigned value, usable for indexing arrays
	public static int unsignedValue(byte b) {
		return b & 0xff;
	}
}
