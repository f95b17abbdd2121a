package com.zaltatec.cloud.village.shoppingmall.tools;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows a file on local storage in a SimpleDraweeView.
 */
public class FrescoUtils {

    public static void setImageLocal(SimpleDraweeView simpleDraweeView,String path){
        Uri uri = Uri.parse("file://"+path);
        simpleDraweeView.setImageURI(uri);
    }
}
