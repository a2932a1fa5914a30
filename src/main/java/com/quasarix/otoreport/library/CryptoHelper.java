/*
 * encrypt hashes the given key with SHA-256 into an AES key, using the built-in app key when the
 * given key is null or empty. It returns a random 16-byte IV followed by the CBC ciphertext.
 * encode turns those bytes into one Base64 line. decrypt expects that same Base64 form of IV plus
 * ciphertext, made with the same key.
 */
package com.quasarix.otoreport.library;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES encryption of the fields the app exchanges with the reseller server.
public class CryptoHelper {

    private static final String APP_KEY = "Qx-OtoReport#Reseller!2019";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_SIZE = 16;
    /**
     * One shared generator supplies every IV, so no two calls reuse an IV by design.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public byte[] encrypt(String text, String key) throws Exception {
        // Null text is encrypted as the empty string, which pads to one 16-byte block.
        byte[] plain = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[IV_SIZE];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(plain);
        // IV first, then ciphertext: an 11-byte text pads to 16 bytes, so the output is 32 bytes,
        // and 44 characters after encode.
        byte[] out = new byte[IV_SIZE + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(sealed, 0, out, IV_SIZE, sealed.length);
        return out;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public byte[] decrypt(String text, String key) throws Exception {
        // DEFAULT decoding also accepts the NO_WRAP output of encode. Data shorter than 16 bytes
        // makes the IV spec throw before any decryption.
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(data, 0, IV_SIZE));
        return cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        String material = (key == null || key.isEmpty()) ? APP_KEY : key;
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the key
        // string.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(material.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
