/*
 * Wraps child views in a FrameLayout whose background is a bitmap showing a rounded rectangle with
 * a drop shadow on a chosen set of sides. Construction reads the corner radius, shadow radius,
 * offsets, colors and side flags from XML attributes, then turns them into padding so children sit
 * inside the shadow area. The background bitmap is built on the first non-empty size change, on
 * later resizes unless that is turned off, and after invalidateShadow, which sets a flag that
 * onSizeChanged or onLayout consumes. Drawing has two passes: the shadowed shape, then an optional
 * solid fill inside the padding.
 */
package com.zaltatec.cloud.village.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zaltatec.cloud.village.R

/**
 * Each side flag takes one hex digit (LEFT 0x0001, TOP 0x0010, RIGHT 0x0100, BOTTOM 0x1000), so
 * ALL = 0x1111 enables every side, and a value such as 0x1001 enables only left and bottom; mSlide
 * is tested against each flag with a bitwise and.
 */
class ShadowLayout : FrameLayout {

    //阴影颜色
    var mShadowColor = 0

    //上下左右边的阴影半径，以px为单位
    var mShadowRadius = 0f

    //绘制区域X轴偏移量
    var mDx = 0f

    //绘制区域Y轴偏移量
    var mDy = 0f

    //绘制区域的圆角大小
    var mCornerRadius = 0f

    //阴影局部/全局效果标志
    var mSlide = 0

    //绘制区域背景色
    var mBackgroundColor = 0

    //检测是否重新绘制视图
    private var mForceInvalidateShadow = false

    //检测View的尺寸发生变化后是否重置shaow
    private var mInvalidateShadowOnSizeChanged = true

    //所有位置都开启阴影
    val ALL = 0x1111

    //显示左边阴影
    val LEFT = 0x0001

    //显示上边阴影
    val TOP = 0x0010

    //显示右边阴影
    val RIGHT = 0x0100

    //显示下边阴影
    val BOTTOM = 0x1000

    /**
     * Prints every element except "1" in two identical passes, so the output is "2323".
     */
    fun foo() {
        val ss = arrayOf("1", "2", "3")

        ss.forEach {
            if (it != "1") {
                print(it)
            }
        }

        ss.forEach {
            if (it != "1") {
                print(it)
            }
        }
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Attributes must be read first, because refreshPadding derives the padding from the
        // shadow radius, the offsets and the side flags.
        initAttributes(context,attrs)
        refreshPadding()

    }

    /**
     * Returns true only when the argument is a String that contains "prefix"; any other type gives
     * false.
     */
    fun hasPrefix(value:Any):Boolean{
        return value  !=null && value is String && (value as String).contains("prefix")
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // No default style attribute or style resource is passed, so the values come only from the
        // XML attributes and the theme.
        val attributes = getTypedArray(context, attrs, R.styleable.ShadowLayout)
        if (attributes != null) {
            try {
                mCornerRadius = attributes.getDimension(R.styleable.ShadowLayout_layout_cornerRadius, 0f)
                mShadowRadius = attributes.getDimension(R.styleable.ShadowLayout_layout_shadowRadius, 0f)
                mDx = attributes.getDimension(R.styleable.ShadowLayout_layout_shadowDx, 0f)
                mDy = attributes.getDimension(R.styleable.ShadowLayout_layout_shadowDy, 0f)
                mShadowColor = attributes.getColor(R.styleable.ShadowLayout_layout_shadowColor, Color.parseColor("#22000000"))
                // Int.MIN_VALUE marks an unset background color, and createShadowBitmap then skips
                // the inner fill.
                mBackgroundColor = attributes.getColor(R.styleable.ShadowLayout_layout_backgroundColor, Int.MIN_VALUE)
                // When the attribute is absent, every side gets a shadow.
                mSlide = attributes.getInt(R.styleable.ShadowLayout_layout_shadowSlide, ALL)
            } finally {
                // Recycling in finally releases the array even if reading a value throws.
                attributes.recycle()
            }
        }
    }

    /**
     * Marks the shadow as stale and drops the current background; the layout pass requested here
     * rebuilds it in onLayout, or in onSizeChanged if the size changes, and both clear the flag
     * before drawing.
     */
    fun invalidateShadow() {
        mForceInvalidateShadow = true
        background = null
        requestLayout()
        invalidate()
    }

