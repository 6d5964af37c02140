/*
 * Shows one multiple-choice survey question whose answers can be ticked in any combination, and
 * writes the ticks back to Realm as individual responses. onCreateView opens Realm, inflates the
 * layout, builds the list adapter over answerDetailList and binds the navigation buttons. onResume
 * then calls initData, which loads the question, its section label, progress and answers, and
 * marks each answer already stored for this survey as selected. Because initData runs on every
 * resume, it relies on the views and buttons bound in onCreateView. The arrows save the current
 * ticks when editable before handing navigation to the NavigationItemClickListener, and the right
 * arrow first enforces the required flag.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.survey_module.adapters.MultipleSelectListAdapter;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.AnswerDetail;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.ResponseHandler;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyQueryHelper;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyTextViewBuilder;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

public class MultipleSelectQuestionFragment extends SurveyQuestionFragment {


    /**
     * Opened in onCreateView and closed in onDestroy; a closed instance is replaced on the next
     * onCreateView, so every query here depends on that view lifecycle.
     */
    Realm realm;
    Context mContext;
    View mView;
    private TextView tvQuestion, tvProgress;
    private TextView tvQuestionSection;
    private ListView listAnswerSingle;
    private String lang;

    private String quesText;
    private String quesCode;
    private long quesOrder;
    private String surveyTsyncId;
    private long totalQuestions;
    private long questionId;
    NavigationItemClickListener listener;
    private ImageButton leftArrow, rightArrow;
    private String progressText;
    long sectionId;
    /**
     * Backing list shared with multipleSelectListAdapter; created in initCommonViewSelect,
     * refilled by setEnglishListData and read when saving and when checking the required flag, so
     * selection state lives in these AnswerDetail objects.
     */
    ArrayList<AnswerDetail> answerDetailList;
    private MultipleSelectListAdapter multipleSelectListAdapter;
    private Button cancel;
    private DialogManager alertDialog;
    private String alertMsg;
    /**
     * Starts true but onCreate overwrites it from the arguments; when false, ticks cannot change,
     * nothing is saved and the buttons switch to read-only labels.
     */
    private boolean editable = true;
    /**
     * Boxed so that null means not yet loaded; checkMandatoryStatus fetches it lazily and treats a
     * null that remains as not required.
     */
    private Boolean isRequired;
    private String totalQuesText;
    private String quesOrderText;

    private View bindView(int viewID) {
        return this.mView.findViewById(viewID);
    }
    public MultipleSelectQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the question id, question count, survey tsync id and editable flag into arguments so
     * onCreate can restore them when the fragment is recreated.
     */
    public static MultipleSelectQuestionFragment newInstance(long questionId, long totalQuestions, String surveyTsyncId, boolean editable) {
        MultipleSelectQuestionFragment fragment = new MultipleSelectQuestionFragment();
        Bundle args = new Bundle();
        args.putLong("question_id", questionId);
        args.putLong("total_questions", totalQuestions);
        args.putString("survey_tsync_id", surveyTsyncId);
        args.putBoolean("editable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionId = getArguments().getLong("question_id");
            totalQuestions = getArguments().getLong("total_questions");
            surveyTsyncId = getArguments().getString("survey_tsync_id");
            editable = getArguments().getBoolean("editable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getContext();
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
        alertDialog = com.dalrovex.br.nkgcoffee.dialog.DialogManager.createAlert(getActivity().getSupportFragmentManager());
        // Inflate the layout for this fragment
        manageFragmentType(inflater, container);
        // Must follow manageFragmentType, because bindView searches mView, which is only set once
        // the layout has been inflated.
        setNavigationListener();

        return mView;
    }


    private void initDataEnglish() {

        RealmQuery<ModuleQuestionRealm> questionFind = realm.where(ModuleQuestionRealm.class);
        questionFind.equalTo("id", questionId);

        ModuleQuestionRealm question = questionFind.findFirst();

        if (question != null) {

            quesOrder = question.getOrder();
            quesCode = question.getQuestion_code();
            // The label is chosen by Utilities.getTranslatedLabel from the two stored texts of the
            // question.
            quesText = Utilities.getTranslatedLabel(mContext, question.getText(), question.getText_bn(), "");
            sectionId = question.getSection();
            // Uses the question's constraint message when Validator.blankCheck accepts it;
            // otherwise it falls back to the default string resource. checkMandatoryStatus shows
            // this text when a required question has no tick.
            alertMsg = Validator.blankCheck(question.getConstraint_message()) ? question.getConstraint_message() : getString(R.string.survey_enter_data_below);
            isRequired = question.getIs_required();
            setProgressView(quesOrder);
            // A null question code is replaced by an empty string before it is combined with the
            // question text.
            SurveyTextViewBuilder.newBuilder()
                    .setTextView(tvQuestion)
                    .setTextSize((int) getResources().getDimension(R.dimen.survey_question_label))
                    .setTextColor(getResources().getColor(R.color.base_text_color))
                    .setQuestionViewValue(DataFormatter.appendDataWithSpace(quesCode != null ? quesCode : "", quesText))
                    .build();

            SurveyTextViewBuilder.newBuilder()
                    .setTextView(tvQuestionSection)
                    .setTextSize((int) getResources().getDimension(R.dimen.survey_question_label))
                    .setTextColor(getResources().getColor(R.color.form_label_font_color))
                    .setSectionViewValue(SurveyQueryHelper.populateQuestionSectionTextView(mContext, realm, sectionId, lang))
                    .build();
            // Runs after the header is filled; answer rows are built from Realm and merged with
            // the responses already stored.
            setEnglishListData();
            // Called last so that button visibility reflects the loaded order; it uses the arrows
            // and cancel button that setNavigationListener bound earlier.
            manageButtons(quesOrder);
        }
    }
    private void initCommonViewSelect() {

        tvQuestionSection = (TextView) bindView(R.id.tvQuestionSection);
        tvQuestion = (TextView) bindView(R.id.tvQuestion);
        tvProgress = (TextView) bindView(R.id.tvProgress);
        listAnswerSingle = (ListView) bindView(R.id.listAnswerSingle);
        TextView tv = (TextView) bindView(R.id.tvClear);
        // A fresh list is created each time the view is built, so earlier selections are dropped
        // until populateList restores them from Realm.
        answerDetailList = new ArrayList<>();
        tvQuestionSection.setMovementMethod(new ScrollingMovementMethod());
        tvQuestion.setMovementMethod(new ScrollingMovementMethod());
    }
    public void initData() {
        // The stored LANG preference, defaulting to en, is passed only to the section label
        // lookup.
        this.lang = PreferenceManager.getDefaultSharedPreferences(mContext).getString("LANG","en");
        try {
            // Any failure while loading is printed and swallowed, which leaves the views as they
            // were; isRequired may then stay null, and checkMandatoryStatus handles that case.
            initDataEnglish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEnglishListData() {

        RealmQuery<ModuleAnswerRealm> answerFind = realm.where(ModuleAnswerRealm.class);
        answerFind.equalTo("question", questionId);
        // Answers of this question are sorted by their order field, e.g. orders 2, 1, 3 are listed
        // as 1, 2, 3.
        RealmResults<ModuleAnswerRealm> answerResult = answerFind.findAll().sort("order");

        // Cleared first because initData runs on every resume; without it, each resume would
        // append the answers again.
        answerDetailList.clear();

        if (answerResult.size() > 0) {
            for (ModuleAnswerRealm item : answerResult) {
                AnswerDetail answerDetail;

                String answer = Utilities.getTranslatedLabel(mContext, item.getText(),item.getText_bn(),"");
                answerDetail = new AnswerDetail(item.getId(), item.getQuestion(), item.getAnswer_type(), answer, item.getOrder());

                populateList(answerDetail);
            }
            // When the question has no answers, the adapter is not refreshed here.
            updateListData();
        }
    }

    private void updateListData() {
        if (answerDetailList.size() > 0) {
            multipleSelectListAdapter.updateData(answerDetailList);
            multipleSelectListAdapter.notifyDataSetChanged();
        }
    }
    private void initViewMultiSelect() {

        initCommonViewSelect();

        // The adapter wraps answerDetailList, which is still empty here; its rows appear once
        // onResume fills the list.
        multipleSelectListAdapter = new MultipleSelectListAdapter(mContext, 0, answerDetailList);
        listAnswerSingle.setAdapter(multipleSelectListAdapter);
        multipleSelectListAdapter.notifyDataSetChanged();

        // Read-only mode attaches no click listener, so the rows cannot be toggled.
        if (editable) {
            listAnswerSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    final AnswerDetail item = (AnswerDetail) parent.getItemAtPosition(position);
                    // Each tap flips the answer and updateChild redraws that row; nothing is
                    // written to Realm until an arrow is pressed.
                    item.setSelected(!item.isSelected());
                    multipleSelectListAdapter.updateChild(position, item);

                }
            });
        }
    }
    /**
     * Builds text such as 3/10 for step 3 when totalQuestions is 10.
     */
    public void setProgressView(long step) {

        totalQuesText = DataFormatter.toString(totalQuestions);

        quesOrderText = DataFormatter.toString(step);

        progressText = quesOrderText + "/" + totalQuesText;
        if (Validator.blankCheck(progressText))
            tvProgress.setText(String.format(Locale.getDefault(), "%s", progressText));

    }

    public void setNavigationListener() {
        leftArrow = (ImageButton) bindView(R.id.ibQuesLeft);
        rightArrow = (ImageButton) bindView(R.id.ibQuesRight);
        cancel = (Button) bindView(R.id.btnCancel);
        LinearLayout linearLayout = (LinearLayout) bindView(R.id.llNavigation);

        // Going back saves the ticks without the required check, so a required question can be
        // left with no tick when moving left.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editable) {
                    saveDataListToRealm();
                }
                if (MultipleSelectQuestionFragment.this.listener != null)
                    MultipleSelectQuestionFragment.this.listener.onClickLeft();
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editable) {
                    // A failed required check shows the alert inside checkMandatoryStatus and
                    // keeps the user on this question without saving.
                    if (!checkMandatoryStatus()) {
                        return;
                    }
                    saveDataListToRealm();
                    if (MultipleSelectQuestionFragment.this.listener != null)
                        MultipleSelectQuestionFragment.this.listener.onClickRight();
                }else{
                    if (MultipleSelectQuestionFragment.this.listener != null)
                        MultipleSelectQuestionFragment.this.listener.onClickRight();
                }
            }
        });
        // Cancel leaves the question without saving the ticks.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MultipleSelectQuestionFragment.this.listener != null)
                    MultipleSelectQuestionFragment.this.listener.onClickCancel();
            }
        });
    }

    /**
     * Marks the answer as selected when a response already exists for this survey, question and
     * answer id, then appends it; e.g. a stored response for answer 12 makes that row appear
     * ticked on reload.
     */
    private void populateList(AnswerDetail answer) {
        RealmQuery<ModuleIndividualResponseRealm> answerDataFind = realm.where(ModuleIndividualResponseRealm.class);
        answerDataFind.equalTo("parent_tsync_id", surveyTsyncId);
        answerDataFind.equalTo("question", questionId);
        answerDataFind.equalTo("answer", answer.getAnswerId());
        ModuleIndividualResponseRealm assess = answerDataFind.findFirst();
        if (assess != null) {
            answer.setSelected(true);
        }

        answerDetailList.add(answer);

    }

    /**
     * Writes the whole list: selected answers are saved and unselected ones have their response
     * deleted, so unticking removes an earlier answer. Returns whether at least one answer is
     * selected.
     */
    private boolean saveDataListToRealm() {
        boolean isAnswerProvided = false;
        for (AnswerDetail answer : answerDetailList) {
            if (answer.isSelected()) {
                isAnswerProvided = true;
                ResponseHandler.saveSelectResponse(mContext, surveyTsyncId, questionId, answer.getAnswerId(), true);
            } else {
                ResponseHandler.deleteResponse(mContext, surveyTsyncId, questionId, answer.getAnswerId());
            }
        }
        return isAnswerProvided;
    }

    private boolean checkMandatoryStatus() {
        // Loads the required flag from Realm when initData has not set it.
        if (isRequired == null) {
            RealmQuery<ModuleQuestionRealm> questionFind = realm.where(ModuleQuestionRealm.class);
            questionFind.equalTo("id", questionId);

            ModuleQuestionRealm question = questionFind.findFirst();
            if (question != null) {
                isRequired = question.getIs_required();
            }
        }
        // Boolean.TRUE.equals treats null, such as when the question row is missing, as not
        // required.
        if (Boolean.TRUE.equals(isRequired)) {
            boolean isSelected = false;
            for (AnswerDetail answer :
                    answerDetailList) {
                if (answer.isSelected()) {
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected) {
                alertDialog.showSimpleAlert(getString(R.string.form_invalid_data), alertMsg, null);
            }
            return isSelected;
        }else {
            return true;
        }
    }

    /**
     * On the first question the left arrow is hidden and cancel is shown, labelled OK in read-only
     * mode. On the last question in read-only mode, the right arrow gives way to a Done button
     * that also calls onClickRight. With a single question, both branches apply.
     */
    public void manageButtons(long quesOrder) {
        if (quesOrder == 1) {
            Utilities.viewVisibility(leftArrow, View.GONE);
            Utilities.viewVisibility(cancel, View.VISIBLE);
            if (!editable) {
                cancel.setText(R.string.ok);
            }
        }
        if (quesOrder == totalQuestions && !editable) {
            Utilities.viewVisibility(rightArrow, View.GONE);
            Button botnOk = mView.findViewById(R.id.btnOk);
            Utilities.viewVisibility(botnOk, View.VISIBLE);
            botnOk.setText(getString(R.string.done));

            botnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickRight();
                }
            });
        }
    }
    /**
     * Inflates the multi-select layout and sets up its list; this is where mView is assigned.
     */
    private void manageFragmentType(LayoutInflater inflater, ViewGroup container) {

            mView = inflater.inflate(R.layout.fragment_survey_multi_select, container, false);
            initViewMultiSelect();

    }



    @Override
    public void awake() {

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
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public long getFragmentQuestion() {
        // Before onCreate has read the arguments, questionId is still 0, so the argument value is
        // returned directly.
        if (questionId == 0 && getArguments() != null) {
            return getArguments().getLong("question_id");
        }
        return questionId;
    }

    /**
     * Without a listener, the arrow and cancel clicks still save where they would, but they
     * navigate nowhere.
     */
    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is read again from Realm on every resume, not only when the question is first
        // shown.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing here pairs with the reopen check in onCreateView.
        if (realm != null) {
            realm.close();
        }
    }


}
