/*
 * Shows an AMap map centered on the LatLng passed in the intent, with one marker there, and offers
 * a driving route to that point through the AMap navigation page. An optional InfoBean extra fills
 * a bottom panel with a name, location text and distance and backs the call button; without it, an
 * only-navigation bar appears when the isNavi extra is true. A reverse geocode of the target runs
 * during view setup. Its answer, stripped of region prefixes, becomes naviAddress, the destination
 * name used by the only-navigation bar. The navigation callbacks only log.
 */
package com.zaltatec.cloud.village.map;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.VBaseTopActivity;
import com.zaltatec.cloud.village.entity.ShareItemDetail;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;

public class CameraActivity extends VBaseTopActivity implements View.OnClickListener, INaviInfoCallback
        , GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Fixed camera targets for the two buttons handled in onClick, independent of the intent's
     * target.
     */
    public static final LatLng ZHONGGUANCUN = new LatLng(39.983456, 116.315495);// 北京中关村
    public static final LatLng SHANGHAI = new LatLng(31.238068, 121.501654);// 上海
    @BindView(R.id.tv_call)
    TextView callTV;
    @BindView(R.id.tv_address_title)
    TextView addressTitleTV;
    @BindView(R.id.tv_address_detail)
    TextView addressDetailTV;
    @BindView(R.id.tv_distance)
    TextView distanceTV;
    @BindView(R.id.ll_bottom)
    LinearLayout bottomLL;
    @BindView(R.id.ll_only_navi)
    LinearLayout onlyNaviLL;
    private MapView mapView;
    private AMap aMap;
    /**
     * From the isNavi extra; it decides whether the only-navigation bar shows when no InfoBean is
     * given.
     */
    private boolean isNavi;
    /**
     * Target from the intent; the camera, marker, geocode query and route destination all use it.
     */
    private LatLng latLng;
    private GeocodeSearch geocoderSearch;
    private ShareItemDetail.DataBean.InfoBean infoBean;
    /**
     * Starts empty and is set only by a successful reverse geocode, so tapping the only-navigation
     * bar before that answer gives an empty destination name.
     */
    private String naviAddress = "";

    /**
     * 调用moveCamera来改变可视区域
     */
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    /**
     * 初始化amap对象
     */
    private void init() {
        // getMap needs mapView.onCreate to have run, which initView does before calling init.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        Button locationButton = (Button) findViewById(R.id.Lujiazui);
        locationButton.setOnClickListener(this);
        Button locationButton2 = (Button) findViewById(R.id.Zhongguancun);
        locationButton2.setOnClickListener(this);

        // Centers the camera on the target with zoom 18, tilt 30 and bearing 0.
        changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0)));
        // clear runs before addMarker, so the map holds only the target marker.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so these fields are already set for any setup the
        // base class runs from there.
        isNavi = getIntent().getBooleanExtra("isNavi", false);
        latLng = getIntent().getParcelableExtra("latLng");
        infoBean = (ShareItemDetail.DataBean.InfoBean) getIntent().getSerializableExtra("infoBean");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.camera_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setMiddleText("");
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 须在此调用以创建地图
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Searches a 500 m radius around the target; the result arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 500, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

        // init uses latLng and the map view, so it follows mapView.onCreate.
        init();
        // With an InfoBean the bottom panel is shown and the only-navigation bar keeps its layout
        // visibility; without one the panel is hidden and isNavi decides the bar.
        if (infoBean != null) {
            bottomLL.setVisibility(View.VISIBLE);
            addressTitleTV.setText(infoBean.getName());
            addressDetailTV.setText(infoBean.getLocation_info());
            // CommonUtils.getDistance turns the bean's distance value into display text.
            distanceTV.setText(CommonUtils.getDistance(infoBean.getDistance()));
        } else {
            bottomLL.setVisibility(View.GONE);
            if (isNavi) {
                onlyNaviLL.setVisibility(View.VISIBLE);
            } else {
                onlyNaviLL.setVisibility(View.GONE);
            }
        }

    }

    /**
     * CameraActivity_ViewBinding forwards clicks on these three views here.
     */
    @OnClick({R.id.ll_navi, R.id.ll_only_navi, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                // Dials through ToActivityUtil using the mobile number from infoBean's user info.
                ToActivityUtil.goToCallMobile(this, infoBean.getUserinfo().getMobile());
                break;
            case R.id.ll_only_navi:
            case R.id.ll_navi:
                String infoName = "";
                // Both navigation entries share the route call and differ only in the destination
                // name: the panel entry uses infoBean's name, and the only-navigation bar uses the
                // geocoded naviAddress.
                switch (view.getId()) {
                    case R.id.ll_navi:
                        infoName = infoBean.getName();
                        break;
                    case R.id.ll_only_navi:
                        infoName = naviAddress;
                        break;
                }
                // 起点和途经点传null，以设备当前位置为起点，终点为当前目标位置，使用驾车导航
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),
                        new AmapNaviParams(
                                null,
                                null,
                                new Poi("" + infoName, latLng, ""),
                                AmapNaviType.DRIVER
                        ), CameraActivity.this);
                break;
        }
    }

    /**
     * Passes the click to the base class first, then handles the two buttons wired in init.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.Lujiazui:
                changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(SHANGHAI, 18, 30, 0)));
                aMap.clear();
                aMap.addMarker(new MarkerOptions().position(SHANGHAI)
                        .icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
                break;
            case R.id.Zhongguancun:
                // Same zoom and tilt as the Shanghai case, but with bearing 30 and a marker of hue
                // 0.0 instead of 240.0.
                changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ZHONGGUANCUN, 18, 30, 30)));
                aMap.clear();
                aMap.addMarker(new MarkerOptions().position(ZHONGGUANCUN)
                        .icon(BitmapDescriptorFactory.defaultMarker(0.0F)));
                break;
        }
    }

    /**
     * Each navigation-page callback below only writes a debug log, and none of them changes the
     * activity's state.
     */
    @Override
    public void onInitNaviFailure() {
        Log.d("wuwx20", "onInitNaviFailure");
    }

    @Override
    public void onStartNavi(int type) {
        Log.d("wuwx20", "onStartNavi");
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        Log.d("wuwx20", "onCalculateRouteFailure");
    }

    @Override
    public void onReCalculateRoute(int i) {
        Log.d("wuwx20", "onReCalculateRoute");
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Log.d("wuwx20", "onArrivedWayPoint");
    }

    @Override
    public void onGetNavigationText(String s) {
        Log.d("wuwx20", "onGetNavigationText");
    }

    @Override
    public void onArriveDestination(boolean b) {
        Log.d("wuwx20", "onArriveDestination");
    }

    @Override
    public void onStopSpeaking() {
        Log.d("wuwx20", "onCalculateRouteFailure");
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        Log.d("wuwx20", "onCalculateRouteSuccess");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Log.d("wuwx20", "onLocationChange");
    }

    @Override
    public void onMapTypeChanged(int type) {
        Log.d("wuwx20", "onMapTypeChanged");
    }

    /**
     * Both custom-view hooks return null, so the navigation page gets no custom main or bottom
     * view.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onExitPage(int type) {
        Log.d("wuwx20", "onExitPage");
    }

    @Override
    public void onStrategyChanged(int strategy) {
        Log.d("wuwx20", "onStrategyChanged");
    }

    /**
     * This class never requests forward geocoding, so this callback only logs.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Log.d("wuwx", "wuwx");
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 updates naviAddress; other codes leave the earlier value in place.
        if (i == 1000) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            RegeocodeQuery regeocodeQuery = regeocodeResult.getRegeocodeQuery();
            String province = regeocodeAddress.getProvince();
            String city = regeocodeAddress.getCity();
            String district = regeocodeAddress.getDistrict();
            String locationInfo = province + city + district;
            String formatAddress = regeocodeAddress.getFormatAddress();
            // 去掉省市区和乡镇前缀，只保留详细地址作为导航终点名称
            String ffAddr = formatAddress.replace(locationInfo + regeocodeAddress.getTownship(), "");
            naviAddress = ffAddr;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }


}
