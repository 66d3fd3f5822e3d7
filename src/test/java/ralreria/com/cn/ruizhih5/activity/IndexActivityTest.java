/*
 * Drives the splash screen under Robolectric and checks where it leads: to the guide on a first
 * run, and straight to the login once the stored version name matches. splashLeadsTo builds the
 * screen, runs one second of main-looper time so posted navigation can fire, and then reads the
 * next started intent. The first test also follows the guide's start button on to the login.
 */
package ralreria.com.cn.ruizhih5.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.utils.KvPreference;

public class IndexActivityTest extends AppTest {

    private Intent splashLeadsTo() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Gives the main looper one second of simulated time; navigation posted to run later than
        // that would not have happened yet, and getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return shadowOf(index).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenTheLogin() {
        Intent next = splashLeadsTo();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1.0", KvPreference.getInstance(null).getonVersionName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.guide_start_btn).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sameVersionGoesStraightToTheLogin() {
        // Storing "1.0" before launch makes this a returning run; the first test shows that "1.0"
        // is the value recorded after a first run.
        KvPreference.getInstance(RuntimeEnvironment.getApplication()).setonVersionName("1.0");
        assertEquals(LoginActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }
}
