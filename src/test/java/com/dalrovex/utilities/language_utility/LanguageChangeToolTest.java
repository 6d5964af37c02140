package com.dalrovex.utilities.language_utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * The language job: the dialog stores the chosen code, and checkLanguageConfiguration (run by
 * MainActivity before it inflates) puts it on the resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageChangeToolTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void chosenLanguageIsStoredAndApplied() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] chosen = new String[1];
        LanguageChangeTool.showLanguageChangeDialog(activity, new String[]{"English", "Português"},
                new String[]{"en", "pt"}, android.R.string.dialog_alert_title, android.R.string.ok,
                android.R.string.cancel, new LanguageChangeListener() {
                    @Override
                    public void onChangedLangage(String language) {
                        chosen[0] = language;
                    }

                    @Override
                    public void noLanguageChange() {
                        chosen[0] = "none";
                    }
                });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("pt", chosen[0]);
        assertEquals("pt", LanguageUtilities.getCurrentLanguage(activity));
        assertEquals("pt", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void storedLanguageIsAppliedAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageUtilities.setCurrentLanguage(app, "pt");

        LanguageChangeTool.checkLanguageConfiguration(app);

        assertEquals("pt", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(new Locale("pt"), LanguageUtilities.getCurrentLanguageLocale(app));
    }
}
