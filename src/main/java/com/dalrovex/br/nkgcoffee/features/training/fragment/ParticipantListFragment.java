/*
 * Builds the participant list of one training session, identified by the tsync id given to
 * newInstance. Participants are queried by that id and complete=true and shown live. A farm can be
 * added by picking it in a search dialog or by scanning its QR code; both paths reject a farm
 * already linked to this training, and otherwise ask for a name and description. Draft and Submit
 * copy the participants onto the training record with opposite flags, then call the listener's
 * right action; Cancel calls its left action. The fragment opens its Realm lazily and closes it in
 * onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.training.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.dialog.FarmerSelectionDialog;
import com.dalrovex.br.nkgcoffee.dialog.ParticipantAddDialog;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.training.adapter.ParticipantListAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class ParticipantListFragment extends FragmentNested implements FragmentLifeCycle {

    private Realm realm;
    private DialogManager alertDialog;
    private RecyclerView recyclerView;

    private TextView tvTrainingModuleName, tvTotalFarms;
    private ImageView btnSearch, btnScanFarm;
    private Button btnCancel, btnSubmit, btnDraft;

    private ParticipantListAdapter adapter;
    private RealmResults<TrainingParticipantRealm> participantRealms;

    private TrainingRealm trainingRealm;

    /**
     * Key linking participants to their training, read from the arguments in onCreate; it stays
     * null when the fragment was created without arguments.
     */
    private String trainingRealmTsycId;


    /**
     * Must be set through setListener before any of the Cancel, Draft or Submit buttons is tapped,
     * since their handlers call it directly.
     */
    private NavigationItemClickListener listener;

    /**
     * Stores the id under "tsync_id", the same key onCreate reads back.
     */
    public static ParticipantListFragment newInstance(String itemTsyncId) {
        ParticipantListFragment fragment = new ParticipantListFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", itemTsyncId);
        fragment.setArguments(args);
        return fragment;
    }


    public void setListener(NavigationItemClickListener navigationItemClickListener) {
        this.listener = navigationItemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trainingRealmTsycId = getArguments().getString("tsync_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rs_fragment_participants, container, false);
        // initList must run before initView, because setUpRecyclerView hands participantRealms to
        // the adapter and setupList reads trainingRealm; in the other order both would still be
        // null.
        initList();
        initView(view);
        onClickedListener();
        return view;
    }

    private void initList() {
        initRealm();
        // Only participants flagged complete are listed; showAddParticipantPopUp sets that flag on
        // each record it creates.
        RealmQuery query = realm.where(TrainingParticipantRealm.class);
        query.equalTo("training_realm_tsync_id", trainingRealmTsycId);
        query.equalTo("complete", true);
        participantRealms = query.findAll();

        // findFirst gives null when no training has this id; setupList and both save methods check
        // for that.
        RealmQuery query2 = realm.where(TrainingRealm.class);
        query2.equalTo("tsync_id", trainingRealmTsycId);
        trainingRealm = (TrainingRealm) query2.findFirst();
    }

    private void initView(View view) {
        setTitle();
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        tvTrainingModuleName = view.findViewById(R.id.tv_training_module_name);
        tvTotalFarms = view.findViewById(R.id.tv_total_farms);
        btnSearch = view.findViewById(R.id.btn_search);
        btnScanFarm = view.findViewById(R.id.btn_scan_farm);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnDraft = view.findViewById(R.id.btnDraft);
        btnSubmit = view.findViewById(R.id.btnSubmit);

        setUpRecyclerView(view);
    }

    private void setUpRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps these live results, so records committed later appear without
        // rebuilding the adapter.
        adapter = new ParticipantListAdapter(participantRealms, getActivity());
        recyclerView.setAdapter(adapter);
        setupList();
    }

    private void onClickedListener() {


        btnScanFarm.setOnClickListener(view -> showScannView());
        // A farm picked in the search dialog goes through the same duplicate check and add prompt
        // as a QR scan; a null selection does nothing.
        btnSearch.setOnClickListener(view ->
                alertDialog.showShowFarmerListPopUp(new FarmerSelectionDialog.DialogListener() {


                    @Override
                    public void onClickAdd(FarmRegistrationRealm selectedFarm) {
                        if (selectedFarm != null) showAddParticipantPopUp(selectedFarm);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                }, getString(R.string.rs_search_farm)));

        btnCancel.setOnClickListener(v -> listener.onClickLeft());

        // Saving first means the training record is committed before the listener moves on.
        btnDraft.setOnClickListener(v -> {
            saveAsDraft();
            listener.onClickRight();
        });
        btnSubmit.setOnClickListener(v -> {
            completeTransaction();
            listener.onClickRight();
        });
    }

    private void initRealm() {
        // Opens a new instance when none exists or the previous one was closed, so awake and the
        // add and save paths get an open Realm.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    final void showAddParticipantPopUp(final FarmRegistrationRealm farmerRegistrationRealm) {

        initRealm();
        RealmQuery query = realm.where(TrainingParticipantRealm.class);
        query.equalTo("training_realm_tsync_id", trainingRealmTsycId);
        // The duplicate check ignores the complete flag, so a farm counts as already added even if
        // its participant record is not marked complete.
        query.equalTo("object_id", farmerRegistrationRealm.getId());
        TrainingParticipantRealm participantRealm = (TrainingParticipantRealm) query.findFirst();

        if (participantRealm != null) {
            alertDialog.showSimpleAlert(getActivity().getString(R.string.tx_info), getString(R.string.rs_validation_invalid_participant), null);
        } else {
            alertDialog.showAddParticipant(new ParticipantAddDialog.DialogListener() {
                @Override
                public void onClickAdd(String name, String description) {

                    // The whole record is created and filled inside one transaction; its primary
                    // key comes from UniqueIDGenerator.
                    realm.beginTransaction();
                    TrainingParticipantRealm participantRealm = realm.createObject(TrainingParticipantRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                    participantRealm.setObject_id(farmerRegistrationRealm.getId());
                    participantRealm.setName(name);
                    participantRealm.setDescription(description);
                    participantRealm.setTraining_realm_tsync_id(trainingRealmTsycId);
                    // complete=true makes the new record match initList's query, so it appears in
                    // the live list.
                    participantRealm.setComplete(true);
                    participantRealm.setSync(false);
                    realm.commitTransaction();

                    setTotalNumberOfFarms(adapter.getItemCount());
                }

                @Override
                public void onClickCancel() {

                }
            }, farmerRegistrationRealm.getName(), "");
        }
    }


    private void showScannView() {
        // The scanned text must pass blankCheck and match a farm's qr_code; a match returns early
        // into the add flow, while blank text and unknown codes both fall through to the
        // invalid-QR alert.
        alertDialog.showScannerView(result -> {
            FarmRegistrationRealm farmRegistrationRealm = null;
            if (Validator.blankCheck(result.getText())) {
                RealmQuery query = realm.where(FarmRegistrationRealm.class);
                query.equalTo("qr_code", result.getText());

                farmRegistrationRealm = (FarmRegistrationRealm) query.findFirst();
                if (farmRegistrationRealm != null) {
                    showAddParticipantPopUp(farmRegistrationRealm);
                    return;
                }
            }
            alertDialog.showSimpleAlert(getActivity().getString(R.string.tx_info), getActivity().getString(R.string.rs_validation_invalid_farm_qr), null);

        });
    }


    private void setTitle() {
        setTitle(getString(R.string.rs_participants));
    }

    private void setTotalNumberOfFarms(int size) {
        // Shows the label text, a space and the count, so four participants end with " 4".
        tvTotalFarms.setText(getString(R.string.rs_total_farms) + " " + size);
    }


    /**
     * Re-runs both queries and rebinds, so coming back to this fragment picks up changes made
     * elsewhere; onResumeFragment routes here as well.
     */
    @Override
    public void awake() {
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
    public void onResumeFragment() {
        awake();
    }

    private void setupList() {


        // The module name is only filled in when the training record was found.
        if (trainingRealm != null)
            tvTrainingModuleName.setText(trainingRealm.getTraining_module_name());


        if (participantRealms != null || participantRealms.size() > 0) {
            // Swaps in the results just queried by initList and refreshes the total count.
            adapter.updateData(participantRealms);
            setTotalNumberOfFarms(adapter.getItemCount());
        }

    }


    /**
     * Copies the current results into a new unmanaged RealmList so it can be assigned to the
     * training record; null or empty results give an empty list.
     */
    public RealmList<TrainingParticipantRealm> getParticipants() {
        RealmList<TrainingParticipantRealm> sub = new RealmList<>();
        if (participantRealms != null && participantRealms.size() > 0)
            sub.addAll(participantRealms.subList(0, participantRealms.size()));
        return sub;
    }

    private void saveAsDraft() {
        initRealm();
        // Does nothing when the training record was not found.
        if (trainingRealm != null) {
            realm.beginTransaction();
            trainingRealm.setParticipants(getParticipants());
            // Keep the original draft time if already a draft
            trainingRealm.setDraft_time(trainingRealm.is_draft() ? trainingRealm.getDraft_time() : System.currentTimeMillis());
            // This method and completeTransaction always set draft and complete to opposite
            // values, so each save leaves the record in exactly one of the two states.
            trainingRealm.set_draft(true);
            trainingRealm.setComplete(false);
            realm.commitTransaction();
        }
    }

    private void completeTransaction() {
        initRealm();
        if (trainingRealm != null) {
            realm.beginTransaction();
            trainingRealm.setParticipants(getParticipants());
            // Clearing the draft flag also stops TrainingListAdapter from showing its countdown
            // for this training; draft_time is left unchanged.
            trainingRealm.set_draft(false);
            trainingRealm.setComplete(true);
            realm.commitTransaction();
        }

    }

    @Override
    public void onDestroy() {
        // Closes only if still open; the adapter's live results depend on this instance, so
        // closing ends their use.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
