/*
 * Adds a public msg string to the fields inherited from Response.
 */
package ralreria.com.cn.ruizhih5.resp;

import ralreria.com.cn.ruizhih5.bean.Response;

public class QRCodeMinResponse extends Response {
    public String msg;
}
