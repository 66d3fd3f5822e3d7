/*
 * Carries one conference id as a request body; it is null until set.
 */
package ralreria.com.cn.ruizhih5.req;

public class QRCodeMinRequest {
    private String conferId;

    public String getConferId() {
        return conferId;
    }

    public void setConferId(String conferId) {
        this.conferId = conferId;
    }
}
