/*
 * Robolectric tests for the home tab of MainActivity. Each test stores a logged-in state, builds
 * the activity and finds the MyIndexFragment among the support fragments. It then checks either
 * the URL that the fragment's web view loaded or the effect of calling the page's JavaScript
 * bridge objects directly. The preference singletons are shared between the code and the tests.
 * Values the fragment reads while starting are therefore set before the activity is launched, and
 * values it writes are read back afterwards. MyMoreFramgentTest and MyRoomFramgentTest import
 * these static helpers, so changing a helper changes those tests too.
 */
package ralreria.com.cn.ruizhih5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.JoinConferActivity;
import ralreria.com.cn.ruizhih5.activity.LoginActivity;
import ralreria.com.cn.ruizhih5.activity.MainActivity;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.utils.KvPreference;

public class MyIndexFragmentTest extends AppTest {

    /**
     * Returns the KvListPreference singleton for the Robolectric application. Tests use it both to
     * seed state before launch and to read back what the fragment stored, such as the jump type,
     * conference id and conferer.
     */
    static KvListPreference pref() {
        return KvListPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    static String server() {
        KvPreference p = KvPreference.getInstance(null);
        // Expected page URLs are built from the loopback address and the port held in
        // KvPreference, so the assertions follow whatever port is stored rather than a fixed one.
        return "http://127.0.0.1:" + p.getPort() + "/pcms/moduleApp/";
    }

    /** Stores alice's login as LoginActivity leaves it and opens the main screen. */
    static ActivityController<MainActivity> launchMain() {
        loggedIn().setCookies("JSESSIONID=s1");
        // setup() runs create through resume, so the tabs and their web views exist when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Returns the first fragment of the given type. If none is attached, it throws an
     * AssertionError carrying the class's simple name, so a missing tab fails with a readable
     * message instead of a later NullPointerException.
     */
    static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    static ViewPager pager(MainActivity main) {
        // Tests read the pager's current item to see which tab a bridge call selected.
        return (ViewPager) main.findViewById(R.id.main_viewpager);
    }

    static String lastUrl(BaseFragment f) {
        // The main looper is idled first, so any load posted to the main thread has run. Without
        // this, a call that posts its load would still show the previous URL.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(f.getWebView()).getLastLoadedUrl();
    }

    /** The join screen opened with the stored jump type and conference id. */
    static void assertJoin(MainActivity main, String type, String id) {
        // getNextStartedActivity removes the intent it returns, so consecutive assertJoin calls
        // each see only the activity started by the call just before them.
        assertEquals(JoinConferActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(type, pref().getJumpType());
        assertEquals(id, pref().getConferId());
    }

    private static MyIndexFragment.JSInterfaceIndex js(MyIndexFragment index) {
        // The object registered under the name "Android" is the one the page's JavaScript calls.
        // Casting it lets a test invoke those methods directly.
        return (MyIndexFragment.JSInterfaceIndex) shadowOf(index.getWebView()).getJavascriptInterface("Android");
    }

    @Test
    public void homeLoadsTheIndexPageAndItsCallsOpenTheJoinScreen() {
        MainActivity main = launchMain().get();
        MyIndexFragment index = tab(main, MyIndexFragment.class);
        // The home URL carries the stored login's user name and password as query parameters.
        assertEquals(server() + "conferApp_index.html?userName=alice&password=alice123", lastUrl(index));
        js(index).conferHallInConfer("c1001");
        assertJoin(main, "conferHallInConfer", "c1001");
        js(index).pcInConfer("c1002");
        assertJoin(main, "pcInConfer", "c1002");
        js(index).applySpeak("c1003");
        assertJoin(main, "applySpeak", "c1003");
        // brokenLine and scanQRCode take no conference id, so the stored id is expected to be
        // empty. scanQRCode stores the jump type "scanRQCode" exactly as spelled here.
        js(index).brokenLine();
        assertJoin(main, "brokenLine", "");
        js(index).scanQRCode();
        assertJoin(main, "scanRQCode", "");
    }

    @Test
    public void storedConfererOpensTheControlListOnce() {
        // Set before launch because the fragment reads it while starting. The test shows the
        // control-list page is loaded instead of the home page, and the value is reset to "" so a
        // later start loads the home page again.
        pref().setConferer("to");
        MyIndexFragment index = tab(launchMain().get(), MyIndexFragment.class);
        assertEquals(server() + "controlListApp_index.html", lastUrl(index));
        assertEquals("", pref().getConferer());
    }

    @Test
    public void weChatJumpLoadsTheConferenceAndJoinsAfterTheSecondPage() {
        // Only create() runs, enough for LoginActivity to store the WeChat info. For the extra
        // "a&b&conferId=c1001&tag=2", the home page then gets "conferId=c1001&tag=2", the part
        // after the second '&', as its query.
        Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("weixing", "a&b&conferId=c1001&tag=2")).create();
        MainActivity main = launchMain().get();
        MyIndexFragment index = tab(main, MyIndexFragment.class);
        WebView web = index.getWebView();
        assertEquals(server() + "conferApp_index.html?conferId=c1001&tag=2", lastUrl(index));
        assertEquals("", pref().getWXinfo());
        // The first page-finished event alone must not open the join screen. The jump type stays
        // "" even after a second of delayed work has run.
        shadowOf(web).getWebViewClient().onPageFinished(web, lastUrl(index));
        // Advances the paused main looper's clock by one second, so anything posted with a delay
        // up to that long runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("", pref().getJumpType());
        // Only the second finished page leads to the join, with the conference id taken from the
        // WeChat query.
        shadowOf(web).getWebViewClient().onPageFinished(web, lastUrl(index));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertJoin(main, "conferHallInConfer", "c1001");
    }

    /** A 25-character name: past 24 characters the share keeps the first 22. */
    static final String NAME = "一二三四五六七八九十一二三四五六七八九十一二三四五";
    /**
     * The string has thirteen '|'-separated fields. The expected share maps them by position: 0
     * name, 1 time, 2 account name, 4 password, 6 conference id, 7 type, 8 conference number, 9
     * outside line number, 10 media type, 11 status and 12 show-password flag. Fields 3 and 5 do
     * not appear in the shared text.
     */
    static final String CONFERENCE = NAME + "|10:00|张三|8001|1234|010-1|c1001|视频|9001|400-1|1|2|1";

    /** Taps the mini program on the share board and checks what went to the share. */
    static void assertMiniProgramShared() {
        // The log is cleared so that entry 0 for the "ShareAction" tag is the one written by this
        // click.
        ShadowLog.clear();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        String cut = NAME.substring(0, 22);
        // The title and the path query are both built from the parsed fields, with the name
        // already cut. pcPublicUrl is expected to be empty.
        assertEquals("share WEIXIN: UMMin{title=会议名称:" + cut + "|统一会议号：9001\n"
                + ", path=/pages/ConferInfo/ConferInfo?conferName=" + cut + "&conferTime=10:00"
                + "&accountName=张三&conferNum=9001&conferPsw=1234&outLineNum=400-1&pcPublicUrl="
                + "&conferType=视频&mediatype=1&status=2&conferId=c1001&isShowConferPsw=1"
                + ", userName=YOUR_MINI_PROGRAM_ID}", ShadowLog.getLogsForTag("ShareAction").get(0).msg);
    }

    @Test
    public void shareSendsTheParsedFieldsAsMiniProgramAndClearsThem() throws Exception {
        MyIndexFragment index = tab(launchMain().get(), MyIndexFragment.class);
        // Bridge methods are called from a background thread in a real WebView, so the call is
        // made off the main thread here as well.
        onOtherThread(() -> js(index).shareConfInformation(CONFERENCE));
        assertMiniProgramShared();
        assertEquals("", index.meet_name);
        assertEquals("统一会议号：", index.confer_number41);
        // The four fields concatenate to "0", so none of them keeps its parsed value 400-1, 1, 2
        // or 1.
        assertEquals("0", index.outcomenum + index.mediatype + index.status + index.show_password_y_n);
    }

    @Test
    public void barAndSwitchBackCallsGoHomeAndBack() {
        MainActivity main = launchMain().get();
        MyIndexFragment index = tab(main, MyIndexFragment.class);
        // Moving to tab 2 first makes the switch back to tab 0 visible.
        pager(main).setCurrentItem(2);
        js(index).jumpAppBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager(main).getCurrentItem());
        // With back navigation allowed, switchBack("1") is expected to step back in the page
        // history exactly once.
        shadowOf(index.getWebView()).setCanGoBack(true);
        ((MyIndexFragment.SwitchBackJSInterface) shadowOf(index.getWebView())
                .getJavascriptInterface("android_switch")).switchBack("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(index.getWebView()).getGoBackInvocations());
    }

    /** The back key as the web view's key listener gets it. */
    private static void back(View web) throws Exception {
        // View keeps its key listener in a hidden ListenerInfo object that has no public getter.
        // Reflection reads mOnKeyListener and calls it with a back key-down event, as the system
        // would deliver it.
        Method info = View.class.getDeclaredMethod("getListenerInfo");
        info.setAccessible(true);
        Object listeners = info.invoke(web);
        Field key = listeners.getClass().getDeclaredField("mOnKeyListener");
        key.setAccessible(true);
        ((View.OnKeyListener) key.get(listeners)).onKey(web, KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyGoesBackInThePageElseLeavesOnTheSecondPress() throws Exception {
        MainActivity main = launchMain().get();
        WebView web = tab(main, MyIndexFragment.class).getWebView();
        shadowOf(web).setCanGoBack(true);
        back(web);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // With no page history, the first press only shows the hint toast and leaves the activity
        // open.
        shadowOf(web).setCanGoBack(false);
        back(web);
        assertEquals(main.getString(R.string.back_but_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After three seconds, the next press counts as a first press again, so presses that far
        // apart do not exit.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        back(web);
        assertFalse(main.isFinishing());
        // A second press within the window finishes the activity.
        back(web);
        assertTrue(main.isFinishing());
    }

    @Test
    public void refreshAndPageCallsLoadTheirUrls() {
        MyIndexFragment index = tab(launchMain().get(), MyIndexFragment.class);
        String home = lastUrl(index);
        // Each call below is checked through the URL it loads. Bridge actions go out as
        // javascript: URLs with their arguments quoted, for example onSpeaker("c1", "t1") becomes
        // scanRequestSpeaker('c1','t1').
        index.onSpeaker("c1", "t1");
        assertEquals("javascript:scanRequestSpeaker('c1','t1')", lastUrl(index));
        index.onUpLoad();
        assertEquals(home, lastUrl(index));
        // The "r1" argument does not appear in the script call that is loaded.
        index.jumpAppointment("r1");
        assertEquals("javascript:addLoadEditorData()", lastUrl(index));
        index.jumpJsonAppointment("{}", "1");
        assertEquals("javascript:addConferForRoom('{}','1')", lastUrl(index));
        index.onJump2page(2);
        assertEquals("javascript:loadScheduleData('2')", lastUrl(index));
        index.onUpMyWeb();
        assertEquals(server() + "controlListApp_index.html", lastUrl(index));
        // Neither onJump2page(0) nor update changes the last loaded URL. Update's effect shows
        // only as a single reload of the page.
        index.onJump2page(0);
        index.update();
        assertEquals(server() + "controlListApp_index.html", lastUrl(index));
        assertEquals(1, shadowOf(index.getWebView()).getReloadInvocations());
    }
}
