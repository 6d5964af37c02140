/*
 * Presents one farm's visit history as a swipeable pager, with one FarmVisitHistoryViewFragment
 * page per top-level field group of the farm registration form. onCreateView reads the app
 * language, opens the Realm and builds the pages from the fields of the first
 * FarmRegistrationConfigRealm. Each page receives the farm's sync id, the current location text
 * and the group bounds. Pages call back through the navigation listener: left steps back or
 * leaves, and right steps forward or, on the last page, opens the farm plot screen. Selecting a
 * page resumes it and hides the keyboard.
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
import com.dalrovex.br.nkgcoffee.features.farmers.fragments.FarmPlotFragment;
import com.dalrovex.br.nkgcoffee.features.formBuilder.SurveyViewPager;
import com.dalrovex.br.nkgcoffee.features.formBuilder.adapter.SurveyPagerAdapter;
import com.dalrovex.br.nkgcoffee.features.formBuilder.fragments.ISetTitleListener;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm;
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

public class FarmViewContainerFragment extends FragmentNested implements ISetTitleListener, AdapterView.OnItemClickListener, NavigationItemClickListener {

    SurveyViewPager pager;
    View mView;
    Context mContext;
    SurveyPagerAdapter surveyPagerAdapter;
    Realm realm;
    /**
     * Smallest and largest group number among the form's fields, passed to every page. When the
     * form has no fields they are not assigned, so they stay zero or keep an earlier value.
     */
    private long lowestGroupIndicator;
    private long highestGroupIndicator;

    private String registrationTsyncId;
    private String locationString;
    /**
     * Set to false when the app language is "pt"; page titles then use the field group's
     * translated name instead of its name.
     */
    private boolean isDefaultLanguage = true;

    public static FarmViewContainerFragment newInstance(String tsyncId) {

        FarmViewContainerFragment fragment = new FarmViewContainerFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", tsyncId);
        fragment.setArguments(args);
        return fragment;
    }

    private View bindView(int viewId) {
        return mView.findViewById(viewId);
    }


    /**
     * Must run after pager is bound, because it sets the pager's adapter. With no farm
     * registration config, or no top-level field, no adapter is set and the pager stays empty.
     */
    private void initPager() {

        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
        List<Fragment> listFragment = new ArrayList<>();

        FarmRegistrationConfigRealm farmRegistrationConfigRealm = realm.where(FarmRegistrationConfigRealm.class).findFirst();
        // Computed once here, so every page receives the same location text.
        locationString = LocationTransaction.getLocationString(mContext, getUpdatedLocation());
        if (farmRegistrationConfigRealm != null) {
            RealmQuery<RegistrationConfigFieldRealm> realmQuery1 = realm.where(RegistrationConfigFieldRealm.class);
            realmQuery1.equalTo("registration_config_tsync_id", farmRegistrationConfigRealm.getTsync_id());
            realmQuery1.sort("group", Sort.ASCENDING);
            RealmResults<RegistrationConfigFieldRealm> realmResults = realmQuery1.findAll();
            if (realmResults != null && !realmResults.isEmpty()) {

                // Example: fields in groups 1, 1, 2 and 4 give a lowest of 1 and a highest of 4.
                lowestGroupIndicator = (long) realmResults.min("group");
                highestGroupIndicator = (long) realmResults.max("group");
                listFragment = new ArrayList<>(realmResults.size());
            }
            // Keep one top-level field per group, each group becomes a page
            List<RegistrationConfigFieldRealm> uniqueData = new ArrayList<>();
            RegistrationConfigFieldRealm config;
            // Results are sorted by group, so the first top-level field met for each group is kept
            // and pages come out in ascending group order. Example: top-level fields in groups 1,
            // 1, 2 keep the first group-1 field and the group-2 field, giving two pages. A field
            // whose field group has a parent sync id never creates a page.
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
                        // copyFromRealm keeps an unmanaged copy, so the stored field does not
                        // depend on the live results.
                        config = realm.copyFromRealm(registrationConfigFieldRealm);
                        uniqueData.add(config);

                    }

                }
            }

            for (RegistrationConfigFieldRealm registrationConfigFieldRealm : uniqueData) {
                String title = registrationConfigFieldRealm.getField_group().getName();
                if (!isDefaultLanguage) {
                    title = registrationConfigFieldRealm.getField_group().getTranslated_name();
                }
                FarmVisitHistoryViewFragment qFarmRegForm1 = FarmVisitHistoryViewFragment.newInstance(registrationConfigFieldRealm.getGroup(), lowestGroupIndicator, highestGroupIndicator, registrationTsyncId, locationString, title);
                // Registers this fragment as both the title listener and the navigation listener
                // of the page.
                qFarmRegForm1.setListener(this, this);
                listFragment.add(qFarmRegForm1);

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
                        // Also fires when the navigation handlers change the page through
                        // setCurrentItem, not only on a swipe.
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


    /**
     * Every page in the adapter must implement FragmentLifeCycle, or this cast fails.
     */
    public void handleCurrentFragment(int position) {
        ((FragmentLifeCycle) surveyPagerAdapter.getItem(position)).onResumeFragment();
        if (getActivity() != null) {
            SoftKeyboard.HideSoftKeyboard(getActivity());
        }
    }

    /**
     * Moves to toSet only when current is not the last page; current is used only for that bound
     * check.
     */
    private void setNextPager(int toSet, int current) {
        if (current < surveyPagerAdapter.getCount() - 1) {
            pager.setCurrentItem(toSet);
        }
    }

    @Override
    public void onClickLeft() {
        int current = pager.getCurrentItem();

        // On the first page, left leaves this screen instead of moving.
        if (current > 0) {

            pager.setCurrentItem(current - 1);

        } else {
            goBack();
        }


    }

    @Override
    public void onClickRight() {

        int current = pager.getCurrentItem();

        // Example: with three pages, right on index 2 opens the farm plot fragment for this farm
        // under the farm history title, while on index 0 or 1 it moves to the next page.
        if (current == pager.getAdapter().getCount() - 1) {
            gotoFragment(FarmPlotFragment.newInstance(registrationTsyncId,getString(R.string.fbz_nkg_txt_farm_history),true));

        } else {
            setNextPager(current + 1, current);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }

    /**
     * Opens the Realm if it is closed, then sets the fixed farm history title. It is called from
     * awake and onResume, so the title comes back whenever the screen returns.
     */
    private void setTitle() {
        initRealm();
        this.setTitle(getActivity().getResources().getString(R.string.fbz_nkg_txt_farm_history));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for whichever view holds focus as the screen pauses.
        BaseUtility.hideKeyBoard(getContext(), getActivity().getWindow().getCurrentFocus());
    }
}
