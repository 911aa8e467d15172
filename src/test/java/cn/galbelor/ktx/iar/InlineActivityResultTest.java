package cn.galbelor.ktx.iar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import kotlin.Unit;
import unnamed.LoginActionHelper;
import unnamed.LoginResult;

/** "Start a screen, await its result" through RequestActivityForResult, as LoginActionHelper uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InlineActivityResultTest {

    private ShadowActivity.IntentForResult start(FragmentActivity activity, List<LoginResult> ok, List<LoginResult> failed) {
        Intent login = new Intent().setClassName("com.garnenix.us.maga", "com.garnenix.us.maga.ui.auth.LoginActivity");
        LoginActionHelper.startForResult(activity, login, r -> {
            ok.add(r);
            return Unit.INSTANCE;
        }).onFail(failed::add);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals("com.garnenix.us.maga.ui.auth.LoginActivity", started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void okResultRunsTheActionWithTheData() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<LoginResult> ok = new ArrayList<>();
        List<LoginResult> failed = new ArrayList<>();
        ShadowActivity.IntentForResult started = start(activity, ok, failed);

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("logged_in", true));

        assertEquals(1, ok.size());
        assertEquals(0, failed.size());
        assertEquals(true, ok.get(0).consume().getBooleanExtra("logged_in", false));
        // the helper fragment is gone once the answer came back
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("inline_activity_result"));
    }

    @Test
    public void cancelledResultGoesToTheFailureCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<LoginResult> ok = new ArrayList<>();
        List<LoginResult> failed = new ArrayList<>();
        ShadowActivity.IntentForResult started = start(activity, ok, failed);

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        assertEquals(0, ok.size());
        assertEquals(1, failed.size());
        assertEquals(Activity.RESULT_CANCELED, failed.get(0).getResultCode());
    }
}
