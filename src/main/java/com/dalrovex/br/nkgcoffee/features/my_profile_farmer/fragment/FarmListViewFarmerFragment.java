/*
 * Shows the farms registered to one farmer as a list sorted by name, and opens a farm's detail
 * pager when a row is tapped. onCreateView runs a fixed order: initialize, initRealm, initList,
 * initView, setTitle. The context must exist before the Realm opens, the query results must exist
 * before the adapter is built, and the title query needs the open Realm. awake re-runs the farm
 * query and pushes the fresh results into the same adapter. All queries share one Realm instance,
 * which onDestroy closes.
 */
package com.dalrovex.br.nkgcoffee.features.my_profile_farmer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.farmers.adapters.GenericListAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class FarmListViewFarmerFragment extends FragmentNested implements RecyclerTouchListener.ClickListener {
    private Realm realm;
    /**
     * Live results of the farm query; the adapter is built from them, and setupList uses their
     * size to decide whether the list or the empty-state layout shows.
     */
    private RealmResults<FarmRegistrationRealm> realmResults;
    private View mView;
    private RecyclerView recyclerView;
    private RelativeLayout layoutNoData;
    private Button btnBack;
    private Context mContext;
    private GenericListAdapter adapter;

    private String farmerTsyncId;

    /**
     * Stores the farmer sync id under the key "tsync_id"; onCreate reads that key back without a
     * null check, so the fragment needs to be created here or given the same arguments.
     */
    public static FarmListViewFarmerFragment newInstance(String farmerTsyncId) {

        FarmListViewFarmerFragment fragment = new FarmListViewFarmerFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", farmerTsyncId);
        fragment.setArguments(args);
        return fragment;
    }

    private View bindView(int viewId) {
        return mView.findViewById(viewId);
    }

    /**
     * Selects farms whose farmerTSyncId equals this farmer's id, ordered by name A to Z. The field
     * is replaced on each call, so the adapter only sees the new results once setupList runs.
     */
    private void initList() {
        initRealm();
        RealmQuery<FarmRegistrationRealm> realmQuery = realm.where(FarmRegistrationRealm.class);
        realmQuery.equalTo("farmerTSyncId", farmerTsyncId);
        realmQuery.sort("name", Sort.ASCENDING);
        realmResults = realmQuery.findAll();

    }

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initView() {
        layoutNoData = (RelativeLayout) bindView(R.id.layout_no_data);
        recyclerView = (RecyclerView) bindView(R.id.recycler_view);
        btnBack = (Button) bindView(R.id.btn_back);
        btnBack.setOnClickListener(v -> goBack());
        setUpRecyclerView();
        setupList();
    }

    private void initialize() {

        mContext = getActivity();
        DialogManager.createAlert(getActivity().getSupportFragmentManager());
    }

    @Override
    public void awake() {
        setTitle();
        initList();
        setupList();
    }

    /**
     * A completed registration for this farmer's sync id gives the my-farmers title. No match, or
     * a registration that is not complete, gives the generic farmer list title. The shared Realm
     * must already be open.
     */
    private void setTitle() {
        RealmQuery<FarmerRegistrationRealm> realmQuery = realm.where(FarmerRegistrationRealm.class);
        realmQuery.equalTo("tsync_id", farmerTsyncId);
        realmQuery.equalTo("complete", true);
        FarmerRegistrationRealm registrationRealm = realmQuery.findFirst();
        this.setTitle(registrationRealm != null ? getString(R.string.my_farmers_title) : getString(R.string.farmer_list_title));
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void reload() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a check, so a fragment created without arguments fails
        // here.
        farmerTsyncId = getArguments().getString("tsync_id");
    }

    @Override
    public void onDestroy() {
        // Checked first so that a Realm never opened, or already closed, is not closed again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_farm_list_view_farmer, container, false);
        initialize();
        initRealm();
        initList();
        initView();
        setTitle();

        return mView;
    }

    @Override
    public void onClick(View view, int position) {
        // Because of the type check and the null check, a tap on an item that is not a farm, or is
        // null, does nothing.
        if (adapter.getItem(position) instanceof FarmRegistrationRealm) {
            FarmRegistrationRealm farmRegistrationRealm = (FarmRegistrationRealm) adapter.getItem(position);
            if (farmRegistrationRealm != null)
                gotoFragment(FarmViewContainerFragment.newInstance(farmRegistrationRealm.getTsync_id()));
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Routes taps on rows to this fragment's onClick and onLongClick, with the position of the
        // touched row.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mContext, recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GenericListAdapter<FarmRegistrationRealm>(realmResults, true);
        recyclerView.setAdapter(adapter);

    }

    private void setupList() {
        // With zero farms the adapter is left untouched and only the no-data layout shows. With
        // one or more, the adapter receives the current results and redraws.
        if (realmResults.size() > 0) {
            adapter.updateData(realmResults);
            adapter.notifyDataSetChanged();
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(layoutNoData, View.GONE);
        } else {
            Utilities.viewVisibility(recyclerView, View.GONE);
            Utilities.viewVisibility(layoutNoData, View.VISIBLE);
        }
    }

}
