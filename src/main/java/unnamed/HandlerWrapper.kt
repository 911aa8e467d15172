package unnamed

import android.os.Handler
import android.os.Looper

/**
 * A main-thread Handler whose messages go to callback (delayed hides, playback watchdogs).
 */
class HandlerWrapper(callback: Callback) : Handler(Looper.getMainLooper(), callback)
