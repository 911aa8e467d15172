package com.garnenix.us.maga.ui.auth

import android.content.Context
import androidx.startup.Initializer
import cn.melsania.storage.MMKVInitializer
import unnamed.SocialSdkInitializer

class AuthInitializer : Initializer<Boolean> {

    companion object {
        private const val TAG = "AuthInitializer"
    }

    override fun create(context: Context): Boolean {
        SocialSdkInitializer.init()
        return true
    }

    /**
     * App Startup runs MMKVInitializer before create, so the sign-in platforms can rely on MMKV
     * being ready.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(MMKVInitializer::class.java)
    }
}
