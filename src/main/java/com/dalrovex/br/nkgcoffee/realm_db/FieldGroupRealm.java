/*
 * Holds one field group as a Realm object that Gson maps to and from JSON under the snake_case
 * names in each @SerializedName. Public getters and setters forward to realmGet$ and realmSet$
 * methods. A RealmObjectProxy subclass can override those methods for managed instances, while on
 * an unmanaged instance they read and write the public fields declared here. A group refers to its
 * parent by two separate strings, parent and parent_tsync_id. No getter here replaces null with 0,
 * so each Long getter may return null.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_FieldGroupRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The fields are public, so code can reach them without the accessors. Only the
 * realmGet$/realmSet$ methods are the path a proxy can override.
 */
public class FieldGroupRealm extends RealmObject
        implements com_dalrovex_br_nkgcoffee_realm_db_FieldGroupRealmRealmProxyInterface {

    @SerializedName("date_created")
    @Expose
    public Long date_created;
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("last_updated")
    @Expose
    public Long last_updated;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("order")
    @Expose
    public Long order;
    @SerializedName("parent")
    @Expose
    public String parent;
    @SerializedName("parent_tsync_id")
    @Expose
    public String parent_tsync_id;
    @SerializedName("translated_name")
    @Expose
    public String translated_name;
    @SerializedName("tsync_id")
    @Expose
    @PrimaryKey
    public String tsync_id;

    /**
     * Injects the Realm context when the instance is a proxy. Unlike FarmerRegistrationRealm,
     * there are no list fields to reset, so nothing else runs.
     */
    public FieldGroupRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Long getDate_created() {
        return realmGet$date_created();
    }

    public void setDate_created(Long date_created) {
        realmSet$date_created( date_created );
    }

    /**
     * Returns id as stored, so it can be null, and callers that unbox it to long must check first.
     */
    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id( id );
    }

    public Long getLast_updated() {
        return realmGet$last_updated();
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

    /**
     * Returns order unchanged, which may be null. Code that sorts by this value has to handle a
     * missing value.
     */
    public Long getOrder() {
        return realmGet$order();
    }

    public void setOrder(Long order) {
        realmSet$order( order );
    }

    /**
     * Returns parent as a plain string, with no lookup of the referenced group.
     */
    public String getParent() {
        return realmGet$parent();
    }

    public void setParent(String parent) {
        realmSet$parent( parent );
    }

    /**
     * A second parent reference, held as a tsync_id string. setParent and setParent_tsync_id are
     * independent, so keeping the two references consistent is up to the caller.
     */
    public String getParent_tsync_id() {
        return realmGet$parent_tsync_id();
    }

    public void setParent_tsync_id(String parent_tsync_id) {
        realmSet$parent_tsync_id( parent_tsync_id );
    }

    /**
     * Stored apart from name, and neither getter falls back to the other, so a null
     * translated_name stays null even when name is set.
     */
    public String getTranslated_name() {
        return realmGet$translated_name();
    }

    public void setTranslated_name(String translated_name) {
        realmSet$translated_name( translated_name );
    }

    public String getTsync_id() {
        return realmGet$tsync_id();
    }

    public void setTsync_id(String tsync_id) {
        realmSet$tsync_id( tsync_id );
    }

    /**
     * Each realmGet$/realmSet$ pair below reads or writes its public field directly. These are the
     * methods a proxy overrides to reach the database.
     */
    @Override
    public Long realmGet$date_created() {
        return date_created;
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public Long realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$order(Long order) {
        this.order = order;
    }

    @Override
    public String realmGet$parent() {
        return parent;
    }

    @Override
    public void realmSet$parent(String parent) {
        this.parent = parent;
    }

    @Override
    public String realmGet$parent_tsync_id() {
        return parent_tsync_id;
    }

    @Override
    public void realmSet$parent_tsync_id(String parent_tsync_id) {
        this.parent_tsync_id = parent_tsync_id;
    }

    @Override
    public String realmGet$translated_name() {
        return translated_name;
    }

    @Override
    public void realmSet$translated_name(String translated_name) {
        this.translated_name = translated_name;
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
