// Stand-in for the native decoder of android-gif-drawable (its .so has no JVM build): a gif
// resource set on a GifImageView is shown as a plain image, as GifImageView does when the
// resource is not a gif.
package com.zaltatec.cloud.village.base;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
