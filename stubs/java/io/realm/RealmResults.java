/* Stand-in for Realm's RealmResults (io.realm): written from the app's callers only. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The rows a query found, as they were when it ran. */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
