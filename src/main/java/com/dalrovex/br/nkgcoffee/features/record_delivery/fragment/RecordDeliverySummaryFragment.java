/*
 * Shows a read-only summary of one stored delivery record, found in Realm by the tsync id that
 * newInstance puts in the fragment's arguments. onCreate reads the id. onCreateView opens a Realm
 * instance, binds the layout's views and fills them from the record. onDestroyView closes that
 * instance. The unit name comes from a second query on the record's unit id, and the photo list is
 * hidden when the record has no photos. The photo adapter is given the record's photo list from
 * this Realm, which is why the instance stays open until the view is destroyed.
 */
package com.dalrovex.br.nkgcoffee.features.record_delivery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.farm_visit.adapters.PhotoRealmAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;

public class RecordDeliverySummaryFragment extends FragmentNested {
    /**
     * Set from getActivity() in onCreateView; it is used to build the Realm configuration and the
     * photo list's layout manager.
     */
    private Context mContext;
    /**
     * Owned by this fragment: opened in onCreateView, then closed and nulled in onDestroyView, so
     * a recreated view opens a fresh instance.
     */
    private Realm realm;
    /**
     * Stays null when the fragment was created without arguments.
     */
    private String recordTSyncId;

    private TextView tvType;
    private TextView tvQuantity;
    private TextView tvQuantityUnit;
    private TextView tvReference;
    private TextView tvBrand;
    private TextView tvComment;
    private TextView tvDate;
    private TextView tvAgronomist;

    private RecyclerView rvPhotos;
    private Button btnBack;

