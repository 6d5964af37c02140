// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

/** Called on the registering thread's looper after a commit that changed the observed data. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
