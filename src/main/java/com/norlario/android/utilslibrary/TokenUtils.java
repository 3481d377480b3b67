/*
 * Makes a token by returning EncryptUtils.md5 of the given time string.
 */
package com.norlario.android.utilslibrary;

/**
 * @description: 请求令牌
 */
public class TokenUtils {

    public static String createToken(String microtime) {
        return EncryptUtils.md5(microtime);
    }
}
