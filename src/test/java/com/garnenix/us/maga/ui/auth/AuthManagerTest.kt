package com.garnenix.us.maga.ui.auth

import android.app.Application
import android.os.Looper
import cn.melbezo.frodo.api.repository.BaseRepository
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.UserRepository
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.google.firebase.FirebaseApp
import com.solvevio.json.JsonUtil
import com.solvevio.network.ClientErrorException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.LiteAuthPreferences

/**
 * The auth session, against the backend stand-in: guest login, token refresh on -11, a new guest session on 100,
 * logout on a refused refresh; and the path of every service call (the host from key_maga_api_host,
 * the answer decoded into the declared type, an error answer as ClientErrorException with its code).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthManagerTest {

    private lateinit var stub: BackendStub

    @Before
    fun setUp() {
        stub = AppBackend.use()
        val app = RuntimeEnvironment.getApplication()
        // as App's start-up does (AnalyticDelegate.init)
        FirebaseApp.initializeApp(app)
        AuthManager.clearAuth()
        BaseRepository.lastAuthTime.set(0)
        BaseRepository.authPrompting.set(false)
    }

    /**
     * Lets the session work that a test set going end before the next test: a guest login still
     * waiting for the main thread would never finish once the test's looper is reset, and
     * startGuestLogin ignores every call while one runs.
     */
    @After
    fun tearDown() {
        val done = AtomicBoolean()
        await("the session work to end") { done.get() || run { AuthManager.startGuestLogin { done.set(true) }; false } }
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun storedToken(): String? =
        LiteAuthPreferences.getString("key_xc_auth", null)?.let { JsonUtil.fromJson(it, XCAuth::class.java).token }

    /** The guest session that start-up opens (no stored login type), once its job has ended. */
    private fun guest(): XCAuth {
        assertTrue(AuthManager.isLoggedOut())
        val done = AtomicBoolean()
        AuthManager.startGuestLogin { done.set(true) }
        await("guest login") { done.get() }
        return AuthManager.loadAuth()!!
    }

    /** A registered member's session, stored as the login screens store it. */
    private fun member(name: String, phone: String): XCAuth {
        val mid = stub.addMember(name, phone, null, "secret")
        val auth = JsonUtil.fromJson(stub.xcAuth(mid).toString(), XCAuth::class.java)
        runBlocking { AuthManager.updateAuth(LoginType.Phone, auth) }
        return auth
    }

    private fun post(path: String, token: String) {
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://" + stub.address() + path))
            .POST(HttpRequest.BodyPublishers.ofString("{\"token\":\"$token\"}")).build(),
            HttpResponse.BodyHandlers.ofString())
    }

    @Test
    fun guestSessionIsStoredAndCarriedByServiceCalls() {
        val auth = guest()
        assertTrue(AuthManager.isGuestLogin())
        assertEquals(auth.profile!!.id, stub.memberOf(auth.token))

        val profile = runBlocking { UserRepository().loadPersonalInfo() }!!
        assertEquals(auth.profile!!.id, profile.memberInfo!!.id)
        assertEquals(auth.profile!!.name, profile.memberInfo!!.name)
    }

    @Test
    fun expiredTokenFailsWithItsCodeThenIsRefreshedByNonceAndAuth() {
        val old = guest()
        // the refresh writes the new token into the same XCAuth object, so keep the old one apart
        val oldToken = old.token
        stub.expireToken(oldToken)

        val e = assertThrows(ClientErrorException::class.java) {
            runBlocking { UserRepository().loadPersonalInfo() }
        }
        assertEquals(-11, e.errCode())
        await("refreshed token") { storedToken() != null && storedToken() != oldToken }

        assertEquals(old.profile!!.id, stub.memberOf(storedToken()!!))
        assertEquals(old.profile!!.id, runBlocking { UserRepository().loadPersonalInfo() }!!.memberInfo!!.id)
    }

    @Test
    fun sessionUnknownToServerStartsNewGuestSession() {
        val old = guest()
        post("/account/logout", old.token)

        val e = assertThrows(ClientErrorException::class.java) {
            runBlocking { UserRepository().loadPersonalInfo() }
        }
        assertEquals(100, e.errCode())
        await("new guest session") { storedToken() != null && storedToken() != old.token }

        assertTrue(AuthManager.isGuestLogin())
        assertNotEquals(0L, stub.memberOf(storedToken()!!))
    }

    @Test
    fun refusedRefreshLogsOutToNewGuestSession() {
        val auth = member("Ann", "5550101")
        assertTrue(AuthManager.isLoggedIn())
        // the account is gone: calls still in flight answer 100; BaseRepository skips 100 while a
        // prompt is pending, so only the refresh below can end the session
        BaseRepository.authPrompting.set(true)
        post("/member/unregister", auth.token)

        AuthManager.startAuthRefresh()
        await("guest session after logout") { AuthManager.isGuestLogin() && storedToken() != null }

        assertEquals(0L, stub.memberOf(auth.token))
        assertNotEquals(auth.profile!!.id, AuthManager.loadAuth()!!.profile!!.id)
    }
}
