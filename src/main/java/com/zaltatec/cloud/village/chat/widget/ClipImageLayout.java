/*
 * Crops a picture chosen by the user. Two full-size children share one clip frame, which getFrame
 * computes from the view's size, the padding and the width-to-height ratio. The zoom view draws
 * the bitmap through a matrix that drag and pinch change, and the matrix is corrected after each
 * change to keep the frame covered. The border view dims everything outside the frame. clip maps
 * the frame back through the inverse of that matrix to bitmap pixels, cuts that part out, shrinks
 * it to a width limit and writes it to the cache directory.
 */
package com.zaltatec.cloud.village.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop view: the picture can be dragged and pinched under a fixed clip frame (square by default,
 * or the ratio given to {@link #setWHScale(int, int)}); {@link #clip(int)} saves the framed part
 * as a JPEG and returns its path.
 */
public class ClipImageLayout extends RelativeLayout {

    /**
     * Gap in dp kept on each side between the view edge and the frame, converted to pixels once in
     * the constructor.
     */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private final ClipZoomImageView zoomImageView;
    private final ClipBorderView borderView;
    private final int horizontalPadding;
    /**
     * Ratio parts of the frame; only positive values are accepted, so the divisions in getFrame
     * never divide by zero.
     */
    private int wScale = 1;
    private int hScale = 1;
    /**
     * The uncropped source; clip cuts from it, not from what is on screen.
     */
    private Bitmap bitmap;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HORIZONTAL_PADDING_DP, getResources().getDisplayMetrics());
        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipBorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(zoomImageView, lp);
        // Added after the zoom view so the mask is drawn on top of the picture.
        addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Width to height ratio of the clip frame; set it before the picture.
     */
    public void setWHScale(int w, int h) {
        if (w > 0 && h > 0) {
            wScale = w;
            hScale = h;
            borderView.invalidate();
            // Refits the picture so it covers the frame in its new shape.
            zoomImageView.fitToFrame();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        zoomImageView.setImageBitmap(bitmap);
        // Resets any earlier zoom and position. It does nothing until the view has a size, and
        // onSizeChanged fits the picture then.
        zoomImageView.fitToFrame();
    }

    /**
     * Saves the part of the picture inside the frame (at most 1000 px wide for forBiz 1, 640 px
     * otherwise) to the app's cache and returns the file path; null when there is nothing to
     * save. May run off the main thread.
     */
    public String clip(int forBiz) {
        if (bitmap == null) {
            return null;
        }
        RectF frame = getFrame();
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view pixels, so its inverse turns the frame into
        // a rectangle in the bitmap. With scale 2 and translation (-100, -50), a frame left edge
        // of 60 maps to (60 + 100) / 2 = 80.
        zoomImageView.getImageMatrix().invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        // Clamped to the bitmap in case rounding puts an edge just outside it; an empty result
        // returns null.
        int left = Math.max(0, (int) src.left);
        int top = Math.max(0, (int) src.top);
        int right = Math.min(bitmap.getWidth(), (int) src.right);
        int bottom = Math.min(bitmap.getHeight(), (int) src.bottom);
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap clipped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        int maxWidth = forBiz == 1 ? 1000 : 640;
        if (clipped.getWidth() > maxWidth) {
            // Keeps the aspect ratio: a 1500 x 1000 clip with the 640 limit becomes 640 x 426. The
            // height is kept at least 1 for very flat clips.
            int h = clipped.getHeight() * maxWidth / clipped.getWidth();
            clipped = Bitmap.createScaledBitmap(clipped, maxWidth, Math.max(1, h), true);
        }
        // The millisecond time in the name keeps successive clips from overwriting each other.
        File file = new File(getContext().getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The clip frame in this view's coordinates: full width less the padding, centred.
     */
    private RectF getFrame() {
        // The frame takes the full width less the padding, with its height from the ratio; if that
        // is taller than the view, the height is capped and the width derived from it instead. In
        // a 1080 x 1920 view with 60 px padding, 16:9 gives 960 x 540 at top 690. A 1:3 ratio
        // would give 2880 high, so the height is capped to 1920 and the width becomes 640.
        float width = getWidth() - 2f * horizontalPadding;
        float height = width * hScale / wScale;
        if (height > getHeight()) {
            height = getHeight();
            width = height * wScale / hScale;
        }
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    private class ClipZoomImageView extends ImageView {
        private final Matrix matrix = new Matrix();
        private final ScaleGestureDetector scaleDetector;
        private float lastX;
        private float lastY;
        private int lastPointerCount;

        ClipZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                            detector.getFocusX(), detector.getFocusY());
                    keepFrameCovered();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fitToFrame();
        }

        /**
         * Scales the picture so that it just covers the frame, centred on it.
         */
        void fitToFrame() {
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            RectF frame = getFrame();
            // The larger of the two ratios makes the picture cover the frame on both axes,
            // overflowing on one of them.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2f,
                    frame.centerY() - bitmap.getHeight() * scale / 2f);
            setImageMatrix(matrix);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            // The scale detector sees every event first; the drag below still uses the same event.
            scaleDetector.onTouchEvent(event);
            int count = event.getPointerCount();
            float x = 0;
            float y = 0;
            // The drag follows the average point of all fingers.
            for (int i = 0; i < count; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x /= count;
            y /= count;
            // When a finger is added or lifted the average jumps, so the anchor is reset and that
            // event moves nothing.
            if (count != lastPointerCount) {
                lastX = x;
                lastY = y;
                lastPointerCount = count;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepFrameCovered();
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Zero forces the next gesture to re-anchor on its first event.
                    lastPointerCount = 0;
                    break;
            }
            return true;
        }

        /**
         * Keeps the picture at least as large as the frame and over all of it.
         */
        private void keepFrameCovered() {
            // If either side has become smaller than the frame, the picture is first scaled up
            // around the frame centre; for example, 800 px wide against a 960 px frame gives 1.2.
            // The picture is then shifted so that no edge lies inside the frame.
            RectF frame = getFrame();
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            if (rect.width() < frame.width() || rect.height() < frame.height()) {
                float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
                matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
                rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(rect);
            }
            float dx = 0;
            float dy = 0;
            // A picture at least as large as the frame can leave a gap on only one side per axis,
            // so one shift per axis is enough.
            if (rect.left > frame.left) {
                dx = frame.left - rect.left;
            } else if (rect.right < frame.right) {
                dx = frame.right - rect.right;
            }
            if (rect.top > frame.top) {
                dy = frame.top - rect.top;
            } else if (rect.bottom < frame.bottom) {
                dy = frame.bottom - rect.bottom;
            }
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
    }

    /**
     * Dims everything outside the clip frame and draws the frame's border.
     */
    private class ClipBorderView extends View {
        private final Paint maskPaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClipBorderView(Context context) {
            super(context);
            maskPaint.setColor(Color.parseColor("#AA000000"));
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            // A 2 dp stroke, converted to pixels.
            borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            RectF frame = getFrame();
            Path path = new Path();
            // With even-odd filling, the frame rectangle inside the full-view rectangle is left as
            // a hole, so only the outside is dimmed.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRect(frame, Path.Direction.CW);
            canvas.drawPath(path, maskPaint);
            canvas.drawRect(frame, borderPaint);
        }
    }
}
