package ralreria.com.cn.ruizhih5.utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

/**
 * Asynchronous OkHttp calls; the callback runs on OkHttp's thread.
 */
public class OkHttpUtils {
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public void sendGetOkHttp(String url, Callback callback) {
        enqueue(url, new Request.Builder(), callback);
    }

    public void sendPostOkhttp(String url, String json, Callback callback) {
        enqueue(url, new Request.Builder().post(RequestBody.create(JSON, json)), callback);
    }

    /**
     * An address that is no URL (no IP or port set) fails through the callback like an
     * unreachable server.
     */
    void enqueue(String url, Request.Builder builder, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onFailure(null, new IOException("Bad server address: " + url));
            return;
        }
        client.newCall(builder.url(httpUrl).build()).enqueue(callback);
    }
}
