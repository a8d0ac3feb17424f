/*
 * Singleton repository that passes the caller's callback to BaseRepository.requestData together
 * with a live-widget request built from ApiCore.initCq(): requestDaylive queries by widget id and
 * getLiveInfo by id.
 */
package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class WidgetLiveListRepository extends BaseRepository {
    private static final WidgetLiveListRepository REPOSITORY = new WidgetLiveListRepository();

    public static WidgetLiveListRepository instance() {
        return REPOSITORY;
    }

    public void requestDaylive(BaseCallBack<ApiResponse<WidgetLiveBean>> callBack, int widgetId){
        requestData(ApiCore.initCq().getDaylive(widgetId),callBack);
    }

    public void getLiveInfo(BaseCallBack<ApiResponse<WidgetLiveBean>> callBack, int id){
        requestData(ApiCore.initCq().getLiveInfo(id),callBack);
    }
}
