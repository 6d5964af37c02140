/*
 * A Realm object for one password change. Gson maps the @Expose fields tsync_id, user_id and
 * password to and from JSON. The complete and sync flags stay local. As a BaseRealm it reports
 * tsync_id as its local id, and it always reports 0 as its server id.
 */
package com.dalrovex.base.model.profile;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A password change waiting for upload. The upload handler reports a distinct result when a
 * record of this class has been sent.
 */
public class PasswordResetRealm extends RealmObject implements BaseRealm {

    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;

    /**
     * A primitive long, so it reads 0 until setUser_id is called or JSON supplies it.
     */
    @Expose
    @SerializedName("user_id")
    private long user_id;

    @Expose
    @SerializedName("password")
    private String password;

    private boolean complete;
    private boolean sync;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    @Override
    public String getUnique_Tsync_id() {
        return tsync_id;
    }

    @Override
    public long getServer_id() {
        // No server id field exists, so every caller of getServer_id sees 0, the value BaseRealm
        // uses for "no server id yet".
        return 0;
    }
}
