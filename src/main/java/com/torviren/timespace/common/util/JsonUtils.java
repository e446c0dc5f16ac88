/*
 * Wraps one shared Gson instance for converting between objects and JSON text. Each method catches
 * any exception, prints its stack trace and returns a fallback instead of throwing: null from
 * toJson, fromJson and fromJsonMap, and from fromJsonList a list that is empty or holds the
 * elements converted before the failure.
 */
package com.torviren.timespace.common.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Gson工具类 */
public class JsonUtils {

    private static Gson gson = new Gson();

    /** 将对象序列化成json字符串 */
    public static String toJson(Object src) {
        String r = null;
        try {
            r = gson.toJson(src);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return r;
    }

    /** 将json字符串反序列化成对象  */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T r = null;
        try {
            r = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return r;
    }

    /** 将json字符串反序列化成指定类型的List集合  */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> r = new ArrayList<>();
        try {
            // The text must be a JSON array; elements are converted one at a time into clazz, and
            // a failure stops the loop with earlier elements kept.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                r.add(gson.fromJson(elem, clazz));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return r;
    }

    /** 将json字符串反序列化成指定类型的Map集合  */
    public static <K, V> Map<K, V> fromJsonMap(String json) {
        Map<K, V> r = null;
        // K and V are erased at runtime, so the token holds only type variables and the caller's
        // chosen key and value types do not steer Gson's conversion.
        Type type = new TypeToken<Map<K, V>>() {
        }.getType();
        try {
            r = gson.fromJson(json, type);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return r;
    }


}
