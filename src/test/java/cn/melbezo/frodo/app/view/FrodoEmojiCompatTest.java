package cn.melbezo.frodo.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.text.EmojiCompat;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The emoji font switches EmojiCompat on, and only then the layout factory builds the emoji views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrodoEmojiCompatTest {

    @After
    public void tearDown() {
        FrodoEmojiCompat.Companion.setEnable(false);
    }

    @Test
    public void aBrokenFontLeavesEmojiOffAndTheFactoryBuildsPlainViews() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.ttf");
        Files.write(broken.toPath(), new byte[]{0, 1, 0, 0, 0, 0});
        // as EmojiFontInitializer does once the emoji_font resource is on disk
        FrodoEmojiCompat.Companion.init(broken);
        for (int i = 0; i < 200 && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_LOADING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EmojiCompat.LOAD_STATE_FAILED, EmojiCompat.get().getLoadState());
        assertFalse(FrodoEmojiCompat.Companion.isEnable());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as BaseMagaActivity installs it
        FrodoLayoutFactory factory = new FrodoLayoutFactory() {
            @Override
            public View createCustomView(View parent, String name, Context context, AttributeSet attrs) {
                return activity.getDelegate().createView(parent, name, context, attrs);
            }
        };
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        View plain = factory.onCreateView(null, "TextView", activity, attrs);
        assertTrue(plain instanceof AppCompatTextView);
        assertFalse(plain instanceof FrodoTextView);

        // once a font loads (onInitialized), the same tags give the emoji views
        FrodoEmojiCompat.Companion.setEnable(true);
        assertTrue(factory.onCreateView(null, "TextView", activity, attrs) instanceof FrodoTextView);
        assertTrue(factory.onCreateView(null, "EditText", activity, attrs) instanceof FrodoEditText);
    }
}
