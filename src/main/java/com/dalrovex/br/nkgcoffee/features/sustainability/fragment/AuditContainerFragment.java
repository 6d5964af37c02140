/*
 * Builds a paged audit survey from stored question configuration and handles navigation between
 * its pages. onCreate reads the survey id and start order from the arguments. onCreateView then
 * picks the title language, opens a Realm and queries top-level questions whose order is at least
 * the start value. It creates one AuditFragment page for each child question of those parents, in
 * order. Left and right callbacks move the SurveyViewPager or leave at either end, and a newly
 * selected page is told it is now showing. Photo-picker results from MainActivity go to the
 * current page, and the Realm is closed in onDestroyView.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.formBuilder.SurveyViewPager;
import com.dalrovex.br.nkgcoffee.features.formBuilder.adapter.SurveyPagerAdapter;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.sustainability.listener.AuditNavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.dalrovex.widgets.utility.SoftKeyboard;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class AuditContainerFragment extends FragmentNested implements AuditNavigationItemClickListener {

    private SurveyPagerAdapter pagerAdapter;
    private SurveyViewPager pager;
    /**
     * Minimum "order" value a top-level question needs in order to be included; it defaults to 0
     * when no arguments are given.
     */
    private long startIndex = 0;
    private String surveyTsyncId;
    /**
     * Opened while the view is created and closed in onDestroyView, so it is only usable while the
     * view exists.
     */
    private Realm realm;
    /**
     * When false, page titles use the parent's translated title instead of its default title.
     */
    private boolean isDefaultLanguage = true;

    @Override
    public void awake() {
        setTitle(getString(R.string.label_audit));
    }

    private void initPager() {
        try {
            // Reopens the Realm if it was closed, because the queries below need an open instance.
            if (realm == null || realm.isClosed()) {
                realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
            }
            RealmQuery<QuestionsConfigRealm> query = realm.where(QuestionsConfigRealm.class);
            // Keeps only top-level questions: order of at least startIndex and a parent that is
            // null or negative. For example, startIndex 2 with orders 1, 2 and 5 keeps 2 and 5.
            query.greaterThanOrEqualTo("order", startIndex);
            query.beginGroup();
            query.isNull("parent");
            query.or();
            query.lessThan("parent", 0);
            query.endGroup();
            query.sort("order", Sort.ASCENDING);
            RealmResults<QuestionsConfigRealm> parentQuestionsRealm = query.findAll();

            List<Fragment> fragments = null;
            if (parentQuestionsRealm != null && parentQuestionsRealm.size() > 0) {
                fragments = new ArrayList<>();
                for (QuestionsConfigRealm parentQuestion : parentQuestionsRealm) {
                    RealmQuery<QuestionsConfigRealm> questionsRealmRealmQuery =
                            realm.where(QuestionsConfigRealm.class);
                    // Children are matched on the parent's id and sorted by their own order, so
                    // pages follow parent order first and child order second.
                    questionsRealmRealmQuery.equalTo("parent", parentQuestion.getId());
                    questionsRealmRealmQuery.sort("order", Sort.ASCENDING);
                    RealmResults<QuestionsConfigRealm> childQuestions =
                            questionsRealmRealmQuery.findAll();
                    if (childQuestions != null && childQuestions.size() > 0) {
                        // Each child question becomes its own page. All pages of one parent share
                        // that parent's order and title and differ only in the child tsync id, so
                        // a parent with three children yields three pages.
                        for (QuestionsConfigRealm childQuestion : childQuestions) {
                            String title = parentQuestion.getTitle();
                            if (!isDefaultLanguage) {
                                title = parentQuestion.getTranslated_title();
                            }
                            AuditFragment frag = AuditFragment.newInstance(surveyTsyncId,
                                    parentQuestion.getOrder(), title,
                                    childQuestion.getTsync_id(), false);
                            // Registers this fragment as the page's navigation listener, which
                            // routes the page's left, right and pre-save actions to the methods
                            // below.
                            frag.setListener(this);
                            fragments.add(frag);
                        }
                    }
                }
            }


            // If no question produced a page, the pager gets no adapter and pagerAdapter stays
            // null.
            if (fragments != null && fragments.size() > 0) {
                pagerAdapter = new SurveyPagerAdapter(getChildFragmentManager(), fragments);
                pager.setAdapter(pagerAdapter);
                // A new listener is added on each call, and selecting a page runs
                // handleCurrentFragment for that position.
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickPreSave() {
        // Pre-save returns to the AuditListFragment already in the back stack.
        backtoFragment(AuditListFragment.class);
    }

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void initView(View view) {
        // The picker is registered only when the host is MainActivity. A returned photo hides the
        // keyboard and goes to the page currently shown in the pager.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPicker((photoUriImage,
                                                      imageRealmKey,
                                                      imageRealmVal) -> {
                BaseUtility.hideKeyBoard(getActivity(),
                        getActivity().getCurrentFocus());
                AuditFragment currentFragment = (AuditFragment) pagerAdapter.getItem(pager.getCurrentItem());
                if (currentFragment != null) {
                    currentFragment.onPhotoReceived(photoUriImage, imageRealmKey, imageRealmVal);
                }
            });
        }
        // pager must be assigned before initPager runs, because initPager sets its adapter and
        // listener.
        pager = view.findViewById(R.id.form_pager);
        initPager();
    }

    /**
     * The two argument keys written here are the same keys onCreate reads back.
     */
    public static AuditContainerFragment newInstance(String tsync_id, long index) {
        AuditContainerFragment sampleMainFragmentNested = new AuditContainerFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", tsync_id);
        args.putLong("bundle_key_start_index", index);
        sampleMainFragmentNested.setArguments(args);
        return sampleMainFragmentNested;
    }

    private void onClickListener() {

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
    public void onClickLeft() {
        // Moves back one page, or leaves the survey from the first page: page 3 goes to page 2,
        // while page 0 calls goBack.
        int nextItem = pager.getCurrentItem();
        if (nextItem > 0) {
            pager.setCurrentItem(nextItem - 1);
        } else {
            goBack();
        }
    }

    @Override
    public void onClickRight() {
        int currentItem = pager.getCurrentItem();
        // On the last page, the right action leaves the survey instead of advancing. With 5 pages,
        // page 4 calls goBack and page 1 moves to page 2.
        if (currentItem == pager.getAdapter().getCount() - 1) {
            goBack();
        } else {
            setNextPager(currentItem + 1, currentItem);
        }
    }

    private void setNextPager(int i, int currentItem) {
        // Moves only when the current page is not the last, which repeats the bounds check made by
        // the caller.
        if (currentItem < pagerAdapter.getCount() - 1) {
            pager.setCurrentItem(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, surveyTsyncId stays null and startIndex stays 0.
        if (getArguments() != null) {
            surveyTsyncId = getArguments().getString("tsync_id");
            startIndex = getArguments().getLong("bundle_key_start_index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rapid_audit_container, container, false);
        String currentLanguage = LanguageUtilities.getCurrentLanguage(getContext());
        // Only "pt" switches to translated titles. Every other language uses the default title.
        isDefaultLanguage = !currentLanguage.equals("pt");
        // The language flag and the Realm must be ready before initView builds the pages, because
        // initPager reads both.
        initRealm();
        initView(rootView);
        onClickListener();
        return rootView;
    }


    /**
     * The page at this position must implement FragmentLifeCycle for this cast to succeed. It is
     * notified that it is now visible, and the keyboard is hidden only while an activity is
     * attached.
     */
    public void handleCurrentFragment(int position) {
        FragmentLifeCycle fragmentToShow = (FragmentLifeCycle)
                pagerAdapter.getItem(position);
        fragmentToShow.onResumeFragment();
        if (getActivity() != null)
            SoftKeyboard.HideSoftKeyboard(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after closing lets initRealm or initPager open a fresh instance if the
        // view is created again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
        super.onDestroyView();
    }
}
