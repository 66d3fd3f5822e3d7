/*
 * Abstract Service base that, on creation, obtains a Wi-Fi lock and the notification manager for
 * subclasses, and returns null from onBind so binding yields no IBinder. It also offers helpers
 * that resolve an app folder on external storage and send in-process broadcasts through
 * LocalBroadcastManager.
 */
package ralreria.com.cn.ruizhih5.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;

public abstract class BaseService extends Service {

    public static final String APP_FOLDER_NAME = "smartcloud";//app文件存放目录

    public static final int MSG_ID_TOAST_MESSAGE = 102010;
    public static final int NOTIFICATION_ID_DOWNLOAD = 131;

    NotificationManager mNotificationManager;//Notification管理器
    /**
     * Created in onCreate in full Wi-Fi mode; acquiring and releasing it is left to subclasses.
     */
    WifiManager.WifiLock mWifiLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "wifilock4himeeting");
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 获取APP的文件根目录，外部存储未挂载时返回null
     */
    public String getAppFolderPath() {
        String folderPath = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File f = new File(Environment.getExternalStorageDirectory(), APP_FOLDER_NAME);
            // mkdir creates only the last level, which is enough here because the external storage
            // root already exists when the state is MEDIA_MOUNTED.
            if (!f.exists() && !f.isDirectory()) {
                f.mkdir();
            }
            // The trailing separator lets callers append a file name directly, e.g. the storage
            // root plus "smartcloud/" plus "app.apk".
            folderPath = f.getAbsolutePath() + File.separator;
        }

        return folderPath;
    }

    /**
     * 推送本地广播
     */
    protected void pushLocalBroadcast(String TAG) {
        // Builds an Intent whose action is the given string, so receivers must register for that
        // exact action to get it.
        Intent pushIntent = new Intent(TAG);
        pushLocalBroadcast(pushIntent);
    }

    protected void pushLocalBroadcast(Intent pushIntent) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(pushIntent);
    }
}
