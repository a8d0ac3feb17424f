package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.belbevik.component.login.LoginProviderImpl;
import com.belbevik.core.util.PlayAudioProviderImpl;
import com.belbevik.sd.jpush.JpushProviderImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The app's route table, written in the form arouter-compiler generates from @Route and
 * @Interceptor. This build has no annotation processor for them, so the table is kept by hand;
 * RouteRegister registers it at start.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.belbevik.component_users.JpushProvider", RouteMeta.build(RouteType.PROVIDER, JpushProviderImpl.class, "/main/jpush", "main", null, -1, -2147483648));
    providers.put("com.belbevik.core.util.PlayAudioProvider", RouteMeta.build(RouteType.PROVIDER, PlayAudioProviderImpl.class, "/play/audio", "play", null, -1, -2147483648));
    providers.put("com.belbevik.core.util.LoginProvider", RouteMeta.build(RouteType.PROVIDER, LoginProviderImpl.class, "/login/provider", "login", null, -1, -2147483648));
  }
}
