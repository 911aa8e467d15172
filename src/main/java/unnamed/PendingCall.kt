/*
 * Holds one outstanding request, keyed by a request code and a random UUID, together with an
 * optional result Intent. The companion keeps one shared current call: isActive makes this
 * instance current, and getMatchingCall hands it back once when both id and code match. Every
 * accessor first asks CrashGuard whether this class is disabled and returns a fallback of null, 0
 * or false when it is. Any throwable is also passed to CrashGuard.handleError and replaced by that
 * fallback.
 */
package unnamed

import android.content.Intent
import java.util.UUID

class PendingCall @JvmOverloads constructor(
    requestCode: Int,
    callId: UUID = UUID.randomUUID(),
) {
    private val requestCodeValue: Int = requestCode
    private val callIdValue: UUID = callId
    private var intentValue: Intent? = null

    val callId: UUID?
        get() {
            if (CrashGuard.isDisabled(this)) return null
            return try {
                callIdValue
            } catch (throwable: Throwable) {
                CrashGuard.handleError(throwable, this)
                null
            }
        }

    val requestCode: Int
        get() {
            if (CrashGuard.isDisabled(this)) return 0
            return try {
                requestCodeValue
            } catch (throwable: Throwable) {
                CrashGuard.handleError(throwable, this)
                0
            }
        }

    var intent: Intent?
        get() {
            if (CrashGuard.isDisabled(this)) return null
            return try {
                intentValue
            } catch (throwable: Throwable) {
                CrashGuard.handleError(throwable, this)
                null
            }
        }
        set(value) {
            if (CrashGuard.isDisabled(this)) return
            try {
                intentValue = value
            } catch (throwable: Throwable) {
                CrashGuard.handleError(throwable, this)
            }
        }

    // Makes this call the current one; returns whether another call was current before.
    fun isActive(): Boolean {
        if (CrashGuard.isDisabled(this)) return false

        return try {
            // Installing this call overwrites any call that was current before; that earlier call
            // can no longer be matched.
            replaceCurrent(this)
        } catch (throwable: Throwable) {
            CrashGuard.handleError(throwable, this)
            false
        }
    }

    companion object {
        /**
         * Only one call is tracked at a time, shared by all instances and read or written only
         * through currentCall.
         */
        private var current: PendingCall? = null

        @JvmStatic
        var currentCall: PendingCall?
            get() {
                if (CrashGuard.isDisabled(PendingCall::class.java)) return null
                return try {
                    current
                } catch (throwable: Throwable) {
                    CrashGuard.handleError(throwable, PendingCall::class.java)
                    null
                }
            }
            set(value) {
                if (CrashGuard.isDisabled(PendingCall::class.java)) return
                try {
                    current = value
                } catch (throwable: Throwable) {
                    CrashGuard.handleError(throwable, PendingCall::class.java)
                }
            }

        @JvmStatic
        @Synchronized
        fun getMatchingCall(
            callId: UUID,
            requestCode: Int,
        ): PendingCall? {
            // Synchronization is on the companion, which takeMatching and replaceCurrent also use,
            // so matching and replacing do not interleave.
            if (CrashGuard.isDisabled(PendingCall::class.java)) return null

            return try {
                takeMatching(callId, requestCode)
            } catch (throwable: Throwable) {
                CrashGuard.handleError(throwable, PendingCall::class.java)
                null
            }
        }

        @Synchronized
        fun takeMatching(
            callId: UUID,
            requestCode: Int,
        ): PendingCall? {
            val pending = currentCall
            // Example: with call (U, 5) current, getMatchingCall(U, 5) returns it and clears the
            // slot, so a repeat returns null; getMatchingCall(U, 6) returns null and leaves the
            // call in place.
            return if (pending != null && pending.callId == callId && pending.requestCode == requestCode) {
                replaceCurrent(null)
                pending
            } else {
                null
            }
        }

        @Synchronized
        private fun replaceCurrent(value: PendingCall?): Boolean {
            val previous = currentCall
            currentCall = value
            // The result reports whether a call was present before, not whether the new value
            // differs from it.
            return previous != null
        }
    }
}
