/*
 * Holds one farm visit as a Realm record that Gson reads from and writes to JSON through the
 * exposed fields, each under its server key, while farmName, complete and sync carry no @Expose
 * and so are left out whenever Gson honours only exposed fields. The visit names its farmer and
 * farm by tsync_id strings, links a location and lists photos and recommendations. Generic code
 * reaches it through BaseRealm, whose two methods read through the accessors.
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
 * An agronomist's farm visit, keyed by tsync_id. Downloaded from and uploaded to /api/v1/farm-
 * visits/.
 */
public class FarmVisitRealm extends RealmObject implements BaseRealm {

    /**
     * Realm primary key: set it before the visit is first saved, because Realm rejects a change to
     * the key of a managed object, and saving again under the same key updates that record instead
     * of adding one.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;
    /**
     * Boxed, so a missing or null JSON id stays null here; getId turns that into 0.
     */
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * Farmer and farm are referenced by tsync_id strings, not Realm links, so no object link is
     * stored to them.
     */
    @Expose
    @SerializedName("farmer_tsync_id")
    private String farmer_tsync_id;
    @Expose
    @SerializedName("farm_tsync_id")
    private String farm_tsync_id;
    @Expose
    @SerializedName("purpose")
    private String purpose;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("visit_time")
    private Long visit_time;
    @Expose
    @SerializedName("location")
    private LocationRealm location;
    /**
     * Starts as an empty list so that a new, unsaved visit can take photos at once; without it
     * getPhotos would return null on a fresh object.
     */
    @Expose
    @SerializedName("photos")
    private RealmList<PhotoRealm> photos = new RealmList<>();
    @Expose
    @SerializedName("recommendations")
    private RealmList<RecommendationRealm> recommendations = new RealmList<>();
    @Expose
    @SerializedName("created_by_name")
    private String created_by_name;
    @Expose
    @SerializedName("date_created")
    private Long date_created;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;
    /**
     * Local copy of the visited farm's name, for lists.
     */
    private String farmName;
    /**
     * False while the visit is being recorded.
     */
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

    public String getFarmer_tsync_id() {
        return farmer_tsync_id;
    }

    public void setFarmer_tsync_id(String farmer_tsync_id) {
        this.farmer_tsync_id = farmer_tsync_id;
    }

    public String getFarm_tsync_id() {
        return farm_tsync_id;
    }

    public void setFarm_tsync_id(String farm_tsync_id) {
        this.farm_tsync_id = farm_tsync_id;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returned as stored, so it is null when the JSON had no visit_time; unlike getId there is no
     * fallback.
     */
    public Long getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(Long visit_time) {
        this.visit_time = visit_time;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    public RealmList<PhotoRealm> getPhotos() {
        return photos;
    }

    public void setPhotos(RealmList<PhotoRealm> photos) {
        this.photos = photos;
    }

    public RealmList<RecommendationRealm> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(RealmList<RecommendationRealm> recommendations) {
        this.recommendations = recommendations;
    }

    public String getCreated_by_name() {
        return created_by_name;
    }

    public void setCreated_by_name(String created_by_name) {
        this.created_by_name = created_by_name;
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

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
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
     * Reads through getId rather than the field, so a null id gives 0L here; unboxing the field
     * directly would throw.
     */
    @Override
    public long getServer_id() {
        return getId();
    }

    /**
     * Hands generic code the same value Realm uses as the primary key.
     */
    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }
}
