package com.dalrovex.br.nkgcoffee.features.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.ScannerDialog;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * S12: staff open Training from the drawer, start a training, fill the server-configured form,
 * add a farm's participant by QR scan and submit; the completed training reaches the server with
 * its fields and participant.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingJobTest {

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, found);
        return found;
    }

    private static DialogFragment dialog(MainActivity main) {
        AppStart.idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pop_alert_dialog");
    }

    @Test
    public void trainingWithAScannedParticipantIsSubmittedAndUploaded() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        AppStart.tapDrawer(main, "Training");
        AppStart.screen().findViewById(R.id.ivNewTraining).performClick();
        AppStart.idle();

        // Page 1: the training form built from the downloaded configuration.
        View container = AppStart.screen();
        View form = container.findViewById(R.id.layout_parent);
        List<EditText> fields = all(form, EditText.class, new ArrayList<>());
        List<Spinner> choices = all(form, Spinner.class, new ArrayList<>());
        fields.get(0).setText("Pruning day");
        fields.get(1).setText("15/12/2026");
        choices.get(0).setSelection(0);                     // modules by name: Pest control first
        AppStart.idle();
        container.findViewById(R.id.btn_next).performClick();
        AppStart.idle();

        // Page 2: a participant by the farm's QR code, then submit and confirm.
        container.findViewById(R.id.btn_scan_farm).performClick();
        ((ScannerDialog) dialog(main)).handleResult(new Result("QR-FARM-0001", null, null, BarcodeFormat.QR_CODE));
        DialogFragment add = dialog(main);
        ((EditText) add.getDialog().findViewById(R.id.etName)).setText("Joana");
        ((EditText) add.getDialog().findViewById(R.id.et_participant_description)).setText("Owner");
        add.getDialog().findViewById(R.id.btn_add_participant).performClick();
        AppStart.idle();
        container.findViewById(R.id.btnSubmit).performClick();
        dialog(main).getDialog().findViewById(R.id.btn_green).performClick();

        AppStart.idleUntil(() -> app.server.records("trainingdelivered").stream()
                .anyMatch(r -> r.has("training_name") && "Pruning day".equals(r.get("training_name").getAsString())));
        JsonObject uploaded = app.server.records("trainingdelivered").stream()
                .filter(r -> r.has("training_name") && "Pruning day".equals(r.get("training_name").getAsString()))
                .findFirst().get();
        assertEquals(1, uploaded.getAsJsonArray("participants").size());
        assertEquals("Joana", uploaded.getAsJsonArray("participants").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(uploaded.getAsJsonArray("field_list").toString().contains("Pest control"));
        // Back on the list, the training shows as completed.
        AppStart.idle();
        assertTrue(AppStart.visibleTexts(AppStart.screen()).contains("Pest control"));
    }
}
