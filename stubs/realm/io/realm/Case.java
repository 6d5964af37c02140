// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

/** Case sensitivity of RealmQuery.contains. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
