/*
 * Shows one single-choice survey question loaded from Realm and lets the user pick exactly one
 * answer in editable mode, or only browse in view mode. Arguments set in newInstance are read in
 * onCreate; onCreateView opens the Realm, inflates the layout, binds the list and wires the
 * navigation buttons; onResume then loads the question, its ordered answers and any stored
 * response, pre-selecting that answer. The answer list answerDetailEditables is shared with the
 * adapter and re-read from it before saving. The right arrow saves only after the mandatory check
 * and validation pass, while the left arrow saves without checks before handing navigation to the
 * listener.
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
import com.dalrovex.br.nkgcoffee.features.survey_module.adapters.EditableSelectListAdapter;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.AnswerDetailEditable;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.ResponseHandler;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyQueryHelper;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyTextViewBuilder;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyUtilities;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

public class EditableQuestionFragment extends SurveyQuestionFragment {
    private long questionId;
    private TextView tvQuestionSection;
    private TextView tvQuestion;
    private TextView tvProgress;
    private ImageButton rightArrow;
    private ImageButton leftArrow;
    private Button cancel;
    private ListView listAnswerSingle;
    private EditableSelectListAdapter editableSelectListAdapter;
    private DialogManager alertDialog;
    private TextView tvQuestionSelectText;
    private String quesOrderText;
    private String quesText;
    private String quesCode;
    private String totalQuesText;
    private String progressText;
    private long quesOrder;
    private long totalQuestions;
    /**
     * Null means the required flag has not been loaded yet; checkMandatoryStatus loads it lazily
     * when initDataEnglish has not set it.
     */
    private Boolean isRequired;
    private String alertMsg;
    /**
     * Options shown in the list, one per stored answer; it is replaced by the adapter's items
     * after clicks and before saving, so selection state is read from what the adapter holds.
     */
    ArrayList<AnswerDetailEditable> answerDetailEditables;
    long sectionId;
    long selectedAns;
    private String lang;

    /**
     * Defaults to true, but onCreate overwrites it from the arguments whenever arguments exist.
     */
    private boolean editable = true;
    private String surveyTsyncId;

    NavigationItemClickListener listener;
    Context mContext;
    View mView;
    Realm realm;

    /**
     * Only works after manageFragmentType has inflated mView.
     */
    private View bindView(int id) {
        return mView.findViewById(id);
    }

    /**
     * Returns true when the question is not required, or when its flag stays null because the
     * question row is missing; a required question passes only if some option is selected,
     * otherwise the alert with alertMsg is shown.
     */
    private boolean checkMandatoryStatus() {
        if (isRequired == null) {
            RealmQuery<ModuleQuestionRealm> realmQuery = realm.where(ModuleQuestionRealm.class);
            realmQuery.equalTo("id", questionId);
            ModuleQuestionRealm mqr = realmQuery.findFirst();
            if (mqr != null) {
                isRequired = mqr.getIs_required();
            }
        }
        if (Boolean.TRUE.equals(isRequired)) {
            //check at least one select
            boolean isSelected = false;
            for (AnswerDetailEditable ansdata :
                    answerDetailEditables) {
                if (ansdata.isSelected()){
                    isSelected = true;
                    break;
                }
            }
            if(!isSelected)
            alertDialog.showSimpleAlert(getString(R.string.mandatory_alert_title),alertMsg,null);
            return isSelected;
        } else {
            return true;
        }
    }

    private void initCommonViewSelect(){
        tvQuestionSection = (TextView) bindView(R.id.tvQuestionSection);
        tvQuestion = (TextView) bindView(R.id.tvQuestion);
        tvProgress = (TextView) bindView(R.id.tvProgress);
        listAnswerSingle = (ListView) bindView(R.id.listAnswerSingle);

        tvQuestionSelectText = (TextView) bindView(R.id.tvQuestionSelectText);

        // A fresh list per inflated view; setEnglishListData later fills it.
        answerDetailEditables = new ArrayList<>();

        tvQuestionSection.setMovementMethod(new ScrollingMovementMethod());
        tvQuestion.setMovementMethod(new ScrollingMovementMethod());
    }

    private void initDataEnglish() {
        RealmQuery<ModuleQuestionRealm> realmQuery = realm.where(ModuleQuestionRealm.class);
        realmQuery.equalTo("id", questionId);
        ModuleQuestionRealm mqr = realmQuery.findFirst();
        if (mqr != null) {
            quesOrder = mqr.getOrder();
            quesText = Utilities.getTranslatedLabel(mContext, mqr.getText(), mqr.getText_bn(), "");
            sectionId = mqr.getSection();
            quesCode = mqr.getQuestion_code();
            // The question's own constraint message is used when Validator.blankCheck accepts it,
            // otherwise the generic select-answer text; validate reuses this message.
            alertMsg = Validator.blankCheck(mqr.getConstraint_message()) ? mqr.getConstraint_message() : getString(R.string.select_answer_msg);
            isRequired = mqr.getIs_required();

            setProgressView(quesOrder);

            SurveyTextViewBuilder.newBuilder().setTextView(tvQuestion)
                    .setTextSize((int) getResources().getDimension(R.dimen.textsize))
                    .setTextColor(getResources().getColor(R.color.blue_text_color))
                    .setQuestionViewValue(DataFormatter.appendDataWithSpace(new Object[]{quesCode != null ? quesCode : "", quesText})).build();

            SurveyTextViewBuilder.newBuilder().setTextView(tvQuestionSection)
                    .setTextSize((int) getResources().getDimension(R.dimen.textsize))
                    .setTextColor(getResources().getColor(R.color.light_grey_text_color))
                    .setSectionViewValue(SurveyQueryHelper.populateQuestionSectionTextView(mContext, realm, sectionId, lang))
                    .build();

            //listAnswerSingle related
            setEnglishListData();
            // Runs after the views are bound, because it reads leftArrow, cancel and rightArrow
            // set in setNavigationListener.
            manageButtons(quesOrder);
        }
    }

    private void updateListData() {
        // An empty list is not pushed, so the adapter keeps whatever it showed before.
        if (answerDetailEditables.size() > 0) {
            editableSelectListAdapter.updateData(answerDetailEditables);
            editableSelectListAdapter.notifyDataSetChanged();
        }
    }

    private void initViewEditable() {
        initCommonViewSelect();
        editableSelectListAdapter = new EditableSelectListAdapter(mContext, 0, answerDetailEditables, editable);
        listAnswerSingle.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        listAnswerSingle.setAdapter(editableSelectListAdapter);

        tvQuestionSelectText.setText(String.format(Locale.getDefault(), "%s", getString(R.string.select_one)));
        // Answers can only be selected in editable mode
        if (editable) {
            listAnswerSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
                    // The tapped option is marked selected and every option with a different
                    // answer id is cleared, keeping a single choice; for example, with ids 11, 12,
                    // 13, tapping position 1 selects 12 and clears 11 and 13.
                    editableSelectListAdapter.setSelectionId(position);
                    answerDetailEditables = editableSelectListAdapter.getItems();
                    AnswerDetailEditable ansData = editableSelectListAdapter.getItem(position);
                    if(ansData != null) {
                        selectedAns = ansData.getAnswerId();
                        ansData.setSelected(true);
                    }

                    for (AnswerDetailEditable ansData1 : answerDetailEditables) {
                        if (ansData.getAnswerId() != ansData1.getAnswerId()) {
                            ansData1.setSelected(false);
                        }
                    }
                    editableSelectListAdapter.updateData(answerDetailEditables);
                }
            });
        }
    }

    private void manageFragmentType(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.dynamic_fragment_single_select, container, false);
        initViewEditable();
    }

    public EditableQuestionFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EditableQuestionFragment.
     */

    public static EditableQuestionFragment newInstance(long question_id, long total_questions, String surveyTsyncId, boolean editable) {
        EditableQuestionFragment fragment = new EditableQuestionFragment();
        Bundle args = new Bundle();
        args.putLong("question_id", question_id);
        args.putLong("total_questions", total_questions);
        args.putString("survey_tsync_id", surveyTsyncId);
        args.putBoolean("editable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every option is appended, selected or not; it is pre-selected only when the stored response
     * for this survey and question has a positive answer id equal to the option's id, and for the
     * "other" option the typed text is restored too.
     */
    private void populateEditableList(AnswerDetailEditable ansData) {
        RealmQuery<ModuleIndividualResponseRealm> query = realm.where(ModuleIndividualResponseRealm.class);
        query.equalTo("parent_tsync_id",surveyTsyncId);
        query.equalTo("question",questionId);

        ModuleIndividualResponseRealm response = query.findFirst();
        if(response != null) {
            if (response.getAnswer() > 0 && response.getAnswer() == ansData.getAnswerId()) {
                ansData.setSelected(true);
                if (ansData.isLastOption() && Validator.blankCheck(response.getAnswer_text()))
                    ansData.setText(response.getAnswer_text());
            }
        }
        answerDetailEditables.add(ansData);
    }

    private void setEnglishListData() {

        RealmQuery<ModuleAnswerRealm> realmQuery = realm.where(ModuleAnswerRealm.class);
        realmQuery.equalTo("question", questionId);
        RealmResults<ModuleAnswerRealm> realmResults = realmQuery.findAll().sort("order");

        // initData runs on every onResume, so the list is cleared first to keep options from being
        // added twice.
        answerDetailEditables.clear();
        if (realmResults.size() > 0) {
            for (ModuleAnswerRealm ma : realmResults) {
                String mLabel = Utilities.getTranslatedLabel(mContext, ma.getText(), ma.getText_bn(), "");
                AnswerDetailEditable ansData = new AnswerDetailEditable(ma.getId(),ma.getQuestion(),ma.getAnswer_type(),mLabel,ma.getOrder());
                //setting extra option constraint for q type other
                if(ma.getAnswer_type().toLowerCase().equals("other")){
                    ansData.setLastOption(true);
                }

                populateEditableList(ansData);
            }

            updateListData();

        }

    }

    /**
     * Returns true when at least one option is selected, even if its answer row is not found and
     * nothing is written; the saved text is the typed text for the "other" option and the stored
     * answer text otherwise.
     */
    private boolean saveEditableDataToRealm() {
        boolean isSaved = false;
        answerDetailEditables = editableSelectListAdapter.getItems();
        if (answerDetailEditables.size() > 0) {
            for (AnswerDetailEditable ansData :
                    answerDetailEditables) {
                if (ansData.isSelected()) {
                    isSaved = true;
                    RealmQuery<ModuleAnswerRealm> query = realm.where(ModuleAnswerRealm.class);
                    query.equalTo("id", ansData.getAnswerId());
                    ModuleAnswerRealm answerRealm = query.findFirst();
                    if (answerRealm != null) {
                        String answerText = ansData.isLastOption()? ansData.getText() : answerRealm.getText();
                        ResponseHandler.saveResponse(mContext,surveyTsyncId,questionId,answerText,ansData.getAnswerId(),false,0);
                    }
                }
            }

        }

        return isSaved;
    }

    private boolean validate() {
        // Stays null when nothing is selected and is passed to SurveyUtilities.validation that
        // way; with more than one selected option the last one in the list wins.
        String answerCode = null;
        for (AnswerDetailEditable ansData :
                answerDetailEditables) {
            if (ansData.isSelected()) {
                if (ansData.isLastOption()){
                    answerCode = ansData.getText();
                }else {
                    RealmQuery<ModuleAnswerRealm> query = realm.where(ModuleAnswerRealm.class);
                    query.equalTo("id", ansData.getAnswerId());
                    ModuleAnswerRealm answerRealm = query.findFirst();
                    if (answerRealm != null)
                        answerCode = !ansData.isLastOption()? answerRealm.getText() : answerCode;
                }
            }
        }
        boolean resSingleSelect = SurveyUtilities.validation(realm,mContext, questionId, surveyTsyncId, answerCode);
        // On failure the alert uses the cached alertMsg when Validator.blankCheck accepts it,
        // queries the constraint message when alertMsg was never loaded, and otherwise falls back
        // to the invalid_response_selection text.
        if(!resSingleSelect) {
            String alertMessage = getString(R.string.invalid_response_selection);
            if (alertMsg == null) {
                RealmQuery<ModuleQuestionRealm> realmQuery = realm.where(ModuleQuestionRealm.class);
                realmQuery.equalTo("id", questionId);
                ModuleQuestionRealm mqr = realmQuery.findFirst();
                if (mqr != null && Validator.blankCheck(mqr.getConstraint_message())) {
                    alertMessage = mqr.getConstraint_message();
                }
            }else {
                if (Validator.blankCheck(alertMsg)) {
                    alertMessage = alertMsg;
                }
            }

            alertDialog.showSimpleAlert(getString(R.string.mandatory_alert_title), alertMessage, null);
        }
        return resSingleSelect;
    }

    @Override
    public void awake() {

    }

    @Override
    public long getFragmentQuestion() {
        // Before onCreate has run, questionId is still 0, so the id is read straight from the
        // arguments.
        if (questionId == 0 && getArguments() != null) {
            return getArguments().getLong("question_id");
        }
        return questionId;
    }

    @Override
    public void hide() {

    }

    public void initData() {
        // Preference "LANG" defaults to "en"; it is passed on for the section text.
        lang = PreferenceManager.getDefaultSharedPreferences(mContext).getString("LANG", "en");
        try {
            initDataEnglish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void manageButtons(long ques_order) {

        //Manage arrows
        // Navigating between question or submit at the end, No need any checking
        if (ques_order == 1) {
            Utilities.viewVisibility(leftArrow, View.GONE);
            Utilities.viewVisibility(cancel, View.VISIBLE);

            if(!editable){
                cancel.setText(getString(R.string.closeString));
            }
        }

        // Only in view mode does the last question swap the right arrow for the submit button; for
        // example, with 5 questions, order 5 shows it, and with 1 question both this and the
        // first-question case apply.
        if (ques_order == totalQuestions && !editable) {
            Utilities.viewVisibility(rightArrow, View.GONE);
            Button submit = mView.findViewById(R.id.btnSubmit);
            Utilities.viewVisibility(submit, View.VISIBLE);
            submit.setText(getString(R.string.go_to_section));
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickRight();
                }
            });
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionId = getArguments().getLong("question_id");
            totalQuestions = getArguments().getLong("total_questions");
            surveyTsyncId = getArguments().getString("survey_tsync_id");
            // Bundle.getBoolean returns false when the key is missing, so arguments without it
            // turn editable mode off.
            editable = getArguments().getBoolean("editable");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This instance is closed in onDestroy. mContext is set here and is used
        // by all later queries.
        mContext = getContext();
        // An instance left open from an earlier view is reused; a new one is opened only when none
        // exists or it was closed.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        // Must precede setNavigationListener, because that method binds views from the mView this
        // call inflates.
        manageFragmentType(inflater, container);
        setNavigationListener();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) realm.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the question and pre-selects the most recently saved
        // response.
        initData();
    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void reload() {

    }

    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }

    public void setNavigationListener() {
        leftArrow = (ImageButton) bindView(R.id.btn_left);
        rightArrow = (ImageButton) bindView(R.id.btn_right);
        cancel = (Button) bindView(R.id.btn_cancel);
        LinearLayout llBottomSheet = (LinearLayout) bindView(R.id.bottomSheet);

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable) {
                    saveEditableDataToRealm();
                }
                if (listener != null) {
                    listener.onClickLeft();
                }

            }
        });

        // In editable mode validate runs only when the mandatory check passes, so at most one
        // alert appears, and nothing is saved or navigated until both pass.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editable){
                    if (checkMandatoryStatus() && validate()) {
                        saveEditableDataToRealm();
                        if (listener != null) {
                            listener.onClickRight();
                        }
                    }
                }else{//for view section purpose
                    if (listener != null) {
                        listener.onClickRight();
                    }
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickCancel();
                }
            }
        });
    }

    /**
     * Builds text such as "3/10" for question order 3 of 10 total questions.
     */
    public void setProgressView(long ques_order) {
        totalQuesText = DataFormatter.toString(totalQuestions);
        quesOrderText = DataFormatter.toString(ques_order);
        progressText = quesOrderText + "/" + totalQuesText;
        if (Validator.blankCheck(progressText)) {
            tvProgress.setText(String.format(Locale.getDefault(), "%s", progressText));
        }
    }
}
