/*
 * Records a training participant as a Realm object, mixing fields Gson reads from JSON with
 * local-only ones. Its server id comes from object_id rather than id. It stores another record's
 * tsync_id in training_realm_tsync_id as a plain string, not a Realm link, and sync and complete
 * are booleans that start false.
 */
package com.dalrovex.br.nkgcoffee.realm_db.training;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TrainingParticipantRealm extends RealmObject implements BaseRealm{

    @Expose
    @SerializedName("object_id")
    private Long object_id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("tsync_id")
    @PrimaryKey
    private String tsync_id;

    private String training_realm_tsync_id;

    /**
     * Both flags are primitive, so they can never be null, and each starts false on a new
     * instance.
     */
    private boolean sync = false;

    private boolean complete = false;

    /**
     * Falls back to 0 when object_id is null, so getServer_id below can unbox it without throwing.
     */
    public Long getObject_id() {
        return object_id != null ? object_id : 0;
    }

    public void setObject_id(Long object_id) {
        this.object_id = object_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getTraining_realm_tsync_id() {
        return training_realm_tsync_id;
    }

    public void setTraining_realm_tsync_id(String training_realm_tsync_id) {
        this.training_realm_tsync_id = training_realm_tsync_id;
    }

    /**
     * Here the server id comes from object_id, not from an id field; a participant without
     * object_id reports 0.
     */
    @Override
    public long getServer_id() {
        return getObject_id();
    }

    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }
}
