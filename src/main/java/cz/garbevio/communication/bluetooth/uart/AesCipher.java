/*
 * Encrypts and decrypts whole messages with AES in CBC mode without padding, using one key and one
 * initialization vector given at construction. Every call takes the calling thread's own Cipher
 * from a ThreadLocal and reinitializes it, so each message is processed on its own, starting from
 * the same IV.
 */
package cz.garbevio.communication.bluetooth.uart;

import timber.log.Timber;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Cipher is not thread-safe, so each thread gets its own instance.
     */
    private static final ThreadLocal<Cipher> cipherHolder = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            try {
                // With NoPadding, messages passed to encrypt or decrypt must be a multiple of 16
                // bytes long.
                return Cipher.getInstance("AES/CBC/NoPadding");
            } catch (Exception e) {
                Timber.e("Failed to create cipher!");
                // The null is stored as this thread's value, so every later encrypt or decrypt on
                // that thread throws RuntimeException.
                return null;
            }
        }

    };

    /**
     * AES key.
     */
    private byte[] key;

    /**
     * Initialization vector.
     */
    private final byte[] iv;

    public AesCipher(final byte[] key, final byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public byte[] decrypt(final byte[] message) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = cipherHolder.get();
        if (cipher == null) {
            throw new RuntimeException("Failed to get Cipher!");
        }

        // Calling init on every call resets the CBC chain, so the result never depends on an
        // earlier message.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));

        return cipher.doFinal(message);
    }

    public byte[] encrypt(final byte[] message) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = cipherHolder.get();
        if (cipher == null) {
            throw new RuntimeException("Failed to get Cipher!");
        }
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(message);
    }
}
