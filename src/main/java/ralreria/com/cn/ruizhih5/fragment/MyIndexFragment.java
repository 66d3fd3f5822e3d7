/*
 * Hosts the app's main H5 page in an XWebView and connects it to native conference features. On
 * creation it picks a start URL from preference flags, sets the stored cookies and loads it. When
 * a pending mini-program jump string is stored, it loads a mini-program URL instead and decodes
 * the conference id and tag from that string. For initDate that decoding runs after the page has
 * finished loading twice; for an EventBus "idnex" event it runs two seconds later. The page calls
 * back through two JavaScript interfaces, which store a conference id and jump type in
 * KvListPreference and notify listeners, start a phone-join request over OkHttp, or parse a
 * "|"-separated conference record into fields that the share flow reads. Background results come
 * back through handler, while mHandler runs the delayed jumps and the back-press timer.
 */
package ralreria.com.cn.ruizhih5.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.MainActivity;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.req.QRCodeMinRequest;
import ralreria.com.cn.ruizhih5.resp.ComPhoneResponse;
import ralreria.com.cn.ruizhih5.resp.QRCodeMinResponse;
import ralreria.com.cn.ruizhih5.service.MessageesEvent;
import ralreria.com.cn.ruizhih5.utils.BitmapUtil;
import ralreria.com.cn.ruizhih5.utils.Defaultcontent;
import ralreria.com.cn.ruizhih5.utils.GSONUtils;
import ralreria.com.cn.ruizhih5.utils.GetPackageInfoUtlis;
import ralreria.com.cn.ruizhih5.utils.OkHttp2Utils;
import ralreria.com.cn.ruizhih5.utils.ProgressDialogUtlis;
import ralreria.com.cn.ruizhih5.utils.StringBitmapParameter;
import ralreria.com.cn.ruizhih5.utils.ToastUtils;
import ralreria.com.cn.ruizhih5.x5webview.XWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * jumpAppBar casts the host activity to MainActivity, so the fragment must be attached to one
 * before the page calls that bridge method.
 */
public class MyIndexFragment extends BaseFragment
{
    /**
     * XSWebViewClient shows this layout when a page starts and hides it when the page finishes.
     */
    private LinearLayout mProgressbarLayout;
    /**
     * Assigned in initViews, so any method reading it must run after initViews; onCreateView keeps
     * that order.
     */
    private KvListPreference kvListPreference;

    /**
     * Address of the normal page that was last chosen. setCookie binds cookies to it, and the
     * QRCODE_LINK_TWO message reloads it without recomputing it.
     */
    private String url="";
    /**
     * Call URI built from a phone-join response just before it is dispatched to an outside app.
     */
    private String PhoneCalltourl="";
    /**
     * Product string from the phone-join result; the handler matches it by substring to decide the
     * URI format.
     */
    private String TypeD="";
    private  View view;

