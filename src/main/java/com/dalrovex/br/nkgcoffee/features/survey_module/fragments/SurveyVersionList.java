/*
 * Shows the locally stored survey drafts as a tappable list and opens a history screen for the
 * tapped draft and the farmer passed in through newInstance. onCreate reads the farmer id from the
 * arguments. onCreateView inflates the layout, starts with an empty row list and wires the
 * RecyclerView, adapter and touch listener. onResume and awake then query the rows and switch
 * between the list and the empty message. A Realm instance opened in onCreateView is closed in
 * onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.survey_module.adapters.SurveyGroupListViewAdapter;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.ListItemModel;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.QueryHelper;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class SurveyVersionList extends FragmentNested implements View.OnClickListener, RecyclerTouchListener.ClickListener {
    Context mContext;
    View mView;
    SurveyGroupListViewAdapter adapter;
    List<ListItemModel> results;
    RecyclerView recyclerView;
    private TextView emptyView;
    Realm realm;
    String farmerTsyncId;

    private View bindView(int target) {
        return mView.findViewById(target);
    }

    /**
     * Rows are rebuilt from scratch on each call: the old list is emptied, then results points at
     * a new query result over SurveyDraftRealm that reads the id, name, version and date_published
     * fields.
     */
    private void initList() {
        results.clear();
        results = QueryHelper.getListResultDynamic(mContext, SurveyDraftRealm.class,"id", "name", "version", "date_published");
        setUpList();
    }

    private void initView() {
        emptyView = (TextView) bindView(R.id.empty_view);
        recyclerView = (RecyclerView) bindView(R.id.recyclerView);
        setUpRecyclerView();

    }

    /**
     * The "selected_farmer_tsync" key must match the one read back in onCreate, or farmerTsyncId
     * stays null when a history screen is opened.
     */
    public static SurveyVersionList newInstance(String farmerTsyncId){
        SurveyVersionList fragment = new SurveyVersionList();
        Bundle args = new Bundle();
        args.putString("selected_farmer_tsync", farmerTsyncId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setTitle() {
        setTitle(getResources().getString(R.string.type_survey_list));
    }

    /**
     * With zero rows the adapter is not touched; only the visibility flips so the empty message
     * replaces the list.
     */
    private void setUpList() {
        if (results.size() > 0) {
            adapter.updateData(results);
            adapter.notifyDataSetChanged();
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(emptyView, View.GONE);
        }
        else {
            Utilities.viewVisibility(recyclerView, View.GONE);
            Utilities.viewVisibility(emptyView, View.VISIBLE);
        }
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        // The touch listener sends single taps to onClick(View, int) and long presses to
        // onLongClick, so both callbacks must stay implemented even when empty.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mContext, recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with the still-empty list; rows reach it later through updateData in
        // setUpList.
        adapter = new SurveyGroupListViewAdapter(results, mContext);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void awake() {
        setTitle();
        initList();
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClick(View view, int position) {
        ListItemModel fullSurveyDraft = adapter.getItem(position);
        // Skips a missing row or a row whose id is 0, so a history screen is only opened for a
        // draft with a real id.
        if (fullSurveyDraft != null && fullSurveyDraft.getId() != 0) {
            gotoFragment(SurveyHistoryFragment.newInstance(farmerTsyncId, fullSurveyDraft.getId()));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            farmerTsyncId = getArguments().getString("selected_farmer_tsync");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_farmer_survey_list, container, false);
        mContext = getActivity();
        setTitle();
        results = new ArrayList<>();
        DialogManager.createAlert(getActivity().getSupportFragmentManager());
        // Realm is opened only when none is held, so a recreated view reuses the open instance;
        // the matching close is in onDestroy.
        if (realm == null) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
        initView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Print.d(this, "onResume");
        // Reloading on every resume keeps the list current when the user returns from the history
        // screen.
        initList();
    }

    @Override
    public void reload() {

    }
}
