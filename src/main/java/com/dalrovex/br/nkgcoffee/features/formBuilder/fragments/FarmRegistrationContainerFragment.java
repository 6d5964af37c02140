/*
 * Hosts a multi-page farm registration form. initPager reads the registration config from Realm,
 * builds one FarmRegistrationFragment per top-level field group in ascending group order and loads
 * them into a SurveyPagerAdapter. The left and right navigation callbacks move between pages. Left
 * on the first page asks for confirmation and then deletes the unfinished registration record.
 * Right on the last page copies the name, qr_code and area values from the record's field list
 * onto the record and then opens the farm plot screen. One Realm instance is opened lazily and
 * closed in onDestroy.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder.fragments;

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
import com.dalrovex.br.nkgcoffee.features.farmers.fragments.FarmPlotFragment;
import com.dalrovex.br.nkgcoffee.features.formBuilder.SurveyViewPager;
import com.dalrovex.br.nkgcoffee.features.formBuilder.adapter.SurveyPagerAdapter;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm;
import com.dalrovex.buzzdroid.location.controller.LocationTransaction;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.buzzdroid.utility.HandleException;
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

public class FarmRegistrationContainerFragment extends FragmentNested
    implements ISetTitleListener, AdapterView.OnItemClickListener,
    NavigationItemClickListener {

  View mView;
  //Pager
  SurveyViewPager pager;
  SurveyPagerAdapter surveyPagerAdapter;
  //Data
  Realm realm;
  /**
   * registrationTsyncId comes from the "tsync_id" argument and picks the registration record in
   * every query here. title is set by setTitle and later passed to the plot screen.
   */
  private String title, registrationTsyncId, locationString;
  private DialogManager alertDialog;
  /**
   * Smallest and largest group values among the config fields, handed unchanged to every page.
   * They stay 0 when no config fields are found.
   */
  private long lowestGroupIndicator, highestGroupIndicator;
  /**
   * Becomes false when the current language is "pt", which makes the pages use translated group
   * names.
   */
  private boolean isDefaultLanguage = true;

  @Override
  public void reload() {

  }

  public FarmRegistrationContainerFragment() {
  }

  private View bindView(int resource) {
    return mView.findViewById(resource);
  }

  /**
   * Deletes the record only while it is still incomplete, so an already completed registration
   * survives a cancel. The transaction runs synchronously, so the delete is done before goBack
   * leaves the screen.
   */
  private void cancelTransaction() {
    realm.executeTransaction(realm -> {
      RealmQuery<FarmRegistrationRealm> query =
          realm.where(FarmRegistrationRealm.class);
      query.equalTo("tsync_id", registrationTsyncId);
      query.equalTo("complete", false);
      FarmRegistrationRealm farm = query.findFirst();
      if (farm != null) {
        farm.deleteFromRealm();
      }
    });
    goBack();

  }

  /**
   * Runs on a background Realm thread. Name, qr_code and the areas are copied from field entries whose key
   * matches the enum name, ignoring case, and a later matching entry overwrites an earlier one.
   * Exceptions inside are reported and swallowed, so the transaction still commits and the success
   * callback opens the plot screen.
   */
  private void completeTransaction() {
    // The async transaction needs an open instance on this thread to start from, even though the
    // lambda works on its own realm parameter.
    initRealm();
    realm.executeTransactionAsync(realm -> {
          try {
            if (registrationTsyncId != null) {
              FarmRegistrationRealm farm =
                  realm.where(FarmRegistrationRealm.class).equalTo("tsync_id", registrationTsyncId).findFirst();
              if (farm != null) {
                for (FieldListRealm fieldListRealm : farm.getField_list()) {
                  if (fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.name.name())) {
                    farm.setName(fieldListRealm.getValue());
                  } else if (fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.qr_code.name())) {
                    farm.setQr_code(fieldListRealm.getValue());
                  } else if (fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.total_area.name())) {
                    farm.setTotal_area(DataFormatter.toDouble(fieldListRealm.getValue()));
                  } else if (fieldListRealm.getKey().equalsIgnoreCase(StaticAttributes.productive_area.name())) {
                    farm.setProductive_area(DataFormatter.toDouble(fieldListRealm.getValue()));
                  }
                }
              }
            }
          } catch (Exception e) {
            HandleException.fullReport(e);
          }
        }
        , () -> gotoFragment(FarmPlotFragment.newInstance(registrationTsyncId, title, false)
        ), e -> {
          // The error callback receives a Throwable, which is wrapped in an Exception so it can go
          // to the same reporting call.
          Exception exception = new Exception(e);
          HandleException.fullReport(exception);
        });
  }

  private void initPager() {
    if (realm == null || realm.isClosed()) {
      realm = Realm.getInstance(RealmUtility.getRealmConfig(getContext()));
    }
    List<Fragment> fragmentList = new ArrayList<>();
    // Only the first config record is used; with none, no pages are built and the pager gets no
    // adapter.
    FarmRegistrationConfigRealm farmRegistrationConfig = realm.where(FarmRegistrationConfigRealm.class).findFirst();
    // Computed once here and given to every page, so all pages share the location taken when the
    // pager was built.
    locationString = LocationTransaction.getLocationString(getContext(), getUpdatedLocation());
    if (farmRegistrationConfig != null) {
      RealmQuery<RegistrationConfigFieldRealm> query =
          realm.where(RegistrationConfigFieldRealm.class);
      query.equalTo("registration_config_tsync_id", farmRegistrationConfig.getTsync_id());

      // Ascending order makes parentGroups, and with it the page order, follow group values. For
      // example, top-level fields in groups 1, 1, 2, 3 give pages 1, 2, 3.
      query.sort("group", Sort.ASCENDING);
      RealmResults<RegistrationConfigFieldRealm> registrationConfigFields =
          query.findAll();
      if (registrationConfigFields != null && !registrationConfigFields.isEmpty()) {
        lowestGroupIndicator = registrationConfigFields.min("group").longValue();
        highestGroupIndicator = registrationConfigFields.max("group").longValue();
        fragmentList = new ArrayList<>();
      }
      //keep one field per top-level group
      List<RegistrationConfigFieldRealm> parentGroups = new ArrayList<>();
      boolean present;
      for (RegistrationConfigFieldRealm configFieldRealm :
          registrationConfigFields) {
        present = false;
        // Fields whose group has a parent tsync id are nested and never start a page of their own.
        if (configFieldRealm.getField_group().getParent_tsync_id() == null) {
          // Linear scan over groups already kept, so the first field seen for a group wins and
          // later ones are skipped.
          for (RegistrationConfigFieldRealm parent : parentGroups) {
            if (configFieldRealm.getGroup().equals(parent.getGroup())) {
              present = true;
              break;
            }
          }
          if (!present) {
            // An unmanaged copy is stored, so the later reads of group and names do not depend on
            // the live query results.
            parentGroups.add(realm.copyFromRealm(configFieldRealm));
          }
        }
      }

      for (RegistrationConfigFieldRealm groups : parentGroups) {
        String groupName = groups.getField_group().getName();
        if (!isDefaultLanguage) {
          groupName = groups.getField_group().getTranslated_name();
        }
        FarmRegistrationFragment locationSelectFragment =
            FarmRegistrationFragment.newInstance(groups.getGroup(),
                lowestGroupIndicator, highestGroupIndicator,
                registrationTsyncId, locationString, groupName);
        // This fragment is passed as both listener arguments, so each page reports back here.
        locationSelectFragment.setListener(this, this);
        fragmentList.add(locationSelectFragment);
      }
      // With no pages, no adapter or page listener is attached and the pager stays empty.
      if (fragmentList.size() > 0) {
        surveyPagerAdapter =
            new SurveyPagerAdapter(getChildFragmentManager(), fragmentList);
        pager.setAdapter(surveyPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {
            Print.e(this, "onPageScrolled position: " + position);
          }

          @Override
          public void onPageSelected(int position) {
            Print.e(this, "onPageSelected position: " + position);

            // Each page selection tells the new page it is active and hides the keyboard.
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
      realm = Realm.getInstance(RealmUtility.getRealmConfig(getContext()));
    }
  }

  private void initView() {
    pager = (SurveyViewPager) bindView(R.id.pager);
    initPager();
  }

  public static FarmRegistrationContainerFragment newInstance(String tsyncId) {

    Bundle args = new Bundle();
    args.putString("tsync_id", tsyncId);
    FarmRegistrationContainerFragment fragment =
        new FarmRegistrationContainerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void setNextPager(int nextPager, int currentPosition) {

    // Moves only when the current page is not the last. onClickRight already handles the last
    // page, so with 3 pages a move from 1 to 2 is the furthest step taken here.
    if (currentPosition < surveyPagerAdapter.getCount() - 1)
      pager.setCurrentItem(nextPager);

  }

  /**
   * The title is "new" unless a completed record with this tsync id exists, in which case it is
   * "edit". It needs an attached activity for the string lookup.
   */
  private void setTitle() {
    initRealm();
    RealmQuery<FarmRegistrationRealm> query =
        realm.where(FarmRegistrationRealm.class);
    query.equalTo("tsync_id", registrationTsyncId);
    query.equalTo("complete", true);
    FarmRegistrationRealm farm = query.findFirst();
    if (farm == null) {
      title = getActivity().getResources().getString(R.string.Nav_title_new_farm_registration);
    } else {
      title = getActivity().getResources().getString(R.string.Nav_title_edit_farm_registration);
    }
    setTitle(title);
  }

  @Override
  public void hide() {

  }


  public void handleCurrentFragment(int position) {

    // The cast requires every page to implement FragmentLifeCycle, and surveyPagerAdapter must
    // already be set by initPager.
    FragmentLifeCycle fragment = (FragmentLifeCycle) surveyPagerAdapter.getItem(position);

    fragment.onResumeFragment();
    if (getActivity() != null) {
      SoftKeyboard.HideSoftKeyboard(getActivity());
    }
  }

  @Override
  public void awake() {
    setTitle();
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onClickLeft() {
    int currentPager = pager.getCurrentItem();
    // Steps back one page. On the first page a confirmation dialog appears instead, where the
    // green button deletes the draft and leaves, and the white button does nothing.
    if (currentPager > 0) {
      pager.setCurrentItem(currentPager - 1);
    } else {
      //farm registration
      alertDialog.showCommonDialog(getString(R.string.Dialog_farm_registration), getString(R.string.Dialog_farm_registration_messge)
          , "", "",
          new CommonDialog.CommonDialogListener() {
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

  @Override
  public void onClickRight() {
    int currentPager = pager.getCurrentItem();
    // On the last page the registration is finished; on any other page the pager advances by one.
    if (currentPager == pager.getAdapter().getCount() - 1) {
      completeTransaction();
    } else {
      setNextPager(currentPager + 1, currentPager);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // Stays null without arguments; completeTransaction then skips the copy step but still opens
      // the plot screen.
      registrationTsyncId = getArguments().getString("tsync_id");

    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {


    // Order matters here: mView must be inflated before initView, because bindView looks up the
    // pager inside it. The dialog manager must exist before onClickLeft can show its confirmation.
    mView =
        inflater.inflate(R.layout.fragment_farm_registration_container, container,
            false);
    alertDialog =
        DialogManager.createAlert(getActivity().getSupportFragmentManager());
    PreferenceDB.getInstance(getContext());

    String displayLanguage = LanguageUtilities.getCurrentLanguage(getContext());
    // The language is read before initView so the group names are chosen when the pages are built.
    isDefaultLanguage = !displayLanguage.equals("pt");

    initRealm();

    initView();

    return mView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closes the instance opened in onCreateView; initRealm reopens it if a later call finds it
    // closed.
    if (realm != null) {
      realm.close();
    }

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  @Override
  public void onPause() {
    super.onPause();
    BaseUtility.hideKeyBoard(getContext(), getActivity().getWindow().getCurrentFocus());
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title is refreshed on every resume, as in awake, so returning after a registration has
    // been completed shows the edit title.
    setTitle();
  }
}
