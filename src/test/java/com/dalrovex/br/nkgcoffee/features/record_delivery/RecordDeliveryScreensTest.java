/*
 * Records a delivery of inputs end to end through AppStart: staff log in, a GPS fix is set and the
 * farmer card's deliveries are opened. The form is filled, and a missing photo is rejected, then
 * added. The completion page takes a comment and a date. The delivery the fake server receives is
 * then checked field by field. The select and type helpers look up widgets inside a row layout,
 * because every row reuses the same inner ids.
 */
package com.dalrovex.br.nkgcoffee.features.record_delivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Recording delivered inputs, from the farmer card to the delivery the server holds. */
@RunWith(RobolectricTestRunner.class)
public class RecordDeliveryScreensTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh app and server.
     */
    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        // Grants location permission so the fix set later can be recorded with the delivery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Chooses a spinner's entry as a tap on it does. */
    private static void select(int rowId, int position) {
        // Searching inside the row picks the right spinner, because every row holds a view with
        // the id spinner.
        Spinner spinner = AppStart.screen().findViewById(rowId).findViewById(R.id.spinner);
        spinner.setSelection(position);
        // The listener is called directly so that the form reacts now, without waiting for a
        // layout pass.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /**
     * Same row-scoped lookup as select, for the row's edit_text.
     */
    private static void type(int rowId, String text) {
        ((EditText) AppStart.screen().findViewById(rowId).findViewById(R.id.edit_text)).setText(text);
    }

    @Test
    public void staffRecordADeliveryWithAPhotoAndTheServerHoldsItWithTheAgronomist() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        // Latitude -21.55 comes back as the uploaded location's latitude.
        AppStart.gpsFix(-21.55, -45.43, 5f);
        AppStart.openFromFarmerCard(main, "Sul de Minas", "João Pereira", R.id.btn_deliveries);
        AppStart.screen().findViewById(R.id.fabNewRecord).performClick();
        AppStart.idle();
        // Position 1 in the input-type spinner arrives on the server as type_of_input 2.
        select(R.id.layoutInputType, 1);
        select(R.id.layoutQuantityUnit, 0);
        type(R.id.layoutQuantity, "12");
        type(R.id.layoutCode, "NF-3301");
        type(R.id.layoutBrand, "Yara");
        AppStart.screen().findViewById(R.id.btnNext).performClick();
        AppStart.idle();
        // Next without a photo lists Photo as the only missing required field; the green button
        // closes the alert.
        assertEquals("Please fill in the required fields:\nPhoto",
                ((TextView) AppStart.dialogView(main).findViewById(R.id.tv_message)).getText().toString());
        AppStart.dialogView(main).findViewById(R.id.btn_green).performClick();
        AppStart.screen().findViewById(R.id.floatingActionButton).performClick();
        // Takes the single photo that the upload's photos array is expected to hold.
        AppStart.takePhoto(main, "");
        AppStart.screen().findViewById(R.id.btnNext).performClick();
        AppStart.idle();

        // The complete page: comment and date, then Next finishes the delivery.
        View complete = AppStart.screen();
        ((EditText) complete.findViewById(R.id.etComment)).setText("Delivered at the farm gate");
        complete.findViewById(R.id.ivCalendar).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        complete.findViewById(R.id.btnNext).performClick();
        AppStart.idle();

        // The server already holds one delivery, so the new one is the second record, at index 1.
        AppStart.idleUntil(() -> app.server.records("recorddelivered").size() == 2);
        JsonObject delivery = app.server.records("recorddelivered").get(1);
        assertEquals(2, delivery.get("type_of_input").getAsLong());
        assertEquals(12, delivery.get("quantity").getAsLong());
        assertEquals("Delivered at the farm gate", delivery.get("comment").getAsString());
        assertEquals("-21.55", delivery.getAsJsonObject("location").get("latitude").getAsString());
        assertEquals(1, delivery.getAsJsonArray("photos").size());
        // The creator's name is the logged-in agronomist's.
        assertEquals("Ana Souza", delivery.get("created_by_name").getAsString());
    }
}
