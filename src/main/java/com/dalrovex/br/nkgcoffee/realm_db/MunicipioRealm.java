/*
 * Holds one municipality record, made of an id, a name and last_updated, keyed by tsync_id, as a
 * Realm object that Gson maps to JSON under the names in each @SerializedName. Public getters and
 * setters pass through realmGet$ and realmSet$ methods, which read the public fields here and
 * which a RealmObjectProxy subclass can override for managed instances. The id and last_updated
 * getters never return null.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_MunicipioRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class MunicipioRealm extends RealmObject
        implements com_dalrovex_br_nkgcoffee_realm_db_MunicipioRealmRealmProxyInterface {

    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("last_updated")
    @Expose
    public Long last_updated;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("tsync_id")
    @Expose
    @PrimaryKey
    public String tsync_id;

    /**
     * Runs realm$injectObjectContext only on proxy instances.
     */
    public MunicipioRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A null id comes back as 0. Example: a municipality parsed from JSON without an id gives 0
     * here, while realmGet$id keeps null.
     */
    public Long getId() {
        return realmGet$id()==null?0:realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id( id );
    }

    /**
     * Uses the same rule as getId, so a missing last_updated reads as 0 and cannot be told apart
     * from a stored 0.
     */
    public Long getLast_updated() {
        return realmGet$last_updated()==null?0:realmGet$last_updated();
    }

    public void setLast_updated(Long last_updated) {
        realmSet$last_updated( last_updated );
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name( name );
    }

    public String getTsync_id() {
        return realmGet$tsync_id();
    }

    public void setTsync_id(String tsync_id) {
        realmSet$tsync_id( tsync_id );
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public Long realmGet$last_updated() {
        return last_updated;
    }

    @Override
    public void realmSet$last_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$tsync_id() {
        return tsync_id;
    }

    @Override
    public void realmSet$tsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }
}
