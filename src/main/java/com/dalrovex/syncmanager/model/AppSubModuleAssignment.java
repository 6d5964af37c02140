/*
 * Maps one entry of the status reply onto a Realm row. Gson fills the fields by their
 * @SerializedName keys, which here equal the field names, and Realm stores the same fields. Each
 * field carries @Expose, so a Gson that keeps only exposed fields still reads and writes all
 * eight. The plain getters and setters are the access path, because Realm's generated proxy works
 * through them for stored objects.
 */
package com.dalrovex.syncmanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A module the user may open, from the status reply's app_module_assignment; stored in the
 * default Realm, all rows replaced by each non-empty list.
 */
public class AppSubModuleAssignment extends RealmObject {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("label_translated")
    private String label_translated;
    /**
     * Stored as given from the reply, and null when the key is absent.
     */
    @Expose
    @SerializedName("module")
    private String module;
    @Expose
    @SerializedName("module_category")
    private String module_category;
    @Expose
    @SerializedName("access")
    private String access;
    @Expose
    @SerializedName("access_key")
    private String access_key;
    /**
     * Left at 0 when the key is absent from the reply.
     */
    @Expose
    @SerializedName("weight")
    private int weight;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel_translated() {
        return label_translated;
    }

    public void setLabel_translated(String label_translated) {
        this.label_translated = label_translated;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule_category() {
        return module_category;
    }

    public void setModule_category(String module_category) {
        this.module_category = module_category;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
