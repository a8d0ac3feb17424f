package com.belbevik.componentcommon.discuss.thinktank;

/**
 * 智库的搜索热词（NetServer thinkTankList 的条目）。目前没有调用方读取其中的字段。
 */
public class ThinkTankSeach {
}
