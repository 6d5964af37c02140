/*
 * Handles the server reply to an upload request and writes the outcome back into the local Realm
 * database. The inherited GenericUploadApiHandler flow delivers the reply to onSuccessResponse or
 * onErrorResponse. A reply whose "success" field is true is merged into the Realm class held in
 * the inherited realmClassRef, and the matching local row and some of its linked photos, farms,
 * participants or answers are updated. All Realm changes for one reply run in a single
 * transaction, so an error thrown inside it rolls every change back. The state it reads (context,
 * callback, realmClassRef, successFlag, TAG) comes from inherited fields.
 */
package com.dalrovex.br.nkgcoffee.sync;

import android.util.Log;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.buzzdroid.utility.HandleException;
import com.dalrovex.syncmanager.api.handler.GenericUploadApiHandler;
import com.dalrovex.syncmanager.utility.SyncUtility;
import com.dalrovex.syncmanager.utility.Validator;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance is reused for every reply, so realmClassRef, context and callback are read
 * from whatever the inherited flow last stored in them.
 */
public class BrazilUploadApiHandler extends GenericUploadApiHandler {

    private static BrazilUploadApiHandler instance;

    private BrazilUploadApiHandler() {

    }

    /**
     * Creates the handler on first use; BrazilAPIUploadSyncManager reaches it through here for
     * every next sync call.
     */
    public static BrazilUploadApiHandler getInstance() {
        if (instance == null)
            instance = new BrazilUploadApiHandler();
        return instance;
    }

    /**
     * The response must be a Gson JsonObject; any other type makes the cast throw
     * ClassCastException before success runs.
     */
    @Override
    public <T> void onSuccessResponse(T response) {
        success((JsonObject) response);
    }

    /**
     * The error text goes straight to the inherited failureCallBack, and no Realm row is changed
     * here.
     */
    @Override
    public void onErrorResponse(String error) {
        failureCallBack(error);
    }

