package cn.melbezo.frodo.push

import unnamed.PushManager

/**
 * Registers the device's push token for the session that has just begun (AuthManager.updateAuth).
 */
class PushRegistry private constructor() {

    fun initToken() {
        PushManager.register(PushManager.token())
    }

    companion object {
        private val instance by lazy { PushRegistry() }

        @JvmStatic
        fun getInstance(): PushRegistry = instance
    }
}
