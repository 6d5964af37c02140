package com.dalrovex.utilities.language_utility;

import android.content.Context;

import com.dalrovex.utilities.data_utility.PreferenceDB;

import java.util.Locale;

/**
 * The language the user chose for the app, as a language code ("en", "pt"). Until one is chosen
 * it is the device's language.
 */
public class LanguageUtilities {

    /**
     * Preference key of the chosen language code.
     */
    public static final String APP_LANGUAGE = "app_language";

    private LanguageUtilities() {
    }

    public static String getCurrentLanguage(Context context) {
        String language = PreferenceDB.getInstance(context).getString(APP_LANGUAGE);
        return language.isEmpty() ? Locale.getDefault().getLanguage() : language;
    }

    public static Locale getCurrentLanguageLocale(Context context) {
        return new Locale(getCurrentLanguage(context));
    }

    public static void setCurrentLanguage(Context context, String language) {
        PreferenceDB.getInstance(context).putString(APP_LANGUAGE, language);
    }
}
