/*
 * Groups the recorded points of one farm mapping into a Realm row keyed by tsync_id, with sync and
 * completion flags. Only the point list is exposed to Gson, under the JSON key locations. The
 * BaseLocation methods return that same list and id in generic form.
 */
package com.dalrovex.br.nkgcoffee.realm_db.farm_mapping;

import com.dalrovex.base.model.realm.BaseLocation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class FarmLocation extends RealmObject implements BaseLocation {

    @PrimaryKey
    private String tsync_id;
    private boolean sync;
    private boolean complete;

    @Expose
    @SerializedName("locations")
    private RealmList<FarmMappingLocationRealm> list;

    public RealmList<FarmMappingLocationRealm> getList() {
        return list;
    }

    public void setList(RealmList<FarmMappingLocationRealm> list) {
        this.list = list;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public boolean isCompleted() {
        return complete;
    }

    public void setCompleted(boolean completed) {
        this.complete = completed;
    }

    /**
     * Casts through the raw List type, so the caller gets this object's own RealmList, not a copy,
     * typed as whatever T it asks for.
     */
    @Override
    public <T extends RealmModel> List<T> getLocations() {
        return (List<T>) (List) getList();
    }

    /**
     * Returns 0 when no list is set, and also when the list is empty.
     */
    public long getTotalNumberOfPoints() {
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public String getUnique_Tsync_id() {
        return tsync_id;
    }

    /**
     * Always 0, as this class stores no server id.
     */
    @Override
    public long getServer_id() {
        return 0;
    }
}
