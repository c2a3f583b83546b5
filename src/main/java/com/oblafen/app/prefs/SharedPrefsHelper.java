/*
 * Stores and reads values in one private SharedPreferences file through a single lazily created
 * instance. put chooses the editor method by the value's runtime type and stores any other type as
 * its toString text. The typed getters all go through one private get, which chooses the accessor
 * by the type of the default value. So the default must have the same type as the stored value, or
 * the cast fails. Every write uses commit, which writes synchronously.
 */
package com.oblafen.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblafen.app.App;
import com.jkl.mymvp.log.Logger;

import java.util.Map;

/**
 * Reads and writes one private preference file, oblafen_sp_data, through a single shared instance.
 */
public class SharedPrefsHelper {

    /**
     * The log tag is the runtime class name.
     */
    protected String tag = getClass().getSimpleName();
    private static SharedPrefsHelper instance;

    private Context context;
    private SharedPreferences prefs;
    private static final String PREF_NAME = "oblafen_sp_data";


    private SharedPrefsHelper() {
        context = App.getContext();
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Locks on every call. The first call reads App.getContext to open the file.
     */
    public static SharedPrefsHelper getInstance() {
        synchronized (SharedPrefsHelper.class) {
            if (instance == null) {
                instance = new SharedPrefsHelper();
            }
        }
        return instance;
    }

    public void put(String key, Object value) {
        // Logs the key and value before writing.
        Logger.debug(tag, "key:" + key + " value:" + value);
        // Re-fetches the preferences by name, which gives the same file as the constructor's.
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    private Object get(String key, Object defaultObject) {

        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A null default is read as a String lookup, so a missing key returns null.
        if (defaultObject instanceof String || defaultObject == null) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        } else {
            // A default of any other type is returned as-is, without reading the file.
            return defaultObject;
        }
    }

    public int getInt(String key, Object defaultObject) {
        // The default must be an Integer. getInt("k", 5) reads an int, while getInt("k", "5")
        // reads a String and the int cast throws ClassCastException.
        return (int) get(key, defaultObject);
    }

    public float getFloat(String key, Object defaultObject) {
        return (float) get(key, defaultObject);
    }

    public Long getLong(String key, Object defaultObject) {
        // With a null default this reads a String, so an absent key yields null and a stored
        // String fails the Long cast.
        return (Long) get(key, defaultObject);
    }

    public boolean getBoolean(String key, Object defaultObject) {
        return (boolean) get(key, defaultObject);
    }

    public String getString(String key, Object defaultObject) {
        return (String) get(key, defaultObject);
    }

    /**
     * Uses the prefs set by the constructor or the last get or put, which is always the same file.
     */
    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Returns the file's full key/value map, read from prefs.
     */
    public Map<String, ?> getAll(Context context) {
        return prefs.getAll();
    }

}
