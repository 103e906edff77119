package com.fenralia.app.cloud.ijkplayersdk.auth;

import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;

/**
 * Signs a stream address for a CDN that checks its links. The server sends the CDN's secret
 * AES-encrypted ("cdnConfigEncrypt") with the app's vms key and iv; the address then gets the
 * CDN's "type A" parameter auth_key=timestamp-rand-uid-md5(path-timestamp-rand-uid-secret).
 * Addresses without an encrypted secret stay as they are; a secret that can't be decrypted gives
 * "" (a line that can't be played).
 */
public class URLAuth {

    public static class EncrptMode {
        public final String encrypt;
        public final String key;
        public final String iv;

        public EncrptMode(String encrypt, String key, String iv) {
            this.encrypt = encrypt;
            this.key = key;
            this.iv = iv;
        }
    }

    /**
     * base64: the secret comes Base64 (else hex) encoded; randomRand: a random "rand" part
     * (else 0).
     */
    public static String encode(EncrptMode mode, String url, boolean base64, boolean randomRand) {
        if (TextUtils.isEmpty(url) || mode == null || TextUtils.isEmpty(mode.encrypt)) {
            return url;
        }
        if (TextUtils.isEmpty(mode.key) || TextUtils.isEmpty(mode.iv)) {
            return "";
        }
        String secret = AesCBC.getInstance().decrypt(mode.encrypt, "utf-8", mode.key, mode.iv, base64);
        if (TextUtils.isEmpty(secret)) {
            return "";
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String rand = randomRand ? Long.toHexString(new Random().nextLong() & Long.MAX_VALUE) : "0";
        String path = Uri.parse(url).getPath();
        String hash = md5(path + "-" + timestamp + "-" + rand + "-0-" + secret.trim());
        return url + (url.contains("?") ? "&" : "?") + "auth_key=" + timestamp + "-" + rand + "-0-" + hash;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format(Locale.US, "%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
