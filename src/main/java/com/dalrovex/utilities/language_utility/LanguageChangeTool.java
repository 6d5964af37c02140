package com.dalrovex.utilities.language_utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.Locale;

/**
 * Lets the user pick the app's language and applies the chosen one to the app's resources.
 */
public class LanguageChangeTool {

    private LanguageChangeTool() {
    }

    /**
     * Applies the chosen language (LanguageUtilities) to the context's resources and as the
     * default locale. Call it before a screen inflates its layout so its texts come in that
     * language.
     */
    public static void checkLanguageConfiguration(Context context) {
        applyLocale(context, LanguageUtilities.getCurrentLanguageLocale(context));
    }

    /**
     * Shows a single-choice list of languages with the current one checked. languageNames are the
     * labels and languageHandles the matching codes. On OK with another language, the code is
     * stored and applied, the listener hears it and the activity is recreated to show the new
     * texts; cancelling or keeping the same language calls noLanguageChange.
     */
    public static void showLanguageChangeDialog(final Activity activity, String[] languageNames,
                                                final String[] languageHandles, int titleId, int okId,
                                                int cancelId, final LanguageChangeListener listener) {
        final String current = LanguageUtilities.getCurrentLanguage(activity);
        final int[] selected = {Arrays.asList(languageHandles).indexOf(current)};

        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setSingleChoiceItems(languageNames, selected[0], (dialog, which) -> selected[0] = which)
                .setPositiveButton(okId, (dialog, which) -> {
                    dialog.dismiss();
                    if (selected[0] < 0 || languageHandles[selected[0]].equals(current)) {
                        listener.noLanguageChange();
                        return;
                    }
                    String language = languageHandles[selected[0]];
                    LanguageUtilities.setCurrentLanguage(activity, language);
                    checkLanguageConfiguration(activity.getBaseContext());
                    listener.onChangedLangage(language);
                    activity.recreate();
                })
                .setNegativeButton(cancelId, (dialog, which) -> {
                    dialog.dismiss();
                    listener.noLanguageChange();
                })
                .setCancelable(false)
                .show();
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext.getResources() != resources) {
            Resources appResources = appContext.getResources();
            Configuration appConfiguration = new Configuration(appResources.getConfiguration());
            appConfiguration.setLocale(locale);
            appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());
        }
    }
}
