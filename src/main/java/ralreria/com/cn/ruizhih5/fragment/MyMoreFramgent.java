/*
 * Drives the "more" tab: it shows the stored account details, keeps an unread-message badge, and
 * offers server address settings, a version check and logout. Every badge change goes through the
 * fragment's Handler. Becoming visible, a tap on the news row and EventBus MessageesEvent posts
 * each send a message whose what code picks one of three actions: reload from preferences, reset
 * and open messages, or add one. Each of the three ends in onSetMessageNum, which maps the count
 * onto the BadgeView. Saving a new address, the confirm dialog's submit and the logout alert each
 * start LoginActivity and finish the host activity.
 */
package ralreria.com.cn.ruizhih5.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.activity.LoginActivity;
import ralreria.com.cn.ruizhih5.activity.NewMessageActivity;
import ralreria.com.cn.ruizhih5.bean.AccountInfo;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.bean.VersionInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.service.DownloadService;
import ralreria.com.cn.ruizhih5.service.MessageesEvent;
import ralreria.com.cn.ruizhih5.utils.KvPreference;
import ralreria.com.cn.ruizhih5.utils.ToastUtils;
import ralreria.com.cn.ruizhih5.view.BadgeView;
import ralreria.com.cn.ruizhih5.view.UpdateAppDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback for AffirmDialogFragment and for the AlertView built in initView; of the
 * AlertView callbacks, only onItemClick does any work.
 */
public class MyMoreFramgent extends BaseFragment implements AffirmDialogFragment.Callback4Affirm, OnDismissListener, OnItemClickListener {
    private View view;
    private AffirmDialogFragment frag;
    private KvListPreference kvListPreference;
    /**
     * In-memory badge count. The add-one case changes only this field and not the stored value, so
     * the next reload replaces it with what preferences hold.
     */
    int messagenumss = 0;
    private AlertView alertView;
    private BadgeView bg;
    private RelativeLayout change_set_rl_news;
    /**
     * 消息通知栏
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConstant.MORE_MESSAGE_LINK_ONE://刷新消息个数
                    String ingo = kvListPreference.getMessageNum();
                    // An empty stored string is read as 0 so parseInt has a number to parse.
                    if (ingo.isEmpty()) {
                        ingo = "0";
                    }
                    messagenumss = Integer.parseInt(ingo);
                    onSetMessageNum(messagenumss);
                    break;
                case MyConstant.MORE_MESSAGE_LINK_TWO://点击查看，消息个数为0
                    // "0" is written before it is read back, so parseInt here always sees "0" and
                    // the badge is hidden.
                    kvListPreference.setMessageNum("0");
                    String ingos = kvListPreference.getMessageNum();
                    if (ingos.isEmpty()) {

                    }
                    messagenumss = Integer.parseInt(ingos);
                    onSetMessageNum(messagenumss);
                    // This fragment is subscribed too, so its own Event method receives this post
                    // and queues a further reload, which reads the same "0".
                    EventBus.getDefault().post(new MessageesEvent("message_null"));
                    Intent intentto = new Intent(getContext(), NewMessageActivity.class);
                    startActivity(intentto);
                    break;
                case MyConstant.MORE_MESSAGE_LINK_THREE:// 有新消息加一
                    // Only the in-memory count grows. For example, with 3 stored, two "add+1"
                    // events show 5 until a reload reads 3 again.
                    messagenumss = messagenumss + 1;
                    onSetMessageNum(messagenumss);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_more, null);
        // initView finds every child inside the freshly inflated view, so view must be assigned
        // first.
        initView();
        return view;
    }

    private void initView() {
        // Fetched before anything else because both the handler cases and the account fields below
        // read from it.
        kvListPreference = getKvListPreference();
        // The view can be made again while the fragment lives on, still registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImageView headIv = (ImageView) view.findViewById(R.id.iv_frag_me_head);
        TextView nameTv = (TextView) view.findViewById(R.id.frag_myInfo_use_name);
        TextView unitTv = (TextView) view.findViewById(R.id.frag_myInfo_use_company);
        TextView departmentTv = (TextView) view.findViewById(R.id.more_department);
        TextView phoneTv = (TextView) view.findViewById(R.id.more_phone);
        TextView telTv = (TextView) view.findViewById(R.id.more_tel);
        bg = (BadgeView) view.findViewById(R.id.bg_view);
        change_set_rl_news = (RelativeLayout) view.findViewById(R.id.change_set_rl_news);
        headIv.setImageResource(R.drawable.user_image_man);
        RelativeLayout setRl = (RelativeLayout) view.findViewById(R.id.change_set_rl);
        setRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetIpPopwindow();
            }
        });

        RelativeLayout upRl = (RelativeLayout) view.findViewById(R.id.change_version_rl);
        upRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bol;
                String versionName = getAct().getVersionName();
                VersionInfo versionInof = getKvListPreference().getVersionInof();
                final String version = versionInof.getVersion();
                // bol true means no update: the installed name equals the stored server version.
                // For example, stored "1.3" and installed "1.2" give false. An empty stored
                // version is forced to true just below.
                bol = version.equals(versionName);
                if (TextUtils.isEmpty(version)) {
                    bol = true;
                }
                final boolean isUp = bol;
                UpdateAppDialog dialog;
                // The first UpdateAppDialog argument carries the up-to-date flag; the second is
                // false in both branches.
                if (isUp) {
                    dialog = new UpdateAppDialog(true, false, getAct());
                } else {
                    dialog = new UpdateAppDialog(false, false, getAct());
                }
                dialog.show();
                // The OK/cancel listener is attached after show. A download can start from OK only
                // when isUp is false.
                upApp(dialog, versionInof.getDlpath(), isUp);
            }
        });
        change_set_rl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the handler so the tap shares the LINK_TWO path: reset the stored
                // count, hide the badge, notify subscribers, open NewMessageActivity.
                Message message = new Message();
                message.what = MyConstant.MORE_MESSAGE_LINK_TWO;
                handler.sendMessage(message);
            }
        });
        // Fills the profile rows from the login response saved in preferences.
        AccountInfo loginResponese = kvListPreference.getLoginResponese();
        nameTv.setText(loginResponese.getUserName());
        unitTv.setText(loginResponese.getFrameName());
        departmentTv.setText(loginResponese.getDeptName());
        phoneTv.setText(loginResponese.getMobile());
        telTv.setText(loginResponese.getTel());
        Button outLoginBtn = (Button) view.findViewById(R.id.frag_myInfo_loginout);
        // The button array has one entry, which is why onItemClick acts on position 0. Passing
        // this as listener routes presses to onItemClick and dismissals to onDismiss.
        alertView = new AlertView(getString(R.string.hint_dialog_titile), getString(R.string.me_fragment_outlogin_hint), getString(R.string.cancel), new String[]{getString(R.string.set_submit)},
                null, getContext(), AlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);
        outLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertView.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Counts 1 to 99 show as the number, 100 and above as "99+", and zero or below hide the badge.
     * For example, 150 shows "99+" and 0 hides it with text "0".
     */
    private void onSetMessageNum(int Num) {
        if (Num > 0 && Num < 100) {
            bg.setVisibility(View.VISIBLE);
            bg.setText(Num + "");
        } else if (Num > 99) {
            bg.setVisibility(View.VISIBLE);
            bg.setText("99+");
        } else {
            bg.setVisibility(View.GONE);
            bg.setText("0");
        }
    }

