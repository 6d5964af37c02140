/*
 * Lets an agronomist open a farmer's support request, found by tsync id, and either write a reply
 * or, in summary mode, see the reply already stored. The shouldShowSummary flag, passed under the
 * "editable" key, chooses which layout section is visible and whether the Next button appears.
 * onCreateView binds the views, then initData opens Realm and loads the request into
 * supportRequestFarmerRealm, which completeTransaction later changes. A valid reply is saved in
 * one Realm transaction. That transaction creates an AgronomistReplyRealm linked to the request
 * and marks the request as replied and not synced. The screen then returns to the reply list and
 * starts an instant sync.
 */
package com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.enums.RequestType;
import com.dalrovex.br.nkgcoffee.features.support_request_farmer.support_request_utility.SupportRequestUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;

import java.util.Locale;

public class AgronomistReplyFragment extends FragmentNested {

    /**
     * The inflated root view, kept so that initView can look up child views after onCreateView has
     * inflated it.
     */
    private View mView;
    private DialogManager dialogManager;
    /**
     * errorMessage is rebuilt by isValid and shown by the Next click handler when validation
     * fails.
     */
    private String errorMessage, supportRequestTSync;
    /**
     * A managed object from this fragment's Realm instance. It is changed inside
     * completeTransaction's transaction on the same instance, so it is usable only while that
     * instance is open.
     */
    private SupportRequestFarmerRealm supportRequestFarmerRealm;

    private TextView tvFarmerName;
    private TextView tvFarmName;
    private TextView tvFarmAddress;
    private TextView tvRequestType;
    private TextView tvComment;
    private EditText etComment;
    private TextView tvDate;

    private Button btnBack;
    private Button btnNext;
    /**
     * True shows the summary section and hides the reply input and the Next button.
     */
    private boolean shouldShowSummary = false;

    private Realm realm;


    public static AgronomistReplyFragment newInstance(String supportRequestTSync, String requestType, boolean shouldShowSummary) {

        AgronomistReplyFragment agronomistReplyFragment = new AgronomistReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", supportRequestTSync);
        bundle.putString("question_type", requestType);
        // The summary flag travels under the key "editable", and onCreate reads it back with that
        // same key.
        bundle.putBoolean("editable", shouldShowSummary);
        agronomistReplyFragment.setArguments(bundle);
        return agronomistReplyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            supportRequestTSync = getArguments().getString("tsync_id");
            getArguments().getString("question_type");
            // Defaults to false, so a missing flag opens the reply input mode.
            shouldShowSummary = getArguments().getBoolean("editable", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_agronomist_reply, container, false);
        dialogManager = DialogManager.createAlert(getActivity().getSupportFragmentManager());

        setTitle();
        // initView must run before initData, which writes into the views it finds. Listeners are
        // attached last, once the views exist.
        initView();
        initData();
        onClickedListener();
        return mView;
    }

    @Override
    public void reload() {

    }

    @Override
    public void awake() {
        // Re-applies this screen's title when the fragment is brought back to the front.
        setTitle();
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initRealm; nulling lets a later initRealm open a fresh instance.
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
    }

    private void initRealm() {
        // Reuses an open instance; initData and completeTransaction both call this method.
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
    }

    private void initView() {
        LinearLayout layoutInput = mView.findViewById(R.id.layoutInput);
        LinearLayout layoutSummary = mView.findViewById(R.id.layoutSummary);
        // Both sections are in the layout, and exactly one is visible depending on the mode.
        if (shouldShowSummary) {
            Utilities.viewVisibility(layoutInput, View.GONE);
            Utilities.viewVisibility(layoutSummary, View.VISIBLE);
        } else {
            Utilities.viewVisibility(layoutInput, View.VISIBLE);
            Utilities.viewVisibility(layoutSummary, View.GONE);
        }

        btnBack = mView.findViewById(R.id.btnBack);
        btnNext = mView.findViewById(R.id.btnNext);

        tvFarmerName = mView.findViewById(R.id.tvFarmerName);
        tvFarmName = mView.findViewById(R.id.tvFarmName);
        tvFarmAddress = mView.findViewById(R.id.tvFarmAddress);
        tvRequestType = mView.findViewById(R.id.tvRequestType);
        tvComment = mView.findViewById(R.id.tvComment);
        etComment = mView.findViewById(R.id.etComment);
        tvDate = mView.findViewById(R.id.tvDate);
    }

    private void onClickedListener() {

        btnNext.setOnClickListener(v -> {
            if (isValid()) {
                completeTransaction();
            } else {
                // errorMessage, built by isValid, lists the fields that failed.
                dialogManager.showSimpleAlert(getString(R.string.invalid), errorMessage, () -> {
                });
            }
        });
        btnBack.setOnClickListener(v -> {
            goBack();
        });
    }

