/*
 * Holds one lab measure as a Realm row keyed by tsync_id, with a title, a timestamp, a location
 * and one linked MonitoringRealm. Gson maps each exposed field to the JSON key of the same name,
 * so a measure and its monitoring can arrive as one nested JSON object. The owning analysis is
 * referenced only by an id string.
 */
package com.dalrovex.br.nkgcoffee.realm_db.analysis;

import com.dalrovex.base.model.LocationRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MeasureRealm extends RealmObject {

    /**
     * Separate from the primary key. As a boxed Long it stays null until it is set or parsed.
     */
    @Expose
    @SerializedName("id")
    public Long id;

    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    public String tsync_id;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * Not exposed, so a Gson limited to exposed fields skips it and it must be set through
     * setAnalysis_tsync_id.
     */
    private String analysis_tsync_id;

    @Expose
    @SerializedName("lab_measures_time")
    public Long lab_measures_time;


    /**
     * Realm stores this as a link to a MonitoringRealm row rather than copying the monitoring's
     * fields into this row.
     */
    @Expose
    @SerializedName("lab_monitoring")
    public MonitoringRealm lab_monitoring;

    @Expose
    @SerializedName("location")
    public LocationRealm location;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnalysis_tsync_id() {
        return analysis_tsync_id;
    }

    public void setAnalysis_tsync_id(String analysis_tsync_id) {
        this.analysis_tsync_id = analysis_tsync_id;
    }

    public Long getLab_measures_time() {
        return lab_measures_time;
    }

    public void setLab_measures_time(Long lab_measures_time) {
        this.lab_measures_time = lab_measures_time;
    }

    public MonitoringRealm getLab_monitoring() {
        return lab_monitoring;
    }

    public void setLab_monitoring(MonitoringRealm lab_monitoring) {
        this.lab_monitoring = lab_monitoring;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }
}
