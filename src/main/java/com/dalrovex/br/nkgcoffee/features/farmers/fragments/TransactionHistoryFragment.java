/*
 * Builds a history of completed records for one farmer, identified by the tsync_id argument, from
 * several Realm tables, and opens the matching summary screen when a row is tapped. initList
 * collects surveys, farm visits, audits, analyses, deliveries, trainings and farm mappings. Each
 * one becomes a NameIdModel holding a time, a display name and the record's tsync_id, and the list
 * is then sorted with NameIdModel.longComparator. The display name is either the type name or its
 * translation, depending on whether the current language is "pt". onClick works out the record
 * type from that name by comparing it with both forms. onCreate must read the argument before
 * onCreateView queries, and awake rebuilds the list and the adapter when the fragment is shown
 * again.
 */
package com.dalrovex.br.nkgcoffee.features.farmers.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.enums.TransactionTypes;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.AnalysisSummaryFragment;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.ExternalSummaryFragment;
import com.dalrovex.br.nkgcoffee.features.farm_visit.fragments.FarmVisitSummaryFragment;
import com.dalrovex.br.nkgcoffee.features.farmers.adapters.HistoryAdapter;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments.FarmMappingSummaryFragment;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.br.nkgcoffee.features.record_delivery.fragment.RecordDeliverySummaryFragment;
import com.dalrovex.br.nkgcoffee.features.survey_module.fragments.SurveyModuleContainerFragment;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm;
import com.dalrovex.br.nkgcoffee.features.sustainability.fragment.AuditSummeryFragment;
import com.dalrovex.br.nkgcoffee.features.sustainability.model.AuditStatus;
import com.dalrovex.br.nkgcoffee.features.training.fragment.TrainingSummaryFragment;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;

public class TransactionHistoryFragment extends FragmentNested implements RecyclerTouchListener.ClickListener {

    private static final String TAG = TransactionHistoryFragment.class.getSimpleName();

    private RecyclerView rvHistory;
    private RelativeLayout rlHistory;
    /**
     * Rows in display order; onClick reads history.get(position), so it must be the same list
     * instance the adapter shows.
     */
    private ArrayList<NameIdModel> history;
    /**
     * Farmer key read from the "tsync_id" argument that newInstance stores; every history query
     * filters on it.
     */
    private String farmerTSyncId;

    private Realm realm;

    private Button btnBack;
    private TextView tvNoData;

    /**
     * Stays empty, giving an empty title, when no FarmerRegistrationRealm has this tsync_id.
     */
    private String farmerName = "";
    /**
     * False only when the current language code is exactly "pt"; it decides which name form each
     * row gets.
     */
    private boolean isDefaultLanguage = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("tsync_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);

        // Must be worked out before initList, because initList bakes the name form into each row.
        isDefaultLanguage = !LanguageUtilities.getCurrentLanguage(getContext()).equals("pt");
        initList();

        initView(view);

        onClickListener();

        return view;
    }

