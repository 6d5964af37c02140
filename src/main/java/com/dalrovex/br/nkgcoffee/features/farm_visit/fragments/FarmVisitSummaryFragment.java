/*
 * Shows a read-only summary of one farm visit selected by the tsync id given in its arguments.
 * onCreateView opens Realm and looks up the FarmVisitRealm. Its farm name, purpose, description,
 * creator name and date fill text views, and its recommendations feed a RecyclerView, or the
 * issues section is hidden when there are none. Realm is closed in onDestroyView, and the Back
 * button calls goBack.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.farm_visit.adapters.SummaryIssueAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;

public class FarmVisitSummaryFragment extends FragmentNested {

    private TextView tvPurpose,
            tvPurposeDes,
            tvFarmName,
            tvSummaryTitle,
            tvDate,
            tvAgronomist;
    private RecyclerView rvIssues;
    private Button btnBack;
    private Realm realm;
    private LinearLayout llVisitIssues;
    /**
     * Taken from the "tsync_id" argument and used as the key for the visit lookup.
     */
    private String visitTSyncId;
    /**
     * Set to the activity before openRealm, because the Realm configuration is built from it.
     */
    private Context mContext;

    public FarmVisitSummaryFragment() {
    }

    public static FarmVisitSummaryFragment newInstance(String tsyncId) {
        FarmVisitSummaryFragment summaryFragment = new FarmVisitSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", tsyncId);
        summaryFragment.setArguments(bundle);
        return summaryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            visitTSyncId = getArguments().getString("tsync_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_farm_visit_summary, container, false);
        mContext = getActivity();
        openRealm();
        initView(view);
        setTitle();
        return view;
    }

    private void setTitle() {
        this.setTitle(getString(R.string.visit_summary_title));
    }

    /**
     * Binds the visit's recommendations list directly to SummaryIssueAdapter; it is only called
     * when that list is non-empty.
     */
    private void setUpRecyclerView(FarmVisitRealm visitRealm) {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(mContext);
        rvIssues.setHasFixedSize(true);
        rvIssues.setLayoutManager(layoutManager);
        rvIssues.setItemAnimator(new DefaultItemAnimator());
        SummaryIssueAdapter summaryIssueAdapter =
                new SummaryIssueAdapter<>(visitRealm.getRecommendations(), mContext);
        rvIssues.setAdapter(summaryIssueAdapter);
    }

    private void initView(View view) {
        llVisitIssues = view.findViewById(R.id.ll_visit_issues);
        tvSummaryTitle = view.findViewById(R.id.tv_header);
        // The header shows the summary title converted to sentence case.
        tvSummaryTitle.setText(Utilities.convertSentenceCase(getString(R.string.visit_summary_title)));

        tvFarmName = view.findViewById(R.id.tv_farm_name);
        tvPurpose = view.findViewById(R.id.tv_purpose_title);
        tvPurposeDes = view.findViewById(R.id.tv_purpose_description);
        tvDate = view.findViewById(R.id.tv_visit_date);
        tvAgronomist = view.findViewById(R.id.tv_agronomist);

        rvIssues = view.findViewById(R.id.rv_issues);
        btnBack = view.findViewById(R.id.buttonLeft);
        setUpListener();

        // Runs after every view is bound, since initData writes into them.
        initData();
    }

    private void setUpListener() {
        btnBack.setOnClickListener(v -> goBack());
    }

    /**
     * When no visit matches visitTSyncId, every view keeps its layout default.
     */
    private void initData() {
        FarmVisitRealm farmVisitRealm = getFarmVisitRealm();
        if (farmVisitRealm != null) {
            tvFarmName.setText(farmVisitRealm.getFarmName());
            tvPurpose.setText(farmVisitRealm.getPurpose());
            tvPurposeDes.setText(farmVisitRealm.getDescription());
            tvAgronomist.setText(farmVisitRealm.getCreated_by_name());
            // Only the visit time's day/month/year is shown, and the time of day is dropped.
            tvDate.setText(DataFormatter.getFormattedDateTime(farmVisitRealm.getVisit_time(), "dd/MM/yyyy"));

            if (farmVisitRealm.getRecommendations().size() > 0) {
                setUpRecyclerView(farmVisitRealm);
            } else {
                // With no recommendations, the whole issues block is hidden instead of showing an
                // empty list.
                Utilities.viewVisibility(llVisitIssues, View.GONE);
            }
        }
    }

    /**
     * Returns the visit whose tsync_id equals the argument, or null when none matches.
     */
    private FarmVisitRealm getFarmVisitRealm() {
        RealmQuery<FarmVisitRealm> query = realm.where(FarmVisitRealm.class);
        query.equalTo("tsync_id", visitTSyncId);
        return query.findFirst();
    }

    private void openRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after closing lets openRealm open a new instance if the view is
        // created again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public void reload() {
    }

    @Override
    public void awake() {
        // Restores this screen's title when it becomes active again.
        setTitle();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void hide() {
    }
}
