/* Stand-in for Realm's DynamicRealm (io.realm): written from the app's callers only. */
package io.realm;

/** The store as handed to a RealmMigration. The app's migration reads nothing from it. */
public class DynamicRealm {
    DynamicRealm() {
    }
}
