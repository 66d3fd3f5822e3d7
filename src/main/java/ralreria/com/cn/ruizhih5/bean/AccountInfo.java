/*
 * Plain holder for seven account strings, namely id, account name, department, frame name, mobile,
 * telephone and user name. Each has a getter and a setter, with no checks. Every field is null
 * until it is set, and the setters store whatever they get, null included.
 */
package ralreria.com.cn.ruizhih5.bean;

public class AccountInfo {
    private String accountId;
    private String accountName;
    private String deptName;
    private String frameName;
    private String mobile;
    private String tel;
    private String userName;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
