package com.dalrovex.br.nkgcoffee.features.support_request_farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrovex.base.model.realm.UserRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.enums.RequestType;
import com.dalrovex.br.nkgcoffee.features.VisitsHost;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment.AgronomistReplyFragment;
import com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment.SupportRequestFragment;
import com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment.SupportRequestSummaryFragment;
import com.dalrovex.br.nkgcoffee.features.support_request_farmer.support_request_utility.SupportRequestUtility;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.utilities.data_utility.PreferenceDB;

import java.util.ArrayList;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** F4 request support, F5 read the reply, S13 answer a request: the screens' checks and what they save. */
@RunWith(RobolectricTestRunner.class)
public class SupportRequestScreensTest {

    private static final long USER = 41L;

    @Before
    public void setUp() {
        PreferenceDB.getInstance(RuntimeEnvironment.getApplication()).putLong("last_login_user_id", USER);
        try (Realm realm = VisitsHost.realm()) {
            realm.executeTransaction(r -> {
                FarmerRegistrationRealm farmer = new FarmerRegistrationRealm();
                farmer.setTsync_id("farmer-7");
                farmer.setId(7L);
                farmer.setName("Ana Souza");
                farmer.setAssigned_user(USER);
                r.copyToRealm(farmer);
                r.copyToRealm(farm(11L, "Sitio Alto", 7L));
                r.copyToRealm(farm(12L, "Boa Vista", 7L));
                r.copyToRealm(farm(13L, "Outra", 8L));
            });
        }
    }

    private static FarmRegistrationRealm farm(long id, String name, long farmer) {
        FarmRegistrationRealm farm = new FarmRegistrationRealm();
        farm.setTsync_id("farm-" + id);
        farm.setId(id);
        farm.setName(name);
        farm.setFarmer(farmer);
        return farm;
    }

    private static void request(String tsync, String type, String replyTsync) {
        try (Realm realm = VisitsHost.realm()) {
            realm.executeTransaction(r -> {
                SupportRequestFarmerRealm request = new SupportRequestFarmerRealm();
                request.setTsync_id(tsync);
                request.setId(90L);
                request.setFarmer(7L);
                request.setFarmer_name("Ana Souza");
                request.setFarm_name("Boa Vista");
                request.setRequest_type(type);
                request.setReply_tsync_id(replyTsync);
                request.setIs_seen(RequestStatus.NonReplied.getStatusCode());
                request.setComplete(true);
                request.setSync(true);
                r.copyToRealm(request);
            });
        }
    }

    private static SupportRequestFarmerRealm stored(String tsync) {
        try (Realm realm = VisitsHost.realm()) {
            return realm.copyFromRealm(realm.where(SupportRequestFarmerRealm.class).equalTo("tsync_id", tsync).findFirst());
        }
    }

