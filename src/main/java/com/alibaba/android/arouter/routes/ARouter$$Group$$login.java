/*
 * Registers the "login" group in ARouter's atlas: seven activity targets and one provider. Each is
 * keyed by its own path under /login, with group "login", priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component.login.ChangePasswordActivity;
import com.belbevik.component.login.InputVerifyCodeActivity;
import com.belbevik.component.login.LoginAty;
import com.belbevik.component.login.LoginProviderImpl;
import com.belbevik.component.login.LogoutAty;
import com.belbevik.component.login.OriginPasswdAty;
import com.belbevik.component.login.SetPasswdAty;
import com.belbevik.component.login.SetPasswdNewAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // With no parameter map, this activity is reached by path alone and gets no typed extras.
    atlas.put("/login/change_passwd", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/login/change_passwd", "login", null, -1, -2147483648));
    atlas.put("/login/input_code", RouteMeta.build(RouteType.ACTIVITY, InputVerifyCodeActivity.class, "/login/input_code", "login", null, -1, -2147483648));
    // type is kind 9 (Serializable), while nickname and avatar are kind 8 (String); only these
    // named extras get typed conversion from a URI query.
    atlas.put("/login/login", RouteMeta.build(RouteType.ACTIVITY, LoginAty.class, "/login/login", "login", new java.util.HashMap<String, Integer>(){{put("type", 9); put("nickname", 8); put("avatar", 8); }}, -1, -2147483648));
    atlas.put("/login/logout", RouteMeta.build(RouteType.ACTIVITY, LogoutAty.class, "/login/logout", "login", null, -1, -2147483648));
    atlas.put("/login/origin_passwd", RouteMeta.build(RouteType.ACTIVITY, OriginPasswdAty.class, "/login/origin_passwd", "login", null, -1, -2147483648));
    // For a PROVIDER route, ARouter creates LoginProviderImpl on first lookup, calls its init and
    // caches it, so later navigations to /login/provider return the same instance.
    atlas.put("/login/provider", RouteMeta.build(RouteType.PROVIDER, LoginProviderImpl.class, "/login/provider", "login", null, -1, -2147483648));
    // from, code and codeKey are all kind 8, so each is read as a String.
    atlas.put("/login/set_passwd_new", RouteMeta.build(RouteType.ACTIVITY, SetPasswdNewAty.class, "/login/set_passwd_new", "login", new java.util.HashMap<String, Integer>(){{put("from", 8); put("code", 8); put("codeKey", 8); }}, -1, -2147483648));
    atlas.put("/login/setpasswd", RouteMeta.build(RouteType.ACTIVITY, SetPasswdAty.class, "/login/setpasswd", "login", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
  }
}
