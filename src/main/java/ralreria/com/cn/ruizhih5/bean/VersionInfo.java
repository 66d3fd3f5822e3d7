/*
 * Pairs a version string with a download path. Both stay null until set, and nothing here compares
 * versions.
 */
package ralreria.com.cn.ruizhih5.bean;

public class VersionInfo {
    private String version;
    private String dlpath;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDlpath() {
        return dlpath;
    }

    public void setDlpath(String dlpath) {
        this.dlpath = dlpath;
    }
}
