/*
 * Registers the tv_radio group's two detail activities and five fragments. Routes that take extras
 * declare them in a params map keyed by extra name, each with an ARouter type code. In this group
 * "type" always carries code 9, while "param", "catid", "title" and "id" carry 8. The same key
 * name can carry a different code on another route, as "type" does on /users/web.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.tv.TVAndRadioDetailAty;
import com.belbevik.tv.TvDetailActivity;
import com.belbevik.tv.fragment.CarefulChosenFragment;
import com.belbevik.tv.fragment.IntroFragment;
import com.belbevik.tv.fragment.TVAndRadioTwoFragment;
import com.belbevik.tv.fragment.TvDemandFragment;
import com.belbevik.tv.fragment.TvAndRadioFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$tv_radio implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tv_radio/choose", RouteMeta.build(RouteType.FRAGMENT, CarefulChosenFragment.class, "/tv_radio/choose", "tv_radio", null, -1, -2147483648));
    atlas.put("/tv_radio/desc", RouteMeta.build(RouteType.FRAGMENT, IntroFragment.class, "/tv_radio/desc", "tv_radio", new java.util.HashMap<String, Integer>(){{put("type", 9); }}, -1, -2147483648));
    // /tv_radio/detail and /tv_radio/detailnew declare the same three keys, param, catid and type,
    // for TvDetailActivity and TVAndRadioDetailAty respectively.
    atlas.put("/tv_radio/detail", RouteMeta.build(RouteType.ACTIVITY, TvDetailActivity.class, "/tv_radio/detail", "tv_radio", new java.util.HashMap<String, Integer>(){{put("param", 8); put("catid", 8); put("type", 9); }}, -1, -2147483648));
    atlas.put("/tv_radio/detailfg", RouteMeta.build(RouteType.FRAGMENT, TvDemandFragment.class, "/tv_radio/detailfg", "tv_radio", new java.util.HashMap<String, Integer>(){{put("id", 8); put("param", 8); put("type", 9); }}, -1, -2147483648));
    atlas.put("/tv_radio/detailnew", RouteMeta.build(RouteType.ACTIVITY, TVAndRadioDetailAty.class, "/tv_radio/detailnew", "tv_radio", new java.util.HashMap<String, Integer>(){{put("param", 8); put("catid", 8); put("type", 9); }}, -1, -2147483648));
    // The list and new fragment routes share one key set: type, title and id. /tv_radio/desc
    // declares only type, and /tv_radio/choose declares nothing, so its params map is null.
    atlas.put("/tv_radio/list", RouteMeta.build(RouteType.FRAGMENT, TvAndRadioFragment.class, "/tv_radio/list", "tv_radio", new java.util.HashMap<String, Integer>(){{put("type", 9); put("title", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/tv_radio/new", RouteMeta.build(RouteType.FRAGMENT, TVAndRadioTwoFragment.class, "/tv_radio/new", "tv_radio", new java.util.HashMap<String, Integer>(){{put("type", 9); put("title", 8); put("id", 8); }}, -1, -2147483648));
  }
}
