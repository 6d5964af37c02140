package com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A section heading of a dynamic survey, downloaded from /api/v1/dynamic-section/ and keyed by id.
 */
public class ModuleSectionRealm extends RealmObject {

    /**
     * Primary key: the server id. Questions, answers and sections point to each other through these
     * ids.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * Id of the SurveyDraftRealm the section belongs to.
     */
    @Expose
    @SerializedName("survey")
    private Long survey;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Translated name, shown for languages other than English.
     */
    @Expose
    @SerializedName("name_bn")
    private String name_bn;
    @Expose
    @SerializedName("order")
    private Long order;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSurvey() {
        return survey;
    }

    public void setSurvey(Long survey) {
        this.survey = survey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_bn() {
        return name_bn;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }
}
