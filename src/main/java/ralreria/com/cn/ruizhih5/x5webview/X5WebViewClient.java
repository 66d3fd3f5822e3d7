/*
 * Gives the com.tencent.smtt.sdk WebView the same link handling as the platform clients.
 * Call-scheme URLs go to an outside app through an ACTION_VIEW intent when GetPackageInfoUtlis
 * finds the package and its check passes; otherwise a short hint toast appears. All other URLs are
 * reloaded in the same view. The loading layout shows from onPageStarted until onPageFinished.
 */
package ralreria.com.cn.ruizhih5.x5webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.utils.GetPackageInfoUtlis;

public class X5WebViewClient extends com.tencent.smtt.sdk.WebViewClient {
    private Context context;
    private LinearLayout linearLayout;

    public X5WebViewClient(Context context, LinearLayout linearLayout) {
        this.context=context;
        this.linearLayout = linearLayout;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("url=== " , url);
        // A URL that starts with one of the three call schemes takes the call path.
        if (url.startsWith("sip") || url.startsWith("callto") || url.startsWith("h323")) {
            // Null here means the package was not found, and that shows the same toast as a failed
            // check, so the user sees one hint either way.
            PackageInfo packageInfo = GetPackageInfoUtlis.getPcmsPackageInfo(context);
            if (packageInfo != null) {
                boolean polycomAppClick = GetPackageInfoUtlis.isPolycomAppClick(packageInfo);
                if (polycomAppClick) {
                    Uri videoUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
                    // startActivity is called on the Context given to the constructor, so the
                    // outside app opens from that Context.
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context, context.getString(R.string.polycom_hint_small),Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.polycom_hint_small),Toast.LENGTH_SHORT).show();
            }
        } else {
            // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
            view.loadUrl(url);
        }
        // Returning true for every URL stops the SDK from loading it by itself; the explicit
        // loadUrl does the loading for non-call links.
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // Paired with onPageStarted below, so the layout is visible for exactly the span of a
        // load.
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        linearLayout.setVisibility(View.VISIBLE);
    }
}
