/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the fragment base. */
package com.jkl.mymvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jkl.mymvp.event.BusProvider;
import com.jkl.mymvp.kit.KnifeKit;

import butterknife.Unbinder;

/**
 * Fragment base. Each time its view is built it inflates {@link #getLayoutId()}, attaches itself to
 * the presenter from {@link #newP()}, then calls {@link #initData}, {@link #bindUI} (which binds the
 * ButterKnife fields) and {@link #bindEvent}, and registers on the event bus when
 * {@link #useEventBus()}; when the view goes the fields are unbound (null) and the presenter
 * detached. {@link #onVisible()} / {@link #onInvisible()} report when the page becomes shown to the
 * user or stops being so: resumed, not hidden and with the user-visible hint of its pager.
 */
public abstract class MvpFragment<P> extends Fragment {
    /** The host activity and context, set when the fragment is attached. */
    protected Activity activity;
    protected Context context;
    private P p;
    private Unbinder unbinder;
    private boolean visible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
        if (getPresenter() instanceof BaseFragment) {
            ((BaseFragment) getPresenter()).attachView(this);
        }
        initData(savedInstanceState);
        bindUI(rootView);
        bindEvent();
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        return rootView;
    }

    public abstract int getLayoutId();

    /** The presenter of this page, or null for none. */
    public abstract Object newP();

    public abstract void initData(Bundle savedInstanceState);

    /** Binds the ButterKnife fields; overrides call super first. */
    public void bindUI(View rootView) {
        if (rootView != null) {
            unbinder = KnifeKit.bind(this, rootView);
        }
    }

    public void bindEvent() {
    }

    public boolean useEventBus() {
        return false;
    }

    /** The presenter made by {@link #newP()}. */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (p == null) {
            p = (P) newP();
        }
        return p;
    }

    /** Called when the page becomes shown to the user. */
    protected void onVisible() {
    }

    /** Called when the page stops being shown to the user. */
    protected void onInvisible() {
    }

    private void updateVisible(boolean resumed) {
        boolean now = resumed && getUserVisibleHint() && !isHidden() && getView() != null;
        if (now != visible) {
            visible = now;
            if (now) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible(isResumed());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(isResumed());
    }

    @Override
    public void onDestroyView() {
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if (p instanceof BaseFragment) {
            ((BaseFragment) p).detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
