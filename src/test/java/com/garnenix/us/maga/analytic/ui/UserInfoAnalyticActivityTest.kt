package com.garnenix.us.maga.analytic.ui

import android.app.Application
import android.content.Intent
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import com.garnenix.us.maga.ui.auth.AuthTestSupport.await
import com.garnenix.us.maga.ui.tabs.model.IndexViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.FeedItem
import unnamed.PostReviewCallback

/** The gender and age picker; its answers ride on later feed requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserInfoAnalyticActivityTest {

    private lateinit var stub: BackendStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
        // the Config preferences also hold the host settings: only the two page flags go
        UserInfoSelectorManager.getPreferences().edit().remove("is_show_gender").remove("is_show_age").commit()
        UserInfoSelectorManager.selectedGender = UserInfoSelectorManager.defaultGender
        UserInfoSelectorManager.selectedAge = UserInfoSelectorManager.defaultAge
    }

    private fun picker(genderShown: Boolean, ageShown: Boolean) = AuthTestSupport.start(UserInfoAnalyticActivity::class.java,
        Intent(app, UserInfoAnalyticActivity::class.java).putExtra("is_show_gender", genderShown).putExtra("is_show_age", ageShown))

    private fun shown(name: String) = UserInfoSelectorManager.getPreferences().getBoolean(name, false)

    @Test
    fun genderThenAgeAreKeptAndSentWithTheFeed() {
        val a = picker(genderShown = false, ageShown = false)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.genderContainer).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ageContainer).visibility)

        AuthTestSupport.tap(a, R.id.genderMan)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ageContainer).visibility)
        AuthTestSupport.tap(a, R.id.age24)
        assertTrue(a.isFinishing)
        assertEquals(1, UserInfoSelectorManager.selectedGender)
        assertEquals(5, UserInfoSelectorManager.selectedAge)
        await("pages marked shown") { shown("is_show_gender") && shown("is_show_age") }
        assertFalse(UserInfoSelectorManager.shouldShowUserInfo(a))

        val before = stub.received("/index/recommend").size
        IndexViewModel().loadRemote(object : PostReviewCallback<FeedItem?> {
            override fun onSuccess(list: List<FeedItem?>, append: Boolean) {}
            override fun onFailed(throwable: Throwable) {}
        })
        await("feed request") { stub.received("/index/recommend").size > before }
        val body = stub.received("/index/recommend").last()
        assertEquals(1, body.get("h_gender").asInt)
        assertEquals(5, body.get("h_age").asInt)
    }

    @Test
    fun skippingLeavesNoAnswerAndAnAnsweredGenderOpensOnAge() {
        val a = picker(genderShown = false, ageShown = false)
        AuthTestSupport.tap(a, R.id.skip)
        AuthTestSupport.tap(a, R.id.skip)
        assertTrue(a.isFinishing)
        assertFalse(UserInfoSelectorManager.hasSelectedGender() || UserInfoSelectorManager.hasSelectedAge())

        val again = picker(genderShown = true, ageShown = false)
        assertEquals(View.GONE, again.findViewById<View>(R.id.genderContainer).visibility)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.ageContainer).visibility)
    }

    @Test
    fun anAnsweredAgeStillOffersTheGenderPage() {
        val a = picker(genderShown = false, ageShown = true)
        assertFalse(a.isFinishing)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.genderContainer).visibility)
    }
}
