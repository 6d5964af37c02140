package com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A dynamic survey group, downloaded from /api/v1/dynamic-survey-group/ and keyed by id.
 */
public class SurveyGroupRealm extends RealmObject {

    /**
     * Primary key: the server id. Drafts point to their group through
     * SurveyDraftRealm.survey_group.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * False for an unpublished group; after a download its drafts, questions, answers and sections
     * are deleted.
     */
    @Expose
    @SerializedName("publish_flag")
    private Boolean publish_flag;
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

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }
}
