package io.realm;

/**
 * Realm's proxy for AppUpdateReleaseRealm implements these accessors; the model implements them
 * itself over its own fields, which the in-memory Realm stand-in stores as they are.
 */
public interface com_dalrovex_br_nkgcoffee_realm_db_AppUpdateReleaseRealmRealmProxyInterface {
    public String realmGet$app_download_url();
    public void realmSet$app_download_url(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$last_updated();
    public void realmSet$last_updated(Long value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public Long realmGet$publish_date();
    public void realmSet$publish_date(Long value);
    public String realmGet$translated_message();
    public void realmSet$translated_message(String value);
    public Long realmGet$update_type();
    public void realmSet$update_type(Long value);
    public Long realmGet$version_code();
    public void realmSet$version_code(Long value);
    public String realmGet$version_name();
    public void realmSet$version_name(String value);
}
