/*
 * Two tests cover a member's tips. The first seeds tip 9951 for member 1002 and expects
 * MyExposeAty to list it. It then opens ExposeDetailAty for that id, deletes the tip through the
 * share sheet's confirm button, and checks that the record is gone and that the id is written to
 * MMKV under "newsclue". The second routes "konck_detail" through AtyIntent, builds the detail
 * page from the intent that was started, and waits for its web view to load HTML containing a
 * seeded tip's text.
 */
package com.belbevik.componentothers.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belbevik.AppTestSupport;
import android.content.Intent;
import android.webkit.WebView;


import com.belbevik.componentothers.OthersTestSupport;
import com.belbevik.componentothers.R;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My tips (AtyIntent "konck_my") and deleting one from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class MyExposeTest {

    @Test
    public void listsMyTipAndDeletesIt() throws Exception {
        StubServer server = OthersTestSupport.server();
        AppTestSupport.logIn(1002);
        // The key "1002|9951" is member id, then tip id, matching the "1002|" prefix read back at
        // the end.
        server.getStore().putRecord("newsclues", "1002|9951", JsonParser.parseString("{\"id\":\"9951\","
                + "\"body\":\"公交站的顶棚漏雨了\",\"cateid\":\"85\",\"catename\":\"民生爆料\",\"date\":\"2024-06-03 09:00\","
                + "\"issecret\":\"0\",\"likenum\":\"0\",\"pv\":\"0\",\"memberid\":\"1002\","
                + "\"memberInfo\":{\"nickname\":\"记者小王\",\"avatar\":\"\"},\"gallery\":[]}").getAsJsonObject());

        MyExposeAty mine = Robolectric.buildActivity(MyExposeAty.class,
                new Intent(RuntimeEnvironment.getApplication(), MyExposeAty.class).putExtra("param", "")).setup().get();
        assertTrue(OthersTestSupport.waitFor(() -> OthersTestSupport.texts(mine.getWindow().getDecorView())
                .contains("公交站的顶棚漏雨了")));
        // The joined texts begin with the page title 我的.
        assertTrue(OthersTestSupport.texts(mine.getWindow().getDecorView()).startsWith("我的"));

        // the row opens /otherstopic/ExposeDetailAty with "ID"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExposeDetailAty.class).putExtra("ID", "9951");
        ExposeDetailAty aty = Robolectric.buildActivity(ExposeDetailAty.class, intent).setup().get();
        // The helper opens the share sheet from the img_right button and returns the confirmation
        // whose positive button performs the delete.
        OthersTestSupport.deleteFromShareSheet(aty, R.id.img_right).findViewById(com.belbevik.core.R.id.positive).performClick();

        assertTrue(OthersTestSupport.waitFor(aty::isFinishing));
        assertTrue(server.getStore().records("newsclues", "1002|").isEmpty());
        // After a delete, the removed tip's id is left in the default MMKV store under "newsclue".
        assertEquals("9951", MMKV.defaultMMKV().decodeString("newsclue"));
    }

    @Test
    public void opensATipFromItsOpentype() throws Exception {
        OthersTestSupport.server();
        AppTestSupport.rebindARouter();
        AtyIntent.to("konck_detail", "8501");   // a feed row of opentype konck_detail
        // Navigation through the router is asynchronous, and its starts are logged on the
        // application's shadow, so the test polls there.
        assertTrue(OthersTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from the intent that was started keeps whatever extras AtyIntent put in it for
        // tip 8501.
        ExposeDetailAty aty = Robolectric.buildActivity(ExposeDetailAty.class, next).setup().get();
        // the X5 view draws through the system web view (no X5 core here)
        WebView web = (WebView) ((LoadingX5WebView) aty.findViewById(R.id.expose_detail_webview)).getWebView().getView();
        // The page renders the tip by loading HTML data into the web view, so the last
        // loadDataWithBaseURL call holds the fetched body.
        assertTrue(OthersTestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("小区楼下垃圾箱满溢两天没人清理"));
    }
}
