/*
 * Robolectric tests for the "more" tab of MainActivity. They cover the account display, the
 * server-address popup, the version dialog and update download, the message badge, logout and the
 * confirm dialog. Each test launches the main screen through the helpers imported from
 * MyIndexFragmentTest and clicks rows by view id. It then inspects the resulting dialogs, popups,
 * toasts, stored preferences, and the activities and services recorded by the shadows. Preference
 * values are seeded before launch when the tab reads them while building its views.
 */
package ralreria.com.cn.ruizhih5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralreria.com.cn.ruizhih5.fragment.MyIndexFragmentTest.*;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.LoginActivity;
import ralreria.com.cn.ruizhih5.activity.MainActivity;
import ralreria.com.cn.ruizhih5.activity.NewMessageActivity;
import ralreria.com.cn.ruizhih5.bean.AccountInfo;
import ralreria.com.cn.ruizhih5.bean.VersionInfo;
import ralreria.com.cn.ruizhih5.service.DownloadService;
import ralreria.com.cn.ruizhih5.service.MessageesEvent;
import ralreria.com.cn.ruizhih5.utils.KvPreference;

public class MyMoreFramgentTest extends AppTest {

    private static void assertStarted(MainActivity main, Class<?> screen) {
        // Consumes the next recorded start, so each call checks a different started activity.
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Stores a server version and opens the version dialog from the version row. */
    private static Dialog versionDialog(MainActivity main, String version) {
        // Stores a VersionInfo before clicking, because the dialog's buttons depend on the stored
        // version. The tests treat "2.1.0" as newer, and "1.0" or "" as needing no update.
        VersionInfo info = new VersionInfo();
        info.setVersion(version);
        info.setDlpath("/pcms/app/ruizhih5.apk");
        pref().setVersionInfo(info);
        main.findViewById(R.id.change_version_rl).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void moreShowsTheStoredAccount() {
        AccountInfo account = new AccountInfo();
        account.setUserName("Alice");
        account.setFrameName("总部");
        account.setDeptName("研发部");
        account.setMobile("13800000000");
        account.setTel("010-1");
        // Stored before launch, because the texts are checked straight after start-up without any
        // refresh.
        pref().setLoginResponese(account);
        MainActivity main = launchMain().get();
        assertEquals("Alice", text(main, R.id.frag_myInfo_use_name));
        assertEquals("总部", text(main, R.id.frag_myInfo_use_company));
        assertEquals("研发部", text(main, R.id.more_department));
        assertEquals("13800000000", text(main, R.id.more_phone));
        assertEquals("010-1", text(main, R.id.more_tel));
    }

    @Test
    public void serverPopupStoresTheAddressAndReturnsToLogin() {
        MainActivity main = launchMain().get();
        main.findViewById(R.id.change_set_rl).performClick();
        // Clicking the row opens a PopupWindow rather than a dialog, so its content view is read
        // from the application shadow.
        View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.ip_et)).setText("");
        popup.findViewById(R.id.set_pop_ok_btn).performClick();
        assertEquals(main.getString(R.string.set_info_null_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        ((EditText) popup.findViewById(R.id.ip_et)).setText("10.0.0.9");
        ((EditText) popup.findViewById(R.id.term_et)).setText("8080");
        popup.findViewById(R.id.set_pop_ok_btn).performClick();
        assertEquals("10.0.0.9", KvPreference.getInstance(null).getIp());
        assertEquals("8080", KvPreference.getInstance(null).getPort());
        assertStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionDownloadsTheUpdateAndStartsTheInstall() throws Exception {
        // The APK is written under external storage, which is treated as unavailable unless it is
        // marked as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = launchMain().get();
        Application app = main.getApplication();
        // Earlier starts are cleared, so the only activity recorded later is the installer.
        shadowOf(app).clearNextStartedActivities();
        // As Android does for apps that target 24 or more, which the host here leaves out.
        if (app.getApplicationInfo().targetSdkVersion >= 24) {
            StrictMode.enableDeathOnFileUriExposure();
        }
        Dialog dialog = versionDialog(main, "2.1.0");
        // A newer version shows the cancel button as well as OK.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_no_btn).getVisibility());
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent download = shadowOf(app).getNextStartedService();
        // Robolectric records startService without running it, so the service is built from the
        // captured intent and started by hand.
        DownloadService service = Robolectric.buildService(DownloadService.class, download)
                .create().startCommand(0, 1).get();
        // The download runs off the main thread. The test polls until the install activity is
        // queued, and peek leaves that activity for the check below.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        File apk = new File(Environment.getExternalStorageDirectory(), "smartcloud/ruizhih5.apk");
        // 20 × 1024 = 20480 bytes, so the whole file was written.
        assertEquals(20 * 1024, apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file path and uses the APK MIME type.
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals(app.getString(R.string.update_download) + app.getString(R.string.app_name),
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());
    }

    @Test
    public void sameOrNoVersionShowsOneButtonThatOnlyCloses() {
        MainActivity main = launchMain().get();
        // Both an equal version and an empty one give a single button, and OK only closes the
        // dialog.
        for (String version : new String[] {"1.0", ""}) {
            Dialog dialog = versionDialog(main, version);
            assertEquals(View.GONE, dialog.findViewById(R.id.dialog_no_btn).getVisibility());
            dialog.findViewById(R.id.dialog_ok_btn).performClick();
            assertFalse(dialog.isShowing());
        }
        // No download service was started for either version.
        assertEquals(null, shadowOf(main.getApplication()).getNextStartedService());
    }

    @Test
    public void messagesRowResetsTheCountAndOpensTheMessages() {
        // Seeded before launch, so the click is shown to reset a count that was non-zero.
        pref().setMessageNum("5");
        MainActivity main = launchMain().get();
        main.findViewById(R.id.change_set_rl_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", pref().getMessageNum());
        assertEquals(View.GONE, main.findViewById(R.id.bg_view).getVisibility());
        assertStarted(main, NewMessageActivity.class);
    }

    @Test
    public void badgeAddsNewMessagesAndRereadsTheStoredCount() {
        MainActivity main = launchMain().get();
        TextView badge = (TextView) main.findViewById(R.id.bg_view);
        pref().setMessageNum("98");
        // "message_null" makes the tab reread the stored count, so the badge shows 98.
        EventBus.getDefault().post(new MessageesEvent("message_null"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("98", badge.getText().toString());
        // Each "add+1" adds one: 98 becomes 99. The next one reaches 100, which is shown as "99+".
        EventBus.getDefault().post(new MessageesEvent("add+1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99", badge.getText().toString());
        EventBus.getDefault().post(new MessageesEvent("add+1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // After the stored count is set to 0 and reread, the badge is hidden.
        pref().setMessageNum("0");
        EventBus.getDefault().post(new MessageesEvent("message_null"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void tabsWhoseViewsAreMadeAgainStillGetTheCount() {
        MainActivity main = launchMain().get();
        FragmentManager tabs = main.getSupportFragmentManager();
        for (Fragment tab : tabs.getFragments()) {
            // Detaching and attaching with commitNow rebuilds each tab's views immediately. The
            // badge check then passes only if the count reaches the badge in the rebuilt view.
            tabs.beginTransaction().detach(tab).commitNow();
            tabs.beginTransaction().attach(tab).commitNow();
        }
        pref().setMessageNum("4");
        EventBus.getDefault().post(new MessageesEvent("message_null"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", text(main, R.id.bg_view));
    }

    @Test
    public void logoutClearsTheLoginStopsPushAndOpensLogin() {
        MainActivity main = launchMain().get();
        // Push is started first so the assertions can show that logout stops it.
        PushManager.startWork(main, 0, "key");
        // The web view database file is created so its deletion on logout can be checked.
        main.openOrCreateDatabase("webview.db", 0, null).close();
        main.findViewById(R.id.frag_myInfo_loginout).performClick();
        ArrayList<View> ok = new ArrayList<View>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(ok, main.getString(R.string.set_submit), View.FIND_VIEWS_WITH_TEXT);
        ok.get(ok.size() - 1).performClick();
        assertFalse(pref().getLoginState().isUserLoginState());
        assertEquals("", pref().getLoginState().getUserPwd());
        assertFalse(PushManager.isPushEnabled(main));
        assertFalse(main.getDatabasePath("webview.db").exists());
        assertStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void affirmCancelOnlyClosesAndSubmitEndsTheSessionAndOpensLogin() {
        MainActivity main = launchMain().get();
        pref().setSessionId("s1");
        pref().setWXinfo("a&b&c&d");
        // The dialog is given the more tab, whose handling of the two buttons is what the
        // assertions check.
        AffirmDialogFragment.newInstance("t", "x", tab(main, MyMoreFramgent.class))
                .show(main.getSupportFragmentManager(), "affirm");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog affirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog. The session id stays "s1".
        affirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(affirm.isShowing());
        assertEquals("s1", pref().getSessionId());
        AffirmDialogFragment.newInstance("t", "x", tab(main, MyMoreFramgent.class))
                .show(main.getSupportFragmentManager(), "affirm");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", pref().getMinApp());
        assertEquals("", pref().getSessionId());
        assertEquals("", pref().getWXinfo());
        assertStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
