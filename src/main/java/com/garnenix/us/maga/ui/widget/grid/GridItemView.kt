/*
 * Draws a grid cell's image and then one overlay chosen by the image type. A long image or GIF
 * gets a corner badge. A video gets either a centred play icon with a bottom gradient and label,
 * or a corner icon. Text gets a filled rounded box with centred text. Callers call setImageType
 * first: it stores the overlay kind and grid layout, caches the label widths and padding, and sets
 * the badge alpha for dark mode. onDraw reads those fields on every pass and decodes the badge
 * bitmaps lazily the first time it needs them. setImageType does not itself request a redraw.
 */
package com.garnenix.us.maga.ui.widget.grid

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getDrawableCompat

class GridItemView : AppCompatImageView {

    /**
     * Chooses the onDraw branch; the default Image falls into the empty else, so only the image
     * itself is drawn.
     */
    private var gridImageType: GridImageType = GridImageType.Image

    /**
     * Bitmap filtering smooths the badges that are scaled into a Rect; setImageType lowers its
     * alpha in dark mode.
     */
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * 22dp label paint with a soft 2dp shadow, shared by the Post video label and the Text box.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 12dp paint used only for the GodReview duration string.
     */
    private val videoTimePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Fill for the rounded box drawn behind Text content.
     */
    private val circlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Translucent black veil laid over the whole cell for Publish and ReviewPublish videos.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mText = ""
    /**
     * Cached by setImageType so onDraw can right-align or centre mText without measuring on every
     * frame.
     */
    private var mTextWidth = 0f
    /**
     * Stays 0 until setImageType sets it to 5dp; badges drawn before that sit flush in the corner.
     */
    private var mPadding = 0f

    private var mTextVideo = ""
    /**
     * Width of mTextVideo in videoTimePaint, used to right-align the GodReview duration.
     */
    private var mTextVideoWidth = 0f

    /**
     * Built once on the first Post video draw; its gradient uses the height at that moment and is
     * not rebuilt if the view later changes size.
     */
    private var shaderPaint: Paint? = null
    /**
     * Defaults to Post, which is also what the two-argument setImageType passes.
     */
    private var gridType: GridType = GridType.Post

