/*
 * Backs managed FarmRegistrationRealm objects with a Realm database row: the getters and setters
 * read and write that row's columns through a shared ProxyState, using column indices resolved
 * once into FarmRegistrationRealmColumnInfo. The static methods produce such objects:
 * createOrUpdateUsingJsonObject fills one from a JSON object, copyOrUpdate looks up the tsync_id
 * primary key to choose between copy and update for a given object, and createDetachedCopy goes
 * the other way, building a plain object down to a depth limit. A new proxy takes its Realm and
 * row from a thread-local object context that callers set just before construction and clear just
 * after. Nested FieldListRealm, PhotoRealm and LocationRealm values are handed to those types' own
 * proxies, with one identity cache shared across the recursion so each source object maps to one
 * managed object.
 */
package io.realm;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so callers can keep the FarmRegistrationRealm type, and overrides every
 * realmGet$/realmSet$ accessor of the proxy interface so that values live in the database row
 * rather than in the superclass fields.
 */
@SuppressWarnings("all")
public class com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy extends FarmRegistrationRealm
    implements RealmObjectProxy, com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface {

    /**
     * Maps each of the 16 persisted properties to its column index in the table. One instance is
     * shared by all proxies of a schema, so a property added or renamed here must also be added to
     * the constructor, to copy and to createExpectedObjectSchemaInfo, or lookups will go to the
     * wrong column.
     */
    static final class FarmRegistrationRealmColumnInfo extends ColumnInfo {
        /**
         * Each field below holds the column index returned by addColumnDetails for the property of
         * the same name, not a value of that property.
         */
        long idIndex;
        long tsync_idIndex;
        long nameIndex;
        long farmerIndex;
        long date_createdIndex;
        long last_updatedIndex;
        long field_listIndex;
        long photo_field_listIndex;
        long qr_codeIndex;
        long locationIndex;
        long total_areaIndex;
        long productive_areaIndex;
        long saveIndex;
        long completeIndex;
        long syncIndex;
        long farmerTSyncIdIndex;

        /**
         * Resolves the indices by looking up each property by name in the table schema for
         * FarmRegistrationRealm, as it exists in the opened file.
         */
        FarmRegistrationRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // The 16 passed to the superclass is the number of columns registered below and must
            // stay equal to the count of addColumnDetails calls.
            super(16);
            // The schema is looked up under the plain class name, which is also the name given to
            // the builder in createExpectedObjectSchemaInfo; the two strings must match.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FarmRegistrationRealm");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.tsync_idIndex = addColumnDetails("tsync_id", "tsync_id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.farmerIndex = addColumnDetails("farmer", "farmer", objectSchemaInfo);
            this.date_createdIndex = addColumnDetails("date_created", "date_created", objectSchemaInfo);
            this.last_updatedIndex = addColumnDetails("last_updated", "last_updated", objectSchemaInfo);
            this.field_listIndex = addColumnDetails("field_list", "field_list", objectSchemaInfo);
            this.photo_field_listIndex = addColumnDetails("photo_field_list", "photo_field_list", objectSchemaInfo);
            this.qr_codeIndex = addColumnDetails("qr_code", "qr_code", objectSchemaInfo);
            this.locationIndex = addColumnDetails("location", "location", objectSchemaInfo);
            this.total_areaIndex = addColumnDetails("total_area", "total_area", objectSchemaInfo);
            this.productive_areaIndex = addColumnDetails("productive_area", "productive_area", objectSchemaInfo);
            this.saveIndex = addColumnDetails("save", "save", objectSchemaInfo);
            this.completeIndex = addColumnDetails("complete", "complete", objectSchemaInfo);
            this.syncIndex = addColumnDetails("sync", "sync", objectSchemaInfo);
            this.farmerTSyncIdIndex = addColumnDetails("farmerTSyncId", "farmerTSyncId", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the one in src, so an existing ColumnInfo instance
         * can take on new indices in place and proxies that already hold it see them. Both
         * arguments must be FarmRegistrationRealmColumnInfo, or the casts throw
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final FarmRegistrationRealmColumnInfo srcInfo = (FarmRegistrationRealmColumnInfo) src;
            final FarmRegistrationRealmColumnInfo dstInfo = (FarmRegistrationRealmColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.tsync_idIndex = srcInfo.tsync_idIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.farmerIndex = srcInfo.farmerIndex;
            dstInfo.date_createdIndex = srcInfo.date_createdIndex;
            dstInfo.last_updatedIndex = srcInfo.last_updatedIndex;
            dstInfo.field_listIndex = srcInfo.field_listIndex;
            dstInfo.photo_field_listIndex = srcInfo.photo_field_listIndex;
            dstInfo.qr_codeIndex = srcInfo.qr_codeIndex;
            dstInfo.locationIndex = srcInfo.locationIndex;
            dstInfo.total_areaIndex = srcInfo.total_areaIndex;
            dstInfo.productive_areaIndex = srcInfo.productive_areaIndex;
            dstInfo.saveIndex = srcInfo.saveIndex;
            dstInfo.completeIndex = srcInfo.completeIndex;
            dstInfo.syncIndex = srcInfo.syncIndex;
            dstInfo.farmerTSyncIdIndex = srcInfo.farmerTSyncIdIndex;
        }
    }

    /**
     * Built once when the class loads and then shared, so the schema description is not rebuilt on
     * each call to getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; every accessor dereferences it, so a proxy used
     * before injection fails with a NullPointerException.
     */
    private FarmRegistrationRealmColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded field names for this
     * object; it is null until realm$injectObjectContext runs, and that method uses the null as
     * its "not yet injected" test.
     */
    private ProxyState<FarmRegistrationRealm> proxyState;
    /**
     * Lazily created wrappers around the row's native link lists, kept so repeated realmGet$ calls
     * return the same RealmList instance.
     */
    private RealmList<FieldListRealm> field_listRealmList;
    private RealmList<PhotoRealm> photo_field_listRealmList;

    /**
     * Never assigns proxyState itself, yet calls it at once, so the state must already exist when
     * this body runs; realm$injectObjectContext is the only method here that creates it. The
     * fields have no initialisers, so a value set while the superclass constructor runs is not
     * reset to null afterwards.
     */
    com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy() {
        // Ends the construction phase; from here on the setters stop taking the under-construction
        // branch and write to the row as ordinary updates.
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the column info and row for this object from the thread-local object context, which
     * the static methods fill through objectContext.set before they call the constructor. Calling
     * it outside such a window would read whatever that context holds at the time.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call is ignored, so state injected once is never replaced with a later context.
        if (this.proxyState != null) {
            return;
        }
        // BaseRealm.objectContext is per thread, so the context must be set on the same thread
        // that constructs the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (FarmRegistrationRealmColumnInfo) context.getColumnInfo();

        // The default-value flag and the excluded field list copied here decide how the setters
        // behave while the object is still under construction.
        this.proxyState = new ProxyState<FarmRegistrationRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the nullable integer column and returns null when the cell is null instead of a boxed
     * zero.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test comes first because getLong on a null cell would not tell a stored null
        // apart from a stored value.
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Nullable Long setter; a null value clears the cell rather than storing zero.
     */
    @Override
    public void realmSet$id(Long value) {
        // While the object is still being built, the write goes straight to the table by column
        // and row index instead of through the row's normal setters.
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept default values, writes made during construction,
            // such as the model's own field initialisers, are dropped so they cannot overwrite
            // data already in the row. This is the case when a proxy is bound to an existing row
            // for an update.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The final true argument passed to the table setters below is the default-value flag,
            // which sets the value apart from an ordinary user update.
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.idIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.idIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        // Outside construction, the Realm is checked before any write so that a closed or invalid
        // instance fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
        }
    }

    /**
     * Reads the primary key column; the value can be null, since the schema does not declare
     * tsync_id as required.
     */
    @Override
    public String realmGet$tsync_id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tsync_idIndex);
    }

    /**
     * The primary key is written when the row is created by createObjectInternal, so this setter
     * never writes to the row.
     */
    @Override
    public void realmSet$tsync_id(String value) {
        // During construction a call is ignored silently, so a model initialiser that assigns
        // tsync_id does not break object creation.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        // Primary key fields can only be set the first time.
        proxyState.getRealm$realm().checkIfValid();
        // After construction any change throws, even when the value equals the current key; to
        // change the key, the object has to be recreated under the new key.
        throw new RealmException("Primary key field 'tsync_id' cannot be changed after object was created.");
    }

    /**
     * Nullable string column; the stored null passes through unchanged.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.nameIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.nameIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * Same null handling as realmGet$id, on the farmer integer column.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$farmer() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.farmerIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.farmerIndex);
    }

    @Override
    public void realmSet$farmer(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.farmerIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.farmerIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.farmerIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.farmerIndex, value);
        }
    }

    /**
     * Nullable integer column; null comes back as null, not zero.
     */
    @Override
    public Long realmGet$date_created() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.date_createdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.date_createdIndex);
    }

    @Override
    public void realmSet$date_created(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.date_createdIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.date_createdIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.date_createdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.date_createdIndex, value);
        }
    }

    @Override
    public Long realmGet$last_updated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.last_updatedIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.last_updatedIndex);
    }

    @Override
    public void realmSet$last_updated(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.last_updatedIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.last_updatedIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_updatedIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.last_updatedIndex, value);
        }
    }

    /**
     * Gives a live view of the link list in the row, so changes made through the returned list go
     * straight to the database.
     */
    @Override
    public RealmList<FieldListRealm> realmGet$field_list() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (field_listRealmList != null) {
            return field_listRealmList;
        } else {
            // The first call wraps the native OsList and caches it; later calls return that same
            // instance, so a caller keeping the list sees later changes.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.field_listIndex);
            field_listRealmList = new RealmList<FieldListRealm>(FieldListRealm.class, osList, proxyState.getRealm$realm());
            return field_listRealmList;
        }
    }

    /**
     * Replaces the contents of the field_list link list with the elements of value. A null value
     * empties the list; it does not remove the column.
     */
    @Override
    public void realmSet$field_list(RealmList<FieldListRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in the exclude list, set by createOrUpdateUsingJsonObject when the JSON
            // carries them, are skipped during construction because the JSON import fills them
            // explicitly afterwards.
            if (proxyState.getExcludeFields$realm().contains("field_list")) {
                return;
            }
            // An unmanaged list given during construction is rebuilt so every element is managed:
            // elements that are null or already managed are kept as they are, the rest are copied
            // into this Realm with copyToRealm. Only the list passed in is replaced; the caller's
            // objects stay unmanaged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<FieldListRealm> original = value;
                value = new RealmList<FieldListRealm>();
                for (FieldListRealm item : original) {
                    // RealmObject.isManaged is asked per element, so a list can mix managed and
                    // unmanaged items.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both the construction path, after its conversion, and the normal path end here and write
        // through the OsList.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.field_listIndex);
        long objectCount = osList.size();
        // When the new list has the same length as the stored one, each slot is overwritten in
        // place with setRow; for example 3 stored and 3 new means three setRow calls and no
        // removal. Any other length takes the else branch.
        if (value != null && value.size() == objectCount) {
            int objectIndex = 0;
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = value.get(objectIndex);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                objectIndex++;
            }
        } else {
            // For a length change or a null value, the stored list is emptied first and then
            // refilled with addRow in source order; for example 3 stored and 2 new means
            // removeAll, then two appends.
            osList.removeAll();
            if (value != null) {
                int objectIndex = 0;
                objectCount = value.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmModel linkedObject = value.get(objectIndex);
                    proxyState.checkValidObject(linkedObject);
                    // Each element must pass checkValidObject and is then cast to RealmObjectProxy
                    // to get its row index, so after construction only managed objects can be
                    // stored; only the construction path converts unmanaged ones.
                    osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                    objectIndex++;
                }
            }
        }
    }

    /**
     * Lazy, cached live view of the photo_field_list link list, working the same way as
     * realmGet$field_list.
     */
    @Override
    public RealmList<PhotoRealm> realmGet$photo_field_list() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (photo_field_listRealmList != null) {
            return photo_field_listRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.photo_field_listIndex);
            photo_field_listRealmList = new RealmList<PhotoRealm>(PhotoRealm.class, osList, proxyState.getRealm$realm());
            return photo_field_listRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$field_list: skipped if the field is excluded during
     * construction, unmanaged elements copied in first, in-place overwrite for equal lengths, and
     * clear-and-append otherwise.
     */
    @Override
    public void realmSet$photo_field_list(RealmList<PhotoRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("photo_field_list")) {
                return;
            }
            // Only a list that is itself unmanaged is rebuilt; a managed RealmList passed in is
            // used directly.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PhotoRealm> original = value;
                value = new RealmList<PhotoRealm>();
                for (PhotoRealm item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.photo_field_listIndex);
        long objectCount = osList.size();
        // An equal length means a slot-by-slot overwrite; a null value or a different length goes
        // to removeAll followed by appends.
        if (value != null && value.size() == objectCount) {
            int objectIndex = 0;
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = value.get(objectIndex);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                objectIndex++;
            }
        } else {
            osList.removeAll();
            if (value != null) {
                int objectIndex = 0;
                objectCount = value.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmModel linkedObject = value.get(objectIndex);
                    proxyState.checkValidObject(linkedObject);
                    osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
                    objectIndex++;
                }
            }
        }
    }

    @Override
    public String realmGet$qr_code() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.qr_codeIndex);
    }

    @Override
    public void realmSet$qr_code(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.qr_codeIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.qr_codeIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.qr_codeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.qr_codeIndex, value);
        }
    }

    /**
     * Follows the single link to a LocationRealm row and returns it as a managed object, or null
     * when no link is set.
     */
    @Override
    public LocationRealm realmGet$location() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink is tested first because getLink has no row index to give for an empty link.
        if (proxyState.getRow$realm().isNullLink(columnInfo.locationIndex)) {
            return null;
        }
        // The linked object is built without default values and with no excluded fields, so its
        // existing stored values are kept as they are.
        return proxyState.getRealm$realm().get(LocationRealm.class, proxyState.getRow$realm().getLink(columnInfo.locationIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the single link to a LocationRealm. An unmanaged location given during
     * construction is copied into the Realm first; outside construction the value must already be
     * managed.
     */
    @Override
    public void realmSet$location(LocationRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During a JSON import the location is excluded here and set later by the import
            // itself.
            if (proxyState.getExcludeFields$realm().contains("location")) {
                return;
            }
            // During construction an unmanaged location becomes a new managed copy via
            // copyToRealm, and the link then points at that copy, not at the caller's object.
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row targetRow = proxyState.getRow$realm();
                proxyState.checkValidObject(value);
                // The link is written at table level with the default-value flag set, the same as
                // the other construction-time writes.
                targetRow.getTable().setLink(columnInfo.locationIndex, targetRow.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            } else {
                final Row targetRow = proxyState.getRow$realm();
                targetRow.nullifyLink(columnInfo.locationIndex);
            }
            return;
        }

        // A null value clears the link; it does not delete the LocationRealm row it pointed to.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.locationIndex);
            return;
        }
        // checkValidObject runs before the cast, so an invalid or foreign value fails there rather
        // than with a ClassCastException while the row index is being read.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.locationIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Nullable double column; a null cell comes back as null, not 0.0.
     */
    @Override
    public Double realmGet$total_area() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.total_areaIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.total_areaIndex);
    }

    @Override
    public void realmSet$total_area(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.total_areaIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setDouble(columnInfo.total_areaIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.total_areaIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.total_areaIndex, value);
        }
    }

    @Override
    public Double realmGet$productive_area() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.productive_areaIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.productive_areaIndex);
    }

    @Override
    public void realmSet$productive_area(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.productive_areaIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setDouble(columnInfo.productive_areaIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productive_areaIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.productive_areaIndex, value);
        }
    }

    /**
     * save is a required column, so there is no null check and the primitive is read directly.
     */
    @Override
    public boolean realmGet$save() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.saveIndex);
    }

    /**
     * Required boolean setter; a primitive cannot be null, so there is no null branch, only the
     * construction and normal paths.
     */
    @Override
    public void realmSet$save(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.saveIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.saveIndex, value);
    }

    @Override
    public boolean realmGet$complete() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.completeIndex);
    }

    @Override
    public void realmSet$complete(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.completeIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.completeIndex, value);
    }

    @Override
    public boolean realmGet$sync() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.syncIndex);
    }

    @Override
    public void realmSet$sync(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.syncIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.syncIndex, value);
    }

    @Override
    public String realmGet$farmerTSyncId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.farmerTSyncIdIndex);
    }

    @Override
    public void realmSet$farmerTSyncId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.farmerTSyncIdIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.farmerTSyncIdIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.farmerTSyncIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.farmerTSyncIdIndex, value);
        }
    }

    /**
     * Describes the table the code expects: 16 properties and no computed ones. The names, types
     * and order here must agree with FarmRegistrationRealmColumnInfo and with the accessors.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments are the class name, the count of persisted properties (16) and the count
        // of computed properties (0).
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FarmRegistrationRealm", 16, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, false);
        // The three flags after the type are primary key, indexed and required: tsync_id is the
        // primary key and indexed but not required, so a null key can exist and is looked up with
        // findFirstNull.
        builder.addPersistedProperty("tsync_id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("farmer", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("date_created", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("last_updated", RealmFieldType.INTEGER, false, false, false);
        // List properties name their target table, FieldListRealm here, so the schema can check
        // that the linked class exists.
        builder.addPersistedLinkProperty("field_list", RealmFieldType.LIST, "FieldListRealm");
        builder.addPersistedLinkProperty("photo_field_list", RealmFieldType.LIST, "PhotoRealm");
        builder.addPersistedProperty("qr_code", RealmFieldType.STRING, false, false, false);
        // OBJECT marks a single link to one LocationRealm row, as opposed to the LIST properties
        // above.
        builder.addPersistedLinkProperty("location", RealmFieldType.OBJECT, "LocationRealm");
        builder.addPersistedProperty("total_area", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("productive_area", RealmFieldType.DOUBLE, false, false, false);
        // save, complete and sync are the only required properties, which is why their accessors
        // use primitives and why the JSON import rejects a null for them.
        builder.addPersistedProperty("save", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("complete", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("sync", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("farmerTSyncId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built when the class loaded; the same instance is handed out on every
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh ColumnInfo resolved against the given schema, for whatever caller maps this
     * class to its table.
     */
    public static FarmRegistrationRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FarmRegistrationRealmColumnInfo(schemaInfo);
    }

    /**
     * Imports one JSON object as a managed FarmRegistrationRealm, in a Realm that must be able to
     * accept writes. Keys that are absent leave a field untouched, and explicit JSON nulls clear
     * it. With update set, an existing row that has the same tsync_id is reused. Otherwise a new
     * row is created, and that needs tsync_id to be present.
     */
    @SuppressWarnings("cast")
    public static FarmRegistrationRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 3 matches the three link fields that can be excluded from construction-time
        // writes below.
        final List<String> excludeFields = new ArrayList<String>(3);
        com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy obj = null;
        // The update lookup uses json.isNull, which in org.json is also true when the key is
        // absent, so with update and no tsync_id key the search looks for a row whose key is null.
        if (update) {
            Table table = realm.getTable(FarmRegistrationRealm.class);
            FarmRegistrationRealmColumnInfo columnInfo = (FarmRegistrationRealmColumnInfo) realm.getSchema().getColumnInfo(FarmRegistrationRealm.class);
            long pkColumnIndex = columnInfo.tsync_idIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key is searched with findFirstNull and a string key with
            // findFirstString, both on the indexed primary key column.
            if (json.isNull("tsync_id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("tsync_id"));
            }
            // Table.NO_MATCH means no row has this key; obj stays null and a new object is created
            // below.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context passes false for default values, so construction-time writes
                    // from the model's initialisers are dropped and the existing row keeps its
                    // stored data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FarmRegistrationRealm.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy();
                } finally {
                    // Clearing in finally makes sure the thread-local context does not carry over
                    // into the next proxy built on this thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; the three link fields present in the
        // JSON are excluded so that default-value writes made during construction skip them.
        if (obj == null) {
            if (json.has("field_list")) {
                excludeFields.add("field_list");
            }
            if (json.has("photo_field_list")) {
                excludeFields.add("photo_field_list");
            }
            if (json.has("location")) {
                excludeFields.add("location");
            }
            // Only has is checked here, so an explicit JSON null creates an object with a null
            // primary key, while an absent key falls to the exception.
            if (json.has("tsync_id")) {
                if (json.isNull("tsync_id")) {
                    obj = (io.realm.com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy) realm.createObjectInternal(FarmRegistrationRealm.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy) realm.createObjectInternal(FarmRegistrationRealm.class, json.getString("tsync_id"), true, excludeFields);
                }
            } else {
                // Example: with update true and a JSON object lacking tsync_id, the null-key
                // search above finds nothing unless a null-key row exists, and the method then
                // throws here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'tsync_id'.");
            }
        }
        // Each scalar field follows the same pattern: absent key means no change, JSON null is
        // stored as null, and any other value is read with a typed getter, which throws
        // JSONException if the value cannot be converted.
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.realmSet$id(null);
            } else {
                obj.realmSet$id((long) json.getLong("id"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("farmer")) {
            if (json.isNull("farmer")) {
                obj.realmSet$farmer(null);
            } else {
                obj.realmSet$farmer((long) json.getLong("farmer"));
            }
        }
        if (json.has("date_created")) {
            if (json.isNull("date_created")) {
                obj.realmSet$date_created(null);
            } else {
                obj.realmSet$date_created((long) json.getLong("date_created"));
            }
        }
        if (json.has("last_updated")) {
            if (json.isNull("last_updated")) {
                obj.realmSet$last_updated(null);
            } else {
                obj.realmSet$last_updated((long) json.getLong("last_updated"));
            }
        }
        if (json.has("field_list")) {
            if (json.isNull("field_list")) {
                obj.realmSet$field_list(null);
            } else {
                // A JSON array replaces the list: the stored list is cleared, then each element is
                // imported or updated through the FieldListRealm proxy using the same update flag
                // and appended in array order.
                obj.realmGet$field_list().clear();
                JSONArray array = json.getJSONArray("field_list");
                for (int i = 0; i < array.length(); i++) {
                    // Elements must be JSON objects; getJSONObject throws JSONException for any
                    // other kind of array entry.
                    FieldListRealm item = com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$field_list().add(item);
                }
            }
        }
        if (json.has("photo_field_list")) {
            if (json.isNull("photo_field_list")) {
                obj.realmSet$photo_field_list(null);
            } else {
                obj.realmGet$photo_field_list().clear();
                JSONArray array = json.getJSONArray("photo_field_list");
                for (int i = 0; i < array.length(); i++) {
                    // Photo entries follow the same clear-then-append rule through the PhotoRealm
                    // proxy.
                    PhotoRealm item = com_dalrovex_base_model_PhotoRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$photo_field_list().add(item);
                }
            }
        }
        if (json.has("qr_code")) {
            if (json.isNull("qr_code")) {
                obj.realmSet$qr_code(null);
            } else {
                obj.realmSet$qr_code((String) json.getString("qr_code"));
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                obj.realmSet$location(null);
            } else {
                // A nested JSON object becomes a managed LocationRealm, created or updated through
                // that proxy, and is then linked.
                LocationRealm locationObj = com_dalrovex_base_model_LocationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("location"), update);
                obj.realmSet$location(locationObj);
            }
        }
        if (json.has("total_area")) {
            if (json.isNull("total_area")) {
                obj.realmSet$total_area(null);
            } else {
                obj.realmSet$total_area((double) json.getDouble("total_area"));
            }
        }
        if (json.has("productive_area")) {
            if (json.isNull("productive_area")) {
                obj.realmSet$productive_area(null);
            } else {
                obj.realmSet$productive_area((double) json.getDouble("productive_area"));
            }
        }
        if (json.has("save")) {
            if (json.isNull("save")) {
                // JSON null for a required boolean throws, but the object has already been created
                // or bound above and the fields processed so far have already been written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'save' to null.");
            } else {
                obj.realmSet$save((boolean) json.getBoolean("save"));
            }
        }
        if (json.has("complete")) {
            if (json.isNull("complete")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'complete' to null.");
            } else {
                obj.realmSet$complete((boolean) json.getBoolean("complete"));
            }
        }
        if (json.has("sync")) {
            if (json.isNull("sync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
            } else {
                obj.realmSet$sync((boolean) json.getBoolean("sync"));
            }
        }
        if (json.has("farmerTSyncId")) {
            if (json.isNull("farmerTSyncId")) {
                obj.realmSet$farmerTSyncId(null);
            } else {
                obj.realmSet$farmerTSyncId((String) json.getString("farmerTSyncId"));
            }
        }
        // Returns the proxy, which is a managed object whether it was found by key or newly
        // created.
        return obj;
    }

    /**
     * Brings an object into this Realm. A managed object already in this Realm is returned
     * unchanged. Otherwise, with update set and a row already holding the same tsync_id, that row
     * is overwritten via update; any other case creates a new row via copy. The cache maps source
     * objects to their managed results across one whole copy so that shared and cyclic references
     * resolve to one object.
     */
    public static FarmRegistrationRealm copyOrUpdate(Realm realm, FarmRegistrationRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only proxies bound to a Realm take this branch; unmanaged model objects go straight to
        // the cache check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Managed objects from a Realm on another thread are refused rather than copied.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A matching path means the object is already in this Realm file, so it is returned
            // without copying.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already seen in this copy returns its managed counterpart, which stops endless
        // recursion when nested objects refer back to this one.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FarmRegistrationRealm) cachedRealmObject;
        }

        FarmRegistrationRealm realmObject = null;
        // canUpdate starts as the caller's flag and is cleared when no row has the key, so the
        // choice below falls back to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(FarmRegistrationRealm.class);
            long pkColumnIndex = ((FarmRegistrationRealmColumnInfo) realm.getSchema().getColumnInfo(FarmRegistrationRealm.class)).tsync_idIndex;
            String value = ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) object).realmGet$tsync_id();
            long rowIndex = Table.NO_MATCH;
            // The key is read through the proxy interface, so it works whether the source is a
            // managed proxy or an unmanaged model object.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // As in the JSON path, the proxy is bound to the existing row with default
                    // values disabled so that its stored values are not overwritten during
                    // construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FarmRegistrationRealm.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy();
                    // The result is cached before update runs, so nested objects that point back
                    // at this source get this same managed object.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // Example: update requested, but no row holds tsync_id "x"; canUpdate turns false
                // and copy creates a new row under "x", still passing the caller's update flag on
                // to nested objects.
                canUpdate = false;
            }
        }

        // update overwrites every non-key field of the found row; copy fills a row just created.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's tsync_id and copies every field into it, recursing
     * into the list and location links. Copying must run inside a write transaction, since it
     * creates and writes rows.
     */
    public static FarmRegistrationRealm copy(Realm realm, FarmRegistrationRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Checked again here because copy can also be called directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FarmRegistrationRealm) cachedRealmObject;
        }

        // The object is created with the key and with default values disabled, so only the
        // explicit copies that follow set its fields.
        FarmRegistrationRealm realmObject = realm.createObjectInternal(FarmRegistrationRealm.class, ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$tsync_id(), false, Collections.<String>emptyList());
        // Caching before the links are copied lets a child that refers back to this source resolve
        // to the new row instead of starting a second copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$id(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$id());
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$name(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$name());
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$farmer(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$farmer());
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$date_created(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$date_created());
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$last_updated(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$last_updated());

        // A null source list leaves the new row's list untouched; a non-null one is copied element
        // by element, in order.
        RealmList<FieldListRealm> field_listList = ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$field_list();
        if (field_listList != null) {
            RealmList<FieldListRealm> field_listRealmList = ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmGet$field_list();
            // The list is cleared first so that only the copied elements remain in it.
            field_listRealmList.clear();
            for (int i = 0; i < field_listList.size(); i++) {
                FieldListRealm field_listItem = field_listList.get(i);
                // Elements already copied in this operation are reused from the cache; the others
                // go through the FieldListRealm proxy's copyOrUpdate with the caller's update
                // flag.
                FieldListRealm cachedfield_list = (FieldListRealm) cache.get(field_listItem);
                if (cachedfield_list != null) {
                    field_listRealmList.add(cachedfield_list);
                } else {
                    field_listRealmList.add(com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.copyOrUpdate(realm, field_listItem, update, cache));
                }
            }
        }

        RealmList<PhotoRealm> photo_field_listList = ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$photo_field_list();
        if (photo_field_listList != null) {
            RealmList<PhotoRealm> photo_field_listRealmList = ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmGet$photo_field_list();
            photo_field_listRealmList.clear();
            for (int i = 0; i < photo_field_listList.size(); i++) {
                PhotoRealm photo_field_listItem = photo_field_listList.get(i);
                PhotoRealm cachedphoto_field_list = (PhotoRealm) cache.get(photo_field_listItem);
                if (cachedphoto_field_list != null) {
                    photo_field_listRealmList.add(cachedphoto_field_list);
                } else {
                    photo_field_listRealmList.add(com_dalrovex_base_model_PhotoRealmRealmProxy.copyOrUpdate(realm, photo_field_listItem, update, cache));
                }
            }
        }

        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$qr_code(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$qr_code());

        // The location is set to null, to a cached managed copy, or to the result of the
        // LocationRealm proxy's copyOrUpdate, in that order of preference.
        LocationRealm locationObj = ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$location();
        if (locationObj == null) {
            ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$location(null);
        } else {
            LocationRealm cachelocation = (LocationRealm) cache.get(locationObj);
            if (cachelocation != null) {
                ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$location(cachelocation);
            } else {
                ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$location(com_dalrovex_base_model_LocationRealmRealmProxy.copyOrUpdate(realm, locationObj, update, cache));
            }
        }

        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$total_area(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$total_area());
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$productive_area(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$productive_area());
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$save(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$save());
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$complete(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$complete());
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$sync(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$sync());
        ((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject).realmSet$farmerTSyncId(((com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject).realmGet$farmerTSyncId());
        // Returns the managed copy, which is now also in the cache under the source object.
        return realmObject;
    }

    /**
     * Builds an unmanaged FarmRegistrationRealm from a managed one, following links only down to
     * maxDepth. The cache records each source with the unmanaged copy and the lowest depth at
     * which it was copied, so an object reached along several paths is copied once, or redone when
     * a shallower path reaches it.
     */
    public static FarmRegistrationRealm createDetachedCopy(FarmRegistrationRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: maxDepth 1 and currentDepth 2 gives null, so the deeper link ends up null in
        // the copy. A null source also gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FarmRegistrationRealm unmanagedObject;
        // On first sight a new plain object is made and cached with the current depth before any
        // field is copied, so cycles back to this source hit the cache.
        if (cachedObject == null) {
            unmanagedObject = new FarmRegistrationRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (FarmRegistrationRealm)cachedObject.object;
            } else {
                // A cached copy reached again at a shallower depth is refilled rather than
                // replaced, so references already handed out see the extra levels. Example: first
                // copied at depth 2 with maxDepth 2, it had its lists set to null; reached again
                // at depth 1, it is refilled with its lists populated.
                unmanagedObject = (FarmRegistrationRealm) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface unmanagedCopy = (com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) unmanagedObject;
        com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface realmSource = (com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        // The unmanaged model's own setter is used here, so the primary key can be assigned even
        // though the proxy's setter rejects changes.
        unmanagedCopy.realmSet$tsync_id(realmSource.realmGet$tsync_id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$farmer(realmSource.realmGet$farmer());
        unmanagedCopy.realmSet$date_created(realmSource.realmGet$date_created());
        unmanagedCopy.realmSet$last_updated(realmSource.realmGet$last_updated());

        // Deep copy of field_list
        if (currentDepth == maxDepth) {
            // At the depth limit the lists are set to null, not left empty, so a detached copy
            // records that they were not loaded.
            unmanagedCopy.realmSet$field_list(null);
        } else {
            RealmList<FieldListRealm> managedfield_listList = realmSource.realmGet$field_list();
            RealmList<FieldListRealm> unmanagedfield_listList = new RealmList<FieldListRealm>();
            // The new list is attached before it is filled; items are added to the same instance
            // afterwards.
            unmanagedCopy.realmSet$field_list(unmanagedfield_listList);
            // List elements are copied one level deeper, and their proxy returns null for any
            // element past maxDepth, which is then added to the list as a null entry.
            int nextDepth = currentDepth + 1;
            int size = managedfield_listList.size();
            for (int i = 0; i < size; i++) {
                FieldListRealm item = com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.createDetachedCopy(managedfield_listList.get(i), nextDepth, maxDepth, cache);
                unmanagedfield_listList.add(item);
            }
        }

        // Deep copy of photo_field_list
        if (currentDepth == maxDepth) {
            // The photo list follows the same depth rule as field_list: null at the limit,
            // otherwise each element is copied at the next depth.
            unmanagedCopy.realmSet$photo_field_list(null);
        } else {
            RealmList<PhotoRealm> managedphoto_field_listList = realmSource.realmGet$photo_field_list();
            RealmList<PhotoRealm> unmanagedphoto_field_listList = new RealmList<PhotoRealm>();
            unmanagedCopy.realmSet$photo_field_list(unmanagedphoto_field_listList);
            int nextDepth = currentDepth + 1;
            int size = managedphoto_field_listList.size();
            for (int i = 0; i < size; i++) {
                PhotoRealm item = com_dalrovex_base_model_PhotoRealmRealmProxy.createDetachedCopy(managedphoto_field_listList.get(i), nextDepth, maxDepth, cache);
                unmanagedphoto_field_listList.add(item);
            }
        }
        // qr_code is a plain copy; the location set right after is passed currentDepth + 1, so at
        // the depth limit that proxy returns null and the copy has no location.
        unmanagedCopy.realmSet$qr_code(realmSource.realmGet$qr_code());

        // Deep copy of location
        unmanagedCopy.realmSet$location(com_dalrovex_base_model_LocationRealmRealmProxy.createDetachedCopy(realmSource.realmGet$location(), (currentDepth + 1), maxDepth, cache));
        unmanagedCopy.realmSet$total_area(realmSource.realmGet$total_area());
        unmanagedCopy.realmSet$productive_area(realmSource.realmGet$productive_area());
        unmanagedCopy.realmSet$save(realmSource.realmGet$save());
        unmanagedCopy.realmSet$complete(realmSource.realmGet$complete());
        unmanagedCopy.realmSet$sync(realmSource.realmGet$sync());
        unmanagedCopy.realmSet$farmerTSyncId(realmSource.realmGet$farmerTSyncId());

        // Returns the cached plain object, filled in place whether it was new or refilled at a
        // lower depth.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed realmObject with the values of newObject, except the
     * tsync_id primary key, which already matched. Nested objects always go through copyOrUpdate
     * with update true, so rows that share a key are updated rather than duplicated.
     */
    static FarmRegistrationRealm update(Realm realm, FarmRegistrationRealm realmObject, FarmRegistrationRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface realmObjectTarget = (com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) realmObject;
        com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface realmObjectSource = (com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxyInterface) newObject;
        // Scalar fields are copied even when null, so a null in the source clears the stored
        // value.
        realmObjectTarget.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$farmer(realmObjectSource.realmGet$farmer());
        realmObjectTarget.realmSet$date_created(realmObjectSource.realmGet$date_created());
        realmObjectTarget.realmSet$last_updated(realmObjectSource.realmGet$last_updated());
        // Both lists are fetched first so that their lengths can be compared before anything
        // changes.
        RealmList<FieldListRealm> field_listList = realmObjectSource.realmGet$field_list();
        RealmList<FieldListRealm> field_listRealmList = realmObjectTarget.realmGet$field_list();
        // A null source list fails this test and goes to the else branch, where the stored list is
        // cleared and nothing is added.
        if (field_listList != null && field_listList.size() == field_listRealmList.size()) {
            // Lists of equal length: replace each element in place.
            int objects = field_listList.size();
            for (int i = 0; i < objects; i++) {
                FieldListRealm field_listItem = field_listList.get(i);
                FieldListRealm cachefield_list = (FieldListRealm) cache.get(field_listItem);
                if (cachefield_list != null) {
                    field_listRealmList.set(i, cachefield_list);
                } else {
                    // set replaces the element at position i; for example, two stored and two
                    // source items give two in-place replacements and no removal.
                    field_listRealmList.set(i, com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.copyOrUpdate(realm, field_listItem, true, cache));
                }
            }
        } else {
            // Otherwise clear the receiving list and copy each element individually.
            field_listRealmList.clear();
            // Only a non-null source list is copied after the clear, so a null source leaves the
            // stored list empty.
            if (field_listList != null) {
                for (int i = 0; i < field_listList.size(); i++) {
                    FieldListRealm field_listItem = (FieldListRealm) field_listList.get(i);
                    FieldListRealm cachefield_list = (FieldListRealm) cache.get(field_listItem);
                    if (cachefield_list != null) {
                        field_listRealmList.add(cachefield_list);
                    } else {
                        // Each nested element is updated or created by key through its own proxy,
                        // with the shared cache passed on.
                        field_listRealmList.add(com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.copyOrUpdate(realm, field_listItem, true, cache));
                    }
                }
            }
        }

        RealmList<PhotoRealm> photo_field_listList = realmObjectSource.realmGet$photo_field_list();
        RealmList<PhotoRealm> photo_field_listRealmList = realmObjectTarget.realmGet$photo_field_list();
        // Same length test as for field_list: equal lengths replace in place, anything else clears
        // and appends.
        if (photo_field_listList != null && photo_field_listList.size() == photo_field_listRealmList.size()) {
            // Lists of equal length: replace each element in place.
            int objects = photo_field_listList.size();
            for (int i = 0; i < objects; i++) {
                PhotoRealm photo_field_listItem = photo_field_listList.get(i);
                PhotoRealm cachephoto_field_list = (PhotoRealm) cache.get(photo_field_listItem);
                if (cachephoto_field_list != null) {
                    photo_field_listRealmList.set(i, cachephoto_field_list);
                } else {
                    photo_field_listRealmList.set(i, com_dalrovex_base_model_PhotoRealmRealmProxy.copyOrUpdate(realm, photo_field_listItem, true, cache));
                }
            }
        } else {
            // Otherwise clear the receiving list and copy each element individually.
            photo_field_listRealmList.clear();
            if (photo_field_listList != null) {
                for (int i = 0; i < photo_field_listList.size(); i++) {
                    PhotoRealm photo_field_listItem = (PhotoRealm) photo_field_listList.get(i);
                    PhotoRealm cachephoto_field_list = (PhotoRealm) cache.get(photo_field_listItem);
                    if (cachephoto_field_list != null) {
                        photo_field_listRealmList.add(cachephoto_field_list);
                    } else {
                        photo_field_listRealmList.add(com_dalrovex_base_model_PhotoRealmRealmProxy.copyOrUpdate(realm, photo_field_listItem, true, cache));
                    }
                }
            }
        }

        realmObjectTarget.realmSet$qr_code(realmObjectSource.realmGet$qr_code());

        // A null source location clears the link; otherwise a cached managed copy is used if one
        // exists, then an update-or-create through the LocationRealm proxy.
        LocationRealm locationObj = realmObjectSource.realmGet$location();
        if (locationObj == null) {
            realmObjectTarget.realmSet$location(null);
        } else {
            LocationRealm cachelocation = (LocationRealm) cache.get(locationObj);
            if (cachelocation != null) {
                realmObjectTarget.realmSet$location(cachelocation);
            } else {
                // Passing true means a LocationRealm that shares its key with an existing row
                // updates that row, instead of a new one being created.
                realmObjectTarget.realmSet$location(com_dalrovex_base_model_LocationRealmRealmProxy.copyOrUpdate(realm, locationObj, true, cache));
            }
        }

        realmObjectTarget.realmSet$total_area(realmObjectSource.realmGet$total_area());
        realmObjectTarget.realmSet$productive_area(realmObjectSource.realmGet$productive_area());
        realmObjectTarget.realmSet$save(realmObjectSource.realmGet$save());
        realmObjectTarget.realmSet$complete(realmObjectSource.realmGet$complete());
        realmObjectTarget.realmSet$sync(realmObjectSource.realmGet$sync());
        realmObjectTarget.realmSet$farmerTSyncId(realmObjectSource.realmGet$farmerTSyncId());
        // Returns the same managed object that was passed in, now carrying the source's values.
        return realmObject;
    }

    /**
     * Lists every field in declaration order as {name:value} pairs, and reads the row afresh for
     * each value.
     */
    @Override
    public String toString() {
        // A deleted or closed object only prints "Invalid object", since reading its columns would
        // fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FarmRegistrationRealm = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tsync_id:");
        stringBuilder.append(realmGet$tsync_id() != null ? realmGet$tsync_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{farmer:");
        stringBuilder.append(realmGet$farmer() != null ? realmGet$farmer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date_created:");
        stringBuilder.append(realmGet$date_created() != null ? realmGet$date_created() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_updated:");
        stringBuilder.append(realmGet$last_updated() != null ? realmGet$last_updated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{field_list:");
        // Lists are shown as their type and size only, for example "RealmList<FieldListRealm>[3]",
        // not their contents.
        stringBuilder.append("RealmList<FieldListRealm>[").append(realmGet$field_list().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photo_field_list:");
        stringBuilder.append("RealmList<PhotoRealm>[").append(realmGet$photo_field_list().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qr_code:");
        stringBuilder.append(realmGet$qr_code() != null ? realmGet$qr_code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        // The location is shown only as its type name when present, which keeps the output from
        // recursing into linked objects.
        stringBuilder.append(realmGet$location() != null ? "LocationRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{total_area:");
        stringBuilder.append(realmGet$total_area() != null ? realmGet$total_area() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productive_area:");
        stringBuilder.append(realmGet$productive_area() != null ? realmGet$productive_area() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{save:");
        stringBuilder.append(realmGet$save());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{complete:");
        stringBuilder.append(realmGet$complete());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sync:");
        stringBuilder.append(realmGet$sync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{farmerTSyncId:");
        stringBuilder.append(realmGet$farmerTSyncId() != null ? realmGet$farmerTSyncId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the internal state so other proxies and the static methods can reach this object's
     * row and Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the object's identity in the database, not its field values: the Realm file path, the
     * table name and the row index. Two proxies for the same row hash alike even when one holds
     * stale values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination, so the order of the three parts affects the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded to 32 bits by XOR-ing its high half into its low half;
        // for row 5 the high half is zero and the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, which matches what hashCode hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // getClass is compared exactly, so a plain FarmRegistrationRealm never equals a proxy,
        // even with identical values.
        if (com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy.class != o.getClass()) return false;

        com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy aFarmRegistrationRealm = (com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFarmRegistrationRealm.proxyState.getRealm$realm().getPath();
        // Paths are compared with a null check on both sides, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFarmRegistrationRealm.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, once the path and the table are known to match.
        if (proxyState.getRow$realm().getIndex() != aFarmRegistrationRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
