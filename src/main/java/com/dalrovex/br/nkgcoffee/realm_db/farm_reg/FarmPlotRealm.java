/*
 * Holds one farm plot as a Realm record that Gson maps to and from JSON through its exposed
 * fields, while complete and sync stay local. The plot names its farm by a tsync_id string, not a
 * Realm link. Generic code reads its server id and tsync_id through BaseRealm, and the server id
 * goes through getId's 0 fallback.
 */
package com.dalrovex.br.nkgcoffee.realm_db.farm_reg;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A plot (field) of a farm, keyed by tsync_id. Downloaded from and uploaded to /api/v1/farm-plots/.
 */
public class FarmPlotRealm extends RealmObject implements BaseRealm {

    /**
     * Realm primary key: set it before the plot is first saved, because the key of a managed
     * object cannot be changed.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("comments")
    private String comments;
    /**
     * tsync_id of the farm the plot belongs to.
     */
    @Expose
    @SerializedName("farm")
    private String farm;
    @Expose
    @SerializedName("date_created")
    private Long date_created;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;
    private boolean complete;
    private boolean sync;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    /**
     * A null id reads as 0 until the server has given the plot its id. Mappings point to a plot
     * through FarmMappingRealm.plot_id.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getFarm() {
        return farm;
    }

    public void setFarm(String farm) {
        this.farm = farm;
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

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    /**
     * Reads through getId, so a plot the server has not numbered yet gives 0 here: id null, then
     * getId 0, then 0L, never a NullPointerException.
     */
    @Override
    public long getServer_id() {
        return getId();
    }

    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }
}
