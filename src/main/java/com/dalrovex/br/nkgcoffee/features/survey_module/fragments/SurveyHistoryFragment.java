/*
 * Lists a farmer's completed responses to one survey, newest first, and opens a tapped response.
 * onCreate reads the survey id and farmer tsync id from the arguments set by newInstance.
 * onCreateView inflates the layout, binds the buttons, builds the list in initAdapter and only
 * then attaches the adapter in initRecyclerView. A row tap passes the response tsync id and survey
 * id to SurveyModuleContainerFragment with false, and the add button starts a new survey through
 * SurveyUtilities.gotoSurvey. The Realm opened in initAdapter is shared by the add button and
 * closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.adapters.SurveyHistoryAdapter;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.SurveyHistoryModel;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyUtilities;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SurveyHistoryFragment extends FragmentNested implements RecyclerTouchListener.ClickListener {


    protected Realm realm;
    String farmerTsyncId;
    private RecyclerView mSurveyHistoryRecyclerView;
   protected Context mContext;
   protected long surveyId;
   protected List<SurveyHistoryModel> surveyHistoryModelList;
   protected SurveyHistoryAdapter mSurveyHistoryAdapter;
    private TextView mEmptyView;
    private Button btnBack;
    private Button btnNext;
    protected View mView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key spellings must match newInstance exactly, or the ids stay at 0 and null.
            surveyId = getArguments().getLong("seleceted_survey_id");
            farmerTsyncId = getArguments().getString("selected_farmer_tsync");
        }
    }
    /**
     * Needs mView to be inflated first; the next button is relabelled to "add survey" and does
     * nothing while surveyId is 0.
     */
    private void initView() {

        mSurveyHistoryRecyclerView = mView.findViewById(R.id.recycler);

        btnNext = mView.findViewById(R.id.btnNextDialog);
        btnNext.setText(getString(R.string.add_survey));


        btnBack = mView.findViewById(R.id.btnBackDialog);

        mEmptyView = mView.findViewById(R.id.tvEmpty);
        btnNext.setOnClickListener(view ->
        {
            if(surveyId!=0) {
                SurveyUtilities.gotoSurvey(this, realm, 0, surveyId, farmerTsyncId, 0);
            }

        });
        btnBack.setOnClickListener(view -> goBack());
    }


    private void initRecyclerView() {
        mSurveyHistoryRecyclerView.setHasFixedSize(true);
        mSurveyHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSurveyHistoryRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(mContext, mSurveyHistoryRecyclerView, this));
        mSurveyHistoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSurveyHistoryRecyclerView.setAdapter(mSurveyHistoryAdapter);
    }
    /**
     * The position indexes surveyHistoryModelList, the same list the adapter was built from, so a
     * row maps to its own response.
     */
    @Override
    public void onClick(View view, int position) {
        SurveyHistoryModel surveyHistoryModel = surveyHistoryModelList.get(position);
        if (surveyHistoryModel != null)

        {
            gotoFragment(SurveyModuleContainerFragment.newInstance(surveyHistoryModel.getResponseTsyncId(), surveyHistoryModel.getSurveyId().longValue(),false));
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void awake() {

        // Puts the survey history title back whenever the fragment is awakened.
        setTitle(getString(R.string.survey_history));

    }

    @Override
    public void hide() {

    }

    @Override
    public void reload() {

    }

    // Loads the completed responses of this survey for the farmer and sets the adapter
    protected void initAdapter() {
        // A Realm from an earlier view is closed here; the one opened here is closed in onDestroy.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        surveyHistoryModelList = new ArrayList<>();

        // Only completed responses of this survey by this farmer count, sorted by survey_time
        // newest first.
        RealmQuery<ModuleSurveyResponseRealm> realmQuery = realm.where(ModuleSurveyResponseRealm.class);
        realmQuery.equalTo("survey", surveyId);
        realmQuery.equalTo("respondent_client_tsync_id", farmerTsyncId);
        realmQuery.equalTo("complete", true);
        realmQuery.sort("survey_time", Sort.DESCENDING);
        RealmResults<ModuleSurveyResponseRealm> surveyResponseRealmRealmResults = realmQuery.findAll();


        // Every draft is loaded and scanned once per response to find the survey name. A response
        // with no draft of matching id is left out, and two drafts sharing an id would list it
        // twice.
        RealmResults<SurveyDraftRealm> surveyDrafts = realm.where(SurveyDraftRealm.class).findAll();


        if (surveyResponseRealmRealmResults != null && surveyDrafts != null) {
            for (ModuleSurveyResponseRealm responseRealm : surveyResponseRealmRealmResults) {
                for (SurveyDraftRealm surveyDraftRealm : surveyDrafts) {
                    if (surveyDraftRealm.getId() == responseRealm.getSurvey()) {
                        // survey_time is parsed as a long and formatted as day/month/year with a
                        // 12-hour clock and AM/PM.
                        surveyHistoryModelList.add(new SurveyHistoryModel(DataFormatter.getFormattedDateTime(Long.valueOf(responseRealm.getSurvey_time()), "dd/MM/yyyy hh:mm a"),
                                surveyDraftRealm.getName(), responseRealm.getCreator_name(), responseRealm.getTsync_id(), responseRealm.getSurvey()));
                    }
                }
            }
        }


        // The adapter is created here but attached in initRecyclerView, so initAdapter must run
        // first.
        mSurveyHistoryAdapter = new SurveyHistoryAdapter(mContext, surveyHistoryModelList);
        checkEmptyView();
    }


    /**
     * An empty or null list hides the recycler and shows the empty text; any rows reverse that.
     */
    protected void checkEmptyView() {
        if (surveyHistoryModelList != null && surveyHistoryModelList.size() > 0) {
            Utilities.viewVisibility(mSurveyHistoryRecyclerView, View.VISIBLE);
            Utilities.viewVisibility(mEmptyView, View.GONE);
        } else {
            Utilities.viewVisibility(mSurveyHistoryRecyclerView, View.GONE);
            Utilities.viewVisibility(mEmptyView, View.VISIBLE);
        }
    }
    public static SurveyHistoryFragment newInstance(String farmerTsync, long surveyId) {
        SurveyHistoryFragment surveyHistoryFragment = new SurveyHistoryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("selected_farmer_tsync", farmerTsync);
        arguments.putLong("seleceted_survey_id", surveyId);
        surveyHistoryFragment.setArguments(arguments);
        return surveyHistoryFragment;
    }

    /**
     * The order matters: the views must be bound before initAdapter toggles the empty view, and
     * initAdapter must build the adapter before initRecyclerView attaches it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_survey_selection, container, false);
        mContext = getContext();

        initView();

        setTitle(getString(R.string.survey_history));
        initAdapter();
        initRecyclerView();

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Closes the Realm opened in initAdapter.
        realm.close();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
