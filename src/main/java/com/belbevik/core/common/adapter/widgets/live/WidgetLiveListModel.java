/*
 * Holds the live-widget data fetched through WidgetLiveListRepository and hands it to observers as
 * LiveData. requestDaylive and requestLiveInfo each ask the repository about one widget id and
 * post the returned WidgetLiveBean only when the response is non-null, has status
 * ResponseCode.SUCCESS and carries data. The two requests feed separate streams, so a daylive
 * result never reaches live-info observers, or the other way round.
 */
package com.belbevik.core.common.adapter.widgets.live;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Application 级别的直播挂件数据，由 BaseVMProvider.getAppVM 取得，所有直播挂件共用一个实例。
 * 只有请求成功且带数据时才发出新值，失败时保持原样。
 */
public class WidgetLiveListModel extends BaseViewModel {

    /**
     * 全天候直播(widget_dayLive)的当前节目，WidgetLiveListProvider 收到后与正在播放的比较再刷新。
     */
    public final MutableLiveData<WidgetLiveBean> loadMutableLiveData = new MutableLiveData<>();

    /**
     * 创启直播(chuangqi_live)的轮询结果。各挂件按 widgetid 取自己的数据，只收到开始观察之后发出的值。
     */
    public final UnPeekLiveData<WidgetLiveBean> widgetLiveBeanUnPeekLiveData = new UnPeekLiveData<>();

    /**
     * 请求全天候直播当前的节目
     *
     * @param widgetId 挂件 id
     */
    public void requestDaylive(int widgetId) {
        // The posted bean is not tied to the widgetId asked for here; every observer of this
        // stream gets it, whichever widget made the request.
        WidgetLiveListRepository.instance().requestDaylive(new BaseCallBack<ApiResponse<WidgetLiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<WidgetLiveBean> data) {
                if (data != null && data.getStatus() == ResponseCode.SUCCESS && data.getData() != null) {
                    // postValue may be called from any thread and hands the value to the main
                    // thread; several posts before it runs deliver only the last.
                    loadMutableLiveData.postValue(data.getData());
                }
            }
        }, widgetId);
    }

    /**
     * 请求创启直播挂件的最新信息（状态、地址、标题、轮询设置）
     *
     * @param widgetId 挂件 id
     */
    public void requestLiveInfo(int widgetId) {
        // Same flow as requestDaylive; only the repository call and the target stream differ.
        WidgetLiveListRepository.instance().getLiveInfo(new BaseCallBack<ApiResponse<WidgetLiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<WidgetLiveBean> data) {
                if (data != null && data.getStatus() == ResponseCode.SUCCESS && data.getData() != null) {
                    // Same filter as requestDaylive: a failed status or an empty body posts
                    // nothing.
                    widgetLiveBeanUnPeekLiveData.postValue(data.getData());
                }
            }
        }, widgetId);
    }
}
