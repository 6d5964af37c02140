package io.realm;

import com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm;

/**
 * Realm's proxy for TrainingMaterialRealm implements these accessors; the model implements them
 * itself over its own fields, which the in-memory Realm stand-in stores as they are.
 */
public interface com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingMaterialRealmRealmProxyInterface {
    public Long realmGet$date_created();
    public void realmSet$date_created(Long value);
    public RealmList<Long> realmGet$farmers();
    public void realmSet$farmers(RealmList<Long> value);
    public TrainingFileRealm realmGet$file();
    public void realmSet$file(TrainingFileRealm value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$is_published();
    public void realmSet$is_published(String value);
    public Long realmGet$last_updated();
    public void realmSet$last_updated(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<Long> realmGet$regions();
    public void realmSet$regions(RealmList<Long> value);
    public String realmGet$tsync_id();
    public void realmSet$tsync_id(String value);
    public String realmGet$web_link();
    public void realmSet$web_link(String value);
}
