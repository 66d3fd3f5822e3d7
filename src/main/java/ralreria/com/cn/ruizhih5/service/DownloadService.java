/*
 * Downloads an APK from a URL given in the start Intent and hands it to the system installer.
 * onStartCommand accepts only ACTION_DOWNLOAD_APK with a non-null KEY_APK_URL while no download is
 * running; a worker thread then posts the request, streams the body into the app folder, updates a
 * foreground notification with the percentage, and finally installs the file or deletes it when
 * downCancel is set. Toasts are passed to the main thread through myHandler, and the service stops
 * itself when the worker ends or when a request is rejected while idle.
 */
package ralreria.com.cn.ruizhih5.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import ralreria.com.cn.ruizhih5.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public class DownloadService extends BaseService {

    public static final String KEY_APK_URL = "url_4_apk_download";
    public static final String ACTION_DOWNLOAD_APK = "cn.com.ralreria.h5.action.APK_DOWNLOAD";

    private boolean downloading = false;
    private File tempFile;
    private String currAction;
    private boolean downCancel = false;
    /**
     * Last percentage shown; it only grows, so the notification is rebuilt once per whole percent
     * instead of once per 1 KB chunk.
     */
    private int downloadPercent = 0;
    PendingIntent pendingintent;
    NotificationCompat.Builder mNotifyBuilder = null;
    String title = null;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_ID_TOAST_MESSAGE:
                        String str = msg.obj.toString();
                        boolean isLong = msg.arg1 == 1 ? true : false;
                        Toast.makeText(DownloadService.this, str, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        title = getString(R.string.update_download) + getString(R.string.app_name);
        // Empty Intent wrapped so the notification has a contentIntent; FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent with request code 0.
        pendingintent = PendingIntent.getActivity(this, 0, new Intent(),
                PendingIntent.FLAG_CANCEL_CURRENT);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        currAction = intent.getAction();
        String url = intent.getStringExtra(KEY_APK_URL);

        System.out.println("DownloadService[新版本地址]=" + url);
        // A request arriving while a download runs is ignored without stopping the service,
        // because the worker's finally block calls stopSelf.
        if (currAction != null && ACTION_DOWNLOAD_APK.equals(currAction) && url != null && !downloading) {
            downloading = true;
            downloadFile(url);
        } else if (!downloading)
            stopSelf();
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service, so
        // an interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    private void downloadFile(final String url) {
        new Thread() {
            public void run() {
                try {
                    // 开前台服务
                    setUpAsForeground(getString(R.string.update_toast_completed) + "0%");

                    // Only spaces are encoded, e.g. "a b.apk" becomes "a%20b.apk"; other
                    // characters pass through unchanged.
                    String tempUrl = url.replaceAll(" ", "%20");
                    HttpClient client = HttpClientHelper.getHttpClient();
                    HttpPost post = new HttpPost(tempUrl);
                    HttpResponse response = client.execute(post);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    InputStream is = entity.getContent();
                    FileOutputStream fos = null;
                    BufferedOutputStream bos = null;
                    BufferedInputStream bis = null;
                    if (is != null) {
                        String folder = getAppFolderPath();
                        String[] tempArr = url.split("/");
                        // The local name is the last segment of the raw URL with spaces turned
                        // into underscores, e.g. ".../my app.apk" saves as my_app.apk.
                        String fileName = tempArr[tempArr.length - 1].replaceAll(" ", "_");
                        tempFile = new File(folder, fileName);
                        // An existing file of the same name is replaced, not appended to.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        tempFile.createNewFile();
                        bis = new BufferedInputStream(is);

                        fos = new FileOutputStream(tempFile);
                        bos = new BufferedOutputStream(fos);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        long count = 0;

                        while ((ch = bis.read(buf)) != -1) {
                            if (downCancel) {
                                break;
                            }
                            bos.write(buf, 0, ch);
                            count += ch;
                            // Dividing by a double avoids integer division; e.g. 512000 of 1024000
                            // bytes gives 50.
                            int percent = (int) ((count / (double) length) * 100);
                            if (percent - downloadPercent > 0) {
                                downloadPercent = percent;
                                updateNotifText(getString(R.string.update_toast_completed) + downloadPercent
                                        + "%", downloadPercent);
                            }
                        }
                        try {
                            bos.flush();
                            bos.close();
                            fos.flush();
                            fos.close();
                            is.close();
                            bis.close();
                        } catch (Exception ex) {
                            throw ex;
                        }
                    }
                    // An exception anywhere above jumps to the catch instead, so install is
                    // attempted only after the read loop and the closes finish without throwing.
                    if (downCancel) {
                        tempFile.delete();
                        toastMessage(false, getString(R.string.update_cancel));
                    } else {
                        instanllApk(tempFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("-->class DownLoadService line 147\t" + e.getMessage());
                    toastMessage(true, getString(R.string.update_failure));
                } finally {
                    // Runs on success, cancel and failure alike, so the busy flag is always reset
                    // and the service always stops.
                    downloading = false;
                    stopSelf();
                }
            }
        }.start();
    }

    /**
     * Creates the builder that updateNotifText reuses, so it must run before any progress update.
     */
    private void setUpAsForeground(String msg) {
        mNotifyBuilder = new NotificationCompat.Builder(this)
                .setTicker(title)
                .setContentTitle(title).setContentText(msg)
                .setSmallIcon(R.drawable.ruizhi_icon);
        Notification notif = mNotifyBuilder.build();
        notif.contentIntent = pendingintent;
        startForeground(NOTIFICATION_ID_DOWNLOAD, notif);
    }

    private void updateNotifText(String msg, int precNum) {
        mNotifyBuilder.setContentText(msg);
        if (precNum > 0) {
            mNotifyBuilder.setProgress(100, precNum, false);
        }
        Notification notif = mNotifyBuilder.build();
        notif.contentIntent = pendingintent;
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Uses the same id as startForeground, so this replaces the foreground notification
        // instead of adding a second one.
        mNotificationManager.notify(NOTIFICATION_ID_DOWNLOAD, notif);
    }

    private void instanllApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI with the APK MIME type lets the package installer handle the VIEW intent;
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void toastMessage(boolean isLong, String message) {
        Message msg = myHandler.obtainMessage(MSG_ID_TOAST_MESSAGE);
        msg.obj = message;
        msg.arg1 = isLong ? 1 : 0;
        myHandler.sendMessage(msg);
    }
}
