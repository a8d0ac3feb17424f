package com.belbevik.core.util;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

/**
 * 把 Gson 解析出的通用数据（List、Map 等）转换成指定类型的列表。
 */
public class GsonTransform {

    /**
     * 先序列化成 JSON，再按 List&lt;tClass&gt; 解析。data 为 null 时返回 null。
     */
    public static <T> List<T> performTransform(Object data, Class<T> tClass) {
        String json = GsonUtils.toJson(data);
        return GsonUtils.fromJson(json, GsonUtils.getListType(tClass));
    }
}
