/*
 * Wires an OrderDetailFooterView's view fields to the views found under a source view, and clears
 * them again. The constructor looks up each resource id under source and stores the result
 * straight into the target's matching field, so the footer's fields are ready as soon as
 * construction returns. unbind() is the only way back: it nulls every field the constructor set
 * and drops the target, and a second call throws. Construct once per inflated layout, then call
 * unbind() once, on the UI thread.
 */
package com.oblafen.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.app.R;

/**
 * The type parameter lets the binding accept OrderDetailFooterView or any subclass, so the same
 * lookups fill the footer fields of a subtype.
 */
public class OrderDetailFooterView_ViewBinding<T extends OrderDetailFooterView>
    implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here as its marker that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each lookup uses ButterKnife's required variants, which throw at once if the id is absent
   * under source or, for the AsType calls, if the found view is not of the given class; the quoted
   * text names the field in that error. A failure partway leaves earlier fields set and later ones
   * untouched.
   */
  @UiThread public OrderDetailFooterView_ViewBinding(T target, View source) {
    this.target = target;

    // Every id below is searched under source itself, not under these two groups, so where a view
    // sits in the layout tree does not affect its lookup.
    target.mVgLayoutFooter1 =
        Utils.findRequiredViewAsType(source, R.id.layout_footer1, "field 'mVgLayoutFooter1'",
            ViewGroup.class);
    target.mVgLayoutFooter2 =
        Utils.findRequiredViewAsType(source, R.id.layout_footer2, "field 'mVgLayoutFooter2'",
            ViewGroup.class);
    // Bound with plain findRequiredView, so no class check happens and the field only needs to
    // hold a View; the same holds for every findRequiredView call below.
    target.mVTipLine = Utils.findRequiredView(source, R.id.view_tip_line, "field 'mVTipLine'");
    target.mVgLayoutTips =
        Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'mVgLayoutTips'",
            ViewGroup.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'",
        TextView.class);
    // Footer2 item 1 has a row view, a divider line and six money texts; money entries 4 to 6 also
    // get separate container views, and entry 6 has an extra comment text.
    target.mVFooter2Item1 =
        Utils.findRequiredView(source, R.id.layout_footer2_item1, "field 'mVFooter2Item1'");
    target.mVFooter2Item1Line =
        Utils.findRequiredView(source, R.id.layout_footer2_line1, "field 'mVFooter2Item1Line'");
    target.mTvFooter2Item1Money1 =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item1_item1_money,
            "field 'mTvFooter2Item1Money1'", TextView.class);
    target.mTvFooter2Item1Money2 =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item1_item2_money,
            "field 'mTvFooter2Item1Money2'", TextView.class);
    target.mTvFooter2Item1Money3 =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item1_item3_money,
            "field 'mTvFooter2Item1Money3'", TextView.class);
    // The order of lookups matters only for which missing id is reported first; each call is
    // independent of the others.
    target.mFlFooter2Item1Item4 =
        Utils.findRequiredView(source, R.id.fl_footer2_item1_item4, "field 'mFlFooter2Item1Item4'");
    target.mFlFooter2Item1Item5 =
        Utils.findRequiredView(source, R.id.fl_footer2_item1_item5, "field 'mFlFooter2Item1Item5'");
    target.mFlFooter2Item1Item6 =
        Utils.findRequiredView(source, R.id.fl_footer2_item1_item6, "field 'mFlFooter2Item1Item6'");
    target.mTvFooter2Item1Money4 =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item1_item4_money,
            "field 'mTvFooter2Item1Money4'", TextView.class);
    target.mTvFooter2Item1Money5 =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item1_item5_money,
            "field 'mTvFooter2Item1Money5'", TextView.class);
    target.mTvFooter2Item1Money6 =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item1_item6_money,
            "field 'mTvFooter2Item1Money6'", TextView.class);
    target.mTvFooter2Item1Money6Comment =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item1_item6_money_comment,
            "field 'mTvFooter2Item1Money6Comment'", TextView.class);
    // Items 2, 3 and 4 share one shape of row, image, flag text and container; items 2 and 3 also
    // have a divider line, item 4 does not.
    target.mVFooter2Item2 =
        Utils.findRequiredView(source, R.id.layout_footer2_item2, "field 'mVFooter2Item2'");
    target.mVFooter2Item2Line =
        Utils.findRequiredView(source, R.id.layout_footer2_line2, "field 'mVFooter2Item2Line'");
    target.mIvFooter2Item2Image =
        Utils.findRequiredViewAsType(source, R.id.layout_footer2_image2, "field 'mIvFooter2Item2Image'",
            ImageView.class);
    target.mTvFooter2Flag2 =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_flag2, "field 'mTvFooter2Flag2'",
            TextView.class);
    target.mLlFooter2Item2Container =
        Utils.findRequiredViewAsType(source, R.id.ll_footer2_item2_container,
            "field 'mLlFooter2Item2Container'", LinearLayout.class);
    target.mVFooter2Item3 =
        Utils.findRequiredView(source, R.id.layout_footer2_item3, "field 'mVFooter2Item3'");
    target.mVFooter2Item3Line =
        Utils.findRequiredView(source, R.id.layout_footer2_line3, "field 'mVFooter2Item3Line'");
    target.mIvFooter2Item3Image =
        Utils.findRequiredViewAsType(source, R.id.layout_footer2_image3, "field 'mIvFooter2Item3Image'",
            ImageView.class);
    target.mTvFooter2Item3Flag =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_flag3, "field 'mTvFooter2Item3Flag'",
            TextView.class);
    // Items 3 and 4 add a tips text, a first money row, and a total-money block made of a plain
    // View plus its TextView.
    target.mTvFooter2Item3Tips =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_tip3, "field 'mTvFooter2Item3Tips'",
            TextView.class);
    target.mLlFooter2Item3Container =
        Utils.findRequiredViewAsType(source, R.id.ll_footer2_item3_container,
            "field 'mLlFooter2Item3Container'", LinearLayout.class);
    target.mVFooter2Item3Item1 =
        Utils.findRequiredView(source, R.id.fl_footer2_item3_item1, "field 'mVFooter2Item3Item1'");
    target.mTvFooter2Item3Money1 =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item3_item1_money,
            "field 'mTvFooter2Item3Money1'", TextView.class);
    target.mVFooter2Item3TotalMoney =
        Utils.findRequiredView(source, R.id.ll_footer2_item3_totalmoney,
            "field 'mVFooter2Item3TotalMoney'");
    target.mTvFooter2Item3TotalMoney =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item3_totalmoney,
            "field 'mTvFooter2Item3TotalMoney'", TextView.class);
    target.mVFooter2Item4 =
        Utils.findRequiredView(source, R.id.layout_footer2_item4, "field 'mVFooter2Item4'");
    target.mIvFooter2Item4Image =
        Utils.findRequiredViewAsType(source, R.id.layout_footer2_image4, "field 'mIvFooter2Item4Image'",
            ImageView.class);
    target.mTvFooter2Item4Flag =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_flag4, "field 'mTvFooter2Item4Flag'",
            TextView.class);
    target.mTvFooter2Item4Tips =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_tip4, "field 'mTvFooter2Item4Tips'",
            TextView.class);
    target.mLlFooter2Item4Container =
        Utils.findRequiredViewAsType(source, R.id.ll_footer2_item4_container,
            "field 'mLlFooter2Item4Container'", LinearLayout.class);
    target.mVFooter2Item4Item1 =
        Utils.findRequiredView(source, R.id.fl_footer2_item4_item1, "field 'mVFooter2Item4Item1'");
    target.mTvFooter2Item4Money1 =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item4_item1_money,
            "field 'mTvFooter2Item4Money1'", TextView.class);
    target.mVFooter2Item4TotalMoney =
        Utils.findRequiredView(source, R.id.ll_footer2_item4_totalmoney,
            "field 'mVFooter2Item4TotalMoney'");
    target.mTvFooter2Item4TotalMoney =
        Utils.findRequiredViewAsType(source, R.id.tv_footer2_item4_totalmoney,
            "field 'mTvFooter2Item4TotalMoney'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // Reading the field into a local and checking it makes a repeated unbind() fail with
    // IllegalStateException rather than a NullPointerException on the first assignment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the footer view stops holding the bound
    // views; a field added to the constructor needs a matching line here.
    target.mVgLayoutFooter1 = null;
    target.mVgLayoutFooter2 = null;
    target.mVTipLine = null;
    target.mVgLayoutTips = null;
    target.mTvTips = null;
    target.mVFooter2Item1 = null;
    target.mVFooter2Item1Line = null;
    target.mTvFooter2Item1Money1 = null;
    target.mTvFooter2Item1Money2 = null;
    target.mTvFooter2Item1Money3 = null;
    target.mFlFooter2Item1Item4 = null;
    target.mFlFooter2Item1Item5 = null;
    target.mFlFooter2Item1Item6 = null;
    target.mTvFooter2Item1Money4 = null;
    target.mTvFooter2Item1Money5 = null;
    target.mTvFooter2Item1Money6 = null;
    target.mTvFooter2Item1Money6Comment = null;
    target.mVFooter2Item2 = null;
    target.mVFooter2Item2Line = null;
    target.mIvFooter2Item2Image = null;
    target.mTvFooter2Flag2 = null;
    target.mLlFooter2Item2Container = null;
    target.mVFooter2Item3 = null;
    target.mVFooter2Item3Line = null;
    target.mIvFooter2Item3Image = null;
    target.mTvFooter2Item3Flag = null;
    target.mTvFooter2Item3Tips = null;
    target.mLlFooter2Item3Container = null;
    target.mVFooter2Item3Item1 = null;
    target.mTvFooter2Item3Money1 = null;
    target.mVFooter2Item3TotalMoney = null;
    target.mTvFooter2Item3TotalMoney = null;
    target.mVFooter2Item4 = null;
    target.mIvFooter2Item4Image = null;
    target.mTvFooter2Item4Flag = null;
    target.mTvFooter2Item4Tips = null;
    target.mLlFooter2Item4Container = null;
    target.mVFooter2Item4Item1 = null;
    target.mTvFooter2Item4Money1 = null;
    target.mVFooter2Item4TotalMoney = null;
    target.mTvFooter2Item4TotalMoney = null;

    // Cleared last, which both releases the target and arms the check above for any later call.
    this.target = null;
  }
}
