/*
 * Covers the web-page message screens. The news, new-message and conference screens and the room
 * tab each load a page whose URL carries the saved user name and password. The session cookie is
 * set for that URL. informPage stores a known cookie and builds the expected page URL from
 * MyConstant's address. The class records the info of each MessageesEvent in events, but only once
 * a test registers it on the default EventBus.
 */
package ralreria.com.cn.ruizhih5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralreria.com.cn.ruizhih5.activity.ConferenceActivityTest.web;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.application.MyApplication;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.fragment.MyRoomFramgent;
import ralreria.com.cn.ruizhih5.service.MessageesEvent;

public class MessageActivitiesTest extends AppTest {
    public final List<String> events = new ArrayList<>();

    /**
     * EventBus calls this by default on the posting thread, and only after register(this), as in
     * the last test.
     */
    @Subscribe
    public void onEvent(MessageesEvent event) {
        events.add(event.info);
    }

    private String informPage(KvListPreference pref) {
        // The cookie is set before the screen is built, so the screen can apply it when it loads
        // the page.
        pref.setCookies("JSESSIONID=s42");
        return MyConstant.getAddRess(null) + "/moduleApp/inform/indexContent.html"
                + "?userName=alice&password=alice123";
    }

    @Test
    public void newsPageCarriesTheSessionAndOpensAConference() throws Exception {
        String page = informPage(loggedIn());
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // With isBaiduErr true and channel ch7, the news page URL gets channelId and deviceType
        // parameters appended, as the expected value below shows.
        app.setBaiduErr(true);
        app.setChannelId("ch7");
        NewsMessageActivity activity = Robolectric.buildActivity(NewsMessageActivity.class).setup().get();
        WebView web = web(activity);
        page += "&channelId=ch7&deviceType=3";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The session cookie must be registered with CookieManager for the exact URL the WebView
        // loaded.
        assertEquals("JSESSIONID=s42", CookieManager.getInstance().getCookie(page));

        // The jumpConferceInfo bridge opens the conference screen and passes the given id in the
        // confer_info_id extra.
        MainActivityTest.js(web, "Android", "jumpConferceInfo", "c1002");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConferenceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1002", next.getStringExtra("confer_info_id"));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPasswordReachesEachPageWhole() {
        KvListPreference pref = loggedIn();
        LoginStateInfo login = pref.getLoginState();
        // A password with an ampersand and a space checks that each screen encodes it.
        // Uri.getQueryParameter decodes it back, so an unencoded & would cut the password short to
        // "p".
        login.setUserPwd("p&w 1");
        pref.setLoginStateAndUser(login);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The room tab is the fragment at index 2 in the main screen's fragment manager.
        WebView[] pages = {web(Robolectric.buildActivity(NewsMessageActivity.class).setup().get()),
                web(Robolectric.buildActivity(ConferenceActivity.class).setup().get()),
                Robolectric.buildActivity(NewMessageActivity.class).setup().get().findViewById(R.id.webview),
                ((MyRoomFramgent) main.getSupportFragmentManager().getFragments().get(2)).getWebView()};
        for (WebView page : pages) {
            String url = shadowOf(page).getLastLoadedUrl();
            // The URL is used as the assertion message, so a failure shows which page broke.
            assertEquals(url, "p&w 1", Uri.parse(url).getQueryParameter("password"));
        }
    }

    @Test
    public void newMessagesClearTheCountAndThePageCloses() throws Exception {
        KvListPreference pref = loggedIn();
        String page = informPage(pref);
        pref.setMessageNum("5");
        // Registering before the screen is built lets the test capture the event the screen posts
        // while it is created.
        EventBus.getDefault().register(this);
        NewMessageActivity activity = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        // Opening the screen resets the stored count from 5 to 0 and posts a single message_null
        // event.
        assertEquals("0", pref.getMessageNum());
        assertEquals("[message_null]", events.toString());
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("JSESSIONID=s42", CookieManager.getInstance().getCookie(page));

        // The hardware back key is swallowed, so the screen stays open; the page's backFromMessage
        // bridge is what closes it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        MainActivityTest.js(web, "Android", "backFromMessage");
        assertTrue(activity.isFinishing());
    }
}
