/*
 * Routes Realm's generic model operations for four model classes to the matching generated proxy
 * class. Each per-class method compares the Class argument with the four models in a fixed order
 * and calls the proxy's static method for the same task. A class that matches none of them ends in
 * the exception from getMissingProxyClassException. MODEL_CLASSES, the schema map and every branch
 * chain name the same four classes, so a new model must be added to all of them.
 */
package io.realm;

import com.dalrovex.syncmanager.model.AppSubModuleAssignment;
import com.dalrovex.syncmanager.model.CompletedDynamicSurvey;
import com.dalrovex.syncmanager.realm.APIStatusRealm;
import com.dalrovex.syncmanager.realm.AssignmentRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class SyncModuleMediator extends RealmProxyMediator {

    /**
     * Built once in the static block and wrapped unmodifiable, so getModelClasses can return the
     * same instance each time without callers altering the module's class list.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(4);
        modelClasses.add(APIStatusRealm.class);
        modelClasses.add(AssignmentRealm.class);
        modelClasses.add(AppSubModuleAssignment.class);
        modelClasses.add(CompletedDynamicSurvey.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before the lookup; a class that matches none of the four branches
        // reaches the throwing else.
        checkClass(clazz);

        // Each proxy derives its column info from the schema info passed in, so the result
        // describes that schema's columns.
        if (clazz.equals(APIStatusRealm.class)) {
            return com_dalrovex_syncmanager_realm_APIStatusRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AssignmentRealm.class)) {
            return com_dalrovex_syncmanager_realm_AssignmentRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AppSubModuleAssignment.class)) {
            return com_dalrovex_syncmanager_model_AppSubModuleAssignmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CompletedDynamicSurvey.class)) {
            return com_dalrovex_syncmanager_model_CompletedDynamicSurveyRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // These literals equal each model's simple class name, so renaming a model class means
        // updating the matching string here.
        if (clazz.equals(APIStatusRealm.class)) {
            return "APIStatusRealm";
        } else if (clazz.equals(AssignmentRealm.class)) {
            return "AssignmentRealm";
        } else if (clazz.equals(AppSubModuleAssignment.class)) {
            return "AppSubModuleAssignment";
        } else if (clazz.equals(CompletedDynamicSurvey.class)) {
            return "CompletedDynamicSurvey";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is filled with the realm, row, column info, default-value flag and excluded
        // fields before any proxy is constructed, so the new proxy is created while that context
        // is in place.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(APIStatusRealm.class)) {
                return clazz.cast(new com_dalrovex_syncmanager_realm_APIStatusRealmRealmProxy());
            } else if (clazz.equals(AssignmentRealm.class)) {
                return clazz.cast(new com_dalrovex_syncmanager_realm_AssignmentRealmRealmProxy());
            } else if (clazz.equals(AppSubModuleAssignment.class)) {
                return clazz.cast(new com_dalrovex_syncmanager_model_AppSubModuleAssignmentRealmProxy());
            } else if (clazz.equals(CompletedDynamicSurvey.class)) {
                return clazz.cast(new com_dalrovex_syncmanager_model_CompletedDynamicSurveyRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally resets the context even when the missing-proxy exception is
            // thrown or a cast fails, so this row's values are not left behind for the next
            // newInstance call.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A managed object is a generated proxy subclass, so its superclass is the model; an
        // unmanaged object is the model class itself. For example, a managed AssignmentRealm
        // reports its proxy class, getSuperclass yields AssignmentRealm, and the second branch
        // runs. No checkClass call is made here.
        if (clazz.equals(APIStatusRealm.class)) {
            return clazz.cast(com_dalrovex_syncmanager_realm_APIStatusRealmRealmProxy.copyOrUpdate(realm, (APIStatusRealm) obj, update, cache));
        } else if (clazz.equals(AssignmentRealm.class)) {
            return clazz.cast(com_dalrovex_syncmanager_realm_AssignmentRealmRealmProxy.copyOrUpdate(realm, (AssignmentRealm) obj, update, cache));
        } else if (clazz.equals(AppSubModuleAssignment.class)) {
            return clazz.cast(com_dalrovex_syncmanager_model_AppSubModuleAssignmentRealmProxy.copyOrUpdate(realm, (AppSubModuleAssignment) obj, update, cache));
        } else if (clazz.equals(CompletedDynamicSurvey.class)) {
            return clazz.cast(com_dalrovex_syncmanager_model_CompletedDynamicSurveyRealmProxy.copyOrUpdate(realm, (CompletedDynamicSurvey) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The 0 passed to each proxy is the starting depth, so linked objects are counted from
        // this root toward maxDepth.
        if (clazz.equals(APIStatusRealm.class)) {
            return clazz.cast(com_dalrovex_syncmanager_realm_APIStatusRealmRealmProxy.createDetachedCopy((APIStatusRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AssignmentRealm.class)) {
            return clazz.cast(com_dalrovex_syncmanager_realm_AssignmentRealmRealmProxy.createDetachedCopy((AssignmentRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AppSubModuleAssignment.class)) {
            return clazz.cast(com_dalrovex_syncmanager_model_AppSubModuleAssignmentRealmProxy.createDetachedCopy((AppSubModuleAssignment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CompletedDynamicSurvey.class)) {
            return clazz.cast(com_dalrovex_syncmanager_model_CompletedDynamicSurveyRealmProxy.createDetachedCopy((CompletedDynamicSurvey) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        // The JSON object and update flag go through unchanged, and a JSONException raised by the
        // proxy propagates to the caller.
        if (clazz.equals(APIStatusRealm.class)) {
            return clazz.cast(com_dalrovex_syncmanager_realm_APIStatusRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AssignmentRealm.class)) {
            return clazz.cast(com_dalrovex_syncmanager_realm_AssignmentRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AppSubModuleAssignment.class)) {
            return clazz.cast(com_dalrovex_syncmanager_model_AppSubModuleAssignmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CompletedDynamicSurvey.class)) {
            return clazz.cast(com_dalrovex_syncmanager_model_CompletedDynamicSurveyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on every call, keyed by the same four classes as MODEL_CLASSES, each
        // paired with the schema its proxy expects.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(4);
        infoMap.put(APIStatusRealm.class, com_dalrovex_syncmanager_realm_APIStatusRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AssignmentRealm.class, com_dalrovex_syncmanager_realm_AssignmentRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AppSubModuleAssignment.class, com_dalrovex_syncmanager_model_AppSubModuleAssignmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CompletedDynamicSurvey.class, com_dalrovex_syncmanager_model_CompletedDynamicSurveyRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public boolean transformerApplied() {
        return true;
    }
}
