/*
 * Holds one answer entry, made of a key, a question_type and a value string, as a Realm object
 * that Gson maps to JSON by the names in each @SerializedName. Getters and setters forward to
 * realmGet$ and realmSet$ methods, which a RealmObjectProxy subclass can override for managed
 * instances. FarmerRegistrationRealm keeps these entries in its field_list. registrationTsyncId
 * has no Gson annotations and is set only in code.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class FieldListRealm extends RealmObject
        implements com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxyInterface {
    @SerializedName("key")
    @Expose
     private String key;
    @SerializedName("question_type")
    @Expose
     private String question_type;
    @SerializedName("registration_field")
    @Expose
     private Long registration_field;
    private String registrationTsyncId;
    @SerializedName("tsync_id")
    @PrimaryKey
    @Expose
     private String tsync_id;
    @SerializedName("value")
    @Expose
     private String value;
    @SerializedName("related_model_pk")
    @Expose
    private Long related_model_pk;

    /**
     * Injects the Realm context first when the instance is a proxy, and otherwise does nothing.
     */
    public FieldListRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key( key );
    }

    public String getQuestion_type() {
        return realmGet$question_type();
    }

    public void setQuestion_type(String question_type) {
        realmSet$question_type( question_type );
    }

    /**
     * Returns the stored Long, which may be null, unlike getRelated_model_pk.
     */
    public Long getRegistration_field() {
        return realmGet$registration_field();
    }

    public void setRegistration_field(Long registration_field) {
        realmSet$registration_field( registration_field );

    }

    public String getRegistrationTsyncId() {
        return realmGet$registrationTsyncId();
    }

    public void setRegistrationTsyncId(String registrationTsyncId) {
        realmSet$registrationTsyncId( registrationTsyncId );
    }

    public String getTsync_id() {
        return realmGet$tsync_id();
    }

    public void setTsync_id(String tsync_id) {
        realmSet$tsync_id( tsync_id );
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value( value );
    }

    /**
     * Returns 0 when related_model_pk is null. Example: for an entry parsed from JSON without
     * related_model_pk, this returns 0 while realmGet$related_model_pk returns null, so a stored 0
     * and a missing value look alike here.
     */
    public Long getRelated_model_pk() {
        return realmGet$related_model_pk() == null ? 0: realmGet$related_model_pk();
    }

    public void setRelated_model_pk(Long related_model_pk) {
        realmSet$related_model_pk( related_model_pk );
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public String realmGet$question_type() {
        return question_type;
    }

    @Override
    public void realmSet$question_type(String question_type) {
        this.question_type = question_type;
    }

    /**
     * The getters above reach fields only through these realmGet$/realmSet$ pairs, so a proxy
     * override of any pair changes what the matching getter or setter does.
     */
    @Override
    public String realmGet$registrationTsyncId() {
        return registrationTsyncId;
    }

    @Override
    public void realmSet$registrationTsyncId(String registrationTsyncId) {
        this.registrationTsyncId = registrationTsyncId;
    }

    @Override
    public Long realmGet$registration_field() {
        return registration_field;
    }

    @Override
    public void realmSet$registration_field(Long registration_field) {
        this.registration_field = registration_field;
    }

    @Override
    public Long realmGet$related_model_pk() {
        return related_model_pk;
    }

    @Override
    public void realmSet$related_model_pk(Long related_model_pk) {
        this.related_model_pk = related_model_pk;
    }

    @Override
    public String realmGet$tsync_id() {
        return tsync_id;
    }

    @Override
    public void realmSet$tsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
