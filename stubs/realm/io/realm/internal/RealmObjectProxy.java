// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm.internal;

/**
 * Implemented by Realm's generated proxy subclasses. The in-memory store keeps the app's own
 * instances, so no object is ever a proxy; the models' constructors only test for it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
