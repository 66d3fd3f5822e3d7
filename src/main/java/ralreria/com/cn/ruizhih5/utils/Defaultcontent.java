/*
 * Holds a default URL, text and title as mutable public static strings.
 */
package ralreria.com.cn.ruizhih5.utils;

public class Defaultcontent {
	public static String url = "https://www.vendor.example/";	
	
	public static String text = "欢迎使用睿智综合业务管理系统";
	
	public static String title = "睿智综合业务管理系统";
}
