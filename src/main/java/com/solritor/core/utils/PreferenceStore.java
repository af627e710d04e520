/*
 * Wraps one private SharedPreferences file for string reads and writes.
 */
package com.solritor.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the SharedPreferences file of the given name.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getString right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
