/*
 * Stores one lab result as a Realm row keyed by tsync_id, with a timestamp, a comment, a list of
 * photos and a location. Gson maps each exposed field to the JSON key of the same name. The owning
 * analysis is held only as an id string, not as an object link.
 */
package com.dalrovex.br.nkgcoffee.realm_db.analysis;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LabResultRealm extends RealmObject {
    /**
     * Realm keeps this key unique, so an upsert with an existing tsync_id overwrites that row
     * instead of adding a second one.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    public String tsync_id;

    /**
     * A boxed Long, so a missing timestamp stays null rather than becoming 0.
     */
    @Expose
    @SerializedName("lab_result_time")
    public Long lab_result_time;


    @Expose
    @SerializedName("comment")
    public String comment;

    private String analysis_tsync_id;


    @Expose
    @SerializedName("lab_photos")
    public RealmList<PhotoRealm> lab_photos;


    @Expose
    @SerializedName("location")
    public LocationRealm location;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public Long getLab_result_time() {
        return lab_result_time;
    }

    public void setLab_result_time(Long lab_result_time) {
        this.lab_result_time = lab_result_time;
    }


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAnalysis_tsync_id() {
        return analysis_tsync_id;
    }

    public void setAnalysis_tsync_id(String analysis_tsync_id) {
        this.analysis_tsync_id = analysis_tsync_id;
    }


    public RealmList<PhotoRealm> getLab_photos() {
        return lab_photos;
    }

    public void setLab_photos(RealmList<PhotoRealm> lab_photos) {
        this.lab_photos = lab_photos;
    }


    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }
}
