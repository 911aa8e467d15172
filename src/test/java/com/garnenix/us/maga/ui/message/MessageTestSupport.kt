package com.garnenix.us.maga.ui.message

import android.os.Looper
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Logs a new member of the stand-in in through the app's own AuthManager; returns its id. */
fun BackendStub.loginNew(name: String): Long {
    val mid = addMember(name, null, null, null)
    val auth = JsonUtil.fromJson(xcAuth(mid).toString(), XCAuth::class.java)
    runBlocking { AuthManager.updateAuth(LoginType.Phone, auth) }
    return mid
}

/** Runs the main looper until cond holds (database and network work run on other threads). */
fun await(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!cond()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) fail("timed out: $what")
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs a database read off the main thread, where Room allows it (the test runs on the main thread). */
fun <T> offMain(block: () -> T): T =
    java.util.concurrent.Executors.newSingleThreadExecutor().let { pool ->
        try { pool.submit(java.util.concurrent.Callable { block() }).get() } finally { pool.shutdown() }
    }
