package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.componentcommon.discuss.activity.DiscussFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$comm implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/comm/ac/DiscussFragment", RouteMeta.build(RouteType.FRAGMENT, DiscussFragment.class, "/comm/ac/DiscussFragment", "comm", new java.util.HashMap<String, Integer>(){{put("/comm/ac/DiscussFragment/ID", 8); put("/comm/ac/DiscussFragment/TITLE", 8); put("/comm/ac/DiscussFragment/CLASSKEY", 8); put("/comm/ac/DiscussFragment/COLUMNKEY", 8); put("/comm/ac/DiscussFragment/HEAD", 8); put("/comm/ac/DiscussFragment/DIS", 8); }}, -1, -2147483648));
  }
}
