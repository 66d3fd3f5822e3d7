package ralreria.com.cn.ruizhih5.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows a toast on the UI thread, so network callbacks may call it.
     */
    public static void showRunUiToast(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
