package com.garnenix.us.maga;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.startup.Initializer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every receiver, service, provider and App Startup initializer the manifest declares is in the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestComponentsTest {

    @Test
    public void everyDeclaredComponentIsAClassOfItsKind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        List<String> wrong = new ArrayList<>();
        for (ComponentInfo c : info.receivers) check(wrong, c.name, BroadcastReceiver.class);
        for (ComponentInfo c : info.services) check(wrong, c.name, android.app.Service.class);
        for (android.content.pm.ProviderInfo p : info.providers) {
            check(wrong, p.name, ContentProvider.class);
            if (p.metaData != null) {
                for (String key : p.metaData.keySet()) {
                    if ("androidx.startup".equals(p.metaData.getString(key))) check(wrong, key, Initializer.class);
                }
            }
        }
        assertTrue("missing or wrong: " + wrong, wrong.isEmpty());
        assertTrue(info.receivers.length >= 3 && info.services.length >= 4 && info.providers.length >= 3);
    }

    private static void check(List<String> wrong, String name, Class<?> kind) {
        try {
            if (!kind.isAssignableFrom(Class.forName(name))) wrong.add(name + " is no " + kind.getSimpleName());
        } catch (ClassNotFoundException e) {
            wrong.add(name);
        }
    }
}
