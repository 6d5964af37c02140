/*
 * Stores one page of a download response in Realm inside a single transaction, then edits the
 * stored rows so they point at related rows by tsync_id and carry names copied from them. The
 * inherited classRef picks the branch. Most branches write the page with
 * createOrUpdateAllFromJson, read each item back by its tsync_id, and set sync/complete flags,
 * photo links and names. The survey branches also delete old or unpublished drafts together with
 * their questions, answers and sections. One shared instance keeps state between calls in the
 * inherited next and successFlag fields and in errorKey/errorValue. A parse or write failure goes
 * through databaseFailure to failureCallBack; otherwise successCallBack runs once the page, if it
 * has rows, is committed.
 */
package com.dalrovex.br.nkgcoffee.sync;

import android.util.Log;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.StaticAttributes;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.SurveyUtilities;
import com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm;
import com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.syncmanager.api.handler.GenericDownloadApiHandler;
import com.dalrovex.syncmanager.utility.Validator;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are built only through getInstance, and the same one is reused. The inherited
 * classRef, read in success, decides which storage branch each response takes.
 */
public class BrazilGenericGetHandler extends GenericDownloadApiHandler {

    /**
     * Stays null until the first getInstance call creates the object.
     */
    private static BrazilGenericGetHandler instance = null;
    /**
     * Written only by databaseFailure, which sets this fixed key before reporting the failure.
     */
    private String errorKey;
    /**
     * Set only in databaseFailure: the handler name, the localized save-failed text, a newline and
     * the exception message.
     */
    private String errorValue;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BrazilGenericGetHandler getInstance() {
        if (instance == null) {
            instance = new BrazilGenericGetHandler();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way code outside this class can get a handler.
     */
    private BrazilGenericGetHandler() {
    }

    /**
     * Keeps only the newest drafts of each survey group and deletes older ones with all their
     * children. Example: group 7 has drafts published at 100, 200 and 300. The maximum is 300, so
     * the drafts at 100 and 200 are deleted, along with their questions, those questions' answers
     * and their sections. It must run inside an open write transaction, which success has already
     * begun when it calls this.
     */
    private void removeOlderSurveys(Realm realm) {
        RealmQuery<SurveyDraftRealm> query = realm.where(SurveyDraftRealm.class);
        // distinct yields one draft for each survey_group value, so each group is processed once,
        // whichever draft represents it.
        query.distinct("survey_group");
        RealmResults<SurveyDraftRealm> results = query.findAll();
        // The results are copied into a plain list so the loop walks a fixed set while drafts are
        // deleted inside it.
        ArrayList<SurveyDraftRealm> copyList = new ArrayList<>(results.size());
        copyList.addAll(results);
        for (SurveyDraftRealm surveyDraft : copyList) {
            RealmQuery<SurveyDraftRealm> query1 = realm.where(SurveyDraftRealm.class);
            query1.equalTo("survey_group", surveyDraft.getSurvey_group());
            // Highest date_published in this group. The representative draft belongs to the group,
            // so the query always has at least one match.
            long dateMax = (Long) query1.max("date_published");
            RealmQuery<SurveyDraftRealm> query2 = realm.where(SurveyDraftRealm.class);
            query2.equalTo("survey_group", surveyDraft.getSurvey_group());
            // The comparison is strict, so every draft that shares the maximum date is kept.
            // Example: two drafts at 300 both survive.
            query2.lessThan("date_published", dateMax);
            RealmResults<SurveyDraftRealm> surveyDraftRealms = query2.findAll();
            for (SurveyDraftRealm surveyDraftRealm : surveyDraftRealms) {
                // Children are found through the draft's id. They are deleted before the drafts,
                // because reading getId from a deleted Realm object throws.
                RealmQuery<ModuleQuestionRealm> query3 = realm.where(ModuleQuestionRealm.class);
                query3.equalTo("survey", surveyDraftRealm.getId());
                RealmResults<ModuleQuestionRealm> realmQuestions = query3.findAll();
                for (ModuleQuestionRealm question : realmQuestions) {
                    RealmQuery<ModuleAnswerRealm> query4 = realm.where(ModuleAnswerRealm.class);
                    query4.equalTo("question", question.getId());
                    RealmResults<ModuleAnswerRealm> realmAnswers = query4.findAll();
                    if (realmAnswers != null && realmAnswers.size() > 0) {
                        realmAnswers.deleteAllFromRealm();
                    }
                }
                // Questions are deleted only after their answers, which are looked up by each
                // question's id inside the loop above.
                if (realmQuestions != null && realmQuestions.size() > 0)
                    realmQuestions.deleteAllFromRealm();
                RealmQuery<ModuleSectionRealm> sectionQuery = realm.where(ModuleSectionRealm.class);
                sectionQuery.equalTo("survey", surveyDraftRealm.getId());
                RealmResults<ModuleSectionRealm> surveySectionRealms = sectionQuery.findAll();
                surveySectionRealms.deleteAllFromRealm();
            }
            // The old drafts go last, after everything that referred to them by id has been
            // removed.
            if (surveyDraftRealms != null && surveyDraftRealms.size() > 0)
                surveyDraftRealms.deleteAllFromRealm();
        }
    }

    protected void databaseFailure(Exception e) {
        successFlag = false;
        // The reported text includes a newline before the exception message. The class name used
        // is GenericDownloadApiHandler's, not this subclass's.
        errorValue = GenericDownloadApiHandler.class.getSimpleName() + context.getResources().getString(R.string.database_save_failed) +
                "\n" + e.getLocalizedMessage();
        errorKey = "API_ERROR:ERROR_DATABASE_SAVE";
        HandleException.fullReport(new Exception(errorKey + " " + errorValue));
        // The message handed to failureCallBack has the same parts as errorValue but no newline
        // between the resource text and the exception message.
        Exception customException = new Exception(
                (GenericDownloadApiHandler.class.getSimpleName() +
                        context.getResources().getString(R.string.database_save_failed) +
                        e.getLocalizedMessage()));
        // successFlag is already false at this point, so success never reaches successCallBack on
        // a path that went through here.
        this.failureCallBack(customException.getLocalizedMessage());
    }

    @Override
    public void onErrorResponse(String result) {
        // The raw error text goes straight to the inherited failure callback; nothing is stored.
        failureCallBack(result);
    }

    @Override
    public <T> void onSuccessResponse(T object) {
        // The response must be a Gson JsonObject; any other type fails the cast with a
        // ClassCastException before success runs.
        success((JsonObject) object);
    }

    protected void success(JsonObject object) {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        builder.create();
        try {
            Log.i(GenericDownloadApiHandler.TAG, "success called");
            // The Gson tree is turned back into text and parsed with org.json. Every lookup below
            // therefore uses JSONObject and JSONArray, and their JSONException goes to the outer
            // catch.
            JSONObject jsonResponse = new JSONObject(object.toString());
            // A missing success key throws JSONException, which ends in databaseFailure. A false
            // value reports an unsuccessful request and returns early, leaving next and
            // successFlag as they were.
            Boolean success = jsonResponse.getBoolean("success");
            if (!success) {
                Exception customException = new Exception(context.getString(R.string.api_request_unsuccessful) + "\t" + GenericDownloadApiHandler.class.getSimpleName());
                this.failureCallBack(customException.getLocalizedMessage());
                return;
            }
            // The next value is taken as a string unless JsonUtility.checkIfNull flags it;
            // otherwise next is set to null, so a value from an earlier response never carries
            // over.
            if (!JsonUtility.checkIfNull("next", jsonResponse)) {
                next = jsonResponse.getString("next");
            } else {
                next = null;
            }
            // Set before any writes. Only databaseFailure clears it, and that happens only on a
            // failed parse or a failed transaction.
            successFlag = true;
            JSONArray jsonArray = jsonResponse.getJSONArray("results");
            // An empty results array skips every database step, but successFlag is still true, so
            // successCallBack is called anyway.
            if (jsonArray.length() > 0) {
                if (classRef.equals(AppUpdateReleaseRealm.class)) {
                    // App update releases are written to the default Realm. Every other class uses
                    // the Realm from RealmUtility.getRealmConfig(context). The try-with-resources
                    // closes each instance.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.beginTransaction();
                        realm.createOrUpdateAllFromJson(AppUpdateReleaseRealm.class, jsonArray);
                        realm.commitTransaction();
                    } catch (Exception e) {
                        databaseFailure(e);
                        return;
                    }
                } else {
                    // All writes and follow-up edits for one page share this single transaction.
                    // An exception that escapes a branch skips the commit and ends in
                    // databaseFailure.
                    try (Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context))) {
                        realm.beginTransaction();
                        String dependencyString;
                        if (classRef.equals(FarmRegistrationConfigRealm.class)) {
                            // Stores the farm registration configs, then fills in, for each
                            // registration field, the tsync_id of its field group.
                            realm.createOrUpdateAllFromJson(FarmRegistrationConfigRealm.class, jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    RealmQuery<FarmRegistrationConfigRealm> configQuery = realm.where(FarmRegistrationConfigRealm.class);
                                    // Each item is read back by its tsync_id. An item without that
                                    // key throws, is reported by the catch below, and the loop
                                    // continues with the next item.
                                    configQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                    FarmRegistrationConfigRealm modelConfig = configQuery.findFirst();
                                    if (modelConfig != null) {
                                        // getField_group must be non-null for every field. A null
                                        // group throws, which skips the remaining fields of that
                                        // config only.
                                        for (RegistrationConfigFieldRealm config : modelConfig.getRegistration_fields()) {
                                            config.setGroupTsyncId(config.getField_group().getTsync_id());
                                        }
                                    }
                                } catch (Exception e) {
                                    // Errors for one item are reported without stopping the page,
                                    // so the transaction still commits the items that worked.
                                    HandleException.fullReport(e);
                                }
                            }
                        } else if (classRef.equals(FarmerRegistrationConfigRealm.class)) {
                            // Same as the farm config branch, but for farmer registration configs:
                            // each field gets its group's tsync_id.
                            realm.createOrUpdateAllFromJson(FarmerRegistrationConfigRealm.class, jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    RealmQuery<FarmerRegistrationConfigRealm> configQuery = realm.where(FarmerRegistrationConfigRealm.class);
                                    configQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                    FarmerRegistrationConfigRealm modelConfig = configQuery.findFirst();
                                    if (modelConfig != null) {
                                        for (RegistrationConfigFieldRealm config : modelConfig.getRegistration_fields()) {
                                            config.setGroupTsyncId(config.getField_group().getTsync_id());
                                        }
                                    }
                                } catch (Exception e) {
                                    HandleException.fullReport(e);
                                }
                            }
                        } else if (classRef.equals(FarmerRegistrationRealm.class)) {
                            // Stores farmer registrations, then, for each one, ties its photos,
                            // field lists and farms to the farmer's tsync_id and marks it synced
                            // and complete.
                            realm.createOrUpdateAllFromJson(FarmerRegistrationRealm.class, jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    RealmQuery<FarmerRegistrationRealm> farmQuery = realm.where(FarmerRegistrationRealm.class);
                                    farmQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                    FarmerRegistrationRealm registrationRealm = farmQuery.findFirst();

                                    // An item not found by tsync_id is skipped without touching
                                    // farms or photos.
                                    if (registrationRealm == null) {
                                        continue;
                                    }
                                    // Farms point to the farmer by numeric id. They are found here
                                    // and later given the farmer's tsync_id.
                                    RealmQuery<FarmRegistrationRealm> farmRegistrationRealmRealmQuery = realm.where(FarmRegistrationRealm.class);
                                    farmRegistrationRealmRealmQuery.equalTo("farmer", registrationRealm.getId());
                                    RealmResults<FarmRegistrationRealm> farms = farmRegistrationRealmRealmQuery.findAll();
                                    // The main photo gets the farmer's tsync_id first, so the
                                    // photo lookup further down, which filters on
                                    // related_tsync_id, can match it in this same pass.
                                    if (registrationRealm.getPhoto() != null) {
                                        registrationRealm.getPhoto().setRelated_tsync_id(registrationRealm.getTsync_id());
                                    }
                                    // Downloaded photos have their local file and thumbnail paths
                                    // set to empty strings.
                                    if (registrationRealm.getPhoto_field_list() != null) {
                                        for (PhotoRealm photo : registrationRealm.getPhoto_field_list()) {
                                            photo.setLocalFilePath("");
                                            photo.setThumbnailLocalPath("");
                                            photo.setRelated_tsync_id(registrationRealm.getTsync_id());
                                        }
                                    }
                                    if (registrationRealm.getField_list() != null) {
                                        for (FieldListRealm fieldList : registrationRealm.getField_list()) {
                                            fieldList.setRegistrationTsyncId(registrationRealm.getTsync_id());
                                        }
                                    }
                                    // No filter is applied, so the first stored farmer config,
                                    // whichever it is, supplies the registration fields for every
                                    // farmer on this page.
                                    RealmQuery<FarmerRegistrationConfigRealm> configQuery = realm.where(FarmerRegistrationConfigRealm.class);
                                    FarmerRegistrationConfigRealm modelConfig = configQuery.findFirst();
                                    if (modelConfig != null) {
                                        for (RegistrationConfigFieldRealm config : modelConfig.getRegistration_fields()) {
                                            // Only a field whose question_attribute equals
                                            // StaticAttributes.photo's name, ignoring case, is
                                            // tied to the main photo. That photo's paths are
                                            // cleared again here.
                                            if (registrationRealm.getPhoto() != null && config.getQuestion_attribute().equalsIgnoreCase(StaticAttributes.photo.name())) {
                                                registrationRealm.getPhoto().setRegistration_field(config.getId());
                                                registrationRealm.getPhoto().setLocalFilePath("");
                                                registrationRealm.getPhoto().setThumbnailLocalPath("");
                                            }
                                            // Queries inside the open transaction see the writes
                                            // made just above. A photo tagged here with this
                                            // field's id is therefore found, and its image_type
                                            // becomes the field's question_attribute.
                                            RealmQuery<PhotoRealm> photoQuery = realm.where(PhotoRealm.class);
                                            photoQuery.equalTo("related_tsync_id", registrationRealm.getTsync_id());
                                            photoQuery.equalTo("registration_field", config.getId());
                                            PhotoRealm modelPhoto = photoQuery.findFirst();
                                            if (modelPhoto != null) {
                                                dependencyString = config.getQuestion_attribute();
                                                modelPhoto.setImage_type(dependencyString);
                                            }
                                        }
                                    }
                                    // The farm branch sets the same link from the farm side.
                                    // Whichever of the two pages is stored second, farms and
                                    // farmer end up linked.
                                    for (FarmRegistrationRealm farmRealm : farms) {
                                        farmRealm.setFarmerTSyncId(registrationRealm.getTsync_id());
                                    }
                                    // Both flags are set only after every link above; an exception
                                    // earlier in the item leaves them as they were received.
                                    registrationRealm.setSync(true);
                                    registrationRealm.setComplete(true);
                                } catch (Exception e) {
                                    HandleException.fullReport(e);
                                }
                            }
                        } else if (classRef.equals(FarmRegistrationRealm.class)) {
                            // Stores farms, then links each one to its farmer, field lists,
                            // mappings and visits, and marks it synced, complete and saved.
                            realm.createOrUpdateAllFromJson(FarmRegistrationRealm.class, jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    RealmQuery<FarmRegistrationRealm> farmQuery = realm.where(FarmRegistrationRealm.class);
                                    farmQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));
                                    FarmRegistrationRealm farmRealm = farmQuery.findFirst();
                                    if (farmRealm != null) {
                                        RealmQuery<FarmerRegistrationRealm> farmerQuery = realm.where(FarmerRegistrationRealm.class);
                                        // The farmer is matched by its numeric id from the farm
                                        // record. If the farmer is not stored yet, farmerTSyncId
                                        // is left unchanged.
                                        farmerQuery.equalTo("id", farmRealm.getFarmer());
                                        FarmerRegistrationRealm farmerRealm = farmerQuery.findFirst();
                                        if (farmerRealm != null) {
                                            farmRealm.setFarmerTSyncId(farmerRealm.getTsync_id());
                                        }
                                        if (farmRealm.getField_list() != null) {
                                            for (FieldListRealm fieldList : farmRealm.getField_list()) {
                                                fieldList.setRegistrationTsyncId(farmRealm.getTsync_id());
                                            }
                                        }
                                        farmRealm.setSync(true);
                                        farmRealm.setComplete(true);
                                        farmRealm.setSave(true);

                                        // Mappings are found by farm id and visits by the farm's
                                        // tsync_id. Both receive the farm's current name, so
                                        // renamed farms update rows stored earlier.
                                        RealmQuery<FarmMappingRealm> farmMappingRealmRealmQuery = realm.where(FarmMappingRealm.class);
                                        farmMappingRealmRealmQuery.equalTo("farm", farmRealm.getId());
                                        RealmResults<FarmMappingRealm> farmMappingRealms = farmMappingRealmRealmQuery.findAll();
                                        for (FarmMappingRealm farmMappingRealm : farmMappingRealms) {
                                            farmMappingRealm.setFarmName(farmRealm.getName());
                                        }

                                        RealmQuery<FarmVisitRealm> farmVisitRealmQuery = realm.where(FarmVisitRealm.class);
                                        farmVisitRealmQuery.equalTo("farm_tsync_id", farmRealm.getTsync_id());
                                        RealmResults<FarmVisitRealm> farmVisitRealms = farmVisitRealmQuery.findAll();
                                        for (FarmVisitRealm farmVisitRealm : farmVisitRealms) {
                                            farmVisitRealm.setFarmName(farmRealm.getName());
                                        }
                                    }
                                } catch (Exception e) {
                                    HandleException.fullReport(e);
                                }
                            }
                        } else if (classRef.equals(FarmVisitRealm.class)) {
                            // Stores farm visits, marks each one and its photos synced and
                            // complete, and copies the farm name when the farm is stored.
                            realm.createOrUpdateAllFromJson(FarmVisitRealm.class, jsonArray);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    RealmQuery<FarmVisitRealm> farmRegistrationRealm = realm.where(FarmVisitRealm.class);
                                    farmRegistrationRealm.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                    FarmVisitRealm farmRealm = farmRegistrationRealm.findFirst();

                                    if (farmRealm != null) {
                                        farmRealm.setSync(true);
                                        farmRealm.setComplete(true);

                                        // The farm is found by the visit's farm_tsync_id. If the
                                        // farm is missing, the visit keeps whatever farm name it
                                        // already had.
                                        RealmQuery<FarmRegistrationRealm> farmRegistrationQuery = realm.where(FarmRegistrationRealm.class);
                                        farmRegistrationQuery.equalTo("tsync_id", farmRealm.getFarm_tsync_id());
                                        FarmRegistrationRealm farmRegistrationRealm1 = farmRegistrationQuery.findFirst();
                                        if (farmRegistrationRealm1 != null)
                                            farmRealm.setFarmName(farmRegistrationRealm1.getName());

                                        // Each photo is tied to the visit by the visit's tsync_id.
                                        for (PhotoRealm photoRealm : farmRealm.getPhotos()) {
                                            photoRealm.setSync(true);
                                            photoRealm.setComplete(true);
                                            photoRealm.setRelated_tsync_id(farmRealm.getTsync_id());
                                        }
                                    }

                                } catch (Exception e) {
                                    HandleException.fullReport(e);
                                }
                            }

                        } else if (classRef.equals(FarmMappingRealm.class)) {
                            // Stores farm mappings, marks them synced, and copies the name and
                            // farmer tsync_id from the farm they reference by id.
                            realm.createOrUpdateAllFromJson(FarmMappingRealm.class, jsonArray);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    RealmQuery<FarmMappingRealm> farmMappingRealmQuery = realm.where(FarmMappingRealm.class);
                                    farmMappingRealmQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                    FarmMappingRealm farmMappingRealm = farmMappingRealmQuery.findFirst();

                                    if (farmMappingRealm != null) {
                                        farmMappingRealm.setSync(true);
                                        // Mappings use setCompleted, while the other models here
                                        // use setComplete.
                                        farmMappingRealm.setCompleted(true);
                                        RealmQuery<FarmRegistrationRealm> farmRegistrationQuery = realm.where(FarmRegistrationRealm.class);
                                        farmRegistrationQuery.equalTo("id", farmMappingRealm.getFarm());
                                        FarmRegistrationRealm farmRegistrationRealm = farmRegistrationQuery.findFirst();
                                        if (farmRegistrationRealm != null) {
                                            farmMappingRealm.setFarmName(farmRegistrationRealm.getName());
                                            // This copies whatever farmerTSyncId the farm holds at
                                            // this moment, which is set only once the farm has
                                            // been linked to a stored farmer.
                                            farmMappingRealm.setFarmerTSyncId(farmRegistrationRealm.getFarmerTSyncId());
                                        }
                                    }
                                } catch (Exception e) {
                                    HandleException.fullReport(e);
                                }
                            }
                        } else if (classRef.equals(RecordDeliveryRealm.class)) {
                            realm.createOrUpdateAllFromJson(RecordDeliveryRealm.class, jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    RealmQuery<RecordDeliveryRealm> deliveryQuery = realm.where(RecordDeliveryRealm.class);
                                    deliveryQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));
                                    RecordDeliveryRealm model = deliveryQuery.findFirst();
                                    if (model != null) {
                                        // The input type is matched by id, and its title becomes
                                        // the delivery's input type title. Without a matching type,
                                        // the title stays as received.
                                        RealmQuery<RecordInputTypeRealm> inputTypeQuery = realm.where(RecordInputTypeRealm.class);
                                        inputTypeQuery.equalTo("id", model.getType_of_input());
                                        RecordInputTypeRealm inputType = inputTypeQuery.findFirst();
                                        if (inputType != null)
                                            model.setInput_type_title(inputType.getTitle());
                                        // The delivery and each of its photos are marked synced
                                        // and complete, and every photo gets the delivery's
                                        // tsync_id.
                                        model.setSync(Boolean.TRUE);
                                        model.setComplete(Boolean.TRUE);
                                        for (PhotoRealm photo : model.getPhotos()) {
                                            photo.setSync(true);
                                            photo.setComplete(true);
                                            photo.setRelated_tsync_id(model.getTsync_id());
                                        }
                                    }

                                } catch (Exception e) {
                                    HandleException.fullReport(e);
                                }
                            }
                        } else if (classRef.equals(TrainingRealm.class)) {
                            // Stores trainings, then, for each one, copies the value of
                            // getModuleName into training_module_name and marks it synced and
                            // complete.
                            realm.createOrUpdateAllFromJson(TrainingRealm.class, jsonArray);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    RealmQuery<TrainingRealm> trainingRegistrationRealm = realm.where(TrainingRealm.class);
                                    trainingRegistrationRealm.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                    TrainingRealm trainingRealm = trainingRegistrationRealm.findFirst();

                                    if (trainingRealm != null) {
                                        trainingRealm.setTraining_module_name(trainingRealm.getModuleName());
                                        trainingRealm.setSync(true);
                                        trainingRealm.setComplete(true);
                                    }

                                } catch (Exception e) {
                                    HandleException.fullReport(e);
                                }
                            }
                        } else if (classRef.equals(AnalysisRealm.class)) {
                            // Stores analyses, passes the analysis tsync_id down to lab delivery,
                            // lab result and measures, and takes the farm name from the matching
                            // farm.
                            realm.createOrUpdateAllFromJson(AnalysisRealm.class, jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    RealmQuery<AnalysisRealm> analysisQuery = realm.where(AnalysisRealm.class);
                                    analysisQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));
                                    AnalysisRealm model = analysisQuery.findFirst();
                                    if (model != null) {
                                        // The lab delivery and lab result links are set only when
                                        // the measures list is non-null, even though they do not
                                        // depend on the measures.
                                        if (model.getMeasures() != null) {
                                            LabDeliveryRealm deliveryRealm = model.getLab_delivery();
                                            if (deliveryRealm != null)
                                                deliveryRealm.setAnalysis_tsync_id(model.getTsync_id());
                                            LabResultRealm resultRealm = model.getLab_result();
                                            if (resultRealm != null)
                                                resultRealm.setAnalysis_tsync_id(model.getTsync_id());
                                            for (MeasureRealm measureRealm : model.getMeasures()) {
                                                measureRealm.setAnalysis_tsync_id(model.getTsync_id());
                                                // Each monitoring row gets its own measure's
                                                // tsync_id, not the analysis tsync_id.
                                                MonitoringRealm monitoringRealm = measureRealm.getLab_monitoring();
                                                if (monitoringRealm != null)
                                                    monitoringRealm.setMeasure_tsync_id(measureRealm.getTsync_id());
                                            }
                                        }
                                        RealmQuery<FarmRegistrationRealm> farmQuery = realm.where(FarmRegistrationRealm.class);
                                        farmQuery.equalTo("tsync_id", model.getFarm_tsync_id());//farm_tsync_id
                                        FarmRegistrationRealm registrationRealm = farmQuery.findFirst();
                                        if (registrationRealm != null)
                                            model.setFarmName(registrationRealm.getName());
                                        // The farm lookup and these three flags run whether or not
                                        // measures were present.
                                        model.setSync(Boolean.TRUE);
                                        model.setComplete(Boolean.TRUE);
                                        model.setPreSave(Boolean.TRUE);
                                    }
                                } catch (Exception e) {
                                    HandleException.fullReport(e);
                                }
                            }
                        } else if (classRef.equals(AuditRealm.class)) {
                            // Stores audits, copies in the farmer's name, and ties every response
                            // to the audit and to its question by tsync_id.
                            realm.createOrUpdateAllFromJson(AuditRealm.class, jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    RealmQuery<AuditRealm> auditQuery = realm.where(AuditRealm.class);
                                    auditQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));
                                    AuditRealm auditRealm = auditQuery.findFirst();
                                    if (auditRealm != null) {
                                        RealmQuery<FarmerRegistrationRealm> farmerQuery = realm.where(FarmerRegistrationRealm.class);
                                        farmerQuery.equalTo("tsync_id", auditRealm.getFarmer_tsync_id());
                                        FarmerRegistrationRealm farmerRegistrationRealm = farmerQuery.findFirst();
                                        if (farmerRegistrationRealm != null)
                                            auditRealm.setFarmer_name(farmerRegistrationRealm.getName());
                                        auditRealm.setSync(true);
                                        auditRealm.setComplete(true);
                                        // getResponses must not be null; if it is, the size check
                                        // throws and the item is reported and skipped after its
                                        // flags were set.
                                        if (auditRealm.getResponses().size() > 0) {
                                            for (QuestionsAnswerRealm answerRealm : auditRealm.getResponses()) {
                                                answerRealm.setSustainability_tsync_id(auditRealm.getTsync_id());
                                                if (answerRealm.getQuestion() != null)
                                                    answerRealm.setReleted_question_tsync_id(answerRealm.getQuestion().getTsync_id());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    HandleException.fullReport(e);
                                }
                            }
                        } else if (classRef.equals(ProjectConfig.class)) {
                            // Stores project configs, then deletes the stored configs that the
                            // page does not contain.
                            realm.createOrUpdateAllFromJson(ProjectConfig.class, jsonArray);
                            // The query is built up across the loop. Each notEqualTo adds another
                            // condition, and all of them must hold.
                            RealmQuery<ProjectConfig> config = realm.where(ProjectConfig.class);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Once the page is written, every stored config whose tsync_id is
                                // none of the page's is deleted. There is no per-item catch here,
                                // so an item without tsync_id fails the whole page through
                                // databaseFailure.
                                config.notEqualTo("tsync_id", jsonObject.getString("tsync_id"));
                            }
                            // Example: the page holds A and B, and A, B and C are stored. The
                            // query keeps only rows that are neither A nor B, so C is deleted.
                            RealmResults<ProjectConfig> results = config.findAll();
                            if (jsonArray.length() > 0 && results.size() > 0) results.deleteAllFromRealm();
                        } else if (classRef.equals(ModuleQuestionRealm.class)) {
                            // Stores module questions, then registers dependency strings and
                            // constraints for every stored question, not only those on this page.
                            realm.createOrUpdateAllFromJson(classRef, jsonArray);
                            RealmQuery<ModuleQuestionRealm> questionQuery = realm.where(ModuleQuestionRealm.class);
                            RealmResults<ModuleQuestionRealm> modules = questionQuery.findAll();
                            for (ModuleQuestionRealm module : modules) {
                                // A dependency string is stored with true and a constraint with
                                // false, each only when Validator.blankCheck accepts the value.
                                if (Validator.blankCheck(module.getDependency_string()))
                                    SurveyUtilities.storeDependency(context, module.getDependency_string(), module.getId(), true);
                                if (Validator.blankCheck(module.getConstraint()))
                                    SurveyUtilities.storeDependency(context, module.getConstraint(), module.getId(), false);
                            }
                        } else {
                            if (classRef.equals(SurveyDraftRealm.class)) {
                                // Pruning runs before the page is written, so it compares only
                                // drafts that were already stored. Drafts on this page are pruned
                                // on a later call.
                                removeOlderSurveys(realm);
                                realm.createOrUpdateAllFromJson(classRef, jsonArray);
                            } else if (classRef.equals(SurveyGroupRealm.class)) {
                                // Stores survey groups. Then every stored group whose publish_flag
                                // is false loses its drafts, questions, answers and sections,
                                // while the group rows themselves stay.
                                realm.createOrUpdateAllFromJson(classRef, jsonArray);
                                RealmQuery<SurveyGroupRealm> groupQuery = realm.where(SurveyGroupRealm.class);
                                // This covers unpublished groups from earlier downloads too, not
                                // just those on this page.
                                groupQuery.equalTo("publish_flag", Boolean.FALSE);
                                RealmResults<SurveyGroupRealm> unPublishedGroups = groupQuery.findAll();
                                for (SurveyGroupRealm group : unPublishedGroups) {
                                    // As in removeOlderSurveys, each draft's children are deleted
                                    // before the draft, because they are found through its id.
                                    RealmQuery<SurveyDraftRealm> surveyQuery = realm.where(SurveyDraftRealm.class);
                                    surveyQuery.equalTo("survey_group", group.getId());
                                    RealmResults<SurveyDraftRealm> realmSurveys = surveyQuery.findAll();
                                    for (SurveyDraftRealm surveyDraft : realmSurveys) {
                                        RealmQuery<ModuleQuestionRealm> query = realm.where(ModuleQuestionRealm.class);
                                        query.equalTo("survey", surveyDraft.getId());
                                        RealmResults<ModuleQuestionRealm> realmQuestions = query.findAll();
                                        for (ModuleQuestionRealm question : realmQuestions) {
                                            RealmQuery<ModuleAnswerRealm> query1 = realm.where(ModuleAnswerRealm.class);
                                            query1.equalTo("question", question.getId());
                                            RealmResults<ModuleAnswerRealm> realmAnswers = query1.findAll();
                                            if (realmAnswers != null && realmAnswers.size() > 0) {
                                                realmAnswers.deleteAllFromRealm();
                                            }
                                        }
                                        if (realmQuestions != null && realmQuestions.size() > 0)
                                            realmQuestions.deleteAllFromRealm();
                                        RealmQuery<ModuleSectionRealm> sectionQuery = realm.where(ModuleSectionRealm.class);
                                        sectionQuery.equalTo("survey", surveyDraft.getId());
                                        RealmResults<ModuleSectionRealm> sectionRealms = sectionQuery.findAll();
                                        sectionRealms.deleteAllFromRealm();
                                    }
                                    if (realmSurveys != null && realmSurveys.size() > 0)
                                        realmSurveys.deleteAllFromRealm();
                                }
                            } else if (classRef.equals(ModuleSurveyResponseRealm.class)) {
                                // Stores survey responses, marks them and their image responses
                                // synced and complete, and ties each image and its photo to the
                                // response.
                                realm.createOrUpdateAllFromJson(classRef, jsonArray);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        RealmQuery<ModuleSurveyResponseRealm> surveyQuery = realm.where(ModuleSurveyResponseRealm.class);
                                        surveyQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                        ModuleSurveyResponseRealm surveyRealm = surveyQuery.findFirst();

                                        if (surveyRealm != null) {
                                            surveyRealm.setSync(true);
                                            surveyRealm.setComplete(true);
                                            for (ModuleImageResponseRealm photo : surveyRealm.getPhotos()) {
                                                if (photo != null) {
                                                    photo.setParent_tsync_id(surveyRealm.getTsync_id());
                                                    photo.setComplete(true);
                                                    photo.setSync(true);
                                                    // The photo gets the response's tsync_id and the
                                                    // question id of the image response that holds it,
                                                    // so it can be found per question.
                                                    PhotoRealm photoRealm = photo.getPhoto();
                                                    if (photoRealm != null) {
                                                        photoRealm.setRelated_tsync_id(surveyRealm.getTsync_id());
                                                        photoRealm.setQuestionId(photo.getQuestion());
                                                        photoRealm.setSync(true);
                                                        photoRealm.setComplete(true);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        HandleException.fullReport(e);
                                    }
                                }
                            } else if (classRef.equals(SupportRequestFarmerRealm.class)) {
                                // Support requests only need their sync and complete flags set
                                // once stored.
                                realm.createOrUpdateAllFromJson(classRef, jsonArray);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        RealmQuery<SupportRequestFarmerRealm> supportQuery = realm.where(SupportRequestFarmerRealm.class);
                                        supportQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                        SupportRequestFarmerRealm requestFarmerRealm = supportQuery.findFirst();

                                        if (requestFarmerRealm != null) {
                                            requestFarmerRealm.setSync(true);
                                            requestFarmerRealm.setComplete(true);
                                        }
                                    } catch (Exception e) {
                                        HandleException.fullReport(e);
                                    }
                                }
                            } else if (classRef.equals(AgronomistReplyRealm.class)) {

                                // Agronomist replies get the same treatment: stored, then flagged
                                // synced and complete.
                                realm.createOrUpdateAllFromJson(classRef, jsonArray);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        RealmQuery<AgronomistReplyRealm> replyQuery = realm.where(AgronomistReplyRealm.class);
                                        replyQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                        AgronomistReplyRealm replyRealm = replyQuery.findFirst();

                                        if (replyRealm != null) {
                                            replyRealm.setSync(true);
                                            replyRealm.setComplete(true);

                                        }
                                    } catch (Exception e) {
                                        HandleException.fullReport(e);
                                    }
                                }
                            } else if (classRef.equals(FarmPlotRealm.class)) {

                                // Farm plots are likewise stored and then flagged synced and
                                // complete.
                                realm.createOrUpdateAllFromJson(classRef, jsonArray);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        RealmQuery<FarmPlotRealm> plotQuery = realm.where(FarmPlotRealm.class);
                                        plotQuery.equalTo("tsync_id", jsonObject.getString("tsync_id"));

                                        FarmPlotRealm farmPlotRealm = plotQuery.findFirst();

                                        if (farmPlotRealm != null) {
                                            farmPlotRealm.setSync(true);
                                            farmPlotRealm.setComplete(true);

                                        }
                                    } catch (Exception e) {
                                        HandleException.fullReport(e);
                                    }
                                }
                            } else {
                                // Any other class is written as received, with no follow-up edits.
                                realm.createOrUpdateAllFromJson(classRef, jsonArray);
                            }
                        }
                        // One commit covers the page write and every follow-up edit made in the
                        // branch above.
                        realm.commitTransaction();
                    } catch (Exception e) {
                        // Reached when a write or a lookup outside the per-item catches fails. The
                        // commit is skipped and the handler reports a database failure.
                        databaseFailure(e);
                        return;
                    }
                }

            }
            // Runs after a successful commit, or when the page had no results.
            if (successFlag) successCallBack();
        } catch (JSONException e) {
            // Missing success or results keys, or a malformed next value, reach this point and are
            // reported through the same database failure path.
            databaseFailure(e);
        }
    }
}