    /**
     * 更新app
     */
    private void upApp(final UpdateAppDialog dialog, final String url, final boolean isUp) {
        // The APK address is built from MyConstant.URL_UP_DATA_APP plus a fixed file name. Of the
        // url argument, only whether it is empty matters.
        dialog.setOnUpAppDialog(new UpdateAppDialog.onUpAppDialog() {
            @Override
            public void onClickOkBtn() {
                dialog.dismiss();
                String upAppUrl = "";
                // Downloads only when the stored download path is non-empty and the dialog was
                // built as out of date; otherwise OK just closes the dialog.
                if (!TextUtils.isEmpty(url) && !isUp) {
                    upAppUrl = MyConstant.URL_UP_DATA_APP + "ruizhih5.apk";
                    Log.i("upAppUrl === ", upAppUrl);
                    ToastUtils.showRunUiToast(getAct(), getString(R.string.update_toast_hint));
                    Intent intent = new Intent();
                    intent.setClass(getAct(), DownloadService.class);
                    // With setClass and setPackage the intent names this app's DownloadService
                    // explicitly; the service gets the address under KEY_APK_URL.
                    intent.setPackage("ralreria.com.cn.ruizhih5");
                    intent.setAction(DownloadService.ACTION_DOWNLOAD_APK);
                    intent.putExtra(DownloadService.KEY_APK_URL, upAppUrl);
                    getAct().startService(intent);
                }
            }

            @Override
            public void onClickNoBtn() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置ip窗口
     */
    private void showSetIpPopwindow() {
        // Dims the host window to 40% opacity while the popup is open. The dismiss listener
        // restores full opacity, so OK, cancel, the back key and an outside touch all undim it.
        WindowManager.LayoutParams lp = getAct().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getAct().getWindow().setAttributes(lp); //设置屏幕透明度 A

        View view = LayoutInflater.from(getAct()).inflate(R.layout.popwindow_set_ip, null);
        view.setBackgroundResource(R.drawable.more_popwindow);
        final KvPreference kvPreference = KvPreference.getInstance(getAct());
        String ip = kvPreference.getIp();
        String port = kvPreference.getPort();
        final EditText ipEt = (EditText) view.findViewById(R.id.ip_et);
        final EditText termEt = (EditText) view.findViewById(R.id.term_et);
        Button okBtn = (Button) view.findViewById(R.id.set_pop_ok_btn);
        Button cancel = (Button) view.findViewById(R.id.set_pop_cancel_btn);
        ipEt.setText(ip);
        // The cursor goes to the end of the prefilled text. getIp and getPort must not return null
        // here, or length() throws.
        ipEt.setSelection(ip.length());
        termEt.setText(port);
        termEt.setSelection(port.length());
        final PopupWindow setIpPop = new PopupWindow(getAct());
        setIpPop.setContentView(view);
        setIpPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setIpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setIpPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setIpPop.setFocusable(true);
        setIpPop.setTouchable(true);
        setIpPop.setOutsideTouchable(true);
        if (setIpPop.isShowing()) {
            setIpPop.dismiss();
        }
        setIpPop.showAtLocation(getAct().getWindow()
                .getDecorView(), Gravity.CENTER, 0, 0);
        // 设置消失监听
        setIpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getAct().getWindow().getAttributes();
                //设置屏幕透明度
                lp.alpha = 1f;
                getAct().getWindow().setAttributes(lp); //设置屏幕透明度 A
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String ipStr = ipEt.getText().toString().trim();
                String termStr = termEt.getText().toString().trim();
                // Only the IP is required; an empty port is saved as empty. After saving, the user
                // goes back to the login screen with the new address stored, and this activity
                // finishes.
                if (TextUtils.isEmpty(ipStr)) {
                    Toast.makeText(getAct(), getString(R.string.set_info_null_hint), Toast.LENGTH_SHORT).show();
                } else {
                    kvPreference.setIp(ipStr);
                    kvPreference.setPort(termStr);
                    setIpPop.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(getAct(), LoginActivity.class);
                    // REORDER_TO_FRONT brings an existing LoginActivity in the task forward
                    // instead of creating a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    getAct().finish();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIpPop.dismiss();
            }
        });
    }

    /**
     * Clears the stored WX info and session id, then leaves for LoginActivity. Unlike onItemClick,
     * it leaves the saved login state and the push service alone.
     */
    @Override
    public void submit() {
        kvListPreference.setMinApp("1");//退出登陆app桌面置为1
        kvListPreference.setWXinfo("");
        kvListPreference.setSessionId("");
        Intent intent = new Intent();
        intent.setClass(getAct(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        getAct().finish();
    }

    @Override
    public void cancel() {
        // The confirm dialog closes itself on its cancel button; nothing else is undone.
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Logout confirm: clears the saved password and login flag, stops Baidu push, and deletes
        // the WebView database files. It then returns to login. Other alerts and positions do
        // nothing.
        if (o == alertView) {
            if (position == 0) {
                LoginStateInfo loginState = getKvListPreference().getLoginState();
                loginState.setUserPwd("");
                loginState.setUserLoginState(false);
                getKvListPreference().setLoginStateAndUser(loginState);
                PushManager.stopWork(getAct());
                getAct().deleteDatabase("webview.db");
                getAct().deleteDatabase("webviewCache.db");
                Log.e("----clean---", "--?--");
                Intent intent = new Intent();
                intent.setClass(getAct(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                getAct().finish();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint()) {
                Message message = new Message();
                message.what = MyConstant.MORE_MESSAGE_LINK_ONE;
                handler.sendMessage(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收广播事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageesEvent event) {
        if (event.info.equals("add+1")) {
            Message message = new Message();
            message.what = MyConstant.MORE_MESSAGE_LINK_THREE;
            handler.sendMessage(message);
        } else if (event.info.equals("message_null")) {
            Message message = new Message();
            message.what = MyConstant.MORE_MESSAGE_LINK_ONE;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens here, not when the view is destroyed; this matches the
        // isRegistered guard in initView, which allows for the view being rebuilt.
        EventBus.getDefault().unregister(this);
    }
}
