/*
 * Fills the footer of an order-detail screen with fee amounts, renewal rows, deposit refund
 * breakdowns and a tip paragraph, all chosen by the order's status. setOrderEntity does the work.
 * It runs the inherited setter and then reads the inherited mOrderEntity and isStatus checks. It
 * clears rows added on the previous call, then shows either footer1, a flat fee list for pre-trip
 * statuses, or footer2, a four-stage list for trip and refund statuses. Footer2 views are
 * ButterKnife-bound fields, while footer1's views are looked up on each call. A second, separate
 * status switch at the end fills the tip block.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblafen.app.R;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.entity.OrderMoneyEntity;
import com.oblafen.app.util.CommonUtils;

/**
 * 用车：订单详情 底部区域
 */
public class OrderDetailFooterView extends OrderDetailLayoutBaseView {

    /**
     * Container for the flat fee list used by the pre-trip statuses; when this binding is null,
     * setOrderEntity returns before touching any view.
     */
    @BindView(R.id.layout_footer1)
    ViewGroup mVgLayoutFooter1;

    /**
     * Container for the staged list used from 出行中 onward; after any call at most one of the two
     * footers is visible, and both are hidden for 已关闭 and unmatched statuses.
     */
    @BindView(R.id.layout_footer2)
    ViewGroup mVgLayoutFooter2;

    /**
     * Stage one of footer2: rent, vehicle deposit and violation deposit amounts, written in every
     * branch that shows footer2, whatever their value, zero included.
     */
    @BindView(R.id.tv_footer2_item1_item1_money)
    TextView mTvFooter2Item1Money1;
    @BindView(R.id.tv_footer2_item1_item2_money)
    TextView mTvFooter2Item1Money2;
    @BindView(R.id.tv_footer2_item1_item3_money)
    TextView mTvFooter2Item1Money3;
    /**
     * Wrappers for the driver, delivery and other fee rows; every footer2 branch hides them first
     * and shows each only when its amount is above zero.
     */
    @BindView(R.id.fl_footer2_item1_item4)
    View mFlFooter2Item1Item4;
    @BindView(R.id.tv_footer2_item1_item4_money)
    TextView mTvFooter2Item1Money4;
    @BindView(R.id.fl_footer2_item1_item5)
    View mFlFooter2Item1Item5;
    @BindView(R.id.tv_footer2_item1_item5_money)
    TextView mTvFooter2Item1Money5;
    @BindView(R.id.fl_footer2_item1_item6)
    View mFlFooter2Item1Item6;
    @BindView(R.id.tv_footer2_item1_item6_money)
    TextView mTvFooter2Item1Money6;
    /**
     * Remark under the other-fee row; its visibility depends only on whether getOtherComment() is
     * non-empty, not on the other-fee amount.
     */
    @BindView(R.id.tv_footer2_item1_item6_money_comment)
    TextView mTvFooter2Item1Money6Comment;
    @BindView(R.id.layout_footer2_item1)
    View mVFooter2Item1;
    /**
     * Stage-one connector; it is #F0F0F0 in the trip statuses and #00C149 in 退押金中 and 已完成.
     */
    @BindView(R.id.layout_footer2_line1)
    View mVFooter2Item1Line;

    /**
     * Stage two, the renewal section; trip statuses show it whenever getRenewList() is non-null,
     * refund statuses only when getRenew() is 1 and the list is non-null.
     */
    @BindView(R.id.layout_footer2_item2)
    View mVFooter2Item2;
    @BindView(R.id.layout_footer2_image2)
    ImageView mIvFooter2Item2Image;
    @BindView(R.id.layout_footer2_line2)
    View mVFooter2Item2Line;
    @BindView(R.id.tv_footer2_flag2)
    TextView mTvFooter2Flag2;

    /**
     * Holds one inflated row per renewal entry; it is emptied at the start of every call and rows
     * are appended in list order.
     */
    @BindView(R.id.ll_footer2_item2_container)
    LinearLayout mLlFooter2Item2Container;

    /**
     * Stage three, the vehicle deposit refund; the pending style shows the tip and hides the
     * detail container, the active style hides the tip and opens the container with its rows and
     * total.
     */
    @BindView(R.id.layout_footer2_item3)
    View mVFooter2Item3;
    @BindView(R.id.layout_footer2_image3)
    ImageView mIvFooter2Item3Image;
    @BindView(R.id.layout_footer2_line3)
    View mVFooter2Item3Line;
    @BindView(R.id.tv_footer2_flag3)
    TextView mTvFooter2Item3Flag;
    @BindView(R.id.tv_footer2_tip3)
    TextView mTvFooter2Item3Tips;
    /**
     * Fixed first detail row holding the full deposit amount; deduction rows are inserted directly
     * after it.
     */
    @BindView(R.id.fl_footer2_item3_item1)
    View mVFooter2Item3Item1;
    @BindView(R.id.tv_footer2_item3_item1_money)
    TextView mTvFooter2Item3Money1;
    /**
     * Actual-refund total row; it also marks the end of the range cleared at the start of each
     * call, so inserted rows must stay in front of it.
     */
    @BindView(R.id.ll_footer2_item3_totalmoney)
    View mVFooter2Item3TotalMoney;
    @BindView(R.id.tv_footer2_item3_totalmoney)
    TextView mTvFooter2Item3TotalMoney;
    /**
     * Its child at index 0 is never removed; every child from index 1 up to the total row counts
     * as an inserted row and is cleared on each call.
     */
    @BindView(R.id.ll_footer2_item3_container)
    LinearLayout mLlFooter2Item3Container;

    /**
     * Stage four, the violation deposit refund, built like stage three but from getViolationList()
     * and gated on different refund statuses.
     */
    @BindView(R.id.layout_footer2_item4)
    View mVFooter2Item4;
    @BindView(R.id.layout_footer2_image4)
    ImageView mIvFooter2Item4Image;
    @BindView(R.id.tv_footer2_flag4)
    TextView mTvFooter2Item4Flag;
    @BindView(R.id.tv_footer2_tip4)
    TextView mTvFooter2Item4Tips;
    @BindView(R.id.fl_footer2_item4_item1)
    View mVFooter2Item4Item1;
    @BindView(R.id.tv_footer2_item4_item1_money)
    TextView mTvFooter2Item4Money1;
    @BindView(R.id.ll_footer2_item4_totalmoney)
    View mVFooter2Item4TotalMoney;
    @BindView(R.id.tv_footer2_item4_totalmoney)
    TextView mTvFooter2Item4TotalMoney;
    /**
     * Same clearing rule as the stage-three container: child 0 stays, and everything from index 1
     * up to mVFooter2Item4TotalMoney is removed on each call.
     */
    @BindView(R.id.ll_footer2_item4_container)
    LinearLayout mLlFooter2Item4Container;

