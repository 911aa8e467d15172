/*
 * Draws a group avatar of one to three members as overlapping images inside a ConstraintLayout,
 * and can open a member page when an avatar is tapped. setData stores the tap setting, moves the
 * current children into a pool and rebuilds the views through fillImageView. fillImageView places
 * the views according to the member count and loads each image with Glide through loadAvatar. When
 * there is only one member, isNeedForbidAvatar may add an overlay and shrink the avatar through
 * resizeImage. The pool is kept across setData calls and emptied when the view leaves the window.
 */
package com.garnenix.us.maga.ui.message.view

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.MemberActivity
import java.util.LinkedList
import unnamed.LKCircleCrop

class MessageAvatarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var isNeedJumpMember: Boolean = false
    private val singleSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, Resources.getSystem().displayMetrics).toInt()
    /**
     * doubleSize sizes each avatar in the two-member layout and threeSize each avatar in the
     * three-member layout, both converted from dp with the system display metrics.
     */
    private val doubleSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics).toInt()
    private val threeSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27f, Resources.getSystem().displayMetrics).toInt()
    /**
     * Pool of detached avatar views. push and poll both work at the head, so the view released
     * most recently is reused first.
     */
    private val reusedImageViews: LinkedList<ImageView> by lazy {
        LinkedList()
    }

    fun setData(avatars: List<Member>, isNeedJumpMember: Boolean = true) {
        // This is stored before fillImageView runs because loadAvatar reads it to decide whether
        // to attach a click listener.
        this.isNeedJumpMember = isNeedJumpMember
        // Every child is detached and pooled; the cast holds because this class only adds
        // ImageViews as children.
        children.toList().forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            reusedImageViews.push(it as ImageView)
        }
        removeAllViews()
        fillImageView(avatars)
    }

    /**
     * Only the first view comes from the pool; the others are created fresh. The else branch reads
     * list[0] through list[2], so it needs three or more members, and members after the third are
     * not shown.
     */
    private fun fillImageView(list: List<Member>) {
        val imageView1 = getImageView()
        when (list.size) {
            1 -> {
                val data = list[0]
                loadAvatar(imageView1, data, needBorder = false)
                addView(imageView1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                // Only the single-member layout checks for an overlay, and it passes the params
                // that addView has just attached.
                isNeedForbidAvatar(data, imageView1.layoutParams as LayoutParams)
            }
            2 -> {
                val data1 = list[0]
                loadAvatar(imageView1, data1, needBorder = false)
                addView(imageView1,
                    LayoutParams(doubleSize, doubleSize).apply {
                        leftToLeft = LayoutParams.PARENT_ID
                        rightToRight = LayoutParams.PARENT_ID
                        topToTop = LayoutParams.PARENT_ID
                        // With both horizontal edges pinned, a bias of 0 pushes this avatar to the
                        // left, so it and the bottom-right avatar overlap diagonally.
                        horizontalBias = 0f
                    })

                // needBorder keeps its default of true here, so later avatars get the white value
                // while the first avatar gets 0.
                val imageView2 = ImageView(context)
                val data2 = list[1]
                loadAvatar(imageView2, data2)
                addView(imageView2,
                    LayoutParams(doubleSize, doubleSize).apply {
                        rightToRight = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                    })
            }
            else -> {
                val data1 = list[0]
                loadAvatar(imageView1, data1, needBorder = false)
                addView(imageView1,
                    LayoutParams(threeSize, threeSize).apply {
                        leftToLeft = LayoutParams.PARENT_ID
                        rightToRight = LayoutParams.PARENT_ID
                        topToTop = LayoutParams.PARENT_ID
                    })

                val imageView2 = ImageView(context)
                // list[2] goes to the bottom left and list[1] to the bottom right, below list[0],
                // which is centred at the top.
                val data2 = list[2]
                loadAvatar(imageView2, data2)
                addView(imageView2,
                    LayoutParams(threeSize, threeSize).apply {
                        leftToLeft = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                    })

                val imageView3 = ImageView(context)
                val data3 = list[1]
                loadAvatar(imageView3, data3)
                addView(imageView3,
                    LayoutParams(threeSize, threeSize).apply {
                        rightToRight = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                    })
            }
        }
    }

    private fun getImageView(): ImageView {
        // A pooled view drops the click listener of its earlier member.
        return reusedImageViews.poll()?.apply {
            setOnClickListener(null)
            isClickable = false
        } ?: ImageView(context)
    }

    // Shrinks the avatar and overlays the member's forbid image when one is set
    private fun isNeedForbidAvatar(member: Member, params: LayoutParams) {
        // The overlay is added after the avatar, so it is drawn on top at full size while the
        // avatar shrinks to 66%; in a 90px-square view the avatar becomes about 59px square.
        val isNeed = member.epaulet != null
        resizeImage(isNeed, params)
        if (isNeed) {
            val imageView1 = getImageView()
            addView(imageView1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

            // The pendant is cached on disk as source data and decoded as ARGB_8888, which keeps
            // an alpha channel.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)
            val requestBuilder = Glide.with(context).asDrawable()
            requestBuilder.load(member.epaulet!!.pendantUrl).apply(options).into(
                imageView1
            )
        }
    }

    private fun loadAvatar(view: ImageView, member: Member, needBorder: Boolean = true) {
        // The URL is the first URL of the low-resolution aspect, or null if any link in the chain
        // is missing. LKCircleCrop gets 1.5dp in pixels and either white or 0, depending on
        // needBorder.
        Glide.with(context)
            .load(member.avatarUrls?.aspectLow?.firstUrl)
            .transform(
                LKCircleCrop(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1.5f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    if (needBorder) Color.WHITE else 0
                )
            )
            .into(view)
        // The listener captures this member; getImageView removes it before a pooled view is
        // reused.
        if (isNeedJumpMember) {
            view.setOnClickListener {
                // Taps on the member whose id is 2 do nothing.
                if (member.id == 2L) {
                    return@setOnClickListener
                }
                val ctx = context
                val intent = Intent(ctx, MemberActivity::class.java)
                intent.putExtra("__intent_data", member)
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not inside an activity.
                if (UiUtils.findActivity(ctx) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The two-argument startActivity with an options bundle is only available from API
                // 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ctx.startActivity(intent, null)
                } else {
                    ctx.startActivity(intent)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the pool lets the pooled views be released along with the detached view; the
        // next setData refills the pool from the current children.
        reusedImageViews.clear()
    }

    private fun resizeImage(isNeed: Boolean, params: LayoutParams) {
        if (isNeed) {
            params.width = 0
            params.height = 0
            // A size of zero with percent defaults makes ConstraintLayout size the view as a
            // fraction of the parent, and the four edge constraints centre it.
            params.matchConstraintDefaultWidth = LayoutParams.MATCH_CONSTRAINT_PERCENT
            params.matchConstraintDefaultHeight = LayoutParams.MATCH_CONSTRAINT_PERCENT
            params.leftToLeft = LayoutParams.PARENT_ID
            params.rightToRight = LayoutParams.PARENT_ID
            params.topToTop = LayoutParams.PARENT_ID
            params.bottomToBottom = LayoutParams.PARENT_ID
            params.matchConstraintPercentHeight = 0.66f
            params.matchConstraintPercentWidth = 0.66f
        } else {
            params.matchConstraintPercentHeight = 1f
            params.matchConstraintPercentWidth = 1f
        }
    }
}
