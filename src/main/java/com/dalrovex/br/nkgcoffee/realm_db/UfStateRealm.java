/*
 * Holds one record with an id, a name and a last_updated value, stored by Realm under the tsync_id
 * primary key, while Gson maps each field to the JSON key named in its SerializedName.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UfStateRealm extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    public String tsync_id;
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("last_updated")
    public Long last_updated;

    /**
     * Both numeric getters here (this one and getLast_updated) return 0 in place of null, so
     * callers can unbox the result without a null check.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public Long getLast_updated() {
        return last_updated != null ? last_updated : 0;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }
}
