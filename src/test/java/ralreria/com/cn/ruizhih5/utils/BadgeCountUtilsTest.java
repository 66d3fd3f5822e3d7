/*
 * Checks that badge counts are broadcast only once some receiver handles the badge update action.
 * removeBadge then sends a count of 0, and every intent names IndexActivity as the class.
 */
package ralreria.com.cn.ruizhih5.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ralreria.com.cn.ruizhih5.AppTest;

public class BadgeCountUtilsTest extends AppTest {

    @Test
    public void launcherGetsTheCountAndZeroOnRemoval() {
        Application app = RuntimeEnvironment.getApplication();
        BadgeCountUtils.setBadgeCount(app, 2); // no launcher: ignored
        // A receiver for the badge action is registered under a fake launcher package, so later
        // calls find a handler.
        IntentFilter badges = new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE");
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Badges");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, badges);
        BadgeCountUtils.setBadgeCount(app, 5);
        BadgeCountUtils.removeBadge(app);
        String counts = "";
        // Each recorded broadcast becomes "class=count". A missing count shows as -1.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            counts += sent.getStringExtra("badge_count_class_name") + "="
                    + sent.getIntExtra("badge_count", -1) + " ";
        }
        String index = "ralreria.com.cn.ruizhih5.activity.IndexActivity";
        // Exactly two broadcasts, 5 and then 0. The call made before the receiver existed sent
        // nothing.
        assertEquals(index + "=5 " + index + "=0 ", counts);
    }
}
