package io.realm;

/**
 * Realm's proxy for RecommendationRealm implements these accessors; the model implements them
 * itself over its own fields, which the in-memory Realm stand-in stores as they are.
 */
public interface com_dalrovex_br_nkgcoffee_realm_db_RecommendationRealmRealmProxyInterface {
    public String realmGet$tsync_id();
    public void realmSet$tsync_id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$complete();
    public void realmSet$complete(boolean value);
    public boolean realmGet$sync();
    public void realmSet$sync(boolean value);
}
