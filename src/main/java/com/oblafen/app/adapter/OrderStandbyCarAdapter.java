/*
 * Shows standby cars for a rental order as a RecyclerView list, each row with the brand and name,
 * the daily rent and the first car image with rounded corners. Rows come from one in-memory list
 * that setEntities replaces and appendEntities extends, and each change sends the matching
 * RecyclerView notification. onCreateViewHolder inflates a row and lets the holder look up its
 * child views once. onBindViewHolder then fills those views from the entity at that position.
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
import com.oblafen.app.entity.OrderStandbyCarEntity;
import com.oblafen.app.util.CommonUtils;
import com.jkl.mymvp.imageloader.ImageLoader;
import com.jkl.mymvp.imageloader.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接及时租车 待选车
 */
public class OrderStandbyCarAdapter extends RecyclerView.Adapter<OrderStandbyCarAdapter.OrderCarViewHolder> {

    private Context context;

    // 推荐车
    private ArrayList<OrderStandbyCarEntity> entities;

    // 指定回调
    private OnOrderCarClickListener listener;

    /**
     * The list starts empty, so getItemCount is 0 until setEntities or appendEntities is called.
     */
    public OrderStandbyCarAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
    }

    /**
     * Returns the backing list itself, so changes made through it reach the adapter without any
     * notification.
     */
    public List<OrderStandbyCarEntity> getEntities() {
        return entities;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the list is cleared and refilled
     * through appendEntities, whose empty-list branch then triggers a full refresh.
     */
    public void setEntities(List<OrderStandbyCarEntity> entities) {
        if (entities == null) {
            return;
        }
        this.entities.clear();
        appendEntities(entities);
    }

    /**
     * Appends cars to the list and notifies the inserted range.
     */
    public final void appendEntities(List<OrderStandbyCarEntity> appendEntities) {
        // The old size is where the new range starts. For example, 3 rows plus 2 appended gives
        // notifyItemRangeInserted(3, 2). A null argument makes ArrayList.addAll throw
        // NullPointerException.
        int size = this.entities.size();
        this.entities.addAll(appendEntities);
        int appendSize = this.entities.size() - size;
        // Starting from an empty list, for instance right after setEntities clears it, redraws
        // everything instead of notifying an insertion at 0.
        if (size == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(size, appendSize);
        }
    }

    public void setItemClickListener(OnOrderCarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OrderCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_recommend_car, parent, false);
        return new OrderCarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderCarViewHolder holder, int position) {
        final OrderStandbyCarEntity entity = entities.get(position);

        // The brand and a space come first only when the brand is non-empty. Brand "A" with name
        // "B" gives "A B", and an empty brand gives just "B".
        StringBuilder builder = new StringBuilder();
        String brandName = entity.getBrandName();
        if (!TextUtils.isEmpty(brandName)) {
            builder.append(brandName).append(" ");
        }
        builder.append(entity.getName());
        holder.nameView.setText(builder.toString());

        // The rent is formatted by CommonUtils and suffixed with "/天".
        holder.priceView.setText(CommonUtils.formatCurrency(entity.getRent()) + "/天");

        // Both image arguments use the same default car drawable, and the corner radius is 5dp
        // converted to pixels.
        ImageLoader.Options options = new ImageLoader.Options(R.mipmap.bg_default_car_detail, R.mipmap.bg_default_car_detail)
                .roundRadius(CommonUtils.dipToPx(5.0F));

        // The path stays empty when the entity has no images, but the loader is still called with
        // it and the options.
        String imagePath = "";
        if (entity.getImages() != null && !entity.getImages().isEmpty()) {
            // Only the first image is shown.
            imagePath = CommonUtils.toAbsoluteUrl(entity.getImages().get(0));
        }

        ImageLoaderFactory.getLoader().loadImage(holder.image, imagePath, options);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Holds the row's child views so they are looked up once per inflated row rather than on every
     * bind.
     */
    public static class OrderCarViewHolder extends RecyclerView.ViewHolder {

        // 整个Item容器
        ViewGroup container;
        // 图片
        ImageView image;
        TextView nameView;
        TextView priceView;
        ImageView statusView;


        public OrderCarViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_car_item);
            image = itemView.findViewById(R.id.iv_car_image);
            nameView = itemView.findViewById(R.id.tv_car_name);
            priceView = itemView.findViewById(R.id.tv_car_price);
            statusView = itemView.findViewById(R.id.iv_car_status);
        }
    }

    public interface OnOrderCarClickListener {
        void onItemClick(HomeCarEntity entity, int pos);
    }
}
