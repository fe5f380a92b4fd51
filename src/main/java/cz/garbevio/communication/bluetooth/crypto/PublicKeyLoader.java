/*
 * Turns a PEM public-key string into an RSA PublicKey: the BEGIN and END marker lines are removed,
 * the remaining Base64 text is decoded to DER bytes, and an RSA KeyFactory reads those bytes as an
 * X.509 key spec.
 */
package cz.garbevio.communication.bluetooth.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyLoader {

    private static KeySpec decodePem(final String publicKeyPem) {
        String body = publicKeyPem.replace("-----BEGIN PUBLIC KEY-----", "");
        body = body.replace("-----END PUBLIC KEY-----", "");

        byte[] keyBytes = Base64.decode(body, Base64.DEFAULT);

        KeySpec keySpec = new X509EncodedKeySpec(keyBytes);

        return keySpec;
    }

    public static PublicKey loadPublicKey(final String publicKeyPem) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        // A key that is not RSA or has malformed bytes surfaces here as InvalidKeySpecException.
        return keyFactory.generatePublic(decodePem(publicKeyPem));

    }
}
