package ralreria.com.cn.ruizhih5.x5webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The android.webkit web view of the tabs; JavaScript is on, since the pages call the bridges.
 */
public class XWebView extends WebView {

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
