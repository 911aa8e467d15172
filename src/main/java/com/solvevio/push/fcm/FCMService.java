package com.solvevio.push.fcm;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.melsania.push.PushMessage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.PushManager;

public class FCMService extends FirebaseMessagingService {

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        try {
            RemoteMessage message = new RemoteMessage(intent.getExtras());
            Map<String, String> data = message.getData();
            if (data != null && !data.isEmpty() && data.containsKey("pushdata")) {
                String content = data.get("pushdata");
                try {
                    JSONObject json = new JSONObject(content);
                    if (!TextUtils.isEmpty(message.getMessageId())) {
                        json.put("fcm_msg_id_from_client", message.getMessageId());
                    }
                    PushMessage msg = PushMessage.parse(json, "fcm");
                    msg.priority = message.getPriority();

                    if (!msg.handled && PushManager.getInstance().getCallback().canShowNotification()) {
                        PushManager.getInstance().getCallback().showNotification(msg, 0, 0, "system_notify_override_get_data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Map<String, String> data = message.getData();
        if (data != null && !data.isEmpty() && data.containsKey("pushdata")) {
            String content = data.get("pushdata");
            try {
                JSONObject json = new JSONObject(content);
                if (!TextUtils.isEmpty(message.getMessageId())) {
                    json.put("fcm_msg_id_from_client", message.getMessageId());
                }
                PushMessage msg = PushMessage.parse(json, "fcm");
                msg.priority = message.getPriority();

                PushManager.getInstance().dispatchMessage(1, "fcm", msg);
                PushManager.getInstance().getCallback().onMessageArrived(msg.id, msg.type, content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.info("FCMPush", "Priority:" + message.getPriority() + "     MessageData: " + data);
    }

    @Override
    public void onMessageSent(@NonNull String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Logger.info("FCMPush", "onNewToken:" + s);
        if (!TextUtils.isEmpty(s)) {
            PushManager.getInstance().updateToken("fcm", s);
        }
    }

    @Override
    public void onSendError(@NonNull String s, @NonNull Exception e) {
        super.onSendError(s, e);
    }
}
