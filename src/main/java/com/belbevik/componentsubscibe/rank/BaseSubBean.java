package com.belbevik.componentsubscibe.rank;

/**
 * 订阅号排行接口（ApiSubs requestSubsRankList）的 data。目前没有调用方读取其中的字段。
 */
public class BaseSubBean {
}
