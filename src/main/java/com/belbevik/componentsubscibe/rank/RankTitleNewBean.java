package com.belbevik.componentsubscibe.rank;

/**
 * 订阅号排行的一个分类：标题名，以及该分类新闻列表的栏目id和类型。
 */
public class RankTitleNewBean {
    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
