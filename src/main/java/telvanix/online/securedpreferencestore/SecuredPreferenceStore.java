package telvanix.online.securedpreferencestore;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Keeps preference values encrypted in a private preference file with an AES key protected by the
 * Android key store. From API 23 the AES key is itself a key store key. Below API 23 the key store
 * holds only RSA key pairs, so a random AES key is kept in a second file, wrapped by a key store RSA
 * key; a store set up that way keeps that key after a system update.
 * <p>
 * i(Context, a_2) sets up the shared instance, h() returns it.
 */
public class SecuredPreferenceStore {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String VALUES_FILE = "secured_store_values";
    private static final String KEYS_FILE = "secured_store_keys";
    private static final String AES_KEY_ALIAS = "secured_store_aes";
    private static final String RSA_KEY_ALIAS = "secured_store_rsa";
    private static final String WRAPPED_AES_KEY = "wrapped_aes_key";
    private static final String VALUE_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String WRAP_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int TAG_LENGTH_BITS = 128;

    private static volatile SecuredPreferenceStore sharedInstance;

    private final SharedPreferences preferences;
    private final SharedPreferences keyPreferences;
    private final KeyStore keyStore;
    private final SecretKey key;

    /**
     * Thrown by i when the stored values cannot be carried over to usable keys: the keys failed to
     * load and the recovery handler did not clear the way for new ones.
     */
    public static class MigrationFailedException extends Exception {
        public MigrationFailedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private SecuredPreferenceStore(Context context, a_2 recoveryHandler)
            throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, MigrationFailedException {
        preferences = context.getSharedPreferences(VALUES_FILE, Context.MODE_PRIVATE);
        keyPreferences = context.getSharedPreferences(KEYS_FILE, Context.MODE_PRIVATE);
        keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);

        SecretKey loaded;
        try {
            loaded = loadOrCreateKey(context);
        } catch (GeneralSecurityException e) {
            // The handler deletes the key aliases and clears the values that can no longer be read.
            if (recoveryHandler == null || !recoveryHandler.c(e, keyStore, Arrays.asList(AES_KEY_ALIAS, RSA_KEY_ALIAS), preferences)) {
                throw new MigrationFailedException("The stored keys cannot be used and were not recovered", e);
            }
            keyPreferences.edit().clear().apply();
            try {
                loaded = loadOrCreateKey(context);
            } catch (GeneralSecurityException retryFailure) {
                throw new MigrationFailedException("No new keys after recovery", retryFailure);
            }
        }
        key = loaded;
    }

    /**
     * Sets up the shared instance over the given context's private preference files. The recovery
     * handler is asked what to do when the keys cannot be loaded.
     */
    public static void i(Context context, a_2 recoveryHandler)
            throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, MigrationFailedException {
        sharedInstance = new SecuredPreferenceStore(context.getApplicationContext(), recoveryHandler);
        b_2.a("SecuredPreferenceStore initialised");
    }

    /**
     * The instance set up by i.
     */
    public static SecuredPreferenceStore h() {
        SecuredPreferenceStore instance = sharedInstance;
        if (instance == null) {
            throw new IllegalStateException("SecuredPreferenceStore.i(Context, a_2) has not been called");
        }
        return instance;
    }

    /**
     * The preference file holding the encrypted values.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Encrypts a value with a fresh IV; the result, IV first, is Base64 text.
     */
    public String encrypt(String value) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(VALUE_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        ByteBuffer buffer = ByteBuffer.allocate(1 + iv.length + encrypted.length);
        buffer.put((byte) iv.length).put(iv).put(encrypted);
        return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt. Text that was not encrypted with this store's key fails the tag check.
     */
    public String decrypt(String stored) throws GeneralSecurityException {
        ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(stored, Base64.NO_WRAP));
        byte[] iv = new byte[buffer.get()];
        buffer.get(iv);
        byte[] encrypted = new byte[buffer.remaining()];
        buffer.get(encrypted);
        Cipher cipher = Cipher.getInstance(VALUE_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private SecretKey loadOrCreateKey(Context context) throws GeneralSecurityException {
        boolean wrapped = keyPreferences.contains(WRAPPED_AES_KEY) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        String alias = wrapped ? RSA_KEY_ALIAS : AES_KEY_ALIAS;
        // Values without their key (e.g. app data restored on another device) cannot be read.
        if (!keyStore.containsAlias(alias) && !preferences.getAll().isEmpty()) {
            throw new KeyStoreException("The key of the stored values is missing from the key store");
        }
        SecretKey secretKey = wrapped ? loadOrCreateWrappedKey(context) : loadOrCreateKeyStoreKey();
        // A key the key store has invalidated fails here rather than on the first value.
        Cipher.getInstance(VALUE_TRANSFORMATION).init(Cipher.ENCRYPT_MODE, secretKey);
        return secretKey;
    }

    @TargetApi(23)
    private SecretKey loadOrCreateKeyStoreKey() throws GeneralSecurityException {
        if (keyStore.containsAlias(AES_KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(AES_KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(AES_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    @SuppressWarnings("deprecation")
    private SecretKey loadOrCreateWrappedKey(Context context) throws GeneralSecurityException {
        if (!keyStore.containsAlias(RSA_KEY_ALIAS)) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 30);
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", KEY_STORE);
            generator.initialize(new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(RSA_KEY_ALIAS)
                    .setSubject(new X500Principal("CN=" + RSA_KEY_ALIAS))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build());
            generator.generateKeyPair();
            // An AES key wrapped by an earlier key pair cannot be unwrapped any more.
            keyPreferences.edit().remove(WRAPPED_AES_KEY).apply();
        }

        Cipher cipher = Cipher.getInstance(WRAP_TRANSFORMATION);
        String wrappedKey = keyPreferences.getString(WRAPPED_AES_KEY, null);
        if (wrappedKey != null) {
            cipher.init(Cipher.UNWRAP_MODE, keyStore.getKey(RSA_KEY_ALIAS, null));
            return (SecretKey) cipher.unwrap(Base64.decode(wrappedKey, Base64.NO_WRAP), "AES", Cipher.SECRET_KEY);
        }

        byte[] material = new byte[16];
        new SecureRandom().nextBytes(material);
        SecretKey secretKey = new SecretKeySpec(material, "AES");
        cipher.init(Cipher.WRAP_MODE, keyStore.getCertificate(RSA_KEY_ALIAS).getPublicKey());
        keyPreferences.edit().putString(WRAPPED_AES_KEY, Base64.encodeToString(cipher.wrap(secretKey), Base64.NO_WRAP)).apply();
        return secretKey;
    }
}
