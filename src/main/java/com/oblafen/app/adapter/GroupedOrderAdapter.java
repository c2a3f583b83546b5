/*
 * Shows a user's orders in grouped rows, one group per GroupModel, with a header text and a list
 * of OrderEntity rows. The base grouped adapter asks this class for group and child counts,
 * layouts and bindings, and each child row is filled from one order using OrderStatusHelper for
 * colour, status, icon and price texts. The group list is held by reference, and tapping a row
 * opens OrderDetailActivity for the order at that group and child position.
 */
package com.oblafen.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.oblafen.app.R;
import com.oblafen.app.entity.GroupModel;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.manager.OrderStatusHelper;
import com.oblafen.app.ui.OrderDetailActivity;
import com.oblafen.app.util.DateUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class GroupedOrderAdapter extends GroupedRecyclerViewAdapter {

    private List<GroupModel<List<OrderEntity>>> groups;

    public GroupedOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the list as given and sends no change notice, so a caller that swaps the data must
     * refresh the adapter itself; a null list counts as zero groups.
     */
    public void setGroups(List<GroupModel<List<OrderEntity>>> groups) {
        this.groups = groups;
    }

    public List<GroupModel<List<OrderEntity>>> getGroups() {
        return groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having zero rows instead of throwing.
        List<OrderEntity> childList = groups.get(groupPosition).getChildren();
        return childList == null ? 0 : childList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // No group is given a header, so the header layout and header binding below are only
        // reached if this ever returns true.
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_myorderlist_groupitem;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Zero means no footer layout; hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_myorderlist_listitem;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_header, groups.get(groupPosition).getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        OrderEntity orderEntity = groups.get(groupPosition).getChildren().get(childPosition);

        holder.setBackgroundColor(R.id.order_color, OrderStatusHelper.getOrderColor(orderEntity));
        if (orderEntity.getType() == 1) {
            holder.setText(R.id.order_title, orderEntity.getTitle());
        } else {
            holder.setText(R.id.order_title, orderEntity.getTitle());
        }
        // The promotion tag shows only for type 2; type 1 and any other type hide it.
        holder.setVisible(R.id.order_promotion, orderEntity.getType() == 2 ? View.VISIBLE : View.GONE);
        String state = OrderStatusHelper.getStatusText(orderEntity);
        // TextUtils.isEmpty treats null and "" alike, so the status label is hidden for both.
        holder.setVisible(R.id.order_status, TextUtils.isEmpty(state) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.order_status, state);
        holder.setText(R.id.order_createtime, DateUtil.formatDate(orderEntity.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // The start and end times use a pattern with year, month and day marks plus the short
        // weekday (EE) in brackets, unlike the plain create-time pattern above.
        holder.setText(R.id.order_starttime, DateUtil.formatDate(orderEntity.getStartTime(), "yyyy年MM月dd日（EE）HH:mm"));
        holder.setText(R.id.order_startaddress, orderEntity.getStartAddress());
        holder.setText(R.id.order_endtime, DateUtil.formatDate(orderEntity.getEndTime(), "yyyy年MM月dd日（EE）HH:mm"));
        holder.setText(R.id.order_endaddress, orderEntity.getReturnAddress());
        // The day count is shown with 天 after it, e.g. 3 becomes "3天".
        holder.setText(R.id.order_days, orderEntity.getDays()+"天");
        holder.setImageResource(R.id.order_pay_left_icon, OrderStatusHelper.getStatusIcon(orderEntity));
        String payLeft = OrderStatusHelper.getPriceText(orderEntity);
        holder.setText(R.id.order_pay_left_tips, payLeft);
        holder.setTextColor(R.id.order_pay_left_tips, OrderStatusHelper.getPayTipsColor(orderEntity));
        String payRight = OrderStatusHelper.getRemainPayText(orderEntity);
        holder.setText(R.id.order_pay_right_tips, payRight);
        // The divider and the payment layout hide only when both price texts are empty. With left
        // text set and right text empty, the layout shows, the left icon shows and the right tips
        // hide.
        if (TextUtils.isEmpty(payLeft) && TextUtils.isEmpty(payRight)) {
            holder.setVisible(R.id.v_line2, View.GONE);
            holder.setVisible(R.id.v_layout3, View.GONE);
        } else {
            holder.setVisible(R.id.v_line2, View.VISIBLE);
            holder.setVisible(R.id.v_layout3, View.VISIBLE);
            holder.setVisible(R.id.order_pay_left_icon, TextUtils.isEmpty(payLeft) ? View.GONE : View.VISIBLE);
            holder.setVisible(R.id.order_pay_right_tips, TextUtils.isEmpty(payRight) ? View.GONE : View.VISIBLE);
        }

        // The positions are fixed when the row is bound, so the click handler checks them again
        // against the current groups.
        holder.itemView.setOnClickListener(view -> onOrderClick(groupPosition, childPosition, view));
    }

    private void onOrderClick(int groupPosition, int childPosition, View view) {
        // Positions past the end of the current group or child list are ignored, so a tap on a row
        // that no longer exists does nothing.
        if (groupPosition >= groups.size() || childPosition >=groups.get(groupPosition).getChildren().size()) {
            return;
        }
        OrderEntity entity = groups.get(groupPosition).getChildren().get(childPosition);
        // The base adapter's mContext must be an Activity here, or this cast throws
        // ClassCastException on tap.
        OrderDetailActivity.start((Activity)mContext, entity);
    }


}
