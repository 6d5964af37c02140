package com.dalrovex.utilities.language_utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * A stored language code is put on the resources by checkLanguageConfiguration, which MainActivity
 * runs before it inflates (the language dialog itself is taken from the drawer in DrawerJobsTest).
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
    public void storedLanguageIsAppliedAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageUtilities.setCurrentLanguage(app, "pt");

        LanguageChangeTool.checkLanguageConfiguration(app);

        assertEquals("pt", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(new Locale("pt"), LanguageUtilities.getCurrentLanguageLocale(app));
    }
}
