/*
 * Lets a user record an external soil or leaf analysis for the farmer whose tsync id comes in the
 * fragment arguments, stores it in Realm and starts an upload. onCreate reads that id.
 * onCreateView opens the Realm instance that the queries and the write share. initView builds the
 * two spinners, the date field and the buttons, then initData prefills them from an unfinished
 * external analysis of the farmer, if one exists. The spinner listeners and the date picker write
 * into the analysisType, farmTSyncId and sampleDate fields, which validate() checks and complete()
 * copies into the record in one transaction. The Realm is closed in onDestroyView and reopened on
 * demand by openRealm.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.fragments;

import android.content.Context;
import android.location.Location;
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

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.enums.AnalysisType;
import com.dalrovex.br.nkgcoffee.enums.Provider;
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
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

public class ExternalAnalysisFragment extends FragmentNested {
    private Realm realm;
    private String errorMessage;
    /**
     * Farmer whose farms and analyses are queried; stays null when the fragment was created
     * without arguments.
     */
    private String farmerTSyncId = null;
    private ArrayList<NameIdModel> analysisTypeList = new ArrayList<>();
    private ArrayList<NameIdModel> farmList = new ArrayList<>();
    private Context mContext;
    private DialogManager dialogManager;
    private Button btnBack, btnNext, btnBacks;
    private Spinner spAnalysisType, spFarm;
    private NameIdListAdapter analysisTypeAdapter, farmAdapter;
    /**
     * sampleDate is epoch milliseconds and is set to the current time in initView. analysisType is
     * the id of the selected spinner entry: 1 for soil, 2 for leaf, -1 for the choose placeholder,
     * and 0 until a selection arrives.
     */
    private long sampleDate = 0, analysisType = 0;
    private EditText etDate, etComment;
    private ImageView ivCalender;
    /**
     * Tsync id of the farm chosen in spFarm; complete() saves it and uses it to look up the farm
     * name.
     */
    private String farmTSyncId;
    /**
     * Shows the cancel confirmation, while dialogManager shows validation errors; the two are
     * built from different fragment managers.
     */
    private DialogManager alertDialog;

    /**
     * Use this factory rather than the constructor, so that onCreate finds the farmer id under the
     * argument key.
     */
    public static ExternalAnalysisFragment newInstance(String farmerTSyncId) {
        ExternalAnalysisFragment fragment = new ExternalAnalysisFragment();
        Bundle args = new Bundle();
        args.putString("selected_farmer_tsync", farmerTSyncId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when this fragment becomes active again, and restores the screen title; hide and
     * reload do nothing and onBackPressed returns false.
     */
    @Override
    public void awake() {
        setTitle();
    }

    @Override
    public void hide() {

    }

    @Override
    public void reload() {

    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            farmerTSyncId = bundle.getString("selected_farmer_tsync");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_external_anylysis, container, false);
        mContext = getActivity();
        // Must run before initView, whose farm query and initData read from this Realm.
        openRealm();
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        initView(view);
        setTitle();
        return view;
    }

    private void openRealm() {
        // Opens a new instance only when none exists or the old one was closed, so repeated calls
        // during one view lifetime reuse it.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field afterwards makes the next openRealm call create a fresh instance if
        // the view is rebuilt.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
    }

    private void initView(View view) {

        LinearLayout llAnalysis = view.findViewById(R.id.ll_analysis_type);
        LinearLayout llFarm = view.findViewById(R.id.ll_farm_name);
        LinearLayout llDate = view.findViewById(R.id.ll_date);

        TextView tvAnalysisType = llAnalysis.findViewById(R.id.tv_field_label);
        tvAnalysisType.setText(getString(R.string.analysis_type_title));
        spAnalysisType = llAnalysis.findViewById(R.id.spinner_zone);

        // The list fields outlive onDestroyView, so clearing keeps a rebuilt view from gaining
        // duplicate entries.
        analysisTypeList.clear();

        analysisTypeList.add(new NameIdModel(1L, AnalysisType.Soil_Analysis.getAnalysisType()));
        analysisTypeList.add(new NameIdModel(2L, AnalysisType.Leaf_Analysis.getAnalysisType()));
        // The placeholder has id -1 and comes last; validate() rejects any analysisType below 1,
        // so leaving it selected blocks completion.
        analysisTypeList.add(new NameIdModel(-1L, getString(R.string.choose)));

        analysisTypeAdapter = new NameIdListAdapter(getActivity(), R.layout.fragment_current_location_zone_row, R.id.tv_zone_name, analysisTypeList);

        spAnalysisType.setAdapter(analysisTypeAdapter);
        spAnalysisType.setSelection(analysisTypeAdapter.getCount());
        // Stores the entry's id rather than its position, so the saved value is 1 or 2 whatever
        // the list order.
        spAnalysisType.setOnItemSelectedListener(new OnItemSelectedListener((parent, position) -> analysisType = analysisTypeList.get(position).getId()));

        TextView tvFarm = llFarm.findViewById(R.id.tv_field_label);
        tvFarm.setText(getString(R.string.select_farm));
        spFarm = llFarm.findViewById(R.id.spinner_farm);
        alertDialog = DialogManager.createAlert(getFragmentManager());

        // Only completed farm registrations of this farmer are offered.
        RealmQuery<FarmRegistrationRealm> query = realm.where(FarmRegistrationRealm.class);
        query.equalTo("farmerTSyncId", farmerTSyncId);
        query.equalTo("complete", true);
        RealmResults<FarmRegistrationRealm> results = query.findAll();

        farmList.clear();
        // Spinner ids are just 1, 2, 3 in result order; the farm's tsync id is what gets saved and
        // what initData matches on.
        int i = 1;
        for (FarmRegistrationRealm item : results) {
            farmList.add(new NameIdModel(i++, item.getName(), item.getTsync_id()));
        }
        // Unlike the farm entries, the placeholder is built without a tsync id.
        farmList.add(new NameIdModel(-1L, getString(R.string.choose)));

        farmAdapter = new NameIdListAdapter(getActivity(), R.layout.fragment_current_location_zone_row, R.id.tv_zone_name, farmList);

        spFarm.setAdapter(farmAdapter);
        spFarm.setSelection(farmAdapter.getCount());
        spFarm.setOnItemSelectedListener(new OnItemSelectedListener((parent, position) -> farmTSyncId = farmList.get(position).getTsyncId()));

        etDate = llDate.findViewById(R.id.et_date_of_birth);
        etDate.setHintTextColor(getResources().getColor(R.color.dark_orange_1));
        // Not focusable, so the date can be changed only through the calendar icon's picker.
        etDate.setFocusable(false);
        TextView tvDate = llDate.findViewById(R.id.tv_field_label);
        tvDate.setText(getString(R.string.sample_date));
        ivCalender = llDate.findViewById(R.id.iv_calender);

        // Defaults to today, so a sample date exists even if the picker is never opened; initData
        // may overwrite it.
        sampleDate = System.currentTimeMillis();
        etDate.setText(DataFormatter.getFormattedDateTime(sampleDate, "dd/MM/yyyy"));

        // The picker opens on the current sampleDate, and its callback updates both the shown text
        // and the field that complete() saves.
        ivCalender.setOnClickListener((view1) -> DateTimeUtility.showDatePicker(mContext, dateLong -> {
            etDate.setText(DataFormatter.getFormattedDateTime(dateLong, "dd/MM/yyyy"));
            sampleDate = dateLong;
        }, sampleDate));

        etComment = view.findViewById(R.id.et_comment);
        etComment.setHint(getString(R.string.comments_optional));

        btnBack = view.findViewById(R.id.btn_next);
        btnBack.setText(getString(R.string.cancel));

        btnNext = view.findViewById(R.id.btn_previious);
        btnNext.setText(getString(R.string.complete));

        btnBacks = view.findViewById(R.id.btn_back);
        // setListener must run after the buttons are found, and initData after both adapters are
        // set, since it picks spinner positions from their items.
        setListener();
        initData();
    }

    // Pending (not yet completed) external analysis of this farmer, if any.
    private AnalysisRealm getAnalysisRealms() {
        // Matches on farmer, the external stage code and complete == false; findFirst returns null
        // when nothing matches, and if several match only one is used.
        RealmQuery<AnalysisRealm> query = realm.where(AnalysisRealm.class);
        query.equalTo("farmer_tsync_id", farmerTSyncId);
        query.equalTo("analyses_stage", Long.valueOf(AnalysisStage.External.getStageCode()));
        query.equalTo("complete", false);

        return query.findFirst();
    }

    private void initData() {
        // The local name shadows the realm field; here it holds the pending record.
        AnalysisRealm realm = getAnalysisRealms();
        if (realm != null) {
            // The type spinner position is found by analysis id, the farm spinner position by farm
            // tsync id.
            spAnalysisType.setSelection(Utilities.getItemPositionById(analysisTypeAdapter.getItems(), realm.getAnalyses_type()));
            spFarm.setSelection(Utilities.getItemPositionByTSyncId(farmAdapter.getItems(), realm.getFarm_tsync_id()));

            // A null or non-positive saved date keeps today's default; otherwise the assignment
            // inside the call also sets sampleDate, so saving again keeps the stored date.
            if (realm.getSample_date() != null && realm.getSample_date() > 0)
                etDate.setText(DataFormatter.getFormattedDateTime(sampleDate = realm.getSample_date(), "dd/MM/yyyy"));

            etComment.setText(realm.getComment() != null ? realm.getComment() : "");
        }
    }

    private void setListener() {
        // Cancel asks for confirmation first; only the green choice leaves the screen, and nothing
        // entered here is saved.
        btnBack.setOnClickListener((view) -> alertDialog.showCommonDialog(getString(R.string.cancel_the_analysis), getString(R.string.message_click_yes_cancel_analysis),
                "", "", new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickGreen() {
                        goBack();
                    }

                    @Override
                    public void onClickWhite() {

                    }
                }));

        // This second back button leaves without confirmation.
        btnBacks.setOnClickListener((view) -> goBack());

        btnNext.setOnClickListener((view -> {
            // validate() also builds errorMessage, so it must run before the alert reads it.
            if (validate()) {
                complete();
            } else {
                dialogManager.showSimpleAlert(mContext.getString(R.string.alert), errorMessage,
                        () -> {
                        });
            }
        }));
    }

    private void complete() {
        // Reopens the Realm in case it was closed, since the transaction and the queries inside it
        // use the field instance.
        openRealm();
        realm.executeTransaction(realm -> {

            // Reuses the pending record loaded in initData(), if any. Otherwise creates a new
            // record keyed by a freshly generated unique id.
            AnalysisRealm analysisRealm = getAnalysisRealms();
            if (analysisRealm == null)
                analysisRealm = realm.createObject(AnalysisRealm.class, UniqueIDGenerator.getInstance(mContext).getUniqueId());
            // Writes the values gathered by the spinners and date picker; the stage code is the
            // same one getAnalysisRealms() filters on.
            analysisRealm.setAnalyses_type(analysisType);
            analysisRealm.setFarm_tsync_id(farmTSyncId);
            analysisRealm.setSample_date(sampleDate);
            analysisRealm.setAnalyses_stage(AnalysisStage.External.getStageCode());
            analysisRealm.setAnalyses_time(System.currentTimeMillis());
            // A blank comment is not written, so a reused record keeps any comment it already had.
            if (Validator.blankCheck(etComment.getText().toString()))
                analysisRealm.setComment(etComment.getText().toString());
            analysisRealm.setFarmer_tsync_id(farmerTSyncId);
            analysisRealm.setProvider(Provider.External.getProvider());

            // An existing location object is updated in place; otherwise a new one is created
            // under its own unique id.
            LocationRealm locationRealm = analysisRealm.getLocation();

            if (analysisRealm.getLocation() == null) {
                locationRealm = this.realm.createObject(LocationRealm.class, UniqueIDGenerator.getInstance(mContext).getUniqueId());
            }

            Location location = getUpdatedLocation();
            // Without a location fix the coordinates are not written, but the location object is
            // still linked to the record below.
            if (location != null) {
                locationRealm.setAccuracy((int) location.getAccuracy());
                locationRealm.setLatitude(Double.toString(location.getLatitude()));
                locationRealm.setLongitude(Double.toString(location.getLongitude()));
            }

            analysisRealm.setLocation(locationRealm);

            // Copies the selected farm's name into the record; it is left unchanged when no farm
            // has that tsync id.
            RealmQuery<FarmRegistrationRealm> query = this.realm.where(FarmRegistrationRealm.class);
            query.equalTo("tsync_id", farmTSyncId);
            FarmRegistrationRealm farm = query.findFirst();

            if (farm != null)
                analysisRealm.setFarmName(farm.getName());

            // With complete set to true, getAnalysisRealms() no longer returns this record as
            // pending; sync is reset to false on every save.
            analysisRealm.setComplete(true);
            analysisRealm.setPreSave(true);
            analysisRealm.setSync(false);
        });
        // Runs after executeTransaction returns, so the sync starts only once the record is
        // committed.
        callInstantSync();
        goBack();
    }

    private void callInstantSync() {
        new InstantSync(mContext, BrazilInstantSync.getInstance(mContext)).startSync();
    }

    private void setTitle() {
        setTitle(getString(R.string.screen_analysis_farm_and_soil));
    }

    private boolean validate() {

        errorMessage = getResources().getString(R.string.fill_following_fields);
        boolean flag = true;

        // Each failed check adds a newline and its field label, and from the second failure on a
        // comma goes first. With no type and no farm the message is the prompt, newline, type
        // label, comma, newline, farm label.
        if (analysisType < 1) {
            flag = false;
            errorMessage = errorMessage + "\n" + getString(R.string.analysis_type_title).replace(":", "");
        }

        if (!Validator.blankCheck(farmTSyncId)) {
            if (!flag)
                errorMessage = errorMessage + ",";
            flag = false;
            errorMessage = errorMessage + "\n" + getString(R.string.farm);
        }

        if (sampleDate == 0) {
            if (!flag)
                errorMessage = errorMessage + ",";
            flag = false;
            // Colons are removed from the labels here: dropped from the type label and replaced by
            // a space in the date label.
            errorMessage = errorMessage + "\n" + getString(R.string.sample_date).replace(':', ' ');
        }

        return flag;
    }

}
