/*
 * Registers the sd group: two activities, four fragments and one provider, all under
 * "/sd/component/main/", though CityAty and ResourceProviderImpl live in other packages. The group
 * name "sd" is the first path segment, which is how the root table finds this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.sd.component.city.CityAty;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.MainCommonFragment;
import com.belbevik.sd.component.main.PoliticsFragment;
import com.belbevik.sd.component.main.TVFragment;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.provider.ResourceProviderImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$sd implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sd/component/main/CityAty", RouteMeta.build(RouteType.ACTIVITY, CityAty.class, "/sd/component/main/CityAty", "sd", null, -1, -2147483648));
    atlas.put("/sd/component/main/MainAty", RouteMeta.build(RouteType.ACTIVITY, MainAty.class, "/sd/component/main/MainAty", "sd", null, -1, -2147483648));
    // The gov route opens PoliticsFragment and declares the same full-string key as
    // PoliticsNetFragment's CATEID in the politics group. A category id sent to this path
    // therefore goes under that long key.
    atlas.put("/sd/component/main/gov", RouteMeta.build(RouteType.FRAGMENT, PoliticsFragment.class, "/sd/component/main/gov", "sd", new java.util.HashMap<String, Integer>(){{put("/politics/frag/PoliticsNetFragment/CATEID", 8); }}, -1, -2147483648));
    atlas.put("/sd/component/main/news", RouteMeta.build(RouteType.FRAGMENT, NewsFragment.class, "/sd/component/main/news", "sd", null, -1, -2147483648));
    // The resource provider is also listed in ARouter$$Providers$$app under the ResourceProvider
    // interface name, with this same path and group. A change to the path has to be made in both
    // tables.
    atlas.put("/sd/component/main/resource", RouteMeta.build(RouteType.PROVIDER, ResourceProviderImpl.class, "/sd/component/main/resource", "sd", null, -1, -2147483648));
    atlas.put("/sd/component/main/tv", RouteMeta.build(RouteType.FRAGMENT, TVFragment.class, "/sd/component/main/tv", "sd", null, -1, -2147483648));
    atlas.put("/sd/component/main/video", RouteMeta.build(RouteType.FRAGMENT, MainCommonFragment.class, "/sd/component/main/video", "sd", null, -1, -2147483648));
  }
}
