package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.news.compent.newsdetails.NewsPicturesDetailAty;
import com.belbevik.news.compent.newsdetails.WebAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/news/NewsAty", RouteMeta.build(RouteType.ACTIVITY, NewsDetailsAty.class, "/news/NewsAty", "news", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/news/NewsPicturesDetailAty", RouteMeta.build(RouteType.ACTIVITY, NewsPicturesDetailAty.class, "/news/NewsPicturesDetailAty", "news", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/news/WebAty", RouteMeta.build(RouteType.ACTIVITY, WebAty.class, "/news/WebAty", "news", new java.util.HashMap<String, Integer>(){{put("data", 8); put("param", 8); }}, -1, -2147483648));
  }
}
