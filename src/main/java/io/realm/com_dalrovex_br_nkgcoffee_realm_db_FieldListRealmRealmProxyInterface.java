package io.realm;

/**
 * Realm's proxy for FieldListRealm implements these accessors; the model implements them
 * itself over its own fields, which the in-memory Realm stand-in stores as they are.
 */
public interface com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$question_type();
    public void realmSet$question_type(String value);
    public String realmGet$registrationTsyncId();
    public void realmSet$registrationTsyncId(String value);
    public Long realmGet$registration_field();
    public void realmSet$registration_field(Long value);
    public Long realmGet$related_model_pk();
    public void realmSet$related_model_pk(Long value);
    public String realmGet$tsync_id();
    public void realmSet$tsync_id(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
