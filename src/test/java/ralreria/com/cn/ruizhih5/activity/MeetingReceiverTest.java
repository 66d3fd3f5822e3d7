/*
 * Sends the conference-code broadcast through the application and idles the main looper so the
 * registered receiver runs. It then checks that the integer extra 7 ends up in the static
 * NewMessageActivity.isAlready.
 */
package ralreria.com.cn.ruizhih5.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ralreria.com.cn.ruizhih5.AppTest;

public class MeetingReceiverTest extends AppTest {

    @Test
    public void conferenceCodeBroadcastIsStored() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("ralreria.com.cn.ruizhih5.action.MAIN_CONFERCE_CODE")
                        .putExtra(NewMessageActivity.MAIN_CONFERCE_CODE, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, NewMessageActivity.isAlready);
    }
}
