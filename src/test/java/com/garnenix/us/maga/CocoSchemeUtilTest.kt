package com.garnenix.us.maga

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.MagaMessageChatActivity
import com.garnenix.us.maga.ui.tabs.Tab
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.TabIdHolder

/** Deep links: each maga:// host opens its screen; what the code checks is refused. */
@RunWith(RobolectricTestRunner::class)
class CocoSchemeUtilTest {
    private lateinit var host: FragmentActivity
    private val tabs = ArrayList<Tab.TabId>()

    @Subscribe
    fun onTab(holder: TabIdHolder) {
        tabs.add(holder.tabId)
    }

    @Before
    fun setUp() {
        AppBackend.use()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    private fun open(url: String?): Boolean = CocoSchemeUtil.dispatchScheme(host, url, -1, "banner")

    private fun next(): Intent? {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun eachHostOpensItsScreen() {
        assertTrue(open("maga://postdetail?pid=12"))
        next()!!.let {
            assertEquals(PostSlideDetailActivity::class.java.name, it.component!!.className)
            assertEquals(12L, it.getParcelableExtra<Post>("__intent_data")!!.postId)
            assertEquals("banner", it.getStringExtra("__intent_from"))
        }
        assertTrue(open("maga://topicdetail?id=7"))
        next()!!.let {
            assertEquals(TopicDetailActivity::class.java.name, it.component!!.className)
            assertEquals(7L, it.getParcelableExtra<Topic>("__intent_data")!!.topicId)
        }
        assertTrue(open("maga://user/profile?m=9"))
        next()!!.let {
            assertEquals(MemberActivity::class.java.name, it.component!!.className)
            assertEquals(9L, it.getParcelableExtra<Member>("__intent_data")!!.id)
        }
        assertTrue(open("maga://message/detail?mid=9&name=Ann&official=1"))
        next()!!.let {
            assertEquals(MagaMessageChatActivity::class.java.name, it.component!!.className)
            assertEquals(9L, it.getParcelableExtra<Member>("__intent_data")!!.id)
        }
        assertTrue(open("maga://webpage?url=http%3A%2F%2Fpage.example%2Fa&title=Rules"))
        next()!!.let {
            assertEquals(BrowserActivity::class.java.name, it.component!!.className)
            assertEquals("http://page.example/a", it.getStringExtra("url"))
            assertEquals("Rules", it.getStringExtra("Title"))
        }
        // Logged out: the login screen comes first, for to_login and for my comments.
        assertTrue(open("maga://to_login"))
        assertEquals(LoginActivity::class.java.name, next()!!.component!!.className)
        assertTrue(open("maga://mycomment"))
        assertEquals(LoginActivity::class.java.name, next()!!.component!!.className)
        // Tab hosts switch the main screen's tab through the EventBus.
        open("maga://to_home_page?tab=me")
        open("maga://notificationtab")
        assertEquals(listOf(Tab.TabId.TabProfile, Tab.TabId.TabMessage), tabs)
    }

    @Test
    fun unknownOrIncompleteLinksAreRefused() {
        assertFalse(open(null))
        assertFalse(open(""))
        assertFalse(open("maga://nothing_here?pid=1"))
        assertFalse(open("https://www.example.com/postdetail?pid=1"))
        assertFalse(open("maga://postdetail"))
        assertFalse(open("maga://topicdetail?pid=3"))
        assertFalse(open("maga://message/detail?mid=0&name=x"))
        // Logged out: binding a phone is refused, editing the profile opens nothing.
        assertFalse(open("maga://bindphone"))
        assertTrue(open("maga://to_edit_profile"))
        assertNull(next())
        assertTrue(CocoSchemeUtil.isSupportedUrl(CocoSchemeUtil.buildPostDetailUrl(5, null)))
        assertFalse(CocoSchemeUtil.isSupportedUrl("maga://nothing_here"))
    }
}
