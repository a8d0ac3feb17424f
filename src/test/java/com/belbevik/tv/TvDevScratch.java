package com.belbevik.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvDevScratch {
    @Test
    public void dev() throws Exception {
        StubServer s = StubServer.start();
        BaseApp.getInstance().setTvConfig(new JSONObject(s.getStore().seedObject("baseConfig").get("tvRadioConfig").toString()));
        String path = System.getProperty("frag", "/sd/component/main/tv");
        String type = System.getProperty("tvtype", "");
        Activity act;
        if (path.startsWith("aty:")) {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Class.forName(path.substring(4)));
            if (!type.isEmpty()) intent.putExtra("type", TVColumnType.valueOf(type));
            String catid = System.getProperty("catid", "");
            if (!catid.isEmpty()) intent.putExtra("catid", catid);
            act = Robolectric.buildActivity(Class.forName(path.substring(4)).asSubclass(Activity.class), intent).setup().get();
        } else {
            org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            controller.get().setTheme(com.belbevik.sd.R.style.AppTheme);
            AppCompatActivity host = controller.setup().get();
            FrameLayout container = new FrameLayout(host);
            container.setId(0x7f7f0001);
            host.setContentView(container);
            com.alibaba.android.arouter.facade.Postcard pc = ARouter.getInstance().build(path);
            if (!type.isEmpty()) pc.withSerializable("type", TVColumnType.valueOf(type));
            host.getSupportFragmentManager().beginTransaction().add(0x7f7f0001, (Fragment) pc.navigation()).commitNow();
            act = host;
        }
        settle();
        show(act, "a");
        String click = System.getProperty("click", "");
        if (!click.isEmpty()) {
            for (String c : click.split(",")) {
                int id = act.getResources().getIdentifier(c, "id", act.getPackageName());
                View v = act.findViewById(id);
                System.out.println("[click] " + c + " -> " + v);
                if (v != null) v.performClick();
                settle();
            }
            show(act, "b");
        }
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(60);
        }
    }

    static void show(Activity activity, String n) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "tv-" + n + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] " + n + ": " + texts(root));
        dump(root, "");
    }

    static void dump(View v, String ind) {
        if (!Boolean.getBoolean("dump")) return;
        String id = v.getId() > 0 ? safeName(v) : "";
        System.out.println("[v] " + ind + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + (v.getVisibility() != View.VISIBLE ? " HIDDEN" : ""));
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }
}