    fun setInvalidateShadowOnSizeChanged(mInvalidateShadowOnSizeChanged: Boolean) {
        this.mInvalidateShadowOnSizeChanged = mInvalidateShadowOnSizeChanged
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes are skipped because Bitmap.createBitmap rejects non-positive dimensions.
        // Otherwise the background is rebuilt when none exists yet, when rebuilding on resize is
        // enabled (the default), or when a rebuild was requested.
        if (w > 0 && h > 0 && (background == null || mInvalidateShadowOnSizeChanged ||
                        mForceInvalidateShadow)) {
            mForceInvalidateShadow = false
            setBackgroundCompat(w, h)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (mForceInvalidateShadow) {
            mForceInvalidateShadow = false
            // Uses the laid-out width and height to size the bitmap.
            setBackgroundCompat(right - left, bottom - top)
        }
    }

    private fun setBackgroundCompat(w: Int, h: Int) {
        val bitmap = createShadowBitmap(w, h, mCornerRadius.toFloat(), mShadowRadius, mDx, mDy, mShadowColor, Color.TRANSPARENT)
        val drawable = BitmapDrawable(resources, bitmap)
        // The bitmap replaces any background already set on the view.
        background = drawable
    }

    private fun getTypedArray(context: Context, attrs: AttributeSet?, attr: IntArray): TypedArray? {
        return context.obtainStyledAttributes(
                attrs,
                attr,
                0, 0)
    }

    /**
     * The padding is the offset magnitude on each axis, plus the shadow radius on enabled sides.
     * Example: mDx 4, mDy -6, radius 10, mSlide LEFT|BOTTOM gives left 14, top 6, right 4, bottom
     * 16.
     */
    fun refreshPadding() {
        var l = Math.abs(mDx).toInt()
        var r = Math.abs(mDx).toInt()
        var t = Math.abs(mDy).toInt()
        var b = Math.abs(mDy).toInt()
        if (mSlide and LEFT == LEFT) {
            l = (mShadowRadius + l).toInt()
        }
        if (mSlide and TOP == TOP) {
            t = (mShadowRadius + t).toInt()
        }
        if (mSlide and RIGHT == RIGHT) {
            r = (mShadowRadius + r).toInt()
        }
        if (mSlide and BOTTOM == BOTTOM) {
            b = (mShadowRadius + b).toInt()
        }
        setPadding(l, t, r, b)
    }

    private fun createShadowBitmap(shadowWidth: Int, shadowHeight: Int, cornerRadius: Float, shadowRadius: Float,
                                   dx: Float, dy: Float, shadowColor: Int, fillColor: Int): Bitmap {
        // ARGB_8888 keeps an alpha channel, so pixels outside the drawn shape stay transparent.
        val output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // The shape is inset by the shadow radius only on the enabled sides; sides without a
        // shadow reach the bitmap edge.
        val shadowRect = RectF(
                if (mSlide and LEFT == LEFT) shadowRadius else 0f,
                if (mSlide and TOP == TOP) shadowRadius else 0f,
                if (mSlide and RIGHT == RIGHT) shadowWidth - shadowRadius else shadowWidth.toFloat(),
                if (mSlide and BOTTOM == BOTTOM) shadowHeight - shadowRadius else shadowHeight.toFloat())
        // Either sign of an offset insets both opposite edges by its magnitude. Example: a 200x100
        // bitmap with radius 10 on all sides, dx 4 and dy -6 gives left 14, top 16, right 186,
        // bottom 84.
        if (dy > 0) {
            shadowRect.top += dy
            shadowRect.bottom -= dy
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy)
            shadowRect.bottom -= Math.abs(dy)
        }
        if (dx > 0) {
            shadowRect.left += dx
            shadowRect.right -= dx
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx)
            shadowRect.right -= Math.abs(dx)
        }
        val shadowPaint = Paint()
        shadowPaint.isAntiAlias = true
        shadowPaint.color = fillColor
        shadowPaint.style = Paint.Style.FILL
        // The shadow is blurred by shadowRadius and shifted by dx and dy from the shape drawn with
        // fillColor.
        shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor)
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint)
        // The second pass draws without a shadow and fills the area inside the padding with the
        // background color, using the view's current width and height rather than the bitmap size.
        if (mBackgroundColor != Int.MIN_VALUE) {
            shadowPaint.clearShadowLayer()
            shadowPaint.color = mBackgroundColor
            canvas.drawRoundRect(
                    RectF(
                            paddingLeft.toFloat(), paddingTop.toFloat(), (getWidth() - paddingRight).toFloat(), (getHeight() - paddingBottom).toFloat()), cornerRadius, cornerRadius, shadowPaint)
        }
        return output
    }

}
