package io.realm;

/**
 * Realm's proxy for ProjectConfig implements these accessors; the model implements them
 * itself over its own fields, which the in-memory Realm stand-in stores as they are.
 */
public interface com_dalrovex_br_nkgcoffee_realm_db_ProjectConfigRealmProxyInterface {
    public Long realmGet$date_created();
    public void realmSet$date_created(Long value);
    public Long realmGet$no_of_image_for_visit();
    public void realmSet$no_of_image_for_visit(Long value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$last_updated();
    public void realmSet$last_updated(Long value);
    public String realmGet$tsync_id();
    public void realmSet$tsync_id(String value);
}
