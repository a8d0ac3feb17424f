/*
 * Sends analytics events through AppLog, turning a PointBean or a map into the event's JSON
 * properties. Every sending method first checks two shared static gates: the FinderID meta-data
 * value, read at class load, and the datafinder flag, which setHeaderInfo loads from MMKV. A
 * method does nothing when the first is empty and the second is 0, so a stored flag only takes
 * effect after setHeaderInfo has run.
 */
package com.belbevik.core.point;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ObjectUtils;
import com.bytedance.applog.AppLog;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointUtil {

    /**
     * Stays 0 until setHeaderInfo copies the stored value in. Any nonzero value enables tracking
     * even with no FinderID.
     */
    static int datafinder = 0;
    static String finderID = AppUtils.getMetaString(PointConstant.FINDERID);

    /**
     * Reads every field declared on the bean's own class by reflection, inherited fields excluded,
     * and skips empty ones. Integers above 0 go out as numbers, -100 and -200 become false and
     * true, and other Integers are dropped. Longs go out only if above 0, and everything else is
     * put as is. For example count=3 gives "count":3, count=0 is left out, and a flag of -200
     * gives true. Any exception loses the whole event.
     */
    public static void onEvent(String key, PointBean bean) {
        if (TextUtils.isEmpty(finderID) && datafinder == 0) {
            return;
        }

        // A missing bean still records the event, just with no properties.
        if (ObjectUtils.isEmpty(bean)) {
            AppLog.onEventV3(key);
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            for (Field field : bean.getClass().getDeclaredFields()) {
                field.setAccessible(true); // 允许访问私有字段
                Object value = field.get(bean);
                if (ObjectUtils.isEmpty(value)) {
                    continue;
                }
                Log.e("qwh", "key= " + field.getName() + " and value= " + value);
                if (value instanceof Integer) {
                    if ((int) value > 0) {
                        jsonObject.put(field.getName(), value);
                    } else {
                        if ((int) value == PointConstant.isFalse) {
                            jsonObject.put(field.getName(), false);
                            continue;
                        }
                        if ((int) value == PointConstant.isTrue) {
                            jsonObject.put(field.getName(), true);
                            continue;
                        }

                    }
                    continue;
                }
                if (value instanceof Long) {
                    if ((long) value > 0) {
                        jsonObject.put(field.getName(), value);
                    }
                    continue;
                }

                jsonObject.put(field.getName(), value);

            }
            AppLog.onEventV3(key, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Copies each map entry unchanged, with no number or flag conversion. A JSONException stops
     * the copy and nothing is sent.
     */
    public static void onEvent(String key, Map<String, Object> params) {
        if (TextUtils.isEmpty(finderID) && datafinder == 0) {
            return;
        }
        if (ObjectUtils.isEmpty(params)) {
            AppLog.onEventV3(key);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (String paramKey : params.keySet()) {
                System.out.println("key= " + paramKey + " and value= " + params.get(paramKey));
                jsonObject.put(paramKey, params.get(paramKey));
            }

            AppLog.onEventV3(key, jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public static void onEvent(String key) {
        if (TextUtils.isEmpty(finderID) && datafinder == 0) {
            return;
        }
        AppLog.onEventV3(key);
    }


    public static void setUserUniqueId(String user_id) {
        if (TextUtils.isEmpty(finderID) && datafinder == 0) {
            return;
        }
        AppLog.setUserUniqueID(user_id);
    }

    /**
     * The login screen opens even when tracking is off; only the page-view event is gated.
     */
    public static void toLogin(String from_module) {
        AtyIntent.to("login");
        PointBean bean = new PointBean();
        bean.setModule_source(from_module);
        PointUtil.onEvent(PointConstant.REGISTER_PAGE_VIEW, bean);
    }

    public static void toLogin(String from_module, String fromCode) {
        AtyIntent.to("login", fromCode);
        PointBean bean = new PointBean();
        bean.setModule_source(from_module);
        PointUtil.onEvent(PointConstant.REGISTER_PAGE_VIEW, bean);
    }

    /**
     * Sets the header for later events to the org id, a fixed core version string and the app
     * name, then loads the datafinder flag. The header is set whether or not tracking is on.
     */
    public static void setHeaderInfo() {
        Map<String, Object> headerInfo = new HashMap<>(2);
        headerInfo.put(PointConstant.APP_ORGID, BaseApp.orgid);
        headerInfo.put(PointConstant.CORE_VERSION, "3.1.1");
        headerInfo.put(PointConstant.APP_NAME, com.blankj.utilcode.util.AppUtils.getAppName());
        AppLog.setHeaderInfo((HashMap) headerInfo);
        datafinder = MMKV.defaultMMKV().decodeInt(PointConstant.DATAFINDER_CODE, 0);

    }


    public static void pointToLocation(String type) {
        PointBean pointBean = new PointBean();
        pointBean.setType(type);
        PointUtil.onEvent(PointConstant.LOCATION, pointBean);
    }


}
