package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.content.Context;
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
import com.dalrovex.br.nkgcoffee.features.survey_module.SurveyViewPager;
import com.dalrovex.br.nkgcoffee.features.survey_module.adapters.SurveyPagerAdapter;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.RowItemEditListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.QuestionTypeUtil;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories.FloatValidityFactory;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories.LogicalValidityFactory;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories.StringValidityFactory;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.validators.LogicalValidity;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;
import com.dalrovex.widgets.utility.SoftKeyboard;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SurveyModuleContainerFragment extends FragmentNested implements AdapterView.OnItemClickListener, NavigationItemClickListener, RowItemEditListener {

    View mView;
    long clientId, assignedTo, surveyId;
    String clientTsyncId, surveyTsyncId;
    Realm realm;
    Context mContext;
    SurveyViewPager pager;
    SurveyPagerAdapter surveyPagerAdapter;
    private DialogManager alertDialog;
    private String responseTsyncId = null;
    private boolean editable = true;


    private View bindView(int vId) {
        return mView.findViewById(vId);
    }

    /**
     * Counts top-level questions: all rows minus those with a non-null parent. For example, 10
     * questions of which 3 have a parent gives 7. Each page receives this as the total question
     * count.
     */
    private long calculateQuestionCount(RealmResults<ModuleQuestionRealm> list) {
        long count = 0;
        if (list != null) {
            long listSize = list.size();
            RealmQuery<ModuleQuestionRealm> innerquery = list.where();
            innerquery.isNotNull("parent");
            long queryCount = innerquery.count();
            count = listSize - queryCount;
        }
        return count;
    }

    private void initPager() {
        RealmQuery<ModuleQuestionRealm> query = realm.where(ModuleQuestionRealm.class);
        query.equalTo("survey", surveyId);
        RealmResults<ModuleQuestionRealm> questionlist = query.findAll();
        // Pages appear in ascending "order" of their questions.
        questionlist = questionlist.sort("order", Sort.ASCENDING);
        List<Fragment> fragments = new ArrayList<>(questionlist.size());
        long questionCount = calculateQuestionCount(questionlist);
        // Pages are only built when Validator.blankCheck accepts surveyTsyncId; otherwise no
        // adapter is set.
        if (questionlist.size() > 0 && Validator.blankCheck(surveyTsyncId)) {

            for (ModuleQuestionRealm question : questionlist) {

                Fragment fragment = null;
                long qId = question.getId();
                String type = question.getQuestion_type();
                // only top-level questions get their own page
                if (question.getParent() == 0) {
                    if (QuestionTypeUtil.typeTextAll(type)) {
                        fragment = TextQuestionFragment.newInstance(qId, type, questionCount, surveyTsyncId, editable);
                        ((TextQuestionFragment) fragment).setListener(this);
                    } else if (QuestionTypeUtil.typeSingleSelect(type)) {
                        fragment = SingleSelectQuestionFragment.newInstance(qId, questionCount, surveyTsyncId, editable);
                        ((SingleSelectQuestionFragment) fragment).setListener(this);
                    } else if (QuestionTypeUtil.typeEditable(type)) {
                        fragment = EditableQuestionFragment.newInstance(qId, questionCount, surveyTsyncId, editable);
                        ((EditableQuestionFragment) fragment).setListener(this);
                    } else if (QuestionTypeUtil.typeMultiSelect(type)) {
                        fragment = MultipleSelectQuestionFragment.newInstance(qId, questionCount, surveyTsyncId, editable);
                        ((MultipleSelectQuestionFragment) fragment).setListener(this);
                    } else if (QuestionTypeUtil.typeDate(type)) {
                        fragment = DateQuestionFragment.newInstance(qId, type, questionCount, surveyTsyncId, editable);
                        ((DateQuestionFragment) fragment).setListener(this);
                    } else if (QuestionTypeUtil.typeImage(type)) {
                        fragment = ImageQuestionFragment.newInstance(qId, questionCount, surveyTsyncId, editable);
                        ((ImageQuestionFragment) fragment).setListener(this);
                    } else if (QuestionTypeUtil.typeGrid(type)) {
                        fragment = GridQuestionFragment.newInstance(qId, questionCount, surveyTsyncId, editable);
                        ((GridQuestionFragment) fragment).setListener(this);
                        ((GridQuestionFragment) fragment).setRowItemListener(this);
                    } else {
                        // Question types without a page are left out, so page indices need not
                        // match question order. This is why navigation stores page indices and not
                        // positions.
                        continue;
                    }
                    fragments.add(fragment);
                }
            }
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

    private void initSurvey() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmObj) {
                RealmQuery<ModuleSurveyResponseRealm> query = realmObj.where(ModuleSurveyResponseRealm.class);
                query.equalTo("survey", surveyId);
                query.equalTo("respondent_client_tsync_id", clientTsyncId);
                query.equalTo("complete", false);
                // Reuses the first incomplete response for this survey and farmer, so leaving and re-entering
                // continues the same draft rather than creating another.
                ModuleSurveyResponseRealm surveyResponseRealm = query.findFirst();

                if (surveyResponseRealm == null) {
                    String pk = UniqueIDGenerator.getInstance(mContext).getUniqueId();
                    surveyResponseRealm = realmObj.createObject(ModuleSurveyResponseRealm.class, pk);
                    surveyResponseRealm.setSurvey(surveyId);
                    surveyResponseRealm.setCreated_by(Utilities.getLastLoginUserId(getActivity()));
                    surveyResponseRealm.setCreator_name(Utilities.getAgronomistName(getActivity()));

                }

                // Location and survey time are refreshed on every entry, including when resuming a
                // draft.
                surveyResponseRealm.setLocation(Utilities.getLocationRealmToSave(realmObj, mContext, getUpdatedLocation()));
                surveyResponseRealm.setSurvey_time(System.currentTimeMillis());
                // getLong returns 0 for missing arguments, so 0 is treated as "no client" or "no
                // unit" and leaves any stored value untouched.
                if (clientId > 0) {
                    surveyResponseRealm.setRespondent_client(clientId);
                }
                if (assignedTo > 0) {
                    surveyResponseRealm.setRespondent_unit(assignedTo);
                }
                if (Validator.blankCheck(clientTsyncId)) {
                    surveyResponseRealm.setRespondent_client_tsync_id(clientTsyncId);
                }
                surveyTsyncId = surveyResponseRealm.getTsync_id();
            }
        });
    }

    private void initView() {
        pager = (SurveyViewPager) bindView(R.id.pager);
        // A null responseTsyncId means the screen was opened for a client, so a draft response is
        // found or created. Otherwise an existing response is shown as given.
        if (responseTsyncId == null) {
            // The first newInstance never puts "editable", so onCreate reads false; a new or
            // resumed draft must be forced back to editable here.
            editable = true;
            initSurvey();
        } else {
            surveyTsyncId = responseTsyncId;
        }
        initPager();
    }

    @Override
    public void awake() {
        setTitle(getResources().getString(R.string.survey));
    }

    public void completeSurvey() {
        // A read-only response has nothing to submit, so the completion screen is skipped.
        if (editable) {
            DynamicCompletionFragment fragment = DynamicCompletionFragment.newInstance(surveyTsyncId);
            gotoFragment(fragment);
        } else {
            goBack();
        }
    }

    /**
     * Every page must implement FragmentLifeCycle; each page is told when it becomes visible.
     */
    public void handleCurrentFragment(int position) {
        ((FragmentLifeCycle) surveyPagerAdapter.getItem(position)).onResumeFragment();

        if (getActivity() != null) {
            SoftKeyboard.HideSoftKeyboard(getActivity());
        }

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClickCancel() {

        // Read-only responses have nothing to discard, so cancel just goes back.
        if (editable) {
            alertDialog.showCommonDialog(getString(com.dalrovex.br.nkgcoffee.R.string.warning), getString(com.dalrovex.br.nkgcoffee.R.string.existingDataLoss), getString(com.dalrovex.br.nkgcoffee.R.string.no), getString(com.dalrovex.br.nkgcoffee.R.string.yes), new CommonDialog.CommonDialogListener() {
                @Override
                public void onClickWhite() {

                }

                @Override
                public void onClickGreen() {

                    // Confirming discards the draft. Its individual answers and the survey
                    // response are deleted in one transaction, and the transaction is rolled back
                    // if either delete fails.
                    try {

                        RealmQuery<ModuleSurveyResponseRealm> surveyQuery = realm.where(ModuleSurveyResponseRealm.class);
                        surveyQuery.equalTo("tsync_id", surveyTsyncId);
                        ModuleSurveyResponseRealm surveyResponse = surveyQuery.findFirst();

                        if (surveyResponse != null) {
                            RealmQuery<ModuleIndividualResponseRealm> individualQuery = realm.where(ModuleIndividualResponseRealm.class);
                            individualQuery.equalTo("parent_tsync_id", surveyResponse.getTsync_id());
                            RealmResults<ModuleIndividualResponseRealm> individualResponseRealms = individualQuery.findAll();
                            try {
                                realm.beginTransaction();
                                if (individualResponseRealms.size() > 0) {
                                    individualResponseRealms.deleteAllFromRealm();
                                }

                                surveyResponse.deleteFromRealm();
                                realm.commitTransaction();


                            } catch (Exception e) {
                                realm.cancelTransaction();
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Navigates to the history screen whether or not the delete succeeded.
                    backtoFragment(SurveyHistoryFragment.class);

                }
            });
        } else {
            goBack();
        }

    }

    @Override
    public void onClickEdit(long rowId, int curpos) {
        // Opens the row editor for a grid question row, passing the page position so the editor
        // knows where it came from.
        RowInputFragment fragment = RowInputFragment.newInstance(rowId, surveyTsyncId, curpos, editable);
        gotoFragment(fragment);
    }

    @Override
    public void onClickLeft() {
        int index = pager.getCurrentItem();
        SurveyQuestionFragment fragment = (SurveyQuestionFragment) surveyPagerAdapter.getItem(index);
        long currentQuestion = fragment.getFragmentQuestion();
        RealmQuery<PageTrackerRealm> query = realm.where(PageTrackerRealm.class);
        query.equalTo("parentTsyncId", surveyTsyncId);
        query.equalTo("question", currentQuestion);
        PageTrackerRealm trackerRealm = query.findFirst();
        // Going back returns to the page the user actually came from, skipping pages that forward
        // navigation hid. Without a tracker row it steps back one page.
        if (trackerRealm != null && trackerRealm.getPreviousPage() >= 0) {
            pager.setCurrentItem(trackerRealm.getPreviousPage());
        } else if (index > 0) {
            pager.setCurrentItem(index - 1);
        }
    }

    @Override
    public void onClickRight() {
        int index = pager.getCurrentItem();
        int lastIndex = pager.getAdapter().getCount() - 1;
        // On the last page, moving right completes the survey directly.
        if (index == lastIndex && Validator.blankCheck(surveyTsyncId)) {
            completeSurvey();
        } else {
            int count = index;
            SurveyQuestionFragment fragment = (SurveyQuestionFragment) surveyPagerAdapter.getItem(index);
            long currentQuestion = fragment.getFragmentQuestion();
            // Walks forward from the current page to the first page whose question either has no
            // dependency or whose dependency holds. If no such page is found before the last one,
            // the survey is completed instead.
            while (count <= lastIndex) {
                if (count == lastIndex) {
                    completeSurvey();
                    return;
                }
                count++;
                fragment = (SurveyQuestionFragment) surveyPagerAdapter.getItem(count);
                long questionId = fragment.getFragmentQuestion();
                RealmQuery<DependencyModel> dqu = realm.where(DependencyModel.class);
                dqu.equalTo("questionId", questionId);
                dqu.equalTo("isDependency", true);
                DependencyModel dependencyModel = dqu.findFirst();
                if (dependencyModel != null) {
                    Boolean selLogicResult = null;
                    // Relation results are folded left to right through the survey's logic
                    // validator. The first call receives a null previous result.
                    for (RelationModel relationModel : dependencyModel.getRelations()) {
                        long relatedQId = relationModel.getRelatedId();
                        RealmQuery<ModuleIndividualResponseRealm> relatedAnwserQu = realm.where(ModuleIndividualResponseRealm.class);
                        relatedAnwserQu.equalTo("parent_tsync_id", surveyTsyncId);
                        relatedAnwserQu.equalTo("question", relatedQId);
                        ModuleIndividualResponseRealm answer = relatedAnwserQu.findFirst();

                        RealmQuery<ModuleIndividualResponseRealm> relatedAnswersQu = realm.where(ModuleIndividualResponseRealm.class);
                        relatedAnswersQu.equalTo("question", relatedQId);
                        relatedAnswersQu.equalTo("parent_tsync_id", surveyTsyncId);
                        relatedAnswersQu.findAll();

                        LogicalValidity logicalValidity = new LogicalValidityFactory().getValidity(dependencyModel.getLogic());
                        boolean defaultResult = true;
                        if (answer != null) {
                            // A value type of "float" compares the answer numerically; any other
                            // type compares it as a string.
                            if (relationModel.getValueType().equals("float")) {
                                defaultResult = new FloatValidityFactory().getValidity(relationModel.getRelation()).isValid(answer.getAnswer_text(), relationModel.getValue());
                            } else {
                                defaultResult = new StringValidityFactory().getValidity(relationModel.getRelation()).isValid(answer.getAnswer_text(), relationModel.getValue());
                            }
                            if (logicalValidity != null) {
                                defaultResult = logicalValidity.isValid(selLogicResult, defaultResult);
                            }
                            selLogicResult = defaultResult;
                        }
                    }
                    // skip the question while its dependency condition does not hold
                    if (selLogicResult == null || !selLogicResult)
                        continue;

                    setNextPager(count, index, questionId, currentQuestion);
                    return;
                } else {
                    setNextPager(count, index, questionId, currentQuestion);
                    return;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            clientTsyncId = getArguments().getString("selected_farmer_tsync");
            assignedTo = getArguments().getLong("seleceted_survey_id");
            clientId = getArguments().getLong("selected_farmer_id");
            surveyId = getArguments().getLong("survey_id");

            responseTsyncId = getArguments().getString("responseTsyncId");
            editable = getArguments().getBoolean("editable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept, so returning to this fragment does not rebuild the
        // pages or re-run initSurvey.
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_survey_question_container, container, false);
            mContext = this.getActivity();
            realmInit();
            setTitle(getResources().getString(R.string.survey));
            alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());
            initView();
        }
        return mView;
    }

    /**
     * The Realm opened in realmInit is owned by this fragment and closed with it.
     */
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

    @Override
    public void onPause() {
        super.onPause();
        BaseUtility.hideKeyBoard(this.getContext(), this.getActivity().getWindow().getCurrentFocus());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void reload() {

    }

    private void realmInit() {
        // Opens a new Realm only if none is open, so repeated calls reuse the instance.
        if(realm == null || realm.isClosed()){
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
    }

    public static SurveyModuleContainerFragment newInstance(String clientTsync, long clientId, long assignedTo, long surveyId) {
        SurveyModuleContainerFragment fragment = new SurveyModuleContainerFragment();
        Bundle args = new Bundle();
        args.putString("selected_farmer_tsync", clientTsync);
        args.putLong("selected_farmer_id", clientId);
        args.putLong("seleceted_survey_id", assignedTo);
        args.putLong("survey_id", surveyId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used to open an existing response; client and unit arguments are left unset and read as 0.
     */
    public static SurveyModuleContainerFragment newInstance(String responseTsyncId, long surveyId, boolean editable) {
        SurveyModuleContainerFragment fragment = new SurveyModuleContainerFragment();
        Bundle args = new Bundle();
        args.putString("responseTsyncId", responseTsyncId);
        args.putLong("survey_id", surveyId);
        args.putBoolean("editable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records in PageTrackerRealm, keyed by question and response, which page we jumped from.
     * onClickLeft can then undo skips: moving from page 2 to page 4 stores previousPage 2 for page
     * 4's question.
     */
    private void setNextPager(int nextIndex, int currentIndex, long question, long previousQuestion) {
        if (currentIndex < surveyPagerAdapter.getCount() - 1) {
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmQuery<PageTrackerRealm> query = realm.where(PageTrackerRealm.class);
                        query.equalTo("question", question);
                        query.equalTo("parentTsyncId", surveyTsyncId);
                        PageTrackerRealm trackerRealm = query.findFirst();
                        // Only one tracker row is kept per question and response; later forward
                        // moves overwrite its previous page.
                        if (trackerRealm == null) {
                            trackerRealm = realm.createObject(PageTrackerRealm.class);
                            trackerRealm.setQuestion(question);
                            trackerRealm.setParentTsyncId(surveyTsyncId);
                        }
                        trackerRealm.setPreviousPage(currentIndex);
                        trackerRealm.setPreviousQuestion(previousQuestion);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            pager.setCurrentItem(nextIndex);
        }
    }
}
