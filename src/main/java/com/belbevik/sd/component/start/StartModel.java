package com.belbevik.sd.component.start;

import com.belbevik.core.base.BaseViewModel;

/**
 * 启动页 ViewModel，StartActivity 以 Application 级别获取。
 * 启动页的广告和基础配置分别由 AdvertViewModel 和 NewsFgtModel 请求，这里没有自己的请求。
 */
public class StartModel extends BaseViewModel {
}
