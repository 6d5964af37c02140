// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.exceptions.RealmException;

/**
 * The app's object store, kept in memory. Each configuration name is one store for the life of
 * the process (emptied at init). getInstance returns one instance per thread and configuration,
 * counting references, so code on one thread shares its transaction state. Stored objects are the
 * app's own model instances.
 */
public class Realm extends BaseRealm {

    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "realm-async");
        thread.setDaemon(true);
        return thread;
    });
    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /** Starts with empty stores, as a new process would. */
    public static void init(Context context) {
        RealmStore.reset();
        RealmWatch.reset();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(configuration.getName());
        if (realm == null || realm.isClosed() || realm.store != RealmStore.get(configuration.getName())) {
            realm = new Realm(configuration);
            instances.put(configuration.getName(), realm);
        } else {
            realm.references++;
        }
        return realm;
    }

    @Override
    void onClosed() {
        INSTANCES.get().remove(configuration.getName(), this);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz, () -> store.rows(clazz), true);
    }

    //region transactions

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Runs transaction in a write transaction; on an exception it is cancelled and rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs transaction on a background thread with its own Realm, then posts onSuccess or onError
     * to this thread's looper. Without onError a failure is rethrown there as a RealmException.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        if (looper == null && (onSuccess != null || onError != null)) {
            throw new IllegalStateException("Callback cannot be delivered on current thread.");
        }
        Handler handler = looper == null ? null : new Handler(looper);
        RealmConfiguration config = configuration;
        ASYNC.execute(() -> {
            Throwable failure = null;
            Realm bgRealm = Realm.getInstance(config);
            try {
                bgRealm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                bgRealm.close();
            }
            Throwable error = failure;
            if (handler == null) {
                if (error != null) {
                    throw new RealmException("Async transaction failed", error);
                }
            } else if (error == null) {
                if (onSuccess != null) {
                    handler.post(onSuccess::onSuccess);
                }
            } else {
                handler.post(() -> {
                    if (onError == null) {
                        throw new RealmException("Async transaction failed", error);
                    }
                    onError.onError(error);
                });
            }
        });
    }

    //endregion

    //region writes

    /** A new stored object; its list fields start empty. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        store.checkInTransaction();
        E obj = RealmFields.newInstance(clazz);
        store.add(obj);
        return obj;
    }

    /** A new stored object with this primary key; a key already stored is refused. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        store.checkInTransaction();
        Field key = RealmFields.primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' does not have a primary key.");
        }
        if (store.findByKey(clazz, key, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue + " .");
        }
        E obj = RealmFields.newInstance(clazz);
        RealmFields.set(obj, key, primaryKeyValue);
        store.add(obj);
        return obj;
    }

    /**
     * Stores a deep copy of object and returns it. An object already stored here is returned as it
     * is; a stored primary key is refused.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        if (RealmStore.owner(object) == store) {
            return object;
        }
        store.checkInTransaction();
        return (E) store.copyIn(object, false, new IdentityHashMap<>());
    }

    /** A detached deep copy: changing it changes nothing stored. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return RealmFields.copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E obj : realmObjects) {
            copies.add(RealmFields.copyOut(obj, done));
        }
        return copies;
    }

    /** Upserts each JSON object by primary key (see createOrUpdateObjectFromJson). */
    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        checkJsonImport(clazz);
        try {
            for (int i = 0; i < json.length(); i++) {
                store.upsertJson(clazz, json.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new RealmException("Could not map Json", e);
        }
    }

    /**
     * Finds the object with the JSON's primary key, or creates it (a JSON without the key is an
     * IllegalArgumentException), and writes the fields whose Java names are keys in json. Nested
     * objects are upserted the same way; arrays replace list contents.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkJsonImport(clazz);
        try {
            return (E) store.upsertJson(clazz, json);
        } catch (JSONException e) {
            throw new RealmException("Could not map Json", e);
        }
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new RealmException("Could not create Json object from string", e);
        }
        return createOrUpdateObjectFromJson(clazz, object);
    }

    private void checkJsonImport(Class<?> clazz) {
        store.checkInTransaction();
        if (RealmFields.primaryKey(clazz) == null) {
            throw new IllegalArgumentException(
                    "A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }

    //endregion
}
