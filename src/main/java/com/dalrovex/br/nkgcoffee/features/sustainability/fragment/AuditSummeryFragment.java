/*
 * Shows the summary of one audit as sections of questions, where each question is coloured by the
 * compliance colour of its saved answer, and lets the user start, continue, submit or discard that
 * audit. initView loads the audit and question tree from Realm, stores the total question count on
 * the audit, works out the status from how many questions are answered, and then sets the buttons
 * and title from that status. The status field decides where the next button goes: to the question
 * pager, to a submit confirmation that marks the audit complete in a background transaction and
 * starts an instant sync, or back. The back button either leaves a completed audit or, after
 * confirmation, deletes the unfinished one. The Realm instance, the loaded audit record and the
 * status are shared by all of these steps.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.fragment;

import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.formBuilder.interfaces.FragmentLifeCycle;
import com.dalrovex.br.nkgcoffee.features.sustainability.adapter.AuditSummeryAdapter;
import com.dalrovex.br.nkgcoffee.features.sustainability.model.AuditStatus;
import com.dalrovex.br.nkgcoffee.features.sustainability.model.SummeryChild;
import com.dalrovex.br.nkgcoffee.features.sustainability.model.SummeryParent;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.LinkedList;

public class AuditSummeryFragment extends FragmentNested implements FragmentLifeCycle,
        AuditSummeryAdapter.OnExpandableItemClickListener {
    private ExpandableListView expandableList;
    private AuditSummeryAdapter adapter;
    private Realm realm;
    private AuditRealm surveyRealm;
    private LinkedList<SummeryParent> summaryParentList;
    private String surveyTsyncId;
    /**
     * Starts as the status passed in and is replaced in modifiedAuditStatusByAnsweredQuestions
     * unless it is COMPLETE.
     */
    private AuditStatus status;
    private Button btnNext, btnBack;
    private DialogManager alertDialog;
    private LinearLayout layoutOverallStatus;
    private View viewStatus;
    private TextView tvOverallStatus;
    /**
     * True unless the app language is Portuguese; when false, translated titles are shown instead
     * of the default ones.
     */
    private boolean isDefaultLanguage =true;

    public AuditSummeryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AuditSummeryFragment.
     */
    public static AuditSummeryFragment newInstance(String tsyncId, AuditStatus sustainabilityStatus) {
        AuditSummeryFragment fragment = new AuditSummeryFragment();
        Bundle args = new Bundle();
        args.putString("tsync_id", tsyncId);
        args.putSerializable("sustainability_status", sustainabilityStatus);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String TAG = AuditSummeryFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            surveyTsyncId = getArguments().getString("tsync_id");
            status = (AuditStatus) getArguments().getSerializable("sustainability_status");
        }
        // Passing false means the override below does not load data here; loading happens in
        // initView instead.
        setUserVisibleHint(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_summery, container, false);
        summaryParentList = new LinkedList<>();
        // Must be set before initView, because initData picks titles from it.
        isDefaultLanguage = !LanguageUtilities.getCurrentLanguage(getContext()).equals("pt");
        initView(view);
        onClickListener();
        return view;
    }

    private void initView(View view) {
        alertDialog = DialogManager.createAlert(getActivity().getSupportFragmentManager());
        btnNext = view.findViewById(R.id.btnNext);
        btnBack = view.findViewById(R.id.btnBack);
        layoutOverallStatus = view.findViewById(R.id.layoutOverallStatus);
        tvOverallStatus = view.findViewById(R.id.tvOverallStatus);
        tvOverallStatus.setTypeface(null, Typeface.BOLD);
        viewStatus = view.findViewById(R.id.viewStatus);
        expandableList = view.findViewById(R.id.expandableList);
        adapter = new AuditSummeryAdapter(getActivity(), summaryParentList);
        adapter.setItemClickListener(this);
        expandableList.setAdapter(adapter);
        // Order matters: initData loads surveyRealm, which the status derivation, updateUI and the
        // title all depend on.
        initData();
        modifiedAuditStatusByAnsweredQuestions();
        updateUI();
        setTitle();
    }




    private void modifiedAuditStatusByAnsweredQuestions() {

        if (AuditStatus.COMPLETE != this.status) {
            if (surveyRealm != null) {
                // A complete audit keeps COMPLETE; otherwise all answered gives SUBMIT, zero
                // answered gives START, and anything in between, such as 5 of 12, gives CONTINUE.
                status = surveyRealm.isAnsweredAllQuestions() ? AuditStatus.SUBMIT :
                        surveyRealm.getTotal_no_answered() == 0 ? AuditStatus.START : AuditStatus.CONTINUE;
            }
        }
    }


    private void setNextButtonBySustainabilityStatus() {
        if (AuditStatus.START == status) {
            btnNext.setText(getString(R.string.button_start));
        } else if (AuditStatus.CONTINUE == status) {
            btnNext.setText(getString(R.string.button_continue));
        } else if (AuditStatus.SUBMIT == status) {
            btnNext.setText(getString(R.string.button_submit));
        } else if (AuditStatus.COMPLETE == this.status) {
            // A completed audit has no next step, so the button is hidden rather than relabelled.
            Utilities.viewVisibility(btnNext, View.GONE);
        }
    }

    private void initData() {
        initRealm();
        // Clears the shared list so repeated loads, such as from setUserVisibleHint, rebuild it
        // instead of appending duplicates.
        summaryParentList.clear();
        surveyRealm = realm.where(AuditRealm.class).equalTo("tsync_id", surveyTsyncId).findFirst();
        RealmResults<QuestionsConfigRealm> questionsConfigRealmList;
        RealmQuery<QuestionsConfigRealm> configRealmQuery = realm.where(QuestionsConfigRealm.class);
        // Top-level sections are config rows with no parent or a negative parent; they are sorted
        // by their order value.
        configRealmQuery.isNull("parent")
                .or()
                .lessThan("parent", 0);
        configRealmQuery.sort("order", Sort.ASCENDING);
        questionsConfigRealmList = configRealmQuery.findAll();
        try {
            if (surveyRealm != null) {
                long noTotalQuestion = 0;
                for (QuestionsConfigRealm questionsConfigRealm : questionsConfigRealmList) {
                    String title = questionsConfigRealm.getTitle();
                    if (!isDefaultLanguage) {
                        title = questionsConfigRealm.getTranslated_title();
                    }

                    SummeryParent summeryParent = new SummeryParent();
                    // Both the id and the order of a section are its order value;
                    // onParentItemClicked passes this order on as the starting position in the
                    // question pager.
                    summeryParent.setParentId(questionsConfigRealm.getOrder());
                    summeryParent.setParentTitle(title);
                    summeryParent.setParentOrder(questionsConfigRealm.getOrder());
                    RealmQuery<QuestionsConfigRealm> questionsConfigRealmQuery = realm.where(QuestionsConfigRealm.class);
                    questionsConfigRealmQuery.equalTo("parent", questionsConfigRealm.getId());
                    questionsConfigRealmQuery.sort("order", Sort.ASCENDING);
                    RealmResults<QuestionsConfigRealm> subQuestionsConfigRealms = questionsConfigRealmQuery.findAll();
                    // Only child questions are counted, not sections; for example, sections with
                    // 4, 5 and 3 children give a total of 12.
                    noTotalQuestion = noTotalQuestion + subQuestionsConfigRealms.size();

                    for (QuestionsConfigRealm subQuestionsConfigRealm : subQuestionsConfigRealms) {
                        String childTitle = subQuestionsConfigRealm.getTitle();
                        if (!isDefaultLanguage) {
                            childTitle = subQuestionsConfigRealm.getTranslated_title();
                        }

                        SummeryChild summeryChild = new SummeryChild();
                        summeryChild.setChildId(subQuestionsConfigRealm.getOrder());
                        summeryChild.setChildTitle(childTitle);
                        summeryChild.setChildOrder(subQuestionsConfigRealm.getOrder());

                        // The answer is searched only within this audit's own responses and
                        // matched on the audit id and the question's tsync id.
                        RealmQuery<QuestionsAnswerRealm> questionsAnswerRealmRealmQuery = surveyRealm.getResponses().where();
                        questionsAnswerRealmRealmQuery.equalTo("sustainability_tsync_id", surveyTsyncId);
                        questionsAnswerRealmRealmQuery.equalTo("releted_question_tsync_id", subQuestionsConfigRealm.getTsync_id());
                        QuestionsAnswerRealm questionsAnswerRealm = questionsAnswerRealmRealmQuery.findFirst();
                        // Questions with no answer, or an answer without compliance data, keep the
                        // adapter's default colour.
                        if (questionsAnswerRealm != null) {
                            if (questionsAnswerRealm.getCompliances() != null) {
                                summeryChild.setColor(questionsAnswerRealm.getCompliances().getColor());
                            }
                        }
                        summeryParent.getChildList().add(summeryChild);
                    }
                    summaryParentList.add(summeryParent);
                }

                adapter.addItems(summaryParentList);
                // Persists the question count so the audit's answered-all check can compare
                // against it.
                setTotalNoQuestions(noTotalQuestion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTotalNoQuestions(long noQuestion) {
        // Runs its own write transaction; surveyRealm must be non-null, which initData checks
        // before calling this.
        initRealm();
        realm.beginTransaction();
        surveyRealm.setTotal_no_question(noQuestion);
        realm.commitTransaction();
    }

    private void initRealm() {
        if ((realm == null) || (realm.isClosed())) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(getActivity()));
        }
    }

    private void onClickListener() {
        btnNext.setOnClickListener(v -> {
            switch (status) {
                case START:
                case CONTINUE:
                    // Both START and CONTINUE open the question pager at position 0.
                    gotoFragment(AuditContainerFragment.newInstance(surveyTsyncId, 0L));
                    break;
                case SUBMIT:
                    showCompleteAuditConfirmationPopUp();
                    break;
                case COMPLETE:
                    goBack();
                    break;
            }
        });

        btnBack.setOnClickListener(v -> {
            // Only an unfinished audit asks for confirmation, because cancelling deletes it.
            if (AuditStatus.COMPLETE == status)
                goBack();
            else
                showCancelAuditConfirmationPopUp();
        });
    }

    @Override
    public void onParentItemClicked(SummeryParent summeryParent) {
        Log.i(TAG, "onParentItemClicked");
        //Open questions only while the audit is not complete
        if (AuditStatus.COMPLETE != status)
            gotoFragment(AuditContainerFragment.newInstance(surveyTsyncId, summeryParent.getParentOrder()));
    }

    private void showCancelAuditConfirmationPopUp() {
        alertDialog.showCommonDialog(getString(R.string.confirmation_text),
                getString(R.string.cancel_confirmation_message), "", "", new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickGreen() {
                        // The green button confirms; the white button only closes the dialog.
                        cancelTransaction();
                    }

                    @Override
                    public void onClickWhite() {

                    }
                });
    }

    private void cancelTransaction() {
        initRealm();
        if (surveyRealm != null) {
            realm.beginTransaction();
            surveyRealm.deleteFromRealm();
            realm.commitTransaction();
        }
        // Navigates back even when there was no audit record to delete.
        goBack();
    }

    private void showCompleteAuditConfirmationPopUp() {
        alertDialog.showCommonDialog(getString(R.string.confirmation_text),
                getString(R.string.submit_confirmation_message), "", "", new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickGreen() {
                        completeTransaction();
                    }

                    @Override
                    public void onClickWhite() {

                    }
                });
    }

    private void completeTransaction() {
        initRealm();
        // Runs on a background Realm, so the audit is queried again by tsync id inside the
        // transaction rather than using the surveyRealm field, which belongs to this thread's
        // Realm.
        realm.executeTransactionAsync(bgRealm -> {
            try {
                if (surveyTsyncId != null) {
                    AuditRealm surveyRealm = bgRealm.where(AuditRealm.class).equalTo("tsync_id", surveyTsyncId).findFirst();
                    if (surveyRealm != null) {
                        LocationRealm location = bgRealm.createObject(LocationRealm.class,
                                UniqueIDGenerator.getInstance(getActivity()).getUniqueId());
                        // If no location is available, an empty location record is still created
                        // and attached.
                        Location updatedLocation = getUpdatedLocation();
                        if (updatedLocation != null) {
                            location.setAccuracy((int) updatedLocation.getAccuracy());
                            location.setLatitude(Double.toString(updatedLocation.getLatitude()));
                            location.setLongitude(Double.toString(updatedLocation.getLongitude()));
                        }
                        surveyRealm.setLocation(location);
                        surveyRealm.setAction_time(System.currentTimeMillis());
                        // Marks the audit as finished and not yet synced, which moves it out of
                        // the in-progress query used by AuditListFragment.
                        surveyRealm.setIs_draft(false);
                        surveyRealm.setSync(false);
                        surveyRealm.setComplete(true);
                    }
                }
            } catch (Exception e) {
                // Because the exception is caught inside the block, the transaction still commits
                // and the success callback runs.
                HandleException.fullReport(e);
            }
        }, () -> {

            //Start Instant sync
            InstantSync instantSync = new InstantSync(getActivity(), BrazilInstantSync.getInstance(getActivity()));
            // Sync starts only after the commit succeeds, so the completed audit is already stored
            // when the upload begins.
            instantSync.startSync();
            goBack();
        }, error -> {
            HandleException.fullReport(new Exception(error));
        });
    }

    private void updateUI() {
        if (surveyRealm != null) {
            // The stored complete flag hides the button even if the status passed in says
            // otherwise.
            if (surveyRealm.isComplete()) {
                Utilities.viewVisibility(btnNext, View.GONE);
            } else {
                setNextButtonBySustainabilityStatus();
            }

            try {
                Utilities.viewVisibility(layoutOverallStatus, View.VISIBLE);
                Utilities.viewVisibility(viewStatus, View.VISIBLE);
                viewStatus.setBackgroundTintList(Utilities.getColorStateListFromHex(surveyRealm.getOverallStatusColorCode()));
            } catch (Exception e) {
                // If the overall colour code cannot be turned into a tint, the indicator is hidden
                // but the status layout stays visible.
                Utilities.viewVisibility(viewStatus, View.INVISIBLE);
            }
        }
    }

    private void setTitle() {
        String title = getString(AuditStatus.COMPLETE == status ? R.string.title_audit_summary_result : R.string.title_audit_questions);
        setTitle(title);
    }


    @Override
    public void awake() {
        // Only the title is refreshed here; data is not reloaded on awake.
        setTitle();
    }



    @Override
    public void reload() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible rebuilds the sections and rewrites the total question count on the
            // audit.
            initData();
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
    public void onResumeFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The field is not nulled, but initRealm also reopens an instance that has been closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }
}
