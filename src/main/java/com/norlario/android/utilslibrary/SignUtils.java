/*
 * Signs text by returning EncryptUtils.md5 of it unchanged.
 */
package com.norlario.android.utilslibrary;

/**
 * @description: 请求签名
 */
public class SignUtils {

    public static String sign(String text) {
        return EncryptUtils.md5(text);
    }
}
