/*
 * On any broadcast it receives, checks whether the push service is enabled for this context and,
 * if not, calls PushManager.resumeWork to restart it.
 */
package ralreria.com.cn.ruizhih5.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context mContext, Intent mIntent) {
        boolean isPushOn = PushManager.isPushEnabled(mContext);

        if (!isPushOn) {
            //推送服务未开启时恢复推送服务
            PushManager.resumeWork(mContext);
        }
    }
}
