/*
 * Hosts the conference web page in a WebView and connects it to native code. The page calls in
 * through two registered JavaScript interfaces, and native methods call page functions by loading
 * javascript: URLs. When the page passes a '|'-separated meeting record, the fragment clears its
 * meeting fields and parses the record into raw values and labelled display lines. It then opens a
 * share board whose custom button sends a WeChat mini-program card built from those values. These
 * fields are shared by parsing, image building and sharing, and every share callback except
 * onStart clears them again.
 */
package ralreria.com.cn.ruizhih5.fragment;

import android.Manifest;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.MainActivity;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.utils.BitmapUtil;
import ralreria.com.cn.ruizhih5.utils.Defaultcontent;
import ralreria.com.cn.ruizhih5.utils.StringBitmapParameter;

public class MyConferFramgent extends BaseFragment {

    /**
     * Assigned in onCreateView from getRoomOrConferUrl. setCookie scopes its cookie to this value,
     * so it stays "" until the view has been created.
     */
    private String url = "";
    private String InfoDate = "";
    private ShareAction mShareAction;

    private String AppId = "";
    String inf1 = "";
    String inf2 = "";
    String inf3 = "";
    String inf4 = "";
    String inf5 = "";
    String inf6 = "";
    String inf7 = "";
    String info1 = "会议名称：";
    String info1_1 = "会议名称:";
    String info2 = "会议时间：";
    String info3 = "召 集 人：";
    String info4 = "会 议 室：";
    String info5 = "会议说明：";
    String info6 = "与 会 人：";
    String info7 = "会议号:";
    String info8 = "会 议 号：";
    String password = "";
    String password_name = "";
    String meet_name = "";
    String meet_time = "";
    String convenor = "";
    String confer_number = "";
    String confer_number2 = "";
    String confer_password = "";
    int show_password_y_n = 0;
    String tel_number = "";
    String meet_id = "";

    /**
     * Holds the last image produced by ImageTask; it is not cleared by clean().
     */
    private Bitmap bitmaps;
    private String picName = "meettingbitmaps";

    /**
     * Obtained in onCreateView. doWi, shareMINApp, setCookie and the handler all read it, so they
     * need the view to have been created first.
     */
    private KvListPreference kvListPreference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is null, so the framework attaches the returned view; the layout's root layout
        // params are not applied by this inflate call.
        View view = inflater.inflate(R.layout.frag_public_html, null);
        initView(view);
        kvListPreference = KvListPreference.getInstance(getContext());

