/*
 * Lists the cars recorded for one order, one row per OrderHistoryCarEntity, with its days, name or
 * promotion title and first image. The order passed to the constructor is shared by every row: it
 * decides the renewal flag and whether the current car's row opens a dialog of standby cars. Rows
 * not marked current are shaded. The car list is owned by the adapter, and setCars clears it and
 * then appends through appendCars, which picks a full redraw or a range-insert notice.
 */
package com.oblafen.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblafen.app.R;
import com.oblafen.app.entity.HomeCarEntity;
import com.oblafen.app.entity.OrderEntity;
import com.oblafen.app.entity.OrderHistoryCarEntity;
import com.oblafen.app.util.CommonUtils;
import com.oblafen.app.util.OrderStateUtils;
import com.oblafen.app.widget.dialog.OrderRecommendCarListDialog;
import com.jkl.mymvp.imageloader.ImageLoader;
import com.jkl.mymvp.imageloader.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

public class OrderCarAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<OrderHistoryCarEntity> cars =null;
    private OnCarClickListener listener;
    /**
     * Fixed at construction; every bind and the standby dialog read renew days and the standby
     * list from this same order.
     */
    private OrderEntity order;

    public OrderCarAdapter(Context context, OrderEntity order) {
        this.context = context;
        this.order = order;
        this.cars = new ArrayList<>();
    }

    public List<OrderHistoryCarEntity> getCars() {
        return cars;
    }

    /**
     * A null list is ignored and the current cars stay; an empty list clears the rows and
     * appendCars then redraws everything since it starts from zero.
     */
    public void setCars(List<OrderHistoryCarEntity> cars) {
        if (cars == null) {
            return;
        }
        this.cars.clear();
        appendCars(cars);
    }

    /**
     * Appends at the end. Example: 2 cars plus 1 more gives positionStart 2 and itemCount 1, and
     * the insert notice starts at 2. From an empty list everything is redrawn instead.
     */
    public final void appendCars(List<OrderHistoryCarEntity> cars) {
        // The list passed in must not be null, since addAll on it would throw; setCars screens
        // null but a direct call does not.
        int positionStart = this.cars.size();
        this.cars.addAll(cars);

        int itemCount = this.cars.size() - positionStart;
        if (positionStart == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    public void setOnCarClickListener(OnCarClickListener listener) {
        this.listener = listener;
    }

    public CarViewHolder createCarViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_history_car, parent, false);
        return new CarViewHolder(view);
    }

    public void bindCar(CarViewHolder holder, int position) {
        OrderHistoryCarEntity entity = cars.get(position);
        // Type 1 shows no flag and puts the brand and name in the promotion line with the brand
        // line hidden; any other type shows the 特惠 flag, puts the title in the promotion line and
        // the brand and name in the brand line. Example: brand "A" and name "B" give "A B", an
        // empty brand gives just "B".
        if (entity.getType() == 1) {
            holder.daysFlagView.setVisibility(View.GONE);
            holder.daysView.setText(entity.getDays() + "天");
            holder.promotionView.setText((TextUtils.isEmpty(entity.getBrandName()) ? "" : entity.getBrandName() + " ")
                    + entity.getName());
            holder.brandNameView.setVisibility(View.GONE);
        } else {
            holder.daysFlagView.setVisibility(View.VISIBLE);
            holder.daysFlagView.setText("特惠");
            holder.daysView.setText(entity.getDays() + "天");
            holder.promotionView.setText(entity.getTitle());
            holder.brandNameView.setVisibility(View.VISIBLE);
            holder.brandNameView.setText((TextUtils.isEmpty(entity.getBrandName()) ? "" : entity.getBrandName() + " ")
                    + entity.getName());
        }

        // The same default car image is passed for both options.
        ImageLoader.Options options = new ImageLoader.Options(R.mipmap.bg_default_car_detail, R.mipmap.bg_default_car_detail);
        // With no images the url is empty; otherwise only the first image is used, turned into an
        // absolute url by CommonUtils.
        String carImage = entity.getImages() == null || entity.getImages().isEmpty() ? "" : CommonUtils.toAbsoluteUrl(entity.getImages().get(0));
        ImageLoaderFactory.getLoader().loadImage(holder.imageView, carImage, options);

        // The current car shows plain, while every other car gets the shade and the bottom arrow.
        if (entity.isCurrent()) {
            holder.shadeView.setVisibility(View.GONE);
            holder.bottomArrow.setVisibility(View.GONE);
        } else {
            holder.shadeView.setVisibility(View.VISIBLE);
            holder.bottomArrow.setVisibility(View.VISIBLE);
        }

        // The renewal flag shows only on the current car and only when the order has renew days.
        // Example: 3 renew days gives "续租3天".
        if (entity.isCurrent() && order.getRenewDays() > 0) {
            holder.renewFlagView.setVisibility(View.VISIBLE);
            holder.renewFlagView.setText("续租"+order.getRenewDays()+"天");
        } else {
            holder.renewFlagView.setVisibility(View.GONE);
        }

        // The right arrow and tap open only when the order state allows standby cars, the order
        // has a non-empty standby list and this row is the current car.
        if (OrderStateUtils.canShowStandbyCars(order) && order.getStandbyCarList()!= null && !order.getStandbyCarList().isEmpty()
                && entity.isCurrent()) {
            //有备选车
            holder.rightArrow.setVisibility(View.VISIBLE);
            holder.itemLayout.setOnClickListener(view->onRecommendClick(view));
        } else {
            holder.rightArrow.setVisibility(View.GONE);
            // Clearing the listener matters because holders are reused: without it a row bound
            // earlier for the current car would keep opening the dialog.
            holder.itemLayout.setOnClickListener(null);
        }
    }

    private void onRecommendClick(View view) {
        // The dialog gets the standby list held by the order at tap time.
        OrderRecommendCarListDialog dialog = new OrderRecommendCarListDialog(context, order.getStandbyCarList());
        dialog.show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCarViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a CarViewHolder.
        bindCar((CarViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; views are found once here and reused
     * on each bind.
     */
    public static class CarViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView shadeView;
        TextView daysFlagView;
        TextView renewFlagView;
        TextView daysView;
        TextView promotionView;
        TextView brandNameView;
        ViewGroup itemLayout;
        ImageView bottomArrow;
        ImageView rightArrow;

        public CarViewHolder(View itemView) {
            super(itemView);
            // ll_car_item must be a ViewGroup, or this assignment throws when the holder is created.
            itemLayout = itemView.findViewById(R.id.ll_car_item);
            shadeView = itemView.findViewById(R.id.iv_car_shade);
            imageView = itemView.findViewById(R.id.iv_image);
            daysView = itemView.findViewById(R.id.tv_car_days);
            daysFlagView = itemView.findViewById(R.id.tv_car_days_flag);
            renewFlagView = itemView.findViewById(R.id.tv_car_renew_flag);
            promotionView = itemView.findViewById(R.id.tv_car_promotion_tips);
            brandNameView = itemView.findViewById(R.id.tv_car_brand_name);
            bottomArrow = itemView.findViewById(R.id.iv_car_bottom_arrow);
            rightArrow = itemView.findViewById(R.id.iv_car_right_arrow);
        }
    }

    public interface OnCarClickListener {
        void onCarClick(HomeCarEntity entity, int position);
    }
}
