/*
 * Lets the user pick a pickup or return spot on an AMap map and hands the chosen POI back to the
 * caller. bindUI prepares the map and views, and the map's location layer calls activate, which
 * requests one location fix. onLocationChanged moves the camera to that fix or to the saved city
 * coordinates. When the user finishes moving the camera, a reverse geocode runs, and a successful
 * result starts a nearby POI search whose results fill the list and the marker. A typed hint, a
 * chosen input tip or a tapped row instead moves the camera with a flag set, which stops that move
 * from triggering another reverse geocode.
 */
package com.oblafen.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.oblafen.app.R;
import com.oblafen.app.adapter.SelectLocationListAdapter;
import com.oblafen.app.prefs.SharedPrefsHelper;
import com.oblafen.app.prefs.SpKeys;
import com.oblafen.app.util.ScreenUtils;
import com.oblafen.app.util.ToastUtils;
import com.oblafen.app.util.CommonUtils;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the map's location source and receives the callbacks for location, geocoding and POI
 * search itself, so all of that state lives in these fields.
 */
public class SelectLocationActivity extends BaseActivity
		implements AMapLocationListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
	@BindView(R.id.tv_title_ok)
	TextView mVTitleOk;
	@BindView(R.id.iv_title_back)
	View mVBack;
	@BindView(R.id.tv_title_text)
	TextView mVTitleText;
	@BindView(R.id.tv_location_poi_search)
	AutoCompleteTextView mAutoCompleteTextView;
	@BindView(R.id.map_locationmap)
	MapView mMapView;
	@BindView(R.id.rv_locationlist)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_search_title)
	TextView mTvDianzhiTitle;
	@BindView(R.id.tv_search_content)
	TextView mTvDianzhiContent;
	private AMap map;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Each flag is set just before a programmatic camera move, so the next onCameraChangeFinish
	 * skips the reverse geocode and the bounce; that callback clears both flags.
	 */
	private boolean movingToTip, movingToSelection;
	/**
	 * Used as the city for input-tip queries; set in onLocationChanged.
	 */
	private String city;
	private GeocodeSearch geocodeSearch;
	private String tipName;
	/**
	 * Built from the tapped row's city, district and snippet; shown as the marker snippet and
	 * carried by buildAddressIntent.
	 */
	private String address = "";
	private PoiSearch poiSearch;
	/**
	 * Holds the latest query so onPoiSearched can drop late results from earlier searches.
	 */
	private PoiSearch.Query poiQuery;
	private PoiItem initialPoi;
	private int pageNum = 0;
	private String keyword = "";
	/**
	 * Null until a row is tapped, and cleared whenever a new result list arrives; the OK button
	 * then falls back to the first POI.
	 */
	private PoiItem selectedPoi;
	private List<PoiItem> searchResults;
	/**
	 * Backing list handed to the adapter; it is created in bindUI after initViews.
	 */
	private List<PoiItem> pois;
	private SelectLocationListAdapter adapter;
	private List<Tip> tips;
	/**
	 * Last camera target or tip point; it is the input to both the reverse geocode and the POI
	 * search.
	 */
	private LatLonPoint centerPoint;
	/**
	 * Created by showMarkerAt once the map has loaded; until then it is null.
	 */
	private Marker marker;
	private OnLocationChangedListener locationChangedListener;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	/**
	 * Forces the dropdown open only for the first non-empty tip response; later responses just
	 * swap the adapter.
	 */
	private boolean firstTipShow = true;
	private String[] categories = new String[]{"住宅区", "学校", "楼宇", "商场"};
	private int locationType = 1;//1表示取车定位2表示还车定位
	/**
	 * Read from preferences in initData; a missing value becomes 0.0. The camera uses them when
	 * the saved city does not match the fix.
	 */
	private double longitude;
	private double latitude;

	/**
	 * The listener is assigned here rather than at its field declaration; initViews hands it to
	 * the adapter.
	 */
	public SelectLocationActivity() {
		itemClickListener = (position, item) -> selectPoi(position, item);
	}

	/**
	 * Tapping the row that is already highlighted only re-enables OK. Otherwise the camera moves
	 * to zoom 16 with movingToSelection set, and 50 ms later the marker text and bounce are
	 * applied.
	 */
	private void selectPoi(int position, PoiItem item) {
		if (position != adapter.getSelectedPosition()) {
			selectedPoi = item;
			LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
			address = item.getCityName() + item.getAdName() + item.getSnippet();
			movingToSelection = true;
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
			handler.postDelayed(() -> showPoiMarker(item), 50);
		}
		mVTitleOk.setSelected(true);
	}

	/**
	 * Takes the title from the item but the snippet from the address field that selectPoi set just
	 * before; both are wrapped at 20.
	 */
	private void showPoiMarker(PoiItem item) {
		marker.setTitle(wrapText(item.getTitle(), 20));
		marker.setSnippet(wrapText(address, 20));
		bounceMarker();
	}

	/**
	 * Extras "entity" and "type" are read back in initData, where type defaults to 1.
	 */
	public static void start(Activity activity, int requestCode, PoiItem item, int type) {
		Router.newIntent(activity).to(SelectLocationActivity.class)
				.putParcelable("entity", item)
				.putInt("type", type)
				.requestCode(requestCode)
				.launch();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initialPoi = getIntent().getParcelableExtra("entity");
		locationType = getIntent().getIntExtra("type", 1);
		// Double.valueOf throws NumberFormatException if the stored string is not numeric.
		longitude = Double.valueOf(SharedPrefsHelper.getInstance().getString(SpKeys.CITY_SELECT_LONGITUDE, "0"));
		latitude = Double.valueOf(SharedPrefsHelper.getInstance().getString(SpKeys.CITY_SELECT_LATITUDE, "0"));
	}

	@Override
	public Object newP() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_selectlocation;
	}

	private void showLoading() {
		showLoadingView();
	}

	/**
	 * The fast-click guard drops rapid repeats before any branch runs.
	 */
	@OnClick({R.id.iv_title_back, R.id.layout_dianzhi, R.id.tv_title_ok})
	public void onClick(View v) {
		Logger.log(TAG, "onClick");
		if (CommonUtils.isFastClick()) {
			Logger.log(TAG, "isFastDoubleClick");
			return;
		}
		switch (v.getId()) {
			case R.id.iv_title_back: {
				finish();
				break;
			}
			// Returns RESULT_OK with type 2 and no entity, so the caller uses the shop address
			// shown in this row.
			case R.id.layout_dianzhi: {
				setResult(Activity.RESULT_OK, new Intent().putExtra("type", 2));
				finish();
				break;
			}
			case R.id.tv_title_ok: {
				// OK is only honoured while its view is in the selected state; an edit in the
				// search box clears that state.
				if (mVTitleOk.isSelected()) {
					if (selectedPoi == null && pois != null && !pois.isEmpty()) {
						selectedPoi = pois.get(0);
					}
					if (selectedPoi != null) {
						setResult(Activity.RESULT_OK, new Intent().putExtra("entity", selectedPoi).putExtra("type", 1));
						finish();
					} else {
						ToastUtils.getInstance().showToast(this, "请先选择位置");
					}
				} else {
					ToastUtils.getInstance().showToast(this, "请先选择位置");
				}
				break;
			}
		}
	}

	/**
	 * The text watcher sends an async tip request for each non-blank change, with the city limit
	 * off. It also clears OK on every change, including the empty text set by regeocodeCenter,
	 * until a tip is chosen or POI results arrive.
	 */
	protected void initViews() {
		adapter = new SelectLocationListAdapter(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		adapter.setOnPoiClickListener(itemClickListener);
		mRecyclerView.setAdapter(adapter);
		mAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String newText = s.toString().trim();
				if (newText.length() > 0) {
					InputtipsQuery inputquery = new InputtipsQuery(newText, city);
					Inputtips inputTips = new Inputtips(SelectLocationActivity.this, inputquery);
					inputquery.setCityLimit(false);
					inputTips.setInputtipsListener(tipsListener);
					inputTips.requestInputtipsAsyn();
				}
				mVTitleOk.setSelected(false);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dropdown may show only the tips that match the typed text, so the tapped
				// row's name finds its tip in the list stored by the last response.
				if (tips != null && tips.size() > position) {
					Object name = mAutoCompleteTextView.getAdapter().getItem(position);
					for (Tip tip : tips) {
						if (tip.getName().equals(name)) {
							onTipSelected(tip);
							mVTitleOk.setSelected(true);
							break;
						}
					}
				}
			}
		});
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// Net effect is a hidden keyboard; see flashSoftInput.
		flashSoftInput(mAutoCompleteTextView);
		// A type of 1 picks the pickup wording; any other value picks the return wording.
		if (1 == locationType) {
			mAutoCompleteTextView.setHint("你想在哪取车？");
			mVTitleText.setText("取车地点");
		} else {
			mAutoCompleteTextView.setHint("你想在哪还车？");
			mVTitleText.setText("还车地点");
		}
	}

	/**
	 * movingToTip stops the camera move from starting a reverse geocode; searchPoi runs straight
	 * from the tip's point. A null point makes getLatitude throw, and the catch swallows it after
	 * printing the trace.
	 */
	private void onTipSelected(Tip tip) {
		try {
			movingToTip = true;
			tipName = tip.getName();
			centerPoint = tip.getPoint();
			pois.clear();
			adapter.setSelectedPosition(0);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude()), 16));
			flashSoftInput(mAutoCompleteTextView);
			searchPoi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forces the keyboard open and then immediately hides it from this view's window.
	 */
	private void flashSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	SelectLocationListAdapter.OnPoiClickListener itemClickListener;

	/**
	 * The map and its UI settings are set up once, but the listeners are reinstalled on each call.
	 */
	private void initMap() {
		if (map == null) {
			map = mMapView.getMap();
			setupMapUi();
		}
		map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// centerPoint tracks every finished camera move, including programmatic ones, so
				// later searches use the visible center.
				centerPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
				if (!movingToSelection && !movingToTip) {
					regeocodeCenter();
					bounceMarker();
				}
				movingToTip = false;
				movingToSelection = false;
			}

			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
			}
		});
		map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				// The argument is ignored; the marker is placed at the current camera target.
				showMarkerAt(null);
				mVTitleOk.setSelected(true);
			}
		});
	}

	private void setupMapUi() {
		map.getUiSettings().setZoomControlsEnabled(false);
		map.getUiSettings().setCompassEnabled(true);
		// With my-location enabled, the map calls activate on this source, which starts
		// positioning.
		map.setLocationSource(this);
		map.getUiSettings().setMyLocationButtonEnabled(true);
		map.setMyLocationEnabled(true);
	}

	/**
	 * Code 1000 marks success; other codes are ignored. The names are added in the same order as
	 * tipList, and the item-click handler matches them back by name.
	 */
	Inputtips.InputtipsListener tipsListener = new Inputtips.InputtipsListener() {
		@Override
		public void onGetInputtips(List<Tip> tipList, int rCode) {
			if (rCode == 1000) {// 正确返回
				if (tipList != null && !tipList.isEmpty()) {
					SelectLocationActivity.this.tips = tipList;
					List<String> listString = new ArrayList<String>();
					for (int i = 0; i < tipList.size(); i++) {
						listString.add(tipList.get(i).getName());
					}
					ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
							getApplicationContext(),
							R.layout.item_gaode_location_autotext, listString);

					mAutoCompleteTextView.setAdapter(aAdapter);
					aAdapter.notifyDataSetChanged();
					if (firstTipShow) {
						firstTipShow = false;
						mAutoCompleteTextView.showDropDown();//初始就显示下拉列表
					}
				} else {
					showToast("未找到相关的位置信息");
					mVTitleOk.setSelected(false);
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * deactivate destroys the client and nulls it, so the next activate builds a fresh one.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		if (null != locationClient) {
			locationClient.onDestroy();
		}
	}

	/**
	 * Acts only on error code 0 while the map listener is active. If the saved city is empty, or
	 * neither name contains the other, the camera uses the saved coordinates and city; otherwise
	 * it uses the fix. For example, saved "Hangzhou" and fix "Hangzhou City" match, so the fix
	 * wins. The loading view is dismissed on every callback, even failed ones.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (locationChangedListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				// The map's location layer shows the fix.
				locationChangedListener.onLocationChanged(amapLocation);
				String savedCity = SharedPrefsHelper.getInstance().getString(SpKeys.CITY_SELECT_NAME, "");
				if (TextUtils.isEmpty(savedCity) || (
						!savedCity.contains(amapLocation.getCity())
								&& !amapLocation.getCity().contains(savedCity))) {
					city = savedCity;
					LatLng latLng = new LatLng(latitude, longitude);
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
					centerPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
					// Leaving the flag false lets the resulting camera finish run the reverse
					// geocode and the POI search.
					movingToTip = false;
					mAutoCompleteTextView.setText("");
				} else {
					city = amapLocation.getCity();
					LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
					centerPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
					movingToTip = false;
					mAutoCompleteTextView.setText("");
				}
			}
		}
		dismissLoadingView(true);
	}

	/**
	 * A client is created only when none exists; it is one-shot, so one fix arrives per
	 * activation.
	 */
	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		this.locationChangedListener = onLocationChangedListener;
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption.setOnceLocation(true);
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			locationClient.setLocationOption(locationOption);
			// 启动定位
			locationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	/**
	 * The address is only checked to exist; the POI search that follows uses centerPoint, not the
	 * returned text.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				searchPoi();
			}
		}
	}

	/**
	 * Clearing the text fires onTextChanged, which disables OK until the POI results arrive. The
	 * query uses a 200 m radius and AMap coordinates.
	 */
	public void regeocodeCenter() {
		mAutoCompleteTextView.setText("");
		RegeocodeQuery query = new RegeocodeQuery(centerPoint,
				200, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * Each call builds a new query with an empty keyword, page 0 and 20 results, bounded to a 3000
	 * m circle around centerPoint. If centerPoint is null nothing is sent, but poiQuery is still
	 * replaced, so any pending results will be dropped.
	 */
	protected void searchPoi() {
		pageNum = 0;
		poiQuery = new PoiSearch.Query(keyword, "", "");
		poiQuery.setCityLimit(true);
		poiQuery.setPageSize(20);
		poiQuery.setPageNum(pageNum);
		if (centerPoint != null) {
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(SelectLocationActivity.this);
			poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 3000, true)); // 设置搜索区域为以经纬度点为圆心的
			poiSearch.searchPOIAsyn();
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		//解析result获取POI信息
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Results from any query other than the latest are discarded; an empty result
				// leaves the current list untouched.
				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					searchResults = result.getPois();
					if (searchResults != null && searchResults.size() > 0) {
						showPois(searchResults);
					}
				}
			}
		}
	}

	/**
	 * Replaces the list contents in place, resets the highlight to row 0, and after 50 ms puts the
	 * first POI's text on the marker.
	 */
	private void showPois(List<PoiItem> listDefaultSelect) {
		pois.clear();
		adapter.setSelectedPosition(0);
		// A row tapped in the previous list is no longer shown; OK falls back to the first POI.
		selectedPoi = null;
		if (listDefaultSelect != null && !listDefaultSelect.isEmpty()) {
			pois.addAll(listDefaultSelect);
			handler.postDelayed(() -> showFirstPoi(listDefaultSelect), 50);
		}
		adapter.setPoiItems(pois);
		adapter.notifyDataSetChanged();
		mVTitleOk.setSelected(true);
	}

	private void showFirstPoi(List<PoiItem> list) {
		marker.setTitle(wrapText(list.get(0).getTitle(), 20));
		marker.setSnippet(wrapText(list.get(0).getCityName() +
				list.get(0).getAdName() + list.get(0).getSnippet(), 20));
		bounceMarker();
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	// Inserts a line break after every (wrapCount + 1) characters.
	public String wrapText(String text, int wrapCount) {
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(text)) {
			int totalWrapCount = wrapCount;
			int currentWrapCount = 0;
			for (int index = 0; index < text.length(); index++) {
				sb.append(text.charAt(index));
				// With wrapCount 20, a 45-character text gets breaks after characters 21 and 42. A
				// length that is a multiple of 21 ends with a break, and null or empty text gives
				// "".
				if (currentWrapCount >= totalWrapCount) {
					sb.append("\n");
					currentWrapCount = 0;
				} else {
					currentWrapCount++;
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Any previous marker is destroyed. The new one is positioned by the screen pixel where the
	 * camera target is drawn, with its info window shown.
	 */
	private void showMarkerAt(LatLng latLng) {
		LatLng position = map.getCameraPosition().target;
		Point screenPosition = map.getProjection()
				.toScreenLocation(position);
		if (marker != null) {
			marker.destroy();
		}
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.title("");
		markerOptions.snippet("");
		markerOptions.anchor(0.5f, 0.5f);
		markerOptions.draggable(true);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ditu_quchezuobiao));
		marker = map.addMarker(markerOptions);
		marker.setPositionByPixels(screenPosition.x, screenPosition.y);
		marker.showInfoWindow();
	}

	/**
	 * For example, 50 dp at density 2.0 gives (int)(100.5) = 100 px.
	 */
	public int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	/**
	 * The animation targets a point 50 dp above the marker. The interpolator gives 0 at input 0,
	 * 0.5 at 0.5 and 0 again at 1, so the marker rises about 25 dp over 600 ms and ends where it
	 * started.
	 */
	public void bounceMarker() {
		if (marker != null) {
			final LatLng markerLatLng = marker.getPosition();
			Point markerPoint = map.getProjection().toScreenLocation(
					markerLatLng);
			markerPoint.y -= dipToPx(this, 50);
			LatLng startLatLng = map.getProjection().fromScreenLocation(
					markerPoint);
			TranslateAnimation animation = new TranslateAnimation(startLatLng);
			animation.setInterpolator(new Interpolator() {
				@Override
				public float getInterpolation(float input) {
					// 模拟重加速度的interpolator
					if (input <= 0.5) {
						return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
					} else {
						return (float) (0.5f - Math.sqrt((input - 0.5f)
								* (1.5f - input)));
					}
				}
			});
			animation.setDuration(600);
			marker.setAnimation(animation);
			marker.startAnimation();
		}
	}

	/**
	 * Carries the address field under "saveClickLocationAddress".
	 */
	private Intent buildAddressIntent() {
		Intent intent = new Intent();
		intent.putExtra("saveClickLocationAddress", address);
		return intent;
	}

	/**
	 * The order matters: the map view is created before initMap, which needs getMap, and the
	 * camera moves to the passed POI only after initMap. With no flag set, that move's finish runs
	 * a reverse geocode. The shop address from preferences overwrites the fixed texts set just
	 * before it.
	 */
	@Override
	public void bindUI(View rootView) {
		super.bindUI(rootView);
		setMainViewPaddingTop(findViewById(R.id.contentview_main), ScreenUtils.getStatusBarHeight());
		mTvDianzhiTitle.setText("示例园区A区(示例路1号院1号)");
		mTvDianzhiContent.setText("示例市示例区示例路1号院示例园区A区1号");
		String shopAddress = SharedPrefsHelper.getInstance().getString(SpKeys.CITY_SELECT_SHOPADDRESS, "示例市示例区示例园区A区1号楼1栋");
		mTvDianzhiTitle.setText(shopAddress);
		mTvDianzhiContent.setText(shopAddress);
		// Null is passed, so no saved map state is restored.
		mMapView.onCreate(null);
		initMap();
		initViews();
		pois = new ArrayList<>();
		if (initialPoi != null) {
			LatLng latLng = new LatLng(initialPoi.getLatLonPoint().getLatitude(), initialPoi.getLatLonPoint().getLongitude());
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
		}
		showLoadingView("定位中");
		// OK stays disabled until the map loads or POI results arrive.
		mVTitleOk.setSelected(false);
	}
}
