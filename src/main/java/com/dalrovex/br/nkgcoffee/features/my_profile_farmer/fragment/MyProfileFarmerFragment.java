/*
 * Shows the profile of the farmer linked to the last logged-in user: photo, phone, name, region,
 * and a compliance indicator taken from that farmer's newest audit, all read from Realm.
 * onCreateView inflates the layout, binds the views, fills them from Realm and then wires taps on
 * the farm, farmer and history controls, which open other fragments keyed by the farmer's tsync
 * id. The Realm instance is opened lazily by initRealm and closed in onDestroyView. Every path
 * that queries it starts with initRealm.
 */
package com.dalrovex.br.nkgcoffee.features.my_profile_farmer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.farmers.fragments.TransactionHistoryFragment;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class MyProfileFarmerFragment extends FragmentNested {

    /**
     * Tsync id of the profile's farmer. It is set by initData and read by the click handlers at
     * tap time, and it stays null when no farmer is assigned to the user.
     */
    private String farmerTsync_id;
    private TextView tvFarmerName, tvRegionName, tv_phone;
    private ImageView iv_editFarm, iv_editFarmer, iv_Farmer;
    private LinearLayout llHistory, llComplianceStatus;
    private TextView tvComplianceStatus;
    private View viewComplianceStatus;

    private Realm realm;
    private Context mContext;
    private View mView;

    public MyProfileFarmerFragment() {
        // Required empty public constructor
    }

    /**
     * Resolves a region id to its name. It returns an empty string for a null or zero id, or when
     * no region row has that id, and relies on realm already being open.
     */
    private String getRegionNameFromId(Long region_id) {
        String name = "";
        if (region_id != null && region_id != 0) {
            RealmQuery<RegionsRealm> query = realm.where(RegionsRealm.class);
            query.equalTo("id", region_id);
            RegionsRealm regionsRealm = query.findFirst();
            if (regionsRealm != null) {
                return regionsRealm.getName();
            }
        }
        return name;
    }

    /**
     * Takes the first farmer whose assigned_user equals the last logged-in user id and fills the
     * views from it. When none matches, or its assigned user is null, no view is touched and
     * farmerTsync_id stays unset. Needs initView to have run, since it writes into the bound
     * views.
     */
    private void initData() {
        initRealm();
        RealmQuery<FarmerRegistrationRealm> query = realm.where(FarmerRegistrationRealm.class);
        query.equalTo("assigned_user", Utilities.getLastLoginUserId(getActivity()));
        FarmerRegistrationRealm farmerRegistrationRealm = query.findFirst();
        if (farmerRegistrationRealm != null && farmerRegistrationRealm.getAssigned_user() != null) {
            farmerTsync_id = farmerRegistrationRealm.getTsync_id();
            // The photo is loaded only when a path exists; otherwise iv_Farmer is left as
            // inflated.
            if (farmerRegistrationRealm.getPhoto() != null) {
                ImageUtility.loadUserImage(mContext, Utilities.getImageUrl(farmerRegistrationRealm.getPhoto()), iv_Farmer, R.drawable.ic_circle_farmer_default);
            }
            tv_phone.setText(farmerRegistrationRealm.getPhone());
            tvFarmerName.setText(farmerRegistrationRealm.getName());
            // The farmer's assigned_to value is used as the region id.
            String regionName = getRegionNameFromId(farmerRegistrationRealm.getAssigned_to());
            tvRegionName.setText(regionName);
            RealmQuery<AuditRealm> historyQuery = realm.where(AuditRealm.class);
            historyQuery.equalTo("farmer_tsync_id", farmerTsync_id);
            // Descending action_time puts the newest audit first, so element 0 drives the
            // indicator.
            historyQuery.sort("action_time", Sort.DESCENDING);
            RealmResults<AuditRealm> list = historyQuery.findAll();
            if (list.size() > 0) {
                AuditRealm auditRealm = list.get(0);
                tvComplianceStatus.setText(getString(R.string.str_compliance_score));
                Utilities.viewVisibility(llComplianceStatus, View.VISIBLE);
                try {
                    // Tints the indicator with the audit's overall status color. Returning here
                    // keeps the row visible, while a color code that fails to convert drops to the
                    // fallback below.
                    viewComplianceStatus.setBackgroundTintList(Utilities.getColorStateListFromHex(auditRealm.getOverallStatusColorCode()));
                    return;
                } catch (Exception e) {
                    // an unusable color code falls back to the unavailable state
                }
            }
            // Reached when the farmer has no audits or the color could not be applied. In the
            // second case it replaces the score label set just above.
            tvComplianceStatus.setText(R.string.str_compliance_unavailable);
            Utilities.viewVisibility(llComplianceStatus, View.GONE);
        }
    }

    /**
     * Opens a Realm only when none is held or the held one was closed, so repeated calls reuse one
     * instance until onDestroyView.
     */
    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initView() {
        View rlIndicator = mView.findViewById(R.id.rlIndicator);
        Utilities.viewVisibility(rlIndicator, View.INVISIBLE);
        DialogManager.createAlert(getFragmentManager());
        iv_editFarm = mView.findViewById(R.id.iv_editFarm);
        iv_editFarmer = mView.findViewById(R.id.iv_editFarmer);
        iv_Farmer = mView.findViewById(R.id.iv_Farmer);
        tv_phone = mView.findViewById(R.id.tv_phone);
        tvFarmerName = mView.findViewById(R.id.tvFarmerName);
        tvRegionName = mView.findViewById(R.id.tvRegionName);
        llHistory = mView.findViewById(R.id.llHistory);
        llComplianceStatus = mView.findViewById(R.id.llComplianceStatus);
        tvComplianceStatus = mView.findViewById(R.id.tvComplianceStatus);
        viewComplianceStatus = mView.findViewById(R.id.viewComplianceStatus);

    }

    private void onClickedListener() {
        // Each handler reads farmerTsync_id when tapped, not when registered.
        iv_editFarm.setOnClickListener(v -> gotoFragment(FarmListViewFarmerFragment.newInstance(farmerTsync_id)));
        iv_editFarmer.setOnClickListener(v -> {
            // Re-checks that the farmer row still exists before opening its details; nothing
            // happens if it is gone.
            initRealm();
            FarmerRegistrationRealm farmerRegistrationRealm = realm.where(FarmerRegistrationRealm.class)
                    .equalTo("tsync_id", farmerTsync_id).findFirst();
            if (farmerRegistrationRealm != null) {
                gotoFragment(FarmerDetailsContainerFragment.newInstance(farmerRegistrationRealm.getTsync_id()));
            }
        });

        llHistory.setOnClickListener(v -> gotoFragment(TransactionHistoryFragment.newInstance(farmerTsync_id)));
    }

    private void setTitle() {
        setTitle(getString(R.string.str_my_profile));
    }

    @Override
    public void awake() {
        setTitle();
    }

    @Override
    public void reload() {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_profile_farmer, container, false);
        // mContext must be set before initData, which uses it for the Realm config and image
        // loading. Views are bound before data is written into them.
        mContext = getActivity();
        setTitle();
        initView();
        initData();
        onClickedListener();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Closing and nulling the instance lets initRealm open a fresh one if the view is created
        // again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
        super.onDestroyView();
    }

}
