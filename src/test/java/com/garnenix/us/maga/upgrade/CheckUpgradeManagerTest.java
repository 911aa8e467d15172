package com.garnenix.us.maga.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.stub.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Upgrade: /config/get_update_info asks for the alert, which is reported shown and sends "Update" to the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckUpgradeManagerTest {

    @Test
    public void newVersionAlertIsShownReportedAndOpensTheStore() throws Exception {
        BackendStub stub = BackendStub.shared();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("key_maga_api_host", stub.address()).commit();
        stub.publishRelease("2.0.0", "Version 2.0", "Faster feed", false, 1);
        int reported = stub.received("/config/update_alert_time").size();
        // the Play Store app is installed
        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + app.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as MainActivity does once its queue is idle
        CheckUpgradeManager.INSTANCE.checkUpgradeData(activity, LifecycleOwnerKt.getLifecycleScope(activity));
        Dialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertEquals("Version 2.0", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("2.0.0", CheckUpgradeManager.INSTANCE.getLatestVersion());
        for (int i = 0; i < 200 && stub.received("/config/update_alert_time").size() == reported; i++) Thread.sleep(25);
        assertEquals(reported + 1, stub.received("/config/update_alert_time").size());

        dialog.findViewById(R.id.tv_safe_report).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.android.vending", started.getPackage());
        assertTrue(started.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void twoChecksInARowAskTheBackendOnce() throws Exception {
        BackendStub stub = BackendStub.shared();
        RuntimeEnvironment.getApplication().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("key_maga_api_host", stub.address()).commit();
        forgetTheAnswer();
        int asked = stub.received("/config/get_update_info").size();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(screen.get());
        // the stand-in answers nothing while it is held: the first check is still waiting when the second comes
        synchronized (stub) {
            CheckUpgradeManager.INSTANCE.checkUpgradeData(screen.get(), scope);
            Thread.sleep(500);
            // as a second screen resuming does
            CheckUpgradeManager.INSTANCE.checkUpgradeData(screen.get(), scope);
            Thread.sleep(500);
        }
        for (int i = 0; i < 200 && stub.received("/config/get_update_info").size() == asked; i++) Thread.sleep(25);
        Thread.sleep(500);
        screen.pause().stop().destroy();
        forgetTheAnswer();
        assertEquals(asked + 1, stub.received("/config/get_update_info").size());
    }

    /** The update answer is kept once per process: start and leave as a new process would. */
    private static void forgetTheAnswer() throws Exception {
        for (String name : new String[] {"upgradeInfo", "checking"}) {
            Field field = CheckUpgradeManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("checking") ? false : null);
        }
    }
}
