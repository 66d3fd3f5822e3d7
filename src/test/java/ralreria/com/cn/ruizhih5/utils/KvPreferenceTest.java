/*
 * Saves values through KvPreference and KvListPreference on the Robolectric application, reads
 * them back, and checks that MyConstant builds server URLs from the stored ip and port. Both
 * stores come from getInstance with the same Application. stored() joins every value it reads into
 * one string, so a single assertion covers the defaults and another covers the saved values.
 */
package ralreria.com.cn.ruizhih5.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ralreria.com.cn.ruizhih5.AppTest;
import ralreria.com.cn.ruizhih5.bean.AccountInfo;
import ralreria.com.cn.ruizhih5.bean.LoginStateInfo;
import ralreria.com.cn.ruizhih5.bean.VersionInfo;
import ralreria.com.cn.ruizhih5.constant.MyConstant;
import ralreria.com.cn.ruizhih5.data.KvListPreference;

public class KvPreferenceTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final KvPreference pref = KvPreference.getInstance(app);
    private final KvListPreference list = KvListPreference.getInstance(app);

    /**
     * The parts are: ip, port, version name and version code; then the login flag, user and
     * password; then account id, version, download path, message count and Baidu error flag.
     * Values that read back empty add nothing, so the defaults collapse to "0 false true".
     */
    private String stored() {
        LoginStateInfo login = list.getLoginState();
        return pref.getIp() + pref.getPort() + pref.getonVersionName() + pref.getonVersionCode() + " "
                + login.isUserLoginState() + login.getUserName() + login.getUserPwd() + " "
                + list.getLoginResponese().getAccountId() + list.getVersionInof().getVersion()
                + list.getVersionInof().getDlpath() + list.getMessageNum() + list.getIsBaiduErr();
    }

    @Test
    public void storedValuesComeBackAndServerUrlsFollowIpAndPort() {
        assertEquals("0 false true", stored());
        pref.setIp("10.1.2.3");
        pref.setPort("8080");
        pref.setonVersionCode(3);
        pref.setonVersionName("1.2");
        LoginStateInfo login = new LoginStateInfo();
        login.setUserName("alice");
        login.setUserPwd("alice123");
        login.setUserLoginState(true);
        list.setLoginStateAndUser(login);
        AccountInfo account = new AccountInfo();
        account.setAccountId("12");
        list.setLoginResponese(account);
        VersionInfo version = new VersionInfo();
        version.setVersion("2.1.0");
        version.setDlpath("/a.apk");
        list.setVersionInfo(version);
        // Passing null after a real VersionInfo does not clear it: the expected string below still
        // holds 2.1.0 and /a.apk.
        list.setVersionInfo(null);
        list.setIsBaiduErr(false);
        assertEquals("10.1.2.380801.23 truealicealice123 122.1.0/a.apkfalse", stored());
        // Only getAddRess uses the stored port. With 8080 saved, the Pc and CON variants still
        // give 8088 and 80 but keep the stored ip.
        assertEquals("http://10.1.2.3:8080/pcms", MyConstant.getAddRess(app));
        assertEquals("http://10.1.2.3:8088", MyConstant.getAddRessPc(app));
        assertEquals("http://10.1.2.3:80/pcms", MyConstant.getAddRessCON(app));
    }
}
