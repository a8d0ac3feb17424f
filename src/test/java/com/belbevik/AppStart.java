package com.belbevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AppUtils;
import com.belbevik.sd.R;
import com.belbevik.sd.component.start.StartActivity;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): runs the app under Robolectric as a phone would. Starts the
 * server stand-in, creates App from the manifest, starts StartActivity and follows each activity
 * that is started, advancing the clock. Each screen is saved as target/screens/NN-Name.png and its
 * texts are printed. A showing dialog is answered with its positive button, as a person accepting.
 * -Dopen=/route/path or -Dopen=full.ActivityName opens that screen at the end (-Dparam= gives the
 * route its "param", as most callers send it); -Dopentype=type -Dparam=value opens what a feed row
 * of that type opens (AtyIntent.to); -Dorg=271 starts it as the volunteer organisation's app;
 * -Dlocation=lat,lon[,province,city,district] gives the device that fix (and its geocoder that place).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceLocation.DeviceGeocoder.class)
public class AppStart {

    private int screen;

    @Test
    public void start() throws Exception {
        StubServer.start();
        useOrg(System.getProperty("org", ""));
        String[] location = (System.getProperty("location", "") + ",,,,").split(",", -1);
        if (!location[0].isEmpty()) {
            DeviceLocation.give(Double.parseDouble(location[0]), Double.parseDouble(location[1]), location[2], location[3], location[4]);
        }
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int i = 0; i < 6 && activity != null; i++) {
            settle();
            show(activity);
            passGuide(activity);
            showTabs(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        String open = System.getProperty("open", "");
        String opentype = System.getProperty("opentype", "");
        String param = System.getProperty("param");
        if (activity != null && !opentype.isEmpty()) {
            // as a tapped row opens its target
            AtyIntent.to(opentype, param == null ? "" : param);
            open = "/";
        } else if (activity != null && open.startsWith("/")) {
            Postcard postcard = ARouter.getInstance().build(open);
            if (param != null) {
                postcard.withString("param", param);
            }
            postcard.navigation(activity);
        }
        if (activity != null && open.startsWith("/")) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            settle();
            show(activity);
        } else if (!open.isEmpty()) {
            activity = Robolectric.buildActivity(Class.forName(open).asSubclass(Activity.class)).setup().get();
            settle();
            show(activity);
        }
    }

    /**
     * -Dorg=271 runs the app as the volunteer organisation's build: its config (read at start into
     * MMKV) gets that ORG_ID and, first among the tabs, the volunteer home that only it shows.
     */
    private static void useOrg(String org) {
        if (org.isEmpty()) {
            return;
        }
        JsonObject config = JsonParser.parseString(AppUtils.getEnvironmentBase64()).getAsJsonObject();
        config.addProperty("ORG_ID", org);
        JsonObject home = new JsonObject();
        home.addProperty("title", "志愿");
        home.addProperty("opentype", "wmsj_home");
        home.addProperty("param", "");
        JsonArray nav = new JsonArray();
        nav.add(home);
        nav.addAll(config.getAsJsonArray("nav"));
        config.add("nav", nav);
        MMKV.defaultMMKV().encode("EnvironmentBase64", config.toString());
        BaseApp.orgid = org;
        BaseApp.isVolun = "271".equals(org);
    }

    /** Swipes the start guide to its last page and taps its enter button, as a person would. */
    private void passGuide(Activity activity) throws Exception {
        ViewPager2 guide = activity.findViewById(R.id.viewPager);
        View enter = activity.findViewById(R.id.img_enter);
        if (guide != null && enter != null && guide.getVisibility() == View.VISIBLE && guide.getAdapter() != null) {
            guide.setCurrentItem(guide.getAdapter().getItemCount() - 1, false);
            settle();
            show(activity);
            enter.performClick();
            settle();
        }
    }

    /** On the main screen, taps each bottom tab in turn and shows it, as a new user would. */
    private void showTabs(Activity activity) throws Exception {
        ViewGroup tabs = activity.findViewById(R.id.bottomView);
        if (tabs == null || !System.getProperty("open", "").isEmpty()) {
            return;
        }
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            settle();
            show(activity);
        }
        tabs.getChildAt(0).performClick();
        settle();
    }

    /** Lets the main looper and the network threads run, and answers a dialog if one shows. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View positive = dialog.findViewById(R.id.positive);
                System.out.println("[dialog] " + texts(dialog.getWindow().getDecorView()));
                if (positive != null) {
                    positive.performClick();
                } else {
                    dialog.dismiss();
                }
            }
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
        File dir = new File("target/screens");
        dir.mkdirs();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] " + name + ": " + texts(root));
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return page(view);
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        sb.append(view instanceof WebView ? page(view) : "");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Robolectric runs no page script and draws no web page: the text of what was loaded into the
     * web views under view, even those that the page's own script would still have to show.
     */
    private static String page(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            if (page != null) {
                page = page.replaceAll("(?s)<(script|style).*?</\\1>|<[^>]+>", " ").replaceAll("\\s+", " ").trim();
                sb.append("[web page] ").append(page, 0, Math.min(page.length(), 200)).append(" | ");
            } else if (web.getLastLoadedUrl() != null) {
                sb.append("[web] ").append(web.getLastLoadedUrl()).append(" | ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(page(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
