/*
 * Shows recommended cars as a RecyclerView list where the user can pick several by tapping rows.
 * The list handling and row layout follow the standby-car adapter, but the price shown is the vip1
 * price. Each bind also draws the checked state on the status icon and sets a click handler.
 * Tapping a row flips the entity's checked flag and rebinds that row. getCheckedIds later collects
 * the ids of all checked cars, so the selection lives only in the entity objects held by this
 * list.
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
import com.oblafen.app.util.CommonUtils;
import com.jkl.mymvp.imageloader.ImageLoader;
import com.jkl.mymvp.imageloader.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐车辆
 * HomeCarEntity
 */
public class RecommendCarAdapter extends RecyclerView.Adapter<RecommendCarAdapter.CarViewHolder> {

    private Context context;

    // 推荐车
    private ArrayList<HomeCarEntity> entities;

    // 指定回调
    private OnCarClickListener listener;

    /**
     * The list starts empty, so getItemCount is 0 until data is set.
     */
    public RecommendCarAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
    }

    /**
     * Returns the backing list itself, not a copy, so changes through it are not notified.
     */
    public List<HomeCarEntity> getEntities() {
        return entities;
    }

    /**
     * A null list is ignored. Otherwise the list is cleared and refilled through appendEntities,
     * which then does a full refresh.
     */
    public void setEntities(List<HomeCarEntity> entities) {
        if (entities == null) {
            return;
        }
        this.entities.clear();
        appendEntities(entities);
    }

    /**
     * Appends cars to the list and notifies the inserted range.
     */
    public final void appendEntities(List<HomeCarEntity> appendEntities) {
        // The old size is the start of the inserted range. For example, 4 rows plus 3 appended
        // gives notifyItemRangeInserted(4, 3). An empty list before the append triggers
        // notifyDataSetChanged instead.
        int size = this.entities.size();
        this.entities.addAll(appendEntities);
        int appendSize = this.entities.size() - size;
        if (size == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(size, appendSize);
        }
    }

    /**
     * Walks the list in display order and returns the ids whose checked flag is set. The result is
     * an empty list when nothing is checked.
     */
    public List<Integer> getCheckedIds() {
        List<Integer> carIds = new ArrayList<>();
        for (HomeCarEntity entity : entities) {
            if (entity.getChecked()) {
                carIds.add(entity.getId());
            }
        }
        return carIds;
    }

    public void setItemClickListener(OnCarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_car, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        final HomeCarEntity entity = entities.get(position);

        // The brand and a space are prefixed only when the brand is non-empty, so brand "A" with
        // name "B" gives "A B".
        StringBuilder builder = new StringBuilder();
        String brandName = entity.getBrandName();
        if (!TextUtils.isEmpty(brandName)) {
            builder.append(brandName).append(" ");
        }
        builder.append(entity.getName());
        holder.nameView.setText(builder.toString());

        // The daily price shown is the entity's vip1 price, formatted by CommonUtils and suffixed
        // with "/天".
        holder.priceView.setText(CommonUtils.formatCurrency(entity.getVip1Price()) + "/天");

        ImageLoader.Options options = new ImageLoader.Options(R.mipmap.bg_default_car_detail, R.mipmap.bg_default_car_detail)
                .roundRadius(CommonUtils.dipToPx(5.0F));

        // The path stays empty when there are no images, and the loader is still called with it.
        String imagePath = "";
        if (entity.getImages() != null && !entity.getImages().isEmpty()) {
            // Only the first image is shown.
            imagePath = CommonUtils.toAbsoluteUrl(entity.getImages().get(0));
        }

        ImageLoaderFactory.getLoader().loadImage(holder.image, imagePath, options);

        // The selected state of the status icon shows whether this car is checked.
        holder.statusView.setSelected(entity.getChecked());
        // The handler is set again on every bind, so a recycled row acts on the entity it
        // currently shows, with the position captured at bind time.
        holder.container.setOnClickListener(v -> toggleChecked(entity, position, v));
    }

    /**
     * Flips the flag on the shared entity object, so getCheckedIds sees the change.
     * notifyItemChanged rebinds only this row, which redraws its status icon.
     */
    private void toggleChecked(HomeCarEntity entity, int position, View v) {
        entity.setChecked(!entity.getChecked());
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }


    public static class CarViewHolder extends RecyclerView.ViewHolder {

        // 整个Item容器
        ViewGroup container;
        // 图片
        ImageView image;
        TextView nameView;
        TextView priceView;
        ImageView statusView;


        public CarViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_car_item);
            image = itemView.findViewById(R.id.iv_car_image);
            nameView = itemView.findViewById(R.id.tv_car_name);
            priceView = itemView.findViewById(R.id.tv_car_price);
            statusView = itemView.findViewById(R.id.iv_car_status);
        }
    }

    public interface OnCarClickListener {
        void onItemClick(HomeCarEntity entity, int pos);
    }
}
