/*
 * Shows a read-only summary of one stored analysis, chosen by the tsync id passed through
 * newInstance. onCreateView opens a Realm instance, initView binds the text views and the back
 * button, and initData fills them from the analysis record and the name of its farm. The Realm
 * stays open while the view exists and is closed in onDestroyView.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;

public class ExternalSummaryFragment extends FragmentNested {
    private Context mContext;
    private Realm realm;
    private String analysisTSyncId;
    private TextView tvAnalysisType, tvFarmName, tvDate, tvComment;
    private Button btnBack;

    /**
     * Stores the id under the key that onCreate reads.
     */
    public static ExternalSummaryFragment newInstance(String analysisTSyncId) {
        ExternalSummaryFragment fragment = new ExternalSummaryFragment();
        Bundle args = new Bundle();
        args.putString("x_tsync_id", analysisTSyncId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lifecycle hooks of the nested fragment manager; none of them does any work here, and
     * onBackPressed returns false.
     */
    @Override
    public void awake() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void reload() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            analysisTSyncId = getArguments().getString("x_tsync_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_external_anylysis_summery, container, false);
        mContext = getActivity();
        openRealm();
        initView(view);
        setTitle();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closes before super.onDestroyView() and nulls the field, so openRealm creates a new
        // instance if the view is rebuilt.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
        super.onDestroyView();
    }

    private void openRealm() {
        // Reuses an open instance; opens a new one only if none exists or the old one was closed.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initView(View view) {

        tvAnalysisType = view.findViewById(R.id.tv_analysis);
        tvFarmName = view.findViewById(R.id.tv_farm_name);
        tvDate = view.findViewById(R.id.tv_date);
        tvComment = view.findViewById(R.id.tv_comment);
        // The layout's btn_next button serves as this screen's back button.
        btnBack = view.findViewById(R.id.btn_next);
        setUpListener();
        // setUpListener and initData both need the views found above.
        initData();
    }

    private AnalysisRealm getAnalysisRealms() {
        RealmQuery<AnalysisRealm> query = realm.where(AnalysisRealm.class);
        // Matches the record's tsync id exactly; when findFirst returns null, initData leaves
        // every text view as the layout defines it.
        query.equalTo("tsync_id", analysisTSyncId);
        return query.findFirst();
    }

    private void initData() {

        // The local name shadows the field, so below this.realm means the Realm instance and realm
        // means the record.
        AnalysisRealm realm = getAnalysisRealms();

        if (realm != null) {
            // Utilities turns the stored type id into a display name.
            tvAnalysisType.setText(Utilities.getAnalysisNameFromId(realm.getAnalyses_type()));
            openRealm();

            RealmQuery<FarmRegistrationRealm> farmQuery = this.realm.where(FarmRegistrationRealm.class);
            farmQuery.equalTo("tsync_id", realm.getFarm_tsync_id());
            FarmRegistrationRealm farm = farmQuery.findFirst();

            // Falls back to an empty name when the referenced farm is not found.
            String farmName = "";
            if (farm != null)
                farmName = farm.getName();


            tvFarmName.setText(farmName);
            // The sample date is shown as day/month/year, and the farm name above comes from the
            // farm table rather than the record's saved name.
            tvDate.setText(DataFormatter.getFormattedDateTime(realm.getSample_date(), "dd/MM/yyyy"));
            tvComment.setText(realm.getComment());
        }
    }

    private void setUpListener() {
        btnBack.setOnClickListener((view) -> goBack());
    }

    private void setTitle() {
        setTitle(getString(R.string.analysis));
    }
}
