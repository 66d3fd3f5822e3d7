/*
 * Tests the server address screen. submit fills the IP and port fields and clicks submit. Trimmed,
 * non-empty values are stored in KvPreference, a success toast shows, and the screen closes. A
 * blank field is refused with a toast, nothing is stored, and the screen stays open.
 */
package ralreria.com.cn.ruizhih5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.utils.KvPreference;

public class ResetActivityTest extends AppTest {

    private ResetActivity submit(String ip, String port) {
        ResetActivity activity = Robolectric.buildActivity(ResetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.set_ip)).setText(ip);
        ((EditText) activity.findViewById(R.id.set_port)).setText(port);
        activity.findViewById(R.id.reset_submit).performClick();
        return activity;
    }

    @Test
    public void addressIsStoredAndTheScreenCloses() {
        ResetActivity activity = submit(" 127.0.0.1 ", "8080");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("127.0.0.1", KvPreference.getInstance(activity).getIp());
        assertEquals("8080", KvPreference.getInstance(activity).getPort());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        // A port made only of a space counts as empty, and the stored port stays the empty string.
        ResetActivity activity = submit("127.0.0.1", " ");
        assertEquals("设置信息不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", KvPreference.getInstance(activity).getPort());
        assertFalse(activity.isFinishing());
    }
}
