/*
 * Lets the user pick a point on an AMap view and a range level, then posts the choice as a
 * SelectedLocationRangeEvent and closes. The marker starts at the app's stored coordinates and
 * follows the camera as the map is dragged. It can also jump to a province, city or area picked in
 * a three-wheel dialog, which an asynchronous geocode query turns into coordinates. On confirm,
 * region ids come from that dialog or, if none was picked, from a server lookup answered in
 * successResult. curRangeIndex then decides which of those ids go into the event.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.VBaseToolbarActivity;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.SelectedLocationRangeEvent;
import com.zaltatec.cloud.village.model.ThreeRegionModel;
import com.zaltatec.cloud.village.model.event.RefreshLocationCityEvent;
import com.zaltatec.cloud.village.model.redpacket.ProvinceCityAreaResp;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.ThreeWheelFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for three sources: server replies, geocode results and camera moves.
 */
public class SendRedPacketMapActivity extends VBaseToolbarActivity implements GWResponseListener, GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnCameraChangeListener {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_range_1)
    TextView tv_range_1;
    @BindView(R.id.tv_range_2)
    TextView tv_range_2;
    @BindView(R.id.tv_range_3)
    TextView tv_range_3;
    @BindView(R.id.tv_range_4)
    TextView tv_range_4;
    @BindView(R.id.tv_range_5)
    TextView tv_range_5;

    /**
     * Taken from mapView in initMap; every marker and camera call below relies on initMap having
     * run first.
     */
    private AMap aMap;
    /**
     * The selected point. It is null until a positive stored location or a geocode hit arrives,
     * and camera moves only change it once it is non-null. Every use checks it for null first.
     */
    private LatLng latLng;
    /**
     * Range button index, 0 to 4 for tv_range_1 to tv_range_5; it stays 0 until a range button is
     * tapped.
     */
    private int curRangeIndex;
    /**
     * Region tree loaded once, on the first city-switch tap, and reused after that.
     */
    private List<Region> pcrRegionList;
    /**
     * Created once and reused each time the city picker opens.
     */
    private ThreeWheelFragment pcrWheelFragment;
    private GeocodeSearch geocoderSearch;



    /**
     * -1 means not chosen. Confirm checks curProvinceId > 0 to decide whether a server lookup is
     * needed, and these ids are set by the wheel callback or by successResult.
     */
    int curProvinceId = -1;
    int curCityId = -1;
    int curAreaId = -1;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_send_redpacket_map;
    }
    /**
     * The camera listener is attached only on the first call, but the camera moves on every call.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
        }
        moveCamera();
    }
    /**
     * When the location city is refreshed, the stored coordinates are read again and the map
     * recentres. If they are not positive, latLng keeps its previous value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshLocationCityEvent event) {
        setLatLng();
        moveCamera();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("选择位置");
        // Must come before initMap so that moveCamera has a point to centre on.
        setLatLng();
        tv_right.setText("切换城市");
        tv_right.setVisibility(View.VISIBLE);
        initMap();
        // Created after the map; it is used only once the city picker returns a choice.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }
    private void setLatLng(){
        // Both values must be strictly positive. For example, latitude 30.5 with longitude 114.3
        // sets a point, while a latitude of 0.0 or below leaves latLng unchanged.
        if(MyApp.mInstance.latitude>0&& MyApp.mInstance.longitude>0){
            latLng = new LatLng(MyApp.mInstance.latitude,MyApp.mInstance.longitude);
        }
    }
    /**
     * Does nothing while latLng is null. Otherwise it recentres, then clears all overlays so that
     * exactly one marker remains.
     */
    private void moveCamera(){
        if(latLng!=null){
            locationToLatLng();
            aMap.clear();
            aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.red_envelopes))));
        }
    }
    private void locationToLatLng() {
        // Zoom 19, tilt 0 and bearing 0 give a close, flat, north-up view centred on the point.
        aMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(latLng, 19, 0, 0)));

    }

    /**
     * Fires repeatedly while the camera moves. The marker is redrawn only when the camera centre
     * differs from latLng, so a move that lands on the stored point draws nothing.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.d("wuwx","onCameraChange");
        LatLng latLngTmp = cameraPosition.target;
        // While latLng is null, dragging the map selects no point.
        if(latLng!=null){
            if(latLng.longitude!=latLngTmp.longitude||latLng.latitude!=latLngTmp.latitude){
                latLng = latLngTmp;
                aMap.clear();
                aMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.red_envelopes))));
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Only the first match is used, and a null or empty list leaves the map where it is. The int
     * result code is not read.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        List<GeocodeAddress> addressList = geocodeResult.getGeocodeAddressList();
        if(addressList!=null&&addressList.size()>=1){
            LatLonPoint latLonPoint = addressList.get(0).getLatLonPoint();
            latLng = new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());
            moveCamera();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Returns early once the list is loaded, so CommonUtils is asked only once.
     */
    private void setPCARegionList(){
        if(pcrRegionList!=null){
            return;
        }
        pcrRegionList = CommonUtils.getRegionList(getApplicationContext());
    }

    /**
     * Does nothing if the region list did not load. The callback is set again on each call, so
     * every pick writes to this activity's id fields.
     */
    private void showProcinceCityAreaDialog() {
        if(pcrRegionList==null){
            return;
        }
        if(pcrWheelFragment==null){
            pcrWheelFragment = new ThreeWheelFragment();
            pcrWheelFragment.setMainTextColor(ContextCompat.getColor(getApplicationContext(), R.color.redpacket_red));
        }
        // The cast requires CommonUtils.getRegionList to return an ArrayList; any other List type
        // throws ClassCastException here.
        pcrWheelFragment.setParams((ArrayList<Region>) pcrRegionList,null, new ThreeWheelFragment.ClickListener() {
            @Override
            public void curRegin(ThreeRegionModel regionModel) {
                curProvinceId = regionModel.getOneLevel().getId();
                curCityId = regionModel.getTwoLevel().getId();
                if(regionModel.getThreeLevel()!=null){
                    curAreaId = regionModel.getThreeLevel().getId();
                }else {
                    curAreaId = -1;
                }
                // Builds the geocode address from the chosen names, e.g. province P, city C and
                // area A give the address PCA in city C. If CommonUtils.isSpecialCity(C) is true,
                // the address is PA and the query city becomes P.
                String key = regionModel.getOneLevel().getName();
                String twoName = regionModel.getTwoLevel().getName();
                if(!CommonUtils.isSpecialCity(twoName)){
                    key = key + twoName;
                }
                if(regionModel.getThreeLevel()!=null&&!TextUtils.isEmpty(regionModel.getThreeLevel().getName())){
                    key = key +regionModel.getThreeLevel().getName();
                }
                if(CommonUtils.isSpecialCity(twoName)){
                    twoName = regionModel.getOneLevel().getName();
                }
                doSearchByGeocode(key,twoName);
            }
        },false,false);
        // setParams runs before this check, so a dialog that is already added still gets the new
        // callback. Calling show again while the fragment is added would throw.
        if (pcrWheelFragment.isAdded()) {
            return;
        }
        pcrWheelFragment.setTitle("切换城市");
        pcrWheelFragment.show(getSupportFragmentManager(), "切换城市");
    }



    /**
     * 通过Geocode搜索
     */
    private void doSearchByGeocode(String address,String city) {
        // 第一个参数表示地址，第二个参数表示查询城市
        GeocodeQuery query = new GeocodeQuery(address, city);
        // The result arrives later in onGeocodeSearched, which moves the camera and the marker.
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步查询地址信息
    }
    /**
     * Answers the getProvinceCityAreaId request made on confirm. It stores the three ids and
     * completes the confirm; a null reply only closes the progress dialog.
     */
    @Override
    public void successResult(Serializable object, String url, int urlType) {
        cancelProgressDialog();
        ProvinceCityAreaResp provinceCityAreaResp = (ProvinceCityAreaResp) object;
        if(provinceCityAreaResp!=null){
            curProvinceId = provinceCityAreaResp.getSheng_id();
            curCityId = provinceCityAreaResp.getShi_id();
            curAreaId = provinceCityAreaResp.getQu_id();
            confirmProcess();
        }

    }

    @Override
    public void errorResult(Serializable error, String url, int urlType, int errorType, String errorMsg) {
        cancelProgressDialog();
        // Concatenating with an empty string turns a null message into the text null instead of
        // passing null.
        ToastUtil.showToast(getApplicationContext(),errorMsg+"");
    }

    @Override
    public void onResume() {
        // The map view has to receive the activity's lifecycle calls: resume, pause, destroy and
        // create with the saved state.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();

        super.onPause();

    }
    @Override
    protected void onDestroy() {
        // The null check keeps destroy from failing when mapView was never bound.
        if(mapView!=null){
            mapView.onDestroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView must already be non-null here, so super.onCreate has to have bound the views.
        mapView.onCreate(savedInstanceState);
    }
    @OnClick({R.id.tv_right,R.id.tv_range_1, R.id.tv_range_2, R.id.tv_range_3, R.id.tv_range_4, R.id.tv_range_5,R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Loads the region list on first use, then opens the picker, which does nothing if
            // loading failed.
            case R.id.tv_right:
                setPCARegionList();
                showProcinceCityAreaDialog();
                break;
            // Each range case highlights its own button, resets the other four to plain black text
            // with no background, and records its index, from 0 for tv_range_1 to 4 for
            // tv_range_5.
            case R.id.tv_range_1:
                tv_range_1.setBackgroundResource(R.drawable.shape_middle_redpacket);
                tv_range_1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white));

                tv_range_2.setBackground(null);
                tv_range_2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_3.setBackground(null);
                tv_range_3.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_4.setBackground(null);
                tv_range_4.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_5.setBackground(null);
                tv_range_5.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                curRangeIndex = 0;
                break;
            case R.id.tv_range_2:
                tv_range_2.setBackgroundResource(R.drawable.shape_middle_redpacket);
                tv_range_2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white));

                tv_range_1.setBackground(null);
                tv_range_1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_3.setBackground(null);
                tv_range_3.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_4.setBackground(null);
                tv_range_4.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_5.setBackground(null);
                tv_range_5.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                curRangeIndex = 1;
                break;
            case R.id.tv_range_3:
                tv_range_3.setBackgroundResource(R.drawable.shape_middle_redpacket);
                tv_range_3.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white));

                tv_range_1.setBackground(null);
                tv_range_1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_2.setBackground(null);
                tv_range_2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_4.setBackground(null);
                tv_range_4.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_5.setBackground(null);
                tv_range_5.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                curRangeIndex = 2;
                break;
            case R.id.tv_range_4:
                tv_range_4.setBackgroundResource(R.drawable.shape_middle_redpacket);
                tv_range_4.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white));

                tv_range_2.setBackground(null);
                tv_range_2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_3.setBackground(null);
                tv_range_3.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_1.setBackground(null);
                tv_range_1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_5.setBackground(null);
                tv_range_5.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                curRangeIndex = 3;
                break;
            case R.id.tv_range_5:
                tv_range_5.setBackgroundResource(R.drawable.shape_middle_redpacket);
                tv_range_5.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white));

                tv_range_2.setBackground(null);
                tv_range_2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_3.setBackground(null);
                tv_range_3.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_1.setBackground(null);
                tv_range_1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                tv_range_4.setBackground(null);
                tv_range_4.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_4c4c4c));

                curRangeIndex = 4;
                break;
            case R.id.tv_confirm:
                // A positive province id means a region is already known, from the picker or an
                // earlier server reply, so the event can be posted at once.
                if(this.curProvinceId>0){
                    confirmProcess();
                }else {
                    showProgressDialog();
                    // The ids are requested for the app's stored location names, and successResult
                    // finishes the confirm when the reply arrives.
                    ApiManager.getProvinceCityAreaId(this,MyApp.mInstance.locationProvince,MyApp.mInstance.locationCity,MyApp.mInstance.locationArea);
                    if(latLng!=null){
                        EventBus.getDefault().post(new SelectedLocationRangeEvent(latLng.latitude,latLng.longitude,-1, -1, -1, this.curRangeIndex));
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Keeps ids by range. Index 0 or 1 keeps province, city and area; 2 keeps province and city; 3
     * keeps province only; 4 keeps none, and every dropped id is -1. For example, index 2 with ids
     * 11, 1101 and 110105 posts 11, 1101 and -1.
     */
    private void confirmProcess(){
        int provinceIdTmp = -1;
        int cityIdTmp = -1;
        int areaIdTmp = -1;
        if(this.curRangeIndex ==0){
            provinceIdTmp = this.curProvinceId;
            cityIdTmp = this.curCityId;
            areaIdTmp = this.curAreaId;
        }else if(this.curRangeIndex ==1){
            provinceIdTmp = this.curProvinceId;
            cityIdTmp = this.curCityId;
            areaIdTmp = this.curAreaId;
        }else if(this.curRangeIndex ==2){
            provinceIdTmp = this.curProvinceId;
            cityIdTmp = this.curCityId;
        }else if(this.curRangeIndex ==3){
            provinceIdTmp = this.curProvinceId;
        }
        // Without a point nothing is posted, but the activity still finishes.
        if(latLng!=null){
            EventBus.getDefault().post(new SelectedLocationRangeEvent(latLng.latitude,latLng.longitude,provinceIdTmp,cityIdTmp,areaIdTmp,this.curRangeIndex));
        }
        finish();
    }
}
