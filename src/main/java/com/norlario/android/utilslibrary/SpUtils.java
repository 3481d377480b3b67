/*
 * Wraps one SharedPreferences file in a chainable helper. The preferences, editor and file name
 * are static, so every SpUtils object reads and writes whichever file was opened last. getInstance
 * and getDefaultInstance reopen the file when the name changes. Each write applies the shared
 * editor through EditorCompat without waiting for the disk.
 */
package com.norlario.android.utilslibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

import java.util.HashSet;
import java.util.Set;

public class SpUtils {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static SharedPreferencesCompat.EditorCompat commitCompat = SharedPreferencesCompat.EditorCompat.getInstance();
    private static String spName = "utils_sp";
    private static final Set<String> emptyKeys = new HashSet<>(0);
    private static SpUtils instance;

    private SpUtils() {
        this("utils_sp");
    }

    /**
     * A different name replaces the singleton and repoints the static fields; the same name
     * returns the existing object. Example: after getInstance("a") then getInstance("b"), a kept
     * reference to the first object also writes to "b".
     */
    public static SpUtils getInstance(String sp) {
        if (instance == null) {
            instance = new SpUtils(sp);
        } else if (!sp.equals(spName)) {
            instance = new SpUtils(sp);
        }
        return instance;
    }

    public static SpUtils getDefaultInstance() {
        // The object is recreated when none exists or another file is current, so after
        // getInstance("a") this switches everything back to utils_sp.
        if (instance == null || !spName.equals("utils_sp")) {
            instance = new SpUtils();
        }
        return instance;
    }

    @SuppressLint("CommitPrefEdits")
    private SpUtils(String spName) {
        // Needs AppContextHolder.init first. The editor created here is reused for every later
        // write.
        preferences = AppContextHolder.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = preferences.edit();
        SpUtils.spName = spName;
    }

    public SpUtils putInt(String key, int i) {
        editor.putInt(key, i);
        commitCompat.apply(editor);
        // This returns this, while the other writers return the static instance. The two differ
        // once a newer instance has replaced this object.
        return this;
    }

    public SpUtils put(String key, Object o) {
        // Types not listed here, such as Double, are stored as their toString text. A null value
        // throws NullPointerException at toString.
        if (o instanceof String) {
            editor.putString(key, (String) o);
        } else if (o instanceof Integer) {
            editor.putInt(key, (Integer) o);
        } else if (o instanceof Boolean) {
            editor.putBoolean(key, (Boolean) o);
        } else if (o instanceof Float) {
            editor.putFloat(key, (Float) o);
        } else if (o instanceof Long) {
            editor.putLong(key, (Long) o);
        } else {
            editor.putString(key, o.toString());
        }

        commitCompat.apply(editor);
        return instance;
    }

    public SpUtils putString(String key, String v) {
        editor.putString(key, v);
        commitCompat.apply(editor);
        return instance;
    }

    public SpUtils putBoolean(String key, boolean v) {
        editor.putBoolean(key, v);
        commitCompat.apply(editor);
        return instance;
    }

    public SpUtils remove(String key) {
        editor.remove(key);
        commitCompat.apply(editor);
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public SpUtils clear() {
        editor.clear();
        commitCompat.apply(editor);
        return instance;
    }
}
