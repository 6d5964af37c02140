package com.dalrovex.utilities.data_utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, in one private SharedPreferences file. The shared instance and
 * instances made with the constructor read and write the same file. A key never written reads as
 * "", 0 or false.
 */
public class PreferenceDB {

    /**
     * Key of the name of the app's folder for saved files.
     */
    public static final String APP_DIR_NAME = "app_dir_name";

    private static final String PREFERENCE_FILE = "preference_db";

    private static PreferenceDB instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    public PreferenceDB(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(context.getPackageName() + "." + PREFERENCE_FILE,
                Context.MODE_PRIVATE);
    }

    /**
     * One shared instance per application. A null context (a fragment not yet attached) gets the
     * instance made earlier.
     */
    public static synchronized PreferenceDB getInstance(Context context) {
        if (instance == null || (context != null && instance.appContext != context.getApplicationContext())) {
            instance = new PreferenceDB(context);
        }
        return instance;
    }

    //region strings
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * The logged-in user's name; the app also uses it to name that user's Realm file.
     */
    public void putUserName(String key, String userName) {
        putString(key, userName);
    }

    public String getUserName(String key) {
        return getString(key);
    }

    public void putLastLoggedUser(String key, String userName) {
        putString(key, userName);
    }

    public String getLastLoggedUser(String key) {
        return getString(key);
    }

    /**
     * The stored Authorization value, e.g. "Token abc".
     */
    public String getToken(String key) {
        return getString(key);
    }
    //endregion

    //region numbers and flags
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
    //endregion
}
