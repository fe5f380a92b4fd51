package cz.garbevio.communication.bluetooth.uart;

import cz.garbevio.communication.exception.CarBoxConnectionInvalidCrcException;

import app.util.ByteUtils;

import timber.log.Timber;

import java.util.Arrays;
import java.util.zip.CRC32;

public class CrcChecker {

    /**
     * Bytes that are prepended to the data before the CRC is computed.
     */
    private final byte[] key;

    public CrcChecker(byte[] key) {
        this.key = key;
    }

    /**
     * @param data the data the CRC is calculated from.
     * @return CRC32 of the key followed by the data.
     */
    public long computeCrc(final byte[] data) {
        byte[] dataCrc = ByteUtils.concat(key, data);
        CRC32 crc = new CRC32();
        crc.update(dataCrc);

        return crc.getValue();
    }

    /**
     * Compares the expected CRC with the CRC stored in the last 4 bytes of the data.
     */
    public void verifyCrc(final byte[] data, final long dataCrc) {
        byte[] crcFromDataArray = Arrays.copyOfRange(data, data.length - 4, data.length);
        long crcFromData = ByteUtils.bytesToLong(crcFromDataArray);
        Timber.v("Data after decryption: %s", ByteUtils.bytesToHex(data));
        if (dataCrc != crcFromData) {
            Timber.e("Invalid CRC during decryption. %s 0x%X 0x%X", "CRC Comparison: ", dataCrc, crcFromData);
            throw new CarBoxConnectionInvalidCrcException("Invalid CRC during decryption.");
        }
    }
}
