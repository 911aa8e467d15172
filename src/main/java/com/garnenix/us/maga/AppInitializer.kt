/*
 * Runs the lazy startup steps that App triggers in the main process: it turns on the video cache,
 * then registers push-alert lifecycle callbacks.
 */
package com.garnenix.us.maga

import android.app.Application
import com.garnenix.us.maga.delegate.VideoCacheDelegate
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog

class AppInitializer {

    companion object {

        fun start(context: Application) {

            //初始化视频缓存
            VideoCacheDelegate.initCache(context, true)
            PushAlertDialog.registerLifecycleCallbacks(context)

        }

    }

}
