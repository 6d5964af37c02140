/*
 * Shows one support request, found by the tsync_id passed to newInstance, and sends the Next
 * button to a screen chosen by request type and by whether the user has the farmer role. onCreate
 * reads the id from the arguments, and onCreateView binds the views before initData fills them,
 * then attaches the click handlers. When a farmer opens a reply, the request is marked as seen,
 * complete and not synced in a Realm write transaction, and an instant sync starts. The fragment
 * opens its own Realm instance and closes it in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.enums.RequestType;
import com.dalrovex.br.nkgcoffee.enums.UserRoles;
import com.dalrovex.br.nkgcoffee.features.farm_visit.fragments.FarmVisitStart;
import com.dalrovex.br.nkgcoffee.features.farm_visit.fragments.FarmVisitSummaryFragment;
import com.dalrovex.br.nkgcoffee.features.support_request_farmer.support_request_utility.SupportRequestUtility;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Locale;

public class SupportRequestSummaryFragment extends FragmentNested {

    /**
     * Argument key that newInstance writes and onCreate reads back.
     */
    private static final String TSYNC_ID = "tsync_id";
    private Button btnBack, btnNext;
    /**
     * Set in initData from the stored user role; it decides both the reply views and where Next
     * leads.
     */
    private boolean isFarmerUser;
    private Realm realm;
    private String supportRequestTSync;
    /**
     * Managed Realm object that is readable only while realm is open; it stays null when no
     * request has the given tsync_id.
     */
    private SupportRequestFarmerRealm supportRequestFarmerRealm;
    private TextView tvFarmerName, tvFarmName, tvFarmAddress, tvRequestType, tvComment,
            tvDate, tvReply;
    private View mView;


    /**
     * Needs initView to have run, since it writes into the TextViews; when no request matches, the
     * views keep their layout content and setUpReplyViews is skipped.
     */
    private void initData() {
        initRealm();
        RealmQuery<SupportRequestFarmerRealm> query = realm.where(SupportRequestFarmerRealm.class);
        query.equalTo("tsync_id", supportRequestTSync);
        supportRequestFarmerRealm = query.findFirst();
        // Computed before the null check, so the click handler has the role even when the request
        // is missing.
        isFarmerUser = UserRoles.FarmerUser.equals(Utilities.getUserRole(getActivity()));
        if (supportRequestFarmerRealm != null) {
            tvFarmerName.setText(supportRequestFarmerRealm.getFarmer_name());
            tvFarmName.setText(String.format(Locale.getDefault(), "%s: %s",
                    getString(R.string.farm), supportRequestFarmerRealm.getFarm_name()));
            tvFarmAddress.setText(String.format(Locale.getDefault(), "%s: %s",
                    getString(R.string.address), supportRequestFarmerRealm.getFarm_address()));
            String requestType = supportRequestFarmerRealm.getRequest_type();
            // The utility maps the stored request_type to its RequestType constant.
            RequestType requestTypeEnum = SupportRequestUtility.getRequestTypeEnum(requestType);
            // With "pt" the translated label of the enum is shown; for any other language the raw
            // stored request_type string is shown unchanged.
            requestType = LanguageUtilities.getCurrentLanguage(getContext()).equals("pt") ? requestTypeEnum.getTranslatedRequestType() : requestType;
            tvRequestType.setText(requestType);
            tvComment.setText(supportRequestFarmerRealm.getComment());
            // Only the expected date is shown, as day/month/four-digit year, with no time part.
            tvDate.setText(DataFormatter.getFormattedDateTime(supportRequestFarmerRealm.getExpected_date(),
                    "dd/MM/yyyy"));
            setUpReplyViews();
        }
    }


    private void initRealm() {
        // Reuses an open instance and reopens only when there is none or it was closed.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void initView() {
        btnBack = mView.findViewById(R.id.btnBack);
        btnNext = mView.findViewById(R.id.btnNext);
        tvFarmerName = mView.findViewById(R.id.tvFarmerName);
        tvFarmName = mView.findViewById(R.id.tvFarmName);
        tvFarmAddress = mView.findViewById(R.id.tvFarmAddress);
        TextView tvHeadingRequestType = mView.findViewById(R.id.tvHeadingRequestType);
        // The "%s:" pattern appends a colon after the heading text.
        tvHeadingRequestType.setText(String.format("%s:", getString(R.string.request_type)));
        tvRequestType = mView.findViewById(R.id.tvRequestType);
        tvComment = mView.findViewById(R.id.tvComment);
        tvDate = mView.findViewById(R.id.tvDate);
        tvReply = mView.findViewById(R.id.tvReply);

    }

    /**
     * Stores the id in the fragment arguments, where onCreate picks it up.
     */
    public static SupportRequestSummaryFragment newInstance(String tSyncSupportRequest) {
        SupportRequestSummaryFragment fragment = new SupportRequestSummaryFragment();
        Bundle args = new Bundle();
        args.putString(TSYNC_ID, tSyncSupportRequest);
        fragment.setArguments(args);
        return fragment;
    }

    private void onClickedListener() {
        // The request is read when the button is tapped, not when the handler is attached, so a
        // missing request makes Next do nothing.
        btnNext.setOnClickListener(v -> {
            if (supportRequestFarmerRealm != null) {
                FragmentNested fragment;
                switch (SupportRequestUtility.getRequestTypeEnum(
                        supportRequestFarmerRealm.getRequest_type())) {
                    case Visit:
                        if (isFarmerUser) {
                            supportRequestHasBeenSeenByFarmer();
                            fragment = FarmVisitSummaryFragment.newInstance(supportRequestFarmerRealm.getReply_tsync_id());
                        } else {
                            // Non-farmer users start a visit for the request's farmer, who is
                            // found by the numeric farmer id stored on the request.
                            FarmerRegistrationRealm farmerRegistrationRealm = realm.where(FarmerRegistrationRealm.class).equalTo("id", supportRequestFarmerRealm.getFarmer()).findFirst();
                            if (farmerRegistrationRealm != null) {
                                fragment = FarmVisitStart.newInstance(farmerRegistrationRealm.getTsync_id(), supportRequestFarmerRealm.getTsync_id());
                            } else {
                                // No registration for that farmer means no navigation at all.
                                return;
                            }
                        }
                        break;

                    case Training:
                    case PhoneAssistance:
                        if (isFarmerUser) {
                            supportRequestHasBeenSeenByFarmer();
                        }
                        // The reply screen gets the request id, its raw type string and the role
                        // flag, whether or not the user is a farmer.
                        fragment = AgronomistReplyFragment.newInstance(
                                supportRequestFarmerRealm.getTsync_id(),
                                supportRequestFarmerRealm.getRequest_type(),
                                isFarmerUser);
                        break;

                    default:
                        // Types other than Visit, Training and PhoneAssistance leave the screen
                        // unchanged.
                        return;
                }
                // Reached only through a break, after a case has assigned fragment.
                gotoFragment(fragment);
            }
        });

        btnBack.setOnClickListener(v -> goBack());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments supportRequestTSync stays null.
            supportRequestTSync = getArguments().getString(TSYNC_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_support_request_summary, container, false);
        setTitle();
        initView();
        // initView must precede this call, and onClickedListener comes after it because it uses
        // buttons assigned in initView.
        initData();
        onClickedListener();
        return mView;
    }

    private void setTitle() {
        setTitle(Utilities.convertToCamelCase(getString(R.string.request_summary)));
    }

    @Override
    public void onDestroy() {
        // Closed before super.onDestroy, after which the managed supportRequestFarmerRealm can no
        // longer be read.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public void reload() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void awake() {
        // Only the title is reset; the request data is not reloaded here.
        setTitle();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Farmer with a reply id that Validator accepts: Next is shown and labelled "view". Farmer
     * without one: Next is hidden and a not-available message is shown. Any other role: the reply
     * text is hidden and Next is labelled "reply".
     */
    private void setUpReplyViews() {
        if (isFarmerUser) {
            if (Validator.isStringValid(supportRequestFarmerRealm.getReply_tsync_id())) {
                Utilities.viewVisibility(btnNext, View.VISIBLE);
                tvReply.setText(getString(R.string.new_replay));
                btnNext.setText(R.string.view);
            } else {
                Utilities.viewVisibility(btnNext, View.GONE);
                tvReply.setText(getString(R.string.reply_not_available_within));
            }
        } else {
            Utilities.viewVisibility(tvReply, View.GONE);
            btnNext.setText(R.string.reply);
        }
    }

    private void supportRequestHasBeenSeenByFarmer() {
        if (supportRequestFarmerRealm == null && realm == null)
            return;
        // Realm allows changes to managed objects only inside a write transaction, and
        // executeTransaction commits before it returns.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Marks the request as SeenByFarmer, sets complete to true and clears the sync
                // flag, so the change is marked as not yet synced.
                supportRequestFarmerRealm.setIs_seen(RequestStatus.SeenByFarmer.getStatusCode());
                supportRequestFarmerRealm.setComplete(true);
                supportRequestFarmerRealm.setSync(false);
            }
        });
        // Starts after the transaction has committed, so the sync runs on the updated record.
        new InstantSync(getActivity(),BrazilInstantSync.getInstance(getActivity())).startSync();
    }
}
