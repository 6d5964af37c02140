/*
 * Robolectric tests that build the generic list adapters over Realm results or plain lists, lay
 * their rows out in a real RecyclerView, and assert the bound texts, colours, visibilities and
 * click callbacks. Each test writes its models inside a Realm transaction, builds one adapter for
 * one DataType, and reads the laid-out rows back through rows(). The text and color helpers turn
 * view ids and colour resources into values that can be compared directly. setUp must run before
 * any helper because all of them need the activity, and the Realm opened there is closed after
 * each test.
 */
package com.dalrovex.br.nkgcoffee.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.base.model.realm.HelpDeskRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.base.DataType;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.features.farm_visit.IPhotoEvents;
import com.dalrovex.br.nkgcoffee.features.farm_visit.adapters.PhotoRealmAdapter;
import com.dalrovex.br.nkgcoffee.features.farmers.IGestureEvent;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.adapters.NameIdListAdapter;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.Sort;

/**
 * The generic list adapters bind each row by the data type they were built for, on the row
 * layouts pinned by number or named in code: texts, the status colours, and the row controls.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericAdaptersTest {

    /**
     * Hosts the RecyclerView and supplies the context for inflation, strings and colours; setUp
     * replaces it for every test.
     */
    private AppCompatActivity activity;
    /**
     * Opened with the app's own Realm configuration, so the adapters query the same database the
     * test writes to.
     */
    private Realm realm;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so setContentView later
        // attaches the list to a live window.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Writes to this instance must happen inside executeTransaction, because Realm rejects
        // createObject outside a write transaction.
        realm = Realm.getInstance(RealmUtility.getRealmConfig(activity));
    }

    @After
    public void tearDown() {
        // The RealmResults held by the adapters belong to this instance and cannot be read once it
        // is closed.
        realm.close();
    }

    /** Lays the adapter's rows out in a RecyclerView on screen and returns them. */
    private List<View> rows(RecyclerView.Adapter<?> adapter) {
        // A new RecyclerView on each call means a second call, such as the one after
        // setDefaultLanguage, binds every row from scratch instead of reusing earlier views.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The list has a fixed 1080 by 1920 size, and only rows that fit inside it become
        // children, so each test keeps its list short.
        activity.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        // Measuring and laying out by hand makes the layout manager create and bind the rows now,
        // instead of waiting for a frame that never comes under Robolectric.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs pending main-looper work, such as posted adapter updates, before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        // Children come in layout order, so for an unscrolled list child i is adapter position i.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /**
     * findViewById returns null when the row has no such id, so a wrong id shows up as a
     * NullPointerException inside the assertion.
     */
    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    /**
     * Resolves the resource to an ARGB int, which can be compared with getCurrentTextColor and
     * ColorDrawable.getColor.
     */
    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    @Test
    public void supportRequestRowsShowReplierAndStatusColourAndTranslateTypesOnRequest() {
        // req-1 has a replier and a status; req-2 has neither. Sorting by request_time (1000, then
        // 2000) puts req-1 at row 0.
        realm.executeTransaction(r -> {
            SupportRequestFarmerRealm replied = r.createObject(SupportRequestFarmerRealm.class, "req-1");
            replied.setFarm_name("Sitio Verde");
            replied.setRequest_type("Training");
            replied.setRequest_time(1_000L);
            replied.setReplied_by_name("Carla");
            // The Replied status code is what turns row 0's time text accent-coloured in the
            // assertion below.
            replied.setIs_seen(RequestStatus.Replied.getStatusCode());
            SupportRequestFarmerRealm open = r.createObject(SupportRequestFarmerRealm.class, "req-2");
            open.setFarm_name("Fazenda Alta");
            open.setRequest_type("Something else");
            open.setRequest_time(2_000L);
        });
        GenericRealmRecyclerAdapter<SupportRequestFarmerRealm> adapter = new GenericRealmRecyclerAdapter<>(
                realm.where(SupportRequestFarmerRealm.class).sort("request_time", Sort.ASCENDING).findAll(), activity, DataType.SUPPORT_REQUEST);
        List<View> rows = rows(adapter);

        assertEquals("Sitio Verde", text(rows.get(0), R.id.tv_farm).getText().toString());
        assertEquals("Training", text(rows.get(0), R.id.tv_purpose).getText().toString());
        assertEquals("Carla", text(rows.get(0), R.id.tvAgronomist).getText().toString());
        assertEquals(color(R.color.accent), text(rows.get(0), R.id.tv_time).getCurrentTextColor());
        // No replier yet: the pinned "not available" string, in the default text colour.
        assertEquals(activity.getString(R.string.not_available), text(rows.get(1), R.id.tvAgronomist).getText().toString());
        // Row 1 never had is_seen set, so its farm text keeps text_default_color.
        assertEquals(color(R.color.text_default_color), text(rows.get(1), R.id.tv_farm).getCurrentTextColor());

        // With the flag false, known request types are shown translated ("Training" becomes
        // "Treinamento"); rows() is called again so the rows are rebound under the new setting.
        adapter.setDefaultLanguage(false);
        rows = rows(adapter);
        assertEquals("Treinamento", text(rows.get(0), R.id.tv_purpose).getText().toString());
        // A type outside RequestType stays as stored.
        assertEquals("Something else", text(rows.get(1), R.id.tv_purpose).getText().toString());
    }

    @Test
    public void agronomistReplyAuditAndHelpDeskRowsBindTheirOwnModels() {
        realm.executeTransaction(r -> {
            // AGRONOMIST_REPLY binds this same model type to a different layout, which shows the
            // farmer name in tv_farmer rather than the farm.
            SupportRequestFarmerRealm request = r.createObject(SupportRequestFarmerRealm.class, "req-1");
            request.setFarmer_name("Joao");
            request.setRequest_type("Visit");
            // The draft has the earlier action_time, so it is row 0 after the ascending sort and
            // gets the accent date colour; audit-2 is not a draft and keeps the default colour.
            AuditRealm draft = r.createObject(AuditRealm.class, "audit-1");
            draft.setAction_time(1_000L);
            draft.setCreated_by_name("Ana");
            draft.setIs_draft(true);
            AuditRealm done = r.createObject(AuditRealm.class, "audit-2");
            done.setAction_time(2_000L);
            done.setCreated_by_name("Bia");
            // Created without a key argument; only its name is set, and the help-desk row binds
            // that name into tvNumber.
            r.createObject(HelpDeskRealm.class).setName("Regional office");
        });
        View reply = rows(new GenericRealmRecyclerAdapter<>(realm.where(SupportRequestFarmerRealm.class).findAll(), activity, DataType.AGRONOMIST_REPLY)).get(0);
        assertEquals("Joao", text(reply, R.id.tv_farmer).getText().toString());
        assertEquals("Visit", text(reply, R.id.tv_purpose).getText().toString());

        List<View> audits = rows(new GenericRealmRecyclerAdapter<>(realm.where(AuditRealm.class).sort("action_time", Sort.ASCENDING).findAll(), activity, DataType.AUDIT));
        assertEquals("Ana", text(audits.get(0), R.id.tvAssessor).getText().toString());
        assertEquals(color(R.color.accent), text(audits.get(0), R.id.tvDate).getCurrentTextColor());
        assertEquals(color(R.color.text_default_color), text(audits.get(1), R.id.tvAssessor).getCurrentTextColor());

        View contact = rows(new GenericRealmRecyclerAdapter<>(realm.where(HelpDeskRealm.class).findAll(), activity, DataType.HELP_DESK)).get(0);
        assertEquals("Regional office", text(contact, R.id.tvNumber).getText().toString());
    }

    @Test
    public void plotRowsAlternateColoursAndOnlyTheEditingScreenOffersEditAndDelete() {
        // Unmanaged objects in a plain ArrayList: GenericRecyclerAdapter takes a List, so no Realm
        // is involved here.
        List<FarmPlotRealm> plots = new ArrayList<>();
        for (String name : new String[]{"Plot A", "Plot B"}) {
            FarmPlotRealm plot = new FarmPlotRealm();
            plot.setTsync_id("tsync-" + name);
            plot.setName(name);
            plots.add(plot);
        }
        List<String> events = new ArrayList<>();
        // The final false builds the editing variant, which shows the edit and delete icons; the
        // true at the summary adapter below hides both.
        GenericRecyclerAdapter<FarmPlotRealm> editing = new GenericRecyclerAdapter<>(activity, plots, DataType.PLOT, false);
        editing.setiGestureEvent(new IGestureEvent() {
            // Each callback records the row's tsync id and adapter position, so the event list
            // shows which row each click came from.
            @Override public void onDeleteClick(String tsyncId, int pos) { events.add("delete " + tsyncId + " " + pos); }
            @Override public void onEditClick(String tsyncId, int pos) { events.add("edit " + tsyncId + " " + pos); }
        });
        List<View> rows = rows(editing);
        assertEquals("Plot B", text(rows.get(1), R.id.tvPlotName).getText().toString());
        // Backgrounds alternate by position: row 0 gets row_alternate_background and row 1 gets
        // white.
        assertEquals(color(R.color.row_alternate_background), ((ColorDrawable) rows.get(0).findViewById(R.id.llRoot).getBackground()).getColor());
        assertEquals(color(R.color.white), ((ColorDrawable) rows.get(1).findViewById(R.id.llRoot).getBackground()).getColor());
        // Edit is clicked on row 1 and delete on row 0, which checks that each button reports its
        // own row rather than a shared one.
        rows.get(1).findViewById(R.id.ivEdit).performClick();
        rows.get(0).findViewById(R.id.ivDelete).performClick();
        assertEquals(Arrays.asList("edit tsync-Plot B 1", "delete tsync-Plot A 0"), events);

        View summary = rows(new GenericRecyclerAdapter<>(activity, plots, DataType.PLOT, true)).get(0);
        assertEquals(View.GONE, summary.findViewById(R.id.ivEdit).getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void nameIdListLeavesItsLastItemOutOfTheSpinner() {
        // Three items, the last being the "Please select" entry with id -1.
        ArrayList<NameIdModel> items = new ArrayList<>(Arrays.asList(new NameIdModel(1, "Farm A"), new NameIdModel(2, "Farm B"),
                new NameIdModel(-1, "Please select")));
        ArrayAdapter<NameIdModel> adapter = new NameIdListAdapter(activity, R.layout.spinner_row_checked, R.id.ctv, items);
        // The adapter reports one fewer than the list size, 3 − 1 = 2, so the spinner never offers
        // the last item.
        assertEquals(2, adapter.getCount());
        // A null convertView forces inflation of spinner_row_checked; position 1 binds "Farm B"
        // into the ctv text.
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("Farm B", ((TextView) row.findViewById(R.id.ctv)).getText().toString());
        // On an empty list the count stays at 0 rather than dropping to −1.
        assertEquals(0, new NameIdListAdapter(activity, R.layout.spinner_row_checked, R.id.ctv, new ArrayList<>()).getCount());
    }

    @Test
    public void photoRowsOfferAddMoreOnTheLastRowAndReportAChangeWithThePhotosPaths() {
        realm.executeTransaction(r -> {
            for (int i = 1; i <= 2; i++) {
                // Two photos with order 1 and 2, so sorting by "order" puts Leaf 1 at row 0 and
                // Leaf 2 at row 1.
                PhotoRealm photo = r.createObject(PhotoRealm.class, "photo-" + i);
                photo.setDescription("Leaf " + i);
                photo.setLocalFilePath("/sdcard/leaf" + i + ".jpg");
                photo.setThumbnailLocalPath("/sdcard/leaf" + i + "_t.jpg");
                photo.setOrder((long) i);
            }
        });
        List<String> events = new ArrayList<>();
        // The final false builds the editing variant, with an editable description (etPhotoDes)
        // and the add-more button.
        PhotoRealmAdapter editing = new PhotoRealmAdapter(realm.where(PhotoRealm.class).sort("order", Sort.ASCENDING).findAll(), true, activity, false);
        editing.setIPhotoEvents(new IPhotoEvents() {
            @Override public void onClickNewPhoto() { events.add("new"); }
            @Override public void onClickChangePhoto(String id, String localFilePath, String thumpNailPath, String description) {
                events.add(id + " " + localFilePath + " " + thumpNailPath + " " + description);
            }
        });
        List<View> rows = rows(editing);
        assertEquals("Leaf 1", text(rows.get(0), R.id.etPhotoDes).getText().toString());
        // Only the last row offers add-more: row 0 hides it and row 1 shows it.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.fabAddMore).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.fabAddMore).getVisibility());
        // Tapping the photo area reports the photo's id, local path, thumbnail path and
        // description, in that order.
        rows.get(0).findViewById(R.id.rlPhotoAndComment).performClick();
        rows.get(1).findViewById(R.id.fabAddMore).performClick();
        assertEquals(Arrays.asList("photo-1 /sdcard/leaf1.jpg /sdcard/leaf1_t.jpg Leaf 1", "new"), events);

        // The summary variant (final true) uses tvPhotoDes and shows a divider below every row
        // except the last.
        List<View> summary = rows(new PhotoRealmAdapter(realm.where(PhotoRealm.class).sort("order", Sort.ASCENDING).findAll(), true, activity, true));
        assertEquals("Leaf 2", text(summary.get(1), R.id.tvPhotoDes).getText().toString());
        assertEquals(View.VISIBLE, summary.get(0).findViewById(R.id.viewDivider).getVisibility());
        assertEquals(View.GONE, summary.get(1).findViewById(R.id.viewDivider).getVisibility());
    }
}
