/*
 * Extends Response with a msg string and a nested result object carrying four strings,
 * pcParticipateUrl, accountInfo, sessionId and versionInfo, each exposed through getters and
 * setters.
 */
package ralreria.com.cn.ruizhih5.resp;

import ralreria.com.cn.ruizhih5.bean.Response;

public class MLoginResponse extends Response{

    /**
     * The field shares its name with its type; it stays null until setResult is called.
     */
    private result result;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MLoginResponse.result getResult() {
        return result;
    }

    public void setResult(MLoginResponse.result result) {
        this.result = result;
    }


    /**
     * Inner (non-static) class: each instance keeps a reference to an enclosing MLoginResponse, so
     * outside code needs an existing outer instance (outer.new result()) to create one.
     */
    public class result {
        public String pcParticipateUrl;
        public String accountInfo;
        public String sessionId;
        public String versionInfo;

        public String getPcParticipateUrl() {
            return pcParticipateUrl;
        }

        public void setPcParticipateUrl(String pcParticipateUrl) {
            this.pcParticipateUrl = pcParticipateUrl;
        }

        public String getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(String accountInfo) {
            this.accountInfo = accountInfo;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }
    }
}
