/*
 * Lists published training materials, newest first, and opens a tapped material's file or web link
 * in another app. The fragment holds its own Realm instance, runs the query in initList both when
 * the view is created and on every awake, and closes the instance in onDestroy. setupList then
 * pushes the results into the adapter and toggles an empty-state message. The adapter calls back
 * into onClickLink with a row position, which picks the address to open.
 */
package com.dalrovex.br.nkgcoffee.features.training_material_farmer.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.training_material_farmer.adapter.TrainingMaterialListAdapter;
import com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm;
import com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class TrainingMaterialListFragment extends FragmentNested implements TrainingMaterialListAdapter.MaterialLinkClickListener {

    private Realm realm;
    private RealmResults<TrainingMaterialRealm> realmResults;
    private TrainingMaterialListAdapter adapter;
    private static final String TAG = TrainingMaterialListFragment.class.getSimpleName();
    private TextView emptyTextview;


    /**
     * Re-runs the query and refreshes the list; it relies on the adapter and empty-state view
     * created in onCreateView, so it must not run before that.
     */
    @Override
    public void awake() {

        setTitle();
        initList();
        setupList();
    }


    @Override
    public void reload() {
    }

    @Override
    public void hide() {


    }

    public TrainingMaterialListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Closes the Realm before the superclass teardown; the results held by the adapter come
        // from this instance.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_material_list, container, false);
        // The query runs before initView because setUpRecyclerView builds the adapter from
        // realmResults.
        initList();
        initView(view);
        return view;
    }

    private void initList() {
        initRealm();
        RealmQuery<TrainingMaterialRealm> query = realm.where(TrainingMaterialRealm.class);
        // is_published is stored as text, so only rows holding exactly "Yes" pass.
        query.equalTo("is_published", "Yes");

        // Sorting by date_created in descending order puts the newest materials first.
        query.sort("date_created", Sort.DESCENDING);
        realmResults = query.findAll();

    }

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }


    private void initView(View view) {
        setTitle();
        emptyTextview = view.findViewById(R.id.emptyTextview);
        emptyTextview.setText(R.string.no_training_material_found);
        // The empty message starts visible, and setupList hides it once results exist.
        Utilities.viewVisibility(emptyTextview, View.VISIBLE);
        setUpRecyclerView(view);
    }


    private void setTitle() {
        setTitle(getString(R.string.blank_training_material_title));

    }

    @Override
    public boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return false;
    }

    private void setUpRecyclerView(View view) {
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, null));

        // The adapter receives realmResults directly, with this fragment as its link listener.
        adapter = new TrainingMaterialListAdapter(realmResults, this);

        recyclerView.setAdapter(adapter);

        setupList();
    }


    private void setupList() {
        // Null or empty results keep the message shown and leave the adapter's data unchanged.
        if (realmResults != null && realmResults.size() > 0) {
            adapter.updateData(realmResults);
            Utilities.viewVisibility(emptyTextview, View.GONE);

        } else {
            Utilities.viewVisibility(emptyTextview, View.VISIBLE);
        }

    }

    /**
     * Prefers the file's relative path appended to a fixed base address. If the material has no
     * file or no path, its web link is used, and with neither nothing happens.
     */
    @Override
    public void onClickLink(int position) {
        if (adapter.getItem(position) != null) {
            TrainingMaterialRealm model = adapter.getItem(position);

            if (model != null) {

                String filePath = null;
                TrainingFileRealm trainingFileRealm = model.getFile();

                if (trainingFileRealm != null) {
                    if (trainingFileRealm.getRelative_path() != null) {
                        filePath = "https://materials.example" + trainingFileRealm.getRelative_path();
                    }
                }

                if (filePath == null) filePath = model.getWeb_link();

                if (filePath != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(filePath));
                    // If no installed app can handle the address, the error is logged and the tap
                    // has no further effect.
                    try {
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "No app can open link", e);
                    }
                }
            }

        }
    }
}