    /**
     * Set by the host. When it is null, the bridge methods still write the conference id and jump
     * type to preferences but open nothing.
     */
    private OnWebConferLickListener onWebConferLickListener;
    private OnWebConferSwitchBackLickListener onWebConferSwitchBackLickListener;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. Work
     * such as Toasts and startActivity for results from OkHttp's background callback is sent here
     * so it runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case  501://刷新
                {
                    // Code 501 recomputes the conference-app URL and also stores it in url, so a
                    // later QRCODE_LINK_TWO reload targets this page.
                    url=getRoomOrConferUrl(MyConstant.MESSAGE_CONFERAPP);
                    Log.e("---加载位置---","130");
                    mWebView.loadUrl(url);
                }
                break;
                // Reloads the current url as it stands; onUpLoad sends this code.
                case MyConstant.QRCODE_LINK_TWO:
                {
                    Log.e("---加载位置---","125");
                    mWebView.loadUrl(url);
                }
                break;
                case MyConstant.QRCODE_SUCC://拨打电话
                {
                    // obj is the raw JSON body that onPhoneDeai passed in.
                    String backInfo = msg.obj.toString();
                    ComPhoneResponse  comPhoneResponse= GSONUtils.fromJson(backInfo, ComPhoneResponse.class);
                    // A flag of 0 only shows the server's msg text. Any other value builds a call
                    // URI from the result.
                    if(comPhoneResponse.getFlag()==0)
                    {
                        Toast.makeText(getActivity(), comPhoneResponse.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        TypeD = comPhoneResponse.getResult().getProduct();
                        // The checks run in order with contains, so a product matching several
                        // names takes the first. A product matching none does nothing. For
                        // example, "RMX2000" takes the routing-name branch.
                        if( TypeD.contains("DMA"))
                        {
                            PhoneCalltourl="callto:" +  comPhoneResponse.getResult().getConfernum() + "@" + comPhoneResponse.getResult().getIp();
                            onPhoneCallTo(PhoneCalltourl);
                        }
                        else if(TypeD.contains("RMX"))
                        {
                            PhoneCalltourl="callto:" +  comPhoneResponse.getResult().getRoutingname() + "@" + comPhoneResponse.getResult().getSipservice() ;
                            onPhoneCallTo(PhoneCalltourl);
                        }
                        else if(TypeD.contains("VX"))
                        {
                            // A null password becomes empty, so the URI carries "mrpin=" with no
                            // value instead of the text "null" that string concatenation would
                            // produce.
                            String password = "";
                            try
                            {
                                if(comPhoneResponse.getResult().getConfpassword()==null)
                                {
                                    password="";
                                }
                                else
                                {
                                    password=comPhoneResponse.getResult().getConfpassword();
                                }
                            }
                            catch (Exception e)
                            {}
                            // Host, meeting number and pin come from the response. The owner,
                            // subject, start and end parameters are fixed text.
                            PhoneCalltourl="conf://net.viazijing.cloud/join?host="+ comPhoneResponse.getResult().getConnpointip()+"&mrnum="+comPhoneResponse.getResult().getConfernum()+"&mrpin="+password+"&owner=&subject=&starttime=847474363&endtime=355532526";
                            Log.e("----12321---",""+PhoneCalltourl);
                            // onPhoneCallTos opens the URI in the app found by getSXPackageInfo,
                            // or opens a download page when that app is absent.
                            onPhoneCallTos(PhoneCalltourl);
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Loading happens in handleMessage, so callers on another thread still get the load on the
     * handler's thread.
     */
    public void onUpLoad()
    {
        Message message = new Message();
        message.what=MyConstant.QRCODE_LINK_TWO;
        handler.sendMessage(message);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Adds translucent navigation to the host window each time the view is created; setting a
        // flag that is already set changes nothing.
        getAct().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // No parent is passed, so the root's layout parameters are not resolved against container.
        view = inflater.inflate(R.layout.frag_public_htmls, null);
        // The view can be made again while the fragment lives on, still registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initViews must come first because initDate uses the preference store and mWebView that
        // it assigns.
        initViews(view);
        initDate();//加载位置

        return view;
    }

    private String jum_index;
    /**
     * Chooses the first page. An empty WXinfo selects the conference-app page (once, if the
     * Conferer flag is set) or the marks page. A stored jump string selects the mini-program URL
     * built from its third and fourth "&" pieces.
     */
    private void initDate()
    {
        if(kvListPreference.getWXinfo().equals(""))
        {
            if(!kvListPreference.getConferer().equals(""))
            {
                url=getRoomOrConferUrl(MyConstant.MESSAGE_CONFERAPP);
                // Clearing the flag means the next start falls through to the marks page.
                kvListPreference.setConferer("");//取消导航
                // setCookie reads url, so url has to be assigned before this call.
                setCookie();
                mWebView.loadUrl(url);//加载位置
            }
            else {
                url = getRoomOrConferUrl(MyConstant.MESSAGE_MARKS);
                setCookie();
                mWebView.loadUrl(url);//加载位置
            }
        }
        else
        {
            mWebView.clearView();//清理历史缓存
            mWebView.clearHistory();//清理历史缓存

            String jump_tag = kvListPreference.getWXinfo();
            Log.e("--获取的数据--","{"+jump_tag+"}");

            // Cleared right after reading, so a later view creation takes the normal branch.
            kvListPreference.setWXinfo("");
            String jump_inf1="";
            String jump_inf2="";
            String jump_inf3="";
            String jump_inf4="";

            Log.e("--获取的数据--",""+jump_tag);

            /**
             & 周围
             （?|&）空格
             ^*或*$开头或结尾
             [^]在中括号中表示取反
             \特殊字符用反斜杠
             */
            String[] str = jump_tag.split("\\&");
            // Pieces are taken by position. For "x&y&conferId=12&type=2", conferTo_Id becomes
            // "conferId=12" and conferTo_TAG becomes "type=2". After the fourth piece i stays 4
            // and no case matches, so extra pieces are ignored. With fewer than three pieces, the
            // conferTo fields keep what they held before.
            int i=0;
            for (String string : str) {
                switch (i)
                {
                    case 0:
                    {
                        Log.e("===", string);
                        i++;
                        jump_inf1=string;
                        Log.e("--获取的数据0--",""+jump_inf1);
                    }
                    break;
                    case 1:
                    {
                        System.out.println("===2===" + string);
                        i++;
                        jump_inf2=string;
                        Log.e("--获取的数据1--",""+jump_inf2);
                    }
                    break;
                    case 2:
                    {
                        System.out.println("===3===" + string);
                        Log.e("===", string);
                        i++;
                        jump_inf3=string;
                        conferTo_Id=string;
                        Log.e("--获取的数据2--",""+jump_inf3);
                    }
                    break;
                    case 3:
                    {
                        System.out.println("===4===" + string);
                        Log.e("===", string);
                        i++;
                        jump_inf4=string;
                        conferTo_TAG=string;
                        Log.e("--获取的数据3--",""+jump_inf4);
                    }
                    break;
                }
            }
            mWebView.clearHistory();
            mWebView.removeAllViewsInLayout();
            mWebView.removeAllViews();

            // Example: the MESSAGE_MINAPP URL followed by "conferId=12&type=2". If both pieces are
            // empty, only "&" is appended.
            WXUrl = getRoomOrConferUrl(MyConstant.MESSAGE_MINAPP)+jump_inf3+"&"+jump_inf4;
            Log.e("--获取的数据4--",WXUrl);
            Log.e("===获得--",""+WXUrl);
            // setCookieWX binds to WXUrl, so it must follow the assignment above.
            setCookieWX();
            mWebView.loadUrl(WXUrl);//加载位置
            kvListPreference.setWXinfo("");

            // Arms the counter in onPageFinished; gotoWxJumpTwo is scheduled when the page
            // finishes loading for the second time.
            isWXX=true;
        }
    }

    private String WXUrl;
    private boolean isWXX=false;

    private String onurl;

    /**
     * Raw "name=value" pieces from the jump string. Both runnables split them on "=" and keep only
     * the value.
     */
    private  String conferTo_Id=null;
    private  String conferTo_TAG=null;

    //页面刷新接口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageesEvent event)
    {
        // ThreadMode.MAIN delivers this on the main thread. Only the "idnex" text triggers a jump.
        Log.e("--先后顺序--","212");
        // A "network_error" event does nothing here.
        if (event.info.equals("network_error")) {}
        else if(event.info.equals("idnex"))
        {
            Log.e("---加载位置---","251");
            // Reads the stored jump string and clears it in the same step, as initDate does.
            String jump_tag = kvListPreference.getWXinfo();
            kvListPreference.setWXinfo("");
            String jump_inf3="";
            String jump_inf4="";

            Log.e("--获取的数据--",""+jump_tag);

            /**
             & 周围
             （?|&）空格
             ^*或*$开头或结尾
             [^]在中括号中表示取反
             \特殊字符用反斜杠
             */
            String[] str = jump_tag.split("\\&");
            // Same positional split as in initDate, but only the third and fourth pieces are kept.
            int i=0;
            for (String string : str) {
                switch (i)
                {
                    case 0:
                    {
                        Log.e("===", string);
                        i++;
                    }
                    break;
                    case 1:
                    {
                        System.out.println("===2===" + string);
                        i++;
                    }
                    break;
                    case 2:
                    {
                        System.out.println("===3===" + string);
                        Log.e("===", string);
                        i++;
                        jump_inf3=string;
                        conferTo_Id=string;
                    }
                    break;
                    case 3:
                    {
                        System.out.println("===4===" + string);
                        Log.e("===", string);
                        i++;
                        jump_inf4=string;
                        conferTo_TAG=string;
                    }
                    break;
                }
            }
            mWebView.clearHistory();
            mWebView.removeAllViewsInLayout();
            mWebView.removeAllViews();
            // Stores the whole fourth piece, such as "type=2". For tags 2 to 4, gotoWxJump later
            // replaces it with the decoded id.
            kvListPreference.setConferId(jump_inf4);
            onurl=getRoomOrConferUrl(MyConstant.MESSAGE_MINAPP)+jump_inf3+"&"+jump_inf4;
            Log.e("---加载位置---","251+"+onurl);
            // The load and dispatch run two seconds later on mHandler; onDestroy removes this
            // callback if it is still pending.
            mHandler.postDelayed(gotoWxJump,2000);
        }
    }

    // exit()'s delayed empty message ends the two-second window for the second back press
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runnables posted with postDelayed are run directly by the Handler and never reach
            // handleMessage, so only exit()'s empty message clears isExit.
            isExit = false;
        }
    };
    /**
     * Loads onurl, then decodes the id and tag and dispatches on the tag. Any exception ends the
     * run silently.
     */
    Runnable gotoWxJump=new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                mWebView.loadUrl(onurl);//加载位置
                Log.e("--conferTo_Id--",""+conferTo_Id);
                Log.e("--conferTo_TAG--",""+conferTo_TAG);

                int index = 0;
                // Keeps the second "="-separated part: "conferId=12" gives "12", and "a=b=c" gives
                // "b". Without an "=", id stays null.
                String[] confer_id = conferTo_Id.split("\\=");
                String id=null;
                int i = 0;
                for (String string : confer_id)
                {
                    switch (i)
                    {
                        case 0:
                        {
                            Log.e("===", string);
                            i++;


                        }
                        break;
                        case 1:
                        {
                            System.out.println("===2===" + string);
                            i++;
                            id = string;

                        }
                        break;
                    }
                }

                // Same rule for the tag: "type=3" gives "3".
                String[] confer_tag = conferTo_TAG.split("\\=");
                String tag=null;
                int j = 0;
                for (String string : confer_tag)
                {
                    switch (j)
                    {
                        case 0:
                        {
                            Log.e("===", string);
                            j++;


                        }
                        break;
                        case 1:
                        {
                            System.out.println("===2===" + string);
                            j++;
                            tag = string;

                        }
                        break;
                    }
                }

                Log.e("--conferTo_Id--",""+id);
                Log.e("--conferTo_TAG--",""+tag);
                // Tag "1" maps to 0 and unknown tags map to -1; neither has a case below, so
                // nothing happens. A null tag makes the string switch throw, and the catch ends
                // the run.
                switch(tag)
                {
                    case "1":
                    break;
                    case "2":

                        index=1;
                    break;
                    case "3":
                        index=2;
                    break;
                    case "4":
                        index=3;
                    break;
                    default:
                        index=-1;
                    break;
                }
                // 1 opens the conference hall, 2 starts a phone join, and 3 opens a PC join.
                switch(index)
                {
                    case 1://会议大厅：代码切换到app会议大厅，且打开会议
                    {
                        // The id and jump type are saved before the listener runs, so both are
                        // already stored when it acts.
                        kvListPreference.setConferId(id);
                        kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGONE);
                        if (onWebConferLickListener != null)
                        {
                            onWebConferLickListener.jumpQRCodeActivity();
                        }
                    }
                    break;
                    case 2://呼叫第三方手机：代码发送信息到第三方服务，获取第三方服务返回数据，拨打电话
                    {
                        // Stores the type and id, then requests call details; the reply reaches
                        // handler as QRCODE_SUCC.
                        kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGTWO);
                        kvListPreference.setConferId(id);
                        onPhoneDeai(id);
                    }
                    break;
                    case 3://呼叫会管pc：代码调用app入会，且打开pc入会窗口
                    {
                        kvListPreference.setConferId(id);
                        kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGTHREE);
                        if (onWebConferLickListener != null)
                        {
                            onWebConferLickListener.jumpQRCodeActivity();
                        }
                    }
                    break;
                }
            }
            catch (Exception e)
            {}
        }
    };

    /**
     * Same decoding and dispatch as gotoWxJump but without loading a URL, because initDate has
     * already loaded WXUrl. onPageFinished schedules it.
     */
    Runnable gotoWxJumpTwo=new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                int index = 0;
                String[] confer_id = conferTo_Id.split("\\=");
                String id=null;
                int i = 0;
                for (String string : confer_id)
                {
                    switch (i)
                    {
                        case 0:
                        {
                            Log.e("===", string);
                            i++;


                        }
                        break;
                        case 1:
                        {
                            System.out.println("===2===" + string);
                            i++;
                            id = string;

                        }
                        break;
                    }
                }

                String[] confer_tag = conferTo_TAG.split("\\=");
                String tag=null;
                int j = 0;
                for (String string : confer_tag)
                {
                    switch (j)
                    {
                        case 0:
                        {
                            Log.e("===", string);
                            j++;


                        }
                        break;
                        case 1:
                        {
                            System.out.println("===2===" + string);
                            j++;
                            tag = string;

                        }
                        break;
                    }
                }

                Log.e("--conferTo_Id--",""+id);
                Log.e("--conferTo_TAG--",""+tag);
                switch(tag)
                {
                    case "1":
                        break;
                    case "2":

                        index=1;
                        break;
                    case "3":
                        index=2;
                        break;
                    case "4":
                        index=3;
                        break;
                    default:
                        index=-1;
                        break;
                }
                switch(index)
                {
                    case 1://会议大厅：代码切换到app会议大厅，且打开会议
                    {
                        kvListPreference.setConferId(id);
                        kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGONE);
                        if (onWebConferLickListener != null)
                        {
                            onWebConferLickListener.jumpQRCodeActivity();
                        }
                    }
                    break;
                    case 2://呼叫第三方手机：代码发送信息到第三方服务，获取第三方服务返回数据，拨打电话
                    {
                        kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGTWO);
                        kvListPreference.setConferId(id);
                        onPhoneDeai(id);
                    }
                    break;
                    case 3://呼叫会管pc：代码调用app入会，且打开pc入会窗口
                    {
                        kvListPreference.setConferId(id);
                        kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGTHREE);
                        if (onWebConferLickListener != null)
                        {
                            onWebConferLickListener.jumpQRCodeActivity();
                        }
                    }
                    break;
                }
            }
            catch (Exception e) {}
        }
    };

    /**
     * True while the two-second window for a second back press is open.
     */
    private boolean isExit = false;
    /**
     * The first press shows a hint and opens the window. A second press before mHandler's empty
     * message clears the flag finishes the host activity.
     */
    public void exit()
    {
        if (!isExit)
        {
            isExit = true;
            Toast.makeText(getContext(), getString(R.string.back_but_hint), Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
        else
        {
            getAct().finish();
        }
    }

    private void initViews(View view)
    {
        mProgressbarLayout = (LinearLayout) view.findViewById(R.id.progressbar_layout);

        mWebView = (XWebView) view.findViewById(R.id.webview_player);

        // Receives the activity, so the client's startActivity calls need no new-task flag.
        XSWebViewClient xsWebViewClient = new XSWebViewClient(getActivity(), mProgressbarLayout);
        mWebView.setWebViewClient(xsWebViewClient);

        kvListPreference = KvListPreference.getInstance(getContext());

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mWebView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean flags = false;
                // Only the first event of a back press is handled; auto-repeat events while the
                // key is held return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                {
                    // Goes back in page history first, and falls back to exit() only when there is
                    // none.
                    if (mWebView != null && mWebView.canGoBack())
                    {
                        mWebView.goBack();
                    } else
                    {
                        exit();
                    }

                    // The back event is consumed whether it navigated or triggered exit.
                    flags = true;
                }
                return flags;
            }
        });

        mWebView.getSettings().setDomStorageEnabled(true);

        onJump2page(0);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE every load comes from the network instead of the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page reaches these objects as window.Android and window.android_switch; both expose
        // switchBack.
        mWebView.addJavascriptInterface(new JSInterfaceIndex(), "Android");
        mWebView.addJavascriptInterface(new SwitchBackJSInterface(), "android_switch");
    }
    /**
     * One callback for every action. The action is told apart by the jump type and conference id
     * stored in KvListPreference just before the call.
     */
    public interface OnWebConferLickListener
    {
        void jumpQRCodeActivity();
    }

    public void setOnWebConferLickListener(OnWebConferLickListener onWebConferLickListener) {
        this.onWebConferLickListener = onWebConferLickListener;
    }

    public interface OnWebConferSwitchBackLickListener
    {
        void switchBack(String switchStr);
    }

    public void setOnWebConferSwitchBackLickListener(OnWebConferSwitchBackLickListener onWebConferSwitchBackLickListener) {
        this.onWebConferSwitchBackLickListener = onWebConferSwitchBackLickListener;
    }

    /**
     * Exposed to the page as android_switch. It forwards the page's string unchanged.
     */
    class SwitchBackJSInterface
    {
        @JavascriptInterface
        public void switchBack(String switchStr)
        {
            if (onWebConferSwitchBackLickListener != null) {
                onWebConferSwitchBackLickListener.switchBack(switchStr);
            }
        }
    }

    /**
     * Exposed as window.Android. WebView calls these methods on its JavaScript bridge thread, not
     * the UI thread.
     */
    class JSInterfaceIndex
    {
        @JavascriptInterface
        public void showDial()
        {
        }

        /**
         * Sets jump type six but leaves the stored conference id as it was.
         */
        @JavascriptInterface
        public void scanQRCode()
        {
            kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGSIX);
            if (onWebConferLickListener != null)
            {
                onWebConferLickListener.jumpQRCodeActivity();
            }
        }

        @JavascriptInterface
        public void conferHallInConfer(String conferId)//会议大厅：代码切换到app会议大厅，且打开会议
        {
            // Stores the id and type one before notifying the listener.
            kvListPreference.setConferId(conferId);
            kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGONE);
            if (onWebConferLickListener != null)
            {
                onWebConferLickListener.jumpQRCodeActivity();
            }
        }
        /**
         * 手机入会：代码发送信息到第三方服务，获取第三方服务返回数据，拨打电话
         */
        @JavascriptInterface
        public void phoneInConfer(final String conferId)
        {
            // Stores type two and the id, then starts the server request that leads to a call URI.
            kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGTWO);
            kvListPreference.setConferId(conferId);
            onPhoneDeai(conferId);
        }
        //pc入会：代码调用app入会，且打开pc入会窗口

        @JavascriptInterface
        public void pcInConfer(final String conferId)
        {
            // Stores the id and type three before notifying the listener.
            kvListPreference.setConferId(conferId);
            kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGTHREE);
            if (onWebConferLickListener != null)
            {
                onWebConferLickListener.jumpQRCodeActivity();
            }
        }

        //返回h5
        @JavascriptInterface
        public void switchBack(String switchStr)
        {
            if (onWebConferSwitchBackLickListener != null) {
                onWebConferSwitchBackLickListener.switchBack(switchStr);
            }
        }

        //WX_Data
        @JavascriptInterface
        public void shareConfInformation(final String confInfo)//以“|”分隔的会议信息
        {
            // Switches to the UI thread because the share board opens views. clean() runs first
            // because doWi appends to the label fields.
            Log.e("--数据--",""+confInfo);
            getAct().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    clean();
                    doWi(confInfo);
                }
            });
        }

        @JavascriptInterface
        public void applySpeak(String conferId)
        {
            // Same pattern as the others, with jump type four.
            kvListPreference.setConferId(conferId);
            kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGFOUR);
            if (onWebConferLickListener != null)
            {
                onWebConferLickListener.jumpQRCodeActivity();
            }
        }

        //掉线
        @JavascriptInterface
        public void brokenLine()
        {
            // Clears the stored conference id before sending type five.
            kvListPreference.setConferId("");
            kvListPreference.setJumpType(MyConstant.CONFER_JUMPTYPE_FALGFIVE);
            if (onWebConferLickListener != null)
            {
                onWebConferLickListener.jumpQRCodeActivity();
            }
        }

        @JavascriptInterface
        public void jumpAppBar()// 跳转至整个app首页
        {
            // Assumes the host is a MainActivity.
            MainActivity mainActivity= (MainActivity) getActivity();
            mainActivity.onGotoJumpApp();
        }
    }

    public void onJump2page(int page)
    {
        // The page number is passed as a quoted string: onJump2page(3) runs loadScheduleData('3').
        mWebView.loadUrl("javascript:loadScheduleData('" + page + "')");
    }
    public void onUpMyWeb()
    {
        Message message = new Message();
        // Sends code 501, which recomputes and loads the conference-app URL on the handler's
        // thread.
        message.what= 501;//刷新
        handler.sendMessage(message);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mWebView != null)
        {
            // resumeTimers and pauseTimers act on JavaScript timers for every WebView in the
            // process, not only this one.
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (mWebView != null)
        {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onStart()
    {
    super.onStart();
    }

    public void webResume()
    {
        // Resumes only this view; timers stay paused if onPause paused them.
        mWebView.onResume();
    }
    //刷新
    public void update()
    {
        // The posted reload is queued, so when update runs on the UI thread the loadUrl below is
        // issued first and the reload applies to that page.
        mWebView.post(new Runnable()
        {
            @Override
            public void run()
            {
                Log.e("---加载位置---","366");
                mWebView.reload();
            }
        });
        Log.e("---加载位置---","368");
        // Also stores the URL in url, so a later QRCODE_LINK_TWO reload targets this page.
        url=getRoomOrConferUrl(MyConstant.MESSAGE_CONFERAPP);
        mWebView.loadUrl(url);
    }
    private void setCookie()
    {
        // Example: a stored "sid=abc" becomes "sid=abc;path=/", so the cookie covers every path of
        // the host.
        String StringCookie = kvListPreference.getCookies() + ";path=/";
        //HTML5 WebView  操作Cookie，可以在初始化WefView前设置Cookie
        CookieManager cookieManager = CookieManager.getInstance();//Cookie版本：Cookie：Set-Cookie;Cookie2:Set-Cookie2
        // From API 21 session cookies are removed and flushed through CookieManager; older
        // versions use removeSessionCookie and CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else
        {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        // Binds the cookie to url, which the caller must have set.
        cookieManager.setCookie(url, StringCookie);
    }
    private void setCookieWX()
    {
        // Same steps as setCookie, but the cookie is bound to WXUrl.
        String StringCookie = kvListPreference.getCookies() + ";path=/";
        //HTML5 WebView  操作Cookie，可以在初始化WefView前设置Cookie
        CookieManager cookieManager = CookieManager.getInstance();//Cookie版本：Cookie：Set-Cookie;Cookie2:Set-Cookie2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else
        {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(WXUrl, StringCookie);
    }

    public void onSpeaker(String conferId, String termId)
    {
        // The two values are placed as-is inside single-quoted JavaScript strings: ids 12 and 7
        // give scanRequestSpeaker('12','7').
        mWebView.loadUrl("javascript:scanRequestSpeaker('"+conferId+"','"+termId+"')");
    }

    private void onPhoneDeai(String conferId)
    {
        final ProgressDialogUtlis dialog = ProgressDialogUtlis.getInstance();
        // POSTs {conferId} to the configured server address plus the URL_MinAppQRCTwo path,
        // sending the stored cookies.
        String url = MyConstant.getAddRess(getContext()) + MyConstant.URL_MinAppQRCTwo;
        QRCodeMinRequest qrcodeRequest = new QRCodeMinRequest();
        // Concatenating with "" turns a null id into the text "null".
        qrcodeRequest.setConferId("" + conferId);
        String json = GSONUtils.toJson(qrcodeRequest);
        OkHttp2Utils okHttpUtils = OkHttp2Utils.getInstance();
        okHttpUtils.sendPostOkhttp(url, kvListPreference.getCookies(), json, new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                // OkHttp runs this callback off the main thread, so the error toast goes through
                // showRunUiToast.
                dialog.dismissDialog(getActivity());
                ToastUtils.showRunUiToast(getActivity(), getString(R.string.progressbar_hint_err));
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                dialog.dismissDialog(getActivity());
                // The response body can be read only once, so it is kept in a string for logging
                // and forwarding.
                String string = response.body().string();
                Log.i("QRCInfo ==", string);
                Log.e("--手机入会返回数据 ==", string);
                QRCodeMinResponse response1 = GSONUtils.fromJson(string, QRCodeMinResponse.class);
                if (string == null)
                {
                    ToastUtils.showRunUiToast(getActivity(), getString(R.string.progressbar_hint_err));
                } else
                {
                    Log.e("--手机入会返回数据 ==", string);
                    // Passes the raw JSON to handler, which parses it on its own thread and builds
                    // the call URI.
                    Message message = new Message();
                    message.obj = string;
                    message.what = MyConstant.QRCODE_SUCC;
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void onPhoneCallTo(String PhoneCalltourl) {
        // Opens the URI only when GetPackageInfoUtlis.getPcmsPackageInfo finds the app and
        // isPolycomAppClick accepts it; otherwise it shows the polycom_hint_small message.
        PackageInfo pcmsPackageInfo = GetPackageInfoUtlis.getPcmsPackageInfo(getContext());
        if (pcmsPackageInfo != null) {
            boolean polycomAppClick = GetPackageInfoUtlis.isPolycomAppClick(pcmsPackageInfo);
            if (polycomAppClick) {
                Uri uri = Uri.parse(PhoneCalltourl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getAct().startActivity(intent);
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.polycom_hint_small), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.polycom_hint_small), Toast.LENGTH_SHORT).show();
        }
    }

    private void onPhoneCallTos(String phoneCalltourl) {
        // If the app is found, the call URI is opened; otherwise a browser opens the download
        // page.
        PackageInfo pcmsPackageInfo = GetPackageInfoUtlis.getSXPackageInfo(getContext());
        if (pcmsPackageInfo != null) {
            Uri uri = Uri.parse(PhoneCalltourl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getAct().startActivity(intent);
        } else {
            Uri uri = Uri.parse("http://vx.ptvcloud.com/download.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getAct().startActivity(intent);
        }
    }

    class XSWebViewClient extends WebViewClient
    {
        private Context context;
        private LinearLayout linearLayout;

        public XSWebViewClient(Context context, LinearLayout linearLayout)
        {
            this.context = context;
            this.linearLayout = linearLayout;
        }

        /**
         * The rule: addresses starting with sip, callto or h323 go to the external calling app
         * under the same checks as onPhoneCallTo; every other address loads in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s)
        {
            Log.i("活校url=== ", s);
            Log.e("==校验== ","校验");
            // startsWith also matches longer schemes, such as "sips:".
            if(s.startsWith("sip")||s.startsWith("callto")||s.startsWith("h323"))
            {
                Log.e("==连接请求== ",s);
                PackageInfo pcmsPackageInfo = GetPackageInfoUtlis.getPcmsPackageInfo(context);
                if (pcmsPackageInfo != null)
                {
                    boolean polycomAppClick = GetPackageInfoUtlis.isPolycomAppClick(pcmsPackageInfo);
                    if (polycomAppClick)
                    {
                        Uri uri = Uri.parse(s);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getString(R.string.polycom_hint_small), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.polycom_hint_small), Toast.LENGTH_SHORT).show();
                }

            }
            else
            {
                Log.e("==连接请求== ",s);
                // Always returns true because the load here is done by hand, so the WebView does
                // not also handle the address.
                webView.loadUrl(s);
            }
            return true;
        }
        @Override
        public void onPageFinished(WebView webView, String s)
        {
            super.onPageFinished(webView, s);
            // Hides the progress layout for every finished page, including ones loaded by hand
            // above.
            linearLayout.setVisibility(View.GONE);
            // 微信入口：第二次页面加载完成后再执行跳转
            if(isWXX)
            {
                // Trace: the first finish raises the count to 1. The second sees 1, schedules
                // gotoWxJumpTwo after 100 ms and resets. The increment below then runs, leaving
                // the count at 1 for the next time isWXX is set.
                if(wxPageFinishedCount==1)
                {
                    mHandler.postDelayed(gotoWxJumpTwo,100);
                    wxPageFinishedCount=0;
                    isWXX=false;
                }
                wxPageFinishedCount++;
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap)
        {
            super.onPageStarted(webView, s, bitmap);
            // Shows the progress layout at the start of every page load.
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for the listed permissions on API 23 and later with request code 123.
     * onRequestPermissionsResult below does not act on the results.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // 自Android 6.0开始需要打开程序的写入外部存储权限
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS,};
            ActivityCompat.requestPermissions(getAct(), mPermissionList, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }
    /**
     * Resets the conference fields once a share ends, whether it succeeds, fails or is cancelled.
     */
    private UMShareListener shareListener = new UMShareListener()
    {
        @Override
        public void onStart(SHARE_MEDIA platform) {//分享开始的回调

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            clean();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            clean();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            clean();
        }
    };

    @Override
    public void onDestroy()
    {
        // Releases the share API and unregisters from EventBus, balancing the registration in
        // onCreateView.
        super.onDestroy();
        UMShareAPI.get(getContext()).release();
        EventBus.getDefault().unregister(this);
        // Removes pending jump runnables so they cannot load URLs or start a join after the
        // fragment is destroyed.
        mHandler.removeCallbacks(gotoWxJump);
        mHandler.removeCallbacks(gotoWxJumpTwo);
    }
    /**
     * Phone-in number from field 9 of the shared record; filled by doWi and reset by clean().
     */
    String outcomenum ="";
    String outcomenum_pic ="";

    /**
     * Plain values from the record used in the mini-program path; doWi fills them and clean()
     * empties them.
     */
    String meet_name ="";
    String meet_time="";
    String convenor="";
    String confer_number="";
    String confer_number2="";
    String confer_password="";
    String tel_number="";
    String meet_id="";

    String meet_type="";
    String mediatype="";
    String status="";

    private String picName = "meettingbitmaps";

    /**
     * Display labels. doWi appends each value to its prefix, and clean() restores the bare prefix
     * before the next record.
     */
    String meet_name1="会议名称：";
    String meet_name1_1="会议名称:";
    String meet_time2="会议时间：";
    String convenor3="召 集 人：";
    String confer_number4="统一会议号：";

    String confer_number41="统一会议号：";
    String confer_password5="会议密码：";
    String tel_number6="电话呼入号：";
    String meet_id7="";
    String meet_type_info="会议类型：";

    /**
     * Field 12 of the record, passed to the mini-program as isShowConferPsw; 0 unless a value is
     * given.
     */
    int show_password_y_n=0;
    String info9="        更多信息，请下载“会管移动版”。\n";
    String info10="PC入口网址: ";

    /**
     * Counts page finishes while isWXX is set; read and reset only in onPageFinished.
     */
    int wxPageFinishedCount=0;

    /**
     * Maps the "|"-separated record to fields by position, from 0 for the name to 12 for the
     * password flag, then opens a share board with a single custom button.
     */
    private void doWi(String confInfo)
    {
        // The escaped "|" splits literally, and String.split drops trailing empty pieces: "A|B||"
        // gives just A and B, so the later fields keep their reset values.
        String[] str = confInfo.split("\\|");
        int i = 0;
        for (String string : str)
        {
            switch (i)
            {
                case 0:
                {
                    Log.e("===", string);
                    i++;
                    // A value longer than 24 characters keeps its first 22 plus "..." with no
                    // newline. For example, 30 characters become 22 plus "...", while 24
                    // characters stay whole with "\n".
                    if(string.length()>24)
                    {
                        String sub_string= string.substring(0,22);
                        meet_name1=meet_name1+sub_string+"...";
                        meet_name1_1=meet_name1_1+sub_string;

                        meet_name=sub_string;
                        Log.e("===", meet_name1);
                    }
                    else
                    {
                        meet_name1=meet_name1+string+"\n";
                        meet_name1_1=meet_name1_1+string;

                        meet_name=string;
                        Log.e("===", meet_name1);
                    }
                }
                break;
                case 1:
                {
                    System.out.println("===2===" + string);
                    Log.e("===", string);
                    i++;
                    meet_time2=meet_time2+string+"\n";

                    meet_time=string;
                    Log.e("===", meet_time2);
                }
                break;
                case 2:
                {
                    System.out.println("===3===" + string);
                    Log.e("===", string);
                    i++;
                    convenor3=convenor3+string+"\n";

                    convenor=string;
                    Log.e("===", convenor3);
                }
                break;
                case 3:
                {
                    System.out.println("===4===" + string);
                    Log.e("===", string);
                    i++;

                    // The same length rule applies to the meeting number.
                    if(string.length()>24)
                    {
                        String sub_string= string.substring(0,22);
                        confer_number4=confer_number4+sub_string+"...";

                        confer_number=sub_string;
                        Log.e("===", confer_number4);

                    }
                    else
                    {
                        confer_number4=confer_number4+string+"\n";

                        confer_number=string;
                        Log.e("===", confer_number4);
                    }

                }
                break;
                case 4:
                {
                    System.out.println("====5==" + string);
                    Log.e("===", string);
                    i++;
                    confer_password5=confer_password5+string+"\n";

                    confer_password=string;
                    Log.e("===", confer_password5);
                }
                break;
                case 5:
                {
                    System.out.println("===6===" + string);
                    Log.e("===", string);
                    i++;

                    // The same length rule applies to the phone-in number.
                    if(string.length()>24)
                    {
                        String sub_string= string.substring(0,22);
                        tel_number6=tel_number6+sub_string+"...";

                        tel_number=sub_string;
                        Log.e("===", tel_number6);
                    }
                    else
                    {
                        tel_number6=tel_number6+string+"\n";

                        tel_number=string;
                        Log.e("===", tel_number6);
                    }

                }
                break;
                case 6:
                {
                    System.out.println("===7===" + string);
                    Log.e("===", string);
                    i++;
                    meet_id7=meet_id7+string;

                    meet_id=string;
                    Log.e("===", meet_id7);
                }
                break;
                case 7:
                {
                    System.out.println("===会议类型===" + string);
                    Log.e("===", string);
                    i++;// 会议类型
                    meet_type_info=meet_type_info+string+"\n";

                    meet_type=string;
                }
                break;
                case 8:
                {
                    System.out.println("===统一会议号===" + string);
                    Log.e("===", string);
                    i++;

                    // The same length rule applies to the second meeting number, which the title
                    // and image use.
                    if(string.length()>24)
                    {
                        String sub_string= string.substring(0,22);
                        confer_number41=confer_number41+sub_string+"...";

                        confer_number2=sub_string;
                        Log.e("===", confer_number41);

                    }
                    else
                    {
                        confer_number41=confer_number41+string+"\n";

                        confer_number2=string;
                        Log.e("===", confer_number41);
                    }
                }
                break;
                case 9:
                {
                    System.out.println("===会议类型===" + string);
                    Log.e("===", string);
                    i++;// 电话呼入号
                    // Appended to the label that clean() restored in shareConfInformation, so the
                    // image line reads label plus number.
                    outcomenum_pic=outcomenum_pic+string;

                    outcomenum=string;
                }
                break;
                case 10:
                {
                    System.out.println("===会议状态===" + string);
                    Log.e("===", string);
                    i++;
                    mediatype=string;
                }
                break;
                case 11:
                {
                    System.out.println("===会议状态===" + string);
                    Log.e("===", string);
                    i++;
                    status=string;
                }
                break;
                case 12:
                {
                    System.out.println("===会议状态===" + string);
                    Log.e("===", string);
                    i++;
                    // An empty value leaves the flag at 0. Any other value must be a decimal
                    // integer, or parseInt throws out of doWi.
                    if(!string.isEmpty())
                    {
                        show_password_y_n=Integer.parseInt(string);
                    }
                }
                break;
            }
        }
        // Appends the PC join address to the label, which is why clean() must reset info10 between
        // records.
        info10=info10+kvListPreference.getPcParticipateUrl();
        ShareAction action = new ShareAction(getAct());
        // Adds a custom button whose display word also serves as the key checked in the click
        // callback.
        action.addButton("小程序", "小程序", "umeng_socialize_copyurl", "umeng_socialize_copyurl");
        action.setShareboardclickCallback(new ShareBoardlistener()
        {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media)
            {
                // Only the custom button's word starts the mini-program share; other platforms do
                // nothing here.
                if (snsPlatform.mShowWord.equals("小程序"))
                {
                    shareMINApp();// 小程序发送
                }
            }
        });
        action.open();

    }
    /**
     * Builds the share image: text lines rendered to a bitmap, with the asset image added above
     * and below it.
     */
    private Bitmap creatImage()
    {
        Bitmap textBitmap=null;
        try
        {
            AssetManager am= getContext().getAssets();//android项目下面的Assets文件夹中，这里存放的文件是不会被R文件编译的
            // Opens res/prints.png from the assets folder.
            InputStream ins =am.open("res"+ File.separator+"prints.png");//获取assets资源目录下的图片
            Bitmap head= BitmapFactory.decodeStream(ins);//通过文件流的形式获取Bitmap对象
            ArrayList<StringBitmapParameter> mParameters = new ArrayList<StringBitmapParameter>();
            mParameters.add(new StringBitmapParameter("  " + meet_name1));
            mParameters.add(new StringBitmapParameter("  " + meet_type_info));
            mParameters.add(new StringBitmapParameter("  " + meet_time2));
            mParameters.add(new StringBitmapParameter("  " + convenor3+"\n"));
            mParameters.add(new StringBitmapParameter("  " + confer_number41+"\n"));
            mParameters.add(new StringBitmapParameter("  " + confer_password5+"\n"));
            mParameters.add(new StringBitmapParameter("  " + outcomenum_pic+"\n"));
            mParameters.add(new StringBitmapParameter("\n  "+info10+"\n"));
            mParameters.add(new StringBitmapParameter(info9));
            // Each parameter is one text block; the labels already carry their own newlines, and
            // the extra ones add spacing.
            textBitmap = BitmapUtil.StringListtoBitmap(getContext(), mParameters);
            Bitmap newBitmap = BitmapUtil.addBitmapInHead(head, textBitmap);
            textBitmap = BitmapUtil.addBitmapInFoot(newBitmap, head);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // Returns null if the asset cannot be opened.
        return textBitmap;
    }

    private class ImageTask extends AsyncTask<String, Integer, Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... params)
        {
            // Runs creatImage on AsyncTask's background thread so decoding and drawing stay off
            // the UI thread.
            return creatImage();
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Log.e("----12----","正在生成 - 请等待 不要着急");
        }
        @Override
        protected void onPostExecute(final Bitmap s)
        {
            // Runs on the main thread. Shares the image to WeChat with shareListener, which then
            // resets the fields.
            super.onPostExecute(s);
            Log.e("----12----","生成");
            bitmaps= s;
            if ("".equals(bitmaps)) {
                Toast.makeText(getAct(), "内容为空", Toast.LENGTH_LONG).show();
            } else {
                UMImage thumb = new UMImage(getAct(), bitmaps);
                new ShareAction(getAct())
                        .withMedia(thumb)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
            }
        }
    }


    private Bitmap bitmaps;
    /**
     * Shares a WeChat mini-program card whose title and path come from the fields doWi filled.
     */
    public void shareMINApp()
    {
       Log.e("---发送小程序---",meet_id);
        UMMin umMin = new UMMin(Defaultcontent.url);
        umMin.setThumb(new UMImage(getContext(), R.drawable.min_app_ic));
        // Example: name "Weekly" and number 8001 give "会议名称:Weekly|统一会议号：8001" followed by a
        // newline.
        umMin.setTitle(meet_name1_1+"|"+confer_number41);
        umMin.setDescription(Defaultcontent.text);
        Log.e("--打印小程序--",meet_name+"/"+meet_time+"/"+convenor+"/"+confer_number2+"/"+confer_password+"/"+tel_number);
        String UFInfo = "";
        try
        {
            // Values are joined into the query as-is, without URL encoding, so an "&" or "="
            // inside a value changes the parameters.
            UFInfo = "/pages/ConferInfo/ConferInfo?conferName=" + meet_name + "&conferTime=" + meet_time + "&accountName=" + convenor + "&conferNum=" + confer_number2 + "&conferPsw=" + confer_password + "&outLineNum=" + outcomenum +"&pcPublicUrl="+ kvListPreference.getPcParticipateUrl()+"&conferType="+ meet_type+"&mediatype="+ mediatype+"&status="+status+"&conferId="+meet_id+"&isShowConferPsw="+show_password_y_n;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.e("----分享内容----",""+UFInfo);
        umMin.setPath(UFInfo);

        umMin.setUserName("YOUR_MINI_PROGRAM_ID");// 小程序原始Id
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        new ShareAction(getAct())
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    private void clean()
    {
        // Resets every field doWi sets, so labels start from their bare prefixes for the next
        // record.
        meet_name ="";
        meet_time="";
        convenor="";
        confer_number="";
        confer_number2="";
        confer_password="";
        tel_number="";
        meet_id="";

        meet_type="";

        meet_name1="会议名称：";
        meet_name1_1="会议名称:";
        meet_time2="会议时间：";
        convenor3="召 集 人：";
        confer_number4="统一会议号：";

        confer_number41="统一会议号：";
        confer_password5="会议密码：";
        tel_number6="电话呼入号：";
        // From here on, outcomenum_pic starts with its label instead of the empty initializer, so
        // the image line for the phone-in number is labelled.
        outcomenum_pic="电话呼入号：";
        meet_type_info="会议类型：";
        info10="PC入口网址: ";
        outcomenum="";
        mediatype="";
        status="";
        show_password_y_n=0;
    }

    public void jumpAppointment(String roomId)
    {
        // Calls the page's addLoadEditorData with no arguments.
        mWebView.loadUrl("javascript:addLoadEditorData()");
    }
    public void jumpJsonAppointment(String json,String localOrVideo)
    {
        // Both strings go inside single-quoted JavaScript literals unchanged, so neither may
        // contain an unescaped single quote. For example, "{}" and "local" give
        // addConferForRoom('{}','local').
        mWebView.loadUrl("javascript:addConferForRoom('" + json + "','" +localOrVideo + "')");
    }
}
