/*
 * Shows the measures of one analysis in an editable list and writes them back to Realm.
 * onCreateView opens a Realm instance, binds the buttons, loads the stored measures as detached
 * copies (or one blank row) and hands that list to a MeasureMonitorAdapter, which calls back
 * through onEventTriggered to add rows. The save and next buttons validate the titles and then run
 * completeTransaction, which relinks the measures to the analysis record. Back runs
 * cancelTransaction, which stores the titles without the completion flags. The Realm instance is
 * held in a field, reopened by initRealm when closed and closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.features.analysis.adapter.MeasureMonitorAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.IEventListener;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MeasuresFragment extends FragmentNested implements IEventListener {


    private View mView;
    private Context mContext;
    private DialogManager dialogManager;

    private String farmerTSyncId;
    private String analysisTSyncId;
    /**
     * When false, the save button is disabled, and completeTransaction and cancelTransaction skip
     * all writes but still navigate.
     */
    private boolean editable;

    private Button btnBack, btnNext, btnPreSave;

    private Realm realm;

    private RecyclerView recyclerView;
    private MeasureMonitorAdapter adapter;

    /**
     * The adapter receives this list; later code reads the rows back through adapter.getData(), so
     * edits reach Realm only through the two transactions.
     */
    private ArrayList<MeasureRealm> measureList;

    /**
     * Set by isValid and shown by the click handlers when validation fails.
     */
    private String errorMessage;

    /**
     * These argument keys are the ones onCreate reads back, so a change on one side needs the same
     * change on the other.
     */
    public static MeasuresFragment newInstance(String farmerTSyncId, String tSyncId, boolean editable) {
        MeasuresFragment fragment = new MeasuresFragment();
        Bundle args = new Bundle();
        args.putString("selected_farmer_tsync", farmerTSyncId);
        args.putString("tsync_id", tSyncId);
        args.putBoolean("editable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("selected_farmer_tsync");
            analysisTSyncId = getArguments().getString("tsync_id");
            editable = getArguments().getBoolean("editable");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_measures, container, false);
        mContext = getActivity();
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());

        // Order matters here. The Realm must be open before initMeasuresList queries it, and
        // initView and initMeasuresList must both run before setUpRecyclerView, which uses
        // recyclerView and measureList.
        initRealm();
        initView();
        setTitle();
        initMeasuresList();
        setUpRecyclerView();

        return mView;
    }

    @Override
    public void reload() {

    }

    @Override
    public void hide() {
    }

    @Override
    public void awake() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private View bindView(int id) {
        return mView.findViewById(id);
    }

    /**
     * Matches on both the farmer and the analysis sync ids and returns null when no such record
     * exists; in that case the transactions write nothing.
     */
    private AnalysisRealm getAnalysisRealm() {
        RealmQuery<AnalysisRealm> realmQuery = realm.where(AnalysisRealm.class);
        realmQuery.equalTo("farmer_tsync_id", farmerTSyncId);
        realmQuery.equalTo("tsync_id", analysisTSyncId);
        return realmQuery.findFirst();
    }

    private void initMeasuresList() {
        RealmQuery<MeasureRealm> query = realm.where(MeasureRealm.class);
        query.equalTo("analysis_tsync_id", analysisTSyncId);
        RealmResults<MeasureRealm> results = query.findAll();
        measureList = new ArrayList<>();

        // With no stored measures, one blank MeasureRealm is shown so there is a row to fill in.
        // Otherwise copyFromRealm gives detached copies, so the adapter can change titles outside
        // a write transaction.
        if (results.size() == 0)
            measureList.add(new MeasureRealm());
        else
            measureList.addAll(realm.copyFromRealm(results));

    }

    /**
     * Reuses an open instance; a missing or closed one (as after onDestroy) is replaced by a new
     * instance built from the app's Realm configuration.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initView() {
        initRealm();
        recyclerView = (RecyclerView) bindView(R.id.analysis_list_recyclerview);

        btnBack = (Button) bindView(R.id.btn_analysis_back);
        btnBack.setText(getString(R.string.back_button));
        btnNext = (Button) bindView(R.id.btn_analyses_complete);
        btnNext.setText(getString(R.string.next_button));
        btnPreSave = (Button) bindView(R.id.btn_pre_save);
        btnPreSave.setText(getString(R.string.save));

        setOnclickListener();

        // Only pre-save is disabled; next and back stay active and navigate without writing.
        if (!editable) {
            btnPreSave.setEnabled(false);
        }
    }

    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passing this registers the fragment as the IEventListener, so the adapter's add action
        // reaches addNewMeasure.
        adapter = new MeasureMonitorAdapter(measureList, mContext, "measure", false, this);
        adapter.setEditable(editable);
        recyclerView.setAdapter(adapter);
    }


    private void setTitle() {
        setTitle(getString(R.string.measure));
    }

    private void setOnclickListener() {

        //Set button onclick
        btnBack.setOnClickListener(v -> cancelTransaction());

        // Pre-save runs a validated save with updateFlag true, which marks the analysis complete,
        // starts a sync and returns to the analysis list.
        btnPreSave.setOnClickListener(v -> {
            if (isValid()) {
                completeTransaction(true);
            } else {
                showAlertDialog(errorMessage);
            }
        });

        // Next runs a validated save with updateFlag false and then moves on to
        // MonitoringFragment.
        btnNext.setOnClickListener(v -> {
            if (isValid()) {
                completeTransaction(false);
            } else {
                showAlertDialog(errorMessage);
            }
        });
    }

    /**
     * Resets errorMessage to the base text on every call and stops at the first row whose title
     * Validator.blankCheck rejects, so the measures label is added at most once. For example,
     * three rows with rows 2 and 3 blank give the base text plus one newline and the measures
     * label.
     */
    private boolean isValid() {
        errorMessage = getResources().getString(R.string.empty_fields_error_message);
        boolean isValid = true;

        for (MeasureRealm realm : adapter.getData()) {
            if (!Validator.blankCheck(realm.getTitle())) {
                errorMessage += "\n" + getString(R.string.measures);
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * A row is appended only when every existing row has a title, so this path never adds a second
     * blank row. On failure errorMessage is set, but no dialog is shown.
     */
    private void addNewMeasure() {
        if (isValid()) {
            //add to list
            adapter.getData().add(new MeasureRealm());
            adapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        }
    }


    /**
     * Inside one transaction, clears the analysis's measure links. For each row it looks up the
     * stored measure by tsync_id, or, when none matches, creates one with a fresh unique id and
     * this analysis id. It then copies the title and relinks the measure. Measures removed from
     * the list stay in Realm but are no longer linked.
     */
    private void completeTransaction(final boolean updateFlag) {
        initRealm();

        final AnalysisRealm analysisRealm = getAnalysisRealm();

        if (editable) {
            try {
            realm.executeTransaction(realm1 -> {
                if (analysisRealm != null) {
                    try {
                        analysisRealm.getMeasures().clear();

                        for (MeasureRealm realm : adapter.getData()) {
                            RealmQuery<MeasureRealm> query = realm1.where(MeasureRealm.class);
                            query.equalTo("tsync_id", realm.getTsync_id());
                            MeasureRealm mRealm = query.findFirst();
                            if (mRealm == null) {
                                mRealm = realm1.createObject(MeasureRealm.class,
                                        UniqueIDGenerator.getInstance(mContext).getUniqueId());
                                mRealm.setAnalysis_tsync_id(analysisTSyncId);
                            }

                            mRealm.setTitle(realm.getTitle());
                            analysisRealm.getMeasures().add(mRealm);
                        }

                        // Runs over the relinked list, so every saved measure, old or new, gets
                        // the current location merged in and its time reset to now.
                        for (MeasureRealm realm : analysisRealm.getMeasures()) {

                            //Update the location of each measure with the current location
                            realm.setLocation(Utilities.updateLocationRealm(realm1,
                                    getActivity(),
                                    realm.getLocation(),
                                    getUpdatedLocation()));

                            realm.setLab_measures_time(System.currentTimeMillis());
                        }

                        // The stage is set on both the next and the pre-save paths.
                        analysisRealm.setAnalyses_stage(AnalysisStage.Measurement.getStageCode());

                        if (updateFlag) {

                            //We need to remove all the unwanted data from the realm before uploading

                            RealmUtility.removeAnalysisDataFromRealm(realm1,
                                    AnalysisStage.Measurement, analysisTSyncId);

                            // Set only on the pre-save path; the next path leaves the completion,
                            // sync and pre-save flags as they were.
                            analysisRealm.setComplete(true);
                            analysisRealm.setSync(false);
                            analysisRealm.setPreSave(true);
                        }
                    } catch (Exception e) {
                        HandleException.fullReport(e);
                        // Rethrowing makes executeTransaction cancel the transaction, so no
                        // partial change is committed, and lets the outer catch show the error.
                        throw new RuntimeException(e);
                    }
                }
            });
            } catch (RuntimeException e) {
                // Returns before navigating, so the user stays on this screen after a failed
                // write.
                showAlertDialog(mContext.getString(R.string.error_message));
                return;
            }
        }

        // Reached after a successful write or when the screen is not editable.
        if (updateFlag) {
            callInstantSync();
            backtoFragment(AnalysisList.class);
        } else {
            gotoFragment(MonitoringFragment.newInstance(farmerTSyncId, analysisTSyncId));
        }
    }

    /**
     * Back stores the current titles the same way completeTransaction does, but without
     * validation, location, time or completion flags, then leaves with goBack. A failed write
     * keeps the user on the screen.
     */
    private void cancelTransaction() {
        initRealm();
        final AnalysisRealm analysisRealm = getAnalysisRealm();
        if (editable) {
            try {
            realm.executeTransaction(realm1 -> {
                if (analysisRealm != null) {
                    try {
                        analysisRealm.getMeasures().clear();
                        if (adapter.getData() != null) {
                            for (MeasureRealm realm : adapter.getData()) {
                                RealmQuery<MeasureRealm> query = realm1.where(MeasureRealm.class);
                                query.equalTo("tsync_id", realm.getTsync_id());
                                MeasureRealm mRealm = query.findFirst();
                                if (mRealm == null) {
                                    mRealm = realm1.createObject(MeasureRealm.class,
                                            UniqueIDGenerator.getInstance(mContext).getUniqueId());

                                    mRealm.setAnalysis_tsync_id(analysisTSyncId);
                                }

                                mRealm.setTitle(realm.getTitle());
                                analysisRealm.getMeasures().add(mRealm);
                            }
                        }

                        analysisRealm.setAnalyses_stage(AnalysisStage.Measurement.getStageCode());
                    } catch (Exception e) {
                        HandleException.fullReport(e);
                        throw new RuntimeException(e);
                    }
                }
            });
            } catch (RuntimeException e) {
                showAlertDialog(mContext.getString(R.string.error_message));
                return;
            }
        }
        goBack();
    }


    private void showAlertDialog(String errorMessage) {
        dialogManager.showSimpleAlert(mContext.getString(R.string.error_message),
                errorMessage,
                () -> {
                });
    }

    private void callInstantSync() {
        new InstantSync(mContext,
                BrazilInstantSync.getInstance(mContext)).startSync();
    }

    /**
     * Called by the adapter because this fragment was passed to it as the listener.
     */
    @Override
    public void onEventTriggered() {
        addNewMeasure();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initRealm; after this, any Realm use must reopen the instance first.
        if (realm != null) realm.close();
    }
}
