/*
 * Registers the volunteer group: WebFrgAty and FamilyRegisterAty as activities, and list, my and
 * url as fragments. The three routes that take input each declare a single "param" key with the
 * same type code. The family and my routes pass null, declaring no typed extras. As in every other
 * group shown, priority -1 and extras -2147483648 (Integer.MIN_VALUE) are the @Route defaults,
 * left unchanged.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_volunteer.list.VolunteerListFragment;
import com.belbevik.component_volunteer.my.FamilyRegisterAty;
import com.belbevik.component_volunteer.my.VolunteerMyFragment;
import com.belbevik.component_volunteer.web.VolunteerUrlFragment;
import com.belbevik.component_volunteer.web.WebFrgAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$volunteer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/volunteer/WebFrgAty", RouteMeta.build(RouteType.ACTIVITY, WebFrgAty.class, "/volunteer/WebFrgAty", "volunteer", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/volunteer/family", RouteMeta.build(RouteType.ACTIVITY, FamilyRegisterAty.class, "/volunteer/family", "volunteer", null, -1, -2147483648));
    // For fragment routes, ARouter's navigation does not start a screen. It returns a new fragment
    // instance with the extras set as its arguments, so the caller adds the returned fragment
    // itself.
    atlas.put("/volunteer/list", RouteMeta.build(RouteType.FRAGMENT, VolunteerListFragment.class, "/volunteer/list", "volunteer", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/volunteer/my", RouteMeta.build(RouteType.FRAGMENT, VolunteerMyFragment.class, "/volunteer/my", "volunteer", null, -1, -2147483648));
    atlas.put("/volunteer/url", RouteMeta.build(RouteType.FRAGMENT, VolunteerUrlFragment.class, "/volunteer/url", "volunteer", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
  }
}
