package com.ixdetix.hollywoodemojis.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Private preferences whose keys and values are not readable as plain text. A key is stored as the
 * Base64 of its SHA-256 hash. A value is stored as its text encrypted with AES/CBC/PKCS5Padding
 * under a key derived from the package name and the device's ANDROID_ID, Base64 encoded with its
 * random 16-byte IV in front. A value that cannot be decrypted or parsed reads as the default.
 */
public class SecurePreferences {
    public static final String PREFS_NAME = "secure_prefs";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPreferences prefs;
    private final SecretKeySpec secretKey;

    public SecurePreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null (for example under Robolectric); "" stands in for it then.
        byte[] keyHash = sha256(context.getPackageName() + ":" + (androidId == null ? "" : androidId));
        // AES-128 key from the first half of the hash.
        secretKey = new SecretKeySpec(Arrays.copyOf(keyHash, 16), "AES");
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = decrypt(prefs.getString(hashKey(key), null));
        if ("true".equals(value)) {
            return true;
        }
        return "false".equals(value) ? false : defValue;
    }

    public int getInt(String key, int defValue) {
        String value = decrypt(prefs.getString(hashKey(key), null));
        try {
            return value == null ? defValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public Editor edit() {
        return new Editor(prefs.edit());
    }

    /**
     * Writes hashed keys and encrypted values through the underlying preferences editor.
     */
    public class Editor {
        private final SharedPreferences.Editor editor;

        private Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putString(hashKey(key), encrypt(String.valueOf(value)));
            return this;
        }

        public Editor putInt(String key, int value) {
            editor.putString(hashKey(key), encrypt(String.valueOf(value)));
            return this;
        }

        public void apply() {
            editor.apply();
        }

        public boolean commit() {
            return editor.commit();
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hashKey(String key) {
        return Base64.encodeToString(sha256(key), Base64.NO_WRAP);
    }

    private String encrypt(String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] stored = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, stored, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return The plain text, or null when stored is null or cannot be decoded or decrypted.
     */
    private String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            if (data.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
