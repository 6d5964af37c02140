package com.dalrovex.br.nkgcoffee.features.record_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.VisitsHost;
import com.dalrovex.br.nkgcoffee.features.record_delivery.fragment.RecordDeliveryCompleteFragment;
import com.dalrovex.br.nkgcoffee.features.record_delivery.fragment.RecordDeliveryListFragment;
import com.dalrovex.br.nkgcoffee.features.record_delivery.fragment.RecordDeliveryStartFragment;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm;

import java.util.Calendar;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S11 delivered inputs: the list, the draft reuse, the start and complete screens' checks and what they save. */
@RunWith(RobolectricTestRunner.class)
public class RecordDeliveryScreensTest {

    @Before
    public void setUp() {
        try (Realm realm = VisitsHost.realm()) {
            realm.executeTransaction(r -> {
                FarmerRegistrationRealm farmer = new FarmerRegistrationRealm();
                farmer.setTsync_id("farmer-7");
                farmer.setId(7L);
                farmer.setName("Ana Souza");
                r.copyToRealm(farmer);
                r.copyToRealm(type("type-1", 1L, "Fertilizer"));
                r.copyToRealm(type("type-2", 2L, " "));
                InputQuantityUnitRealm kg = new InputQuantityUnitRealm();
                kg.setTsync_id("unit-5");
                kg.setId(5L);
                kg.setName("kg");
                r.copyToRealm(kg);
                r.copyToRealm(delivery("d-old", 1L, 20L, "Yara", day(2026, 2, 1), true));
                r.copyToRealm(delivery("d-new", 9L, 3L, "Bayer", day(2026, 5, 1), true));
                RecordDeliveryRealm draft = delivery("d-draft", 0L, 0L, null, null, false);
                PhotoRealm photo = new PhotoRealm();
                photo.setTsync_id("photo-1");
                photo.setRelated_tsync_id("d-draft");
                photo.setLocalFilePath("/sdcard/nkg/photo-1.jpg");
                RealmList<PhotoRealm> photos = new RealmList<>();
                photos.add(photo);
                draft.setPhotos(photos);
                r.copyToRealm(draft);
            });
        }
    }

    private static RecordInputTypeRealm type(String tsync, long id, String title) {
        RecordInputTypeRealm type = new RecordInputTypeRealm();
        type.setTsync_id(tsync);
        type.setId(id);
        type.setTitle(title);
        return type;
    }

    private static RecordDeliveryRealm delivery(String tsync, long type, long quantity, String brand, Long date, boolean complete) {
        RecordDeliveryRealm delivery = new RecordDeliveryRealm();
        delivery.setTsync_id(tsync);
        delivery.setFarmer(7L);
        delivery.setType_of_input(type);
        delivery.setQuantity(quantity);
        delivery.setBrand(brand);
        delivery.setDate(date);
        delivery.setDate_created(1L);
        delivery.setComplete(complete);
        delivery.setSync(complete);
        return delivery;
    }

    private static long day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 10, 0);
        return calendar.getTimeInMillis();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private static RecordDeliveryRealm stored(String tsync) {
        try (Realm realm = VisitsHost.realm()) {
            return realm.copyFromRealm(realm.where(RecordDeliveryRealm.class).equalTo("tsync_id", tsync).findFirst());
        }
    }

    @Test
    public void listShowsCompletedDeliveriesNewestFirstWithTheInputTypeName() {
        VisitsHost host = VisitsHost.open(RecordDeliveryListFragment.newInstance("farmer-7"));
        RecyclerView list = (RecyclerView) host.view(R.id.rvRecords);
        assertEquals("the draft is left out", 2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, host.view(R.id.tvEmptyPlaceHolder).getVisibility());
        View first = list.getChildAt(0);
        assertEquals("01/05/2026", ((TextView) first.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("unknown input type", "N/A", ((TextView) first.findViewById(R.id.tvTypeOfInput)).getText().toString());
        View second = list.getChildAt(1);
        assertEquals("Fertilizer", ((TextView) second.findViewById(R.id.tvTypeOfInput)).getText().toString());
        assertEquals("20", ((TextView) second.findViewById(R.id.tvQuantity)).getText().toString());

        host.click(R.id.fabNewRecord);
        assertTrue(host.top() instanceof RecordDeliveryStartFragment);
        try (Realm realm = VisitsHost.realm()) {
            assertEquals("the open draft is reused", 3, realm.where(RecordDeliveryRealm.class).findAll().size());
        }
    }

    @Test
    public void startAndCompleteCheckEveryFieldThenFinishTheDelivery() {
        VisitsHost host = VisitsHost.open(RecordDeliveryStartFragment.newInstance("d-draft"));
        View typeRow = host.view(R.id.layoutInputType);
        Spinner types = typeRow.findViewById(R.id.spinner);
        assertEquals("Type of input:", ((TextView) typeRow.findViewById(R.id.label)).getText().toString());
        assertEquals("blank titles are left out", 1, types.getAdapter().getCount());

        try (Realm realm = VisitsHost.realm()) {
            realm.executeTransaction(r -> r.where(RecordDeliveryRealm.class).equalTo("tsync_id", "d-draft").findFirst().getPhotos().clear());
        }
        host.click(R.id.btnNext);
        assertEquals("Please fill in the required fields:\nType of input,\nQuantity,\nUnit,\nReference code,\nBrand,\nPhoto",
                host.alertMessage());

        try (Realm realm = VisitsHost.realm()) {
            realm.executeTransaction(r -> r.where(RecordDeliveryRealm.class).equalTo("tsync_id", "d-draft").findFirst().getPhotos()
                    .add(r.where(PhotoRealm.class).equalTo("tsync_id", "photo-1").findFirst()));
        }
        select(types, 0);
        select(host.view(R.id.layoutQuantityUnit).findViewById(R.id.spinner), 0);
        ((EditText) host.view(R.id.layoutQuantity).findViewById(R.id.edit_text)).setText("12");
        ((EditText) host.view(R.id.layoutCode).findViewById(R.id.edit_text)).setText("NF-3301");
        ((EditText) host.view(R.id.layoutBrand).findViewById(R.id.edit_text)).setText("Yara");
        host.click(R.id.btnNext);
        assertTrue(host.top() instanceof RecordDeliveryCompleteFragment);
        RecordDeliveryRealm started = stored("d-draft");
        assertEquals("Fertilizer", started.getInput_type_title());
        assertEquals(12L, (long) started.getQuantity());
        assertEquals(5L, (long) started.getInput_quantity_unit());
        assertFalse(started.getComplete());

        host.click(R.id.btnNext);
        assertEquals("Please fill in the required fields:\nComment,\nDate", host.alertMessage());
        ((EditText) host.view(R.id.etComment)).setText("Delivered at the farm gate");
        host.click(R.id.ivCalendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VisitsHost.idle();
        assertEquals("20/12/2026", ((EditText) host.view(R.id.etDate)).getText().toString());

        host.click(R.id.btnNext);
        RecordDeliveryRealm done = stored("d-draft");
        assertTrue("finish completes the farmer's open deliveries", done.getComplete());
        assertFalse("and queues them for upload", done.getSync());
        assertEquals("Delivered at the farm gate", done.getComment());
        assertEquals("-21.25", done.getLocation().getLatitude());
        assertTrue(done.getPhotos().get(0).isComplete());
    }
}
