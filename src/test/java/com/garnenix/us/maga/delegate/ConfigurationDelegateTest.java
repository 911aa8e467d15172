package com.garnenix.us.maga.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.garnenix.us.maga.MagaConfig;
import com.garnenix.us.maga.stub.BackendStub;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** /config/get lands in MagaConfig, is cached in key_mama_config, and the init listeners run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationDelegateTest {

    @Test
    public void configIsFetchedCachedAppliedAndListenersRun() throws Exception {
        BackendStub stub = BackendStub.shared();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("key_maga_api_host", stub.address()).commit();
        synchronized (stub) {
            stub.config().addProperty("inapp_domain", "inapp.stub.example");
            stub.config().addProperty("host_api", stub.address());
            stub.configChanged();
        }
        // A new process: no config applied yet and no refresh done (earlier tests in this JVM did both).
        java.lang.reflect.Field stamp = ConfigurationDelegate.class.getDeclaredField("lastRefreshTime");
        stamp.setAccessible(true);
        stamp.setLong(null, 0L);
        java.lang.reflect.Field initialized = MagaConfig.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        AtomicInteger heard = new AtomicInteger();
        MagaConfig.INSTANCE.addInitListener(heard::incrementAndGet);

        // the start-up callback's entry
        ConfigurationDelegate.INSTANCE.refreshConfigWithDefaultLevel();
        for (int i = 0; i < 200 && heard.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(1, heard.get());
        assertEquals("inapp.stub.example", MagaConfig.INSTANCE.getInAppDomain());
        String cached = app.getSharedPreferences("Config", Context.MODE_PRIVATE).getString("key_mama_config", null);
        assertNotNull(cached);
        assertTrue(cached, cached.contains("inapp.stub.example"));
        assertTrue(MagaConfig.INSTANCE.getWifiQuality() > 0);
        assertEquals(stub.address(), app.getSharedPreferences("Config", Context.MODE_PRIVATE).getString("key_maga_api_host", null));
    }
}
