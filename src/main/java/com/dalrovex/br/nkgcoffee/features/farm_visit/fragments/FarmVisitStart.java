/*
 * Runs the first step of a farm visit for one farmer and keeps everything in a single draft
 * FarmVisitRealm record. onCreateView opens Realm and reuses the farmer's incomplete visit, or
 * creates one. It then reads the minimum photo count from ProjectConfig, binds the form, fills the
 * farm spinner and loads the visit's photos into a RecyclerView. Spinner picks, camera results and
 * the title and description fields are written to the shared farmVisitRealm field. Next validates
 * the form, saves the text and opens FarmVisitComplete; Cancel, once confirmed, deletes the draft
 * and goes back.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.farm_visit.IPhotoEvents;
import com.dalrovex.br.nkgcoffee.features.farm_visit.adapters.PhotoRealmAdapter;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.adapters.NameIdListAdapter;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.interfaces.OnItemSelectedListener;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

/**
 * Acts as the photo adapter's event sink (IPhotoEvents) and as the spinner's selection callback.
 */
public class FarmVisitStart extends FragmentNested implements IPhotoEvents, OnItemSelectedListener.onItemSelectedListener {
    private View mView;
    /**
     * Read from the "tsync_id" and "x_tsync_id" arguments; the second is handed on unchanged to
     * FarmVisitComplete.
     */
    private String farmerTSyncId, supportRequestTSync;
    private EditText etPurposeTitle, etPurposeDescription;
    private RecyclerView recyclerView;
    private RelativeLayout rlStaticPhoto;
    private PhotoRealmAdapter adapter;
    /**
     * Spinner rows: the farmer's complete farms numbered from 1 in name order, followed by a
     * "select farm" row with id -1.
     */
    private ArrayList<NameIdModel> models = new ArrayList<>();
    private Realm realm;
    private Button btnCancel, btnNext;
    /**
     * Filled from the stored draft in initView, or copied from the edit fields when a photo is
     * requested while the list is empty.
     */
    private String visitTitle, visitDescription;
    private DialogManager alertDialog;
    private DialogManager dialogManager;
    /**
     * Rebuilt by every isValid call and shown in the alert when Next fails validation.
     */
    private String errorMessage;
    private String photoErrorText;
    /**
     * Stays 0 when no ProjectConfig row exists, and then the photo-count check always passes.
     */
    private long minimumPhotos;
    /**
     * Photo query captured once in onCreateView; isValid uses its size, and RealmResults update
     * live as photos are added or deleted.
     */
    private RealmResults<PhotoRealm> realmResults;
    /**
     * The draft visit shared by every handler; each method re-fetches it with getFarmVisitRealm
     * when it is null.
     */
    private FarmVisitRealm farmVisitRealm;
    private FloatingActionButton fabAddPhoto;

    public static FarmVisitStart newInstance(String farmerTSyncId, String supportRequestTSync) {
        FarmVisitStart visitStart = new FarmVisitStart();
        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", farmerTSyncId);
        bundle.putString("x_tsync_id", supportRequestTSync);
        visitStart.setArguments(bundle);
        return visitStart;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            farmerTSyncId = getArguments().getString("tsync_id");
            // Defaults to "" so a missing key still gives a non-null id.
            supportRequestTSync = getArguments().getString("x_tsync_id", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_farm_visit_start_phase_one, container, false);
        // The order matters: Realm must be open before the draft is looked up or created.
        // minimumPhotos must be loaded before initView builds photoErrorText from it. The views
        // must be bound and the draft must exist before the photo query and the recycler setup.
        initRealm();
        generateNewFarmVisit();
        getMinimumPhoto();
        initView();
        setTitle();
        realmResults = getPhotoList();
        setUpRecyclerView();
        return mView;
    }

