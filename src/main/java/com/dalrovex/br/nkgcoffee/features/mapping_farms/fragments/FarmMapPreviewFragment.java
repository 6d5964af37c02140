/*
 * Shows a summary of one farm mapping record: its farm name, plot name and comment, found through
 * the mapping sync id passed in the arguments. Buttons lead to adding a map, opening the stored
 * map, or going back. newInstance stores both ids, onCreate reads them, and onCreateView builds
 * the views before wiring the buttons. A Realm instance is opened during view setup and closed in
 * onDestroy. The open-map button is disabled when the record's map status is 0.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;

public class FarmMapPreviewFragment extends FragmentNested {

    private Button btnOpenMap, btnNext, btnBack;
    private String tsync_id, mappingTSyncId;
    private Realm realm;

    private void closeRealm() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Must run before onClickListener, because it assigns the button fields that onClickListener
     * uses.
     */
    private void initializedView(View view) {
        setTitle();

        btnBack = view.findViewById(R.id.btn_back);
        btnBack.setText(getString(R.string.title_back));

        btnOpenMap = view.findViewById(R.id.btn_open_map);
        btnOpenMap.setText(getResources().getString(R.string.btn_open_map));

        btnNext = view.findViewById(R.id.btn_next);
        btnNext.setText(getResources().getString(R.string.title_add_map));

        TextView tvFarmerName = view.findViewById(R.id.tv_farmer_name);
        TextView tvPlotName = view.findViewById(R.id.tv_plot_name);
        TextView tvComment = view.findViewById(R.id.tv_comment);

        openRealm();

        // The mapping query runs only when blankCheck passes for the id; otherwise the text views
        // keep their layout content and the open-map button stays enabled.
        if (Validator.blankCheck(mappingTSyncId)) {
            RealmQuery query = realm.where(FarmMappingRealm.class);
            query.equalTo("tsync_id", mappingTSyncId);
            FarmMappingRealm mapping = (FarmMappingRealm) query.findFirst();

            if (mapping != null) {
                tvFarmerName.setText(mapping.getFarmName());

                // Plot names come from the plot records with a matching id; if none matches, the
                // unknown-plot string is shown instead.
                RealmQuery farm_query = realm.where(FarmPlotRealm.class);
                farm_query.equalTo("id", mapping.getPlot_id());
                FarmPlotRealm farmPlotRealm = (FarmPlotRealm) farm_query.findFirst();

                if (farmPlotRealm != null) {
                    tvPlotName.setText(farmPlotRealm.getName());
                } else {
                    tvPlotName.setText(getString(R.string.title_unknown_plot));
                }
                tvComment.setText(mapping.getComment());

                // Only status 0 disables the button; any other value leaves it enabled.
                if(mapping.getMap_status()==0)
                {
                    btnOpenMap.setEnabled(false);
                }
            }
        }


    }

    /**
     * The bundle keys must match the ones read back in onCreate.
     */
    public static FarmMapPreviewFragment newInstance(String tsyncId, String x_syncId) {
        FarmMapPreviewFragment farmMapPreviewFragment = new FarmMapPreviewFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", tsyncId);
        args.putString("x_tsync_id", x_syncId);
        farmMapPreviewFragment.setArguments(args);
        return farmMapPreviewFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both ids stay null and are passed on as null to the next fragments.
        if (getArguments() != null) {
            tsync_id = getArguments().getString("tsync_id");
            mappingTSyncId = getArguments().getString("x_tsync_id");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_farm_map_preview, container, false);
        initializedView(view);
        onClickListener();
        return view;
    }

    private void onClickListener() {
        // The add-map screen gets both ids, while the map viewer needs only the mapping id.
        btnNext.setOnClickListener(v -> gotoFragment(FarmMappingFragment.newInstance(tsync_id, mappingTSyncId)));
        btnOpenMap.setOnClickListener(v -> gotoFragment(FarmMapWebViewFragment.newInstance(mappingTSyncId)));
        btnBack.setOnClickListener(v -> goBack());

    }


    /**
     * The Realm configuration is built from the host activity, so this must run while the fragment
     * is attached.
     */
    private void openRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void reload() {
    }

    /**
     * Sets the title again when the fragment is brought back.
     */
    @Override
    public void awake() {
        setTitle();
    }

    /**
     * Returns false without doing any back handling of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void setTitle() {
        setTitle(getString(R.string.title_farmer_mapping));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The instance is closed in onDestroy, not when the view goes away, so a recreated view reuses
     * it through openRealm.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeRealm();
    }
}
