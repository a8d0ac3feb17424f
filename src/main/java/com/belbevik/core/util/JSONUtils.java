/*
 * Parses JSON strings and walks dotted paths such as "data.user" or "data.list[0]" to pull out
 * objects, arrays and scalar values, and maps JSON to typed objects with one shared Gson. Each
 * filter method splits the path into a parent part, resolved by filterObject through
 * getUpperObject, and a last node name read with org.json's opt methods. A missing node therefore
 * gives null or the caller's default instead of an exception. requestDetail and requestList chain
 * a parse, a path filter and a Gson conversion.
 */
package com.belbevik.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Whole-valued Doubles are written as longs, e.g. 3.0 becomes 3 while 3.5 stays 3.5. Nulls are
     * written out, and non-static inner classes are skipped.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
        @Override
        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == src.longValue()) {
                return new JsonPrimitive(src.longValue());
            }
            return new JsonPrimitive(src);
        }
    }).serializeNulls().disableInnerClassSerialization().create();

    private final static String TAG = "JSONUtils";

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Converts an already-parsed object, such as a list of maps, to the type in token by writing
     * it to JSON and reading it back. Returns null on any failure.
     */
    public static <T> T requestList(Object data, TypeToken<T> token) {
        try {
            String elementJson = GSON.toJson(data);
            return GSON.fromJson(elementJson, token.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses jsonString, walks to the object at filterKey and maps it to clazz. A parse error, a
     * missing path or a mapping failure each leave the result null.
     */
    public static <T> T requestDetail(String jsonString, String filterKey, Class<T> clazz) {
        Log.i(TAG, "requestDetail jsonString=" + jsonString);
        JSONObject allData = null;
        T t = null;
        try {
            allData = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        allData = JSONUtils.filterObject(allData, filterKey);
        try {
            t = GSON.fromJson(allData.toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * filterKey names an array, written "data.list[]" or "data.list". If parsing or the lookup
     * fails, the result stays null.
     */
    public static <T> T requestList(String jsonString, String filterKey, TypeToken<T> type) {
        Log.i(TAG, "requestList jsonString=" + jsonString);
        JSONObject allData = null;
        T t = null;
        try {
            allData = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray json = JSONUtils.filterArray(allData, filterKey);
        try {
            t = GSON.fromJson(json.toString(), type.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 过滤出字符串
     *
     * @param json 需要过滤的json对象
     * @param path       需要获取的字符串路径 如 "data" or "data.list[]"
     * @return 如果能取到值返回出去
     */
    public static String filterString(JSONObject json, String path) {
        String pathTmp = trim(path);
        String nodeName = getLastNodeName(pathTmp);
        json = getUpperObject(json, pathTmp);
        if (json != null && !TextUtils.isEmpty(nodeName)) {
            // optString returns "" for an absent key, so null only signals a missing parent path
            // or an empty node name. E.g. "data.user.name" reads "name" from filterObject(json,
            // "data.user").
            return json.optString(nodeName);
        }
        return null;
    }

    /**
     * 过滤出字符串
     *
     * @param jsonString 需要过滤的json字符串
     * @param path       需要获取的字符串路径 如 "data" or "data.list[]"
     * @return 如果能取到值返回出去
     */
    public static String filterString(String jsonString, String path) {
        String pathTmp = trim(path);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String nodeName = getLastNodeName(pathTmp);
        json = getUpperObject(json, pathTmp);
        if (json != null && !TextUtils.isEmpty(nodeName)) {
            return json.optString(nodeName);
        }
        return null;
    }

    /**
     * 过滤出 boolean， 不存在返回默认值
     *
     * @param jsonString 需要过滤的json字符串
     * @param path       需要获取的字符串路径 如 "data" or "data.list[]"
     * @return 如果能取到值返回出去
     */
    public static boolean filterBoolean(String jsonString, String path, boolean defaultvalue) {
        String pathTmp = trim(path);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String nodeName = getLastNodeName(pathTmp);
        json = getUpperObject(json, pathTmp);
        if (json != null && !TextUtils.isEmpty(nodeName)) {
            // optBoolean also accepts the strings "true" and "false". Any other value, or a
            // missing node, yields defaultvalue.
            return json.optBoolean(nodeName, defaultvalue);
        }
        return defaultvalue;
    }

    /**
     * 过滤出 boolean， 不存在返回默认值
     *
     * @param json
     * @param path         需要获取的字符串路径 如 "data" or "data.list[]"
     * @param defaultvalue
     * @return 如果能取到值返回出去
     */
    public static boolean filterBoolean(JSONObject json, String path, boolean defaultvalue) {
        String pathTmp = trim(path);
        String nodeName = getLastNodeName(pathTmp);
        json = getUpperObject(json, pathTmp);
        if (json != null && !TextUtils.isEmpty(nodeName)) {
            return json.optBoolean(nodeName, defaultvalue);
        }
        return defaultvalue;
    }

    /**
     * 过滤出整数
     *
     * @param jsonString 需要过滤的json字符串
     * @param path       需要获取的字符串路径 如 "data" or "data.list[]"
     * @return 如果能取到值返回出去
     */
    public static int filterInt(String jsonString, String path, int defaultvalue) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String pathTmp = trim(path);
        String nodeName = getLastNodeName(pathTmp);
        json = getUpperObject(json, pathTmp);
        if (json != null && !TextUtils.isEmpty(nodeName)) {
            // optInt coerces numbers and numeric strings to int and returns defaultvalue
            // otherwise.
            return json.optInt(nodeName, defaultvalue);
        }
        return defaultvalue;
    }

    /**
     * 过滤出JSONArray
     *
     * @param json 需要过滤的json对象
     * @param path 需要获取的字符串路径 如 "data" or "data.list[]"
     * @return 如果能取到值返回, 否则null
     */
    public static JSONArray filterArray(JSONObject json, String path) {
        String pathTmp = trim(path);
        String nodeName = getLastNodeName(pathTmp);
        json = getUpperObject(json, pathTmp);
        if (json != null && !TextUtils.isEmpty(nodeName)) {
            // A trailing "[]" on the last node is stripped before the lookup, so "data.list[]"
            // reads array "list" from the "data" object.
            return json.optJSONArray(nodeName.replaceAll("\\[\\]$", ""));
        }
        return null;
    }

    /**
     * 过滤
     *
     * @param json JSONObject
     * @param path "data" or "data.list[]"
     * @return 如果 path 存在则 返回json 否则返回null
     */
    public static JSONObject filterObject(JSONObject json, String path) {
        if (json == null || TextUtils.isEmpty(path)) {
            return null;
        }
        boolean isOk = true;
        // Each dot-separated segment steps one level down. "user" takes a child object, and
        // "list[2]" takes element 2 of array "list". A "list[]" segment, an empty segment, a
        // missing key or a non-object element stops the walk. Because current then falls short of
        // the segment count, the method returns null.
        String[] nodeNames = path.split("\\.");
        int current = 0;
        for (String nodeName : nodeNames) {
            if (json == null || TextUtils.isEmpty(nodeName)) {
                break;
            }
            switch (nodeType(nodeName)) {
                case NORMAL:
                    json = json.optJSONObject(nodeName);
                    break;
                case ARRAYITEM:
                    JSONArray jsonArray = json.optJSONArray(nodeName.replaceAll("\\[\\d+\\]", ""));
                    // The index is the digits between the last '[' and the closing ']', e.g. 2 in
                    // "list[2]".
                    int index = Integer.parseInt(nodeName.substring(nodeName.lastIndexOf('[') + 1, nodeName.length() - 1));
                    json = jsonArray != null ? jsonArray.optJSONObject(index) : null;
                    break;
                default:
                    isOk = false;
            }
            if (!isOk) {
                break;
            }
            current++;
        }
        // Only a walk that consumed every segment returns its object. A null from the final step
        // comes back as null too.
        if (current != nodeNames.length) return null;
        else return json;
    }

    private static NodeType nodeType(String nodeName) {
        // matches() anchors each pattern to the whole segment: "list[3]" is ARRAYITEM, "list[]" is
        // ARRAY, and anything else is NORMAL.
        if (nodeName.matches(".*?\\[\\d+\\]$")) {
            return NodeType.ARRAYITEM;
        }
        if (nodeName.matches(".*?\\[\\]$")) {
            return NodeType.ARRAY;
        }
        return NodeType.NORMAL;
    }

    /**
     * ARRAY marks a "name[]" segment. filterObject cannot step into it, and filterArray accepts it
     * only as the final node.
     */
    enum NodeType {
        NORMAL,
        ARRAY,
        ARRAYITEM
    }

    /**
     * Returns the object that holds the path's last node. That is the root for a path without
     * dots; otherwise it is the result of walking everything before the last dot.
     */
    private static JSONObject getUpperObject(JSONObject json, String path) {
        if (json == null || TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.contains(".")) {
            return filterObject(json, path.substring(0, path.lastIndexOf(".")));
        } else {
            return json;
        }
    }

    /**
     * Drops one leading and one trailing dot, so ".data.list." becomes "data.list".
     */
    private static String trim(String path) {
        String result = path;
        if (result.startsWith(".")) {
            result = result.substring(1);
        }
        if (result.endsWith(".")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Returns the text after the last dot, e.g. "list[]" from "data.list[]". An empty path comes
     * back unchanged.
     */
    private static String getLastNodeName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (path.contains(".")) {
            return path.substring(path.lastIndexOf(".") + 1);
        } else {
            return path;
        }
    }

    public static boolean isJSON(String json) {

        // Only object-shaped text is parsed. "{}" is named separately because the general test
        // needs more than two characters with braces at both ends. Arrays such as "[1]" return
        // false without parsing.
        if ("{}".equals(json) || (json.length() > 2 && json.charAt(0) == '{' && json.charAt(json.length() - 1) == '}')) {
            try {
                new JSONObject(json);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }
}
