/*
 * Wraps one SharedPreferences file held in static fields, so init must run before any getter or
 * setter; until then prefs and editor are null.
 */
package com.zy.djstools.reminder;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    public static SharedPreferences prefs;
    public static Context context;
    public static SharedPreferences.Editor editor;

    public static boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void init(Context c, String prefsName, int mode) {
        context = c;
        prefs = context.getSharedPreferences(prefsName, mode);
        editor = prefs.edit();
    }

    /**
     * Each put goes through the single shared editor and commits synchronously, so the value is
     * stored when the call returns.
     */
    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
}
