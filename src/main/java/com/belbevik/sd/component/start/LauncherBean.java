package com.belbevik.sd.component.start;

/**
 * 启动页配置（app/config/launchconfig 的 data）。启动页现在的广告和配置分别走
 * AdvertViewModel 和 NewsFgtModel，没有地方读取这里的字段。
 */
public class LauncherBean {
}
