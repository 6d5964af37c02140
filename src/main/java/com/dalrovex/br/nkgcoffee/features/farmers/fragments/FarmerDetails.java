/*
 * Shows one farmer's profile, looked up in Realm by the tsync_id passed in the arguments, and
 * links to that farmer's related screens. onCreate reads that key. onCreateView then inflates the
 * layout, binds the views, fills them from Realm and wires the click handlers, in that order,
 * because the filling and the listeners both write into the bound views. One Realm instance is
 * opened lazily by initRealm, shared by the queries and click handlers, and closed in
 * onDestroyView. Navigation goes through gotoFragment, and each target screen receives the same
 * farmer key.
 */
package com.dalrovex.br.nkgcoffee.features.farmers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.AnalysisList;
import com.dalrovex.br.nkgcoffee.features.farm_visit.fragments.FarmVisitListFragment;
import com.dalrovex.br.nkgcoffee.features.formBuilder.fragments.FarmerRegistrationContainerFragment;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments.FarmMappingListFragment;
import com.dalrovex.br.nkgcoffee.features.record_delivery.fragment.RecordDeliveryListFragment;
import com.dalrovex.br.nkgcoffee.features.survey_module.fragments.SurveyVersionList;
import com.dalrovex.br.nkgcoffee.features.sustainability.fragment.AuditListFragment;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class FarmerDetails extends FragmentNested {
    private View mView;
    private Context mContext;
    private Realm realm;
    private TextView tv_phone, tvFarmerName, tvRegionName,tvComplianceStatus;
    private ImageView iv_editFarm,iv_editFarmer, iv_Farmer,ivPhoneCall;
    /**
     * Lookup key for the farmer and audit queries and the argument handed to the screens opened
     * from here; it stays null if the fragment was created without arguments.
     */
    private String farmerTsync_id;
    private Button btnNext, btnBack;
    private DialogManager alertDialog;
    private LinearLayout llHistory,llComplianceStatus;
    private View viewComplianceStatus;
    /**
     * Packs the record's tsync_id and id into the arguments; onCreate reads the tsync_id back from
     * them.
     */
    public static FarmerDetails newInstance(FarmerRegistrationRealm farmerData) {
        FarmerDetails fragmentFarmerDetails = new FarmerDetails();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_tsync_id", farmerData.getTsync_id());
        bundle.putLong("bundle_key_farmer_id", farmerData.getId());
        fragmentFarmerDetails.setArguments(bundle);
        return fragmentFarmerDetails;
    }

    @Override
    public void awake() {
        // Re-applies the farmers title each time awake is called; onCreateView sets it as well.
        setTitle();

    }
    @Override
    public void reload() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle b) {
        mView = inflater.inflate(R.layout.fragment_farmer_details_new, container, false);
        // mContext is set first because initView reads string resources through it and initRealm
        // builds the Realm configuration from it.
        mContext = getActivity();
        setTitle();
        // initView binds the fields that initData fills and onClickedListener attaches handlers
        // to, so it must run before both.
        initView();
        initData();
        onClickedListener();
        return mView;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        if (getArguments() != null) {
            farmerTsync_id = getArguments().getString("bundle_key_tsync_id");
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing here and nulling the field lets initRealm open a fresh instance if the view is
        // created again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
    }

    private void initView() {
        alertDialog = DialogManager.createAlert(getFragmentManager());
        btnBack = mView.findViewById(R.id.btn_back);
        btnNext = mView.findViewById(R.id.btn_next);
        iv_editFarm = mView.findViewById(R.id.iv_editFarm);
        iv_editFarmer = mView.findViewById(R.id.iv_editFarmer);
        iv_Farmer = mView.findViewById(R.id.iv_Farmer);
        ivPhoneCall = mView.findViewById(R.id.iv_phone_call);
        tv_phone = mView.findViewById(R.id.tv_phone);
        tvFarmerName = mView.findViewById(R.id.tv_farmerName);
        tvRegionName = mView.findViewById(R.id.tv_region_name);
        llHistory = mView.findViewById(R.id.ll_history);
        llComplianceStatus = mView.findViewById(R.id.ll_compliance_status);
        tvComplianceStatus = mView.findViewById(R.id.tv_compliance_status);
        viewComplianceStatus = mView.findViewById(R.id.view_compliance_status);
        // The forward button is relabelled with the audits title, but its click opens the menu
        // selector rather than one fixed screen.
        btnNext.setText(mContext.getResources().getString(R.string.title_audits));
    }

    private void initRealm(){
        // Opens an instance only when none exists yet or the previous one was closed, so repeated
        // calls reuse the same instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }
    private void initData() {
        initRealm();
        // findFirst returns null when no farmer has this tsync_id; in that case nothing below runs
        // and the views keep their inflated content.
        FarmerRegistrationRealm farmerRegistrationRealm = realm.where(FarmerRegistrationRealm.class)
                .equalTo("tsync_id", farmerTsync_id)
                .findFirst();
        if (farmerRegistrationRealm != null) {
            // The image loader is called only when a photo value exists; otherwise iv_Farmer keeps
            // the image from the layout.
            if (farmerRegistrationRealm.getPhoto() != null) {
                ImageUtility.loadUserImage(mContext, Utilities.getImageUrl(farmerRegistrationRealm.getPhoto()),
                        iv_Farmer, R.drawable.ic_avatar);
            }
            tv_phone.setText(farmerRegistrationRealm.getPhone());
            tvFarmerName.setText(farmerRegistrationRealm.getName());
            // assigned_to is looked up as a RegionsRealm id; an id that is null, 0 or unknown
            // gives an empty region name.
            tvRegionName.setText(getRegionNameFromId(farmerRegistrationRealm.getAssigned_to()));

            // Completed audits of this farmer, newest action_time first, so index 0 is the latest;
            // for example, complete audits at times 100 and 250 put the 250 one at index 0.
            RealmQuery<AuditRealm> query = realm.where(AuditRealm.class);
            query.equalTo("farmer_tsync_id", farmerTsync_id);
            query.equalTo("complete", true);
            query.sort("action_time", Sort.DESCENDING);
            RealmResults<AuditRealm> auditRealmRealmResults = query.findAll();
            if(auditRealmRealmResults.size() > 0){
                AuditRealm auditRealm = auditRealmRealmResults.get(0);
                tvComplianceStatus.setText(getString(R.string.sustainability_compliance_title));
                Utilities.viewVisibility(llComplianceStatus,View.VISIBLE);
                try{
                    viewComplianceStatus.setBackgroundTintList(Utilities.getColorStateListFromHex(auditRealm.getOverallStatusColorCode()));
                    // Returning here keeps the compliance layout visible; the lines after the if
                    // block run only for the fallback.
                    return;
                }catch (Exception e){}
            }
            // Reached when there is no completed audit or its status colour can't be applied
            tvComplianceStatus.setText(R.string.sus_never_audit_yet);
            Utilities.viewVisibility(llComplianceStatus,View.GONE);
        }
    }
    private void onClickedListener(){
        iv_editFarm.setOnClickListener(view-> gotoFragment(FarmList.newInstance(farmerTsync_id)));
        // Re-queries before navigating so the edit screen opens only if the farmer still exists;
        // initRealm reopens the instance if it was closed.
        iv_editFarmer.setOnClickListener(view->{
            initRealm();
            FarmerRegistrationRealm farmerRegistrationRealm = realm.where(FarmerRegistrationRealm.class)
                    .equalTo("tsync_id", farmerTsync_id)
                    .findFirst();
            if (farmerRegistrationRealm != null){
                gotoFragment(FarmerRegistrationContainerFragment.newInstance(farmerRegistrationRealm.getTsync_id()));
            }
        });
        ivPhoneCall.setOnClickListener(view->{
            FarmerRegistrationRealm farmerRegistrationRealm = realm.where(FarmerRegistrationRealm.class)
                    .equalTo("tsync_id", farmerTsync_id)
                    .findFirst();
            // Dials only for a non-null, non-empty number; otherwise the tap does nothing.
            if (farmerRegistrationRealm != null &&
                    farmerRegistrationRealm.getPhone() != null && !farmerRegistrationRealm.getPhone().equalsIgnoreCase("")){
                BaseUtility.callPhone(mContext,farmerRegistrationRealm.getPhone());
            }
        });
        llHistory.setOnClickListener(view ->gotoFragment(TransactionHistoryFragment.newInstance(farmerTsync_id)) );
        // Next opens the menu selector in selectMenu; Back leaves through goBack.
        btnNext.setOnClickListener(view -> selectMenu());
        btnBack.setOnClickListener(view -> goBack());
    }




    private void selectMenu() {
        // Each menu choice maps to a list fragment for this farmer. A choice the switch does not
        // cover leaves fragmentNested null, and then no navigation happens.
        alertDialog.showMenuSelector("", menuSelect -> {
            FragmentNested fragmentNested = null;
            switch (menuSelect) {
                case SUSTAINABILITY_AUDITS:
                    fragmentNested = AuditListFragment.newInstance(farmerTsync_id);
                    break;
                case SURVEYS:
                    fragmentNested = SurveyVersionList.newInstance(farmerTsync_id);
                    break;
                case MAPPING_FARMS:
                    fragmentNested = FarmMappingListFragment.newInstance(farmerTsync_id);
                    break;
                case AGRONOMIST_VISITORS:
                    fragmentNested = FarmVisitListFragment.newInstance(farmerTsync_id);
                    break;
                case ANALYSES:
                    fragmentNested = AnalysisList.newInstance(farmerTsync_id);
                    break;
                case RECORD_DELIVERED_INPUTS:
                    fragmentNested = RecordDeliveryListFragment.newInstance(farmerTsync_id);
                    break;
            }
            if(fragmentNested != null) {
                gotoFragment(fragmentNested);
            }
        });
    }

    private void setTitle() {
        setTitle(getString(R.string.title_farmers));
    }

    /**
     * Reads the shared realm field, so it must run after initRealm, as it does inside initData.
     * Null and 0 skip the query entirely; an id of 7 with no RegionsRealm row of id 7 also yields
     * the empty name.
     */
    private String getRegionNameFromId(Long id){
        String name = "";
        if (id != null && id!=0){
            RealmQuery<RegionsRealm> query = realm.where(RegionsRealm.class);
            query.equalTo("id",id);
            RegionsRealm realmResult = query.findFirst();
            if (realmResult != null){
                name = realmResult.getName();
            }
        }
        return name;
    }
}
