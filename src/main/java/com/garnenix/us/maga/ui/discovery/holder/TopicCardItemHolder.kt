/*
 * Binds a Topic into a discovery card showing a cover image, title, media-type badge, follow
 * button and creator badge. onBindData first lets a topped topic in an Activity context turn the
 * card into a static placeholder and stops there. Otherwise it picks a cover from the topic's
 * first top post or from the topic's own cover data. Both cover paths end in setCoverImage, which
 * also makes the card open TopicDetailActivity. Following goes through the shared TopicViewModel
 * and an EventBus IndexedTopic post, with a login round-trip first when the user is logged out.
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
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.databinding.ItemTopicCardBinding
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

class TopicCardItemHolder(view: View) : FlowHolder<Topic>(view) {

    private val binding = ItemTopicCardBinding.bind(view)
    /**
     * Obtained from the ViewModelProvider of the context cast to ViewModelStoreOwner, so it is
     * that owner's shared TopicViewModel, and it is first looked up on the first follow.
     */
    private val topicViewModel: TopicViewModel by lazy {
        ViewModelProvider((context as ViewModelStoreOwner)).get(TopicViewModel::class.java)
    }

    /**
     * Returns true after dressing the card as the fixed create-topic placeholder when the topic is
     * topped and the context is an Activity, and the caller then skips all other binding.
     */
    private fun checkCreateTopicFlag(topic: Topic): Boolean {
        if (topic.topped && context is Activity) {
            val transitionOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            // Loads the bundled drawable with center-crop and 6dp rounded corners converted with
            // the system display metrics, for example 18 px at density 3.0.
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transform(
                    CenterCrop(),
                    RoundedCorners(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
                    ).toInt())
                )
            Glide.with(context)
                .asDrawable()
                .apply(requestOptions)
                .load(R.drawable.bg_create_topic_holder)
                .error(R.drawable.img_create_topic_flag)
                .placeholder(R.drawable.img_create_topic_flag)
                .transition(DrawableTransitionOptions.with(transitionOptions))
                .into(binding.topicImage)

            binding.topicTitle.text = ""
            // This empty listener replaces any topic-opening listener set by an earlier bind, so
            // the placeholder card does nothing on click.
            binding.topicContainer.setOnClickListener {
            }
            binding.mediaType.visibility = View.GONE
            binding.postICreate.visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * Shows url as the cover with the same 6dp rounding and makes the card open
     * TopicDetailActivity with the whole topic as the __intent_data extra.
     */
    private fun setCoverImage(topic: Topic, url: String) {
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.bg_holder)
            .transform(
                RoundedCorners(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
                    ).toInt()
                )
            )
            .into(binding.topicImage)

        binding.topicContainer.setOnClickListener {
            val context = context
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("__intent_data", topic)
            // Without an Activity behind the context, the new activity needs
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

    /**
     * The follow icon is set hidden on every bind, and its listener reads the holder's data when
     * clicked rather than when bound.
     */
    private fun setFollowStatus() {
        val followIcon = binding.followTopic
        followIcon.visibility = View.GONE
        followIcon.setOnClickListener {
            val ctx = followIcon.context
            // Following sets attedFlag to 1, sends attTopic for the topicId, hides the icon and
            // posts IndexedTopic(1, data) on the default EventBus.
            if (AuthManager.isLoggedIn()) {
                data.attedFlag = 1
                topicViewModel.attTopic(data.topicId)
                followIcon.visibility = View.GONE
                EventBus.getDefault().post(IndexedTopic(1, data))
            } else {
                try {
                    // Logged-out users are sent to LoginActivity tagged from=follow, which only a
                    // FragmentActivity host can launch. The success callback retries the pending
                    // action and then repeats the same follow steps. Any throwable here is printed
                    // and logged instead of escaping the click.
                    UiUtils.findActivity(ctx)?.let { act ->
                        if (act is FragmentActivity) {
                            val intent = Intent(ctx, LoginActivity::class.java)
                            intent.putExtra("from", "follow")
                            LoginActionHelper.startForResult(act, intent) {
                                it.tryActionWithLogin()
                                data.attedFlag = 1
                                topicViewModel.attTopic(data.topicId)
                                followIcon.visibility = View.GONE
                                EventBus.getDefault().post(IndexedTopic(1, data))
                            }.addFailCallback(ActionCallback())
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.error("tryActionWithLogin", e)
                }
            }
        }
    }

    private fun setPostType(image: Image) {
        // The checks run in this order, so an image that is both a GIF and a video gets the GIF
        // badge. An image matching none of them falls back to the long-picture badge.
        when {
            image.isGifMp4() || image.isGif() -> {
                binding.mediaType.setImageResource(R.drawable.ic_post_gif)
            }
            image.isLongPic() -> {
                binding.mediaType.setImageResource(R.drawable.ic_post_long_pic)
            }
            image.isVideo() -> {
                binding.mediaType.setImageResource(R.drawable.ic_post_video)
            }
            else -> {
                binding.mediaType.setImageResource(R.drawable.ic_post_long_pic)
            }
        }
        binding.mediaType.visibility = View.VISIBLE
    }

    private fun setTopicCoverInfo(topic: Topic, id: Long) {
        // Starts from a URL built from the id, then replaces it with the first aspectLow URL, or
        // failing that the first origin URL, when the topic has cover URLs.
        var imageUrl = ImageLoader.buildImageUrl(id)
        topic.coverUrls?.let { imgUrlStruct ->
            if (!imgUrlStruct.aspectLow?.urls.isNullOrEmpty()) {
                imageUrl = imgUrlStruct.aspectLow!!.urls!![0]
            } else if (!imgUrlStruct.origin?.urls.isNullOrEmpty()) {
                imageUrl = imgUrlStruct.origin!!.urls!![0]
            }
        }
        // set cover image
        setCoverImage(topic, imageUrl)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: Topic) {
        // check first
        if(checkCreateTopicFlag(data)) return

        // Reset here because only setPostType shows the badge again.
        binding.mediaType.visibility = View.GONE
        if (data.name.isNotEmpty()) {
            binding.topicTitle.text = data.name
        } else {
            binding.topicTitle.text = ""
        }
        setFollowStatus()

        // Cover priority is the first top post's image at aspect 360, then aspect 540, then a URL
        // built from that image's id. With no image or no top posts, the topic's coverId is used.
        if(data.topPosts.isNullOrEmpty()) {
            // topPosts 为可能为空
            setTopicCoverInfo(data, data.coverId)
        }else{
            val image: Image? = data.topPosts!![0].firstImage
            if (image != null) {
                setPostType(image)
                val dataList = image.imageDataList
                if (dataList != null) {
                    var imageUrl = ""
                    if (!dataList.aspect360?.urls.isNullOrEmpty()) {
                        imageUrl = dataList.aspect360!!.urls!![0]
                    } else if (!dataList.aspect540?.urls.isNullOrEmpty()) {
                        imageUrl = dataList.aspect540!!.urls!![0]
                    }
                    if (imageUrl.isNotEmpty()) {
                        // set cover
                        setCoverImage(data, imageUrl)
                        // This return also skips the creator-badge update below, leaving
                        // postICreate as it was.
                        return
                    }
                }
                setTopicCoverInfo(data, image.id)
            } else {
                setTopicCoverInfo(data, data.coverId)
            }
        }

        // The creator badge shows only when the current user is among the admins and the topic is
        // marked isCreator.
        if (!data.admins.isNullOrEmpty() && data.admins!!.contains(UserProfileManager.currentUserId) && data.isCreator) {
            binding.postICreate.visibility = View.VISIBLE
        } else {
            binding.postICreate.visibility = View.GONE
        }
    }

    override fun onUpdateData(data: Topic): Boolean {
        return false
    }
}
