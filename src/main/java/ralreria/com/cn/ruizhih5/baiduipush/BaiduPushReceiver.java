package ralreria.com.cn.ruizhih5.baiduipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import ralreria.com.cn.ruizhih5.activity.NewMessageActivity;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.service.MessageesEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushReceiver extends PushMessageReceiver {
	private Context con;
	private KvListPreference pref;
	private String ingo = "";
	private static int badgeCount = 0;

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String respString = "onBind errorCode=" + errorCode + " appid=" + appid
				+ " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.i("PushMessageReceiver", respString);
		pref = KvListPreference.getInstance(context);

		// 广播绑定结果
		Intent intent = new Intent();
		intent.putExtra("errCode", errorCode);
		intent.putExtra("appid", appid);
		intent.putExtra("userId", userId);
		intent.putExtra("channelId", channelId);
		intent.putExtra("requestId", requestId);
		intent.setAction("com.ralreria.activity.BaiduPushReceiver");
		context.sendBroadcast(intent);

		if (errorCode == 0) {

			Log.i("PushMessageReceiver", "绑定成功");

		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		Log.i("PushMessageReceiver", "推送6");

	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		Log.i("PushMessageReceiver", "推送5");
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		Log.i("PushMessageReceiver", "推送4");
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		Log.i("PushMessageReceiver", "推送3");
		Log.i("PushMessageReceiver", "onMessage==" + message);
		Log.i("PushMessageReceiver", "onMessage" + customContentString);
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		Log.i("PushMessageReceiver", "onNotificationClicked"
				+ customContentString);
		Log.i("PushMessageReceiver", "推送2");
		String conferid = null;

		// 从自定义内容中取出会议 id
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("conferId")) {
					conferid = customJson.getString("conferId");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.i("PushMessageReceiver", "onNotificationClicked_conferid ==="
				+ conferid);

		Log.i("PushMessageReceiver", "推送1-2:" + conferid);
		EventBus.getDefault().post(new MessageesEvent("message_null"));
		updateContent(context, conferid);
	}

	@SuppressWarnings("static-access")
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		Log.i("PushMessageReceiver", "推送1");
		Log.i("PushMessageReceiver", "推送1-3：" + title + "/" + description + "/"
				+ customContentString);
		Log.i("PushMessageReceiver", "onNotificationArrived"
				+ customContentString);
		pref = KvListPreference.getInstance(context);
		ingo = pref.getMessageNum();
		pref.setMessageNum(String.valueOf((TextUtils.isEmpty(ingo) ? 0 : Integer.parseInt(ingo)) + 1));
		EventBus.getDefault().post(new MessageesEvent("add+1"));
	}

	// 已保存登录信息和服务器地址时打开消息页面
	private void updateContent(Context context, String json) {

		KvListPreference pref = KvListPreference.getInstance(context);
		LoginStateInfo info = pref.getLoginState();
		if (!TextUtils.isEmpty(info.getUserName())
				&& !TextUtils.isEmpty(info.getUserPwd())
				&& !TextUtils.isEmpty(MyConstant.getAddRess(context))) {
			Intent intent = new Intent(context,
					NewMessageActivity.class);
			intent.putExtra(MyConstant.CONFER_INFO_FALG, json);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}

}
