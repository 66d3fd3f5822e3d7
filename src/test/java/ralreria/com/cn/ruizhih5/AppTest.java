package ralreria.com.cn.ruizhih5;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import pcms.PcmsStandInServer;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.utils.KvPreference;
import ralreria.com.cn.ruizhih5.utils.ProgressDialogUtlis;
import ralreria.com.cn.ruizhih5.view.DeviceTool;
import ralreria.com.cn.ruizhih5.view.ResourceTool;

/**
 * Base of the app's tests: Robolectric keeps static fields between tests, so the app's
 * singletons start anew each test; the conference-server stand-in runs once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static PcmsStandInServer server;

    @Before
    public void resetSingletons() throws Exception {
        clearStatic(KvPreference.class, "instance");
        clearStatic(KvListPreference.class, "instance");
        clearStatic(ProgressDialogUtlis.class, "progressDialogUtlis");
        clearStatic(EventBus.class, "defaultInstance");
        renewStatic(ResourceTool.class, "instance");
        renewStatic(DeviceTool.class, "instance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A fresh instance for the singletons made eagerly. */
    private static void renewStatic(Class<?> type, String name) throws Exception {
        Constructor<?> make = type.getDeclaredConstructor();
        make.setAccessible(true);
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, make.newInstance());
    }

    /**
     * Starts the stand-in server (once), stores its address as the app's server setting and
     * points the updater at its update folder.
     */
    protected static void useStandInServer() {
        synchronized (AppTest.class) {
            if (server == null) {
                server = PcmsStandInServer.start(0);
            }
        }
        KvPreference pref = KvPreference.getInstance(RuntimeEnvironment.getApplication());
        pref.setIp("127.0.0.1");
        pref.setPort(String.valueOf(server.getPort()));
        MyConstant.URL_UP_DATA_APP = MyConstant.getAddRess(RuntimeEnvironment.getApplication()) + "/app/update/";
    }

    /** Stores alice's login and the stand-in server, as LoginActivity leaves them. */
    protected static KvListPreference loggedIn() {
        useStandInServer();
        LoginStateInfo login = new LoginStateInfo();
        login.setUserName("alice");
        login.setUserPwd("alice123");
        login.setUserLoginState(true);
        KvListPreference pref = KvListPreference.getInstance(RuntimeEnvironment.getApplication());
        pref.setLoginStateAndUser(login);
        return pref;
    }

    /** Runs the main looper until the condition holds; network replies arrive on other threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    /** Makes the call on a thread of its own, as a page's bridge or a reply does, then runs the UI thread. */
    protected static void onOtherThread(Runnable call) throws InterruptedException {
        Thread other = new Thread(call);
        other.start();
        other.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
