/*
 * Mutable request bean holding accountId, termId, conferNumber and password, each reached only
 * through a plain getter and setter; accountId is a primitive int, so it reads 0 until set, while
 * the three strings read null.
 */
package ralreria.com.cn.ruizhih5.req;

public class JoinConferRequest {

    private int accountId;
    private String termId;
    private String conferNumber;
    private String password;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getConferNumber() {
        return conferNumber;
    }

    public void setConferNumber(String conferNumber) {
        this.conferNumber = conferNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
