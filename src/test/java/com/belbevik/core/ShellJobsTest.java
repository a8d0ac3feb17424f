/*
 * Runs app-wide features against a fresh stub server: the service hall, article tabs, the cast
 * dialog, the share sheet, the QR scanner, the update service and the login interceptor on ARouter
 * routes. Local helpers idle the main looper in steps with short real sleeps, so that work on
 * other threads can finish. Other helpers read a view tree's texts, find a view or list row by its
 * text, and take the next started activity from either an activity or the application. A login
 * helper creates a user on the server and sets it on BaseApp, as the app does after a login.
 */
package com.belbevik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component.login.LoginAty;
import com.belbevik.component_users.ui.MyCollectAty;
import com.belbevik.core.base.BaseApp;

import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.service.UpdateService;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.zxing.ZxingAty;
import com.belbevik.sd.SpecialAty;
import com.belbevik.stubserver.Store;
import com.belbevik.stubserver.StubServer;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The service hall, the share sheet, the QR scanner, the update download, and the login interceptor. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Started and reset before each test; login() creates users in its store.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        // Rebound so ARouter starts activities from this test's application.
        com.belbevik.AppTestSupport.rebindARouter();
    }

    /**
     * Each second is four 250 ms steps of looper time with a 25 ms real sleep, so idle(2) runs
     * eight steps: 2 s of looper time and about 200 ms of real sleep.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
    }

    /** Logs in as the app does after a login: the user the server answers with, with its token. */
    private Store.User login() {
        // A new user with this phone number is created in the store and logged in for a token; its
        // JSON with that token becomes the UserEntity BaseApp holds.
        Store.User user = server.getStore().createUser("13800000009");
        String token = server.getStore().login(user);
        BaseApp.getInstance().setUserEntity(GsonUtils.fromJson(user.toJson(token).toString(), UserEntity.class));
        return user;
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Unlike the politics helper, this includes hidden and empty TextViews and separates texts
        // with a single "|".
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Depth-first, returning the first match in child order or null; visibility is not checked.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity started from this activity or, through ARouter, from the application. */
    private static Intent nextStarted(android.app.Activity activity) {
        // Activities started by the activity itself are checked first; the ones ARouter starts are
        // recorded on the application.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The list row that shows this text, as a tap on it reaches the adapter's click listener. */
    private static View row(View root, String text) {
        View view = withText(root, text);
        // Stops at the view whose parent is the list, so the text must sit inside a RecyclerView
        // row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String toast() {
        // Reads the texts of the latest toast's view, so it works only for toasts that carry a
        // view.
        return texts(ShadowToast.getLatestToast().getView());
    }

    @Test
    public void serviceHallListsTheServicesAndKeepsAnAddedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialAty.class).putExtra("param", "service");
        SpecialAty aty = Robolectric.buildActivity(SpecialAty.class, intent).setup().get();
        // Two seconds let the hall's service list load from the server.
        idle(2);
        View root = aty.getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("社保查询"));
        // Edit mode shows each tile's add button.
        withText(root, "编辑").performClick();
        idle(1);
        // The add button is found two parents above the label, in the tile; after the click, the
        // tile's name must be stored in MMKV under is_county_server_mine.
        View tile = withText(root, "社保查询");
        ((View) tile.getParent().getParent()).findViewById(com.belbevik.sd.R.id.county_server_add).performClick();
        idle(1);
        assertTrue(MMKV.defaultMMKV().getString("is_county_server_mine", "").contains("社保查询"));
    }

    @Test
    public void articleTabsShowTheHeaderListAndTheTabPages() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(com.belbevik.sd.component.main.MainAty.class).setup().get();
        idle(2);
        // A route JSON with opentype article_tabs and param 900 must start ArticleTabActivity.
        com.belbevik.core.util.AtyIntent.jumpTo("{\"opentype\":\"article_tabs\",\"param\":\"900\",\"title\":\"专题\"}");
        idle(1);
        Intent tabs = nextStarted(host);
        assertEquals(ArticleTabActivity.class.getName(), tabs.getComponent().getClassName());
        ArticleTabActivity aty = Robolectric.buildActivity(ArticleTabActivity.class, tabs).setup().get();
        idle(3);
        String shown = texts(aty.getWindow().getDecorView());
        // The header text and both tab labels must be shown; the next check needs the first tab's
        // page content.
        assertTrue(shown, shown.contains("专题导读：城市更新这一年") && shown.contains("要闻") && shown.contains("本地"));
        assertTrue(shown, shown.contains("全市重点项目集中开工 总投资超百亿元"));
    }

    @Test
    public void castDialogSearchesAndFindsNoDevice() throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(com.belbevik.sd.component.main.MainAty.class).setup().get();
        idle(2);
        com.belbevik.core.player.castscreen.PlayerCastScreenDialogFragment cast =
                com.belbevik.core.player.castscreen.PlayerCastScreenDialogFragment.newInstance(main);
        idle(1);
        View searching = cast.getView().findViewById(com.belbevik.sd.R.id.rl_search);
        assertTrue(cast.getDialog().isShowing());
        // After sixteen seconds of idling the search has ended: the searching view is hidden and
        // no device is listed.
        idle(16);
        assertTrue(!searching.isShown());
        assertEquals(0, ((RecyclerView) cast.getView().findViewById(com.belbevik.sd.R.id.recyler_view)).getAdapter().getItemCount());
    }

    /**
     * Shows a new share sheet with a title, a local page url and favorites params, under the tag
     * "share".
     */
    private ShareDialog share(AppCompatActivity host) throws Exception {
        ShareDialog dialog = new ShareDialog();
        ShareParam param = new ShareParam();
        param.setTitle("分享标题");
        param.setUrl("http://127.0.0.1:18080/pages/agreement.html");
        dialog.setShareParam(param);
        dialog.setFavoritesParams("分享标题", "article", "1001");
        dialog.show(host.getSupportFragmentManager(), "share");
        idle(1);
        return dialog;
    }

    @Test
    public void shareSheetPlatformsAreNotInstalledAndCopyAndCollectWork() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(com.belbevik.sd.component.main.MainAty.class).setup().get();
        idle(2);
        ShareDialog dialog = share(host);
        View sheet = dialog.getView();
        assertTrue(texts(sheet), texts(sheet).contains("复制链接"));
        row(sheet, "微信").performClick();
        idle(1);
        // Robolectric has no WeChat app installed, so tapping its row shows the unavailable
        // string.
        assertTrue(toast(), toast().contains(host.getString(com.belbevik.sd.R.string.wechat_client_unavailable)));

        row(sheet, "复制链接").performClick();
        idle(1);
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the shared url itself on the clipboard.
        assertEquals("http://127.0.0.1:18080/pages/agreement.html", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Collecting needs a login: logged out, the login screen opens.
        sheet = share(host).getView();
        // Tapped on a newly shown sheet, collect first runs logged out.
        row(sheet, "收藏").performClick();
        idle(1);
        assertEquals(LoginAty.class.getName(), nextStarted(host).getComponent().getClassName());
        login();
        // After login, the same row on the same sheet is tapped again.
        row(sheet, "收藏").performClick();
        idle(2);
        assertTrue(toast(), toast().contains("收藏成功"));
    }

    @Test
    public void scannedCodesReachTheirHandlers() throws Exception {
        // The main screen loads the white list of hosts first.
        Robolectric.buildActivity(com.belbevik.sd.component.main.MainAty.class).setup();
        idle(2);
        // A new scanner is built for each code below except the coupon, which reuses the scanner
        // from the login-code step.
        ZxingAty scan = Robolectric.buildActivity(ZxingAty.class).setup().get();
        idle(2);
        // A web link of a white-listed host opens the web page.
        scan.onScanQRCodeSuccess("http://127.0.0.1:18080/pages/agreement.html");
        idle(1);
        Intent web = nextStarted(scan);
        assertNotNull(web);
        // A route code opens its route.
        String route = Base64.encodeToString("{\"opentype\":\"search\",\"param\":\"\"}".getBytes("UTF-8"), Base64.NO_WRAP);
        scan = Robolectric.buildActivity(ZxingAty.class).setup().get();
        idle(1);
        scan.onScanQRCodeSuccess("http://127.0.0.1:18080/qrcode?param=" + route);
        idle(1);
        // The route opens through AtyIntent, so its activity is recorded on the application.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A login code wants a login first.
        scan = Robolectric.buildActivity(ZxingAty.class).setup().get();
        idle(1);
        // Scanned while logged out, this code must only toast a request to log in.
        scan.onScanQRCodeSuccess("lxh:abc");
        idle(1);
        assertTrue(toast(), toast().contains("请先登录"));
        // A coupon code is verified on the server, once.
        login();
        // The same coupon is scanned twice: the first scan verifies it and the second must report
        // it as already used, so the server keeps its state between calls.
        scan.onScanQRCodeSuccess("coupon://C94010001");
        idle(2);
        assertTrue(toast(), toast().contains("核销成功"));
        scan.onScanQRCodeSuccess("coupon://C94010001");
        idle(2);
        assertTrue(toast(), toast().contains("已使用"));
    }

    @Test
    public void updateServiceDownloadsTheApkAndAsksToInstallIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UpdateService.class).putExtra("url", "http://127.0.0.1:18080/static/app/app-2.0.1.apk");
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
        Intent install = null;
        // Polls for up to forty idle seconds for the install intent, which the service starts once
        // the download has ended.
        for (int i = 0; i < 40 && install == null; i++) {
            idle(1);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The apk is written to the apk cache dir, named after the package with ".apk".
        assertTrue(new File(com.belbevik.core.util.CacheUtils.getApkCacheDir(service) + app.getPackageName() + ".apk").length() > 0);
    }

    @Test
    public void loginInterceptorHoldsBackMyRoutesUntilLoggedIn() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(com.belbevik.sd.component.main.MainAty.class).setup().get();
        idle(2);
        AtomicReference<String> result = new AtomicReference<>();
        // Both callbacks fill the same reference, so it holds whichever end the navigation
        // reached.
        NavCallback callback = new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                result.set("arrived");
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                result.set("interrupted");
            }
        };
        ARouter.getInstance().build("/my/collect").navigation(host, callback);
        // Waits up to twenty idle seconds for ARouter's interceptors, which run off the main
        // thread, to report.
        for (int i = 0; i < 20 && result.get() == null; i++) {
            idle(1);
        }
        idle(1);
        assertEquals("interrupted", result.get());
        // When interrupted, the interceptor starts the login screen instead of the collection
        // screen.
        assertEquals(LoginAty.class.getName(), nextStarted(host).getComponent().getClassName());

        login();
        // Cleared so the wait below sees only the second navigation's result.
        result.set(null);
        ARouter.getInstance().build("/my/collect").navigation(host, callback);
        for (int i = 0; i < 20 && result.get() == null; i++) {
            idle(1);
        }
        idle(1);
        assertEquals("arrived", result.get());
        // Logged in, the route reaches MyCollectAty.
        assertEquals(MyCollectAty.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
