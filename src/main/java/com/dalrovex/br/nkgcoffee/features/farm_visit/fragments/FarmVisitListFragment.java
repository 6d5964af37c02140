/*
 * Shows a farmer's completed farm visits, newest first, and acts as the entry point for starting
 * or reviewing visits. onCreate reads the farmer id from the arguments. onCreateView queries the
 * visits before building the RecyclerView, because the adapter is constructed with that result.
 * setupList then shows either the list or the "no data" text. The floating button opens
 * FarmVisitStart for a new visit, and tapping a row opens FarmVisitSummaryFragment for that visit.
 * awake runs the query and list setup again when the fragment returns to view.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.farm_visit.adapters.FarmVisitListAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class FarmVisitListFragment extends FragmentNested implements RecyclerTouchListener.ClickListener {
    private static final String TAG = FarmVisitListFragment.class.getSimpleName();

    private Realm realm;
    private RecyclerView rvFarmVisit;
    private FloatingActionButton fabNewVisit;
    private FarmVisitListAdapter adapter;
    private TextView tvNoData;
    private LinearLayout llListHeader;
    private View viewDivider;
    private String farmerTSyncId;
    /**
     * Result of the last query; it is replaced on every initList call and handed to the adapter.
     */
    private RealmResults<FarmVisitRealm> farmVisitRealms;

    public static FarmVisitListFragment newInstance(String farmerTSyncId) {

        FarmVisitListFragment farmVisitListFragment = new FarmVisitListFragment();

        Bundle bundle = new Bundle();
        // Stored under the same "tsync_id" key that onCreate reads back as the farmer id.
        bundle.putString("tsync_id", farmerTSyncId);

        farmVisitListFragment.setArguments(bundle);
        return farmVisitListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("tsync_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_farm_visit_list, container, false);

        // The query must come first, since initView builds the adapter from farmVisitRealms.
        initList();
        initView(view);

        onClickListener();
        return view;
    }

    /**
     * Only visits with complete == TRUE are listed, so drafts left by Cancel on the completion
     * screen do not appear here. Results are sorted by visit_time, newest first.
     */
    private void initList() {
        initRealm();

        RealmQuery<FarmVisitRealm> query = realm.where(FarmVisitRealm.class);
        query.equalTo("farmer_tsync_id", farmerTSyncId);
        query.equalTo("complete", Boolean.TRUE);
        query.sort("visit_time", Sort.DESCENDING);

        farmVisitRealms = query.findAll();
    }

    private void initView(View view) {

        setTitle();
        tvNoData = view.findViewById(R.id.support_list_status_tv);
        // The empty-state text starts visible; setupList hides it once the query returns at least
        // one visit.
        Utilities.viewVisibility(tvNoData, View.VISIBLE);
        rvFarmVisit = view.findViewById(R.id.rvFarmVisit);
        fabNewVisit = view.findViewById(R.id.fabAddVisit);
        llListHeader = view.findViewById(R.id.support_request_list_header_layout);
        viewDivider = view.findViewById(R.id.support_list_status_divider_view);
        // The header and divider are hidden in every case, and setupList hides them again when the
        // list is empty.
        llListHeader.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        setUpRecyclerView();
    }

    private void setTitle() {
        setTitle(getString(R.string.str_farm_visit));
    }

    private void onClickListener() {
        // The empty second id starts a visit that is not tied to any support request.
        fabNewVisit.setOnClickListener(view -> gotoFragment(FarmVisitStart.newInstance(farmerTSyncId, "")));
    }

    private void setUpRecyclerView() {
        rvFarmVisit.setHasFixedSize(true);
        rvFarmVisit.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFarmVisit.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvFarmVisit, this));
        adapter = new FarmVisitListAdapter(farmVisitRealms, getActivity());
        rvFarmVisit.setAdapter(adapter);
        setupList();
    }

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    /**
     * With one or more visits the adapter gets the current results and the list replaces the
     * empty-state text. With zero visits, or a null result, only the text is shown.
     */
    private void setupList() {

        if (farmVisitRealms != null && farmVisitRealms.size() > 0) {
            adapter.updateData(farmVisitRealms);
            Utilities.viewVisibility(tvNoData, View.GONE);
            Utilities.viewVisibility(rvFarmVisit, View.VISIBLE);
        } else {
            Utilities.viewVisibility(llListHeader, View.GONE);
            Utilities.viewVisibility(viewDivider, View.GONE);
            Utilities.viewVisibility(tvNoData, View.VISIBLE);
            Utilities.viewVisibility(rvFarmVisit, View.GONE);
        }
    }

    @Override
    public void onClick(View view, int position) {
        // Returns null for positions the adapter cannot resolve, in which case the tap is ignored.
        FarmVisitRealm farmVisitRealm = (FarmVisitRealm) adapter.getItem(position);
        if (farmVisitRealm != null)
            gotoFragment(FarmVisitSummaryFragment.newInstance(farmVisitRealm.getTsync_id()));
    }

    @Override
    public void awake() {
        setTitle();
        initList();
        setupList();
    }

    @Override
    public void hide() {

    }

    @Override
    public void reload() {

    }

    @Override
    public boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return false;
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance only if it is still open, because initList may have reopened it
        // after a close.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
