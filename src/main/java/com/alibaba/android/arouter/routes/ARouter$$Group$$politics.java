/*
 * Fills the politics group with five activity routes and two fragment routes. For each route, the
 * params map lists the extra keys the destination takes, each paired with an ARouter type code; a
 * null map declares no typed extras. Callers reach an entry only by its exact path, whose first
 * segment "politics" selects this class from the root table. The last two arguments, -1 and
 * -2147483648 (Integer.MIN_VALUE), fill the priority and extras slots with the @Route defaults.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.componentpolitics.askpolitics.activity.MediaRankAty;
import com.belbevik.componentpolitics.askpolitics.activity.PoliticsAty;
import com.belbevik.componentpolitics.askpolitics.activity.PoliticsSearchAty;
import com.belbevik.componentpolitics.askpolitics.activity.PoliticsZhikAty;
import com.belbevik.componentpolitics.askpolitics.activity.PoliticsZhikuDetailAty;
import com.belbevik.componentpolitics.askpolitics.fragment.MediaRankFragment;
import com.belbevik.componentpolitics.askpolitics.fragment.PoliticsNetFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$politics implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/politics/MediaRankAty", RouteMeta.build(RouteType.ACTIVITY, MediaRankAty.class, "/politics/MediaRankAty", "politics", new java.util.HashMap<String, Integer>(){{put("TITLE", 8); }}, -1, -2147483648));
    atlas.put("/politics/PoliticsAty", RouteMeta.build(RouteType.ACTIVITY, PoliticsAty.class, "/politics/PoliticsAty", "politics", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    // PoliticsSearchAty declares two keys, JourId and mold. Both use the same type code that the
    // "param" key uses on the other routes.
    atlas.put("/politics/PoliticsSearchAty", RouteMeta.build(RouteType.ACTIVITY, PoliticsSearchAty.class, "/politics/PoliticsSearchAty", "politics", new java.util.HashMap<String, Integer>(){{put("JourId", 8); put("mold", 8); }}, -1, -2147483648));
    atlas.put("/politics/PoliticsZhikAty", RouteMeta.build(RouteType.ACTIVITY, PoliticsZhikAty.class, "/politics/PoliticsZhikAty", "politics", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/politics/PoliticsZhikDetailAty", RouteMeta.build(RouteType.ACTIVITY, PoliticsZhikuDetailAty.class, "/politics/PoliticsZhikDetailAty", "politics", new java.util.HashMap<String, Integer>(){{put("themeId", 8); put("circleId", 8); }}, -1, -2147483648));
    // Fragment extra keys here are full path-like strings, not short names, so a caller must
    // supply exactly "/politics/frag/PoliticsNetFragment/JID" and so on for all seven keys. The
    // CATEID key string also appears on the sd group's gov route, so renaming it means changing
    // both places.
    atlas.put("/politics/frag/PoliticsNetFragment", RouteMeta.build(RouteType.FRAGMENT, PoliticsNetFragment.class, "/politics/frag/PoliticsNetFragment", "politics", new java.util.HashMap<String, Integer>(){{put("/politics/frag/PoliticsNetFragment/JID", 8); put("/politics/frag/PoliticsNetFragment/BEAN", 10); put("/politics/frag/PoliticsNetFragment/TAB", 10); put("/politics/frag/PoliticsNetFragment/HEAD", 0); put("/politics/frag/PoliticsNetFragment/POSITION", 3); put("/politics/frag/PoliticsNetFragment/SEARCH", 8); put("/politics/frag/PoliticsNetFragment/CATEID", 8); }}, -1, -2147483648));
    // MediaRankFragment's single key, "/politics/fragment/mediarankId", uses a different prefix
    // from its own route path. It is a plain string key; nothing resolves it as a path.
    atlas.put("/politics/fragment/MediaRankFragment", RouteMeta.build(RouteType.FRAGMENT, MediaRankFragment.class, "/politics/fragment/MediaRankFragment", "politics", new java.util.HashMap<String, Integer>(){{put("/politics/fragment/mediarankId", 8); }}, -1, -2147483648));
  }
}
