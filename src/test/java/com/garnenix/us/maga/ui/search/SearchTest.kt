package com.garnenix.us.maga.ui.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.app.FrodoFragmentStatePagerAdapter
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.MemberTestSupport
import com.garnenix.us.maga.ui.member.MemberTestSupport.await
import com.garnenix.us.maga.ui.member.MemberTestSupport.findText
import com.garnenix.us.maga.ui.member.MemberTestSupport.login
import com.garnenix.us.maga.ui.member.MemberTestSupport.started
import com.garnenix.us.maga.ui.member.MemberTestSupport.tap
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.widget.FollowButton
import com.garnenix.us.maga.MagaSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.SearchHotInfo
import unnamed.SearchHotInfoResult

/** Search (ui 41-44): SearchActivity with its Topics and People pages, and the hot words of Discovery. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var stub: BackendStub
    private var owner = 0L
    /** The stand-in is shared by every test in the process: names carry a word of their own. */
    private val w = "q" + (System.nanoTime() % 1_000_000_000)

    @Before
    fun setUp() {
        stub = MemberTestSupport.setUp()
        UiUtils.getPreferences(MagaSharedPreferences.SearchHistory).edit().clear().commit()
        owner = stub.addMember("${w}Cathy", null, null, null)
        stub.addMember("${w}Catalina", null, null, null)
        stub.addMember("${w}Bob", null, null, null)
        stub.addTopic("${w}Cats", owner, "")
        stub.addTopic("${w}Catfish", owner, "")
        stub.addTopic("${w}Dogs", owner, "")
    }

    private fun open(): ActivityController<SearchActivity> =
        Robolectric.buildActivity(SearchActivity::class.java, Intent(MemberTestSupport.app, SearchActivity::class.java)).setup()

    private fun pager(a: Activity) = a.findViewById<ViewPager>(R.id.view_pager)
    private fun rows(a: Activity, page: Int): List<Any> {
        val view = (pager(a).adapter as FrodoFragmentStatePagerAdapter).getFragment(page)?.view ?: return emptyList()
        return (view.findViewById<RecyclerView>(R.id.recycler).adapter as FlowAdapter).list
    }
    private fun row(a: Activity, page: Int, i: Int): View {
        val list = (pager(a).adapter as FrodoFragmentStatePagerAdapter).getFragment(page)!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }
    private fun query(a: Activity) = a.findViewById<EditText>(R.id.searchText)
    private fun tags(a: Activity) = a.findViewById<ViewGroup>(R.id.tags).let { t -> (0 until t.childCount).map { findTexts(t.getChildAt(it)) } }
    private fun findTexts(v: View): String = if (v is android.widget.TextView) v.text.toString() else if (v is ViewGroup) (0 until v.childCount).joinToString("") { findTexts(v.getChildAt(it)) } else ""

    @Test
    fun searchesTopicsAndPeopleAndOpensAResult() {
        val a = open().get()
        query(a).setText("${w}cat")
        await("topics") { rows(a, 0).size == 2 }
        assertEquals(setOf("${w}Cats", "${w}Catfish"), rows(a, 0).map { (it as Topic).name }.toSet())
        assertEquals(View.GONE, a.findViewById<View>(R.id.history_layout).visibility)

        pager(a).currentItem = 1
        await("people") { rows(a, 1).size == 2 }
        assertEquals(setOf("${w}Cathy", "${w}Catalina"), rows(a, 1).map { (it as Member).name }.toSet())

        tap(row(a, 1, 0))
        assertEquals((rows(a, 1)[0] as Member).id, started(a, MemberActivity::class.java)!!.getParcelableExtra<Member>("__intent_data")!!.id)
        pager(a).currentItem = 0
        tap(row(a, 0, 0))
        assertEquals((rows(a, 0)[0] as Topic).topicId, started(a, TopicDetailActivity::class.java)!!.getParcelableExtra<Topic>("__intent_data")!!.topicId)
    }

    @Test
    fun nothingFoundShowsTheEmptyPage() {
        val a = open().get()
        query(a).setText("${w}zebra")
        await("searched") { stub.received("/topic/search").any { it.get("q").asString == "${w}zebra" } }
        await("empty page") {
            (pager(a).adapter as FrodoFragmentStatePagerAdapter).getFragment(0)!!.requireView().findViewById<View>(R.id.emptyView).visibility == View.VISIBLE
        }
        assertTrue(rows(a, 0).isEmpty())
    }

    @Test
    fun historyIsKeptTappedAndCleared() {
        val c = open()
        val a = c.get()
        for (q in listOf("dogs", "cats", "${w}catf", "birds")) {
            query(a).setText(q)
            query(a).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        query(a).setText("   ")
        query(a).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        c.pause().stop().destroy()

        // the newest three, newest first; a blank query is not kept
        val again = open()
        val b = again.get()
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.history_head).visibility)
        assertEquals(listOf("birds", "${w}catf", "cats"), tags(b))

        tap(MemberTestSupport.clickable(b.findViewById<ViewGroup>(R.id.tags).getChildAt(1))!!)
        await("searched from the tag") { rows(b, 0).size == 1 }
        assertEquals("${w}catf", query(b).text.toString())
        assertEquals("${w}Catfish", (rows(b, 0)[0] as Topic).name)

        tap(b.findViewById(R.id.clearText))
        assertEquals("", query(b).text.toString())
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.history_layout).visibility)
        tap(b.findViewById(R.id.clearHistory))
        assertTrue(tags(b).isEmpty())
        assertEquals(View.GONE, b.findViewById<View>(R.id.history_head).visibility)
        again.pause().stop().destroy()
        assertTrue(tags(open().get()).isEmpty())
    }

    @Test
    fun followingAPersonFromTheResults() {
        val me = stub.addMember("Ann", null, null, null)
        login(stub, me)
        val a = open().get()
        pager(a).currentItem = 1
        query(a).setText("${w}cathy")
        await("people") { rows(a, 1).size == 1 }
        val follow = findFollow(row(a, 1, 0))
        assertFalse(follow.isSelected)
        tap(follow)
        await("followed") { stub.received("/attention/add").any { it.toString().contains("$owner") } }
        await("button") { follow.isSelected }
        assertEquals(1, stub.member(owner, me).get("atted").asInt)
    }

    @Test
    fun aGuestLogsInBeforeFollowing() {
        val a = open().get()
        pager(a).currentItem = 1
        query(a).setText("${w}cathy")
        await("people") { rows(a, 1).size == 1 }
        tap(findFollow(row(a, 1, 0)))
        val login = shadowOf(a).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("follow", login.getStringExtra("from"))
        assertTrue(stub.received("/attention/add").none { it.toString().contains("$owner") })
    }

    @Test
    fun aHotWordOfDiscoveryOpensItsTopicOrPostAndTheSearchIconOpensSearch() {
        val me = stub.addMember("${w}Ann", null, null, null)
        login(stub, me)
        val pid = stub.addPost(owner, 0, "${w}hot post")
        stub.like(me, pid)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_topic).performClick()
        await("hot words") { rows(main).firstOrNull() is SearchHotInfoResult }
        val topics = main.findViewById<RecyclerView>(R.id.topic_list)
        topics.measure(0, 0); topics.layout(0, 0, 480, 1600)
        val hot = findRecycler(topics.findViewHolderForAdapterPosition(0)!!.itemView)
        hot.measure(0, 0); hot.layout(0, 0, 480, 800)
        val words = (hot.adapter as FlowAdapter).list.map { it as SearchHotInfo }
        tap(hot.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(words[0].id, started(main, TopicDetailActivity::class.java)!!.getParcelableExtra<Topic>("__intent_data")!!.topicId)
        tap(hot.findViewHolderForAdapterPosition(words.indexOfFirst { it.id == pid })!!.itemView)
        assertEquals(pid, started(main, PostSlideDetailActivity::class.java)!!.getParcelableExtra<Post>("__intent_data")!!.postId)

        tap(main.findViewById(R.id.search_icon))
        assertTrue(started(main, SearchActivity::class.java) != null)
    }

    private fun rows(main: MainActivity) = (main.findViewById<RecyclerView>(R.id.topic_list)?.adapter as? FlowAdapter)?.list ?: emptyList<Any>()
    private fun findRecycler(v: View): RecyclerView = (v as? RecyclerView)
        ?: (0 until (v as ViewGroup).childCount).asSequence().mapNotNull { runCatching { findRecycler(v.getChildAt(it)) }.getOrNull() }.first()

    private fun findFollow(v: View): FollowButton = when (v) {
        is FollowButton -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { runCatching { findFollow(v.getChildAt(it)) }.getOrNull() }.first()
        else -> error("no follow button")
    }
}
