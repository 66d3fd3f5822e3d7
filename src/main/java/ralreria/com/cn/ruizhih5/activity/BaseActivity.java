/*
 * Shared base for the app's activities. On creation it tints the status bar and requests hardware
 * acceleration. After setContentView, subclasses call iniTitleView or initWebView to bind the
 * title bar or the X5 web view from their own layout. The title setters check for null, so a
 * layout without a title bar is tolerated. Helpers expose the push state held on MyApplication,
 * the package version name, a dp-to-pixel conversion and a lazily created KvListPreference.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.application.MyApplication;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.utils.StatusBarUtil;
import ralreria.com.cn.ruizhih5.x5webview.X5WebView;
import ralreria.com.cn.ruizhih5.x5webview.X5WebViewClient;

public class BaseActivity extends FragmentActivity {
    public static String USER_NAME = "userName";
    public static String USER_PWD = "userPwd";
    /**
     * Created on the first call to getKvListPreference and reused after that.
     */
    private KvListPreference kvListPreference;
    protected RelativeLayout titleLayout;
    protected TextView titleTv;
    /**
     * Bound by initWebView and null until a subclass calls it, so any subclass that uses it must
     * call initWebView first.
     */
    protected X5WebView mWebView;

    private View mCustomView = null;
    private FrameLayout mContentView;
    private LinearLayout mProgressbarLayout;
    private boolean fullJudge = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        initHardwareAccelerate();
    }

    /**
     * Must run after setContentView, because findViewById returns null before a layout is set.
     * Both fields stay null if the layout lacks these ids, which the setters below allow for.
     */
    protected void iniTitleView() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_main_title);
        titleTv = (TextView) findViewById(R.id.tv_main_title_mid);
    }

    protected void setTitleLayoutIsShow(boolean isShow) {
        if (titleLayout != null) {
            titleLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTitleTv(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setStatusBar() {
        // From API 23 the bar is white with dark icons, since LIGHT_STATUS_BAR only takes effect
        // from that level. The layout-fullscreen flag lets content draw under the bar. Between
        // KitKat and M the bar gets status_bar_bg instead, and below KitKat nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            StatusBarUtil.setStatusBarColor(this, R.color.status_bar_bg);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 14dp at density 2.75 is 38.5,
     * plus 0.5 gives 39.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Sets the same acceleration flag as initHardwareAccelerate, but gated on ICE_CREAM_SANDWICH
     * through getPhoneAndroidSDK. onCreate does not call it.
     */
    public void openSpeedUp() {
        if (getPhoneAndroidSDK() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     * Parses the string SDK field and swallows any failure, so onCreate carries on without the
     * flag.
     */
    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    public static int getPhoneAndroidSDK() {
        int version = 0;
        try {
            version = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the empty string if the package lookup throws.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * Throws ClassCastException if the application object is not a MyApplication.
     */
    protected MyApplication getMyApp() {
        return (MyApplication) getApplication();
    }

    /**
     * This value and the channel id are read from the application object, where InitialActivity's
     * receiver stores them once push registration reports back.
     */
    public boolean getIsBaiduErr() {
        return getMyApp().isBaiduErr();
    }

    public String getChannelId() {
        return getMyApp().getChannelId();
    }

    protected KvListPreference getKvListPreference() {
        if (kvListPreference == null) {
            kvListPreference = KvListPreference.getInstance(this);
        }
        return kvListPreference;
    }

    /**
     * Needs a layout that contains main_content, progressbar_layout and webview_player. The
     * X5WebViewClient is given the progress layout; mContentView is only kept here.
     */
    protected void initWebView() {
        mContentView = (FrameLayout) findViewById(R.id.main_content);
        mProgressbarLayout = (LinearLayout) findViewById(R.id.progressbar_layout);
        mWebView = (X5WebView) findViewById(R.id.webview_player);

        X5WebViewClient x5WebViewClient = new X5WebViewClient(this, mProgressbarLayout);
        mWebView.setWebViewClient(x5WebViewClient);


    }

}
