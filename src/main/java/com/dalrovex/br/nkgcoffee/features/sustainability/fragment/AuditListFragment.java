/*
 * Shows one farmer's audits as a list and opens the audit summary, either for a tapped audit or
 * for a new or resumed audit started from the add button. The farmer's tsync id comes in through
 * the arguments and scopes both the list query and the new-audit lookup. The view is built in
 * onCreateView, but rows are only filled when onResume calls awake, which re-runs the query each
 * time the fragment comes back into view. One Realm instance is shared by all methods; it is
 * reopened on demand and closed when the view is destroyed.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.base.DataType;
import com.dalrovex.br.nkgcoffee.base.adapter.GenericRealmRecyclerAdapter;
import com.dalrovex.br.nkgcoffee.features.sustainability.model.AuditStatus;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * A simple {@link FragmentNested} subclass.
 * Use the {@link AuditListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AuditListFragment extends FragmentNested {
    private RecyclerView recyclerView;
    private Realm realm;
    private RealmResults<AuditRealm> realmResults;
    private GenericRealmRecyclerAdapter adapter;
    private FloatingActionButton fabNewSurvey;
    private TextView tvEmptyView;
    /**
     * Tsync id of the farmer whose audits are shown; null if the fragment was created without
     * arguments.
     */
    private String farmerTsyncId;

    public AuditListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AuditListFragment.
     */
    public static AuditListFragment newInstance(String tsyncId) {
        AuditListFragment fragment = new AuditListFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putString("farmer_tsync_id", tsyncId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            farmerTsyncId = getArguments().getString("farmer_tsync_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audit_list, container, false);
        // Realm must be open before initView, which builds the adapter.
        initRealm();
        initView(view);
        onClickListener();
        return view;
    }


    private void initView(View view) {
        setTitle(getString(R.string.title_audit_list));
        fabNewSurvey = view.findViewById(R.id.fabNewSurvey);
        tvEmptyView = view.findViewById(R.id.tvEmptyView);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, itemClickListener));

        // The adapter starts with whatever realmResults holds at this point; initData later gives
        // it the real query results through updateData.
        adapter = new GenericRealmRecyclerAdapter(realmResults, getActivity(), DataType.AUDIT);
        recyclerView.setAdapter(adapter);

    }

    private RecyclerTouchListener.ClickListener itemClickListener = new RecyclerTouchListener.ClickListener() {
        @Override
        public void onClick(View view, int position) {
            // A draft audit reopens in CONTINUE mode so it can still be edited; any other audit
            // opens as COMPLETE, read-only.
            AuditRealm surveyRealm = (AuditRealm) adapter.getItem(position);
            gotoFragment(AuditSummeryFragment.newInstance(surveyRealm.getTsync_id(),
                    surveyRealm.isIs_draft() ? AuditStatus.CONTINUE : AuditStatus.COMPLETE));
        }

        @Override
        public void onLongClick(View view, int position) {
        }
    };

    private void onClickListener() {
        fabNewSurvey.setOnClickListener(v -> {
            // A new or resumed audit is only started when Validator.blankCheck accepts the farmer
            // id.
            if (Validator.blankCheck(farmerTsyncId))
                createNewSurvey();
        });
    }

    private void createNewSurvey() {
        // The Realm may have been closed by onDestroyView, so it is reopened first.
        initRealm();
        RealmQuery<FarmerRegistrationRealm> query = realm.where(FarmerRegistrationRealm.class);
        query.equalTo("tsync_id", farmerTsyncId);
        FarmerRegistrationRealm farmerRegistrationRealm = query.findFirst();

        if (farmerRegistrationRealm != null) {
            String surveyTsyncId = "";
            AuditStatus sustainabilityStatus = AuditStatus.START;

            RealmQuery<AuditRealm> surveyRealmRealmQuery = realm.where(AuditRealm.class);
            surveyRealmRealmQuery.equalTo("complete", false);
            surveyRealmRealmQuery.equalTo("sync", false);
            surveyRealmRealmQuery.equalTo("farmer_tsync_id", farmerTsyncId);
            // Looks for an audit of this farmer that is neither complete nor synced, so one farmer
            // has at most one audit in progress from this screen.
            AuditRealm surveyRealm = surveyRealmRealmQuery.findFirst();

            if (surveyRealm == null) {//CreateNew survey
                realm.beginTransaction();
                // The unique id from UniqueIDGenerator is the primary key of the new audit record.
                surveyRealm = realm.createObject(AuditRealm.class,
                        UniqueIDGenerator.getInstance(getActivity()).getUniqueId());

                surveyRealm.setFarmer(farmerRegistrationRealm.getId());
                surveyRealm.setFarmer_tsync_id(farmerTsyncId);
                surveyRealm.setFarmer_name(farmerRegistrationRealm.getName());
                surveyRealm.setCreated_by_name(Utilities.getAgronomistName(getActivity()));
                surveyRealm.setAction_time(System.currentTimeMillis());

                realm.commitTransaction();
                surveyTsyncId = surveyRealm.getTsync_id();
            } else {//Continue draft survey
                surveyTsyncId = surveyRealm.getTsync_id();
                if (surveyRealm.getResponses().size() > 0) {
                    sustainabilityStatus = AuditStatus.CONTINUE;
                }
            }
            gotoFragment(AuditSummeryFragment.newInstance(surveyTsyncId, sustainabilityStatus));
        }
    }


    private void initRealm() {
        // Reopens when the field is null or the instance was closed, so callers can call this
        // freely before any query.
        if ((realm == null) || (realm.isClosed())) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void initData() {
        initRealm();
        RealmQuery<AuditRealm> query = realm.where(AuditRealm.class);
        // Each status test is paired with the same farmer id, so only this farmer's complete or
        // draft audits are listed, newest action_time first.
        query.equalTo("complete", true)
                .equalTo("farmer_tsync_id", farmerTsyncId)
                .or()
                .equalTo("is_draft", true)
                .equalTo("farmer_tsync_id", farmerTsyncId)
                .sort("action_time", Sort.DESCENDING);
        realmResults = query.findAll();
        // When the query returns nothing, the adapter keeps its previous data and only the
        // empty-state text is shown.
        if (realmResults.size() > 0) {
            adapter.updateData(realmResults);
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(tvEmptyView, View.GONE);
        } else {
            Utilities.viewVisibility(recyclerView, View.GONE);
            Utilities.viewVisibility(tvEmptyView, View.VISIBLE);
        }

    }

    @Override
    public void awake() {
        setTitle(getString(R.string.title_audit_list));
        initData();

    }

    @Override
    public void reload() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list on each resume, so a newly submitted or deleted audit shows up after
        // returning from the summary.
        awake();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is also nulled, so a later initRealm opens a fresh instance.
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public void hide() {
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
