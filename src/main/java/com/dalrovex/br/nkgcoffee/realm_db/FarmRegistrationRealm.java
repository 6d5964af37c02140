/*
 * Holds one farm as a Realm row: the exposed fields map to JSON keys through Gson, with field_list
 * and photo_field_list as nested lists and a location and two areas beside them. The getters and
 * setters pass values through unchanged, except getId, which turns a null id into 0. Through
 * BaseRealm, getServer_id and getUnique_Tsync_id give other code the farm's two identities without
 * it knowing this class. The four unannotated fields save, complete, sync and farmerTSyncId hold
 * local state beside the server data.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A farm of a farmer, keyed by tsync_id. Downloaded from and uploaded to /api/v2/farms/; rows with
 * complete true and sync false wait for upload.
 */
public class FarmRegistrationRealm extends RealmObject implements BaseRealm {

    /**
     * A wrapper type, so a farm the server has not yet numbered can hold null; read it through
     * getId rather than directly.
     */
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * Primary key. Plots point to the farm through FarmPlotRealm.farm, and visits through
     * FarmVisitRealm.farm_tsync_id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Server id of the owning farmer (FarmerRegistrationRealm.id).
     */
    @Expose
    @SerializedName("farmer")
    private Long farmer;
    @Expose
    @SerializedName("date_created")
    private Long date_created;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;
    /**
     * Starts as an empty list, so a new unmanaged farm never returns null from getField_list; the
     * setter can still replace it, even with null.
     */
    @Expose
    @SerializedName("field_list")
    private RealmList<FieldListRealm> field_list = new RealmList<>();
    @Expose
    @SerializedName("photo_field_list")
    private RealmList<PhotoRealm> photo_field_list = new RealmList<>();
    @Expose
    @SerializedName("qr_code")
    private String qr_code;
    @Expose
    @SerializedName("location")
    private LocationRealm location;
    /**
     * Double wrappers, so an unset area stays null and callers that unbox getTotal_area or
     * getProductive_area must check for it first.
     */
    @Expose
    @SerializedName("total_area")
    private Double total_area;
    @Expose
    @SerializedName("productive_area")
    private Double productive_area;
    /**
     * Set once the farm form has been saved.
     */
    private boolean save;
    private boolean complete;
    private boolean sync;
    /**
     * Local link to the owning farmer's tsync_id, filled after downloads.
     */
    private String farmerTSyncId;

    /**
     * A null id reads as 0. A farm gets its server id from the server; mappings point to it through
     * FarmMappingRealm.farm.
     */
    public Long getId() {
        // The ternary unboxes id only after the null check, so a null id gives 0L with no
        // NullPointerException; for example, a farm not yet uploaded reads as 0 here.
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getFarmer() {
        return farmer;
    }

    public void setFarmer(Long farmer) {
        this.farmer = farmer;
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

    public RealmList<FieldListRealm> getField_list() {
        return field_list;
    }

    public void setField_list(RealmList<FieldListRealm> field_list) {
        this.field_list = field_list;
    }

    public RealmList<PhotoRealm> getPhoto_field_list() {
        return photo_field_list;
    }

    public void setPhoto_field_list(RealmList<PhotoRealm> photo_field_list) {
        this.photo_field_list = photo_field_list;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    public Double getTotal_area() {
        return total_area;
    }

    public void setTotal_area(Double total_area) {
        this.total_area = total_area;
    }

    public Double getProductive_area() {
        return productive_area;
    }

    public void setProductive_area(Double productive_area) {
        this.productive_area = productive_area;
    }

    /**
     * Only a setter is given; nothing in this class reads save back.
     */
    public void setSave(boolean save) {
        this.save = save;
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

    public String getFarmerTSyncId() {
        return farmerTSyncId;
    }

    public void setFarmerTSyncId(String farmerTSyncId) {
        this.farmerTSyncId = farmerTSyncId;
    }

    @Override
    public long getServer_id() {
        // getId never returns null, so unboxing its value to long here cannot throw.
        return getId();
    }

    @Override
    public String getUnique_Tsync_id() {
        // Returns the primary key as stored, which is null if it was never set.
        return getTsync_id();
    }
}
