/*
 * Binds a Topic into a hot-topic card in a flow list, showing its title with badges, its brief, a
 * follow button and a rounded cover image loaded with Glide. onBindData first checks the topped
 * flag; a topped topic is drawn as a fixed create-topic card and binding stops there. Otherwise a
 * cover URL is picked through a chain of fallbacks, and setCoverImage loads it and makes the card
 * open TopicDetailActivity. The follow button flips attedFlag on the bound Topic, calls
 * TopicViewModel and posts an IndexedTopic event, with code 1 for follow and 2 for unfollow. Users
 * who are not logged in go through login first.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import cn.melbezo.android.adapter.FlowHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.ItemHotTopicCardBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.topic.model.TopicViewModel

import org.greenrobot.eventbus.EventBus

import unnamed.ActionCallback
import unnamed.ImageLoader
import unnamed.IndexedTopic
import unnamed.LoginActionHelper
import unnamed.Logger

class TopicHotCardItemHolder(
    view: View
) : FlowHolder<Topic>(view) {
    private val binding = ItemHotTopicCardBinding.bind(view)

    /**
     * Lazy, so the ViewModel is only looked up on the first follow click; the cast throws if the
     * holder's context is not a ViewModelStoreOwner, and holders sharing that owner get the same
     * ViewModel instance.
     */
    private val topicViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(
            TopicViewModel::class.java
        )
    }

    /**
     * Returns true only when the topic is topped and the create-topic card was drawn, telling
     * onBindData to stop; a topped topic with a non-Activity context returns false and is bound as
     * a normal card.
     */
    private fun checkCreateTopicFlag(topic: Topic): Boolean {
        if (topic.topped) {
            if (context !is Activity) return false

            val transitionFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            val requestOpt = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 6f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                )

            // The create-topic drawable is both the placeholder and the error image, so it is what
            // shows while the request runs and if it fails.
            Glide.with(context)
                .asDrawable().apply(requestOpt).load(R.color.transparent)
                .error(R.drawable.img_topic_create).placeholder(R.drawable.img_topic_create)
                .transition(DrawableTransitionOptions.with(transitionFactory)).into(binding.topicImage)

            // Clears the title so a recycled view does not keep text from a topic it showed
            // before.
            binding.topicTitle.setData(null, "")
            binding.topicContainer.setOnClickListener {
            }
            return true
        }
        return false
    }

    /**
     * Each call replaces the card's click listener, so a click always opens the topic from the
     * latest bind.
     */
    private fun setCoverImage(topic: Topic, coverImage: String) {
        Glide.with(context)
            .load(coverImage).placeholder(R.drawable.logo_placeholder_small)
            .transform(
                RoundedCorners(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
                    ).toInt()
                )
            )
            .into(binding.topicImage)
        binding.topicContainer.setOnClickListener {
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("__intent_data", topic)
            // Starting an activity from a context with no Activity behind it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }
        }
    }

    //点击关注话题
    private fun setFollowStatus() {
        val topTv = binding.followTopic
        // Selection here uses attedFlag > 0, while onBindData set it from attedFlag == 1 just
        // before this call.
        topTv.isSelected = data.attedFlag > 0
        topTv.setOnClickListener {
            val cxt = topTv.context
            if (AuthManager.isLoggedIn()) {
                // Flips the flag in place on the shared Topic: 0 becomes 1, and any other value
                // becomes 0. For example, 1 becomes 0, which unfollows and posts IndexedTopic(2,
                // data).
                data.attedFlag = if (data.attedFlag == 0) 1 else 0

                if (data.attedFlag == 1) {
                    topicViewModel.attTopic(data.topicId)
                    topTv.text = getStringRes(R.string.followed)
                    topTv.isSelected = true
                    EventBus.getDefault().post(IndexedTopic(1, data))
                } else {
                    topTv.isSelected = false
                    topTv.text = getStringRes(R.string.follow)
                    topicViewModel.cancelAttTopic(data.topicId)
                    EventBus.getDefault().post(IndexedTopic(2, data))
                }
            } else {
                try {
                    val activity = UiUtils.findActivity(cxt)
                    // Login can only be started from a FragmentActivity; with any other context
                    // the click does nothing.
                    if (activity is FragmentActivity) {
                        val intent = Intent(cxt, LoginActivity::class.java)
                        intent.putExtra("from", "follow")
                        // The lambda runs when login returns a result; it consumes the result,
                        // then applies the same toggle as the logged-in branch.
                        LoginActionHelper.startForResult(activity, intent) {
                            it.consume()
                            data.attedFlag = if (data.attedFlag == 0) 1 else 0

                            if (data.attedFlag == 1) {
                                topicViewModel.attTopic(data.topicId)
                                topTv.text = getStringRes(R.string.followed)
                                topTv.isSelected = true
                                EventBus.getDefault().post(IndexedTopic(1, data))
                            } else {
                                topTv.isSelected = false
                                topTv.text = getStringRes(R.string.follow)
                                topicViewModel.cancelAttTopic(data.topicId)
                                EventBus.getDefault().post(IndexedTopic(2, data))
                            }
                        }.setCallback(ActionCallback())
                    }

                } catch (t: Throwable) {
                    // Any failure while starting login is printed and logged, not rethrown, so the
                    // click cannot crash the list.
                    t.printStackTrace()
                    Logger.error("tryActionWithLogin", t)
                }
            }
        }
    }

    /**
     * Starts from the ImageLoader URL for coverId and replaces it with the first URL in
     * coverUrls.aspectLow, or in origin when aspectLow is empty. For example, an empty aspectLow
     * and origin ["a", "b"] give "a".
     */
    private fun setTopicCoverInfo(topic: Topic, coverId: Long) {
        var defaultImg = ImageLoader.getImageUrl(coverId)
        topic.coverUrls?.let { imageDataList ->
            val aspectLow =
                if (imageDataList.aspectLow?.urls.isNullOrEmpty()) imageDataList.origin?.urls else imageDataList.aspectLow?.urls
            aspectLow?.let {
                if (it.isNotEmpty()) {
                    defaultImg = it[0]
                }
            }
        }
        setCoverImage(topic, defaultImg)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: Topic) {
        // Topped topics are fully drawn by checkCreateTopicFlag, so the rest of binding is
        // skipped.
        if (checkCreateTopicFlag(data))
            return

        // A null or empty title clears the title view.
        data.name?.let {
            if (it.isNotEmpty()) {
                binding.topicTitle.setDataWithBadge(data.badgeList, data.name)
            }
        }
        // Together with the let above, this covers both cases: a non-empty name shows with badges,
        // and a null or empty name clears the title.
        if (data.name.isNullOrEmpty()) binding.topicTitle.setData(null, "")
        if (!data.brief.isNullOrEmpty()) {
            binding.topicDesc.text = "${data.brief}"
        } else {
            binding.topicDesc.text = ""
        }

        val topTv = binding.followTopic
        topTv.text =
            if (data.attedFlag == 1) getStringRes(R.string.followed) else getStringRes(R.string.follow)
        topTv.isSelected = data.attedFlag == 1
        setFollowStatus()
        val topPosts = data.topPosts
        // Cover order: the first top post's image at aspect360, then aspect540, then that image's
        // id. Without top posts or a first image, the topic's coverId is used.
        if (!topPosts.isNullOrEmpty()) {
            // Example: a first image whose aspect360 is empty and whose aspect540 is ["x"] gives
            // the cover "x". If both are empty, the cover is resolved from that image's id
            // instead.
            topPosts[0].firstImage?.let { image ->
                var defaultImg: String? = null
                image.imageDataList?.let {
                    defaultImg =
                        if (it.aspect360?.urls.isNullOrEmpty()) {
                            if (it.aspect540?.urls.isNullOrEmpty()) null else it.aspect540?.urls?.get(0)
                        } else it.aspect360?.urls?.get(0)
                }
                if (!defaultImg.isNullOrEmpty()) {
                    setCoverImage(data, defaultImg!!)
                    // Returning here skips the fallback to the image id below.
                    return
                }
                setTopicCoverInfo(data, image.id)
            } ?: setTopicCoverInfo(data, data.coverId)
        } else {
            setTopicCoverInfo(data, data.coverId)
        }
    }

    override fun onUpdateData(data: Topic): Boolean = false
}
