package com.dalrovex.br.nkgcoffee.features.survey_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.adapters.SurveyPagerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dynamic surveys: staff open a farmer's surveys (farmer details → menu → surveys → history → Add survey),
 * answer the sample survey's pages (text, number, single, multiple, date) and submit it; the
 * completed response reaches the server with its answers; a constraint holds its page and a failed
 * dependency skips one.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyJobTest {

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The view of the survey page on show. */
    private static View page() {
        ViewPager pager = AppStart.screen().findViewById(R.id.pager);
        Fragment page = ((SurveyPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView();
    }

    /** Logs in as staff and opens a new response of the sample survey for the sample farmer. */
    private MainActivity openNewSurvey() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        AppStart.tapDrawer(main, "Farmers");
        AppStart.tapRow(R.id.recyclerView, "Sul de Minas");
        newSurveyFor(main, "João Pereira");
        return main;
    }

    /** From the farmer list: the farmer's details → menu → surveys → the survey's history → Add survey. */
    private static void newSurveyFor(MainActivity main, String farmer) {
        AppStart.tapRow(R.id.recyclerView, farmer);
        AppStart.click(AppStart.screen(), R.id.btn_next);
        AppStart.dialogView(main).findViewById(R.id.btn_surveys).performClick();
        AppStart.idle();
        AppStart.tapRow(R.id.recyclerView, "Farm baseline survey");
        assertTrue(AppStart.visibleTexts(AppStart.screen()).contains("No records available"));
        AppStart.click(AppStart.screen(), R.id.btnNextDialog);
    }

    private JsonObject question(long id) {
        return app.server.records("dynamicquestion").stream().filter(q -> q.get("id").getAsLong() == id).findFirst().get();
    }

    private static int pageIndex() {
        return ((ViewPager) AppStart.screen().findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void surveyIsAnsweredPageByPageSubmittedAndUploaded() throws Exception {
        openNewSurvey();

        // Page 1 text, page 2 number.
        assertTrue(AppStart.visibleTexts(page()).contains("Q1 Name of the respondent"));
        ((EditText) page().findViewById(R.id.etAnswer)).setText("Maria Pereira");
        AppStart.click(page(), R.id.btnNextQuestion);
        ((EditText) page().findViewById(R.id.etAnswer)).setText("4");
        AppStart.click(page(), R.id.btnNextQuestion);

        // Page 3 one variety, page 4 two crops.
        ListView varieties = page().findViewById(R.id.listAnswerSelect);
        varieties.performItemClick(null, 1, 1);
        AppStart.click(page(), R.id.rightArrow);
        ListView crops = page().findViewById(R.id.listAnswerSingle);
        crops.performItemClick(null, 0, 0);
        crops.performItemClick(null, 2, 2);
        AppStart.click(page(), R.id.ibQuesRight);

        // Page 5 a date from the picker; the last page leads to the completion screen.
        AppStart.click(page(), R.id.dateEdittext);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppStart.idle();
        assertTrue(((EditText) page().findViewById(R.id.dateEdittext)).getText().length() > 0);
        AppStart.click(page(), R.id.rightArrow);
        AppStart.click(AppStart.screen(), R.id.btn_submit);

        AppStart.idleUntil(() -> !app.server.records("dynamicsurveyresponse").isEmpty());
        JsonObject uploaded = app.server.records("dynamicsurveyresponse").get(0);
        assertEquals(1, uploaded.get("survey").getAsLong());
        assertEquals("farmer-1", uploaded.get("respondent_client_tsync_id").getAsString());
        List<String> answers = new ArrayList<>();
        for (JsonElement answer : (JsonArray) uploaded.get("moduleInvidualResponseRealms"))
            answers.add(answer.getAsJsonObject().get("question").getAsLong() + "=" + answer.getAsJsonObject().get("answer_text").getAsString());
        assertTrue(answers.toString(), answers.containsAll(List.of("1=Maria Pereira", "2=4", "3=Mundo Novo", "4=Corn", "4=Cattle")));
        assertEquals(6, answers.size());

        // Back on the history, the completed response is listed under its creator and opens read-only.
        AppStart.idle();
        AppStart.tapRow(R.id.recycler, "Ana Souza");
        EditText name = page().findViewById(R.id.etAnswer);
        assertEquals("Maria Pereira", name.getText().toString());
        assertFalse(name.isEnabled());
    }

    @Test
    public void aDoubleTappedSubmitUploadsEachAnswerOnce() throws Exception {
        openNewSurvey();
        walkTheSamplePages();

        // Submit tapped twice before the screen closes: each answer is still sent once.
        View submit = AppStart.screen().findViewById(R.id.btn_submit);
        submit.performClick();
        submit.performClick();
        AppStart.idleUntil(() -> !app.server.records("dynamicsurveyresponse").isEmpty());
        JsonObject uploaded = app.server.records("dynamicsurveyresponse").get(0);
        assertEquals(3, ((JsonArray) uploaded.get("moduleInvidualResponseRealms")).size());
    }

    @Test
    public void aGridQuestionWithoutChildQuestionsOpens() throws Exception {
        JsonObject grid = question(5).deepCopy();
        grid.addProperty("id", 6);
        grid.addProperty("order", 6);
        grid.addProperty("text", "Coffee plots");
        grid.addProperty("question_code", "Q6");
        grid.addProperty("question_type", "dynamic_grid");
        app.server.put("dynamicquestion", grid);
        openNewSurvey();
        walkTheSamplePages();

        assertEquals(5, pageIndex());
        assertTrue(AppStart.visibleTexts(page()).contains("Q6 Coffee plots"));
    }

    /** Answers the sample survey's first pages (name, people, variety) and turns past the rest. */
    private void walkTheSamplePages() {
        ((EditText) page().findViewById(R.id.etAnswer)).setText("Maria Pereira");
        AppStart.click(page(), R.id.btnNextQuestion);
        ((EditText) page().findViewById(R.id.etAnswer)).setText("4");
        AppStart.click(page(), R.id.btnNextQuestion);
        ((ListView) page().findViewById(R.id.listAnswerSelect)).performItemClick(null, 1, 1);
        AppStart.click(page(), R.id.rightArrow);
        AppStart.click(page(), R.id.ibQuesRight);
        AppStart.click(page(), R.id.rightArrow);
    }

    @Test
    public void constraintHoldsThePageAndAFailedDependencySkipsOne() throws Exception {
        JsonObject people = question(2);
        people.addProperty("constraint", ". > 0 and . < 50");
        people.addProperty("constraint_message", "Between 1 and 49 people");
        app.server.put("dynamicquestion", people);
        JsonObject crops = question(4);
        crops.addProperty("dependency_string", "3 == 'Catuaí'");
        app.server.put("dynamicquestion", crops);
        MainActivity main = openNewSurvey();

        ((EditText) page().findViewById(R.id.etAnswer)).setText("Maria Pereira");
        AppStart.click(page(), R.id.btnNextQuestion);
        ((EditText) page().findViewById(R.id.etAnswer)).setText("80");
        AppStart.click(page(), R.id.btnNextQuestion);
        View alert = AppStart.dialogView(main);
        assertEquals("Between 1 and 49 people", ((TextView) alert.findViewById(R.id.tv_message)).getText().toString());
        alert.findViewById(R.id.btn_green).performClick();
        assertEquals(1, pageIndex());
        ((EditText) page().findViewById(R.id.etAnswer)).setText("4");
        AppStart.click(page(), R.id.btnNextQuestion);

        // Crops are asked only for Catuaí: with Mundo Novo the date page follows, and back returns here.
        ((ListView) page().findViewById(R.id.listAnswerSelect)).performItemClick(null, 1, 1);
        AppStart.click(page(), R.id.rightArrow);
        assertEquals(4, pageIndex());
        AppStart.click(page(), R.id.leftArrow);
        assertEquals(2, pageIndex());
    }

    @Test
    public void anUnfinishedSurveyStaysWithItsFarmer() throws Exception {
        // João's survey is left after its first answer; Maria's new survey starts empty.
        MainActivity main = openNewSurvey();
        ((EditText) page().findViewById(R.id.etAnswer)).setText("Maria Pereira");
        AppStart.click(page(), R.id.btnNextQuestion);
        for (int i = 0; i < 4; i++) {
            main.onBackPressed();
            AppStart.idle();
        }

        newSurveyFor(main, "Maria Oliveira");
        assertEquals("", ((EditText) page().findViewById(R.id.etAnswer)).getText().toString());
    }
}
