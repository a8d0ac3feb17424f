/*
 * Typed wrapper over one private SharedPreferences file. putValue picks the editor method from the
 * runtime class of the value, and getValue picks the getter from the class of the default. A key
 * must be read back with a default of the same type, or SharedPreferences throws
 * ClassCastException: for example, writing 5 and then reading with default "0".
 */
package com.belbevik.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，按传入值的类型选择存取方法。
 */
public class SPUtils {

    /**
     * 保存数据的文件名
     */
    public static final String FILE_NAME = "share_data";

    /**
     * 保存数据。String、Integer、Boolean、Float、Long 按原类型保存，其他类型保存其 toString 文本；
     * null 等同于删除该 key。
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types such as Double are stored as text, so 1.5d comes back as "1.5" and only
            // when read with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once; the file is written in the background.
        editor.apply();
    }

    /**
     * 读取数据，类型由默认值决定；默认值不是上述五种类型时按 String 读取。
     * 没有该 key 时返回默认值。
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Reached for any other default type and for null; a Double default of 2.0 reads the key
        // as a String and, when it is missing, returns "2.0", not the Double.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
