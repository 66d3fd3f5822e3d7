package ralreria.com.cn.ruizhih5.application;

import android.app.Application;

/**
 * Holds the push bind result for the process: InitialActivity and LoginActivity set it when the
 * bind broadcast arrives, the screens and fragments read it to build their URLs.
 */
public class MyApplication extends Application {
    private boolean baiduErr;
    private String channelId;

    public boolean isBaiduErr() {
        return baiduErr;
    }

    public void setBaiduErr(boolean baiduErr) {
        this.baiduErr = baiduErr;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
