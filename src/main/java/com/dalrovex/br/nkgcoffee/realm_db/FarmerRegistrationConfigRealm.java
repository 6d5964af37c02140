package com.dalrovex.br.nkgcoffee.realm_db;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Server-configured farmer registration form, downloaded from /api/v2/registration-config/. Only
 * the first stored config is used; its fields are also found by registration_config_tsync_id.
 */
public class FarmerRegistrationConfigRealm extends RealmObject implements BaseRealm {

    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * The fields of the farmer form. After a download each field's groupTsyncId is filled from its
     * field_group.
     */
    @Expose
    @SerializedName("registration_fields")
    private RealmList<RegistrationConfigFieldRealm> registration_fields = new RealmList<>();
    @Expose
    @SerializedName("date_created")
    private Long date_created;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    /**
     * A null id reads as 0, so callers can unbox it without a NullPointerException.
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

    public Long getDate_created() {
        return date_created;
    }

    public void setDate_created(Long date_created) {
        this.date_created = date_created;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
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
