/*
 * Runs AMap geocoding in one of two modes chosen in onCreate: reverse geocoding of the app's last
 * known coordinates, or forward geocoding of a keyword limited to the given city. Both callbacks
 * build ContactModel rows through contact and exceptPCA and hand them to showList, which fills the
 * adapter or shows a toast when nothing was found. Tapping a row, or any child view inside it,
 * calls choose, which posts that row's model and closes the screen.
 */
package com.zaltatec.cloud.village.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.share.PoiAroundAdapter;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a place: with "isSearchCurPoi" it offers the current location (MyApp's fix, reverse
 * geocoded), otherwise the places AMap finds for the typed keyword ("keyWord", or else "area")
 * in "city". The chosen place goes back to the opener as a ContactModel on EventBus (location =
 * full address, titleAddress / addressExceptPCA = the address without province, city and
 * district, lat / lng as text), and the screen closes.
 */
public class PoiAroundSearchActivity extends AppCompatActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private EditText keywordET;
    private PoiAroundAdapter adapter;
    private GeocodeSearch geocodeSearch;
    /**
     * City applied to every forward search; a null city is sent as an empty string.
     */
    private String city;
    /**
     * Fallback search text, used when no keyWord extra was given.
     */
    private String area;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_around_search);
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");
        findViewById(R.id.title_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keywordET = (EditText) findViewById(R.id.et_poi_keyword);
        findViewById(R.id.tv_poi_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches whatever has been typed; an empty field does nothing.
                search(keywordET.getText().toString());
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_poi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiAroundAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                choose(position);
            }
        });
        // Child-view clicks pick the row too, so tapping any view inside a row acts like tapping
        // the row itself.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                choose(position);
            }
        });
        // Both search modes share this one GeocodeSearch; its answers come back to
        // onGeocodeSearched or onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        if (getIntent().getBooleanExtra("isSearchCurPoi", false)) {
            LatLonPoint point = new LatLonPoint(MyApp.mInstance.latitude, MyApp.mInstance.longitude);
            // 200 is the search radius around the point, in metres, and GeocodeSearch.AMAP marks
            // the coordinates as AMap's own system.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
        } else {
            String keyword = getIntent().getStringExtra("keyWord");
            keywordET.setText(keyword);
            // The keyword wins. With no keyword the area name is searched, and with neither,
            // search returns early and the list stays empty.
            search(TextUtils.isEmpty(keyword) ? area : keyword);
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The result arrives asynchronously in onGeocodeSearched.
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(keyword, city == null ? "" : city));
    }

    private void choose(int position) {
        ContactModel model = adapter.getItem(position);
        // If getItem gives null, nothing is posted and the screen stays open.
        if (model == null) {
            return;
        }
        // Posted before finish, so the opener's EventBus subscriber receives the model even though
        // this screen is closing.
        EventBus.getDefault().post(model);
        finish();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
        List<ContactModel> list = new ArrayList<>();
        // 1000 is AMap's success code. Any other code, or a missing address list, leaves the list
        // empty and triggers the not-found toast.
        if (code == 1000 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null) {
            for (GeocodeAddress address : geocodeResult.getGeocodeAddressList()) {
                // Each geocode hit becomes one row, holding its full address and the address
                // without province, city and district.
                String exceptPCA = exceptPCA(address.getFormatAddress(), address.getProvince(), address.getCity(), address.getDistrict());
                list.add(contact(address.getFormatAddress(), exceptPCA, address.getLatLonPoint()));
            }
        }
        showList(list);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
        List<ContactModel> list = new ArrayList<>();
        if (code == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            String exceptPCA = exceptPCA(address.getFormatAddress(), address.getProvince(), address.getCity(), address.getDistrict());
            // The coordinates come from the query point, which is the app's own location, not from
            // the returned address.
            list.add(contact(address.getFormatAddress(), exceptPCA, regeocodeResult.getRegeocodeQuery().getPoint()));
        }
        showList(list);
    }

    private void showList(List<ContactModel> list) {
        // The empty list is still passed to the adapter, so an earlier result is cleared instead
        // of left on screen.
        if (list.isEmpty()) {
            ToastUtil.showToast(this, "没有找到相关地点");
        }
        adapter.setNewData(list);
    }

    private static ContactModel contact(String location, String exceptPCA, LatLonPoint point) {
        ContactModel model = new ContactModel();
        model.setLocation(location);
        // The same trimmed address fills both the title and addressExceptPCA.
        model.setTitleAddress(exceptPCA);
        model.setAddressExceptPCA(exceptPCA);
        // Without a point, lat and lng stay unset on the model.
        if (point != null) {
            model.setLat(String.valueOf(point.getLatitude()));
            model.setLng(String.valueOf(point.getLongitude()));
        }
        return model;
    }

    /**
     * The address with the leading province, city and district names taken off, e.g. "A省B市C区D路1号"
     * with "A省", "B市", "C区" gives "D路1号".
     */
    private static String exceptPCA(String address, String... parts) {
        String result = address == null ? "" : address;
        for (String part : parts) {
            // Parts are removed in order and only as prefixes. If the province is not at the
            // start, it is skipped, and the city is then checked against the unchanged start of
            // the address.
            if (!TextUtils.isEmpty(part) && result.startsWith(part)) {
                result = result.substring(part.length());
            }
        }
        return result;
    }
}
