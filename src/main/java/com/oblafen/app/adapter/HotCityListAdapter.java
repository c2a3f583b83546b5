/*
 * Shows the hot cities as a list of single-text rows and marks the row whose city id equals
 * selectedCityId as selected. setCities replaces the rows and the selection together and redraws
 * everything, and a tap on a row passes that city's id and entity to a CityListAdapterListener.
 * Each row holder gets its text view through Butter Knife.
 */
package com.oblafen.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblafen.app.R;
import com.oblafen.app.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市列表适配器
 */
public class HotCityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;

    private List<CityEntity> cities = new ArrayList<>();
    /**
     * -1 marks no selection, as long as no city carries id -1.
     */
    private int selectedCityId = -1;
    private CityListAdapter.CityListAdapterListener listener;

    public HotCityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list keeps the current cities, but the new selected id is still stored and
     * all rows redraw. Example: setCities(null, 5) keeps the old rows and highlights the city with
     * id 5.
     */
    public void setCities(List<CityEntity> cities, int selectedCityId) {
        this.selectedCityId = selectedCityId;
        if (cities != null && !cities.isEmpty()) {
            this.cities.clear();
            this.cities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    //创建ViewHolder
    public RecyclerView.ViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_citylist_hotcity, parent, false);
        return new CityItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityEntity cityEntity = cities.get(position);
        CityItemViewHolder cityHolder = (CityItemViewHolder) holder;
        // A null entry is allowed: its row is unselected, has blank text and ignores taps.
        if (cityEntity != null) {
            if (cityEntity.getId() == selectedCityId) {
                cityHolder.tvCity.setSelected(true);
            } else {
                cityHolder.tvCity.setSelected(false);
            }
        } else {
            cityHolder.tvCity.setSelected(false);
        }

        cityHolder.tvCity.setText(cityEntity != null ? cityEntity.getName() : "");

        // The listener field is read at tap time, so a listener set after binding still gets the
        // click.
        cityHolder.itemView.setOnClickListener(view -> onCityClick(cityEntity, view));
    }

    private void onCityClick(CityEntity city, View view) {
        if (listener != null && city != null) {
            listener.onCityClick(city.getId(), city);
        }
    }

    @Override
    public int getItemCount() {
        return getCityCount();
    }

    public int getCityCount() {
        return cities == null ? 0 : cities.size();
    }

    public void setOnCityClickListener(CityListAdapter.CityListAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife.bind uses the matching generated binding class to fill tvCity, which is
     * package-visible so that class can set it.
     */
    public class CityItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_city)
        TextView tvCity;

        public CityItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
