/*
 * Encrypts a known secret with AES-CBC, using the same key and IV it then passes to URLAuth. It
 * checks that URLAuth.encode decrypts the secret and appends an auth_key of the form
 * timestamp-0-0-hash. The hash is MD5 over the path, the timestamp, the two zeros and the secret.
 * A second test covers an empty encrypted secret, which leaves the address unchanged, and a value
 * that fails to decrypt, which gives an empty address.
 */
package com.fenralia.app.cloud.ijkplayersdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Stream addresses signed for the CDN with the secret the server sends encrypted. */
@RunWith(RobolectricTestRunner.class)
public class URLAuthTest {

    /**
     * Key and IV are 16 bytes each, the sizes AES-128 and CBC need.
     */
    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";
    private static final String URL = "http://127.0.0.1/live/ch1.m3u8";

    @Test
    public void signsThePathWithTheDecryptedSecret() throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "AES"), new IvParameterSpec(IV.getBytes("utf-8")));
        // NO_WRAP gives one line of Base64 with no line breaks.
        String encrypted = Base64.encodeToString(c.doFinal("s3cret".getBytes("utf-8")), Base64.NO_WRAP);

        String signed = URLAuth.encode(new URLAuth.EncrptMode(encrypted, KEY, IV), URL, true, false);
        // Captures the timestamp and the 32-hex-digit hash, so the hash can be recomputed from the
        // same timestamp.
        Matcher m = Pattern.compile("^" + Pattern.quote(URL) + "\\?auth_key=(\\d+)-0-0-([0-9a-f]{32})$").matcher(signed);
        assertTrue(signed, m.matches());
        // %032x restores leading zeros that BigInteger drops, so a digest starting with a zero
        // byte still gives 32 digits.
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("/live/ch1.m3u8-" + m.group(1) + "-0-0-s3cret").getBytes("utf-8"))));
        assertEquals(expected, m.group(2));
    }

    @Test
    public void plainAddressesStayAndUndecryptableSecretsGiveNoAddress() {
        assertEquals(URL, URLAuth.encode(new URLAuth.EncrptMode("", KEY, IV), URL, true, false));
        // Decrypting this value fails, and encode then returns an empty string rather than the
        // unsigned address.
        assertEquals("", URLAuth.encode(new URLAuth.EncrptMode("bm90IGVuY3J5cHRlZA==", KEY, IV), URL, true, false));
    }
}
