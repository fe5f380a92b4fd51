/*
 * Builds Android Keystore key specs for encryption and decryption, with the block mode and padding
 * fixed at construction. It needs API 23, where KeyGenParameterSpec first exists.
 */
package com.melrorio.garbevio.auth.fingerprint;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

@TargetApi(23)
class KeyGenParameterSpecFactory {
    private final String blockModes;
    private final String encryptionPaddings;

    KeyGenParameterSpecFactory(String blockModes, String encryptionPaddings) {
        this.blockModes = blockModes;
        this.encryptionPaddings = encryptionPaddings;
    }

    public KeyGenParameterSpec buildKeySpec(String keyName) {
        KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(
                keyName,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
        )
                .setBlockModes(blockModes)
                .setEncryptionPaddings(encryptionPaddings)
                .setUserAuthenticationRequired(true)
                .build();
        return keySpec;
    }
}
