/*
 * Describes one training material as a Realm record that Gson fills from JSON: a name, a publish
 * flag, timestamps, an optional web link, a linked TrainingFileRealm, and lists of farmer and
 * region ids. Public getters call the realmGet$ accessors so that managed proxies return database
 * values. The realmGet$/realmSet$ bodies here act only on an unmanaged copy. Both id lists carry
 * AutoMigration.MigratedList with Long as their element type.
 */
package com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db;

import com.dalrovex.base.model.realm.migration.AutoMigration;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingMaterialRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TrainingMaterialRealm extends RealmObject
        implements com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingMaterialRealmRealmProxyInterface {

    /**
     * Timestamps here are Long, while TrainingFileRealm stores its date_created and last_updated
     * as String, so the two records' dates are not read the same way.
     */
    @SerializedName("date_created")
    @Expose
    private Long date_created;

    /**
     * Holds farmer ids as plain Long values rather than links to farmer records; the annotation
     * passes Long as the list element type to the AutoMigration support.
     */
    @SerializedName("farmers")
    @Expose
    @AutoMigration.MigratedList(listType = Long.class)
    private RealmList<Long> farmers;

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private Long id;

    /**
     * Kept as a String, not a boolean, so whatever text the JSON carries is stored as it is.
     */
    @SerializedName("is_published")
    @Expose
    private String is_published;

    @SerializedName("last_updated")
    @Expose
    private Long last_updated;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("regions")
    @Expose
    @AutoMigration.MigratedList(listType = Long.class)
    private RealmList<Long> regions;

    @SerializedName("tsync_id")
    @Expose
    private String tsync_id;

    /**
     * A link to another Realm object, one file per material. It is null when no file is set, and
     * getFile then returns null too.
     */
    @SerializedName("file")
    @Expose
    private TrainingFileRealm file;

    @SerializedName("web_link")
    @Expose
    private String web_link;

    public TrainingMaterialRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Long getDate_created() {
        return realmGet$date_created();
    }

    /**
     * Returns the linked file through the accessor; on a managed material the result is itself a
     * managed TrainingFileRealm.
     */
    public TrainingFileRealm getFile() {
        return realmGet$file();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getWeb_link() {
        return realmGet$web_link();
    }

    @Override
    public Long realmGet$date_created() {
        return date_created;
    }

    @Override
    public RealmList<Long> realmGet$farmers() {
        return farmers;
    }

    @Override
    public TrainingFileRealm realmGet$file() {
        return file;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$is_published() {
        return is_published;
    }

    @Override
    public Long realmGet$last_updated() {
        return last_updated;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList<Long> realmGet$regions() {
        return regions;
    }

    @Override
    public String realmGet$tsync_id() {
        return tsync_id;
    }

    @Override
    public String realmGet$web_link() {
        return web_link;
    }

    @Override
    public void realmSet$date_created(Long date_created) {
        this.date_created = date_created;
    }

    @Override
    public void realmSet$farmers(RealmList<Long> farmers) {
        this.farmers = farmers;
    }

    @Override
    public void realmSet$file(TrainingFileRealm file) {
        this.file = file;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_published(String is_published) {
        this.is_published = is_published;
    }

    @Override
    public void realmSet$last_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$regions(RealmList<Long> regions) {
        this.regions = regions;
    }

    @Override
    public void realmSet$tsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    @Override
    public void realmSet$web_link(String web_link) {
        this.web_link = web_link;
    }
}
