/*
 * Shows one farmer's completed, non-deleted farm mappings, newest first, in a RecyclerView, and
 * lets the user open, add or soft-delete them. The farmer id arrives through the "tsync_id"
 * argument set by newInstance, is read in onCreate, and then filters every query. initList opens
 * this fragment's own Realm if needed and runs the query. setupList then hands the results to the
 * adapter and switches between the list and the no-data text. Row clicks come back through
 * OnItemClickListener as positions that are resolved through the adapter, and a confirmed delete
 * writes flags in a transaction, re-queries and starts an InstantSync.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.adapters.MappingListAdapter;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.interfaces.OnItemClickListener;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class FarmMappingListFragment extends FragmentNested implements
        OnItemClickListener {

    private static final String TAG = FarmMappingListFragment.class.getSimpleName();
    private RecyclerView rvMapping;
    private TextView tvNoData;
    private FloatingActionButton fabNewMapping;
    /**
     * Results of the latest initList query; each call replaces this reference, and setupList
     * passes the new one to the adapter.
     */
    private RealmResults<FarmMappingRealm> mappingRealms;
    private MappingListAdapter adapter;
    private DialogManager dialogManager;
    /**
     * Set from the "tsync_id" argument in onCreate; it filters the list and is passed on to the
     * new-mapping and preview screens.
     */
    private String farmerTSyncId;

    /**
     * Owned by this fragment: opened lazily by initRealm and closed in onDestroy rather than
     * onDestroyView, so it outlives a re-created view.
     */
    private Realm realm;

    @Override
    public void awake() {
        setTitle();
        initList();
        setupList();
    }

    /**
     * Matches rows for this farmer with complete true and delete false, sorted by date_created
     * descending so the newest mapping is position 0; a soft-deleted row fails the delete filter
     * and drops out on the next call.
     */
    private void initList() {
        initRealm();
        RealmQuery<FarmMappingRealm> realmQuery = realm.where(FarmMappingRealm.class);
        realmQuery.equalTo("farmerTSyncId", farmerTSyncId);
        realmQuery.equalTo("complete", true);
        realmQuery.equalTo("delete", false);
        realmQuery.sort("date_created", Sort.DESCENDING);
        mappingRealms = realmQuery.findAll();
    }

    /**
     * Opens a new instance only when there is none or it was closed, so initList and the delete
     * handler share one instance across repeated calls.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("tsync_id");
        }
    }

    @Override
    public void onDestroy() {
        if (realm != null && !realm.isClosed())
            realm.close();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets it close the Realm it opened for its rows.
        rvMapping.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_farm_mapping_list, container, false);

        // The query runs before initView because setUpRecyclerView gives mappingRealms to the new
        // adapter.
        initList();
        initView(v);
        onClickListener();
        return v;
    }

    private void initView(View v) {
        setTitle();
        dialogManager = DialogManager.createAlert(getFragmentManager());
        tvNoData = v.findViewById(R.id.tv_no_data);
        // The no-data text starts visible; setupList, called at the end of setUpRecyclerView, sets
        // the final state once the results are known.
        Utilities.viewVisibility(tvNoData, View.VISIBLE);
        rvMapping = v.findViewById(R.id.rv_mapping);
        fabNewMapping = v.findViewById(R.id.fab_new_mapping);
        setUpRecyclerView();
    }

    public static FarmMappingListFragment newInstance(String farmerTSyncId) {
        FarmMappingListFragment farmMappingListFragment = new FarmMappingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", farmerTSyncId);
        farmMappingListFragment.setArguments(bundle);
        return farmMappingListFragment;
    }

    private void onClickListener() {
        // Opens the mapping screen for this farmer with null as the second argument, while
        // existing rows are opened in the preview screen instead.
        fabNewMapping.setOnClickListener(v -> gotoFragment(FarmMappingFragment.newInstance(farmerTSyncId, null)));
    }

    private void setTitle() {
        setTitle(getString(R.string.farm_mapping));
    }

    @Override
    public void reload() {

    }

    private void setUpRecyclerView() {
        rvMapping.setHasFixedSize(true);
        rvMapping.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MappingListAdapter<FarmMappingRealm>(mappingRealms, getActivity(), this);
        rvMapping.setAdapter(adapter);

        setupList();
    }

    private void setupList() {
        // Null or empty results show the no-data text and hide the list; otherwise the adapter
        // gets the current results and the list is shown.
        if (mappingRealms != null && mappingRealms.size() > 0) {
            adapter.updateData(mappingRealms);
            Utilities.viewVisibility(tvNoData, View.GONE);
            Utilities.viewVisibility(rvMapping, View.VISIBLE);
        } else {
            Utilities.viewVisibility(tvNoData, View.VISIBLE);
            Utilities.viewVisibility(rvMapping, View.GONE);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // The row is looked up by position when the dialog is opened, before the list can change.
        FarmMappingRealm realmObject = (FarmMappingRealm) adapter.getItem(position);
        dialogManager.showCommonDialog(
                getString(R.string.alert),
                getString(R.string.delete_mapping_confirmation),
                "",
                "",
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickGreen() {
                        // The flags are written inside a transaction because Realm rejects changes
                        // to managed objects outside one; delete true removes the row from the
                        // list query, and sync false marks it as not yet synced before the sync
                        // below starts.
                        if (realmObject != null) {
                            initRealm();
                            realm.beginTransaction();
                            realmObject.setDelete(true);
                            realmObject.setSync(false);
                            realmObject.setCompleted(true);
                            realm.commitTransaction();

                            // Re-querying and refreshing right after the commit shows the shorter
                            // list, or the no-data text when the last row was deleted.
                            initList();
                            setupList();

                            InstantSync instantSync = new InstantSync(getActivity(), BrazilInstantSync.getInstance(getActivity()));
                            instantSync.startSync();
                        }
                    }

                    @Override
                    public void onClickWhite() {

                    }
                });
    }

    @Override
    public void onViewClick(int position) {
        // Null items are ignored; otherwise the preview opens with both the farmer id and the
        // mapping's own tsync id.
        FarmMappingRealm realmObject = (FarmMappingRealm) adapter.getItem(position);
        if (realmObject != null) {
            gotoFragment(FarmMapPreviewFragment
                    .newInstance(farmerTSyncId, realmObject.getTsync_id()));
        }
    }
}
