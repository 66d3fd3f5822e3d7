/*
 * Read-only code and message with no setters, so a reflective JSON mapper fills them.
 */
package ralreria.com.cn.ruizhih5.resp;

public class JoinConferResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
