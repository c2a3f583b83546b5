/*
 * Lists AMap points of interest as rows with a title and an address line, and marks the row at
 * selectedPosition with a different icon and title colour. A tap reports the position and PoiItem
 * to an OnPoiClickListener; the caller decides the new selection through setSelectedPosition,
 * which redraws every row. When row 0 is bound while it is selected, the listener is told as if it
 * had been tapped, so the first result is reported as the default choice.
 */
package com.oblafen.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.oblafen.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows bind in any order, but the first-row report in onBindViewHolder depends on selectedPosition
 * already holding 0 when row 0 is bound.
 */
public class SelectLocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;

    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Starts at 0, so the first result is selected before any tap.
     */
    private int selectedPosition = 0;
    private OnPoiClickListener listener;

    public SelectLocationListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list keeps the current rows but still redraws them; selectedPosition is not
     * reset by new results.
     */
    public void setPoiItems(List<PoiItem> poiItems) {
        if (poiItems != null && !poiItems.isEmpty()) {
            this.poiItems.clear();
            this.poiItems.addAll(poiItems);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Every row is redrawn because both the old and the new selected rows change look; the value
     * is not range-checked, so one outside the list selects no row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    //创建ViewHolder
    public RecyclerView.ViewHolder createPoiViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_location_search_info, parent, false);
        return new PoiItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPoiViewHolder(parent, viewType);
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PoiItem poiItem = poiItems.get(position);
        PoiItemViewHolder poiHolder= (PoiItemViewHolder) holder;

        poiHolder.tvTitle.setText(poiItem.getTitle());
        // The address line joins city, district and snippet with no separators, skipping an empty
        // city or district. Example: "X", "" and "Y" give "XY".
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(poiItem.getCityName())) {
            buffer.append(poiItem.getCityName());
        }
        if (!TextUtils.isEmpty(poiItem.getAdName())) {
            buffer.append(poiItem.getAdName());
        }
        buffer.append(poiItem.getSnippet());
        poiHolder.tvContent.setText(buffer.toString());
        // The selected row gets the yellow icon and #E0B53A title, every other row the grey icon
        // and #111111 title, so recycled rows never keep an old highlight.
        if (selectedPosition == position) {
            poiHolder.ivConfirm.setImageResource(R.mipmap.ic_ditu_xuanqudingwei_huang);
            poiHolder.tvTitle.setTextColor(Color.parseColor("#E0B53A"));
        } else {
            poiHolder.ivConfirm.setImageResource(R.mipmap.ic_ditu_xuanqudingwei_hui);
            poiHolder.tvTitle.setTextColor(Color.parseColor("#111111"));
        }
        poiHolder.itemView.setOnClickListener(view -> onPoiItemClick(position, poiItem, view));
        // Runs on every bind of row 0 while it is selected, e.g. after setPoiItems or when row 0
        // scrolls back into view, so the listener may hear the same item more than once.
        if (position == 0) {
            if (selectedPosition == 0 && listener != null) {
                listener.onPoiClick(position, poiItem);
            }
        }
    }

    private void onPoiItemClick(int position, PoiItem poiItemInfo, View view) {
        if (listener != null) {
            listener.onPoiClick(position, poiItemInfo);
        }
    }

    @Override
    public int getItemCount() {
        return getPoiCount();
    }

    public int getPoiCount() {
        // poiItems is set at creation and only cleared or filled, so the null branch does not
        // occur here.
        return poiItems == null ? 0 : poiItems.size();
    }

    public void setOnPoiClickListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    public class PoiItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_search_icon)
        ImageView ivConfirm;
        @BindView(R.id.tv_search_title)
        TextView tvTitle;
        @BindView(R.id.tv_search_content)
        TextView tvContent;

        public PoiItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPoiClickListener {
        void onPoiClick(int position, PoiItem poiItemInfo);
    }
}
