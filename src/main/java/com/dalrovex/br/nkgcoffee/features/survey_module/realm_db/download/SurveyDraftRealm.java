package com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One published version of a dynamic survey, downloaded from /api/v1/dynamic-survey/ and keyed by
 * id.
 */
public class SurveyDraftRealm extends RealmObject {

    /**
     * Primary key: the server id. Questions and sections point to their survey through it, and a
     * response through ModuleSurveyResponseRealm.survey.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("version")
    private Long version;
    /**
     * Id of the SurveyGroupRealm this draft is a version of.
     */
    @Expose
    @SerializedName("survey_group")
    private Long survey_group;
    /**
     * Epoch milliseconds. Only the newest drafts of each group are kept after a download.
     */
    @Expose
    @SerializedName("date_published")
    private Long date_published;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getSurvey_group() {
        return survey_group;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }
}
