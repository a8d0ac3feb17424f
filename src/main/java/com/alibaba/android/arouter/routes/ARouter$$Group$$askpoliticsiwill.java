package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.componentpolitics.askpolitics.activity.PoliticsImWillAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$askpoliticsiwill implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/askpoliticsiwill/PoliticsIWillAty", RouteMeta.build(RouteType.ACTIVITY, PoliticsImWillAty.class, "/askpoliticsiwill/PoliticsIWillAty", "askpoliticsiwill", new java.util.HashMap<String, Integer>(){{put("MOLD", 8); put("TYPE", 8); put("BEAN", 10); put("QUESTID", 8); put("QUESTTITLE", 8); put("ZHIKU", 8); put("param", 8); put("cateId", 8); }}, -1, -2147483648));
  }
}
