/*
 * Lists brands in a RecyclerView: one header row, then one row per HomeBrandEntity, with no footer
 * rows. updateBrands loads the brands and the chosen brand into selectedBrand. onBindViewHolder
 * uses selectedBrand to mark the selected row's background view. A tap on the header or on a brand
 * reports it to the OnBrandSelectListener, updates selectedBrand and redraws every row.
 */
package com.oblafen.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblafen.app.R;
import com.oblafen.app.entity.HomeBrandEntity;
import com.oblafen.app.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jkl.mymvp.imageloader.ImageTransformation;

import java.util.ArrayList;
import java.util.List;

public class HomeCarHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Head rows get type HEAD_TYPE - position (position 0 gives -1000), footer rows FOOTER_TYPE +
     * offset, and all brand rows share ITEM_TYPE.
     */
    protected static final int HEAD_TYPE = -1000;
    protected static final int ITEM_TYPE = 0;
    protected static final int FOOTER_TYPE = 1000;
    protected LayoutInflater inflater;
    private List<HomeBrandEntity> brands = new ArrayList<>();//品牌数据
    /**
     * Null means the header row is the selection; otherwise it is compared with each brand by
     * equals when binding.
     */
    private HomeBrandEntity selectedBrand = null;
    private OnBrandSelectListener brandListener;
    protected Context context;
    /**
     * Set in the constructor to one header row and no footer rows, so adapter position p maps to
     * brand index p - 1.
     */
    protected int headCount, footerCount;

    public HomeCarHeadAdapter(Context context) {
        super();
        this.context = context;
        headCount = 1;
        footerCount = 0;
    }

    public void updateBrands(List<HomeBrandEntity> data, HomeBrandEntity selected) {
        this.selectedBrand = selected;
        // A null or empty list keeps the previous brands, but the new selection is still applied
        // and every row is redrawn.
        if (data != null && !data.isEmpty()) {
            brands.clear();
            brands.addAll(data);
        }
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder createHeadViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            return new BrandAllViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_carhead_head, parent, false));
        }
        return null;
    }

    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BrandItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_carhead, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types at or below HEAD_TYPE are header rows; with footerCount 0 every other type is a
        // brand row.
        if (viewType <= HEAD_TYPE) {
            return createHeadViewHolder(parent, viewType);
        }
        else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getBrandCount();
        // Example with 4 brands: position 0 gives -1000 and positions 1 to 4 give ITEM_TYPE; the
        // footer branch cannot match while footerCount is 0.
        if (headCount != 0 && position < headCount) {
            return HEAD_TYPE - position;
        }
        if (footerCount != 0 && position >= (headCount + itemCount)) {
            return FOOTER_TYPE + (position - (headCount + itemCount));
        }
        return ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BrandAllViewHolder) {
            BrandAllViewHolder headHolder = (BrandAllViewHolder) holder;
            if (selectedBrand == null) {
                headHolder.backVIew.setSelected(true);
            } else {
                headHolder.backVIew.setSelected(false);
            }
            headHolder.itemView.setOnClickListener(this::onAllBrandClick);
        } else {
            // Brands start after the header row, so position 3 reads brands.get(2).
            final int index = position - headCount;
            final HomeBrandEntity bean = brands.get(index);
            final BrandItemViewHolder itemHolder = (BrandItemViewHolder) holder;
            RequestOptions options = new RequestOptions()
                    .transform(new ImageTransformation(context, 5))
                    .error(R.mipmap.bg_default_car_list).placeholder(R.mipmap.bg_default_car_list);
            Glide.with(context).load(CommonUtils.toAbsoluteUrl(bean.getIconUrl())).apply(options).into(itemHolder.ivBrand);
            if (bean.equals(selectedBrand)) {
                itemHolder.backVIew.setSelected(true);
            } else {
                itemHolder.backVIew.setSelected(false);
            }
            // The click hands the brand's list index to onBrandClick, not the adapter position.
            itemHolder.itemView.setOnClickListener(view -> this.onBrandClick(index, bean, view));
        }
    }

    /**
     * Reports position -1 and a null brand, then clears the selection and redraws all rows so the
     * previously selected brand loses its highlight.
     */
    private void onAllBrandClick(View view) {
        if (null != brandListener) {
            brandListener.onBrandSelected(-1, null);
        }
        selectedBrand = null;
        notifyDataSetChanged();
    }

    /**
     * The listener is told before selectedBrand changes, so during the callback the adapter still
     * holds the old selection.
     */
    private void onBrandClick(int position, HomeBrandEntity entity, View view) {
        if (null != brandListener) {
            brandListener.onBrandSelected(position, entity);
        }
        selectedBrand = entity;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One header plus the brands, for example 1 + 4 + 0 = 5 rows; with no brands the header
        // row still shows.
        return headCount + getBrandCount() + footerCount;
    }

    public int getBrandCount() {
        return null == brands ? 0 : brands.size();
    }

    public void setOnBrandSelectListener(OnBrandSelectListener listener) {
        this.brandListener = listener;
    }

    public interface OnBrandSelectListener {
        public void onBrandSelected(int position, HomeBrandEntity entity);
    }

    public class BrandItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_brand)
        ImageView ivBrand;
        @BindView(R.id.iv_item_brand_bg)
        ImageView backVIew;

        public BrandItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class BrandAllViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_brand_all)
        ImageView imageView;
        @BindView(R.id.iv_item_brand_bg)
        ImageView backVIew;

        public BrandAllViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
