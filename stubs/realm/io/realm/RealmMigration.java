// Stand-in for Realm Java (io.realm), which needs its native core: not Realm's code.
package io.realm;

/**
 * Migration handed to the configuration. The in-memory store never has an older file, so no
 * migration ever runs.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
