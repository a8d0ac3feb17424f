/*
 * Gson model of a rank category; both fields stay null when the JSON omits them.
 */
package com.belbevik.componentsubscibe.rank;

/**
 * 订阅号排行的一个分类：页签名，以及按它请求该分类订阅号的分类 id。
 */
public class RankTitleNewBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
