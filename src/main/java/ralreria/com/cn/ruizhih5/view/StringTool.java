/*
 * True for null or a zero-length string; a string of spaces counts as content.
 */
package ralreria.com.cn.ruizhih5.view;

public class StringTool {

    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }
}
