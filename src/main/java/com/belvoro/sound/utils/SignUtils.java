package com.belvoro.sound.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signs the "data" JSON of an API request; the server checks the same way. */
public class SignUtils {
    private static final String SALT = "belvoro-sound-api";

    /** Lowercase hex MD5 of json followed by the salt. */
    public static String sign(String json) {
        try {
            // The salt goes after the JSON, encoded as UTF-8. The server must get the same bytes,
            // so field order in the JSON matters.
            byte[] digest = MessageDigest.getInstance("MD5").digest((json + SALT).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking and %02x keep the leading zero, so 0x0a becomes "0a" and the result is
                // always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
