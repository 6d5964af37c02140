/*
 * Holds one planted variety as a Realm record that Gson maps to and from JSON under the keys in
 * each @SerializedName, with tsync_id as the Realm primary key. The public getters and setters go
 * through the realmGet$/realmSet$ accessors, so a managed Realm proxy, which overrides those
 * accessors, reads and writes the database rather than the plain fields. The id and last_updated
 * getters turn null into 0L.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_PlantedVarietyRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PlantedVarietyRealm extends RealmObject implements com_dalrovex_br_nkgcoffee_realm_db_PlantedVarietyRealmRealmProxyInterface {

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * As the primary key, no two objects of this class in one Realm can share a tsync_id.
     */
    @PrimaryKey
    @SerializedName("tsync_id")
    @Expose
    public String tsync_id;

    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("last_updated")
    @Expose
    public Long last_updated;

    /**
     * When the instance is a Realm proxy, its object context is injected before any field access;
     * a plain instance skips this step.
     */
    public PlantedVarietyRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public String getTsync_id() {
        return realmGet$tsync_id();
    }

    /**
     * A null id is reported as 0L, so callers can unbox safely; for example, a record parsed from
     * JSON without "id" reads as 0.
     */
    public Long getId() {
        return null != realmGet$id() ? realmGet$id() : 0L;
    }

    /**
     * Same null-to-0L rule as getId, here for a missing last_updated.
     */
    public Long getLast_updated() {
        return null != realmGet$last_updated() ? realmGet$last_updated() : 0L;
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setTsync_id(String tsync_id) {
        realmSet$tsync_id(tsync_id);
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public void setLast_updated(Long last_updated) {
        realmSet$last_updated(last_updated);
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$tsync_id() {
        return tsync_id;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public Long realmGet$last_updated() {
        return last_updated;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$tsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$last_updated(Long last_updated) {
        this.last_updated = last_updated;
    }
}
