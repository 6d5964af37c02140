/*
 * Holds one farmer support request as a record stored in Realm and mapped to and from JSON by
 * Gson, under the snake_case keys given in each @SerializedName. tsync_id is the Realm primary
 * key. Most getters turn a null field into "" or 0, but several return the raw field and can still
 * give null. The local-only sync and complete flags and the two BaseRealm methods at the end
 * follow the same layout as the reply record.
 */
package com.dalrovex.br.nkgcoffee.realm_db.support_request;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SupportRequestFarmerRealm extends RealmObject implements BaseRealm {


    @Expose
    @SerializedName("comment")
    private String comment;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("expected_date")
    private Long expected_date;

    @Expose
    @SerializedName("farm")
    private Long farm;

    @Expose
    @SerializedName("farm_address")
    private String farm_address;

    @Expose
    @SerializedName("farm_name")
    private String farm_name;

    @Expose
    @SerializedName("farmer")
    private Long farmer;

    @Expose
    @SerializedName("farmer_name")
    private String farmer_name;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("request_time")
    private Long request_time;

    @Expose
    @SerializedName("id")
    private Long id;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("location")
    private LocationRealm location;

    /**
     * This is stored as a Long, not a boolean, and its getter returns the raw value. It stays null
     * when the JSON left the key out.
     */
    @Expose
    @SerializedName("is_seen")
    private Long is_seen;

    @Expose
    @SerializedName("replied_by")
    private Long replied_by;

    @Expose
    @SerializedName("replied_by_name")
    private String replied_by_name;

    @Expose
    @SerializedName("reply_time")
    private Long reply_time;

    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;

    /**
     * This is a plain string, not a Realm link, so nothing here checks that a record with this
     * tsync_id exists. Its getter may return null.
     */
    @Expose
    @SerializedName("reply_tsync_id")
    private String reply_tsync_id;

    @Expose
    @SerializedName("request_type")
    private String request_type;

    private boolean sync;

    private boolean complete;

    public SupportRequestFarmerRealm() {
    }

    public String getComment() {
        return comment != null ? comment : "";
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Long getExpected_date() {
        return expected_date != null ? expected_date : 0;
    }

    public void setExpected_date(Long expected_date) {
        this.expected_date = expected_date;
    }

    /**
     * Unlike farmer and replied_by, farm gets no null default here, so this can return null.
     * Unboxing the result straight into a long would throw.
     */
    public Long getFarm() {
        return farm;
    }

    public void setFarm(Long farm) {
        this.farm = farm;
    }

    public String getFarm_address() {
        return farm_address != null ? farm_address : "";
    }

    public void setFarm_address(String farm_address) {
        this.farm_address = farm_address;
    }

    public String getFarm_name() {
        return farm_name != null ? farm_name : "";
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public Long getFarmer() {
        return farmer != null ? farmer : 0;
    }

    public void setFarmer(Long farmer) {
        this.farmer = farmer;
    }

    public String getFarmer_name() {
        return farmer_name != null ? farmer_name : "";
    }

    public void setFarmer_name(String farmer_name) {
        this.farmer_name = farmer_name;
    }

    public Long getId() {
        // For example, a request built locally with no server id gives 0L here, and getServer_id
        // returns that same value. The int literal types the conditional as long, so the boxed
        // result is never null.
        return id != null ? id : 0;
    }

    public Long getRequest_time() {
        return request_time != null ? request_time : 0;
    }

    public void setRequest_time(Long request_time) {
        this.request_time = request_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRequest_type() {
        return request_type != null ? request_type : "";
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public Long getIs_seen() {
        return is_seen;
    }

    public void setIs_seen(Long is_seen) {
        this.is_seen = is_seen;
    }

    public Long getReplied_by() {
        return replied_by != null ? replied_by : 0;
    }

    public void setReplied_by(Long replied_by) {
        this.replied_by = replied_by;
    }

    /**
     * This returns the raw field, unlike getFarmer_name and getFarm_name, so it gives null until a
     * name is set.
     */
    public String getReplied_by_name() {
        return replied_by_name;
    }

    public void setReplied_by_name(String replied_by_name) {
        this.replied_by_name = replied_by_name;
    }

    public Long getReply_time() {
        return reply_time != null ? reply_time : 0;
    }

    public void setReply_time(Long reply_time) {
        this.reply_time = reply_time;
    }

    public String getReply_tsync_id() {
        return reply_tsync_id;
    }

    public void setReply_tsync_id(String reply_tsync_id) {
        this.reply_tsync_id = reply_tsync_id;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    /**
     * Like getLocation, this returns the stored value as is, so it is null whenever no timestamp
     * was set or parsed.
     */
    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public LocationRealm getLocation() {
        return location;
    }

    public void setLocation(LocationRealm location) {
        this.location = location;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public long getServer_id() {
        return getId();
    }



    @Override
    public String getUnique_Tsync_id() {
        // This returns the primary key unchanged, so it can be null on an object that was never
        // given a tsync_id.
        return getTsync_id();
    }
}
