/*
 * Connects HomeCarFragment to its inflated layout: the constructor looks up mEmptyRecyclerLayout
 * by id, failing if the view is missing or of another type, and unbind clears that field again.
 */
package com.oblafen.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.oblafen.app.widget.EmptyRecyclerLayout;

public class HomeCarFragment_ViewBinding<T extends HomeCarFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeCarFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mEmptyRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.er_view_emptyrecycler, "field 'mEmptyRecyclerLayout'", EmptyRecyclerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyRecyclerLayout = null;
    }
}
