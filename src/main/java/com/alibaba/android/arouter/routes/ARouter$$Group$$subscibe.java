package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.componentsubscibe.fragment.MySubscribeFragment;
import com.belbevik.componentsubscibe.mysubscribe.MySubscibeAty;
import com.belbevik.componentsubscibe.rank.RankSubscibeAty;
import com.belbevik.componentsubscibe.subsdetails.SubsDetailsNewAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$subscibe implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/subscibe/MySubscibeFragment", RouteMeta.build(RouteType.FRAGMENT, MySubscribeFragment.class, "/subscibe/MySubscibeFragment", "subscibe", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/subscibe/MySubscibeAty", RouteMeta.build(RouteType.ACTIVITY, MySubscibeAty.class, "/subscibe/MySubscibeAty", "subscibe", null, -1, -2147483648));
    atlas.put("/subscibe/RankSubscibeAty", RouteMeta.build(RouteType.ACTIVITY, RankSubscibeAty.class, "/subscibe/RankSubscibeAty", "subscibe", null, -1, -2147483648));
    atlas.put("/subscibe/SubsDetailAty", RouteMeta.build(RouteType.ACTIVITY, SubsDetailsNewAty.class, "/subscibe/SubsDetailAty", "subscibe", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
  }
}
