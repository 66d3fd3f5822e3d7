package ralreria.com.cn.ruizhih5.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import ralreria.com.cn.ruizhih5.bean.AccountInfo;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.bean.VersionInfo;
import ralreria.com.cn.ruizhih5.constant.LoginConstant;

public class KvListPreference {
	/*
	 * 静态全局变量
	 */
	private static KvListPreference instance = null;

	/*
	 * 成员变量
	 */
	private Context context;// 上下文对象

	/*
	 * set方法和get方法
	 */
	/*
	 * 登录信息
	 */
	@SuppressLint({ "WorldWriteableFiles" })
	public void setLoginStateAndUser(LoginStateInfo info) {
		SharedPreferences pref = context.getSharedPreferences(
				LoginConstant.LOGIN_PARAMS, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(LoginConstant.LOGIN_USER, info.getUserName());
		editor.putString(LoginConstant.LOGIN_PAD, info.getUserPwd());
		editor.putBoolean(LoginConstant.LOGIN_STATE, info.isUserLoginState());
		editor.commit();
	}

	@SuppressLint({ "WorldWriteableFiles" })
	public LoginStateInfo getLoginState() {
		SharedPreferences pref = context.getSharedPreferences(
				LoginConstant.LOGIN_PARAMS, Context.MODE_PRIVATE);
		LoginStateInfo info = new LoginStateInfo();
		info.setUserLoginState(pref
				.getBoolean(LoginConstant.LOGIN_STATE, false));
		info.setUserName(pref.getString(LoginConstant.LOGIN_USER,""));
		info.setUserPwd(pref.getString(LoginConstant.LOGIN_PAD,""));
		return info;
	}
	
	/*
	 * 版本信息
	 */
	@SuppressLint({ "WorldWriteableFiles" })
	public void setVersionInfo(VersionInfo info) {
		if (info == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(
				LoginConstant.LOGIN_PARAMS, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(LoginConstant.LOGIN_VERSION, info.getVersion());
		editor.putString(LoginConstant.LOGIN_DLPATH, info.getDlpath());
		editor.commit();
	}
	
	public VersionInfo getVersionInof() {
		VersionInfo info = new VersionInfo();
		SharedPreferences pref = context.getSharedPreferences(
				LoginConstant.LOGIN_PARAMS, Context.MODE_PRIVATE);
		info.setVersion(pref.getString(LoginConstant.LOGIN_VERSION, ""));
		info.setDlpath(pref.getString(LoginConstant.LOGIN_DLPATH, ""));
		return info;
	}
	
	/*
	 * 登录响应
	 */
	@SuppressLint({ "WorldWriteableFiles" })
	public void setLoginResponese(AccountInfo info){
		SharedPreferences pref = context.getSharedPreferences(
				LoginConstant.LOGIN_PARAMS, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(LoginConstant.LOGIN_ACCOUNID, info.getAccountId());
		editor.putString(LoginConstant.LOGIN_ACCOUNID_NAME, info.getAccountName());
		editor.putString(LoginConstant.LOGIN_DEPT_NAME, info.getDeptName());
		editor.putString(LoginConstant.LOGIN_FRAMEN_NAME, info.getFrameName());
		editor.putString(LoginConstant.LOGIN_MOBILE, info.getMobile());
		editor.putString(LoginConstant.LOGIN_TEL, info.getTel());
		editor.putString(LoginConstant.LOGIN_USER_NAME, info.getUserName());
		editor.commit();
	}
	
	public AccountInfo getLoginResponese(){
		SharedPreferences pref = context.getSharedPreferences(
				LoginConstant.LOGIN_PARAMS, Context.MODE_PRIVATE);
		AccountInfo info = new AccountInfo();
		info.setUserName(pref.getString(LoginConstant.LOGIN_USER_NAME, ""));
		info.setAccountId(pref.getString(LoginConstant.LOGIN_ACCOUNID, ""));
		info.setAccountName(pref.getString(LoginConstant.LOGIN_ACCOUNID_NAME, ""));
		info.setDeptName(pref.getString(LoginConstant.LOGIN_DEPT_NAME, ""));
		info.setFrameName(pref.getString(LoginConstant.LOGIN_FRAMEN_NAME, ""));
		info.setMobile(pref.getString(LoginConstant.LOGIN_MOBILE, ""));
		info.setTel(pref.getString(LoginConstant.LOGIN_TEL, ""));
		return info;
	}

	/*weixin login info*/
	public void setWXinfo(String sta) {
		SharedPreferences pref = context.getSharedPreferences("WXinfo_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("WXinfo_info", sta);
		editor.commit();
	}

	public String getWXinfo() {
		SharedPreferences pref = context.getSharedPreferences("WXinfo_params", Context.MODE_PRIVATE);
		return pref.getString("WXinfo_info", "");


	}
	/*riccon*/
	public void setConferer(String sta) {
		SharedPreferences pref = context.getSharedPreferences("riccon_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("riccon_info", sta);
		editor.commit();
	}

	public String getConferer() {
		SharedPreferences pref = context.getSharedPreferences("riccon_params", Context.MODE_PRIVATE);
		return pref.getString("riccon_info", "");
	}


	// 百度推送 channelId
	public void setChannelId(String st) {
		SharedPreferences pref = context.getSharedPreferences("channelId_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("channelId_info", st);
		editor.commit();
	}

	public String getChannelId() {
		SharedPreferences pref = context.getSharedPreferences("channelId_params", Context.MODE_PRIVATE);
		return pref.getString("channelId_info", "");
	}

	public void setIsBaiduErr(boolean st) {
		SharedPreferences pref = context.getSharedPreferences("isBaiduErr_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("isBaiduErr_info", st);
		editor.commit();
	}

	public boolean getIsBaiduErr() {
		SharedPreferences pref = context.getSharedPreferences("isBaiduErr_params", Context.MODE_PRIVATE);
		return pref.getBoolean("isBaiduErr_info", true);
	}

	public void setMinApp(String sta) {
		SharedPreferences pref = context.getSharedPreferences("MinApp_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("MinApp_info", sta);
		editor.commit();
	}

	public String getMinApp() {
		SharedPreferences pref = context.getSharedPreferences("MinApp_params", Context.MODE_PRIVATE);
		return pref.getString("MinApp_info", "");


	}


	public void setSessionId(String st) {
		SharedPreferences pref = context.getSharedPreferences("sessionId_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("sessionId_info", st);
		editor.commit();
	}

	public String getSessionId() {
		SharedPreferences pref = context.getSharedPreferences("sessionId_params", Context.MODE_PRIVATE);
		return pref.getString("sessionId_info", "");


	}
	public void setPcParticipateUrl(String st) {
		SharedPreferences pref = context.getSharedPreferences("pcParticipateUrl_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("pcParticipateUrl_info", st);
		editor.commit();
	}

	public String getPcParticipateUrl() {
		SharedPreferences pref = context.getSharedPreferences("pcParticipateUrl_params", Context.MODE_PRIVATE);
		return pref.getString("pcParticipateUrl_info", "");


	}
	public void setCookies(String st) {
		SharedPreferences pref = context.getSharedPreferences("Cookies_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("Cookies_info", st);
		editor.commit();
	}

	public String getCookies() {
		SharedPreferences pref = context.getSharedPreferences("Cookies_params", Context.MODE_PRIVATE);
		return pref.getString("Cookies_info", "");


	}

	public void setConferId(String st) {
		SharedPreferences pref = context.getSharedPreferences("conferId_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("conferId_info", st);
		editor.commit();
	}

	public String getConferId() {
		SharedPreferences pref = context.getSharedPreferences("conferId_params", Context.MODE_PRIVATE);
		return pref.getString("conferId_info", "");


	}
	public void setJumpType(String st) {
		SharedPreferences pref = context.getSharedPreferences("jumpType_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("jumpType_info", st);
		editor.commit();
	}

	public String getJumpType() {
		SharedPreferences pref = context.getSharedPreferences("jumpType_params", Context.MODE_PRIVATE);
		return pref.getString("jumpType_info", "");


	}

	public void setMessageNum(String sta) {
		SharedPreferences pref = context.getSharedPreferences("messagenum_params", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("messagenum_info", sta);
		editor.commit();
	}

	public String getMessageNum() {
		SharedPreferences pref = context.getSharedPreferences("messagenum_params", Context.MODE_PRIVATE);
		return pref.getString("messagenum_info", "");
	}

	private KvListPreference(Context context) {
		this.context = context;
	}

	public static KvListPreference getInstance(Context context) {

		if (instance == null) {

			instance = new KvListPreference(context.getApplicationContext());
		}
		return instance;
	}

}
