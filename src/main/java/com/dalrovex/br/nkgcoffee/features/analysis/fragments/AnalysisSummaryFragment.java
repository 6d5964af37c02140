/*
 * Shows a read-only summary of one analysis. It loads the record that matches both the farmer id
 * and the analysis id, fills the sample, lab-delivery and lab-result fields, and lists result
 * photos and measures. onCreateView opens the Realm before initView, which wires the back button
 * and then runs initData, so every query relies on the instance opened there. onDestroyView closes
 * that instance and clears the field. Measures are copied out of Realm before they reach their
 * adapters, while result photos are handed over as the managed list.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.fragments;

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

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.analysis.adapter.MeasureMonitorAdapter;
import com.dalrovex.br.nkgcoffee.features.farm_visit.adapters.PhotoRealmAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class AnalysisSummaryFragment extends FragmentNested {

    private Realm realm;
    private String farmerTSyncId;
    private String analysisTSyncId;
    private Context mContext;
    private TextView tvAnalysisType, tvFarmName, tvLabName, tvFarmPlot, tvSampleDate, tvSampleComment,
            tvDeliveryDate, tvLabPhone, tvReferenceCode, tvLabComment, tvResultComment;
    private Button btnBack;
    private RecyclerView rvResult, rvMeasures, rvMonitoring;

    /**
     * Both ids must match. When no record matches this returns null and initData leaves every
     * field as inflated.
     */
    private AnalysisRealm getAnalysisRealms() {
        RealmQuery<AnalysisRealm> query = realm.where(AnalysisRealm.class);
        query.equalTo("farmer_tsync_id", farmerTSyncId);
        query.equalTo("tsync_id", analysisTSyncId);

        return query.findFirst();
    }

    private void initData() {
        AnalysisRealm analysisRealms = getAnalysisRealms();
        if (analysisRealms != null) {

            tvAnalysisType.setText(Utilities.getAnalysisNameFromId(analysisRealms.getAnalyses_type()));
            // Does nothing when onCreateView has already opened the instance.
            openRealm();

            RealmQuery<FarmRegistrationRealm> farmRealmQuery = realm.where(FarmRegistrationRealm.class);
            farmRealmQuery.equalTo("tsync_id", analysisRealms.getFarm_tsync_id());
            FarmRegistrationRealm farm = farmRealmQuery.findFirst();

            // A missing farm record shows an empty name instead of failing on null.
            String farmName = farm != null ? farm.getName() : "";

            tvFarmName.setText(farmName);
            tvFarmPlot.setText(analysisRealms.getFarm_plot());
            tvSampleDate.setText(DataFormatter.getFormattedDateTime(analysisRealms.getSample_date(), "dd/MM/yyyy"));
            tvSampleComment.setText(analysisRealms.getComment());

            // Delivery date, lab name, phone, reference and comment are filled only when a lab
            // delivery object exists. Otherwise those views keep their layout defaults.
            if (analysisRealms.getLab_delivery() != null) {
                tvDeliveryDate.setText(DataFormatter.getFormattedDateTime(analysisRealms.getLab_delivery().getDelivery_date(), "dd/MM/yyyy"));
                tvLabName.setText(analysisRealms.getLab_delivery().getName());
                tvLabPhone.setText(analysisRealms.getLab_delivery().getPhone_number());
                tvReferenceCode.setText(analysisRealms.getLab_delivery().getReference_no());
                tvLabComment.setText(analysisRealms.getLab_delivery().getComment());
            }

            // The result comment is set only when a lab result exists and Validator.blankCheck
            // accepts its comment.
            if (analysisRealms.getLab_result() != null && Validator.blankCheck(analysisRealms.getLab_result().getComment()))
                tvResultComment.setText(analysisRealms.getLab_result().getComment());

            // With no lab result, or a result with zero photos, the photo list is hidden.
            if (analysisRealms.getLab_result() != null && analysisRealms.getLab_result().getLab_photos().size() > 0)
                setUpResultRecycler(analysisRealms.getLab_result().getLab_photos());
            else
                Utilities.viewVisibility(rvResult, View.GONE);

            // Both lists receive the same measures, sorted oldest first by lab_measures_time. They
            // differ only in the caller string, "measure" or "monitor", that the adapter receives.
            setUpMeasureRecycler(rvMeasures, analysisRealms.getMeasures().sort("lab_measures_time", Sort.ASCENDING), "measure");
            setUpMonitoringRecycler(rvMonitoring, analysisRealms.getMeasures().sort("lab_measures_time", Sort.ASCENDING), "monitor");

        }
    }

    /**
     * The listener is wired before initData, so the back button works even when no record is
     * found.
     */
    private void initView(View view) {
        tvAnalysisType = view.findViewById(R.id.tv_analysis_type);
        tvFarmName = view.findViewById(R.id.tv_farm_name);
        tvLabName = view.findViewById(R.id.tv_lab_name);
        tvFarmPlot = view.findViewById(R.id.tv_farm_plot);
        tvSampleDate = view.findViewById(R.id.tv_sample_date);
        tvSampleComment = view.findViewById(R.id.tv_sample_comment);
        tvDeliveryDate = view.findViewById(R.id.tv_delivery_date);
        tvLabPhone = view.findViewById(R.id.tv_lab_phone);
        tvReferenceCode = view.findViewById(R.id.tv_reference_code);
        tvLabComment = view.findViewById(R.id.tv_lab_comment);
        tvResultComment = view.findViewById(R.id.tv_result_comment);
        rvResult = view.findViewById(R.id.rv_result);
        rvMeasures = view.findViewById(R.id.rv_measures);
        rvMonitoring = view.findViewById(R.id.rv_monitoring);
        btnBack = view.findViewById(R.id.btn_back);
        setUpListener();
        initData();
    }

    /**
     * The farmer id goes under "tsync_id" and the analysis id under "x_tsync_id", the keys
     * onCreate reads back.
     */
    public static AnalysisSummaryFragment newInstance(String farmerTSyncId, String analysisTSyncId) {
        AnalysisSummaryFragment destinationActivity = new AnalysisSummaryFragment();
        /* Here we can pass any details to our fragment */
        Bundle args = new Bundle();
        args.putString("tsync_id", farmerTSyncId);
        args.putString("x_tsync_id", analysisTSyncId);
        destinationActivity.setArguments(args);
        return destinationActivity;
    }

    private void openRealm() {
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
    }

    private void setTitle() {
        setTitle(getString(R.string.result));
    }

    private void setUpListener() {

        btnBack.setOnClickListener(view -> {
            goBack();
        });


    }

    /**
     * copyFromRealm produces unmanaged copies, so the adapter's items stay readable after
     * onDestroyView closes the Realm.
     */
    private void setUpMeasureRecycler(RecyclerView recyclerView, RealmResults<MeasureRealm> realmData, String caller) {

        ArrayList<MeasureRealm> tempData = new ArrayList<>();

        for (MeasureRealm recordData : realmData) {
            MeasureRealm data = realm.copyFromRealm(recordData);
            tempData.add(data);
        }

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        MeasureMonitorAdapter monitoringAdapter = new MeasureMonitorAdapter(tempData, mContext, caller, true);
        recyclerView.setAdapter(monitoringAdapter);
    }

    /**
     * Follows the same steps as setUpMeasureRecycler: it detaches each measure, then attaches a
     * vertical list with the given caller string.
     */
    private void setUpMonitoringRecycler(RecyclerView recyclerView, RealmResults<MeasureRealm> realmData, String caller) {

        ArrayList<MeasureRealm> tempData = new ArrayList<>();

        for (MeasureRealm recordData : realmData) {
            MeasureRealm data = realm.copyFromRealm(recordData);
            tempData.add(data);
        }

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        MeasureMonitorAdapter monitoringAdapter = new MeasureMonitorAdapter(tempData, mContext, caller, true);
        recyclerView.setAdapter(monitoringAdapter);
    }

    /**
     * The photos arrive as the managed RealmList, so they are readable only while the Realm stays
     * open.
     */
    private void setUpResultRecycler(RealmList<PhotoRealm> photo) {
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        rvResult.setHasFixedSize(true);
        rvResult.setLayoutManager(lm);
        rvResult.setItemAnimator(new DefaultItemAnimator());

        PhotoRealmAdapter realmDataAdapter = new PhotoRealmAdapter(photo, true, mContext, true);
        rvResult.setAdapter(realmDataAdapter);
    }

    @Override
    public void reload() {

    }

    @Override
    public void awake() {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    /* recieve details of our fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("tsync_id");
            analysisTSyncId = getArguments().getString("x_tsync_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysis_summary, container, false);
        // The context must be set before openRealm, which builds the Realm configuration from it.
        mContext = getActivity();
        openRealm();
        initView(view);
        setTitle();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Realm is closed when the view is destroyed. The field is cleared so that openRealm
        // creates a new instance if the view is rebuilt.
        if (realm != null && !realm.isClosed())
            realm.close();
        realm = null;
    }
}
