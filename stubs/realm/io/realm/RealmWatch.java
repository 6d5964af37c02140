// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Change notifications: after every commit each registered watch is posted to the looper of the
 * thread that registered it, and runs its callback there if its collection's rows or their stored
 * values differ from what it saw last.
 */
final class RealmWatch {

    private static final List<RealmWatch> WATCHES = new CopyOnWriteArrayList<>();

    private final Handler handler;
    private final List<?> data;
    private final Object key;
    private final Runnable onChange;
    private List<Row> seen;

    private RealmWatch(List<?> data, Object key, Runnable onChange) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException(
                    "Realm change listeners can only be used on a thread with a Looper.");
        }
        this.handler = new Handler(looper);
        this.data = data;
        this.key = key;
        this.onChange = onChange;
        this.seen = state(data);
    }

    /** Watches data; a second registration with the same key is ignored. */
    static void add(List<?> data, Object key, Runnable onChange) {
        for (RealmWatch w : WATCHES) {
            if (w.data == data && w.key == key) {
                return;
            }
        }
        WATCHES.add(new RealmWatch(data, key, onChange));
    }

    static void remove(List<?> data, Object key) {
        WATCHES.removeIf(w -> w.data == data && w.key == key);
    }

    static void removeAll(List<?> data) {
        WATCHES.removeIf(w -> w.data == data);
    }

    /** Realm.init: listeners of an earlier run are dropped with its stores. */
    static void reset() {
        WATCHES.clear();
    }

    static void afterCommit() {
        for (RealmWatch w : WATCHES) {
            w.handler.post(w::check);
        }
    }

    private void check() {
        if (!WATCHES.contains(this)) {
            return;
        }
        List<Row> now = state(data);
        if (!now.equals(seen)) {
            seen = now;
            onChange.run();
        }
    }

    private static List<Row> state(List<?> data) {
        List<Row> rows = new ArrayList<>();
        for (Object obj : data.toArray()) {
            rows.add(new Row(obj));
        }
        return rows;
    }

    /** One element: the same object holding the same stored values. */
    private static final class Row {
        private final Object obj;
        private final Object[] values;

        Row(Object obj) {
            this.obj = obj;
            this.values = obj instanceof RealmModel ? RealmStore.values(obj) : new Object[]{obj};
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Row && ((Row) o).obj == obj && Arrays.equals(((Row) o).values, values);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(obj);
        }
    }
}
