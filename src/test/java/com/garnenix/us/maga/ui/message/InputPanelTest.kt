package com.garnenix.us.maga.ui.message

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.OnScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The input test screen switches between the keyboard and the emoji panel, which shows emoji. */
@RunWith(RobolectricTestRunner::class)
class InputPanelTest {

    @Test
    fun emojiButtonSwitchesBetweenThePanelAndTheKeyboard() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityInputTest.open(caller)
        val screen = Robolectric.buildActivity(ActivityInputTest::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val keyboard = shadowOf(screen.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        val panel = screen.findViewById<View>(R.id.panel_root)
        assertEquals(View.GONE, panel.visibility)
        fun tapEmoji() {
            screen.findViewById<View>(R.id.ic_emoji).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tapEmoji()
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.panel1).visibility)
        // the panel is drawn with its emoji in it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val emoji = screen.findViewById<RecyclerView>(R.id.emoji_list)
        assertTrue(emoji.childCount > 0)
        OnScreen.assertSeen(emoji)
        assertFalse(keyboard.isSoftInputVisible)
        tapEmoji()
        assertTrue(keyboard.isSoftInputVisible)
        assertTrue(screen.findViewById<View>(R.id.edit_text).isFocused)
    }
}
