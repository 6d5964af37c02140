/*
 * Records when and to which laboratory a coffee sample was delivered, as one stage of an analysis
 * kept in Realm. onCreateView opens a Realm instance, builds the form, fills it from the
 * analysis's stored delivery record if there is one, and locks the fields when the screen is
 * read-only. Next and Pre-save first validate the form, then write it into the delivery record and
 * set the analysis stage to Delivery in one transaction. Pre-save also flags the analysis, starts
 * a sync and returns to the analysis list, while Next opens result submission. Back saves whatever
 * was typed without validation, and the Realm is closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.analysis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm;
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

public class DeliveryToLabFragment extends FragmentNested {

    private Button btnNext, btnPreSave, btnBack;

    /**
     * Both IDs come from the arguments and are the two keys getAnalysisRealm matches on.
     */
    private String farmerTSyncId, analysisTSyncId;

    /**
     * Opened lazily by openRealm and closed only in onDestroy, so managed objects read through it
     * are valid only until then.
     */
    private Realm realm;

    /**
     * Built by validate and read by both click handlers right after a failed validation.
     */
    private String errorMessage;
    /**
     * Epoch milliseconds. It starts at the current time in initView, is replaced by a positive
     * stored date in initData, and is updated by the date picker.
     */
    private long deliveryDate;
    private EditText etDate, etLab, etPhone, etReferenceNo, etComment;
    private ImageView ivCalender;

    private DialogManager dialogManager;
    private Context mContext;
    /**
     * When false the fields are locked and nothing is written to Realm, but Back, Next and
     * Pre-save still navigate.
     */
    private boolean editable;
    public DeliveryToLabFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle keys must match the ones read in onCreate. Without arguments the IDs stay null
     * and editable stays false.
     */
    public static DeliveryToLabFragment newInstance(String farmerTSyncId, String analysisTSyncId, boolean editable) {
        DeliveryToLabFragment fragment = new DeliveryToLabFragment();
        Bundle args = new Bundle();
        args.putString("selected_farmer_tsync", farmerTSyncId);
        args.putString("tsync_id", analysisTSyncId);
        args.putBoolean("editable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            farmerTSyncId = bundle.getString("selected_farmer_tsync");
            analysisTSyncId = bundle.getString("tsync_id");
            editable = bundle.getBoolean("editable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_delivery_to_lab, container, false);
        // mContext must be set before openRealm, because the Realm configuration is built from it.
        this.mContext = getActivity();
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        openRealm();

        initView(view);
        setTitle();

        return view;
    }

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

    @Override
    public void reload() {
    }

    @Override
    public void awake() {
        // Restores the toolbar title each time awake is called, since another nested fragment may
        // have changed it.
        setTitle();
    }

    @Override
    public void hide() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void setTitle() {
        setTitle(getString(R.string.title_delivery_to_lab));
    }

    private void initView(View view) {

        LinearLayout layoutDate = view.findViewById(R.id.layout_date);
        LinearLayout layoutLab = view.findViewById(R.id.layout_lab);
        LinearLayout layoutPhone = view.findViewById(R.id.layout_phone);

        TextView tvHeader = view.findViewById(R.id.tv_name);
        tvHeader.setText(getString(R.string.title_delivery_date));

        //Date
        TextView tvType = layoutDate.findViewById(R.id.tv_name);
        // Adds a trailing colon. validate strips colons from the label strings it uses in its
        // error text.
        tvType.setText(String.format("%s:", getString(R.string.title_delivery_date)));

        etDate = layoutDate.findViewById(R.id.et_one);
        etDate.setHintTextColor(getResources().getColor(R.color.theme_edit_text_hint));
        // Not focusable, so the date can only be changed through the calendar icon's picker.
        etDate.setFocusable(false);
        //Set current date as default
        deliveryDate = System.currentTimeMillis();
        etDate.setText(DataFormatter.getFormattedDateTime(deliveryDate, "dd/MM/yyyy"));

        ivCalender = layoutDate.findViewById(R.id.iv_calendar);

        TextView tvLab = layoutLab.findViewById(R.id.tv_name);
        tvLab.setText(getString(R.string.title_laboratory_name));

        etLab = layoutLab.findViewById(R.id.et_lab_name);

        TextView tvTitle = layoutPhone.findViewById(R.id.tv_name);
        tvTitle.setText(getString(R.string.title_phone_number));

        etPhone = layoutPhone.findViewById(R.id.et_number);
        etPhone.setHint(getString(R.string.title_enter_phone_number));
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        etReferenceNo = view.findViewById(R.id.et_reference_no);
        etReferenceNo.setHint(getString(R.string.title_reference_number));

        etComment = view.findViewById(R.id.et_comment);
        etComment.setHint(getString(R.string.title_comment));

        btnBack = view.findViewById(R.id.btn_back);
        btnBack.setText(getString(R.string.title_back));

        btnPreSave = view.findViewById(R.id.btn_pre_save);
        btnPreSave.setText(getString(R.string.title_pre_save));

        btnNext = view.findViewById(R.id.btn_next);
        btnNext.setText(getString(R.string.title_next));

        // Both calls must come after every view lookup, because initData fills the fields and
        // disableFields touches the icon and buttons.
        setListener();

        initData();
    }

    private void setListener() {
        // The picker opens at the current deliveryDate, and its callback updates both the stored
        // value and the shown text.
        ivCalender.setOnClickListener(view -> DateTimeUtility.showDatePicker(mContext, dateInLong -> {
            deliveryDate = dateInLong;
            etDate.setText(DataFormatter.getFormattedDateTime(dateInLong, "dd/MM/yyyy"));
        }, deliveryDate));

        btnBack.setOnClickListener(v -> cancelTransaction());

        btnPreSave.setOnClickListener(v -> {
            if (validate()) {
                completeTransaction(true);
            } else {
                dialogManager.showSimpleAlert(mContext.getString(R.string.title_error), errorMessage,
                        () -> { });
            }
        });
        btnNext.setOnClickListener(v -> {
            if (validate()) {
                completeTransaction(false);
            } else {
                dialogManager.showSimpleAlert(mContext.getString(R.string.title_error), errorMessage,
                        () -> { });
            }
        });
    }

    private void initData() {

        AnalysisRealm analysisRealm = getAnalysisRealm();

        if (analysisRealm != null) {
            LabDeliveryRealm labDeliveryRealm = analysisRealm.getLab_delivery();

            if (labDeliveryRealm != null) {
                // Only a positive stored date replaces the default. A null or zero date keeps
                // today's date.
                if (labDeliveryRealm.getDelivery_date() != null && labDeliveryRealm.getDelivery_date() > 0) {
                    deliveryDate = labDeliveryRealm.getDelivery_date();
                    etDate.setText(DataFormatter.getFormattedDateTime(deliveryDate, "dd/MM/yyyy"));
                }

                etLab.setText(labDeliveryRealm.getName() != null ? labDeliveryRealm.getName() : "");
                etPhone.setText(labDeliveryRealm.getPhone_number() != null ? labDeliveryRealm.getPhone_number() : "");
                etReferenceNo.setText(labDeliveryRealm.getReference_no() != null ? labDeliveryRealm.getReference_no() : "");
                etComment.setText(labDeliveryRealm.getComment() != null ? labDeliveryRealm.getComment() : "");
            }
        }
        // Runs after the fields are filled, so read-only users still see the stored values.
        if (!editable) {
            disableFields();
        }


    }

    private boolean validate() {
        boolean isValid = true;
        // The message starts with the header and gains one label per missing field, with commas
        // between them. For example, with a blank lab name and a blank phone it becomes header,
        // "\n" and the lab label, then ",", "\n" and the phone label.
        errorMessage = getResources().getString(R.string.title_mandatory_fields_missing);

        if (!Validator.blankCheck(etLab.getText().toString())) {
            isValid = false;
            errorMessage += "\n" + getString(R.string.title_laboratory_name).replace(":", "");
        }
        // Only a zero value fails here; any picked or default date passes.
        if (deliveryDate == 0) {
            if (!isValid) {
                errorMessage += ",";
            }
            isValid = false;
            errorMessage += "\n" + getString(R.string.title_delivery).replace(":", "");
        }
        if (!Validator.blankCheck(etPhone.getText().toString())) {
            if (!isValid) {
                errorMessage += ",";
            }
            isValid = false;
            errorMessage += "\n" + getString(R.string.title_phone_number).replace(":", "");
        }
        if (!Validator.blankCheck(etReferenceNo.getText().toString())) {
            if (!isValid) {
                errorMessage += ",";
            }
            isValid = false;
            // Unlike the other labels, this one is appended with any colon left in place.
            errorMessage += "\n" + getString(R.string.title_reference_number);
        }

        return isValid;
    }

    private void openRealm() {
        // Also reopens a closed instance, so the query helpers can be called at any point before
        // use.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void callInstantSync() {
        InstantSync objInstantSync = new InstantSync(mContext, BrazilInstantSync.getInstance(mContext));
        objInstantSync.startSync();
    }

    /**
     * When the analysis has no delivery yet, this creates and commits a new one in a separate
     * transaction. That happens only in editable mode. The new object is tied to the analysis
     * only later, by setLab_delivery. Returns null when no analysis matches.
     */
    private LabDeliveryRealm getLabDeliveryRealm() {
        openRealm();
        LabDeliveryRealm labDeliveryRealm = null;
        AnalysisRealm analysisRealm = getAnalysisRealm();
        if (analysisRealm != null) {
            if (analysisRealm.getLab_delivery() == null && editable) {
                realm.beginTransaction();
                // The new object's primary key comes from UniqueIDGenerator, and it records the
                // analysis ID it belongs to.
                labDeliveryRealm = realm.createObject(LabDeliveryRealm.class, UniqueIDGenerator.getInstance(mContext).getUniqueId());
                labDeliveryRealm.setAnalysis_tsync_id(analysisTSyncId);
                realm.commitTransaction();
            } else {
                labDeliveryRealm = analysisRealm.getLab_delivery();
            }
        }
        return labDeliveryRealm;
    }

    private AnalysisRealm getAnalysisRealm() {
        openRealm();
        // Both the farmer and analysis IDs must match, and only the first match is used.
        RealmQuery<AnalysisRealm> realmQuery = realm.where(AnalysisRealm.class);
        realmQuery.equalTo("farmer_tsync_id", farmerTSyncId);
        realmQuery.equalTo("tsync_id", analysisTSyncId);
        return realmQuery.findFirst();
    }

    private void completeTransaction(boolean isEndBack) {

        // Both lookups run before the editable check. In editable mode getLabDeliveryRealm may
        // already commit a new empty delivery here.
        AnalysisRealm analysisRealm = getAnalysisRealm();
        LabDeliveryRealm labDeliveryRealm = getLabDeliveryRealm();
        if (editable) {

            // A non-null delivery implies the analysis was found, since getLabDeliveryRealm
            // returns null otherwise. This keeps the analysisRealm calls below from running on
            // null.
            if (labDeliveryRealm != null) {

                realm.beginTransaction();
                labDeliveryRealm.setDelivery_date(deliveryDate);
                labDeliveryRealm.setName(etLab.getText().toString());
                labDeliveryRealm.setPhone_number(etPhone.getText().toString());
                labDeliveryRealm.setReference_no(etReferenceNo.getText().toString());
                // The comment is only overwritten when the field is not blank, so clearing it
                // keeps the old comment. cancelTransaction, by contrast, always writes it.
                if (Validator.blankCheck(etComment.getText().toString())) {
                    labDeliveryRealm.setComment(etComment.getText().toString());
                }
                analysisRealm.setAnalyses_stage(AnalysisStage.Delivery.getStageCode());
                labDeliveryRealm.setLab_delivery_time(System.currentTimeMillis());
                // Merges the current location into the delivery's existing location object inside
                // this same transaction.
                labDeliveryRealm.setLocation(Utilities.updateLocationRealm(realm, getActivity(), labDeliveryRealm.getLocation(), getUpdatedLocation()));

                if (isEndBack) {
                    // The pre-save changes to the analysis run in the same transaction as the
                    // delivery data, so they are committed together.
                    RealmUtility.removeAnalysisDataFromRealm(realm, AnalysisStage.Delivery, analysisTSyncId);
                    analysisRealm.setComplete(true);
                    analysisRealm.setSync(false);
                    analysisRealm.setPreSave(true);
                }

                // Set last so a newly created delivery becomes attached to its analysis when this
                // transaction commits.
                analysisRealm.setLab_delivery(labDeliveryRealm);
                realm.commitTransaction();
            }
        }

        // Navigation runs even when nothing was saved, for example in read-only mode or when no
        // analysis matched.
        if (isEndBack) {
            callInstantSync();
            backtoFragment(AnalysisList.class);
        } else {
            // The next screen is always opened as editable, whatever this fragment's own flag is.
            gotoFragment(ResultSubmissionFragment.newInstance(farmerTSyncId, analysisTSyncId, true));
        }
    }

    /**
     * Next stays enabled, so read-only users can still move on to the next screen without writing
     * anything.
     */
    private void disableFields() {
        ivCalender.setEnabled(false);
        etLab.setFocusable(false);
        etPhone.setFocusable(false);
        etReferenceNo.setFocusable(false);
        etComment.setFocusable(false);
        btnPreSave.setEnabled(false);
    }

    /**
     * Saves without validation, so partial input is kept when the user leaves.
     */
    private void cancelTransaction() {

        AnalysisRealm analysisRealm = getAnalysisRealm();

        LabDeliveryRealm labDeliveryRealm = getLabDeliveryRealm();
        if (editable) {

            if (labDeliveryRealm != null) {

                realm.beginTransaction();
                // The date is only written when it is positive. The text fields are always
                // written, even when empty.
                if (deliveryDate > 0) {
                    labDeliveryRealm.setDelivery_date(deliveryDate);
                }

                String name = etLab.getText().toString();
                String phoneNumber = etPhone.getText().toString();
                String referenceNumber = etReferenceNo.getText().toString();

                labDeliveryRealm.setName(name);
                labDeliveryRealm.setPhone_number(phoneNumber);
                labDeliveryRealm.setReference_no(referenceNumber);
                labDeliveryRealm.setComment(etComment.getText().toString());

                // Marks the analysis as being at the Delivery stage and links the delivery, but
                // leaves the complete, sync and pre-save flags untouched.
                analysisRealm.setAnalyses_stage(AnalysisStage.Delivery.getStageCode());

                analysisRealm.setLab_delivery(labDeliveryRealm);
                realm.commitTransaction();
            }
        }

        goBack();
    }
}
