/*
 * Shows a read-only summary of one farm mapping, found by the "tsync_id" argument that newInstance
 * sets. onCreateView stores the context and opens a Realm. initView then binds the views, wires
 * the back button and fills the views through initData, which joins the mapping with its farm and
 * plot by id. The Realm lives only as long as the view: it is opened in onCreateView and closed in
 * onDestroyView.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments;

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
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;

public class FarmMappingSummaryFragment extends FragmentNested {

    private TextView tvFarmName;
    private TextView tvPlot;
    private TextView tvComment;
    private TextView tvDate;
    private TextView tvAgronomist;
    private Button btnBack;
    private Realm realm;
    private String agronomistName;
    /**
     * getFarmMapping matches this value against the mapping's "tsync_id" field.
     */
    private String mappingTSyncId;
    private Context mContext;

    @Override
    public void awake() {
        setTitle();

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mappingTSyncId = getArguments().getString("tsync_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_farm_mapping_summary, container, false);
        // mContext must be set before openRealm, because openRealm passes it to getRealmConfig.
        mContext = getActivity();
        openRealm();
        initView(view);
        setTitle();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null && !realm.isClosed()) {
            realm.close();
            // Clearing the field makes openRealm create a fresh instance if the view is created
            // again.
            realm = null;
        }
    }

    private void openRealm() {
        // The agronomist name comes from Utilities for the current activity, not from the mapping
        // record.
        agronomistName = Utilities.getAgronomistName(getActivity());
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
    }

    private void setTitle() {
        setTitle(getString(R.string.farm_mapping_summary));
    }

    @Override
    public void reload() {

    }

    private void initView(View view) {
        tvFarmName = view.findViewById(R.id.tv_farm_name);
        tvPlot = view.findViewById(R.id.tv_plot);
        tvComment = view.findViewById(R.id.tv_comment);
        tvDate = view.findViewById(R.id.tv_date);
        tvAgronomist = view.findViewById(R.id.tv_agronomist);
        btnBack = view.findViewById(R.id.btn_back);
        setUpListener();
        // initData runs last because it writes into the views found above.
        initData();
    }

    private void setUpListener() {
        btnBack.setOnClickListener(view -> goBack());
    }

    private void initData() {
        FarmMappingRealm realmObject = getFarmMapping();
        // With no matching mapping, every field keeps its layout default.
        if (realmObject != null) {
            RealmQuery<FarmRegistrationRealm> farmQuery = realm.where(FarmRegistrationRealm.class);
            farmQuery.equalTo("id", realmObject.getFarm());
            FarmRegistrationRealm farmRegistrationRealm = farmQuery.findFirst();
            // A missing farm leaves the name unchanged, whereas a missing plot shows the
            // not_available text.
            if (farmRegistrationRealm != null) {
                tvFarmName.setText(farmRegistrationRealm.getName());
            }

            RealmQuery<FarmPlotRealm> farmPlotRealmQuery = realm.where(FarmPlotRealm.class);
            farmPlotRealmQuery.equalTo("id", realmObject.getPlot_id());
            FarmPlotRealm farmPlotRealm = farmPlotRealmQuery.findFirst();
            tvPlot.setText(farmPlotRealm != null ? farmPlotRealm.getName() : getString(R.string.not_available));

            tvComment.setText(realmObject.getComment());

            tvAgronomist.setText(agronomistName);

            // The pattern keeps only day, month and year, so the time of creation is not shown.
            tvDate.setText(DataFormatter.getFormattedDateTime(realmObject.getDate_created(), "dd/MM/yyyy"));
        }
    }

    private FarmMappingRealm getFarmMapping() {
        RealmQuery<FarmMappingRealm> farmMappingRealmQuery = realm.where(FarmMappingRealm.class);
        farmMappingRealmQuery.equalTo("tsync_id", mappingTSyncId);
        // findFirst returns null when nothing matches, and if several rows share the id, only one
        // of them is shown.
        return farmMappingRealmQuery.findFirst();
    }

    public static FarmMappingSummaryFragment newInstance(String mappingTSyncId) {
        FarmMappingSummaryFragment farmMappingSummaryFragment = new FarmMappingSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", mappingTSyncId);
        farmMappingSummaryFragment.setArguments(bundle);
        return farmMappingSummaryFragment;
    }
}
