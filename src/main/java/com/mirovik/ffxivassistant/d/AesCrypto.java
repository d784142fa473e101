/*
 * Decrypts Base64 text with AES in CBC mode, using the static key and iv strings, which callers
 * must assign before the first call. Every error is printed and turned into a null result.
 */
package com.mirovik.ffxivassistant.d;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description 解密
 * @class AesCrypto
 */
public class AesCrypto {
    public static String key;
    public static String iv;

    /**
     * Returns null for null input, an unset key or iv, bad Base64, a wrong key or bad padding,
     * because every exception is caught.
     */
    public static String decrypt(String input) {
        String output = null;
        if (input != null) {
            try {
                // Key bytes are fitted to 16 for AES-128: a 10-byte key is followed by 6 zero
                // bytes, and a 20-byte key keeps only its first 16.
                byte[] byteKey = key.getBytes("UTF-8");
                byte[] tmpKey = new byte[16];
                System.arraycopy(byteKey, 0, tmpKey, 0,	Math.min(byteKey.length, 16));
                SecretKeySpec skeySpec = new SecretKeySpec(tmpKey, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                // The iv bytes are used as they are, so iv must encode to exactly 16 UTF-8 bytes,
                // or init throws and null is returned.
                byte[] bytesIV = iv.getBytes("UTF-8");
                // From here on this local shadows the static iv field.
                IvParameterSpec iv = new IvParameterSpec(bytesIV);
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                byte[] encrypted = Base64.decode(input, Base64.DEFAULT);
                byte[] original = cipher.doFinal(encrypted);
                output = new String(original, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return output;
    }

}
