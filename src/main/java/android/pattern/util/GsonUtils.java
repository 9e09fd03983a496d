/*
 * Holds shared Gson instances, some with extra type adapters registered for Map or Uri, and wraps
 * deserialization so that malformed input gives null. The two fromJson overloads differ only in
 * whether they use the shared default instance or a caller-chosen one such as gsonMap.
 */
package android.pattern.util;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Json转换类
 * 
 * 
 */
public class GsonUtils {
    private static final String TAG = "GsonUtils";

    /**
     * gson对象
     */
    public static Gson gson = new Gson();

    /**
     * 基于Map的gson反序列化对象
     */
    public static Gson gsonMap = new GsonBuilder().registerTypeAdapter(Map.class, new NaturalDeserializer()).create();

    /**
     * gsonUriSer registers only UriSerializer for Uri and gsonUriDeser only UriDeserializer, so
     * each handles one direction.
     */
    public static Gson gsonUriSer = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();

    public static Gson gsonUriDeser = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create();

    /**
     * 解析json
     * 
     * @param json
     *            输入json字符串
     * @param type
     *            输出对象类型
     */
    public static <T> T fromJson(String json, Type type) {
        T obj = null;
        // A null json returns null without calling Gson; a JsonSyntaxException is logged and also
        // gives null, while other exceptions propagate.
        if (json != null) {
            try {
                obj = gson.fromJson(json, type);
            } catch (JsonSyntaxException syntaxException) {
                Log.e(TAG, "fromJson:" + syntaxException.getMessage());
            }
        }
        return obj;
    }

    /**
     * 解析json(使用自定义特殊类序列化器(Map、Uri等))
     * 
     * @param json
     *            输入json字符串
     * @param type
     *            输出对象类型
     */
    public static <T> T fromJson(Gson myGson, String json, Type type) {
        T obj = null;
        if (json != null) {
            try {
                obj = myGson.fromJson(json, type);
            } catch (JsonSyntaxException syntaxException) {
                Log.e(TAG, "fromJson:" + syntaxException.getMessage());
            }
        }
        return obj;
    }
}
