/*
 * Holds one delivery entry: date, farmer reference, input type, brand, quantity and unit,
 * reference code, comment, location, creator name, timestamps and photos. Realm stores it under
 * tsync_id, and Gson maps the annotated fields. input_type_title, complete, preSave and sync carry
 * no annotations and are set only through their setters. Getters read through realmGet$ so a
 * managed proxy serves database values. getQuantity, getId, getInput_quantity_unit and
 * getType_of_input turn null into 0L, and getInput_type_title turns null into "". It fulfils
 * BaseRealm through getUnique_Tsync_id and getServer_id.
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
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_RecordDeliveryRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RecordDeliveryRealm extends RealmObject implements com_dalrovex_br_nkgcoffee_realm_db_RecordDeliveryRealmRealmProxyInterface,
        BaseRealm {

    /**
     * Primary key: tsync_id must be unique among stored delivery records.
     */
    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("date")
    @Expose
    private Long date;

    @SerializedName("farmer")
    @Expose
    private Long farmer;

    @Expose
    @SerializedName("type_of_input")
    private Long type_of_input;

    /**
     * Not mapped by Gson's annotations, so it holds only what setInput_type_title stores; its
     * getter reports "" when it is null.
     */
    private String input_type_title;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("quantity")
    @Expose
    private Long quantity;

    @SerializedName("input_quantity_unit")
    @Expose
    private Long input_quantity_unit;

    @SerializedName("reference_code")
    @Expose
    private String reference_code;

    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * Stored by Realm as a link to a separate LocationRealm object, not copied inline.
     */
    @Expose
    @SerializedName("location")
    private LocationRealm location;

    @Expose
    @SerializedName("created_by_name")
    private String created_by_name;

    @SerializedName("date_created")
    @Expose
    private Long date_created;


    @SerializedName("last_updated")
    @Expose
    private Long last_updated;

    /**
     * On an unmanaged instance this list stays null until setPhotos is called, because nothing
     * initialises it, and getPhotos returns it unchanged.
     */
    @Expose
    @SerializedName("photos")
    private RealmList<PhotoRealm> photos;

    /**
     * These flags are boxed Booleans. The constructor sets complete and sync to false but leaves
     * preSave null, so unboxing getPreSave() on a fresh record throws NullPointerException.
     */
    private Boolean complete;

    private Boolean preSave;

    private Boolean sync;

    /**
     * Injects the proxy context first, then defaults complete and sync to false.
     */
    public RecordDeliveryRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$complete(false);
        realmSet$sync(false);
    }

    public String getTsync_id() {
        return realmGet$tsync_id();
    }

    public Long getDate() {
        return realmGet$date();
    }

    public void setDate(Long date) {
        realmSet$date(date);
    }

    public Long getFarmer() {
        return realmGet$farmer();
    }

    public void setFarmer(Long farmer) {
        realmSet$farmer(farmer);
    }



    public String getBrand() {
        return realmGet$brand();
    }

    public void setBrand(String brand) {
        realmSet$brand(brand);
    }

    /**
     * A missing quantity reads as 0. For example, JSON without "quantity" gives 0L, not null.
     */
    public Long getQuantity() {
        return null != realmGet$quantity() ? realmGet$quantity() : 0L;
    }

    public void setQuantity(Long quantity) {
        realmSet$quantity(quantity);
    }

    public String getReference_code() {
        return realmGet$reference_code();
    }

    public void setReference_code(String reference_code) {
        realmSet$reference_code(reference_code);
    }

    public String getComment() {
        return realmGet$comment();
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
    }

    public Long getDate_created() {
        return realmGet$date_created();
    }

    public void setDate_created(Long date_created) {
        realmSet$date_created(date_created);
    }


    /**
     * Null becomes 0L. getServer_id relies on this when it unboxes the result.
     */
    public Long getId() {
        return null != realmGet$id() ? realmGet$id() : 0L;
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    /**
     * No default here, so it can return null, unlike getId.
     */
    public Long getLast_updated() {
        return realmGet$last_updated();
    }

    public void setLast_updated(Long last_updated) {
        realmSet$last_updated(last_updated);
    }

    public LocationRealm getLocation() {
        return realmGet$location();
    }

    public void setLocation(LocationRealm location) {
        realmSet$location(location);
    }

    public String getCreated_by_name() {
        return realmGet$created_by_name();
    }

    public void setCreated_by_name(String created_by_name) {
        realmSet$created_by_name(created_by_name);
    }

    public RealmList<PhotoRealm> getPhotos() {
        return realmGet$photos();
    }

    public void setTsync_id(String tsync_id) {
        realmSet$tsync_id(tsync_id);
    }

    public void setPhotos(RealmList<PhotoRealm> photos) {
        realmSet$photos(photos);
    }

    /**
     * Null becomes 0L, the same rule as getQuantity.
     */
    public Long getInput_quantity_unit() {
        return null != realmGet$input_quantity_unit() ? realmGet$input_quantity_unit() : 0L;
    }

    public void setInput_quantity_unit(Long input_quantity_unit) {
        realmSet$input_quantity_unit(input_quantity_unit);
    }

    /**
     * Returns the Boolean as stored; it is false from the constructor, but it becomes null if
     * setComplete(null) is called.
     */
    public Boolean getComplete() {
        return realmGet$complete();
    }

    public void setComplete(Boolean complete) {
        realmSet$complete(complete);
    }

    public Boolean getPreSave() {
        return realmGet$preSave();
    }

    public void setPreSave(Boolean preSave) {
        realmSet$preSave(preSave);
    }

    public Boolean getSync() {
        return realmGet$sync();
    }

    public void setSync(Boolean sync) {
        realmSet$sync(sync);
    }

    /**
     * A missing input type reads as 0L.
     */
    public Long getType_of_input() {
        return null != realmGet$type_of_input() ? realmGet$type_of_input() : 0L;
    }

    public void setType_of_input(Long type_of_input) {
        realmSet$type_of_input(type_of_input);
    }

    /**
     * Returns "" instead of null, so callers can use the title directly in text.
     */
    public String getInput_type_title() {
        return null != realmGet$input_type_title() ? realmGet$input_type_title() : "";
    }

    public void setInput_type_title(String input_type_title) {
        realmSet$input_type_title(input_type_title);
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
    public Long realmGet$date() {
        return date;
    }

    @Override
    public Long realmGet$farmer() {
        return farmer;
    }

    @Override
    public String realmGet$brand() {
        return brand;
    }

    @Override
    public Long realmGet$quantity() {
        return quantity;
    }

    @Override
    public String realmGet$reference_code() {
        return reference_code;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }


    @Override
    public Long realmGet$date_created() {
        return date_created;
    }


    @Override
    public Long realmGet$last_updated() {
        return last_updated;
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
    public void realmSet$date(Long date) {
        this.date = date;
    }

    @Override
    public void realmSet$farmer(Long farmer) {
        this.farmer = farmer;
    }

    @Override
    public void realmSet$brand(String brand) {
        this.brand = brand;
    }

    @Override
    public void realmSet$quantity(Long quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$reference_code(String reference_code) {
        this.reference_code = reference_code;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    @Override
    public void realmSet$date_created(Long date_created) {
        this.date_created = date_created;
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
    public String realmGet$created_by_name() {
        return created_by_name;
    }

    @Override
    public void realmSet$created_by_name(String created_by_name) {
        this.created_by_name = created_by_name;
    }

    @Override
    public RealmList realmGet$photos() {
        return photos;
    }

    @Override
    public void realmSet$photos(RealmList photos) {
        this.photos = photos;
    }

    @Override
    public Long realmGet$input_quantity_unit() {
        return input_quantity_unit;
    }

    @Override
    public void realmSet$input_quantity_unit(Long input_quantity_unit) {
        this.input_quantity_unit = input_quantity_unit;
    }

    @Override
    public Boolean realmGet$complete() {
        return complete;
    }

    @Override
    public void realmSet$complete(Boolean complete) {
        this.complete = complete;
    }

    @Override
    public Boolean realmGet$preSave() {
        return preSave;
    }

    @Override
    public void realmSet$preSave(Boolean preSave) {
        this.preSave = preSave;
    }

    /**
     * Gives BaseRealm the tsync_id through the public getter; it is null if the tsync_id was never
     * set.
     */
    @Override
    public String getUnique_Tsync_id(){
        return getTsync_id();
    }

    /**
     * Unboxes getId(), which never returns null, so a record without a server id returns 0 instead
     * of throwing.
     */
    @Override
    public long getServer_id() {
        return getId();
    }

    @Override
    public Boolean realmGet$sync() {
        return sync;
    }

    @Override
    public void realmSet$sync(Boolean sync) {
        this.sync = sync;
    }

    @Override
    public Long realmGet$type_of_input() {
        return type_of_input;
    }

    @Override
    public void realmSet$type_of_input(Long type_of_input) {
        this.type_of_input = type_of_input;
    }

    @Override
    public String realmGet$input_type_title() {
        return input_type_title;
    }

    @Override
    public void realmSet$input_type_title(String input_type_title) {
        this.input_type_title = input_type_title;
    }




}
