/*
 * Final step of a survey: on submit it marks the stored survey response for the given tsync id as
 * complete, attaches a location, links every answer and photo record whose parent_tsync_id names
 * that survey, then starts an instant sync and returns to the survey history screen. The id goes
 * from newInstance into the fragment arguments and is read into surveyTsync in onCreate.
 * onCreateView opens the Realm and sets mContext, and completeTransaction needs both. onDestroy
 * closes the Realm.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.sync.BrazilInstantSync;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmResults;

public class DynamicCompletionFragment extends FragmentNested {

    private Button btnSubmit;
    private Button btnBack;
    Context mContext;
    Realm realm;

    private String surveyTsync;

    public DynamicCompletionFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DynamicCompletionFragment.
     */
    public static DynamicCompletionFragment newInstance(String tsync_id) {
        // The id is stored under "survey_tsync_id", the same key onCreate reads back into
        // surveyTsync.
        DynamicCompletionFragment fragment = new DynamicCompletionFragment();
        Bundle args = new Bundle();
        args.putString("survey_tsync_id", tsync_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void awake() {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void reload() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            surveyTsync = getArguments().getString("survey_tsync_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_completion, container, false);
        // onCreateView can run more than once while the fragment lives, so an instance opened
        // earlier is closed before a new one is opened, and only one stays held until onDestroy.
        if (realm != null) realm.close();
        // The assignment inside the call also sets mContext, which the background transaction and
        // the success callback of completeTransaction use later.
        realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext = getActivity()));

        btnSubmit = inflate.findViewById(R.id.btn_submit);
        btnSubmit.setText(getString(R.string.submit_text));
        btnBack = inflate.findViewById(R.id.btn_cancle);
        btnSubmit.setOnClickListener(view -> completeTransaction());
        btnBack.setOnClickListener(view -> goBack());
        return inflate;
    }

    private void completeTransaction() {
        // This instance uses the default configuration, not the one held in realm, and is closed
        // in finally so it is released even when begin or commit throws.
        Realm secureRealm = Realm.getInstance(RealmUtility.getDefaultConfig());
        try {
            secureRealm.beginTransaction();
            secureRealm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (secureRealm != null) {
                secureRealm.close();
            }
        }

        // The write runs asynchronously on a background Realm, so the lambda queries bgRealm
        // rather than the realm field, because Realm objects are bound to the thread that opened
        // them.
        realm.executeTransactionAsync(bgRealm -> {
            ModuleSurveyResponseRealm todaySurvey = bgRealm.where(ModuleSurveyResponseRealm.class).equalTo("tsync_id", surveyTsync).findFirst();
            // When no survey matches the id, nothing is changed, yet the transaction still
            // succeeds and the success callback still syncs and navigates.
            if (todaySurvey != null) {
                todaySurvey.setLocation(Utilities.getLocationRealmToSave(bgRealm, mContext, getUpdatedLocation()));
                todaySurvey.setComplete(true);
                // Answers and photos belong to the survey through parent_tsync_id. They are
                // appended to the survey's lists unless already present, and entries already in the lists are kept.
                RealmResults<ModuleIndividualResponseRealm> allIndividualResponse = bgRealm.where(ModuleIndividualResponseRealm.class).equalTo("parent_tsync_id", surveyTsync).findAll();
                for (ModuleIndividualResponseRealm moduleIndividualResponseRealm : allIndividualResponse) {
                    if (!todaySurvey.getModuleInvidualResponseRealms().contains(moduleIndividualResponseRealm)) {
                        todaySurvey.getModuleInvidualResponseRealms().add(moduleIndividualResponseRealm);
                    }
                }
                RealmResults<ModuleImageResponseRealm> allImageResponses = bgRealm.where(ModuleImageResponseRealm.class).equalTo("parent_tsync_id", surveyTsync).findAll();
                for (ModuleImageResponseRealm moduleImageResponseRealm : allImageResponses) {
                    if (!todaySurvey.getPhotos().contains(moduleImageResponseRealm)) {
                        todaySurvey.getPhotos().add(moduleImageResponseRealm);
                    }
                }
            }
        }, () -> {
            // This runs only after the write has committed, so the sync sees the completed survey
            // and its linked answers and photos; on failure the stack trace is printed and the
            // user stays on this screen.
            new InstantSync(mContext, BrazilInstantSync.getInstance(mContext)).startSync();
            backtoFragment(SurveyHistoryFragment.class);
        }, Throwable::printStackTrace);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
