package com.garnenix.us.maga.api.ads

import android.os.Looper
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ad config comes from /ad/config, is kept for the next start, and turns the networks on or off. */
@RunWith(RobolectricTestRunner::class)
class AdsConfigManagerTest {
    private lateinit var stub: BackendStub
    private val manager = AdsConfigManager.getInstance()

    @Before
    fun setUp() {
        stub = AppBackend.use()
    }

    private fun serve(json: String) {
        val config = stub.adConfig()
        config.keySet().toList().forEach { config.remove(it) }
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { config.add(it.key, it.value) }
    }

    private fun fetch() {
        val before = stub.received("/ad/config").size
        val old = manager.config
        manager.updateConfig(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 10_000
        while ((stub.received("/ad/config").size == before || manager.config === old) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun fetchedConfigIsAppliedAndKept() {
        serve("""{"google":{"enable":true,"adslots":["slot-feed"],"limit":2,"retry_cnt":5,"timeout":4000},"topon":{"enable":false}}""")
        fetch()
        assertTrue(manager.isSecondaryEnabled)
        assertEquals(listOf("slot-feed"), manager.adMobSlots)
        assertEquals(2, manager.adRequestLimit)
        // The retry count is capped at 3.
        assertEquals(3, manager.nativeRetryCount)
        assertFalse(manager.isTertiaryEnabled)
        assertFalse(manager.isPrimaryEnabled)
        val stored = UiUtils.getPreferences(MagaSharedPreferences.ADConfig).getString(AdsConfigManager.adConfigKey, null)
        assertNotNull(stored)
        assertTrue(stored!!.contains("slot-feed"))
    }

    @Test
    fun blacklistedDeviceGetsNoAdNetwork() {
        serve("""{"black_device":1,"google":{"enable":true,"adslots":["slot-feed"]},"applovin":{"enable":true}}""")
        fetch()
        assertTrue(manager.isBlacklistedDevice)
        assertFalse(manager.isSecondaryEnabled)
        assertFalse(manager.isPrimaryEnabled)
    }
}
