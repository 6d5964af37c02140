/*
 * Writes a respondent's answers into Realm: one ModuleIndividualResponseRealm per answered
 * question, option or grid row, keyed by the parent survey's tsync id, plus photos stored as
 * PhotoRealm and linked to questions through ModuleImageResponseRealm. saveSelectResponse,
 * saveTextResponse and saveRowInputResponse all go through saveResponse, which finds or creates
 * the response row. Images take two steps: saveSurveyImage or updateImageResponse stores the
 * photo, then saveImageResponse rebuilds the question's image responses from the stored photos.
 * saveImageResponse closes a realm only if it opened it itself.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.utiles;

import android.content.Context;
import android.location.Location;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class ResponseHandler {

    /**
     * Removes at most one response, the first one matching the parent id, question and answer id.
     * Nothing happens when syncId fails Validator.blankCheck or no row matches. A failing
     * transaction is rolled back by executeTransaction, and the exception is only printed.
     */
    public static void deleteResponse(Context mContext, final String syncId, final long questionId, final long ansId) {
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        if (Validator.blankCheck(syncId)) {

            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmQuery<ModuleIndividualResponseRealm> realmQuery = realm.where(ModuleIndividualResponseRealm.class);
                        realmQuery.equalTo("parent_tsync_id", syncId);
                        realmQuery.equalTo("question", questionId);
                        realmQuery.equalTo("answer", ansId);
                        ModuleIndividualResponseRealm individualResponseRealm = realmQuery.findFirst();
                        if (individualResponseRealm != null) {
                            individualResponseRealm.deleteFromRealm();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reached on every path, including after a caught failure, so the instance opened above is
        // always released.
        realm.close();

    }

    /**
     * Must run inside a write transaction on the given realm, because a fresh location is made
     * with createObject. With a live fix, latitude and longitude are stored as decimal strings by
     * concatenation, and accuracy is truncated to whole metres, so 7.9 becomes 7. Without a fix,
     * the object from Utilities.getLastLocationrealm is reused as is.
     */
    public static LocationRealm getLocationRealmToSave(Realm realm, Context mContext, Location location) {
        LocationRealm locationRealm;
        if (location != null) {
            locationRealm = realm.createObject(LocationRealm.class, UniqueIDGenerator.getInstance(mContext).getUniqueId());
            locationRealm.setLatitude(location.getLatitude() + "");
            locationRealm.setLongitude(location.getLongitude() + "");
            locationRealm.setAccuracy((int) location.getAccuracy());

        } else {
            LocationRealm lastLocationrealm = Utilities.getLastLocationrealm(realm, mContext);
            locationRealm = lastLocationrealm;
        }
        return locationRealm;
    }

    public static void saveImageResponse(Context mContext, Realm realm, String referenceTsyncId, long questionId) {
        boolean ownsRealm = false;
        // A missing or closed realm is replaced by a private instance, and ownsRealm records that
        // this method must close it. A caller's open realm stays open.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
            ownsRealm = true;
        }

        if (Validator.blankCheck(referenceTsyncId)) {

            // The old image responses are queried before the transaction but deleted inside it, so
            // the question's image list is fully replaced rather than appended to.
            RealmQuery<ModuleImageResponseRealm> query = realm.where(ModuleImageResponseRealm.class);
            query.equalTo("parent_tsync_id", referenceTsyncId);
            query.equalTo("question", questionId);
            RealmResults<ModuleImageResponseRealm> images = query.findAll();

            try {
                realm.beginTransaction();

                if (images != null && images.size() > 0) {
                    images.deleteAllFromRealm();
                }


                RealmQuery<PhotoRealm> realmQuery = realm.where(PhotoRealm.class);
                realmQuery.equalTo("related_tsync_id", referenceTsyncId);
                realmQuery.equalTo("questionId", questionId);
                RealmResults<PhotoRealm> results = realmQuery.findAll();
                // Sorting by order makes the new responses follow the sequence numbers from
                // saveSurveyImage; photos with order 3, 1, 2 are linked as 1, 2, 3.
                results = results.sort("order", Sort.ASCENDING);
                for (PhotoRealm photoRealm : results) {
                    ModuleImageResponseRealm response = realm.createObject(ModuleImageResponseRealm.class, UniqueIDGenerator.getInstance(mContext).getUniqueId());
                    response.setParent_tsync_id(referenceTsyncId);
                    response.setQuestion(questionId);
                    response.setPhoto(photoRealm);
                }

                realm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure cancels both the delete and the inserts, so the earlier image
                // responses stay in place.
                if(realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }


        }
        if (ownsRealm) {
            realm.close();
        }
    }

    /**
     * Upserts one response row, and the lookup key depends on the kind of answer. With a positive
     * answerId and isAnswer true, the row for that specific option is found, giving one row per
     * checked option. Otherwise the row is matched by question, and also by index when index is
     * above zero. For example, index 2 updates only row 2, while index 0 matches the first row
     * stored for the question.
     */
    public static void saveResponse(Context mContext, String syncID, long questionId, String text, long answerId,
                                    boolean isAnswer, int index) {
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        try {

            if (Validator.blankCheck(syncID)) {

                RealmQuery<ModuleIndividualResponseRealm> realmQuery;

                if (answerId > 0 && isAnswer) {
                    realmQuery = realm.where(ModuleIndividualResponseRealm.class);
                    realmQuery.equalTo("parent_tsync_id", syncID);
                    realmQuery.equalTo("question", questionId);
                    realmQuery.equalTo("answer", answerId);
                } else {
                    realmQuery = realm.where(ModuleIndividualResponseRealm.class);
                    realmQuery.equalTo("parent_tsync_id", syncID);
                    realmQuery.equalTo("question", questionId);
                    if (index > 0) {
                        realmQuery.equalTo("index", index);
                    }
                }

                // The lookup runs before the transaction starts; the found row, if any, is then
                // edited inside it.
                ModuleIndividualResponseRealm responseRealm = realmQuery.findFirst();

                try {
                    realm.beginTransaction();

                    RealmQuery<ModuleQuestionRealm> questionRealmQuery = realm.where(ModuleQuestionRealm.class);
                    questionRealmQuery.equalTo("id", questionId);
                    ModuleQuestionRealm question = questionRealmQuery.findFirst();

                    // A new row gets a generated primary key, the parent id and the question. It
                    // also gets a copy of the question text when the question exists and its text
                    // passes the check.
                    if (responseRealm == null) {
                        responseRealm = realm.createObject(ModuleIndividualResponseRealm.class,
                                UniqueIDGenerator.getInstance(mContext).getUniqueId());
                        responseRealm.setParent_tsync_id(syncID);
                        responseRealm.setQuestion(questionId);
                        if (question != null && Validator.blankCheck(question.getText())) {
                            responseRealm.setQuestion_text(question.getText());
                        }
                    }

                    // Blank text keeps whatever answer text the row already had, whereas index and
                    // answer id below are overwritten on every call.
                    if (Validator.blankCheck(text)) {
                        responseRealm.setAnswer_text(text);
                    }

                    responseRealm.setIndex(index);
                    responseRealm.setAnswer(answerId);

                    realm.commitTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    if(realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }


            }
        } finally {
            realm.close();
        }
    }

    /**
     * Resolves the option's text from ModuleAnswerRealm and saves it under that option's id; an
     * unknown id or blank option text saves nothing. With isChecked false, saveResponse takes the
     * question-wide branch with index 0, so the first stored row for the question is updated.
     */
    public static void saveSelectResponse(Context mContext, String syncID, long questionId, long selectedId, boolean isChecked) {
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        RealmQuery<ModuleAnswerRealm> answerRealmRealmQuery = realm.where(ModuleAnswerRealm.class);
        answerRealmRealmQuery.equalTo("id", selectedId);
        ModuleAnswerRealm answer = answerRealmRealmQuery.findFirst();

        if (answer != null && Validator.blankCheck(answer.getText())) {
            saveResponse(mContext, syncID, questionId, answer.getText(), answer.getId(), isChecked, 0);
        }

        realm.close();
    }

    public static void saveTextResponse(Context mContext, String syncID, long questionId, String text) {
        // answerId 0, isAnswer false and index 0 give one shared row per question, found by parent
        // id and question alone.
        saveResponse(mContext, syncID, questionId, text, 0, false, 0);
    }

    public static void saveRowInputResponse(Context mContext, String syncID, long questionId, String text, int index) {
        // index picks the grid row; an index of 0 behaves exactly like saveTextResponse.
        saveResponse(mContext, syncID, questionId, text, 0, false, index);
    }

    public static void saveSurveyImage(final Context mContext, final String parentSyncId, final long questionId, final String imageTypes, final String localFilePath, final String thumbnailLocalFilePath, final String description, final Location location) {
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    RealmQuery<PhotoRealm> photoRealmRealmQuery = realm.where(PhotoRealm.class);
                    photoRealmRealmQuery.equalTo("related_tsync_id", parentSyncId);
                    // The next order is one past the highest order among all photos of the same
                    // parent, across every question. With orders 1 and 2 stored the new photo gets
                    // 3, and the first photo gets 1.
                    Number max = photoRealmRealmQuery.max("order");
                    Long nextOrder;
                    if (max == null) {
                        nextOrder = 1L;
                    } else {
                        nextOrder = max.longValue() + 1;
                    }

                    PhotoRealm photoRealm = realm.createObject(PhotoRealm.class, UniqueIDGenerator.getInstance(mContext).getUniqueId());
                    photoRealm.setGeneration_time(System.currentTimeMillis());
                    // Called inside this transaction, which getLocationRealmToSave needs for
                    // createObject.
                    photoRealm.setLocation(getLocationRealmToSave(realm, mContext, location));
                    photoRealm.setImage_type(imageTypes);
                    photoRealm.setOrder(nextOrder);
                    photoRealm.setRelated_tsync_id(parentSyncId);
                    photoRealm.setLocalFilePath(localFilePath);
                    photoRealm.setThumbnailLocalPath(thumbnailLocalFilePath);
                    photoRealm.setDescription(description);
                    photoRealm.setQuestionId(questionId);
                    photoRealm.setComplete(true);
                    photoRealm.setSync(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        realm.close();


    }


    /**
     * Edits an existing photo found by its own tsync_id, not by parent. File paths, description,
     * generation time and location are replaced, while order, question and parent links are left
     * as they were. A blank id or an unknown photo changes nothing.
     */
    public static void updateImageResponse(Context mContext, final String tsyncId, final String localFilePath, final String thumbnailLocalFilePath, final String description, final Location location) {
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(mContext));
        if (Validator.blankCheck(tsyncId)) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmQuery<PhotoRealm> query = realm.where(PhotoRealm.class);
                    query.equalTo("tsync_id", tsyncId);
                    PhotoRealm photoRealm = query.findFirst();
                    if (photoRealm != null) {
                        photoRealm.setLocalFilePath(localFilePath);
                        photoRealm.setThumbnailLocalPath(thumbnailLocalFilePath);
                        photoRealm.setDescription(description);
                        photoRealm.setGeneration_time(System.currentTimeMillis());
                        photoRealm.setLocation(getLocationRealmToSave(realm, mContext, location));
                    }
                }
            });
        }
        realm.close();
    }
}
