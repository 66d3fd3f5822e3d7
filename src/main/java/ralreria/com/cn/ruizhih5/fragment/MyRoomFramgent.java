/*
 * Shows the room page in the inherited mWebView, loads it with caching off, and reloads it
 * whenever onUpLoad is called. A JavaScript bridge named Android lets the page ask the registered
 * listener to jump pages, or ask MainActivity to switch to its app section.
 */
package ralreria.com.cn.ruizhih5.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.MainActivity;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.utils.ToastUtils;

public class MyRoomFramgent extends BaseFragment {
    private OnWebConferLickListener onWebConferLickListener;
    private String url="";
    public void setOnWebConferLickListener(OnWebConferLickListener onWebConferLickListener) {
        this.onWebConferLickListener = onWebConferLickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_public_html, null);
        // initView must set up mWebView before the load and settings calls below use it.
        initView(view);
        url = getRoomOrConferUrl(MyConstant.ROOM_MARK);
        mWebView.loadUrl(url);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.addJavascriptInterface(new JSInterface(), "Android");
        Log.i("setUrl === ",url);
        return view;
    }

    public void onUpLoad() {
        // The reload goes through the handler, so it runs on the looper the handler was created on
        // rather than on the caller's thread.
        Message message = new Message();
        message.what = MyConstant.QRCODE_LINK_TWO;
        handler.sendMessage(message);
    }

    class JSInterface {
        @JavascriptInterface
        public void showToast(String arg) {
            Log.i("showToast",arg);
            // Only the argument "1" triggers jumpPage; with no listener registered, the call does
            // nothing.
            if ("1".equals(arg)) {
                if (onWebConferLickListener != null) {
                    onWebConferLickListener.jumpPage();
                }
            }
        }

        @JavascriptInterface
        public void jumpAppBar() {
            // showRunUiToast is used because bridge calls arrive off the main thread. The cast
            // means this fragment must live in MainActivity.
            ToastUtils.showRunUiToast(getActivity(), "会议查询预约后跳转日程");
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.onGotoJumpApp();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConstant.QRCODE_LINK_TWO:
                    mWebView.reload();
                    break;
            }
        }
    };

    /**
     * Implemented by whoever registers through setOnWebConferLickListener; jumpPage is called when
     * the page sends "1".
     */
    public interface OnWebConferLickListener {
        void jumpPage();
    }
}
