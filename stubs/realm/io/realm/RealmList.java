// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A model's to-many field. Stored objects always hold one (never null). clear() and remove() only
 * unlink; deleting an object removes it from every list that holds it without counting as a
 * modification, so an iteration in progress goes on over the shorter list, as in Realm.
 */
public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final List<E> items = new ArrayList<>();

    List<E> items() {
        return items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        items.add(index, element);
        modCount++;
    }

    @Override
    public E remove(int index) {
        modCount++;
        return items.remove(index);
    }

    /** A query over the elements of this list. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(null, () -> new ArrayList<>(items), false);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return where().sort(field, order).findAll();
    }

    /** Deletes every element from the Realm (which also empties this list). */
    public void deleteAllFromRealm() {
        RealmStore.delete(new ArrayList<>(items));
        items.clear();
    }
}