    private void initView() {
        initRealm();
        if (farmVisitRealm == null) farmVisitRealm = getFarmVisitRealm();
        rlStaticPhoto = (RelativeLayout) bindView(R.id.rl_static_photo);
        recyclerView = (RecyclerView) bindView(R.id.rv);
        btnCancel = (Button) bindView(R.id.buttonLeft);
        btnNext = (Button) bindView(R.id.buttonRight);
        TextView tvTitle = (TextView) bindView(R.id.tv_title);
        // Appends a colon to the layout's label text, for example "Farm" becomes "Farm:".
        tvTitle.setText(String.format("%s:", tvTitle.getText().toString()));
        TextView tvPhotoStatic = (TextView) bindView(R.id.tv_photos);
        TextView tvPhotoLabel = (TextView) bindView(R.id.tv_photo_label);

        etPurposeTitle = (EditText) bindView(R.id.et_visit_title);
        etPurposeDescription = (EditText) bindView(R.id.et_visit_description);

        fabAddPhoto = (FloatingActionButton) bindView(R.id.fab_add_photo);
        alertDialog = DialogManager.createAlert(getFragmentManager());
        FloatingActionButton fab = (FloatingActionButton) bindView(R.id.fab_save);
        Utilities.viewVisibility(fab, View.GONE);

        // When a draft is resumed, its saved purpose and description are restored into the edit
        // fields.
        if (farmVisitRealm != null) {
            if (farmVisitRealm.getPurpose() != null) {
                visitTitle = farmVisitRealm.getPurpose();
                etPurposeTitle.setText(visitTitle);
            }

            if (farmVisitRealm.getDescription() != null) {
                visitDescription = farmVisitRealm.getDescription();
                etPurposeDescription.setText(visitDescription);
            }
        }

        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        Utilities.viewVisibility(tvPhotoStatic, View.VISIBLE);
        Utilities.viewVisibility(tvPhotoLabel, View.VISIBLE);
        // With minimumPhotos 3 this reads "<choose_minimum> 3 <images_title>"; isValid reuses it
        // without any "!".
        photoErrorText = getString(R.string.choose_minimum) + " " + minimumPhotos + " " + getString(R.string.images_title);
        tvPhotoStatic.setText(photoErrorText);

        Spinner spinner = (Spinner) bindView(R.id.spr_farm);
        getAllFarmByFarmerTSync(spinner);
        // The listener is attached only after getAllFarmByFarmerTSync has set the initial
        // selection.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener(FarmVisitStart.this));

        setOnclickListener();
    }

    private void getAllFarmByFarmerTSync(Spinner spinner) {
        initRealm();
        // Only farms registered to this farmer and marked complete are listed, sorted by name.
        RealmQuery<FarmRegistrationRealm> query = realm.where(FarmRegistrationRealm.class);
        query.equalTo("farmerTSyncId", farmerTSyncId);
        query.equalTo("complete", true);
        query.sort("name", Sort.ASCENDING);
        RealmResults<FarmRegistrationRealm> realmResults = query.findAll();

        int index = 1;

        for (FarmRegistrationRealm farmRealm : realmResults) {
            if (farmRealm != null) {
                models.add(new NameIdModel(index++, farmRealm.getName(), farmRealm.getTsync_id()));
            }
        }
        // The placeholder is added last, so it always sits at position models.size() - 1.
        models.add(new NameIdModel(-1L, getString(R.string.select_farm)));

        NameIdListAdapter adapter = new NameIdListAdapter(getActivity(), R.layout.spinner_list_item, R.id.nameListId, models);
        spinner.setAdapter(adapter);

        if (farmVisitRealm == null) farmVisitRealm = getFarmVisitRealm();

        // blankCheck is true for a non-blank value (isValid treats false as a missing field). A
        // draft with a stored farm gets that farm reselected by tsync id; otherwise the selection
        // falls to the adapter.getCount() position.
        spinner.setSelection(Validator.blankCheck(farmVisitRealm.getFarm_tsync_id()) ? Utilities.getItemPositionByTSyncId(models, farmVisitRealm.getFarm_tsync_id()) : adapter.getCount());
    }

