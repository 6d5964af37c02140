package com.dalrovex.br.nkgcoffee.realm_db.farm_mapping;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A farm boundary mapping (a GPS walk around a plot), keyed by tsync_id. Downloaded from and
 * uploaded to /api/v1/farm-mappings/.
 */
public class FarmMappingRealm extends RealmObject implements BaseRealm {

    /**
     * Primary key; the mapping's FarmLocation points are stored under the same tsync_id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * Server id of the mapped farm (FarmRegistrationRealm.id).
     */
    @Expose
    @SerializedName("farm")
    private Long farm;
    /**
     * Server id of the mapped plot (FarmPlotRealm.id).
     */
    @Expose
    @SerializedName("plot_id")
    private Long plot_id;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("start_time")
    private Long start_time;
    @Expose
    @SerializedName("stop_time")
    private Long stop_time;
    /**
     * 0 while no map has been made from the points; any other value means the map exists.
     */
    @Expose
    @SerializedName("map_status")
    private int map_status;
    @Expose
    @SerializedName("num_of_points")
    private Long num_of_points;
    /**
     * Set when the user deletes the mapping; the deletion is then sent to the server.
     */
    @Expose
    @SerializedName("delete")
    private boolean delete;
    @Expose
    @SerializedName("date_created")
    private Long date_created;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;
    private String farmName;
    private String farmerTSyncId;
    private boolean complete;
    private boolean sync;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    /**
     * A null id reads as 0, so callers can unbox it without a NullPointerException.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFarm() {
        return farm;
    }

    public void setFarm(Long farm) {
        this.farm = farm;
    }

    public Long getPlot_id() {
        return plot_id;
    }

    public void setPlot_id(Long plot_id) {
        this.plot_id = plot_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    /**
     * Reads as 0 while the walk has not been stopped.
     */
    public Long getStop_time() {
        return stop_time != null ? stop_time : 0;
    }

    public void setStop_time(Long stop_time) {
        this.stop_time = stop_time;
    }

    public int getMap_status() {
        return map_status;
    }

    public void setMap_status(int map_status) {
        this.map_status = map_status;
    }

    public Long getNum_of_points() {
        return num_of_points;
    }

    public void setNum_of_points(Long num_of_points) {
        this.num_of_points = num_of_points;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Reads as 0 until the server has set it.
     */
    public Long getDate_created() {
        return date_created != null ? date_created : 0;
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

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getFarmerTSyncId() {
        return farmerTSyncId;
    }

    public void setFarmerTSyncId(String farmerTSyncId) {
        this.farmerTSyncId = farmerTSyncId;
    }

    public boolean isCompleted() {
        return complete;
    }

    public void setCompleted(boolean complete) {
        this.complete = complete;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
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
