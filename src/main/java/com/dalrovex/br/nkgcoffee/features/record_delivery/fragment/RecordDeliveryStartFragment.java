/*
 * Edits the unfinished delivery record whose tsync id arrives through newInstance, as the first
 * step of recording a delivery. onCreate reads the id, onCreateView opens Realm and builds two
 * spinners, three text fields and a photo list, and onResume reloads saved values into them. Next
 * validates the inputs, writes them to the record in one transaction and moves to
 * RecordDeliveryCompleteFragment. Cancel and Back both ask for confirmation, then delete the
 * record's photos and the record itself. One Realm instance, opened on demand by openRealm and
 * closed in onDestroy, is shared by every method.
 */
package com.dalrovex.br.nkgcoffee.features.record_delivery.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Implements IPhotoEvents so the photo adapter can call back into this fragment when a photo is to
 * be added or replaced.
 */
public class RecordDeliveryStartFragment extends FragmentNested implements
        IPhotoEvents {
    private FloatingActionButton floatingActionButton;
    private RecyclerView recyclerView;
    /**
     * Shared by every query here; each helper calls openRealm first, so it is reopened if it was
     * closed, and onDestroy is the only place it is closed.
     */
    private Realm realm = null;
    private PhotoRealmAdapter adapter;
    /**
     * Managed Realm object for the unfinished record; initData fetches it again before most uses
     * and leaves it null when no record with that tsync id is still incomplete.
     */
    private RecordDeliveryRealm recordDeliveryRealm = null;
    /**
     * Rebuilt from scratch on each isValidate call and shown by the Next button when validation
     * fails.
     */
    private String errorMessage = "";
    private DialogManager dialogManager;

    private RelativeLayout layoutEmpty;
    private String deliveryTSyncId;
    private View mView;
    private Spinner spType;
    private Spinner spQuantityUnit;
    private EditText etQuantity ;
    private EditText etCode ;
    private EditText etBrand ;
    /**
     * Holds the id from the type spinner's listener: -1 when the trailing "unselected" entry is
     * chosen, and 0 before any selection callback has run. Both values fail the check in
     * isValidate.
     */
    private long typeOfInput;
    private long quantityUnit;
    private Button btnNext;
    private Button btnCancel;
    /**
     * Back the two spinners; returnPosition searches them to turn a stored id back into a spinner
     * position.
     */
    private ArrayList<NameIdModel> nameIdModelsForType = new ArrayList<>();
    private ArrayList<NameIdModel> nameIdModelsForQuantityInput = new ArrayList<>();

    public RecordDeliveryStartFragment() {
    }

    /**
     * The green button deletes the record and leaves the screen; the white button does nothing, so
     * the user stays on the form.
     */
    private void cancelTransaction() {
        dialogManager.showCommonDialog(getString(R.string.tab_visit),getString(R.string.really_cancelled_record_delivery),"","",new CommonDialog.CommonDialogListener() {
            @Override
            public void onClickWhite() {

            }

            @Override
            public void onClickGreen() {
                deleteFromRealm();
            }
        });
    }

    private void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Fetches the record again so the write goes to the current managed object, and silently does
     * nothing if it no longer exists. The quantity text is parsed as a long; the number-only input
     * type and the blank check in isValidate come before this call.
     */
    private void completeTransaction() {
        initData();
        if (recordDeliveryRealm == null) {
            return;
        }
        // The input type's title is copied onto the record along with its id; if no type row has
        // that id, the record keeps its earlier title.
        realm.executeTransaction(realm -> {
            RealmQuery<RecordInputTypeRealm> query = realm.where(RecordInputTypeRealm.class);
            query.equalTo("id", typeOfInput);
            RecordInputTypeRealm recordInputTypeRealm = query.findFirst();
            if(recordInputTypeRealm != null){
                recordDeliveryRealm.setInput_type_title(recordInputTypeRealm.getTitle());
            }
            recordDeliveryRealm.setType_of_input(typeOfInput);
            recordDeliveryRealm.setQuantity(Long.parseLong(etQuantity.getText().toString()));
            recordDeliveryRealm.setInput_quantity_unit(quantityUnit);
            recordDeliveryRealm.setReference_code(etCode.getText().toString());
            recordDeliveryRealm.setBrand(etBrand.getText().toString());
        });

        // The farmer is looked up after the transaction has committed. Navigation happens only if
        // that farmer row exists; otherwise the fields stay saved and the screen stays open.
        RealmQuery<FarmerRegistrationRealm> query=realm.where(FarmerRegistrationRealm.class);
        query.equalTo("id",recordDeliveryRealm.getFarmer());
        FarmerRegistrationRealm farmerRegistrationRealm = query.findFirst();
        if(farmerRegistrationRealm != null){
        gotoFragment(RecordDeliveryCompleteFragment.newInstance(deliveryTSyncId,farmerRegistrationRealm.getTsync_id()));
        }

    }

    /**
     * Runs as a single transaction: first the photos whose related_tsync_id matches the record,
     * then the record, but only while it is still incomplete. goBack runs only after the commit.
     */
    private void deleteFromRealm() {
        realm.executeTransaction(realm -> {
            // The list adapter is detached first, so the RecyclerView stops drawing rows that are
            // about to be deleted.
            recyclerView.setAdapter(null);
            RealmQuery<PhotoRealm> photoRealmRealmQuery = realm.where(PhotoRealm.class);
            photoRealmRealmQuery.equalTo("related_tsync_id", recordDeliveryRealm.getTsync_id());
            RealmResults<PhotoRealm> photoRealms = photoRealmRealmQuery.findAll();
            if (photoRealms != null) {
                for (PhotoRealm photoRealm : photoRealms) {
                    if (photoRealm != null) {
                        photoRealm.deleteFromRealm();
                    }
                }
            }
            RealmQuery<RecordDeliveryRealm> query = realm.where(RecordDeliveryRealm.class);
            query.equalTo("tsync_id", recordDeliveryRealm.getTsync_id());
            query.equalTo("complete",Boolean.FALSE);
            RecordDeliveryRealm realm1 = query.findFirst();
            if (realm1 != null) {
                realm1.deleteFromRealm();
            }
        });
        goBack();
    }

    /**
     * Returns every unit row, in the Realm's default order; initView filters out blank names.
     */
    private RealmResults<InputQuantityUnitRealm> getInputQuantityUnitRealm() {
        openRealm();
        return realm.where(InputQuantityUnitRealm.class).findAll();
    }

    /**
     * Matches on both the tsync id and complete == false, so a record that is already finished is
     * never loaded into this screen.
     */
    private void initData() {
        openRealm();
        RealmQuery<RecordDeliveryRealm> query = realm.where(RecordDeliveryRealm.class);
        query.equalTo("tsync_id", deliveryTSyncId);
        query.equalTo("complete",Boolean.FALSE);
        recordDeliveryRealm = query.findFirst();
    }

    /**
     * Called from onCreateView with mView, so the finds through view and through mView reach the
     * same layout.
     */
    private void initView(View view) {

        if (view == null) {
            return;
        }
        floatingActionButton = view.findViewById(R.id.floatingActionButton);
        layoutEmpty = mView.findViewById(R.id.layoutEmpty);
        btnNext=mView.findViewById(R.id.btnNext);
        btnCancel=mView.findViewById(R.id.btnCancel);

        LinearLayout layoutInputType = view.findViewById(R.id.layoutInputType);
        LinearLayout layoutQuantityUnit = view.findViewById(R.id.layoutQuantityUnit);
        LinearLayout layoutQuantity =  view.findViewById(R.id.layoutQuantity);
        LinearLayout layoutCode =  view.findViewById(R.id.layoutCode);
        LinearLayout layoutBrand = view.findViewById(R.id.layoutBrand);

        TextView lbTypeInput = layoutInputType.findViewById(R.id.label);
        TextView lbQuantityUnit = layoutQuantityUnit.findViewById(R.id.label);
        TextView lbQuantity = layoutQuantity.findViewById(R.id.value);
        TextView lbCode = layoutCode.findViewById(R.id.value);
        TextView lbBrand = layoutBrand.findViewById(R.id.value);

        lbTypeInput.setText(String.format("%s:",getString(R.string.type_of_input)));
        lbQuantityUnit.setText(String.format("%s:",getString(R.string.quantity_unit)));
        lbQuantity.setText(String.format("%s:",getString(R.string.quantity_input)));
        lbCode.setText(String.format("%s:",getString(R.string.reference_code)));
        lbBrand.setText(String.format("%s:",getString(R.string.brand)));

        etQuantity = layoutQuantity.findViewById(R.id.edit_text);
        etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCode =  layoutCode.findViewById(R.id.edit_text);
        etBrand = layoutBrand.findViewById(R.id.edit_text);


        spType = layoutInputType.findViewById(R.id.spinner);
        spQuantityUnit = layoutQuantityUnit.findViewById(R.id.spinner);

        // Cleared first so that building the view again does not add duplicate entries.
        nameIdModelsForType.clear();
        for (RecordInputTypeRealm realm:inputTypeRealms()){
            // Rows with a blank title are skipped, so they can never be chosen.
            if(Validator.blankCheck(realm.getTitle())){
                nameIdModelsForType.add(new NameIdModel(realm.getId(),realm.getTitle()));}
        }
        // trailing "unselected" entry, selected by default
        nameIdModelsForType.add(new NameIdModel(-1, getResources().getString(R.string.Unselected)));
        NameIdListAdapter nameIdListAdapter =
                new NameIdListAdapter(getActivity(), R.layout.spinner_item, R.id.title, nameIdModelsForType);
        spType.setAdapter(nameIdListAdapter);
        spType.setSelection(nameIdListAdapter.getCount());

        nameIdModelsForQuantityInput.clear();
        for (InputQuantityUnitRealm realm:getInputQuantityUnitRealm()){
            if(Validator.blankCheck(realm.getName())){
            nameIdModelsForQuantityInput.add(new NameIdModel(realm.getId(),realm.getName()));}
        }
        nameIdModelsForQuantityInput.add(new NameIdModel(-1, getResources().getString(R.string.Unselected)));
        NameIdListAdapter nameIdListAdapters =
                new NameIdListAdapter(getActivity(), R.layout.spinner_item, R.id.title, nameIdModelsForQuantityInput);
        spQuantityUnit.setAdapter(nameIdListAdapters);
        spQuantityUnit.setSelection(nameIdListAdapters.getCount());

        setListener();

        setUpRecyclerView(view);
    }

    private RealmResults<RecordInputTypeRealm> inputTypeRealms() {
        openRealm();
        return realm.where(RecordInputTypeRealm.class).findAll();
    }

    /**
     * Each failing check adds a comma after the previous entry, then a newline and the field's
     * label. For example, with no type chosen and a blank brand the message is Required, newline,
     * type label, comma, newline, brand label. The photo check runs only when the record was found
     * by the last initData.
     */
    private boolean isValidate() {
        errorMessage = getString(R.string.Required);
        boolean isValidated = true;
        if(typeOfInput <= 0){
            isValidated = false;
            errorMessage +="\n";
            errorMessage +=getString(R.string.type_of_input);
        }

        if(!Validator.blankCheck(etQuantity.getText().toString())){
            if (!isValidated){
                errorMessage += ",";
            }
            isValidated = false;
            errorMessage +="\n";
            errorMessage +=getString(R.string.quantity_input);
        }

        // The <= 0 test rejects both the -1 "unselected" id and the 0 left when no selection
        // callback has run.
        if(quantityUnit <= 0){
            if (!isValidated){
                errorMessage += ",";
            }
            isValidated = false;
            errorMessage +="\n";
            errorMessage +=getString(R.string.quantity_unit);
        }

        if(!Validator.blankCheck(etCode.getText().toString())){
            if (!isValidated){
                errorMessage += ",";
            }
            isValidated = false;
            errorMessage +="\n";
            errorMessage +=getString(R.string.reference_code);
        }

        if(!Validator.blankCheck(etBrand.getText().toString())){
            if (!isValidated){
                errorMessage += ",";
            }
            isValidated = false;
            errorMessage +="\n";
            errorMessage +=getString(R.string.brand);
        }

        if (recordDeliveryRealm != null) {
            if (recordDeliveryRealm.getPhotos().size() <= 0) {
                if (!isValidated){
                    errorMessage += ",";
                }
                isValidated = false;
                errorMessage += "\n";
                errorMessage += getString(R.string.photo);
            }
        }
        return isValidated;
    }

    /**
     * The tsync_id argument is read back in onCreate.
     */
    public static RecordDeliveryStartFragment newInstance(String tsync_id) {
        RecordDeliveryStartFragment fragment = new RecordDeliveryStartFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", tsync_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also reopens when the instance has been closed, so the helpers still work after closeRealm.
     */
    private void openRealm() {
        if (realm == null || realm.isClosed()) {

            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));


        }
    }

    // position of the given id in the list, or the last ("unselected") entry if absent
    private long returnPosition(long id,ArrayList<NameIdModel> nameIdModelArrayList){
        // For example, with ids [5, 7, -1], id 7 returns 1 and id 9 returns 2, the trailing
        // "unselected" entry.
        int i = 0;
        for (NameIdModel model:nameIdModelArrayList){
            if(model.getId() == id){
                return i;
            }
            ++i;
        }
        return nameIdModelArrayList.size() - 1;
    }


    /**
     * Runs on every resume. A field is overwritten only when its stored value is positive or
     * non-blank, so a field with nothing stored keeps whatever is on screen.
     */
    private void setData() {
        initData();
        if (recordDeliveryRealm != null) {
            if(recordDeliveryRealm.getQuantity() > 0)
            etQuantity.setText(DataFormatter.toString(recordDeliveryRealm.getQuantity()));
            if(Validator.blankCheck(recordDeliveryRealm.getReference_code()))
            etCode.setText(recordDeliveryRealm.getReference_code());
            if(Validator.blankCheck(recordDeliveryRealm.getBrand()))
            etBrand.setText(recordDeliveryRealm.getBrand());

            // The long position is cast to int for setSelection; the stored id is mapped back to
            // its spinner position through the same lists that initView filled.
            if(recordDeliveryRealm.getType_of_input() > 0)
               spType.setSelection((int) returnPosition(recordDeliveryRealm.getType_of_input(),nameIdModelsForType));

            if(recordDeliveryRealm.getInput_quantity_unit() > 0)
                spQuantityUnit.setSelection((int) returnPosition(recordDeliveryRealm.getInput_quantity_unit(),nameIdModelsForQuantityInput));
        }
    }

    /**
     * Shows either the photo list or the empty placeholder, and while the list is empty the
     * placeholder itself opens the camera when tapped.
     */
    private void setListView() {

        if (recordDeliveryRealm != null && recordDeliveryRealm.getPhotos().size() > 0) {
            Utilities.viewVisibility(recyclerView, View.VISIBLE);
            Utilities.viewVisibility(layoutEmpty, View.GONE);
        } else {
            Utilities.viewVisibility(recyclerView, View.GONE);
            Utilities.viewVisibility(layoutEmpty, View.VISIBLE);
            layoutEmpty.setOnClickListener(v -> onClickNewPhoto());

        }
    }

    /**
     * Both spinner listeners cast the id to int before storing it in the long fields. Next either
     * saves and moves on, or shows the message that isValidate built.
     */
    private void setListener(){
        spType.setOnItemSelectedListener(new OnItemSelectedListener((item, selectedPosition) ->
                typeOfInput = (int) ((NameIdModel) item).getId()
        ));
        spQuantityUnit.setOnItemSelectedListener(new OnItemSelectedListener((item, selectedPosition) ->
               quantityUnit = (int) ((NameIdModel) item).getId())
        );

        floatingActionButton.setOnClickListener(v -> onClickNewPhoto());
        btnNext.setOnClickListener(v -> {
            if(isValidate()){
                completeTransaction();
            }else {
                dialogManager.showSimpleAlert(getString(R.string.tab_visit),errorMessage,()->{

                });
            }
        });
        btnCancel.setOnClickListener(v -> cancelTransaction());
    }

    /**
     * Binds the adapter straight to the record's photo list, so the record must exist when this
     * runs; if initData finds none, the getPhotos call throws.
     */
    private void setUpRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.list_of_feed_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initData();
        adapter = new PhotoRealmAdapter(recordDeliveryRealm.getPhotos(), true, this.getActivity(), false);
        adapter.setIPhotoEvents(this);
        recyclerView.setAdapter(adapter);
        setListView();

    }

    private void titleSet() {
        setTitle(getString(R.string.Start));
    }

    @Override
    public void awake() {
        titleSet();
    }

    @Override
    public void hide() {

    }

    @Override
    public void reload() {

    }

    /**
     * Returning true consumes Back, so the only way to leave is through the cancel confirmation.
     */
    @Override
    public boolean onBackPressed() {
        cancelTransaction();
    return true;
    }

    /**
     * Opens the editor with the photo's current values; the picker callback passes the existing
     * tsyncID on, so onPhotoReceived updates that photo instead of creating a new one. Any
     * exception is only printed.
     */
    @Override
    public void onClickChangePhoto(String tsyncID,String oldImagePath, String oldTitle, String oldDescription) {

        try {
            ImageUtility.updatePhotoWithDescription(getActivity(), oldImagePath, oldTitle, oldDescription);
            ((MainActivity) getActivity()).setPicker((imagePath, title, description) -> {
                BaseUtility.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                onPhotoReceived(tsyncID,imagePath, title, description);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty tsync id is passed on, so onPhotoReceived finds no existing photo and saves new
     * image data.
     */
    @Override
    public void onClickNewPhoto() {
        try {
            ImageUtility.openCameraWithDescriptionNotMandatory(getActivity());
            ((MainActivity) getActivity()).setPicker((imagePath, title, description) -> {
                BaseUtility.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                onPhotoReceived("",imagePath, title, description);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the id stays null; initData then finds no record, and
        // setUpRecyclerView depends on finding one.
        if (getArguments() != null) {
            deliveryTSyncId = getArguments().getString("tsync_id");

        }
    }

    /**
     * dialogManager and Realm are set up before initView because the listeners and spinner queries
     * it installs depend on them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_record_delivery_start, container, false);
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        titleSet();
        openRealm();
        initView(mView);
        return mView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Closed after the superclass call; the managed objects held in fields are not valid once
        // the Realm is closed.
        closeRealm();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Uses the record held in the field without fetching it again. A valid tsyncID that matches an
     * existing photo gets its data updated; otherwise saveNewImageData stores a new photo linked
     * to the record's tsync id with the "recordtype" tag, and its return value replaces tsyncID.
     */
    public void onPhotoReceived(String tsyncID,String imagePath, String title, String description) {
        PhotoRealm pic = null;
        openRealm();

        if (Validator.isStringValid(tsyncID)) {
            RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
            query.equalTo("tsync_id", tsyncID);
            pic = query.findFirst();
        }
        if (pic != null) {
            ImageUtility.updateImageData(getActivity(), tsyncID, imagePath, title, description, getUpdatedLocation());
        } else {
            tsyncID = ImageUtility.saveNewImageData(getActivity(), recordDeliveryRealm.getTsync_id(), "recordtype", imagePath, title, description, getUpdatedLocation());
        }

        // The photo is looked up again inside a transaction so it can be linked to the record or
        // deleted.
        realm.beginTransaction();
        RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
        query.equalTo("tsync_id", tsyncID);
        PhotoRealm realm_photo = query.findFirst();

        if (realm_photo != null) {

            // an empty image path means the photo was removed
            if (Validator.isStringValid(imagePath)) {
                RealmList<PhotoRealm> list = recordDeliveryRealm.getPhotos();
                if (list != null) {
                    // Searches only the record's own list, so a photo that is already linked is
                    // not added a second time.
                    RealmQuery<PhotoRealm> photoRealmRealmQuery = list.where();
                    photoRealmRealmQuery.equalTo("tsync_id", realm_photo.getTsync_id());
                    PhotoRealm photoRealm = photoRealmRealmQuery.findFirst();
                    if (photoRealm == null) {
                        recordDeliveryRealm.getPhotos().add(realm_photo);
                    }
                }

            } else {
                realm_photo.deleteFromRealm();
            }
        }
        realm.commitTransaction();
        // Refreshes the adapter with the list as it stands after the commit, then switches between
        // the list and the placeholder.
        adapter.updateData(recordDeliveryRealm.getPhotos());
        setListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the saved values each time the fragment returns to the foreground, including
        // when it comes back from the camera or the next step.
        setData();
    }
}
