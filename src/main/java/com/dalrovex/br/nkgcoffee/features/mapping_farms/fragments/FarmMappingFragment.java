/*
 * Drives the screen that records a boundary mapping for one of a farmer's plots. The farm spinner
 * lists the farmer's completed farm registrations; choosing a farm fills the plot spinner, and
 * choosing a plot loads that plot's non-deleted FarmMappingRealm and its FarmLocation. Starting a
 * mapping reuses or creates the mapping record, schedules a background job through
 * JobSchedulerBuilder and stores the running state in PreferenceDB keys that outlive this
 * fragment; stopping stamps a stop time and cancels the jobs. Saving needs a stop time, copies the
 * collected points into the FarmLocation, marks both records complete and starts an instant sync.
 * All database work shares one lazily opened Realm field, closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.adapters.NameIdListAdapter;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.interfaces.OnItemSelectedListener;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.br.nkgcoffee.rtm_location.configurator.JobSchedulerBuilder;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.ToastMsg;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

/**
 * Implements the custom listener so the farm spinner's selections arrive in onItemSelected below.
 */
public class FarmMappingFragment extends FragmentNested implements OnItemSelectedListener.onItemSelectedListener {

    public static final String TAG = FarmMappingFragment.class.getSimpleName();

    private Spinner spFarm, spPlot;

    private Button btnMapping, btnNext, btnCancel;

    private EditText etDescriptions;

    /**
     * Used for the start, stop, replace and cancel confirmations; validation errors go through
     * dialogManager instead.
     */
    private DialogManager alertDialog;

    /**
     * Current farm and plot choices; null or the placeholder id -1 counts as no selection in
     * isFarmSelected and isPlotSelected.
     */
    private NameIdModel nameIdModel, nameIdModelPlot;

    /**
     * Plot fixed by edit mode or by the last started mapping; 0 means none, and a positive value
     * makes getAllPlotByFarmId preselect it and leave the plot spinner disabled.
     */
    private long plotId = 0;

    /**
     * Read from the arguments in onCreate; a non-blank mapping id switches initializedView into
     * edit mode.
     */
    private String farmerTsycId,mappingTSyncId;

    /**
     * Spinner backing lists; each is filled from Realm and ends with a placeholder of id -1, which
     * is why the loop in initMapping stops one short.
     */
    private ArrayList<NameIdModel> models = new ArrayList<>(), modelPlot = new ArrayList<>();

    /**
     * Opened on demand by openRealm and closed only in onDestroy; most methods that query it call
     * openRealm first.
     */
    Realm realm;

    /**
     * Managed mapping for the selected plot, replaced on every plot selection (null when the plot
     * has none) and created in generateNewFarmMapping when still null; stop, save and cancel all
     * act on it.
     */
    FarmMappingRealm mappingRealm;

    private PreferenceDB prefDb = PreferenceDB.getInstance(getActivity());

    /**
     * Point container keyed by the mapping's tsync_id, created if missing both on plot selection
     * and on start.
     */
    private FarmLocation farmLocation;

    private String errorMessage;

