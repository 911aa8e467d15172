/*
 * An Intent callback whose invoke leaves the given Intent untouched.
 */
package cn.melbezo.frodo

import android.content.Intent

object EmptyIntentConfig: Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        // ignored
    }
}
