/*
 * Listener for start, progress, pause and stop events, each stamped with a time.
 */
package unnamed

interface TimeListener {
    fun onStart(time: Long)

    fun onProgress(time: Long, value: Int)

    fun onPause(time: Long)

    fun onStop(time: Long)
}
