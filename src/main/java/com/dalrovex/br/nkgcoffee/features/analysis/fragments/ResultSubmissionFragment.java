/*
 * Shows and edits the lab-result stage of one analysis stored in Realm: a required comment plus
 * photos tied to that analysis. onCreate reads the farmer id, analysis id and editable flag from
 * the arguments. onCreateView opens a Realm, binds the views, and loads the analysis photos into a
 * PhotoRealmAdapter. Photos come back through a picker callback on MainActivity into
 * onPhotoReceived, which links them to the analysis's LabResultRealm. Finish and pre-save validate
 * the comment and then write it in one transaction; pre-save also marks the analysis complete,
 * starts an instant sync and returns to AnalysisList, while cancel saves the comment and goes
 * back. All methods share one Realm instance, which is closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.features.farm_visit.IPhotoEvents;
import com.dalrovex.br.nkgcoffee.features.farm_visit.adapters.PhotoRealmAdapter;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class ResultSubmissionFragment extends FragmentNested implements IPhotoEvents {

    private Button btnBack, btnNext, btnPreSave;
    private RecyclerView recyclerView;
    private RelativeLayout rlPhotoStatic;
    private PhotoRealmAdapter adapter;
    private EditText etResultComment;
    private FloatingActionButton fabAddPhoto;
    /**
     * Opened by initRealm and closed in onDestroy; every query and transaction here runs on this
     * instance, so objects read from it are only usable while it is open.
     */
    private Realm realm;
    private String analysisTSyncId;
    private String farmerTSyncId;
    /**
     * The query result built when the view is created; setUpList checks its size to choose between
     * the list and the empty-state placeholder.
     */
    private RealmResults<PhotoRealm> realmResults;

    private View mView;

    private DialogManager dialogManager;
    /**
     * When false, the comment and photo controls are disabled, and completeTransaction and
     * cancelTransaction skip all writes but still navigate.
     */
    private boolean editable;
    /**
     * Cached comment text: it is loaded from the lab result in initView, captured from the field
     * when the first photo is taken, and reassigned on every save.
     */
    private String resultComment;
    private String errorMessage;

    public ResultSubmissionFragment() {
        // Required empty public constructor
    }

    /**
     * The argument keys here must match the ones onCreate reads back.
     */
    public static ResultSubmissionFragment newInstance(String farmerTSyncId, String analysisTSyncId, boolean editable) {
        ResultSubmissionFragment instance = new ResultSubmissionFragment();
        Bundle args = new Bundle();
        args.putString("selected_farmer_tsync", farmerTSyncId);
        args.putString("tsync_id", analysisTSyncId);
        args.putBoolean("editable", editable);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids stay null, so getAnalysisRealm finds nothing and the photo and
        // save paths write nothing.
        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("selected_farmer_tsync");
            analysisTSyncId = getArguments().getString("tsync_id");
            editable = getArguments().getBoolean("editable");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_result_submission, container, false);
        initRealm();
        initView();
        setTitle();
        // Must run after initRealm and before setUpRecyclerView, which hands this result to the
        // adapter; it is null when no matching analysis exists.
        realmResults = getPhotoList();
        setUpRecyclerView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null)
            realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void reload() {

    }

    @Override
    public void awake() {
        // Re-runs setUpList so the list or the placeholder matches the current photo count when
        // the fragment becomes active again.
        setUpList();
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initRealm() {
        // Reopens the Realm only when it is missing or closed, so callers can invoke this
        // repeatedly before querying.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private View bindView(@IdRes int id) {
        return mView.findViewById(id);
    }


    private void initView() {
        initRealm();
        AnalysisRealm analysisRealm = getAnalysisRealm();
        rlPhotoStatic = (RelativeLayout) bindView(R.id.rl_photo_static);
        recyclerView = (RecyclerView) bindView(R.id.recyclerView);
        etResultComment = (EditText) bindView(R.id.etResultComment);
        btnBack = (Button) bindView(R.id.btnBack);
        btnBack.setText(getString(R.string.cancel));
        btnNext = (Button) bindView(R.id.nextButton);
        btnNext.setText(getString(R.string.finish));
        btnPreSave = (Button) bindView(R.id.preSave);
        btnPreSave.setText(getString(R.string.pre_save));
        fabAddPhoto = (FloatingActionButton) bindView(R.id.fab_new_photo);
        // The comment is taken only when both the lab result and its comment exist; otherwise
        // resultComment keeps its current value, which is null on first entry.
        if (analysisRealm != null && analysisRealm.getLab_result() != null) {
            if (analysisRealm.getLab_result().getComment() != null)
                resultComment = analysisRealm.getLab_result().getComment();
        }
        etResultComment.setText(resultComment);

        if (getActivity() != null) {
            dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        }
        setOnclickListener();
        // Back and Finish stay enabled in read-only mode, so the user can still leave or move
        // forward; the save methods then skip the writes.
        if (!editable) {
            etResultComment.setClickable(false);
            etResultComment.setFocusable(false);
            etResultComment.setFocusableInTouchMode(false);
            rlPhotoStatic.setEnabled(false);
            fabAddPhoto.setEnabled(false);
            btnPreSave.setEnabled(false);
        }
    }

    private boolean isValid() {
        boolean value = true;
        // The message is reset on each call, so failures from earlier taps do not pile up.
        errorMessage = getResources().getString(R.string.validation_msg_error);
        // With a blank comment the field gets an inline error, and the alert text becomes
        // validation_msg_error, a newline, then please_enter_comment.
        if (!Validator.blankCheck(etResultComment.getText().toString())) {
            value = false;
            etResultComment.setError(getResources().getString(R.string.error_blank_field));
            errorMessage = errorMessage + "\n" + getResources().getString(R.string.please_enter_comment);
        }
        return value;
    }

    private AnalysisRealm getAnalysisRealm() {
        AnalysisRealm analysisRealm;
        // Both the farmer id and the analysis id must match; findFirst returns null when no record
        // matches.
        RealmQuery<AnalysisRealm> query = realm.where(AnalysisRealm.class);
        query.equalTo("farmer_tsync_id", farmerTSyncId);
        query.equalTo("tsync_id", analysisTSyncId);
        analysisRealm = query.findFirst();
        return analysisRealm;
    }

    private void setOnclickListener() {
        fabAddPhoto.setOnClickListener(v -> {
            onClickNewPhoto();
        });
        btnBack.setOnClickListener(v -> {
            cancelTransaction();
        });
        // Pre-save and Finish share the same validation and differ only in the flag passed to
        // completeTransaction.
        btnPreSave.setOnClickListener(v -> {
            if (isValid()) {
                completeTransaction(true);
            } else {
                dialogManager.showSimpleAlert(getString(R.string.alert), errorMessage, () -> {
                });
            }
        });

        btnNext.setOnClickListener(v -> {
            if (isValid()) {
                completeTransaction(false);
            } else {
                dialogManager.showSimpleAlert(getString(R.string.alert), errorMessage, () -> {
                });
            }
        });
    }


    private void setTitle() {
        setTitle(getResources().getString(R.string.result_submission));
    }

    private void setUpList() {
        if (realmResults != null && realmResults.size() > 0) {
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(rlPhotoStatic, View.GONE);
        } else {
            Utilities.viewVisibility(recyclerView, View.GONE);
            Utilities.viewVisibility(rlPhotoStatic, View.VISIBLE);
            // The listener is attached only in the empty state, so tapping the placeholder opens
            // the camera just as the floating button does.
            rlPhotoStatic.setOnClickListener(view -> {
                onClickNewPhoto();
            });
        }
    }

    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The fragment registers itself as the adapter's IPhotoEvents listener.
        adapter = new PhotoRealmAdapter(realmResults, true, getActivity(), !editable);
        adapter.setIPhotoEvents(this);
        recyclerView.setAdapter(adapter);
        setUpList();
    }

    /**
     * An empty linked_tsync_id means a new photo; an existing photo id means that photo is being
     * changed.
     */
    public void onPhotoReceived(String linked_tsync_id, String filePath, String photoTitle, String description) {
        AnalysisRealm analysisRealm = getAnalysisRealm();
        if (analysisRealm == null)
            return;
        LabResultRealm labResultRealm = analysisRealm.getLab_result();
        PhotoRealm photoRealm = null;
        // A missing lab result is created and committed in its own transaction, but it is attached
        // to the analysis only further down, when a file path is present.
        if (labResultRealm == null) {
            realm.beginTransaction();
            labResultRealm = realm.createObject(LabResultRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
            labResultRealm.setAnalysis_tsync_id(analysisTSyncId);
            realm.commitTransaction();
        }
        String photoImageID = null;
        // If a photo with the linked id exists, it is updated in place. Otherwise saveNewImageData
        // creates one whose related id is the analysis id and whose type is "analyses", which are
        // the two fields getPhotoList filters on.
        if (Validator.isStringValid(linked_tsync_id)) {
            photoImageID = linked_tsync_id;
            RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
            query.equalTo("tsync_id", photoImageID);
            photoRealm = query.findFirst();
        }
        if (photoRealm != null) {
            ImageUtility.updateImageData(getActivity(), photoImageID, filePath, photoTitle, description, getUpdatedLocation());
        } else {
            photoImageID = ImageUtility.saveNewImageData(getActivity(), analysisRealm.getTsync_id(), "analyses", filePath, photoTitle, description, getUpdatedLocation());
        }
        // The photo is read again by id inside the transaction, so the object that gets linked or
        // deleted comes from this Realm after ImageUtility has written it.
        realm.beginTransaction();
        RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
        query.equalTo("tsync_id", photoImageID);
        PhotoRealm freshPhotoRealm = query.findFirst();
        if (freshPhotoRealm != null) {
            // An empty file path deletes the photo record. Otherwise the photo is added to
            // lab_photos only if no entry with the same tsync_id is already there, so changing a
            // photo does not add it twice.
            if (Validator.isStringValid(filePath)) {
                RealmList<PhotoRealm> photoRealmList = labResultRealm.getLab_photos();
                if (photoRealmList != null) {
                    RealmQuery<PhotoRealm> list_query = photoRealmList.where();
                    list_query.equalTo("tsync_id", freshPhotoRealm.getTsync_id());
                    PhotoRealm existingPhoto = list_query.findFirst();
                    if (existingPhoto == null)
                        labResultRealm.getLab_photos().add(freshPhotoRealm);
                }
                analysisRealm.setLab_result(labResultRealm);
            } else {
                freshPhotoRealm.deleteFromRealm();
            }
        }
        realm.commitTransaction();
        // The adapter gets a fresh query result, while the realmResults field keeps the one built
        // at view creation.
        adapter.updateData(getPhotoList());
        setUpList();
    }


    private RealmResults<PhotoRealm> getPhotoList() {
        RealmResults<PhotoRealm> list = null;
        AnalysisRealm analysisRealm = getAnalysisRealm();
        if (analysisRealm != null) {
            RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
            query.equalTo("related_tsync_id", analysisRealm.getTsync_id());
            query.equalTo("image_type", "analyses");
            list = query.findAll();
        }
        return list;
    }

    @Override
    public void onClickNewPhoto() {
        // The typed comment is copied into resultComment only when the adapter holds no photos,
        // that is, before the first photo is taken.
        if (adapter.getData() != null && adapter.getData().size() == 0) {
            resultComment = etResultComment.getText().toString();
        }
        try {
            // The camera is opened first, and then the result callback is registered on the host
            // activity, which must be a MainActivity. Any exception is printed and swallowed.
            ImageUtility.openCameraWithDescriptionNotMandatory(getActivity());
            ((MainActivity) getActivity()).setPicker((path, photoTitle, description) -> {
                BaseUtility.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                // Passing an empty linked id makes onPhotoReceived store this as a new photo.
                onPhotoReceived("", path, photoTitle, description);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClickChangePhoto(String tSyncId, String filePath, String photoTitle, String description) {
        try {
            ImageUtility.updatePhotoWithDescription(getActivity(), filePath, photoTitle, description);
            ((MainActivity) getActivity()).setPicker((path, newPhotoTitle, newDescription) -> {
                BaseUtility.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                // Passing the existing tSyncId makes onPhotoReceived update that photo instead of
                // creating a new one.
                onPhotoReceived(tSyncId, path, newPhotoTitle, newDescription);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* Next and Pre-save buttons; pre-save also completes the analysis */
    private void completeTransaction(boolean isPreSave) {
        // Reopens the Realm if needed, because this can run from a click after the fragment's
        // Realm was closed.
        initRealm();
        AnalysisRealm analysisRealm = getAnalysisRealm();
        if (editable && analysisRealm != null) {
            realm.beginTransaction();
            LabResultRealm labResultRealm = analysisRealm.getLab_result();
            if (labResultRealm == null) {
                labResultRealm = realm.createObject(LabResultRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                labResultRealm.setAnalysis_tsync_id(analysisTSyncId);
                analysisRealm.setLab_result(labResultRealm);
            }
            // The assignment stores the current field text in both resultComment and the lab
            // result.
            labResultRealm.setComment(resultComment = etResultComment.getText().toString());
            RealmResults<PhotoRealm> photoRealms = getPhotoList();
            // Each photo tied to the analysis is flagged complete and not yet synced; the null
            // check on the analysis above ensures this query result is not null.
            for (PhotoRealm photoRealm : photoRealms) {
                photoRealm.setComplete(true);
                photoRealm.setSync(false);
            }
            // Utilities merges the current location into the lab result's stored location, using
            // this Realm.
            labResultRealm.setLocation(Utilities.updateLocationRealm(realm, getActivity(), labResultRealm.getLocation(), getUpdatedLocation()));
            labResultRealm.setLab_result_time(System.currentTimeMillis());
            // The stage code is set to ResultSubmission on both the Finish path and the pre-save
            // path.
            analysisRealm.setAnalyses_stage(AnalysisStage.ResultSubmission.getStageCode());

            if (isPreSave) {
                // Pre-save also asks RealmUtility to remove analysis data for this stage and
                // analysis id, then marks the analysis complete, unsynced and pre-saved, all
                // within the same transaction.
                RealmUtility.removeAnalysisDataFromRealm(realm, AnalysisStage.ResultSubmission, analysisTSyncId);

                analysisRealm.setComplete(true);
                analysisRealm.setSync(false);
                analysisRealm.setPreSave(true);
            }
            realm.commitTransaction();
        }
        // Navigation runs even when nothing was written. MeasuresFragment always receives true for
        // editable, whatever this fragment's own flag is.
        if (isPreSave) {
            // The sync starts only after the transaction has been committed.
            callInstantSync();
            backtoFragment(AnalysisList.class);
        } else {
            gotoFragment(MeasuresFragment.newInstance(farmerTSyncId, analysisTSyncId, true));
        }
    }

    /* Cancel Btn*/
    private void cancelTransaction() {
        initRealm();
        AnalysisRealm analysisRealm = getAnalysisRealm();
        if (editable && analysisRealm != null) {
            realm.beginTransaction();
            LabResultRealm labResultRealm = null;
            // Cancel keeps the comment and the stage code, but it does not touch photo flags or
            // the completion flags.
            if (analysisRealm.getLab_result() != null) labResultRealm = analysisRealm.getLab_result();
            if (labResultRealm == null) {
                labResultRealm = realm.createObject(LabResultRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                labResultRealm.setAnalysis_tsync_id(analysisTSyncId);
                analysisRealm.setLab_result(labResultRealm);
            }
            labResultRealm.setComment(resultComment = etResultComment.getText().toString());
            analysisRealm.setAnalyses_stage(AnalysisStage.ResultSubmission.getStageCode());
            realm.commitTransaction();
        }
        // Goes back whether or not anything was saved.
        goBack();
    }

    private void callInstantSync() {
        // A new InstantSync is built around the BrazilInstantSync singleton and started on every
        // pre-save.
        InstantSync instantSync = new InstantSync(getActivity(), BrazilInstantSync.getInstance(getActivity()));
        instantSync.startSync();
    }
}
