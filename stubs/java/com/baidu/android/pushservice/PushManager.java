// Stand-in for the Baidu push SDK (not served by any registry): keeps the push switch and a
// channel id in SharedPreferences and reports bind/unbind results to the app's own receiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED =
            "com.baidu.android.pushservice.action.notification.ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICK =
            "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR_MSG = "error_msg";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";

    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_UNBIND = "method_unbind";

    /** Error code reported when binding without an api key. */
    public static final int ERROR_NO_API_KEY = 10001;

    public static final String PREFS_NAME = "baidu_push_stand_in";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_API_KEY = "api_key";

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        if (TextUtils.isEmpty(apiKey)) {
            sendBind(context, ERROR_NO_API_KEY, null, null, null);
            return;
        }
        prefs.edit().putString(KEY_API_KEY, apiKey).putBoolean(KEY_ENABLED, true).apply();
        bindWithKey(context, apiKey);
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static void resumeWork(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putBoolean(KEY_ENABLED, true).apply();
        String apiKey = prefs.getString(KEY_API_KEY, null);
        if (TextUtils.isEmpty(apiKey)) {
            sendBind(context, ERROR_NO_API_KEY, null, null, null);
        } else {
            bindWithKey(context, apiKey);
        }
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean(KEY_ENABLED, false).apply();
        Intent intent = baseIntent(context, METHOD_UNBIND, 0);
        context.sendBroadcast(intent);
    }

    private static void bindWithKey(Context context, String apiKey) {
        String channelId = channelId(context);
        // Derived, stable values: the app id follows the api key, the user id the channel.
        String appId = String.valueOf(Math.abs((long) apiKey.hashCode()));
        String userId = String.valueOf(Math.abs((long) (apiKey + channelId).hashCode()));
        // This stub builds the bind result locally and broadcasts it at once. The Baidu SDK gets
        // the app id, user id and channel id back from Baidu's push service.
        sendBind(context, 0, appId, userId, channelId);
    }

    private static void sendBind(Context context, int errorCode, String appId, String userId,
            String channelId) {
        Intent intent = baseIntent(context, METHOD_BIND, errorCode);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.sendBroadcast(intent);
    }

    private static Intent baseIntent(Context context, String method, int errorCode) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_METHOD, method);
        intent.putExtra(EXTRA_ERROR_MSG, errorCode);
        intent.putExtra(EXTRA_REQUEST_ID, newRequestId());
        return intent;
    }

    private static String channelId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_CHANNEL_ID, null);
        if (id == null) {
            // This stub makes a random channel id on first bind and keeps it in preferences,
            // whereas the Baidu SDK is given one by its push service.
            long bits = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
            id = String.valueOf(bits);
            prefs.edit().putString(KEY_CHANNEL_ID, id).apply();
        }
        return id;
    }

    private static String newRequestId() {
        return String.valueOf(UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
