/*
 * A Realm object that Gson maps to and from JSON under the keys in its @SerializedName
 * annotations. It has only plain getters and setters. Its tsync_id is its primary key.
 */
package com.dalrovex.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A GPS fix attached to a record. Coordinates are kept as the text of the doubles, accuracy in
 * whole metres.
 */
public class LocationRealm extends RealmObject {

    /**
     * As the primary key, Realm keeps at most one LocationRealm per tsync_id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * A primitive int, so a JSON object without accuracy leaves it at 0.
     */
    @Expose
    @SerializedName("accuracy")
    private int accuracy;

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

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }
}
