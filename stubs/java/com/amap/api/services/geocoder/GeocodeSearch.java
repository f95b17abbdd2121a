// Stand-in for the AMap search SDK GeocodeSearch: answers from the one set place (PlaceSetting) on the main thread, with AMap's success code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.PlaceSetting;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    private static final int SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Any point is named as the set place. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The township is always empty here, and the query's point, radius and coordinate type are
        // never read. AMap resolves the actual point within that radius and fills in the township.
        final RegeocodeAddress address = new RegeocodeAddress(PlaceSetting.province(), PlaceSetting.city(),
                PlaceSetting.district(), "", placeName());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), SUCCESS);
                }
            }
        });
    }

    /** Any name is located at the set place. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final GeocodeAddress address = new GeocodeAddress(PlaceSetting.province(), PlaceSetting.city(),
                PlaceSetting.district(), placeName(),
                new LatLonPoint(PlaceSetting.latitude(), PlaceSetting.longitude()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, Collections.singletonList(address)), SUCCESS);
                }
            }
        });
    }

    private static String placeName() {
        return PlaceSetting.province() + PlaceSetting.city() + PlaceSetting.district() + PlaceSetting.street();
    }
}
