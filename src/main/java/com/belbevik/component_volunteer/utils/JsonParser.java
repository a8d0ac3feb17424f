/*
 * Turns one dictation result into plain text by joining, in order, the first candidate word of
 * every segment, and returns the text built so far on any parse error.
 */
package com.belbevik.component_volunteer.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写返回的 json 结果。
 */
public class JsonParser {

    /**
     * 听写结果格式：{"sn":1,"ls":false,"ws":[{"cw":[{"w":"今天","sc":0}]}, ...]}。
     * 每个 ws 取第一个候选词 cw[0].w，依次拼接；格式不对时返回已拼好的部分（可能为空串）。
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // An empty cw array throws here and ends the loop; ws entries giving 今天 then 天气
                // yield 今天天气.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
