package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.componentothers.activity.PaikeFragment;
import com.belbevik.componentothers.topic.TopicFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$other implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/other/ac/PaikeFragment", RouteMeta.build(RouteType.FRAGMENT, PaikeFragment.class, "/other/ac/PaikeFragment", "other", new java.util.HashMap<String, Integer>(){{put("title", 8); put("/other/ac/isMine", 0); put("/other/ac/param", 8); put("/other/ac/theme", 10); }}, -1, -2147483648));
    atlas.put("/other/topic/TopicFragment", RouteMeta.build(RouteType.FRAGMENT, TopicFragment.class, "/other/topic/TopicFragment", "other", null, -1, -2147483648));
  }
}
