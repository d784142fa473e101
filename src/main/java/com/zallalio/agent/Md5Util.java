/*
 * Hashes a string's default-charset bytes with MD5 and returns 32 lowercase hex characters, or an
 * empty string if MD5 is unavailable.
 */
package com.zallalio.agent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5编码工具
 *
 */
public class Md5Util {

    public static String md5Hex(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] byteis = md5.digest();

            StringBuffer md5str = new StringBuffer();
            for (int i = 0; i < byteis.length; i++) {
                // Masking turns a signed byte such as -1 into 255, which prints as "ff" and not as
                // a negative value.
                int tempInt = byteis[i] & 0xff;
                // Pads values under 16, so 10 becomes "0a" rather than "a", keeping two characters
                // per byte.
                if (tempInt < 0x10) {
                    md5str.append("0");
                }
                md5str.append(Integer.toHexString(tempInt));
            }
            return md5str.toString();
        } catch (NoSuchAlgorithmException e) {
            DeviceUtils.logMessage("MD5Utility", "getMD5 error");
            e.printStackTrace();
            return "";
        }
    }

}
