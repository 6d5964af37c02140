/*
 * Runs a multi-page registration form for one training record, whose tsync_id arrives as the
 * fragment argument. initPager reads the first TrainingConfigRealm and builds one
 * TrainingRegistrationFragment per distinct field group, plus a final ParticipantListFragment, all
 * held in a SurveyPagerAdapter. The pages call back through onClickLeft and onClickRight. Left
 * steps back or, on the first page, offers to delete an unfinished record; right steps forward or,
 * on the last page, leads to completeTransaction. completeTransaction copies the saved field
 * values into the record, stamps its time and location, then starts a sync and leaves the screen.
 */
package com.dalrovex.br.nkgcoffee.features.training.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.StaticAttributes;
import com.dalrovex.br.nkgcoffee.features.formBuilder.SurveyViewPager;
import com.dalrovex.br.nkgcoffee.features.formBuilder.adapter.SurveyPagerAdapter;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.location.controller.LocationTransaction;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.dalrovex.widgets.utility.SoftKeyboard;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class TrainingRegistrationContainerFragment extends FragmentNested implements AdapterView.OnItemClickListener, NavigationItemClickListener {
    private DialogManager alertDialog;

    /**
     * The location text is read once in onCreateView and handed to every group page.
     */
    private String locationString;
    SurveyPagerAdapter surveyPagerAdapter;
    SurveyViewPager pager;

    Realm realm;

    private String trainingModuleTsyncId;

    /**
     * These are the smallest and largest group values among the config fields, and both are passed
     * to every group page. For groups 2, 4 and 7 they are 2 and 7.
     */
    private long lowestGroupIndicator, highestGroupIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The id is set only through newInstance. Without arguments it stays null, and then
            // onClickRight neither advances nor completes.
            trainingModuleTsyncId = getArguments().getString("tsync_id");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_training_registration_container, container, false);
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        PreferenceDB.getInstance(getActivity());
        // locationString must be set before initView, because initPager passes it to every group
        // page it creates.
        locationString = LocationTransaction.getLocationString(getActivity(), getUpdatedLocation());
        initRealm();
        initView(view);
        return view;
    }

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }

    }

    /**
     * The id is stored under "tsync_id", the key that onCreate reads back.
     */
    public static TrainingRegistrationContainerFragment newInstance(String tsyncId) {
        TrainingRegistrationContainerFragment fragment = new TrainingRegistrationContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tsync_id", tsyncId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        setTitle();
        pager = view.findViewById(R.id.pager);
        initPager();
    }

    private void setNextPager(int next, int currentItem) {
        // The pager moves only when the current page is not the last. With 4 pages, page 2 goes to
        // page 3 and page 3 stays where it is.
        if (currentItem < surveyPagerAdapter.getCount() - 1) {
            pager.setCurrentItem(next);
        }
    }

    private void initPager() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }

        List<Fragment> fragmentList = new ArrayList<>();

        RealmQuery realmQuery;
        RealmResults<RegistrationConfigFieldRealm> entityRealmResults;
        // Only the first config record is used. Without one, no adapter is set and the pager stays
        // empty.
        TrainingConfigRealm trainingConfigRealm = realm.where(TrainingConfigRealm.class).findFirst();
        if (trainingConfigRealm != null) {
            realmQuery = realm.where(RegistrationConfigFieldRealm.class);
            realmQuery.equalTo("registration_config_tsync_id", trainingConfigRealm.getTsync_id());
            // distinct plus the ascending sort gives one row per group, in order. Fields in groups
            // 2, 2 and 5 give rows for 2 and 5, so the pager gets group 2, group 5 and the
            // participant page, three pages in all.
            realmQuery.distinct("group");
            realmQuery.sort("group", Sort.ASCENDING);
            entityRealmResults = realmQuery.findAll();

            if (entityRealmResults != null && !entityRealmResults.isEmpty()) {
                lowestGroupIndicator = (long) entityRealmResults.min("group");
                highestGroupIndicator = (long) entityRealmResults.max("group");
                fragmentList = new ArrayList<>(entityRealmResults.size());
            }

            TrainingRegistrationFragment trainingRegistrationFragment;
            for (int index = 0; index < entityRealmResults.size(); index++) {
                trainingRegistrationFragment = TrainingRegistrationFragment
                        .newInstance(entityRealmResults.get(index).getGroup(), lowestGroupIndicator, highestGroupIndicator, trainingModuleTsyncId, locationString);
                trainingRegistrationFragment.setListener(this);
                fragmentList.add(trainingRegistrationFragment);
            }

            // The participant list is always the last page, and onClickRight treats that page as
            // the point of completion.
            ParticipantListFragment participantListFragment = ParticipantListFragment.newInstance(trainingModuleTsyncId);
            participantListFragment.setListener(this);
            fragmentList.add(participantListFragment);


            if (fragmentList.size() > 0) {
                surveyPagerAdapter = new SurveyPagerAdapter(getChildFragmentManager(), fragmentList);
                pager.setAdapter(surveyPagerAdapter);
                // Each page change tells the newly selected page to refresh through
                // onResumeFragment and hides the keyboard.
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrollStateChanged(int state) {
                    }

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

    public void handleCurrentFragment(int position) {
        // After a reload the pager shows the pages it restored, not this adapter's new ones.
        if (!surveyPagerAdapter.getItem(position).isAdded()) return;
        // Every page in the adapter is cast to FragmentLifeCycle, so any page added to
        // fragmentList must implement it.
        FragmentLifeCycle fragmentLifeCycle = ((FragmentLifeCycle) surveyPagerAdapter.getItem(position));
        fragmentLifeCycle.onResumeFragment();
        if (getActivity() != null) {
            SoftKeyboard.HideSoftKeyboard(getActivity());
        }

    }


    private void setTitle() {
        setTitle(getString(R.string.title_transaction_creation));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClickLeft() {
        int currentItemPosition = pager.getCurrentItem();
        // On later pages Left steps back one page. On the first page it asks before cancelling,
        // and only the green button acts.
        if (currentItemPosition > 0) {
            pager.setCurrentItem(currentItemPosition - 1);
        } else {
            alertDialog.showCommonDialog(getString(R.string.Error), getString(R.string.cancel_transaction),
                    "", "", new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onClickGreen() {
                            cancelTransaction();

                        }

                        @Override
                        public void onClickWhite() {

                        }
                    });
        }
    }

    private void cancelTransaction() {
        // Deletes the record only while it is still neither complete nor a draft, the state the
        // list's new-training button looks for, so drafts and completed records survive. goBack
        // runs in either case, after the synchronous transaction has committed.
        realm.executeTransaction(realm -> {
            RealmQuery query = realm.where(TrainingRealm.class);
            query.equalTo("tsync_id", trainingModuleTsyncId);
            query.equalTo("complete", false);
            query.equalTo("is_draft", false);
            TrainingRealm trainingRealm = (TrainingRealm) query.findFirst();
            if (trainingRealm != null) {
                trainingRealm.deleteFromRealm();
            }
        });
        goBack();
    }

    @Override
    public void onClickRight() {
        int currentItem = pager.getCurrentItem();
        // This is the index of the participant page, the last one in the adapter.
        int lastFragment = pager.getAdapter().getCount() - 1;
        initRealm();
        try {
            if (trainingModuleTsyncId != null) {
                RealmQuery query = realm.where(TrainingRealm.class);
                query.equalTo("tsync_id", trainingModuleTsyncId);
                query.equalTo("complete", true);
                // A record not yet marked complete is finished straight from the last page. One
                // already complete needs the user's confirmation first.
                TrainingRealm trainingRealm = (TrainingRealm) query.findFirst();
                if (trainingRealm == null) {

                    if (currentItem == lastFragment) {
                        completeTransaction();
                        return;
                    }

                } else {
                    if (currentItem == lastFragment) {
                        alertDialog.showCommonDialog(getString(R.string.Error), getString(R.string.complete_user_transaction),
                                "", "", new CommonDialog.CommonDialogListener() {
                                    @Override
                                    public void onClickGreen() {
                                        completeTransaction();
                                    }

                                    @Override
                                    public void onClickWhite() {
                                        // The participant page marked it complete before asking; "No" takes that back.
                                        realm.executeTransaction(r -> { trainingRealm.setComplete(false); trainingRealm.set_draft(trainingRealm.getDraft_time() != null); });
                                    }
                                });
                        return;
                    }
                }
                // Any page but the last advances by one, whatever state the record is in.
                setNextPager(currentItem + 1, currentItem);
            }
        } catch (Exception e) {
            // Any failure is reported and not rethrown, so the screen stays open.
            HandleException.fullReport(e);
        }
    }

    /**
     * Runs on Realm's background thread. The lambda's realm parameter shadows the field, so every
     * query inside must use it. Exceptions are reported and rethrown, so the transaction is
     * cancelled and the error callback runs instead of the success callback.
     */
    private void completeTransaction() {
        // The async transaction is started from this fragment's own Realm instance, so that
        // instance must be open.
        initRealm();
        realm.executeTransactionAsync(realm -> {
            try {
                if (trainingModuleTsyncId != null) {
                    RealmQuery query = realm.where(TrainingRealm.class);
                    query.equalTo("tsync_id", trainingModuleTsyncId);
                    TrainingRealm trainingRealm = (TrainingRealm) query.findFirst();
                    if (trainingRealm != null) {
                        RealmResults<FieldListRealm> fieldListRealmRealmResults = realm.where(FieldListRealm.class).equalTo("registrationTsyncId", trainingRealm.getTsync_id()).findAll();
                        // The stored field_list is replaced only when saved field values exist, so
                        // an empty query keeps the old list.
                        if (fieldListRealmRealmResults.size() > 0) {
                            trainingRealm.getField_list().clear();
                            trainingRealm.getField_list().addAll(fieldListRealmRealmResults);
                        }

                        for (FieldListRealm fieldListRealm : fieldListRealmRealmResults) {
                            // Keys match the enum names ignoring case. If a key appears more than
                            // once, the last matching value wins.
                            if (fieldListRealm != null && fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.name.name())) {
                                trainingRealm.setTraining_name(fieldListRealm.getValue());
                            } else if (fieldListRealm != null && fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.training_module.name())) {
                                trainingRealm.setTraining_module_name(fieldListRealm.getValue());
                                // The loop goes on past the training_module field, so a name field
                                // that comes after it is still read.
                            }
                        }
                        // The completion time is stored in epoch milliseconds, and the list screen
                        // sorts newest first by this field.
                        trainingRealm.setTraining_time(System.currentTimeMillis());
                        trainingRealm.setLocation(Utilities.updateLocationRealm(realm, getActivity(), trainingRealm.getLocation(), getUpdatedLocation()));

                    }
                }
            } catch (Exception e) {
                HandleException.fullReport(e);
                throw new RuntimeException(e);
            }
        }, () -> {
            // Runs only after the commit succeeds, so the sync starts once the completed record is
            // saved, and the screen closes afterwards.
            InstantSync instantSync = new InstantSync(getActivity(), BrazilInstantSync.getInstance(getActivity()));
            instantSync.startSync();
            goBack();
        }, error -> HandleException.fullReport(new Exception(error)));

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void reload() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void awake() {
        setTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (realm != null) {
            // Closes the instance that initRealm opened for this fragment.
            realm.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard for whichever view holds focus when the screen pauses.
        BaseUtility.hideKeyBoard(getContext(), getActivity().getWindow().getCurrentFocus());

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
