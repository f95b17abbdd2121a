// Stand-in for the AMap maps SDK Marker: a marker on the map, shown as a child view of the MapView.
package com.amap.api.maps.model;

import android.view.View;

public final class Marker {
    private final LatLng position;
    private final View view;
    private final Runnable onRemove;
    private Object object;

    /** Made by AMap.addMarker: the view shows it, onRemove takes it off the map. */
    public Marker(LatLng position, View view, Runnable onRemove) {
        this.position = position;
        this.view = view;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        onRemove.run();
    }

    /** The view that shows this marker (clicking it reports a marker click). */
    public View getView() {
        return view;
    }
}
