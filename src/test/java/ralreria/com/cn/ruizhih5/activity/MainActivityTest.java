/*
 * Tests the main screen's tab pager, its page bridges and its handling of new intents after a
 * saved login. start logs in and builds the screen through a controller kept in a field, so that
 * tests can recreate the screen or send it new intents. It then clears the start made by the
 * permission request. tab idles the main looper before reading the pager position, so posted page
 * changes settle first. js, which other test classes reuse, finds the bridge object registered on
 * a WebView under a name and invokes methods on it by reflection.
 */
package ralreria.com.cn.ruizhih5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.fragment.BaseFragment;
import ralreria.com.cn.ruizhih5.fragment.MyIndexFragment;
import ralreria.com.cn.ruizhih5.fragment.MyRoomFramgent;

public class MainActivityTest extends AppTest {
    /**
     * Kept so that recreate() and newIntent() act on the screen that start built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Calls a page bridge the way the page's JavaScript does. */
    static void js(WebView view, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface(name);
        // Every declared method with that name is invoked with the same arguments, and
        // setAccessible allows non-public ones. An argument list that does not fit makes invoke
        // throw.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    private MainActivity start() {
        loggedIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(main).clearNextStartedActivities(); // the schedule tab's permission request
        return main;
    }

    /**
     * Returns the WebView of the first fragment of the given type, or null if the fragment manager
     * holds no such fragment.
     */
    private WebView web(Class<? extends BaseFragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((BaseFragment) f).getWebView();
            }
        }
        return null;
    }

    private int tab() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem();
    }

    private String nextStarted() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabButtonsAndSwipesSwitchEachOther() {
        start();
        assertEquals(0, tab());
        // Tab buttons map to pager positions: the room button is page 2, the index button is page
        // 0, and more is page 3.
        main.findViewById(R.id.main_tab_room).performClick();
        assertEquals(2, tab());
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(3);
        // Changing the page directly must check the matching radio button, the reverse of a button
        // click moving the pager.
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_more)).isChecked());
        main.findViewById(R.id.main_tab_index).performClick();
        assertEquals(0, tab());
    }

    @Test
    public void afterARecreationThePageBridgesStillReachTheScreen() throws Exception {
        start();
        // After recreation the bridges must call into the new instance, so starts are cleared and
        // read on the recreated screen.
        main = controller.recreate().get(); // e.g. a rotation
        shadowOf(main).clearNextStartedActivities();
        js(web(MyIndexFragment.class), "Android", "scanQRCode");
        assertEquals(JoinConferActivity.class.getName(), nextStarted());
        // The room page's showToast bridge called with "1" moves the pager to page 1, which the
        // next assertion reads.
        js(web(MyRoomFramgent.class), "Android", "showToast", "1");
        assertEquals(1, tab());
    }

    @Test
    public void newIntentWithAStoredWeChatJumpOpensItOnHome() {
        start();
        main.findViewById(R.id.main_tab_room).performClick();
        // With no stored jump, a new intent leaves the current tab alone, here page 2.
        controller.newIntent(new Intent());
        assertEquals(2, tab());

        // With a stored jump string, its conferId and tag parameters end up in the home page URL,
        // and the screen switches to page 0.
        KvListPreference.getInstance(main).setWXinfo("a&b&conferId=c1001&tag=2");
        controller.newIntent(new Intent());
        assertEquals(0, tab());
        // Nothing starts at once; two seconds of looper time let the home page load and the join
        // screen open.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(shadowOf(web(MyIndexFragment.class)).getLastLoadedUrl()
                .endsWith("/pcms/moduleApp/conferApp_index.html?conferId=c1001&tag=2"));
        assertEquals(JoinConferActivity.class.getName(), nextStarted());
        // Once the stored jump is handled, the jump type is recorded as conferHallInConfer.
        assertEquals("conferHallInConfer", KvListPreference.getInstance(main).getJumpType());
    }
}
