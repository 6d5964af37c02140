package com.dalrovex.syncmanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * How many responses of a dynamic survey the server holds, from the status reply's
 * completed_dynamic_survey; stored in the default Realm.
 */
public class CompletedDynamicSurvey extends RealmObject {

    @Expose
    @SerializedName("count")
    private long count;
    @Expose
    @SerializedName("survey_name")
    private String survey_name;
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getSurvey_name() {
        return survey_name;
    }

    public void setSurvey_name(String survey_name) {
        this.survey_name = survey_name;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }
}