    private void initList() {
        initRealm();
        history = new ArrayList<>();

        //get forms data
        RealmQuery<ModuleSurveyResponseRealm> query = realm.where(ModuleSurveyResponseRealm.class);
        // Only completed responses from this farmer; the descending sort is replaced later by the
        // final sort at the end.
        query.equalTo("complete", true);
        query.equalTo("respondent_client_tsync_id", farmerTSyncId);
        query.sort("survey_time", Sort.DESCENDING);
        RealmResults<ModuleSurveyResponseRealm> results = query.findAll();

        // get form details
        RealmQuery<SurveyDraftRealm> surveyDraftRealmRealmQuery = realm.where(SurveyDraftRealm.class);
        // Every draft is loaded and paired with responses in the nested loop below, so the cost is
        // responses times drafts. A response whose survey matches no draft id is left out.
        RealmResults<SurveyDraftRealm> surveyDraftRealms = surveyDraftRealmRealmQuery.findAll();

        if (results != null && surveyDraftRealms != null) {
            for (ModuleSurveyResponseRealm model : results) {
                for (SurveyDraftRealm model1 : surveyDraftRealms) {
                    if (model1.getId().equals(model.getSurvey())) {
                        String name;
                        if (isDefaultLanguage){
                             name = TransactionTypes.Survey.getTypeName();
                        }else{
                             name = TransactionTypes.Survey.getTranslatedTypeName();

                        }
                        // A survey row takes survey_time as its time and the response's tsync_id
                        // as its key.
                        history.add(new NameIdModel(model.getSurvey_time(), name, model.getTsync_id()));
                    }
                }
            }
        }

        //get Farm Visit list
        RealmQuery<FarmVisitRealm> visitRealmRealmQuery = realm.where(FarmVisitRealm.class);
        visitRealmRealmQuery.equalTo("farmer_tsync_id", farmerTSyncId);
        // Only completed visits; each becomes a row timed by visit_time.
        visitRealmRealmQuery.equalTo("complete", true);
        visitRealmRealmQuery.sort("visit_time", Sort.DESCENDING);
        RealmResults<FarmVisitRealm> farmVisitRealms = visitRealmRealmQuery.findAll();

        for (FarmVisitRealm model : farmVisitRealms) {
            String name;
            if (isDefaultLanguage){
                name = TransactionTypes.AgronomistVisits.getTypeName();
            }else{
                name = TransactionTypes.AgronomistVisits.getTranslatedTypeName();

            }

            history.add(new NameIdModel(model.getVisit_time(), name, model.getTsync_id()));
        }

        // Get Sustainability lists
        RealmQuery<AuditRealm> auditRealmRealmQuery = realm.where(AuditRealm.class);
        auditRealmRealmQuery.equalTo("farmer_tsync_id", farmerTSyncId);
        auditRealmRealmQuery.equalTo("complete", true);
        // Audits are not sorted here; the final sort orders them by action_time along with
        // everything else.
        RealmResults<AuditRealm> auditRealms = auditRealmRealmQuery.findAll();

        for (AuditRealm model : auditRealms) {
            String name;
            if (isDefaultLanguage){
                name = TransactionTypes.SustainabilityAudit.getTypeName();
            }else{
                name = TransactionTypes.SustainabilityAudit.getTranslatedTypeName();

            }
            history.add(new NameIdModel(model.getAction_time(), name, model.getTsync_id()));
        }

        // Analysis Summary
        RealmQuery<AnalysisRealm> analysisRealmRealmQuery = realm.where(AnalysisRealm.class);
        analysisRealmRealmQuery.equalTo("farmer_tsync_id", farmerTSyncId);
        analysisRealmRealmQuery.equalTo("complete", true);
        RealmResults<AnalysisRealm> analysisRealms = analysisRealmRealmQuery.findAll();

        for (AnalysisRealm model : analysisRealms) {
            String name;
            // Checks for the External Analysis
            if (AnalysisStage.External.name().equals(AnalysisStage.getStageName(model.getAnalyses_stage()))) {
                if (isDefaultLanguage){
                    name = TransactionTypes.ExternalAnalysis.getTypeName();
                }else{
                    name = TransactionTypes.ExternalAnalysis.getTranslatedTypeName();

                }
            } else {
                //Checks for the soil Analysis
                if (model.getAnalyses_type() == 1) {
                    if (isDefaultLanguage){
                        name = TransactionTypes.SoilAnalysis.getTypeName();
                    }else{
                        name = TransactionTypes.SoilAnalysis.getTranslatedTypeName();

                    }
                } else {
                    if (isDefaultLanguage){
                        name = TransactionTypes.LeafAnalysis.getTypeName();
                    }else{
                        name = TransactionTypes.LeafAnalysis.getTranslatedTypeName();

                    }
                }
            }
            history.add(new NameIdModel(model.getAnalyses_time(), name, model.getTsync_id()));
        }

        // Deliveries point to the farmer's registration id, not the tsync_id, so the registration
        // is looked up first. Without one, no delivery rows are added.
        RealmQuery<FarmerRegistrationRealm> realmQuery = realm.where(FarmerRegistrationRealm.class);
        realmQuery.equalTo("tsync_id", farmerTSyncId);
        FarmerRegistrationRealm registrationRealm = realmQuery.findFirst();
        if (registrationRealm != null) {
            RealmQuery<RecordDeliveryRealm> deliveryRealmRealmQuery = realm.where(RecordDeliveryRealm.class);
            deliveryRealmRealmQuery.equalTo("farmer", registrationRealm.getId());
            deliveryRealmRealmQuery.equalTo("complete", true);
            RealmResults<RecordDeliveryRealm> deliveryRealms = deliveryRealmRealmQuery.findAll();
            for (RecordDeliveryRealm model : deliveryRealms) {
                String name;
                if (isDefaultLanguage){
                    name = TransactionTypes.RecordDelivery.getTypeName();
                }else{
                    name = TransactionTypes.RecordDelivery.getTranslatedTypeName();

                }
                history.add(new NameIdModel(model.getDate(), name, model.getTsync_id()));
            }

        }

        // Training
        RealmQuery<TrainingRealm> trainingRealmRealmQuery = realm.where(TrainingRealm.class);
        // Trainings are not filtered by farmer. Every completed training is loaded, and the farmer
        // is matched through each participant's object_id.
        trainingRealmRealmQuery.equalTo("complete", true);
        RealmResults<TrainingRealm> trainingRealms = trainingRealmRealmQuery.findAll();
        for (TrainingRealm model : trainingRealms) {

            RealmList<TrainingParticipantRealm> trainingParticipantRealmRealmList = model.getParticipants();
            for (TrainingParticipantRealm model1 : trainingParticipantRealmRealmList) {

                RealmQuery<FarmRegistrationRealm> frmRegRealmQuery = realm.where(FarmRegistrationRealm.class);
                frmRegRealmQuery.equalTo("id", model1.getObject_id());
                FarmRegistrationRealm farmRegistrationRealm = frmRegRealmQuery.findFirst();
                // The participant's object_id is looked up as a farm registration whose farmer
                // tsync id matches, ignoring case. One row is added per matching participant, so a
                // farmer with two enrolled farms in one training gets two rows.
                if (farmRegistrationRealm != null && farmerTSyncId.equalsIgnoreCase(farmRegistrationRealm.getFarmerTSyncId())) {
                    String name;
                    if (isDefaultLanguage){
                        name = TransactionTypes.Training.getTypeName();
                    }else{
                        name = TransactionTypes.Training.getTranslatedTypeName();

                    }
                    history.add(new NameIdModel(model.getTraining_time(), name, model.getTsync_id()));
                }
            }

        }

        // Farm Mapping
        RealmQuery<FarmMappingRealm> farmMappingRealmRealmQuery = realm.where(FarmMappingRealm.class);
        farmMappingRealmRealmQuery.equalTo("farmerTSyncId", farmerTSyncId);
        farmMappingRealmRealmQuery.equalTo("complete", true);
        RealmResults<FarmMappingRealm> farmMappingRealms = farmMappingRealmRealmQuery.findAll();

        for (FarmMappingRealm model : farmMappingRealms) {
            String name;
            if (isDefaultLanguage){
                name = TransactionTypes.FarmMapping.getTypeName();
            }else{
                name = TransactionTypes.FarmMapping.getTranslatedTypeName();

            }
            // Farm mappings are timed by date_created.
            history.add(new NameIdModel(model.getDate_created(), name, model.getTsync_id()));
        }

        // Merges all record types into one order, using the comparator defined on NameIdModel.
        Collections.sort(history, NameIdModel.longComparator);
    }


    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            // Reuses the open instance, so initList and initView query the same Realm.
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }

    }

    private void initView(View view) {
        initRealm();

        // Same lookup as in initList, here only to get the farmer's name for the title.
        RealmQuery<FarmerRegistrationRealm> realmQuery = realm.where(FarmerRegistrationRealm.class);
        realmQuery.equalTo("tsync_id", farmerTSyncId);
        FarmerRegistrationRealm registrationRealm = realmQuery.findFirst();
        if (registrationRealm != null) {
            farmerName = registrationRealm.getName();
        }

        setTitle();
        rvHistory = view.findViewById(R.id.rvHistory);
        rlHistory = view.findViewById(R.id.layoutTransactionHistory);

        tvNoData = view.findViewById(R.id.empty_view);
        // The empty view is shown first; setupList then switches to the list if there are rows.
        Utilities.viewVisibility(tvNoData, View.VISIBLE);

        btnBack = view.findViewById(R.id.btnBack);

        setUpRecyclerView();
    }

    /**
     * Stores the farmer key in the fragment's arguments under the key onCreate reads. Android
     * restores arguments when it recreates a fragment.
     */
    public static TransactionHistoryFragment newInstance(String tsyncId) {
        TransactionHistoryFragment fragment = new TransactionHistoryFragment();

        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", tsyncId);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void onClickListener() {
        // goBack is inherited from FragmentNested.
        btnBack.setOnClickListener(view -> goBack());
    }

    private void setTitle() {
        setTitle(farmerName);
    }

    private void setUpRecyclerView() {
        rvHistory.setHasFixedSize(true);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHistory.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvHistory, this));

        //set data and list adapter
        HistoryAdapter adapter = new HistoryAdapter(getActivity(), history);

        rvHistory.setAdapter(adapter);

        setupList();
    }

    private void setupList() {
        // An empty history hides the whole history layout and shows only the no-data text.
        if (history != null && history.size() > 0) {
            Utilities.viewVisibility(tvNoData, View.GONE);
            Utilities.viewVisibility(rlHistory, View.VISIBLE);
        } else {
            Utilities.viewVisibility(tvNoData, View.VISIBLE);
            Utilities.viewVisibility(rlHistory, View.GONE);
        }

    }

    @Override
    public boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return false;
    }

    @Override
    public void awake() {
        setTitle();
        initList();
        // rvHistory is null until onCreateView has run; history is rebuilt either way so onClick
        // stays in step with it.
        if (rvHistory != null) {
            rvHistory.setAdapter(new HistoryAdapter(getActivity(), history));
        }
        setupList();
    }

    @Override
    public void hide() {
    }

    @Override
    public void reload() {
    }

    @Override
    public void onClick(View view, int position) {
        // Position indexes history directly, which matches the adapter's order because both use
        // the same list.
        NameIdModel model = history.get(position);
        FragmentNested fragment = null;
        if (model != null) {
            // Audit
            if (TransactionTypes.SustainabilityAudit.getTypeName().equalsIgnoreCase(model.getName()) || TransactionTypes.SustainabilityAudit.getTranslatedTypeName().equalsIgnoreCase(model.getName())) {
                fragment = AuditSummeryFragment.newInstance(model.getTsyncId(), AuditStatus.COMPLETE);
            }
            // Survey
            else if (TransactionTypes.Survey.getTypeName().equalsIgnoreCase(model.getName()) || TransactionTypes.Survey.getTranslatedTypeName().equalsIgnoreCase(model.getName())) {

                // The response is looked up again by tsync_id to get its survey id for the
                // container; if it is gone or no longer complete, the tap does nothing.
                RealmQuery<ModuleSurveyResponseRealm> query = realm.where(ModuleSurveyResponseRealm.class);

                query.equalTo("tsync_id", model.getTsyncId());
                query.equalTo("complete", true);
                query.sort("survey_time", Sort.DESCENDING);

                ModuleSurveyResponseRealm responseRealm =   query.findFirst();
                if(responseRealm == null){
                    return;
                }

                fragment = SurveyModuleContainerFragment.newInstance(responseRealm.getTsync_id(),
                        responseRealm.getSurvey(), false);
            }
            // RecordDelivery
            else if (TransactionTypes.RecordDelivery.getTypeName().equalsIgnoreCase(model.getName()) || TransactionTypes.RecordDelivery.getTranslatedTypeName().equalsIgnoreCase(model.getName())) {
                fragment = RecordDeliverySummaryFragment.newInstance(model.getTsyncId());
            } // Analysis
            else if (TransactionTypes.SoilAnalysis.getTypeName().equalsIgnoreCase(model.getName()) || TransactionTypes.SoilAnalysis.getTranslatedTypeName().equalsIgnoreCase(model.getName())
                    || TransactionTypes.LeafAnalysis.getTypeName().equalsIgnoreCase(model.getName()) || TransactionTypes.LeafAnalysis.getTranslatedTypeName().equalsIgnoreCase(model.getName())) {
                // Soil and Leaf rows both open the analysis summary, which also receives the
                // farmer key; External rows pass only the record key.
                fragment = AnalysisSummaryFragment.newInstance(farmerTSyncId, model.getTsyncId());
            } // External Analysis
            else if (TransactionTypes.ExternalAnalysis.getTypeName().equalsIgnoreCase(model.getName()) || TransactionTypes.ExternalAnalysis.getTranslatedTypeName().equalsIgnoreCase(model.getName())) {
                fragment = ExternalSummaryFragment.newInstance(model.getTsyncId());
            }
            // Training
            else if (TransactionTypes.Training.getTypeName().equalsIgnoreCase(model.getName()) || TransactionTypes.Training.getTranslatedTypeName().equalsIgnoreCase(model.getName())) {
                fragment = TrainingSummaryFragment.newInstance(model.getTsyncId());
            }
            // Farm Mapping
            else if (TransactionTypes.FarmMapping.getTypeName().equalsIgnoreCase(model.getName()) || TransactionTypes.FarmMapping.getTranslatedTypeName().equalsIgnoreCase(model.getName())) {
                fragment = FarmMappingSummaryFragment.newInstance(model.getTsyncId());
            }
            // Agronomist Visit
            else if (TransactionTypes.AgronomistVisits.getTypeName().equalsIgnoreCase(model.getName()) || TransactionTypes.AgronomistVisits.getTranslatedTypeName().equalsIgnoreCase(model.getName())) {
                fragment = FarmVisitSummaryFragment.newInstance(model.getTsyncId());
            }
            // Unknown type
            else {
                // An unrecognised name returns here, so the fragment passed to gotoFragment below
                // is never null.
                return;
            }

            //navigate to next screen
            gotoFragment(fragment);
        }
    }


    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance this fragment opened; a later initRealm call would open a new one.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

}