    private static void role(String roleName) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                UserRealm user = new UserRealm();
                user.setUser_id(USER);
                user.setRole_name(roleName);
                r.copyToRealm(user);
            });
        }
    }

    @Test
    public void requestTypeSpinnerIdsMapBackToTheStoredNames() {
        Context context = RuntimeEnvironment.getApplication();
        Spinner spinner = new Spinner(context);
        ArrayList<NameIdModel> models = new ArrayList<>();
        SupportRequestUtility.setSpinnerForSelectingRequestType(spinner, models, null, context, false);
        // three types shown (the trailing "select" row is hidden), labelled in Portuguese, "select" preselected
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Assistência telefônica", models.get(2).getName());
        assertEquals("", SupportRequestUtility.getSelectedRequestTypeName(spinner));

        models.clear();
        SupportRequestUtility.setSpinnerForSelectingRequestType(spinner, models, "Training", context, true);
        assertEquals("Training", SupportRequestUtility.getSelectedRequestTypeName(spinner));
        spinner.setSelection(2);
        assertEquals(RequestType.PhoneAssistance.name(), SupportRequestUtility.getSelectedRequestTypeName(spinner));

        // unknown, wrongly cased or blank names fall back to phone assistance
        assertEquals(RequestType.Visit, SupportRequestUtility.getRequestTypeEnum("Visit"));
        assertEquals(RequestType.PhoneAssistance, SupportRequestUtility.getRequestTypeEnum("visit"));
        assertEquals(RequestType.PhoneAssistance, SupportRequestUtility.getRequestTypeEnum(""));
    }

    @Test
    public void farmerRequestListsEveryMissingFieldThenSavesTheRequest() {
        VisitsHost host = VisitsHost.open(new SupportRequestFragment());

        assertEquals("Support request for Ana Souza", ((TextView) host.view(R.id.tv_title)).getText().toString());
        Spinner farms = (Spinner) host.view(R.id.sp_farm);
        assertEquals("only the farmer's own farms", 2, farms.getAdapter().getCount());

        host.click(R.id.btn_next);
        assertEquals("Error\nFarm,\nRequest type,\nProduct name,\nExpected date ", host.alertMessage());
        try (Realm realm = VisitsHost.realm()) {
            assertEquals("nothing saved", 0, realm.where(SupportRequestFarmerRealm.class).findAll().size());
        }

        farms.setSelection(1);
        ((Spinner) host.view(R.id.sp_request_type)).setSelection(0);
        ((EditText) host.view(R.id.et_comment)).setText("Leaves turning yellow");
        host.click(R.id.iv_date_picker);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VisitsHost.idle();
        assertEquals("24/12/2026", ((EditText) host.view(R.id.et_date)).getText().toString());

        host.click(R.id.btn_next);
        host.dialog().getDialog().findViewById(R.id.btn_green).performClick();
        VisitsHost.idle();

        try (Realm realm = VisitsHost.realm()) {
            SupportRequestFarmerRealm saved = realm.where(SupportRequestFarmerRealm.class).findFirst();
            assertNotNull("the request is saved", saved);
            assertTrue(saved.isComplete());
            assertFalse("queued for upload", saved.isSync());
            assertEquals(Long.valueOf(7L), saved.getFarmer());
            assertEquals(Long.valueOf(12L), saved.getFarm());
            assertEquals("Boa Vista", saved.getFarm_name());
            assertEquals("Visit", saved.getRequest_type());
            assertEquals(RequestStatus.NonReplied.getStatusCode(), saved.getIs_seen());
            assertEquals("24/12/2026", new java.text.SimpleDateFormat("dd/MM/yyyy").format(saved.getExpected_date()));
            assertNotNull("with the device's location", saved.getLocation());
        }
    }

    @Test
    public void farmerSeesNoReplyButtonUntilTheAgronomistAnswers() {
        role("FarmerUser");
        request("req-1", "Training", "");
        VisitsHost host = VisitsHost.open(SupportRequestSummaryFragment.newInstance("req-1"));

        assertEquals(View.GONE, host.view(R.id.btnNext).getVisibility());
        assertEquals("No reply yet", ((TextView) host.view(R.id.tvReply)).getText().toString());
        assertEquals("Farm: Boa Vista", ((TextView) host.view(R.id.tvFarmName)).getText().toString());
    }

    @Test
    public void agronomistReplyNeedsACommentAndIsThenReadByTheFarmer() {
        role("StocklerAgronomist");
        request("req-2", "PhoneAssistance", "");
        VisitsHost host = VisitsHost.open(SupportRequestSummaryFragment.newInstance("req-2"));
        assertEquals("Reply", ((TextView) host.view(R.id.btnNext)).getText().toString());

        host.click(R.id.btnNext);
        assertTrue(host.top() instanceof AgronomistReplyFragment);
        host.click(R.id.btnNext);
        assertEquals("Please fill in the following fields:\nComment", host.alertMessage());

        ((EditText) host.view(R.id.etComment)).setText("Call me on Monday");
        host.click(R.id.btnNext);
        SupportRequestFarmerRealm answered = stored("req-2");
        try (Realm realm = VisitsHost.realm()) {
            AgronomistReplyRealm reply = realm.where(AgronomistReplyRealm.class).findFirst();
            assertNotNull("the reply is saved", reply);
            assertEquals("Call me on Monday", reply.getComment());
            assertEquals(90L, (long) reply.getFarmer_request());
            assertTrue(reply.isComplete());
            assertFalse(reply.isSync());
            assertEquals(reply.getTsync_id(), answered.getReply_tsync_id());
        }
        assertEquals(RequestStatus.Replied.getStatusCode(), answered.getIs_seen());
        assertEquals(Long.valueOf(USER), answered.getReplied_by());
        assertFalse(answered.isSync());

        // the farmer opens the reply: the request is marked seen and the reply shows read-only
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.where(UserRealm.class).findFirst().setRole_name("FarmerUser"));
        }
        VisitsHost farmer = VisitsHost.open(SupportRequestSummaryFragment.newInstance("req-2"));
        assertEquals("New reply", ((TextView) farmer.view(R.id.tvReply)).getText().toString());
        farmer.click(R.id.btnNext);
        assertEquals(RequestStatus.SeenByFarmer.getStatusCode(), stored("req-2").getIs_seen());
        assertTrue(farmer.top() instanceof AgronomistReplyFragment);
        assertEquals(View.GONE, farmer.view(R.id.btnNext).getVisibility());
        assertEquals("Call me on Monday", ((TextView) farmer.view(R.id.tvComment)).getText().toString());
    }
}
