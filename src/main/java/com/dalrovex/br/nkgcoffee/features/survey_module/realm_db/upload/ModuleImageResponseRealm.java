/*
 * Holds one photo answer as a Realm row: the link to the parent response, the question id and a
 * PhotoRealm, each mapped to its JSON key through Gson annotations, plus two local flags. The
 * getters and setters pass values through with no checks or defaults, so an unset question or
 * photo reads back as null.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload;

import com.dalrovex.base.model.PhotoRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A photo taken for an image question of a dynamic survey response, keyed by tsync_id. Sent with
 * its survey response.
 */
public class ModuleImageResponseRealm extends RealmObject {

    /**
     * As primary key, each tsync_id names one row, so two photos must never share one.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;
    /**
     * tsync_id of the ModuleSurveyResponseRealm the photo belongs to.
     */
    @Expose
    @SerializedName("parent_tsync_id")
    private String parent_tsync_id;
    /**
     * Id of the image ModuleQuestionRealm.
     */
    @Expose
    @SerializedName("question")
    private Long question;
    @Expose
    @SerializedName("photo")
    private PhotoRealm photo;
    private boolean complete;
    private boolean sync;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public String getParent_tsync_id() {
        return parent_tsync_id;
    }

    public void setParent_tsync_id(String parent_tsync_id) {
        this.parent_tsync_id = parent_tsync_id;
    }

    public Long getQuestion() {
        return question;
    }

    public void setQuestion(Long question) {
        this.question = question;
    }

    public PhotoRealm getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoRealm photo) {
        this.photo = photo;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
