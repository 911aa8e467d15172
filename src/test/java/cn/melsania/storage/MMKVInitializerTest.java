package cn.melsania.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.startup.InitializationProvider;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CacheStorage;
import unnamed.MmkvStore;
import unnamed.SessionTracker;

/** App Startup initializes MMKV; the analytics queue lives in MMKV "analytic.dat". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMKVInitializerTest {

    @Before
    public void startProcess() {
        // what the system does at process start: create the manifest's App Startup provider
        Robolectric.setupContentProvider(InitializationProvider.class, "com.garnenix.us.maga.androidx-startup");
    }

    @Test
    public void startupInitializesMmkvAndTheAnalyticsQueueIsKeptThere() {
        Application app = RuntimeEnvironment.getApplication();
        // InitializationProvider (manifest meta-data) ran MMKVInitializer
        assertTrue(new File(app.getFilesDir(), "mmkv").isDirectory());
        assertTrue(CacheStorage.getStore() instanceof MmkvStore);

        CacheStorage.putParcelable("e1", new SessionTracker.TrackedEvent("{\"data\":{\"log_id\":\"a\"}}"));
        CacheStorage.putParcelable("e2", new SessionTracker.TrackedEvent("{\"data\":{\"log_id\":\"b\"}}"));
        assertEquals(2, CacheStorage.getAllKeys().length);
        SessionTracker.TrackedEvent e = (SessionTracker.TrackedEvent) CacheStorage.getParcelable("e2", SessionTracker.TrackedEvent.class);
        assertEquals("{\"data\":{\"log_id\":\"b\"}}", e.getJson());
        assertTrue(new File(app.getFilesDir(), "mmkv/analytic.dat").length() > 0);

        CacheStorage.removeAll("e1", "e2", "MMKV");
        assertEquals(0, CacheStorage.getAllKeys().length);
        // the marker entry stays, hidden: size counts what keys() lists
        assertEquals(0, CacheStorage.getSize());
    }

    @Test
    public void aDamagedFileIsDiscarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MMKV starts once per process; each test runs in fresh app directories, so start it here
        String root = new MMKVInitializer().create(app);
        File damaged = new File(root, "damaged.dat");
        try (FileOutputStream out = new FileOutputStream(damaged)) {
            out.write(new byte[]{0, 0, 0, 1, 0, 1, 'k', 0, 0, 0, 1, 'v', 1, 2, 3, 4, 5, 6, 7, 8});
        }
        MMKV kv = MMKV.mmkvWithID("damaged.dat", MMKV.SINGLE_PROCESS_MODE);
        // MMKVInitializer's handler answers OnErrorDiscard: the values are dropped with the file
        assertNull(kv.decodeString("k"));
        assertEquals(0, kv.count());
        assertTrue(!damaged.exists());
    }
}
