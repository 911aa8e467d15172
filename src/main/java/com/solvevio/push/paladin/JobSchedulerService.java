package com.solvevio.push.paladin;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import unnamed.DaemonManager;

@TargetApi(21)
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!DaemonManager.initialized) {
            return false;
        }
        //启动工作进程
        DaemonManager.bindService(DaemonManager.workServiceClass);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
