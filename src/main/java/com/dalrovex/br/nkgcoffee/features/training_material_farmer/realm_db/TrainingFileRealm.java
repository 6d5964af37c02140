/*
 * Describes one stored training file as a Realm record that Gson fills from JSON. @SerializedName
 * maps each field to a snake_case key, and @Expose includes it. Every field has a
 * realmGet$/realmSet$ pair. On an instance Realm manages, its proxy subclass overrides those pairs
 * to read and write the database, so the public getters call them rather than the fields.
 * TrainingMaterialRealm holds one of these records in its file field.
 */
package com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingFileRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TrainingFileRealm extends RealmObject
        implements com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingFileRealmRealmProxyInterface {

    @SerializedName("date_created")
    @Expose
    private String date_created;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("extension")
    @Expose
    private String extension;

    /**
     * Primary key: Realm holds at most one stored row for each id value, and Gson fills it from
     * the id key.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("last_updated")
    @Expose
    private String last_updated;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("path")
    @Expose
    private String path;

    @SerializedName("relative_path")
    @Expose
    private String relative_path;

    @SerializedName("tsync_id")
    @Expose
    private String tsync_id;

    @SerializedName("file")
    @Expose
    private String file;

    /**
     * Realm builds managed instances as proxy subclasses, and for those the object context is
     * injected here before any accessor runs. An instance made with new skips this and keeps its
     * values in the fields above.
     */
    public TrainingFileRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through the realmGet$ accessor, not the field, so a managed proxy returns the stored
     * value instead of the unused local field.
     */
    public String getExtension() {
        return realmGet$extension();
    }

    public String getRelative_path() {
        return realmGet$relative_path();
    }

    /**
     * These accessor bodies read and write only the plain fields of an unmanaged instance; a
     * managed proxy overrides each of them.
     */
    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$date_created() {
        return date_created;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$extension() {
        return extension;
    }

    @Override
    public String realmGet$file() {
        return file;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$last_updated() {
        return last_updated;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public String realmGet$relative_path() {
        return relative_path;
    }

    @Override
    public String realmGet$tsync_id() {
        return tsync_id;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$date_created(String date_created) {
        this.date_created = date_created;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$extension(String extension) {
        this.extension = extension;
    }

    @Override
    public void realmSet$file(String file) {
        this.file = file;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$last_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$relative_path(String relative_path) {
        this.relative_path = relative_path;
    }

    @Override
    public void realmSet$tsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }
}
