package ralreria.com.cn.ruizhih5.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GSONUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for text that is not JSON of that type.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
