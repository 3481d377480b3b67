/*
 * Static wrappers over android.util.Log. Each call writes at info, debug or verbose level, under
 * the fixed tag "JLog" when no tag is passed; log(Object[]) takes its tag from the first array
 * element.
 */
package com.norlario.android.utilslibrary;

import android.util.Log;

/**
 * @description: 日志
 */
public class JLog {

    private static final String TAG = "JLog";

    /**
     * String.valueOf turns a null message into the text "null", so a null message is still logged.
     */
    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** 第一项为 tag，其余拼接为内容 */
    public static void log(Object[] args) {
        // A null or empty array logs nothing, because there is no tag to use.
        if (args == null || args.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The loop starts at 1 because element 0 is the tag. The rest are joined with no
        // separator, so {"Net", "code=", 200} logs "code=200" under the tag "Net".
        for (int i = 1; i < args.length; i++) {
            sb.append(args[i]);
        }
        Log.i(String.valueOf(args[0]), sb.toString());
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
