package io.realm;

/**
 * Realm's proxy for TrainingFileRealm implements these accessors; the model implements them
 * itself over its own fields, which the in-memory Realm stand-in stores as they are.
 */
public interface com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingFileRealmRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$date_created();
    public void realmSet$date_created(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$extension();
    public void realmSet$extension(String value);
    public String realmGet$file();
    public void realmSet$file(String value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$last_updated();
    public void realmSet$last_updated(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public String realmGet$relative_path();
    public void realmSet$relative_path(String value);
    public String realmGet$tsync_id();
    public void realmSet$tsync_id(String value);
}
