/*
 * MD5 hex digests of raw bytes or of a string's UTF-8 bytes.
 */
package com.evvalio.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {
    /** Lowercase hex MD5 of the bytes; "" for null, so a missing file still gives a field. */
    public static String MD5(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Masking with 0xff maps negative bytes to 0..255 and %02x pads, e.g. byte -1
                // gives "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike the byte version, null text throws.
     */
    public static String MD5(String text) {
        try {
            return MD5(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
