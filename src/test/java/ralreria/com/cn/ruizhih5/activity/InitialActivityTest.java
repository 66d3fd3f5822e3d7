/*
 * Checks that the startup screen records the result of a push-service bind on the application,
 * then opens the login and finishes. The first test lets the real bind reply arrive through the
 * main looper. The second test hands the screen's registered MyReceiver a failing bind broadcast
 * directly, so that failure is what gets stored.
 */
package ralreria.com.cn.ruizhih5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.application.MyApplication;

public class InitialActivityTest extends AppTest {

    @Test
    public void pushBindStoresTheChannelAndOpensTheLogin() {
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyApplication app = (MyApplication) activity.getApplication();
        assertTrue(app.isBaiduErr());
        assertFalse(TextUtils.isEmpty(app.getChannelId()));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second bind after the screen has finished must not start anything more, so the
        // receiver stops acting once the hand-off to the login is done.
        PushManager.startWork(activity, 0, "key"); // LoginActivity binds again
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedBindIsStoredAsNotBound() {
        // Only create() is run, and the main looper is not idled in this test, so the assertions
        // see only the failure delivered by hand below.
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).create().get();
        // the screen's receiver gets a failed bind before the stand-in's own (successful) reply
        for (ShadowApplication.Wrapper w : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            // Matching by type means no other registered receiver is fed this broadcast. The
            // errCode here is non-zero, unlike the 0 that a successful bind carries in
            // BaiduPushReceiverTest.
            if (w.broadcastReceiver instanceof InitialActivity.MyReceiver) {
                w.broadcastReceiver.onReceive(activity,
                        new Intent("com.ralreria.activity.BaiduPushReceiver").putExtra("errCode", 30607));
            }
        }
        MyApplication app = (MyApplication) activity.getApplication();
        // A failed bind leaves isBaiduErr false and no channel id stored, yet the login still
        // opens, so startup goes on without push.
        assertFalse(app.isBaiduErr());
        assertNull(app.getChannelId());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
