package com.garnenix.us.maga.api.ads

import android.view.View
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.NativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.garnenix.us.maga.R
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.AppTests.await
import com.garnenix.us.maga.stub.BackendStub
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppLovinAdManager
import unnamed.AppLovinNativeAdTask
import unnamed.MaxAdData
import unnamed.TopOnAdManager

/** The ad config at start makes the AppLovin and TopOn native-ad caches (AdShopManager), which fill through the SDKs. */
@RunWith(RobolectricTestRunner::class)
class NativeAdCacheTest {
    private lateinit var stub: BackendStub

    @Before
    fun setUp() {
        stub = AppBackend.use()
    }

    /** Serves this ad config and has the app fetch it, as it does at start. */
    private fun start(json: String) {
        val config = stub.adConfig()
        config.keySet().toList().forEach { config.remove(it) }
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { config.add(it.key, it.value) }
        AdsConfigManager.getInstance().updateConfig(RuntimeEnvironment.getApplication())
    }

    @Test
    fun appLovinCacheFillsAtStartAndServesAFeedAd() {
        MaxNativeAdLoader.noFill = false
        start("""{"applovin":{"enable":true,"adslots":["max-feed"]}}""")
        await("an AppLovin ad cached") { AppLovinAdManager.managers["[max-feed]"]?.hasCachedAds() == true }
        val manager = AppLovinAdManager.managers["[max-feed]"]!!
        val ad = manager.obtainAd(false, 0, null)!!
        assertEquals("[max-feed]", ad.adslot)
        val data = ad.data as MaxAdData
        assertEquals("[max-feed]", data.ad!!.adUnitId)
        // the view of the app's factory (native_ad_payload) that the ad was loaded into
        assertNotNull(data.view!!.findViewById<View>(R.id.cta_button))
        // taking the last ad fetches the next one
        await("the cache refilled") { manager.hasCachedAds() }
    }

    @Test
    fun appLovinNoFillEndsTheRoundEmptyAndTheNextAskFetchesAgain() {
        start("""{"applovin":{"enable":true,"adslots":["max-empty"]}}""")
        await("the AppLovin round ended") {
            AppLovinNativeAdTask.loaders.containsKey("[max-empty]") && AppLovinAdManager.managers["[max-empty]"]?.isFetching == false
        }
        val manager = AppLovinAdManager.managers["[max-empty]"]!!
        assertFalse(manager.hasCachedAds())
        MaxNativeAdLoader.noFill = false
        assertNull(manager.obtainAd(false, 0, null))
        await("an ad after the no fill") { manager.hasCachedAds() }
    }

    @Test
    fun topOnCacheFillsAtStart() {
        ATNative.noFill = false
        start("""{"topon":{"enable":true,"adslots":["top-feed"]}}""")
        await("a TopOn ad cached") { TopOnAdManager.managers["top-feed"]?.hasCachedAds() == true }
        val ad = TopOnAdManager.managers["top-feed"]!!.obtainAd(false, 0, null)!!
        assertTrue(ad.data is NativeAd)
        assertEquals(13, ad.sdkMode)
    }
}
