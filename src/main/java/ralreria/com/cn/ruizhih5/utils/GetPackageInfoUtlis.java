/*
 * Looks up installed apps by fixed package names and checks one app's version. Each lookup walks
 * the whole list from PackageManager.getInstalledPackages and returns the first PackageInfo whose
 * packageName matches, or null if none does. The version check takes a non-null PackageInfo, since
 * it reads versionName directly. It keeps the first two dot-separated parts as major and minor and
 * passes only versions 3.7 and above.
 */
package ralreria.com.cn.ruizhih5.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GetPackageInfoUtlis {


    /**
     * 是否安装Polycom语音软件 并且提示版本更新
     */
    public static PackageInfo getPcmsPackageInfo(Context context) {
        PackageInfo packInfo = null;
        PackageManager pm = context.getPackageManager();

        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> list = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                PackageInfo pi = pinfo.get(i);
                String pn = pi.packageName;
                boolean contentA = "com.polycom.cmad.mobile.android.phone".equals(pn);
                if (contentA) {
                    return pi; //存在
                }
            }

        }

        //不存在
        return packInfo;
    }


    public static boolean isPolycomAppClick(PackageInfo packInfo) {

        String oldName = packInfo.versionName;
        Log.e("--判断版本--",oldName+"");
        float oldCode = 0f;
        int oldCode1 = 0;
        int oldCode2= 0;
        // This is true only when versionName has at least two dots, and then the last segment is
        // cut off: "3.7.1" becomes "3.7", while "4.0" or "4" stays as it is.
        if ( oldName.indexOf(".") != oldName.lastIndexOf(".")){
            oldName = oldName.substring(0, oldName.lastIndexOf("."));
            oldCode = Float.parseFloat(oldName);
        }else{
            oldCode =  Float.parseFloat(oldName);
        }
        String[] cArr = oldName.split("\\.");
        int n = 0;
        // The switch reads segment 0 as major and segment 1 as minor; a versionName with no dot,
        // such as "4", leaves minor at 0.
        for (String s : cArr) {
            switch (n) {
                case 0:
                    oldCode1 = Integer.parseInt(s);
                    System.out.println(s + "");
                    n++;
                    break;
                case 1:
                    oldCode2 = Integer.parseInt(s);
                    System.out.println(s + "");
                    n++;
                    break;

            }
        }

        // Examples: "3.7.1" gives 3 and 7, so true; "3.6" gives false; "4.0" gives true because
        // any major above 3 passes whatever the minor is.
        if(oldCode1 > 3 || (oldCode1 == 3 && oldCode2 >= 7)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 是否安装石像软件 并且提示版本更新
     */
    public static PackageInfo getSXPackageInfo(Context context) {
        PackageInfo packInfo = null;
        PackageManager pm = context.getPackageManager();

        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> list = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                PackageInfo pi = pinfo.get(i);
                String pn = pi.packageName;
                // Either of the two names counts, and whichever comes first in the installed list
                // is returned.
                boolean contentA = "com.viazijing.phoenix.zishi".equals(pn) || "com.shixiang".equals(pn);
                if (contentA) {
                    return pi; //存在
                }
            }

        }

        //不存在
        return packInfo;
    }



}
