/*
 * Encrypts and decrypts preference text with one key text. encrypt draws a fresh IV, runs AES/CBC
 * with the key from deriveKey, and Base64-encodes the IV followed by the cipher text. decrypt
 * splits that same layout apart again. Both pass null and empty input through unchanged and derive
 * the key again on every call, so only the same key text round-trips.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of the text the app keeps in its preferences (the signed-in user, the
 * mine page data). AES-128 in CBC mode with PKCS#5 padding; the key is the first 16 bytes of the
 * SHA-256 of the key text, and each message gets a random IV, stored in front of the cipher
 * text. The result is Base64 without line breaks.
 */
public class CipherUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * "" stays "", null stays null.
     */
    public static String encrypt(String data, String key) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        // A new random IV per call means the same text and key give a different result every time;
        // decrypt expects these 16 bytes at the front.
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
        // A 5-byte text pads to one 16-byte block, so out is 16 + 16 = 32 bytes and the Base64
        // result is 44 characters.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt with the same key; throws when the text was not made with it.
     */
    public static String decrypt(String data, String key) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        byte[] in = Base64.decode(data, Base64.NO_WRAP);
        // At least one cipher block must follow the IV; encrypt never produces 16 bytes or fewer.
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(key), new IvParameterSpec(Arrays.copyOf(in, IV_LENGTH)));
        byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, UTF_8);
    }

    private static SecretKeySpec deriveKey(String key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // A null key hashes the same as an empty one; only the first 16 of the 32 digest bytes are
        // kept, which gives an AES-128 key.
        byte[] hash = digest.digest((key == null ? "" : key).getBytes(UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
