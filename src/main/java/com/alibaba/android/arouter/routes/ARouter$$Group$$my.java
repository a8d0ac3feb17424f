/*
 * Registers the "my" group: eighteen routes, seventeen of them activities and one a fragment at
 * /my/mine. Each is stored in the atlas under its own path, with group "my", priority -1 and extra
 * Integer.MIN_VALUE. Three routes, /my/askgov, /my/commonAty and /my/setting, declare a single
 * extra named param of kind 8 (String). The rest pass null, so they have no typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_users.MeFragment;
import com.belbevik.component_users.MyIntegralAty;
import com.belbevik.component_users.redpacket.MyRedPacketAty;
import com.belbevik.component_users.ui.FeedbackAty;
import com.belbevik.component_users.ui.InviteFriendAty;
import com.belbevik.component_users.ui.MessageAty;
import com.belbevik.component_users.ui.MyBlackListAty;
import com.belbevik.component_users.ui.MyBrowseRecordAty;
import com.belbevik.component_users.ui.MyCardTicketAty;
import com.belbevik.component_users.ui.MyCollectAty;
import com.belbevik.component_users.ui.MyCommentAty;
import com.belbevik.component_users.ui.MyCommonAty;
import com.belbevik.component_users.ui.MyLiveAty;
import com.belbevik.component_users.ui.MyQuestionAty;
import com.belbevik.component_users.ui.MySubscribeAty;
import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.component_users.ui.UserInfoAty;
import com.belbevik.component_users.ui.WriteOffRecordAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$my implements IRouteGroup {
  /**
   * The order of the puts has no effect on lookup, since entries are keyed by path; a repeated
   * path would overwrite the earlier entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path /my/askgov leads to MyQuestionAty; callers go by the path, so renaming the class
    // keeps the route, but changing the path breaks it.
    atlas.put("/my/askgov", RouteMeta.build(RouteType.ACTIVITY, MyQuestionAty.class, "/my/askgov", "my", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/my/blacklist", RouteMeta.build(RouteType.ACTIVITY, MyBlackListAty.class, "/my/blacklist", "my", null, -1, -2147483648));
    atlas.put("/my/browse", RouteMeta.build(RouteType.ACTIVITY, MyBrowseRecordAty.class, "/my/browse", "my", null, -1, -2147483648));
    atlas.put("/my/card", RouteMeta.build(RouteType.ACTIVITY, MyCardTicketAty.class, "/my/card", "my", null, -1, -2147483648));
    atlas.put("/my/collect", RouteMeta.build(RouteType.ACTIVITY, MyCollectAty.class, "/my/collect", "my", null, -1, -2147483648));
    atlas.put("/my/comment", RouteMeta.build(RouteType.ACTIVITY, MyCommentAty.class, "/my/comment", "my", null, -1, -2147483648));
    // param is the only typed extra here, kind 8 (String), the same name and kind as on /my/askgov
    // and /my/setting.
    atlas.put("/my/commonAty", RouteMeta.build(RouteType.ACTIVITY, MyCommonAty.class, "/my/commonAty", "my", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/my/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackAty.class, "/my/feedback", "my", null, -1, -2147483648));
    atlas.put("/my/friend", RouteMeta.build(RouteType.ACTIVITY, InviteFriendAty.class, "/my/friend", "my", null, -1, -2147483648));
    atlas.put("/my/info", RouteMeta.build(RouteType.ACTIVITY, UserInfoAty.class, "/my/info", "my", null, -1, -2147483648));
    atlas.put("/my/live", RouteMeta.build(RouteType.ACTIVITY, MyLiveAty.class, "/my/live", "my", null, -1, -2147483648));
    atlas.put("/my/message", RouteMeta.build(RouteType.ACTIVITY, MessageAty.class, "/my/message", "my", null, -1, -2147483648));
    // This is the only FRAGMENT in the group, so navigating to /my/mine returns a MeFragment
    // instance instead of starting an activity.
    atlas.put("/my/mine", RouteMeta.build(RouteType.FRAGMENT, MeFragment.class, "/my/mine", "my", null, -1, -2147483648));
    atlas.put("/my/redpacket", RouteMeta.build(RouteType.ACTIVITY, MyRedPacketAty.class, "/my/redpacket", "my", null, -1, -2147483648));
    // The path /my/score opens MyIntegralAty; the path and the class name differ, so search by
    // path when tracing callers.
    atlas.put("/my/score", RouteMeta.build(RouteType.ACTIVITY, MyIntegralAty.class, "/my/score", "my", null, -1, -2147483648));
    // This route carries the same single String-typed param as /my/commonAty.
    atlas.put("/my/setting", RouteMeta.build(RouteType.ACTIVITY, SystemSettingAty.class, "/my/setting", "my", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/my/subscribe", RouteMeta.build(RouteType.ACTIVITY, MySubscribeAty.class, "/my/subscribe", "my", null, -1, -2147483648));
    // The last entry: /my/writeorder targets WriteOffRecordAty and has no typed extras.
    atlas.put("/my/writeorder", RouteMeta.build(RouteType.ACTIVITY, WriteOffRecordAty.class, "/my/writeorder", "my", null, -1, -2147483648));
  }
}
