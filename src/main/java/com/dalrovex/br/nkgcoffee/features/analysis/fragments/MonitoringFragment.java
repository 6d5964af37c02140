/*
 * Lets the user enter a comment and an improvement for each measure of one analysis and stores
 * them as MonitoringRealm records linked to those measures. On creation it opens Realm and, in a
 * write transaction, makes sure each stored measure has a monitoring record. It then hands
 * detached copies of the measures, with their monitoring records, to a MeasureMonitorAdapter in
 * monitor mode. The final save validates the rows and runs completeTransaction, which writes the
 * fields, time and location and marks the analysis complete before returning to the analysis list.
 * Back runs cancelTransaction, which writes only the fields.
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
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MonitoringFragment extends FragmentNested {


    private View mView;
    private Context mContext;
    private DialogManager dialogManager;

    private String farmerTSyncId;
    private String analysisTSyncId;

    private Button btnBack, btnNext;

    private Realm realm;

    private RecyclerView recyclerView;
    private MeasureMonitorAdapter adapter;

    /**
     * Rows shown by the adapter; initMeasuresList fills this list before setUpRecyclerView builds
     * the adapter.
     */
    private ArrayList<MeasureRealm> measureList = new ArrayList<>();

    private String errorMessage;

    /**
     * Uses the same argument keys as MeasuresFragment; onCreate reads them back.
     */
    public static MonitoringFragment newInstance(String farmerTSyncId, String tSyncId) {
        MonitoringFragment fragment = new MonitoringFragment();
        Bundle args = new Bundle();
        args.putString("selected_farmer_tsync", farmerTSyncId);
        args.putString("tsync_id", tSyncId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("selected_farmer_tsync");
            analysisTSyncId = getArguments().getString("tsync_id");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_monitoring, container, false);
        mContext = getActivity();
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());

        // initRealm must come first because initMeasuresList writes to Realm. Both
        // initMeasuresList and initView must run before setUpRecyclerView uses measureList and
        // recyclerView.
        initRealm();
        initMeasuresList();
        initView();
        setTitle();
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

    private AnalysisRealm getAnalysisRealm() {
        RealmQuery<AnalysisRealm> realmQuery = realm.where(AnalysisRealm.class);
        realmQuery.equalTo("farmer_tsync_id", farmerTSyncId);
        realmQuery.equalTo("tsync_id", analysisTSyncId);
        return realmQuery.findFirst();
    }

    /**
     * Writes before it reads. Each stored measure of the analysis is linked to a monitoring
     * record, found by the measure's tsync_id or created with a fresh unique id. Doing this before
     * copying means every copied stored row carries a monitoring object that the adapter can edit.
     */
    private void initMeasuresList() {
        RealmQuery<MeasureRealm> query = realm.where(MeasureRealm.class);
        query.equalTo("analysis_tsync_id", analysisTSyncId);
        RealmResults<MeasureRealm> results = query.findAll();

        realm.beginTransaction();
        for (MeasureRealm measure : results) {
            RealmQuery<MonitoringRealm> query2 = realm.where(MonitoringRealm.class);
            query2.equalTo("measure_tsync_id", measure.getTsync_id());
            MonitoringRealm monitoring = query2.findFirst();
            if (monitoring == null) {
                monitoring = realm.createObject(MonitoringRealm.class,
                        UniqueIDGenerator.getInstance(mContext).getUniqueId());
                monitoring.setMeasure_tsync_id(measure.getTsync_id());
            }

            measure.setLab_monitoring(monitoring);
        }

        realm.commitTransaction();

        measureList.clear();
        // With no stored measures, a single blank MeasureRealm is shown instead.
        if (results.size() == 0)
            measureList.add(new MeasureRealm());
        else {
            measureList.clear();
            // copyFromRealm detaches the rows together with their linked monitoring records, so
            // edits in the list change only the copies until a transaction writes them back.
            measureList.addAll(realm.copyFromRealm(results));
        }
    }

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) bindView(R.id.monitoring_list_recyclerview);

        btnBack = (Button) bindView(R.id.btn_analysis_back);
        btnBack.setText(getString(R.string.back_button));
        btnNext = (Button) bindView(R.id.btn_analyses_complete);
        // This screen has only back and a final save; there is no pre-save button here.
        btnNext.setText(getString(R.string.save_final));

        setOnclickListener();
    }

    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Unlike the measures screen, no listener is passed and editing is always on, whatever the
        // state of the analysis.
        adapter = new MeasureMonitorAdapter(measureList, mContext, "monitor", false);
        adapter.setEditable(true);
        recyclerView.setAdapter(adapter);
    }


    private void setTitle() {
        setTitle(getString(R.string.measure));
    }

    private void setOnclickListener() {

        //Set button onclick
        btnBack.setOnClickListener(v -> cancelTransaction());

        // Only a validated save goes ahead; otherwise the text built by isValid is shown.
        btnNext.setOnClickListener(v -> {
            if (isValid()) {
                completeTransaction();
            } else {
                dialogManager.showSimpleAlert(mContext.getString(R.string.error_message), errorMessage, () -> {
                });
            }
        });
    }

    /**
     * Unlike the measures check, every row with a monitoring record is checked. Each missing field adds its label. A comma
     * is added before the improvement label whenever any earlier gap was found, even in a previous
     * row. Example: row 1 with a blank comment and row 2 with a blank improvement gives the base
     * text plus "\nmeasures,\nimprovement".
     */
    private boolean isValid() {
        errorMessage = getString(R.string.empty_fields_error_message);
        boolean isValid = true;

        for (MeasureRealm realm : adapter.getData()) {
            if (realm.getLab_monitoring() == null) continue;
            //Each measure needs a comment and an improvement
            if (!Validator.blankCheck(realm.getLab_monitoring().getComment())) {
                errorMessage = errorMessage + "\n" + getString(R.string.measures);
                isValid = false;
            }

            if (!Validator.blankCheck(realm.getLab_monitoring().getImprovement())) {
                if (!isValid) {
                    errorMessage = errorMessage + ",";
                }
                errorMessage = errorMessage + "\n" + getString(R.string.improvement);
                isValid = false;
            }
        }
        return isValid;
    }


    /**
     * Inside one transaction, each row is matched to its stored measure by tsync_id, and rows
     * without a match are skipped. The monitoring record is found by measure id or created if
     * absent. It gets the edited comment and improvement when the row carries them, the current
     * time and the merged current location, and is relinked to the measure.
     */
    private void completeTransaction() {
        initRealm();

        final AnalysisRealm analysisRealm = getAnalysisRealm();


        realm.executeTransaction(realm1 -> {
            if (analysisRealm != null) {
                try {
                    //IMP we should loop and update all the measure records
                    for (MeasureRealm realm : adapter.getData()) {
                        RealmQuery<MeasureRealm> measureRealmQuery = realm1.where(MeasureRealm.class);
                        measureRealmQuery.equalTo("tsync_id", realm.getTsync_id());
                        MeasureRealm measureRealm = measureRealmQuery.findFirst();
                        if (measureRealm != null) {
                            RealmQuery<MonitoringRealm> query = realm1.where(MonitoringRealm.class);
                            query.equalTo("measure_tsync_id", measureRealm.getTsync_id());
                            MonitoringRealm monitoringRealm = query.findFirst();
                            if (monitoringRealm == null) {
                                monitoringRealm = realm1.createObject(MonitoringRealm.class,
                                        UniqueIDGenerator.getInstance(mContext).getUniqueId());
                                monitoringRealm.setMeasure_tsync_id(measureRealm.getTsync_id());
                            }

                            if (realm.getLab_monitoring() != null) {
                                monitoringRealm.setImprovement(realm.getLab_monitoring().getImprovement());
                                monitoringRealm.setComment(realm.getLab_monitoring().getComment());
                            }
                            monitoringRealm.setLab_monitoring_time(System.currentTimeMillis());

                            //IMP -- Need to place the updated location
                            monitoringRealm.setLocation(Utilities.updateLocationRealm(realm1,
                                    getActivity(),
                                    monitoringRealm.getLocation(),
                                    this.getUpdatedLocation()));

                            measureRealm.setLab_monitoring(monitoringRealm);
                        }
                    }

                    //UPDATE THE STAGE OF THE ANALYSIS REALM
                    analysisRealm.setAnalyses_stage(AnalysisStage.Monitoring.getStageCode());
                    // There is no editable check here, so every final save marks the analysis
                    // complete, unsynced and pre-saved. No instant sync is started from this
                    // screen.
                    analysisRealm.setComplete(true);
                    analysisRealm.setSync(false);
                    analysisRealm.setPreSave(true);
                } catch (Exception e) {
                    // The exception is reported but not rethrown, so executeTransaction still
                    // commits whatever changed before it, and the navigation below still happens.
                    HandleException.fullReport(e);
                }
            }
        });
        // Always returns to the analysis list, whether or not the analysis record was found.
        backtoFragment(AnalysisList.class);
    }

    /**
     * Back stores the edited comments and improvements the same way completeTransaction does, but
     * without validation, time, location or completion flags, then leaves with goBack. Errors
     * inside are reported and not rethrown, as in completeTransaction.
     */
    private void cancelTransaction() {
        initRealm();
        final AnalysisRealm analysisRealm = getAnalysisRealm();
        realm.executeTransaction(realm1 -> {
            if (analysisRealm != null) {
                try {

                    if (adapter.getData() != null) {
                        for (MeasureRealm realm : adapter.getData()) {
                            RealmQuery<MeasureRealm> query = realm1.where(MeasureRealm.class);
                            query.equalTo("tsync_id", realm.getTsync_id());
                            MeasureRealm mRealm = query.findFirst();
                            if (mRealm != null) {
                                RealmQuery<MonitoringRealm> query2 = realm1.where(MonitoringRealm.class);
                                query2.equalTo("measure_tsync_id", mRealm.getTsync_id());
                                MonitoringRealm monitoring = query2.findFirst();
                                if (monitoring == null) {
                                    monitoring = realm1.createObject(MonitoringRealm.class,
                                            UniqueIDGenerator.getInstance(mContext).getUniqueId());
                                    monitoring.setMeasure_tsync_id(mRealm.getTsync_id());
                                }

                                if (realm.getLab_monitoring() != null) {
                                    monitoring.setImprovement(realm.getLab_monitoring().getImprovement());
                                    monitoring.setComment(realm.getLab_monitoring().getComment());
                                }

                                mRealm.setLab_monitoring(monitoring);
                            }
                        }
                    }
                    // The stage moves to monitoring even when the user leaves through back.
                    analysisRealm.setAnalyses_stage(AnalysisStage.Monitoring.getStageCode());
                } catch (Exception e) {
                    HandleException.fullReport(e);
                }
            }
        });
        goBack();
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
        // Closes the instance opened in initRealm; any later Realm use must reopen it through
        // initRealm.
        if (realm != null) realm.close();
    }
}
