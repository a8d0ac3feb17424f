package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("askpolitics", ARouter$$Group$$askpolitics.class);
    routes.put("askpoliticsapply", ARouter$$Group$$askpoliticsapply.class);
    routes.put("askpoliticscity", ARouter$$Group$$askpoliticscity.class);
    routes.put("askpoliticsdepart", ARouter$$Group$$askpoliticsdepart.class);
    routes.put("askpoliticsiwill", ARouter$$Group$$askpoliticsiwill.class);
    routes.put("askpoliticslocation", ARouter$$Group$$askpoliticslocation.class);
    routes.put("askpoliticsnet", ARouter$$Group$$askpoliticsnet.class);
    routes.put("askpoliticsrank", ARouter$$Group$$askpoliticsrank.class);
    routes.put("askpoliticsreply", ARouter$$Group$$askpoliticsreply.class);
    routes.put("comm", ARouter$$Group$$comm.class);
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("core", ARouter$$Group$$core.class);
    routes.put("county", ARouter$$Group$$county.class);
    routes.put("live", ARouter$$Group$$live.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("my", ARouter$$Group$$my.class);
    routes.put("news", ARouter$$Group$$news.class);
    routes.put("other", ARouter$$Group$$other.class);
    routes.put("others", ARouter$$Group$$others.class);
    routes.put("othersdetail", ARouter$$Group$$othersdetail.class);
    routes.put("othersiwill", ARouter$$Group$$othersiwill.class);
    routes.put("otherslive", ARouter$$Group$$otherslive.class);
    routes.put("otherslocation", ARouter$$Group$$otherslocation.class);
    routes.put("otherstheme", ARouter$$Group$$otherstheme.class);
    routes.put("otherstopic", ARouter$$Group$$otherstopic.class);
    routes.put("play", ARouter$$Group$$play.class);
    routes.put("politics", ARouter$$Group$$politics.class);
    routes.put("qrcode", ARouter$$Group$$qrcode.class);
    routes.put("sd", ARouter$$Group$$sd.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("short", ARouter$$Group$$short.class);
    routes.put("shortvideo", ARouter$$Group$$shortvideo.class);
    routes.put("subscibe", ARouter$$Group$$subscibe.class);
    routes.put("topic", ARouter$$Group$$topic.class);
    routes.put("tv_radio", ARouter$$Group$$tv_radio.class);
    routes.put("users", ARouter$$Group$$users.class);
    routes.put("volunteer", ARouter$$Group$$volunteer.class);
  }
}
