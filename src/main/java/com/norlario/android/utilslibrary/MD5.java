/*
 * Returns EncryptUtils.md5 of the text, the same call that SignUtils.sign and
 * TokenUtils.createToken make.
 */
package com.norlario.android.utilslibrary;

/**
 * @description: MD5 小写十六进制
 */
public class MD5 {

    public static String encode(String text) {
        return EncryptUtils.md5(text);
    }
}
