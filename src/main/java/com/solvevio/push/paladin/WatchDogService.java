package com.solvevio.push.paladin;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.DaemonManager;

/**
 * Keeps the push work service alive: while it runs, a periodic job (JobSchedulerService, every
 * DaemonManager.getIntervalMs()) starts and binds the work service again. The job is cancelled once
 * the work service reports that it runs (the cancel-job broadcast). Nothing happens before
 * DaemonManager.init.
 */
public class WatchDogService extends Service {

    static final int JOB_ID = 0x5a17;

    private final IBinder binder = new Binder();

    public static void sendCancelJobAlarm() {
        if (!DaemonManager.initialized) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) DaemonManager.appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancel(JOB_ID);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!DaemonManager.initialized) {
            return START_NOT_STICKY;
        }
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobSchedulerService.class))
                    .setPeriodic(DaemonManager.getIntervalMs())
                    .build();
            scheduler.schedule(job);
        }
        DaemonManager.bindService(DaemonManager.workServiceClass);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStartCommand(intent, 0, 0);
        return binder;
    }
}
