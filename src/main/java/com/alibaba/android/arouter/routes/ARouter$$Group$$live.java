/*
 * Fills ARouter's route registry for the "live" group. loadInto receives the shared atlas map and
 * puts one RouteMeta per path, keyed by that same path, so a later navigation to a path such as
 * /live/LiveAty finds its target class there. Every entry uses group "live", which matches the
 * first path segment, priority -1 and extra Integer.MIN_VALUE. Only the route type, the target
 * class and the parameter map differ between entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_live.add_live.LiveAddAty;
import com.belbevik.component_live.live.LiveAty;
import com.belbevik.component_live.live.LiveDesFragment;
import com.belbevik.component_live.live.LiveFragment;
import com.belbevik.component_live.live.LiveGroupAty;
import com.belbevik.component_live.live.LiveListDetailFragment;
import com.belbevik.component_live.live.components.LiveReleaseAty;
import com.belbevik.component_live.live.components.LiveReleaseFragment;
import com.belbevik.component_live.live.home_video.HomeVideoListAty;
import com.belbevik.component_live.live.money.LiveMoneyDialog;
import com.belbevik.component_live.live.present.LivePresentDialog;
import com.belbevik.component_live.vertical_live.VerticalLiveDetailAty;
import com.belbevik.component_live.vertical_live.VerticalLiveListAty;
import com.belbevik.component_live.vertical_live.VerticalLiveListFragment;
import com.belbevik.component_live.vertical_live.VerticalLiveListNewFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$live implements IRouteGroup {
  /**
   * Putting a path that is already in the atlas replaces the earlier RouteMeta, so each path must
   * stay unique within the group.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map gives ARouter's TypeKind ordinal for each extra name, here 8 for String.
    // ARouter uses it to convert URI query values of that name to that type.
    atlas.put("/live/LiveAty", RouteMeta.build(RouteType.ACTIVITY, LiveAty.class, "/live/LiveAty", "live", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/live/LiveReleaseAty", RouteMeta.build(RouteType.ACTIVITY, LiveReleaseAty.class, "/live/LiveReleaseAty", "live", null, -1, -2147483648));
    // For a FRAGMENT route, navigation instantiates the class and returns it instead of starting
    // it; live_head is kind 0 (boolean) and data is kind 8 (String).
    atlas.put("/live/LiveFragment", RouteMeta.build(RouteType.FRAGMENT, LiveFragment.class, "/live/LiveFragment", "live", new java.util.HashMap<String, Integer>(){{put("live_head", 0); put("data", 8); }}, -1, -2147483648));
    atlas.put("/live/LiveGroupAty", RouteMeta.build(RouteType.ACTIVITY, LiveGroupAty.class, "/live/LiveGroupAty", "live", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    // The path /live/LiveListFragment leads to LiveListDetailFragment; lookup uses only the path
    // key, so the path and the class name need not match.
    atlas.put("/live/LiveListFragment", RouteMeta.build(RouteType.FRAGMENT, LiveListDetailFragment.class, "/live/LiveListFragment", "live", new java.util.HashMap<String, Integer>(){{put("live_id", 8); put("live_subs_id", 8); }}, -1, -2147483648));
    atlas.put("/live/VerticalLiveListFragment", RouteMeta.build(RouteType.FRAGMENT, VerticalLiveListFragment.class, "/live/VerticalLiveListFragment", "live", new java.util.HashMap<String, Integer>(){{put("vertical_live_id", 8); }}, -1, -2147483648));
    atlas.put("/live/VerticalLiveListNewFragment", RouteMeta.build(RouteType.FRAGMENT, VerticalLiveListNewFragment.class, "/live/VerticalLiveListNewFragment", "live", new java.util.HashMap<String, Integer>(){{put("sub_vertical_live_id", 8); put("vertical_live_id", 8); }}, -1, -2147483648));
    // A null parameter map means no extra is type-converted for this route.
    atlas.put("/live/aty/add", RouteMeta.build(RouteType.ACTIVITY, LiveAddAty.class, "/live/aty/add", "live", null, -1, -2147483648));
    atlas.put("/live/aty/vertical", RouteMeta.build(RouteType.ACTIVITY, VerticalLiveListAty.class, "/live/aty/vertical", "live", null, -1, -2147483648));
    // A dialog class registered as FRAGMENT still goes through the fragment branch, so navigation
    // returns an instance rather than starting anything.
    atlas.put("/live/fragment/LiveMoneyDialog", RouteMeta.build(RouteType.FRAGMENT, LiveMoneyDialog.class, "/live/fragment/LiveMoneyDialog", "live", null, -1, -2147483648));
    atlas.put("/live/fragment/des", RouteMeta.build(RouteType.FRAGMENT, LiveDesFragment.class, "/live/fragment/des", "live", null, -1, -2147483648));
    atlas.put("/live/fragment/present", RouteMeta.build(RouteType.FRAGMENT, LivePresentDialog.class, "/live/fragment/present", "live", null, -1, -2147483648));
    // This map mixes three kinds: live_id is 8 (String), live_if_reporter is 0 (boolean) and
    // live_son is 11, ARouter's object kind.
    atlas.put("/live/fragment/release", RouteMeta.build(RouteType.FRAGMENT, LiveReleaseFragment.class, "/live/fragment/release", "live", new java.util.HashMap<String, Integer>(){{put("live_id", 8); put("live_if_reporter", 0); put("live_son", 11); }}, -1, -2147483648));
    // The paths /live/LiveAty, /live/home/video/LiveAty and /live/verticle/LiveAty all end in
    // LiveAty but map to three different classes, so callers must use the full path.
    atlas.put("/live/home/video/LiveAty", RouteMeta.build(RouteType.ACTIVITY, HomeVideoListAty.class, "/live/home/video/LiveAty", "live", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/live/verticle/LiveAty", RouteMeta.build(RouteType.ACTIVITY, VerticalLiveDetailAty.class, "/live/verticle/LiveAty", "live", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
  }
}