    /**
     * Decoded on first use from onDraw; the null and isRecycled checks there guard against a
     * failed decode.
     */
    private val gifBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_gif)
    }

    private val longBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_long)
    }

    private val videoBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_play_02)
    }

    /**
     * Uses the same drawable as videoBitmap but is a separate decode, so it is a second bitmap in
     * memory.
     */
    private val godVideoBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_play_02)
    }

    /**
     * Also supplies the badge size for long and GIF badges in the SubReview layout.
     */
    private val videoPublishBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.tako_play_publish_video)
    }

    /**
     * Code-only constructor used by generateView. The dp sizes are converted with the system
     * display metrics rather than this view's resources. All three constructors repeat the same
     * setup, so any change must be made in each.
     */
    constructor(context: Context) : super(context) {
        textPaint.color = ContextCompat.getColor(this.context, R.color.white_p100_r200)
        videoTimePaint.color = ContextCompat.getColor(this.context, R.color.white_p100_r200)
        circlePaint.color = ContextCompat.getColor(this.context, R.color.color_forKeepBg)
        shadowPaint.color = Color.parseColor("#1A000000")
        textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            22f,
            Resources.getSystem().displayMetrics
        )
        videoTimePaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            Resources.getSystem().displayMetrics
        )
        textPaint.setShadowLayer(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ), 0f, 1f, 0x1A000000
        )
        videoTimePaint.setShadowLayer(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ), 0f, 1f, 0x1A000000
        )
        // View.foreground exists only from API 23, so older devices get no press highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = getDrawableCompat(R.drawable.default_press)
        }
    }

    /**
     * Inflation constructor; repeats the paint and foreground setup of the code-only constructor.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        textPaint.color = ContextCompat.getColor(this.context, R.color.white_p100_r200)
        videoTimePaint.color = ContextCompat.getColor(this.context, R.color.white_p100_r200)
        circlePaint.color = ContextCompat.getColor(this.context, R.color.color_forKeepBg)
        shadowPaint.color = Color.parseColor("#1A000000")
        textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            22f,
            Resources.getSystem().displayMetrics
        )
        videoTimePaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            Resources.getSystem().displayMetrics
        )
        textPaint.setShadowLayer(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ), 0f, 1f, 0x1A000000
        )
        videoTimePaint.setShadowLayer(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ), 0f, 1f, 0x1A000000
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = getDrawableCompat(R.drawable.default_press)
        }
    }

    /**
     * Inflation constructor with a default style attribute; same setup as the other two.
     */
    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        textPaint.color = ContextCompat.getColor(this.context, R.color.white_p100_r200)
        videoTimePaint.color = ContextCompat.getColor(this.context, R.color.white_p100_r200)
        circlePaint.color = ContextCompat.getColor(this.context, R.color.color_forKeepBg)
        shadowPaint.color = Color.parseColor("#1A000000")
        textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            22f,
            Resources.getSystem().displayMetrics
        )
        videoTimePaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            Resources.getSystem().displayMetrics
        )
        textPaint.setShadowLayer(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ), 0f, 1f, 0x1A000000
        )
        videoTimePaint.setShadowLayer(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ), 0f, 1f, 0x1A000000
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = getDrawableCompat(R.drawable.default_press)
        }
    }

    /**
     * True only after setImageType was called with LongImage.
     */
    fun isLongImage(): Boolean {
        return gridImageType == GridImageType.LongImage
    }

    override fun onDraw(canvas: Canvas) {
        // The image is drawn first so that every overlay lands on top of it; an early return skips
        // only the overlay.
        super.onDraw(canvas)
        when (gridImageType) {
            GridImageType.LongImage -> {
                // No badge can be drawn if the decode failed or the bitmap was recycled.
                if (longBitmap == null || longBitmap!!.isRecycled) {
                    return
                }
                when (gridType) {
                    // ReviewPublish cells draw no long-image badge.
                    GridType.ReviewPublish -> {
                        // No long-image badge is drawn for this grid type
                    }
                    GridType.SubReview -> {
                        // The destination Rect takes the play icon's size, not longBitmap's, so
                        // the long badge is scaled to match it, 3dp in from the bottom-right. At
                        // density 3 with a 60x60 icon in a 300x300 cell this gives Rect(231, 231,
                        // 291, 291).
                        val leftEnd =
                            width - videoPublishBitmap!!.width - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                3f,
                                Resources.getSystem().displayMetrics
                            )
                        val topEnd =
                            height - videoPublishBitmap!!.height - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                3f,
                                Resources.getSystem().displayMetrics
                            )
                        val rightEnd = width - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            Resources.getSystem().displayMetrics
                        )
                        val bottomEnd = height - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            Resources.getSystem().displayMetrics
                        )
                        canvas.drawBitmap(
                            longBitmap!!,
                            null,
                            Rect(
                                leftEnd.toInt(),
                                topEnd.toInt(),
                                rightEnd.toInt(),
                                bottomEnd.toInt()
                            ),
                            bitmapPaint
                        )
                    }
                    else -> {
                        // At natural size, mPadding in from the bottom-right. With a 300x300 cell,
                        // 15px padding and a 48x24 badge, it is drawn at (237, 261).
                        val leftEnd = width - mPadding - longBitmap!!.width
                        val topEnd = height - mPadding - longBitmap!!.height
                        canvas.drawBitmap(longBitmap!!, leftEnd, topEnd, bitmapPaint)
                    }
                }
            }
            GridImageType.Video -> {
                // Post layout: centred play icon, a 40dp bottom gradient, and mText right-aligned
                // above the bottom padding.
                if (gridType == GridType.Post) {
                    if (videoBitmap == null || videoBitmap!!.isRecycled) {
                        return
                    }
                    // Float centring; a 300px width and a 90px icon give left = 105.
                    val left = (width - videoBitmap!!.width) / 2f
                    val top = (height - videoBitmap!!.height) / 2f
                    canvas.drawBitmap(videoBitmap!!, left, top, bitmapPaint)
                    if (shaderPaint == null) {
                        shaderPaint = Paint().apply {
                            shader = LinearGradient(
                                0f,
                                height - TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    40f,
                                    Resources.getSystem().displayMetrics
                                ).toInt().toFloat(),
                                0f,
                                height.toFloat(),
                                Color.parseColor("#00000000"),
                                Color.parseColor("#26000000"),
                                Shader.TileMode.CLAMP
                            )
                        }
                    }
                    canvas.drawRect(
                        0f,
                        height - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            40f,
                            Resources.getSystem().displayMetrics
                        ).toInt().toFloat(),
                        width.toFloat(),
                        height.toFloat(),
                        shaderPaint!!
                    )
                    // The label's right edge sits mPadding plus 3dp from the right side, and its
                    // baseline sits mPadding above the bottom.
                    val textLeft = width - mPadding - mTextWidth - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        Resources.getSystem().displayMetrics
                    )
                    val textTop = height - mPadding
                    canvas.drawText(mText, textLeft, textTop, textPaint)
                }
                // Because && binds tighter than ||, the bitmap check applies only to
                // ReviewPublish; Publish enters this block without it.
                if (gridType == GridType.Publish || gridType == GridType.ReviewPublish && videoPublishBitmap != null && !videoPublishBitmap!!.isRecycled) {
                    // Darkens the whole cell with corners rounded by 10dp before the icon is
                    // placed.
                    canvas.drawRoundRect(
                        RectF(0f, 0f, width.toFloat(), height.toFloat()),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10f,
                            Resources.getSystem().displayMetrics
                        ),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10f,
                            Resources.getSystem().displayMetrics
                        ),
                        shadowPaint
                    )
                    // The icon sits 4dp in from the bottom-right corner.
                    val left = width - videoPublishBitmap!!.width - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        Resources.getSystem().displayMetrics
                    )
                    val top = height - videoPublishBitmap!!.height - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        Resources.getSystem().displayMetrics
                    )
                    canvas.drawBitmap(videoPublishBitmap!!, left, top, bitmapPaint)
                }
                // GodReview layout: centred play icon plus the duration text in the bottom-right
                // corner.
                if (gridType == GridType.GodReview) {
                    if (godVideoBitmap == null || godVideoBitmap!!.isRecycled) {
                        return
                    }
                    // Integer division, so odd differences truncate: a 301px width and a 90px icon
                    // give 105, not 105.5.
                    val left = ((width - godVideoBitmap!!.width) / 2)
                    val top = ((height - godVideoBitmap!!.height) / 2)
                    canvas.drawBitmap(godVideoBitmap!!, left.toFloat(), top.toFloat(), bitmapPaint)
                    // Right edge and baseline of the duration both sit 6dp in from the corner.
                    val textLeft = width - mTextVideoWidth - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics
                    )
                    val textTop = height - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics
                    )
                    canvas.drawText(mTextVideo, textLeft, textTop, videoTimePaint)
                }
                // SubReview layout: only the corner icon, 3dp in from the bottom-right.
                if (gridType == GridType.SubReview) {
                    if (videoPublishBitmap == null || videoPublishBitmap!!.isRecycled) {
                        return
                    }
                    val left = width - videoPublishBitmap!!.width - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        Resources.getSystem().displayMetrics
                    )
                    val top = height - videoPublishBitmap!!.height - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        3f,
                        Resources.getSystem().displayMetrics
                    )
                    canvas.drawBitmap(videoPublishBitmap!!, left, top, bitmapPaint)
                }
            }
            GridImageType.Gif -> {
                // The GIF badge is skipped entirely if its decode failed or it was recycled.
                if (gifBitmap == null || gifBitmap!!.isRecycled) {
                    return
                }
                when (gridType) {
                    GridType.ReviewPublish -> {
                        // Scaled into a fixed 20x14dp box, 3dp in from the bottom-right. At
                        // density 3 in a 300x300 cell this gives Rect(231, 249, 291, 291).
                        val leftEnd = width - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            Resources.getSystem().displayMetrics
                        ) - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            Resources.getSystem().displayMetrics
                        )
                        val topEnd = height - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            Resources.getSystem().displayMetrics
                        ) - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            14f,
                            Resources.getSystem().displayMetrics
                        )
                        val rightEnd = width - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            Resources.getSystem().displayMetrics
                        )
                        val bottomEnd = height - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            Resources.getSystem().displayMetrics
                        )
                        canvas.drawBitmap(
                            gifBitmap!!,
                            null,
                            Rect(
                                leftEnd.toInt(),
                                topEnd.toInt(),
                                rightEnd.toInt(),
                                bottomEnd.toInt()
                            ),
                            bitmapPaint
                        )
                    }
                    GridType.SubReview -> {
                        // Like the long badge in this layout, sized from the play icon rather than
                        // from gifBitmap.
                        val leftEnd =
                            width - videoPublishBitmap!!.width - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                3f,
                                Resources.getSystem().displayMetrics
                            )
                        val topEnd =
                            height - videoPublishBitmap!!.height - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                3f,
                                Resources.getSystem().displayMetrics
                            )
                        val rightEnd = width - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            Resources.getSystem().displayMetrics
                        )
                        val bottomEnd = height - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            3f,
                            Resources.getSystem().displayMetrics
                        )
                        canvas.drawBitmap(
                            gifBitmap!!,
                            null,
                            Rect(
                                leftEnd.toInt(),
                                topEnd.toInt(),
                                rightEnd.toInt(),
                                bottomEnd.toInt()
                            ),
                            bitmapPaint
                        )
                    }
                    else -> {
                        // At natural size, mPadding in from the bottom-right, as for the long
                        // badge.
                        val leftEnd = width - mPadding - gifBitmap!!.width
                        val topEnd = height - mPadding - gifBitmap!!.height
                        canvas.drawBitmap(gifBitmap!!, leftEnd, topEnd, bitmapPaint)
                    }
                }
            }
            // Needs no bitmap; the rounded box covers the entire cell, so the image drawn by super
            // is hidden except at the corners.
            GridImageType.Text -> {
                canvas.drawRoundRect(
                    RectF(0f, 0f, width.toFloat(), height.toFloat()),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics
                    ),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics
                    ),
                    circlePaint
                )
                // Horizontal centring from the cached width; a 300px cell with 120px of text
                // starts at 90.
                val textLeft = (width - mTextWidth) / 2
                // The baseline is 7dp below the integer midpoint, which puts the 22dp text roughly
                // in the vertical centre.
                val textTop = (height / 2) + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    7f,
                    Resources.getSystem().displayMetrics
                )
                canvas.drawText(mText, textLeft, textTop, textPaint)
            }
            else -> {
            }
        }
    }

    /**
     * Shortcut for the Post layout with no duration string.
     */
    fun setImageType(
        imageType: GridImageType,
        text: String = ""
    ) {
        setImageType(imageType, text, GridType.Post)
    }

    /**
     * Must run before onDraw can show an overlay; it replaces every overlay input at once, so
     * calling it again fully switches the cell to the new type.
     */
    fun setImageType(
        imageType: GridImageType,
        text: String,
        grid: GridType,
        videoTime: String = ""
    ) {
        gridType = grid
        gridImageType = imageType
        mText = text
        // Widths are measured now, so a later change to the text paints would leave these cached
        // values stale.
        mTextWidth = textPaint.measureText(text)
        mTextVideo = videoTime
        mTextVideoWidth = videoTimePaint.measureText(videoTime)
        mPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            Resources.getSystem().displayMetrics
        )
        // Only the badge bitmaps are dimmed in dark mode (alpha 200 of 255); the text, veil and
        // box fills keep full opacity.
        bitmapPaint.alpha = if (resources.getBoolean(R.bool.dark_mode)) {
            200
        } else {
            255
        }
    }

    /**
     * Returns this view typed as a plain ImageView.
     */
    fun getImageView(): ImageView {
        return this
    }

    companion object {
        @JvmStatic
        fun generateView(context: Context): GridItemView {
            return GridItemView(context)
        }
    }
}
