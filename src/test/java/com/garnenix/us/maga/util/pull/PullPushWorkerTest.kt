package com.garnenix.us.maga.util.pull

import android.app.Notification
import android.app.NotificationManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.startup.InitializationProvider
import com.garnenix.us.maga.stub.AppBackend
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.util.pull.db.PushFilterDbService
import com.google.gson.JsonParser
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ProcessUtils

/** The pull worker fetches one push from /misc/get_latest_push and shows it once. */
@RunWith(RobolectricTestRunner::class)
class PullPushWorkerTest {
    private lateinit var stub: BackendStub
    private val zone = TimeZone.getDefault()

    private val shown: List<Notification>
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        stub = AppBackend.use()
        // The process start's initializers (WorkManager among them), as the system creates them.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.garnenix.us.maga.androidx-startup")
        // The worker only runs from 07:00 to 23:59: pick a zone where it is about noon now.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + String.format("%+d", 12 - utcHour)))
        // No activity runs in these tests: the app is in the background.
        ProcessUtils.getInstance().isForeground = true
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
    }

    private fun <T> offMain(what: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { what() }.get()

    private fun runWorker(): ListenableWorker.Result {
        // doWork needs none of the task executor, worker factory and progress/foreground updaters.
        val params = WorkerParameters::class.java.constructors.first { it.parameterCount == 10 }.newInstance(
            UUID.randomUUID(), Data.EMPTY, emptyList<String>(), WorkerParameters.RuntimeExtras(), 0,
            Executors.newSingleThreadExecutor(), null, null, null, null) as WorkerParameters
        // WorkManager runs doWork on its background executor.
        return offMain { PullPushWorker(RuntimeEnvironment.getApplication(), params).doWork() }
    }

    @Test
    fun pulledPushIsShownOnceAndItsPostIsNotPulledAgain() {
        stub.addPush(JsonParser.parseString(
            """{"id":"4001","msg_id":"pull-4001","type":2,"show_pass_through_notify":true,"aps":{"alert":{"title":"Pulled","body":"From the server"}}}"""
        ).asJsonObject)
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals("Pulled", shown.single().extras.getString(Notification.EXTRA_TITLE))
        assertTrue(offMain { PushFilterDbService.exists("pull-4001") })
        // The second run sends the shown post's id back (pids) and gets nothing new.
        runWorker()
        assertEquals(listOf(4001L), stub.received("/misc/get_latest_push").last().getAsJsonArray("pids").map { it.asLong })
        assertEquals(1, shown.size)
    }

    @Test
    fun nothingIsPulledInTheForeground() {
        ProcessUtils.getInstance().isForeground = false
        val before = stub.received("/misc/get_latest_push").size
        runWorker()
        assertEquals(before, stub.received("/misc/get_latest_push").size)
        assertTrue(shown.isEmpty())
    }
}
