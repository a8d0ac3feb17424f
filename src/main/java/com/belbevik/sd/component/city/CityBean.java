/*
 * Holds one city's id and name, which have no setters and so are filled only by deserialization;
 * null children make it a leaf.
 */
package com.belbevik.sd.component.city;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 城市列表里省份下的一个地市，如 {"id":"370100","catename":"济南"}
 */
public class CityBean extends BaseNode {

    private String id;
    private String catename;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    /**
     * 地市下没有再分的节点
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
