package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.sd.SpecialAty;
import com.belbevik.sd.component.main.news.UrlFragment;
import com.belbevik.sd.jpush.JpushProviderImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/jpush", RouteMeta.build(RouteType.PROVIDER, JpushProviderImpl.class, "/main/jpush", "main", null, -1, -2147483648));
    atlas.put("/main/openurl", RouteMeta.build(RouteType.FRAGMENT, UrlFragment.class, "/main/openurl", "main", new java.util.HashMap<String, Integer>(){{put("param", 8); put("id", 8); put("ifHashParentTitle", 0); put("ifShowOriginalTitle", 0); put("showBottom", 0); }}, -1, -2147483648));
    atlas.put("/main/special", RouteMeta.build(RouteType.ACTIVITY, SpecialAty.class, "/main/special", "main", new java.util.HashMap<String, Integer>(){{put("param", 8); put("CATEID", 8); put("data", 8); }}, -1, -2147483648));
  }
}
