package com.melrorio.garbevio.auth.fingerprint;

import android.annotation.TargetApi;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The key store AES key behind fingerprint authentication. The key requires user authentication,
 * so the cipher from getCipher can only be used once a fingerprint scan succeeds. Like
 * KeyGenParameterSpecFactory it needs API 23, which fingerprint authentication needs anyway.
 */
@TargetApi(23)
public class KeyTools {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "fingerprint_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private static KeyTools instance;

    private final KeyStore keyStore;
    private final KeyGenParameterSpecFactory specFactory =
            new KeyGenParameterSpecFactory(KeyProperties.BLOCK_MODE_CBC, KeyProperties.ENCRYPTION_PADDING_PKCS7);

    public static class KeyToolsException extends Exception {
        public KeyToolsException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private KeyTools(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    /**
     * The shared instance over the loaded key store.
     */
    public static synchronized KeyTools getInstance() throws KeyToolsException {
        if (instance == null) {
            try {
                KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
                keyStore.load(null);
                instance = new KeyTools(keyStore);
            } catch (GeneralSecurityException | IOException e) {
                throw new KeyToolsException("Failed to load the key store", e);
            }
        }
        return instance;
    }

    /**
     * A cipher ready to encrypt with the fingerprint key, which is created on first use. A key the
     * key store invalidated (a fingerprint was added or removed) is deleted and this call fails; the
     * next call creates a new key.
     */
    public Cipher getCipher() throws KeyToolsException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            try {
                cipher.init(Cipher.ENCRYPT_MODE, getKey());
            } catch (KeyPermanentlyInvalidatedException e) {
                keyStore.deleteEntry(KEY_NAME);
                throw new KeyToolsException("The fingerprint key was invalidated", e);
            }
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new KeyToolsException("Failed to prepare the fingerprint cipher", e);
        }
    }

    private SecretKey getKey() throws GeneralSecurityException {
        if (keyStore.containsAlias(KEY_NAME)) {
            return (SecretKey) keyStore.getKey(KEY_NAME, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(specFactory.buildKeySpec(KEY_NAME));
        return generator.generateKey();
    }
}
