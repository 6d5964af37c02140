/*
 * Drives the app's farmer screens end to end under Robolectric, as staff and as a farmer. Each
 * test logs in through the shared app, taps drawer items, rows and buttons, and then checks what
 * the current screen shows or what the app's server holds after an upload. The helpers read
 * visible list rows, find the alert dialog by its tag, walk view trees, fetch the page a ViewPager
 * shows, fake a swipe, and look up server records by tsync_id or field_list key. Between taps and
 * asserts, tests rely on AppStart.idle or idleUntil so that queued main-thread work, uploads and
 * downloads are done before anything is read.
 */
package com.dalrovex.br.nkgcoffee.features.farmers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.ScannerDialog;
import com.dalrovex.br.nkgcoffee.features.formBuilder.SignatureView;
import com.dalrovex.br.nkgcoffee.sync.BrazilAPIUploadSyncManager;
import com.dalrovex.menumanager.models.NavDrawerFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The farmer jobs from the drawer, against the server stand-in's sample data: staff find a farmer,
 * edit a farmer registration, edit a farm and its plots and see a farmer's history; a farmer sees
 * their own profile and their farms and plots.
 */
@RunWith(RobolectricTestRunner.class)
public class FarmerJobsTest {

    /**
     * The running app for the current test; its server is read to check uploads and written to
     * seed records before login.
     */
    private AppStart app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test works on its own started app, which tearDown stops
        // afterwards.
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test fails, so a failed test does not leave the app
        // running for the next one.
        app.stop();
    }

    //region helpers

    /** The texts of the rows the screen's list shows. */
    private static List<String> rows(int listId) {
        // Only the list's attached children are read, so rows scrolled out of view are missing
        // from the result.
        RecyclerView list = AppStart.screen().findViewById(listId);
        List<String> texts = new ArrayList<>();
        // A hidden list yields an empty result rather than the texts of rows it still holds; a row
        // can add several texts, such as a name and a date.
        if (list.getVisibility() == View.VISIBLE)
            for (int i = 0; i < list.getChildCount(); i++)
                texts.addAll(AppStart.visibleTexts(list.getChildAt(i)));
        return texts;
    }

    /** The dialog DialogManager shows, from the activity's or (screens made with their own manager) the drawer item's fragments. */
    private static DialogFragment dialog(MainActivity main) {
        // Idles first so that a dialog shown by the click just made is committed before the
        // lookup.
        AppStart.idle();
        Object shown = main.getSupportFragmentManager().findFragmentByTag("pop_alert_dialog");
        // Falls back to the drawer's current parent fragment's child manager; the result is null
        // if neither manager has the tag.
        if (shown == null)
            shown = NavDrawerFragment.currentParentFragment.getChildFragmentManager().findFragmentByTag("pop_alert_dialog");
        return (DialogFragment) shown;
    }

    /** The views of this type under root, in layout order. */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        // Depth-first and pre-order: a matching root comes before its children, and children come
        // in index order, so get(0) is the first field on a page.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /** The view of the form page the screen's pager shows. */
    private static View page(int pagerId) {
        ViewPager pager = AppStart.screen().findViewById(pagerId);
        // Relies on the adapter's getItem returning the fragment already on screen, because a
        // newly constructed fragment has no view yet.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Swipes the screen's pager on by a page, as a finger does. */
    private static void swipe(int pagerId) {
        ViewPager pager = AppStart.screen().findViewById(pagerId);
        // Starts 10 px inside the right edge at mid-height, and each move steps a fifth of x to
        // the left; with width 480, x is 470 and the moves go to 376, 282, 188 and 94, where the
        // finger lifts.
        float x = pager.getWidth() - 10, y = pager.getHeight() / 2f;
        // Event times are spaced 10 ms apart from now, so the whole drag spans 50 ms and the pager
        // can measure its speed.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i * x / 5, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x / 5, y, 0));
        // Lets the page change and any fragment work finish before the caller reads the pager.
        AppStart.idle();
    }

    /** The record the server holds, by tsync_id. */
    private JsonObject serverRecord(String collection, String tsyncId) {
        // A linear scan that returns the first match or null; every record must have a tsync_id,
        // or getAsString fails on the missing member.
        return app.server.records(collection).stream()
                .filter(r -> tsyncId.equals(r.get("tsync_id").getAsString())).findFirst().orElse(null);
    }

    /** The value of the field_list entry with this key. */
    private static String field(JsonObject record, String key) {
        // field_list holds objects with key and value; the first matching key wins, null means no
        // such key, and values are read as strings, so a stored true reads "true".
        for (JsonElement f : record.getAsJsonArray("field_list"))
            if (key.equals(f.getAsJsonObject().get("key").getAsString()))
                return f.getAsJsonObject().get("value").getAsString();
        return null;
    }

    /** Staff: Farmers → region → farmer card. */
    private MainActivity openFarmerCard(String farmer) throws Exception {
        // Uses the agronomist account and always picks the Sul de Minas region, which holds the
        // farmers these tests open; the farmer card is on screen when this returns.
        MainActivity main = app.loginAs("agronomist", "agro123");
        AppStart.tapDrawer(main, "Farmers");
        AppStart.tapRow(R.id.recyclerView, "Sul de Minas");
        AppStart.tapRow(R.id.recyclerView, farmer);
        return main;
    }

    //endregion

    @Test
    public void staffFindAFarmerByRegionByNameAndByFarmQrAndCallFromTheCard() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        AppStart.tapDrawer(main, "Farmers");
        // The top level of Farmers lists the regions, in this order.
        assertEquals(List.of("Cerrado Mineiro", "Sul de Minas"), rows(R.id.recyclerView));

        AppStart.tapRow(R.id.recyclerView, "Sul de Minas");
        assertEquals(List.of("João Pereira", "Maria Oliveira"), rows(R.id.recyclerView));
        // The search icon opens the search field; setting its text starts filtering, and idle lets
        // the filter apply.
        AppStart.click(AppStart.screen(), R.id.iv_search1);
        ((EditText) AppStart.screen().findViewById(R.id.et_search)).setText("olive");
        AppStart.idle();
        // The lower-case "olive" matches "Oliveira", so the filter matches any part of the name,
        // ignoring case.
        assertEquals(List.of("Maria Oliveira"), rows(R.id.recyclerView));

        AppStart.tapRow(R.id.recyclerView, "Maria Oliveira");
        List<String> card = AppStart.visibleTexts(AppStart.screen());
        assertTrue(card.toString(), card.containsAll(List.of("Maria Oliveira", "+55 35 99999-0002", "Sul de Minas")));
        // Granted before the tap because the call button is expected to start an ACTION_CALL
        // intent, which needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppStart.click(AppStart.screen(), R.id.iv_phone_call);
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel: URI as shown, spaces included.
        assertEquals("tel:+55 35 99999-0002", call.getData().toString());

        // Back on the list, a farm's QR code finds its farmer; a code of another region finds none.
        AppStart.click(AppStart.screen(), R.id.btn_back);
        AppStart.click(AppStart.screen(), R.id.iv_scan);
        ((ScannerDialog) dialog(main)).handleResult(new Result("QR-FARM-0004", null, null, BarcodeFormat.QR_CODE));
        AppStart.idle();
        assertFalse(AppStart.visibleTexts(AppStart.screen()).contains("Carlos Lima"));
        AppStart.click(AppStart.screen(), R.id.iv_scan);
        ((ScannerDialog) dialog(main)).handleResult(new Result("QR-FARM-0001", null, null, BarcodeFormat.QR_CODE));
        AppStart.idle();
        // The matching code leads to João Pereira's card, checked by his name and phone.
        assertTrue(AppStart.visibleTexts(AppStart.screen()).contains("João Pereira"));
        assertTrue(AppStart.visibleTexts(AppStart.screen()).contains("+55 35 99999-0001"));
    }

    @Test
    public void staffEditAFarmerRegistrationPageByPageAndItIsUploadedComplete() throws Exception {
        MainActivity main = openFarmerCard("João Pereira");
        // The edit icon opens the registration form in surveyPager, starting on page 1.
        AppStart.click(AppStart.screen(), R.id.iv_editFarmer);

        // Page 1 shows the stored registration; the name is changed.
        List<EditText> fields = all(page(R.id.surveyPager), EditText.class);
        // In layout order, the first two text fields are the name and the phone.
        assertEquals("João Pereira", fields.get(0).getText().toString());
        assertEquals("+55 35 99999-0001", fields.get(1).getText().toString());
        fields.get(0).setText("João P. Pereira");
        swipe(R.id.surveyPager);
        assertEquals("an editing form turns only by its checked Next", 0, ((ViewPager) AppStart.screen().findViewById(R.id.surveyPager)).getCurrentItem());
        // A new photo through the camera button of the Photo field (field 1004).
        all(page(R.id.surveyPager), ImageButton.class).stream().filter(b -> b.getId() == 1004).findFirst().get().performClick();
        // takePhoto returns the path of the photo file, which is later compared byte for byte with
        // what the server serves.
        String photo = AppStart.takePhoto(main, "");
        // Next is looked up inside the current page's view, because each page has its own button.
        AppStart.click(page(R.id.surveyPager), R.id.btnNext);

        // Page 2: the number of family members.
        all(page(R.id.surveyPager), EditText.class).get(0).setText("5");
        AppStart.click(page(R.id.surveyPager), R.id.btnNext);

        // Page 3: without agreement and signature it stays; with both it saves after confirming.
        View last = page(R.id.surveyPager);
        // The first Next on the last page must fail and show one alert that lists both missing
        // items, read from the dialog window's texts.
        AppStart.click(last, R.id.btnNext);
        String error = String.join("\n", AppStart.visibleTexts(dialog(main).getDialog().getWindow().getDecorView()));
        assertTrue(error, error.contains("Please accept the agreement.") && error.contains("Please add your signature."));
        // Dismissed so that the next dialog() call finds the confirm dialog under the same tag,
        // not this alert.
        dialog(main).dismiss();
        ((CheckBox) last.findViewById(R.id.agreement_check_box)).setChecked(true);
        // The pad is the first SignatureView under signatureLayout.
        SignatureView pad = all(last.findViewById(R.id.signatureLayout), SignatureView.class).get(0);
        long t = SystemClock.uptimeMillis();
        // A down and an up at different points, sent straight to onTouchEvent, count as a drawn
        // stroke.
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 80, 60, 0));
        AppStart.click(last, R.id.btnNext);
        // The confirm dialog's green button saves the registration and starts its upload.
        dialog(main).getDialog().findViewById(R.id.btn_green).performClick();

        // The upload's arrival is detected by the new name on record farmer-1.
        AppStart.idleUntil(() -> "João P. Pereira".equals(serverRecord("brazilfarmer", "farmer-1").get("name").getAsString()));
        JsonObject uploaded = serverRecord("brazilfarmer", "farmer-1");
        assertEquals("5", field(uploaded, "family_members"));
        // The ticked agreement goes up under this key as "true".
        assertEquals("true", field(uploaded, "letter_of_commitmen"));
        // Gender was never touched on these pages, so its stored value must be sent again; the
        // upload carries the whole registration, not only the edits.
        assertEquals("Male", field(uploaded, "gender"));
        // The signature goes up as its own image record, tied to the farmer through
        // related_tsync_id.
        assertTrue(app.server.records("image").stream().anyMatch(p -> "signature".equals(p.get("image_type").getAsString())
                && "farmer-1".equals(p.get("related_tsync_id").getAsString())));
        // Back on the card, which shows the new name.
        assertTrue(AppStart.visibleTexts(AppStart.screen()).contains("João P. Pereira"));
        // The photo's file follows: the server serves it byte for byte, and a fresh login (the
        // farmer's own) shows it on the farmer card.
        String url = uploaded.getAsJsonObject("photo").get("relative_url").getAsString();
        // The photo's file comes after its record, so the test waits until the server serves the
        // URL.
        AppStart.idleUntil(() -> AppStart.served(url) != null);
        assertArrayEquals(Files.readAllBytes(Paths.get(photo)), AppStart.served(url));
        MainActivity own = app.loginAs("farmer", "farmer123");
        AppStart.tapDrawer(own, "My profile");
        ImageView card = AppStart.screen().findViewById(R.id.iv_Farmer);
        // Picasso hands the loaded photo (200 x 200; the card's placeholder icon is 24 x 24) over
        // after a short delay on the device's clock.
        AppStart.idleUntil(() -> {
            // Each poll moves the main looper's clock on by 200 ms so that the delayed hand-over
            // can run; the wait ends once the drawable's bitmap has the photo's width, and both
            // images are expected to be BitmapDrawables.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth() == 200;
        });
    }

    @Test
    public void staffEditAFarmAndAddAPlotAndBothAreUploaded() throws Exception {
        MainActivity main = openFarmerCard("João Pereira");
        AppStart.click(AppStart.screen(), R.id.iv_editFarm);
        // The edit-farm icon opens this farmer's farm list in rv_list.
        assertEquals(List.of("Fazenda Boa Vista", "Sítio Esperança"), rows(R.id.rv_list));
        AppStart.tapRow(R.id.rv_list, "Fazenda Boa Vista");

        // Page 1: the stored farm; the areas are changed. Page 2: a photo through the camera
        // button of the Farm photo field (field 2011).
        List<EditText> fields = all(page(R.id.pager), EditText.class);
        assertEquals("Fazenda Boa Vista", fields.get(0).getText().toString());
        // Fields 1 and 2 are the total and productive areas, as the server checks below confirm.
        fields.get(1).setText("45.0");
        fields.get(2).setText("33.5");
        // The farm form has its own Next button id, unlike the farmer form's btnNext.
        AppStart.click(page(R.id.pager), R.id.btn_next_farm_reg);
        all(page(R.id.pager), ImageButton.class).stream().filter(b -> b.getId() == 2011).findFirst().get().performClick();
        String photo = AppStart.takePhoto(main, "");
        AppStart.click(page(R.id.pager), R.id.btn_next_farm_reg);
        // Waits until the top of the fragment stack is the plot screen before rv_plot is read.
        AppStart.idleUntil(() -> NavDrawerFragment.currentParentFragment.getStackTopName().endsWith("FarmPlotFragment"));

        // The plots: a new one through the plot dialog, then Complete and confirm.
        assertEquals(List.of("Talhão 1", "Talhão 2"), rows(R.id.rv_plot));
        AppStart.click(AppStart.screen(), R.id.fab_add);
        // The plot dialog's decor view holds its name and comment inputs.
        View input = dialog(main).getDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.et_plot_name)).setText("Talhão 3");
        ((EditText) input.findViewById(R.id.et_comment)).setText("Bourbon");
        // The green button adds the plot, which appears as the last row.
        AppStart.click(input, R.id.btn_green);
        assertEquals(List.of("Talhão 1", "Talhão 2", "Talhão 3"), rows(R.id.rv_plot));
        // An existing plot renamed through the same dialog, opened with its values.
        RecyclerView plots = AppStart.screen().findViewById(R.id.rv_plot);
        // The edit icon of child 1, the second visible row, opens the dialog with Talhão 2's
        // stored comment.
        AppStart.click(plots.getChildAt(1), R.id.ivEdit);
        input = dialog(main).getDialog().getWindow().getDecorView();
        assertEquals("Mundo Novo", ((EditText) input.findViewById(R.id.et_comment)).getText().toString());
        ((EditText) input.findViewById(R.id.et_plot_name)).setText("Talhão 2B");
        AppStart.click(input, R.id.btn_green);
        assertEquals(List.of("Talhão 1", "Talhão 2B", "Talhão 3"), rows(R.id.rv_plot));
        // Complete on the plot screen is btnNext; the green button of the dialog that follows
        // confirms it.
        AppStart.click(AppStart.screen(), R.id.btnNext);
        dialog(main).getDialog().findViewById(R.id.btn_green).performClick();

        // The new plot and the farm's new area are waited for separately, because each has its own
        // upload.
        AppStart.idleUntil(() -> app.server.records("farmplots").stream().anyMatch(p -> "Talhão 3".equals(p.get("name").getAsString())));
        AppStart.idleUntil(() -> "45.0".equals(field(serverRecord("farm", "farm-1"), "total_area")));
        // The new plot is linked to farm-1 through its farm field, and its comment goes up as
        // comments.
        assertTrue(app.server.records("farmplots").stream().anyMatch(p -> "Talhão 3".equals(p.get("name").getAsString())
                && "farm-1".equals(p.get("farm").getAsString()) && "Bourbon".equals(p.get("comments").getAsString())));
        // The rename kept plot-2's tsync_id, so the server record was updated rather than a new
        // one added.
        assertEquals("Talhão 2B", serverRecord("farmplots", "plot-2").get("name").getAsString());
        // The areas also go up as top-level numbers beside their field_list strings: 45.0 both as
        // "45.0" in field_list and as the number total_area.
        assertEquals(45.0, serverRecord("farm", "farm-1").get("total_area").getAsDouble(), 0);
        assertEquals(33.5, serverRecord("farm", "farm-1").get("productive_area").getAsDouble(), 0);
        // The photo went up in the farm's photo list; its file follows with the next sync, once
        // this upload is done.
        String url = serverRecord("farm", "farm-1").getAsJsonArray("photo_field_list").get(0).getAsJsonObject().get("relative_url").getAsString();
        // A null getApiTitle is taken to mean the upload manager is no longer busy.
        AppStart.idleUntil(() -> BrazilAPIUploadSyncManager.getInstance().getApiTitle() == null);
        AppStart.tapDrawer(main, "Sync");
        AppStart.idleUntil(() -> AppStart.served(url) != null);
        assertArrayEquals(Files.readAllBytes(Paths.get(photo)), AppStart.served(url));
        // Back on the farm list once the sync's download is done; the farm reopened shows the new areas.
        AppStart.idleUntil(() -> !AppStart.downloading(main));
        assertEquals(List.of("Fazenda Boa Vista", "Sítio Esperança"), rows(R.id.rv_list));
        AppStart.tapRow(R.id.rv_list, "Fazenda Boa Vista");
        fields = all(page(R.id.pager), EditText.class);
        // The reopened form shows the areas as the strings typed, "45.0" and "33.5".
        assertEquals(List.of("45.0", "33.5"), List.of(fields.get(1).getText().toString(), fields.get(2).getText().toString()));
    }

    @Test
    public void staffOpenTheRegistrationFormsOfAConfigWithoutFields() throws Exception {
        // Both registration configs come without field rows: the forms open with no page.
        for (String config : List.of("registrationconfig", "farmregistrationconfig")) {
            // Each config's first record gets an empty field array and is put back before
            // openFarmerCard logs in.
            JsonObject record = app.server.records(config).get(0);
            record.add("registration_fields", new JsonArray());
            app.server.put(config, record);
        }
        openFarmerCard("João Pereira");
        AppStart.click(AppStart.screen(), R.id.iv_editFarmer);
        // The container fragment is still pushed, but its pager is left without an adapter, so no
        // page is shown.
        assertTrue(NavDrawerFragment.currentParentFragment.getStackTopName().endsWith("FarmerRegistrationContainerFragment"));
        assertNull(((ViewPager) AppStart.screen().findViewById(R.id.surveyPager)).getAdapter());

        // Opening the card again logs in anew and goes through the drawer to the same farmer.
        openFarmerCard("João Pereira");
        AppStart.click(AppStart.screen(), R.id.iv_editFarm);
        AppStart.tapRow(R.id.rv_list, "Fazenda Boa Vista");
        assertTrue(NavDrawerFragment.currentParentFragment.getStackTopName().endsWith("FarmRegistrationContainerFragment"));
        assertNull(((ViewPager) AppStart.screen().findViewById(R.id.pager)).getAdapter());
    }

    @Test
    public void staffSeeAFarmersHistoryNewestFirstAndOpenARecord() throws Exception {
        openFarmerCard("João Pereira");
        AppStart.click(AppStart.screen(), R.id.ll_history);
        // The rows give a flat list of texts; the dates are dropped below so that only the record
        // types remain, newest first.
        List<String> history = rows(R.id.rvHistory);
        List<String> types = new ArrayList<>();
        for (String text : history)
            if (!text.matches("\\d\\d/\\d\\d/\\d{4}")) types.add(text);
        assertEquals(List.of("Record Delivery", "Soil Analysis", "Training", "Agronomist visits", "Farm Mapping"), types);

        // Opening Record Delivery shows its summary, with the item and its unit.
        AppStart.tapRow(R.id.rvHistory, "Record Delivery");
        assertTrue(NavDrawerFragment.currentParentFragment.getStackTopName().endsWith("RecordDeliverySummaryFragment"));
        assertTrue(AppStart.visibleTexts(AppStart.screen()).containsAll(List.of("Fertilizer", "bags (60 kg)")));
    }

    @Test
    public void staffBackOnAFarmersHistoryAfterASyncOpenTheRecordTheyTap() throws Exception {
        MainActivity main = openFarmerCard("João Pereira");
        // The history list stays on screen while the test leaves Farmers and later returns to it.
        AppStart.click(AppStart.screen(), R.id.ll_history);
        // Meanwhile a colleague's newer visit to this farmer comes down with a sync from Training.
        JsonObject visit = app.server.records("farmvisit").get(0);
        visit.addProperty("tsync_id", "visit-2");
        visit.addProperty("id", 2);
        visit.addProperty("visit_time", System.currentTimeMillis());
        visit.addProperty("last_updated", System.currentTimeMillis());
        visit.add("photos", new JsonArray());
        visit.add("recommendations", new JsonArray());
        // Stored on the server only, so the app sees the visit only after the sync below.
        app.server.put("farmvisit", visit);
        AppStart.tapDrawer(main, "Training");
        AppStart.tapDrawer(main, "Sync");
        // Farmers is reopened only after the download ends, and it is expected to bring back the
        // history list; tapping by text must still open Record Delivery even though a newer row
        // has come in.
        AppStart.idleUntil(() -> !AppStart.downloading(main));
        AppStart.tapDrawer(main, "Farmers");

        AppStart.tapRow(R.id.rvHistory, "Record Delivery");
        assertTrue(NavDrawerFragment.currentParentFragment.getStackTopName().endsWith("RecordDeliverySummaryFragment"));
    }

    @Test
    public void farmerSeesTheirOwnProfileReadOnly() throws Exception {
        // The farmer account's My profile opens the card of farmer João Pereira.
        MainActivity main = app.loginAs("farmer", "farmer123");
        AppStart.tapDrawer(main, "My profile");
        List<String> card = AppStart.visibleTexts(AppStart.screen());
        assertTrue(card.toString(), card.containsAll(List.of("João Pereira", "+55 35 99999-0001", "Sul de Minas")));

        // The same edit icon opens the registration in view_pager, where every text field is
        // disabled.
        AppStart.click(AppStart.screen(), R.id.iv_editFarmer);
        View page = page(R.id.view_pager);
        List<EditText> fields = all(page, EditText.class);
        assertEquals("João Pereira", fields.get(0).getText().toString());
        for (EditText field : fields)
            assertFalse(field.isEnabled());
        // The details and agreement pages turn by swipe: the stored values, read-only.
        swipe(R.id.view_pager);
        page = page(R.id.view_pager);
        assertTrue(AppStart.visibleTexts(page).containsAll(List.of("Details", "Gender", "Male")));
        // The gender spinner is disabled as well.
        assertFalse(all(page, Spinner.class).get(0).isEnabled());
        swipe(R.id.view_pager);
        page = page(R.id.view_pager);
        assertTrue(AppStart.visibleTexts(page).containsAll(List.of("Agreement", "I agree", "Signature")));
        // Proceed on the last page leads to a screen showing Transaction history.
        AppStart.click(page, R.id.btnProceed);
        assertTrue(AppStart.visibleTexts(AppStart.screen()).contains("Transaction history"));
    }

    @Test
    public void farmerSeesTheirFarmsAndPlotsReadOnly() throws Exception {
        MainActivity main = app.loginAs("farmer", "farmer123");
        AppStart.tapDrawer(main, "My profile");
        // The farm icon opens the farmer's farm list in recycler_view.
        AppStart.click(AppStart.screen(), R.id.iv_editFarm);
        assertEquals(List.of("Fazenda Boa Vista", "Sítio Esperança"), rows(R.id.recycler_view));
        AppStart.tapRow(R.id.recycler_view, "Fazenda Boa Vista");

        assertEquals("Fazenda Boa Vista", all(page(R.id.view_pager), EditText.class).get(0).getText().toString());
        // Two Next taps go through the farm form's pages to the plot screen.
        AppStart.click(page(R.id.view_pager), R.id.btn_next);
        AppStart.click(page(R.id.view_pager), R.id.btn_next);

        // The plots, read-only: no add button, and Back returns to the farm list.
        assertEquals(List.of("Talhão 1", "Talhão 2"), rows(R.id.rv_plot));
        // The add-more row is hidden for a farmer.
        assertEquals(View.GONE, AppStart.screen().findViewById(R.id.ll_add_more).getVisibility());
        AppStart.click(AppStart.screen(), R.id.btnNext);
        assertEquals(List.of("Fazenda Boa Vista", "Sítio Esperança"), rows(R.id.recycler_view));
    }

    @Test
    public void farmerOpensAFarmWhileTheFarmFormHasNoFieldsYet() throws Exception {
        JsonObject config = app.server.records("farmregistrationconfig").get(0);
        // The key is removed entirely, not emptied, so this covers a config with no
        // registration_fields at all.
        config.remove("registration_fields");
        app.server.put("farmregistrationconfig", config);
        MainActivity main = app.loginAs("farmer", "farmer123");
        AppStart.tapDrawer(main, "My profile");
        AppStart.click(AppStart.screen(), R.id.iv_editFarm);
        AppStart.tapRow(R.id.recycler_view, "Fazenda Boa Vista");

        // No pages to show, and no crash.
        assertNull(((ViewPager) AppStart.screen().findViewById(R.id.view_pager)).getAdapter());
    }
}
