/*
 * Walks a first run from screen to screen. Each step builds the activity an intent names, waits
 * until that activity asks to start another, and follows that request. The login step fills both
 * fields and clicks the button. At the end the test prints the URL the home fragment last loaded.
 */
package ralreria.com.cn.ruizhih5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.fragment.BaseFragment;

/**
 * The app's start in its host (see README): Robolectric launches the manifest's launcher
 * activity and this prints each screen reached on a first run, up to the main screen, logged in
 * against the conference-server stand-in. Not part of the suite: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    /**
     * The intent must name an explicit component, since its class name picks the activity. setup()
     * runs the lifecycle through resume.
     */
    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("screen: " + screen.getSimpleName());
        return activity;
    }

    /**
     * Polls until the activity has asked for a start, up to the 10 s of await, because replies
     * come from other threads. peek checks without taking the intent, and get then removes it.
     */
    private static Intent next(final Activity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        useStandInServer();
        System.out.println("conference server stand-in: " + MyConstant.getAddRess(app));
        System.out.println("update folder: " + MyConstant.URL_UP_DATA_APP);
        Activity splash = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Moves the main looper clock on by one second, so posts delayed up to that long on the
        // first screen run before next waits.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Activity guide = show(next(splash));
        guide.findViewById(R.id.guide_start_btn).performClick();
        Activity login = show(next(guide));
        ((EditText) login.findViewById(R.id.username)).setText("alice");
        ((EditText) login.findViewById(R.id.accident_conan)).setText("alice123");
        System.out.println("logging in as alice");
        login.findViewById(R.id.login_btn).performClick();
        FragmentActivity main = (FragmentActivity) show(next(login));
        // Index 0 is taken as the home page because the pager adds position 0 first.
        BaseFragment home = (BaseFragment) main.getSupportFragmentManager().getFragments().get(0);
        System.out.println("home page: " + shadowOf(home.getWebView()).getLastLoadedUrl());
    }
}
