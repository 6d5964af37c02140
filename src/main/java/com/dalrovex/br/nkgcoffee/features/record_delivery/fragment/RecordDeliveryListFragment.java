/*
 * Shows one farmer's completed delivery records, newest first, and lets the user open one or start
 * a new delivery. onCreate reads the farmer's tsync id from the arguments, and onCreateView
 * queries Realm before building the views, so the adapter is created with the results. The
 * floating button reuses the farmer's oldest incomplete delivery or creates one in a transaction,
 * then opens the start screen. Tapping a row opens that record's summary. awake re-runs the query
 * and the visibility toggling, and onDestroy closes the Realm instance that initRealm opens
 * lazily.
 */
package com.dalrovex.br.nkgcoffee.features.record_delivery.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.NameIdModel;
import com.dalrovex.br.nkgcoffee.features.record_delivery.adapters.RecordDeliveryAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class RecordDeliveryListFragment extends FragmentNested implements RecyclerTouchListener.ClickListener {
    private static final String TAG = RecordDeliveryListFragment.class.getSimpleName();
    /**
     * Set from the "tsync_id" argument in onCreate; stays null when the fragment has no arguments.
     */
    private String farmerTSyncId;
    private Realm realm;
    private TextView tvNoData;
    private RecyclerView rvRecords;
    private FloatingActionButton fabNewRecord;
    private LinearLayout llLinearHeader;
    private View viewDivider;
    /**
     * Stays null until initList finds the farmer; holds that farmer's complete deliveries sorted
     * by date, newest first.
     */
    private RealmResults<RecordDeliveryRealm> recordRealms;
    private RecordDeliveryAdapter adapter;

    /**
     * Looks the farmer up by tsync id first, because deliveries store the farmer's id rather than
     * its tsync id. If no farmer matches, recordRealms keeps its previous value, which is null on
     * the first call.
     */
    private void initList() {
        initRealm();
        RealmQuery<FarmerRegistrationRealm> farmerRealmQuery = realm.where(FarmerRegistrationRealm.class);
        farmerRealmQuery.equalTo("tsync_id", farmerTSyncId);
        FarmerRegistrationRealm farmerRealm = farmerRealmQuery.findFirst();
        if (farmerRealm != null) {
            RealmQuery<RecordDeliveryRealm> query = realm.where(RecordDeliveryRealm.class);
            query.equalTo("farmer", farmerRealm.getId());
            query.equalTo("complete", true);
            query.sort("date", Sort.DESCENDING);
            recordRealms = query.findAll();
        }
    }

    /**
     * Opens a Realm only when none is open, so calls from both onCreateView and awake share one
     * instance until onDestroy closes it.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void initView(View view) {
        setTitle();
        tvNoData = view.findViewById(R.id.tvEmptyPlaceHolder);
        Utilities.viewVisibility(tvNoData, View.VISIBLE);
        rvRecords = view.findViewById(R.id.rvRecords);
        fabNewRecord = view.findViewById(R.id.fabNewRecord);
        llLinearHeader = view.findViewById(R.id.llLinearHeader);
        setUpRecyclerView();
    }


    /**
     * The "tsync_id" key written here must match the key onCreate reads.
     */
    public static RecordDeliveryListFragment newInstance(String farmerTSyncId) {
        RecordDeliveryListFragment fragment = new RecordDeliveryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", farmerTSyncId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onClickListener() {
        fabNewRecord.setOnClickListener(view -> {
            FarmerRegistrationRealm farmerRealm = realm.where(FarmerRegistrationRealm.class).equalTo("tsync_id", farmerTSyncId).findFirst();
            if (farmerRealm != null) {
                // Picks the oldest incomplete draft, so repeated taps return to the same draft
                // instead of creating more.
                RecordDeliveryRealm delivery = realm.where(RecordDeliveryRealm.class).equalTo("farmer", farmerRealm.getId()).equalTo("complete", false).sort("date", Sort.ASCENDING).findFirst();
                if (delivery == null) {
                    // createObject with a primary key is a write, so it has to run between
                    // beginTransaction and commitTransaction.
                    realm.beginTransaction();
                    delivery = realm.createObject(RecordDeliveryRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                    delivery.setFarmer(farmerRealm.getId());
                    delivery.setDate_created(System.currentTimeMillis());
                    realm.commitTransaction();
                }
                // Navigation happens the same way whether the draft was reused or just created.
                gotoFragment(RecordDeliveryStartFragment.newInstance(delivery.getTsync_id()));
            }
        });
    }

    private void setTitle() {
        setTitle(getString(R.string.record_delivery_title));
    }

    private void setUpRecyclerView() {
        rvRecords.setHasFixedSize(true);
        rvRecords.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registers this fragment so that onClick and onLongClick receive the adapter position of
        // the touched row.
        rvRecords.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvRecords, this));
        // Collects id and title pairs for every input type whose title passes
        // Validator.blankCheck, and passes them to the adapter.
        RealmResults<RecordInputTypeRealm> inputRealms = realm.where(RecordInputTypeRealm.class).findAll();
        ArrayList<NameIdModel> nameIdModels = new ArrayList<>();
        for (RecordInputTypeRealm realm : inputRealms) {
            if (Validator.blankCheck(realm.getTitle()))
                nameIdModels.add(new NameIdModel(realm.getId(), realm.getTitle()));
        }

        // recordRealms may still be null here if no farmer was found; setupList then shows only
        // the empty placeholder.
        adapter = new RecordDeliveryAdapter(recordRealms, getActivity(), nameIdModels);
        rvRecords.setAdapter(adapter);
        setupList();
    }

    private void setupList() {
        // For example, three complete deliveries show the header and the list and hide the
        // placeholder, while zero or null results show only the placeholder.
        if (recordRealms != null && recordRealms.size() > 0) {
            Utilities.viewVisibility(llLinearHeader, View.VISIBLE);
            Utilities.viewVisibility(viewDivider, View.VISIBLE);
            adapter.updateData(recordRealms);
            Utilities.viewVisibility(tvNoData, View.GONE);
            Utilities.viewVisibility(rvRecords, View.VISIBLE);
        } else {
            Utilities.viewVisibility(tvNoData, View.VISIBLE);
            Utilities.viewVisibility(rvRecords, View.GONE);
            Utilities.viewVisibility(llLinearHeader, View.GONE);
            Utilities.viewVisibility(viewDivider, View.GONE);

        }
    }

    @Override
    public void awake() {
        setTitle();
        // Re-queries each time the fragment is shown again, so the list and placeholder reflect
        // the current Realm contents.
        initList();
        setupList();
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return false;
    }

    @Override
    public void onClick(View view, int position) {
        // The position indexes the same results the adapter was given, so each row maps to its
        // record.
        RecordDeliveryRealm realm = recordRealms.get(position);
        if (realm != null) {
            gotoFragment(RecordDeliverySummaryFragment.newInstance(realm.getTsync_id()));
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("tsync_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.data_with_header_and_fab_layout, container, false);
        // Must run before initView, because setUpRecyclerView reads both realm and recordRealms.
        initList();
        initView(view);
        onClickListener();
        return view;
    }

    @Override
    public void reload() {

    }

    @Override
    public void onDestroy() {
        // Each Realm.getInstance needs a matching close; the check avoids closing an instance that
        // was never opened or is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }
}