    private DialogManager dialogManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_farm_mapping, container, false);
        // The broadcast only refreshes the start/stop button and enables Save; it is unregistered
        // in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("notification-close-actions"));
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        initializedView(view);
        onClickListener();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // tsync_id names the farmer whose farms are listed; x_tsync_id, when present, names an
            // existing mapping to edit.
            farmerTsycId = getArguments().getString("tsync_id");
            mappingTSyncId=getArguments().getString("x_tsync_id");
        }
    }

    public static FarmMappingFragment newInstance(String tsync_id,String x_tsync_id) {
        FarmMappingFragment fragment = new FarmMappingFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", tsync_id);
        args.putString("x_tsync_id", x_tsync_id);
        fragment.setArguments(args);
        return fragment;
    }

    private void initializedView(View view) {
        setTitle();
        alertDialog = DialogManager.createAlert(getFragmentManager());
        spPlot = view.findViewById(R.id.spPlot);
        etDescriptions = view.findViewById(R.id.etDescriptions);
        btnMapping = view.findViewById(R.id.btnMapping);
        btnNext = view.findViewById(R.id.btnNext);
        // Save stays off until a mapping is stopped, the close broadcast arrives, or a stopped
        // mapping is loaded for the plot.
        btnNext.setEnabled(false);
        btnNext.setText(getResources().getString(R.string.save_mapping));
        btnCancel = view.findViewById(R.id.btnCancel);
        spFarm = view.findViewById(R.id.spFarm);
        spPlot.setEnabled(false);
        // Needs farmerTsycId, so it relies on onCreate having read the arguments first.
        getAllFarmByFarmerTsync(spFarm);
        spFarm.setOnItemSelectedListener(new OnItemSelectedListener(this));
        openRealm();
        //Edit mode
        if(Validator.blankCheck(mappingTSyncId)){
            // Edit mode: plotId is set before the plot list is built so getAllPlotByFarmId
            // preselects that plot, and with the farm spinner disabled both spinners stay locked.
            RealmQuery<FarmMappingRealm> rq = realm.where(FarmMappingRealm.class);
            rq.equalTo("tsync_id",mappingTSyncId);
            FarmMappingRealm mappingRealm=rq.findFirst();
            if(mappingRealm!=null) {
                plotId=mappingRealm.getPlot_id();
                spFarm.setSelection(Utilities.getItemPositionById(models, mappingRealm.getFarm().intValue()));
                spFarm.setEnabled(false);
                // The plot list is built directly rather than through the farm spinner's listener,
                // so the plot position can be set right after.
                getAllPlotByFarmId(mappingRealm.getFarm());
                spPlot.setSelection(Utilities.getItemPositionById(modelPlot, mappingRealm.getPlot_id().longValue()));
            }
        }
    }

    private void onClickListener() {

        btnMapping.setOnClickListener(view -> {

            // A real farm and plot must both be chosen before any mapping dialog is shown.
            if (!isFarmSelected()) {
                Toast.makeText(getActivity(), getString(R.string.select_farm_first), Toast.LENGTH_LONG).show();
                return;
            }
            if (!isPlotSelected()) {
                Toast.makeText(getActivity(), getString(R.string.select_plot_first), Toast.LENGTH_LONG).show();
                return;
            }
            startMapping();

        });

        btnNext.setOnClickListener(view -> {

            // Save needs a description and a stopped mapping; with no mapping or no stop time the
            // click does nothing.
            if (validate()) {
                if (mappingRealm != null) {
                    if (mappingRealm.getStop_time() > 0) {
                        completeTransaction();
                    }
                }

            } else {
                dialogManager.showSimpleAlert(getString(R.string.alert), errorMessage, () -> {
                });
            }
        });

        btnCancel.setOnClickListener(view -> {

            // While a mapping runs, Cancel leaves without touching it, so the background job keeps
            // going.
            if (isMappingAllReadyRunning()) {
                goBack();
            } else {

                alertDialog.showCommonDialog(getString(R.string.alert), getString(R.string.cancel_mapping_confirmation), "", "", new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickGreen() {
                        // Confirmed cancel deletes the mapping only if it was never completed; a
                        // completed one is kept and the screen just closes.
                        if (mappingRealm != null) {
                            if (!mappingRealm.isCompleted()) {
                                realm.beginTransaction();
                                deleteMapping(realm, mappingRealm);
                                realm.commitTransaction();
                            }
                        }
                        goBack();
                    }

                    @Override
                    public void onClickWhite() {

                    }
                });
            }
        });
    }

    /**
     * Example: an empty description yields the fill_following_fields text, a new line and the
     * description label with colons removed, and returns false.
     */
    private boolean validate() {
        boolean isValid = true;
        errorMessage = getString(R.string.fill_following_fields);
        if (!Validator.blankCheck(etDescriptions.getText().toString())) {
            errorMessage += "\n" + getString(R.string.description).replace(":", "");
            isValid = false;
        }
        return isValid;
    }


    /**
     * Refreshes the button from the stored running flag and always enables Save, whatever that
     * flag says.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI();
            enableNextButton(true);
        }
    };

    /**
     * Text and tint follow the persisted running flag rather than this fragment's fields, so a
     * mapping started earlier still shows as running.
     */
    private void updateUI() {

        if (isMappingAllReadyRunning()) {
            btnMapping.setText(getString(R.string.stop_mapping));
            btnMapping.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.mapping_running_tint));
        } else {
            btnMapping.setText(getString(R.string.start_mapping));
            btnMapping.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.accent));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        closeRealm();
    }

    private void setTitle() {
        setTitle(getString(R.string.map_farm_boundary));

    }

    private boolean isFarmSelected() {

        if (nameIdModel != null && nameIdModel.getId() != -1) {
            return true;
        }
        return false;
    }

    private boolean isPlotSelected() {

        if (nameIdModelPlot != null && nameIdModelPlot.getId() != -1) {
            return true;
        }
        return false;
    }

    /**
     * Lists the farmer's completed farms by name, appends the -1 placeholder, and selects by the
     * adapter's count rather than a real farm's position.
     */
    private void getAllFarmByFarmerTsync(Spinner farm) {

        openRealm();

        RealmQuery<FarmRegistrationRealm> rq = realm.where(FarmRegistrationRealm.class);
        rq.equalTo("farmerTSyncId", farmerTsycId);
        rq.equalTo("complete", true);
        rq.sort("name", Sort.ASCENDING);
        RealmResults<FarmRegistrationRealm> rs = rq.findAll();
        FarmRegistrationRealm farmRegistrationRealm;
        for (int i = 0; i < rs.size(); i++) {
            farmRegistrationRealm = rs.get(i);
            if (farmRegistrationRealm != null) {
                models.add(new NameIdModel(farmRegistrationRealm.getId(), farmRegistrationRealm.getName()));
            }
        }

        models.add(new NameIdModel(-1, getString(R.string.please_select)));
        final NameIdListAdapter adapter = new NameIdListAdapter(getActivity(), R.layout.spinner_row_checked, R.id.ctv, models);
        farm.setAdapter(adapter);
        farm.setSelection(adapter.getCount());
    }

    /**
     * Plots are linked by the farm's tsync_id, not its numeric id, so the farm record is loaded
     * first; when no farm matches, nothing after the clear runs.
     */
    private void getAllPlotByFarmId(long farm_id) {

        openRealm();
        modelPlot.clear();
        RealmQuery<FarmRegistrationRealm> realmQuery = realm.where(FarmRegistrationRealm.class);
        realmQuery.equalTo("id", farm_id);
        FarmRegistrationRealm farmRegistrationRealm = realmQuery.findFirst();

        if (farmRegistrationRealm != null) {
            RealmQuery<FarmPlotRealm> rq = realm.where(FarmPlotRealm.class);
            rq.equalTo("farm", farmRegistrationRealm.getTsync_id());
            rq.equalTo("complete", true);
            rq.sort("name", Sort.ASCENDING);
            RealmResults<FarmPlotRealm> rs = rq.findAll();
            FarmPlotRealm farmPlotRealm;
            for (int i = 0; i < rs.size(); i++) {
                farmPlotRealm = rs.get(i);
                if (farmPlotRealm != null) {
                    modelPlot.add(new NameIdModel(farmPlotRealm.getId(), farmPlotRealm.getName()));
                }
            }

            modelPlot.add(new NameIdModel(-1, getString(R.string.please_select)));
            final NameIdListAdapter adapter = new NameIdListAdapter(getActivity(), R.layout.spinner_row_checked, R.id.ctv, modelPlot);
            spPlot.setAdapter(adapter);

            // With a fixed plotId the spinner jumps to that plot and stays disabled; otherwise it
            // is unlocked and set by the adapter's count.
            if (plotId>0) {
                spPlot.setSelection(Utilities.getItemPositionById(modelPlot, plotId));
            }
            else {
                spPlot.setEnabled(true);

                spPlot.setSelection(adapter.getCount());
            }

            spPlot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Every selection, the placeholder included, reloads the mapping state for
                    // that plot.
                    nameIdModelPlot = adapter.getItem(position);
                    if (nameIdModelPlot != null) {
                        initFarmMappingAccordingToPlotSelection(nameIdModelPlot.getId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

    }

    /**
     * Takes the first non-deleted mapping for the plot; when one exists its FarmLocation is
     * created in a short transaction if missing, so farmLocation is set whenever a mapping was
     * found.
     */
    private void initFarmMappingAccordingToPlotSelection(long plotId) {
        openRealm();
        RealmQuery<FarmMappingRealm> rq = realm.where(FarmMappingRealm.class);
        rq.equalTo("plot_id", plotId);
        rq.equalTo("delete", false);
        mappingRealm = rq.findFirst();
        if(mappingRealm!=null){
            RealmQuery <FarmLocation> rq2 = realm.where(FarmLocation.class);
            rq2.equalTo("tsync_id",mappingRealm.getTsync_id());
            farmLocation = rq2.findFirst();
            if (farmLocation == null) {
                realm.beginTransaction();
                farmLocation = realm.createObject(FarmLocation.class, mappingRealm.getTsync_id());
                realm.commitTransaction();
            }
        }
        setInputAccordingToPlotSelection(mappingRealm);
    }

    /**
     * Save is enabled only when no mapping is running at all and this one has a stop time; with no
     * mapping the description is cleared and Save is left as it was.
     */
    private void setInputAccordingToPlotSelection(FarmMappingRealm mappingRealm) {

        if (mappingRealm != null) {
            spPlot.setSelection(Utilities.getItemPositionById(modelPlot, mappingRealm.getPlot_id().longValue()));
            etDescriptions.setText(mappingRealm.getComment());
            boolean enableNext=false;
            if(!isMappingAllReadyRunning() && mappingRealm.getStop_time() > 0){
                enableNext=true;
            }
            enableNextButton(enableNext);

        } else {
            etDescriptions.setText("");
        }
    }

    /**
     * Reopens only when the field is null or closed, so repeated calls share one instance.
     */
    private void openRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void closeRealm() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Must run inside an open transaction, as the cancel handler provides; the FarmLocation and
     * its list are removed only when that location is marked complete, the mapping itself always.
     */
    final void deleteMapping(Realm realm, FarmMappingRealm mappingRealm) {
        if (mappingRealm != null) {
            RealmQuery<FarmLocation> realmQuery = realm.where(FarmLocation.class);
            realmQuery.equalTo("tsync_id", mappingRealm.getTsync_id());
            realmQuery.equalTo("complete", true);

            FarmLocation location = realmQuery.findFirst();
            if (location != null) {
                location.getList().deleteAllFromRealm();
                location.deleteFromRealm();
            }

            mappingRealm.deleteFromRealm();
        }
    }

    /**
     * Example: running on plot 7 with plotId 7 and plot 7 selected asks to stop; plot 9 selected
     * instead asks to stop the other mapping first; nothing running goes to the replace check.
     */
    public void startMapping() {
        if (isMappingAllReadyRunning()) {
            if (isExistingAndCurrentPlotSame() && nameIdModelPlot != null
                    && nameIdModelPlot.getId() == getRunningMappingPlotId()) {
                showStopMappingPopUp();
            } else {
                showStopMappingForOtherFarmPopUp();
            }
        } else {
            showOverrideMappingPopUp();
        }
    }

    /**
     * If the running mapping belongs to plotId, its row is reselected among the real entries and
     * the button refreshed.
     */
    public void initMapping() {
        if (isMappingAllReadyRunning()) {

            if (isExistingAndCurrentPlotSame()) {
                for (int i = 0; i < modelPlot.size() - 1; i++) {
                    if (modelPlot.get(i).getId() == getRunningMappingPlotId()) {
                        spPlot.setSelection(i);
                        updateUI();
                        break;
                    }
                }
            }

        }
    }

    /**
     * Persisted flag read by the button, Cancel, start and plot-selection logic.
     */
    public boolean isMappingAllReadyRunning() {
        return prefDb.getBoolean("farm_mapping_all_ready_running");
    }

    private boolean isExistingAndCurrentPlotSame() {
        if (plotId == getRunningMappingPlotId()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Yes continues to the replace check, whose generateNewFarmMapping then cancels the other
     * mapping's jobs.
     */
    private void showStopMappingForOtherFarmPopUp() {

        alertDialog.showCommonDialog(getString(R.string.farm_mapping),
                getString(R.string.stop_other_mapping_confirmation),
                getString(R.string.yes),
                getString(R.string.no), new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickGreen() {
                        showOverrideMappingPopUp();
                    }

                    @Override
                    public void onClickWhite() {

                    }
                });
    }

    private void showStopMappingPopUp() {

        alertDialog.showCommonDialog(getString(R.string.farm_mapping),
                getString(R.string.stop_mapping_confirmation),
                getString(R.string.yes),
                getString(R.string.no), new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickGreen() {
                        stopMapping();
                    }

                    @Override
                    public void onClickWhite() {

                    }
                });
    }

    /**
     * A mapping with a stop time already holds finished points, so replacing it needs
     * confirmation; a new or never-stopped mapping starts straight away.
     */
    private void showOverrideMappingPopUp() {

        if (mappingRealm != null) {
            if (mappingRealm.getStop_time() > 0) {

                alertDialog.showCommonDialog(getString(R.string.farm_mapping),
                        getString(R.string.replace_mapping_confirmation),
                        getString(R.string.yes),
                        getString(R.string.no), new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onClickGreen() {

                                generateNewFarmMapping();

                            }

                            @Override
                            public void onClickWhite() {

                            }
                        });
            } else {
                generateNewFarmMapping();
            }
        } else {
            generateNewFarmMapping();
        }

    }

    /**
     * Running jobs are cancelled and the running keys cleared before the record is rewritten; the
     * mapping gets its farm, plot, comment and start time and map_status 0, and the FarmLocation
     * list is emptied so old points do not mix with the new run.
     */
    private void generateNewFarmMapping() {
        stopRunningService();
        openRealm();
        try {
            realm.beginTransaction();
            if (mappingRealm == null) {
                mappingRealm = realm.createObject(FarmMappingRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
            }
            mappingRealm.setDelete(false);
            mappingRealm.setFarm(nameIdModel.getId());
            mappingRealm.setFarmName(nameIdModel.getName());
            mappingRealm.setFarmerTSyncId(farmerTsycId);
            mappingRealm.setPlot_id(nameIdModelPlot.getId());
            mappingRealm.setComment(etDescriptions.getText().toString());
            mappingRealm.setStart_time(System.currentTimeMillis());
            mappingRealm.setMap_status(0);

            //Initialize farm location
            RealmQuery <FarmLocation> rq2 = realm.where(FarmLocation.class);
            rq2.equalTo("tsync_id",mappingRealm.getTsync_id());
            farmLocation = rq2.findFirst();
            if (farmLocation == null) {
                farmLocation = realm.createObject(FarmLocation.class, mappingRealm.getTsync_id());
            }
            farmLocation.getList().deleteAllFromRealm();
            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        }

        startService();
        updateUI();

        enableNextButton(false);
    }

    private void enableNextButton(boolean isVisible) {
        if (isVisible) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    /**
     * Uses the realm opened by generateNewFarmMapping; the job is keyed by the mapping's tsync_id,
     * and the stored flag, plot tsync_id and plot id let isExistingAndCurrentPlotSame and
     * initMapping find the running plot.
     */
    private void startService() {
        JobSchedulerBuilder.scheduleJob(getActivity(), mappingRealm.getTsync_id());
        setMappingAllReadyRunning(true);
        RealmQuery<FarmPlotRealm> rq = realm.where(FarmPlotRealm.class);
        rq.equalTo("id", mappingRealm.getPlot_id());
        FarmPlotRealm plotRealm = rq.findFirst();
        if (plotRealm != null) {
            setRunningMappingFarmerPlotTsyncId(plotRealm.getTsync_id());
        }
        plotId = mappingRealm.getPlot_id();
        setRunningMappingPlotId(nameIdModelPlot.getId());
    }

    /**
     * Requires mappingRealm and an open realm; the stop time written here is what unlocks Save and
     * the replace confirmation.
     */
    public void stopMapping() {

        realm.beginTransaction();
        mappingRealm.setStop_time(System.currentTimeMillis());
        realm.commitTransaction();

        stopRunningService();
        updateUI();
        enableNextButton(true);

    }

    /**
     * Cancels every scheduled job and resets the running keys to false, empty and 0.
     */
    private void stopRunningService() {
        JobSchedulerBuilder.cancelAllJobs(getActivity());
        setMappingAllReadyRunning(false);
        setRunningMappingFarmerPlotTsyncId("");
        setRunningMappingPlotId(0);
    }

    public void setMappingAllReadyRunning(boolean isRunning) {
        prefDb.putBoolean("farm_mapping_all_ready_running", isRunning);
    }

    private void setRunningMappingFarmerPlotTsyncId(String plotFarmerTsyncId) {
        prefDb.putString("running_farm_mapping_plot_tsync_id", plotFarmerTsyncId);
    }

    public void setRunningMappingPlotId(long id) {
        prefDb.putLong("running_farm_mapping_plot_id", id);
    }

    /**
     * 0 means nothing running, as written by stopRunningService and completeTransaction.
     */
    public long getRunningMappingPlotId() {
        return prefDb.getLong("running_farm_mapping_plot_id");
    }

    /**
     * In one transaction the FarmLocation's locations are replaced by the completed, unsynced
     * points recorded under this mapping, the point count is copied to the mapping, and both
     * records are marked complete and unsynced; then the running keys are cleared without
     * cancelling jobs.
     */
    private void completeTransaction() {
        realm.executeTransaction(realm1 -> {
            mappingRealm.setComment(etDescriptions.getText().toString());
            RealmResults<FarmMappingLocationRealm> farmMappingLocationRealms = getTotalNumberOfLocations(realm1, farmLocation.getTsync_id());
            farmLocation.getLocations().clear();
            farmLocation.getLocations().addAll(farmMappingLocationRealms);
            mappingRealm.setNum_of_points(farmLocation.getTotalNumberOfPoints());
            mappingRealm.setCompleted(true);
            mappingRealm.setSync(false);

            farmLocation.setCompleted(true);
            farmLocation.setSync(false);

        });
        setMappingAllReadyRunning(false);
        setRunningMappingFarmerPlotTsyncId("");
        setRunningMappingPlotId(0);
        onSuccessFarmMapping();
    }

    /**
     * Returns the matching point records, not a count; the caller counts them through the
     * FarmLocation.
     */
    private RealmResults<FarmMappingLocationRealm> getTotalNumberOfLocations(Realm realm1, String tsync_id) {

        RealmQuery<FarmMappingLocationRealm> rq = realm1.where(FarmMappingLocationRealm.class);
        rq.equalTo("sync", false);
        rq.equalTo("complete", true);
        rq.equalTo("mapping_tsync_id", tsync_id);
        return rq.findAll();
    }

    /**
     * Starts an instant sync with the app's sync configuration, then returns to the mapping list
     * and shows a saved message.
     */
    public void onSuccessFarmMapping() {
        InstantSync instantSync = new InstantSync(getActivity(), BrazilInstantSync.getInstance(getActivity()));
        instantSync.startSync();
        backtoFragment(FarmMappingListFragment.class);
        ToastMsg.Toast(getActivity(), getString(R.string.farm_mapping_saved));
    }

    @Override
    public void onItemSelected(Object item, int position) {
        Log.i(TAG, "onItemSelected: position->" + position);
        NameIdModel nameId = (NameIdModel) item;
        nameIdModel = nameId;
        getAllPlotByFarmId(nameId.getId());
    }

    @Override
    public void hide() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void awake() {
        // Restores the title when this nested fragment becomes active again.
        setTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Realigns the plot spinner and button with a mapping that may have kept running while the
        // screen was away.
        initMapping();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
