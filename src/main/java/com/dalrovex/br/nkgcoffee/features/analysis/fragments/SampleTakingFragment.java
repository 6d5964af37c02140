/*
 * Lets the user fill in the sample-taking step of an analysis record (sample type, farm, plot,
 * sampling date and comment) and store it in Realm. onCreate reads the farmer id, analysis id and
 * edit flag from the arguments. onCreateView opens Realm, then initView fills both spinners,
 * pre-fills the fields from the matching AnalysisRealm and wires the buttons. Save and Next both
 * validate, then completeTransaction writes the fields. Save also pre-saves, syncs and returns to
 * the analysis list, while Next moves on to the delivery-to-lab step. Cancel, once confirmed,
 * deletes the record. The Realm instance is shared by all methods and closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.enums.AnalysisType;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.adapters.NameIdListAdapter;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.interfaces.OnItemSelectedListener;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.DateTimeUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

public class SampleTakingFragment extends FragmentNested {

    private Button btnBack, btnPreSave, btnNext;
    private ImageView ivCalender;
    private EditText etFarmPlot, etDate, etComment;
    private Realm realm;
    /**
     * When false, initData disables the inputs and completeTransaction skips its write but still
     * navigates.
     */
    private boolean editable;
    private String farmerTSyncId, analysisTSyncId;
    private DialogManager dialogManager, alertDialog;
    private String errorMessage;
    private NameIdListAdapter analysisTypeAdapter, farmAdapter;
    private ArrayList<NameIdModel> analysisTypeList = new ArrayList<>();
    private Spinner spAnalysisType, spFarm;
    /**
     * Tsync id of the selected farm; validate requires it to pass Validator.blankCheck.
     */
    private String farmTSyncId;
    private ArrayList<NameIdModel> farmList = new ArrayList<>();
    /**
     * Sampling date in milliseconds. initView sets it to now, and it is then replaced by a stored
     * positive date or by the date picker.
     */
    private long sampleDate;
    /**
     * Id of the selected sample type: 1 for soil, 2 for leaf, -1 for the placeholder. validate
     * rejects anything below 1, and the initial 0 is rejected too.
     */
    private long analysisType;

    /**
     * The bundle keys written here must match the ones read back in onCreate.
     */
    public static SampleTakingFragment newInstance(String farmerTSyncId, String analysesTSyncId, boolean isEditEnable) {
        SampleTakingFragment instance = new SampleTakingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected_farmer_tsync", farmerTSyncId);
        bundle.putString("tsync_id", analysesTSyncId);
        bundle.putBoolean("editable", isEditEnable);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("selected_farmer_tsync");
            analysisTSyncId = getArguments().getString("tsync_id");
            editable = getArguments().getBoolean("editable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sampling, container, false);
        // Two dialog managers are built: one on the activity's fragment manager for validation
        // alerts, and one on this fragment's manager for the cancel confirmation.
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        alertDialog = DialogManager.createAlert(getFragmentManager());

        getUpdatedLocation();

        // Realm must be open before initView, because initView queries farms and the existing
        // analysis.
        openRealm();
        initView(view);

        setTitle();
        return view;
    }

    private void initView(View view) {
        LinearLayout llAnalysisType = view.findViewById(R.id.ll_analysis_type);
        LinearLayout llFarm = view.findViewById(R.id.ll_farm);
        LinearLayout llDate = view.findViewById(R.id.ll_date);

        // Analysis Type
        TextView tvAnalysisType = llAnalysisType.findViewById(R.id.tv_name);
        tvAnalysisType.setText(getString(R.string.analyzing_sample_type));
        spAnalysisType = llAnalysisType.findViewById(R.id.sp_analysis_type);

        // The lists are fields, so they are cleared in case the view is recreated; otherwise their
        // entries would be added twice.
        analysisTypeList.clear();
        analysisTypeList.add(new NameIdModel(1, AnalysisType.Soil_Analysis.getAnalysisType()));
        analysisTypeList.add(new NameIdModel(2, AnalysisType.Leaf_Analysis.getAnalysisType()));
        // The placeholder is added last with id -1, so an unchanged spinner fails validation.
        analysisTypeList.add(new NameIdModel(-1, getString(R.string.select)));

        analysisTypeAdapter = new NameIdListAdapter(getActivity(), R.layout
                .hierarchy_spinner_item, R.id.list_item_name, analysisTypeList);
        spAnalysisType.setAdapter(analysisTypeAdapter);
        // Spinner positions match list indexes, so the position looks up the model and its id is
        // stored.
        spAnalysisType.setOnItemSelectedListener(new OnItemSelectedListener((parent, position) -> {
            analysisType = analysisTypeList.get(position).getId();
        }));

        // Farm
        spFarm = llFarm.findViewById(R.id.sp_farm);

        // Only completed farms belonging to this farmer are offered.
        RealmQuery<FarmRegistrationRealm> realmQuery = realm.where(FarmRegistrationRealm.class);
        realmQuery.equalTo("farmerTSyncId", farmerTSyncId);
        realmQuery.equalTo("complete", true);

        RealmResults<FarmRegistrationRealm> results = realmQuery.findAll();

        farmList.clear();
        // Display ids are positions counting from 1; selection relies on each farm's tsync id
        // instead. For example, three farms get ids 1, 2 and 3, followed by the -1 placeholder.
        int id = 1;
        for (FarmRegistrationRealm item : results) {
            farmList.add(new NameIdModel(id, item.getName(), item.getTsync_id()));
            id++;
        }
        farmList.add(new NameIdModel(-1, getString(R.string.select)));

        farmAdapter = new NameIdListAdapter(getActivity(), R.layout.hierarchy_spinner_item, R.id.list_item_name, farmList);
        spFarm.setAdapter(farmAdapter);
        spFarm.setOnItemSelectedListener(new OnItemSelectedListener((parent, position) -> {
            farmTSyncId = farmList.get(position).getTsyncId();
        }));

        // Sample date
        TextView tvDate = llDate.findViewById(R.id.tv_name);
        tvDate.setText(getString(R.string.sampling_date));

        etDate = llDate.findViewById(R.id.et_text);
        etDate.setHintTextColor(getResources().getColor(R.color.colorDarkGrey));
        etDate.setFocusable(false);
        sampleDate = System.currentTimeMillis();
        // The field is not focusable, so the date can only change through the calendar icon.
        etDate.setText(DataFormatter.getFormattedDateTime(sampleDate, "dd/MM/yyyy"));

        // Calendar
        ivCalender = llDate.findViewById(R.id.btn_date_of_birth);

        // Comment
        etComment = llDate.findViewById(R.id.et_category);


        etFarmPlot = view.findViewById(R.id.et_farm_plot);
        etFarmPlot.setHint(getString(R.string.farm_plot));
        etComment = view.findViewById(R.id.et_comment);
        etComment.setHint(getString(R.string.comment));

        btnBack = view.findViewById(R.id.btn_back);
        btnBack.setText(getString(R.string.id_cancel));

        btnPreSave = view.findViewById(R.id.btn_pre_save);
        btnPreSave.setText(getString(R.string.save));

        btnNext = view.findViewById(R.id.btn_next);
        btnNext.setText(getString(R.string.next));

        setListener();
        initData();
    }

    private void initData() {
        // Restores saved values by finding the adapter position whose id or tsync id matches the
        // stored type and farm.
        AnalysisRealm item = getAnanlysesRealms();

        if (item != null) {
            spAnalysisType.setSelection(Utilities.getItemPositionById(analysisTypeAdapter.getItems(), item.getAnalyses_type()));
            spFarm.setSelection(Utilities.getItemPositionByTSyncId(farmAdapter.getItems(), item.getFarm_tsync_id()));
            etFarmPlot.setText((item.getFarm_plot() != null) ? item.getFarm_plot() : "");

            // A stored date replaces today's default only when it is present and positive.
            if (item.getSample_date() != null && item.getSample_date() > 0) {
                sampleDate = item.getSample_date();
                etDate.setText(DataFormatter.getFormattedDateTime(sampleDate,
                        "dd/MM/yyyy"));
            }

            etComment.setText((item.getComment() != null) ? item.getComment() : "");
        }

        if (!editable) {
            disableFields();
        }
    }

    /**
     * Next stays enabled, so a read-only record can still be stepped through.
     */
    private void disableFields() {
        spAnalysisType.setEnabled(false);
        spFarm.setEnabled(false);
        etFarmPlot.setFocusable(false);
        ivCalender.setEnabled(false);
        etComment.setFocusable(false);
        btnPreSave.setEnabled(false);
    }

    /**
     * Matches on both farmer and analysis id; findFirst returns null when no record exists.
     */
    private AnalysisRealm getAnanlysesRealms() {
        RealmQuery<AnalysisRealm> realmQuery = realm.where(AnalysisRealm.class);
        realmQuery.equalTo("farmer_tsync_id", farmerTSyncId);
        realmQuery.equalTo("tsync_id", analysisTSyncId);
        return realmQuery.findFirst();
    }

    private void setListener() {
        // The picker opens on the current sampleDate and writes the chosen date back to the field
        // and the display.
        ivCalender.setOnClickListener(v -> DateTimeUtility.showDatePicker(getActivity(), selectedDate -> {
            sampleDate = selectedDate;
            etDate.setText(DataFormatter.getFormattedDateTime(selectedDate, "dd/MM/yyyy"));
        }, sampleDate));

        // Cancel asks for confirmation; only the green button deletes the record.
        btnBack.setOnClickListener(v ->
                alertDialog.showCommonDialog(getString(R.string.warning),
                        getString(R.string.cancel_confirmation), "", "", new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onClickWhite() {
                            }

                            @Override
                            public void onClickGreen() {
                                cancelTransaction();
                            }
                        }));

        btnPreSave.setOnClickListener(v -> {
            if (validate()) {
                completeTransaction(true);
            } else {
                dialogManager.showSimpleAlert(getString(R.string.id_alert), errorMessage, () -> {
                });
            }
        });

        btnNext.setOnClickListener(v -> {
            if (validate()) {
                completeTransaction(false);
            } else {
                dialogManager.showSimpleAlert(getString(R.string.id_alert), errorMessage, () -> {
                });
            }
        });
    }

    /**
     * Shared by Save (isPreSave true) and Next (false); both write the same fields and differ only
     * in the pre-save flags and navigation.
     */
    private void completeTransaction(boolean isPreSave) {
        // Reopens Realm in case the instance was closed.
        openRealm();

        AnalysisRealm ananlysesRealms = getAnanlysesRealms();
        // With no editable record found, nothing is written, but navigation below still happens.
        if (editable && ananlysesRealms != null) {
            realm.executeTransaction(realm -> {
                ananlysesRealms.setAnalyses_type(analysisType);
                ananlysesRealms.setFarm_tsync_id(farmTSyncId);
                ananlysesRealms.setFarm_plot(etFarmPlot.getText().toString());
                ananlysesRealms.setSample_date(sampleDate);

                // blankCheck is true for non-blank text, so an empty comment leaves any stored
                // comment unchanged.
                if (Validator.blankCheck(etComment.getText().toString())) {
                    ananlysesRealms.setComment(etComment.getText().toString());
                }

                // The stage code and timestamp are stamped on every write from this screen.
                ananlysesRealms.setAnalyses_stage(AnalysisStage.SampleTaking.getStageCode());
                ananlysesRealms.setAnalyses_time(System.currentTimeMillis());
                // The record's existing location is passed to Utilities.updateLocationRealm along
                // with a fresh reading, and its return value is stored as the new location.
                ananlysesRealms.setLocation(Utilities.updateLocationRealm(this.realm, getActivity(),
                        ananlysesRealms.getLocation(), getUpdatedLocation()));

                // The farm name is copied onto the analysis by looking the farm up through its
                // tsync id.
                RealmQuery<FarmRegistrationRealm> realmQuery = this.realm.where(FarmRegistrationRealm.class);
                realmQuery.equalTo("tsync_id", farmTSyncId);
                FarmRegistrationRealm farmItem = realmQuery.findFirst();

                if (farmItem != null) {
                    ananlysesRealms.setFarmName(farmItem.getName());
                }

                // On Save, RealmUtility.removeAnalysisDataFromRealm is called for this stage and
                // analysis id. The record is then flagged complete, unsynced and pre-saved before
                // callInstantSync runs.
                if (isPreSave) {
                    RealmUtility.removeAnalysisDataFromRealm(realm, AnalysisStage.SampleTaking
                            , analysisTSyncId);
                    ananlysesRealms.setComplete(true);
                    ananlysesRealms.setSync(false);
                    ananlysesRealms.setPreSave(true);
                }
            });
        }

        // executeTransaction commits synchronously, so the sync started here runs after the write
        // is stored.
        if (isPreSave) {
            callInstantSync();
            backtoFragment(AnalysisList.class);
        } else {
            // The delivery-to-lab step is always opened as editable, whatever this screen's flag
            // was.
            gotoFragment(DeliveryToLabFragment.newInstance(farmerTSyncId, analysisTSyncId, true));
        }
    }

    /**
     * Builds a sync run with the Brazil sync configuration and starts it straight away.
     */
    private void callInstantSync() {
        new InstantSync(getActivity(), BrazilInstantSync.getInstance(
                getActivity())).startSync();
    }

    /**
     * The delete must run inside a Realm transaction; if no record exists, the transaction is
     * empty and the screen still closes.
     */
    final void cancelTransaction() {
        openRealm();

        AnalysisRealm ananlysesRealms = getAnanlysesRealms();
        realm.executeTransaction(realm -> {
            if (ananlysesRealms != null) {
                ananlysesRealms.deleteFromRealm();
            }
        });
        goBack();
    }

    /**
     * Collects every failing check into errorMessage. Each label goes on its own line, with a
     * comma closing the previous failure. For example, a missing type and plot give the prompt,
     * then the type label followed by a comma, then the plot label.
     */
    private boolean validate() {
        errorMessage = getResources().getString(R.string.id_please_enter_below_data);
        boolean isValidAllData = true;

        if (analysisType < 1) {
            isValidAllData = false;
            // The colon is stripped so the field label reads as a plain word in the alert.
            errorMessage = errorMessage + "\n" + getString(R.string.analyzing_sample_type).replace(":", "");
        }

        if (!Validator.blankCheck(farmTSyncId)) {
            if (!isValidAllData) {
                errorMessage += ",";
            }
            isValidAllData = false;
            errorMessage = errorMessage + "\n" + getString(R.string.farm);
        }

        if (!Validator.blankCheck(etFarmPlot.getText().toString())) {
            if (!isValidAllData) {
                errorMessage += ",";
            }
            isValidAllData = false;
            errorMessage = errorMessage + "\n" + getString(R.string.farm_plot);
        }

        if (sampleDate == 0) {
            if (!isValidAllData) {
                errorMessage += ",";
            }
            isValidAllData = false;
            errorMessage = errorMessage + "\n" + getString(R.string.sampling_date).replace(':', ' ');
        }

        return isValidAllData;
    }

    /**
     * Reuses the current instance and only opens a new one when none exists or it has been closed.
     */
    private void openRealm() {
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
    }

    @Override
    public void reload() {

    }

    /**
     * Resets the toolbar title when this fragment becomes visible again.
     */
    @Override
    public void awake() {
        setTitle();
    }

    @Override
    public void hide() {

    }

    /**
     * Returning false leaves back-press handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Closes the Realm instance opened by openRealm.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setTitle() {
        setTitle(getString(R.string.ordering_analysis));
    }
}
