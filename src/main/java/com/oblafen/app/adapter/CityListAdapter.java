/*
 * Shows a two-level city list in a RecyclerView. bindData flattens each parent city and its
 * sub-cities into one list. A single header row comes before that list and holds the located city,
 * a relocate button and a four-column hot-city grid served by a nested HotCityListAdapter.
 * Relocate taps, hot-city taps and sub-city taps all go to the one listener given to setListener.
 */
package com.oblafen.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblafen.app.R;
import com.oblafen.app.entity.CityEntity;
import com.oblafen.app.entity.http.HttpCityList;

import java.util.ArrayList;

/**
 * 城市列表 Adapter
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Header types count down from here, so position 0 gives -1000. onCreateViewHolder treats any
	 * type at or below this value as a header.
	 */
	protected static final int HEAD_TYPE_BASE = -1000;
	protected static final int FOOT_TYPE_BASE = 1000;
	protected static final int PARENT_TYPE = 0;
	protected static final int SUB_TYPE = 1;
	protected LayoutInflater inflater;
	protected Context context;

	/**
	 * The constructor fixes these at one header and zero footers; every row lookup subtracts
	 * headCount to index cities.
	 */
	protected int headCount;
	protected int footCount;

	private HttpCityList cityData;
	private ArrayList<CityEntity> hotCities = new ArrayList<>();
	/**
	 * Flattened rows in display order: each parent is followed directly by its sub-cities.
	 */
	private ArrayList<CityEntity> cities = new ArrayList<>();
	private int hotCityIndex = -1;
	/**
	 * Null until bindData supplies it; while empty, the header shows a waiting message.
	 */
	private String locatedCity;
	private CityListAdapterListener listener;

	public CityListAdapter(Context context) {
		this.context = context;
		this.headCount = 1;
		this.footCount = 0;
	}

	public void bindData(String locatedCity, HttpCityList cityData, int hotCityIndex) {
		this.locatedCity = locatedCity;
		this.cityData = cityData;
		this.hotCityIndex = hotCityIndex;
		// With null cityData, the new located city and hot index are stored, but the lists stay as
		// they were and no refresh is requested.
		if (cityData != null) {
			hotCities.clear();
			hotCities.addAll(cityData.getHotList());
			cities.clear();
			ArrayList<CityEntity> list = cityData.getList();
			// Example: parent A with subs a1 and a2, and parent B with none, give cities [A, a1,
			// a2, B]. The caller's entities are flagged in place, and a1 and a2 get A as their
			// parent.
			if (list != null && !list.isEmpty()) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setParent(true);
					cities.add(list.get(i));
					ArrayList<CityEntity> sub = list.get(i).getSubList();
					if (sub != null && !sub.isEmpty()) {
						for (int j = 0; j < sub.size(); j++) {
							sub.get(j).setParent(false);
							sub.get(j).setParentCityEntity(list.get(i));
							cities.add(sub.get(j));
						}
					}
				}
			}
			notifyDataSetChanged();
		}
	}


	public RecyclerView.ViewHolder createHeadViewHolder(ViewGroup parent, int viewType) {
		return new CityHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_citylist_head, parent, false));
	}

	public RecyclerView.ViewHolder createFootViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		if (viewType == PARENT_TYPE) {
			return new CityParentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_citylist_parent, parent, false));
		} else if (viewType == SUB_TYPE) {
			return new CitySubViewHolder(LayoutInflater.from(context).inflate(R.layout.item_citylist_sub, parent, false));
		}
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType <= HEAD_TYPE_BASE) {
			return createHeadViewHolder(parent, viewType);
		} else if (viewType >= FOOT_TYPE_BASE) {
			return createFootViewHolder(parent, viewType);
		}
		return createItemViewHolder(parent, viewType);
	}

	@Override
	public int getItemViewType(int position) {
		int innerCount = getCityListSize();
		// With headCount 1, position 0 maps to -1000 and position 3 maps to cities.get(2).
		if (headCount != 0 && position < headCount) {
			return HEAD_TYPE_BASE - position;
		} else if (footCount != 0 && position >= headCount + innerCount) {
			return FOOT_TYPE_BASE + (position - (headCount + innerCount));
		} else {
			return cities.get(position - headCount).isParent() ? PARENT_TYPE : SUB_TYPE;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof CityHeadViewHolder) {
			CityHeadViewHolder headViewHolder = (CityHeadViewHolder) holder;
			if (!TextUtils.isEmpty(locatedCity)) {
				headViewHolder.mTvCity.setText(locatedCity);
			} else {
				headViewHolder.mTvCity.setText("定位中，请稍候");
			}
			headViewHolder.mTvRelocation.setOnClickListener(this::onRelocateClick);
			// Each rebind of the header builds a new grid manager and a new HotCityListAdapter,
			// fed the current hot list and hotCityIndex.
			GridLayoutManager manager = new GridLayoutManager(context, 4);
			headViewHolder.mRecyclerView.setLayoutManager(manager);
			HotCityListAdapter hotAdapter = new HotCityListAdapter(context);
			headViewHolder.mRecyclerView.setAdapter(hotAdapter);
			hotAdapter.setCities(hotCities, hotCityIndex);
			// Hot-city taps pass to the outer listener unchanged; this inner listener's onRelocate
			// does nothing.
			hotAdapter.setOnCityClickListener(new CityListAdapterListener() {
				@Override
				public void onRelocate() {

				}

				@Override
				public void onCityClick(int cityId, CityEntity cityEntity) {
					if (listener != null) {
						listener.onCityClick(cityId, cityEntity);
					}
				}
			});
		} else if (holder instanceof CityParentViewHolder) {
			int index = position - headCount;
			CityEntity entity = cities.get(index);
			CityParentViewHolder aHolder = (CityParentViewHolder) holder;
			// Parent rows show the name plus a fixed suffix and get no click handler here.
			aHolder.mTvCity.setText(entity.getName() + "站点覆盖城市");
		} else if (holder instanceof CitySubViewHolder) {
			int index = position - headCount;
			CityEntity entity = cities.get(index);
			CitySubViewHolder aHolder = (CitySubViewHolder) holder;
			aHolder.mTvCity.setText(entity.getName());
			// The divider is hidden on the last row and on any row followed by a row with a
			// non-empty sub-list. In [A, a1, a2, B, b1], a2 therefore drops its line.
			if (index < cities.size() - 1) {
				CityEntity nextEntity = cities.get(index + 1);
				if (nextEntity.getSubList() != null && !nextEntity.getSubList().isEmpty()) {
					aHolder.mLine.setVisibility(View.GONE);
				} else {
					aHolder.mLine.setVisibility(View.VISIBLE);
				}
			} else {
				aHolder.mLine.setVisibility(View.GONE);
			}
			// The listener is replaced on every bind, so a recycled holder reports the entity it
			// shows now.
			aHolder.itemView.setOnClickListener((View v) -> onCityItemClick(entity, v));
		}
	}

	private void onRelocateClick(View view) {
		if (listener != null) {
			listener.onRelocate();
		}
	}

	private void onCityItemClick(CityEntity cityEntity, View view) {
		if (listener != null) {
			// A sub-city tap reports its parent's id and parent entity, not the sub-city itself.
			listener.onCityClick(cityEntity.getParentId(), cityEntity.getParentCityEntity());
		}
	}

	@Override
	public int getItemCount() {
		return headCount + getCityListSize() + footCount;
	}

	public int getCityListSize() {
		return cities == null ? 0 : cities.size();
	}

	public void setListener(CityListAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Header row holder. Its fields are package-private so the matching _ViewBinding class in this
	 * package can assign them.
	 */
	public class CityHeadViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_city)
		TextView mTvCity;
		@BindView(R.id.tv_relocation)
		TextView mTvRelocation;
		@BindView(R.id.rv_hotrecyclerview)
		RecyclerView mRecyclerView;

		public CityHeadViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public class CityParentViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_city)
		TextView mTvCity;

		public CityParentViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public class CitySubViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_city)
		TextView mTvCity;
		@BindView(R.id.view_line)
		View mLine;

		public CitySubViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public interface CityListAdapterListener {
		/**
		 * 城市列表中的城市 item 点击时触发
		 *
		 * @param cityId     城市ID
		 * @param cityEntity 城市实体
		 */
		void onCityClick(int cityId, CityEntity cityEntity);

		/**
		 * 重新定位
		 */
		void onRelocate();
	}
}
