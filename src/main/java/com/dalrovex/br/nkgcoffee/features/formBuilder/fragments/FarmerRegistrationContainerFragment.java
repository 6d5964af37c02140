/*
 * Hosts a paged farmer registration form. It reads the first registration config from Realm and
 * builds one FarmerRegistrationFragment per distinct top-level field group, in ascending group
 * order, inside a SurveyViewPager. The child pages report left and right navigation clicks back
 * here. Leaving from the first page, after confirmation, deletes the incomplete registration
 * record. Finishing the last page copies the collected fields and photos onto the registration
 * record, marks it complete and unsynced, then starts an instant sync and goes back. One Realm
 * instance is opened lazily by several methods and closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.StaticAttributes;
import com.dalrovex.br.nkgcoffee.features.formBuilder.SurveyViewPager;
import com.dalrovex.br.nkgcoffee.features.formBuilder.adapter.SurveyPagerAdapter;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.buzzdroid.location.controller.LocationTransaction;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.syncmanager.sync.InstantSync;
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

public class FarmerRegistrationContainerFragment extends FragmentNested implements AdapterView.OnItemClickListener, NavigationItemClickListener {

    View mView;
    Context mContext;
    /**
     * Smallest and largest group number among the config fields, handed to every page fragment;
     * both stay 0 when no groups are found.
     */
    private long lowestGroupIndicator;
    private long highestGroupIndicator;
    private DialogManager alertDialog;

    SurveyPagerAdapter surveyPagerAdapter;
    SurveyViewPager pager;

    /**
     * Key of the FarmerRegistrationRealm being filled in, taken from the "tsync_id" argument; when
     * it is null, onClickRight neither advances nor completes.
     */
    private String registrationTsyncId;
    /**
     * False only when the current language is "pt", which switches page titles to the translated
     * group names.
     */
    private boolean isDefaultLanguage = true;
    private String locationString;
    Realm realm;

    /**
     * The id goes into the arguments bundle rather than a field, so the platform restores it when
     * the fragment is recreated.
     */
    public static FarmerRegistrationContainerFragment newInstance(String registrationtsync) {
        FarmerRegistrationContainerFragment fragment = new FarmerRegistrationContainerFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", registrationtsync);
        fragment.setArguments(args);
        return fragment;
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
        mView = inflater.inflate(R.layout.farmer_container_view, container, false);
        mContext = getActivity();
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        createPreferenceDB();
        isDefaultLanguage = LanguageUtilities.getCurrentLanguage(getContext()).equals("pt") ? false : true;
        initRealm();
        initView();
        setTitle();
        return mView;
    }

    private void createPreferenceDB() {
        PreferenceDB preferenceDB = PreferenceDB.getInstance(mContext);
    }

    /**
     * Opens Realm only when there is no instance or it was closed, so the repeated calls from
     * setTitle, onClickRight and completeTransaction reuse one instance.
     */
    private void initRealm() {


        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
    }

    private View bindView(int id) {
        return mView.findViewById(id);
    }

    private void initView() {

        pager = (SurveyViewPager) bindView(R.id.surveyPager);
        initPager();
    }

    /**
     * Builds the page list from the config's field groups and attaches the adapter and page
     * listener; if no config or no group exists, no adapter is set.
     */
    private void initPager() {

        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));

        List<Fragment> fragments = new ArrayList<Fragment>();
        // Only the first config row is used, whichever Realm returns first.
        FarmerRegistrationConfigRealm farmerRegistrationConfigRealm = realm.where(FarmerRegistrationConfigRealm.class).findFirst();

        // The location is captured once, when the pager is built, and the same string is passed to
        // every page.
        locationString = LocationTransaction.getLocationString(mContext, getUpdatedLocation());

        if (farmerRegistrationConfigRealm != null) {

            RealmQuery groupQuery = realm.where(RegistrationConfigFieldRealm.class);
            groupQuery.equalTo("registration_config_tsync_id", farmerRegistrationConfigRealm.getTsync_id());
            // Distinct on "group" leaves one row per group number, and the sort puts them in
            // ascending order so pages follow group numbers.
            groupQuery.distinct("group");
            groupQuery.sort("group", Sort.ASCENDING);

            RealmResults<RegistrationConfigFieldRealm> groupList = groupQuery.findAll();

            if (groupList != null && !groupList.isEmpty()) {
                // For example, groups 1, 2 and 5 give lowest 1 and highest 5; the pages still
                // number only three.
                lowestGroupIndicator = groupList.min("group").longValue();
                highestGroupIndicator = groupList.max("group").longValue();
                fragments = new ArrayList<>(groupList.size());
            }

            List<RegistrationConfigFieldRealm> groupsList = new ArrayList<>();

            // Only groups whose field_group has no parent become pages, and only the first row for
            // each group value is kept; copyFromRealm stores an unmanaged copy of it.
            for (RegistrationConfigFieldRealm fieldTemp : groupList) {
                if (fieldTemp.getField_group().getParent_tsync_id() == null) {
                    boolean isPresent = false;
                    for (RegistrationConfigFieldRealm temp : groupsList) {
                        if (fieldTemp.getGroup().equals(temp.getGroup())) {
                            isPresent = true;
                            break;
                        }
                    }
                    if (!isPresent)
                        groupsList.add(realm.copyFromRealm(fieldTemp));
                }
            }

            // Count marks the last page: with three groups, only the third fragment gets true from
            // groupsList.size() == count.
            long count = 0;
            for (RegistrationConfigFieldRealm field : groupsList) {

                count++;

                String formName = field.getField_group().getName();
                // In Portuguese the translated name replaces the default name as the page title.
                if(!isDefaultLanguage){
                    formName = field.getField_group().getTranslated_name();
                }
                FarmerRegistrationFragment farmerRegistrationFragment = FarmerRegistrationFragment.newInstance(field.getGroup(), lowestGroupIndicator, highestGroupIndicator, registrationTsyncId, locationString, groupsList.size() == count, formName);

                farmerRegistrationFragment.setListener(this);
                fragments.add(farmerRegistrationFragment);

            }

            if (fragments.size() > 0) {
                surveyPagerAdapter = new SurveyPagerAdapter(getChildFragmentManager(), fragments);


                pager.setAdapter(surveyPagerAdapter);

                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        Print.e(this, "onPageScrolled position: " + position);

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Print.e(this, "onPageSelected position: " + position);
                        handleCurrentFragment(position);

                    }
                });
            }

        }
    }

    /**
     * Moves only when the current index is not the last one; with 4 pages, index 2 moves to page
     * 3, while index 3 stays put.
     */
    private void setNextPager(int pager_index, int index) {
        if (index < surveyPagerAdapter.getCount() - 1)
            pager.setCurrentItem(pager_index);
    }

    /**
     * The title depends on whether a completed registration with this id exists: none gives the
     * new-form title, otherwise the details title.
     */
    private void setTitle() {
        initRealm();

        FarmerRegistrationRealm farmerRegistrationRealm;


        RealmQuery<FarmerRegistrationRealm> farmerRegistrationQuery = realm.where(FarmerRegistrationRealm.class);
        farmerRegistrationQuery.equalTo("tsync_id",
                registrationTsyncId);
        farmerRegistrationQuery.equalTo("complete",
                true);
        farmerRegistrationRealm = farmerRegistrationQuery
                .findFirst();

        if (farmerRegistrationRealm == null) {
            setTitle(getActivity().getResources().getString(R.string.new_farmer_registration_form));
        } else {
            setTitle(getActivity().getResources().getString(R.string.farmer_registration_details));
        }

    }
    /**
     * Goes back one page, or on the first page asks before discarding the registration.
     */
    @Override
    public void onClickLeft() {
        int index = pager.getCurrentItem();
        if (index > 0) {
            pager.setCurrentItem(index - 1);
        } else {
            showExitConfirmationDialog();
        }
    }

    private void showExitConfirmationDialog() {
        // The green button discards the registration; the white button just closes the dialog.
        alertDialog.showCommonDialog(getString(R.string.are_you_sure), getString(R.string.corresponding_transaction_details_will_be_lost), "", "", new CommonDialog.CommonDialogListener() {
            @Override
            public void onClickGreen() {
                cancelTransaction();
            }

            @Override
            public void onClickWhite() {

            }
        });
    }

    /**
     * Deletes the record only while it is still incomplete, so a completed registration being
     * edited survives a cancel; this runs synchronously and then leaves the screen.
     */
    private void cancelTransaction() {
        realm.executeTransaction(realm -> {

            RealmQuery<FarmerRegistrationRealm> farmerRegistrationQuery = realm.where(FarmerRegistrationRealm.class);
            farmerRegistrationQuery.equalTo("tsync_id",
                    registrationTsyncId);
            farmerRegistrationQuery.equalTo("complete",
                    false);
            FarmerRegistrationRealm realmObj = farmerRegistrationQuery
                    .findFirst();

            if (realmObj != null) {
                realmObj.deleteFromRealm();
            }

        });

        goBack();
    }

    /**
     * On inner pages it advances one page. On the last page an already-complete registration needs
     * confirmation before it is completed again, while a new one completes at once. Any exception
     * is reported and swallowed.
     */
    @Override
    public void onClickRight() {

        int index = pager.getCurrentItem();
        // Index of the last page; 4 pages give 3.
        int total = pager.getAdapter().getCount() - 1;
        initRealm();
        try {

            if (registrationTsyncId != null) {

                FarmerRegistrationRealm farmerRegistrationRealm;
                RealmQuery<FarmerRegistrationRealm> farmerRegistrationQuery = realm.where(FarmerRegistrationRealm.class);
                farmerRegistrationQuery.equalTo("tsync_id",
                        registrationTsyncId);
                farmerRegistrationQuery.equalTo("complete",
                        true);
                farmerRegistrationRealm = farmerRegistrationQuery
                        .findFirst();

                if (farmerRegistrationRealm != null) {
                    if (index == total) {

                        alertDialog.showCommonDialog(getString(R.string.are_you_sure), getString(R.string.are_you_sure_you_want_to_edit_the_registration), "", "", new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onClickGreen() {
                                completeTransaction();
                            }

                            @Override
                            public void onClickWhite() {

                            }
                        });
                        return;
                    }
                } else {
                    if (index == total) {
                        completeTransaction();
                        return;
                    }
                }
                setNextPager(index + 1, index);
            }
        } catch (Exception e) {
            HandleException.fullReport(e);
        }


    }

    /**
     * Runs in an async transaction whose lambda parameter shadows the field, so all queries inside
     * use the background Realm. The success callback syncs and navigates back, while the error
     * callback only reports.
     */
    private void completeTransaction() {
        initRealm();
        realm.executeTransactionAsync(realm -> {

            try {

                if (registrationTsyncId != null) {


                    // Matches by id regardless of the complete flag, so both new and re-edited
                    // registrations are updated.
                    FarmerRegistrationRealm farmerRegistrationRealm = realm.where(FarmerRegistrationRealm.class).equalTo("tsync_id", registrationTsyncId).findFirst();


                    if (farmerRegistrationRealm != null) {

                        RealmResults<FieldListRealm> fieldListRealms = realm.where(FieldListRealm.class).equalTo("registrationTsyncId", farmerRegistrationRealm.getTsync_id()).findAll();

                        // The stored lists are replaced only when at least one matching row
                        // exists; an empty query leaves the earlier lists as they were.
                        if (fieldListRealms.size() > 0) {

                            farmerRegistrationRealm.getField_list().clear();
                            farmerRegistrationRealm.getField_list().addAll(fieldListRealms);
                        }
                        RealmResults<PhotoRealm> photoRealms = realm.where(PhotoRealm.class).equalTo("related_tsync_id", farmerRegistrationRealm.getTsync_id()).findAll();

                        if (photoRealms.size() > 0) {

                            farmerRegistrationRealm.getPhoto_field_list().clear();
                            farmerRegistrationRealm.getPhoto_field_list().addAll(photoRealms);
                        }

                        // Copies well-known answers onto the record by matching keys
                        // case-insensitively to the enum names, and continue skips the remaining
                        // checks once one matches. A later field with the same key overwrites an
                        // earlier one.
                        for (FieldListRealm fieldListRealm : farmerRegistrationRealm.getField_list()) {

                            if (fieldListRealm.getKey() != null) {

                                if (fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.name.name())) {

                                    farmerRegistrationRealm.setName(fieldListRealm.getValue());

                                    continue;
                                }

                                if (fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.qr_code.name())) {

                                    farmerRegistrationRealm.setQr_code(fieldListRealm.getValue());

                                    continue;
                                }

                                if (fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.phone.name())) {

                                    farmerRegistrationRealm.setPhone(fieldListRealm.getValue());

                                    continue;
                                }
                                if (fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.photo.name())) {

                                    // For a photo field, the value is the tsync_id of a
                                    // PhotoRealm; if no such photo exists, the record's photo is
                                    // left unchanged.
                                    PhotoRealm photoRealm = realm.where(PhotoRealm.class).equalTo("tsync_id", fieldListRealm.getValue()).findFirst();

                                    if (photoRealm != null) {

                                        farmerRegistrationRealm.setPhoto(photoRealm);
                                    }
                                }

                            }
                        }

                        // Stamps the completion time, sets complete so setTitle and onClickRight
                        // treat the record as existing, and clears the sync flag.
                        farmerRegistrationRealm.setRegistration_time(System.currentTimeMillis());
                        farmerRegistrationRealm.setComplete(true);
                        farmerRegistrationRealm.setSync(false);

                    }


                }
            } catch (Exception e) {
                HandleException.fullReport(e);
            }
        }, () -> {
            InstantSync instantSync = new InstantSync(mContext, BrazilInstantSync.getInstance(mContext));
            instantSync.startSync();
            goBack();
        }, error -> {
            HandleException.fullReport(new Exception(error));
        });
    }


    /**
     * Refreshes the title when the fragment is brought back, since the record may have been
     * completed meanwhile.
     */
    @Override
    public void awake() {
        setTitle();
    }

    /**
     * Closes only this fragment's instance; the async transaction in completeTransaction works on
     * its own instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the fragment pauses so it does not stay open over the next
        // screen.
        BaseUtility.hideKeyBoard(this.getContext(), getActivity().getWindow().getCurrentFocus());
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

    /**
     * Requires every page in the adapter to implement FragmentLifeCycle; otherwise the cast throws
     * ClassCastException.
     */
    public void handleCurrentFragment(int position) {

        FragmentLifeCycle fragmentToShow = (FragmentLifeCycle) surveyPagerAdapter.getItem(position);

        fragmentToShow.onResumeFragment();

        if (getActivity() != null)
            SoftKeyboard.HideSoftKeyboard(getActivity());

    }
}
