/*
 * Shapes pictures with a nine-patch mask, which must be loaded through setMaskResource first or
 * setImage does nothing. setImage stretches the mask to the bitmap's size, draws the bitmap over
 * it, keeps only the pixels where the mask is opaque, and shows the result stretched to the view.
 * setDefaultImage shows the bare mask at a given size, centred.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 模板
 *
 */
public class MaskImage extends AppCompatImageView {

    public MaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setDefaultImage(int w, int h) {

        Bitmap temp = null;
        Canvas canvas = null;
        temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(temp);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        setImageBitmap(temp);
        setScaleType(ImageView.ScaleType.CENTER);
    }

    public void setImage(Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        if (null == drawable) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap temp = null;
        Canvas canvas = null;
        // The mask is drawn at the bitmap's own size so that the two line up pixel for pixel.
        temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(temp);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        // The mask is copied before the photo is drawn over temp, because this copy is the alpha
        // source for the DST_IN pass.
        Bitmap alphaBitmap = Bitmap.createBitmap(temp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0, 0, null);
        // DST_IN keeps the photo's pixels and scales them by the mask's alpha, so the see-through
        // parts of the mask become see-through.
        canvas.drawBitmap(alphaBitmap, 0, 0, paint);
        setImageBitmap(temp);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 设置蒙板
     */
    public void setMaskResource(int resId) {
        try {
            // If the resource is not a nine-patch the cast fails, the exception is only logged,
            // and the earlier mask stays in place.
            drawable = (NinePatchDrawable) getResources().getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NinePatchDrawable drawable;
    private int destW;
    private int destH;
    private Context mContext;
}
