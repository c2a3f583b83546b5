/* Stand-in for Realm's RealmObject (io.realm): written from the app's callers only. */
package io.realm;

/**
 * Base of the stored entities. An object returned by Realm.copyToRealm or a query is managed: it
 * is a row of its Realm and can be deleted from it. The bookkeeping field is transient, so Gson
 * (which stores the rows and parses the entities from the server) skips it.
 */
public abstract class RealmObject {
    transient Realm realm;

    /** Deletes this row from its Realm. Must run inside a transaction. */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not managed by a Realm, or was deleted");
        }
        realm.delete(this);
    }
}
