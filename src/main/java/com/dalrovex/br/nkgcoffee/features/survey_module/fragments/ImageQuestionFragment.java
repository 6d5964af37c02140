/*
 * Shows one survey question whose answer is a set of photos kept in Realm under the survey
 * record's tsync id and the question id. onCreate reads the arguments, onCreateView opens Realm,
 * inflates the layout, binds the sorted photo query to ImageListAdapter and wires the navigation
 * buttons, and each onResume reloads the question's text, required flag and minimum photo count
 * through initData. The camera button and row clicks register a picker callback on MainActivity
 * that saves or updates a photo through ResponseHandler. Forward navigation checks the photo
 * count, then saves before telling the NavigationItemClickListener.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.survey_module.adapters.ImageListAdapter;
import com.dalrovex.br.nkgcoffee.features.survey_module.interfaces.NavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.ResponseHandler;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyQueryHelper;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyTextViewBuilder;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.recyclerViewUtility.RecyclerTouchListener;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.DataFormatter;
import com.dalrovex.syncmanager.utility.Validator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Locale;

/**
 * Acts as the click listener for the camera button, for adapter rows and for the adapter's delete
 * callback.
 */
public class ImageQuestionFragment extends SurveyQuestionFragment implements RecyclerTouchListener.ClickListener, View.OnClickListener, ImageListAdapter.ImageTransactionUpdateListener {

    private static final String TAG = ImageQuestionFragment.class.getSimpleName();
    ImageListAdapter adapter;
    FloatingActionButton btnAddImage;
    NavigationItemClickListener listener;
    /**
     * Opened in onCreateView, or in deleteItem when null or closed, and closed in onDestroy.
     */
    Realm realm;
    View mView;
    Context mContext;
    private long questionId;
    private long totalQuestions;
    private String lang;
    private long sectionId;
    private long quesOrder;
    /**
     * Stays null until initData finds the question; checkMandatoryStatus uses Boolean.TRUE.equals,
     * so null counts as not required.
     */
    private Boolean isRequired;
    /**
     * Minimum number of photos from the question row; 0 until loaded, and 0 means any count
     * passes.
     */
    private long minimumPhotoRequirement;
    private String quesText;
    private String quesOrderText;
    private String totalQuesText;
    private String progressText;
    private DialogManager alertDialog;
    private RecyclerView recyclerView;
    private String surveyTsyncId;
    /**
     * Photos for this survey record and question, sorted ascending by order; the adapter shows
     * these same results, so a row position indexes into them directly.
     */
    private RealmResults<PhotoRealm> realmResults;
    private TextView tvQuestionSection;
    private TextView tvQuestion;
    private TextView tvProgress;
    private ImageButton leftArrow;
    private ImageButton rightArrow;
    private Button cancel;
    private String quesCode;

    public ImageQuestionFragment() {

    }

    private View bindView(int id) {
        return mView.findViewById(id);
    }

    /**
     * Returns true when the question is not required or enough photos exist, otherwise shows an
     * alert and returns false. Example: minimum 1, 0 photos, lang "en" takes the first branch with
     * the at-least prompt; minimum 3 with 2 photos reaches the last branch with the
     * photo-condition prompt. A null lang skips the alert and passes, which can only happen before
     * initData runs.
     */
    private boolean checkMandatoryStatus() {

        String message = null;
        boolean status;

        if (Boolean.TRUE.equals(isRequired)) {

            // A minimum of 1 gets its own wording; the size and lang checks inside keep it from
            // firing once a photo exists or before lang is known.
            if (minimumPhotoRequirement == 1 && (realmResults.size() < minimumPhotoRequirement && lang != null))
                message = String.format(Locale.forLanguageTag(lang), "%s %d", getString(R.string.at_least_this_many_promt_count), minimumPhotoRequirement);

            else if (realmResults.size() >= minimumPhotoRequirement)
                return true;

            else if (lang == null)
                return true;

            else
                message = String.format(Locale.forLanguageTag(lang), "%s %d", getString(R.string.photo_condition_count), minimumPhotoRequirement);

            // Only reached with a message set, since every other path has already returned.
            alertDialog.showSimpleAlert(getString(R.string.alert), message, null);

            status = false;

        } else
            status = true;
        return status;

    }

