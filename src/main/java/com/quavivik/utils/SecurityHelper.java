/*
 * Computes a digest of the stored time stamp each time generateHash is called; the same time stamp
 * always gives the same token.
 */
package com.quavivik.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the request token sent along with the time stamp (the salt): the lowercase hex
 * SHA-256 of the UTF-8 time stamp string.
 */
public class SecurityHelper {

    private final String timeStamp;

    public SecurityHelper(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String generateHash() {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(timeStamp.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x prints each byte as two unsigned hex digits, so the 32 digest bytes always
                // give 64 characters; for example, byte -1 becomes "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this checked exception is wrapped
            // rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
