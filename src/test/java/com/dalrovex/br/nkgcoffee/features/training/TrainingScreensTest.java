package com.dalrovex.br.nkgcoffee.features.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.FarmerSelectionDialog;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.training.adapter.TrainingListAdapter;
import com.dalrovex.br.nkgcoffee.features.training.fragment.ParticipantListFragment;
import com.dalrovex.br.nkgcoffee.features.training.fragment.TrainingSummaryFragment;
import com.dalrovex.br.nkgcoffee.features.training_material_farmer.fragment.TrainingMaterialListFragment;
import com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.Sort;

/**
 * S12 (group training) and F3 (training material) on the screens that run without the app's core:
 * the participant page adds farms once each and saves the training as a draft or completed, the
 * list marks drafts with their days left, the summary lists the stored fields, and the material
 * list opens a published file.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingScreensTest {

    private FragmentActivity activity;
    private Realm realm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        realm = Realm.getInstance(RealmUtility.getRealmConfig(activity));
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View host(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    private DialogFragment dialog() {
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pop_alert_dialog");
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Picks Ana's only farm in the search dialog and returns the dialog that follows. */
    private DialogFragment pickFarmBySearch(View page) {
        page.findViewById(R.id.btn_search).performClick();
        FarmerSelectionDialog<?> search = (FarmerSelectionDialog<?>) dialog();
        search.onClick(null, 0);
        search.onClick(null, 0);
        return dialog();
    }

    @Test
    public void participantPageAddsEachFarmOnceAndSavesTheTrainingAsDraftThenCompleted() {
        realm.executeTransaction(r -> {
            r.createObject(TrainingRealm.class, "training-1").setTraining_module_name("Pruning");
            r.createObject(FarmerRegistrationRealm.class, "farmer-a").setName("Ana");
            FarmRegistrationRealm farm = r.createObject(FarmRegistrationRealm.class, "farm-1");
            farm.setId(41L);
            farm.setName("Sitio Verde");
            farm.setFarmerTSyncId("farmer-a");
        });
        List<String> navigation = new ArrayList<>();
        ParticipantListFragment page = ParticipantListFragment.newInstance("training-1");
        page.setListener(new NavigationItemClickListener() {
            @Override public void onClickRight() { navigation.add("right"); }
            @Override public void onClickLeft() { navigation.add("left"); }
        });
        View view = host(page);
        assertEquals("Pruning", ((TextView) view.findViewById(R.id.tv_training_module_name)).getText().toString());

        DialogFragment add = pickFarmBySearch(view);
        ((EditText) add.getDialog().findViewById(R.id.etName)).setText("Maria");
        ((EditText) add.getDialog().findViewById(R.id.et_participant_description)).setText("Producer");
        add.getDialog().findViewById(R.id.btn_add_participant).performClick();
        idle();
        TrainingParticipantRealm participant = realm.where(TrainingParticipantRealm.class).findFirst();
        assertEquals("Maria", participant.getName());
        assertEquals(Long.valueOf(41L), participant.getObject_id());
        assertEquals("training-1", participant.getTraining_realm_tsync_id());
        assertTrue(participant.isComplete());
        assertFalse(participant.isSync());
        assertEquals(activity.getString(R.string.rs_total_farms) + " 1",
                ((TextView) view.findViewById(R.id.tv_total_farms)).getText().toString());

        // The same farm again is refused with an alert.
        assertEquals(activity.getString(R.string.rs_validation_invalid_participant),
                ((TextView) pickFarmBySearch(view).getDialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals(1, realm.where(TrainingParticipantRealm.class).count());

        view.findViewById(R.id.btnDraft).performClick();
        TrainingRealm training = realm.where(TrainingRealm.class).equalTo("tsync_id", "training-1").findFirst();
        assertTrue(training.is_draft());
        assertFalse(training.isComplete());
        assertEquals(1, training.getParticipants().size());
        long draftTime = training.getDraft_time();
        assertTrue(draftTime > 0);

        view.findViewById(R.id.btnSubmit).performClick();
        assertFalse(training.is_draft());
        assertTrue(training.isComplete());
        assertEquals(draftTime, (long) training.getDraft_time());
        view.findViewById(R.id.btnCancel).performClick();
        assertEquals(Arrays.asList("right", "right", "left"), navigation);
    }

    @Test
    public void trainingListShowsDraftDaysLeftInTheReminderColour() {
        long now = System.currentTimeMillis();
        realm.executeTransaction(r -> {
            TrainingRealm oldDraft = r.createObject(TrainingRealm.class, "t1");
            oldDraft.setTraining_module_name("Pruning");
            oldDraft.set_draft(true);
            oldDraft.setDraft_time(now - TimeUnit.DAYS.toMillis(12) - 60_000);
            oldDraft.setTraining_time(3L);
            TrainingRealm newDraft = r.createObject(TrainingRealm.class, "t2");
            newDraft.set_draft(true);
            newDraft.setDraft_time(now - TimeUnit.DAYS.toMillis(2));
            newDraft.setTraining_time(2L);
            TrainingRealm done = r.createObject(TrainingRealm.class, "t3");
            done.setTraining_module_name("Harvest");
            done.setComplete(true);
            done.setTraining_time(1L);
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TrainingListAdapter<>(realm.where(TrainingRealm.class).sort("training_time", Sort.DESCENDING).findAll(), activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(Arrays.asList("Pruning", "N/A", "Harvest"), texts(list, R.id.tv_module_name));
        TextView badge = list.getChildAt(0).findViewById(R.id.btn_notification);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.reminder_color),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getCurrentTextColor());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.btn_notification).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.btn_notification).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.dark_green),
                ((TextView) list.getChildAt(2).findViewById(R.id.tv_module_name)).getCurrentTextColor());
    }

    @Test
    public void summaryListsTheKnownFieldsAndEndsWithTheParticipantCount() {
        long date = 1_577_836_800_000L;
        realm.executeTransaction(r -> {
            TrainingRealm training = r.createObject(TrainingRealm.class, "t1");
            RealmList<FieldListRealm> fields = new RealmList<>();
            String[][] values = {{"TRAINING_MODULE", "pruning"}, {"duration", "0,9000000"}, {"training_date", "" + date},
                    {"unknown_key", "x"}, {"comment", "Rain"}};
            for (String[] value : values) {
                FieldListRealm field = r.createObject(FieldListRealm.class, value[0]);
                field.setKey(value[0]);
                field.setValue(value[1]);
                fields.add(field);
            }
            training.setField_list(fields);
            RealmList<TrainingParticipantRealm> participants = new RealmList<>();
            participants.add(r.createObject(TrainingParticipantRealm.class, "p1"));
            participants.add(r.createObject(TrainingParticipantRealm.class, "p2"));
            training.setParticipants(participants);
        });
        RecyclerView list = host(TrainingSummaryFragment.newInstance("t1")).findViewById(R.id.recycler_view);

        assertEquals(Arrays.asList("Training module", "Duration", "Training date", "Comment", "Participants"), texts(list, R.id.tv_key));
        assertEquals(Arrays.asList("pruning", "2 hrs 30 mins", new SimpleDateFormat("dd/MM/yyyy").format(date), "Rain", "2"),
                texts(list, R.id.tv_value));
    }

    @Test
    public void materialListShowsPublishedMaterialNewestFirstAndOpensTheFileBeforeTheWebLink() throws Exception {
        JSONArray download = new JSONArray("["
                + "{\"id\":1,\"name\":\"Pruning guide\",\"is_published\":\"Yes\",\"date_created\":1000,"
                + "\"web_link\":\"https://www.example.org/pruning\",\"file\":{\"id\":7,\"extension\":\".pdf\",\"relative_path\":\"/media/pruning.pdf\"}},"
                + "{\"id\":2,\"name\":\"Harvest video\",\"is_published\":\"Yes\",\"date_created\":2000,\"web_link\":\"https://www.example.org/harvest\"},"
                + "{\"id\":3,\"name\":\"Draft notes\",\"is_published\":\"No\",\"date_created\":3000}]");
        realm.executeTransaction(r -> r.createOrUpdateAllFromJson(TrainingMaterialRealm.class, download));
        View view = host(new TrainingMaterialListFragment());
        RecyclerView list = view.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, view.findViewById(R.id.emptyTextview).getVisibility());
        assertEquals(Arrays.asList("Harvest video", "Pruning guide"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList(activity.getString(R.string.external_link), "Open PDF link"), texts(list, R.id.tv_file_link_text));

        list.getChildAt(1).findViewById(R.id.tv_file_link_text).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://materials.example/media/pruning.pdf", open.getDataString());
        list.getChildAt(0).findViewById(R.id.tv_file_link_text).performClick();
        assertEquals("https://www.example.org/harvest", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void materialListWithoutPublishedMaterialShowsTheEmptyText() {
        View view = host(new TrainingMaterialListFragment());
        TextView empty = view.findViewById(R.id.emptyTextview);
        assertNotNull(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_training_material_found), empty.getText().toString());
    }
}
