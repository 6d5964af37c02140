/*
 * Shows one farmer's saved analyses, newest first, and sends each tapped item to the screen for
 * its current stage. onCreate reads the farmer id from the arguments that newInstance packed.
 * onCreateView must then run the Realm query before it builds the views, because the adapter and
 * the empty-state check both read the result field. The new-analysis icon reuses an incomplete,
 * unsynced Stockler record for the farmer, or creates one, and then opens sample taking. One Realm
 * instance serves the query and the click handlers until onDestroy closes it.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.enums.Provider;
import com.dalrovex.br.nkgcoffee.features.analysis.adapter.AnalysisListAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class AnalysisList extends FragmentNested implements RecyclerTouchListener.ClickListener {

    private Context mContext;
    private RecyclerView recyclerView;
    private ImageView ivNewAnalysis;
    private LinearLayout containerBody;
    private Realm realm;
    private RealmResults<AnalysisRealm> analysisRealms;
    private String farmerTSyncId;
    private AnalysisListAdapter analysisListAdapter;
    private TextView tvEmpty;
    private Button btnExternalAnalysis;

    /**
     * Opens a new instance only when there is none or the old one was closed, so repeated calls
     * share one Realm for this fragment.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
    }

    /**
     * Keeps only records for farmerTSyncId whose preSave flag is true, sorted by analyses_time
     * descending so the latest analysis is first. The RealmResults from findAll keep updating
     * while the Realm stays open.
     */
    private void initRealmResultes() {
        initRealm();
        RealmQuery<AnalysisRealm> query = realm.where(AnalysisRealm.class);
        query.equalTo("farmer_tsync_id", farmerTSyncId);
        query.equalTo("preSave", true);
        query.sort("analyses_time", Sort.DESCENDING);
        analysisRealms = query.findAll();

    }

    /**
     * The recycler is configured before the click listeners are set, and that setup also applies
     * the first empty or non-empty visibility.
     */
    private void initView(View view) {
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText(getString(R.string.there_are_no_samples_yet));
        containerBody = view.findViewById(R.id.container_body);
        recyclerView = view.findViewById(R.id.recyclerView);
        setUpRecyclerView(recyclerView);
        ivNewAnalysis = view.findViewById(R.id.iv_new_analysis);
        btnExternalAnalysis = view.findViewById(R.id.btn_external_analysis);
        btnExternalAnalysis.setText(getResources().getString(R.string.external_analyses));
        setOnclickListener();
    }

    /**
     * The farmer id is stored under "selected_farmer_tsync", the same key onCreate reads back.
     */
    public static AnalysisList newInstance(String farmerTSyncId) {
        AnalysisList analysisList = new AnalysisList();
        /* Here we can pass any details to our fragment */
        Bundle args = new Bundle();
        args.putString("selected_farmer_tsync", farmerTSyncId);
        analysisList.setArguments(args);
        return analysisList;
    }

    /**
     * With zero results, for example a farmer with no saved analyses, only the empty message
     * shows. Otherwise the list shows and the message is hidden. This runs when the view is built
     * and again in awake.
     */
    private void setListVisibility() {
        if (analysisRealms.size() > 0) {
            Utilities.viewVisibility(containerBody, View.VISIBLE);
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(tvEmpty, View.GONE);
        } else {
            Utilities.viewVisibility(containerBody, View.GONE);
            Utilities.viewVisibility(recyclerView, View.GONE);
            Utilities.viewVisibility(tvEmpty, View.VISIBLE);
        }
    }

    private void setOnclickListener() {
        ivNewAnalysis.setOnClickListener(view -> {
            boolean complete = false;
            boolean sync = false;
            long provider = Provider.Stockler.getProvider();
            // Looks for an existing draft: the same farmer, complete false, sync false and the
            // Stockler provider. findFirst returns null when none matches.
            AnalysisRealm realmEntity = realm.where(AnalysisRealm.class)
                    .equalTo("farmer_tsync_id", farmerTSyncId)
                    .equalTo("complete", complete)
                    .equalTo("sync", sync)
                    .equalTo("provider", provider)
                    .findFirst();
            // A new record is written only when no draft exists, inside a transaction and keyed by
            // a generated unique id. Repeated taps therefore reopen the same draft instead of
            // adding records.
            if (realmEntity == null) {
                realm.beginTransaction();
                String uniqueId = UniqueIDGenerator.getInstance(mContext).getUniqueId();
                realmEntity = realm.createObject(AnalysisRealm.class, uniqueId);
                realmEntity.setFarmer_tsync_id(farmerTSyncId);
                realmEntity.setProvider(Provider.Stockler.getProvider());
                realm.commitTransaction();
            }
            // This path passes true as the last argument, while reopening a sample-taking analysis
            // from the list passes false.
            gotoFragment(SampleTakingFragment.newInstance(farmerTSyncId, realmEntity.getTsync_id(), true));
        });
        btnExternalAnalysis.setOnClickListener(view -> {
            gotoFragment(ExternalAnalysisFragment.newInstance(farmerTSyncId));
        });
    }

    private void setTitle() {
        setTitle(getString(R.string.samples));
    }

    /**
     * The argument is the RecyclerView itself, and findViewById on a view returns that view when
     * its own id matches. The adapter wraps analysisRealms, so initRealmResultes must run first.
     */
    private void setUpRecyclerView(View view) {
        RecyclerView listView = view.findViewById(R.id.recyclerView);
        listView.setHasFixedSize(true);
        RecyclerView.LayoutManager eLayoutManager = new LinearLayoutManager(mContext);
        listView.setLayoutManager(eLayoutManager);
        // Item taps are delivered to this fragment's onClick and onLongClick.
        listView.addOnItemTouchListener(new RecyclerTouchListener(mContext, listView, this));
        listView.setItemAnimator(new DefaultItemAnimator());
        analysisListAdapter = new AnalysisListAdapter(analysisRealms, true, mContext);
        listView.setAdapter(analysisListAdapter);
        setListVisibility();
    }

    @Override
    public void reload() {

    }

    @Override
    public void awake() {
        setTitle();
        setListVisibility();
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
        AnalysisRealm selectedAnalysis = (AnalysisRealm) analysisListAdapter.getItem(position);
        if (selectedAnalysis != null) {
            FragmentNested destination = null;
            String stage = AnalysisStage.getStageName(selectedAnalysis.getAnalyses_stage());
            if (stage.equals(AnalysisStage.External.name())) {
                destination = ExternalSummaryFragment.newInstance(selectedAnalysis.getTsync_id());
            } else if (stage.equals(AnalysisStage.SampleTaking.name())) {
                destination = SampleTakingFragment.newInstance(farmerTSyncId, selectedAnalysis.getTsync_id(), false);
            } else if (stage.equals(AnalysisStage.Delivery.name())) {
                destination = DeliveryToLabFragment.newInstance(farmerTSyncId, selectedAnalysis.getTsync_id(), false);
            } else if (stage.equals(AnalysisStage.ResultSubmission.name())) {
                destination = ResultSubmissionFragment.newInstance(farmerTSyncId, selectedAnalysis.getTsync_id(), false);
            } else if (stage.equals(AnalysisStage.Measurement.name())) {
                destination = MeasuresFragment.newInstance(farmerTSyncId, selectedAnalysis.getTsync_id(), false);
            } else if (stage.equals(AnalysisStage.Monitoring.name())) {
                destination = AnalysisSummaryFragment.newInstance(farmerTSyncId, selectedAnalysis.getTsync_id());
            }
            if (destination != null)
                gotoFragment(destination);
        }
    }

    @Override
    public void onLongClick(View view, int position) {


    }

    /* Receive details of our fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments farmerTSyncId stays null, and the query then matches records whose
        // farmer id is null.
        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("selected_farmer_tsync");
        }
    }

    @Override
    public void onDestroy() {
        // Closing happens here, not when the view is destroyed, because the live results and the
        // adapter read through this instance.
        if (realm != null && !realm.isClosed())
            realm.close();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_analysis_list, container, false);
        // The context is set before initRealmResultes because the Realm configuration is built
        // from it.
        mContext = getActivity();
        initRealmResultes();
        initView(view);
        setTitle();
        return view;
    }
}