    /**
     * Deletes inside a transaction, then calls initData to refresh the question views; on failure
     * the open transaction is cancelled so the Realm is not left writing. Reopens Realm when the
     * fragment's instance was closed.
     */
    private void deleteItem(PhotoRealm itemToDelete) {

        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));

        try {
            realm.beginTransaction();
            itemToDelete.deleteFromRealm();
            realm.commitTransaction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        }

    }


    /**
     * Looks up the question row by id and fills the cached question fields and views from it; if
     * no row matches, nothing changes. Needs the views bound by onCreateView, so it runs from
     * onResume and after deletes.
     */
    private void initDataEnglish() {

        RealmQuery<ModuleQuestionRealm> query = realm.where(ModuleQuestionRealm.class);
        query.equalTo("id", questionId);
        ModuleQuestionRealm questionRealm = query.findFirst();

        if (questionRealm != null) {

            quesText = Utilities.getTranslatedLabel(mContext, questionRealm.getText(), questionRealm.getText_bn(), "");
            sectionId = questionRealm.getSection();
            quesOrder = questionRealm.getOrder();
            quesCode = questionRealm.getQuestion_code();

            if (Validator.blankCheck(questionRealm.getConstraint_message()))
                questionRealm.getConstraint_message();
            else
                getString(R.string.error_required);

            // These two values drive checkMandatoryStatus.
            isRequired = questionRealm.getIs_required();
            minimumPhotoRequirement = questionRealm.getMinimum_image_number();
            Validator.blankCheck(questionRealm.getHint());

            // Progress and buttons both depend on the question's order, so they are set only after
            // it is read.
            setProgressView(quesOrder);


            // The question code, or an empty string when null, is joined to the label with a
            // space.
            SurveyTextViewBuilder.newBuilder().setTextView(tvQuestion).setTextSize((int) getResources().getDimension(R.dimen.text_size_large)).setTextColor(getResources().getColor(R.color.splashScreenBg)).setQuestionViewValue(DataFormatter.appendDataWithSpace(quesCode != null ? quesCode : "", quesText)).build();

            // Section title comes from SurveyQueryHelper using the section id and the current
            // language.
            SurveyTextViewBuilder.newBuilder().setTextView(tvQuestionSection).setTextSize((int) getResources().getDimension(R.dimen.text_size_large)).setTextColor(getResources().getColor(R.color.purple_medium)).setSectionViewValue(SurveyQueryHelper.populateQuestionSectionTextView(mContext, realm, sectionId, lang)).build();

            manageButtons(quesOrder);

        }
    }


    /**
     * Defaults to true but is overwritten from the arguments in onCreate; false hides the camera
     * button, hides nothing else here, and skips saving on navigation.
     */
    private boolean editable = true;

    /**
     * Needs mView and realm to be set first. Binds the views, makes question and section text
     * scroll, and builds the photo query that the adapter and row clicks share.
     */
    private void initImageQuestion() {

        tvQuestionSection = (TextView) bindView(R.id.section_text_view);
        tvQuestion = (TextView) bindView(R.id.question_text_view);
        tvProgress = (TextView) bindView(R.id.tv_progress);
        btnAddImage = (FloatingActionButton) bindView(R.id.floating_camera);
        tvQuestion.setMovementMethod(new ScrollingMovementMethod());
        tvQuestionSection.setMovementMethod(new ScrollingMovementMethod());
        btnAddImage.setOnClickListener(this);
        recyclerView = (RecyclerView) bindView(R.id.recycler_view);
        RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
        query.equalTo("related_tsync_id", surveyTsyncId);
        query.equalTo("questionId", questionId);
        realmResults = query.findAll().sort("order", Sort.ASCENDING);

        // The adapter receives the same results object that onClick indexes, plus the editable
        // flag.
        adapter = new ImageListAdapter(mContext, realmResults, true, editable);
        adapter.setListener(this);

        setUpRecyclerView();

        if (!editable)
            Utilities.viewVisibility(btnAddImage, View.GONE);

    }

    /**
     * Inflates the photo question layout and binds it; mView must exist before any bindView call.
     */
    private void manageFragmentType(LayoutInflater inflater, ViewGroup container) {
        {
            mView = inflater.inflate(R.layout.frag_image_question, container, false);
            initImageQuestion();
        }
    }

    /**
     * Argument keys written here are the ones read back in onCreate and getFragmentQuestion.
     */
    public static ImageQuestionFragment newInstance(long questionId, long totalQuestions, String surveyTsyncId, boolean editable) {
        ImageQuestionFragment fragment = new ImageQuestionFragment();
        Bundle args = new Bundle();
        args.putLong("question_id", questionId);
        args.putLong("total_questions", totalQuestions);
        args.putString("survey_tsync_id", surveyTsyncId);
        args.putBoolean("editable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void awake() {

    }

    /**
     * Falls back to the arguments while questionId is still 0, for example before onCreate has
     * run; returns 0 when there are no arguments either.
     */
    @Override
    public long getFragmentQuestion() {
        if (questionId == 0) {
            if (getArguments() != null)
                return getArguments().getLong("question_id");
        }

        return questionId;

    }

    @Override
    public void hide() {

    }

    /**
     * Reads the LANG preference, defaulting to "en", then reloads the question; exceptions are
     * printed and swallowed so a failed load leaves the views as they were.
     */
    public void initData() {
        lang = PreferenceManager.getDefaultSharedPreferences(mContext).getString("LANG", "en");
        try {
                initDataEnglish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first question the back arrow is hidden and cancel is shown. On the last question in
     * read-only mode, next is replaced by submit, which goes straight to onClickRight. With a
     * single question both cases apply.
     */
    public void manageButtons(long order) {

        if (order == 1) {
            Utilities.viewVisibility(leftArrow, View.GONE);
            Utilities.viewVisibility(cancel, View.VISIBLE);
            cancel.setText(getString(R.string.cancel));
        }

        if (order == totalQuestions && !editable) {
            Utilities.viewVisibility(rightArrow, View.GONE);
            Button btnSubmit = mView.findViewById(R.id.survey_submit);
            Utilities.viewVisibility(btnSubmit, View.VISIBLE);
            btnSubmit.setText(getString(R.string.submit_text));
            btnSubmit.setOnClickListener(v -> listener.onClickRight());
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Camera button: opens the camera, then registers a callback on the host activity, which must
     * be MainActivity; a failed cast is caught and printed. The callback passes an empty sync id,
     * which is the value this click uses for a new photo.
     */
    @Override
    public void onClick(View view) {
        try {

            ImageUtility.openCameraWithDescriptionNotMandatory(getActivity());
            ((MainActivity) getActivity()).setPicker((localPath, thumbnailPath, description) -> {
                BaseUtility.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                onPhotoReceived("", localPath, thumbnailPath, description);
                        });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Row click: reopens the chosen photo with its paths and description, and the callback passes
     * that photo's tsync id so onPhotoReceived updates it instead of adding one. The local named
     * realm hides the Realm field inside this method.
     */
    @Override
    public void onClick(View view, final int position) {
        PhotoRealm realm = realmResults.get(position);
        if (realm != null) {
            try {

                ImageUtility.updatePhotoWithDescription(getActivity(), realm.getLocalFilePath(), realm.getThumbnailLocalPath(), realm.getDescription());
                ((MainActivity) getActivity()).setPicker((localPath, thumbnailPath, description) -> {
                    BaseUtility.hideKeyBoard(getActivity(), getActivity().getCurrentFocus());
                    onPhotoReceived(realm.getTsync_id(), localPath, thumbnailPath, description);
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Asks for confirmation first; only the green button deletes, the white one does nothing.
     */
    @Override
    public void onClickDelete(PhotoRealm item) {

        alertDialog.showCommonDialog(
                mContext.getString(R.string.alert),
                mContext.getString(R.string.confirm_delete),
                mContext.getString(R.string.yes_text),
                mContext.getString(R.string.no_text),
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickWhite() {

                    }

                    @Override
                    public void onClickGreen() {
                        deleteItem(item);
                    }
                });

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

    /**
     * Order matters: context and Realm must exist before the layout is bound, because binding runs
     * the photo query, and navigation wiring needs the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = getContext();
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        manageFragmentType(inflater, container);
        setNavigationListener();
        return mView;
    }

    /**
     * Closing Realm here invalidates realmResults; deleteItem reopens an instance if it is called
     * later.
     */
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
    public void onLongClick(View view, int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When syncId fails Validator.isStringValid a new row of type "survey-image" is saved for this
     * survey and question; otherwise the existing row with that id is updated. Both record the
     * current location from getUpdatedLocation.
     */
    public void onPhotoReceived(String syncId, String localPath, String thumbnailPath, String description) {
        Log.i(TAG, "onPhotoReceived");
        if (!Validator.isStringValid(syncId)) {
            ResponseHandler.saveSurveyImage(mContext, surveyTsyncId, questionId, "survey-image", localPath,
                    thumbnailPath, description,getUpdatedLocation());
        } else {
            ResponseHandler.updateImageResponse(mContext, syncId, localPath, thumbnailPath, description, getUpdatedLocation());
                 }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so text, progress and buttons are refreshed after returning from
        // the camera.
        initData();
    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void reload() {

    }


    /**
     * Delegates to ResponseHandler with this fragment's Realm, survey id and question id.
     */
    public void saveAnswer() {
        ResponseHandler.saveImageResponse(mContext, realm, surveyTsyncId, questionId);
    }

    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Back saves when editable without checking the minimum, then notifies the listener. Next in
     * editable mode checks the minimum, saves, then notifies; in read-only mode it only notifies.
     * Cancel only notifies.
     */
    public void setNavigationListener() {

        leftArrow = (ImageButton) bindView(R.id.btn_back);
        rightArrow = (ImageButton) bindView(R.id.btn_next);
        cancel = (Button) bindView(R.id.btn_cancel);
        LinearLayout nextPrevtLayout = (LinearLayout) bindView(R.id.next_prev_layout);

        leftArrow.setOnClickListener(v -> {
            if (editable)
                saveAnswer();
            if (listener != null)
                listener.onClickLeft();
        });

        rightArrow.setOnClickListener(v -> {
            if (editable) {
                // Returning here keeps the user on this question after the alert.
                if (!checkMandatoryStatus()) return;
                saveAnswer();
                if (listener != null)
                    listener.onClickRight();
            } else {
                if (listener != null)
                    listener.onClickRight();
            }
        });

        cancel.setOnClickListener(view -> {
            if (listener != null)
                listener.onClickCancel();
        });

    }

    /**
     * Builds "order/total", for example order 3 of 10 gives "3/10", and writes it only when the
     * text passes Validator.blankCheck.
     */
    public void setProgressView(long order) {
        totalQuesText = DataFormatter.toString(totalQuestions);
        quesOrderText = DataFormatter.toString(order);
        progressText = quesOrderText + "/" + totalQuesText;
        if (Validator.blankCheck(progressText))
            tvProgress.setText(String.format(Locale.getDefault(), "%s", progressText));
    }

}
