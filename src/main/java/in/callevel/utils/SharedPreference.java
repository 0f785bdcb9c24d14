/*
 * Wraps two private SharedPreferences files behind one lazily created singleton. Preference reads
 * and writes use the caller's Context, while config reads and writes go through the application
 * instance. Missing strings come back as "empty" and missing booleans as false. Writes use apply,
 * which updates memory at once and saves to disk in the background.
 */
package in.callevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, and a separate config store for the settings of the chosen store (media
 * address, store code, locale) and of the server. A missing string reads back as "empty".
 */
public class SharedPreference {

    private static final String PREFS_NAME = "callevel_prefs";
    private static final String CONFIG_NAME = "callevel_config";
    private static SharedPreference sInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SharedPreference getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreference();
        }
        return sInstance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "empty");
    }

    public boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public void saveConfigString(String key, String value) {
        MyApplication.getInstance().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getConfigString(String key) {
        Context context = MyApplication.getInstance();
        // Before the application instance exists this returns "empty" without reading, so callers
        // see the same value as for a missing key.
        return context == null ? "empty" : context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(key, "empty");
    }
}
