package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.common.adapter.CommonNewsType;

/**
 * 全天候直播，标题在播放器下方（widget_dayLive_bottom_title），view type 64. Binding, polling and
 * the player are the same as WidgetLiveListProvider's; only the view type differs.
 */
public class WidgetLiveListBottomTitleProvider extends WidgetLiveListProvider {

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_DAYLIVE_BOTTOM;
    }
}
