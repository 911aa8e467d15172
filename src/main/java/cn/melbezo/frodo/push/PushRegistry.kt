package cn.melbezo.frodo.push

import unnamed.PushManager

/**
 * Registers the push token for the session that has just been stored (AuthManager.updateAuth), so
 * that the pushes of the new member reach this device.
 */
class PushRegistry private constructor() {

    fun initToken() {
        PushManager.register(PushManager.token())
    }

    companion object {
        private val instance = PushRegistry()

        @JvmStatic
        fun getInstance(): PushRegistry = instance
    }
}
