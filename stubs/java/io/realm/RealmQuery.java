/* Stand-in for Realm's RealmQuery (io.realm): written from the app's callers only. */
package io.realm;

/** All rows of one class, in the order they were stored. */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** The first stored row, or null when there is none. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.rows(clazz));
    }
}
