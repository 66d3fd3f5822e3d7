package ralreria.com.cn.ruizhih5.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.constant.MyConstant;

public class DownloadServiceTest extends AppTest {

    /** Starts the service the way MyMoreFramgent's update dialog does, with another URL. */
    private DownloadService download(String url) {
        Intent intent = new Intent();
        intent.setPackage("ralreria.com.cn.ruizhih5");
        intent.setAction("cn.com.ralreria.h5.action.APK_DOWNLOAD");
        intent.putExtra("url_4_apk_download", url);
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void downloadLandsInTheAppFolderAndStartsTheInstall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        useStandInServer();
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = download(MyConstant.getAddRess(app) + "/app/update/ruizhih5.apk");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        File apk = new File(Environment.getExternalStorageDirectory(), "smartcloud/ruizhih5.apk");
        assertEquals(20 * 1024, apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        Notification progress = shadowOf(service).getLastForegroundNotification();
        assertNotNull(progress);
        assertEquals(app.getString(R.string.update_download) + app.getString(R.string.app_name),
                shadowOf(progress).getContentTitle());
    }

    @Test
    public void unreachableDownloadShowsTheFailure() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        final DownloadService service = download("http://127.0.0.1:" + closedPort + "/app/update/ruizhih5.apk");
        await(() -> service.getString(R.string.update_failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otherIntentsStopTheService() {
        DownloadService service = Robolectric.buildService(DownloadService.class, new Intent("other"))
                .create().startCommand(0, 1).get();
        assertEquals(true, shadowOf(service).isStoppedBySelf());
    }
}
