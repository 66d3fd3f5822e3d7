/*
 * Holds the app-specific push info-provider write permission name as a constant.
 */
package ralreria.com.cn.ruizhih5;

public final class Manifest {
    public static final class permission {
        public static final String ruizhih5 = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.ralreria.com.cn.ruizhih5";
    }
}
