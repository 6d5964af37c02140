/*
 * Holds one farmer registration as a Realm object that Gson can also fill from JSON or write to
 * JSON, using the snake_case names in each @SerializedName. Every public getter and setter goes
 * through a matching realmGet$ or realmSet$ method, and those methods read or write the plain
 * fields declared here. A RealmObjectProxy subclass can override those pairs so that managed
 * instances read and write the database instead. Child data sits in field_list and
 * photo_field_list, next to a single location and photo. The two BaseRealm methods at the end
 * expose the server id and the tsync_id key under shared names.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the proxy interface gives each persisted field a realmGet$/realmSet$ pair that a
 * proxy can override. BaseRealm adds getServer_id and getUnique_Tsync_id.
 */
public class FarmerRegistrationRealm extends RealmObject implements BaseRealm,
        com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationRealmRealmProxyInterface {

    @SerializedName("assigned_to")
    @Expose
    private Long assigned_to;
    @SerializedName("assigned_user")
    @Expose
    private Long assigned_user;
    @SerializedName("client_level")
    @Expose
    private Long client_level;
    private boolean complete;
    @SerializedName("date_created")
    @Expose
    private Long date_created;
    @SerializedName("field_list")
    @Expose
    private RealmList<FieldListRealm> field_list;
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("last_updated")
    @Expose
    private Long last_updated;
    @SerializedName("location")
    @Expose
    private LocationRealm location;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("photo")
    @Expose
    private PhotoRealm photo;
    @SerializedName("photo_field_list")
    @Expose
    private RealmList<PhotoRealm> photo_field_list;
    @SerializedName("qr_code")
    @Expose
    private String qr_code;
    @SerializedName("registration_time")
    @Expose
    private Long registration_time;
    @SerializedName("remark")
    @Expose
    private String remark;
    private boolean sync;
    @SerializedName("tsync_id")
    @Expose   
    @PrimaryKey
     private String tsync_id;

    /**
     * On a proxy, realm$injectObjectContext runs first, so the proxy's context is in place before
     * the two realmSet$ calls below. Both child lists are then set to null through their setters,
     * so a fresh registration starts without either list.
     */
    public FarmerRegistrationRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$field_list( null );
        realmSet$photo_field_list( null );
    }

    /**
     * Returns 0 in place of a null assigned_to, so callers can unbox the result without a null
     * check. Example: for a registration parsed from JSON without assigned_to, this returns 0
     * while realmGet$assigned_to still returns null. A stored 0 and a missing value therefore look
     * the same here.
     */
    public Long getAssigned_to() {
        return realmGet$assigned_to() == null?0:realmGet$assigned_to();
    }

    public void setAssigned_to(Long assigned_to) {
        realmSet$assigned_to( assigned_to );
    }

    /**
     * Unlike getAssigned_to, this returns the stored value as is, so it may be null, and unboxing
     * it to long would throw NullPointerException.
     */
    public Long getAssigned_user() {
        return realmGet$assigned_user();
    }

    public void setAssigned_user(Long assigned_user) {
        realmSet$assigned_user( assigned_user );
    }

    /**
     * Also returned unchanged, so it may be null.
     */
    public Long getClient_level() {
        return realmGet$client_level();
    }

    public void setClient_level(Long client_level) {
        realmSet$client_level( client_level );
    }

    public boolean isComplete() {
        return realmGet$complete();
    }

    public void setComplete(boolean complete) {
        realmSet$complete( complete );
    }

    public Long getDate_created() {
        return realmGet$date_created();
    }

    public void setDate_created(Long date_created) {
        realmSet$date_created( date_created );
    }

    /**
     * May be null, because the constructor sets it to null and nothing in this class creates a
     * list. Callers must check for null before they iterate or add entries.
     */
    public RealmList<FieldListRealm> getField_list() {
        return realmGet$field_list();
    }

    public void setField_list(RealmList<FieldListRealm> field_list) {
        realmSet$field_list( field_list );
    }

    /**
     * Substitutes 0 for a null id, as getAssigned_to does. getServer_id depends on this because it
     * unboxes the result to a primitive long.
     */
    public Long getId() {
        return realmGet$id() != null?realmGet$id() : 0;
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

    public LocationRealm getLocation() {
        return realmGet$location();
    }

    public void setLocation(LocationRealm location) {
        realmSet$location( location );
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name( name );
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone( phone );
    }

    public PhotoRealm getPhoto() {
        return realmGet$photo();
    }

    public void setPhoto(PhotoRealm photo) {
        realmSet$photo( photo );
    }

    /**
     * May be null for the same reason as getField_list, since the constructor also clears this
     * list.
     */
    public RealmList<PhotoRealm> getPhoto_field_list() {
        return realmGet$photo_field_list();
    }

    public void setPhoto_field_list(RealmList<PhotoRealm> photo_field_list) {
        realmSet$photo_field_list( photo_field_list );
    }

    public String getQr_code() {
        return realmGet$qr_code();
    }

    public void setQr_code(String qr_code) {
        realmSet$qr_code( qr_code );
    }

    public Long getRegistration_time() {
        return realmGet$registration_time();
    }

    public void setRegistration_time(Long registration_time) {
        realmSet$registration_time( registration_time );
    }

    public String getRemark() {
        return realmGet$remark();
    }

    public void setRemark(String remark) {
        realmSet$remark( remark );
    }

    public boolean isSync() {
        return realmGet$sync();
    }

    public void setSync(boolean sync) {
        realmSet$sync( sync );
    }

    public String getTsync_id() {
        return realmGet$tsync_id();
    }

    public void setTsync_id(String tsync_id) {
        realmSet$tsync_id( tsync_id );
    }

    /**
     * The getters above read values only through these realmGet$ methods, never from the fields
     * directly, so a proxy override of a realmGet$ method changes what every getter returns.
     */
    @Override
    public Long realmGet$assigned_to() {
        return assigned_to;
    }

    @Override
    public void realmSet$assigned_to(Long assigned_to) {
        this.assigned_to = assigned_to;
    }

    @Override
    public Long realmGet$assigned_user() {
        return assigned_user;
    }

    @Override
    public void realmSet$assigned_user(Long assigned_user) {
        this.assigned_user = assigned_user;
    }

    @Override
    public Long realmGet$client_level() {
        return client_level;
    }

    @Override
    public void realmSet$client_level(Long client_level) {
        this.client_level = client_level;
    }

    @Override
    public boolean realmGet$complete() {
        return complete;
    }

    @Override
    public void realmSet$complete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public Long realmGet$date_created() {
        return date_created;
    }

    @Override
    public void realmSet$date_created(Long date_created) {
        this.date_created = date_created;
    }

    /**
     * The raw RealmList matches the proxy interface signature. getField_list hands it back as
     * RealmList<FieldListRealm> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$field_list() {
        return field_list;
    }

    @Override
    public void realmSet$field_list(RealmList field_list) {
        this.field_list = field_list;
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
    public LocationRealm realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$location(LocationRealm location) {
        this.location = location;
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
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public PhotoRealm realmGet$photo() {
        return photo;
    }

    @Override
    public void realmSet$photo(PhotoRealm photo) {
        this.photo = photo;
    }

    @Override
    public RealmList realmGet$photo_field_list() {
        return photo_field_list;
    }

    @Override
    public void realmSet$photo_field_list(RealmList photo_field_list) {
        this.photo_field_list = photo_field_list;
    }

    @Override
    public String realmGet$qr_code() {
        return qr_code;
    }

    @Override
    public void realmSet$qr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    @Override
    public Long realmGet$registration_time() {
        return registration_time;
    }

    @Override
    public void realmSet$registration_time(Long registration_time) {
        this.registration_time = registration_time;
    }

    @Override
    public String realmGet$remark() {
        return remark;
    }

    @Override
    public void realmSet$remark(String remark) {
        this.remark = remark;
    }

    @Override
    public boolean realmGet$sync() {
        return sync;
    }

    @Override
    public void realmSet$sync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public String realmGet$tsync_id() {
        return tsync_id;
    }

    @Override
    public void realmSet$tsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }


    /**
     * Unboxes getId() to long. Because getId replaces null with 0, a registration with no id gives
     * 0 here instead of throwing.
     */
    @Override
    public long getServer_id() {
        return getId();
    }

    /**
     * Returns the tsync_id primary key for callers that work through BaseRealm. It is null until
     * setTsync_id has been called or Gson has filled the field.
     */
    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }
}
