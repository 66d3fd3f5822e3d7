/*
 * Tests how the push receiver turns push-service broadcasts into app actions. push sends an action
 * to the app's own package with custom JSON naming conference c1001, then idles the main looper so
 * the receivers run. Each notification arrival posts add+1 on EventBus and raises the stored
 * message count. A click posts message_null, and it opens the message screen only when a login is
 * saved.
 */
package ralreria.com.cn.ruizhih5.baiduipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.activity.NewMessageActivity;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.service.MessageesEvent;

public class BaiduPushReceiverTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageesEvent event) {
        events.add(event.info);
    }

    private void push(String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(PushManager.EXTRA_CUSTOM_CONTENT, "{\"conferId\":\"c1001\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindResultIsBroadcastToTheApp() {
        PushManager.startWork(app, 0, "key");
        shadowOf(Looper.getMainLooper()).idle();
        // The bind reply is the second recorded broadcast. It is forwarded under the app's own
        // action with errCode 0 and an all-digit channelId.
        Intent bind = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals("com.ralreria.activity.BaiduPushReceiver 0",
                bind.getAction() + " " + bind.getIntExtra("errCode", -1));
        assertTrue(bind.getStringExtra("channelId").matches("\\d+"));
    }

    @Test
    public void notificationsCountAndAClickOpensTheMessagesWhenLoggedIn() {
        PushManager.startWork(app, 0, "key");
        EventBus.getDefault().register(this);
        push(PushManager.ACTION_NOTIFICATION_ARRIVED);
        push(PushManager.ACTION_NOTIFICATION_ARRIVED);
        push(PushManager.ACTION_NOTIFICATION_CLICK);
        // Two arrivals raise the stored count to 2; the click without a saved login posts
        // message_null but starts nothing.
        assertEquals("[add+1, add+1, message_null]", events.toString());
        assertEquals("2", KvListPreference.getInstance(app).getMessageNum());
        assertNull(shadowOf(app).getNextStartedActivity());

        loggedIn();
        // After loggedIn the same click opens NewMessageActivity, passing conferId from the custom
        // JSON as confer_info_id.
        push(PushManager.ACTION_NOTIFICATION_CLICK);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NewMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1001", open.getStringExtra("confer_info_id"));
    }
}
