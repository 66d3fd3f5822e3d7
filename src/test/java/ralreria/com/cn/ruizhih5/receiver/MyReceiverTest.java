/*
 * Checks how the push receiver reacts to unlock and boot broadcasts. Push binds are counted as
 * broadcasts with the action "com.ralreria.activity.BaiduPushReceiver", and push is left enabled
 * after the boot.
 */
package ralreria.com.cn.ruizhih5.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ralreria.com.cn.ruizhih5.AppTest;

public class MyReceiverTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private long bindsAfter(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        // The count covers every broadcast sent since the test began, not just those after this
        // action.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> "com.ralreria.activity.BaiduPushReceiver".equals(sent.getAction())).count();
    }

    @Test
    public void bootOrUnlockResumesPushOnlyWhenItIsOff() {
        PushManager.startWork(app, 0, "key");
        assertEquals(1, bindsAfter(Intent.ACTION_USER_PRESENT));
        PushManager.stopWork(app);
        // The step from 1 to 2 is the single bind added on boot while push was stopped.
        assertEquals(2, bindsAfter(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(PushManager.isPushEnabled(app));
    }
}
