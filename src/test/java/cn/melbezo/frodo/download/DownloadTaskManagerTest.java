package cn.melbezo.frodo.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garnenix.us.maga.stub.BackendStub;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import unnamed.DownloadListener;
import unnamed.FrodoTask;

/** Downloads: a file from the CDN (the stand-in's storage) lands in the directory of its type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadTaskManagerTest {

    static final class Info implements DownloadInfo {
        final String tag, url, name;
        final FileType type;

        Info(String tag, String url, String name, FileType type) {
            this.tag = tag;
            this.url = url;
            this.name = name;
            this.type = type;
        }

        @Override public String getDownloadTaskTag() { return tag; }
        @Override public String getDownloadUrl() { return url; }
        @Override public String getFileName() { return name; }
        @Override public FileType getFileType() { return type; }
    }

    static final class Listener extends DownloadListener {
        FrodoTask attached;
        EndCause cause;

        @Override public void onTaskAttached(FrodoTask task) { attached = task; }
        @Override public void onEnd(EndCause cause, Exception exception) { this.cause = cause; }
    }

    @Before
    public void startProcess() {
        // the manifest's OkDownload provider, created at process start
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.garnenix.us.maga.com.liulishuo.okdownload");
        // a device with free space (OkDownload checks it before it allocates the file)
        for (DownloadInfo.FileType type : DownloadInfo.FileType.values()) {
            ShadowStatFs.registerStats(DownloadDirs.INSTANCE.getDownloadDir(type), 100_000, 50_000, 50_000);
        }
    }

    private static void awaitEnd(Listener l) throws InterruptedException {
        for (int i = 0; i < 400 && l.cause == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void videoIsDownloadedIntoItsDirectory() throws Exception {
        BackendStub stub = BackendStub.shared();
        byte[] video = "not really a video, but bytes all the same".getBytes(StandardCharsets.UTF_8);
        stub.putObject("stub-video", "v/clip.mp4", video, "video/mp4");
        Listener listener = new Listener();

        DownloadDirs.INSTANCE.download(new Info("clip", "http://" + stub.address() + "/stub-video/v/clip.mp4", "clip.mp4",
                DownloadInfo.FileType.VIDEO), listener);
        awaitEnd(listener);

        assertNotNull(listener.attached);
        assertEquals(EndCause.COMPLETED, listener.cause);
        File file = new File(DownloadDirs.INSTANCE.getDownloadDir(DownloadInfo.FileType.VIDEO), "clip.mp4");
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void notificationDownloadToastsAndTheReceiverFindsTheTask() throws Exception {
        BackendStub stub = BackendStub.shared();
        stub.putObject("stub-img", "img/a.jpg", new byte[]{1, 2, 3, 4}, "image/jpeg");
        Info info = new Info("a.jpg", "http://" + stub.address() + "/stub-img/img/a.jpg", "a.jpg", DownloadInfo.FileType.IMAGE);

        DownloadTaskManager.INSTANCE.startDownload(info, null, true);
        FrodoTask task = DownloadTaskManager.INSTANCE.findTask("a.jpg");
        assertNotNull(task);
        for (int i = 0; i < 400 && !"a.jpg 下载完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("a.jpg 下载完成", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        // the notification's button: a finished (non-APK) task only has its notification removed
        new FrodoDownloadReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(FrodoDownloadReceiver.ACTION_RESUME).putExtra(FrodoDownloadReceiver.FRODO_TASK_TAG, "a.jpg"));
        assertNull(shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(task.getTask().getId()));
    }

    @Test
    public void twoFinishedDownloadsEachKeepTheirOwnButton() throws Exception {
        BackendStub stub = BackendStub.shared();
        stub.putObject("stub-img", "img/b.jpg", new byte[]{1, 2}, "image/jpeg");
        stub.putObject("stub-img", "img/c.jpg", new byte[]{3, 4}, "image/jpeg");
        DownloadTaskManager.INSTANCE.startDownload(new Info("b.jpg", "http://" + stub.address() + "/stub-img/img/b.jpg", "b.jpg",
                DownloadInfo.FileType.IMAGE), null, true);
        DownloadTaskManager.INSTANCE.startDownload(new Info("c.jpg", "http://" + stub.address() + "/stub-img/img/c.jpg", "c.jpg",
                DownloadInfo.FileType.IMAGE), null, true);
        for (int i = 0; i < 400 && !(ShadowToast.showedToast("b.jpg 下载完成") && ShadowToast.showedToast("c.jpg 下载完成")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (String tag : new String[]{"b.jpg", "c.jpg"}) {
            android.app.Notification n = shadowOf(manager).getNotification(DownloadTaskManager.INSTANCE.findTask(tag).getTask().getId());
            assertEquals("下载完成", String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
            // tapping the button of this notification acts on this download, not the last one started
            assertEquals(tag, shadowOf(n.actions[0].actionIntent).getSavedIntent().getStringExtra(FrodoDownloadReceiver.FRODO_TASK_TAG));
        }
    }

    @Test
    public void invalidUrlCreatesNoTaskAndMissingFileEndsInError() throws Exception {
        assertNull(DownloadTaskManager.INSTANCE.createTask(new Info("bad", "not a url", "x", DownloadInfo.FileType.OTHER), null, false));

        Listener listener = new Listener();
        DownloadDirs.INSTANCE.download(new Info("gone", "http://" + BackendStub.shared().address() + "/stub-video/none/gone.bin",
                "gone.bin", DownloadInfo.FileType.OTHER), listener);
        awaitEnd(listener);
        assertEquals(EndCause.ERROR, listener.cause);
    }
}
