/*
 * Reports a media pick: the chosen media list, or a failure with an optional message.
 */
package com.garnenix.us.maga.ui.share.publish

import com.garnenix.us.maga.upload.LocalMedia
import java.util.ArrayList

interface PickCallback {
    fun onMediaSelected(mediaList: ArrayList<LocalMedia>)
    fun onFailure(message: String? = null)
}
