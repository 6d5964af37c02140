/*
 * Backs a SupportRequestFarmerRealm with one row of a Realm table, so each realmGet$/realmSet$
 * call reads or writes a column of that row instead of a Java field. The column keys come from
 * SupportRequestFarmerRealmColumnInfo, which looks up each property by name in the schema. The
 * static helpers do four jobs: declare the expected schema, with twenty properties, tsync_id as
 * the string primary key and location as a link to LocationRealm; build or refresh managed objects
 * from JSON; copy or update unmanaged objects into a Realm; and make detached unmanaged copies. A
 * proxy is only usable after realm$injectObjectContext has pulled the realm, row and flags from
 * BaseRealm.objectContext, so callers set that context before `new` and clear it afterwards.
 */
package io.realm;

import com.dalrovex.base.model.LocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model and implements the proxy interface, so callers can use it wherever a
 * SupportRequestFarmerRealm is expected while every accessor is redirected to the row held in
 * proxyState.
 */
public class com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy extends SupportRequestFarmerRealm
    implements RealmObjectProxy, com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface {

  /**
   * Holds the column key of every persisted property of SupportRequestFarmerRealm, resolved once
   * per schema. The accessors read these keys on every call, so a property added to the model
   * needs a field here, a lookup in the constructor, a line in copy and a line in the schema
   * builder.
   */
  static final class SupportRequestFarmerRealmColumnInfo extends ColumnInfo {
    /**
     * Each of the twenty fields below holds the key that addColumnDetails returned for the
     * property of the same name; all of them are read by the accessor pair of that property.
     */
    long idIndex;
    long tsync_idIndex;
    long reply_tsync_idIndex;
    long farmIndex;
    long farm_nameIndex;
    long farm_addressIndex;
    long locationIndex;
    long farmerIndex;
    long replied_byIndex;
    long farmer_nameIndex;
    long commentIndex;
    long request_timeIndex;
    long request_typeIndex;
    long expected_dateIndex;
    long reply_timeIndex;
    long last_updatedIndex;
    long replied_by_nameIndex;
    long is_seenIndex;
    long syncIndex;
    long completeIndex;

    /**
     * Resolves every column key from the schema that the Realm actually opened, rather than
     * assuming fixed positions.
     */
    SupportRequestFarmerRealmColumnInfo(OsSchemaInfo schemaInfo) {
      // The 20 passed up must equal the number of addColumnDetails calls below and the property
      // count given to the schema builder, both of which are also 20.
      super(20);
      // The lookup is by the string "SupportRequestFarmerRealm", which has to match the class name
      // given to OsObjectSchemaInfo.Builder in createExpectedObjectSchemaInfo, or no object schema
      // is found.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SupportRequestFarmerRealm");
      // In every call the Java field name and the column name are identical, so the stored column
      // names are exactly the model's field names.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.tsync_idIndex = addColumnDetails("tsync_id", "tsync_id", objectSchemaInfo);
      this.reply_tsync_idIndex = addColumnDetails("reply_tsync_id", "reply_tsync_id", objectSchemaInfo);
      this.farmIndex = addColumnDetails("farm", "farm", objectSchemaInfo);
      this.farm_nameIndex = addColumnDetails("farm_name", "farm_name", objectSchemaInfo);
      this.farm_addressIndex = addColumnDetails("farm_address", "farm_address", objectSchemaInfo);
      this.locationIndex = addColumnDetails("location", "location", objectSchemaInfo);
      this.farmerIndex = addColumnDetails("farmer", "farmer", objectSchemaInfo);
      this.replied_byIndex = addColumnDetails("replied_by", "replied_by", objectSchemaInfo);
      this.farmer_nameIndex = addColumnDetails("farmer_name", "farmer_name", objectSchemaInfo);
      this.commentIndex = addColumnDetails("comment", "comment", objectSchemaInfo);
      this.request_timeIndex = addColumnDetails("request_time", "request_time", objectSchemaInfo);
      this.request_typeIndex = addColumnDetails("request_type", "request_type", objectSchemaInfo);
      this.expected_dateIndex = addColumnDetails("expected_date", "expected_date", objectSchemaInfo);
      this.reply_timeIndex = addColumnDetails("reply_time", "reply_time", objectSchemaInfo);
      this.last_updatedIndex = addColumnDetails("last_updated", "last_updated", objectSchemaInfo);
      this.replied_by_nameIndex = addColumnDetails("replied_by_name", "replied_by_name", objectSchemaInfo);
      this.is_seenIndex = addColumnDetails("is_seen", "is_seen", objectSchemaInfo);
      this.syncIndex = addColumnDetails("sync", "sync", objectSchemaInfo);
      this.completeIndex = addColumnDetails("complete", "complete", objectSchemaInfo);
    }

    /**
     * Copies all twenty keys from one column info to another, so an instance shared by live
     * proxies can be refreshed in place. Both arguments are cast to this subclass, so passing
     * another ColumnInfo type fails with ClassCastException.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final SupportRequestFarmerRealmColumnInfo src = (SupportRequestFarmerRealmColumnInfo) rawSrc;
      final SupportRequestFarmerRealmColumnInfo dst = (SupportRequestFarmerRealmColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.tsync_idIndex = src.tsync_idIndex;
      dst.reply_tsync_idIndex = src.reply_tsync_idIndex;
      dst.farmIndex = src.farmIndex;
      dst.farm_nameIndex = src.farm_nameIndex;
      dst.farm_addressIndex = src.farm_addressIndex;
      dst.locationIndex = src.locationIndex;
      dst.farmerIndex = src.farmerIndex;
      dst.replied_byIndex = src.replied_byIndex;
      dst.farmer_nameIndex = src.farmer_nameIndex;
      dst.commentIndex = src.commentIndex;
      dst.request_timeIndex = src.request_timeIndex;
      dst.request_typeIndex = src.request_typeIndex;
      dst.expected_dateIndex = src.expected_dateIndex;
      dst.reply_timeIndex = src.reply_timeIndex;
      dst.last_updatedIndex = src.last_updatedIndex;
      dst.replied_by_nameIndex = src.replied_by_nameIndex;
      dst.is_seenIndex = src.is_seenIndex;
      dst.syncIndex = src.syncIndex;
      dst.completeIndex = src.completeIndex;
    }
  }

  /**
   * Built once when the class is loaded and handed out by getExpectedObjectSchemaInfo, so every
   * caller gets this same instance.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
   * them, so a proxy that never received a context fails on its first access.
   */
  private SupportRequestFarmerRealmColumnInfo columnInfo;
  /**
   * The single source of this proxy's realm, row, default-value flag and excluded fields, and of
   * whether construction has finished.
   */
  private ProxyState<SupportRequestFarmerRealm> proxyState;

  /**
   * The body dereferences proxyState, so the context must already have been injected by the time
   * it runs. Marking construction finished is what moves every setter from the default-value
   * branch to the direct-write branch.
   */
  com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the realm, row, column info, accept-default flag and excluded field names from the
   * context in BaseRealm.objectContext. The early return makes a second call harmless and keeps
   * the first context. createOrUpdateUsingJsonObject and copyOrUpdate set that context immediately
   * before `new` and clear it in a finally block, so the values seen here are the ones for the row
   * being wrapped.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast assumes the context was filled with this class's column info, which the callers in
    // this file do by asking the schema for SupportRequestFarmerRealm's column info.
    this.columnInfo = (SupportRequestFarmerRealmColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<SupportRequestFarmerRealm>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * The column is nullable, so isNull is checked first; a null cell returns null instead of
   * whatever number getLong would give, and otherwise the long is boxed into a Long.
   */
  @SuppressWarnings("cast")
  public Long realmGet$id() {
    // Every getter and every post-construction setter calls checkIfValid before touching the row,
    // so use of a Realm that is no longer valid fails here instead of inside the row call.
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }

  /**
   * All nullable setters follow this shape. While the object is still under construction, the
   * value goes straight to the table with the last argument true, which flags it as a default
   * value, and it is dropped altogether when the context said defaults are not accepted. After
   * construction, the realm is checked and the row is written directly.
   */
  public void realmSet$id(Long value) {
    if (proxyState.isUnderConstruction()) {
      // When acceptDefaultValue is false, as in copy() and when an existing row is wrapped, any
      // value set during construction is ignored so that it cannot overwrite what is already
      // stored or what the copy writes next.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        // A null Long becomes a null cell through setNull rather than an unboxing, so null
        // survives the round trip through realmGet$id.
        row.getTable().setNull(columnInfo.idIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.idIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$tsync_id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tsync_idIndex);
  }

  /**
   * tsync_id is the primary key. createObjectInternal already receives it when the row is made, so
   * any value set during construction is discarded, and any later change throws after the realm
   * has been checked. copy() and update() never call this setter for that reason.
   */
  public void realmSet$tsync_id(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // Primary key field 'tsync_id' cannot be changed after object was created.
    proxyState.getRealm$realm().checkIfValid();
    // Reached only after construction is finished; the value is never written, whatever it is,
    // including a value equal to the current key.
    throw new RealmException("Primary key field 'tsync_id' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  public String realmGet$reply_tsync_id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.reply_tsync_idIndex);
  }

  /**
   * Same default-value and direct-write handling as the id setter, using setString on the string
   * column.
   */
  public void realmSet$reply_tsync_id(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.reply_tsync_idIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.reply_tsync_idIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.reply_tsync_idIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.reply_tsync_idIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public Long realmGet$farm() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.farmIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.farmIndex);
  }

  /**
   * Same default-value and direct-write handling as the id setter.
   */
  public void realmSet$farm(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.farmIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.farmIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.farmIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.farmIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$farm_name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.farm_nameIndex);
  }

  public void realmSet$farm_name(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.farm_nameIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.farm_nameIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.farm_nameIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.farm_nameIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$farm_address() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.farm_addressIndex);
  }

  public void realmSet$farm_address(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.farm_addressIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.farm_addressIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.farm_addressIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.farm_addressIndex, value);
    }
  }

  /**
   * A link is read as the linked row's index; isNullLink is checked first, so an empty link gives
   * null. Otherwise the Realm builds a LocationRealm proxy over that row, with acceptDefaultValue
   * false and no excluded fields.
   */
  public LocationRealm realmGet$location() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.locationIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(LocationRealm.class, proxyState.getRow$realm().getLink(columnInfo.locationIndex), false, Collections.<String>emptyList());
  }

  /**
   * The link setter adds two steps to the usual pattern during construction: it skips when
   * "location" is in the exclude list, and it turns an unmanaged LocationRealm into a managed one
   * with copyToRealm before linking.
   */
  public void realmSet$location(LocationRealm value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // createOrUpdateUsingJsonObject puts "location" here when the JSON carries that key, so
      // nothing is linked during construction and the explicit set at the JSON step decides the
      // link instead.
      if (proxyState.getExcludeFields$realm().contains("location")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        // The cast to Realm assumes the proxy belongs to a Realm rather than another BaseRealm
        // type; copyToRealm gives back a managed copy whose row can then be linked.
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }

      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.locationIndex);
      } else {
        // checkValidObject is called before the value's row index is read, so a value it rejects
        // is never linked.
        proxyState.checkValidObject(value);
        // Linking stores the target's row index, taken from the value's own proxyState, with the
        // default flag true.
        row.getTable().setLink(columnInfo.locationIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    // After construction nothing is copied in for the caller: the value is cast to
    // RealmObjectProxy directly, so it must already be a managed object.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.locationIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.locationIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @SuppressWarnings("cast")
  public Long realmGet$farmer() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.farmerIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.farmerIndex);
  }

  /**
   * Same default-value and direct-write handling as the id setter.
   */
  public void realmSet$farmer(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.farmerIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.farmerIndex, row.getIndex(), value, true);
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

  @SuppressWarnings("cast")
  public Long realmGet$replied_by() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.replied_byIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.replied_byIndex);
  }

  /**
   * Same default-value and direct-write handling as the id setter.
   */
  public void realmSet$replied_by(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.replied_byIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.replied_byIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.replied_byIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.replied_byIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$farmer_name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.farmer_nameIndex);
  }

  /**
   * Same default-value and direct-write handling as reply_tsync_id.
   */
  public void realmSet$farmer_name(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.farmer_nameIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.farmer_nameIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.farmer_nameIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.farmer_nameIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$comment() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.commentIndex);
  }

  /**
   * Same default-value and direct-write handling as reply_tsync_id.
   */
  public void realmSet$comment(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.commentIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.commentIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.commentIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.commentIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public Long realmGet$request_time() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.request_timeIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.request_timeIndex);
  }

  /**
   * Same default-value and direct-write handling as the id setter.
   */
  public void realmSet$request_time(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.request_timeIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.request_timeIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.request_timeIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.request_timeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$request_type() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.request_typeIndex);
  }

  /**
   * Same default-value and direct-write handling as reply_tsync_id.
   */
  public void realmSet$request_type(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.request_typeIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.request_typeIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.request_typeIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.request_typeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public Long realmGet$expected_date() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.expected_dateIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.expected_dateIndex);
  }

  /**
   * Same default-value and direct-write handling as the id setter.
   */
  public void realmSet$expected_date(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.expected_dateIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.expected_dateIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.expected_dateIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.expected_dateIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public Long realmGet$reply_time() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.reply_timeIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.reply_timeIndex);
  }

  /**
   * Same default-value and direct-write handling as the id setter.
   */
  public void realmSet$reply_time(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.reply_timeIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.reply_timeIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.reply_timeIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.reply_timeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public Long realmGet$last_updated() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.last_updatedIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.last_updatedIndex);
  }

  /**
   * Same default-value and direct-write handling as the id setter.
   */
  public void realmSet$last_updated(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.last_updatedIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.last_updatedIndex, row.getIndex(), value, true);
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

  @SuppressWarnings("cast")
  public String realmGet$replied_by_name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.replied_by_nameIndex);
  }

  /**
   * Same default-value and direct-write handling as reply_tsync_id.
   */
  public void realmSet$replied_by_name(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.replied_by_nameIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.replied_by_nameIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.replied_by_nameIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.replied_by_nameIndex, value);
    }
  }

  /**
   * is_seen is stored as a nullable integer, not a boolean, so it is read with the same null-first
   * check as the other Long columns.
   */
  @SuppressWarnings("cast")
  public Long realmGet$is_seen() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.is_seenIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.is_seenIndex);
  }

  /**
   * Same default-value and direct-write handling as the id setter.
   */
  public void realmSet$is_seen(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.is_seenIndex, row.getIndex(), true);
      } else {
        row.getTable().setLong(columnInfo.is_seenIndex, row.getIndex(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.is_seenIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.is_seenIndex, value);
    }
  }

  /**
   * sync is declared required in the schema, so there is no null check and the primitive boolean
   * comes straight from the row.
   */
  public boolean realmGet$sync() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.syncIndex);
  }

  /**
   * No null branch is needed because the parameter is a primitive; the construction-time write
   * still honours acceptDefaultValue.
   */
  public void realmSet$sync(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.syncIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.syncIndex, value);
  }

  /**
   * Required boolean like sync; read with no null check.
   */
  public boolean realmGet$complete() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.completeIndex);
  }

  /**
   * Same boolean handling as realmSet$sync.
   */
  public void realmSet$complete(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.completeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.completeIndex, value);
  }

  /**
   * Declares the schema this class expects: 20 persisted properties and 0 computed ones. The
   * booleans passed to addPersistedProperty are isPrimaryKey, isIndexed and isRequired, in that
   * order.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SupportRequestFarmerRealm", 20, 0);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, false);
    // tsync_id is primary key and indexed but not required, so null is a legal key; the lookups by
    // key use findFirstNull in that case.
    builder.addPersistedProperty("tsync_id", RealmFieldType.STRING, true, true, false);
    builder.addPersistedProperty("reply_tsync_id", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("farm", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("farm_name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("farm_address", RealmFieldType.STRING, false, false, false);
    // location is a single-object link whose target is named by the string "LocationRealm".
    builder.addPersistedLinkProperty("location", RealmFieldType.OBJECT, "LocationRealm");
    builder.addPersistedProperty("farmer", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("replied_by", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("farmer_name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("comment", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("request_time", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("request_type", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("expected_date", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("reply_time", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("last_updated", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("replied_by_name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("is_seen", RealmFieldType.INTEGER, false, false, false);
    // sync and complete are the only required properties, which is why their accessors use
    // primitives and the JSON path rejects null for them.
    builder.addPersistedProperty("sync", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("complete", RealmFieldType.BOOLEAN, false, false, true);
    return builder.build();
  }

  /**
   * Returns the instance built once at class load.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a fresh column info for the given schema each time it is called.
   */
  public static SupportRequestFarmerRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new SupportRequestFarmerRealmColumnInfo(schemaInfo);
  }

  /**
   * Turns one JSON object into a managed SupportRequestFarmerRealm. With update true it first
   * looks for a row whose tsync_id matches and wraps it; otherwise, or when no row matches, it
   * creates a new row keyed by the JSON tsync_id. It then writes only the keys present in the
   * JSON: an absent key leaves the column as it is, and an explicit JSON null sets the column to
   * null. Example: {"tsync_id":"a","comment":null} with update true and an existing row "a" nulls
   * its comment and leaves every other column unchanged.
   */
  @SuppressWarnings("cast")
  public static SupportRequestFarmerRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Capacity 1, since "location" is the only name that can be added to this list.
    final List<String> excludeFields = new ArrayList<String>(1);
    com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(SupportRequestFarmerRealm.class);
      SupportRequestFarmerRealmColumnInfo columnInfo = (SupportRequestFarmerRealmColumnInfo) realm.getSchema().getColumnInfo(SupportRequestFarmerRealm.class);
      // The primary key column is the key of tsync_id in the current schema, not a fixed position.
      long pkColumnIndex = columnInfo.tsync_idIndex;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is also true for a missing key, so a JSON object without tsync_id
      // searches for the row whose key is null here instead of failing.
      if (json.isNull("tsync_id")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("tsync_id"));
      }
      // NO_MATCH means no row has that key, and obj stays null so the creation branch below runs.
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The context is set with acceptDefaultValue false and no exclusions, so nothing done
          // during construction overwrites the stored row. The finally block clears it even if
          // construction throws, so the next proxy made from this context does not pick up a stale
          // row.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SupportRequestFarmerRealm.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no existing row matched; the new row gets the key from the
    // JSON and accepts default values.
    if (obj == null) {
      // Excludes location from construction-time writes, so the link is set only by the explicit
      // step further down.
      if (json.has("location")) {
        excludeFields.add("location");
      }
      if (json.has("tsync_id")) {
        if (json.isNull("tsync_id")) {
          obj = (io.realm.com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy) realm.createObjectInternal(SupportRequestFarmerRealm.class, null, true, excludeFields);
        } else {
          obj = (io.realm.com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy) realm.createObjectInternal(SupportRequestFarmerRealm.class, json.getString("tsync_id"), true, excludeFields);
        }
      } else {
        // Creation requires the key to be present, even if its value is null; with update true and
        // a missing key the search above ran first and only fell through here when no null-key row
        // existed.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'tsync_id'.");
      }
    }
    // getLong's result is cast to long and then boxed to Long by the setter call; a JSON value
    // that getLong cannot read as a number makes it throw JSONException, which propagates.
    if (json.has("id")) {
      if (json.isNull("id")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$id(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$id((long) json.getLong("id"));
      }
    }
    if (json.has("reply_tsync_id")) {
      if (json.isNull("reply_tsync_id")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$reply_tsync_id(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$reply_tsync_id((String) json.getString("reply_tsync_id"));
      }
    }
    if (json.has("farm")) {
      if (json.isNull("farm")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farm(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farm((long) json.getLong("farm"));
      }
    }
    if (json.has("farm_name")) {
      if (json.isNull("farm_name")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farm_name(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farm_name((String) json.getString("farm_name"));
      }
    }
    if (json.has("farm_address")) {
      if (json.isNull("farm_address")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farm_address(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farm_address((String) json.getString("farm_address"));
      }
    }
    // A JSON null clears the link; a nested object is built or updated through LocationRealm's own
    // JSON method with the same update flag, and the managed result is linked.
    if (json.has("location")) {
      if (json.isNull("location")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$location(null);
      } else {
        // Recursion depth follows the nesting of the JSON; the returned LocationRealm is managed,
        // so the post-construction link branch accepts it.
        LocationRealm locationObj = com_dalrovex_base_model_LocationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("location"), update);
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$location(locationObj);
      }
    }
    if (json.has("farmer")) {
      if (json.isNull("farmer")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farmer(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farmer((long) json.getLong("farmer"));
      }
    }
    if (json.has("replied_by")) {
      if (json.isNull("replied_by")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$replied_by(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$replied_by((long) json.getLong("replied_by"));
      }
    }
    if (json.has("farmer_name")) {
      if (json.isNull("farmer_name")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farmer_name(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$farmer_name((String) json.getString("farmer_name"));
      }
    }
    if (json.has("comment")) {
      if (json.isNull("comment")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$comment(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$comment((String) json.getString("comment"));
      }
    }
    if (json.has("request_time")) {
      if (json.isNull("request_time")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$request_time(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$request_time((long) json.getLong("request_time"));
      }
    }
    if (json.has("request_type")) {
      if (json.isNull("request_type")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$request_type(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$request_type((String) json.getString("request_type"));
      }
    }
    if (json.has("expected_date")) {
      if (json.isNull("expected_date")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$expected_date(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$expected_date((long) json.getLong("expected_date"));
      }
    }
    if (json.has("reply_time")) {
      if (json.isNull("reply_time")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$reply_time(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$reply_time((long) json.getLong("reply_time"));
      }
    }
    if (json.has("last_updated")) {
      if (json.isNull("last_updated")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$last_updated(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$last_updated((long) json.getLong("last_updated"));
      }
    }
    if (json.has("replied_by_name")) {
      if (json.isNull("replied_by_name")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$replied_by_name(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$replied_by_name((String) json.getString("replied_by_name"));
      }
    }
    if (json.has("is_seen")) {
      if (json.isNull("is_seen")) {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$is_seen(null);
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$is_seen((long) json.getLong("is_seen"));
      }
    }
    // sync is required, so an explicit null throws IllegalArgumentException instead of being
    // written; an absent key leaves the existing or default value.
    if (json.has("sync")) {
      if (json.isNull("sync")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$sync((boolean) json.getBoolean("sync"));
      }
    }
    // Same rule as sync: an explicit null throws, and a missing key leaves the column as it is.
    if (json.has("complete")) {
      if (json.isNull("complete")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'complete' to null.");
      } else {
        ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) obj).realmSet$complete((boolean) json.getBoolean("complete"));
      }
    }
    // The object is still a managed proxy; the loop over keys above wrote through the
    // post-construction setters, so every write went straight to the row.
    return obj;
  }

  /**
   * Returns a managed SupportRequestFarmerRealm for the given object. A proxy already in this same
   * Realm is returned unchanged, and one from another thread throws. Otherwise, with update true,
   * a row with the same tsync_id is looked up and refreshed through update(); with no match, or
   * with update false, a new row is made through copy(). The cache maps each source object to its
   * managed counterpart, so a source reached twice in one call tree yields one managed object.
   */
  public static SupportRequestFarmerRealm copyOrUpdate(Realm realm, SupportRequestFarmerRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      // A proxy with a null realm is handled like an unmanaged object and falls through to be
      // copied.
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
        // Cross-thread proxies are rejected before any path check, so even a proxy for the same
        // file is refused if it came from another thread.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same thread and same file path means it is already managed here, so no copy is made and
        // the cache is not touched.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A cache hit returns the managed object already made for this source earlier in the same
    // operation, which keeps shared or circular references pointing at one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (SupportRequestFarmerRealm) cachedRealmObject;
    }

    SupportRequestFarmerRealm realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(SupportRequestFarmerRealm.class);
      SupportRequestFarmerRealmColumnInfo columnInfo = (SupportRequestFarmerRealmColumnInfo) realm.getSchema().getColumnInfo(SupportRequestFarmerRealm.class);
      long pkColumnIndex = columnInfo.tsync_idIndex;
      // The source's own tsync_id selects the row to update; a null key searches for the row whose
      // key is null.
      String value = ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) object).realmGet$tsync_id();
      long rowIndex = Table.NO_MATCH;
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, value);
      }
      if (rowIndex == Table.NO_MATCH) {
        // No matching row means an insert, so copy() runs; the update flag itself is still passed
        // on, so linked objects can be updated.
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SupportRequestFarmerRealm.class), false, Collections.<String> emptyList());
          realmObject = new io.realm.com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy();
          // The wrapper is cached before update() runs, so any link that leads back to this source
          // during the update reuses it instead of recursing.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // Exactly one of the two paths runs, and both return a managed object.
    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  /**
   * Creates a new row keyed by the source's tsync_id and copies every other property into it.
   * acceptDefaultValue is false, so nothing set while the new proxy is being built reaches the
   * row; only the explicit copies below do. The result is cached before location is followed, so
   * cycles through location end at this object.
   */
  public static SupportRequestFarmerRealm copy(Realm realm, SupportRequestFarmerRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (SupportRequestFarmerRealm) cachedRealmObject;
    }

    // The managed object is created without accepting default values.
    SupportRequestFarmerRealm realmObject = realm.createObjectInternal(SupportRequestFarmerRealm.class, ((com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) newObject).realmGet$tsync_id(), false, Collections.<String>emptyList());
    cache.put(newObject, (RealmObjectProxy) realmObject);

    com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface realmObjectSource = (com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) newObject;
    com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface realmObjectCopy = (com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) realmObject;

    realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
    realmObjectCopy.realmSet$reply_tsync_id(realmObjectSource.realmGet$reply_tsync_id());
    realmObjectCopy.realmSet$farm(realmObjectSource.realmGet$farm());
    realmObjectCopy.realmSet$farm_name(realmObjectSource.realmGet$farm_name());
    realmObjectCopy.realmSet$farm_address(realmObjectSource.realmGet$farm_address());

    // location is resolved separately because it is a link: null clears it, a source already
    // copied in this operation reuses its managed copy, and anything else goes through
    // LocationRealm's copyOrUpdate with the same update flag.
    LocationRealm locationObj = realmObjectSource.realmGet$location();
    if (locationObj == null) {
      realmObjectCopy.realmSet$location(null);
    } else {
      LocationRealm cachelocation = (LocationRealm) cache.get(locationObj);
      if (cachelocation != null) {
        realmObjectCopy.realmSet$location(cachelocation);
      } else {
        realmObjectCopy.realmSet$location(com_dalrovex_base_model_LocationRealmRealmProxy.copyOrUpdate(realm, locationObj, update, cache));
      }
    }

    // The remaining plain columns are copied one by one after the link, each through its
    // post-construction setter.
    realmObjectCopy.realmSet$farmer(realmObjectSource.realmGet$farmer());
    realmObjectCopy.realmSet$replied_by(realmObjectSource.realmGet$replied_by());
    realmObjectCopy.realmSet$farmer_name(realmObjectSource.realmGet$farmer_name());
    realmObjectCopy.realmSet$comment(realmObjectSource.realmGet$comment());
    realmObjectCopy.realmSet$request_time(realmObjectSource.realmGet$request_time());
    realmObjectCopy.realmSet$request_type(realmObjectSource.realmGet$request_type());
    realmObjectCopy.realmSet$expected_date(realmObjectSource.realmGet$expected_date());
    realmObjectCopy.realmSet$reply_time(realmObjectSource.realmGet$reply_time());
    realmObjectCopy.realmSet$last_updated(realmObjectSource.realmGet$last_updated());
    realmObjectCopy.realmSet$replied_by_name(realmObjectSource.realmGet$replied_by_name());
    realmObjectCopy.realmSet$is_seen(realmObjectSource.realmGet$is_seen());
    // sync and complete are primitives, so they copy as their boolean values with no null
    // handling.
    realmObjectCopy.realmSet$sync(realmObjectSource.realmGet$sync());
    realmObjectCopy.realmSet$complete(realmObjectSource.realmGet$complete());
    return realmObject;
  }

  /**
   * Builds an unmanaged copy down to maxDepth links. A null source, or a depth past maxDepth,
   * returns null; for example, with maxDepth 0 this object's columns are copied, but location is
   * asked for at depth 1 and comes back null. The cache keeps one unmanaged copy per source along
   * with the shallowest depth it was reached at.
   */
  public static SupportRequestFarmerRealm createDetachedCopy(SupportRequestFarmerRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // A null entry means this source has not been copied yet in this call tree.
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    SupportRequestFarmerRealm unmanagedObject;
    if (cachedObject == null) {
      // A plain SupportRequestFarmerRealm, not a proxy, so its setters, including the one for
      // tsync_id, do not reach this class's throwing primary-key setter.
      unmanagedObject = new SupportRequestFarmerRealm();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (SupportRequestFarmerRealm)cachedObject.object;
      }
      unmanagedObject = (SupportRequestFarmerRealm)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface unmanagedCopy = (com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) unmanagedObject;
    com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface realmSource = (com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) realmObject;
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    // Unlike copy() and update(), the primary key is copied here because the target is unmanaged.
    unmanagedCopy.realmSet$tsync_id(realmSource.realmGet$tsync_id());
    unmanagedCopy.realmSet$reply_tsync_id(realmSource.realmGet$reply_tsync_id());
    unmanagedCopy.realmSet$farm(realmSource.realmGet$farm());
    unmanagedCopy.realmSet$farm_name(realmSource.realmGet$farm_name());
    unmanagedCopy.realmSet$farm_address(realmSource.realmGet$farm_address());

    // Deep copy of location
    unmanagedCopy.realmSet$location(com_dalrovex_base_model_LocationRealmRealmProxy.createDetachedCopy(realmSource.realmGet$location(), currentDepth + 1, maxDepth, cache));
    // Scalar columns are copied without regard to depth; only the location link consumes a level.
    unmanagedCopy.realmSet$farmer(realmSource.realmGet$farmer());
    unmanagedCopy.realmSet$replied_by(realmSource.realmGet$replied_by());
    unmanagedCopy.realmSet$farmer_name(realmSource.realmGet$farmer_name());
    unmanagedCopy.realmSet$comment(realmSource.realmGet$comment());
    unmanagedCopy.realmSet$request_time(realmSource.realmGet$request_time());
    unmanagedCopy.realmSet$request_type(realmSource.realmGet$request_type());
    unmanagedCopy.realmSet$expected_date(realmSource.realmGet$expected_date());
    unmanagedCopy.realmSet$reply_time(realmSource.realmGet$reply_time());
    unmanagedCopy.realmSet$last_updated(realmSource.realmGet$last_updated());
    unmanagedCopy.realmSet$replied_by_name(realmSource.realmGet$replied_by_name());
    unmanagedCopy.realmSet$is_seen(realmSource.realmGet$is_seen());
    unmanagedCopy.realmSet$sync(realmSource.realmGet$sync());
    unmanagedCopy.realmSet$complete(realmSource.realmGet$complete());

    // Returns the instance that is also stored in the cache, so other references to the same
    // source share it.
    return unmanagedObject;
  }

  /**
   * Overwrites every column of an existing managed row with the source's values, including nulls,
   * so a null field in the source clears the stored column. tsync_id is skipped because it already
   * matched the row and its setter would throw.
   */
  static SupportRequestFarmerRealm update(Realm realm, SupportRequestFarmerRealm realmObject, SupportRequestFarmerRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
    com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface realmObjectTarget = (com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) realmObject;
    com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface realmObjectSource = (com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxyInterface) newObject;
    realmObjectTarget.realmSet$id(realmObjectSource.realmGet$id());
    realmObjectTarget.realmSet$reply_tsync_id(realmObjectSource.realmGet$reply_tsync_id());
    realmObjectTarget.realmSet$farm(realmObjectSource.realmGet$farm());
    realmObjectTarget.realmSet$farm_name(realmObjectSource.realmGet$farm_name());
    realmObjectTarget.realmSet$farm_address(realmObjectSource.realmGet$farm_address());

    // The link follows the same three cases as copy(): null clears it, a cache hit is reused, and
    // otherwise the target is copied or updated.
    LocationRealm locationObj = realmObjectSource.realmGet$location();
    if (locationObj == null) {
      realmObjectTarget.realmSet$location(null);
    } else {
      LocationRealm cachelocation = (LocationRealm) cache.get(locationObj);
      if (cachelocation != null) {
        realmObjectTarget.realmSet$location(cachelocation);
      } else {
        // update is passed as true here, unlike copy(), so an existing LocationRealm with a
        // matching key is refreshed rather than duplicated.
        realmObjectTarget.realmSet$location(com_dalrovex_base_model_LocationRealmRealmProxy.copyOrUpdate(realm, locationObj, true, cache));
      }
    }
    realmObjectTarget.realmSet$farmer(realmObjectSource.realmGet$farmer());
    realmObjectTarget.realmSet$replied_by(realmObjectSource.realmGet$replied_by());
    realmObjectTarget.realmSet$farmer_name(realmObjectSource.realmGet$farmer_name());
    realmObjectTarget.realmSet$comment(realmObjectSource.realmGet$comment());
    realmObjectTarget.realmSet$request_time(realmObjectSource.realmGet$request_time());
    realmObjectTarget.realmSet$request_type(realmObjectSource.realmGet$request_type());
    realmObjectTarget.realmSet$expected_date(realmObjectSource.realmGet$expected_date());
    realmObjectTarget.realmSet$reply_time(realmObjectSource.realmGet$reply_time());
    realmObjectTarget.realmSet$last_updated(realmObjectSource.realmGet$last_updated());
    realmObjectTarget.realmSet$replied_by_name(realmObjectSource.realmGet$replied_by_name());
    realmObjectTarget.realmSet$is_seen(realmObjectSource.realmGet$is_seen());
    realmObjectTarget.realmSet$sync(realmObjectSource.realmGet$sync());
    // The last of the column writes; the row's tsync_id and row index are unchanged.
    realmObjectTarget.realmSet$complete(realmObjectSource.realmGet$complete());
    return realmObject;
  }

  /**
   * Returns "Invalid object" when the object is not valid instead of reading any row. Otherwise it
   * prints each property in schema order as {name:value}, joined by commas inside
   * "SupportRequestFarmerRealm = proxy[...]", e.g. "{id:5},{tsync_id:null}". location prints only
   * "LocationRealm" or "null", never the linked row, so printing does not walk into the link.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("SupportRequestFarmerRealm = proxy[");
    stringBuilder.append("{id:");
    // Each nullable getter is called twice, once for the check and once for the value, and null
    // prints as the text "null".
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tsync_id:");
    stringBuilder.append(realmGet$tsync_id() != null ? realmGet$tsync_id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{reply_tsync_id:");
    stringBuilder.append(realmGet$reply_tsync_id() != null ? realmGet$reply_tsync_id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{farm:");
    stringBuilder.append(realmGet$farm() != null ? realmGet$farm() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{farm_name:");
    stringBuilder.append(realmGet$farm_name() != null ? realmGet$farm_name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{farm_address:");
    stringBuilder.append(realmGet$farm_address() != null ? realmGet$farm_address() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{location:");
    stringBuilder.append(realmGet$location() != null ? "LocationRealm" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{farmer:");
    stringBuilder.append(realmGet$farmer() != null ? realmGet$farmer() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{replied_by:");
    stringBuilder.append(realmGet$replied_by() != null ? realmGet$replied_by() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{farmer_name:");
    stringBuilder.append(realmGet$farmer_name() != null ? realmGet$farmer_name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{comment:");
    stringBuilder.append(realmGet$comment() != null ? realmGet$comment() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{request_time:");
    stringBuilder.append(realmGet$request_time() != null ? realmGet$request_time() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{request_type:");
    stringBuilder.append(realmGet$request_type() != null ? realmGet$request_type() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{expected_date:");
    stringBuilder.append(realmGet$expected_date() != null ? realmGet$expected_date() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{reply_time:");
    stringBuilder.append(realmGet$reply_time() != null ? realmGet$reply_time() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{last_updated:");
    stringBuilder.append(realmGet$last_updated() != null ? realmGet$last_updated() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{replied_by_name:");
    stringBuilder.append(realmGet$replied_by_name() != null ? realmGet$replied_by_name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{is_seen:");
    stringBuilder.append(realmGet$is_seen() != null ? realmGet$is_seen() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sync:");
    // Required booleans are appended directly as true or false.
    stringBuilder.append(realmGet$sync());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{complete:");
    stringBuilder.append(realmGet$complete());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Exposes proxyState to other code through RealmObjectProxy, as the copy and link code in this
   * file does with other proxies.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * The hash depends only on where the row lives: Realm file path, table name and row index, mixed
   * as 31 * result + part starting from 17. The row index is folded from 64 to 32 bits; for index
   * 3 the fold gives 3 ^ 0 = 3. Column values are not part of it, which matches equals.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only if they are of exactly this class and point at the same row: same
   * Realm path, same table name and same row index. Column values are not compared, and an
   * unmanaged SupportRequestFarmerRealm is never equal to a proxy.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass is compared exactly, so instances of any other class, subclasses included, are
    // never equal.
    if (o == null || com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy.class != o.getClass()) return false;

    com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy aSupportRequestFarmerRealm = (com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aSupportRequestFarmerRealm.proxyState.getRealm$realm().getPath();
    // The null-aware comparison treats two null paths as equal and a null on only one side as
    // different; the table-name check below works the same way.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aSupportRequestFarmerRealm.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row index is the last check, since the path and table have to match before comparing
    // indices means anything.
    if (proxyState.getRow$realm().getIndex() != aSupportRequestFarmerRealm.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

}