        // Permissions are requested before the page starts loading.
        init();
        this.url = getRoomOrConferUrl(MyConstant.CONFER_MARK);
        // DOM storage is enabled before loadUrl so the page's localStorage is available from its
        // first load.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(url);
        Log.e("---url----", url);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//设置WebView的ui为硬件加速功能
        onJump2page(0);
        // The page reaches these objects as window.Android (JSInterface) and window.android_switch
        // (SwitchBackJSInterface).
        mWebView.addJavascriptInterface(new JSInterface(), "Android");
        mWebView.addJavascriptInterface(new SwitchBackJSInterface(),"android_switch");
        return view;
    }



    /**
     * The page number is placed inside quotes, so the page function receives a string: 0 becomes
     * loadScheduleData('0').
     */
    public void onJump2page(int page){
        mWebView.loadUrl("javascript:loadScheduleData('" + page + "')");
    }

    public void onSpeaker(String conferId, String termId){
        // Both ids are escaped, so a quote inside an id cannot end the JavaScript string literal
        // early.
        mWebView.loadUrl("javascript:scanRequestSpeaker('" + escapeJs(conferId) + "','" + escapeJs(termId) + "')");
    }

    /**
     * 转义放入JS单引号字符串中的内容
     */
    private static String escapeJs(String value) {
        // A null value is returned as is, and string concatenation then puts the text null into
        // the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added before each quote would be doubled too. Example: a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /***
     * 刷新网页
     */
    public void onUpLoad(){
        // Goes through the handler so the reload runs on the thread that created the handler.
        Message message = new Message();
        message.what = MyConstant.QRCODE_LINK_TWO;
        handler.sendMessage(message);
    }

    /**
     * 设置Cookie
     */
    private void setCookie() {
        // Example: a stored value sid=abc becomes sid=abc;path=/, so the cookie applies to every
        // path on the page's host.
        String StringCookie = kvListPreference.getCookies() + ";path=/";
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Session cookies are removed and flushed before the new cookie is set, so old session
            // state does not remain beside it.
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        // The cookie is bound to the current url field; with an empty url there is no host to
        // attach it to.
        cookieManager.setCookie(url, StringCookie);
    }

    /**
     * 筛选信息
     */
    private void doWi(String confInfo) {
        // Splits on a literal '|' (the backslashes are needed because split takes a regex).
        // Position in the array selects the field: 0 name, 1 time, 2 convenor, 3 number, 4
        // password, 5 dial-in, 6 id, 7 type, 8 unified number, 9 outcomenum, 10 mediatype, 11
        // status, 12 password flag. Trailing empty fields are dropped by split, so any missing
        // positions stay as clean() reset them. Positions past 12 are ignored.
        String[] parts = confInfo.split("\\|");
        // Every case from 0 to 12 increments i once, so i equals the index of the current part.
        // From 13 onward i no longer advances, and each further part falls to default.
        int i = 0;
        for (String string : parts) {
            switch (i) {
                case 0:
                    Log.e("===", string);
                    // Values over 24 characters keep their first 22 and get "..." with no newline.
                    // A 30-character name becomes 22 characters plus "...", while a 24-character
                    // name is kept whole and followed by "\n".
                    if (string.length() > 24) {
                        String string_1 = string.substring(0, 22);
                        meet_name1 = meet_name1 + string_1 + "...";
                        // meet_name1_1 takes the value with no newline or ellipsis because it
                        // becomes part of the mini-program title.
                        meet_name1_1 = meet_name1_1 + string_1;
                        meet_name = string_1;
                        Log.e("===", meet_name1);
                    } else {
                        meet_name1 = meet_name1+string + "\n";
                        meet_name1_1 = meet_name1_1+string;
                        meet_name = string;
                        Log.e("===", meet_name1);
                    }
                    i++;
                    break;

                case 1:
                    System.out.println("===2===" + string);
                    Log.e("===", string);
                    i++;
                    meet_time2 = meet_time2+ string + "\n";
                    meet_time = string;
                    Log.e("===", meet_time2);

                    break;
                case 2:
                    System.out.println("===3===" + string);
                    Log.e("===", string);
                    i++;
                    convenor3 = convenor3+string + "\n";
                    convenor = string;
                    Log.e("===", convenor3);
                    break;
                case 3:
                    System.out.println("===4===" + string);
                    Log.e("===", string);
                    i++;
                    if (string.length() > 24) {
                        String string_1 = string.substring(0, 22);
                        confer_number4 = confer_number4+string_1 + "...";
                        confer_number = string_1;
                        Log.e("===", confer_number4);
                    } else {
                        confer_number4 = confer_number4+string + "\n";
                        confer_number = string;
                        Log.e("===", confer_number4);
                    }
                    break;
                case 4:
                    i++;
                    // The password is never truncated, unlike the name, number and dial-in fields.
                    confer_password5 = confer_password5+string + "\n";
                    confer_password = string;
                    break;
                case 5:
                    System.out.println("===6===" + string);
                    Log.e("===", string);
                    i++;
                    if (string.length() > 24) {
                        String string_1 = string.substring(0, 22);
                        tel_number6 = tel_number6+ string_1 + "...";
                        tel_number = string_1;
                        Log.e("===", tel_number6);
                    } else {
                        tel_number6 =tel_number6+ string + "\n";
                        tel_number = string;
                        Log.e("===", tel_number6);
                    }
                    break;
                case 6:
                    System.out.println("===7===" + string);
                    Log.e("===", string);
                    i++;
                  // The id is appended without a newline; meet_id7 is not used by the image or the
                  // share path.
                  meet_id7 = meet_id7+  string;
                    meet_id = string;
                    Log.e("===", meet_id7);
                    break;
                case 7:
                    System.out.println("===会议类型===" + string);
                    Log.e("===", string);
                    i++;
                    meet_type_info = meet_type_info + string + "\n";
                    meet_type = string;

                    break;

                case 8:
                    System.out.println("===统一会议号===" + string);
                    Log.e("===", string);
                    i++;
                    if (string.length() > 24) {
                        String string_1 = string.substring(0, 22);
                        confer_number41 = confer_number41+string_1 + "...";
                        confer_number2 = string_1;
                        Log.e("===", confer_number41);
                    } else {
                        confer_number41 = confer_number41+string + "\n";
                        confer_number2 = string;
                        Log.e("===", confer_number41);
                    }
                    break;

                case 9:
                    System.out.println("===会议类型===" + string);
                    Log.e("===", string);
                    i++;
                    // No newline is added here; creatImage adds one when it builds the image line.
                    outcomenum_pic = outcomenum_pic +  string;
                    outcomenum = string;
                    break;

                case 10:
                    System.out.println("===会议状态===" +string);
                    Log.e("===", string);
                    i++;
                    mediatype = string;
                    break;

                case 11:
                    System.out.println("===会议状态===" +string);
                    Log.e("===", string);
                    i++;
                    status = string;
                    break;

                case 12:
                    System.out.println("===会议状态===" +string);
                    Log.e("===", string);
                    i++;
                    // An empty flag leaves show_password_y_n at the 0 that clean() set. A
                    // non-empty, non-numeric value throws NumberFormatException.
                    if(!string.isEmpty()){
                        show_password_y_n= Integer.parseInt(string);
                    }

                    break;


                default:
                    break;
            }
        }
        // The PC URL is appended after parsing. This relies on clean() having reset info10 to its
        // prefix; otherwise the URL would repeat on each share.
        info10 = info10 + kvListPreference.getPcParticipateUrl();

        // Adds a custom board button labelled 小程序, using the named icon resource. The click
        // callback compares the button's label, and only that label triggers shareMINApp.
        new ShareAction(getAct()).addButton("小程序", "小程序", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mShowWord.equals("小程序")) {
                            shareMINApp();
                        }
                    }
                })
                .open();

    }

    /**
     * Resets raw values to "" and display fields to their label prefixes. It is called before each
     * parse and after every share outcome, so the label concatenation in doWi starts from a clean
     * prefix.
     */
    private void clean() {
        meet_name = "";
        meet_time = "";
        convenor = "";
        confer_number = "";
        confer_number2 = "";
        confer_password = "";
        tel_number = "";
        meet_id = "";
        meet_type = "";
        meet_name1 = "会议名称：";
        meet_name1_1 = "会议名称:";
        meet_time2 = "会议时间：";
        convenor3 = "召 集 人：";
        confer_number4 = "统一会议号：";
        confer_number41 = "统一会议号：";
        confer_password5 = "会议密码：";
        tel_number6 = "电话呼入号：";
        outcomenum_pic = "电话呼入号：";
        meet_type_info = "会议类型：";
        info10 = "PC入口网址: ";
        outcomenum = "";
        mediatype = "";
        status = "";
        // 0 is the value sent as isShowConferPsw when the record has no password flag.
        show_password_y_n = 0;
    }

    /**
     * 以特定的路径保存图片到本地
     *
     * @param bm
     * @return
     */
    private static Uri saveBitmap(Bitmap bm, String picName) {
        try {
            // With picName meettingbitmaps, the file is <external
            // storage>/ruizhi/meettingbitmaps.png.
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ruizhi/" + picName + ".png";
            File f = new File(dir);
            // Parent directories are created on first use. An existing file is overwritten,
            // because FileOutputStream truncates it.
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();

            }
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so Android ignores the quality argument of 90 for this format.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);

            out.flush();
            out.close();
            return Uri.fromFile(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an I/O failure, so callers receive null instead of a Uri.
        return null;
    }

    // 从assets目录中读取照片
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null if the asset cannot be opened or BitmapFactory cannot decode it.
        return image;

    }

    /**
     * 生成会议信息图片
     *
     * @return
     */
    private Bitmap creatImage() {
        Bitmap bitmap = null;
        try {
            // Opens prints.png from the res folder inside the APK's assets.
            InputStream ins = getContext().getAssets().open("res"+ File.separator+"prints.png");
            Bitmap imageBitmap = BitmapFactory.decodeStream(ins);
            ArrayList<StringBitmapParameter> mParameters = new ArrayList<>();
            // Each line reads a display field filled by doWi. Called after clean() and before
            // doWi, the image shows only the label prefixes.
            mParameters.add(new StringBitmapParameter("  "+meet_name1));
            mParameters.add(new StringBitmapParameter("  "+meet_type_info));
            mParameters.add(new StringBitmapParameter("  "+meet_time2));
            // The extra "\n" adds a blank line after this entry; the lines above it rely on the
            // newline doWi already added.
            mParameters.add(new StringBitmapParameter("  "+convenor3 + "\n"));
            mParameters.add(new StringBitmapParameter("  "+confer_number41 + "\n"));
            mParameters.add(new StringBitmapParameter("  "+confer_password5 + "\n"));
            mParameters.add(new StringBitmapParameter("  "+outcomenum_pic + "\n"));
            mParameters.add(new StringBitmapParameter("\n  "+info10 + "\n"));
            mParameters.add(new StringBitmapParameter(info9));
            Bitmap textBitmap = BitmapUtil.StringListtoBitmap(getContext(), mParameters);
            Bitmap mergeBitmap = BitmapUtil.addBitmapInHead(imageBitmap, textBitmap);
            // The same asset image is placed above and below the rendered text.
            bitmap = BitmapUtil.addBitmapInFoot(mergeBitmap, imageBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null when the asset read fails.
        return bitmap;
    }



    /**
     * 分享小程序
     */

    public void shareMINApp() {
        Log.e("---发送小程序---", meet_id);
        UMMin umMin = new UMMin(Defaultcontent.url);
        //兼容低版本的网页链接
        // 缩略图
        umMin.setThumb(new UMImage(getContext(), R.drawable.min_app_ic));
        // Example: name Weekly and number 8001 give the title 会议名称:Weekly|统一会议号：8001 followed by a
        // newline, the one doWi added to the short number.
        umMin.setTitle(meet_name1_1 + "|" + confer_number41);
        umMin.setDescription(Defaultcontent.text);

        Log.e("--打印小程序--", meet_name + "/" + meet_time + "/" + convenor + "/" + confer_number2 + "/" + tel_number);
        // 小程序页面路径
        String UFInfo = "";
        try {
            // Built from the raw values set by doWi, so name and numbers longer than 24 characters
            // arrive cut to 22. isShowConferPsw is 0 unless field 12 was parsed.
            UFInfo = "/pages/ConferInfo/ConferInfo?conferName=" + meet_name + "&conferTime=" + meet_time + "&accountName=" + convenor + "&conferNum=" + confer_number2 + "&conferPsw=" + confer_password + "&outLineNum=" + outcomenum + "&pcPublicUrl=" + kvListPreference.getPcParticipateUrl()+ "&conferType="+meet_type +"&mediatype="+mediatype+"&status="+status+"&conferId="+meet_id+"&isShowConferPsw="+show_password_y_n;
        } catch (Exception e) {
            e.printStackTrace();
        }
        umMin.setPath(UFInfo);
        //原始ID
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        // Shares directly to WEIXIN. Whatever the outcome, shareListener then calls clean().
        new ShareAction(getAct()).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();

    }

    /**
     * Builds the meeting image off the UI thread and then shares it as a picture through the same
     * listener.
     */
    private class ImageTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a background thread and reads the display fields, which must still hold the
            // parsed meeting at that point.
            return creatImage();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("----12----", "正在生成 - 请等待 不要着急");
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // AsyncTask runs this on the UI thread, so the toast and the share can start here.
            super.onPostExecute(bitmap);
            Log.e("----12----", "生成");
            bitmaps = bitmap;
            if ("".equals(bitmaps)) {
                Toast.makeText(getAct(), "内容为空", Toast.LENGTH_LONG).show();
            } else {
                UMImage image = new UMImage(getAct(), bitmaps);
                new ShareAction(getAct()).withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
            }

        }
    }

    /**
     * onResult, onError and onCancel all reset the meeting fields, so the next
     * shareConfInformation starts from blank labels whatever happened.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 123 is the request code used by init().
            case 12345:
                break;
            case 123:
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources together with the fragment.
        UMShareAPI.get(getContext()).release();

    }

    private void init() {
        // 申请运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(getAct(), mPermissionList, 123);
        }

    }

    /**
     * 简介
     */
    String
            info9 = "        "
            + "更多信息，请下载“会管移动版”。" + "\n";
    /**
     * Label prefix. doWi appends the PC entry URL from preferences after each parse.
     */
    String info10 = "PC入口网址: ";


    /**
     * Display lines: each starts as a label prefix, and doWi appends the parsed value to it.
     * creatImage and the mini-program title read them.
     */
    String meet_name1 = "会议名称：";
    String meet_name1_1 = "会议名称:";
    String meet_time2 = "会议时间：";
    String convenor3 = "召 集 人：";
    String confer_number4 = "统一会议号：";
    String confer_number41 = "统一会议号：";
    String confer_password5 = "会议密码：";
    String tel_number6 = "电话呼入号：";
    String meet_id7 = "";
    String meet_type = "";
    String meet_type_info = "会议类型：";
    String mediatype = "";
    String status = "";
    String outcomenum = "";
    String outcomenum_pic = "";

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, which is
     * where both messages are handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConstant.QRCODE_LINK_ONE:
                    // The marker is stored before the activity is asked to switch views.
                    kvListPreference.setConferer("to");
                    // The fragment must be attached to a MainActivity here; a null activity or a
                    // different host class would throw.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.onGotoJumpConf();
                    break;
                case MyConstant.QRCODE_LINK_TWO:
                    mWebView.reload();
                    break;
            }
        }
    };

    /**
     * Exposed to the page as window.Android. Its methods run on a WebView background thread, not
     * the UI thread.
     */
    class JSInterface {

        @JavascriptInterface
        public void scanRQCode() {
            // With no listener set, the page's request is ignored. When set, the listener runs on
            // the JavaScript bridge thread.
            if(onWebConferLickListener != null){
                onWebConferLickListener.jumpQRCodeActivity();
            }
        }

        @JavascriptInterface
        public void shareConfInformation(final String confInfo) {
            // Called on a WebView background thread; the share board opens on the UI thread.
            // clean() must run first because doWi appends to the label fields. Without it, every
            // share would carry the previous meeting's text.
            getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clean();
                    doWi(confInfo);
                }
            });
        }

        @JavascriptInterface
        public void jumpAppBar(){
            // JavaScript interface methods are called on a WebView background thread, not the UI
            // thread. The jump is therefore posted to the handler.
            Message message = new Message();
            message.what = MyConstant.QRCODE_LINK_ONE;
            handler.sendMessage(message);
        }
    }

    /**
     * 切换返回的JSInterface
     */
    class SwitchBackJSInterface{
        @JavascriptInterface
        public void switchBack(String switchStr){
            // The string is passed through unchanged, on the JavaScript bridge thread. It is a
            // no-op when no listener is set.
            if(onWebConferSwitchBackLickListener != null){
                onWebConferSwitchBackLickListener.switchBack(switchStr);
            }
        }
    }


    /**
     * Receives QR-scan requests from the page; it may stay null.
     */
    private OnWebcConferLickListener onWebConferLickListener;

    /**
     * Receives switch-back requests from the page; it may stay null.
     */
    private OnWebConferSwitchBackLickListener onWebConferSwitchBackLickListener;

    public void setOnWebConferSwitchBackLickListener(OnWebConferSwitchBackLickListener onWebConferSwitchBackLickListener) {
        this.onWebConferSwitchBackLickListener = onWebConferSwitchBackLickListener;
    }

    public void setOnWebConferLickListener(OnWebcConferLickListener onWebConferLickListener) {
        this.onWebConferLickListener = onWebConferLickListener;
    }


    public void jumpAppointment(String roomId){
        mWebView.loadUrl("javascript:addLoadEditorData()");
    }

    public void jumpJsonAppointment(String json, String localOrVideo){
        // Escaping keeps the JSON intact inside single quotes: {"n":"O'Neil"} is sent as
        // {"n":"O\'Neil"}, while double quotes are left as they are.
        mWebView.loadUrl("javascript:addConferForRoom('" + escapeJs(json) + "','" + escapeJs(localOrVideo) + "')");
    }


    public void webResume(){
        // Resumes the WebView when the host calls this.
        mWebView.onResume();
    }

    /**
     * Implemented by the host to open a QR-code screen when the page asks for one.
     */
    public interface OnWebcConferLickListener{
        void jumpQRCodeActivity();
    }

    /**
     * Implemented by the host to react to the page's switch-back string.
     */
    public interface OnWebConferSwitchBackLickListener{
        void switchBack(String switchStr);
    }

}
