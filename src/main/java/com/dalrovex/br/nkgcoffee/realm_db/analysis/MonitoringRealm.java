/*
 * Records one monitoring entry for a measure as a Realm row keyed by tsync_id, with a comment, an
 * improvement note, two timestamps and a location. Gson maps exposed fields to JSON keys of the
 * same names. The parent measure is named by measure_tsync_id, which points back the other way
 * from MeasureRealm's lab_monitoring link, and that id is not part of the exposed JSON.
 */
package com.dalrovex.br.nkgcoffee.realm_db.analysis;

import com.dalrovex.base.model.LocationRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MonitoringRealm extends RealmObject {

    @Expose
    @SerializedName("id")
    public Long id;

    /**
     * This is the primary key: Realm rejects a second row with the same value unless the write is
     * an upsert, which overwrites the existing row.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    public String tsync_id;

    @Expose
    @SerializedName("comment")
    public String comment;

    private String measure_tsync_id;

    @Expose
    @SerializedName("improvement")
    public String improvement;

    /**
     * Both timestamps are boxed Longs, so either one can be null when the JSON omits it.
     */
    @Expose
    @SerializedName("lab_monitoring_time")
    public Long lab_monitoring_time;

    @Expose
    @SerializedName("last_updated")
    public Long last_updated;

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMeasure_tsync_id() {
        return measure_tsync_id;
    }

    public void setMeasure_tsync_id(String measure_tsync_id) {
        this.measure_tsync_id = measure_tsync_id;
    }

    public String getImprovement() {
        return improvement;
    }

    public void setImprovement(String improvement) {
        this.improvement = improvement;
    }

    public Long getLab_monitoring_time() {
        return lab_monitoring_time;
    }

    public void setLab_monitoring_time(Long lab_monitoring_time) {
        this.lab_monitoring_time = lab_monitoring_time;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }
}
