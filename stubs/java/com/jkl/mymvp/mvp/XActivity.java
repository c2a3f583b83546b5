/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the activity base. */
package com.jkl.mymvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jkl.mymvp.AppManager;
import com.jkl.mymvp.event.BusProvider;

import butterknife.ButterKnife;

/**
 * Activity base. onCreate sets the layout of {@link #getLayoutId()}, creates the presenter from
 * {@link #newP()} and attaches this activity to it, then calls {@link #initData}, {@link #bindUI}
 * (which binds the ButterKnife fields; they stay bound for the
 * activity's life) and {@link #bindEvent}, and registers on the event bus when
 * {@link #useEventBus()}. The activity is on {@link AppManager}'s stack from onCreate to onDestroy.
 */
public abstract class XActivity<P> extends AppCompatActivity {
    /** This activity. */
    protected Activity mActivity;
    private P p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getInstance().addActivity(this);
        View rootView = null;
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        getP();
        initData(savedInstanceState);
        bindUI(rootView);
        bindEvent();
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
    }

    public abstract int getLayoutId();

    /** The presenter of this screen, or null for none. */
    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);

    /** Binds the ButterKnife fields; overrides call super first. */
    public void bindUI(View rootView) {
        ButterKnife.bind(this);
    }

    public void bindEvent() {
    }

    public boolean useEventBus() {
        return false;
    }

    /** The presenter made by {@link #newP()}, attached to this activity. */
    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p instanceof BaseFragment) {
                ((BaseFragment) p).attachView(this);
            }
        }
        return p;
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if (p instanceof BaseFragment) {
            ((BaseFragment) p).detachView();
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
