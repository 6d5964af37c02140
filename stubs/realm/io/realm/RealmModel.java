// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

/** Marks the app's model classes. */
public interface RealmModel {
}
