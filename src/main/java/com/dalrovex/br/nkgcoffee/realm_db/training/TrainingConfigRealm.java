/*
 * Stores a training configuration as a Realm record that Gson builds from JSON, holding a list of
 * registration fields plus last_updated and date_created values. Realm keys it by tsync_id, and it
 * satisfies BaseRealm by reporting the numeric id, 0 when absent, as the server id and tsync_id as
 * the unique id.
 */
package com.dalrovex.br.nkgcoffee.realm_db.training;

import com.dalrovex.base.model.realm.BaseRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TrainingConfigRealm extends RealmObject implements BaseRealm{

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("tsync_id")
    @PrimaryKey
    private String tsync_id;

    /**
     * Entries are RegistrationConfigFieldRealm records linked from this one; apart from ids and
     * timestamps, this list is the record's only content.
     */
    @Expose
    @SerializedName("registration_fields")
    private RealmList<RegistrationConfigFieldRealm> registration_fields;

    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    @Expose
    @SerializedName("date_created")
    private Long date_created;

    /**
     * A missing id reads as 0 rather than null, which lets getServer_id unbox the result without
     * throwing.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getDate_created() {
        return date_created;
    }

    public void setDate_created(Long date_created) {
        this.date_created = date_created;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    @Override
    public long getServer_id() {
        return getId();
    }

    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }


}
