package cn.melbezo.frodo.insight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import cn.melbezo.frodo.insight.crash.CrashMode;
import cn.melbezo.frodo.insight.database.InsightDatabase;

import com.garnenix.us.maga.stub.BackendStub;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CrashReporter;

/** App logs and crashes go to the Insight host (the stand-in's TLS listener) and its storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrodoInsightTest {
    private static final String BUCKET = "stub-log";
    private BackendStub stub;
    private Application app;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.shared();
        stub.trustInJvm();
        app = RuntimeEnvironment.getApplication();
        // the device's ANDROID_ID, which a phone always has
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.ANDROID_ID, "8a2f0c1d");
        app.getSharedPreferences("Config", Context.MODE_PRIVATE).edit()
                .putString("key_maga_diagnosis_host", stub.secureAddress()).commit();
        System.setProperty("frodo.sts.bucket", BUCKET);
        System.setProperty("frodo.sts.ep", "http://" + stub.address());
        System.setProperty("frodo.sts.aid", "insight-key");
        System.setProperty("frodo.sts.sid", "insight-secret");
        stub.addOssKey("insight-key", "insight-secret");
        FrodoInsight.INSTANCE.initSdk(app, "maga", new InsightArea(0), true, null);
        // initSdk sets up on a background coroutine: wait until it has taken the area
        for (int i = 0; i < 100 && FrodoInsight.INSTANCE.getArea().get() == null; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
    }

    private static List<JsonObject> await(BackendStub stub, String path, int count) throws InterruptedException {
        for (int i = 0; i < 200 && stub.received(path).size() < count; i++) {
            Thread.sleep(50);
        }
        return stub.received(path);
    }

    @Test
    public void feedbackLogIsZippedUploadedAndReported() throws Exception {
        File log = new File(app.getFilesDir(), "log/app.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "line one\nline two\n".getBytes(StandardCharsets.UTF_8));
        int before = stub.received("/applog/report_log_info").size();

        String taskId = FrodoInsight.INSTANCE.createUploadTask(1, "did-1", 42L, "store", "feedback", "FrodoEngine");
        assertNotNull(taskId);
        assertFalse(taskId.isEmpty());
        JsonObject created = stub.received("/applog/create_task").get(stub.received("/applog/create_task").size() - 1);
        assertEquals(1, created.get("task_type").getAsInt());
        assertEquals("feedback", created.get("reason").getAsString());
        assertEquals("maga", created.get("app_name").getAsString());

        assertTrue(FrodoInsight.INSTANCE.executeUploadTask(taskId));
        List<JsonObject> reports = await(stub, "/applog/report_log_info", before + 1);
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(taskId, report.get("task_id").getAsString());
        String key = "apm/maga/applog/" + taskId + ".zip";
        assertTrue(report.get("file_url").getAsString().endsWith(key));
        byte[] zip = stub.object(BUCKET, key);
        assertNotNull(zip);
        assertEquals(zip.length, report.get("file_size").getAsLong());
    }

    @Test
    public void javaCrashIsStoredThenReportedOnce() throws Exception {
        File crashLog = new File(app.getCacheDir(), "tombstone_java.xcrash");
        Files.write(crashLog.toPath(), ("pid: 1, tid: 1, name: main  >>> com.garnenix.us.maga <<<\n\n"
                + "java stacktrace:\njava.lang.IllegalStateException: boom\n"
                + "\tat com.garnenix.us.maga.Foo.bar(Foo.java:12)\n\n").getBytes(StandardCharsets.UTF_8));
        int before = stub.received("/appcrash/report").size();

        // earlier runs' records (each start saves one, is_crash 0) go out first, one per sync
        for (int i = 0; i < 20 && InsightDatabase.getDatabase().insightDao().getPendingTask() != null; i++) {
            cn.melbezo.frodo.insight.procesor.InsightCrashProc.INSTANCE.sendCrashReport();
        }
        before = stub.received("/appcrash/report").size();
        CrashReporter.INSTANCE.handleCrash(app, CrashMode.Java, crashLog.getAbsolutePath(), null);

        // the crash goes out at once (a clean start, is_crash 0, may go out beside it)
        JsonObject crash = null;
        for (int i = 0; i < 200 && crash == null; i++) {
            for (JsonObject r : stub.received("/appcrash/report").subList(before, stub.received("/appcrash/report").size())) {
                if (r.get("is_crash").getAsInt() == 1) crash = r;
            }
            if (crash == null) Thread.sleep(25);
        }
        assertNotNull(crash);
        assertEquals("java", crash.get("crash_type").getAsString());
        assertTrue(crash.toString(), crash.get("crash_desc").getAsString().contains("IllegalStateException: boom"));
        // it is marked reported, so a later sync does not send it again
        String id = crash.get("report_id").getAsString();
        Thread.sleep(300);
        long sent = stub.received("/appcrash/report").stream().filter(r -> id.equals(r.get("report_id").getAsString())).count();
        cn.melbezo.frodo.insight.procesor.InsightCrashProc.INSTANCE.sendCrashReport();
        assertEquals(sent, stub.received("/appcrash/report").stream().filter(r -> id.equals(r.get("report_id").getAsString())).count());
    }

    @Test
    public void videoPlayStatsAreCachedThenSyncedToSmartVideo() throws Exception {
        int before = stub.received("/smartvideo/report").size();
        java.util.HashMap<String, Object> play = new java.util.HashMap<>();
        play.put("video_url", "http://" + stub.address() + "/stub-video/v/1.mp4");
        play.put("video_id", 77L);
        play.put("resp_code", 200);
        play.put("first_package_size", 4096);
        FrodoInsight.INSTANCE.cacheVideo(play);
        // a map that names no video is dropped
        FrodoInsight.INSTANCE.cacheVideo(new java.util.HashMap<>());

        // the sync that cacheVideo schedules, run now instead of after its interval
        cn.melbezo.frodo.insight.sync.InsightSync.INSTANCE.dispatchSync(true);
        List<JsonObject> reports = await(stub, "/smartvideo/report", before + 1);
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(1, report.getAsJsonArray("list").size());
        JsonObject video = report.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(77, video.get("video_id").getAsLong());
        assertEquals(200, video.get("resp_code").getAsInt());
        assertEquals("maga", report.get("app_name").getAsString());
    }

    @Test
    public void unreachableInsightHostGivesNoTask() {
        app.getSharedPreferences("Config", Context.MODE_PRIVATE).edit()
                .putString("key_maga_diagnosis_host", "127.0.0.1:1").commit();
        String taskId = FrodoInsight.INSTANCE.createUploadTask(1, "did-1", 42L, "store", "feedback", "FrodoEngine");
        assertTrue(taskId == null || taskId.isEmpty());
    }
}
