/*
 * Connects AboutActivity to its layout. The constructor looks up the required views by id, assigns
 * the two annotated fields and sends clicks on six views to target.onClick, keeping each clicked
 * view in a field. unbind undoes all of it and clears the target, so it may run only once; a
 * second call throws IllegalStateException.
 */
package com.oblafen.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.app.R;
import com.oblafen.app.widget.ITETIView;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Each clicked view is kept so that unbind can remove its listener; layoutItem3View and
   * mViewLayout3 refer to the same view.
   */
  private View layoutItem3View;

  private View titleBackView;

  private View item1View;

  private View item2View;

  private View item4View;

  private View item5View;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this id; ButterKnife puts it in the
    // error it raises when source has no such view.
    view = Utils.findRequiredView(source, R.id.layout_item3, "field 'mViewLayout3' and method 'onClick'");
    target.mViewLayout3 = Utils.castView(view, R.id.layout_item3, "field 'mViewLayout3'", ITETIView.class);
    layoutItem3View = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handed back to the main thread, and onClick then applies its own fast-click check
    // on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionname, "field 'mTvVersionName'", TextView.class);
    // The back arrow and items 1, 2, 4 and 5 only need listeners, so no activity field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item1, "method 'onClick'");
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item2, "method 'onClick'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item4, "method 'onClick'");
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item5, "method 'onClick'");
    item5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields and then removing every listener leaves the views with no reference back
    // to the activity through this binding.
    target.mViewLayout3 = null;
    target.mTvVersionName = null;

    layoutItem3View.setOnClickListener(null);
    layoutItem3View = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    item5View.setOnClickListener(null);
    item5View = null;

    this.target = null;
  }
}
