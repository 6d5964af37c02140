/*
 * Final step of recording an input delivery: the user enters a comment and picks a date for the
 * delivery record named by the tsync_id argument, and the coordinates shown come from the current
 * location. Cancel saves what was entered and goes back. Finish validates, writes comment, date,
 * photos and location, marks every still-incomplete delivery of the farmer complete, starts an
 * instant sync and returns to FarmerDetails. The floating button, after confirmation, saves the
 * record and opens a fresh delivery record for the same farmer. One Realm instance is opened in
 * onCreateView before the views are filled and closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.record_delivery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.farmers.fragments.FarmerDetails;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.DateTimeUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class RecordDeliveryCompleteFragment extends FragmentNested {

    private EditText etComment, etDate;
    private TextView btnNext, btnCancel;
    private ImageView ivCalender;
    private View mView;
    private Realm realm;

    private FloatingActionButton fabNewRecord;
    private DialogManager dialogManager;

    /**
     * Tsync ids of the delivery record being edited and of its farmer, read from the arguments in
     * onCreate.
     */
    private String deliveryRecordTSyncId, farmerTSyncId;
    /**
     * Chosen delivery date as a timestamp; 0 means none was picked or loaded, which isValidate
     * rejects.
     */
    private long deliveryTime;
    private LinearLayout llNewRecord;

    /**
     * Message built by isValidate and shown in the alert when validation fails.
     */
    private String errorMessage;

    /**
     * The argument keys here must match those read in onCreate.
     */
    public static RecordDeliveryCompleteFragment newInstance(String tSyncId, String farmerTSyncId) {
        RecordDeliveryCompleteFragment fragment = new RecordDeliveryCompleteFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", tSyncId);
        args.putString("selected_farmer_tsync", farmerTSyncId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds an InstantSync around the BrazilInstantSync instance for this activity and starts it
     * right after deliveries are closed.
     */
    private void instantSyncCall() {
        InstantSync instantSync = new InstantSync(getActivity(), BrazilInstantSync.getInstance(getActivity()));
        instantSync.startSync();
    }

    /**
     * Cancel path: keeps the typed comment and, only if a date was picked, the date, without
     * marking anything complete. goBack runs even when the record is not found.
     */
    private void saveTransactionAndGoBack() {
        openRealm();
        RecordDeliveryRealm recordDeliveryRealm = getRecordDelivery();
        if (recordDeliveryRealm != null) {
            realm.executeTransaction(realm -> {
                recordDeliveryRealm.setComment(etComment.getText().toString());
                if (deliveryTime > 0) {
                    recordDeliveryRealm.setDate(deliveryTime);
                }
            });
        }
        goBack();
    }

    /**
     * Starts from the mandatory-fields message and appends one line per missing field. With both
     * missing, the result is that message, then the comment label followed by a comma, then the
     * date label, each on its own line.
     */
    private boolean isValidate() {
        errorMessage = getString(R.string.err_mandatory_fields);

        boolean isValid = true;

        if (!Validator.blankCheck(etComment.getText().toString())) {
            errorMessage = errorMessage + "\n" + getString(R.string.str_comment);
            isValid = false;
        }

        // The comma separates the date line from a comment line already listed.
        if (deliveryTime <= 0) {
            if(!isValid){
                errorMessage = errorMessage + ",";
            }
            errorMessage = errorMessage + "\n" + getString(R.string.str_date);
            isValid = false;
        }

        return isValid;
    }

    /**
     * With isClosed true, closes out the farmer's open deliveries and returns to FarmerDetails;
     * with false, saves this record and creates a new one to continue with. Both branches write
     * the comment and date without checks, so isValidate must pass first.
     */
    final void completeTransaction(boolean isClosed) {
        openRealm();
        RecordDeliveryRealm recordDeliveryRealm = getRecordDelivery();
        if (recordDeliveryRealm != null) {
            // Manual begin and commit make every write up to commitTransaction land together;
            // Realm requires a transaction for these setters.
            realm.beginTransaction();
            recordDeliveryRealm.setComment(etComment.getText().toString());
            recordDeliveryRealm.setDate(deliveryTime);
            // Each photo of the record is flagged complete and marked as not yet synced.
            for (PhotoRealm photoRealm : recordDeliveryRealm.getPhotos()) {
                photoRealm.setComplete(true);
                photoRealm.setSync(false);
            }
            // Combines the record's stored location with the latest updated location through
            // Utilities.updateLocationRealm, inside the open transaction.
            recordDeliveryRealm.setLocation(Utilities.updateLocationRealm(realm, getActivity(), recordDeliveryRealm.getLocation(), getUpdatedLocation()));
            if (isClosed) {
                RealmQuery<FarmerRegistrationRealm> farmerQuery = realm.where(FarmerRegistrationRealm.class);
                farmerQuery.equalTo("tsync_id", farmerTSyncId);
                FarmerRegistrationRealm farmerRegistrationRealm = farmerQuery.findFirst();
                if (farmerRegistrationRealm != null) {
                    // Matches on the farmer's numeric id, not its tsync id; this record is closed
                    // here too when its farmer field holds that id.
                    RealmQuery<RecordDeliveryRealm> deliveryQuery = realm.where(RecordDeliveryRealm.class);
                    deliveryQuery.equalTo("complete", false);
                    deliveryQuery.equalTo("farmer", farmerRegistrationRealm.getId());
                    RealmResults<RecordDeliveryRealm> deliveryRealmResults = deliveryQuery.findAll();
                    for (RecordDeliveryRealm dRealm : deliveryRealmResults) {
                        dRealm.setComplete(true);
                        dRealm.setSync(false);
                    }
                }
            }
            realm.commitTransaction();
        }
        // Runs whether or not the record was found; the transaction above ran only if it was.
        if (isClosed) {
            instantSyncCall();
            backtoFragment(FarmerDetails.class);
        } else {
            // The new record needs its own transaction. It gets a fresh unique id as primary key,
            // the farmer's id when that farmer exists, and the current time as creation date.
            realm.beginTransaction();
            RecordDeliveryRealm recordDeliveryRealm1 = realm.createObject(RecordDeliveryRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
            RealmQuery<FarmerRegistrationRealm> farmerQuery = realm.where(FarmerRegistrationRealm.class);
            farmerQuery.equalTo("tsync_id", farmerTSyncId);
            FarmerRegistrationRealm farmerRegistrationRealm = farmerQuery.findFirst();
            if (farmerRegistrationRealm != null) {
                recordDeliveryRealm1.setFarmer(farmerRegistrationRealm.getId());
            }
            recordDeliveryRealm1.setDate_created(System.currentTimeMillis());
            realm.commitTransaction();
            // Continues in the start screen with the new record's tsync id.
            gotoFragment(RecordDeliveryStartFragment.newInstance(recordDeliveryRealm1.getTsync_id()));
        }
    }

    private void setListener() {
        // The floating button asks for confirmation, then saves this record and opens a new one;
        // the current record is not marked complete on this path.
        fabNewRecord.setOnClickListener(v -> {
            if (isValidate()) {
                dialogManager.showCommonDialog(getString(R.string.str_manage_credit), getString(R.string.str_confirm_finish_this_transaction), "", "",
                        new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onClickGreen() {
                                completeTransaction(false);
                            }

                            @Override
                            public void onClickWhite() {

                            }
                        });
            } else {
                dialogManager.showSimpleAlert(getString(R.string.str_manage_credit), errorMessage, () -> {

                });
            }
        });
        // Finish skips the confirmation and closes the transaction directly.
        btnNext.setOnClickListener(v -> {
            if (isValidate()) {
                completeTransaction(true);
            } else {
                dialogManager.showSimpleAlert(getString(R.string.str_manage_credit), errorMessage, () -> {

                });
            }
        });
        // The picker opens at the current deliveryTime and writes the chosen value back both to
        // the field and to the date text.
        ivCalender.setOnClickListener(v ->
                DateTimeUtility.showDatePicker(getActivity(),
                        dateTime -> {
                            deliveryTime = dateTime;
                            etDate.setText(DataFormatter.getFormattedDateTime(dateTime, "dd/MM/yyyy"));
                        }, deliveryTime));

        btnCancel.setOnClickListener(v -> saveTransactionAndGoBack());
    }

    /**
     * Prefills from the stored record: the comment only when non-blank, and the date only when
     * set. Loading the date also seeds deliveryTime, so an existing date passes validation.
     */
    private void initData() {
        RecordDeliveryRealm recordDeliveryRealm = getRecordDelivery();
        if (recordDeliveryRealm != null) {
            if (Validator.blankCheck(recordDeliveryRealm.getComment())) {
                etComment.setText(recordDeliveryRealm.getComment());
            }
            if (recordDeliveryRealm.getDate() != null) {
                deliveryTime = recordDeliveryRealm.getDate();
                etDate.setText(DataFormatter.getFormattedDateTime(deliveryTime,
                        "dd/MM/yyyy"));
            }
        }

    }

    private void openRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void closeRealm() {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Precondition: realm is open. Returns null when no record has the tsync id.
     */
    private RecordDeliveryRealm getRecordDelivery() {
        RealmQuery<RecordDeliveryRealm> realmQuery = realm.where(RecordDeliveryRealm.class);
        realmQuery.equalTo("tsync_id", deliveryRecordTSyncId);
        return realmQuery.findFirst();
    }

    private void setTitle() {
        setTitle(getString(R.string.str_measure_input_delivery));
    }

    private void initView(View view) {
        llNewRecord = mView.findViewById(R.id.llNewRecord);
        btnNext = mView.findViewById(R.id.btnNext);
        btnCancel = mView.findViewById(R.id.btnCancel);
        btnNext.setText(getString(R.string.str_finish));
        etComment = view.findViewById(R.id.etComment);
        etComment.setHint(getString(R.string.str_comments));
        etComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etDate = view.findViewById(R.id.etDate);
        // The date field is display-only; the calendar icon is the only way to change it.
        etDate.setFocusable(false);
        etDate.setClickable(false);
        ivCalender = view.findViewById(R.id.ivCalendar);
        TextView tvDateLabel = view.findViewById(R.id.tvDateLabel);
        tvDateLabel.setText(String.format("%s:", getString(R.string.str_date)));
        EditText etCoordinate = view.findViewById(R.id.etCoordinate);
        // Shows the current location once, when the view is built.
        etCoordinate.setText(Utilities.getLocation(getUpdatedLocation()));
        TextView tvCoordinate = view.findViewById(R.id.tvCoordinate);
        tvCoordinate.setText(String.format("%s:", getString(R.string.str_coordinates)));
        fabNewRecord = view.findViewById(R.id.fabNewRecord);
        Utilities.viewVisibility(llNewRecord, View.VISIBLE);
        // Listeners and prefill run last, after every view they use is bound.
        setListener();
        initData();
    }

    @Override
    public void awake() {
        setTitle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deliveryRecordTSyncId = getArguments().getString("tsync_id");
            farmerTSyncId = getArguments().getString("selected_farmer_tsync");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_delivery_complete, container, false);
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());

        setTitle();
        // Opened before initView because initData, called from it, queries the record.
        openRealm();
        initView(mView);

        return mView;
    }

    @Override
    public void reload() {

    }

    @Override
    public void hide() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // openRealm reopens the instance whenever it finds it closed.
        closeRealm();
    }
}
