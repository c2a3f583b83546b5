/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the presenter base. */
package com.jkl.mymvp.mvp;

/** Presenter base: holds its view while attached; {@link #getView()} is null once detached. */
public class BasePresenter<V> implements BaseFragment<V> {
    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
