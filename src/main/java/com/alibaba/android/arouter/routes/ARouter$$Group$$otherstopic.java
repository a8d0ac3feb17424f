/*
 * Registers the five activity routes of the otherstopic group into the atlas map that ARouter
 * passes in. Each key is the exact path string a caller must navigate to, and each RouteMeta
 * repeats that path and names the destination class. Each also carries the group name
 * "otherstopic", which must equal the path's first segment and the key this class is listed under
 * in the root table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.componentothers.topic.ExposeDetailAty;
import com.belbevik.componentothers.topic.ExposeIwillAty;
import com.belbevik.componentothers.topic.ExposeListAty;
import com.belbevik.componentothers.topic.MyExposeAty;
import com.belbevik.componentothers.topic.TopicListAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$otherstopic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys need not match class names. This path, with its own spelling, opens ExposeListAty, and
    // "/otherstopic/ExposeMyAty" opens MyExposeAty. Lookup is an exact, case-sensitive map match
    // on the whole string.
    atlas.put("/otherstopic/EXpostListAty", RouteMeta.build(RouteType.ACTIVITY, ExposeListAty.class, "/otherstopic/EXpostListAty", "otherstopic", null, -1, -2147483648));
    atlas.put("/otherstopic/ExposeDetailAty", RouteMeta.build(RouteType.ACTIVITY, ExposeDetailAty.class, "/otherstopic/ExposeDetailAty", "otherstopic", new java.util.HashMap<String, Integer>(){{put("ID", 8); }}, -1, -2147483648));
    atlas.put("/otherstopic/ExposeIWillAty", RouteMeta.build(RouteType.ACTIVITY, ExposeIwillAty.class, "/otherstopic/ExposeIWillAty", "otherstopic", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/otherstopic/ExposeMyAty", RouteMeta.build(RouteType.ACTIVITY, MyExposeAty.class, "/otherstopic/ExposeMyAty", "otherstopic", null, -1, -2147483648));
    atlas.put("/otherstopic/TopicListAty", RouteMeta.build(RouteType.ACTIVITY, TopicListAty.class, "/otherstopic/TopicListAty", "otherstopic", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
  }
}
