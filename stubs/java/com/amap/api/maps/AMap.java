// Stand-in for the AMap maps SDK AMap: keeps the camera and the markers (one child view of the MapView each, placed around the camera centre); a click on a marker view goes to OnMarkerClickListener.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.location.PlaceSetting;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(PlaceSetting.latitude(), PlaceSetting.longitude()), 10, 0, 0);
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * A marker without an icon shows an empty image here, where AMap would draw its default marker
     * pin.
     */
    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(mapView.getContext());
        if (options.getIcon() != null) {
            view.setImageBitmap(options.getIcon().getBitmap());
        }
        final Marker[] self = new Marker[1];
        final Marker marker = new Marker(options.getPosition(), view, new Runnable() {
            @Override
            public void run() {
                markers.remove(self[0]);
                mapView.removeView(self[0].getView());
            }
        });
        self[0] = marker;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return value of onMarkerClick is ignored here. In AMap, returning false also
                // lets the map's default marker click handling run.
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        place(marker);
        return marker;
    }

    public void clear() {
        for (Marker marker : markers) {
            mapView.removeView(marker.getView());
        }
        markers.clear();
    }

    /** Every marker counts as on screen. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        for (Marker marker : markers) {
            place(marker);
        }
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Offsets the marker view from the centre by its distance from the camera target (Web Mercator scale, no curvature). */
    private void place(Marker marker) {
        LatLng at = marker.getPosition();
        if (at == null || camera.target == null) {
            return;
        }
        // Only the zoom counts toward the offset. The camera's tilt and bearing are ignored,
        // unlike on AMap's map.
        double pxPerDegree = 256 * Math.pow(2, camera.zoom) / 360 * mapView.getResources().getDisplayMetrics().density;
        marker.getView().setTranslationX((float) ((at.longitude - camera.target.longitude) * pxPerDegree));
        marker.getView().setTranslationY((float) ((camera.target.latitude - at.latitude) * pxPerDegree));
    }
}
