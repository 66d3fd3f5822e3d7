/*
 * Tests the schedule tab fragment through its Android and android_switch page bridges and through
 * the methods that load JavaScript into its WebView. launchMain, tab, pager, server, lastUrl, pref
 * and CONFERENCE come from MyIndexFragmentTest by static import. The tests cover the page URL and
 * permission request on load, sharing, jumping to the home tab's control list, going back, and the
 * quoting of script arguments.
 */
package ralreria.com.cn.ruizhih5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralreria.com.cn.ruizhih5.fragment.MyIndexFragmentTest.*;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.activity.JoinConferActivity;
import ralreria.com.cn.ruizhih5.activity.MainActivity;

public class MyConferFramgentTest extends AppTest {

    private static MyConferFramgent.JSInterface js(MyConferFramgent confer) {
        return (MyConferFramgent.JSInterface) shadowOf(confer.getWebView()).getJavascriptInterface("Android");
    }

    @Test
    public void scheduleLoadsItsPageAsksPermissionsAndScanOpensTheJoinScreen() {
        MainActivity main = launchMain().get();
        MyConferFramgent confer = tab(main, MyConferFramgent.class);
        // The URL is read from the first log entry under the tag ---url----. It carries the
        // credentials of the saved login.
        assertEquals(server() + "scheduleApp_index.html?userName=alice&password=alice123",
                ShadowLog.getLogsForTag("---url----").get(0).msg);
        // Loading the tab requests ten permissions, including CALL_PHONE, under request code 123.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertEquals(10, asked.requestedPermissions.length);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        js(confer).scanRQCode();
        assertEquals(JoinConferActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheParsedFieldsAsMiniProgramAndClearsThem() throws Exception {
        MyConferFramgent confer = tab(launchMain().get(), MyConferFramgent.class);
        // Page bridges are called on a background thread under Android, so sharing is run off the
        // main thread here too.
        onOtherThread(() -> js(confer).shareConfInformation(CONFERENCE));
        assertMiniProgramShared();
        // After sharing, the parsed fields are reset: the name is emptied, the number keeps only
        // its label, and the four count and flag fields combine to "0".
        assertEquals("", confer.meet_name);
        assertEquals("统一会议号：", confer.confer_number41);
        assertEquals("0", confer.outcomenum + confer.mediatype + confer.status + confer.show_password_y_n);
    }

    @Test
    public void barOpensTheControlListOnHomeAndSwitchBackGoesBack() {
        MainActivity main = launchMain().get();
        MyConferFramgent confer = tab(main, MyConferFramgent.class);
        // Starting from page 1, jumpAppBar loads the control list in the home tab, moves the pager
        // to page 0 and stores "to" as the conferer.
        pager(main).setCurrentItem(1);
        js(confer).jumpAppBar();
        assertEquals(server() + "controlListApp_index.html", lastUrl(tab(main, MyIndexFragment.class)));
        assertEquals(0, pager(main).getCurrentItem());
        assertEquals("to", pref().getConferer());
        // setCanGoBack(true) lets switchBack reach goBack. The idle before counting shows the call
        // is posted to the looper.
        shadowOf(confer.getWebView()).setCanGoBack(true);
        ((MyConferFramgent.SwitchBackJSInterface) shadowOf(confer.getWebView())
                .getJavascriptInterface("android_switch")).switchBack("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(confer.getWebView()).getGoBackInvocations());
    }

    @Test
    public void pageCallsLoadTheirEscapedScripts() {
        MyConferFramgent confer = tab(launchMain().get(), MyConferFramgent.class);
        confer.onSpeaker("a'b\\c", "t1");
        // Quotes and backslashes are escaped before the arguments go inside single-quoted script
        // strings, so the text a'b\c becomes 'a\'b\\c' in the script.
        assertEquals("javascript:scanRequestSpeaker('a\\'b\\\\c','t1')", lastUrl(confer));
        confer.jumpAppointment("r1");
        // The r1 argument does not appear in the script that is loaded.
        assertEquals("javascript:addLoadEditorData()", lastUrl(confer));
        confer.jumpJsonAppointment("{'a':1}", "3");
        assertEquals("javascript:addConferForRoom('{\\'a\\':1}','3')", lastUrl(confer));
        confer.onJump2page(2);
        // The page number is passed as a quoted string, so 2 becomes '2'.
        assertEquals("javascript:loadScheduleData('2')", lastUrl(confer));
        confer.onUpLoad();
        // The reload happens through posted work, so the looper is idled before reloads are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(confer.getWebView()).getReloadInvocations());
        confer.webResume();
        assertTrue(shadowOf(confer.getWebView()).wasOnResumeCalled());
    }
}
