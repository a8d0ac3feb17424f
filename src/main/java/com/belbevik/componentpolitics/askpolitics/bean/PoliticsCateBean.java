package com.belbevik.componentpolitics.askpolitics.bean;

/**
 * 问政栏目 ("cate/{id}"): its name is used as the page title or the only tab.
 */
public class PoliticsCateBean {

    private String name;//栏目名称

    public String getName() {
        return name;
    }
}
