/*
 * Shows the drawable, or the background if there is none, clipped to a circle or to a rounded
 * rectangle with separate corner radii, with an optional border and overlay. The constructor reads
 * the shape, border, radii and an optional width-to-height ratio from XML attributes. Each onDraw
 * turns the drawable into a bitmap, builds a matrix from scaleType and sets a BitmapShader on
 * fillPaint, which then paints the shape. ImageView's own drawing is never called. When a ratio is
 * set, onMeasure forces it.
 */
package com.garnenix.us.maga.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.garnenix.us.maga.R
import kotlin.math.round as rint

@SuppressLint("AppCompatCustomView")
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Only displayMask and hideMask redraw; setShowMask changes the flag without invalidating.
     */
    private var showMask = false

    enum class Type(val i: Int) {
        Circle(1), Round(2);

        companion object {
            /**
             * first throws NoSuchElementException when no constant matches, so an unknown civType
             * value makes construction fail.
             */
            fun fromValue(value: Int): Type = values().first { it.i == value }
        }
    }

    /**
     * The type of the CircleImageView
     */
    private var type = Type.Circle

    private val rect = RectF()
    private val path = Path()
    private val fillPaint = Paint().apply { isAntiAlias = true }
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private var borderColor = Color.BLACK
    /**
     * A width of 0 skips every stroke call; a positive value also shrinks the shape so the stroke
     * stays inside the view.
     */
    private var borderWidth = 0

    private var topLeftRadius = 0
    private var bottomLeftRadius = 0
    private var topRightRadius = 0
    private var bottomRightRadius = 0

    /**
     * 0 turns off ratio enforcement in onMeasure.
     */
    private var aspectRatio = 0f
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, defStyleRes)

        val typeValue = typedArray.getInt(R.styleable.CircleImageView_civType, type.i)
        type = Type.fromValue(typeValue)
        borderColor = typedArray.getColor(R.styleable.CircleImageView_civBorderColor, borderColor)
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civBorderWidth, borderWidth)

        // Any corner without its own attribute uses this shared radius.
        val defaultRadius = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civRadius, 0)
        topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civTopLeftRadius, defaultRadius)
        bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civBottomLeftRadius, defaultRadius)
        topRightRadius = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civTopRightRadius, defaultRadius)
        bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civBottomRightRadius, defaultRadius)

        // Both values must be non-zero. For example, 16 and 9 give a ratio of about 1.78.
        val width = typedArray.getInteger(R.styleable.CircleImageView_civWidth, 0)
        val height = typedArray.getInteger(R.styleable.CircleImageView_civHeight, 0)
        if (width != 0 && height != 0) {
            aspectRatio = width * 1.0f / height
        }
        typedArray.recycle()
    }

    fun setShowMask(mask:Boolean){
        showMask = mask
    }
    fun displayMask() {
        showMask = true
        invalidate()
    }

    fun hideMask() {
        showMask = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // With neither a drawable nor a background, nothing is drawn at all.
        var drawable = drawable ?: background ?: return

        // A new bitmap is rasterized on every draw, so its size follows the drawable's current
        // intrinsic size.
        val bitmap = drawableToBitmap(drawable)
        val vWidth = width
        val vHeight = height
        val bWidth = bitmap.width
        val bHeight = bitmap.height

        val matrix = computeImageMatrix(vWidth, vHeight, bWidth, bHeight)
        applyShader(bitmap, matrix, fillPaint)
        when (type) {
            Type.Circle -> drawCircleImage(canvas, vWidth, vHeight)
            Type.Round -> drawRoundImage(canvas, vWidth, vHeight, matrix, bWidth, bHeight)
        }
        // The overlay covers the whole view with fixed 10-pixel corners, whatever the shape type.
        if (showMask) {
            val rectAll = RectF()
            rectAll.right = vWidth.toFloat()
            rectAll.left = 0f
            rectAll.top = 0f
            rectAll.bottom = vHeight.toFloat()
            val paint = Paint()
            paint.color = Color.parseColor("#7F000000")
            canvas.drawRoundRect(rectAll, 10.0f, 10.0f, paint)
        }
    }

    private fun applyShader(bitmap: Bitmap, matrix: Matrix, paint: Paint) {
        // CLAMP repeats edge pixels wherever the shape extends past the placed bitmap, and the
        // local matrix maps bitmap pixels into view coordinates.
        val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapShader.setLocalMatrix(matrix)
        paint.shader = bitmapShader
    }

    /**
     * Rebuilds the placement ImageView would use for scaleType, since the shader needs it as a
     * matrix.
     */
    private fun computeImageMatrix(vWidth: Int, vHeight: Int, bWidth: Int, bHeight: Int): Matrix {
        val matrix = Matrix()
        when (scaleType) {
            ScaleType.CENTER_CROP -> {
                var sx = 0f
                var sy = 0f
                var scale = 0f
                // Cross-multiplying compares aspect ratios without dividing. A 200x100 bitmap in a
                // 100x100 view is wider, so scale is 1 and sx is -50, which centres the crop
                // horizontally.
                if (bWidth * vHeight > vWidth * bHeight) {
                    scale = vHeight.toFloat() / bHeight.toFloat()
                    sx = (vWidth - scale * bWidth) * 0.5f
                } else {
                    scale = vWidth.toFloat() / bWidth.toFloat()
                    sy = (vHeight - scale * bHeight) * 0.5f
                }
                matrix.setScale(scale, scale)
                matrix.postTranslate(rint(sx.toDouble()).toFloat(), rint(sy.toDouble()).toFloat())
            }
            ScaleType.CENTER_INSIDE -> {
                val scale: Float
                var dx: Float
                var dy: Float
                // The image only shrinks and never grows. A 400x200 bitmap in a 100x100 view gets
                // scale 0.25, dx 0 and dy 25.
                if (bWidth <= vWidth && bHeight <= vHeight) {
                    scale = 1.0f
                } else {
                    scale = Math.min(vWidth.toFloat() / bWidth.toFloat(),
                            vHeight.toFloat() / bHeight.toFloat())
                }
                dx = rint(((vWidth - bWidth * scale) * 0.5f).toDouble()).toFloat()
                dy = rint(((vHeight - bHeight * scale) * 0.5f).toDouble()).toFloat()
                matrix.setScale(scale, scale)
                matrix.postTranslate(dx, dy)
            }
            ScaleType.CENTER -> {
                // No scaling is applied; the bitmap is only centred, and its overflow is cut off
                // by the shape.
                val dx = rint(((vWidth - bWidth) * 0.5f).toDouble()).toFloat()
                val dy = rint(((vHeight - bHeight) * 0.5f).toDouble()).toFloat()
                matrix.setTranslate(dx, dy)
            }
            else -> {
                val src = RectF(0f, 0f, bWidth.toFloat(), bHeight.toFloat())
                val dst = RectF(0f, 0f, vWidth.toFloat(), vHeight.toFloat())
                // FIT_XY, MATRIX and any other remaining type all fall back to FILL, so
                // imageMatrix is not used.
                val scaleToFit = when (scaleType) {
                    ScaleType.FIT_START -> {
                        Matrix.ScaleToFit.START
                    }
                    ScaleType.FIT_CENTER -> {
                        Matrix.ScaleToFit.CENTER
                    }
                    ScaleType.FIT_END -> {
                        Matrix.ScaleToFit.END
                    }
                    else -> {
                        Matrix.ScaleToFit.FILL
                    }
                }
                matrix.setRectToRect(src, dst, scaleToFit)
            }
        }
        return matrix
    }

    private fun drawRoundImage(canvas: Canvas, vWidth: Int, vHeight: Int, matrix: Matrix, bWidth: Int, bHeight: Int) {
        val matrixValues = FloatArray(9)
        for (index in 0 until matrixValues.size) {
            matrixValues[index] = 0f
        }
        // getValues fills the 3x3 matrix row by row: index 0 and 4 hold the scales, and 2 and 5
        // hold the translations.
        matrix.getValues(matrixValues)

        // Clamping the image bounds to the view makes the rounded rectangle hug the visible image,
        // for example the letterboxed area under CENTER_INSIDE.
        var left = matrixValues[2]
        if (left < 0) {
            left = 0f
        }
        var top = matrixValues[5]
        if (top < 0) {
            top = 0f
        }
        var right = left + matrixValues[0] * bWidth
        if (right > vWidth) {
            right = vWidth.toFloat()
        }
        var bottom = top + matrixValues[4] * bHeight
        if (bottom > vHeight) {
            bottom = vHeight.toFloat()
        }
        // The inset is half the border width because a stroke is centred on the path; this keeps
        // the border inside the image bounds.
        rect[left + borderWidth.toFloat() / 2, top + borderWidth.toFloat() / 2, right - borderWidth.toFloat() / 2] = bottom - borderWidth.toFloat() / 2
        path.reset()
        // Path.addRoundRect takes an x and y radius per corner, clockwise from top-left, so each
        // corner gets equal radii.
        val radii = floatArrayOf(
                topLeftRadius.toFloat(), topLeftRadius.toFloat(),
                topRightRadius.toFloat(), topRightRadius.toFloat(),
                bottomRightRadius.toFloat(), bottomRightRadius.toFloat(),
                bottomLeftRadius.toFloat(), bottomLeftRadius.toFloat())
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(path, fillPaint)
        if (borderWidth > 0) {
            strokePaint.color = borderColor
            strokePaint.strokeWidth = borderWidth.toFloat()
            canvas.drawPath(path, strokePaint)
        }
    }

    private fun drawCircleImage(canvas: Canvas, vWidth: Int, vHeight: Int) {
        // Subtracting the whole border keeps the centred stroke inside the view. In a 100x80 view
        // with a 4px border, radius is 38 and the stroke spans 36 to 40.
        val radius = (Math.min(vWidth, vHeight) - borderWidth).toFloat() / 2f
        val cx = vWidth / 2f
        val cy = vHeight / 2f
        canvas.drawCircle(cx, cy, radius, fillPaint)
        if (borderWidth > 0) {
            strokePaint.color = borderColor
            strokePaint.strokeWidth = borderWidth.toFloat()
            canvas.drawCircle(cx, cy, radius, strokePaint)
        }
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Drawables without an intrinsic size report -1, so they are rasterized at 1x1 rather than
        // failing in createBitmap.
        val width = Math.max(drawable.intrinsicWidth, 1)
        val height = Math.max(drawable.intrinsicHeight, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        canvas.save()
        canvas.restore()
        //屏幕的每英寸像素（像素密度）在不同的手机手机中是不一样的
        val metrics = resources.displayMetrics
        //获得想要缩放的宽度
        val targetWidth = bitmap.getScaledWidth(metrics)
        //获得想要缩放的高度
        val targetHeight = bitmap.getScaledHeight(metrics)
        // The scaled copy is drawn with bitmap filtering, so resizing for density smooths the
        // pixels.
        val target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val targetCanvas = Canvas(target)
        val from = Rect(0, 0, bitmap.width, bitmap.height)
        val to = RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat())
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        targetCanvas.drawBitmap(bitmap, from, to, paint)
        targetCanvas.save()
        targetCanvas.restore()
        return target
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio != 0f) {
            // For example, with ratio 2 and specs of 300x200, curRatio is 1.5, so height becomes
            // 150; with 400x100, width becomes 200. A zero height uses float division, so it does
            // not throw and goes to the width-based branch.
            var width = MeasureSpec.getSize(widthMeasureSpec)
            var height = MeasureSpec.getSize(heightMeasureSpec)
            val curRatio = 1.0f * width / height
            if (height == 0 || curRatio < aspectRatio) {
                height = (width / aspectRatio).toInt()
            } else {
                width = (height * aspectRatio).toInt()
            }
            val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
