/*
 * Shared repository that requests floating-window data for an org id from the ApiCore client. The
 * inherited requestData delivers the result to the caller's callback.
 */
package com.belbevik.core.base;

import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class BaseFloatRepository extends BaseRepository {
    /**
     * Shared instance returned by instance(); the public constructor still lets callers create
     * others.
     */
    private static final BaseFloatRepository INSTANCE = new BaseFloatRepository();

    public static BaseFloatRepository instance() {
        return INSTANCE;
    }

    public BaseFloatRepository() {
    }

    /**
     * 获取悬浮窗数据
     *
     */
    public void requestFloats(String orgId, BaseCallBack<ApiResponse<FloatBean>> callBack) {
        requestData(ApiCore.initCq()
                .getFloatWindow(orgId)
                , callBack);
    }
}
