/*
 * Butter Knife view binding for a location search row: the constructor finds three required views
 * in the row and stores them in the holder's ivConfirm, tvTitle and tvContent fields. unbind sets
 * the three fields and the target to null, and calling it a second time throws
 * IllegalStateException.
 */
package com.oblafen.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

public class SelectLocationListAdapter$PoiItemViewHolder_ViewBinding<T extends SelectLocationListAdapter.PoiItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectLocationListAdapter$PoiItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of the wrong type, and the message names the
    // holder field, e.g. 'ivConfirm'.
    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.id_search_icon, "field 'ivConfirm'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivConfirm = null;
    target.tvTitle = null;
    target.tvContent = null;

    this.target = null;
  }
}
