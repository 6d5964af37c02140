/*
 * Shows a farmer's registered details as a pager of FarmerViewDetailsFragment pages, one per
 * top-level field group of the first farmer registration form. Page building follows the same path
 * as the farm history pager. The form's fields are read from Realm and one field is kept per
 * group. Each page receives its group, the group bounds, the farmer's sync id, the location text,
 * a title and whether it is the last page. Both navigation callbacks leave the screen. The Realm
 * opened in onCreateView serves every query and is closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.my_profile_farmer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.formBuilder.SurveyViewPager;
import com.dalrovex.br.nkgcoffee.features.formBuilder.adapter.SurveyPagerAdapter;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm;
import com.dalrovex.buzzdroid.location.controller.LocationTransaction;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.dalrovex.widgets.utility.SoftKeyboard;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class FarmerDetailsContainerFragment extends FragmentNested implements AdapterView.OnItemClickListener, NavigationItemClickListener {

    SurveyViewPager pager;
    View mView;
    Context mContext;
    SurveyPagerAdapter surveyPagerAdapter;
    Realm realm;
    /**
     * Group bounds passed to every page. They stay zero, or keep an earlier value, when the form
     * has no fields.
     */
    private long lowestGroupIndicator;
    private long highestGroupIndicator;
    private String registrationTsyncId;
    private String locationString;
    /**
     * Set to false when the app language is "pt"; titles then come from the translated group name.
     */
    private boolean isDefaultLanguage = true;

    public static FarmerDetailsContainerFragment newInstance(String tsyncId) {

        FarmerDetailsContainerFragment fragment = new FarmerDetailsContainerFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", tsyncId);
        fragment.setArguments(args);
        return fragment;
    }

    private View bindView(int viewId) {
        return mView.findViewById(viewId);
    }


    /**
     * Requires pager to be bound first. With no farmer registration config, or no top-level field,
     * the pager gets no adapter.
     */
    private void initPager() {

        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
        List<Fragment> listFragment = new ArrayList<>();

        FarmerRegistrationConfigRealm farmerRegistrationConfigRealm = realm.where(FarmerRegistrationConfigRealm.class).findFirst();
        locationString = LocationTransaction.getLocationString(mContext, getUpdatedLocation());
        if (farmerRegistrationConfigRealm != null) {
            RealmQuery<RegistrationConfigFieldRealm> realmQuery1 = realm.where(RegistrationConfigFieldRealm.class);
            realmQuery1.equalTo("registration_config_tsync_id", farmerRegistrationConfigRealm.getTsync_id());
            // distinct("group") makes Realm return one row per group, so the duplicate check below
            // finds no repeats. If the row kept for a group has a field group with a parent sync
            // id, that group gets no page at all.
            realmQuery1.distinct("group");
            realmQuery1.sort("group", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> realmResults = realmQuery1.findAll();
            if (realmResults != null && !realmResults.isEmpty()) {

                // Example: groups 2, 3 and 5 give a lowest of 2 and a highest of 5.
                lowestGroupIndicator = (long) realmResults.min("group");
                highestGroupIndicator = (long) realmResults.max("group");
                listFragment = new ArrayList<>(realmResults.size());
            }
            // Keep one top-level field per group, each group becomes a page
            List<RegistrationConfigFieldRealm> uniqueData = new ArrayList<>();
            RegistrationConfigFieldRealm config;
            for (RegistrationConfigFieldRealm registrationConfigFieldRealm : realmResults) {
                boolean isUniqueDataFound = false;
                if (registrationConfigFieldRealm.getField_group().getParent_tsync_id() == null) {
                    for (RegistrationConfigFieldRealm realmObject : uniqueData) {
                        if (registrationConfigFieldRealm.getGroup().equals(realmObject.getGroup())) {
                            isUniqueDataFound = true;
                            break;
                        }
                    }
                    if (!isUniqueDataFound) {
                        // copyFromRealm keeps an unmanaged copy of the field for building the
                        // pages.
                        config = realm.copyFromRealm(registrationConfigFieldRealm);
                        uniqueData.add(config);

                    }

                }
            }
            // Counts pages as they are created. ++index == uniqueData.size() is true only for the
            // last one: with three groups, index reaches 1, 2 and 3, and only the third page is
            // flagged as last.
            long index = 0;

            for (RegistrationConfigFieldRealm registrationConfigFieldRealm : uniqueData) {


                String title = registrationConfigFieldRealm.getField_group().getName();
                if (!isDefaultLanguage) {
                    title = registrationConfigFieldRealm.getField_group().getTranslated_name();
                }
                FarmerViewDetailsFragment qFarmRegForm = FarmerViewDetailsFragment.newInstance(registrationConfigFieldRealm.getGroup(), lowestGroupIndicator, highestGroupIndicator, registrationTsyncId, locationString, ++index == uniqueData.size(), title);
                // Registers only as the navigation listener, since this class does not implement
                // the title listener interface.
                qFarmRegForm.setListener(this);
                listFragment.add(qFarmRegForm);

            }
            if (listFragment.size() > 0) {

                surveyPagerAdapter = new SurveyPagerAdapter(getChildFragmentManager(), listFragment);
                pager.setAdapter(surveyPagerAdapter);

                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        Print.e(this, "onPageScrolled position: " + position);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Print.e(this, "onPageSelected position: " + position);
                        handleCurrentFragment(position);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    private void initView() {
        pager = (SurveyViewPager) bindView(R.id.view_pager);
        initPager();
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

    @Override
    public void reload() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            registrationTsyncId = getArguments().getString("tsync_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_survey, container, false);
        mContext = getActivity();

        DialogManager.createAlert(getActivity().getSupportFragmentManager());
        PreferenceDB.getInstance(mContext);
        isDefaultLanguage = LanguageUtilities.getCurrentLanguage(getContext()).equals("pt") ? false : true;
        initRealm();
        initView();
        // Sets the title at creation; awake sets it again, but onResume does not.
        setTitle();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    public void handleCurrentFragment(int position) {
        ((FragmentLifeCycle) surveyPagerAdapter.getItem(position)).onResumeFragment();
        if (getActivity() != null) {
            SoftKeyboard.HideSoftKeyboard(getActivity());
        }
    }

    @Override
    public void onClickLeft() {

        // Left and right both return to the previous screen, whatever page is showing.
        goBack();
    }

    @Override
    public void onClickRight() {

        goBack();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unlike the farm history pager, this reads a fixed string and needs no Realm.
     */
    private void setTitle() {
        this.setTitle(getActivity().getResources().getString(R.string.fbz_nkg_txt_grower_details));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for the focused view as the screen pauses.
        BaseUtility.hideKeyBoard(getContext(), getActivity().getWindow().getCurrentFocus());
    }
}
