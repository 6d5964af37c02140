package com.dalrovex.br.nkgcoffee.features.sustainability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.VisitsHost;
import com.dalrovex.br.nkgcoffee.features.sustainability.fragment.AuditFragment;
import com.dalrovex.br.nkgcoffee.features.sustainability.fragment.AuditListFragment;
import com.dalrovex.br.nkgcoffee.features.sustainability.fragment.AuditSummeryFragment;
import com.dalrovex.br.nkgcoffee.features.sustainability.listener.AuditNavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm;

import com.dalrovex.widgets.fragment_manager.FragmentNested;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * S5 (sustainability audit) on the app's own screens: the audit list reopens the farmer's open
 * audit; a question insists on a compliance level, then on the comment it requires (unless "Not
 * Applicable" is chosen), and saves the answer into the audit; the summary then offers Submit,
 * shows the answer's colour, and submitting completes the audit and returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditJobsTest {

    private static final String AUDIT = "audit-s5-1";
    private Realm realm;

    @Before
    public void setUp() {
        realm = VisitsHost.realm();
        realm.executeTransaction(r -> {
            FarmerRegistrationRealm farmer = r.createObject(FarmerRegistrationRealm.class, "farmer-s5");
            farmer.setId(5L);
            farmer.setName("Ana Souza");
            // An open (not complete, not synced) audit of the farmer: the list reuses it.
            AuditRealm audit = r.createObject(AuditRealm.class, AUDIT);
            audit.setFarmer_tsync_id("farmer-s5");
            audit.setResponses(new RealmList<>());

            QuestionsConfigRealm section = r.createObject(QuestionsConfigRealm.class, "sec-s5-1");
            section.setId(100L);
            section.setOrder(2L);
            section.setTitle("water management");
            section.setCompliances(new RealmList<>());

            QuestionsConfigRealm question = r.createObject(QuestionsConfigRealm.class, "q-s5-1");
            question.setId(101L);
            question.setParent(100L);
            question.setOrder(3L);
            question.setTitle("Water use");
            question.setQuestion_text("Is irrigation water metered?");
            question.setComment_required(true);
            question.setPhoto_required(false);
            RealmList<ComplianceRealm> options = new RealmList<>();
            options.add(compliance(r, "c-s5-1", 1L, 2L, "Compliant", "Conforme", "#2E7D32"));
            options.add(compliance(r, "c-s5-2", 2L, 1L, "Not Applicable", "Not Applicable", "#9E9E9E"));
            question.setCompliances(options);
        });
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private static ComplianceRealm compliance(Realm r, String tsync, long id, long order, String title, String translated, String color) {
        ComplianceRealm c = r.createObject(ComplianceRealm.class, tsync);
        c.setId(id);
        c.setOrder(order);
        c.setTitle(title);
        c.setTranslated_title(translated);
        c.setColor(color);
        c.setQuestion(101L);
        c.setWeight(id);
        return c;
    }

    private static String nextAlert(VisitsHost host) {
        host.click(R.id.button_next);
        String message = host.alertMessage();
        host.dialog().dismiss();
        VisitsHost.idle();
        return message;
    }

    @Test
    public void auditIsAnsweredQuestionByQuestionThenSubmittedFromItsSummary() throws Exception {
        VisitsHost host = VisitsHost.open(AuditListFragment.newInstance("farmer-s5"));
        assertEquals(View.VISIBLE, host.view(R.id.tvEmptyView).getVisibility());
        host.click(R.id.fabNewSurvey);
        assertTrue(host.top() instanceof AuditSummeryFragment);
        assertEquals(1, realm.where(AuditRealm.class).count());
        assertEquals("Start", ((Button) host.view(R.id.btnNext)).getText().toString());

        // The question page, as the audit's pager shows it.
        int[] forward = {0};
        AuditFragment page = AuditFragment.newInstance(AUDIT, 2L, "Water management", "q-s5-1", true);
        page.setListener(new AuditNavigationItemClickListener() {
            @Override
            public void onClickPreSave() {
            }

            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight() {
                forward[0]++;
            }
        });
        ((FragmentNested) host.top()).gotoFragment(page);
        VisitsHost.idle();
        assertEquals("2. Water management", ((TextView) host.view(R.id.tvParentQuestionTitle)).getText().toString());
        assertEquals("2.3 Water use", ((TextView) host.view(R.id.tvChildQuestionTitle)).getText().toString());
        assertEquals(View.VISIBLE, host.view(R.id.tvCommentRequired).getVisibility());

        // One radio button per option, in the options' order.
        RadioGroup options = (RadioGroup) ((LinearLayout) host.view(R.id.layout_compliance_container)).getChildAt(0);
        RadioButton notApplicable = (RadioButton) options.getChildAt(0), compliant = (RadioButton) options.getChildAt(1);
        assertEquals("Not Applicable", notApplicable.getText().toString());
        assertEquals("Compliant", compliant.getText().toString());

        assertEquals("Please select a compliance level.", nextAlert(host));
        notApplicable.setChecked(true);
        assertEquals(View.GONE, host.view(R.id.tvCommentRequired).getVisibility());
        compliant.setChecked(true);
        assertEquals(View.VISIBLE, host.view(R.id.tvCommentRequired).getVisibility());
        assertEquals("Please enter a comment.", nextAlert(host));
        assertEquals(0, forward[0]);

        ((EditText) host.view(R.id.etComment)).setText("Meter installed in 2023");
        host.click(R.id.button_next);
        assertEquals(1, forward[0]);
        AuditRealm audit = realm.where(AuditRealm.class).equalTo("tsync_id", AUDIT).findFirst();
        assertEquals(1, audit.getResponses().size());
        QuestionsAnswerRealm answer = audit.getResponses().get(0);
        assertEquals("Meter installed in 2023", answer.getComment());
        assertEquals(Long.valueOf(1L), answer.getCompliances().getId());
        assertEquals("q-s5-1", answer.getReleted_question_tsync_id());

        // Back on the summary every question is answered: Submit is offered, with the answer's colour.
        ((FragmentNested) host.top()).goBack();
        VisitsHost.idle();
        assertEquals("Submit", ((Button) host.view(R.id.btnNext)).getText().toString());
        ExpandableListView sections = (ExpandableListView) host.view(R.id.expandableList);
        ExpandableListAdapter adapter = sections.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        View header = adapter.getGroupView(0, true, null, sections);
        assertEquals("2. Water Management", ((TextView) header.findViewById(R.id.lblListHeader)).getText().toString());
        View row = adapter.getChildView(0, 0, true, null, sections);
        assertEquals("2.3 Water use", ((TextView) row.findViewById(R.id.lblListItem)).getText().toString());
        View swatch = row.findViewById(R.id.childColor);
        assertEquals(View.VISIBLE, swatch.getVisibility());
        assertEquals(0xFF2E7D32, swatch.getBackgroundTintList().getDefaultColor());

        host.click(R.id.btnNext);
        host.dialog().getDialog().findViewById(R.id.btn_green).performClick();
        VisitsHost.idleUntil(() -> host.top() instanceof AuditListFragment);
        assertTrue(host.top() instanceof AuditListFragment);
        assertTrue(audit.isComplete());
        assertFalse(audit.isSync());
        assertEquals(String.valueOf(VisitsHost.LAT), audit.getLocation().getLatitude());
        assertEquals(1, ((RecyclerView) host.view(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
