/*
 * Shows a map centred on the user's stored position, with red-packet markers loaded from the
 * server, and opens a packet when its marker is tapped. initView and every bus event run the same
 * sequence: setLocation draws the place label and moves the camera, reset rewinds paging, and
 * getRedPacketList sends the request. Location and region ids live in the MyApp singleton. When no
 * province id is known yet, the ids are first resolved from the place names and stored there
 * before the list or the city activity is requested. A page 0 reply clears the map and asks once
 * for page 1, so each reload shows at most two pages.
 */
package com.zaltatec.cloud.village.fragment.redpacket;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.redpacket.CityLordMainActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.base.ui.VBaseToolbarFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.event.RefreshLocationCityEvent;
import com.zaltatec.cloud.village.model.redpacket.AnswerCorrectEvent;
import com.zaltatec.cloud.village.model.redpacket.AnswerErrorEvent;
import com.zaltatec.cloud.village.model.redpacket.ProvinceCityAreaResp;
import com.zaltatec.cloud.village.model.redpacket.RedPacketDetailModel;
import com.zaltatec.cloud.village.model.redpacket.RedPacketModel;
import com.zaltatec.cloud.village.model.redpacket.RefreshRedPacketMapEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.DeviceUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.RedPacketUtil;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives server replies for the packet list through successResult and errorResult, and marker
 * taps through onMarkerClick.
 */
