/*
 * Opens ConferenceActivity logged in as alice, with conference id c1001 in its intent. One test
 * checks the detail-page URL it loads and that the page's conferInfoBack bridge call starts
 * MainActivity. The other checks that the back key steps back inside the page while there is
 * history, and only then starts MainActivity.
 */
package ralreria.com.cn.ruizhih5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.x5webview.X5WebView;

public class ConferenceActivityTest extends AppTest {

    private ConferenceActivity open() {
        loggedIn();
        Intent intent = new Intent().putExtra("confer_info_id", "c1001");
        return Robolectric.buildActivity(ConferenceActivity.class, intent).setup().get();
    }

    /**
     * The inner view of the X5 view is cast to an android.webkit.WebView, so Robolectric's shadow
     * can read its URL and back calls.
     */
    static WebView web(BaseActivity activity) {
        return (WebView) ((X5WebView) activity.findViewById(R.id.webview_player)).getView();
    }

    @Test
    public void loadsTheDetailPageAndThePageReturnsToTheMainScreen() throws Exception {
        ConferenceActivity activity = open();
        // The URL joins the server address, the user name and password stored by loggedIn, and the
        // confer_info_id extra.
        assertEquals(MyConstant.getAddRess(activity) + "/moduleApp/conferApp_confDetail.jsp"
                + "?userName=alice&password=alice123&conferId=c1001",
                shadowOf(web(activity)).getLastLoadedUrl());
        // Runs conferInfoBack on the bridge registered under the name Android, as the page's
        // script would.
        MainActivityTest.js(web(activity), "Android", "conferInfoBack");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyGoesBackInThePageElseToTheMainScreen() {
        ConferenceActivity activity = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web(activity)).setCanGoBack(true);
        activity.dispatchKeyEvent(back);
        // With history available, back calls goBack once and consumes the key, so no screen is
        // started.
        assertEquals(1, shadowOf(web(activity)).getGoBackInvocations());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(web(activity)).setCanGoBack(false);
        // Without history, the same key starts MainActivity instead.
        activity.dispatchKeyEvent(back);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
