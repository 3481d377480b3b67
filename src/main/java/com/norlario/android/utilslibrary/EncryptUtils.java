package com.norlario.android.utilslibrary;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
        // This one-argument overload is a one-way MD5, unlike the three-argument AES overload.
        return md5(text);
    }

    public static String md5(String text) {
        // A null text throws NullPointerException.
        return hex(digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * AES/CBC/PKCS5Padding 加密，密钥取 SHA-256(key + salt) 前 16 字节，IV 取 MD5(salt)，结果 Base64
     */
    public static String encrypt(String text, String key, String salt) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key, salt).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP gives a single Base64 line with no line breaks.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key, String salt) throws Exception {
        // A wrong key or salt usually fails in doFinal with a padding exception.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key, salt).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String salt) throws Exception {
        // The 32-byte SHA-256 digest is cut to 16 bytes, which gives AES-128.
        byte[] keyBytes = Arrays.copyOf(digest("SHA-256", (key + salt).getBytes(StandardCharsets.UTF_8)), 16);
        // MD5 yields exactly the 16 bytes AES needs for its IV. It depends only on salt.
        byte[] iv = digest("MD5", salt.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            // MD5 and SHA-256 are present on every Java platform, so this is unchecked.
            throw new IllegalStateException(algorithm, e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two lowercase digits per byte, keeping leading zeros. For example, 0x0A becomes
            // "0a".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
