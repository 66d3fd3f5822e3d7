/*
 * Runs the login screen: it asks the user for a server address and credentials, sends them as a
 * GET login request, and on success stores the session and opens MainActivity. onCreate shows a
 * progress dialog, registers MyReceiver and starts PushManager; the receiver's broadcast supplies
 * the push channel id, stores it on MyApplication and closes that dialog. getNameAndPwd builds the
 * URL, adding the channel id only when the application's bind flag is set, and sendLogin posts it
 * through OkHttpUtils. A successful response is handed to handler, which saves account, version
 * and login state and then replaces this screen with MainActivity.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.application.MyApplication;
import ralreria.com.cn.ruizhih5.bean.AccountInfo;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.bean.VersionInfo;
import ralreria.com.cn.ruizhih5.constant.LoginConstant;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.resp.MLoginResponse;
import ralreria.com.cn.ruizhih5.utils.GSONUtils;
import ralreria.com.cn.ruizhih5.utils.KvPreference;
import ralreria.com.cn.ruizhih5.utils.OkHttpUtils;
import ralreria.com.cn.ruizhih5.utils.ProgressDialogUtlis;
import ralreria.com.cn.ruizhih5.utils.ToastUtils;

/*
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
	private EditText nameEt;
	private EditText pwdEt;
	private EditText channelIdEt;
	private KvPreference kvPreference;
	private KvListPreference kvListPreference;
	/**
	 * Captured in getNameAndPwd at request time and saved into the login state by handler after a
	 * successful response.
	 */
	private String nameStr;
	private String pwdStr;
	private ImageView setImg;
	private PopupWindow setIpPop;
	/**
	 * Set by MyReceiver and appended to the login URL; it stays null until a broadcast arrives.
	 */
	private String channelId;
	/**
	 * True when the last bind broadcast reported errCode 0, false otherwise.
	 */
	private boolean baiduErr;
	/**
	 * Shown in onCreate and dismissed by MyReceiver once the push bind result arrives.
	 */
	private ProgressDialogUtlis dialog;

	private KvListPreference preff;
	private String weixing_info;
	private RelativeLayout way_or_show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_new_login);
		way_or_show=(RelativeLayout)findViewById(R.id.way_or_show);
		way_or_show.setVisibility(View.VISIBLE);
		init();
		weixing_info = getIntent().getStringExtra("weixing");
		dialog = ProgressDialogUtlis.getInstance();
		dialog.showProgressDialog(this);
		// Registered before initPush so the broadcast produced by starting push work has a
		// listener.
		initGetPushInfoReceiver();
		initPush();
		initView();
		setStatusBar();
		// Must run before the preff calls below, because preff is null until this assigns it.
		initPreference();

		// A missing "weixing" extra clears the stored WX info and sets MinApp to "1"; a present
		// extra is stored and MinApp is left as it was.
		if (weixing_info == null) {

			preff.setWXinfo("");
			preff.setMinApp("1");
		}else {
			preff.setWXinfo(weixing_info);

		}


		// Cleared each time this screen is created.
		kvListPreference.setConferer("");
	}

	private void initPreference() {
		preff = KvListPreference.getInstance(this);
	}

	@Override
	public void setStatusBar() {
	}

	private void initPush() {
		PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");

	}

	/**
	 * Unregistered in onDestroy to pair with the registration in onCreate.
	 */
	private MyReceiver receiver;

	private void initGetPushInfoReceiver() {
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralreria.activity.BaiduPushReceiver");
		registerReceiver(receiver, filter);
	}

	/**
	 * Reads back the channel id and bind flag that MyReceiver cached on the application object.
	 */
	private void getBaiduInfo() {
		channelId = getMyApp().getChannelId();
		baiduErr = getMyApp().isBaiduErr();
	}
	/**
	 * Bundle.getInt returns 0 for a missing key, so a broadcast without errCode counts as a
	 * successful bind and shows the channel id.
	 */
	public  class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			int errCode = bundle.getInt("errCode");
			channelId = bundle.getString("channelId");
			if (errCode == 0) {
				channelIdEt.setText(channelId);
				baiduErr = true;
			} else {
				baiduErr = false;
			}
			// Copied onto MyApplication because getNameAndPwd checks the bind flag there, not in
			// this activity's field.
			MyApplication app = getMyApp();
			app.setBaiduErr(baiduErr);
			app.setChannelId(channelId);
			dialog.dismissDialog(LoginActivity.this);
		}
	}

	private void init() {
		kvPreference = KvPreference.getInstance(this);
		kvListPreference = KvListPreference.getInstance(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// With no stored server address, the user is prompted 1000 ms after resume with a hint and
		// the address popup.
		if (TextUtils.isEmpty(kvPreference.getIp())) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showRunUiToast(LoginActivity.this, getString(R.string.set_null_hint));
					showSetIpPopwindow();
				}
			}, 1000);
		}
		// A saved logged-in state triggers an automatic login 500 ms after resume, but only while
		// push is enabled.
		if (kvListPreference.getLoginState().isUserLoginState()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 推送已开启时自动登录
					if( PushManager.isPushEnabled(LoginActivity.this) ) {
						getNameAndPwd();
					}
				}
			}, 500);
		}
		dismissPop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissPop();
	}

	private void dismissPop() {
		if (setIpPop != null) {
			setIpPop.dismiss();
		}
	}

	private void initView() {
		nameEt = (EditText) findViewById(R.id.username);
		pwdEt = (EditText) findViewById(R.id.accident_conan);
		setImg = (ImageView) findViewById(R.id.login_set_img);
		channelIdEt = (EditText) findViewById(R.id.channelId_log);
		if (!TextUtils.isEmpty(channelId)) {
			channelIdEt.setText(channelId);
		}
		// Either the IME Done action or an Enter key submits; event can be null for IME actions,
		// hence the null check.
		pwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					getNameAndPwd();
					return true;
				}
				return false;
			}
		});
		setImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSetIpPopwindow();
			}
		});
		// 回填上次登录的用户名，已登录时回填密码
		LoginStateInfo loginState = kvListPreference.getLoginState();
		nameEt.setText(loginState.getUserName());
		if(loginState != null & loginState.isUserLoginState() ){
			pwdEt.setText(loginState.getUserPwd());
		}
	}

	/**
	 * Dims the window to 0.4 alpha while the popup is open; the dismiss listener restores 1.0 on
	 * every dismissal path, including outside taps.
	 */
	private void showSetIpPopwindow() {
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		View view = LayoutInflater.from(this).inflate(R.layout.popwindow_set_ip, null);
		String ip = kvPreference.getIp();
		String port = kvPreference.getPort();
		final EditText ipEt = (EditText) view.findViewById(R.id.ip_et);
		final EditText termEt = (EditText) view.findViewById(R.id.term_et);
		Button okBtn = (Button) view.findViewById(R.id.set_pop_ok_btn);
		Button cancel = (Button) view.findViewById(R.id.set_pop_cancel_btn);
		ipEt.setText(ip);
		// Placing the selection at the text length puts the cursor after the prefilled address.
		ipEt.setSelection(ip.length());
		termEt.setText(port);
		termEt.setSelection(port.length());

		// Closes any earlier popup before replacing the reference, so only one address popup is
		// tracked.
		dismissPop();
		setIpPop = new PopupWindow(this);
		setIpPop.setContentView(view);
		setIpPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setIpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, together with outside touchability, a tap outside
		// the popup dismisses it.
		setIpPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setIpPop.setFocusable(true);
		setIpPop.setTouchable(true);
		setIpPop.setOutsideTouchable(true);

		setIpPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		setIpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				final WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ipStr = ipEt.getText().toString().trim();
				String termStr = termEt.getText().toString().trim();
				// The address is required; the port may be saved empty.
				if (TextUtils.isEmpty(ipStr)) {
					Toast.makeText(LoginActivity.this, getString(R.string.set_info_null_hint), Toast.LENGTH_SHORT)
							.show();
				} else {
					kvPreference.setIp(ipStr);
					kvPreference.setPort(termStr);
					setIpPop.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setIpPop.dismiss();
			}
		});
	}

	/**
	 * Public with a View parameter, matching the signature of a layout onClick handler.
	 */
	public void onLogin(View view) {
		String ip = kvPreference.getIp();
		if (TextUtils.isEmpty(ip)) {
			ToastUtils.showRunUiToast(this, getString(R.string.set_null_hint));
			showSetIpPopwindow();
		} else {
			getNameAndPwd();
		}
	}

	private void getNameAndPwd() {
		nameStr = nameEt.getText().toString().trim();
		pwdStr = pwdEt.getText().toString().trim();
		// Both fields must be non-empty after trimming, or only a hint toast is shown.
		if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(pwdStr)) {
			String url = null;
			// Example: name "a b" is sent as "a%20b"; channel id and device type are appended only
			// when the application flag is true and channelId is non-empty.
			if (getMyApp().isBaiduErr() && !TextUtils.isEmpty(channelId)) {
				url = MyConstant.getAddRess(this) + LoginConstant.LOGIN_URL + LoginConstant.LOGIN_NAME + Uri.encode(nameStr)
						+ LoginConstant.LOGIN_PWD + Uri.encode(pwdStr) + LoginConstant.LOGIN_FROM_TYPE
						+ LoginConstant.LOGIN_FROM_TYPE_VALUE + MyConstant.CHANNEL_ID + channelId
						+ MyConstant.DEVICE_TYPE + MyConstant.DEVICE_TYPE_VALUE;

			} else {
				url = MyConstant.getAddRess(this) + LoginConstant.LOGIN_URL + LoginConstant.LOGIN_NAME + Uri.encode(nameStr)
						+ LoginConstant.LOGIN_PWD + Uri.encode(pwdStr) + LoginConstant.LOGIN_FROM_TYPE
						+ LoginConstant.LOGIN_FROM_TYPE_VALUE;
			}
			// Logs only the base address and login path, not the full query.
			Log.e("---url----", MyConstant.getAddRess(this) + LoginConstant.LOGIN_URL);
			sendLogin(url);
		} else {
			Toast.makeText(this, getString(R.string.login_null_hint), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 发送登录请求
	 * 
	 * @param url
	 */
	private void sendLogin(String url) {
		// A local dialog separate from the field, dismissed in both callback branches.
		final ProgressDialogUtlis dialog = ProgressDialogUtlis.getInstance();
		dialog.showProgressDialog(LoginActivity.this);
		OkHttpUtils instance = OkHttpUtils.getInstance();
		instance.sendGetOkHttp(url, new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				dialog.dismissDialog(LoginActivity.this);
				ToastUtils.showRunUiToast(LoginActivity.this, getString(R.string.error_info_hint));
			}

			@Override
			public void onResponse(Response response) throws IOException {

				// The body is read once here and reused for logging and parsing.
				final String loginInfo = response.body().string();
				Log.i("loginInfo ==", loginInfo);
				dialog.dismissDialog(LoginActivity.this);
				// 解析header
				List<String> values = response.headers().values("Set-Cookie");
				String session = "";
				String result = "";
				// Keeps the first Set-Cookie up to its first ';', e.g. "sid=abc; Path=/" becomes
				// "sid=abc"; with no header an empty string is stored, replacing any earlier
				// cookie.
				if (values.size() > 0) {
					session = values.get(0);
					int end = session.indexOf(";");
					result = end >= 0 ? session.substring(0, end) : session;
				}
				kvListPreference.setCookies(result);
				// Unparseable JSON gives a generic error, a flag equal to URL_STATUS counts as
				// success, and any other flag shows the server's message.
				MLoginResponse infos = GSONUtils.fromJson(loginInfo, MLoginResponse.class);
				if (infos == null) {
					ToastUtils.showRunUiToast(LoginActivity.this, getString(R.string.login_error));
				} else if (infos.flag == LoginConstant.URL_STATUS) {
					Message obt = new Message();
					obt.obj = infos;
					obt.what = LoginConstant.LOGIN_SUCC;
					handler.sendMessage(obt);
				} else {
					ToastUtils.showRunUiToast(LoginActivity.this, infos.getMsg());
				}
			}
		});
	}

	/**
	 * Created during construction on the main thread, so success handling runs there regardless of
	 * which thread delivered the response.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LoginConstant.LOGIN_SUCC:
				// 推送未开启时恢复推送
				if (!PushManager.isPushEnabled(LoginActivity.this)) {
					PushManager.resumeWork(LoginActivity.this);
				}
				MLoginResponse infos = (MLoginResponse) msg.obj;
				Log.e("--123-",infos.getMsg());
				MLoginResponse.result result = infos.getResult();
				// Account and version info arrive as JSON strings inside the result and are parsed
				// separately.
				AccountInfo accountInfo = GSONUtils.fromJson(result.getAccountInfo(), AccountInfo.class);
				VersionInfo versionInfo = GSONUtils.fromJson(result.getVersionInfo(), VersionInfo.class);
				kvListPreference.setLoginResponese(accountInfo);
				kvListPreference.setVersionInfo(versionInfo);
				kvListPreference.setSessionId(result.getSessionId());
				kvListPreference.setPcParticipateUrl(result.getPcParticipateUrl());
				Log.e("---扫码地址--", result.getPcParticipateUrl()+"");
				LoginStateInfo loginStateInfo = new LoginStateInfo();
				// These values come from the fields set in getNameAndPwd, so auto-login later
				// reuses the credentials that just succeeded.
				loginStateInfo.setUserPwd(pwdStr);
				loginStateInfo.setUserName(nameStr);
				// 设置用户名以及密码并设置登录状态
				loginStateInfo.setUserLoginState(true);
				kvListPreference.setLoginStateAndUser(loginStateInfo);
				// Finishing removes the login screen so Back from MainActivity does not return
				// here.
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				finish();
			default:
				break;
			}
		};
	};



	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

}
