/*
 * Keeps the launch origin parsed from the latest Intent in singleton fields. parseIntent clears
 * all three fields before it reads the extras, so values from an earlier launch never mix with a
 * new one.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils

object IntentSourceTracker {
    private var from: String? = null
    private var source: String? = null
    private var fromId: String? = null

    private fun reset() {
        from = null
        source = null
        fromId = null
    }

    fun getSource(): String? {
        return source
    }

    fun getFromId(): String? {
        return fromId
    }

    /**
     * Falls back to icon when nothing has been set, including after a null intent.
     */
    fun getFrom(): String {
        return if (TextUtils.isEmpty(from)) {
            "icon"
        } else {
            from!!
        }
    }

    fun parseIntent(intent: Intent?) {
        try {
            reset()
            val mIntent = intent
            if (mIntent != null) {
                val tf = mIntent.getStringExtra("from")
                val ts = mIntent.getIntExtra("source", 0)
                val id = mIntent.getLongExtra("from_id", 0)
                setFrom(tf)
                // Only the codes 900 and 2 map to named sources, and a missing extra defaults to
                // 0, which becomes other.
                source = when (ts) {
                    900 -> {
                        "msg"
                    }
                    2 -> {
                        "post"
                    }
                    else -> {
                        "other"
                    }
                }
                // A missing from_id extra yields "0", not null.
                fromId = id.toString()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setFrom(tf: String?) {
        this.from =
            if ("push" == tf) "push" else "icon"
    }
}
