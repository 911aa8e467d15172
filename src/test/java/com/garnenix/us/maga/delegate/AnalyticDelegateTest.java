package com.garnenix.us.maga.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.garnenix.us.maga.stub.AppBackend;
import com.garnenix.us.maga.stub.BackendStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.CacheStorage;
import unnamed.EventReporter;
import unnamed.SessionTracker;

/**
 * App.initApplication installs the analytics sender and lifecycle callbacks; events wait in the
 * MMKV queue while offline and go to /stat/action and /stat/event_action_pb on the stat host when a
 * screen stops, with the reflux event of the return to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticDelegateTest {

    private void setConnected(Application app, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasEvent(JsonObject batch, String key, String value) {
        JsonArray list = batch.getAsJsonArray("list");
        for (int i = 0; i < list.size(); i++) {
            JsonObject data = list.get(i).getAsJsonObject().getAsJsonObject("data");
            if (data.has(key) && value.equals(data.get(key).getAsString()) && data.has("log_id")) return true;
        }
        return false;
    }

    /** Runs the main looper's due and 500 ms delayed flushes, then waits until the queue's sender thread is idle. */
    private static void flushed() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Field executor = SessionTracker.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(SessionTracker.getInstance())).submit(() -> { }).get();
    }

    private static boolean queued(String element) {
        for (String key : CacheStorage.getAllKeys()) {
            SessionTracker.TrackedEvent event = (SessionTracker.TrackedEvent) CacheStorage.getParcelable(key, SessionTracker.TrackedEvent.class);
            if (event.getJson().contains("\"element\":\"" + element + "\"")) return true;
        }
        return false;
    }

    @Test
    public void eventsWaitOfflineAndAreSentWhenAScreenStops() throws Exception {
        BackendStub stub = AppBackend.use();
        Application app = RuntimeEnvironment.getApplication();
        setConnected(app, false);
        int before = stub.received("/stat/action").size();
        int pbBefore = stub.statEvents().size();
        EventReporter.report("click", "post", "like", "index", null, Collections.singletonMap("pid", (Object) 42));

        // offline: the stop's flushes send nothing and the event stays queued
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        flushed();
        assertEquals(before, stub.received("/stat/action").size());
        assertTrue(queued("like"));

        setConnected(app, true);
        EventReporter.report("expose", "post", "card", "index", null, null);
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        flushed();
        // the stop's first flush sends both; the delayed one takes what the app queued since
        List<JsonObject> actions = stub.received("/stat/action");
        JsonObject batch = actions.get(before);
        assertTrue(batch.toString(), hasEvent(batch, "element", "like") && hasEvent(batch, "element", "card"));
        // The return to the foreground (first resume) was reported once by RefluxReporter
        assertTrue(batch.toString(), hasEvent(batch, "action", "reflux"));
        // and as the session's foreground events, whose span (the time away) runs from the stop to the resume
        int spans = 0;
        for (JsonObject sent : actions.subList(before, actions.size())) {
            for (int i = 0; i < sent.getAsJsonArray("list").size(); i++) {
                JsonObject data = sent.getAsJsonArray("list").get(i).getAsJsonObject().getAsJsonObject("data");
                if (!data.has("element") || !"foreground".equals(data.get("element").getAsString())) continue;
                JsonObject span = data.getAsJsonObject("extra");
                assertTrue(span.toString(), span.get("start_ts").getAsLong() <= span.get("end_ts").getAsLong());
                spans++;
            }
        }
        assertTrue(actions.toString(), spans > 0);
        assertEquals("1.73.1", batch.get("c_ver").getAsString());
        assertEquals(actions.size() - before, stub.statEvents().size() - pbBefore);
        // sent entries leave the queue
        assertFalse(queued("like") || queued("card"));
    }
}
