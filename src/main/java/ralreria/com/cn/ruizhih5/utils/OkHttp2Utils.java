/*
 * Lazily created singleton that builds a JSON POST carrying the caller's Cookie header. It hands
 * the request to OkHttpUtils' shared client, so a bad URL, the threading and failures all follow
 * OkHttpUtils.enqueue.
 */
package ralreria.com.cn.ruizhih5.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * Posts JSON with the session cookie stored at login.
 */
public class OkHttp2Utils {
    private static OkHttp2Utils instance;

    public static synchronized OkHttp2Utils getInstance() {
        if (instance == null) {
            instance = new OkHttp2Utils();
        }
        return instance;
    }

    public void sendPostOkhttp(String url, String cookie, String json, Callback callback) {
        // header() replaces any Cookie value already on the builder; the cookie string is sent as
        // given.
        Request.Builder builder = new Request.Builder()
                .header("Cookie", cookie)
                .post(RequestBody.create(OkHttpUtils.JSON, json));
        OkHttpUtils.getInstance().enqueue(url, builder, callback);
    }
}
