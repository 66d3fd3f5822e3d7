/*
 * Platform WebView client with the same behavior as WebViewClient in this package. Links starting
 * with sip, callto or h323 are passed to an outside app through an ACTION_VIEW intent when
 * GetPackageInfoUtlis finds the package and its check passes; otherwise a hint toast is shown.
 * Every other URL is loaded into the same WebView. A LinearLayout is shown while a page loads and
 * hidden once it finishes.
 */
package ralreria.com.cn.ruizhih5.x5webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.utils.GetPackageInfoUtlis;

public class XWebViewClient extends android.webkit.WebViewClient {
    private Context context;
    private LinearLayout linearLayout;

    public XWebViewClient(Context context, LinearLayout linearLayout) {
        this.context=context;
        this.linearLayout = linearLayout;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.i("活校url=== " , url);
        Log.e("==校验== ", "校验");
        // 启动视讯,或呼叫对方端
        if (url.startsWith("sip") || url.startsWith("callto") || url.startsWith("h323")) {
            Log.e("==连接请求== ", url);
            PackageInfo packageInfo = GetPackageInfoUtlis.getPcmsPackageInfo(context);
            // A missing package and a failed check both end in the same hint toast, so no intent
            // is sent in either case.
            if (packageInfo != null) {
                boolean polycomAppClick = GetPackageInfoUtlis.isPolycomAppClick(packageInfo);
                if (polycomAppClick) {
                    Uri videoUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getString(R.string.polycom_hint_small),Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.polycom_hint_small),Toast.LENGTH_SHORT).show();
            }
        } else {
            // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
            Log.e("==连接请求== ", url);
            view.loadUrl(url);
        }
        // Always true, so the WebView never loads a URL on its own; non-call links load only
        // through the loadUrl call above.
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hides the loading layout that onPageStarted made visible.
        linearLayout.setVisibility(View.GONE);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        linearLayout.setVisibility(View.VISIBLE);
    }
}
