/*
 * Stores one lab report record in Realm, keyed by tsync_id, with Gson mapping each field to the
 * JSON key of the same name. It holds the same contact, comment, delivery date and LocationRealm
 * fields as LabDeliveryRealm, but no server id, last_updated value, delivery time or link to an
 * analysis. Every getter returns its field unchanged, so delivery_date may come back null.
 */
package com.dalrovex.br.nkgcoffee.realm_db.analysis;

import com.dalrovex.base.model.LocationRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LabReportRealm extends RealmObject {

    /**
     * Realm primary key and the only identifier this type has; it must be unique among stored
     * LabReportRealm rows.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    public String tsync_id;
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
    @SerializedName("location")
    public LocationRealm location;


    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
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
