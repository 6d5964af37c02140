/*
 * Shows a read-only summary of one training record as a list of title and value rows. The
 * training's sync id arrives through the fragment arguments and is read in onCreate. onCreateView
 * then uses it to look up the record in a Realm instance that the fragment opens itself and closes
 * in onDestroy. initData turns the record's recognised fields into rows, formatting duration and
 * date values, and appends a participant count row. Only after that does initView hand the filled
 * list to the adapter, and a back button returns to the previous screen.
 */
package com.dalrovex.br.nkgcoffee.features.training.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.training.adapter.TrainingSummaryAdapter;
import com.dalrovex.br.nkgcoffee.features.training.models.TrainingSummaryField;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.util.ArrayList;

public class TrainingSummaryFragment extends FragmentNested {

    private Button btnBack;
    private TrainingSummaryAdapter adapter;
    private TrainingRealm trainingRealm;
    private Realm realm;

    private String trainingRealmTsyncId;
    private ArrayList<TrainingSummaryField> summaryList;
    private RecyclerView recyclerView;
    private RealmList<FieldListRealm> fieldListRealms;


    /**
     * Builds the fragment with the training sync id stored under the "training_tsync_id" argument
     * key, the same key onCreate reads back.
     */
    public static TrainingSummaryFragment newInstance(String training_tsync_id) {
        TrainingSummaryFragment fragment = new TrainingSummaryFragment();
        Bundle args = new Bundle();
        args.putString("training_tsync_id", training_tsync_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void awake() {
        setTitle(getString(R.string.title_training_summary));
    }

    @Override
    public void reload() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays null, and initData runs its query with that null id.
        if (getArguments() != null) {
            trainingRealmTsyncId = getArguments().getString("training_tsync_id");
        }
        summaryList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_summary, container, false);
        // initData must run before initView because the adapter is created from summaryList and
        // gets no later update; onClickedListener must follow initView, which assigns btnBack.
        initData();
        initView(view);
        onClickedListener();
        return view;
    }

    private void onClickedListener() {

        btnBack.setOnClickListener(view -> goBack());
    }

    /**
     * Rows are appended to summaryList in the order of the training's field list, followed by one
     * participant row.
     */
    private void initData() {
        initRealm();

        RealmQuery<TrainingRealm> trainingRealmRealmQuery = realm.where(TrainingRealm.class);
        trainingRealmRealmQuery.equalTo("tsync_id", trainingRealmTsyncId);
        trainingRealm = trainingRealmRealmQuery.findFirst();
        int participantCount = 0;

        if (trainingRealm != null) {
            fieldListRealms = trainingRealm.getField_list();
            participantCount = trainingRealm.getParticipants().size();
        }

        // fieldListRealms stays null when no training matches, and the loop is then skipped.
        if (fieldListRealms != null) {
            for (FieldListRealm fieldListRealm : fieldListRealms) {

                TrainingSummaryField summaryField = getSummaryField(fieldListRealm);
                // Fields whose keys are not recognised come back as null and are left out.
                if (summaryField != null) summaryList.add(summaryField);
            }
        }

        // The participant row is always added last, even when no training was found, in which case
        // it shows 0.
        TrainingSummaryField summaryField = new TrainingSummaryField();
        summaryField.setTitle(getString(R.string.title_participant));
        summaryField.setValue(participantCount + "");
        summaryList.add(summaryField);


    }

    /**
     * Maps one stored key and value pair to a display row by matching the key, ignoring case,
     * against six known keys; any other key yields null.
     */
    private TrainingSummaryField getSummaryField(FieldListRealm fieldListRealm) {
        TrainingSummaryField summaryField = new TrainingSummaryField();
        try {

            if (fieldListRealm.getKey().equalsIgnoreCase("training_module")) {
                summaryField.setTitle(getString(R.string.title_training_module));
                summaryField.setValue(fieldListRealm.getValue());
            } else if (fieldListRealm.getKey().equalsIgnoreCase("training_provider")) {
                summaryField.setTitle(getString(R.string.title_training_provider));
                summaryField.setValue(fieldListRealm.getValue());
            } else if (fieldListRealm.getKey().equalsIgnoreCase("description")) {
                summaryField.setTitle(getString(R.string.title_description));
                summaryField.setValue(fieldListRealm.getValue());
            } else if (fieldListRealm.getKey().equalsIgnoreCase("duration")) {
                summaryField.setTitle(getString(R.string.title_duration));
                // The stored value holds two numbers separated by a comma; for example "100,400"
                // gives the longs 100 and 400, which DataFormatter turns into an hours and minutes
                // text.
                String[] splitter = fieldListRealm.getValue().split(",");
                String duration = DataFormatter.getHourMinuteBetweenTimes(Long.parseLong(splitter[0]), Long.parseLong(splitter[1]));
                summaryField.setValue(duration);
            } else if (fieldListRealm.getKey().equalsIgnoreCase("comment")) {
                summaryField.setTitle(getString(R.string.comment));
                summaryField.setValue(fieldListRealm.getValue());
            } else if (fieldListRealm.getKey().equalsIgnoreCase("training_date")) {
                summaryField.setTitle(getString(R.string.title_training_date));
                // The stored value is a single number, parsed as a long and formatted as
                // dd/MM/yyyy.
                summaryField.setValue(DataFormatter.getFormattedDateTime(Long.parseLong(fieldListRealm.getValue()), "dd/MM/yyyy"));
            } else {
                return null;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return summaryField;
    }

    private void initRealm() {
        // Opens a Realm only when none is held or the held one is closed, so repeated calls reuse
        // one instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void initView(View view) {
        setTitle(getString(R.string.title_training_summary));
        btnBack = view.findViewById(R.id.back_img);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Rows are drawn in a vertical list with a divider between them.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TrainingSummaryAdapter(getActivity(), summaryList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar title again each time the fragment resumes.
        awake();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the Realm opened in initRealm once the fragment is destroyed.
        if (realm != null) {
            if (!realm.isClosed())
                realm.close();
        }

    }
}
