/*
 * Edits one row of a grid question: each child question of questionId becomes a number, text or
 * phone field, prefilled from the responses stored for this survey at this row index. The child
 * with the lowest id serves as the row's name. When the parent question has enough predefined
 * answers, the name comes from the answer whose order equals the index, is shown in the header and
 * is locked. Next saves every non-blank field through ResponseHandler with the row index and then
 * returns; in read-only mode every field is disabled and Next only returns. setupForm runs from
 * onCreateView after Realm is opened, because all of its lookups use that instance.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.FormBuilder;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.listener.OnFormElementValueChangedListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.BaseFormElement;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.FormElementTextNumber;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.FormElementTextPhone;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.FormElementTextSingleLine;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.QuestionTypeUtil;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.ResponseHandler;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RowInputFragment extends FragmentNested implements OnFormElementValueChangedListener {

    Realm realm;
    Context mContext;
    View mView;
    private String surveyTsyncId;
    private long questionId;
    private Button btnNext, btnCancel;
    private TextView mtvNameHeader;
    private RecyclerView mRecyclerView;
    private FormBuilder mFormBuilder;
    private List<BaseFormElement> formItems;
    /**
     * Row position; it is matched both against the order of the predefined answers and against the
     * index of stored responses.
     */
    private int index;
    /**
     * When false, every field is read-only and Next skips saving.
     */
    private boolean editableMode;

    public RowInputFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments let onCreate restore the question, survey, row index and mode after the fragment
     * is recreated.
     */
    public static RowInputFragment newInstance( long questionId,String surveyTsyncId, int index, boolean editable) {
        RowInputFragment fragment = new RowInputFragment();
        Bundle args = new Bundle();
        args.putString("survey_tsync_id", surveyTsyncId);
        args.putLong("question_id", questionId);
        args.putInt("index", index);
        args.putBoolean("editable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionId = getArguments().getLong("question_id");
            surveyTsyncId = getArguments().getString("survey_tsync_id");
            index = getArguments().getInt("index");
            editableMode = getArguments().getBoolean("editable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_row_input, container, false);
        mContext = getActivity();
        // Realm must be open before initView, because setupForm queries it right away.
        realmInit();
        DialogManager.createAlert(getActivity().getSupportFragmentManager());
        initView();
        return mView;
    }

    private void realmInit(){
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
    }

    private void initView() {

        mtvNameHeader = mView.findViewById(R.id.tvNameHeader);

        btnNext = (Button) bindView(R.id.btnNext);
        btnCancel = (Button) bindView(R.id.btnCancel);

        mtvNameHeader.setMovementMethod(new ScrollingMovementMethod());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editableMode) {
                    completeTransaction();
                } else {
                    goBack();
                }
            }
        });
        setupForm();
    }

    private void completeTransaction() {
        for(BaseFormElement  item:formItems){
            // Values that fail blankCheck are skipped, so clearing a field writes nothing for that
            // column; each saved value is keyed by the element tag and the row index.
            if(Validator.blankCheck(item.getValue())){
                ResponseHandler.saveRowInputResponse(mContext,surveyTsyncId,item.getTag(),item.getValue(),index);
            }
        }
        goBack();
    }

    private View bindView(int id) {
        return this.mView.findViewById(id);
    }

    private void setupForm() {

        this.mRecyclerView = (RecyclerView) bindView(R.id.recyclerView);

        // The fragment is registered as the value-change listener, but onValueChanged does
        // nothing; values are read from formItems only when Next is pressed.
        this.mFormBuilder = new FormBuilder(this.mContext, this.mRecyclerView, this);

        this.formItems = new ArrayList<>();

        RealmQuery<ModuleQuestionRealm> questFind = realm.where(ModuleQuestionRealm.class);
        questFind.equalTo("parent", questionId);

        // Fields follow the child questions' order field in ascending order.
        RealmResults<ModuleQuestionRealm> result = questFind.findAll().sort("order", Sort.ASCENDING);

        // The child question with the lowest id holds the row's name
        RealmQuery<ModuleQuestionRealm> minFind = realm.where(ModuleQuestionRealm.class);
        minFind.equalTo("parent", questionId);
        // min is null when questionId has no child question; then there are no columns either.
        Number minChildId = minFind.min("id");
        long minID = minChildId != null ? minChildId.longValue() : questionId;
        boolean isNameFilled;

        RealmQuery<ModuleAnswerRealm> answerFind = realm.where(ModuleAnswerRealm.class);
        answerFind.equalTo("question", questionId);

        // Compares the parent's predefined answer count with the row index: with 3 answers, rows 1
        // to 3 get a fixed name and row 4 gets an editable name field. Index 0 also passes,
        // because any count is at least 0.
        isNameFilled = answerFind.count() >= index;

        for(ModuleQuestionRealm item: result){
            boolean nameEnabled = true;
            String nameText = "";
            // Only the name column is locked; when no answer has an order equal to the index, the
            // field stays locked and empty.
            if(item.getId() == minID && isNameFilled){
                nameEnabled = false;

                RealmQuery<ModuleAnswerRealm> findName = realm.where(ModuleAnswerRealm.class);
                findName.equalTo("question", questionId);
                findName.equalTo("order", index);

                ModuleAnswerRealm existingName = findName.findFirst();
                if(existingName !=null){
                    nameText = existingName.getText();
                    mtvNameHeader.setText(nameText);
                }
            }
            RealmQuery<ModuleIndividualResponseRealm> dataFind = realm.where(ModuleIndividualResponseRealm.class);
            dataFind.equalTo("parent_tsync_id",surveyTsyncId);
            dataFind.equalTo("question", item.getId());
            dataFind.equalTo("index", index);
            ModuleIndividualResponseRealm existingData = dataFind.findFirst();
            // A locked name ignores any stored response so that the predefined name is shown;
            // other columns, and an editable name, take the stored answer text.
            if(existingData !=null && nameEnabled){
                nameText = existingData.getAnswer_text();
            }

            String title = Utilities.getTranslatedLabel(mContext, item.getText(), item.getText_bn(), "");
            // Read-only mode disables every field regardless of nameEnabled.
            if(!editableMode){
                addFormElements(false,nameText,item,title);
            }else {
                addFormElements(nameEnabled, nameText, item, title);
            }
        }

        this.mFormBuilder.addFormElements(this.formItems);

    }

    private void addFormElements(boolean isEnabled,String nameText,ModuleQuestionRealm question,String title) {
        // Question types other than number, text and phone get no field, so they are neither shown
        // nor saved. Each element is tagged through setTag_2 with the child question id cut to an
        // int.
        if(QuestionTypeUtil.typeNumber(question.getQuestion_type())) {
            this.formItems.add((FormElementTextNumber.createInstance())
                    .setTag_2(question.getId().intValue())
                    .setTitle_2(title)
                    .setValue(nameText)
                    .setEditable(isEnabled));
        }else if(QuestionTypeUtil.typeText(question.getQuestion_type())) {
            this.formItems.add((FormElementTextSingleLine.createInstance())
                    .setTag_2(question.getId().intValue())
                    .setTitle_2(title)
                    .setValue(nameText)
                    .setEditable(isEnabled));
        }else if(QuestionTypeUtil.typePhone(question.getQuestion_type())) {
            this.formItems.add((FormElementTextPhone.createInstance())
                    .setTag_2(question.getId().intValue())
                    .setTitle_2(title)
                    .setValue(nameText)
                    .setEditable(isEnabled));
        }
    }

    /**
     * Does nothing; edits are collected only when Next is pressed.
     */
    @Override
    public void onValueChanged(BaseFormElement formItem) {

    }

    @Override
    public void awake() {
        Print.d(this,"awake");
    }

    @Override
    public void reload() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void hide() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in realmInit; a later onCreateView opens a new one.
        if(realm!=null) {
            realm.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Print.d(this,"onResume");
    }

}
