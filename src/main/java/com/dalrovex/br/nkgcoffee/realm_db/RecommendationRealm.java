/*
 * Persists a recommendation's title and description in Realm, keyed by tsync_id. Gson maps
 * tsync_id, title and description. complete and sync are primitive booleans without @Expose, so a
 * Gson instance that requires @Expose skips them. Getters and setters go through
 * realmGet$/realmSet$, so a managed proxy reads and writes the database.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_RecommendationRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RecommendationRealm extends RealmObject implements com_dalrovex_br_nkgcoffee_realm_db_RecommendationRealmRealmProxyInterface {

    @SerializedName("tsync_id")
    @PrimaryKey
    @Expose
    private String tsync_id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Primitive, so it is never null and starts as false; the same holds for sync.
     */
    private boolean complete;
    private boolean sync;

    /**
     * After the proxy context injection, title and description are set to empty strings. A new
     * unmanaged instance therefore returns "" rather than null until the setters or JSON values
     * replace them. Gson uses this constructor, so a JSON object without "title" also leaves "".
     */
    public RecommendationRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$title("");
        realmSet$description("");
    }

    public String getTsync_id() {
        return realmGet$tsync_id();
    }

    public void setTsync_id(String tsync_id) {
        this.realmSet$tsync_id(tsync_id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        this.realmSet$title(title);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    /**
     * A fresh record reports false because the field is a primitive that is never assigned in the
     * constructor.
     */
    public boolean isComplete() {
        return realmGet$complete();
    }

    public void setComplete(boolean complete) {
        this.realmSet$complete(complete);
    }

    /**
     * Like complete, this is false until setSync(true) is called.
     */
    public boolean isSync() {
        return realmGet$sync();
    }

    public void setSync(boolean sync) {
        this.realmSet$sync(sync);
    }

    @Override
    public String realmGet$tsync_id() {
        return tsync_id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public boolean realmGet$complete() {
        return complete;
    }

    @Override
    public boolean realmGet$sync() {
        return sync;
    }

    @Override
    public void realmSet$tsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$complete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public void realmSet$sync(boolean sync) {
        this.sync = sync;
    }
}