    /**
     * Divider above the tip block; it is shown and hidden together with mVgLayoutTips.
     */
    @BindView(R.id.view_tip_line)
    View mVTipLine;
    @BindView(R.id.layout_tips)
    ViewGroup mVgLayoutTips;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * The three constructors only pass their arguments through to the base view.
     */
    public OrderDetailFooterView(@NonNull Context context) {
        super(context);
    }

    public OrderDetailFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds nothing beyond the base class setup.
     */
    @Override
    protected void init() {
        super.init();

    }


    /**
     * Rebuilds the footer for the given order and can be called again on the same view, because
     * rows from the last call are removed and each branch resets the visibilities it depends on.
     * After the super call the body reads the inherited mOrderEntity rather than the parameter, so
     * the two must refer to the same order.
     */
    @Override
    public void setOrderEntity(OrderEntity orderEntity) {
        super.setOrderEntity(orderEntity);

        // A null order or a null footer1 binding leaves every footer view as it was.
        if (orderEntity == null || mVgLayoutFooter1 == null) {
            return;
        }
        // Rows added for an order shown before are removed, so a refresh does not repeat them.
        mLlFooter2Item2Container.removeAllViews();
        // Removes the inserted rows between child 0 and the total row. With children [first, rowA,
        // rowB, total], the total sits at index 3, so removeViews(1, 2) drops rowA and rowB. With
        // [first, total] the count is 0 and nothing is removed.
        mLlFooter2Item3Container.removeViews(1, mLlFooter2Item3Container.indexOfChild(mVFooter2Item3TotalMoney) - 1);
        // Same range rule for the violation container, bounded by its own total row.
        mLlFooter2Item4Container.removeViews(1, mLlFooter2Item4Container.indexOfChild(mVFooter2Item4TotalMoney) - 1);

        // Pre-trip statuses use footer1; hiding footer2 keeps refund stages drawn for an earlier
        // status from showing.
        if (isStatusYudingzhong() || isStatusDaizhifu() || isStatusWeichuxing() || isStatusZhengzaisongche()) {
            // 预定中 || 待支付 || 未出行 || 正在送车
            mVgLayoutFooter1.setVisibility(VISIBLE);
            mVgLayoutFooter2.setVisibility(GONE);

            // footer1's views are not bound fields and are looked up on every call; if any id is
            // missing from the layout, findViewById returns null and the calls below throw.
            TextView footer1Money1 = findViewById(R.id.tv_footer1_money_rent);
            TextView footer1Money2 = findViewById(R.id.tv_footer1_money_deposit);
            TextView footer1Money3 = findViewById(R.id.tv_footer1_money_violation);
            View footer1Money4Line = findViewById(R.id.v_footer1_money_other_line1);
            View footer1Money5 = findViewById(R.id.v_footer1_money_drive);
            View footer1Money6 = findViewById(R.id.v_footer1_money_delivery);
            View footer1Money7 = findViewById(R.id.v_footer1_money_other);

            TextView footer1Money5Money = findViewById(R.id.tv_footer1_money_drive);
            TextView footer1Money6Money = findViewById(R.id.tv_footer1_money_delivery);
            TextView footer1Money7Money = findViewById(R.id.tv_footer1_money_other);
            TextView footer1Money7MoneyComment = findViewById(R.id.tv_footer1_money_other_comment);

            TextView footer1Money8 = findViewById(R.id.tv_footer1_money_front);

            TextView footer1TotalMoney = findViewById(R.id.tv_footer1_money_total);

            // Rent and both deposits are always written, including zero amounts.
            footer1Money1.setText(CommonUtils.formatCurrency(mOrderEntity.getRentMoney()));
            footer1Money2.setText(CommonUtils.formatCurrency(mOrderEntity.getDepositMoney()));
            footer1Money3.setText(CommonUtils.formatCurrency(mOrderEntity.getViolationMoney()));
            // For 预定中 and 待支付 the divider and the driver, delivery and other rows are all hidden,
            // whatever the amounts are.
            if (isStatusYudingzhong() || isStatusDaizhifu()) {
                footer1Money4Line.setVisibility(GONE);
                footer1Money5.setVisibility(GONE);
                footer1Money6.setVisibility(GONE);
                footer1Money7.setVisibility(GONE);
            } else {
                // Every optional row is reset to hidden first, so a row shown for a previous order
                // disappears when its amount is now zero or negative.
                footer1Money4Line.setVisibility(GONE);
                footer1Money5.setVisibility(GONE);
                footer1Money6.setVisibility(GONE);
                footer1Money7.setVisibility(GONE);

                // Only strictly positive amounts show a row; for example, getDriverMoney() of 0
                // keeps the driver row hidden, while 150 shows it with the text from
                // formatCurrency(150).
                if (mOrderEntity.getDriverMoney() > 0) {
                    footer1Money5.setVisibility(VISIBLE);
                    footer1Money5Money.setText(CommonUtils.formatCurrency(mOrderEntity.getDriverMoney()));
                }
                if (mOrderEntity.getDeliveryMoney() > 0) {
                    footer1Money6.setVisibility(VISIBLE);
                    footer1Money6Money.setText(CommonUtils.formatCurrency(mOrderEntity.getDeliveryMoney()));
                }
                if (mOrderEntity.getOtherMoney() > 0) {
                    footer1Money7.setVisibility(VISIBLE);
                    footer1Money7Money.setText(CommonUtils.formatCurrency(mOrderEntity.getOtherMoney()));
                }
                // The remark text comes from the order_item_remarks format string with the comment
                // as its single argument.
                if (!TextUtils.isEmpty(mOrderEntity.getOtherComment())) {
                    footer1Money7MoneyComment.setVisibility(VISIBLE);

                    footer1Money7MoneyComment.setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), mOrderEntity.getOtherComment()));
                } else {
                    footer1Money7MoneyComment.setVisibility(GONE);
                }
                // The divider is tied to getExtraChargesTotal() > 0, not to which optional rows are
                // shown.
                if (mOrderEntity.getExtraChargesTotal() > 0) {
                    footer1Money4Line.setVisibility(VISIBLE);
                }
            }
            // Only payStatus 1 shows the paid front-money line; every other value hides it.
            if (mOrderEntity.getPayStatus() == 1) {
                footer1Money8.setVisibility(VISIBLE);

                // The label 已付定金 is joined to the formatted front money with one space.
                footer1Money8.setText("已付定金 " + CommonUtils.formatCurrency(mOrderEntity.getFrontMoney()));
            } else {
                footer1Money8.setVisibility(GONE);
            }

            // While isStatusYudingzhong, the total reads getRentAndDepositsTotal(). The other three
            // footer1 statuses read getChargesTotal().
            if (isStatusYudingzhong()) {
                // 预定中
                footer1TotalMoney.setText("合计金额 " + CommonUtils.formatCurrency(mOrderEntity.getRentAndDepositsTotal()));
            } else {
                footer1TotalMoney.setText("合计金额 " + CommonUtils.formatCurrency(mOrderEntity.getChargesTotal()));
            }
        } else if (isStatusChuxingzhong()) {
            // 出行中
            mVgLayoutFooter1.setVisibility(GONE);
            mVgLayoutFooter2.setVisibility(VISIBLE);

            // Stage one's connector uses #F0F0F0 here, against #00C149 in the refund statuses.
            mVFooter2Item1Line.setBackgroundColor(Color.parseColor("#F0F0F0"));

            mTvFooter2Item1Money1.setText(CommonUtils.formatCurrency(mOrderEntity.getRentMoney()));
            mTvFooter2Item1Money2.setText(CommonUtils.formatCurrency(mOrderEntity.getDepositMoney()));
            mTvFooter2Item1Money3.setText(CommonUtils.formatCurrency(mOrderEntity.getViolationMoney()));

            // The hide-then-show order matches footer1, so optional fee rows from a previous order
            // do not linger.
            mFlFooter2Item1Item4.setVisibility(GONE);
            mFlFooter2Item1Item5.setVisibility(GONE);
            mFlFooter2Item1Item6.setVisibility(GONE);

            if (mOrderEntity.getDriverMoney() > 0) {
                mFlFooter2Item1Item4.setVisibility(VISIBLE);
                mTvFooter2Item1Money4.setText(CommonUtils.formatCurrency(mOrderEntity.getDriverMoney()));
            }
            if (mOrderEntity.getDeliveryMoney() > 0) {
                mFlFooter2Item1Item5.setVisibility(VISIBLE);
                mTvFooter2Item1Money5.setText(CommonUtils.formatCurrency(mOrderEntity.getDeliveryMoney()));
            }
            if (mOrderEntity.getOtherMoney() > 0) {
                mFlFooter2Item1Item6.setVisibility(VISIBLE);
                mTvFooter2Item1Money6.setText(CommonUtils.formatCurrency(mOrderEntity.getOtherMoney()));
            }
            // Remark toggled on the comment alone, as in footer1.
            if (!TextUtils.isEmpty(mOrderEntity.getOtherComment())) {
                mTvFooter2Item1Money6Comment.setVisibility(VISIBLE);

                mTvFooter2Item1Money6Comment.setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), mOrderEntity.getOtherComment()));
            } else {
                mTvFooter2Item1Money6Comment.setVisibility(GONE);
            }

            // A non-null list shows the section even when it is empty, in which case the section
            // appears with no rows.
            if (mOrderEntity.getRenewList() != null) {
                mVFooter2Item2.setVisibility(VISIBLE);
                // Stage two is drawn with the #00C149-stroked image while its connector stays
                // #F0F0F0.
                mIvFooter2Item2Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_00c149);
                mVFooter2Item2Line.setBackgroundColor(Color.parseColor("#F0F0F0"));
                for (int i = 0 ; i < mOrderEntity.getRenewList().size(); i++) {
                    OrderMoneyEntity orderMoneyEntity = mOrderEntity.getRenewList().get(i);
                    // With attachToRoot false the given container only supplies layout params; the
                    // row is added to the renewal container below.
                    LinearLayout moneyItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_orderdetail_footer_moneyitem, mLlFooter2Item3Container, false);
                    ((TextView) moneyItemView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#111111"));
                    // A null or empty title falls back to 车辆租金.
                    if (TextUtils.isEmpty(orderMoneyEntity.getTitle())) {
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText("车辆租金");
                    } else {
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText(orderMoneyEntity.getTitle());
                    }
                    // Per-row remark uses the same order_item_remarks format as the order-level
                    // remark and is hidden when empty.
                    if (!TextUtils.isEmpty(orderMoneyEntity.getMoneyComment())) {
                        moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(VISIBLE);
                        ((TextView) moneyItemView.findViewById(R.id.tv_money_comment)).setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), orderMoneyEntity.getMoneyComment()));
                    } else {
                        moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(GONE);
                    }
                    ((TextView) moneyItemView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#111111"));
                    ((TextView) moneyItemView.findViewById(R.id.tv_money)).setText(CommonUtils.formatCurrency(orderMoneyEntity.getMoney()));
                    // Appended at the end; since the container was emptied first, rows appear in
                    // renewal-list order.
                    mLlFooter2Item2Container.addView(moneyItemView);
                }
            } else {
                mVFooter2Item2.setVisibility(GONE);
            }
            // Stages three and four get the pending style: #F0F0F0-stroked image, #999999 flag
            // text on a grey badge, tip visible and detail container hidden.
            mIvFooter2Item3Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_f0f0f0);
            mVFooter2Item3Line.setBackgroundColor(Color.parseColor("#F0F0F0"));
            mTvFooter2Item3Flag.setBackgroundResource(R.drawable.shapebg_radius2_solid_f0f0f0_strokeg1_d2d2d2);
            mTvFooter2Item3Flag.setTextColor(Color.parseColor("#999999"));
            // Both stage flags are given fixed labels, 退车辆押金 and 退违章押金, in every footer2 branch.
            mTvFooter2Item3Flag.setText("退车辆押金");
            mTvFooter2Item3Tips.setVisibility(VISIBLE);
            mLlFooter2Item3Container.setVisibility(GONE);
            mIvFooter2Item4Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_f0f0f0);
            mTvFooter2Item4Flag.setBackgroundResource(R.drawable.shapebg_radius2_solid_f0f0f0_strokeg1_d2d2d2);
            mTvFooter2Item4Flag.setTextColor(Color.parseColor("#999999"));
            mTvFooter2Item4Flag.setText("退违章押金");
            mTvFooter2Item4Tips.setVisibility(VISIBLE);
            mLlFooter2Item4Container.setVisibility(GONE);
        } else if (isStatusDaihuanche()) {
            // 待还车
            mVgLayoutFooter1.setVisibility(GONE);
            // 待还车 runs exactly the same steps as 出行中: fee rows, renewal section and pending refund
            // stages. An edit to one of these two branches normally needs the same edit in the
            // other.
            mVgLayoutFooter2.setVisibility(VISIBLE);

            mVFooter2Item1Line.setBackgroundColor(Color.parseColor("#F0F0F0"));

            mTvFooter2Item1Money1.setText(CommonUtils.formatCurrency(mOrderEntity.getRentMoney()));
            mTvFooter2Item1Money2.setText(CommonUtils.formatCurrency(mOrderEntity.getDepositMoney()));
            mTvFooter2Item1Money3.setText(CommonUtils.formatCurrency(mOrderEntity.getViolationMoney()));

            mFlFooter2Item1Item4.setVisibility(GONE);
            mFlFooter2Item1Item5.setVisibility(GONE);
            mFlFooter2Item1Item6.setVisibility(GONE);

            if (mOrderEntity.getDriverMoney() > 0) {
                mFlFooter2Item1Item4.setVisibility(VISIBLE);
                mTvFooter2Item1Money4.setText(CommonUtils.formatCurrency(mOrderEntity.getDriverMoney()));
            }
            if (mOrderEntity.getDeliveryMoney() > 0) {
                mFlFooter2Item1Item5.setVisibility(VISIBLE);
                mTvFooter2Item1Money5.setText(CommonUtils.formatCurrency(mOrderEntity.getDeliveryMoney()));
            }
            if (mOrderEntity.getOtherMoney() > 0) {
                mFlFooter2Item1Item6.setVisibility(VISIBLE);
                mTvFooter2Item1Money6.setText(CommonUtils.formatCurrency(mOrderEntity.getOtherMoney()));
            }
            if (!TextUtils.isEmpty(mOrderEntity.getOtherComment())) {
                mTvFooter2Item1Money6Comment.setVisibility(VISIBLE);

                mTvFooter2Item1Money6Comment.setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), mOrderEntity.getOtherComment()));
            } else {
                mTvFooter2Item1Money6Comment.setVisibility(GONE);
            }

            // Renewal rows as in 出行中: shown whenever the list is non-null, without checking
            // getRenew().
            if (mOrderEntity.getRenewList() != null) {
                mVFooter2Item2.setVisibility(VISIBLE);
                mIvFooter2Item2Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_00c149);
                mVFooter2Item2Line.setBackgroundColor(Color.parseColor("#F0F0F0"));
                for (int i = 0 ; i < mOrderEntity.getRenewList().size(); i++) {
                    OrderMoneyEntity orderMoneyEntity = mOrderEntity.getRenewList().get(i);
                    LinearLayout moneyItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_orderdetail_footer_moneyitem, mLlFooter2Item3Container, false);
                    ((TextView) moneyItemView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#111111"));
                    if (TextUtils.isEmpty(orderMoneyEntity.getTitle())) {
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText("车辆租金");
                    } else {
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText(orderMoneyEntity.getTitle());
                    }
                    if (!TextUtils.isEmpty(orderMoneyEntity.getMoneyComment())) {
                        moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(VISIBLE);
                        ((TextView) moneyItemView.findViewById(R.id.tv_money_comment)).setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), orderMoneyEntity.getMoneyComment()));
                    } else {
                        moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(GONE);
                    }
                    ((TextView) moneyItemView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#111111"));
                    ((TextView) moneyItemView.findViewById(R.id.tv_money)).setText(CommonUtils.formatCurrency(orderMoneyEntity.getMoney()));
                    mLlFooter2Item2Container.addView(moneyItemView);
                }
            } else {
                mVFooter2Item2.setVisibility(GONE);
            }
            // Both refund stages are in pending style, identical to 出行中.
            mIvFooter2Item3Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_f0f0f0);
            mVFooter2Item3Line.setBackgroundColor(Color.parseColor("#F0F0F0"));
            mTvFooter2Item3Flag.setBackgroundResource(R.drawable.shapebg_radius2_solid_f0f0f0_strokeg1_d2d2d2);
            mTvFooter2Item3Flag.setTextColor(Color.parseColor("#999999"));
            mTvFooter2Item3Flag.setText("退车辆押金");
            mTvFooter2Item3Tips.setVisibility(VISIBLE);
            mLlFooter2Item3Container.setVisibility(GONE);
            mIvFooter2Item4Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_f0f0f0);
            mTvFooter2Item4Flag.setBackgroundResource(R.drawable.shapebg_radius2_solid_f0f0f0_strokeg1_d2d2d2);
            mTvFooter2Item4Flag.setTextColor(Color.parseColor("#999999"));
            mTvFooter2Item4Flag.setText("退违章押金");
            mTvFooter2Item4Tips.setVisibility(VISIBLE);
            mLlFooter2Item4Container.setVisibility(GONE);
        } else if (isStatusTuiyajin()) {
            // 退押金中
            mVgLayoutFooter1.setVisibility(GONE);
            // In 退押金中 the connectors switch to #00C149, and the two refund stages are driven by
            // getRefundStatus().
            mVgLayoutFooter2.setVisibility(VISIBLE);

            mVFooter2Item1Line.setBackgroundColor(Color.parseColor("#00C149"));

            mTvFooter2Item1Money1.setText(CommonUtils.formatCurrency(mOrderEntity.getRentMoney()));
            mTvFooter2Item1Money2.setText(CommonUtils.formatCurrency(mOrderEntity.getDepositMoney()));
            mTvFooter2Item1Money3.setText(CommonUtils.formatCurrency(mOrderEntity.getViolationMoney()));

            mFlFooter2Item1Item4.setVisibility(GONE);
            mFlFooter2Item1Item5.setVisibility(GONE);
            mFlFooter2Item1Item6.setVisibility(GONE);

            if (mOrderEntity.getDriverMoney() > 0) {
                mFlFooter2Item1Item4.setVisibility(VISIBLE);
                mTvFooter2Item1Money4.setText(CommonUtils.formatCurrency(mOrderEntity.getDriverMoney()));
            }
            if (mOrderEntity.getDeliveryMoney() > 0) {
                mFlFooter2Item1Item5.setVisibility(VISIBLE);
                mTvFooter2Item1Money5.setText(CommonUtils.formatCurrency(mOrderEntity.getDeliveryMoney()));
            }
            if (mOrderEntity.getOtherMoney() > 0) {
                mFlFooter2Item1Item6.setVisibility(VISIBLE);
                mTvFooter2Item1Money6.setText(CommonUtils.formatCurrency(mOrderEntity.getOtherMoney()));
            }
            if (!TextUtils.isEmpty(mOrderEntity.getOtherComment())) {
                mTvFooter2Item1Money6Comment.setVisibility(VISIBLE);

                mTvFooter2Item1Money6Comment.setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), mOrderEntity.getOtherComment()));
            } else {
                mTvFooter2Item1Money6Comment.setVisibility(GONE);
            }

            // Unlike the trip statuses, the renewal section here needs getRenew() == 1 as well as
            // a non-null list; if either check fails the section is hidden.
            if (mOrderEntity.getRenew() == 1) {
                // 续租金额
                mVFooter2Item2.setVisibility(VISIBLE);
                mIvFooter2Item2Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_00c149);
                // The stage-two connector is #00C149 here, where the trip statuses use #F0F0F0.
                mVFooter2Item2Line.setBackgroundColor(Color.parseColor("#00C149"));
                if (mOrderEntity.getRenewList() != null) {
                    for (int i = 0 ; i < mOrderEntity.getRenewList().size(); i++) {
                        OrderMoneyEntity orderMoneyEntity = mOrderEntity.getRenewList().get(i);
                        LinearLayout moneyItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_orderdetail_footer_moneyitem, mLlFooter2Item3Container, false);
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#111111"));
                        if (TextUtils.isEmpty(orderMoneyEntity.getTitle())) {
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText("车辆租金");
                        } else {
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText(orderMoneyEntity.getTitle());
                        }
                        if (!TextUtils.isEmpty(orderMoneyEntity.getMoneyComment())) {
                            moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(VISIBLE);
                            ((TextView) moneyItemView.findViewById(R.id.tv_money_comment)).setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), orderMoneyEntity.getMoneyComment()));
                        } else {
                            moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(GONE);
                        }
                        ((TextView) moneyItemView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#111111"));
                        ((TextView) moneyItemView.findViewById(R.id.tv_money)).setText(CommonUtils.formatCurrency(orderMoneyEntity.getMoney()));
                        mLlFooter2Item2Container.addView(moneyItemView);
                    }
                } else {
                    mVFooter2Item2.setVisibility(GONE);
                }
            } else {
                mVFooter2Item2.setVisibility(GONE);
            }

            // Stage three is forced visible in the active style: #00C149 image and connector,
            // #469A56 flag text, tip hidden, detail container open.
            mVFooter2Item3.setVisibility(VISIBLE);
            mIvFooter2Item3Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_00c149);
            mVFooter2Item3Line.setBackgroundColor(Color.parseColor("#00C149"));
            mTvFooter2Item3Flag.setBackgroundResource(R.drawable.shapebg_radius2_solid_f1fff4_strokeg1_8dd4a5);
            mTvFooter2Item3Flag.setTextColor(Color.parseColor("#469A56"));
            mTvFooter2Item3Flag.setText("退车辆押金");
            mTvFooter2Item3Tips.setVisibility(GONE);
            mLlFooter2Item3Container.setVisibility(VISIBLE);
            // The fixed first detail row always holds the full vehicle deposit.
            mTvFooter2Item3Money1.setText(CommonUtils.formatCurrency(mOrderEntity.getDepositMoney()));
            // Refund statuses 1 to 4 fill stage three. Any other value leaves only the fixed
            // deposit row, because inserted rows were already cleared, and hides the total.
            if (mOrderEntity.getRefundStatus() == 1
                    || mOrderEntity.getRefundStatus() == 2
                    || mOrderEntity.getRefundStatus() == 3
                    || mOrderEntity.getRefundStatus() == 4) {
                // Entry 0 is never drawn as a row and only supplies the refund total, so detail
                // rows appear only when the list has at least two entries.
                if (mOrderEntity.getDepositList() != null && mOrderEntity.getDepositList().size() > 1) {
                    // Walks from the last entry down to index 1 and inserts each row right after
                    // mVFooter2Item3Item1, which restores list order. For [e0, e1, e2, e3], e3
                    // goes in first, then e2 in front of it, then e1, giving item1, e1, e2, e3.
                    for (int i = mOrderEntity.getDepositList().size() - 1 ; i >= 1; i --) {
                        OrderMoneyEntity orderMoneyEntity = mOrderEntity.getDepositList().get(i);

                        // Entries whose title is exactly 车辆押金 produce no row.
                        if (TextUtils.equals(orderMoneyEntity.getTitle(), "车辆押金")) {
                            continue;
                        }

                        LinearLayout moneyItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_orderdetail_footer_moneyitem, mLlFooter2Item3Container, false);
                        // An empty title stays blank here, unlike the 车辆租金 fallback used for
                        // renewal rows.
                        if (TextUtils.isEmpty(orderMoneyEntity.getTitle())) {
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText("");
                        } else {
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText(orderMoneyEntity.getTitle());
                        }
                        if (!TextUtils.isEmpty(orderMoneyEntity.getMoneyComment())) {
                            moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(VISIBLE);
                            ((TextView) moneyItemView.findViewById(R.id.tv_money_comment)).setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), orderMoneyEntity.getMoneyComment()));
                        } else {
                            moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(GONE);
                        }
                        // Positive amounts get a + prefix, and both title and amount turn #00C149.
                        // Zero and negative amounts keep formatCurrency's text and turn #FF5451.
                        // For example, 200 shows as + followed by formatCurrency(200).
                        String moneyString = CommonUtils.formatCurrency(orderMoneyEntity.getMoney());
                        if (orderMoneyEntity.getMoney() > 0) {
                            moneyString = "+" + moneyString;
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#00C149"));
                            ((TextView) moneyItemView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#00C149"));
                        } else {
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#FF5451"));
                            ((TextView) moneyItemView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#FF5451"));
                        }
                        ((TextView) moneyItemView.findViewById(R.id.tv_money)).setText(moneyString);
                        // The insert index is read from indexOfChild on every pass, so each new
                        // row lands directly after the fixed row.
                        mLlFooter2Item3Container.addView(moneyItemView, mLlFooter2Item3Container.indexOfChild(mVFooter2Item3Item1) + 1);
                    }
                    // Refund status 1 never shows the total. Statuses 2 to 4 show entry 0's
                    // getRefund() after 实退金额. Inside this branch the list has more than one entry,
                    // so the null and empty test cannot hide the total.
                    if (mOrderEntity.getRefundStatus() == 1) {
                        mVFooter2Item3TotalMoney.setVisibility(GONE);
                    } else {
                        if (mOrderEntity.getDepositList() == null || mOrderEntity.getDepositList().isEmpty()) {
                            mVFooter2Item3TotalMoney.setVisibility(GONE);
                        } else {
                            mVFooter2Item3TotalMoney.setVisibility(VISIBLE);
                            mTvFooter2Item3TotalMoney.setText("实退金额 " + CommonUtils.formatCurrency(mOrderEntity.getDepositList().get(0).getRefund()));
                        }
                    }
                } else {
                    // Same total rule when no detail rows are drawn: with exactly one entry and
                    // status 2, 3 or 4, the total still shows that entry's refund.
                    if (mOrderEntity.getRefundStatus() == 1) {
                        mVFooter2Item3TotalMoney.setVisibility(GONE);
                    } else {
                        if (mOrderEntity.getDepositList() == null || mOrderEntity.getDepositList().isEmpty()) {
                            mVFooter2Item3TotalMoney.setVisibility(GONE);
                        } else {
                            mVFooter2Item3TotalMoney.setVisibility(VISIBLE);
                            mTvFooter2Item3TotalMoney.setText("实退金额 " + CommonUtils.formatCurrency(mOrderEntity.getDepositList().get(0).getRefund()));
                        }
                    }
                }
            } else {
                mVFooter2Item3TotalMoney.setVisibility(GONE);
            }

            // Stage four turns active only at refund status 3 or 4; at 1, 2 or any other value it
            // keeps the pending style with its tip.
            mVFooter2Item4.setVisibility(VISIBLE);
            if (mOrderEntity.getRefundStatus() == 3
                    || mOrderEntity.getRefundStatus() == 4) {
                mIvFooter2Item4Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_00c149);
                mTvFooter2Item4Flag.setBackgroundResource(R.drawable.shapebg_radius2_solid_f1fff4_strokeg1_8dd4a5);
                mTvFooter2Item4Flag.setTextColor(Color.parseColor("#469A56"));
                mTvFooter2Item4Flag.setText("退违章押金");
                mTvFooter2Item4Tips.setVisibility(GONE);
                mLlFooter2Item4Container.setVisibility(VISIBLE);
                // The fixed first row holds the full violation deposit.
                mTvFooter2Item4Money1.setText(CommonUtils.formatCurrency(mOrderEntity.getViolationMoney()));
                // Same backward insert and entry-0 rule as stage three, skipping entries titled
                // exactly 违章押金.
                if (mOrderEntity.getViolationList() != null && mOrderEntity.getViolationList().size() > 1) {
                    for (int i = mOrderEntity.getViolationList().size() - 1 ; i >= 1; i --) {
                        OrderMoneyEntity orderMoneyEntity = mOrderEntity.getViolationList().get(i);

                        if (TextUtils.equals(orderMoneyEntity.getTitle(), "违章押金")) {
                            continue;
                        }

                        // The parent passed here only supplies layout params; the row goes into
                        // the violation container.
                        LinearLayout moneyItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_orderdetail_footer_moneyitem, mLlFooter2Item3Container, false);
                        if (TextUtils.isEmpty(orderMoneyEntity.getTitle())) {
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText("");
                        } else {
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText(orderMoneyEntity.getTitle());
                        }
                        if (!TextUtils.isEmpty(orderMoneyEntity.getMoneyComment())) {
                            moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(VISIBLE);
                            ((TextView) moneyItemView.findViewById(R.id.tv_money_comment)).setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), orderMoneyEntity.getMoneyComment()));
                        } else {
                            moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(GONE);
                        }
                        ((TextView) moneyItemView.findViewById(R.id.tv_money)).setText(CommonUtils.formatCurrency(orderMoneyEntity.getMoney()));
                        // Violation rows keep the layout's default text colors and no sign prefix,
                        // unlike the deposit rows.
                        mLlFooter2Item4Container.addView(moneyItemView, mLlFooter2Item4Container.indexOfChild(mVFooter2Item4Item1) + 1);
                    }
                    // Status 3 hides the violation total and status 4 shows entry 0's refund.
                    // Together with stage three, status 3 shows the deposit total but not this
                    // one, and status 4 shows both.
                    if (mOrderEntity.getRefundStatus() == 3) {
                        mVFooter2Item4TotalMoney.setVisibility(GONE);
                    } else {
                        if (mOrderEntity.getViolationList() == null || mOrderEntity.getViolationList().isEmpty()) {
                            mVFooter2Item4TotalMoney.setVisibility(GONE);
                        } else {
                            mVFooter2Item4TotalMoney.setVisibility(VISIBLE);
                            mTvFooter2Item4TotalMoney.setText("实退金额 " + CommonUtils.formatCurrency(mOrderEntity.getViolationList().get(0).getRefund()));
                        }
                    }
                } else {
                    // One entry or no list: no rows are drawn, and the same status 3 versus 4 rule
                    // decides the total.
                    if (mOrderEntity.getRefundStatus() == 3) {
                        mVFooter2Item4TotalMoney.setVisibility(GONE);
                    } else {
                        if (mOrderEntity.getViolationList() == null || mOrderEntity.getViolationList().isEmpty()) {
                            mVFooter2Item4TotalMoney.setVisibility(GONE);
                        } else {
                            mVFooter2Item4TotalMoney.setVisibility(VISIBLE);
                            mTvFooter2Item4TotalMoney.setText("实退金额 " + CommonUtils.formatCurrency(mOrderEntity.getViolationList().get(0).getRefund()));
                        }
                    }
                }
            } else {
                // Pending style, matching the trip statuses.
                mIvFooter2Item4Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_f0f0f0);
                mTvFooter2Item4Flag.setBackgroundResource(R.drawable.shapebg_radius2_solid_f0f0f0_strokeg1_d2d2d2);
                mTvFooter2Item4Flag.setTextColor(Color.parseColor("#999999"));
                mTvFooter2Item4Flag.setText("退违章押金");
                mTvFooter2Item4Tips.setVisibility(VISIBLE);
                mLlFooter2Item4Container.setVisibility(GONE);
            }
        } else if (isStatusYiwancheng()) {
            // 已完成
            mVgLayoutFooter1.setVisibility(GONE);
            // 已完成 follows 退押金中 without the refund-status gates: both refund stages are always
            // active, and their totals depend only on whether the lists have entries.
            mVgLayoutFooter2.setVisibility(VISIBLE);

            mVFooter2Item1Line.setBackgroundColor(Color.parseColor("#00C149"));

            mTvFooter2Item1Money1.setText(CommonUtils.formatCurrency(mOrderEntity.getRentMoney()));
            mTvFooter2Item1Money2.setText(CommonUtils.formatCurrency(mOrderEntity.getDepositMoney()));
            mTvFooter2Item1Money3.setText(CommonUtils.formatCurrency(mOrderEntity.getViolationMoney()));

            mFlFooter2Item1Item4.setVisibility(GONE);
            mFlFooter2Item1Item5.setVisibility(GONE);
            mFlFooter2Item1Item6.setVisibility(GONE);

            if (mOrderEntity.getDriverMoney() > 0) {
                mFlFooter2Item1Item4.setVisibility(VISIBLE);
                mTvFooter2Item1Money4.setText(CommonUtils.formatCurrency(mOrderEntity.getDriverMoney()));
            }
            if (mOrderEntity.getDeliveryMoney() > 0) {
                mFlFooter2Item1Item5.setVisibility(VISIBLE);
                mTvFooter2Item1Money5.setText(CommonUtils.formatCurrency(mOrderEntity.getDeliveryMoney()));
            }
            if (mOrderEntity.getOtherMoney() > 0) {
                mFlFooter2Item1Item6.setVisibility(VISIBLE);
                mTvFooter2Item1Money6.setText(CommonUtils.formatCurrency(mOrderEntity.getOtherMoney()));
            }
            if (!TextUtils.isEmpty(mOrderEntity.getOtherComment())) {
                mTvFooter2Item1Money6Comment.setVisibility(VISIBLE);

                mTvFooter2Item1Money6Comment.setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), mOrderEntity.getOtherComment()));
            } else {
                mTvFooter2Item1Money6Comment.setVisibility(GONE);
            }

            // Renewal rule as in 退押金中: getRenew() must be 1 and the list non-null.
            if (mOrderEntity.getRenew() == 1) {
                // 续租金额
                mVFooter2Item2.setVisibility(VISIBLE);
                mIvFooter2Item2Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_00c149);
                mVFooter2Item2Line.setBackgroundColor(Color.parseColor("#00C149"));
                if (mOrderEntity.getRenewList() != null) {
                    for (int i = 0 ; i < mOrderEntity.getRenewList().size(); i++) {
                        OrderMoneyEntity orderMoneyEntity = mOrderEntity.getRenewList().get(i);
                        LinearLayout moneyItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_orderdetail_footer_moneyitem, mLlFooter2Item3Container, false);
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#111111"));
                        if (TextUtils.isEmpty(orderMoneyEntity.getTitle())) {
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText("车辆租金");
                        } else {
                            ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText(orderMoneyEntity.getTitle());
                        }
                        if (!TextUtils.isEmpty(orderMoneyEntity.getMoneyComment())) {
                            moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(VISIBLE);
                            ((TextView) moneyItemView.findViewById(R.id.tv_money_comment)).setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), orderMoneyEntity.getMoneyComment()));
                        } else {
                            moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(GONE);
                        }
                        ((TextView) moneyItemView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#111111"));
                        ((TextView) moneyItemView.findViewById(R.id.tv_money)).setText(CommonUtils.formatCurrency(orderMoneyEntity.getMoney()));
                        mLlFooter2Item2Container.addView(moneyItemView);
                    }
                } else {
                    mVFooter2Item2.setVisibility(GONE);
                }
            } else {
                mVFooter2Item2.setVisibility(GONE);
            }

            // Stage three is active with no refund-status check.
            mVFooter2Item3.setVisibility(VISIBLE);
            mIvFooter2Item3Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_00c149);
            mVFooter2Item3Line.setBackgroundColor(Color.parseColor("#00C149"));
            mTvFooter2Item3Flag.setBackgroundResource(R.drawable.shapebg_radius2_solid_f1fff4_strokeg1_8dd4a5);
            mTvFooter2Item3Flag.setTextColor(Color.parseColor("#469A56"));
            mTvFooter2Item3Flag.setText("退车辆押金");
            mTvFooter2Item3Tips.setVisibility(GONE);
            mLlFooter2Item3Container.setVisibility(VISIBLE);
            mTvFooter2Item3Money1.setText(CommonUtils.formatCurrency(mOrderEntity.getDepositMoney()));
            // Deposit rows are built exactly as in 退押金中: backward inserts, entry 0 skipped, 车辆押金
            // skipped, signed and colored amounts.
            if (mOrderEntity.getDepositList() != null && mOrderEntity.getDepositList().size() > 1) {
                for (int i = mOrderEntity.getDepositList().size() - 1 ; i >= 1; i --) {
                    OrderMoneyEntity orderMoneyEntity = mOrderEntity.getDepositList().get(i);

                    if (TextUtils.equals(orderMoneyEntity.getTitle(), "车辆押金")) {
                        continue;
                    }

                    LinearLayout moneyItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_orderdetail_footer_moneyitem, mLlFooter2Item3Container, false);
                    if (TextUtils.isEmpty(orderMoneyEntity.getTitle())) {
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText("");
                    } else {
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText(orderMoneyEntity.getTitle());
                    }
                    if (!TextUtils.isEmpty(orderMoneyEntity.getMoneyComment())) {
                        moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(VISIBLE);
                        ((TextView) moneyItemView.findViewById(R.id.tv_money_comment)).setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), orderMoneyEntity.getMoneyComment()));
                    } else {
                        moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(GONE);
                    }
                    String moneyString = CommonUtils.formatCurrency(orderMoneyEntity.getMoney());
                    if (orderMoneyEntity.getMoney() > 0) {
                        moneyString = "+" + moneyString;
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#00C149"));
                        ((TextView) moneyItemView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#00C149"));
                    } else {
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#FF5451"));
                        ((TextView) moneyItemView.findViewById(R.id.tv_money)).setTextColor(Color.parseColor("#FF5451"));
                    }
                    ((TextView) moneyItemView.findViewById(R.id.tv_money)).setText(moneyString);
                    mLlFooter2Item3Container.addView(moneyItemView, mLlFooter2Item3Container.indexOfChild(mVFooter2Item3Item1) + 1);
                }
                // This branch always has at least two entries, so it shows entry 0's refund as the
                // total.
                if (mOrderEntity.getDepositList() == null || mOrderEntity.getDepositList().isEmpty()) {
                    mVFooter2Item3TotalMoney.setVisibility(GONE);
                } else {
                    mVFooter2Item3TotalMoney.setVisibility(VISIBLE);
                    mTvFooter2Item3TotalMoney.setText("实退金额 " + CommonUtils.formatCurrency(mOrderEntity.getDepositList().get(0).getRefund()));
                }
            } else if (mOrderEntity.getDepositList() == null || mOrderEntity.getDepositList().isEmpty()) {
                mVFooter2Item3TotalMoney.setVisibility(GONE);
            } else {
                mVFooter2Item3TotalMoney.setVisibility(VISIBLE);
                mTvFooter2Item3TotalMoney.setText("实退金额 " + CommonUtils.formatCurrency(mOrderEntity.getDepositList().get(0).getRefund()));
            }

            // Stage four is always active for completed orders, whatever getRefundStatus()
            // returns.
            mVFooter2Item4.setVisibility(VISIBLE);
            mIvFooter2Item4Image.setImageResource(R.drawable.shapebg_radius12_solid_ffffff_strokeg4_00c149);
            mTvFooter2Item4Flag.setBackgroundResource(R.drawable.shapebg_radius2_solid_f1fff4_strokeg1_8dd4a5);
            mTvFooter2Item4Flag.setTextColor(Color.parseColor("#469A56"));
            mTvFooter2Item4Flag.setText("退违章押金");
            mTvFooter2Item4Tips.setVisibility(GONE);
            mLlFooter2Item4Container.setVisibility(VISIBLE);
            mTvFooter2Item4Money1.setText(CommonUtils.formatCurrency(mOrderEntity.getViolationMoney()));
            // Violation rows follow the stage-three pattern. With no status-3 exception, any
            // non-empty list shows entry 0's refund as the total.
            if (mOrderEntity.getViolationList() != null && mOrderEntity.getViolationList().size() > 1) {
                for (int i = mOrderEntity.getViolationList().size() - 1 ; i >= 1; i --) {
                    OrderMoneyEntity orderMoneyEntity = mOrderEntity.getViolationList().get(i);

                    if (TextUtils.equals(orderMoneyEntity.getTitle(), "违章押金")) {
                        continue;
                    }

                    LinearLayout moneyItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_orderdetail_footer_moneyitem, mLlFooter2Item3Container, false);
                    if (TextUtils.isEmpty(orderMoneyEntity.getTitle())) {
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText("");
                    } else {
                        ((TextView) moneyItemView.findViewById(R.id.tv_title)).setText(orderMoneyEntity.getTitle());
                    }
                    if (!TextUtils.isEmpty(orderMoneyEntity.getMoneyComment())) {
                        moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(VISIBLE);
                        ((TextView) moneyItemView.findViewById(R.id.tv_money_comment)).setText(String.format(CommonUtils.getStringById(R.string.order_item_remarks), orderMoneyEntity.getMoneyComment()));
                    } else {
                        moneyItemView.findViewById(R.id.tv_money_comment).setVisibility(GONE);
                    }
                    ((TextView) moneyItemView.findViewById(R.id.tv_money)).setText(CommonUtils.formatCurrency(orderMoneyEntity.getMoney()));
                    mLlFooter2Item4Container.addView(moneyItemView, mLlFooter2Item4Container.indexOfChild(mVFooter2Item4Item1) + 1);
                }
                if (mOrderEntity.getViolationList() == null || mOrderEntity.getViolationList().isEmpty()) {
                    mVFooter2Item4TotalMoney.setVisibility(GONE);
                } else {
                    mVFooter2Item4TotalMoney.setVisibility(VISIBLE);
                    mTvFooter2Item4TotalMoney.setText("实退金额 " + CommonUtils.formatCurrency(mOrderEntity.getViolationList().get(0).getRefund()));
                }
            } else {
                if (mOrderEntity.getViolationList() == null || mOrderEntity.getViolationList().isEmpty()) {
                    mVFooter2Item4TotalMoney.setVisibility(GONE);
                } else {
                    mVFooter2Item4TotalMoney.setVisibility(VISIBLE);
                    mTvFooter2Item4TotalMoney.setText("实退金额 " + CommonUtils.formatCurrency(mOrderEntity.getViolationList().get(0).getRefund()));
                }
            }

        } else if (isStatusYiguanbi()) {
            // 已关闭
            mVgLayoutFooter1.setVisibility(GONE);
            // A closed order shows neither footer.
            mVgLayoutFooter2.setVisibility(GONE);
        } else {
            // Any status not matched above also hides both footers.
            mVgLayoutFooter1.setVisibility(GONE);
            mVgLayoutFooter2.setVisibility(GONE);
        }

        // The tip block is made visible first. Only 已关闭 and unmatched statuses hide it again, so
        // the other branches just set the text.
        mVTipLine.setVisibility(VISIBLE);
        mVgLayoutTips.setVisibility(VISIBLE);
        // The payment note puts getFrontMoney(), formatted by formatCurrency, in front of 元. The
        // other tip texts are fixed.
        if (isStatusYudingzhong() || isStatusDaizhifu()) {
            // 预定中 | 待支付：支付说明
            mTvTips.setText("支付说明：您用车的实际押金将根据车辆价值、用车地、用车时长、用户征信等核算，一般在3-20万之间。下单时支付" + CommonUtils.formatCurrency(mOrderEntity.getFrontMoney()) + "元定金。为避免不必要的损失，车辆预定成功后，如遇特殊原因需要改期或取消订单，请提前3小时联系用车管家。");
        } else if (isStatusWeichuxing() || isStatusZhengzaisongche()) {
            // 未出行，正在送车，温馨提示
            mTvTips.setText("温馨提示：接收车辆时请携带本人有效身份证、驾驶证，并与送车人员签订用车合同，用车前请仔细检查车辆，还车时车况、外观与用车时保持一致，为避免您不必要的损失，请谨慎驾驶，祝您用车愉快！");
        } else if (isStatusChuxingzhong() || isStatusDaihuanche()) {
            // 出行中，待还车，温馨提示
            mTvTips.setText("温馨提示：用车途中如遇突发事件，请在保证个人安全的情况下第一时间联系工作人员或拨打客服电话，并拨打122交通报警电话寻求帮助。");
        } else if (isStatusTuiyajin() || isStatusYiwancheng()) {
            // 退押金中，已完成
            mTvTips.setText("车辆押金会在2个工作日内退回到您指定账户，如未按时收到押金请及时联系客服处理。如您用车时出现车损、超程、超时、亏油等情况，还车结算时会与您核对确认，并从车辆押金中扣除相应的费用。");
        } else if (isStatusYiguanbi()) {
            // 已关闭
            mVTipLine.setVisibility(GONE);
            // Closed orders hide both the divider and the tip block; mTvTips keeps whatever text
            // it had from an earlier call.
            mVgLayoutTips.setVisibility(GONE);
        } else {
            // Unmatched statuses are handled the same way as 已关闭.
            mVTipLine.setVisibility(GONE);
            mVgLayoutTips.setVisibility(GONE);
        }
    }
}
