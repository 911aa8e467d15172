/*
 * Feed adapter that also acts as a PreloadAdapter. An item qualifies for preloading when it is a
 * Post with media. Preloading it hands the first video URL of the post's first image to the shared
 * DataSourceCache.
 */
package com.garnenix.us.maga.ui.maga.feed.adapter

import android.content.Context
import android.util.SparseArray
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.HolderInfo
import com.garnenix.us.maga.api.entity.Post
import unnamed.DataSourceCache
import unnamed.PreloadAdapter
import java.util.HashMap

class VdoPreloadAdapter(
    context: Context?,
    mContainerArray: SparseArray<HolderInfo>,
    extend: HashMap<String, Any>?,
    callBack: Boolean
) : FlowAdapter(context, mContainerArray, extend, callBack),
    PreloadAdapter {

    /**
     * Items that are not a Post never qualify, because the as? cast yields null and the elvis
     * turns that into false.
     */
    override fun itemMeetConditions(index: Int): Boolean {
        val item: Any = mList[index]
        return (item as? Post)?.hasMedia() ?: false
    }

    override fun preload(index: Int) {
        (mList[index] as? Post)
            ?.firstImage
            ?.getVideoUrlInfo()?.let {
                // An empty video URL list ends preload here, so no request is made.
                val url = it.getOrNull(0) ?: return
                // Until DataSourceCache is initialized, preloading is skipped without any error.
                if (DataSourceCache.isInitialized()) {
                    DataSourceCache.getInstance().preload(url, null)
                }
            }
    }

    override fun preloadLength(): Int = 1

    override fun maxUnderItemNum(): Int = 10
}
