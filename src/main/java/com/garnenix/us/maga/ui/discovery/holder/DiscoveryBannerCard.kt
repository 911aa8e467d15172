/*
 * Binds a DiscoveryBanner to an auto-playing image carousel with a page indicator. The constructor
 * sets defaults and links page scrolling to the indicator. Each bind then applies the item's delay
 * and sizes the indicator. When the banner is shown, the bind installs an image loader that draws
 * each Banner and opens its scheme on tap, then starts playback.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Banner
import com.garnenix.us.maga.databinding.ItemDiscoveryBannerCardBinding
import com.garnenix.us.maga.openScheme
import unnamed.DiscoveryBanner
import unnamed.ImageLoader

class DiscoveryBannerCard(view: View) : FlowHolder<DiscoveryBanner>(view) {
    private val binding = ItemDiscoveryBannerCardBinding.bind(view)

    init {
        binding.banner.apply {
            isAutoPlay(true).setDelayTime(1500)
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Passing the fractional offset lets the indicator follow a swipe between
                    // pages rather than jump.
                    binding.indicator.setSelectedPosition(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })

        }
    }

    override fun onBindData(data: DiscoveryBanner) {
        // The delay is in seconds, so 3 becomes 3000 ms. Zero or a negative value keeps the delay
        // already set, which is 1500 ms or a previous bind's value.
        if (data.delay > 0L) {
            binding.banner.setDelayTime(data.delay.toInt() * 1000)
        }
        binding.indicator.setCount(data.images.size)
        binding.banner.visibility = if (data.showBanner) View.VISIBLE else View.GONE
        if (data.showBanner) {
            binding.banner.setImageLoader(object : com.youth.banner.loader.ImageLoader() {
                override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                    // Each entry of data.images reaches here as path, so the list must hold Banner
                    // objects or this cast throws.
                    val banner = path as Banner
                    imageView?.apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                        ImageLoader.display(this, banner.imageUrl, 0)
                        setOnClickListener {
                            // Only an Activity context can open a scheme. A tap with a null scheme
                            // does nothing.
                            val activity = this.context as? Activity
                            if (activity != null) {
                                banner.scheme?.let { scheme -> scheme.openScheme(activity) }
                            }
                        }
                    }
                }

            })
            binding.banner.setImages(data.images)
            binding.banner.start(true)
        }
    }

    override fun onUpdateData(data: DiscoveryBanner): Boolean {
        return false
    }
}
