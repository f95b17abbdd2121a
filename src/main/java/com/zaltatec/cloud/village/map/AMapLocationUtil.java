/*
 * Runs one app-wide AMap location client that tracks the device and stores its position and region
 * on MyApp. When a fix's coordinates differ from the stored ones, they are saved and a reverse
 * geocode starts; the fix is also reported for an authenticated driver, at most once per minute.
 * The answer arrives in onRegeocodeSearched, which updates the stored province, city and district
 * when either province or city changed, registers a push tag for drivers and posts
 * RefreshLocationCityEvent. The first getInstance call builds the client, applies the options and
 * starts locating, so later callers get a running instance.
 */
package com.zaltatec.cloud.village.map;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.jpush.TagAliasOperatorHelper;
import com.zaltatec.cloud.village.model.ProvinceCityModel;
import com.zaltatec.cloud.village.model.event.RefreshLocationCityEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 高德地图单例工具类
 */
public class AMapLocationUtil implements GeocodeSearch.OnGeocodeSearchListener {
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AMapLocationUtil instance;
    private Context context;    //application context
    /**
     * Delivers reverse-geocode answers to this object's onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * Private, so instances come only from getInstance; registering the listener here lets
     * getFromLocationAsyn run as soon as construction ends.
     */
    private AMapLocationUtil(Context context) {
        this.context = context;
        geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }


    /**
     * synchronized so two first calls at once cannot build two clients.
     */
    public static synchronized AMapLocationUtil getInstance() {
        if (instance == null) {
            instance = new AMapLocationUtil(MyApp.mInstance.getApplicationContext());
            // initAMapLocation must run before startAMapLoaction, because the start uses the
            // client and option objects it creates; stopLocation has the same precondition.
            instance.initAMapLocation();
            instance.startAMapLoaction();
        }
        return instance;
    }

    //设置定位参数、定位回调监听等
    public void initAMapLocation() {
        //声明定位回调监听器
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // A non-zero error code goes to the log-only branch, and the stored position
                    // is left as it was.
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析aMapLocation获取相应内容。
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        double oldLatitude = MyApp.mInstance.latitude;
                        double oldLongitude = MyApp.mInstance.longitude;
                        long lastLocTime = MyApp.mInstance.lastLocTime;
                        long currentTime = System.currentTimeMillis();
                        // A fix identical to the stored one skips storage and geocoding, so
                        // repeated positions trigger no repeated searches.
                        if (latitude != oldLatitude || longitude != oldLongitude) {
                            // 位置变化且距上次上报超过一分钟时上报车辆位置
                            if (currentTime - lastLocTime > 60000) {
                                // The timestamp advances even for users who are not authenticated
                                // drivers, so the one-minute window applies to everyone.
                                MyApp.mInstance.lastLocTime = currentTime;
                                if (CommonUtils.isAuthDriver()) {
                                    ApiManager.updateCarLocation(null, latitude, longitude);
                                }
                            }
                            // Stored before getFromLocationAsyn, which reads these fields to build
                            // its query.
                            MyApp.mInstance.latitude = latitude;
                            MyApp.mInstance.longitude = longitude;
                            getFromLocationAsyn();
                        }

                        //解析定位结果
                        String result = "经纬度:" + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude()
                                + ", 街道:" + aMapLocation.getStreet();
                        Log.d("AmapSuccess", result); //只在成功的时候打印
                    } else {
                        //定位失败,记录错误码和错误信息
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo()); //只在错误的时候打印
                    }
                }

            }
        };

        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();


        //设置定位高精度
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取最近3s内精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位请求超时时间(毫秒)
        mLocationOption.setHttpTimeOut(20000);
    }

    /**
     * Looks up the address for the coordinates last stored on MyApp within a 200 m radius; the
     * answer arrives asynchronously in onRegeocodeSearched.
     */
    private void getFromLocationAsyn() {
        double latitude = MyApp.mInstance.latitude;
        double longitude = MyApp.mInstance.longitude;
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * Only reverse queries are issued by this class, so forward-geocode results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Returns early unless the search succeeded and carries an address.
        if (rCode != 1000 || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        String province = regeocodeAddress.getProvince();
        // cityCode and adCode hold the values from getCity and getDistrict.
        String cityCode = regeocodeAddress.getCity();
        String adCode = regeocodeAddress.getDistrict();
        String oldProvinceCompare = MyApp.mInstance.locationProvinceCompare;
        String oldCityCompare = MyApp.mInstance.locationCityCompare;

        // Updates happen only when no earlier region is stored or when the province or city
        // differs, so a new fix inside the same city changes nothing and posts no event.
        if (TextUtils.isEmpty(oldProvinceCompare) || TextUtils.isEmpty(oldCityCompare) || !oldProvinceCompare.equals(province) || !oldCityCompare.equals(cityCode)) {
            MyApp.mInstance.locationProvince = province;
            MyApp.mInstance.locationProvinceCompare = province;
            // locationCity may get the fixed label while locationCityCompare keeps the raw city.
            // Example: when province and city are the same name, the label is stored for display
            // and that name for comparison, so the next fix there still matches.
            if (province.equals(cityCode)) {
                //市级省份省份和城市名相同重新给成定值
                MyApp.mInstance.locationCity = "市辖区";
            } else {
                MyApp.mInstance.locationCity = cityCode;
            }
            MyApp.mInstance.locationCityCompare = cityCode;
            MyApp.mInstance.locationArea = adCode;

            // The city-id lookup runs only for authenticated drivers and needs both names to be
            // non-empty.
            if (CommonUtils.isAuthDriver() && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(cityCode)) {
                ApiManager.getCityIdByCar(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable object, String funcationName, int status) {
                        ProvinceCityModel model = (ProvinceCityModel) object;
                        Context applicationContext = MyApp.mInstance.getApplicationContext();
                        Set<String> tags = new LinkedHashSet<>();
                        // A null model adds no tag and makes no helper call.
                        if (null == model) return;
                        // The tag comes from the id returned for this province and city, so moving
                        // to another city yields a different tag.
                        tags.add("freight_" + model.getId());
                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        tagAliasBean.action = 2;
                        tagAliasBean.tags = tags;
                        tagAliasBean.isAliasAction = false;
                        // The bean carries only tags, with isAliasAction false; action 2 and
                        // sequence 1 go to TagAliasOperatorHelper as they are.
                        TagAliasOperatorHelper.getInstance().handleAction(applicationContext, 1, tagAliasBean);
                    }

                    @Override
                    public void errorResult(Serializable object, String errorCode, int status
                            , int type, String errorReason) {

                    }
                }, province, cityCode);
            }

            // Posted for every user, not just drivers, but only when a city name is present.
            if (!TextUtils.isEmpty(cityCode)) {
                EventBus.getDefault().post(new RefreshLocationCityEvent());
            }
        }
    }

    //开始定位
    public void startAMapLoaction() {
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    //结束定位
    public void stopLocation() {
        //停止定位
        mLocationClient.stopLocation();
    }
}
