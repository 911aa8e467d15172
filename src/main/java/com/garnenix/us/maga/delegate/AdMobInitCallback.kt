package com.garnenix.us.maga.delegate

/** Told when the AdMob SDK reports its initialization finished. */
interface AdMobInitCallback {
    fun onInitSuccess()
}
