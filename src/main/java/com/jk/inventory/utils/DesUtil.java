/*
 * Encrypts text to single-line Base64 with DES, making a new Cipher on every call.
 */
package com.jk.inventory.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the first 8 bytes of the key; the result is Base64 text.
 */
public class DesUtil {
    private final SecretKeySpec key;

    public DesUtil(String key) {
        // The key must give at least 8 UTF-8 bytes, or SecretKeySpec throws; bytes past the eighth
        // are ignored.
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 8, "DES");
    }

    public String encrypt(String data) throws UnsupportedEncodingException {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Padding fills whole 8-byte blocks: 5 input bytes give 8 cipher bytes and 12 Base64
            // characters, while 8 input bytes give 16 and 24.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
