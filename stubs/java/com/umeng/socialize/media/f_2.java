// Stand-in for Umeng Share's obfuscated name media.f_2, which is UMImage.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class f_2 extends UMImage {
    public f_2(Context context, String url) {
        super(context, url);
    }

    public f_2(Context context, int resId) {
        super(context, resId);
    }

    public f_2(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
}
