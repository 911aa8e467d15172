package com.solvevio.push.paladin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DaemonManager;

public class WakeUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "cn.galbelor.tieba.CANCEL_JOB_ALARM_SUB".equals(intent.getAction())) {
            WatchDogService.sendCancelJobAlarm();
        } else {
            if (!DaemonManager.initialized) return;
            //启动工作进程
            DaemonManager.bindService(DaemonManager.workServiceClass);
        }
    }

    public static class WakeUpAutoStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!DaemonManager.initialized) return;
            //启动工作进程
            DaemonManager.bindService(DaemonManager.workServiceClass);
        }
    }
}
