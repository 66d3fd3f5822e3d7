/*
 * Runs one set of link-routing checks against the web view clients of ConferenceActivity, of
 * MainActivity's tabs 0 and 2, and of a WebViewClient built by hand. checkClientOf takes the
 * client the screen installed from the shadow web view, checks that onPageStarted shows the
 * progress layout, clears intents started earlier, then hands over to checkRouting. checkRouting
 * installs Polycom first at a version too old and then at one new enough, so call links are seen
 * both refused with a toast and opened as an intent.
 */
package ralreria.com.cn.ruizhih5.x5webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.ConferenceActivity;
import ralreria.com.cn.ruizhih5.activity.MainActivity;
import ralreria.com.cn.ruizhih5.fragment.BaseFragment;

public class WebViewClientsTest extends AppTest {

    private void installPolycom(Activity activity, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.polycom.cmad.mobile.android.phone";
        info.versionName = version;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private void checkRouting(Activity activity, WebView view, android.webkit.WebViewClient client,
            View progress) {
        // An http link must load into the same view and be reported as handled.
        String page = "http://10.0.0.1/sip/next.html";
        assertTrue(client.shouldOverrideUrlLoading(view, page));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // With no Polycom app installed, a call link shows the small hint toast.
        client.shouldOverrideUrlLoading(view, "callto:8001");
        assertEquals(activity.getString(R.string.polycom_hint_small), ShadowToast.getTextOfLatestToast());
        installPolycom(activity, "3.6");
        // Version 3.6 fails the 3.7 rule, so the result is a second toast and no intent.
        client.shouldOverrideUrlLoading(view, "h323:8002");
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        installPolycom(activity, "3.7");
        // At 3.7 a sip link starts ACTION_VIEW with the link as data, and the view keeps the page
        // loaded earlier.
        client.shouldOverrideUrlLoading(view, "sip:8003");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("sip:8003", call.getDataString());
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // onPageFinished must hide the progress layout that onPageStarted showed.
        client.onPageFinished(view, page);
        assertEquals(View.GONE, progress.getVisibility());
    }

    private void checkClientOf(Activity activity, WebView view, View progress) {
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "http://10.0.0.1/", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Drops the intents the activity started during setup, so getNextStartedActivity later
        // sees only the call intent.
        shadowOf(activity).clearNextStartedActivities();
        checkRouting(activity, view, client, progress);
    }

    @Test
    public void x5ClientOfTheScreensRoutesLinks() {
        ConferenceActivity activity = Robolectric.buildActivity(ConferenceActivity.class).setup().get();
        // getView gives the android WebView under the X5WebView, and its shadow holds the client.
        X5WebView view = activity.findViewById(R.id.webview_player);
        checkClientOf(activity, (WebView) view.getView(), activity.findViewById(R.id.progressbar_layout));
    }

    private void checkTab(int position) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tabs are picked by their index in the support fragment manager, with index 0 being the
        // home tab.
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(position);
        checkClientOf(activity, ((BaseFragment) tab).getWebView(), tab.getView().findViewById(R.id.progressbar_layout));
    }

    @Test
    public void xClientOfTheTabsRoutesLinks() {
        checkTab(2);
    }

    @Test
    public void homeTabClientRoutesLinks() {
        checkTab(0);
    }

    @Test
    public void plainClientRoutesLinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout progress = new LinearLayout(activity);
        // The hand-built client gets the progress layout directly, so only checkRouting runs and
        // the onPageStarted check is skipped.
        checkRouting(activity, new WebView(activity), new WebViewClient(activity, progress), progress);
    }
}
