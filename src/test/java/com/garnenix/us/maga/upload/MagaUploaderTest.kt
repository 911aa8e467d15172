package com.garnenix.us.maga.upload

import android.graphics.Bitmap
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthManager
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** File upload to the object storage through the OSS client. */
@RunWith(RobolectricTestRunner::class)
class MagaUploaderTest {
    private lateinit var stub: BackendStub

    @Before
    fun setUp() {
        stub = AppBackend.use()
    }

    private fun login() {
        val mid = stub.addMember("Cy", null, null, null)
        val auth = JsonUtil.fromJson(stub.xcAuth(mid).toString(), XCAuth::class.java)
        runBlocking { AuthManager.updateAuth(LoginType.Phone, auth) }
    }

    private fun png(name: String, w: Int): File = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(w, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun uploadImageStoresTheFileAndReturnsItsResource() {
        login()
        val file = png("avatar.png", 12)
        val res = runBlocking { MagaUploader().uploadImage(file, "avatar") }
        val id = res.getLong("id")
        assertTrue(id > 0)
        assertEquals("img", res.getString("restype"))
        assertEquals(12, res.getInt("w"))

        // the same file again is copied on the server to a new key and gets a new resource
        val again = runBlocking { MagaUploader().uploadImage(file, "avatar") }
        assertNotEquals(id, again.getLong("id"))
    }

    @Test
    fun uploadWithoutSessionFails() {
        AuthManager.clearAuth()
        val file = png("nobody.png", 4)
        try {
            runBlocking { MagaUploader().uploadImage(file, "avatar") }
            fail("uploaded without a session")
        } catch (expected: Exception) {
        }
    }
}
