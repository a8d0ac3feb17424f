package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.componentcommon.discuss.activity.DiscussAty;
import com.belbevik.componentcommon.discuss.education.EducationAty;
import com.belbevik.componentcommon.discuss.gallery.GalleryActivity;
import com.belbevik.tv.TvRadioAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/DiscussAty", RouteMeta.build(RouteType.ACTIVITY, DiscussAty.class, "/common/DiscussAty", "common", new java.util.HashMap<String, Integer>(){{put("id", 8); put("classifyKey", 8); put("columnKey", 8); put("/comm/ac/DiscussFragment/TITLE", 8); }}, -1, -2147483648));
    atlas.put("/common/EducationAty", RouteMeta.build(RouteType.ACTIVITY, EducationAty.class, "/common/EducationAty", "common", null, -1, -2147483648));
    atlas.put("/common/tvradio", RouteMeta.build(RouteType.ACTIVITY, TvRadioAty.class, "/common/tvradio", "common", new java.util.HashMap<String, Integer>(){{put("type", 9); put("param", 8); put("version", 8); }}, -1, -2147483648));
    atlas.put("/common/gallery", RouteMeta.build(RouteType.ACTIVITY, GalleryActivity.class, "/common/gallery", "common", new java.util.HashMap<String, Integer>(){{put("index", 3); }}, -1, -2147483648));
  }
}
