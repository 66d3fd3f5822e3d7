/*
 * Startup screen that registers with Baidu push and waits for the result before going on to
 * LoginActivity. A receiver registered for one broadcast action reads the error code and channel
 * id from the extras. It stores both on MyApplication, where other activities read them through
 * BaseActivity, then launches login and finishes.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.application.MyApplication;

public class InitialActivity extends BaseActivity {
    private String channelId;
    private boolean isBaiduErr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intial);
        // setStatusBar is overridden as empty here, so neither this call nor the one in
        // BaseActivity.onCreate changes the status bar.
        setStatusBar();
        initGetPushInfoReceiver();
        initPush();
    }

    @Override
    public void setStatusBar() {

    }

    /**
     * Registered before initPush, so a result broadcast that arrives quickly is still caught.
     */
    private void initGetPushInfoReceiver() {
        MyReceiver receiver = new MyReceiver();
        IntentFilter intentF = new IntentFilter();
        intentF.addAction("com.ralreria.activity.BaiduPushReceiver");
        registerReceiver(receiver, intentF);
    }

    private void initPush() {
        PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters at once, so only the first matching broadcast is handled and the
            // receiver is not left registered after finish.
            unregisterReceiver(this);
            Bundle bundle = intent.getExtras();
            // getInt returns 0 when errCode is absent, which takes the same branch as an explicit
            // 0.
            int errCode = bundle.getInt("errCode");
            channelId = bundle.getString("channelId");
            // An errCode of 0 sets the flag to true and any other code sets it to false;
            // getIsBaiduErr returns this value unchanged.
            if (errCode == 0) {
                isBaiduErr = true;
            } else {
                isBaiduErr = false;
            }
            MyApplication myApp = getMyApp();
            myApp.setBaiduErr(isBaiduErr);
            myApp.setChannelId(channelId);

            Intent it = new Intent(InitialActivity.this, LoginActivity.class);
            startActivity(it);
            finish();
        }
    }
}
