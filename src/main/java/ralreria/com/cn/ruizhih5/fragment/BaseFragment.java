/*
 * Base for fragments that show an XWebView and build the URLs it loads. A subclass calls initView
 * with its layout to bind the web view and progress bar before webViewBack or getWebView are used.
 * getRoomOrConferUrl maps a mark to a page, and for most marks getUrl adds the stored login name
 * and password, plus channel id and device type when the host activity supplies them.
 */
package ralreria.com.cn.ruizhih5.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.MainActivity;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.x5webview.XWebView;
import ralreria.com.cn.ruizhih5.x5webview.XWebViewClient;

public class BaseFragment extends Fragment {



	private View mCustomView = null;
	private FrameLayout mContentView;
	private LinearLayout mProgressbarLayout;
	private boolean fullJudge=false;
	protected XWebView mWebView;
	private MainActivity act;
	private KvListPreference kvListPreference;
	/**
	 * The web view's client is built with the host activity and the progress bar layout.
	 */
	protected void initView(View appView){

		mContentView = (FrameLayout) appView.findViewById(R.id.main_content);
		mProgressbarLayout = (LinearLayout)appView.findViewById(R.id.progressbar_layout);

		mWebView = (XWebView) appView.findViewById(R.id.webview_player);
		XWebViewClient xWebViewClient = new XWebViewClient(getAct(),mProgressbarLayout);
		mWebView.setWebViewClient(xWebViewClient);
		mWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
	}

	public void webViewBack(){
		mWebView.goBack();
	}

	public XWebView getWebView(){
		return mWebView;
	}
	protected MainActivity getAct() {
		// Caches the host activity on first call; the cast requires a MainActivity host.
		return act == null? act=(MainActivity) getActivity():act;
	}
	protected KvListPreference getKvListPreference() {
		return kvListPreference == null? kvListPreference=KvListPreference.getInstance(getAct()):kvListPreference;
	}
	/**
	 * An unknown mark gives the empty string; the two mini-app marks add their path to the address
	 * without login parameters.
	 */
	protected String getRoomOrConferUrl(int mark){
		String url="";
		switch(mark){
			case MyConstant.CONFER_MARK:
				url=getUrl(MyConstant.URL_CONFER);
				break;
			case MyConstant.ROOM_MARK:
				url=getUrl(MyConstant.URL_ROOM);
				break;
			case MyConstant.MESSAGE_MARK:
				url=getUrl(MyConstant.URL_MESSAGE);
				break;
			case MyConstant.MESSAGE_MARKS:
				url=getUrl(MyConstant.MODULE_APP_INFORM_INDEX_CONTENT_JSPS);
				break;
            case MyConstant.MESSAGE_MINAPP:
                url=MyConstant.getAddRess(getContext())+MyConstant.MODULE_APP_MIN_APP_JUMP_TAG;
                break;
            case MyConstant.MESSAGE_CONFERAPP:
                url=MyConstant.getAddRess(getContext())+MyConstant.MODULE_APP_MIN_APP_JUMP_CONFERER;
                break;
			default:
				break;
		}
		return url;
	}
	private String getUrl(String wantUrl){
		String url;
		// Must run first: getKvListPreference() creates kvListPreference, which the setter calls
		// below use through the field directly.
		LoginStateInfo info = getKvListPreference().getLoginState();
		String channelId=getAct().getChannelId();
		boolean isBaiduErr=getAct().getIsBaiduErr();
		kvListPreference.setChannelId(channelId);
		kvListPreference.setIsBaiduErr(isBaiduErr);
		// Both sides are evaluated; channel and device parameters are added only for a non-empty
		// channelId with isBaiduErr true, e.g. channelId "abc" with the flag false gives only name
		// and password.
		if(!TextUtils.isEmpty(channelId)& isBaiduErr) {
			url = MyConstant.getAddRess(getContext()) + wantUrl +
					MyConstant.URL_USER_NAME + Uri.encode(info.getUserName())
					+ MyConstant.ULR_USER_PWD + Uri.encode(info.getUserPwd())
					+ MyConstant.CHANNEL_ID + channelId
					+ MyConstant.DEVICE_TYPE + MyConstant.DEVICE_TYPE_VALUE;
		} else {
			url =  MyConstant.getAddRess(getContext()) + wantUrl +
					MyConstant.URL_USER_NAME + Uri.encode(info.getUserName())
					+ MyConstant.ULR_USER_PWD + Uri.encode(info.getUserPwd());
		}
		return url;
	}

}
