package com.garnenix.us.maga.api.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.garnenix.us.maga.stub.BackendStub;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A/B flags come from /config/abtest, are kept for the next launch, and a missing flag is off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABTestTest {

    private static String awaitSaved(SharedPreferences prefs, String contains) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String saved = prefs.getString("key_ab_test_preference", null);
            if (saved != null && saved.contains(contains)) return saved;
            Thread.sleep(25);
        }
        return prefs.getString("key_ab_test_preference", null);
    }

    @Test
    public void flagsAreFetchedSavedAndReadWithDefaults() throws Exception {
        BackendStub stub = BackendStub.shared();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("key_maga_api_host", stub.address()).commit();
        JsonObject slide = new JsonObject();
        slide.addProperty("can_slide", 1);
        JsonObject push = new JsonObject();
        push.addProperty("enable", 1);
        push.addProperty("pull", 1);
        synchronized (stub) {
            stub.experiments().add("ab_maga_slide_post_detail", slide);
            stub.experiments().add("maga_recpush_pull_push", push);
        }

        ABTest.Companion.fetchRemoteConfig();
        String saved = awaitSaved(app.getSharedPreferences("ABTest", Context.MODE_PRIVATE), "maga_recpush_pull_push");
        assertNotNull(saved);
        assertEquals(1, new JSONObject(saved).getJSONObject("experiments").getJSONObject("ab_maga_slide_post_detail").getInt("can_slide"));

        assertTrue(SlidePostDetailFlag.SlidePostDetailFlagCompanion.isEnabled());
        assertTrue(RecPushFlag.isEnabled());
        // an experiment the server does not list gives a default instance: disabled
        assertNotNull(ABTest.Companion.getExperiment("ab_maga_download_login", DownloadLoginFlag.class));
        assertFalse(FbShareWebFlag.FbShareWebFlagCompanion.isEnabled());
    }
}
