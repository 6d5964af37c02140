/*
 * Exercises three MainActivity jobs reached from the drawer or the options menu against the test
 * server: switching the language, listing help-desk contacts and dialling one, and offering an app
 * update. The help-desk test compares the dialog with helpdesk.json from the server's sample data
 * and taps a RecyclerView row with synthetic touch events from tap(). The update test edits the
 * server's release record before login, then starts a second MainActivity to see the drawer item.
 */
package com.dalrovex.br.nkgcoffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Language, help desk and update: from MainActivity's drawer and menu, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    private AppStart app;
    /**
     * Captured when JUnit builds the test instance, before the test body can change the default
     * locale.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        // The language switch changes the JVM-wide default Locale, which would otherwise carry
        // over into later tests.
        Locale.setDefault(locale);
        app.stop();
    }

    @Test
    public void languageFromTheDrawerSwitchesTheLocale() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");

        AppStart.tapDrawer(main, "Language");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second entry in the language list; the test expects it to be
        // Portuguese.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();

        assertEquals("pt", LanguageUtilities.getCurrentLanguage(main));
        assertEquals("pt", Locale.getDefault().getLanguage());
        // Index 3 is the fourth drawer entry, which is Sync in English for a staff user, so
        // Sincronizar shows the resources now resolve in Portuguese.
        assertEquals("Sincronizar", main.getResources().getStringArray(R.array.nav_menu_items)[3]);
    }

    @Test
    public void helpDeskListsTheServersContactsAndDialsOne() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        // Granted before the tap, because the test expects an ACTION_CALL intent and that action
        // needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        shadowOf(main).clickMenuItem(R.id.support);
        AppStart.idle();
        View dialog = AppStart.dialogView(main);
        List<String> texts = AppStart.visibleTexts(dialog);
        JsonArray contacts = helpDesk();
        // Every contact name in the sample data must appear among the dialog's visible texts; the
        // failure message prints both.
        for (JsonElement contact : contacts)
            assertTrue(texts + " lists " + contact, texts.contains(contact.getAsJsonObject().get("name").getAsString()));

        RecyclerView list = dialog.findViewById(R.id.rv_help_desk_dialog);
        // The first row is tapped 5 pixels inside its top-left corner, in the list's own
        // coordinates, and is expected to match the first record in the JSON.
        View row = list.getChildAt(0);
        tap(list, row.getLeft() + 5, row.getTop() + 5);

        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + contacts.get(0).getAsJsonObject().get("number").getAsString(),
                call.getData().toString());
    }

    @Test
    public void newerReleaseOnTheServerOffersTheUpdateItemWhichOpensItsDownloadLink() throws Exception {
        // The first release record is rewritten as id 2 with version code 75 and a current
        // last_updated, then put back so the login downloads it.
        JsonObject release = app.server.records("appreleaselog").get(0);
        release.addProperty("id", 2);
        release.addProperty("version_code", 75);
        release.addProperty("version_name", "1.10.75");
        release.addProperty("app_download_url", "https://www.example.org/app-75.apk");
        release.addProperty("last_updated", System.currentTimeMillis());
        app.server.put("appreleaselog", release);
        app.loginAs("agronomist", "agro123");

        // The drawer is built before the download; the next start of MainActivity shows the item.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle();
        assertEquals("Update", AppStart.drawerLabels(main).get(0));
        AppStart.tapDrawer(main, "Update");
        // Tapping the drawer item is not the last step; the click on l1_update is what must start
        // the ACTION_VIEW intent on the download URL.
        main.findViewById(R.id.l1_update).performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.example.org/app-75.apk", open.getData().toString());
    }

    /** The help-desk contacts of the server's sample data. */
    private static JsonArray helpDesk() throws Exception {
        // The path is resolved against the working directory of the test run.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/helpdesk.json")), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("records");
    }

    /** A finger down and up, as RecyclerTouchListener's gesture detector hears a tap. */
    private static void tap(View view, float x, float y) {
        // Both events share one down time and position, and the up comes 50 ms later with no move
        // between them, which a gesture detector reads as a single tap; idle() then lets the
        // resulting work run.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        AppStart.idle();
    }
}
