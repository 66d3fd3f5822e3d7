/*
 * Shows a web page in an X5WebView whose address is built from the stored login state, after
 * copying the saved cookie into the web view's cookie store. onCreate fixes the order: bind views,
 * build the URL for MESSAGE_MARK, write the cookie against that URL, load the page, then attach a
 * JavaScript bridge named "Android". Pages call the bridge to open ConferenceActivity for a given
 * conference id.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.umeng.socialize.utils.ContextUtil;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.x5webview.X5WebView;
import ralreria.com.cn.ruizhih5.x5webview.X5WebViewClient;

public class NewsMessageActivity extends BaseActivity {

    protected X5WebView mWebView;
    private LinearLayout mProgressbarLayout;
    private LinearLayout rl_main_title;
    private FrameLayout mContentView;
    private RadioButton back;
    private KvListPreference kvListPreference;
    /**
     * Empty until onCreate builds it; setCookie registers the cookie under this value, so it must
     * run after the URL is assigned.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_news_message);
        initView();
        kvListPreference = KvListPreference.getInstance(ContextUtil.getContext());
        url = getRoomOrConferUrl(MyConstant.MESSAGE_MARK);
        // Needs both kvListPreference and url to be set, which is why it comes after the two lines
        // above and before loadUrl.
        setCookie();
        mWebView.loadUrl(url);
        // Page scripts reach the bridge as the global object "Android", and only methods marked
        // @JavascriptInterface are exposed.
        mWebView.addJavascriptInterface(new MessageJSInterface(), "Android");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view and its JavaScript timers when the screen returns to the
        // foreground.
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    /**
     * Builds one cookie string from the stored cookies plus ";path=/" so it covers every path of
     * the host, e.g. stored "sid=1" becomes "sid=1;path=/". It removes session cookies first and
     * only then sets the new value for url.
     */
    private void setCookie() {
        String StringCookie = kvListPreference.getCookies() + ";path=/";
        //同步cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, the CookieManager flushes itself; older releases persist the change
        // through CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, StringCookie);
    }

    private void initView() {
        mContentView = (FrameLayout) findViewById(R.id.main_content);
        mProgressbarLayout = (LinearLayout) findViewById(R.id.progressbar_layout);
        rl_main_title = (LinearLayout) findViewById(R.id.rl_main_title);
        mWebView = (X5WebView) findViewById(R.id.webview_player);
        // The client is handed the progress bar layout along with this activity.
        X5WebViewClient x5WebViewClient = new X5WebViewClient(this, mProgressbarLayout);
        mWebView.setWebViewClient(x5WebViewClient);
        back = (RadioButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 根据不同的类型构建地址url
     *
     * @param mark : 标记
     * @return 返回地址url
     */
    protected String getRoomOrConferUrl(int mark) {
        // A mark that matches none of the three cases returns the empty string.
        String url = "";
        switch (mark) {
            case MyConstant.CONFER_MARK:
                url = getUrl(MyConstant.URL_CONFER);
                break;
            case MyConstant.ROOM_MARK:
                url = getUrl(MyConstant.URL_ROOM);
                break;
            case MyConstant.MESSAGE_MARK:
                url = getUrl(MyConstant.URL_MESSAGE);
                break;
        }
        return url;
    }

    /**
     * 获取url地址
     *
     * @param wantUrl : 对应页面路径
     * @return 返回url地址
     */
    private String getUrl(String wantUrl) {
        // The result is the base address, the page path, then the user name and password
        // parameters. Both pass through Uri.encode so characters such as '&' or spaces keep the
        // query intact.
        LoginStateInfo info = getKvListPreference().getLoginState();
        String cId = getChannelId();
        boolean isBaiduErr = getIsBaiduErr();
        String url = "";
        // 有百度设备号且isBaiduErr为true时附带设备号和设备类型
        if (!TextUtils.isEmpty(cId) & isBaiduErr) {
            url = MyConstant.getAddRess(this) + wantUrl + MyConstant.URL_USER_NAME + Uri.encode(info.getUserName()) +
                    MyConstant.ULR_USER_PWD + Uri.encode(info.getUserPwd()) + MyConstant.CHANNEL_ID + cId +
                    MyConstant.DEVICE_TYPE + MyConstant.DEVICE_TYPE_VALUE;

        } else {
            url = MyConstant.getAddRess(this) + wantUrl + MyConstant.URL_USER_NAME + Uri.encode(info.getUserName()) +
                    MyConstant.ULR_USER_PWD + Uri.encode(info.getUserPwd());

        }
        return url;
    }
    /**
     * Inner, non-static class, so it can start activities through NewsMessageActivity.this.
     */
    class MessageJSInterface {

        @JavascriptInterface
        public void jumpConferceInfo(String conferId) {
            Intent intent = new Intent();
            intent.putExtra(MyConstant.CONFER_INFO_FALG, conferId);
            intent.setClass(NewsMessageActivity.this, ConferenceActivity.class);
            startActivity(intent);
        }

    }
}
