/*
 * Holds a process-wide AES key table and IV for the Bluetooth link. reset fills the 115-byte table
 * with random bytes and clears the key selection. setIv stores a new IV and picks a key number
 * from four of its bytes. getCurrentKey then cuts a 16-byte key out of the table, and
 * buildIvWithPrefix copies the IV with its first byte replaced. setIv must follow every reset
 * before a key is read, or getCurrentKey throws.
 */
package cz.garbevio.communication.bluetooth.crypto;

import app.util.ByteUtils;

import timber.log.Timber;

import java.security.SecureRandom;
import java.util.Arrays;

public class AesKeyManager {

    private static volatile AesKeyManager instance;

    private static final Object lock = new Object();

    private volatile Integer keyNumber;
    private volatile byte[] keyTable = new byte[115];
    byte[] iv = new byte[16];

    private AesKeyManager() {
        reset();
    }

    public static AesKeyManager getInstance() {

        if (instance == null) {

            synchronized (lock) {
                if (instance == null)
                    instance = new AesKeyManager();
            }
        }
        return instance;
    }

    private void selectKeyFromIv(byte[] initVector) {
        // The key number is the remainder by 10 of the long built from the four bytes; a value of
        // 123 selects key 3.
        setKeyNumber((int) (ByteUtils.bytesToLong(initVector) % 10));
    }

    private void setKeyNumber(int keyNumber) {
        Timber.d("Setting AesKeyNumber: " + keyNumber);
        this.keyNumber = keyNumber;
    }

    public byte[] buildIvWithPrefix(byte sentByte) {
        byte[] aesIV = new byte[16];

        System.arraycopy(iv, 0, aesIV, 0, aesIV.length);

        aesIV[0] = sentByte;

        return aesIV;
    }

    public byte[] getKeyTable() {
        return keyTable;
    }

    public byte[] getCurrentKey() {
        Integer number = keyNumber;
        if (number == null) {
            Timber.e("AesKeyNumber must be initialized.");
            throw new IllegalStateException("AesKeyNumber must be initialized.");
        }

        byte[] currentAesKey = new byte[16];

        // Keys start every 11 bytes: key 9 copies bytes 99..114, which ends on the last byte of
        // the 115-byte table.
        System.arraycopy(keyTable, number * 11, currentAesKey, 0, currentAesKey.length);

        return currentAesKey;
    }


    public void reset() {
        synchronized (lock) {
            Timber.d("Resetting AES keys");
            SecureRandom generator = new SecureRandom();
            generator.nextBytes(keyTable);
            keyNumber = null;
        }
    }

    public void setIv(byte[] initialVector) {
        synchronized (lock) {
            iv = initialVector;
            selectKeyFromIv(Arrays.copyOfRange(initialVector, 2, 6));

            Timber.d("New AES IV: " + ByteUtils.bytesToHex(iv));
        }
    }
}
