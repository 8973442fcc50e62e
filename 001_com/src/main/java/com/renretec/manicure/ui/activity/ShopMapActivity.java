/*
 * Shows a shop on an AMap 2D map and plans a driving route to it from the user's current position.
 * onCreate attaches the MapView. initMap then gets the map, its UiSettings and a RouteSearch that
 * reports back to this activity. After that, removeFromStack reads the shop's coordinates from the
 * intent, takes the current location, converts both ends to LatLonPoint and wires the close and
 * refresh buttons. searchDrivingRoute starts an asynchronous query behind a progress dialog, and
 * onDriveRouteSearched draws the first returned path. The lifecycle calls that the MapView
 * requires are forwarded to it.
 */
package com.renretec.manicure.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.renretec.manicure.R;
import com.renretec.manicure.location.CoordinateConverter;
import com.renretec.manicure.location.GeoPoint;
import com.renretec.manicure.location.LocationHelper;
import com.renretec.manicure.ui.BaseActivity2;
import com.renretec.manicure.util.NavUtils;

public class ShopMapActivity extends BaseActivity2 implements
		AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {

	private MapView mapView;

	private ProgressDialog progressDialog = null;// 搜索时进度条

	/**
	 * placeX is used as latitude and placeY as longitude when shopLatLng is built.
	 */
	private double placeX; //店铺坐标
	private double placeY;

	// 定义一个UiSettings对象
	private UiSettings uiSettings;
	AMap aMap;

	/**
	 * Passed unchanged as the query's route mode; nothing in this class changes it.
	 */
	private int drivingMode = 0;// 驾车模式RouteSearch
	/**
	 * Both points are set in removeFromStack: the start from the current location, the end from
	 * the shop.
	 */
	LatLonPoint mStartPoint = null;// 起点
	LatLonPoint mEndPoint = null;// 终点

	private RouteSearch routeSearch;

	private DriveRouteResult mDriveRouteResult;

	LatLng shopLatLng;

	private LatLng curLatLng; //当前用户位置

	String p_name;

	MarkerOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_api24_amap);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate before getMap is used. initMap must run before
		// removeFromStack, which reads aMap and uiSettings and would fail on null otherwise.
		mapView.onCreate(savedInstanceState);
		initMap();
		removeFromStack();
	}

	/**
	 * 读取店铺与当前位置并设置地图
	 */
	private void removeFromStack() {
		Bundle bundle = getIntent().getExtras();
		placeX = bundle.getDouble("place_x");
		placeY = bundle.getDouble("place_y");
		p_name = bundle.getString("p_name");
		// For example, extras place_x 31.2 and place_y 121.4 give LatLng(31.2, 121.4).
		shopLatLng = new LatLng(placeX, placeY);
		// The location is read once here, so the route's start stays fixed at this point.
		GeoPoint location =  new LocationHelper().getLocation(this);
		curLatLng = new LatLng(location.latitude, location.longitude);
		mStartPoint = CoordinateConverter.toLatLonPoint(curLatLng);
		mEndPoint = CoordinateConverter.toLatLonPoint(shopLatLng);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
		// 设置是否显示缩放控件
		uiSettings.setZoomControlsEnabled(true);
		//设置缩放按钮摆放位置
		uiSettings.setZoomPosition(1);
		aMap.setInfoWindowAdapter(this);

		// Posts ShopMapMarkerRunnable to run 1000 ms later on the main thread, after the camera
		// has been zoomed to level 18.
		new Handler().postDelayed(
				new ShopMapMarkerRunnable(this),
				1000);

		findViewById(R.id.api24_amap_close).setOnClickListener(
				new ShopMapCloseClickListener(this));
		findViewById(R.id.api24_amap_refresh).setOnClickListener(
				new ShopMapRefreshClickListener(this));
	}

	@Override
	protected void initViews() {

	}

	@Override
	public String getPageName() {
		return ShopMapActivity.class.getSimpleName();
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// aMap and uiSettings are fetched only once, but a new RouteSearch is made on each call;
		// onCreate is the only caller here.
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
		}

		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}

	/**
	 * Reuses one dialog across searches. It is cancelable, so it can be closed while the search
	 * runs; the search itself is not cancelled.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getString(R.string.searching));
		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchDrivingRoute(LatLonPoint start, LatLonPoint end) {
		showProgress();
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				start, end);
		// The two nulls and the empty string leave the pass-through points, the avoid areas and
		// the avoided road unset.
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode,
				null, null, "");
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
	}

	/**
	 * 驾车规划路径回调
	 * @param result DriveRouteResult
	 * @param rCode int
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// The dialog closes on every outcome. rCode 0 with a non-empty path list clears the map,
		// draws only the first path and zooms to fit it. A null result, null paths or an empty
		// list shows no_result. 27 and 32 have their own toasts, and any other code is appended to
		// error_other, for example 30 shows that text followed by 30.
		dismissProgress();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					mDriveRouteResult = result;
					DrivePath drivePath = mDriveRouteResult.getPaths()
							.get(0);
					aMap.clear();
					DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
							this, aMap, drivePath,
							mDriveRouteResult.getStartPos(),
							mDriveRouteResult.getTargetPos());
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.addToMap();
					drivingRouteOverlay.zoomToSpan();
				} else {
					NavUtils.showResourceToast(this,R.string.no_result);
				}

			} else {
				NavUtils.showResourceToast(this,R.string.no_result);
			}
		} else if (rCode == 27) {
			NavUtils.showResourceToast(this,R.string.error_network);
		} else if (rCode == 32) {
			NavUtils.showResourceToast(this,R.string.error_key);
		} else {
			NavUtils.showToast(this, getString(R.string.error_other) + rCode);
		}
	}

	/**
	 * 步行规划路径回调
	 * @param result WalkRouteResult
	 * @param rCode int
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Inflates a new view for every call and shows the marker's snippet, not its title, in the
		// title text view.
		View infoWindow = View.inflate(this,R.layout.item_for_marker_view,null);
		((TextView)infoWindow.findViewById(R.id.location_marker_title)).setText(marker.getSnippet());
		return infoWindow;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returns null because getInfoWindow already supplies the whole window.
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle call is passed on to the MapView after the activity's own handling.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

}
