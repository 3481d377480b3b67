/*
 * Tests strings for emptiness, whitespace, character classes and email or phone formats. Every
 * method returns false on null, except the blank checks, which return true. containsEmoji,
 * containsSpecialChars and hasIllegalChar share the isEmoji code-point test.
 */
package com.norlario.android.utilslibrary;

import java.util.regex.Pattern;

/**
 * @description: 字符串判断相关方法
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    /** 手机号：1开头，第二位3-9，共11位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Any 11 digits starting with 1. "12345678901" passes here but fails MOBILE, whose second
     * digit must be 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** null、空串或全是空白字符 */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        // An empty string skips the loop and counts as blank.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSpace(CharSequence s) {
        return isBlank(s);
    }

    /** 输入无效：为空或只有空白 */
    public static boolean isInvalid(CharSequence s) {
        return isBlank(s);
    }

    /** 含表情或空白字符 */
    public static boolean hasIllegalChar(CharSequence s) {
        return containsEmoji(s) || containsSpace(s);
    }

    public static boolean containsSpace(CharSequence s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // isSpaceChar also catches the no-break space U+00A0, which isWhitespace does not.
            if (Character.isWhitespace(s.charAt(i)) || Character.isSpaceChar(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsChinese(CharSequence s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.UnicodeScript.of(s.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsEmoji(CharSequence s) {
        if (s == null) {
            return false;
        }
        String str = s.toString();
        // Steps by code point, so an emoji such as U+1F600, stored as two chars, is tested once as
        // a whole.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** 含表情或其他符号类、控制类字符 */
    public static boolean containsSpecialChars(CharSequence s) {
        if (s == null) {
            return false;
        }
        String str = s.toString();
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            int type = Character.getType(cp);
            // Any control character except newline, carriage return and tab counts as special.
            if (isEmoji(cp) || type == Character.OTHER_SYMBOL || type == Character.PRIVATE_USE
                    || type == Character.UNASSIGNED
                    || (type == Character.CONTROL && cp != '\n' && cp != '\r' && cp != '\t')) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static boolean isEmail(CharSequence s) {
        // matches() requires the whole string to fit the pattern, so surrounding spaces fail.
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isMobileNumber(CharSequence s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isPhoneNumber(CharSequence s) {
        return s != null && PHONE.matcher(s).matches();
    }

    private static boolean isEmoji(int cp) {
        // Every code point from 0x1F000 up counts, plus the listed BMP blocks. The listed blocks
        // include the variation selectors FE00 to FE0F and the joiner 200D, so even a lone joiner
        // counts.
        return cp >= 0x1F000
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0xFE00 && cp <= 0xFE0F)
                || cp == 0x200D || cp == 0x20E3 || cp == 0x3030 || cp == 0x303D;
    }
}
