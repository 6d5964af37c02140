/*
 * Shows one free-text, number or phone survey question with an answer box, checks the answer and
 * stores it before moving on through a NavigationItemClickListener. newInstance packs the question
 * id, type, question count, survey id and editable flag, and onCreate unpacks them. onCreateView
 * opens Realm, picks the layout and input type, and wires the arrow and clear buttons. onResume
 * fills in the question text, section, hint, progress and any stored answer. The forward arrow
 * runs the required check, then SurveyUtilities validation, then saves before calling
 * onClickRight. The back arrow saves without checks.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.QuestionTypeUtil;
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

import java.util.Locale;

public class TextQuestionFragment extends SurveyQuestionFragment {
    Realm realm;
    NavigationItemClickListener listener;
    View mView;
    String lang;
    private String quesText, progressText, totalQuesText, quesOrderText, quesCode, questionType;
    private long sectionId, totalQuestions, quesOrder, questionId;
    private TextView tvProgress, tvQuestionSection, tvQuestion;
    private ImageButton leftArrow, rightArrow;
    private Button cancel;
    private String surveyTsyncId;
    private boolean editable = true;
    private EditText etAnswer;
    Context mContext;
    private DialogManager alertDialog;
    private Boolean isRequired;
    private String alertMessage;

    public TextQuestionFragment() {
    }

    private View bindView(int target) {
        return mView.findViewById(target);
    }

    /**
     * isRequired is normally set by initDataEnglish; if that has not run it is read from the
     * question row here. A null or false flag always passes. A required question fails when the
     * box is blank and shows alertMessage. Validator.blankCheck returns true when text is present,
     * as it is used throughout.
     */
    private boolean checkMandatoryStatus() {
        if (isRequired == null) {
            RealmQuery<ModuleQuestionRealm> query = realm.where(ModuleQuestionRealm.class);
            query.equalTo("id", questionId);
            ModuleQuestionRealm item = query.findFirst();
            if (item != null) {
                isRequired = item.getIs_required();
            }
        }
        if (!Boolean.TRUE.equals(isRequired)) {
            return true;
        }
        boolean status = Validator.blankCheck(etAnswer.getText().toString());
        if (!status) {
            alertDialog.showSimpleAlert(getString(R.string.general_message), alertMessage, null);
        }
        return status;
    }

    /**
     * Loads the question row by id and fills every view from it. The label comes from
     * getTranslatedLabel choosing between text and text_bn. The question line is the code and text
     * joined by a space, with an empty code when none is set. A stored answer is only filled in
     * for text, number and phone types. The buttons are then adjusted for the question's position.
     */
    private void initDataEnglish() {
        RealmQuery<ModuleQuestionRealm> query = realm.where(ModuleQuestionRealm.class);
        query.equalTo("id", questionId);
        ModuleQuestionRealm list = query.findFirst();
        if (list != null) {
            quesText = Utilities.getTranslatedLabel(mContext, list.getText(), list.getText_bn(), "");
            sectionId = list.getSection();
            quesOrder = list.getOrder();
            quesCode=list.getQuestion_code();
            // A non-blank constraint message from the question wins; otherwise the generic
            // invalid_input string is used for both the required check and validation.
            alertMessage = Validator.blankCheck(list.getConstraint_message()) ? list.getConstraint_message() : getString(R.string.invalid_input);
            isRequired = list.getIs_required();
            if (Validator.blankCheck(list.getHint())) {
                etAnswer.setHint(list.getHint());
            }
            setProgressView(quesOrder);
            SurveyTextViewBuilder
                    .newBuilder()
                    .setTextView(tvQuestion)
                    .setTextSize((int) getResources().getDimension(R.dimen.surveyQuestionFontSize))
                    .setTextColor(getResources().getColor(R.color.accent))
                    .setQuestionViewValue(DataFormatter.appendDataWithSpace(quesCode!=null?quesCode:"",quesText))
                    .build();
            SurveyTextViewBuilder
                    .newBuilder()
                    .setTextView(tvQuestionSection)
                    .setTextSize((int) getResources().getDimension(R.dimen.surveyQuestionFontSize))
                    .setTextColor(getResources().getColor(R.color.teal45))
                    .setSectionViewValue(SurveyQueryHelper.populateQuestionSectionTextView(mContext, realm, sectionId, lang))
                    .build();
            if (QuestionTypeUtil.typeText(questionType) || QuestionTypeUtil.typeNumber(questionType) || QuestionTypeUtil.typePhone(questionType)) {
                setEditTextData();
            }
            manageButtons(quesOrder);
        }
    }

    private void initViewNumber() {
        initViewText();
        // The decimal flag lets answers such as 12.5 be typed, not just whole numbers.
        etAnswer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }

    private void initViewPhone() {
        // The phone type reuses the text layout and only swaps the keyboard to a phone pad.
        initViewText();
        etAnswer.setInputType(InputType.TYPE_CLASS_PHONE);

    }

    private void initViewText() {
        tvQuestionSection = (TextView) bindView(R.id.tvQuestionSection);
        tvQuestion = (TextView) bindView(R.id.tvQuestion);
        tvProgress = (TextView) bindView(R.id.tvProgress);
        etAnswer = (EditText) bindView(R.id.etAnswer);
        //scrollTextView
        tvQuestion.setMovementMethod(new ScrollingMovementMethod());
        tvQuestionSection.setMovementMethod(new ScrollingMovementMethod());
        // In read-only mode the box is disabled but still shows the stored answer loaded in
        // initDataEnglish.
        if (!editable) {
            etAnswer.setEnabled(false);
        }
        etAnswer.requestFocus();
    }

    /**
     * The type is lowercased before the QuestionTypeUtil checks. An empty type, which newInstance
     * stores in place of null, falls into the plain text branch. All three branches inflate the
     * same layout and differ only in input setup.
     */
    private void manageFragmentType(LayoutInflater inflater, ViewGroup container) {
        if (questionType != null) {
            questionType = questionType.toLowerCase();
        }
        if (QuestionTypeUtil.typeText(questionType) || questionType.isEmpty()) {
            mView = inflater.inflate(R.layout.fragment_survey_question_text, container, false);
            initViewText();
        }
        else if (QuestionTypeUtil.typeNumber(questionType)) {
            mView = inflater.inflate(R.layout.fragment_survey_question_text, container, false);
            initViewNumber();
        }
        else if (QuestionTypeUtil.typePhone(questionType)) {
            mView = inflater.inflate(R.layout.fragment_survey_question_text, container, false);
            initViewPhone();
        }
    }

    /**
     * Stores the question id, its type, the question count and the survey tsync id.
     */
    public static TextQuestionFragment newInstance(long questionId, String questionType, long totalQuestions, String surveyTsyncId, boolean isEditable) {
        TextQuestionFragment fragment = new TextQuestionFragment();
        Bundle args = new Bundle();
        args.putLong("question_id", questionId);
        args.putLong("total_questions", totalQuestions);
        args.putString("survey_tsync_id", surveyTsyncId);
        args.putBoolean("editable", isEditable);
        // Storing an empty string instead of null lets manageFragmentType call isEmpty on the type
        // without a null check.
        if (questionType == null) {
            args.putString("question_type", "");
        }
        else {
            args.putString("question_type", questionType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The stored answer is found by the survey's tsync id as parent and the question id; the first
     * match fills the box.
     */
    private void setEditTextData() {
        RealmQuery<ModuleIndividualResponseRealm> query = realm.where(ModuleIndividualResponseRealm.class);
        query.equalTo("parent_tsync_id", surveyTsyncId);
        query.equalTo("question", questionId);
        ModuleIndividualResponseRealm item = query.findFirst();
        if (item != null) {
            etAnswer.setText(item.getAnswer_text());
        }
    }

    /**
     * Picks the alert text in this order. If alertMessage was never set, for example because
     * initData failed, the question's own non-blank constraint message is read again. Otherwise a
     * non-blank alertMessage is used. If neither applies, invalid_input is used.
     */
    private boolean validate() {
        boolean value = SurveyUtilities.validation(realm, mContext, questionId, surveyTsyncId, etAnswer.getText().toString());
        if (!value) {
            String message = getString(R.string.invalid_input);
            if (alertMessage == null) {
                RealmQuery<ModuleQuestionRealm> query = realm.where(ModuleQuestionRealm.class);
                query.equalTo("id", questionId);
                ModuleQuestionRealm item = query.findFirst();
                if (item != null && Validator.blankCheck(item.getConstraint_message())) {
                    message = item.getConstraint_message();
                }
            }
            else if (Validator.blankCheck(alertMessage)) {
                message = alertMessage;
            }
            alertDialog.showSimpleAlert(getString(R.string.general_message), message, null);
            return false;
        }
        return true;
    }

    @Override
    public void awake() {

    }

    @Override
    public long getFragmentQuestion() {
        // Before onCreate has copied the arguments, questionId is still 0, so the id is read
        // straight from the arguments bundle.
        if (questionId == 0 && getArguments() != null) {
            return getArguments().getLong("question_id");
        }
        return questionId;
    }

    @Override
    public void hide() {

    }

    public void initData() {
        // The language preference defaults to "en" and is passed to the section text lookup. Any
        // failure while loading is printed and swallowed, leaving the views partly filled.
        lang = PreferenceManager.getDefaultSharedPreferences(mContext).getString("LANG", "en");
        try {
            initDataEnglish();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first question the back arrow is hidden and the cancel button is shown, labelled
     * "clear" when read-only. When read-only and on the last question, for example order 5 of 5,
     * the forward arrow is replaced by a finish button labelled reset_question that calls
     * onClickRight directly.
     */
    public void manageButtons(long order) {
        if ((order == 1)) {
            Utilities.viewVisibility(leftArrow, View.GONE);
            Utilities.viewVisibility(cancel, View.VISIBLE);
            if (!editable) {
                cancel.setText(R.string.clear);
            }
        }
        if (order == totalQuestions && !editable) {
            Utilities.viewVisibility(rightArrow, View.GONE);
            Button finish = mView.findViewById(R.id.btnFinish);
            Utilities.viewVisibility(finish, View.VISIBLE);
            finish.setText(getString(R.string.reset_question));
            finish.setOnClickListener(new View.OnClickListener() {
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
            questionType = getArguments().getString("question_type");
            editable = getArguments().getBoolean("editable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // Closing any earlier instance before opening a new one keeps one Realm per fragment when
        // the view is recreated; onDestroy closes the last one.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        // Kept for the alerts raised by checkMandatoryStatus and validate.
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        manageFragmentType(inflater, container);
        setNavigationListener();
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
        // Reloading on each resume replaces the box's contents with the stored answer whenever one
        // exists for this survey and question.
        initData();
    }

    @Override
    public void onResumeFragment() {
    }

    @Override
    public void reload() {

    }

    /**
     * Only a non-blank answer with a non-blank survey id is handed to ResponseHandler, so a blank
     * box leaves any earlier stored response untouched.
     */
    public void saveAnswer() {
        if (Validator.blankCheck(etAnswer.getText().toString()) && Validator.blankCheck(surveyTsyncId)) {
            ResponseHandler.saveTextResponse(mContext, surveyTsyncId, questionId, etAnswer.getText().toString());
        }
    }

    public void setListener(NavigationItemClickListener navigationItemClickListener) {
        listener = navigationItemClickListener;
    }

    public void setNavigationListener() {
        leftArrow = (ImageButton) bindView(R.id.btnLastQuestion);
        rightArrow = (ImageButton) bindView(R.id.btnNextQuestion);
        cancel = (Button) bindView(R.id.clear);
        // Going back saves the answer as typed, without the required or validation checks, and
        // only when editable.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    saveAnswer();
                }
                if (listener != null) {
                    listener.onClickLeft();
                }
            }
        });

        // When editable, a failed required check or failed validation stops here, the answer is
        // saved, and navigation happens only if a listener is set. Read-only mode skips straight
        // to navigation.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    if (!checkMandatoryStatus()) {
                        return;
                    }
                    if (!validate()) {
                        return;
                    }
                    saveAnswer();
                    if (listener == null) {
                        return;
                    }
                }
                else {
                    if (listener == null) {
                        return;
                    }
                }
                listener.onClickRight();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel();
                }
            }
        });
    }

    /**
     * Builds the position as "order/total"; for example question 3 of 10 shows 3/10.
     */
    public void setProgressView(long order) {
        totalQuesText = DataFormatter.toString(totalQuestions);
        quesOrderText = DataFormatter.toString(order);
        progressText = quesOrderText + "/" + totalQuesText;
        if (Validator.blankCheck(progressText)) {
            tvProgress.setText(String.format(Locale.getDefault(),"%s", progressText));
        }
    }

}