    /**
     * Works in three steps: it parses the reply and checks the flag, applies the Realm changes in
     * one transaction, and then reports success. A failure at any step ends the method before
     * successCallBack.
     */
    private void success(JsonObject response) {
        try {
            // The Gson object is turned into an org.json JSONObject by a string round trip,
            // because Realm's createOrUpdateObjectFromJson accepts the org.json type.
            final JSONObject jsonObject = new JSONObject(response.toString());

            // getBoolean throws JSONException when "success" is missing or is not a boolean. The
            // outer catch at the end then only reports it, and neither callback is called.
            if (jsonObject.getBoolean("success")) {
                successFlag = true;
            } else {
                // A false "success" stops here. The callback, when present, gets the not-synced
                // string followed by a tab and TAG, plus this handler, and successFlag is left
                // unchanged.
                if (callback != null)
                    callback.failureOnApiCall(context.getString(R.string.sync_is_not_done) + "\t" + TAG, instance);
                return;
            }

            // try-with-resources closes this Realm after the transaction. Inside the lambda, realm
            // and realmTransaction are the same instance, so queries made through either one see
            // the uncommitted changes.
            try (Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context))){
                realm.executeTransaction(realmTransaction -> {
                    // Branches are chosen by exact Class equality, in this order. A null
                    // realmClassRef throws NullPointerException inside the transaction, which is
                    // rolled back and ends in the failure callback below.
                    if (realmClassRef.equals(FarmMappingRealm.class)) {
                        Log.i(TAG, "FarmMappingRealm");
                        // createOrUpdateObjectFromJson merges the reply by the class's primary key
                        // and adds a row when no key matches. For a class without a primary key
                        // Realm throws, and the transaction is rolled back.
                        realmTransaction.createOrUpdateObjectFromJson(FarmMappingRealm.class, jsonObject);
                        RealmQuery<FarmMappingRealm> query = realmTransaction.where(FarmMappingRealm.class);
                        // Only the first row whose tsync_id equals SyncUtility.TEMP_ID is changed.
                        // Setting last_updated to 0 and sync to true is repeated by every branch
                        // below that merges the reply.
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        FarmMappingRealm farmMappingRealm = query.findFirst();
                        if (farmMappingRealm != null) {
                            farmMappingRealm.setLast_updated(0L);
                            farmMappingRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(FarmLocation.class)) {
                        Log.i(TAG, "FarmLocation");
                        // FarmLocation replies are not merged. Without a "saved_items" array
                        // nothing changes, yet the success callback still runs after the commit.
                        if (jsonObject.has("saved_items")) {
                            try {
                                JSONArray array = jsonObject.getJSONArray("saved_items");
                                // Each entry is turned into a string, so an id sent as the number
                                // 17 is looked up as "17". The FarmMappingLocationRealm row with
                                // that tsync_id, if one exists, is marked synced.
                                for (int i = 0; i < array.length(); i++) {
                                    String id = array.get(i).toString();
                                    RealmQuery<FarmMappingLocationRealm> query = realmTransaction.where(FarmMappingLocationRealm.class);
                                    query.equalTo("tsync_id", id);
                                    FarmMappingLocationRealm farmMappingRealm = query.findFirst();
                                    if (farmMappingRealm != null) {
                                        farmMappingRealm.setSynced(true);
                                    }
                                }
                                // The FarmLocation row holding TEMP_ID is flagged only after every
                                // listed location has been handled, and only when no JSONException
                                // ended the loop early.
                                RealmQuery<FarmLocation> query = realmTransaction.where(FarmLocation.class);
                                query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                                FarmLocation farmLocation = query.findFirst();
                                if (farmLocation != null)
                                    farmLocation.setSync(true);

                            } catch (JSONException e) {
                                // A malformed "saved_items" is only reported, and the transaction
                                // still commits whatever was marked before the error.
                                HandleException.fullReport(e);
                            }

                        }
                    } else if (realmClassRef.equals(FarmRegistrationRealm.class)) {
                        Log.i(TAG, "FarmRegistrationRealm");
                        realmTransaction.createOrUpdateObjectFromJson(FarmRegistrationRealm.class, jsonObject);
                        RealmQuery<FarmRegistrationRealm> query = realmTransaction.where(FarmRegistrationRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        FarmRegistrationRealm farmRegistrationRealm = query.findFirst();
                        if (farmRegistrationRealm != null) {
                            // Every photo in the registration's photo list is flagged complete
                            // along with the registration.
                            for (PhotoRealm photoRealm : farmRegistrationRealm.getPhoto_field_list()) {
                                photoRealm.setId(photoRealm.getId());
                                photoRealm.setComplete(true);
                            }

                            farmRegistrationRealm.setLast_updated(0L);
                            farmRegistrationRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(FarmerRegistrationRealm.class)) {
                        Log.i(TAG, "FarmerRegistrationRealm");
                        realmTransaction.createOrUpdateObjectFromJson(FarmerRegistrationRealm.class, jsonObject);
                        RealmQuery<FarmerRegistrationRealm> query = realmTransaction.where(FarmerRegistrationRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        FarmerRegistrationRealm farmerRegistrationRealm = query.findFirst();
                        if (farmerRegistrationRealm != null) {
                            for (PhotoRealm photoRealm : farmerRegistrationRealm.getPhoto_field_list()) {
                                photoRealm.setId(photoRealm.getId());

                            }
                            // Farms that point to this farmer through farmerTSyncId get the
                            // farmer's id as stored after the merge, in the same transaction.
                            RealmQuery<FarmRegistrationRealm> farmQuery = realm.where(FarmRegistrationRealm.class);
                            farmQuery.equalTo("farmerTSyncId", farmerRegistrationRealm.getTsync_id());
                            for (FarmRegistrationRealm farmRegistrationRealm : farmQuery.findAll()) {
                                farmRegistrationRealm.setFarmer(farmerRegistrationRealm.getId());
                            }
                            farmerRegistrationRealm.setLast_updated(0L);
                            farmerRegistrationRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(FarmVisitRealm.class)) {
                        Log.i(TAG, "FarmVisitRealm");
                        realmTransaction.createOrUpdateObjectFromJson(FarmVisitRealm.class, jsonObject);
                        RealmQuery<FarmVisitRealm> query = realmTransaction.where(FarmVisitRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        FarmVisitRealm farmVisitRealm = query.findFirst();
                        if (farmVisitRealm != null) {
                            // For each visit photo, the PhotoRealm row with the same tsync_id, if
                            // found, receives that photo's id; a photo with no matching row is
                            // left unchanged.
                            for (PhotoRealm photoRealm : farmVisitRealm.getPhotos()) {
                                RealmQuery<PhotoRealm> pquuery = realm.where(PhotoRealm.class);
                                pquuery.equalTo("tsync_id", (photoRealm.getTsync_id()));
                                PhotoRealm realmPhoto = pquuery.findFirst();
                                if (realmPhoto != null)
                                    realmPhoto.setId(photoRealm.getId());
                            }
                            farmVisitRealm.setLast_updated(0L);
                            farmVisitRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(TrainingRealm.class)) {
                        Log.i(TAG, "TrainingRealm");
                        realmTransaction.createOrUpdateObjectFromJson(TrainingRealm.class, jsonObject);
                        RealmQuery<TrainingRealm> query = realmTransaction.where(TrainingRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        TrainingRealm trainingRealm = query.findFirst();
                        if (trainingRealm != null) {
                            for (PhotoRealm photoRealm : trainingRealm.getPhoto_field_list()) {
                                RealmQuery<PhotoRealm> pquuery = realmTransaction.where(PhotoRealm.class);
                                pquuery.equalTo("tsync_id", (photoRealm.getTsync_id()));
                                PhotoRealm realmPhoto = pquuery.findFirst();
                                if (realmPhoto != null)
                                    realmPhoto.setId(photoRealm.getId());
                            }

                            // mark participants as synced

                            for (TrainingParticipantRealm trainingParticipantRealm : trainingRealm.getParticipants()) {
                                // Each participant is looked up by its tsync_id, and the
                                // participant taken from the training's list is flagged only when
                                // that lookup finds a row.
                                RealmQuery<TrainingParticipantRealm> parQueroe = realmTransaction.where(TrainingParticipantRealm.class);
                                parQueroe.equalTo("tsync_id", trainingParticipantRealm.getTsync_id());

                                TrainingParticipantRealm participantRealm = parQueroe.findFirst();
                                if (participantRealm != null)
                                    trainingParticipantRealm.setSync(true);

                            }
                            trainingRealm.setLast_updated(0L);
                            trainingRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(PhotoRealm.class)) {
                        Log.i(TAG, "PhotoRealm");
                        realmTransaction.createOrUpdateObjectFromJson(PhotoRealm.class, jsonObject);
                        // A reply for a single photo is merged and only the TEMP_ID photo is
                        // flagged; no parent record is touched.
                        RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        PhotoRealm photoRealm = query.findFirst();
                        if (photoRealm != null) {

                            photoRealm.setLast_updated(0L);
                            photoRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(AnalysisRealm.class)) {
                        // This branch and the ones after it write no log line. Apart from the
                        // audit branch, each one merges the reply and flags only the TEMP_ID row,
                        // with no linked records.
                        realmTransaction.createOrUpdateObjectFromJson(AnalysisRealm.class, jsonObject);
                        RealmQuery<AnalysisRealm> query = realm.where(AnalysisRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        AnalysisRealm analysisRealm = query.findFirst();
                        if (analysisRealm != null) {

                            analysisRealm.setLast_updated(0L);
                            analysisRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(AuditRealm.class)) {
                        realmTransaction.createOrUpdateObjectFromJson(AuditRealm.class, jsonObject);
                        RealmQuery<AuditRealm> query = realmTransaction.where(AuditRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        AuditRealm auditRealm = query.findFirst();
                        if (auditRealm != null) {
                            // Each answer in the audit gets the audit's tsync_id and, when a
                            // question is attached, that question's tsync_id copied onto its own
                            // fields.
                            for (QuestionsAnswerRealm questionsAnswerRealm : auditRealm.getResponses()) {
                                questionsAnswerRealm.setSustainability_tsync_id(auditRealm.getTsync_id());
                                if (questionsAnswerRealm.getQuestion() != null)
                                    questionsAnswerRealm.setReleted_question_tsync_id(questionsAnswerRealm.getQuestion().getTsync_id());

                                if (questionsAnswerRealm.getPhoto() != null) {
                                    // The photo row is looked up only when Validator.blankCheck
                                    // accepts the photo's tsync_id, and a row that is found then
                                    // receives the answer photo's id.
                                    if (Validator.blankCheck(questionsAnswerRealm.getPhoto().getTsync_id())) {
                                        RealmQuery<PhotoRealm> query1 = realmTransaction.where(PhotoRealm.class);
                                        query1.equalTo("tsync_id", questionsAnswerRealm.getPhoto().getTsync_id());
                                        PhotoRealm realmPhoto = query1.findFirst();
                                        if (realmPhoto != null)
                                            realmPhoto.setId(questionsAnswerRealm.getPhoto().getId());
                                    }
                                }
                            }
                            auditRealm.setLast_updated(0L);
                            // Audits are the only uploaded record type whose own row is also
                            // marked complete; elsewhere only farm registration photos are.
                            auditRealm.setComplete(true);
                            auditRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(RecordDeliveryRealm.class)) {
                        realmTransaction.createOrUpdateObjectFromJson(RecordDeliveryRealm.class, jsonObject);
                        RealmQuery<RecordDeliveryRealm> query = realm.where(RecordDeliveryRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        RecordDeliveryRealm recordDeliveryRealm = query.findFirst();
                        if (recordDeliveryRealm != null) {

                            recordDeliveryRealm.setLast_updated(0L);
                            recordDeliveryRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(ModuleSurveyResponseRealm.class)) {
                        realmTransaction.createOrUpdateObjectFromJson(ModuleSurveyResponseRealm.class, jsonObject);
                        RealmQuery<ModuleSurveyResponseRealm> query = realm.where(ModuleSurveyResponseRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        ModuleSurveyResponseRealm moduleSurveyResponseRealm = query.findFirst();
                        if (moduleSurveyResponseRealm != null) {

                            moduleSurveyResponseRealm.setLast_updated(0L);
                            moduleSurveyResponseRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(SupportRequestFarmerRealm.class)) {
                        realmTransaction.createOrUpdateObjectFromJson(SupportRequestFarmerRealm.class, jsonObject);
                        RealmQuery<SupportRequestFarmerRealm> query = realm.where(SupportRequestFarmerRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        SupportRequestFarmerRealm requestAgronomistRealm = query.findFirst();
                        if (requestAgronomistRealm != null) {

                            requestAgronomistRealm.setLast_updated(0L);
                            requestAgronomistRealm.setSync(true);
                        }
                    } else if (realmClassRef.equals(FarmPlotRealm.class)) {
                        realmTransaction.createOrUpdateObjectFromJson(FarmPlotRealm.class, jsonObject);
                        RealmQuery<FarmPlotRealm> query = realmTransaction.where(FarmPlotRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        FarmPlotRealm farmPlotRealm = query.findFirst();
                        if (farmPlotRealm != null) {

                            farmPlotRealm.setLast_updated(0L);
                            farmPlotRealm.setSync(true);
                        }
                    }
                    else if (realmClassRef.equals(AgronomistReplyRealm.class)) {
                        // This is the last branch. Any other realmClassRef falls through with no
                        // change, and the transaction commits without writing anything.
                        realmTransaction.createOrUpdateObjectFromJson(AgronomistReplyRealm.class, jsonObject);
                        RealmQuery<AgronomistReplyRealm> query = realmTransaction.where(AgronomistReplyRealm.class);
                        query.equalTo("tsync_id", SyncUtility.TEMP_ID);
                        AgronomistReplyRealm farmPlotRealm = query.findFirst();
                        if (farmPlotRealm != null) {

                            farmPlotRealm.setLast_updated(0L);
                            farmPlotRealm.setSync(true);
                        }
                    }


                });
            } catch (Exception e) {
                // Realm errors, including a rolled-back transaction, are reported and the
                // failure callback is called.
                HandleException.fullReport(e);
                // This failure message carries no tab or TAG, unlike the one sent when "success"
                // is false.
                failureCallBack(context.getString(R.string.sync_is_not_done));
                return;
            }

            // Runs when the reply had "success" true and the Realm write did not fail, even if
            // realmClassRef matched no branch and nothing was stored.
            if (successFlag) successCallBack();
        } catch (JSONException e) {
            // Only parse errors from the reply reach this catch, because errors inside the
            // transaction are handled by the inner catch.
            HandleException.fullReport(e);
        }
    }
}