    private void completeTransaction() {
        // The instance is normally already open from initData; this reopens it only if it was
        // closed.
        initRealm();
        try {
        // executeTransaction commits when the lambda returns normally and cancels the transaction
        // when it throws; the exception then reaches the catch below.
        realm.executeTransaction(realm -> {
            try {
                // If the request was not found, nothing is written, yet the transaction still
                // commits and the screen still navigates back and starts a sync.
                if (supportRequestFarmerRealm != null) {
                    // The reply's primary key comes from UniqueIDGenerator.
                    AgronomistReplyRealm replyRealm = realm.createObject(AgronomistReplyRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                    //set Geo-location of AgronomistReplyRealm
                    replyRealm.setLocation(Utilities.getLocationRealmToSave(realm, getActivity(),getUpdatedLocation()));

                    replyRealm.setAgronomist(Utilities.getLastLoginUserId(getActivity()));
                    replyRealm.setComment(etComment.getText().toString());
                    // Links the reply through the request's id, the same field that summary mode
                    // queries to find this reply.
                    replyRealm.setFarmer_request(supportRequestFarmerRealm.getId());
                    // The reply and the request each call currentTimeMillis separately, so their
                    // reply times can differ by a few milliseconds.
                    replyRealm.setReply_time(System.currentTimeMillis());
                    replyRealm.setComplete(true);
                    // Marking both objects as not synced queues them for the sync started after
                    // the commit.
                    replyRealm.setSync(false);

                    supportRequestFarmerRealm.setReply_time(System.currentTimeMillis());
                    supportRequestFarmerRealm.setReply_tsync_id(replyRealm.getTsync_id());
                    supportRequestFarmerRealm.setReplied_by(Utilities.getLastLoginUserId(getContext()));
                    // is_seen holds the Replied status code, which records that the request now
                    // has an answer.
                    supportRequestFarmerRealm.setIs_seen(RequestStatus.Replied.getStatusCode());
                    supportRequestFarmerRealm.setComplete(true);
                    supportRequestFarmerRealm.setSync(false);
                }

            } catch (Exception e) {
                // Rethrown, so the transaction is cancelled and the screen stays open.
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        });
        } catch (RuntimeException e) {
            // A failed transaction shows a generic error and returns before navigation and sync,
            // so the agronomist stays on this screen.
            dialogManager.showSimpleAlert(getString(R.string.invalid), getString(R.string.error_message), () -> {
            });
            return;
        }
        // Navigation and sync happen only after the transaction has committed.
        backtoFragment(AgronomistReplyListFragment.class);
        new InstantSync(getActivity(), BrazilInstantSync.getInstance(getActivity())).startSync();

    }

    private boolean isValid() {
        boolean isValid = true;
        // Starts from the generic invalid message, and each failing field adds a new line. For
        // example, a blank comment adds a line with the comment label, with any colon removed.
        errorMessage = getString(R.string.invalid_dialog_message);
        // Validator.isStringValid decides whether the typed comment counts as filled in.
        if (!Validator.isStringValid(etComment.getText().toString())) {
            isValid = false;
            errorMessage += "\n" + getString(R.string.comment).replace(":", "");
        }

        return isValid;
    }


    private void initData() {
        initRealm();

        // When no request matches, the views keep the layout's text and setUpReplyViews is
        // skipped, so the Next button keeps the layout's label and visibility.
        supportRequestFarmerRealm = realm.where(SupportRequestFarmerRealm.class).equalTo("tsync_id", supportRequestTSync).findFirst();

        if (supportRequestFarmerRealm != null) {
            tvFarmerName.setText(supportRequestFarmerRealm.getFarmer_name());
            tvFarmName.setText(String.format(Locale.getDefault(), "%s: %s", getString(R.string.farm_name), supportRequestFarmerRealm.getFarm_name()));
            tvFarmAddress.setText(String.format(Locale.getDefault(), "%s: %s", getString(R.string.farm_address), supportRequestFarmerRealm.getFarm_address()));
            String requestType = supportRequestFarmerRealm.getRequest_type();
            // The utility maps the stored request_type to its RequestType constant.
            RequestType type = SupportRequestUtility.getRequestTypeEnum(requestType);
            // Only the Portuguese language shows the translated type; other languages show the
            // stored request_type value as it is.
            if (LanguageUtilities.getCurrentLanguage(getContext()).equals("pt")) {
                requestType = type.getTranslatedRequestType();
            }

            tvRequestType.setText(requestType);
            // Shows the current day formatted as dd/MM/yyyy, not a time taken from the request.
            tvDate.setText(DataFormatter.getFormattedDateTime(Long.valueOf(System.currentTimeMillis()), "dd/MM/yyyy"));

            if(shouldShowSummary){
                // Finds the reply whose farmer_request equals this request's id, as set in
                // completeTransaction. If several replies match, the first is used.
                AgronomistReplyRealm agronomistReplyRealm = realm.where(AgronomistReplyRealm.class).equalTo("farmer_request", supportRequestFarmerRealm.getId()).findFirst();
                if(agronomistReplyRealm!=null&&agronomistReplyRealm.getComment()!=null)
                    tvComment.setText(agronomistReplyRealm.getComment());
            }
            setUpReplyViews();
        }

    }

    private void setUpReplyViews() {
        if (shouldShowSummary) {
            // Summary mode is read-only, so the Next button is hidden. Input mode relabels it as
            // the reply action and shows it.
            Utilities.viewVisibility(btnNext, View.GONE);
        } else {
            btnNext.setText(getString(R.string.reply));
            Utilities.viewVisibility(btnNext, View.VISIBLE);
        }

    }


    private void setTitle() {
        // The toolbar title is the request-detail string converted to camel case.
        setTitle(Utilities.convertToCamelCase(getString(R.string.request_detail)));
    }

}
