package com.belbevik.core.base;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.bean.NavconfigBean;

/**
 * Room 转换: a NavconfigBean is stored as its JSON. null is stored as NULL, and NULL or an empty
 * string reads back as null.
 */
public class BaseObjDataConvert {

    @TypeConverter
    public String convert(NavconfigBean data) {
        return data == null ? null : GsonUtils.toJson(data);
    }

    @TypeConverter
    public NavconfigBean revert(String json) {
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, NavconfigBean.class);
    }
}
