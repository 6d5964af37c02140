/*
 * Declares a getter and setter pair for each stored field of one input delivery record: the
 * farmer, brand, quantity and unit, the reference code, the input type and its title, the comment,
 * the creator's name, the location, the photos and the timestamps. Every pair is named realmGet$
 * or realmSet$ plus the field name. Code that works through this interface therefore reads and
 * writes the same fields whether it holds a managed proxy or the plain model.
 */
package io.realm;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;

/**
 * Realm's proxy for RecordDeliveryRealm implements these accessors; the model implements them
 * itself over its own fields, which the in-memory Realm stand-in stores as they are.
 */
public interface com_dalrovex_br_nkgcoffee_realm_db_RecordDeliveryRealmRealmProxyInterface {
    public String realmGet$tsync_id();
    public void realmSet$tsync_id(String value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$date();
    public void realmSet$date(Long value);
    public Long realmGet$farmer();
    public void realmSet$farmer(Long value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    /**
     * Quantity is a Long, so only whole amounts can be stored.
     */
    public Long realmGet$quantity();
    public void realmSet$quantity(Long value);
    public String realmGet$reference_code();
    public void realmSet$reference_code(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public Long realmGet$date_created();
    public void realmSet$date_created(Long value);
    public Long realmGet$last_updated();
    public void realmSet$last_updated(Long value);
    public LocationRealm realmGet$location();
    public void realmSet$location(LocationRealm value);
    public String realmGet$created_by_name();
    public void realmSet$created_by_name(String value);
    /**
     * The photos sit in a RealmList of PhotoRealm, separate from the single LocationRealm.
     */
    public RealmList<PhotoRealm> realmGet$photos();
    public void realmSet$photos(RealmList<PhotoRealm> value);
    public Long realmGet$input_quantity_unit();
    public void realmSet$input_quantity_unit(Long value);
    /**
     * complete, preSave and sync are boxed Booleans here, so each can be null and must be checked
     * before it is unboxed into a boolean.
     */
    public Boolean realmGet$complete();
    public void realmSet$complete(Boolean value);
    public Boolean realmGet$preSave();
    public void realmSet$preSave(Boolean value);
    public Boolean realmGet$sync();
    public void realmSet$sync(Boolean value);
    public Long realmGet$type_of_input();
    public void realmSet$type_of_input(Long value);
    public String realmGet$input_type_title();
    public void realmSet$input_type_title(String value);
}
