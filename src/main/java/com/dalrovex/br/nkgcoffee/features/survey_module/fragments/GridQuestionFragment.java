/*
 * Shows one survey question whose answers appear as rows in a RecyclerView and sends navigation
 * and row-edit clicks to listeners set by the host. newInstance packs the question id, question
 * count, survey sync id and editable flag into arguments, which onCreate reads back. onCreateView
 * inflates the layout, opens a Realm and wires views and the adapter through initView. Every
 * onResume calls initData, which rebuilds the rows from Realm, refreshes the question, section and
 * progress texts and sets which buttons show. The Realm instance is shared by these methods and
 * closed in onDestroy.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.survey_module.adapters.GridQuestionAdapter;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.RowItemClick;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.RowItemEditListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.models.RowItem;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyQueryHelper;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyTextViewBuilder;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GridQuestionFragment extends SurveyQuestionFragment implements RowItemClick {

    private ImageButton leftArrow;
    private ImageButton rightArrow;
    LinearLayout layout_empty_list;
    private Button cancel;
    TextView tvQuestion, tvSection, tvProgress;

    View mView;
    Context mContext;
    long questionId;
    String quesText;
    String quesCode;
    String quesOrderText;
    String surveyTsyncId;
    String totalQuesText;
    String progressText;
    long sectionId;
    long totalQuestions;
    long quesOrder;

    RecyclerView rvCompanies;

    List<RowItem> rowList;
    GridQuestionAdapter  companyAdapter;

    /**
     * Stays true when the fragment has no arguments; otherwise it comes from the bundle and sets
     * the cancel label and whether the redo-last button appears.
     */
    private boolean editable = true;
    NavigationItemClickListener listener;
    RowItemEditListener rowItemEditListener;

    /**
     * Opened lazily in onCreateView, initData and the right-arrow handler, and closed and set to
     * null in onDestroy, so each of those checks can reopen it.
     */
    Realm realm;

    private View bindView(int ResId) {
        return mView.findViewById(ResId);
    }

    /**
     * These bundle keys must match the ones read in onCreate, or the fields keep their defaults.
     */
    public static GridQuestionFragment newInstance(long questionId, long totalQuestions, String surveyTsyncId, boolean editable){
        GridQuestionFragment fragment = new GridQuestionFragment();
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

        // With no arguments, questionId and totalQuestions stay 0 and surveyTsyncId stays null.
        if (getArguments() != null) {
            questionId = getArguments().getLong("question_id");
            totalQuestions = getArguments().getLong("total_questions");
            surveyTsyncId = getArguments().getString("survey_tsync_id");
            editable = getArguments().getBoolean("editable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be assigned before initView runs, because bindView looks views up through it.
        mView = inflater.inflate(R.layout.fragment_table_question_layout, container, false);
        mContext = getContext();

        // Get a Realm instance for this thread
        if (realm == null)
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));

        DialogManager.createAlert(getActivity().getSupportFragmentManager());
        // Starts as an empty list so setUpRecyclerView can hand the adapter a non-null list before
        // initData fills it.
        rowList = new ArrayList<>();
        initView();

        return mView;
    }

    /**
     * Runs on every resume, so the rows and texts always match the current Realm data and not a
     * copy kept from an earlier visit.
     */
    public void initData () {
        // Get a Realm instance for this thread
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Falls back to "en" when no language is stored; the value is used only for the section
        // text below.
        final String lang = sp.getString("LANG", "en");
        //get Question
        RealmQuery<ModuleQuestionRealm> query = realm.where(ModuleQuestionRealm.class);
        query.equalTo("id", questionId);
        ModuleQuestionRealm question = query.findFirst();

        // When no question matches, rowList, sectionId, quesOrder and quesCode keep their earlier
        // values, and the screen is redrawn from them.
        if (question != null) {
            sectionId = question.getSection();
            quesOrder = question.getOrder();
            quesCode = question.getQuestion_code();

            //validation message, result unused
            if (Validator.blankCheck(question.getConstraint_message()))
                question.getConstraint_message();
            else
                getString(R.string.validation_msg);

            question.getIs_required();
            quesText = Utilities.getTranslatedLabel(mContext, question.getText(), question.getText_bn(), "");
            // A new list on each call stops repeated resumes from adding the same rows twice.
            rowList = new ArrayList<>();

            //get answer text.
            RealmQuery<ModuleAnswerRealm> ansQuery = realm.where(ModuleAnswerRealm.class);
            ansQuery.equalTo("question", questionId);
            RealmResults<ModuleAnswerRealm> results = ansQuery.findAll();
            // sort returns a new sorted result, so it is assigned back. Rows are numbered from 1
            // in this order, so three answers give indexes 1, 2 and 3.
            results = results.sort("order", Sort.ASCENDING);
            int indexCounter = 1;
            for (ModuleAnswerRealm answer : results) {
                String ansText = Utilities.getTranslatedLabel(mContext,
                        answer.getText(), answer.getText_bn(), "");
                RowItem rowItem = new RowItem(questionId, ansText, indexCounter);
                indexCounter++;
                rowList.add(rowItem);
            }
            //repeater
            RealmQuery<ModuleQuestionRealm> childCount = realm.where(ModuleQuestionRealm.class);
            childCount.equalTo("parent", questionId);
            // The child question with the smallest id holds the saved repeat responses. Without
            // children, targetQId falls back to the question itself, but the lookup below is then
            // skipped.
            Number minChildId = childCount.min("id");
            long targetQId = minChildId != null ? minChildId.longValue() : questionId;

            if (question != null) {
                long repeat = question.getRepeat_time();
                if (repeat > 0) {
                    // Repeat rows continue the numbering after the answer rows. With 2 answers and
                    // a repeat time of 5, this adds indexes 3, 4 and 5. When repeat is no greater
                    // than the number of answers, no rows are added.
                    for(int index = results.size()+1 ; index <= repeat; index++){
                        RealmQuery<ModuleIndividualResponseRealm> indivResercQuery = realm.where(ModuleIndividualResponseRealm.class);
                        indivResercQuery.equalTo("index", index);
                        indivResercQuery.equalTo("question", targetQId);
                        indivResercQuery.equalTo("parent_tsync_id", surveyTsyncId);
                        ModuleIndividualResponseRealm indivRespResrc = minChildId != null ? indivResercQuery.findFirst() : null;

                        // A saved response is used only when Validator.blankCheck accepts its
                        // text. Otherwise the row is built without text, through the two-argument
                        // constructor.
                        if (indivRespResrc != null && Validator.blankCheck(indivRespResrc.getAnswer_text())){
                            RowItem rowItem = new RowItem(questionId, indivRespResrc.getAnswer_text(), index);
                            rowList.add(rowItem);
                        }else {
                            RowItem rowItem = new RowItem(questionId, index);
                            rowList.add(rowItem);
                        }
                    }
                }
            }
        }

        // On a first load where the question is missing, quesOrder is still 0, so the progress
        // reads 0 over the total.
        setProgressView(quesOrder);

        //question
        SurveyTextViewBuilder.newBuilder()
                .setTextView(tvQuestion)
                .setTextSize((int) getResources().getDimension(R.dimen.question_text_size))
                .setTextColor(getResources().getColor(R.color.survey_question_color))
                .setQuestionViewValue(DataFormatter.appendDataWithSpace(quesCode != null ? quesCode : "", quesText))
                .build();

        //section
        SurveyTextViewBuilder.newBuilder()
                .setTextView(tvSection)
                .setTextSize((int) getResources().getDimension(R.dimen.question_text_size))
                .setTextColor(getResources().getColor(R.color.sync_success_color))
                .setSectionViewValue(SurveyQueryHelper.populateQuestionSectionTextView(mContext, realm, sectionId, lang))
                .build();

        // Called after rowList is rebuilt. An empty list hides the RecyclerView and shows the
        // empty-list layout without passing the list to the adapter.
        setUpList();
        manageButtons(quesOrder);
    }

    private void setUpList() {
        if (rowList.size() > 0) {
            rvCompanies.setVisibility(View.VISIBLE);
            layout_empty_list.setVisibility(View.GONE);
            companyAdapter.updateData(rowList);
            companyAdapter.notifyDataSetChanged();
        } else {
            rvCompanies.setVisibility(View.GONE);
            layout_empty_list.setVisibility(View.VISIBLE);
        }
    }
    private void setUpRecyclerView()
    {
        // The layout manager and animator are set before the adapter. The adapter gets this
        // fragment as its row-click listener, and clicks come back through onEditClicked.
        rvCompanies.setHasFixedSize(true);
        rvCompanies.setLayoutManager(new LinearLayoutManager(mContext));
        rvCompanies.setItemAnimator(new DefaultItemAnimator());
        companyAdapter = new GridQuestionAdapter(mContext, rowList);
        companyAdapter.setRowItemClickListener(this);
        rvCompanies.setAdapter(companyAdapter);
    }

    public void initView() {

        leftArrow = (ImageButton) bindView(R.id.leftArrow);
        rightArrow = (ImageButton) bindView(R.id.rightArrow);
        layout_empty_list = (LinearLayout) bindView(R.id.layout_empty_list);
        tvProgress = (TextView) bindView(R.id.textView_displayProgress);
        cancel = (Button) bindView(R.id.btn_question_cancel);

        tvQuestion = (TextView) bindView(R.id.textView_question);
        tvSection = (TextView) bindView(R.id.textView_section);
        rvCompanies = (RecyclerView)bindView(R.id.rv_companies);

        //scroller
        tvQuestion.setMovementMethod(new ScrollingMovementMethod());
        tvSection.setMovementMethod(new ScrollingMovementMethod());

        setUpRecyclerView();

        //left arrow
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onClickLeft();
            }
        });

        //right arrow
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get a Realm instance for this thread
                if(realm == null)
                    realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));

                if (listener != null)
                    listener.onClickRight();
            }
        });

        //cancel
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onClickCancel();
            }
        });
    }

    public void manageButtons (long questionOrder){
        // On the first question there is nothing before it, so the left arrow is hidden and cancel
        // is shown. In read-only mode cancel is labelled as a back button.
        if (questionOrder == 1) {
            leftArrow.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            if (!editable)
                cancel.setText(R.string.back_text);
        }

        // On the last question in read-only mode, the right arrow is swapped for a redo-last
        // button. That button sends the same onClickRight call to the host.
        if (questionOrder == totalQuestions && !editable) {
            rightArrow.setVisibility(View.GONE);
            Button redo_last = mView.findViewById(R.id.btn_redo_last);
            redo_last.setVisibility(View.VISIBLE);
            redo_last.setText(getString(R.string.redo_last));
            redo_last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickRight();
                }
            });
        }
    }

    @Override
    public long getFragmentQuestion() {
        return 0;
    }

    @Override
    public void awake() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void reload() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResumeFragment() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // The data is reloaded here rather than in onCreateView, so changes made on other screens
        // show up when the user returns.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set to null after closing, so the lazy null checks open a new instance if
        // the fragment is used again.
        if (realm != null && !realm.isClosed())
            realm.close();
        realm = null;
    }

    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }

    public void setRowItemListener(RowItemEditListener rowItemEditListener) {
        this.rowItemEditListener = rowItemEditListener;
    }

    //progress

    /**
     * Display question progress
     */
    public void setProgressView(long progDisp) {

        // Example: with totalQuestions 10 and progDisp 3, the text becomes "3/10".
        totalQuesText = DataFormatter.toString(totalQuestions);
        quesOrderText = DataFormatter.toString(progDisp);
        progressText = quesOrderText + "/" + totalQuesText;
        if (Validator.blankCheck(progressText)) {
            tvProgress.setText(String.format(Locale.getDefault(), "%s", progressText));
        }
    }


    @Override
    public void onEditClicked(int position) {
        if (rowItemEditListener != null)
            rowItemEditListener.onClickEdit(questionId, position);
    }
}
