/*
 * Drives the app end to end through AppStart: it logs in as staff, sets a GPS fix, opens the audit
 * from a farmer card, answers the question pages, submits, and then reads what the server
 * recorded. The answer helper acts on whichever page the ViewPager currently shows. Each call
 * therefore relies on the previous call's Next tap and idle having moved to the following page.
 * setUp grants fine location permission so the app can read the fix that the test supplies.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

/** The sustainability audit, from the farmer card to the audit the server holds. */
@RunWith(RobolectricTestRunner.class)
public class AuditJobsTest {

    /**
     * A new AppStart is started in setUp and stopped in tearDown for each test; its server field
     * is where the uploaded audit is read back.
     */
    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** On the question page shown: checks the option with this label, types the comment (if any) and taps Next. */
    private static void answer(String option, String comment) {
        ViewPager pager = AppStart.screen().findViewById(R.id.form_pager);
        // Reads the view of the fragment that the adapter gives for the current index, so the
        // lookups below search only the page on screen.
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // The radio buttons sit in the first child of the compliance container, so only that group
        // is searched for the label.
        ViewGroup options = (ViewGroup) ((ViewGroup) page.findViewById(R.id.layout_compliance_container)).getChildAt(0);
        // Every option whose text equals the label is checked; if no label matches, nothing is
        // checked and Next is still tapped.
        for (int i = 0; i < options.getChildCount(); i++)
            if (((RadioButton) options.getChildAt(i)).getText().toString().equals(option))
                ((RadioButton) options.getChildAt(i)).setChecked(true);
        if (comment != null)
            ((EditText) page.findViewById(R.id.etComment)).setText(comment);
        page.findViewById(R.id.button_next).performClick();
        // Idling lets the page change, or a validation dialog appear, before the caller or the
        // next answer call looks at the screen.
        AppStart.idle();
    }

    @Test
    public void staffAuditAFarmerAndTheSubmittedAuditReachesTheServerWithTheGpsFix() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        // The final checks read latitude back as "-21.55" and accuracy as the integer 7 from this
        // 7.8.
        AppStart.gpsFix(-21.55, -45.43, 7.8f);
        AppStart.openFromFarmerCard(main, "Sul de Minas", "João Pereira", R.id.btn_audit);
        AppStart.screen().findViewById(R.id.fabNewSurvey).performClick();
        AppStart.idle();
        // The start screen's Next leads to the first question page.
        AppStart.screen().findViewById(R.id.btnNext).performClick();
        AppStart.idle();

        // One page a question; "Not Applicable" spares the photo, a comment the question requires is asked for.
        answer("Compliant", null);
        answer("Not Applicable", null);
        answer("Compliant", null);
        // The third page's Next does not advance; it raises a dialog asking for a comment, and its
        // green button dismisses it so the same page can be answered again with one.
        assertEquals("Please enter a comment.", ((TextView) AppStart.dialogView(main).findViewById(R.id.tv_message)).getText().toString());
        AppStart.dialogView(main).findViewById(R.id.btn_green).performClick();
        // Four answer calls cover three questions, because the third question is answered twice.
        answer("Compliant", "Masks and gloves in the shed");

        // Back on the summary: Submit, confirmed.
        Button submit = AppStart.screen().findViewById(R.id.btnNext);
        assertEquals("Submit", submit.getText().toString());
        submit.performClick();
        AppStart.idle();
        // The green button confirms the submission dialog and starts the upload.
        AppStart.dialogView(main).findViewById(R.id.btn_green).performClick();

        // The upload completes off the test's own steps, so the test idles until exactly one audit
        // record is on the server.
        AppStart.idleUntil(() -> app.server.records("sustainabilityresponse").size() == 1);
        JsonObject audit = app.server.records("sustainabilityresponse").get(0);
        // Three responses, one for each question, even though the third question was attempted
        // twice.
        assertEquals(3, audit.getAsJsonArray("responses").size());
        JsonObject location = audit.getAsJsonObject("location");
        assertEquals("-21.55", location.get("latitude").getAsString());
        assertEquals(7, location.get("accuracy").getAsInt());
        // The creator's name is expected to come from the logged-in account's profile, not from
        // the login name.
        assertEquals("Ana Souza", audit.get("created_by_name").getAsString());
    }
}