    /**
     * Reuses the farmer's incomplete visit if there is one. Otherwise it creates a record keyed by
     * a fresh unique id and tags it with the farmer id inside a transaction.
     */
    private void generateNewFarmVisit() {
        if (farmVisitRealm == null) farmVisitRealm = getFarmVisitRealm();
        if (farmVisitRealm == null) {
            realm.beginTransaction();
            farmVisitRealm = realm.createObject(FarmVisitRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
            farmVisitRealm.setFarmer_tsync_id(farmerTSyncId);
            realm.commitTransaction();
        }
    }

    /**
     * Takes the first ProjectConfig row; with none, minimumPhotos keeps its previous value.
     */
    private void getMinimumPhoto() {
        this.initRealm();
        ProjectConfig projectConfig = realm.where(ProjectConfig.class).findFirst();
        if (projectConfig != null) {
            minimumPhotos = projectConfig.getNo_of_image_for_visit();
        }
    }

    /**
     * The draft is the first visit for this farmer with complete == false; if there are several,
     * findFirst picks one.
     */
    private FarmVisitRealm getFarmVisitRealm() {
        RealmQuery<FarmVisitRealm> query = realm.where(FarmVisitRealm.class);
        query.equalTo("farmer_tsync_id", farmerTSyncId);
        query.equalTo("complete", false);
        return query.findFirst();
    }

    /**
     * Reopens the instance when it was never opened or was closed in onDestroy.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    /**
     * Only valid after onCreateView has assigned mView.
     */
    private View bindView(int id) {
        return mView.findViewById(id);
    }

    private void setTitle() {
        this.setTitle(getString(R.string.visit_start));
    }

    private void setOnclickListener() {
        fabAddPhoto.setOnClickListener(v -> onClickNewPhoto());
        // Cancel asks for confirmation; the green button deletes the draft and leaves, and the
        // white button only closes the dialog.
        btnCancel.setOnClickListener(view -> alertDialog.showCommonDialog(getString(R.string.password_confirmation), getString(R.string.remove_profile), "", "", new CommonDialog.CommonDialogListener() {
            @Override
            public void onClickGreen() {
                deleteRealm();
            }

            @Override
            public void onClickWhite() {
            }
        }));

        btnNext.setOnClickListener(view -> {
            if (isValid()) {
                completeTransaction();
            } else {
                dialogManager.showSimpleAlert(getString(R.string.password_confirmation), errorMessage, () -> {
                });
            }
        });
    }

    /**
     * Deletes the draft visit object inside a Realm transaction, then returns to the previous
     * fragment.
     */
    final void deleteRealm() {
        initRealm();
        if (farmVisitRealm == null) farmVisitRealm = getFarmVisitRealm();
        realm.executeTransaction(realm -> {
            if (farmVisitRealm != null) farmVisitRealm.deleteFromRealm();
        });
        goBack();
    }

    /**
     * Captures the visit's tsync id before the write, stores the trimmed title and description,
     * then moves on to FarmVisitComplete.
     */
    private void completeTransaction() {
        this.initRealm();

        if (farmVisitRealm == null) farmVisitRealm = getFarmVisitRealm();

        String visitTsyncId = "";

        if (farmVisitRealm != null) {
            visitTsyncId = farmVisitRealm.getTsync_id();
        }

        realm.executeTransaction(realm -> {
            // Exceptions here are reported and swallowed, so the transaction still commits.
            try {
                if (farmVisitRealm != null) {
                    farmVisitRealm.setPurpose(etPurposeTitle.getText().toString().trim());
                    farmVisitRealm.setDescription(etPurposeDescription.getText().toString().trim());
                }
            } catch (Exception e) {
                HandleException.fullReport(e);
            }
        });

        // visitTsyncId is "" when no draft was found, which passes this check; it is null only
        // when the stored id is null.
        if (visitTsyncId != null)
            gotoFragment(FarmVisitComplete.newInstance(visitTsyncId, supportRequestTSync));
    }

    /**
     * Collects every missing field into errorMessage, each on a new line and separated by commas.
     * For example, a missing farm and a blank description give
     * "<required>\n<farm>,\n<description>". A title over 50 characters returns false at once and
     * skips the later checks. The farm check reads the stored record, the title and description
     * checks read the raw untrimmed fields, and the photo check reads realmResults.
     */
    private boolean isValid() {
        if (farmVisitRealm == null) farmVisitRealm = getFarmVisitRealm();

        errorMessage = getString(R.string.validation_is_required);
        boolean isValid = true;
        if (!Validator.blankCheck(farmVisitRealm.getFarm_tsync_id())) {
            isValid = false;
            errorMessage += "\n" + getString(R.string.field_farm_name);
        }

        String title = etPurposeTitle.getText().toString();
        String description = etPurposeDescription.getText().toString();
        if (!Validator.blankCheck(title)) {
            if (!isValid) errorMessage += ",";
            // Removes the colon from the field label before it goes into the list.
            errorMessage += "\n" + getString(R.string.field_title).replace(":", "");
            isValid = false;
        } else if (title.length() > 50) {
            if (!isValid) errorMessage += ",";
            errorMessage += "\n" + getString(R.string.title_max_length);
            return false;
        }
        if (!Validator.blankCheck(description)) {
            if (!isValid) errorMessage += ",";
            errorMessage += "\n" + getString(R.string.field_description);
            isValid = false;
        }
        if (realmResults.size() < minimumPhotos) {
            if (!isValid) errorMessage += ",";
            errorMessage += "\n" + photoErrorText.replace("!", "");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Returns the photos whose related_tsync_id matches the draft's tsync id, or null when there
     * is no draft.
     */
    private RealmResults<PhotoRealm> getPhotoList() {
        if (farmVisitRealm == null) {
            farmVisitRealm = getFarmVisitRealm();
        }

        RealmResults<PhotoRealm> resultList = null;

        if (farmVisitRealm != null) {
            RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
            query.equalTo("related_tsync_id", farmVisitRealm.getTsync_id());
            resultList = query.findAll();
        }

        return resultList;
    }

    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PhotoRealmAdapter(realmResults, true, getActivity(), false);
        adapter.setIPhotoEvents(this);
        recyclerView.setAdapter(adapter);
        setUpList();
    }

    /**
     * Shows the list when there is at least one photo. Otherwise it shows the static placeholder
     * and makes it open the camera as well.
     */
    private void setUpList() {
        if (realmResults != null && realmResults.size() > 0) {
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(rlStaticPhoto, View.GONE);
        } else {
            Utilities.viewVisibility(recyclerView, View.GONE);
            Utilities.viewVisibility(rlStaticPhoto, View.VISIBLE);
            rlStaticPhoto.setOnClickListener(view -> onClickNewPhoto());
        }
    }

    @Override
    public void onClickNewPhoto() {
        // The text fields are captured only while no photo has been added yet.
        boolean tempTitleDescription = adapter.getData() != null && adapter.getData().size() == 0;

        if (tempTitleDescription) {
            visitTitle = etPurposeTitle.getText().toString();
            visitDescription = etPurposeDescription.getText().toString();
        }

        try {
            ImageUtility.openCameraWithDescriptionNotMandatory(getActivity());
            ((MainActivity) getActivity()).setPicker((imagePath, imageName, imageDescription) -> {
                BaseUtility.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                onPhotoReceived("", imagePath, imageName, imageDescription);
            });
        } catch (Exception e) {
            // Camera or picker failures are only printed; the form stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onClickChangePhoto(String photoTsyncId, String imagePath, String imageName, String imageDescription) {
        String fieldId = photoTsyncId;
        try {
            ImageUtility.updatePhotoWithDescription(getActivity(), imagePath, imageName, imageDescription);
            ((MainActivity) getActivity()).setPicker((imagePathNew, imageNameNew, imageDescriptionNew) -> {
                BaseUtility.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                // Passes the existing photo id so onPhotoReceived updates that photo instead of
                // creating a new one.
                onPhotoReceived(fieldId, imagePathNew, imageNameNew, imageDescriptionNew);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a camera result and then refreshes the list. A known fieldId updates that PhotoRealm;
     * otherwise a new one is saved as "farm_visit" data linked to the draft's tsync id. The
     * resulting photo is added to the draft's photos list if it is missing there, or deleted when
     * imagePath is blank.
     */
    public void onPhotoReceived(String fieldId, String imagePath, String imageName, String imageDescription) {
        String photoTsyncId = "";
        if (farmVisitRealm == null) {
            farmVisitRealm = getFarmVisitRealm();
        }
        PhotoRealm photoRealm = null;

        // An empty fieldId, as sent by onClickNewPhoto, skips the lookup and forces a new record.
        if (Validator.isStringValid(fieldId)) {
            RealmQuery<PhotoRealm> photoRealmRealmQuery = realm.where(PhotoRealm.class);
            photoTsyncId = fieldId;
            photoRealmRealmQuery.equalTo("tsync_id", fieldId);
            photoRealm = photoRealmRealmQuery.findFirst();
        }

        if (photoRealm != null) {
            // photoTsyncId keeps the existing fieldId on the update path.
            ImageUtility.updateImageData(getActivity(), fieldId, imagePath, imageName, imageDescription, getUpdatedLocation());
        } else {
            photoTsyncId = ImageUtility.saveNewImageData(getActivity(), farmVisitRealm.getTsync_id(), "farm_visit", imagePath, imageName, imageDescription, getUpdatedLocation());
        }

        RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
        query.equalTo("tsync_id", photoTsyncId);
        PhotoRealm photo = query.findFirst();

        if (photo != null) {
            realm.beginTransaction();
            if (Validator.isStringValid(imagePath)) {
                RealmList<PhotoRealm> photos = farmVisitRealm.getPhotos();
                if (photos != null) {
                    // Checks the list by tsync id so that editing a photo never adds it to the
                    // list twice.
                    RealmQuery<PhotoRealm> photoRealmRealmQuery = photos.where();
                    photoRealmRealmQuery.equalTo("tsync_id", photo.getTsync_id());
                    photoRealm = photoRealmRealmQuery.findFirst();
                    if (photoRealm == null) {
                        farmVisitRealm.getPhotos().add(photo);
                    }
                }
            } else {
                // A blank imagePath is treated as removal, so the photo row itself is deleted.
                photo.deleteFromRealm();
            }
            realm.commitTransaction();
        }

        // A fresh query is built so that added or deleted photos show up immediately.
        adapter.updateData(getPhotoList());
        setUpList();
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
        // Refreshes the choice between list and placeholder when the fragment becomes active
        // again.
        setUpList();

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void hide() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Realm is closed only when the fragment is destroyed, so it stays open if the view is
        // recreated.
        if (realm != null) realm.close();
    }

    @Override
    public void onItemSelected(Object object, int position) {
        NameIdModel model = (NameIdModel) object;
        if (model != null) {
            if (farmVisitRealm == null) farmVisitRealm = getFarmVisitRealm();
            realm.beginTransaction();
            farmVisitRealm.setFarm_tsync_id(model.getTsyncId());
            farmVisitRealm.setFarmName(model.getName());
            realm.commitTransaction();
        }
    }
}
