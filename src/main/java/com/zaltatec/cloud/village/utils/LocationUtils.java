/*
 * One shared instance, built with the application context, starts location right away in its
 * constructor. getLocation chooses a provider and seeds the location from the last known fix. It
 * then registers the listener, which overwrites the shared location field on each update.
 * showLocation retries getLocation while nothing is known.
 */
package com.zaltatec.cloud.village.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * 系统定位：getLocation 开始定位，showLocation 取当前位置，removeLocationUpdatesListener 停止定位
 */
public class LocationUtils {

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile LocationUtils instance;

    private Context mContext;
    private LocationManager locationManager;
    private Location location;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location loc) {
            location = loc;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtils(Context context) {
        // The application context lives as long as the app, so the singleton holds no activity.
        mContext = context.getApplicationContext();
        getLocation();
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 取最近一次位置并注册位置更新（需要定位权限）
     */
    public void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Without fine or coarse permission, it returns silently and location stays as it was.
        if (locationManager == null || !hasPermission()) {
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        String provider;
        // The network provider is preferred; GPS is used only when network is not enabled.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }
        // Gives an answer at once instead of waiting for the first update.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            location = last;
        }
        // Updates come at most every 5000 ms or after 3 m of movement. The callbacks use the
        // calling thread's Looper, so call this on the main thread or another Looper thread.
        locationManager.requestLocationUpdates(provider, 5000, 3, locationListener);
    }

    public Location showLocation() {
        // Still null if permission or providers are missing, or if no fix has arrived yet.
        if (location == null) {
            getLocation();
        }
        return location;
    }

    public void removeLocationUpdatesListener() {
        if (locationManager != null && hasPermission()) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private boolean hasPermission() {
        // Either permission is enough.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
