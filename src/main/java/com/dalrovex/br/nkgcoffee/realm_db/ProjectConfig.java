/*
 * Stores project configuration as a Realm record keyed by tsync_id, filled from JSON by Gson
 * through the @SerializedName keys. Getters and setters delegate to realmGet$/realmSet$, so a
 * managed proxy serves its values from the database. Only getNo_of_image_for_visit replaces null
 * with 0L. The other Long getters can return null, so callers that unbox them to long must check
 * first.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_ProjectConfigRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ProjectConfig extends RealmObject implements com_dalrovex_br_nkgcoffee_realm_db_ProjectConfigRealmProxyInterface {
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
    @SerializedName("date_created")
    @Expose
    public Long date_created;

    /**
     * Per-visit image count. If JSON leaves it out, the field stays null and its getter reports 0.
     */
    @SerializedName("no_of_image_for_visit")
    @Expose
    public Long no_of_image_for_visit;

    /**
     * A Realm proxy gets its object context injected here; a plain instance does nothing.
     */
    public ProjectConfig() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * May return null when date_created was never set or was absent from the JSON.
     */
    public Long getDate_created() {
        return realmGet$date_created();
    }

    public void setDate_created(Long date_created) {
        this.realmSet$date_created(date_created);
    }

    /**
     * May return null, unlike the getId of the planted-variety record, which defaults to 0L.
     */
    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        this.realmSet$id(id);
    }

    /**
     * May return null; there is no default here.
     */
    public Long getLast_updated() {
        return realmGet$last_updated();
    }

    public void setLast_updated(Long last_updated) {
        this.realmSet$last_updated(last_updated);
    }

    public String getTsync_id() {
        return realmGet$tsync_id();
    }

    public void setTsync_id(String tsync_id) {
        this.realmSet$tsync_id(tsync_id);
    }



    /**
     * Null becomes 0L and any stored value passes through, so a missing count of images reads as 0
     * and a stored 5 reads as 5.
     */
    public Long getNo_of_image_for_visit() {
        return null != realmGet$no_of_image_for_visit()? realmGet$no_of_image_for_visit(): 0L;
    }

    public void setNo_of_image_for_visit(Long no_of_image_for_visit) {
        this.realmSet$no_of_image_for_visit(no_of_image_for_visit);
    }

    @Override
    public Long realmGet$date_created() {
        return date_created;
    }

    @Override
    public Long realmGet$no_of_image_for_visit() {
        return no_of_image_for_visit;
    }

    @Override
    public void realmSet$no_of_image_for_visit(Long no_of_image_for_visit) {
        this.no_of_image_for_visit = no_of_image_for_visit;
    }



    @Override
    public void realmSet$date_created(Long date_created) {
        this.date_created = date_created;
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
    public String realmGet$tsync_id() {
        return tsync_id;
    }

    @Override
    public void realmSet$tsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }
}
