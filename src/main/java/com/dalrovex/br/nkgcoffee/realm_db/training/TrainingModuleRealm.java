/*
 * Persists a named training module received as JSON: Gson maps the exposed fields and Realm stores
 * the record keyed by tsync_id. The two BaseRealm methods report the numeric id, 0 when absent,
 * and tsync_id.
 */
package com.dalrovex.br.nkgcoffee.realm_db.training;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TrainingModuleRealm extends RealmObject implements BaseRealm{

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("id")
    private Long id;

    /**
     * As the primary key, tsync_id allows at most one stored module per value; name carries no
     * uniqueness rule.
     */
    @Expose
    @SerializedName("tsync_id")
    @PrimaryKey
    private String tsync_id;

    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    @Expose
    @SerializedName("date_created")
    private Long date_created;

    /**
     * Returns 0 for an absent id, so a module built with only a name and tsync_id reports 0 and
     * getServer_id cannot throw on unboxing.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDate_created() {
        return date_created;
    }

    public void setDate_created(Long date_created) {
        this.date_created = date_created;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getServer_id() {
        return getId();
    }

    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }
}
