// Stand-in for the AMap maps SDK BitmapDescriptorFactory: marker images from a bitmap, or a plain dot of the given hue.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap dot = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        return new BitmapDescriptor(dot);
    }
}
