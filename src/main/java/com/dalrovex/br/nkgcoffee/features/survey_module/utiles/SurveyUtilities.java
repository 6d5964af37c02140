/*
 * Handles survey start-up and conditional question logic. gotoSurvey looks for an unfinished
 * survey response for a client and either opens the survey or, through previousSurveyChecking,
 * asks whether to keep or discard it. storeDependency parses a dependency expression into
 * DependencyModel and RelationModel rows, using delimiterStringSpace to protect spaces inside
 * quoted values. validation later compares stored or current answers against those rows, and
 * valueType's label decides between a float and a string comparison.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.utiles;

import android.content.Context;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.CommonDialog;
import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.features.survey_module.fragments.SurveyModuleContainerFragment;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories.FloatValidityFactory;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories.LogicalValidityFactory;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories.StringValidityFactory;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.validators.LogicalValidity;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.widgets.fragment_manager.FragmentNested;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SurveyUtilities {

    private static DialogManager alertDialog;

    // Replaces oldPattern with newPattern only inside quoted substrings of the line
    public static String delimiterStringSpace(String line, String oldPattern, String newPattern) {

        // The regex matches a single- or double-quoted run whose opening quote is not preceded by
        // a backslash, ending at the next unescaped matching quote; group 0 includes the quotes.
        // replaceAll treats oldPattern as a regex and newPattern as a replacement string.
        String pattern = "((?<![\\\\])['\"])((?:.(?!(?<![\\\\])\\1))*.?)\\1";
        Pattern patternObject = Pattern.compile(pattern);
        List<StringModel> stringModelList = new ArrayList<>();
        if (Validator.blankCheck(line)) {
            Matcher matcher = patternObject.matcher(line);
            while (matcher.find()) {
                StringModel model = new StringModel(matcher.group(0));
                if (Validator.blankCheck(matcher.group(0))) {
                    model.setUpdated(matcher.group(0).replaceAll(oldPattern, newPattern));
                    stringModelList.add(model);
                }
            }
        }
        for (StringModel stringModel : stringModelList) {
            line = line.replace(stringModel.getOrigin(), stringModel.getUpdated());
        }
        return line;
    }

    public static void gotoSurvey(FragmentNested fragmentNested, Realm realm, long m_orderId, long m_surveyID, String m_clientSyncID, long agentID) {


        realm = initRealm(fragmentNested.getContext(), realm);

        // Only incomplete responses for this client and survey count, so a completed one lets the
        // survey start without a prompt.
        RealmQuery<ModuleSurveyResponseRealm> query = realm.where(ModuleSurveyResponseRealm.class);
        query.equalTo("respondent_client_tsync_id", m_clientSyncID);
        query.equalTo("survey", m_surveyID);
        query.equalTo("complete", false);
        ModuleSurveyResponseRealm surveyResponseRealm = query.findFirst();

        if (surveyResponseRealm != null) {
            previousSurveyChecking(fragmentNested, realm, surveyResponseRealm, m_orderId, m_clientSyncID, agentID, m_surveyID);
        } else {
            fragmentNested.gotoFragment(SurveyModuleContainerFragment.newInstance(m_clientSyncID, m_orderId, agentID ,m_surveyID));
        }
    }

    /**
     * Returns the argument when it is open; otherwise it returns a new instance, and closing that
     * instance is left to the caller.
     */
    public static Realm initRealm(Context mContext, Realm realm) {
        if (realm == null || realm.isClosed())
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        return realm;
    }

    public static void previousSurveyChecking(final FragmentNested fragmentNested, Realm defaultRealm, final ModuleSurveyResponseRealm surveyAnswerRealm,
                                              final long m_orderId, final String m_clientSyncID, final long orderTo, final long m_surveyID) {
        Context context = fragmentNested.getContext();
        final Realm realm = initRealm(context, defaultRealm);

        // Both dialog callbacks open the survey container; onClickGreen keeps the earlier answers,
        // while onClickWhite discards them first.
        DialogManager alertDialog = DialogManager.createAlert(fragmentNested.getActivity().getSupportFragmentManager());
        alertDialog.showCommonDialog(context.getString(R.string.alert),
                context.getString(R.string.previous_survey_found),
                context.getString(R.string.do_you_want_to_discard_it),
                context.getString(R.string.no), new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClickGreen() {
                        fragmentNested.gotoFragment(SurveyModuleContainerFragment.newInstance(m_clientSyncID, m_orderId, orderTo ,m_surveyID));
                    }

                    @Override
                    public void onClickWhite() {
                        try {
                            if (surveyAnswerRealm != null) {
                                // Deletes every individual response of the unfinished survey, then
                                // the survey response itself, in one transaction. The parent's
                                // tsync id is read before anything is deleted. On failure the
                                // transaction is cancelled and the data stays.
                                RealmQuery<ModuleIndividualResponseRealm> realmQuery = realm.where(ModuleIndividualResponseRealm.class);
                                realmQuery.equalTo("parent_tsync_id", surveyAnswerRealm.getTsync_id());
                                RealmResults<ModuleIndividualResponseRealm> responseRealms = realmQuery.findAll();
                                try {
                                    realm.beginTransaction();
                                    if (responseRealms.size() > 0) {
                                        responseRealms.deleteAllFromRealm();
                                    }

                                    surveyAnswerRealm.deleteFromRealm();
                                    realm.commitTransaction();
                                } catch (Exception e) {
                                    realm.cancelTransaction();
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragmentNested.gotoFragment(SurveyModuleContainerFragment.newInstance(m_clientSyncID, m_orderId, orderTo ,m_surveyID));

                    }
                }
        );
    }

    // Tokens come in groups of four: related question id, relation, value, logical operator
    public static void saveDependency(Realm realm, long dependedId, boolean isShow, String[] tokens) {
        // Must run inside a write transaction. The model is looked up by question id and the
        // isShow flag, so a repeat call for the same question and flag reuses it, and its
        // relations are rebuilt from the tokens.
        RealmQuery<DependencyModel> dependencyModelRealmQuery = realm.where(DependencyModel.class);
        dependencyModelRealmQuery.equalTo("questionId", dependedId);
        dependencyModelRealmQuery.equalTo("isDependency", isShow);
        DependencyModel dependencyModel = dependencyModelRealmQuery.findFirst();

        if (dependencyModel == null) {
            dependencyModel = realm.createObject(DependencyModel.class);
            dependencyModel.setQuestionId(dependedId);
            dependencyModel.setDependency(isShow);
        }

        dependencyModel.getRelations().clear();

        // Steps four tokens at a time and keeps a group when its id, relation and value exist, so
        // a last group with no logic token still counts. The tokens of 12 == 'a#b' and 14 > 5 give
        // two relations, at i=0 and i=4, since 4+2 < 7.
        for (int i = 0; i + 2 < tokens.length; i = i + 4) {
            String value = delimiterStringSpace(tokens[i + 2], "#", " ");
            RelationModel relationModel = realm.createObject(RelationModel.class);
            // A "." id becomes -1, which validation reads as the answer being entered. Any other
            // non-numeric id makes Long.parseLong throw NumberFormatException.
            String r_id = tokens[i].equals(".") ? "-1" : tokens[i];
            relationModel.setRelationModel(Long.parseLong(r_id), tokens[i + 1], value, valueType(value));
            dependencyModel.getRelations().add(relationModel);
        }
        // Only the first group's fourth token is stored as the logic, and only when there are more
        // than three tokens.
        if (tokens.length > 3)
            dependencyModel.setLogic(tokens[3]);
    }

    public static void storeDependency(Context context, String dependencies, final long dependedId, final boolean isShow) {
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context));
        try {

            // Spaces inside quoted values become # first, so the split below keeps a value such as
            // 'a b' whole; saveDependency turns them back into spaces.
            String substitute = delimiterStringSpace(dependencies, " ", "#");
            if (Validator.blankCheck(substitute)) {
                String[] splitTokens = substitute.split(" ");
                List<String> list = new ArrayList<>(Arrays.asList(splitTokens));
                // Runs of spaces leave empty strings after the split; removing them keeps the
                // four-token groups aligned.
                list.removeAll(Collections.singleton(""));
                final String[] dependencyTokens = list.toArray(new String[0]);

                // Realm rejects a nested executeTransaction, so when this instance is already in a
                // write transaction the tokens are saved within it.
                if (realm.isInTransaction()) {
                    saveDependency(realm, dependedId, isShow, dependencyTokens);
                } else {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            saveDependency(realm, dependedId, isShow, dependencyTokens);
                        }
                    });
                }
            }
        } finally {
            realm.close();
        }
    }


    /**
     * Checks the rules stored with isDependency false for dependentID, and returns true when there
     * are none. Otherwise it combines the relation results left to right. The result is true only
     * if at least one relation could be evaluated and the combined value is true.
     */
    public static boolean validation(Realm realm, Context mContext, long dependentID, String syncID, String answerString) {

        Realm ownRealm = null;
        if (realm == null || realm.isClosed())
            realm = ownRealm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));

        Boolean val = null;
        RealmQuery<DependencyModel> modelRealmQuery = realm.where(DependencyModel.class);
        modelRealmQuery.equalTo("questionId", dependentID);
        modelRealmQuery.equalTo("isDependency", false);
        DependencyModel dependencyModel = modelRealmQuery.findFirst();

        if (dependencyModel != null) {
            for (RelationModel relationModel : dependencyModel.getRelations()) {
                String value = null;
                long relatedId = relationModel.getRelatedId();
                // A non-positive related id refers to the current answer
                if (relatedId <= 0) {
                   value = answerString;
                } else {
                    // Every other relation reads the stored answer text of the related question
                    // within the same survey response.
                    RealmQuery<ModuleIndividualResponseRealm> realmQuery = realm.where(ModuleIndividualResponseRealm.class);
                    realmQuery.equalTo("parent_tsync_id", syncID);
                    realmQuery.equalTo("question", relatedId);
                    ModuleIndividualResponseRealm responseRealm = realmQuery.findFirst();
                    if (responseRealm != null) {
                        value = responseRealm.getAnswer_text();
                    }
                }
                LogicalValidityFactory logicalValidityFactory = new LogicalValidityFactory();
                LogicalValidity type = logicalValidityFactory.getValidity(dependencyModel.getLogic());
                // A relation with no value, such as an unanswered related question, is skipped and
                // leaves val untouched.
                if (value != null) {

                    // valueType chose the comparison when the rule was stored. "float" relations
                    // use FloatValidityFactory and all others use StringValidityFactory, each
                    // keyed by the relation text.
                    boolean b = (relationModel.getValueType().equals("float")
                            ? new FloatValidityFactory().getValidity(relationModel.getRelation())
                            : new StringValidityFactory().getValidity(relationModel.getRelation()))
                            .isValid(value, relationModel.getValue());
                    // The first evaluated relation passes val as null to the logic check. When the
                    // factory returns no logic check, each relation overwrites val, so only the
                    // last evaluated one counts.
                    if (type != null) {
                        val = type.isValid(val, b);
                    } else {
                        val = b;
                    }
                }
            }
            if (ownRealm != null) ownRealm.close();
            return  val!=null && val;
        }
        if (ownRealm != null) ownRealm.close();
        return true;
    }


    /**
     * Labels a rule value for validation. Null, empty, a lone "-", or a value wholly wrapped in
     * matching unescaped quotes gives "String"; anything else gives "float". For example, 12.5 or
     * -3 gives "float", and 'yes' gives "String".
     */
    public static String valueType(String val) {
        if (val == null) return "String";
        int length = val.length();
        if (length == 0) return "String";

        if (val.charAt(0) == '-') {
            if (length == 1) return "String";
        }

        String pattern = "((?<![\\\\])['\"])((?:.(?!(?<![\\\\])\\1))*.?)\\1";
        Pattern patternObject = Pattern.compile(pattern);
        Matcher matcher = patternObject.matcher(val);
        if (matcher.matches()) {
            return "String";
        } else {
            return "float";
        }
    }
}
