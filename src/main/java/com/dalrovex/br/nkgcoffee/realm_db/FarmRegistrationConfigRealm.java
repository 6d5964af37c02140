/*
 * Realm model for one farm registration configuration. Gson maps each field to the JSON key in its
 * @SerializedName, and Realm stores the record under the tsync_id primary key. The BaseRealm
 * methods report tsync_id as the unique id and id as the server id.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FarmRegistrationConfigRealm extends RealmObject implements BaseRealm {
    /**
     * Realm uses tsync_id as the record's identity, and getUnique_Tsync_id returns the same value.
     */
    @PrimaryKey
    @SerializedName("tsync_id")
    @Expose
    private String tsync_id;
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("registration_fields")
    @Expose
    private RealmList<RegistrationConfigFieldRealm> registration_fields = null;
    @SerializedName("date_created")
    @Expose
    private Long date_created;
    @SerializedName("last_updated")
    @Expose
    private Long last_updated;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public FarmRegistrationConfigRealm(){
        setRegistration_fields(null);
    }
    public Long getId() {
        // Returns 0 when no id is set, so getServer_id can unbox the result into a long without a
        // NullPointerException.
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDate_created() {
        return date_created;
    }

    public void setDate_created(Long date_created) {
        this.date_created = date_created;
    }

    public RealmList<RegistrationConfigFieldRealm> getRegistration_fields() {
        return registration_fields;
    }

    public void setRegistration_fields(RealmList<RegistrationConfigFieldRealm> registration_fields) {
        this.registration_fields = registration_fields;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }

    @Override
    public long getServer_id() {
        // Unboxes the Long from getId, which is 0 when id is null.
        return getId();
    }

    public String getTsync_id() {
        return tsync_id;
    }
    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }
}
