/*
 * Turns JSON text into typed objects with Gson. `getListFromJSON` accepts either a single object
 * or an array, and `GsonToBean` maps text straight to one object.
 */
package com.dalvalix.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonArrayUtil {

    /**
     * 将json 字符串解析成相应的List数据
     *
     * @param jsonString json 字符串
     * @return 数据集合
     */
    public static <T> List<T> getListFromJSON(String jsonString, Class<T> mClass) {
        // Null or empty input gives null, not an empty list.
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(jsonString);
            List<T> books = new ArrayList<T>();
            // A single object becomes a one-element list. A JSON primitive or null yields an empty
            // list.
            if (el.isJsonObject()) {
                T entity = gson.fromJson(el.getAsJsonObject(), mClass);
                books.add(entity);
            } else if (el.isJsonArray()) {
                JsonArray jsonArray = el.getAsJsonArray();
                for (JsonElement es : jsonArray) {
                    T entity = gson.fromJson(es, mClass);
                    books.add(entity);
                }
            }
            return books;
        } else {
            return null;
        }
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {

        Gson gson = new Gson();

        // Creates a new Gson on every call. Malformed JSON makes Gson throw.
        return gson.fromJson(json, cls);

    }
}