public class ReceiveRedPacketFragment extends VBaseToolbarFragment implements GWResponseListener,
        AMap.OnMarkerClickListener {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_loaction)
    TextView tv_loaction;
    @BindView(R.id.civ)
    CircleImageView civ;

    private AMap aMap;
    /**
     * Camera target and own-position marker, set by setLatLng only when both stored coordinates
     * are positive; otherwise it keeps its previous value, possibly null.
     */
    private LatLng latLng; //经纬度
    /**
     * Label shown in tv_loaction and passed as the title to the city activity, for example
     * "Sichuan-Chengdu".
     */
    private String location;

    /**
     * Page sent with the next list request: 0 after reset, and 1 once the page 0 reply has been
     * handled.
     */
    private int curRedPage;
    /**
     * Every packet from the pages received since the last reset, used to map a tapped marker back
     * to its packet by coordinates.
     */
    private List<RedPacketModel> allRedPacketList;
    private RedPacketModel curRedPacketModel; //当前红包信息--抢红包时使用
    private RedPacketDetailModel redPacketDetailModel; //红包详情

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_receive_redpecket;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the base view is created; the four @Subscribe handlers below need the
        // fragment to be on the event bus.
        setNeedOnBus(true);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, because mapView is only bound once the layout has been
        // inflated there.
        mapView.onCreate(savedInstanceState);
        return rootView;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("红包");

        // Reads MyConfig.getUserInfo().getData() with no null check, so user info must already be
        // loaded when the view opens.
        String nickname = MyConfig.getUserInfo().getData().getRealname();
        String avatar = MyConfig.getUserInfo().getData().getPortrait();
        tv_nickname.setText(nickname);
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoadManager.loadImage(getActivity(), avatar, iv_avatar, R.mipmap.redpack_default_avatar);
        }

        initMap();
        ViewGroup.LayoutParams params = civ.getLayoutParams();
        // Makes the circle image a square as wide as the screen less 20dp: on a 1080px screen at
        // density 3, that is 1080 - 60 = 1020px.
        int size = DeviceUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 20.0F);
        params.width = size;
        params.height = size;
        civ.setLayoutParams(params);

        // Order matters: setLocation fills latLng, which resetMapMarker later uses for the
        // own-position marker, and reset rewinds to page 0 so the reply clears stale markers.
        setLocation();
        reset();
        getRedPacketList();
    }

    @OnClick(R.id.tv_nickname)
    public void nickname() {
    }

    @OnClick(R.id.tv_loaction)
    public void location() {
        // A positive provinceId means the region ids are already resolved; otherwise they are
        // fetched by name first and saved on MyApp, so later taps skip the lookup.
        if (MyApp.mInstance.provinceId > 0) {
            enterCityLordActivity();
        } else {
            showProgressDialog();
            MyApp app = MyApp.mInstance;
            String p = app.locationProvince;
            String c = app.locationCity;
            String a = app.locationArea;
            ApiManager.getProvinceCityAreaId(new GWResponseListener() {
                @Override
                public void errorResult(Serializable data, String action, int position, int code, String message) {
                    cancelProgressDialog();
                    ToastUtil.showToast(getContext(), message + "");
                }

                @Override
                public void successResult(Serializable data, String action, int position) {
                    cancelProgressDialog();
                    ProvinceCityAreaResp res = (ProvinceCityAreaResp) data;
                    // On a null reply the dialog is already closed and the city activity is not
                    // opened.
                    if (res == null) {
                        return;
                    }
                    MyApp.mInstance.provinceId = res.getSheng_id();
                    MyApp.mInstance.cityId = res.getShi_id();
                    MyApp.mInstance.areaId = res.getQu_id();
                    enterCityLordActivity();
                }
            }, p, c, a);
        }
    }

    @OnClick(R.id.tv_share)
    public void share() {
        // Opens the share page in WebviewActivity with the current user id as the rid parameter
        // and the title bar hidden.
        String url = "http://app.example/village/public/mfkit/red/wepSharePage?rid=" + MyConfig.getUserId();
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("CODE_URL", url);
        intent.putExtra("isShowTitle", false);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshLocationCityEvent event) {
        // A changed city also updates the label and camera before the packets are reloaded.
        setLocation();
        reset();
        getRedPacketList();
    }

    //刷新地图上的红包
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshRedPacketMapEvent event) {
        reset();
        getRedPacketList();
    }

    //答对题刷新红包
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnswerCorrectEvent event) {
        reset();
        getRedPacketList();
    }

    //答错题刷新地图
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnswerErrorEvent event) {
        reset();
        getRedPacketList();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the packet whose stored coordinates exactly equal the marker position; the
        // own-position marker matches none.
        curRedPacketModel = getRedPacket(marker.getPosition());
        //自己位置的标记没有对应的红包
        if (curRedPacketModel == null) {
            // Returning false leaves the map's default marker-click handling in place.
            return false;
        }
        // The activity cast assumes the host activity is a BaseTopActivity.
        RedPacketUtil.openRed((BaseTopActivity) getActivity(), curRedPacketModel.getRed_id(), curRedPacketModel.getRed_type());
        // After 500 ms, the camera is moved back to the user's position, undoing any move from the
        // default click handling.
        ThreadPoolTools.getInstance().postMainTask(new Runnable() {
            @Override
            public void run() {
                moveCamera();
            }
        }, 500);
        return false;
    }

    @Override
    public void successResult(Serializable data, String action, int position) {
        // Only list replies are handled here; the region-id lookups use their own anonymous
        // listeners.
        if (action.equals("mfkit/red/getRedPacket")) {
            cancelProgressDialog();
            List<RedPacketModel> list = (List<RedPacketModel>) data;
            if (list != null && list.size() != 0) {
                MyApp app = MyApp.mInstance;
                double latitude = app.latitude;
                double longitude = app.longitude;
                for (RedPacketModel m : list) {
                    // Packets with distance 0 carry no usable position, so each is placed near the
                    // user with independent random offsets on latitude and longitude of at most
                    // 0.007 degrees.
                    if (m.getDistance() == 0) {
                        m.setLat(latitude + getRandom());
                        m.setLng(longitude + getRandom());
                    }
                }
                if (allRedPacketList == null) {
                    allRedPacketList = new ArrayList<>();
                }
                // The first page replaces all map markers and immediately requests page 1; the
                // page 1 reply only adds markers, and no further page is requested.
                if (curRedPage == 0) {
                    //清空地图上的标记
                    resetMapMarker();
                    addRedPacketMarker(list);
                    curRedPage = 1;
                    // This request is asynchronous, so the addAll below still runs before its
                    // reply arrives.
                    getRedPacketList();
                } else {
                    addRedPacketMarker(list);
                }
                if (list != null) {
                    allRedPacketList.addAll(list);
                }
                return;
            }
            // An empty page 0 still clears the old markers and asks for page 1; an empty page 1
            // changes nothing.
            if (curRedPage == 0) {
                //清空地图上的标记
                resetMapMarker();
                curRedPage = 1;
                getRedPacketList();
            }
        }
    }

    @Override
    public void errorResult(Serializable data, String action, int position, int code, String message) {
        // Handles failures for any action sent with this fragment as listener.
        cancelProgressDialog();
        ToastUtil.showToast(getContext(), message + "");
    }

    //获取随机数
    private double getRandom() {
        // Math.random() lies in [0,1), so the expression lies in [-70, 71), and the int cast
        // truncates toward zero, giving -70..70. For example, 0.75 gives -70 + 105.75 = 35.75,
        // which becomes 35.
        int ri = (int) (-70 + Math.random() * (70 - (-70) + 1));
        // One retry for a zero offset; the retry can also be 0, and then the packet sits on the
        // user's coordinate.
        if (ri == 0) {
            ri = (int) (-70 + Math.random() * (70 - (-70) + 1));
        }
        // Scales to degrees: 35 becomes 0.0035.
        double r = ri * 0.0001;
        Log.d("rpdebug", "randomI=" + ri);
        Log.d("rpdebug", "random=" + r);
        return r;
    }

    private void reset() {
        // Clears only the paging state and the stored list; the markers on the map stay until the
        // page 0 reply arrives.
        curRedPage = 0;
        if (allRedPacketList != null) {
            allRedPacketList.clear();
        }
    }

    private void setLocation() {
        if (TextUtils.isEmpty(MyApp.mInstance.locationProvince)) {
            return;
        }
        MyApp app = MyApp.mInstance;
        //定位得到的省份、城市
        String locationProvince = app.locationProvince;
        String locationCity = app.locationCity;
        location = locationProvince;
        // The city is appended unless CommonUtils.isSpecialCity accepts it or it equals the
        // province. For example, "Sichuan" and "Chengdu" give "Sichuan-Chengdu", while "Beijing"
        // and "Beijing" give "Beijing".
        if (!CommonUtils.isSpecialCity(locationCity) && !locationCity.equals(locationProvince)) {
            location += "-" + locationCity;
        }
        tv_loaction.setText(location);
        setLatLng();
        moveCamera();
    }

    private void enterCityLordActivity() {
        MyApp app = MyApp.mInstance;
        int p = app.provinceId;
        int c = app.cityId;
        Intent intent = new Intent(getActivity(), CityLordMainActivity.class);
        // Uses location as last built by setLocation; it is null if setLocation returned early.
        intent.putExtra("title", location);
        intent.putExtra("provinceId", p);
        intent.putExtra("cityId", c);
        getActivity().startActivity(intent);
    }

    //获取红包
    private void getRedPacketList() {
        MyApp app = MyApp.mInstance;
        double latitude = app.latitude;
        double longitude = app.longitude;
        // No request is made until a nonzero position is stored.
        if (latitude == 0 || longitude == 0) {
            return;
        }
        int provinceId = app.provinceId;
        int cityId = app.cityId;
        int areaId = app.areaId;
        if (provinceId > 0) {
            ApiManager.getRedPacketList(this, curRedPage, latitude, longitude, provinceId, cityId, areaId);
        } else {
            showProgressDialog();
            String p = app.locationProvince;
            String c = app.locationCity;
            String a = app.locationArea;
            ApiManager.getProvinceCityAreaId(new GWResponseListener() {
                @Override
                public void errorResult(Serializable data, String action, int position, int code, String message) {
                    cancelProgressDialog();
                    ToastUtil.showToast(getContext(), message + "");
                }

                @Override
                public void successResult(Serializable data, String action, int position) {
                    // A null lookup reply closes the dialog and loads nothing. On success the
                    // dialog stays open until the list reply or its error closes it.
                    if (data == null) {
                        cancelProgressDialog();
                        return;
                    }
                    ProvinceCityAreaResp res = (ProvinceCityAreaResp) data;
                    MyApp.mInstance.provinceId = res.getSheng_id();
                    MyApp.mInstance.cityId = res.getShi_id();
                    MyApp.mInstance.areaId = res.getQu_id();
                    // Sends curRedPage as it stands when the lookup returns, together with the
                    // coordinates read before the lookup started.
                    ApiManager.getRedPacketList(ReceiveRedPacketFragment.this, curRedPage, latitude, longitude,
                            MyApp.mInstance.provinceId, MyApp.mInstance.cityId, MyApp.mInstance.areaId);
                }
            }, p, c, a);
        }
    }

    //添加红包图层
    private void addRedPacketMarker(List<RedPacketModel> list) {
        if (list != null && list.size() > 0) {
            for (RedPacketModel m : list) {
                LatLng latLng = new LatLng(m.getLat(), m.getLng());
                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.red_envelopes))));
                // Attaches the packet to its marker, which clearCurMarker compares against
                // curRedPacketModel.
                marker.setObject(m);
            }
        }
    }

    private RedPacketModel getRedPacket(LatLng latLng) {
        RedPacketModel redPacket = null;
        if (allRedPacketList == null) {
            return null;
        }
        for (RedPacketModel m : allRedPacketList) {
            LatLng ll = new LatLng(m.getLat(), m.getLng());
            // Exact double comparison works because the markers were created from these same
            // stored coordinates.
            if (ll.latitude == latLng.latitude && ll.longitude == latLng.longitude) {
                redPacket = m;
                break;
            }
        }
        return redPacket;
    }

    //地图
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            // Registered once, together with the first map fetch, so a repeated initMap does not
            // reset the listener.
            aMap.setOnMarkerClickListener(this);
        }
    }

    private void setLatLng() {
        MyApp app = MyApp.mInstance;
        double lat = app.latitude;
        if (lat > 0) {
            double lng = app.longitude;
            if (lng > 0) {
                latLng = new LatLng(lat, lng);
            }
        }
    }

    //移动地图到自己位置
    private void moveCamera() {
        if (latLng != null) {
            // Zoom 15, tilt 0 and bearing 0; this does nothing before a position has been stored.
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
        }
    }

    //清空地图图层元素
    private void resetMapMarker() {
        if (aMap != null) {
            // aMap.clear() removes every marker, including the user's own, so the own-position
            // marker is re-added with default marker hue 240.
            aMap.clear();
            if (latLng != null) {
                aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                        .defaultMarker(240.0F)));
            }
        }
    }

    private void clearCurMarker() {
        // Only markers currently on screen are checked; any of them whose attached packet equals
        // curRedPacketModel is removed.
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (marker.getObject() != null && marker.getObject().equals(curRedPacketModel)) {
                marker.remove();
            }
        }
    }

    /**
     * 改变地图位置
     */
    private void changeCamera(CameraUpdate update) {
        if (aMap != null) {
            aMap.moveCamera(update);
        }
    }

    @Override
    public void onResume() {
        // The map view's lifecycle is forwarded from the fragment here and in onPause and
        // onDestroyView.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }
}
