/*
 * Holds one agronomist reply as a record stored in Realm and mapped to and from JSON by Gson, with
 * each exposed field under the snake_case key named in its @SerializedName. Realm keeps one stored
 * row per tsync_id. The sync and complete flags are local only. The two BaseRealm methods at the
 * end return the server id and the tsync_id, and a missing id is returned as 0.
 */
package com.dalrovex.br.nkgcoffee.realm_db.support_request;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AgronomistReplyRealm extends RealmObject implements BaseRealm {


    /**
     * The farmer request is held as a bare numeric id, not a Realm link, so nothing here checks
     * that it matches a stored request.
     */
    @Expose
    @SerializedName("farmer_request")
    private Long farmer_request;

    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("agronomist")
    private Long agronomist;

    @Expose
    @SerializedName("agronomist_name")
    private String agronomist_name;

    @Expose
    @SerializedName("comment")
    private String comment;

    @Expose
    @SerializedName("request_type")
    private String request_type;

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("reply_time")
    private Long reply_time;

    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    @Expose
    @SerializedName("location")
    private LocationRealm location;
    private boolean sync;
    private boolean complete;

    public AgronomistReplyRealm() {
    }

    public Long getAgronomist() {
        return agronomist;
    }

    public void setAgronomist(Long agronomist) {
        this.agronomist = agronomist;
    }

    public String getAgronomist_name() {
        return agronomist_name;
    }

    public void setAgronomist_name(String agronomist_name) {
        this.agronomist_name = agronomist_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public Long getFarmer_request() {
        return farmer_request;
    }

    public void setFarmer_request(Long farmer_request) {
        this.farmer_request = farmer_request;
    }


    public Long getId() {
        // A null id is returned as 0. The int literal makes this conditional a long, so the result
        // is boxed back as 0L. That lets getServer_id unbox it without a NullPointerException.
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReply_time() {
        return reply_time;
    }

    public void setReply_time(Long reply_time) {
        this.reply_time = reply_time;
    }

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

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
        return getTsync_id();
    }
}
