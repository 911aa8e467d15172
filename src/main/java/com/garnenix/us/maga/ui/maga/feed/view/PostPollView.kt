/*
 * Shows a post's poll as a title, four fixed option rows and a confirm button. `showPost` or
 * `bindPost` loads the post's vote into the rows through `bindVoteData`. Tapping a row records
 * `selectedItem`, and `updateSelection` pushes the voted and selected options to every row.
 * Confirm sends the selection through `PostAction.submitVote`. Its callback stores the returned
 * vote on the post and runs `bindVoteData` again, which switches the rows to showing results.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.VoteItem
import com.garnenix.us.maga.databinding.LayoutPostPollViewBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.feed.view.PostPollItemView.Companion.ItemClickListener
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import unnamed.NetworkType
import unnamed.ToastUtil

class PostPollView : LinearLayout {
    private var selectedItem: VoteItem? = null
    private var votedItem: VoteItem? = null
    private var post: Post? = null
    /**
     * Holds the four option rows from the layout, in layout order. An option's index in the vote's
     * list picks the row that shows it.
     */
    private val itemViews = ArrayList<PostPollItemView>()
    /**
     * False after `showPost`, and true only after `bindPost` has run `showPost` and then set it.
     */
    private var isBound = false
    private var action: PostAction? = null
    private val binding: LayoutPostPollViewBinding

    constructor(context: Context) : super(context) {
        binding = LayoutPostPollViewBinding.bind(
            inflate(
                context,
                R.layout.layout_post_poll_view, this
            )
        )
        setupListeners()
        initItems()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutPostPollViewBinding.bind(
            inflate(
                context,
                R.layout.layout_post_poll_view, this
            )
        )
        setupListeners()
        initItems()
    }

    private fun initItems() {
        itemViews.add(binding.item1)
        itemViews.add(binding.item2)
        itemViews.add(binding.item3)
        itemViews.add(binding.item4)

        val listener = object : ItemClickListener {
            override fun onItemSelected(item: VoteItem?) {
                // Once a vote exists, a view shown through `showPost` (not bound) sends taps to
                // the post detail page instead of changing the selection.
                if (votedItem != null && !isBound) {
                    action?.enterPostDetailPage()
                    return
                }
                // Tapping the option that is already selected does nothing, which avoids a
                // needless restyle.
                if (selectedItem?.id == item?.id) {
                    return
                }
                selectedItem = item
                updateSelection()
            }
        }
        itemViews.forEach {
            it.setItemClickListener(listener)
            it.visibility = View.GONE
        }
    }

    private fun setupListeners() {
        val confirmBtn = binding.confirm
        confirmBtn.setOnClickListener {
            val postData = post
            val selectItem = selectedItem
            // A vote is submitted only when a post is loaded and an option has been picked.
            if (postData == null || selectItem == null) {
                return@setOnClickListener
            }
            if (!NetworkType.isNetworkAvailable()) {
                ToastUtil.show(getStringRes(R.string.no_network))
                return@setOnClickListener
            }
            action?.submitVote(
                postData.postId,
                selectItem
            ) {
                // The returned vote replaces the post's vote. `bindVoteData` then recomputes
                // percentages and sets `votedItem` from that vote.
                post?.vote = it.vote
                votedItem = selectedItem
                bindVoteData()
            }
        }
    }

    private fun updateSelection() {
        itemViews.forEach {
            // -1 is passed when nothing is selected.
            val selectedId = selectedItem?.id ?: -1L
            it.setVoteState(votedItem, selectedId)
        }
        // After voting the confirm button is hidden. Before voting, its selected state shows
        // whether an option has been picked.
        if (votedItem != null) {
            binding.confirm.visibility = View.GONE
        } else {
            binding.confirm.visibility = View.VISIBLE
            binding.confirm.isSelected = selectedItem != null
        }
    }

    private fun bindVoteData() {
        val vote = post?.vote ?: return

        // Percentages must be computed before the rows read them in `refreshStyle`.
        vote.computePercentages()
        binding.title.text = vote.description

        vote.options!!.let {
            var viewIndex = 0
            // Option i goes to row i, and `viewIndex` ends equal to the number of options.
            it.forEachIndexed { index, item ->
                itemViews[index].visibility = View.VISIBLE
                itemViews[index].setItemData(item)
                viewIndex += 1
            }
            // Hides the leftover rows; for example, three options leave the fourth row hidden.
            for (index in viewIndex until itemViews.size) {
                itemViews[index].visibility = View.GONE
            }
        }
        // The voted option always comes from the vote data, so it can be set before any tap on
        // this view.
        votedItem = vote.votedItem
        updateSelection()
    }

    fun bindPost(postData: Post, actionHandler: PostAction?) {
        showPost(postData, actionHandler)
        isBound = true
    }

    fun showPost(postData: Post, actionHandler: PostAction?) {
        // A missing or invalid vote hides the whole poll and keeps the earlier fields as they
        // were.
        if (postData.vote == null || postData.vote!!.isInvalid()) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        action = actionHandler
        post = postData
        // Each show clears the selection and the bound flag, so a reused view does not keep the
        // previous post's pick.
        selectedItem = null
        isBound = false
        bindVoteData()
    }
}
