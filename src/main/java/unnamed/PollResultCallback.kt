package unnamed

import com.garnenix.us.maga.ui.publish.text.PollData

/**
 * Told of the poll when PublishInputPollDialog closes: null when there is none.
 */
interface PollResultCallback {
    fun onResult(data: PollData?)
}
