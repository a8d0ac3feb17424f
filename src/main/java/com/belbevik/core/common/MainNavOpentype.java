/*
 * Lists the string values that identify what kind of page a main navigation entry opens. Because
 * retention is source-only, the annotation itself is dropped by the compiler and only these string
 * constants reach compiled code.
 */
package com.belbevik.core.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface MainNavOpentype {

    /**
     * The value is "url", not the constant's name.
     */
    String WEB = "url";
    String NEWSCLUE = "newsclue";
    String MESSAGE = "message";
    String ARTICLE_LIST = "article_list";
    String ARTICLE_TABS = "article_tabs";
    String SHORT_VIDEO = "article_video";
    String CATE = "articlecate";
    String CATES = "articlecates";

    String HOME = "home";
    String ZHENGWU = "zhengwu";
    String NAV_OSPS = "osps";
    String NAV_OSPS2 = "osps_index";

    String NAV_LIVE = "live";
    String NAV_MINE = "mine";
    String WEBAPP = "webapp";
    String TV = "tv";
    String TV_NEW = "tv_2.0";
    String RADIO = "radio";
    String RADIO_NEW = "radio_2.0";
    String NAV_TV = "radiotv";
    String SERVICE = "service";
    String MEDIA = "media";
    /**
     * Same value as NEWSCLUE, so a check against either name matches the same entry type.
     */
    String EXPOSE = "newsclue";
    String PARTY = "party";
    String GA = "ga";
    String GA_INDEX = "ga_index";
    String WMSJ_WEB = "wmsj_web";
    String WMSJ_HOME = "wmsj_home";
    String KONCK = "konck";
    String MEDIARANK = "media_matrix";
    String SNAPSHOT = "snapshot";
}