    public static RecordDeliverySummaryFragment newInstance(String tsync_id){
        RecordDeliverySummaryFragment fragment = new RecordDeliverySummaryFragment();
        Bundle bundle = new Bundle();
        // Stored under "tsync_id", the same key onCreate reads back; arguments survive fragment
        // re-creation by the system.
        bundle.putString("tsync_id", tsync_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            recordTSyncId = getArguments().getString("tsync_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.record_delievery_sumamry_fragment,
                container, false);
        // Must be set before openRealm, which builds the Realm configuration from this context.
        mContext = getActivity();
        openRealm();
        // initView ends by loading the record, so the Realm has to be open before this call.
        initView(mView);
        setTitle();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after closing lets openRealm create a new instance if the view is
        // built again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void awake() {

    }

    @Override
    public void hide() {
        setTitle();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void openRealm() {
        // Opens only when there is no usable instance, so a repeated call does not take a second
        // reference that the single close in onDestroyView would leave open.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(Utilities.convertSentenceCase(getString(R.string.record_delivery)));

        TextView tvTypeLabel = view.findViewById(R.id.tvTypeLabel);
        TextView tvQuantityLabel = view.findViewById(R.id.tvQuantityLabel);
        TextView tvQuantityUnitLabel = view.findViewById(R.id.tvQuantityUnitLabel);
        TextView tvReferenceLabel = view.findViewById(R.id.tvReferenceLabel);

        TextView tvBrandLabel = view.findViewById(R.id.tvBrandLabel);
        TextView tvCommentLabel = view.findViewById(R.id.tvCommentLabel);
        TextView tvDateLabel = view.findViewById(R.id.tvDateLabel);
        TextView tvAgronomistLabel = view.findViewById(R.id.tvAgronomistLabel);
        // Append a colon to each label text
        tvTypeLabel.setText(String.format("%s:", tvTypeLabel.getText()));
        tvQuantityLabel.setText(String.format("%s:", tvQuantityLabel.getText()));
        tvQuantityUnitLabel.setText(String.format("%s:", tvQuantityUnitLabel.getText()));
        tvReferenceLabel.setText(String.format("%s:", tvReferenceLabel.getText()));
        tvBrandLabel.setText(String.format("%s:", tvBrandLabel.getText()));
        tvCommentLabel.setText(String.format("%s:", tvCommentLabel.getText()));
        tvDateLabel.setText(String.format("%s:", tvDateLabel.getText()));
        tvAgronomistLabel.setText(String.format("%s:", tvAgronomistLabel.getText()));


        // These value views are kept in fields because initData fills them after this method has
        // looked them up.
        tvType = view.findViewById(R.id.tvType);
        tvQuantity = view.findViewById(R.id.tvQuantity);
        tvQuantityUnit = view.findViewById(R.id.tvQuantityUnit);
        tvReference = view.findViewById(R.id.tvReference);
        tvBrand = view.findViewById(R.id.tvBrand);
        tvComment = view.findViewById(R.id.tvComment);
        tvDate = view.findViewById(R.id.tvDate);
        tvAgronomist = view.findViewById(R.id.tvAgronomist);

        rvPhotos = view.findViewById(R.id.rvPhotos);
        btnBack = view.findViewById(R.id.btnBack);

        setUpListener();

        // Runs last because it writes into every value view and into rvPhotos, which are all found
        // above.
        initData();
    }

    private void setUpListener() {
        btnBack.setOnClickListener(view -> goBack());
    }

    private void initData() {
        RecordDeliveryRealm deliveryRealm = getRecordDeliveryRealm();
        // When no record matches, every value view keeps the layout's text and the photo list gets
        // no adapter.
        if(deliveryRealm!=null){
            tvType.setText(deliveryRealm.getInput_type_title());
            // The numeric quantity is converted with String.valueOf so it is shown as text.
            tvQuantity.setText(String.valueOf(deliveryRealm.getQuantity()));
            // The record stores only the unit's id; the display name comes from the
            // InputQuantityUnitRealm whose "id" matches. If none matches, the unit view keeps the
            // layout's text.
            InputQuantityUnitRealm quantityUnitRealm = realm.where(InputQuantityUnitRealm.class).equalTo("id",deliveryRealm.getInput_quantity_unit()).findFirst();
            if(quantityUnitRealm!=null){
                tvQuantityUnit.setText(quantityUnitRealm.getName());
            }
            tvReference.setText(deliveryRealm.getReference_code());
            tvBrand.setText(deliveryRealm.getBrand());

            tvComment.setText(deliveryRealm.getComment());

            tvAgronomist.setText(deliveryRealm.getCreated_by_name());
            // The date is shown as a two-digit day, a two-digit month and a four-digit year,
            // separated by slashes.
            tvDate.setText(DataFormatter.getFormattedDateTime(deliveryRealm.getDate(),"dd/MM/yyyy"));
            // The list is built only when there is at least one photo; otherwise it is set to GONE
            // so it takes no space.
            if(deliveryRealm.getPhotos().size()>0) {
                setUpRecyclerView(deliveryRealm);
            }
            else{
                Utilities.viewVisibility(rvPhotos,View.GONE);
            }
        }
    }

    private void setUpRecyclerView(RecordDeliveryRealm deliveryRealm) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Tells RecyclerView that its own size does not change when the adapter's contents change.
        rvPhotos.setHasFixedSize(true);
        rvPhotos.setLayoutManager(linearLayoutManager);
        rvPhotos.setItemAnimator(new DefaultItemAnimator());

        // The adapter reads the record's photo list straight from the open Realm instance.
        PhotoRealmAdapter photoRealmAdapter = new PhotoRealmAdapter(deliveryRealm.getPhotos(),true,getActivity(),true);
        rvPhotos.setAdapter(photoRealmAdapter);
    }

    /**
     * Returns the first record whose tsync_id matches, or null; initData checks for null.
     */
    private RecordDeliveryRealm getRecordDeliveryRealm() {
        return realm.where(RecordDeliveryRealm.class).equalTo("tsync_id",recordTSyncId).
                findFirst();
    }

    private void setTitle() {
        // The toolbar title uses the raw string, while the on-screen header in initView is
        // converted to sentence case.
        setTitle(getString(R.string.record_delivery));
    }
}
