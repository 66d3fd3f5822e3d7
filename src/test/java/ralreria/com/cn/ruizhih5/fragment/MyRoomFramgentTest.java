/*
 * Robolectric tests for the rooms tab. They check the page URL, with the push channel added when
 * one is bound, and that the page is loaded without cache. They also check that the page's
 * "Android" bridge moves the main pager and reloads the page. Tests select tab 2 first so that any
 * move by a bridge call shows in the pager's current item.
 */
package ralreria.com.cn.ruizhih5.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ralreria.com.cn.ruizhih5.fragment.MyIndexFragmentTest.*;

import android.os.Looper;
import android.webkit.WebSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.activity.MainActivity;
import ralreria.com.cn.ruizhih5.application.MyApplication;

public class MyRoomFramgentTest extends AppTest {

    private static MyRoomFramgent.JSInterface js(MyRoomFramgent room) {
        // Returns the bridge object the rooms page calls, registered under the name "Android".
        return (MyRoomFramgent.JSInterface) shadowOf(room.getWebView()).getJavascriptInterface("Android");
    }

    @Test
    public void roomsLoadTheirPageUncachedAndShowToastOneOpensTheSchedule() {
        MainActivity main = launchMain().get();
        MyRoomFramgent room = tab(main, MyRoomFramgent.class);
        assertEquals(server() + "resourceApp_index.html?userName=alice&password=alice123", lastUrl(room));
        assertEquals(WebSettings.LOAD_NO_CACHE, room.getWebView().getSettings().getCacheMode());
        pager(main).setCurrentItem(2);
        // Only "1" switches to tab 1; "0" leaves the pager on tab 2.
        js(room).showToast("0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager(main).getCurrentItem());
        js(room).showToast("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(main).getCurrentItem());
    }

    @Test
    public void barToastsAndGoesHomeAndUpLoadReloads() {
        MainActivity main = launchMain().get();
        MyRoomFramgent room = tab(main, MyRoomFramgent.class);
        pager(main).setCurrentItem(2);
        // Shows a toast and returns the pager to the home tab once the main looper runs the posted
        // work.
        js(room).jumpAppBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会议查询预约后跳转日程", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager(main).getCurrentItem());
        room.onUpLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(room.getWebView()).getReloadInvocations());
    }

    @Test
    public void boundPushAddsTheChannelToThePageUrl() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The channel id and the error flag are set on the application before launch. The page URL
        // then gains channelId and deviceType=3, and the id is copied into the preferences.
        app.setChannelId("ch1");
        app.setBaiduErr(true);
        MyRoomFramgent room = tab(launchMain().get(), MyRoomFramgent.class);
        assertEquals(server() + "resourceApp_index.html?userName=alice&password=alice123"
                + "&channelId=ch1&deviceType=3", lastUrl(room));
        assertEquals("ch1", pref().getChannelId());
    }
}
