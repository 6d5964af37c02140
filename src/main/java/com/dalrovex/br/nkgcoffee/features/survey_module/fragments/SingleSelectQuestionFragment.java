/*
 * Shows one single-choice survey question and records the chosen answer for one survey response.
 * onCreate reads the question id, question total, response tsync id and editable flag from the
 * arguments set by newInstance. onCreateView opens the Realm, inflates the layout, binds the views
 * and wires the arrows. Each onResume then loads the question, its answers in "order" sequence and
 * any saved answer, and sets the progress text and buttons. In editable mode the arrows save the
 * selection through ResponseHandler before calling the NavigationItemClickListener. The forward
 * arrow first checks the required flag and the validation rules, and the one Realm serves every
 * query until onDestroy closes it.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.survey_module.adapters.SingleSelectListAdapter;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.AnswerDetail;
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

public class SingleSelectQuestionFragment extends SurveyQuestionFragment {

    /**
     * Starts true but is replaced in onCreate by the "editable" argument; when false no item click
     * handler is attached and the arrows skip saving and checks.
     */
    private boolean editable = true;
    private DialogManager alertDialog;
    Context mContext;
    Realm realm;
    NavigationItemClickListener listener;
    ArrayList<AnswerDetail> answerDetailList;
    View mView;


    long sectionId;

    /**
     * Key for every Realm query here, filled from the "question_id" argument in onCreate.
     */
    private long questionId;
    private String quesCode;
    private String alertMsg;
    private long quesOrder;
    private String quesText;
    private String quesOrderText;
    private String totalQuesText;

    private String progressText;
    private String surveyTsyncId;
    private TextView tvQuestionSection;
    private TextView tvQuestion;
    private TextView tvProgress;

    private Button cancel;
    private long totalQuestions;
    private TextView tvQuestionSelectText;
    private ImageButton leftArrow;
    private ImageButton rightArrow;
    private ListView listAnswerSingle;
    long selectedAns;
    private SingleSelectListAdapter singleSelectListAdapter;
    private String lang;

    /**
     * A Boolean so that null means not yet loaded: checkMandatoryStatus queries it lazily in that
     * case and treats a null that remains as not required.
     */
    private Boolean isRequired;


    /**
     * Reads the "LANG" preference, "en" when unset, for the section lookup; any exception while
     * loading is printed, so the screen stays partly filled instead of crashing.
     */
    public void initData() {

        SharedPreferences spmain = PreferenceManager.getDefaultSharedPreferences(mContext);
        lang = spmain.getString("LANG", "en");

        try {
            initDataEnglish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs mView to be inflated first; it creates the empty answerDetailList that the adapter in
     * initViewSingleSelect wraps.
     */
    private void initCommonViewSelect() {
        tvQuestionSection = (TextView) bindView(R.id.tvQuestionSection);
        tvQuestion = (TextView) bindView(R.id.tvQuestion);
        tvProgress = (TextView) bindView(R.id.tvProgress);
        listAnswerSingle = (ListView) bindView(R.id.listAnswerSelect);
        tvQuestionSelectText = (TextView) bindView(R.id.tvQuestionSelectText);
        answerDetailList = new ArrayList<>();

        // ScrollingMovementMethod lets long section and question text scroll inside its TextView.
        tvQuestionSection.setMovementMethod(new ScrollingMovementMethod());

        tvQuestion.setMovementMethod(new ScrollingMovementMethod());
    }


    /**
     * On order 1 the back arrow is hidden and cancel is shown, labelled "back" in read-only mode.
     * On order == totalQuestions in read-only mode the forward arrow gives way to the finish
     * button, which advances through onClickRight. In editable mode the last question keeps its
     * forward arrow, and a one-question survey meets both branches.
     */
    public void manageButtons(long order) {

        if (order == 1) {
            leftArrow.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            if(!editable){
                cancel.setText(R.string.back);
            }

        }

        if (order == totalQuestions) {

            if (!editable) {
                rightArrow.setVisibility(View.GONE);
                Button cancelBtn = mView.findViewById(R.id.btnFinish);
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setText(getString(R.string.done));
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       listener.onClickRight();
                    }
                });


            }


        }
    }


    /**
     * If no question has this id, nothing is shown or changed. Otherwise the question fields are
     * cached, then the progress, question text, section text, answer list and buttons are set in
     * turn.
     */
    private void initDataEnglish() {


        RealmQuery<ModuleQuestionRealm> questionRealmRealmQuery = realm.where(ModuleQuestionRealm.class);
        questionRealmRealmQuery.equalTo("id", questionId);

        ModuleQuestionRealm question = questionRealmRealmQuery.findFirst();

        if (question != null) {

            sectionId = question.getSection();
            quesOrder = question.getOrder();
            quesCode = question.getQuestion_code();
            // The constraint message is kept when Validator.blankCheck accepts it; otherwise the
            // generic null_check_msg string is used for the required alert.
            alertMsg = Validator.blankCheck(question.getConstraint_message()) ? question.getConstraint_message() : getString(R.string.null_check_msg);
            isRequired = question.getIs_required();

            // Utilities.getTranslatedLabel picks between the text and text_bn fields, with "" as
            // its last argument.
            quesText = Utilities.getTranslatedLabel(mContext, question.getText(), question.getText_bn(), "");

            setProgressView(quesOrder);


            SurveyTextViewBuilder.newBuilder()
                    .setTextView(tvQuestion)
                    .setTextSize((int) getResources().getDimension(R.dimen.textLarge))
                    .setTextColor(getResources().getColor(R.color.colorTextPrimary))
                    .setQuestionViewValue(DataFormatter.appendDataWithSpace(quesCode != null ? quesCode : "", quesText))
                    .build();

            SurveyTextViewBuilder.newBuilder()
                    .setTextView(tvQuestionSection)
                    .setTextSize((int) getResources().getDimension(R.dimen.textLarge))
                    .setTextColor(getResources().getColor(R.color.colorTextSecondary))
                    .setSectionViewValue(SurveyQueryHelper.populateQuestionSectionTextView(mContext, realm, sectionId, lang))
                    .build();

            setEnglishListData();

            manageButtons(quesOrder);


        }

    }


    //Finds a view by id in the inflated layout
    private View bindView(int id) {
        return mView.findViewById(id);
    }


    /**
     * The adapter wraps answerDetailList, so later changes reach it through updateData. The click
     * handler is attached only when editable, which keeps a read-only list from changing its
     * selection.
     */
    private void initViewSingleSelect() {
        initCommonViewSelect();
        singleSelectListAdapter = new SingleSelectListAdapter(mContext, 0, answerDetailList);
        listAnswerSingle.setAdapter(singleSelectListAdapter);
        tvQuestionSelectText.setText(String.format(Locale.getDefault(), "%s", getString(R.string.select_one_question)));

        if (editable) {
            listAnswerSingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The adapter's selection position follows the click, the clicked item is
                    // marked selected and every item with a different answer id is cleared, so one
                    // answer stays selected. Example: clicking an item with answer id 7 clears all
                    // items whose id is not 7.
                    singleSelectListAdapter.setSelectionId(i);

                    AnswerDetail item = singleSelectListAdapter.getItem(i);
                    if (item != null) {
                        selectedAns = item.getAnswerId();
                        item.setSelected(true);
                    }

                    for (AnswerDetail data : answerDetailList) {
                        if (item.getAnswerId() == data.getAnswerId()) {

                        } else {
                            data.setSelected(false);
                        }
                    }
                    singleSelectListAdapter.updateData(answerDetailList);


                }
            });
        }


    }


    /**
     * The layout must be inflated here before setNavigationListener runs, since both bind their
     * views from mView.
     */
    private void manageFragmentType(LayoutInflater inflater, ViewGroup container) {


        mView = inflater.inflate(R.layout.item_questions_single_multiselect, container, false);
        initViewSingleSelect();


    }


    /**
     * The argument keys must match those read back in onCreate.
     */
    public static SingleSelectQuestionFragment newInstance(long questionId, long totalQuestions, String surveyTsyncId, boolean editable) {
        SingleSelectQuestionFragment singleSelectQuestionFragment = new SingleSelectQuestionFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("question_id", questionId);
        arguments.putLong("total_questions", totalQuestions);
        arguments.putString("survey_tsync_id", surveyTsyncId);
        arguments.putBoolean("editable", editable);
        singleSelectQuestionFragment.setArguments(arguments);
        return singleSelectQuestionFragment;
    }

    @Override
    public void awake() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void hide() {

    }

    @Override
    public void reload() {

    }

    /**
     * Before onCreate has filled questionId it is still 0, so the id is read straight from the
     * arguments; an id that is really 0 also takes this path.
     */
    @Override
    public long getFragmentQuestion() {

        if (this.questionId == 0 && getArguments() != null) {
            return getArguments().getLong("question_id");
        }
        return this.questionId;

    }


    /**
     * Looks up the saved response for this response tsync id and question. The item is preselected
     * only when that saved answer is above 0 and equals the item's answer id, and it is added to
     * the list either way.
     */
    private void populateList(AnswerDetail item) {

        RealmQuery<ModuleIndividualResponseRealm> responseRealmQuery = realm.where(ModuleIndividualResponseRealm.class);
        responseRealmQuery.equalTo("parent_tsync_id", surveyTsyncId);
        responseRealmQuery.equalTo("question", questionId);

        ModuleIndividualResponseRealm moduleIndividualResponseRealm = responseRealmQuery.findFirst();


        if (moduleIndividualResponseRealm != null) {
            if (moduleIndividualResponseRealm.getAnswer() > 0) if (moduleIndividualResponseRealm.getAnswer().longValue() == item.getAnswerId())
                item.setSelected(true);
        }

        answerDetailList.add(item);
    }


    /**
     * Answers for the question are sorted by their "order" field. With no answers the list is left
     * empty and the adapter is not refreshed.
     */
    private void setEnglishListData() {

        RealmQuery<ModuleAnswerRealm> moduleAnswerRealmRealmQuery = realm.where(ModuleAnswerRealm.class);
        moduleAnswerRealmRealmQuery.equalTo("question", questionId);
        RealmResults<ModuleAnswerRealm> answerRealms = moduleAnswerRealmRealmQuery.findAll().sort("order");


        // Needed because onResume reloads each time; without the clear every return to the screen
        // would repeat the answers.
        answerDetailList.clear();
        if (answerRealms.size() > 0) {
            for (ModuleAnswerRealm answerRealm : answerRealms) {

                String answerText = Utilities.getTranslatedLabel(mContext, answerRealm.getText(), answerRealm.getText_bn(), "");

                populateList(new AnswerDetail(answerRealm.getId(), answerRealm.getQuestion(), answerRealm.getAnswer_type(), answerText, answerRealm.getOrder()));

            }
            updateListData();
        }
    }

    /**
     * The data must reach the adapter before setSingleSelectData, which then matches the adapter's
     * selection position to the preselected item.
     */
    private void updateListData() {
        if (answerDetailList.size() > 0) {
            singleSelectListAdapter.updateData(answerDetailList);
            setSingleSelectData();
            singleSelectListAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Each selected item goes to ResponseHandler.saveSelectResponse with false as the last
     * argument. With nothing selected nothing is saved, and the result tells whether anything was
     * saved.
     */
    private boolean saveDataListToRealm() {
        boolean hasSelectedData = false;
        for (AnswerDetail answer : answerDetailList) {
            if (answer.isSelected()) {
                hasSelectedData = true;
                ResponseHandler.saveSelectResponse(mContext, surveyTsyncId, questionId, answer.getAnswerId(), false);
            }
        }
        return hasSelectedData;
    }

    /**
     * Runs only when a saved response with an answer above 0 exists. The last selected index wins,
     * and position stays -1 when no item matched; setting the adapter on the ListView again
     * redraws the rows with that selection.
     */
    private void setSingleSelectData() {
        RealmQuery<ModuleIndividualResponseRealm> responseRealmQuery = realm.where(ModuleIndividualResponseRealm.class);
        responseRealmQuery.equalTo("parent_tsync_id", surveyTsyncId);
        responseRealmQuery.equalTo("question", questionId);


        ModuleIndividualResponseRealm moduleIndividualResponseRealm = responseRealmQuery.findFirst();


        if (moduleIndividualResponseRealm != null) {
            if (moduleIndividualResponseRealm.getAnswer() > 0) {


                int position = -1;
                for (int i = 0; i < answerDetailList.size(); i++) {
                    AnswerDetail item = answerDetailList.get(i);
                    if (item.isSelected()) {
                        position = i;
                        item.getAnswerId();
                    }
                }
                singleSelectListAdapter.setSelectionId(position);


                listAnswerSingle.setAdapter(singleSelectListAdapter);
            }
        }
    }


    /**
     * Without arguments the fields keep their defaults: question id 0, total 0, null tsync id and
     * editable true.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.questionId = getArguments().getLong("question_id");
            this.totalQuestions = getArguments().getLong("total_questions");

            this.surveyTsyncId = getArguments().getString("survey_tsync_id");
            this.editable = getArguments().getBoolean("editable");

        }
    }

    @Override
    public void onResumeFragment() {

    }

    /**
     * An open Realm from an earlier view is reused and a new one is opened only when it is null or
     * closed. The data itself is loaded later, in onResume.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        }
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());

        manageFragmentType(inflater, container);
        setNavigationListener();

        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Closes the Realm opened in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Reloading on every resume rebuilds the list from Realm, so a saved answer shows again after
     * coming back.
     */
    @Override
    public void onResume() {
        super.onResume();

        initData();


    }


    /**
     * The back arrow saves an editable selection without any checks, so a partial answer is kept
     * when going back. The forward arrow in editable mode needs the required check, then validate,
     * then the save, and stops with an alert at the first failure. Read-only mode just advances,
     * and cancel never saves.
     */
    public void setNavigationListener() {

        leftArrow = (ImageButton) bindView(R.id.leftArrow);
        rightArrow = (ImageButton) bindView(R.id.rightArrow);
        cancel = (Button) bindView(R.id.btnCancel);

        LinearLayout llContMain = (LinearLayout) bindView(R.id.llContMain);


        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable) {
                    saveDataListToRealm();
                }
                if (listener != null) {

                    listener.onClickLeft();

                }

            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable) {
                    if (checkMandatoryStatus()) {
                        if (validate()) {
                            saveDataListToRealm();
                            if (listener != null) {
                                listener.onClickRight();
                            }
                        }
                    }

                } else if (listener != null) {
                    listener.onClickRight();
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
     * A question that is not marked required always passes. A required one passes only when some
     * answer is selected; otherwise the alertMsg alert is shown and false stops the forward move.
     */
    private boolean checkMandatoryStatus() {

        if (isRequired == null) {
            RealmQuery<ModuleQuestionRealm> questionRealmRealmQuery = realm.where(ModuleQuestionRealm.class);
            questionRealmRealmQuery.equalTo("id", questionId);

            ModuleQuestionRealm question = questionRealmRealmQuery.findFirst();

            if (question != null) {
                isRequired = question.getIs_required();
            }
        }


        if (!Boolean.TRUE.equals(isRequired)) return true;


        boolean hasSelectedData = false;
        for (AnswerDetail answer : answerDetailList) {
            if (answer.isSelected()) {
                hasSelectedData = true;
                break;
            }
        }

        if (!hasSelectedData) {
            alertDialog.showSimpleAlert(getString(R.string.validation), alertMsg, null);
        }

        return hasSelectedData;
    }


    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Example: questionNumber 3 with totalQuestions 10 gives "3/10", which is written only when
     * Validator.blankCheck accepts it.
     */
    public void setProgressView(long questionNumber) {
        //Shows the progress as "order/total".
        totalQuesText = DataFormatter.toString(totalQuestions);
        quesOrderText = DataFormatter.toString(questionNumber);

        progressText = quesOrderText + "/" + totalQuesText;
        if (Validator.blankCheck(progressText)) {
            tvProgress.setText(String.format(Locale.getDefault(), "%s", progressText));

        }
    }

    /**
     * The text of the last selected answer, or null when none is selected, goes to
     * SurveyUtilities.validation with the Realm, question id and response tsync id. On failure an
     * alert is shown and false keeps the screen from advancing.
     */
    private boolean validate() {

        String selectedAnswerText = null;
        for (AnswerDetail answer : answerDetailList) {
            if (answer.isSelected()) {
                selectedAnswerText = answer.getText();
            }
        }

        boolean isValid = SurveyUtilities.validation(realm, mContext, questionId, surveyTsyncId, selectedAnswerText);
        if (!isValid) {
            String msg = getString(R.string.validation_failed_msg);
            // Message precedence is the Realm constraint message, if not blank, when alertMsg is
            // null, otherwise alertMsg if blankCheck accepts it, otherwise the generic validation
            // message.
            if (alertMsg == null) {
                RealmQuery<ModuleQuestionRealm> questionRealmRealmQuery = realm.where(ModuleQuestionRealm.class);
                questionRealmRealmQuery.equalTo("id", questionId);

                ModuleQuestionRealm question = questionRealmRealmQuery.findFirst();

                if (question != null && Validator.blankCheck(question.getConstraint_message())) {
                    msg = question.getConstraint_message();
                }
            } else {
                if (Validator.blankCheck(alertMsg)) msg = alertMsg;
            }

            alertDialog.showSimpleAlert(getString(R.string.validation), msg, null);
            return false;
        } else return true;

    }

}
