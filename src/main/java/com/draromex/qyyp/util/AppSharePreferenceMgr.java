package com.draromex.qyyp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves and reads single values in the app's SharedPreferences.
 */
public class AppSharePreferenceMgr {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * @return the saved value, stored with the type that put was given, or defaultObject when none
     * is saved
     */
    public static Object get(Context context, String key, Object defaultObject) {
        Object value = preferences(context).getAll().get(key);
        return value != null ? value : defaultObject;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
