/*
 * Stores one analysis record in Realm, keyed by tsync_id, with Gson mapping the exposed fields to
 * and from JSON keys such as farm_tsync_id and lab_measures. It points to a farm and a farmer by
 * their tsync_id strings, and holds a LabResultRealm, a LabDeliveryRealm, a LocationRealm and a
 * list of MeasureRealm entries. Four fields carry no Expose annotation (complete, sync, preSave,
 * farmName), so a Gson instance set to require Expose leaves them out of JSON. Through BaseRealm
 * it reports its server id and tsync_id to code that handles records generically.
 */
package com.dalrovex.br.nkgcoffee.realm_db.analysis;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AnalysisRealm extends RealmObject implements BaseRealm {
    /**
     * Realm primary key, also returned by getUnique_Tsync_id; it must be unique among stored
     * AnalysisRealm rows.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    public String tsync_id;
    @Expose
    @SerializedName("provider")
    public Long provider;
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("farm_tsync_id")
    public String farm_tsync_id;
    @Expose
    @SerializedName("farmer_tsync_id")
    public String farmer_tsync_id;
    @Expose
    @SerializedName("last_updated")
    public Long last_updated;
    @Expose
    @SerializedName("sample_date")
    public Long sample_date;
    @Expose
    @SerializedName("comment")
    public String comment;
    @Expose
    @SerializedName("farm_plot")
    public String farm_plot;
    @Expose
    @SerializedName("analyses_time")
    public Long analyses_time;

    @Expose
    @SerializedName("analyses_type")
    public Long analyses_type;

    @Expose
    @SerializedName("lab_result")
    public LabResultRealm lab_result;

    @Expose
    @SerializedName("analyses_stage")
    public Long analyses_stage;

    @Expose
    @SerializedName("location")
    public LocationRealm location;

    /**
     * The only private mapped field; Gson still fills it by reflection, and other code reaches it
     * through getLab_delivery and setLab_delivery.
     */
    @Expose
    @SerializedName("lab_delivery")
    private LabDeliveryRealm lab_delivery;

    @Expose
    @SerializedName("lab_measures")
    public RealmList<MeasureRealm> lab_measures;

    public Boolean complete;
    public Boolean sync;

    public Boolean  preSave;

    public String farmName;

    /**
     * Starts the three flags at false so getComplete, getSync and getPreSave return false, not
     * null, on a new object until a caller stores something else.
     */
    public AnalysisRealm() {
        complete = false;
        sync = false;
        preSave = false;
    }

    /**
     * Returns 0 when id is null; getServer_id relies on this to unbox without a
     * NullPointerException.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProvider() {
        return provider != null ? provider : 0;
    }

    public void setProvider(Long provider) {
        this.provider = provider;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm locationRealm) {
        this.location = locationRealm;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public String getFarm_tsync_id() {
        return farm_tsync_id;
    }

    public void setFarm_tsync_id(String farm_tsync_id) {
        this.farm_tsync_id = farm_tsync_id;
    }

    public String getFarmer_tsync_id() {
        return farmer_tsync_id;
    }

    public void setFarmer_tsync_id(String farmer_tsync_id) {
        this.farmer_tsync_id = farmer_tsync_id;
    }


    public Long getSample_date() {
        return sample_date != null ? sample_date : 0;
    }

    public void setSample_date(Long sample_date) {
        this.sample_date = sample_date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }



    public Long getAnalyses_time() {
        return analyses_time;
    }

    public void setAnalyses_time(Long analyses_time) {
        this.analyses_time = analyses_time;
    }

    public String getFarm_plot() {
        return farm_plot;
    }

    public void setFarm_plot(String farm_plot) {
        this.farm_plot = farm_plot;
    }

    public Boolean getComplete() {
        return complete;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    /**
     * Unboxes getId(), so an analysis with no server id yet reports 0 rather than throwing.
     */
    @Override
    public long getServer_id() {
        return getId();
    }

    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }

    /**
     * Returns the field as is, like getAnalyses_time and getAnalyses_stage, so the result may be
     * null and unboxing it into a long would throw; only getId, getProvider, getSample_date and
     * getAnalyses_type substitute 0.
     */
    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    public Boolean getSync() {
        return sync;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }

    public LabResultRealm getLab_result() {
        return lab_result;
    }

    public void setLab_result(LabResultRealm labResults) {
        this.lab_result = labResults;
    }

    public Long getAnalyses_stage() {
        return analyses_stage;
    }

    public void setAnalyses_stage(Long analyses_stage) {
        this.analyses_stage = analyses_stage;
    }

    public LabDeliveryRealm getLab_delivery() {
        return lab_delivery;
    }

    public void setLab_delivery(LabDeliveryRealm labDelivery) {
        this.lab_delivery = labDelivery;
    }

    public Long getAnalyses_type() {
        return analyses_type != null ? analyses_type : 0;
    }

    public void setAnalyses_type(Long analyses_type) {
        this.analyses_type = analyses_type;
    }

    /**
     * Named getMeasures and setMeasures, but they read and write lab_measures, the field Gson maps
     * to the lab_measures key.
     */
    public RealmList<MeasureRealm> getMeasures() {
        return lab_measures;
    }

    public void setMeasures(RealmList<MeasureRealm> farmerRealmRealmList) {
        this.lab_measures = farmerRealmRealmList;
    }

    public Boolean getPreSave() {
        return preSave;
    }

    public void setPreSave(Boolean preSave) {
        this.preSave = preSave;
    }

    public String  getFarmName(){return farmName;}

    public void setFarmName(String farmName){this.farmName= farmName;}
}
