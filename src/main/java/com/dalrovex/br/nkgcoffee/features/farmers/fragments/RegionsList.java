/*
 * Shows a searchable list of regions from the Realm database, sorted by name, and opens the farmer
 * list for the region the user taps. onCreateView calls initialize, initRealm, initList and
 * initView in that order. The context and dialog must exist before the Realm is opened, and
 * realmResults must be filled before setUpRecyclerView hands it to the adapter. Typing in the
 * search field or pressing the search icon replaces realmResults with a filtered query, and
 * setupList pushes it into the adapter. Clearing the field brings back the full list. All queries
 * share one Realm instance, which is closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.farmers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.farmers.adapters.GenericListAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class RegionsList extends FragmentNested implements RecyclerTouchListener.ClickListener {

    /**
     * Hosting activity, set in initialize; initRealm passes it to RealmUtility to build the
     * config, so initialize must run before any query.
     */
    private Context mContext;
    private View mView;

    private RecyclerView recyclerView;
    private GenericListAdapter adapter;
    private TextView emptyTextview;
    private ImageView ivSearch;
    private EditText etSearch;
    private RelativeLayout layoutTextSearch;
    private LinearLayout layoutClientSearchButtons;

    private Realm realm;
    /**
     * Results currently shown; each search or reload swaps in a new result set rather than
     * changing this one.
     */
    private RealmResults<RegionsRealm> realmResults;

    private DialogManager dialogManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Closed only when it was opened and is still open; initRealm opens a new instance on the
        // next query if this one is closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_regions, container, false);
        initialize();
        initRealm();
        initList();
        initView();

        return mView;
    }

    private View bindView(int id) {
        return mView.findViewById(id);
    }

    /**
     * Case-insensitive substring match on name, sorted A to Z; for example "ra" matches any name
     * containing "ra", "RA" or "Ra".
     */
    private RealmResults<RegionsRealm> filter(String text) {
        RealmQuery<RegionsRealm> query = realm.where(RegionsRealm.class);
        query.contains("name", text, Case.INSENSITIVE);
        query.sort("name", Sort.ASCENDING);
        return query.findAll();
    }

    private void initList() {
        // Reopens the Realm if onDestroy closed it, so awake can reload after the fragment comes
        // back.
        initRealm();

        RealmQuery<RegionsRealm> query = realm.where(RegionsRealm.class);
        query.sort("name", Sort.ASCENDING);
        realmResults = query.findAll();
    }

    private void initRealm() {
        // Reuses the open instance so every query in this fragment comes from the same Realm.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) bindView(R.id.recyclerView);
        emptyTextview = (TextView) bindView(R.id.empty_view);
        etSearch = (EditText) bindView(R.id.etFilterText);
        // Attached here so every edit reruns the query through textWatcher.
        etSearch.addTextChangedListener(textWatcher);
        etSearch.setFocusableInTouchMode(true);
        ivSearch = (ImageView) bindView(R.id.ivEnter);
        layoutTextSearch = (RelativeLayout) bindView(R.id.layoutTextSearch);
        layoutClientSearchButtons = (LinearLayout) bindView(R.id.layoutSearchByClientButtons);

        // The layout holds two search modes; this screen shows the free-text search and hides the
        // client buttons.
        Utilities.viewVisibility(layoutTextSearch, View.VISIBLE);
        Utilities.viewVisibility(layoutClientSearchButtons, View.GONE);

        setUpRecyclerView();

        setOnclickListener();
    }


    private void initialize() {
        mContext = getActivity();
        // Alert used by the search icon when the field fails validation.
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());

        setTitle();
    }

    // Text watcher to filter
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Reruns the filter on each keystroke, so the list follows the field as the user
            // types.
            realmResults = filter(s.toString());
            setupList();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // When the field is emptied, onTextChanged has already filtered on the empty text;
            // this branch also hides the keyboard and reloads the full sorted list.
            if (editable.length() == 0) {
                //close the keyboard
                BaseUtility.hideKeyBoard(mContext, etSearch);
                initList();
                setupList();
            }
        }
    };

    private void setOnclickListener() {
        // Search button
        ivSearch.setOnClickListener(view -> {
            // Checks for the blank fields
            if (Validator.blankCheck(etSearch.getText().toString())) {
                realmResults = filter(etSearch.getText().toString());
                setupList();
            } else {
                dialogManager.showSimpleAlert(getString(R.string.attention), getString(R.string.field_cannot_be_blank), null);
            }
        });
    }

    private void setTitle() {
        setTitle(getString(R.string.regions));
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mContext, recyclerView, this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with the full list built by initList; later results reach it through
        // updateData in setupList.
        adapter = new GenericListAdapter<RegionsRealm>(realmResults, true);
        recyclerView.setAdapter(adapter);
    }

    private void setupList() {
        // With zero matches the adapter keeps its old rows, but the list is hidden and the "no
        // regions" text is shown in its place.
        if (realmResults.size() > 0) {
            adapter.updateData(realmResults);
            adapter.notifyDataSetChanged();
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(emptyTextview, View.GONE);
        } else {
            Utilities.viewVisibility(recyclerView, View.GONE);
            Utilities.viewVisibility(emptyTextview, View.VISIBLE);
            emptyTextview.setText(R.string.no_regions_available);
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void awake() {
        // Each time the fragment is shown again, the title is reset and the full list is reloaded,
        // even if text remains in the search field.
        setTitle();
        initList();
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
        Object object = adapter.getItem(position);
        // Only RegionsRealm rows that are not null open FarmerList, which is given the tapped
        // region; other taps do nothing.
        if (object instanceof RegionsRealm) {
            RegionsRealm regionsRealm = (RegionsRealm) adapter.getItem(position);
            if (regionsRealm != null) {
                gotoFragment(FarmerList.newInstance(regionsRealm));
            }
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }
}
