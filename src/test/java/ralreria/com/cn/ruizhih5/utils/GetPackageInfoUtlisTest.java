/*
 * Tests GetPackageInfoUtlis against Robolectric's shadow package manager. The two lookups stay
 * null until a package with a matching name is installed and then return its version. The version
 * rule is fed bare PackageInfo records that are never installed.
 */
package ralreria.com.cn.ruizhih5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import ralreria.com.cn.ruizhih5.AppTest;

public class GetPackageInfoUtlisTest extends AppTest {

    /**
     * Sets only the package name and versionName, which is all these checks read.
     */
    private static PackageInfo app(String name, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = version;
        return info;
    }

    @Test
    public void callAppsAreFoundByPackageName() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        // A fresh Robolectric application has neither package, so both lookups start out null.
        assertNull(GetPackageInfoUtlis.getPcmsPackageInfo(context));
        assertNull(GetPackageInfoUtlis.getSXPackageInfo(context));
        packages.installPackage(app("com.polycom.cmad.mobile.android.phone", "3.7"));
        packages.installPackage(app("com.shixiang", "1.0"));
        assertEquals("3.7", GetPackageInfoUtlis.getPcmsPackageInfo(context).versionName);
        assertEquals("1.0", GetPackageInfoUtlis.getSXPackageInfo(context).versionName);
        // Once com.shixiang is removed, getSXPackageInfo finds the second name,
        // com.viazijing.phoenix.zishi, instead.
        packages.deletePackage("com.shixiang");
        packages.installPackage(app("com.viazijing.phoenix.zishi", "2.0"));
        assertEquals("2.0", GetPackageInfoUtlis.getSXPackageInfo(context).versionName);
    }

    @Test
    public void polycomVersionRuleWantsThreeSevenOrNewer() {
        String results = "";
        // Package name "p" still passes, so the rule does not require the Polycom name. "3.10"
        // passing while it sorts below "3.7" as text shows the parts are compared as numbers. A
        // bare "3" fails.
        for (String version : new String[] {"3.7", "3.7.2", "3.10", "3.6", "4.0", "3"}) {
            results += GetPackageInfoUtlis.isPolycomAppClick(app("p", version)) + " ";
        }
        assertEquals("true true true false true false ", results);
    }
}
