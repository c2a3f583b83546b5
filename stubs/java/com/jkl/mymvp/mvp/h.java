/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the obfuscated presenter base. */
package com.jkl.mymvp.mvp;

/** Presenter base whose view is read with {@link #f()}; a BasePresenter, so the activity bases accept it. */
public class h<V> extends BasePresenter<V> {
    public V f() {
        return getView();
    }
}
