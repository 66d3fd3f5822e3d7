/*
 * Shows one conference's details in the shared X5 web view. The conference id comes from the
 * launching intent. The stored login's user name and password are URL-encoded into the page
 * address. The page can return to MainActivity through a JavaScript bridge named Android, and the
 * back key walks the web history before doing the same.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;

public class ConferenceActivity extends BaseActivity {
    private WebView infoWeb;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_conferenceinfo);
        // initWebView must come first, because initView dereferences mWebView.
        initWebView();
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        String conferId = intent.getStringExtra(MyConstant.CONFER_INFO_FALG);
        LoginStateInfo LoginState = getKvListPreference().getLoginState();
        // Only the name and password pass through Uri.encode; conferId is appended as given.
        url = MyConstant.getAddRess(this) + MyConstant.URL_CONFER_INFO
                + MyConstant.URL_USER_NAME + Uri.encode(LoginState.getUserName()) +
                MyConstant.ULR_USER_PWD + Uri.encode(LoginState.getUserPwd()) + MyConstant.URL_CONFER_ID + conferId;
        // The password is masked in the logged URL
        Log.i("通知url=== ", MyConstant.getAddRess(this) + MyConstant.URL_CONFER_INFO
                + MyConstant.URL_USER_NAME + LoginState.getUserName() +
                MyConstant.ULR_USER_PWD + "***" + MyConstant.URL_CONFER_ID + conferId);
        mWebView.loadUrl(url);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Page scripts reach this object as window.Android, so they can call
        // Android.conferInfoBack().
        mWebView.addJavascriptInterface(new ConferInfoBackJSInterface(), "Android");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of BACK is handled. Returning true consumes it, so default
        // handling never finishes this activity, which stays on the stack under MainActivity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                startActivity(new Intent(ConferenceActivity.this, MainActivity.class));
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    class ConferInfoBackJSInterface {
        /**
         * WebView calls bridge methods on a background thread; this one only starts MainActivity.
         */
        @JavascriptInterface
        public void conferInfoBack() {
            startActivity(new Intent(ConferenceActivity.this, MainActivity.class));
        }
    }
}
