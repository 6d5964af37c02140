/*
 * Shows the completed farms of one farmer, sorted by name, and opens a farm's registration screen
 * when its row is tapped. newInstance stores the farmer's tsync id, onCreate reads it back, and
 * onCreateView then opens Realm, runs the query, builds the views and sets the title. That order
 * matters: setUpRecyclerView builds the adapter from realmResults, so the query must run first.
 * awake reruns the title lookup and the query, then swaps the fresh results into the adapter or
 * shows the empty layout. This fragment owns its Realm instance and closes it in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.farmers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.farmers.adapters.GenericListAdapter;
import com.dalrovex.br.nkgcoffee.features.formBuilder.fragments.FarmRegistrationContainerFragment;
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

public class FarmList extends FragmentNested implements RecyclerTouchListener.ClickListener {

    private View mView;
    private Realm realm;
    private String farmerTsyncId;
    private RelativeLayout layoutNoData;
    private RecyclerView recyclerView;
    /**
     * Live results tied to realm. After realm is closed in onDestroy they can no longer be read.
     */
    private RealmResults<FarmRegistrationRealm> realmResults;
    private Button btnCancel, btnNext;
    private GenericListAdapter adapter;

    /**
     * Works only after onCreateView has set mView.
     */
    private View bindView(int id) {
        return mView.findViewById(id);
    }

    /**
     * Builds a new query on each call: farms whose farmerTSyncId equals the stored farmer id and
     * whose complete flag is true, ordered by name from A to Z. For example, farms "Boa Vista" and
     * "Alto" come back as Alto, then Boa Vista.
     */
    private void initList() {
        initRealm();
        RealmQuery<FarmRegistrationRealm> query = realm.where(FarmRegistrationRealm.class);
        query.equalTo("farmerTSyncId", farmerTsyncId);
        query.equalTo("complete", Boolean.TRUE);
        query.sort("name", Sort.ASCENDING);
        realmResults = query.findAll();
    }

    /**
     * Opens an instance only when none is held or the held one was closed, so the repeated calls
     * from onCreateView and initList share one instance.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
    }

    private void initView() {
        layoutNoData = (RelativeLayout) bindView(R.id.layout_no_data);
        recyclerView = (RecyclerView) bindView(R.id.rv_list);
        btnCancel = (Button) bindView(R.id.btnCancel);
        btnNext = (Button) bindView(R.id.btnNext);
        // Only Cancel is shown here; this list has no next step.
        Utilities.viewVisibility(btnNext, View.GONE);
        Utilities.viewVisibility(btnCancel, View.VISIBLE);
        setUpRecyclerView();
        setOnclickListener();
        setupList();
    }

    /**
     * The farmer id travels under "tsync_id", the key onCreate reads, so the fragment must be
     * built here for onCreate to find its argument.
     */
    public static FarmList newInstance(String farmerTsyncId) {
        FarmList fragment = new FarmList();
        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", farmerTsyncId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setOnclickListener() {
        btnCancel.setOnClickListener(view -> {
            goBack();
        });
    }

    /**
     * Uses the farmer-profile title when a completed farmer record with this tsync id exists, and
     * the my-farm title otherwise. It needs realm already open, because it does not call initRealm
     * itself.
     */
    private void setTitle() {
        RealmQuery<FarmerRegistrationRealm> query = realm.where(FarmerRegistrationRealm.class);
        query.equalTo("tsync_id", farmerTsyncId);
        query.equalTo("complete", Boolean.TRUE);
        FarmerRegistrationRealm realmModel = query.findFirst();
        String title = getString(realmModel != null ? R.string.farmer_profile : R.string.my_farm);
        setTitle(title);
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // autoUpdate true makes the adapter follow Realm writes to these results. setupList later
        // swaps in newer results with updateData.
        adapter = new GenericListAdapter(realmResults, true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * updateData matters after awake, which replaces realmResults with a fresh query the adapter
     * has not seen yet. With zero rows the list is hidden and the no-data layout is shown instead.
     */
    private void setupList() {
        if (realmResults.size() > 0) {
            adapter.updateData(realmResults);
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(layoutNoData, View.GONE);
        } else {
            Utilities.viewVisibility(recyclerView, View.GONE);
            Utilities.viewVisibility(layoutNoData, View.VISIBLE);
        }
    }

    @Override
    public void awake() {
        // setTitle runs before initList here, so it relies on the realm left open by onCreateView.
        setTitle();
        initList();
        setupList();
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view, int position) {
        // Row taps come from the RecyclerTouchListener registered in setUpRecyclerView. The
        // instanceof test also rejects a null item.
        if (adapter.getItem(position) instanceof FarmRegistrationRealm) {
            FarmRegistrationRealm farmRegistrationRealm = (FarmRegistrationRealm) adapter.getItem(position);
            if (farmRegistrationRealm != null)
                gotoFragment(FarmRegistrationContainerFragment.newInstance(farmRegistrationRealm.getTsync_id()));
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must come from newInstance.
        farmerTsyncId = getArguments().getString("tsync_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_list must contain every id that initView looks up.
        mView = inflater.inflate(R.layout.fragment_list, container, false);
        initRealm();
        initList();
        initView();
        setTitle();
        return mView;
    }

    @Override
    public void reload() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the view is gone. realmResults and the adapter's data cannot be read once the
        // instance is closed.
        if (realm != null && !realm.isClosed())
            realm.close();
    }
}
