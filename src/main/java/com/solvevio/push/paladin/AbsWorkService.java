package com.solvevio.push.paladin;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.BaseService;
import unnamed.DaemonManager;

public abstract class AbsWorkService extends BaseService {

    public boolean firstRun = true;

    public abstract Boolean checkStartCondition(Intent intent, int flags, int startId);

    @Nullable
    public abstract IBinder createBinder(Intent intent, Void unused);

    public abstract Boolean isServiceRunning(Intent intent, int flags, int startId);

    public abstract void onTaskRemoveHook(Intent rootIntent);

    public abstract void startFallbackService(Intent intent, int flags, int startId);

    public abstract void startServiceLocked(Intent intent, int flags, int startId);

    public static void sendCancelJobAlarm() {
        if (!DaemonManager.initialized) {
            return;
        }
        LocalBroadcastManager.getInstance(DaemonManager.appContext)
                .sendBroadcast(new Intent("cn.galbelor.tieba.CANCEL_JOB_ALARM_SUB"));
    }

    public void handleTaskExit(Intent rootIntent) {
        onTaskRemoveHook(rootIntent);
        if (!DaemonManager.initialized) return;
        DaemonManager.bindService(DaemonManager.workServiceClass);
        DaemonManager.bindService(WatchDogService.class);
    }

    public int handleStart(Intent intent, int flags, int startId) {
        DaemonManager.bindService(WatchDogService.class);
        Boolean isServiceRunning = isServiceRunning(intent, flags, startId);
        // 任务正在运行?
        if (isServiceRunning != null) {
            if (isServiceRunning) {
                handleStartWithAlarm(intent, flags, startId);
            } else {
                handleStartFallback(intent, flags, startId);
            }
        }
        if (firstRun) {
            firstRun = false;
            // 手机版本小于等于 Android N时
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                startForegroundCompat(this, 5);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    //开启一个Notification Service来设置notification
                    DaemonManager.startServiceSafely(new Intent(getApplication(), WorkNotificationService.class));
                }
            }
            getPackageManager().setComponentEnabledSetting(new ComponentName(getPackageName(), WatchDogService.class.getName()),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
        return Service.START_STICKY;
    }

    public void handleStartFallback(Intent intent, int flags, int startId) {
        Boolean isServiceRunning = isServiceRunning(intent, flags, startId);
        if (isServiceRunning == null || !isServiceRunning) {
            Boolean up = checkStartCondition(intent, flags, startId);
            if (up == null || !up) {
                // 任务未完成, 并且不活跃, 启动回退
                startFallbackService(intent, flags, startId);
            }
        }
    }

    public void handleStartWithAlarm(Intent intent, int flags, int startId) {
        startServiceLocked(intent, flags, startId);
        sendCancelJobAlarm();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        handleStart(intent, 0, 0);
        return createBinder(intent, null);
    }

    @Override
    public void onDestroy() {
        handleTaskExit(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return handleStart(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        handleTaskExit(rootIntent);
    }

    public static class WorkNotificationService extends BaseService {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForegroundCompat(this, 5);
            //取消通知栏
            stopForeground(true);
            //让服务停止
            stopSelf();
            return Service.START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
