/*
 * Shows the message page inside an XWebView for NewMessageActivity. On view creation it builds the
 * message URL from the stored login data. It then replaces the WebView's session cookies with the
 * stored cookie string for that URL and loads the page. A JavaScript bridge named Android lets the
 * page call backFromMessage, which closes the host activity. The WebView's state and timers resume
 * together with the fragment.
 */
package ralreria.com.cn.ruizhih5.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.NewMessageActivity;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.x5webview.XWebView;

public class MyNewsMessageFragment extends Fragment {
    private View view;
    private String url;
    private XWebView webview;
    private KvListPreference kvListPreference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_new_message_fragment, null);
        initview();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
            webview.resumeTimers();
        }
    }

    private void initview() {
        kvListPreference = KvListPreference.getInstance(getContext());
        webview = (XWebView) view.findViewById(R.id.webview);
        // url must be set before setCookie, because the cookie is attached to this exact address.
        url = getRoomOrConferUrl(MyConstant.MESSAGE_MARK);
        setCookie();
        webview.loadUrl(url);
        webview.addJavascriptInterface(new JSInterface(), "Android");
    }

    private void setCookie() {
        // Appends a root path to the stored cookie string; for example, stored "a=1" becomes
        // "a=1;path=/".
        String StringCookie = kvListPreference.getCookies() + ";path=/";
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21, session cookies are removed and flushed through CookieManager. Older
        // versions use removeSessionCookie plus a CookieSyncManager sync.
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

    /**
     * Maps a mark to a page address. Marks 1 to 4 go through getUrl, which adds the user name and
     * password. Marks 5 and 6 are the bare address plus a fixed path, and any other mark gives an
     * empty string.
     */
    protected String getRoomOrConferUrl(int mark) {
        String url = "";
        final int ROOM_TYPE = 2;//列表
        final int V_URL = 5;
        final int MODULR_CONFER = 1;//聊天室列表界面
        final int HOME = 4;
        final int MESSAGE = 3;
        final int APP_MODULE = 6;
        switch (mark) {
            case MODULR_CONFER:
                url = getUrl(MyConstant.URL_CONFER);
                break;
            case ROOM_TYPE:
                url = getUrl(MyConstant.URL_ROOM);
                break;
            case MESSAGE:
                url = getUrl(MyConstant.URL_MESSAGE);
                break;
            case HOME:
                url = getUrl(MyConstant.MODULE_APP_INFORM_INDEX_CONTENT_JSPS);
                break;
            case V_URL:
                url = MyConstant.getAddRess(getContext()) + MyConstant.MODULE_APP_MIN_APP_JUMP_TAG;
                break;
            case APP_MODULE:
                url = MyConstant.getAddRess(getContext()) + MyConstant.MODULE_APP_MIN_APP_JUMP_CONFERER;
                break;
            default:
                break;
        }
        return url;
    }

    private String getUrl(String wantUrl) {
        LoginStateInfo info = kvListPreference.getLoginState();
        String channelId = kvListPreference.getChannelId();
        boolean isBaiduErr = kvListPreference.getIsBaiduErr();
        String url = "";
        // The non-short-circuit | evaluates both sides. Channel id and device type are appended
        // only when a channel id exists and isBaiduErr is true; for example, an empty channel id
        // always gives the shorter URL.
        if (TextUtils.isEmpty(channelId) | !isBaiduErr) {
            url = MyConstant.getAddRess(getContext()) + wantUrl + MyConstant.URL_USER_NAME + Uri.encode(info.getUserName()) + MyConstant.ULR_USER_PWD + Uri.encode(info.getUserPwd());
        } else {
            url = MyConstant.getAddRess(getContext()) + wantUrl + MyConstant.URL_USER_NAME + Uri.encode(info.getUserName()) + MyConstant.ULR_USER_PWD + Uri.encode(info.getUserPwd())
                    + MyConstant.CHANNEL_ID + channelId + MyConstant.DEVICE_TYPE + MyConstant.DEVICE_TYPE_VALUE;
        }
        return url;
    }

    /**
     * Bridge methods run on a WebView background thread. backFromMessage casts the host to
     * NewMessageActivity, so this fragment works only inside that activity.
     */
    class JSInterface {
        @JavascriptInterface
        public void backFromMessage() {
            NewMessageActivity nAc = (NewMessageActivity) getActivity();
            nAc.onFinish();
        }
    }
}
