package com.garnenix.us.maga.ui.member

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import com.garnenix.us.maga.R
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.member.MemberTestSupport.app
import com.garnenix.us.maga.ui.member.MemberTestSupport.await
import com.garnenix.us.maga.ui.member.MemberTestSupport.clickInDialog
import com.garnenix.us.maga.ui.member.MemberTestSupport.login
import com.garnenix.us.maga.ui.member.MemberTestSupport.start
import com.garnenix.us.maga.ui.member.MemberTestSupport.tap
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.zhihu.matisse.internal.entity.Item
import unnamed.MediaPicker
import java.io.File

/** My profile (ui 50, 51): the cover image from my profile page, and EditProfileActivity. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    private lateinit var stub: BackendStub
    private var me = 0L

    @Before
    fun setUp() {
        stub = MemberTestSupport.setUp()
        me = stub.addMember("Ann", null, null, null)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    }

    private fun edit(): EditProfileActivity = start(EditProfileActivity::class.java,
        Intent(app, EditProfileActivity::class.java).putExtra(EditProfileActivity.FROM_TYPE, EditProfileActivity.FROM_PERSONAL_EDIT))

    @Test
    fun editingNameGenderAndSign() {
        login(stub, me)
        val a = edit()
        assertEquals("Ann", a.findViewById<EditText>(R.id.nick).text.toString())
        a.findViewById<EditText>(R.id.nick).setText("Annie")
        a.findViewById<EditText>(R.id.sign).setText("hello there")
        tap(a.findViewById(R.id.edit_profile_female_container))
        tap(a.findViewById(R.id.save))
        await("saved") { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val saved = stub.member(me, me)
        assertEquals("Annie", saved.get("name").asString)
        assertEquals(2, saved.get("gender").asInt)
        assertEquals("hello there", saved.get("sign").asString)
        assertEquals(app.getString(R.string.magapp_edit_profile_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTakenNameIsRefusedAndALoggedOutUserCannotEdit() {
        stub.addMember("Bob", null, null, null)
        login(stub, me)
        val a = edit()
        a.findViewById<EditText>(R.id.nick).setText("Bob")
        tap(a.findViewById(R.id.save))
        await("refused") { ShadowToast.getTextOfLatestToast() == "name taken" }
        assertFalse(a.isFinishing)
        assertEquals("Ann", stub.member(me, me).get("name").asString)

        MemberTestSupport.setUp()
        assertTrue(MemberTestSupport.create(EditProfileActivity::class.java).isFinishing)
    }

    @Test
    fun changingTheCoverFromMyProfile() {
        login(stub, me)
        val a = start(MemberActivity::class.java,
            Intent(app, MemberActivity::class.java).putExtra("__intent_data", MemberTestSupport.member(stub, me)))
        val profile = a.supportFragmentManager.findFragmentByTag("ProfileFragment") as ProfileFragment
        tap(profile.binding.bgImageClick)
        clickInDialog("Change background image")
        val picker = shadowOf(a).nextStartedActivityForResult
        assertEquals(312, picker.requestCode)
        val image = File(app.cacheDir, "bg.png")
        image.outputStream().use { Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
            MediaPicker.EXTRA_RESULT_SELECTION, arrayListOf(Item(5, "image/png", Uri.fromFile(image), image.path, image.length(), 0, 60, 20))))
        val crop = shadowOf(a).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        val end = System.currentTimeMillis() + 20_000
        while (stub.received("/member/update_cover").isEmpty()) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
            if (System.currentTimeMillis() > end) throw AssertionError("cover not saved: toast=" + ShadowToast.getTextOfLatestToast() +
                " file=" + EditBgImageUtils.bgImage + " exists=" + EditBgImageUtils.bgImage?.exists() + " oss=" + stub.received("/upload/oss_config").size)
        }
        assertNotEquals(0L, stub.member(me, me).get("cover").asLong)
    }
}
