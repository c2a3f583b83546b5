package com.oblafen.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

/**
 * Assigns the three annotated view fields of a CarDetailServiceItemView from views found under a
 * source view, and clears them again on unbind.
 */
public class CarDetailServiceItemView_ViewBinding<T extends CarDetailServiceItemView> implements Unbinder {
  protected T target;

  @UiThread
  public CarDetailServiceItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of the wrong type, throws, and the quoted
    // field name appears in that error.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text_top, "field 'mTvText1'", TextView.class);
    target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text_bottom, "field 'mTvText2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImage = null;
    target.mTvText1 = null;
    target.mTvText2 = null;

    this.target = null;
  }
}
