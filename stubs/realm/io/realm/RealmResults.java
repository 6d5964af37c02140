// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Live results of a query: every read runs the query again unless nothing can have changed since
 * the last run (no commit, no open transaction). Iterators go over a snapshot, so a loop may change
 * or delete the rows it visits. Change listeners run on the registering thread after commits that
 * change the results.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Class<?> modelClass;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion;

    RealmResults(Class<?> modelClass, RealmQuery<E> query) {
        this.modelClass = modelClass;
        this.query = query;
    }

    private synchronized List<E> rows() {
        long version = RealmStore.version();
        if (rows == null || version == -1 || version != rowsVersion || !query.fromTable()) {
            rows = query.run();
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    @Override
    public Object[] toArray() {
        return rows().toArray();
    }

    /** The first row; throws IndexOutOfBoundsException when there is none. */
    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    /** A new RealmResults over the same query, sorted; this one is unchanged. */
    public RealmResults<E> sort(String field) {
        return new RealmResults<>(modelClass, query.copy().sort(field));
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(modelClass, query.copy().sort(field, order));
    }

    /** A query over these rows. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(modelClass, this::rows, false);
    }

    public Number min(String field) {
        return RealmQuery.extreme(rows(), field, -1);
    }

    public Number max(String field) {
        return RealmQuery.extreme(rows(), field, 1);
    }

    /** Deletes every row from the Realm; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        List<E> current = rows();
        RealmStore.delete(current);
        return !current.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        RealmWatch.add(this, listener, () -> listener.onChange(this));
    }

    public void removeAllChangeListeners() {
        RealmWatch.removeAll(this);
    }
}
