package com.dalrovex.br.nkgcoffee.features.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A soil/leaf analysis through its stages (sampling, lab delivery, result, measures, monitoring)
 * and an external analysis, from a farmer's card (Farmers → region → farmer → menu → Analyses);
 * both reach the server stand-in and open their summaries from the analysis list.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisJobsTest {

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void type(int id, String text) {
        ((EditText) AppStart.screen().findViewById(id)).setText(text);
    }

    private static void choose(int spinnerId, int position) {
        ((Spinner) AppStart.screen().findViewById(spinnerId)).setSelection(position);
        AppStart.idle();
    }

    /** Staff, with a GPS fix: Farmers → Sul de Minas → João Pereira → menu → Analyses. */
    private MainActivity openAnalyses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = app.loginAs("agronomist", "agro123");
        AppStart.gpsFix(-21.55, -45.43, 4f);
        AppStart.openFromFarmerCard(main, "Sul de Minas", "João Pereira", R.id.btn_analyses);
        return main;
    }

    /** The analysis the server holds with this comment. */
    private JsonObject uploaded(String comment) {
        return app.server.records("analyses").stream()
                .filter(r -> r.has("comment") && comment.equals(r.get("comment").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void analysisRunsThroughEveryStageIsUploadedAndOpensItsSummary() throws Exception {
        MainActivity main = openAnalyses();
        AppStart.click(AppStart.screen(), R.id.iv_new_analysis);

        // Sampling: a leaf analysis of the first farm.
        choose(R.id.sp_analysis_type, 1);
        choose(R.id.sp_farm, 0);
        type(R.id.et_farm_plot, "Talhão 2");
        type(R.id.et_comment, "Leaves of the third pair");
        AppStart.click(AppStart.screen(), R.id.btn_next);
        // Delivery to the lab, then the lab's result.
        type(R.id.et_lab_name, "Lab Solo Sul");
        type(R.id.et_number, "35 3333 0000");
        type(R.id.et_reference_no, "REF-77");
        AppStart.click(AppStart.screen(), R.id.btn_next);
        type(R.id.etResultComment, "Low potassium");
        AppStart.click(AppStart.screen(), R.id.nextButton);

        // Measures: the first row, then a second one from the last row's add button.
        RecyclerView measures = AppStart.screen().findViewById(R.id.analysis_list_recyclerview);
        ((EditText) measures.getChildAt(0).findViewById(R.id.et_data)).setText("Apply potassium chloride");
        AppStart.click(measures.getChildAt(0), R.id.fab_add);
        ((EditText) measures.getChildAt(1).findViewById(R.id.et_data)).setText("Prune the old branches");
        AppStart.click(AppStart.screen(), R.id.btn_analyses_complete);

        // Monitoring: how each measure turned out.
        RecyclerView monitoring = AppStart.screen().findViewById(R.id.monitoring_list_recyclerview);
        for (int i = 0; i < 2; i++) {
            AppStart.click(monitoring.getChildAt(i), R.id.iv_improvement);
            ((EditText) monitoring.getChildAt(i).findViewById(R.id.et_data)).setText("Leaves greener " + i);
        }
        AppStart.click(AppStart.screen(), R.id.btn_analyses_complete);

        // Monitoring waits for the next sync: the drawer's Sync uploads the finished analysis.
        AppStart.tapDrawer(main, "Sync");
        AppStart.idleUntil(() -> uploaded("Leaves of the third pair") != null);
        JsonObject analysis = uploaded("Leaves of the third pair");
        assertEquals(5, analysis.get("analyses_stage").getAsLong());
        assertEquals("farm-1", analysis.get("farm_tsync_id").getAsString());
        assertEquals("REF-77", analysis.getAsJsonObject("lab_delivery").get("reference_no").getAsString());
        assertEquals("Low potassium", analysis.getAsJsonObject("lab_result").get("comment").getAsString());
        JsonArray uploadedMeasures = analysis.getAsJsonArray("lab_measures");
        assertEquals(2, uploadedMeasures.size());
        assertEquals("Leaves greener 1", uploadedMeasures.get(1).getAsJsonObject()
                .getAsJsonObject("lab_monitoring").get("comment").getAsString());

        // Back on the list, the finished analysis opens its summary.
        AppStart.tapRow(R.id.recyclerView, "Fazenda Boa Vista");
        List<String> summary = AppStart.visibleTexts(AppStart.screen());
        assertTrue(summary.toString(), summary.containsAll(List.of("Leaf Analysis", "Lab Solo Sul", "Low potassium",
                "Apply potassium chloride", "Monitoring comment: Leaves greener 0")));
    }

    @Test
    public void externalAnalysisIsSavedUploadedAndOpensItsSummary() throws Exception {
        MainActivity main = openAnalyses();
        AppStart.click(AppStart.screen(), R.id.btn_external_analysis);

        // Complete (btn_previious) lists what is missing.
        AppStart.click(AppStart.screen(), R.id.btn_previious);
        assertTrue(AppStart.visibleTexts(AppStart.dialogView(main))
                .contains("Please fill in the following fields:\nAnalysis type,\nFarm"));
        AppStart.dialogView(main).findViewById(R.id.btn_green).performClick();
        choose(R.id.spinner_zone, 0);
        choose(R.id.spinner_farm, 1);
        type(R.id.et_comment, "Lab report from the cooperative");
        AppStart.click(AppStart.screen(), R.id.btn_previious);

        AppStart.idleUntil(() -> uploaded("Lab report from the cooperative") != null);
        JsonObject analysis = uploaded("Lab report from the cooperative");
        assertEquals(2, analysis.get("provider").getAsLong());
        assertEquals(1, analysis.get("analyses_type").getAsLong());
        assertEquals("farm-2", analysis.get("farm_tsync_id").getAsString());
        assertEquals("-21.55", analysis.getAsJsonObject("location").get("latitude").getAsString());

        // Back on the list, the external row opens its read-only summary.
        AppStart.tapRow(R.id.recyclerView, "External");
        List<String> summary = AppStart.visibleTexts(AppStart.screen());
        assertTrue(summary.toString(), summary.containsAll(List.of("Soil analysis", "Sítio Esperança", "Lab report from the cooperative")));
    }
}
