package com.belbevik.core.channeldao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room 转换: ChildrenDate lists are stored as a JSON array. A null list is stored as NULL and read
 * back as null.
 */
public class ChildrenTypeConvert {

    private final Gson gson = new Gson();

    @TypeConverter
    public List<ChildrenDate> stringToSomeObjectList(String data) {
        if (data == null) {
            return null;
        }
        Type listType = new TypeToken<List<ChildrenDate>>() {
        }.getType();
        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public String someObjectListToString(List<ChildrenDate> children) {
        if (children == null) {
            return null;
        }
        return gson.toJson(children);
    }
}
