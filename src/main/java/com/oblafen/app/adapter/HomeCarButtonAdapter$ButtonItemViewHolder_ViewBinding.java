/*
 * Attaches a shortcut button row's image and title views to ButtonItemViewHolder's ivButton and
 * tvButton fields when the holder is created, and clears both on unbind.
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

public class HomeCarButtonAdapter$ButtonItemViewHolder_ViewBinding<T extends HomeCarButtonAdapter.ButtonItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCarButtonAdapter$ButtonItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id is looked up under the row's root view and cast to the field's type; a missing id
    // stops binding with the field named in the message.
    target.ivButton = Utils.findRequiredViewAsType(source, R.id.iv_button, "field 'ivButton'", ImageView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivButton = null;
    target.tvButton = null;

    this.target = null;
  }
}
