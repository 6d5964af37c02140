/*
 * Presents one date-type survey question as a pager page: it loads the question and any saved
 * answer from Realm, lets the user pick a date, and validates and saves the answer as the user
 * moves between questions. onCreate reads the arguments set by newInstance. onCreateView opens
 * Realm and binds the views and the arrow and cancel buttons. onResume loads the question text,
 * progress and button states through initData. A chosen date travels from CustomDatePicker through
 * onDateSet into etAnswer, and the right arrow runs the required check, validation and saving in
 * that order before it tells the listener to move on.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.dalrovex.buzzdroid.utility.date_time.DateTime;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateQuestionFragment extends SurveyQuestionFragment implements DatePickerDialog.OnDateSetListener {

    Context mContext;
    NavigationItemClickListener listener;
    View mView;
    private long questionId;
    private long totalQuestions;
    private String surveyTsyncId;
    private String questionType;
    /**
     * Defaults to true but onCreate overwrites it from the arguments. When false, the date
     * controls get no click listeners, answers are not saved and the right arrow only navigates.
     */
    private boolean editable = true;
    private ImageView ivDate;
    private Button cancel;

    Realm realm;
    private TextView tvQuestionSection, tvQuestion, tvProgress;
    private CalendarView calendarView;
    private EditText etAnswer;
    private ImageButton leftArrow;
    private ImageButton rightArrow;
    private long sectionId;
    private String quesOrderText;
    private String totalQuesText;
    private String progressText;
    private DialogManager alertDialog;
    /**
     * Stays null until the question is loaded, and a null value tells checkMandatoryStatus to
     * fetch it itself.
     */
    private Boolean isRequired;
    /**
     * The question's constraint message, or the invalid-input text when that is blank; it is null
     * until initDataEnglish runs, and validate checks for that.
     */
    private String alertMessage;
    private String lang;
    private String quesText;
    private String quesCode;
    /**
     * The last date chosen, in day-month-year order without zero padding, so the picker reopens on
     * it; it is null until a date is picked.
     */
    private String dateOfBirth;
    private long quesOrder;

    public static DateQuestionFragment newInstance(
            long questionId,
            String type,
            long totalQuestions,
            String surveyTsyncId,
            boolean editable) {

        DateQuestionFragment frag = new DateQuestionFragment();
        Bundle args = new Bundle();
        args.putLong("question_id", questionId);
        args.putLong("total_questions", totalQuestions);
        args.putString("survey_tsync_id", surveyTsyncId);
        args.putBoolean("editable", editable);

        // A null type is stored as an empty string, so questionType read back in onCreate is not
        // null on this path.
        if (type == null)
            args.putString("question_type", "");
        else
            args.putString("question_type", type);
        frag.setArguments(args);
        return frag;
    }

    private View bindView(int id) {
        return mView.findViewById(id);
    }

    private boolean checkMandatoryStatus() {
        // Loads is_required on demand when initDataEnglish has not set it yet.
        if (isRequired == null) {
            RealmQuery<ModuleQuestionRealm> realmQuery = realm.where(ModuleQuestionRealm.class);
            realmQuery.equalTo("id", questionId);
            ModuleQuestionRealm moduleQuestion = realmQuery.findFirst();
            if (moduleQuestion != null) isRequired = moduleQuestion.getIs_required();
        }
        // Null and false both count as not required, so the answer passes without a check.
        if (!Boolean.TRUE.equals(isRequired)) return true;
        boolean isMandatoryFilled = Validator.blankCheck(etAnswer.getText().toString());
        if (!isMandatoryFilled) {

            alertDialog.showSimpleAlert(getString(R.string.error_trial), alertMessage, null);
        }
        return isMandatoryFilled;
    }

    private void initCommonViewSelect() {
        tvQuestionSection = (TextView) bindView(R.id.tv_question_section);
        tvQuestion = (TextView) bindView(R.id.tv_question);
        tvProgress = (TextView) bindView(R.id.tv_progress);
        etAnswer = (EditText) bindView(R.id.dateEdittext);
        // Not focusable, so the keyboard does not open and the text changes only through the date
        // picker or a saved answer.
        etAnswer.setFocusable(false);

        // Scrolling movement lets long section and question texts scroll inside their views.
        tvQuestionSection.setMovementMethod(new ScrollingMovementMethod());
        tvQuestion.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Fills the question, section and progress views from the ModuleQuestionRealm row whose id is
     * questionId, then the saved answer and the button states. If no row matches, nothing changes.
     */
    private void initDataEnglish() {
        RealmQuery<ModuleQuestionRealm> realmQuery = realm.where(ModuleQuestionRealm.class);
        realmQuery.equalTo("id", questionId);
        ModuleQuestionRealm moduleQuestion = realmQuery.findFirst();

        if (moduleQuestion != null) {

            quesOrder = moduleQuestion.getOrder();
            quesText = Utilities.getTranslatedLabel(mContext, moduleQuestion.getText(), moduleQuestion.getText_bn(), "");
            sectionId = moduleQuestion.getSection();
            quesOrder = moduleQuestion.getOrder();
            quesCode = moduleQuestion.getQuestion_code();

            // A blank constraint message falls back to the generic invalid-input text, so
            // alertMessage is non-null after this point.
            alertMessage = Validator.blankCheck(moduleQuestion.getConstraint_message()) ?
                    moduleQuestion.getConstraint_message() : getString(R.string.invalid_input);

            isRequired = moduleQuestion.getIs_required();
            if (Validator.blankCheck(moduleQuestion.getHint())) {
                etAnswer.setHint(moduleQuestion.getHint());
            }
            setProgressView(quesOrder);

            /*Question textview*/
            SurveyTextViewBuilder.newBuilder()
                    .setTextView(tvQuestion)
                    .setTextSize((int) (getResources().getDimension(R.dimen.questionTextSize)))
                    .setTextColor(getResources().getColor(R.color.colorPrimary))
                    .setQuestionViewValue(DataFormatter.appendDataWithSpace((quesCode != null) ? quesCode : "", quesText))
                    .build();

            /*Section textview*/
            SurveyTextViewBuilder.newBuilder()
                    .setTextView(tvQuestionSection)
                    .setTextSize((int) (getResources().getDimension(R.dimen.questionTextSize)))
                    .setTextColor(getResources().getColor(R.color.sectionTextColor))
                    .setSectionViewValue(SurveyQueryHelper.populateQuestionSectionTextView(mContext, realm, sectionId, lang))
                    .build();

            // The saved answer is shown only when the lowercased type counts as a date type.
            if (QuestionTypeUtil.typeDate(questionType)) setEditTextData();

            // Runs on each resume and relies on leftArrow, rightArrow and cancel having been bound
            // by setNavigationListener in onCreateView.
            manageButtons(quesOrder);
        }
    }

    private void initViewDate() {
        initCommonViewSelect();

        ivDate = (ImageView) bindView(R.id.calender);
        // Read-only mode attaches no listeners, so neither the icon nor the field opens the
        // picker.
        if (editable) {
            ivDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker();
                }
            });
            etAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker();
                }
            });
        }

    }

    private void manageFragmentType(LayoutInflater inflater, ViewGroup container) {

        // Lowercased once here so later type checks see the same case whatever the caller passed.
        if (questionType != null)
            questionType = questionType.toLowerCase();

        // Each view creation inflates a fresh layout, which replaces mView and all view fields
        // bound from it.
        mView = inflater.inflate(R.layout.calendar_view_dialog, container, false);

        initViewDate();

    }

    /**
     * Looks up this survey's response to this question and copies its answer_text into etAnswer,
     * in the format written by onDateSet.
     */
    private void setEditTextData() {
        RealmQuery<ModuleIndividualResponseRealm> realmQuery = realm.where(ModuleIndividualResponseRealm.class);
        realmQuery.equalTo("parent_tsync_id", surveyTsyncId);
        realmQuery.equalTo("question", questionId);

        ModuleIndividualResponseRealm realmResult = realmQuery.findFirst();
        if (realmResult != null) {
            etAnswer.setText(realmResult.getAnswer_text());
            SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy");
            try {
                // A text that does not match the format is only logged, and the text already
                // placed in etAnswer stays.
                Date date = sdf.parse(realmResult.getAnswer_text().trim());
                if (calendarView != null)
                    calendarView.setDate(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void showDatePicker() {
        DateTime dateTime = null;
        // dateOfBirth comes from onDateSet in day-month-year order; without it the picker opens on
        // the current date.
        if (Validator.blankCheck(dateOfBirth))
            dateTime = new DateTime("dd-MM-yyyy", dateOfBirth);

        Calendar c = (dateTime == null) ? Calendar.getInstance() : dateTime.getCalendar();

        CustomDatePicker datePickerDialog =
                new CustomDatePicker(
                        mContext,
                        this,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                        LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.date_picker_layout, null));
        datePickerDialog.show();
        // The built-in dialog buttons exist only after show(), so they are hidden after it; the
        // custom layout supplies its own OK and Cancel.
        Utilities.viewVisibility(datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE), View.GONE);
        Utilities.viewVisibility(datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE), View.GONE);
    }

    /**
     * SurveyUtilities decides validity. On failure the message is the question's non-blank
     * constraint message when alertMessage was never loaded, alertMessage when it is non-blank,
     * and the default text otherwise.
     */
    private boolean validate() {
        String mValue = etAnswer.getText().toString();
        if (SurveyUtilities.validation(realm, mContext, questionId, surveyTsyncId, mValue))
            return true;
        String msg = getString(R.string.invalid_input); //default message

        if (alertMessage == null) {
            RealmQuery<ModuleQuestionRealm> realmQuery = realm.where(ModuleQuestionRealm.class);
            realmQuery.equalTo("id", questionId);

            ModuleQuestionRealm realmResult = realmQuery.findFirst();
            if (realmResult != null && Validator.blankCheck(realmResult.getConstraint_message()))
                msg = realmResult.getConstraint_message();
        } else if (Validator.blankCheck(alertMessage)) msg = alertMessage;

        //if condition fails
        alertDialog.showSimpleAlert(getString(R.string.error_trial), msg, null);

        return false;
    }

    @Override
    public void awake() {

    }

    @Override
    public long getFragmentQuestion() {
        // questionId is zero until onCreate copies it from the arguments, so in that case the
        // arguments are read directly.
        long qid = questionId;
        if (qid == 0l) {
            if (getArguments() != null) {
                qid = getArguments().getLong("question_id");
            }
        }
        return qid;
    }

    @Override
    public void hide() {

    }

    public void initData() {
        // The language comes from the default preferences key LANG, falls back to en, and is used
        // for the section text. Any exception while loading is printed and swallowed, so a failed
        // load leaves the views as they were.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        lang = sharedPreferences.getString("LANG", "en");
        try {
            initDataEnglish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On question 1 the left arrow is hidden and cancel is shown, relabelled as the view-response
     * title in read-only mode. On the last question in read-only mode, a submit button that calls
     * onClickRight takes the place of the right arrow.
     */
    public void manageButtons(long quesOrder) {
        if (quesOrder == 1) {
            Utilities.viewVisibility(leftArrow, View.GONE);

            Utilities.viewVisibility(cancel, View.VISIBLE);

            if (!editable)
                cancel.setText(R.string.title_activity_view_reponse);
        }

        // quesOrder must equal totalQuestions exactly, so with 10 questions only order 10 shows
        // submit.
        if (quesOrder == totalQuestions && !editable) {
            Utilities.viewVisibility(rightArrow, View.GONE);
            Button submit = mView.findViewById(R.id.submit);
            Utilities.viewVisibility(submit, View.VISIBLE);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickRight();
                }
            });
            submit.setText(getString(R.string.submit));
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: zero ids, null strings and editable
        // true.
        if (getArguments() != null) {

            questionId = getArguments().getLong("question_id");
            totalQuestions = getArguments().getLong("total_questions");
            surveyTsyncId = getArguments().getString("survey_tsync_id");
            questionType = getArguments().getString("question_type");
            // getBoolean returns false when the key is absent from a non-null bundle.
            editable = getArguments().getBoolean("editable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // mContext is assigned inside this call and everything below uses it. The Realm opened
        // here is closed when the view is recreated, or in onDestroy.
        if (realm != null && !realm.isClosed()) realm.close();
        realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext = getContext()));
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());

        manageFragmentType(inflater, container);

        setNavigationListener();

        return mView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at 0, hence the +1, so day 7 of month index 2 gives 7-3 followed
        // by the year, with no zero padding.
        dateOfBirth = day + "-" + (month + 1) + "-" + year;
        DateTime dateTime = new DateTime("dd-MM-yyyy", dateOfBirth);
        // Written in the EEE dd MMM yyyy form that setEditTextData parses when it reloads the
        // answer.
        etAnswer.setText(dateTime.getDateString("EEE dd MMM yyyy"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm from the last onCreateView, and skips the close when none was opened.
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
        // Reloads the question data on every resume, so the texts, hints and saved answer refresh
        // when the page comes back.
        initData();
    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void reload() {
    }

    public void saveAnswer() {
        // Saves only when the answer is non-blank and a survey id exists; a blank answer makes no
        // call at all.
        boolean editTextNotEmpty = Validator.blankCheck(etAnswer.getText().toString());
        if (editTextNotEmpty && Validator.blankCheck(surveyTsyncId))
            ResponseHandler.saveTextResponse(mContext, surveyTsyncId, questionId, etAnswer.getText().toString());
    }

    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Binds the navigation buttons and must run after mView is inflated. The left arrow saves
     * without any check. In edit mode the right arrow stops at the first failed check, the
     * required check and then validation, and only then saves and moves on.
     */
    public void setNavigationListener() {

        leftArrow = (ImageButton) bindView(R.id.leftArrow);
        rightArrow = (ImageButton) bindView(R.id.rightArrow);
        cancel = (Button) bindView(R.id.autoCancel);

        leftArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(editable){
                     saveAnswer();
                }
                if (listener != null)
                    listener.onClickLeft();
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable) {
                    if (!checkMandatoryStatus()) return;
                    if (!validate()) return;
                    saveAnswer();
                    if (listener != null)
                        listener.onClickRight();
                } else if (listener != null)
                    listener.onClickRight();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null)
                    listener.onClickCancel();
            }
        });
    }

    /**
     * Shows the question order and the total joined by a slash, so order 3 of 10 reads 3/10.
     */
    public void setProgressView(long questionPos) {
        totalQuesText = DataFormatter.toString(totalQuestions);
        quesOrderText = DataFormatter.toString(questionPos);
        progressText = quesOrderText + "/" + totalQuesText;
        if (Validator.blankCheck(progressText))
            tvProgress.setText(String.format(Locale.getDefault(), "%s", progressText));
    }
}
