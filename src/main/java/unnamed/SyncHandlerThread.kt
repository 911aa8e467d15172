package unnamed

import android.os.HandlerThread
import android.os.Process

/**
 * The thread that Insight's sync runs on.
 */
class SyncHandlerThread : HandlerThread("insight-sync", Process.THREAD_PRIORITY_BACKGROUND)
