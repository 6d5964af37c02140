/*
 * Stores one certification as a Realm record that Gson fills from JSON, with id, name and
 * last_updated, keyed by tsync_id rather than id. The getters call the realmGet$ accessors so that
 * a managed proxy reads from the database.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_CertificationRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class CertificationRealm extends RealmObject
        implements com_dalrovex_br_nkgcoffee_realm_db_CertificationRealmRealmProxyInterface {
    /**
     * The fields are public, but a managed instance keeps its data in the database, so reading the
     * fields directly on a managed object does not return the stored values; use the getters
     * instead.
     */
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("last_updated")
    public Long last_updated;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * The primary key is the sync id string, so two records that share a tsync_id map to one
     * stored row even when their ids differ.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    public String tsync_id;

    public CertificationRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Long getId() {
        // Maps a null id to 0, so a record without an id reads as 0L; the int literal 0 is widened
        // and boxed to Long. The accessor is read twice, just as in getLast_updated.
        return realmGet$id() != null ? realmGet$id() : 0;
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public Long getLast_updated() {
        return realmGet$last_updated() != null ? realmGet$last_updated() : 0;
    }

    public void setLast_updated(Long last_updated) {
        realmSet$last_updated(last_updated);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getTsync_id() {
        return realmGet$tsync_id();
    }

    public void setTsync_id(String tsync_id) {
        realmSet$tsync_id(tsync_id);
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$tsync_id() {
        return tsync_id;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$last_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$tsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }
}
