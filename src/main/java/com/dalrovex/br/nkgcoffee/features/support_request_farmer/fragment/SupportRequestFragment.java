/*
 * Builds the form for raising a support request and saves it as a SupportRequestFarmerRealm. On
 * creation it looks for an unsynced, incomplete request to use as a draft. It also finds the
 * farmer assigned to the last logged-in user and fills the farm and request-type spinners. The
 * date picker keeps the expected date in deliveryDate, and isValid checks the spinners, the
 * comment and the date while building errorMessage. Proceed asks for confirmation before
 * completeTransaction writes the draft or a new record, marks it complete and unsynced, leaves the
 * screen and starts an instant sync. The Realm instance is opened lazily and closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.models.NameIdModel;
import com.dalrovex.br.nkgcoffee.features.support_request_farmer.support_request_utility.SupportRequestUtility;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.DateTimeUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

public class SupportRequestFragment extends FragmentNested {


    private TextView tvSupportRequestHeader;
    private Spinner spFarmName, spRequestType;
    private ImageView ivDatePicker;
    private Button btnBack, btnNext;
    private EditText etComment, etDate;
    private View mView;
    private Context mContext;
    private Realm realm;
    private DialogManager alertDialog;
    /**
     * Rebuilt by each isValid call and shown only when isValid returns false.
     */
    private String errorMessage;
    /**
     * Numeric id of the farmer found in initData. It stays null when no farmer matches, and
     * completeTransaction stores whatever value it holds.
     */
    private Long farmerId;
    private ArrayList<NameIdModel> farmModels = new ArrayList<>();
    private ArrayList<NameIdModel> requestTypeModels = new ArrayList<>();
    /**
     * Expected date in epoch milliseconds from the date picker. 0 means no date has been picked,
     * and isValid rejects it.
     */
    private long deliveryDate;
    /**
     * Holds the draft found in initData, or the object created in completeTransaction when there
     * was none.
     */
    private SupportRequestFarmerRealm supportRequestFarmerRealm;
    private boolean isDefaultLanguage=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_support_request_layout, container, false);
        mContext = getActivity();
        // False only when the current language is exactly pt; the flag is passed to the
        // request-type spinner.
        isDefaultLanguage = !LanguageUtilities.getCurrentLanguage(getContext()).equals("pt");
        setTitle();

        initView();
        // initView must run first, since initData writes into the header and spinners it looks up.
        initData();
        onClickedListener();

        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Closed before super.onDestroy; initRealm opens a new instance on demand.
        if (realm != null && !realm.isClosed())
            realm.close();
        super.onDestroy();
    }

    private void initData() {

        initRealm();

        // handle if draft is there
        RealmQuery<SupportRequestFarmerRealm> rqSupportRequest = realm.where(SupportRequestFarmerRealm.class);
        // A draft is the first request with sync false and complete false. completeTransaction
        // fills it in place instead of creating a new record.
        rqSupportRequest.equalTo("sync", false);
        rqSupportRequest.equalTo("complete", false);
        supportRequestFarmerRealm = rqSupportRequest.findFirst();

        RealmQuery<FarmerRegistrationRealm> rqFarmer = realm.where(FarmerRegistrationRealm.class);
        // Only the first farmer whose assigned_user is the last logged-in user is used.
        rqFarmer.equalTo("assigned_user", Utilities.getLastLoginUserId(getActivity()));
        FarmerRegistrationRealm farmerRegistrationRealm = rqFarmer.findFirst();

        // Without such a farmer, or with a null tsync_id or id, the header, farmerId and both
        // spinners are left unset.
        if(farmerRegistrationRealm!=null &&
        farmerRegistrationRealm.getTsync_id()!=null &&
        farmerRegistrationRealm.getId()!=null) {

            String farmerTSyncId = farmerRegistrationRealm.getTsync_id();
            farmerId = farmerRegistrationRealm.getId();
            tvSupportRequestHeader.setText(String.format("%s %s", getString(R.string.support_request_title), farmerRegistrationRealm.getName()));

            RealmQuery<FarmRegistrationRealm> rqFarm = realm.where(FarmRegistrationRealm.class);
            // Farms are linked by the farmer's numeric id, not by its tsync_id.
            rqFarm.equalTo("farmer", farmerId);
            RealmResults<FarmRegistrationRealm> realmFarmResult = rqFarm.findAll();

            // setting farm and request type in spinner
            SupportRequestUtility.setSpinnerForSelectingFarm(spFarmName, realmFarmResult, farmModels, getActivity(),supportRequestFarmerRealm);
            SupportRequestUtility.setSpinnerForSelectingRequestType(spRequestType, requestTypeModels, null, getActivity(),isDefaultLanguage);
        }
    }

    private void initRealm(){

        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
    }

    private void initView() {

        alertDialog = DialogManager.createAlert(getFragmentManager());
        btnBack = mView.findViewById(R.id.btn_back);
        btnNext = mView.findViewById(R.id.btn_next);
        btnNext.setText(R.string.proceed);
        spFarmName = mView.findViewById(R.id.sp_farm);
        spRequestType = mView.findViewById(R.id.sp_request_type);
        tvSupportRequestHeader = mView.findViewById(R.id.tv_title);
        TextView tvSelectRequestTypeHeader = mView.findViewById(R.id.tv_agro_sopport_request_title);
        tvSelectRequestTypeHeader.setText(String.format("%s:", getString(R.string.select_request_type)));
        etComment = mView.findViewById(R.id.et_comment);
        etDate = mView.findViewById(R.id.et_date);
        ivDatePicker = mView.findViewById(R.id.iv_date_picker);
        TextView tvComalphaType = mView.findViewById(R.id.tv_date);
        tvComalphaType.setText(R.string.expected_date);
    }

    private boolean isValid() {
        boolean isValid = true;
        errorMessage = getString(R.string.error_message);

        // -1 is treated as no selection for both spinners.
        long selectFarmId = Utilities.getSelectedItemIdFromSpinner(spFarmName);
        if (selectFarmId == -1) {

            isValid = false;
            errorMessage += "\n" + getString(R.string.farm_header).replace(":", "");
        }

        long selectedItemId = Utilities.getSelectedItemIdFromSpinner(spRequestType);

        if (selectedItemId == -1) {

            // The first failure only flips isValid, and each later one first appends a comma. With
            // no farm and an empty comment, the message is error_message, a newline, the farm
            // label without its colon, a comma, a newline and the comment label.
            if (isValid) {
                isValid = false;
            } else {
                errorMessage += ",";
            }
            errorMessage += "\n" + getString(R.string.select_request_type);
        }

        String comment = etComment.getText().toString();
        if (!Validator.isStringValid(comment)) {
            if (isValid) {
                isValid = false;
            } else {
                errorMessage += ",";
            }
            errorMessage += "\n" + getString(R.string.product_name_is_required);
        }

        // deliveryDate stays 0 until the picker returns a date.
        if ((deliveryDate == 0)) {
            if (isValid) {
                isValid = false;
            } else {
                errorMessage += ",";
            }
            errorMessage += "\n" + getString(R.string.expected_date).replace(':',' ');
        }

        return isValid;
    }

    private void onClickedListener() {

        btnNext.setOnClickListener(v -> {
            // Nothing is written until the confirmation dialog's green button is pressed; the
            // white button does nothing here.
            if (isValid()) {

                alertDialog.showCommonDialog(getString(R.string.warning), getString(R.string.confirm_and_proceed), getString(R.string.proceed), getString(R.string.title_cancel), new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickWhite() {

                    }

                    @Override
                    public void onClickGreen() {
                        completeTransaction();
                    }
                });

            } else {
                alertDialog.showSimpleAlert(getString(R.string.warning), errorMessage, null);
            }
        });

        btnBack.setOnClickListener(v -> {

            alertDialog.showCommonDialog(getString(R.string.warning), getString(R.string.are_you_sure_to_cancel), getString(R.string.yes), getString(R.string.no), new CommonDialog.CommonDialogListener() {
                @Override
                public void onClickWhite() {

                }

                @Override
                public void onClickGreen() {
                    goBack();
                }
            });

        });

        // The picker opens at the current deliveryDate. It stores its result in milliseconds,
        // while the field shows it as dd/MM/yyyy.
        ivDatePicker.setOnClickListener(v -> DateTimeUtility.showDatePicker(mContext, timeInMillies -> {

            deliveryDate = timeInMillies;
            etDate.setText(DataFormatter.getFormattedDateTime(timeInMillies, "dd/MM/yyyy"));
        }, deliveryDate));
    }

    final void completeTransaction(){

        // onDestroy may have closed Realm, so it is reopened if needed.
        initRealm();
        try {
        realm.executeTransaction(realm -> {
            try {

                if(supportRequestFarmerRealm == null) {
                    // With no draft, a new record is created with a primary key from
                    // UniqueIDGenerator. The lambda's realm here is the transaction's own
                    // instance.
                    supportRequestFarmerRealm = realm.createObject(SupportRequestFarmerRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                }

                supportRequestFarmerRealm.setLocation(Utilities.updateLocationRealm(realm, getActivity(), supportRequestFarmerRealm.getLocation(), getUpdatedLocation()));

                long farmId = Utilities.getSelectedItemIdFromSpinner(spFarmName);
                // The spinner's selected id is stored as the farm. The farm name is copied only
                // when a farm with that id exists; otherwise farm_name keeps its previous value.
                supportRequestFarmerRealm.setFarm(farmId);

                RealmQuery<FarmRegistrationRealm> rqFarm = realm.where(FarmRegistrationRealm.class);
                rqFarm.equalTo("id", farmId);
                FarmRegistrationRealm farmRegistrationRealm = rqFarm.findFirst();

                if(farmRegistrationRealm != null ){

                    supportRequestFarmerRealm.setFarm_name(farmRegistrationRealm.getName());
                }
                supportRequestFarmerRealm.setRequest_type(SupportRequestUtility.getSelectedRequestTypeName(spRequestType));
                supportRequestFarmerRealm.setComment(etComment.getText().toString());

                supportRequestFarmerRealm.setExpected_date(deliveryDate);
                // request_time is the moment of saving, which orders the agronomist reply list
                // newest first.
                supportRequestFarmerRealm.setRequest_time(System.currentTimeMillis());
                supportRequestFarmerRealm.setFarmer(farmerId);
                // The request starts as NonReplied. Setting complete true takes it out of the
                // draft query in initData.
                supportRequestFarmerRealm.setIs_seen(RequestStatus.NonReplied.getStatusCode());
                supportRequestFarmerRealm.setComplete(true);
                supportRequestFarmerRealm.setSync(false);
            } catch (Exception exception){
                    exception.printStackTrace();
                    // Rethrowing makes executeTransaction cancel the write, so none of the fields
                    // above are saved, and the exception reaches the catch below.
                    throw new RuntimeException(exception);
                }
        });
        } catch (RuntimeException e) {
            // On failure the form stays open and no sync starts.
            alertDialog.showSimpleAlert(getString(R.string.warning), getString(R.string.error_message), null);
            return;
        }
        // Leaves the form first, then starts the sync.
        goBack();

        InstantSync instantSync = new InstantSync(mContext, BrazilInstantSync.getInstance(mContext));
        instantSync.startSync();
    }

    private void setTitle() {

        setTitle(getString(R.string.title_support_request));
    }

    @Override
    public void reload() {

    }

    @Override
    public void awake() {

        setTitle();
    }

    @Override
    public void hide() {


    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
