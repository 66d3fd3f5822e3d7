/*
 * Tests for the home page's phone join, run against the HTTP server reached through the configured
 * address. Before each test, a real login provides a session cookie. The main screen is then
 * opened, its queued starts are drained, and the home page's bridge object is captured. Each test
 * installs fake client packages as needed and calls phoneInConfer. It then checks the dial intent
 * or the server's message. The join completes asynchronously, so results are awaited by polling
 * rather than by idling the looper.
 */
package ralreria.com.cn.ruizhih5.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.MainActivity;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;

/** The home page's "phone join": the server names the MCU, the app dials it. */
public class PhoneInConferTest extends AppTest {
    private MainActivity main;
    private MyIndexFragment.JSInterfaceIndex page;

    @Before
    public void loggedInHomeTab() throws Exception {
        KvListPreference pref = loggedIn();
        // A real login request is made so that the later join requests carry a session the server
        // accepts.
        HttpURLConnection login = (HttpURLConnection) new URL(MyConstant.getAddRess(RuntimeEnvironment.getApplication())
                + "/mlogin/login.do?userName=alice&password=alice123&fromType=2").openConnection();
        // Only the "name=value" part before the first ';' of Set-Cookie is stored as the cookie.
        pref.setCookies(login.getHeaderField("Set-Cookie").split(";")[0]);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each call removes one recorded start, so the loop empties the queue and awaitStarted
        // later sees only the join's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the schedule tab's permission request
        }
        // The home fragment is taken as the first of the support fragments.
        MyIndexFragment home = (MyIndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        page = (MyIndexFragment.JSInterfaceIndex) shadowOf(home.getWebView()).getJavascriptInterface("Android");
    }

    private void installApp(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        // Registers the package with the shadow package manager, so checks for that client and its
        // version name find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private Intent awaitStarted() throws Exception {
        // Peek only polls; the following get consumes the intent so that the next await waits for
        // a new start.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dmaConferenceIsDialledThroughPolycom() throws Exception {
        // With the client installed, conference c1001 is dialled as a callto: URI, and its id and
        // the jump type are stored.
        installApp("com.polycom.cmad.mobile.android.phone", "3.7.2");
        page.phoneInConfer("c1001");
        Intent call = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("callto:8001@127.0.0.1", call.getDataString());
        assertEquals("c1001", KvListPreference.getInstance(main).getConferId());
        assertEquals("phoneInConfer", KvListPreference.getInstance(main).getJumpType());
    }

    @Test
    public void rmxNeedsPolycomAtLeast37() throws Exception {
        // Without the client, only the hint toast appears.
        page.phoneInConfer("c1002");
        awaitToast(main.getString(R.string.polycom_hint_small));
        // The toast is reset so the next wait cannot pass on the toast already shown.
        ShadowToast.reset();
        // Version 3.6 is still refused and 3.8 is accepted.
        installApp("com.polycom.cmad.mobile.android.phone", "3.6");
        page.phoneInConfer("c1002");
        awaitToast(main.getString(R.string.polycom_hint_small));
        installApp("com.polycom.cmad.mobile.android.phone", "3.8");
        page.phoneInConfer("c1002");
        assertEquals("callto:route-rmx-8002@sip.mcu.example", awaitStarted().getDataString());
    }

    @Test
    public void vxOpensTheVideoAppOrItsDownloadPage() throws Exception {
        page.phoneInConfer("c1003");
        assertEquals("http://vx.ptvcloud.com/download.html", awaitStarted().getDataString());
        installApp("com.shixiang", "1.0");
        page.phoneInConfer("c1003");
        assertEquals("conf://net.viazijing.cloud/join?host=127.0.0.1&mrnum=8003&mrpin=9999"
                + "&owner=&subject=&starttime=847474363&endtime=355532526", awaitStarted().getDataString());
    }

    @Test
    public void refusedCallShowsTheServersMessage() throws Exception {
        page.phoneInConfer("c9999");
        awaitToast("会议不存在");
        // Replacing the cookie makes the server refuse the session, and its message is shown as a
        // toast.
        KvListPreference.getInstance(main).setCookies("JSESSIONID=expired");
        page.phoneInConfer("c1001");
        awaitToast("登录已失效，请重新登录");
    }
}
