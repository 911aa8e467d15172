package com.garnenix.us.maga.ui.member

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.app.FrodoFragmentStatePagerAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.member.MemberTestSupport.app
import com.garnenix.us.maga.ui.member.MemberTestSupport.await
import com.garnenix.us.maga.ui.member.MemberTestSupport.clickInDialog
import com.garnenix.us.maga.ui.member.MemberTestSupport.login
import com.garnenix.us.maga.ui.member.MemberTestSupport.start
import com.garnenix.us.maga.ui.member.MemberTestSupport.started
import com.garnenix.us.maga.ui.member.MemberTestSupport.tap
import com.garnenix.us.maga.ui.message.MagaMessageChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MemberReview
import unnamed.NetworkType

/** Another member's profile (ui 45-49): MemberActivity with the Member under "__intent_data", hosting ProfileFragment. */
@RunWith(RobolectricTestRunner::class)
class MemberProfileTest {
    private lateinit var stub: BackendStub
    private var bob = 0L
    private var me = 0L

    @Before
    fun setUp() {
        stub = MemberTestSupport.setUp()
        bob = stub.addMember("Bob", null, null, null)
        me = stub.addMember("Ann", null, null, null)
        val first = stub.addPost(bob, 0, "first")
        stub.addPost(bob, 0, "second")
        val others = stub.addPost(me, 0, "by Ann")
        stub.addReview(others, bob, "nice one")
        stub.like(bob, others)
        stub.like(bob, first)
    }

    private fun open(mid: Long = bob): MemberActivity = start(MemberActivity::class.java,
        Intent(app, MemberActivity::class.java).putExtra("__intent_data", MemberTestSupport.member(stub, mid)))

    private fun profile(a: MemberActivity) = a.supportFragmentManager.findFragmentByTag("ProfileFragment") as ProfileFragment
    private fun tab(a: MemberActivity, i: Int): List<Any> {
        val page = (profile(a).binding.viewPager.adapter as FrodoFragmentStatePagerAdapter).getFragment(i)?.view ?: return emptyList()
        return (page.findViewById<RecyclerView>(R.id.recycler).adapter as FlowAdapter).list
    }

    @Test
    fun showsTheProfileWithPostsCommentsAndLikes() {
        val a = open()
        val p = profile(a)
        await("posts") { tab(a, 0).filterIsInstance<Post>().size == 2 }
        assertEquals("Bob", p.binding.name.text.toString())
        assertEquals(View.VISIBLE, p.binding.followMember.visibility)
        assertEquals(View.GONE, p.binding.editProfile.visibility)

        p.binding.viewPager.currentItem = 1
        await("comments") { tab(a, 1).any { it is MemberReview } }
        assertEquals("nice one", tab(a, 1).filterIsInstance<MemberReview>().single().review!!.reviewText)
        p.binding.viewPager.currentItem = 2
        await("likes") { tab(a, 2).filterIsInstance<Post>().size == 2 }
    }

    @Test
    fun followingAndUnfollowing() {
        login(stub, me)
        val p = profile(open())
        await("profile") { stub.received("/user/profile").isNotEmpty() && p.binding.followMember.visibility == View.VISIBLE }
        tap(p.binding.followMember)
        await("followed") { stub.member(bob, me).get("atted").asInt == 1 }
        assertTrue(p.binding.followMember.isSelected)
        tap(p.binding.followMember)
        await("unfollowed") { stub.member(bob, me).get("atted").asInt == 0 }
        assertFalse(p.binding.followMember.isSelected)
    }

    @Test
    fun aGuestLogsInBeforeFollowing() {
        val a = open()
        tap(profile(a).binding.followMember)
        val login = shadowOf(a).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals("follow", login.intent.getStringExtra("from"))

        login(stub, me)
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        await("followed after login") { stub.member(bob, me).get("atted").asInt == 1 }
    }

    @Test
    fun followingAndFollowerLists() {
        val carl = stub.addMember("Carl", null, null, null)
        stub.follow(bob, me)
        stub.follow(bob, carl)
        stub.follow(carl, bob)
        val a = open()
        tap(profile(a).binding.followBox)
        val following = started(a, MemberListActivity::class.java)!!
        assertEquals(1, following.getIntExtra("PageMode", 0))
        assertEquals(bob, following.getLongExtra("__intent_data", 0))
        val list = start(MemberListActivity::class.java, following)
        await("following") { members(list).size == 2 }
        assertEquals(setOf("Ann", "Carl"), members(list).map { it.name }.toSet())

        tap(profile(a).binding.fansBox)
        val fans = start(MemberListActivity::class.java, started(a, MemberListActivity::class.java)!!)
        await("fans") { members(fans).size == 1 }
        assertEquals("Carl", members(fans)[0].name)

        // nobody follows Dan: the empty view
        val dan = stub.addMember("Dan", null, null, null)
        val none = start(MemberListActivity::class.java, Intent(app, MemberListActivity::class.java).putExtra("PageMode", 2).putExtra("__intent_data", dan))
        await("empty") { none.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        assertTrue(members(none).isEmpty())
    }

    /** A closed profile leaves no listener in NetworkType's static list. */
    @Test
    fun closingTheProfileLeavesNoNetworkListener() {
        val listeners = NetworkType::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(NetworkType) as List<*>
        val before = listeners.size
        val c = Robolectric.buildActivity(MemberActivity::class.java,
            Intent(app, MemberActivity::class.java).putExtra("__intent_data", MemberTestSupport.member(stub, bob))).setup()
        await("profile") { stub.received("/user/profile").isNotEmpty() }
        c.pause().stop().destroy()
        assertEquals(before, listeners.size)
    }

    private fun members(a: Activity) = (a.findViewById<RecyclerView>(R.id.recycler).adapter as FlowAdapter).list.filterIsInstance<Member>()

    private fun menu(p: ProfileFragment): View {
        tap(p.binding.more)
        return shadowOf(app).latestPopupWindow.contentView
    }

    @Test
    fun blockingUnblockingAndReporting() {
        login(stub, me)
        AppTests.fetchConfig()
        val p = profile(open())
        await("profile") { p.binding.more.visibility == View.VISIBLE && stub.received("/user/profile").isNotEmpty() }
        tap(menu(p).findViewById(R.id.block))
        clickInDialog(app.getString(R.string.tiki_string_block))
        await("blocked") { stub.received("/user/block").any { it.get("block_id").asLong == bob } }
        await("unblock button") { p.binding.unblock.visibility == View.VISIBLE }
        assertEquals(View.GONE, p.binding.followMember.visibility)

        tap(p.binding.unblock)
        await("unblocked") { stub.received("/user/unblock").any { it.get("block_id").asLong == bob } }
        await("follow button") { p.binding.followMember.visibility == View.VISIBLE }

        val menu = menu(p)
        tap(menu.findViewById(R.id.report))
        tap(menu.findViewById(R.id.profile))
        tap(menu.findViewById<ViewGroup>(R.id.reasonContainer).getChildAt(0))
        val path = "/community/report/control/report/create_report"
        await("reported") { stub.received(path).any { it.toString().contains("$bob") } }
    }

    @Test
    fun chatOpensTheChatScreenWithTheMember() {
        login(stub, me)
        val a = open()
        tap(profile(a).binding.btnChat)
        assertEquals(bob, started(a, MagaMessageChatActivity::class.java)!!.getParcelableExtra<Member>("__intent_data")!!.id)
    }
}
