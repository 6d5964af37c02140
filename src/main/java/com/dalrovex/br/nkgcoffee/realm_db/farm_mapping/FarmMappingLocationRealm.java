/*
 * Stores one GPS point of a farm mapping as a Realm row keyed by tsync_id. Each point holds
 * coordinates, a comment, a record time, accuracy, battery status and the tsync_id of its mapping.
 * Gson maps exposed fields to JSON keys of the same names, while the sync and complete flags have
 * no @Expose and stay out of JSON under a Gson that honours only exposed fields. BaseRealm is met
 * through getUnique_Tsync_id and getServer_id.
 */
package com.dalrovex.br.nkgcoffee.realm_db.farm_mapping;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FarmMappingLocationRealm extends RealmObject implements BaseRealm {

    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;

    /**
     * Coordinates are kept as strings exactly as given; nothing here parses them or checks their
     * range.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * A primitive long, so a value omitted from the JSON leaves 0 rather than null; accuracy and
     * battery_status below behave the same way.
     */
    @Expose
    @SerializedName("record_time")
    private long record_time;

    @Expose
    @SerializedName("accuracy")
    private int accuracy;

    @Expose
    @SerializedName("battery_status")
    private int battery_status;

    @Expose
    @SerializedName("mapping_tsync_id")
    private String mapping_tsync_id;

    private boolean sync;
    private boolean complete;

    /**
     * Realm needs a public no-argument constructor to build managed instances.
     */
    public FarmMappingLocationRealm() {

    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getRecord_time() {
        return record_time;
    }

    public void setRecord_time(long record_time) {
        this.record_time = record_time;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getBattery_status() {
        return battery_status;
    }

    public void setBattery_status(int battery_status) {
        this.battery_status = battery_status;
    }

    public String getMapping_tsync_id() {
        return mapping_tsync_id;
    }

    public void setMapping_tsync_id(String mapping_tsync_id) {
        this.mapping_tsync_id = mapping_tsync_id;
    }


    /**
     * isSynced and setSynced read and write the field named sync.
     */
    public boolean isSynced() {
        return sync;
    }

    public void setSynced(boolean is_synced) {
        this.sync = is_synced;
    }

    public boolean isCompleted() {
        return complete;
    }

    public void setCompleted(boolean completed) {
        this.complete = completed;
    }

    @Override
    public String getUnique_Tsync_id() {
        return tsync_id;
    }

    /**
     * Always 0, as no server id is stored here.
     */
    @Override
    public long getServer_id() {
        return 0;
    }
}
