/*
 * Encrypts one byte array with the RSA public key given at construction, using PKCS#1 v1.5 padding
 * and a new Cipher obtained on every call.
 */
package cz.garbevio.communication.bluetooth.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA encryptor.
 */
public class RsaEncryptor {

    private Cipher cipher;

    private PublicKey publicKey;

    public RsaEncryptor(PublicKey key) {
        publicKey = key;
    }

    public byte[] encrypt(byte[] toEncrypt) throws
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {

        if (publicKey == null)
            throw new InvalidKeyException("Public key missing");

        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // PKCS#1 v1.5 accepts at most the modulus length minus 11 bytes, so 245 bytes for a
        // 2048-bit key; longer input fails with IllegalBlockSizeException.
        return cipher.doFinal(toEncrypt);
    }
}
