/*
 * Tests the login screen end to end. login fills the name and password fields and clicks the login
 * button. The results are then read from the next started activity, from toasts, and from the
 * values stored in KvListPreference and KvPreference. Server replies arrive on another thread, so
 * those checks poll with await. Input errors caught locally are asserted right after the click.
 */
package ralreria.com.cn.ruizhih5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.application.MyApplication;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.utils.KvPreference;

public class LoginActivityTest extends AppTest {

    private LoginActivity login(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        ((EditText) activity.findViewById(R.id.accident_conan)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    private void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void goodLoginStoresTheAccountAndOpensTheMainScreen() throws Exception {
        useStandInServer();
        final LoginActivity activity = login("alice", "alice123");
        // Polling uses peekNextStartedActivity because getNextStartedActivity removes the intent,
        // and the next line still needs it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        KvListPreference pref = KvListPreference.getInstance(activity);
        assertEquals("12", pref.getLoginResponese().getAccountId());
        assertEquals("研发部", pref.getLoginResponese().getDeptName());
        assertEquals("2.1.0", pref.getVersionInof().getVersion());
        assertFalse(pref.getSessionId().isEmpty());
        // The stored cookie is built from the session id; for example, session id abc gives the
        // cookie JSESSIONID=abc.
        assertEquals("JSESSIONID=" + pref.getSessionId(), pref.getCookies());
        assertTrue(pref.getPcParticipateUrl().endsWith("/pcms/pc/participate.html"));
        assertTrue(pref.getLoginState().isUserLoginState());
        // The plain password is kept in the login state; MessageActivitiesTest shows it being sent
        // again in page URLs.
        assertEquals("alice123", pref.getLoginState().getUserPwd());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nameAndPasswordReachTheServerWhole() throws Exception {
        useStandInServer();
        // Non-ASCII letters, a space and an ampersand in the inputs must be encoded so that the
        // server receives them whole. The server answering with account 56 instead of 12 shows it
        // matched this distinct user.
        final LoginActivity activity = login("测试用户", "pw&1 中文");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("56", KvListPreference.getInstance(activity).getLoginResponese().getAccountId());
    }

    @Test
    public void savedLoginWithPushOnLogsInByItselfWithTheBoundChannel() throws Exception {
        // loggedIn saves a login, so opening the screen with no input and no click is expected to
        // log in by itself.
        loggedIn();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Half a second of looper time lets posted work, such as the push bind reply, run before
        // the test polls for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String channelId = ((MyApplication) activity.getApplication()).getChannelId();
        assertFalse(channelId.isEmpty());
        // The bound channel id is shown in the channelId_log field, which ties the automatic login
        // to that channel.
        assertEquals(channelId, ((EditText) activity.findViewById(R.id.channelId_log)).getText().toString());
        assertEquals("12", KvListPreference.getInstance(activity).getLoginResponese().getAccountId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        useStandInServer();
        LoginActivity activity = login("alice", "nope");
        awaitToast("用户名或密码错误");
        // A refused login starts nothing and leaves the stored login state unset.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(KvListPreference.getInstance(activity).getLoginState().isUserLoginState());
    }

    @Test
    public void emptyFieldsAskForNameAndPassword() throws Exception {
        useStandInServer();
        // An empty password is rejected locally with the fill-in hint, before any request is made.
        LoginActivity activity = login("alice", "");
        assertEquals(activity.getString(R.string.login_null_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerShowsTheConnectionError() throws Exception {
        useStandInServer();
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening
        // there, so the login request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only the port is overridden; the address set by useStandInServer is kept.
        KvPreference.getInstance(null).setPort(String.valueOf(closedPort));
        LoginActivity activity = login("alice", "alice123");
        awaitToast(activity.getString(R.string.error_info_hint));
    }

    @Test
    public void withoutServerAddressTheAddressPopupOpensAndStoresIt() throws Exception {
        // There is no useStandInServer call here, so the login click shows the missing-address
        // toast and opens the address popup instead of sending a request.
        LoginActivity activity = login("alice", "alice123");
        assertEquals(activity.getString(R.string.set_null_hint), ShadowToast.getTextOfLatestToast());
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.set_pop_ok_btn).performClick();
        // Confirming with empty fields keeps the popup open and shows an empty-fields toast. Only
        // after both fields are filled does the next click store the values and close the popup.
        assertEquals(activity.getString(R.string.set_info_null_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) popup.getContentView().findViewById(R.id.ip_et)).setText("127.0.0.1");
        ((EditText) popup.getContentView().findViewById(R.id.term_et)).setText("8080");
        popup.getContentView().findViewById(R.id.set_pop_ok_btn).performClick();
        assertFalse(popup.isShowing());
        assertEquals("127.0.0.1", KvPreference.getInstance(null).getIp());
        assertEquals("8080", KvPreference.getInstance(null).getPort());
    }
}
