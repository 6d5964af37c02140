/*
 * Shows one child question of an audit and stores the auditor's answer in Realm. The arguments
 * name the survey and the question; initData loads the survey, the question config and any earlier
 * answer, then builds one radio button per compliance option. Each radio change writes the
 * option's "check" flag to Realm at once, and initCompliance later reads the checked option back.
 * The back, next and draft buttons each call initCompliance before saveData, which writes the
 * comment, photo and chosen option into the answer and links it to the survey. Next also checks
 * required comment and photo first, and draft marks the whole survey incomplete.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.base.DataType;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.sustainability.listener.AuditNavigationItemClickListener;
import com.dalrovex.br.nkgcoffee.features.sustainability.model.Compliance;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm;
import com.dalrovex.br.nkgcoffee.utility.ImageUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Locale;

/**
 * The Realm instance is opened lazily by initRealm and closed in onDestroy. Every Realm object
 * held in the fields below belongs to it.
 */
public class AuditFragment extends FragmentNested implements FragmentLifeCycle {
    /**
     * May be closed after onDestroy, so each method that queries goes through initRealm first.
     */
    private Realm realm;
    private AuditNavigationItemClickListener listener;
    private TextView tvParentQuestionTitle, tvChildQuestionTitle, tvChildQuestionText, tvCommentRequired, tvPhotoRequired;
    private ImageView ivDartboard, ivAlert, ivComment, ivCamera;
    private EditText etComment;
    private Button btnNext, btnBack, btnSaveDraft;
    private String surveyTsyncId, parentTitle, childTsyncId;
    private long parentOrder;
    /**
     * The answer for this survey and question, or null until the first successful saveData creates
     * it.
     */
    private AuditRealm survey;
    private QuestionsConfigRealm questionsConfigRealm;
    /**
     * The option whose "check" flag is true for this question, as read by the latest
     * initCompliance call; null when none is checked.
     */
    private ComplianceRealm complianceRealms;
    private LinearLayout layoutComplianceContainer;
    private DialogManager alertDialog;
    private boolean isLastPage;
    private QuestionsAnswerRealm questionsAnswerRealm;
    /**
     * Taken from the stored answer or from the first photo received, and attached to the answer
     * only when saveData runs.
     */
    private PhotoRealm photoRealm;
    /**
     * False when the app language is "pt"; the translated title and text fields are then shown
     * instead.
     */
    private boolean isDefaultLanguage = true;

    /**
     * Saves on the way back without validation, so a partly filled answer is kept. False when
     * saving failed.
     */
    private boolean backSaveData() {
        initCompliance();
        return saveData();
    }

