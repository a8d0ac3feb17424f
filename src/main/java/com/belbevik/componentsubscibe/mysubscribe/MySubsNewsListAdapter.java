package com.belbevik.componentsubscibe.mysubscribe;

import com.belbevik.core.common.adapter.CommonNewsAdapter;

/**
 * 我的订阅的新闻列表。条目与其它新闻列表相同，按类型由 CommonNewsAdapter 的组件显示；顶部账号横排作为头部。
 */
public class MySubsNewsListAdapter extends CommonNewsAdapter {
}
