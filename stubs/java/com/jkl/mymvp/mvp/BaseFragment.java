/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the presenter contract. */
package com.jkl.mymvp.mvp;

/**
 * What the screen bases need of a presenter (the library names this type BaseFragment): the
 * screen attaches itself when it is built and detaches when it goes away.
 */
public interface BaseFragment<V> {
    void attachView(V view);

    void detachView();
}
