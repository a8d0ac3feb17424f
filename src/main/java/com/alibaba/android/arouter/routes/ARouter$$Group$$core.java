package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.core.ArticleIndicatorFragment;
import com.belbevik.core.ArticleTabActivity;
import com.belbevik.core.fgm.ArticleTabFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$core implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/core/ArticleTabActivity", RouteMeta.build(RouteType.ACTIVITY, ArticleTabActivity.class, "/core/ArticleTabActivity", "core", new java.util.HashMap<String, Integer>(){{put("param", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/core/article/tabs", RouteMeta.build(RouteType.ACTIVITY, ArticleTabActivity.class, "/core/article/tabs", "core", new java.util.HashMap<String, Integer>(){{put("param", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/core/indicator", RouteMeta.build(RouteType.FRAGMENT, ArticleIndicatorFragment.class, "/core/indicator", "core", new java.util.HashMap<String, Integer>(){{put("param", 8); put("title", 8); put("showTitle", 0); }}, -1, -2147483648));
    atlas.put("/core/news", RouteMeta.build(RouteType.FRAGMENT, ArticleTabFragment.class, "/core/news", "core", null, -1, -2147483648));
  }
}
