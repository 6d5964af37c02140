/*
 * Stores one lab delivery record in Realm, keyed by tsync_id, with Gson mapping the exposed fields
 * to JSON keys such as lab_delivery_time, delivery_date and reference_no. Besides a contact name,
 * phone number, comment and a LocationRealm, it keeps analysis_tsync_id, a plain string that
 * points back to an analysis by that analysis's tsync_id. That link has no Expose or
 * SerializedName annotation, so it sits outside the exposed JSON mapping and is set only through
 * setAnalysis_tsync_id. Every getter returns its field unchanged, so the numeric ones may return
 * null.
 */
package com.dalrovex.br.nkgcoffee.realm_db.analysis;

import com.dalrovex.base.model.LocationRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LabDeliveryRealm extends RealmObject {
    /**
     * Realm primary key: it must be unique among stored LabDeliveryRealm rows.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    public String tsync_id;
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("lab_delivery_time")
    public Long lab_delivery_time;

    @Expose
    @SerializedName("delivery_date")
    public Long delivery_date;

    @Expose
    @SerializedName("comment")
    public String comment;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("phone_number")
    public String phone_number;

    @Expose
    @SerializedName("reference_no")
    public String reference_no;


    @Expose
    @SerializedName("last_updated")
    public Long last_updated;

    @Expose
    @SerializedName("location")
    public LocationRealm location;

    private String analysis_tsync_id;

    /**
     * Unlike AnalysisRealm.getId, this returns null rather than 0 when no server id is set, so
     * callers must check before unboxing.
     */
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

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }


    public Long getLab_delivery_time() {
        return lab_delivery_time;
    }

    public void setLab_delivery_time(Long lab_delivery_time) {
        this.lab_delivery_time = lab_delivery_time;
    }

    public Long getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(Long delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnalysis_tsync_id() {
        return analysis_tsync_id;
    }

    public void setAnalysis_tsync_id(String analysis_tsync_id) {
        this.analysis_tsync_id = analysis_tsync_id;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getReference_no() {
        return reference_no;
    }

    public void setReference_no(String reference_no) {
        this.reference_no = reference_no;
    }
}
