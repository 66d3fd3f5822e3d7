/*
 * Tests the APK download service started directly. A download from a port with nothing listening
 * ends in the failure toast, and a start with any other action makes the service stop itself.
 */
package ralreria.com.cn.ruizhih5.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;

public class DownloadServiceTest extends AppTest {

    /** Starts the service the way MyMoreFramgent's update dialog does, with another URL. */
    private DownloadService download(String url) {
        Intent intent = new Intent();
        // Package, action and extra key match what the service accepts; otherIntentsStopTheService
        // shows that a different action stops it.
        intent.setPackage("ralreria.com.cn.ruizhih5");
        intent.setAction("cn.com.ralreria.h5.action.APK_DOWNLOAD");
        intent.putExtra("url_4_apk_download", url);
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void unreachableDownloadShowsTheFailure() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port. Closing the socket at once leaves nothing listening
        // there, so the download's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        final DownloadService service = download("http://127.0.0.1:" + closedPort + "/app/update/ruizhih5.apk");
        // The download fails off the main thread, so the test polls for the failure toast.
        await(() -> service.getString(R.string.update_failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otherIntentsStopTheService() {
        DownloadService service = Robolectric.buildService(DownloadService.class, new Intent("other"))
                .create().startCommand(0, 1).get();
        assertEquals(true, shadowOf(service).isStoppedBySelf());
    }
}
