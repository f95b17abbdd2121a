/*
 * Reads the device's last known position and opens external route planning. getLngAndLat uses the
 * GPS fix when GPS is enabled and otherwise the network provider's cached fix. Every path returns
 * "longitude,latitude", with 0.0 for both when permission is missing or no fix exists. When
 * neither location permission is granted, it asks the activity for both and returns the zero
 * string without waiting for the answer. goToNaviActivity builds a route-planning URI aimed at one
 * specific map app package.
 */
package com.zaltatec.cloud.village.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 打开地图的一些工具方法
 *
 */

public class MapLocationUtil {
    /**
     * 获取经度和纬度，"经度,纬度"
     */
    public static String getLngAndLat(Activity context) {
        double latitude = 0.0;
        double longitude = 0.0;
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the network provider is read directly; with GPS on but no cached GPS fix,
        // getLngAndLatWithNetwork is tried instead.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Either fine or coarse permission is accepted, but the request asks for both.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission
                    .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission
                    (context,
                            Manifest.permission
                                    .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 从GPS获取最新的定位信息
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // With no cached GPS fix, the result comes entirely from the network provider.
                if (location == null) {
                    return getLngAndLatWithNetwork(context);
                }
                latitude = location.getLatitude(); // 纬度
                longitude = location.getLongitude(); // 经度
            } else {
                // Request code 1000 comes back in the activity's onRequestPermissionsResult; this
                // call still returns "0.0,0.0".
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission
                        .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
            }
        } else {
            // Only the cached last-known network fix feeds this call. The updates registered below
            // do not change what is returned here.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission
                    .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission
                    (context,
                            Manifest.permission
                                    .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 设置每1秒获取一次位置信息
                locationManager.requestLocationUpdates(LocationManager
                        .NETWORK_PROVIDER, 1000, 0, locationListener);
                // 从网络获取最新的定位信息
                Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // Updates are removed straight away, so the listener stays registered only while
                // the cached fix is read.
                locationManager.removeUpdates(locationListener);
                if (loc != null) {
                    latitude = loc.getLatitude(); // 纬度
                    longitude = loc.getLongitude(); // 经度
                }
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission
                        .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
            }
        }
        // Longitude comes first: latitude 30.25 and longitude 120.5 give "120.5,30.25".
        String lngAndLat = longitude + "," + latitude;
        return lngAndLat;
    }

    private static String getLngAndLatWithNetwork(Activity context) {
        double latitude = 0.0;
        double longitude = 0.0;
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This branch runs only when both permissions are denied; granting either one takes the
        // else branch.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission
                    .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
        } else {
            locationManager.requestLocationUpdates(LocationManager
                    .NETWORK_PROVIDER, 1000, 0, locationListener);
            Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.removeUpdates(locationListener);
            if (loc != null) {
                latitude = loc.getLatitude(); // 纬度
                longitude = loc.getLongitude(); // 经度
            }
        }
        String lngAndLat = longitude + "," + latitude;
        return lngAndLat;
    }

    /**
     * A shared static listener passed to both requestLocationUpdates and removeUpdates; the same
     * instance must be used for both so the removal matches the registration. It reads coordinates
     * but stores nothing.
     */
    static LocationListener locationListener = new LocationListener() {
        // 地理位置发生改变时触发
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    public static void goToNaviActivity(Activity activity, String startAddr, String endAddr,
                                        double startLat, double startLon, String sourceApplication,
                                        String routeType) {
        // Only the destination name is URI-encoded; the coordinates are appended as plain decimal
        // text, and dev=1 and t=0 are fixed.
        String uriString = "androidamap://route/plan/?dlat=" + startLat + "&dlon=" + startLon +
                "&dname=" + Uri.encode(endAddr) + "&dev=1&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        // Restricting the intent to one package means startActivity throws
        // ActivityNotFoundException when that app is not installed.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }
}
