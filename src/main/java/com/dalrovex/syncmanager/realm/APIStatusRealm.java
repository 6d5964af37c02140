package com.dalrovex.syncmanager.realm;

import io.realm.RealmObject;

/**
 * Download bookkeeping of one table, kept in the user's Realm: timestamp is the newest change
 * already held, timestampUpdate the server's newest, and flag false while the table still has to
 * be downloaded.
 */
public class APIStatusRealm extends RealmObject {

    private long id;
    private String apiTitle;
    private long timestamp;
    private long timestampUpdate;
    private boolean flag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getApiTitle() {
        return apiTitle;
    }

    public void setApiTitle(String apiTitle) {
        this.apiTitle = apiTitle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestampUpdate() {
        return timestampUpdate;
    }

    public void setTimestampUpdate(long timestampUpdate) {
        this.timestampUpdate = timestampUpdate;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
