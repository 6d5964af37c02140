/*
 * Declares a getter and setter pair for each stored field of a farmer registration: the assignment
 * and level ids, the timestamps, the contact details, the QR code, the location, the main photo,
 * the photo list and the field_list answers. Every pair is named realmGet$ or realmSet$ plus the
 * field name. Code that works through this interface therefore reads and writes the same fields
 * whether it holds a managed proxy or the plain model.
 */
package io.realm;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;

/**
 * Realm's proxy for FarmerRegistrationRealm implements these accessors; the model implements them
 * itself over its own fields, which the in-memory Realm stand-in stores as they are.
 */
public interface com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationRealmRealmProxyInterface {
    public Long realmGet$assigned_to();
    public void realmSet$assigned_to(Long value);
    public Long realmGet$assigned_user();
    public void realmSet$assigned_user(Long value);
    public Long realmGet$client_level();
    public void realmSet$client_level(Long value);
    /**
     * complete and sync are primitive booleans, so unlike the Long fields around them they can
     * never hold null.
     */
    public boolean realmGet$complete();
    public void realmSet$complete(boolean value);
    public Long realmGet$date_created();
    public void realmSet$date_created(Long value);
    /**
     * Each FieldListRealm entry carries one answer, with its key, question type and value.
     */
    public RealmList<FieldListRealm> realmGet$field_list();
    public void realmSet$field_list(RealmList<FieldListRealm> value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$last_updated();
    public void realmSet$last_updated(Long value);
    public LocationRealm realmGet$location();
    public void realmSet$location(LocationRealm value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public PhotoRealm realmGet$photo();
    public void realmSet$photo(PhotoRealm value);
    /**
     * These are kept apart from the single photo field, which holds one PhotoRealm, not a list.
     */
    public RealmList<PhotoRealm> realmGet$photo_field_list();
    public void realmSet$photo_field_list(RealmList<PhotoRealm> value);
    public String realmGet$qr_code();
    public void realmSet$qr_code(String value);
    public Long realmGet$registration_time();
    public void realmSet$registration_time(Long value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    public boolean realmGet$sync();
    public void realmSet$sync(boolean value);
    public String realmGet$tsync_id();
    public void realmSet$tsync_id(String value);
}
