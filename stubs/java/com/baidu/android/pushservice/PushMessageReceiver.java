// Stand-in for the Baidu push SDK (not served by any registry): turns the push broadcasts
// into the callback methods the app's receiver implements.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (PushManager.ACTION_RECEIVE.equals(action)) {
            dispatchResult(context, intent);
            return;
        }
        // Messages and notifications only reach the app while push is switched on.
        if (!PushManager.isPushEnabled(context)) {
            return;
        }
        String custom = intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT);
        if (PushManager.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushManager.EXTRA_MESSAGE), custom);
        } else if (PushManager.ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra(PushManager.EXTRA_TITLE),
                    intent.getStringExtra(PushManager.EXTRA_DESCRIPTION), custom);
        } else if (PushManager.ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushManager.EXTRA_TITLE),
                    intent.getStringExtra(PushManager.EXTRA_DESCRIPTION), custom);
        }
    }

    private void dispatchResult(Context context, Intent intent) {
        String method = intent.getStringExtra(PushManager.EXTRA_METHOD);
        int errorCode = intent.getIntExtra(PushManager.EXTRA_ERROR_MSG, 0);
        String requestId = intent.getStringExtra(PushManager.EXTRA_REQUEST_ID);
        // This stub dispatches only bind and unbind results, so onSetTags, onDelTags and
        // onListTags are never called here. The Baidu SDK also reports tag operations through
        // them.
        if (PushManager.METHOD_BIND.equals(method)) {
            onBind(context, errorCode, intent.getStringExtra(PushManager.EXTRA_APP_ID),
                    intent.getStringExtra(PushManager.EXTRA_USER_ID),
                    intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID), requestId);
        } else if (PushManager.METHOD_UNBIND.equals(method)) {
            onUnbind(context, errorCode, requestId);
        }
    }
}
