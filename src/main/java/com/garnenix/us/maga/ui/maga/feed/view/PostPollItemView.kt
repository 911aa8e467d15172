/*
 * Shows one poll option as a row: its name, plus, once a vote exists, a `PostPollItemCore` bar
 * filled to the option's percentage and a vote count. A parent assigns the option with
 * `setItemData` and then calls `setVoteState` with the voted option and the currently picked id.
 * `setVoteState` maps these to one of four states, and `refreshStyle` restyles the text,
 * background, bar and count to match. Taps on the row are forwarded to the `ItemClickListener`
 * together with the stored option.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.VoteItem
import com.garnenix.us.maga.databinding.LayoutPostPollItemViewBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import unnamed.CountFormatter

class PostPollItemView : FrameLayout {
    private val binding: LayoutPostPollItemViewBinding
    private var state = 0
    private var item: VoteItem? = null
    private var itemClickListener: ItemClickListener? = null

    companion object {
        /**
         * States 0 and 1 apply before any vote: not picked or picked. States 10 and 11 apply after
         * a vote: this option was not voted or was voted.
         */
        const val STATE_NEVER_CLICKED = 0
        const val STATE_CLICK_BEFORE_VOTE_ITEM = 1
        const val STATE_UNSELECT_VOTE_ITEM = 10
        const val STATE_SELECTED_VOTE_ITEM = 11

        /**
         * Receives the row's option on each tap; the option is null if `setItemData` has not run
         * yet.
         */
        interface ItemClickListener {
            fun onItemSelected(item: VoteItem?)
        }
    }

    constructor(context: Context) : super(context) {
        binding = LayoutPostPollItemViewBinding.bind(
            inflate(
                context,
                R.layout.layout_post_poll_item_view, this
            )
        )
        bindClickListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutPostPollItemViewBinding.bind(
            inflate(
                context,
                R.layout.layout_post_poll_item_view, this
            )
        )
        bindClickListener()
    }

    private fun bindClickListener() {
        // The whole inflated root is the tap target, so a tap anywhere on the row counts as
        // picking this option.
        binding.root.setOnClickListener {
            itemClickListener?.onItemSelected(item)
        }
    }

    private fun refreshStyle() {
        // Nothing is styled until an option has been set.
        val itemData = item ?: return
        when (state) {
            STATE_NEVER_CLICKED -> {
                binding.info.setTextColor(getColorCompat(R.color.color_99cbcbcb))
                binding.bottom.setBackgroundResource(R.drawable.post_px_grey_bg_5)
                // Before a vote the percentage bar and the count stay hidden, so results are not
                // shown ahead of voting.
                binding.core.visibility = View.GONE
                binding.num.visibility = View.GONE
            }

            STATE_CLICK_BEFORE_VOTE_ITEM -> {
                binding.info.setTextColor(getColorCompat(R.color.black))
                binding.bottom.setBackgroundResource(R.drawable.post_px_white_bg_5)
                binding.core.visibility = View.GONE
                binding.num.visibility = View.GONE
            }

            STATE_UNSELECT_VOTE_ITEM -> {
                binding.info.setTextColor(getColorCompat(R.color.color_d5d5d5))
                binding.bottom.setBackgroundResource(R.drawable.post_px_pink_bg_5)
                binding.core.visibility = View.VISIBLE
                // An option that did not get this user's vote shows its share with one fill color.
                // The end color is the transparent resource, so the background drawable shows past
                // the fill.
                binding.core.setProgressAndColors(
                    itemData.percentage,
                    getColorCompat(R.color.color_e28c8c),
                    getColorCompat(R.color.trans)
                )
                binding.num.visibility = View.VISIBLE
                binding.num.setTextColor(getColorCompat(R.color.color_d5d5d5))
                // Count text is the formatted `voteCount` followed by the `d_votes` string.
                val size = CountFormatter.format(itemData.voteCount) + getStringRes(R.string.d_votes)
                binding.num.text = size
            }

            STATE_SELECTED_VOTE_ITEM -> {
                binding.info.setTextColor(getColorCompat(R.color.color_99cbcbcb))
                binding.bottom.setBackgroundResource(R.drawable.post_px_white_bg_border_pink_5)
                binding.core.visibility = View.VISIBLE
                // The voted option uses a different fill color and a bordered background, so it
                // stands out from the other results.
                binding.core.setProgressAndColors(
                    itemData.percentage,
                    getColorCompat(R.color.color_fb3390ea),
                    getColorCompat(R.color.trans)
                )
                binding.num.visibility = View.VISIBLE
                binding.num.setTextColor(getColorCompat(R.color.color_99cbcbcb))
                val size = CountFormatter.format(itemData.voteCount) + getStringRes(R.string.d_votes)
                binding.num.text = size
            }
        }
    }

    fun setVoteState(votedItem: VoteItem?, selectedItemId: Long) {
        // Ignored until `setItemData` has been called, so state and style are never set without an
        // option.
        if (item == null) {
            return
        }
        // With no vote, only the id match decides between picked and not picked. Once a vote
        // exists, only the voted option's id counts. For example, if the voted id is 7, the row
        // for option 7 becomes state 11 and a row for option 3 becomes state 10, whatever
        // `selectedItemId` is.
        state = if (votedItem == null) {
            if (selectedItemId == item?.id) {
                STATE_CLICK_BEFORE_VOTE_ITEM
            } else {
                STATE_NEVER_CLICKED
            }
        } else {
            if (votedItem.id == item?.id) {
                STATE_SELECTED_VOTE_ITEM
            } else {
                STATE_UNSELECT_VOTE_ITEM
            }
        }
        refreshStyle()
    }

    fun setItemClickListener(clickListener: ItemClickListener?) {
        itemClickListener = clickListener
    }

    /**
     * Only the name is updated here; the style changes only on the next `setVoteState`.
     */
    fun setItemData(value: VoteItem) {
        item = value
        binding.info.text = value.name
    }
}
