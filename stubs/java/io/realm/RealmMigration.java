/* Stand-in for Realm's RealmMigration (io.realm): written from the app's callers only. */
package io.realm;

/** Called when a store file has an older schema version than its configuration asks for. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