    /**
     * Margins are in pixels, since LinearLayout.LayoutParams.setMargins does not scale by density.
     */
    private ViewGroup.LayoutParams getParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(16, 0, 0, 5);
        return params;
    }

    /**
     * Reads the selection from the stored "check" flags, not from the radio buttons. This works
     * because every radio change is written to Realm at once by updateCompliance.
     */
    private void initCompliance() {
        initRealm();
        // If more than one option of this question were flagged, findFirst returns only one of
        // them.
        RealmQuery<ComplianceRealm> query = realm.where(ComplianceRealm.class);
        query.equalTo("question", questionsConfigRealm.getId());
        query.equalTo("check", true);
        complianceRealms = query.findFirst();
    }

    private void initData() {
        initRealm();
        try {
            RealmQuery<AuditRealm> query = realm.where(AuditRealm.class);
            query.equalTo("tsync_id", surveyTsyncId);
            survey = query.findFirst();
            RealmQuery<QuestionsConfigRealm> query2 = realm.where(QuestionsConfigRealm.class);
            query2.equalTo("tsync_id", childTsyncId);
            questionsConfigRealm = query2.findFirst();
            RealmQuery<QuestionsAnswerRealm> realmQuery = realm.where(QuestionsAnswerRealm.class);
            // The answer is keyed by survey tsync id plus question tsync id, the same pair
            // saveData writes on create.
            realmQuery.equalTo("sustainability_tsync_id", surveyTsyncId);
            realmQuery.equalTo("releted_question_tsync_id", questionsConfigRealm.getTsync_id());
            questionsAnswerRealm = realmQuery.findFirst();

            if (null != questionsConfigRealm) {
                // With parent order 3 and title "Water", this shows "3. Water". The child line
                // below then shows "3.2 ..." for a child of order 2.
                tvParentQuestionTitle.setText(String.format(Locale.getDefault(), "%d. %s", parentOrder, parentTitle));
                String questionTitle = questionsConfigRealm.getTitle();
                String questionText = questionsConfigRealm.getQuestion_text();
                if (!isDefaultLanguage) {
                    questionTitle = questionsConfigRealm.getTranslated_title();
                    questionText = questionsConfigRealm.getTranslated_question_text();
                }
                tvChildQuestionTitle.setText(String.format(Locale.getDefault(), "%d.%d %s", parentOrder, questionsConfigRealm.getOrder(), questionTitle));

                tvChildQuestionText.setText(questionText);
                Utilities.viewVisibility(tvCommentRequired, questionsConfigRealm.isCommentRequired() ? View.VISIBLE : View.GONE);
                Utilities.viewVisibility(tvPhotoRequired, questionsConfigRealm.isPhotoRequired() ? View.VISIBLE : View.GONE);

                // Restores a comment and photo saved earlier, so coming back to the page shows the
                // previous input.
                if (questionsAnswerRealm != null) {
                    etComment.setText(questionsAnswerRealm.getComment());
                    if (null != questionsAnswerRealm.getPhoto()) {
                        ImageUtility.loadUserImage(getActivity(), Utilities.getImageUrl(questionsAnswerRealm.getPhoto()), ivCamera, R.drawable.ic_photo_placeholder);
                        photoRealm = questionsAnswerRealm.getPhoto();
                    }
                }
                if (questionsConfigRealm.getCompliances().size() > 0) {
                    RadioGroup radioGroup = new RadioGroup(getActivity());
                    // Options are shown by their "order" field, lowest first.
                    RealmResults<ComplianceRealm> compliances = questionsConfigRealm.getCompliances().sort("order", Sort.ASCENDING);
                    for (ComplianceRealm complianceRealm : compliances) {
                        RadioButton radioButton = new RadioButton(getActivity());
                        String title = complianceRealm.getTitle();
                        if (!isDefaultLanguage) {
                            title = complianceRealm.getTranslated_title();
                        }
                        radioButton.setText(title);
                        radioButton.setPadding(10, 0, 0, 0);
                        radioButton.setButtonDrawable(R.drawable.radioselector);
                        radioButton.setLayoutParams(getParams());
                        radioButton.setButtonTintList(Utilities.getColorStateListFromHex(complianceRealm.getColor()));
                        // A new button is unchecked, so this first clears the stored flag for each
                        // option. Flags left from an earlier visit are therefore reset before the
                        // saved answer is applied.
                        updateCompliance(complianceRealm, radioButton.isChecked());
                        // The listener is attached before setChecked below. Restoring the saved
                        // choice therefore also writes the flag back to true and updates the
                        // required markers.
                        radioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                            updateCompliance(complianceRealm, isChecked);
                            setVisibilityOfCommentAndPhotoRequired(compoundButton.getText().toString(), isChecked);
                        });
                        // The button joins the group before it is checked, so the group unchecks
                        // any other option, and that fires the listener with false for it.
                        radioGroup.addView(radioButton);
                        // Only the option stored on the answer is checked. With no answer every
                        // button stays unchecked, and initCompliance then finds nothing.
                        radioButton.setChecked(isChecked(complianceRealm.getId()));
                    }
                    layoutComplianceContainer.addView(radioGroup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void initView(View view) {
        setTitle(getString(R.string.Audit));
        alertDialog = DialogManager.createAlert(getFragmentManager());
        tvParentQuestionTitle = view.findViewById(R.id.tvParentQuestionTitle);
        tvChildQuestionTitle = view.findViewById(R.id.tvChildQuestionTitle);
        tvChildQuestionText = view.findViewById(R.id.tvChildQuestionText);
        tvCommentRequired = view.findViewById(R.id.tvCommentRequired);
        tvPhotoRequired = view.findViewById(R.id.tvPhotoRequired);
        etComment = view.findViewById(R.id.etComment);
        ivDartboard = view.findViewById(R.id.ivDartboard);
        ivAlert = view.findViewById(R.id.ivAlert);
        ivComment = view.findViewById(R.id.ivComment);
        ivCamera = view.findViewById(R.id.ivCamera);
        btnNext = view.findViewById(R.id.button_next);
        // The last question in the sequence labels the forward button "finish" instead of "next".
        btnNext.setText(getText(isLastPage ? R.string.finish : R.string.next));
        btnBack = view.findViewById(R.id.button_back);
        btnSaveDraft = view.findViewById(R.id.btn_save_draft);
        layoutComplianceContainer = view.findViewById(R.id.layout_compliance_container);
        initData();
    }

    /**
     * Tests whether the saved answer's option has this id. The null check on the boxed id comes
     * before == so the comparison never unboxes a null.
     */
    private boolean isChecked(long complianceID) {
        if (null != questionsAnswerRealm && null != questionsAnswerRealm.getCompliances()) {
            ComplianceRealm complianceRealm = questionsAnswerRealm.getCompliances();
            if (null != complianceRealm.getId() && complianceRealm.getId() == complianceID) {
                return true;
            }
        }
        return false;
    }

    /**
     * The argument keys written here are the same ones onCreate reads back.
     */
    public static AuditFragment newInstance(String surveyTsyncId, long order, String title, String tsyncID, boolean isLastPage) {
        AuditFragment auditFragment = new AuditFragment();
        Bundle args = new Bundle();
        args.putString("survey_tsync_id", surveyTsyncId);
        args.putLong("order", order);
        args.putString("title", title);
        args.putString("tsync_id", tsyncID);
        args.putBoolean("last_page", isLastPage);
        auditFragment.setArguments(args);
        return auditFragment;
    }

    private void onClickListener() {
        ivDartboard.setOnClickListener(v -> {
            if (null != questionsConfigRealm) {
                alertDialog.showSurveyPopUp(getString(R.string.dart_text), questionsConfigRealm.getDartboard_text(), R.drawable.dartboard, null);
            }
        });
        ivAlert.setOnClickListener(v -> {
            if (null != questionsConfigRealm) {
                alertDialog.showSurveyPopUp(getString(R.string.alert_text), questionsConfigRealm.getAlert_text(), R.drawable.alert, null);
            }
        });
        // Shows the comment from this farmer's most recent completed audit for the same question,
        // tinted with that answer's compliance color.
        ivComment.setOnClickListener(v -> {
            boolean showToast = true;
            if (null != survey) {
                // Completed audits of the same farmer are sorted by last_updated, newest first, so
                // first() below is the latest one.
                RealmResults<AuditRealm> sortedSustainability = realm.where(AuditRealm.class)
                        .equalTo("farmer_tsync_id", survey.getFarmer_tsync_id())
                        .equalTo("complete", true)
                        .sort("last_updated", Sort.DESCENDING)
                        .findAll();

                if (sortedSustainability.size() > 0) {
                    AuditRealm farmerSustainability = sortedSustainability.first();
                    QuestionsAnswerRealm answerRealm = realm.where(QuestionsAnswerRealm.class)
                            .equalTo("sustainability_tsync_id", farmerSustainability.getTsync_id())
                            .equalTo("releted_question_tsync_id", questionsConfigRealm.getTsync_id())
                            .findFirst();

                    // As used here, blankCheck is true when the comment has text. A chosen option
                    // with an empty comment falls to the next branch and shows the "no comment"
                    // text in the option's color.
                    if (null != answerRealm && Validator.blankCheck(answerRealm.getComment()) && null != answerRealm.getCompliances()) {
                        showToast = false;
                        alertDialog.showSurveyPopUp(getString(R.string.farmer_audit_warining), answerRealm.getComment(), R.drawable.comment, null, answerRealm.getCompliances().getColor());
                    } else if (null != answerRealm && null != answerRealm.getCompliances()) {
                        showToast = false;
                        alertDialog.showSurveyPopUp(getString(R.string.farmer_audit_warining), getString(R.string.no_comment), R.drawable.comment, null, answerRealm.getCompliances().getColor());
                    }
                }
            }
            // Reached when there is no survey, no completed audit, or no answer with a chosen
            // option; the popup then has no color.
            if (showToast) {
                alertDialog.showSurveyPopUp(getString(R.string.farmer_audit_warining), getString(R.string.no_comment), R.drawable.comment, null);
            }
        });
        ivCamera.setOnClickListener(v -> {
            try {
                // The taken picture comes back through onPhotoReceived.
                ImageUtility.openCameraWithNoDescription(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Going back saves without validation, and the listener is told only if the save
        // succeeded.
        btnBack.setOnClickListener(v -> {
            if (backSaveData() && listener != null)
                listener.onClickLeft();
        });
        btnNext.setOnClickListener(v -> validateMandatoryFields());
        btnSaveDraft.setOnClickListener(v -> {
            if (saveAsDraft() && listener != null)
                listener.onClickPreSave();
        });
    }

    /**
     * Saves the answer, then marks the whole survey as an incomplete draft and stamps its action
     * time. False, with nothing marked, when the answer could not be saved.
     */
    private boolean saveAsDraft() {
        initCompliance();
        if (!saveData())
            return false;
        if (null != survey) {
            realm.beginTransaction();
            // The draft flags are set in their own transaction after saveData has committed, so a
            // draft is only marked once the answer is stored.
            survey.setAction_time(System.currentTimeMillis());
            survey.setIs_draft(true);
            survey.setComplete(false);
            realm.commitTransaction();
        }
        return true;
    }

    /**
     * Creates the answer on first save. On later saves it reuses the same object. A failure shows
     * an error and returns false.
     */
    private boolean saveData() {
        try {
            // With no question config or no survey, nothing is written and the method still
            // returns true.
            if (null != questionsConfigRealm && null != survey) {
                // The config is held in a local for use inside the transaction lambda.
                QuestionsConfigRealm config = questionsConfigRealm;
                realm.executeTransaction(r -> {
                    if (null == questionsAnswerRealm) {
                        // The primary key comes from UniqueIDGenerator. The new answer is tied to
                        // this survey and question by both tsync ids and by the config object.
                        questionsAnswerRealm = r.createObject(QuestionsAnswerRealm.class, UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                        questionsAnswerRealm.setSustainability_tsync_id(surveyTsyncId);
                        questionsAnswerRealm.setOrder(config.getOrder());
                        questionsAnswerRealm.setReleted_question_tsync_id(config.getTsync_id());
                        questionsAnswerRealm.setQuestion(config);
                    } else {
                        // On a later save the answer is first removed from the survey's responses.
                        // It is added back below only if an option is chosen, so it is not left in
                        // the list twice.
                        survey.getResponses().remove(questionsAnswerRealm);
                    }
                    questionsAnswerRealm.setComment(etComment.getText().toString());
                    if (photoRealm != null)
                        questionsAnswerRealm.setPhoto(photoRealm);
                    if (null != complianceRealms) {
                        questionsAnswerRealm.setCompliances(complianceRealms);
                        // An answer saved with no option chosen keeps its comment and photo but is
                        // not in the survey's responses.
                        survey.getResponses().add(questionsAnswerRealm);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertDialog.showSimpleAlert(getString(R.string.alert), getString(R.string.error_message), null);
            return false;
        }
        return true;
    }

    private void setVisibilityOfCommentAndPhotoRequired(String title, boolean isChecked) {

        // Compares against the shown text, which may be the translated title. Checking "not
        // applicable" hides the required markers, and unchecking shows them again, but only for
        // what the config requires.
        if (Compliance.NOT_APPLICABLE.getString().equalsIgnoreCase(title)) {
            if (questionsConfigRealm.isCommentRequired())
                Utilities.viewVisibility(tvCommentRequired, isChecked ? View.GONE : View.VISIBLE);

            if (questionsConfigRealm.isPhotoRequired())
                Utilities.viewVisibility(tvPhotoRequired, !isChecked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each call is its own write transaction, so the flag is stored even if the page is left
     * without saving.
     */
    private void updateCompliance(ComplianceRealm complianceRealm, boolean isChecked) {
        initRealm();
        realm.beginTransaction();
        complianceRealm.setCheck(isChecked);
        realm.commitTransaction();
    }

    private void validateMandatoryFields() {
        initCompliance();
        if (null != complianceRealms) {
            // Comment and photo checks are skipped only when both the title and the translated
            // title equal the not-applicable string; any other option must meet the question's
            // requirements.
            if (!(complianceRealms.getTitle().equalsIgnoreCase(Compliance.NOT_APPLICABLE.getString()) && complianceRealms.getTranslated_title().equalsIgnoreCase(Compliance.NOT_APPLICABLE.getString()))) {
                // A missing comment is reported before a missing photo, so only one alert shows
                // per tap.
                if (questionsConfigRealm.isCommentRequired() && !Validator.blankCheck(etComment.getText().toString())) {
                    alertDialog.showSimpleAlert(getString(R.string.alert), getString(R.string.comment_required), null);
                    return;
                } else if (questionsConfigRealm.isPhotoRequired() && photoRealm == null) {
                    alertDialog.showSimpleAlert(getString(R.string.alert), getString(R.string.photo_required), null);
                    return;
                }

            }
            // The listener moves forward only after a successful save, since saveData has already
            // shown its own error.
            if (!saveData()) // save data to realm
                return;
            if (listener != null)
                listener.onClickRight();
        } else {
            // Without a chosen option, nothing is saved and the page stays.
            alertDialog.showSimpleAlert(getString(R.string.alert), getString(R.string.compliance_mandatory), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            surveyTsyncId = getArguments().getString("survey_tsync_id");
            parentTitle = getArguments().getString("title");
            parentOrder = getArguments().getLong("order");
            childTsyncId = getArguments().getString("tsync_id");
            isLastPage = getArguments().getBoolean("last_page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audit_compliance, container, false);
        // Must be set before initView, because initData reads it to choose between default and
        // translated texts.
        isDefaultLanguage = !(LanguageUtilities.getCurrentLanguage(getContext()).equals("pt"));
        initRealm();
        initView(view);
        onClickListener();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void reload() {
    }

    public void setListener(AuditNavigationItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void awake() {
    }

    @Override
    public void hide() {
    }

    /**
     * The image is shown at once, but it is attached to the answer only on the next saveData.
     */
    public void onPhotoReceived(String imageTypeTag, String imagePath, String description) {
        ImageUtility.loadUserImage(getActivity(), imagePath, ivCamera, R.drawable.ic_photo_placeholder); // load image, show this image in image view
        initRealm();
        // The first photo creates a new image record tied to the question's tsync id, then fetches
        // it by the id returned. Later photos update that same record, so the answer keeps one
        // photo.
        if (photoRealm == null) {
            String imageId = ImageUtility.saveNewImageData(getActivity(), questionsConfigRealm.getTsync_id(), DataType.AUDIT.name(), imageTypeTag, imagePath, description, getUpdatedLocation());
            RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
            query.equalTo("tsync_id", imageId);
            photoRealm = query.findFirst();
        } else {
            ImageUtility.updateImageData(getActivity(), photoRealm.getTsync_id(), imageTypeTag, imagePath, description, getUpdatedLocation());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, as well as in initView.
        setTitle(getString(R.string.Audit));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing here ends the use of every Realm object held in the fields; initRealm opens a
        // fresh instance if the fragment is used again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

}
