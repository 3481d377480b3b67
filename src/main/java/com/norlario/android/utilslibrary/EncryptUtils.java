/*
 * Two groups of helpers share digest and hex. md5 and the one-argument encrypt return the
 * 32-character lowercase hex MD5 of the UTF-8 text. The three-argument encrypt and decrypt form a
 * pair that must get the same key and salt. encrypt outputs Base64 of a fresh random 16-byte IV
 * followed by the ciphertext, and decrypt splits that layout apart again, so its input must decode
 * to at least those 16 bytes.
 */
package com.norlario.android.utilslibrary;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description: 签名（MD5）与 AES 加解密
 */
public class EncryptUtils {

    /** 签名：MD5 小写十六进制 */
    public static String encrypt(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        return hex(digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * AES/CBC/PKCS5Padding 加密，密钥取 SHA-256(key + salt) 前 16 字节，每次取随机 IV 置于密文前，结果 Base64
     */
    public static String encrypt(String text, String key, String salt) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key, salt, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Example: 5 bytes of text pad to one 16-byte block, so sealed is 32 bytes and the Base64
        // text is 44 characters.
        byte[] sealed = Arrays.copyOf(iv, iv.length + out.length);
        System.arraycopy(out, 0, sealed, iv.length, out.length);
        return Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key, String salt) throws Exception {
        byte[] sealed = Base64.decode(text, Base64.NO_WRAP);
        byte[] out = cipher(Cipher.DECRYPT_MODE, key, salt, Arrays.copyOf(sealed, 16)).doFinal(sealed, 16, sealed.length - 16);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String salt, byte[] iv) throws Exception {
        // The key is the first 16 bytes of SHA-256(key + salt), so encrypt and decrypt derive the
        // same AES-128 key.
        byte[] keyBytes = Arrays.copyOf(digest("SHA-256", (key + salt).getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm, e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF undoes sign extension. Byte 0xA3 is -93, b >> 4 gives -6, and
            // masking gives 10, so the pair written is "a3".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
