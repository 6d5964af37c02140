// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One in-memory "Realm file": the app's model instances per class, in insertion order. Stores live
 * for the process, one per configuration name, and are dropped at Realm.init. One write
 * transaction at a time per store; a transaction snapshots every stored value so that cancelling
 * it puts them back.
 */
final class RealmStore {

    /**
     * Unlike Realm Java, which keeps each Realm in a file that outlives the process, every store
     * here lives only in this map and in memory.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** The store each managed object belongs to. */
    private static final Map<Object, RealmStore> OWNERS = new IdentityHashMap<>();
    /** Bumped whenever stored data may have changed outside a transaction. */
    private static final AtomicLong VERSION = new AtomicLong();
    private static final AtomicInteger OPEN_TRANSACTIONS = new AtomicInteger();

    private Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object[]> savedValues;

    static synchronized RealmStore get(String name) {
        return STORES.computeIfAbsent(name, n -> new RealmStore());
    }

    /** Realm.init: every store starts empty again, as at the start of a process. */
    static synchronized void reset() {
        // Realm.init in Realm Java erases no data. Here every store and every ownership record is
        // forgotten, so objects stored before become unmanaged.
        STORES.clear();
        synchronized (OWNERS) {
            OWNERS.clear();
        }
        VERSION.incrementAndGet();
    }

    /** A version for cached query results; -1 while any write transaction is open. */
    static long version() {
        return OPEN_TRANSACTIONS.get() > 0 ? -1 : VERSION.get();
    }

    static RealmStore owner(Object obj) {
        synchronized (OWNERS) {
            return OWNERS.get(obj);
        }
    }

