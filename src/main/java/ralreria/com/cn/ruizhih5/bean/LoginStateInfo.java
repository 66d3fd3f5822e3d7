/*
 * Holds a user name, a password and a logged-in flag. The tests fill one for alice with the flag
 * true and store it through KvListPreference.setLoginStateAndUser. The flag is false and the
 * strings are null until set.
 */
package ralreria.com.cn.ruizhih5.bean;

public class LoginStateInfo {
    private String userName;
    private String userPwd;
    private boolean userLoginState;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public boolean isUserLoginState() {
        return userLoginState;
    }

    public void setUserLoginState(boolean userLoginState) {
        this.userLoginState = userLoginState;
    }
}
