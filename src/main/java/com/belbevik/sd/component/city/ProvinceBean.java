/*
 * The JSON fields id, catename and children come from deserialization, and children has no setter.
 * The transient childNode is what the list expands, and it stays null until setChildNode is
 * called.
 */
package com.belbevik.sd.component.city;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 城市列表（v2/app/topnav/city）里的一个省份：{"id":"370000","catename":"山东","children":[地市...]}。
 * 选中的城市也用它传递（只有 id 和 catename）。
 */
public class ProvinceBean extends BaseExpandNode {

    private String id;
    private String catename;
    private List<CityBean> children;
    /**
     * 列表展开用的子节点，由 children 复制而来，不参与 JSON
     */
    private transient List<BaseNode> childNode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    /**
     * Nothing in this class fills childNode from children. If it is never set, every province has
     * no cities for CityAdapter and is selected on click.
     */
    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }
}
