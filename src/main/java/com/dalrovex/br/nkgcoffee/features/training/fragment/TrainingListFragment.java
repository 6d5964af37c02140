/*
 * Shows a searchable list of training records from Realm and opens the right screen for a tapped
 * or new record. initList builds the default query and filter builds a name search. Both write the
 * shared realmResults field, and setupList pushes that field into the adapter and swaps the list
 * container with the empty-state text. One Realm instance is opened lazily by initRealm, reused by
 * every query and closed in onDestroy. Typing in the search box, the search button and awake each
 * rebuild realmResults and then call setupList.
 */
package com.dalrovex.br.nkgcoffee.features.training.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.training.adapter.TrainingListAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;

public class TrainingListFragment extends FragmentNested implements RecyclerTouchListener.ClickListener {

    private static final String TAG = TrainingListFragment.class.getSimpleName();

    private RecyclerView recyclerView;

    private EditText etSearch;

    private ImageView ivSearch;

    private ImageView ivNewTraining;

    private LinearLayout layoutTraingsContainer;

    private TextView emptyTextview;

    private TrainingListAdapter adapter;

    private DialogManager dialogManager;

    private Realm realm;

    private RealmResults<TrainingRealm> realmResults;

    /**
     * Each keystroke replaces the results with a name search. When the box becomes empty,
     * onTextChanged has already filtered on the empty text, so afterTextChanged hides the keyboard
     * and puts the default list back.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            realmResults = filter(s.toString());
            setupList();
        }

        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                BaseUtility.hideKeyBoard(getActivity(), etSearch);
                initList();
                setupList();
            }
        }
    };


    /**
     * Matches the search text anywhere in training_module_name, ignoring case. Results come back
     * in name order A to Z, unlike the newest-first default list. The realm field must already be
     * open.
     */
    private RealmResults<TrainingRealm> filter(String key) {
        RealmQuery query = realm.where(TrainingRealm.class);
        query.contains("training_module_name", key, Case.INSENSITIVE);
        query.sort("training_module_name", Sort.ASCENDING);
        return query.findAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_trainings, container, false);
        // initList must run before initView, because setUpRecyclerView builds the adapter from
        // realmResults and calls setupList. onClickListener runs last, since it uses the views and
        // the dialogManager that initView sets.
        initList();
        initView(view);
        onClickListener();
        return view;
    }


    private void initList() {
        // The Realm instance is opened here first, because this is the first query on both paths
        // that call it, onCreateView and awake.
        initRealm();

        Calendar calendar_origin = Calendar.getInstance();
        calendar_origin.setTime(new Date());
        /**
         * Shows drafts from the last 15 days and all completed trainings.
         */
        calendar_origin.add(Calendar.DAY_OF_MONTH, -15);

        // The cutoff is in epoch milliseconds and is compared with draft_time. At noon on the 20th
        // it is noon on the 5th, and Calendar rolls back into the previous month when needed.
        long minus15days = calendar_origin.getTimeInMillis();


        RealmQuery query = realm.where(TrainingRealm.class);
        query.equalTo("is_draft", true);
        query.greaterThanOrEqualTo("draft_time", minus15days);
        query.or();
        query.equalTo("complete", true);
        query.sort("training_time", Sort.DESCENDING);
        realmResults = query.findAll();
    }

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }

    }

    private void onClickListener() {
        ivSearch.setOnClickListener(v -> {
            // The search runs only when blankCheck accepts the typed text. Otherwise an error
            // alert appears and the current list stays.
            if (Validator.blankCheck(etSearch.getText().toString())) {
                realmResults = filter(etSearch.getText().toString());
                setupList();
            } else {
                dialogManager.showSimpleAlert(getString(R.string.Error), getString(R.string.enter_correct_value), null);
            }
        });

        ivNewTraining.setOnClickListener(v -> {
            initRealm();
            // A record that is neither complete nor a draft counts as an unfinished new training.
            // Reusing it means repeated taps open that same record instead of adding more empty
            // ones.
            TrainingRealm trainingRealm = realm.where(TrainingRealm.class).equalTo("complete", false).equalTo("is_draft", false).findFirst();
            if (trainingRealm == null) {
                realm.beginTransaction();
                // createObject needs the open write transaction. The generated unique id becomes
                // the record's primary key, and it is the tsync_id handed to the registration
                // screen below.
                trainingRealm = realm.createObject(TrainingRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                realm.commitTransaction();
            }
            gotoFragment(TrainingRegistrationContainerFragment.newInstance(trainingRealm.getTsync_id()));
        });
    }

    private void initView(View view) {
        setTitle();
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        emptyTextview = view.findViewById(R.id.emptyTextview);
        emptyTextview.setText(R.string.noTrainings);
        Utilities.viewVisibility(emptyTextview, View.VISIBLE);
        etSearch = view.findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(textWatcher);
        etSearch.setFocusableInTouchMode(true);
        ivSearch = view.findViewById(R.id.ivSearch);
        ivNewTraining = view.findViewById(R.id.ivNewTraining);
        layoutTraingsContainer = view.findViewById(R.id.layoutTraingsContainer);
        setUpRecyclerView(view);
    }

    private void setTitle() {
        setTitle(getString(R.string.title_training_list));
    }

    private void setUpRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // RecyclerTouchListener routes row taps to onClick and long presses to onLongClick.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, this));
        adapter = new TrainingListAdapter(realmResults, getActivity());
        recyclerView.setAdapter(adapter);
        setupList();
    }

    private void setupList() {
        // On null or empty results the adapter keeps its previous rows, but the container holding
        // them is hidden and the empty text is shown instead.
        if (realmResults != null && realmResults.size() > 0) {
            adapter.updateData(realmResults);
            Utilities.viewVisibility(emptyTextview, View.GONE);
            Utilities.viewVisibility(layoutTraingsContainer, View.VISIBLE);
        } else {
            Utilities.viewVisibility(emptyTextview, View.VISIBLE);
            Utilities.viewVisibility(layoutTraingsContainer, View.GONE);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view, int position) {
        // Incomplete records reopen in the registration pages so they can be continued. Complete
        // ones open TrainingSummaryFragment.
        if (adapter.getItem(position) instanceof TrainingRealm) {
            TrainingRealm realmObject = (TrainingRealm) adapter.getItem(position);
            FragmentNested fragment;
            if (realmObject != null && !realmObject.isComplete()) {
                fragment = TrainingRegistrationContainerFragment
                        .newInstance(realmObject.getTsync_id());
            } else if (realmObject != null) {
                fragment = TrainingSummaryFragment.newInstance(realmObject.getTsync_id());
            } else {
                return;
            }
            gotoFragment(fragment);
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onDestroy() {
        // Closing the instance invalidates realmResults, which were read from it.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return false;
    }

    @Override
    public void reload() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void awake() {
        // Rebuilds the title and the default list, so records finished or created on other screens
        // appear. Any search filter is dropped, although the search text stays in the box.
        setTitle();
        initList();
        setupList();
    }
}
