package com.garnenix.us.maga.ui.media

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityMediaBinding
import com.garnenix.us.maga.ui.media.video.MockVideoProvider

/**
 * The full-screen media viewer: one page per item of "__intent_list" (images, GIFs, GIF videos
 * and videos), opened at "__intent_index". "__intent_extra" says where it was opened from and
 * "__intent_report" carries the report data handed on to video pages.
 */
class MediaActivity : BaseMagaActivity() {

    private lateinit var binding: ActivityMediaBinding
    private lateinit var medias: ArrayList<Image>
    private val from by lazy { intent.getStringExtra("__intent_extra") ?: "other" }
    private val report by lazy { intent.getStringExtra("__intent_report") ?: "{}" }
    private lateinit var pagerAdapter: FragmentStatePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        medias = intent.getParcelableArrayListExtra("__intent_list") ?: arrayListOf()
        if (medias.isEmpty()) {
            finish()
            return
        }
        @Suppress("DEPRECATION")
        pagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount(): Int = medias.size

            override fun getItem(position: Int): Fragment = pageOf(medias[position])
        }
        binding.pager.adapter = pagerAdapter
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPage(position)
            }
        })
        val index = intent.getIntExtra("__intent_index", 0).coerceIn(0, medias.size - 1)
        binding.pager.currentItem = index
        showPage(index)
        // The opened page zooms in from where its thumbnail was on the screen before.
        binding.pager.post { currentPage()?.transformPageIn() }
        binding.back.setOnClickListener { onBackPressed() }
        binding.download.setOnClickListener { binding.download.startDownload(binding.pager.currentItem) }
    }

    private fun pageOf(media: Image): Fragment = when {
        media.isVideo() -> VideoFragment.newInstance(media, MockVideoProvider.getProvider(), from, report)
        media.isGifMp4() -> GifVideoFragment.newInstance(media, MockVideoProvider.getProvider(), from)
        media.isGif() -> GifFragment.newInstance(media, from)
        else -> ImageFragment.newInstance(media, from)
    }

    private fun showPage(position: Int) {
        binding.pageIndex.text = "${position + 1}/${medias.size}"
        binding.download.bind(medias[position].id, medias[position])
    }

    private fun currentPage(): BaseMediaFragment? =
        pagerAdapter.instantiateItem(binding.pager, binding.pager.currentItem) as? BaseMediaFragment

    /**
     * The bars stay while a page is shown full-screen and hide while it is dragged or zoomed out.
     */
    fun showDragView(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.INVISIBLE
        binding.header.visibility = visibility
        binding.pageIndex.visibility = visibility
        binding.shareContainer.visibility = visibility
    }

    /**
     * No paging while a page is being dragged away.
     */
    fun onDragged(isDrag: Boolean) {
        binding.pager.setSlide(isDrag)
    }

    /**
     * The page animates out and finishes the viewer when it is done.
     */
    override fun onBackPressed() {
        val page = currentPage()
        if (page == null) {
            super.onBackPressed()
        } else {
            page.onBackPress()
        }
    }
}