    //region transactions

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            savedTables = copyTables();
            savedValues = new IdentityHashMap<>();
            for (List<Object> rows : tables.values()) {
                for (Object row : rows) {
                    savedValues.put(row, values(row));
                }
            }
        }
        OPEN_TRANSACTIONS.incrementAndGet();
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            // In Realm Java, a managed setter copies an unmanaged object into the Realm at the
            // moment it is set, so queries within the same transaction see it. Here linked objects
            // join only at commit, and the app's own instance becomes the stored row instead of a
            // managed copy being returned.
            adoptLinked();
            savedTables = null;
            savedValues = null;
        }
        end();
        RealmWatch.afterCommit();
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            synchronized (OWNERS) {
                for (List<Object> rows : tables.values()) {
                    for (Object row : rows) {
                        // In Realm Java, objects created inside a cancelled transaction become
                        // invalid, and reading them throws. Here they are only dropped from the
                        // owner map and keep their field values, while rows that existed before
                        // get their saved values back.
                        OWNERS.remove(row);
                    }
                }
                for (Map.Entry<Object, Object[]> e : savedValues.entrySet()) {
                    OWNERS.put(e.getKey(), this);
                    restore(e.getKey(), e.getValue());
                }
            }
            tables = savedTables;
            savedTables = null;
            savedValues = null;
        }
        end();
    }

    private void end() {
        VERSION.incrementAndGet();
        OPEN_TRANSACTIONS.decrementAndGet();
        writeLock.unlock();
    }

    /** Stored values of an object; a list field as its list and a copy of its elements. */
    static Object[] values(Object obj) {
        Collection<Field> fields = RealmFields.of(obj.getClass()).values();
        Object[] values = new Object[fields.size()];
        int i = 0;
        for (Field f : fields) {
            Object v = RealmFields.get(obj, f);
            values[i++] = v instanceof RealmList ? new ListState((RealmList<?>) v) : v;
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static void restore(Object obj, Object[] values) {
        int i = 0;
        for (Field f : RealmFields.of(obj.getClass()).values()) {
            Object v = values[i++];
            if (v instanceof ListState) {
                ListState state = (ListState) v;
                state.list.items().clear();
                ((List<Object>) state.list.items()).addAll(state.elements);
                v = state.list;
            }
            RealmFields.set(obj, f, v);
        }
    }

    /** A list's elements at one moment; equal when the elements are. */
    static final class ListState {
        final RealmList<?> list;
        final List<Object> elements;

        ListState(RealmList<?> list) {
            this.list = list;
            this.elements = new ArrayList<>(list.items());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ListState && elements.equals(((ListState) o).elements);
        }

        @Override
        public int hashCode() {
            return elements.hashCode();
        }
    }

    //endregion

    //region rows

    private Map<Class<?>, List<Object>> copyTables() {
        Map<Class<?>, List<Object>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> cls) {
        List<Object> rows = tables.get(cls);
        return rows == null ? new ArrayList<>() : new ArrayList<>((List<E>) rows);
    }

    /** The model class stored here whose simple name is given (DynamicRealm), or null. */
    synchronized Class<?> classNamed(String simpleName) {
        for (Class<?> cls : tables.keySet()) {
            if (cls.getSimpleName().equals(simpleName)) {
                return cls;
            }
        }
        return null;
    }

    synchronized Object findByKey(Class<?> cls, Field key, Object value) {
        List<Object> rows = tables.get(cls);
        if (rows != null) {
            for (Object row : rows) {
                if (RealmFields.same(RealmFields.get(row, key), value)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Stores obj itself; its null list fields become empty lists. */
    synchronized void add(Object obj) {
        tables.computeIfAbsent(obj.getClass(), c -> new ArrayList<>()).add(obj);
        synchronized (OWNERS) {
            OWNERS.put(obj, this);
        }
        for (Field f : RealmFields.of(obj.getClass()).values()) {
            if (f.getType() == RealmList.class && RealmFields.get(obj, f) == null) {
                RealmFields.set(obj, f, new RealmList<>());
            }
        }
    }

    /** Deletes managed objects from their stores, unlinking them from every link and list. */
    static void delete(Collection<?> objects) {
        Map<RealmStore, Set<Object>> byStore = new HashMap<>();
        for (Object obj : objects) {
            RealmStore store = owner(obj);
            if (store == null) {
                throw new IllegalArgumentException("This object was not added to a Realm.");
            }
            store.checkInTransaction();
            byStore.computeIfAbsent(store, s -> Collections.newSetFromMap(new IdentityHashMap<>())).add(obj);
        }
        for (Map.Entry<RealmStore, Set<Object>> e : byStore.entrySet()) {
            e.getKey().remove(e.getValue());
        }
    }

    private synchronized void remove(Set<Object> victims) {
        synchronized (OWNERS) {
            for (Object victim : victims) {
                tables.get(victim.getClass()).removeIf(row -> row == victim);
                // In Realm Java, a deleted object becomes invalid, and reading its fields throws
                // IllegalStateException. Here the app's instance stays readable with its last
                // values; it only stops being owned by a store.
                OWNERS.remove(victim);
            }
        }
        for (List<Object> rows : tables.values()) {
            for (Object row : rows) {
                for (Field f : RealmFields.of(row.getClass()).values()) {
                    Object v = RealmFields.get(row, f);
                    if (v instanceof RealmList) {
                        ((RealmList<?>) v).items().removeIf(victims::contains);
                    } else if (v != null && victims.contains(v)) {
                        RealmFields.set(row, f, null);
                    }
                }
            }
        }
    }

    /**
     * At commit, objects that app setters linked to stored objects join the store, as Realm's
     * managed setters copy them in: one with a stored primary key updates that row.
     */
    private void adoptLinked() {
        Deque<Object> work = new ArrayDeque<>();
        for (List<Object> rows : tables.values()) {
            work.addAll(rows);
        }
        Map<Object, Object> done = new IdentityHashMap<>();
        while (!work.isEmpty()) {
            Object row = work.poll();
            for (Field f : RealmFields.of(row.getClass()).values()) {
                Object v = RealmFields.get(row, f);
                if (v == null && f.getType() == RealmList.class) {
                    RealmFields.set(row, f, new RealmList<>());
                } else if (v instanceof RealmList) {
                    @SuppressWarnings("unchecked")
                    List<Object> items = (List<Object>) ((RealmList<?>) v).items();
                    for (int i = 0; i < items.size(); i++) {
                        if (RealmFields.isModel(items.get(i)) && owner(items.get(i)) == null) {
                            items.set(i, adopt(items.get(i), done, work));
                        }
                    }
                } else if (RealmFields.isModel(v) && owner(v) == null) {
                    RealmFields.set(row, f, adopt(v, done, work));
                }
            }
        }
    }

    private Object adopt(Object obj, Map<Object, Object> done, Deque<Object> work) {
        Object stored = done.get(obj);
        if (stored == null) {
            Field key = RealmFields.primaryKey(obj.getClass());
            stored = key == null ? null : findByKey(obj.getClass(), key, RealmFields.get(obj, key));
            if (stored == null) {
                stored = obj;
                add(obj);
            } else {
                for (Field f : RealmFields.of(obj.getClass()).values()) {
                    RealmFields.set(stored, f, RealmFields.get(obj, f));
                }
            }
            done.put(obj, stored);
            work.add(stored);
        }
        return stored;
    }

    //endregion

    //region copies and JSON

    /** copyToRealm(OrUpdate): a stored deep copy; update=false refuses a stored primary key. */
    Object copyIn(Object src, boolean update, Map<Object, Object> done) {
        if (owner(src) == this) {
            return src;
        }
        Object dst = done.get(src);
        if (dst != null) {
            return dst;
        }
        Class<?> cls = src.getClass();
        Field key = RealmFields.primaryKey(cls);
        if (key != null) {
            dst = findByKey(cls, key, RealmFields.get(src, key));
            if (dst != null && !update) {
                throw new IllegalArgumentException(
                        "Primary key value already exists: " + RealmFields.get(src, key) + " .");
            }
        }
        if (dst == null) {
            // Realm Java's copyToRealm also creates a new managed object. Here that object is a
            // plain instance of the model class, so the source stays unmanaged, as in Realm.
            dst = RealmFields.newInstance(cls);
            add(dst);
        }
        done.put(src, dst);
        for (Field f : RealmFields.of(cls).values()) {
            Object v = RealmFields.get(src, f);
            if (v == null && f.getType() == RealmList.class) {
                continue;
            }
            if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) {
                    list.add(RealmFields.isModel(e) ? copyIn(e, update, done) : e);
                }
                v = list;
            } else if (RealmFields.isModel(v)) {
                v = copyIn(v, update, done);
            }
            RealmFields.set(dst, f, v);
        }
        return dst;
    }

    /**
     * createOrUpdate...FromJson: keys are Java field names; the row with the JSON's primary key is
     * updated (or created), only keys present are written, nested objects are upserted the same
     * way and arrays replace the list's elements.
     */
    @SuppressWarnings("unchecked")
    Object upsertJson(Class<?> cls, JSONObject json) throws JSONException {
        Field key = RealmFields.primaryKey(cls);
        Object obj;
        if (key == null) {
            obj = RealmFields.newInstance(cls);
            add(obj);
        } else {
            String name = key.getName();
            Object id = json.has(name) && !json.isNull(name) ? fromJson(json.get(name), key.getType()) : null;
            obj = findByKey(cls, key, id);
            if (obj == null) {
                if (!json.has(name)) {
                    throw new IllegalArgumentException(
                            "JSON object doesn't have the primary key field '" + name + "'.");
                }
                obj = RealmFields.newInstance(cls);
                RealmFields.set(obj, key, id);
                add(obj);
            }
        }
        for (Field f : RealmFields.of(cls).values()) {
            String name = f.getName();
            if (f == key || !json.has(name)) {
                continue;
            }
            Class<?> type = f.getType();
            if (type == RealmList.class) {
                List<Object> list = (List<Object>) RealmFields.get(obj, f);
                list.clear();
                if (!json.isNull(name)) {
                    JSONArray array = json.getJSONArray(name);
                    Class<?> element = RealmFields.elementType(f);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(RealmFields.isModelType(element)
                                ? upsertJson(element, array.getJSONObject(i))
                                : fromJson(array.get(i), element));
                    }
                }
            } else if (json.isNull(name)) {
                if (type.isPrimitive()) {
                    throw new IllegalArgumentException(
                            "Trying to set non-nullable field '" + name + "' to null.");
                }
                RealmFields.set(obj, f, null);
            } else if (RealmFields.isModelType(type)) {
                RealmFields.set(obj, f, upsertJson(type, json.getJSONObject(name)));
            } else {
                RealmFields.set(obj, f, fromJson(json.get(name), type));
            }
        }
        return obj;
    }

    /** A JSON value as org.json's getString/getLong/getDouble/getBoolean read it. */
    private static Object fromJson(Object raw, Class<?> type) throws JSONException {
        if (type == String.class) {
            return raw.toString();
        }
        if (type == Boolean.class || type == boolean.class) {
            if (raw instanceof Boolean) {
                return raw;
            }
            if ("true".equalsIgnoreCase(raw.toString()) || "false".equalsIgnoreCase(raw.toString())) {
                return Boolean.valueOf(raw.toString());
            }
            throw new JSONException("Value " + raw + " is not a boolean");
        }
        if (raw instanceof Number) {
            return RealmFields.convert(raw, type);
        }
        try {
            double d = Double.parseDouble(raw.toString());
            return type == Double.class || type == double.class || type == Float.class || type == float.class
                    ? RealmFields.convert(d, type) : RealmFields.convert((long) d, type);
        } catch (NumberFormatException e) {
            throw new JSONException("Value " + raw + " cannot be converted to " + type.getSimpleName());
        }
    }

    //endregion
}
