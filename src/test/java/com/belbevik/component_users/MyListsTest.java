/*
 * Drives the me tab's list screens for the seeded user 1001. Each test routes to a list, waits
 * through TestLogin for a bound row, taps that row's action, and then checks the stub server's
 * store and often the on-screen list. setUp restarts and resets the stub server before logging in,
 * so every test starts from the same seeded records. TestLogin.settle only waits and never fails
 * on timeout, so each wait is followed by an assertion on the same condition.
 */
package com.belbevik.component_users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_users.ui.MyBrowseRecordAty;
import com.belbevik.component_users.ui.MySubscribeAty;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The me tab's lists and the action on each, against the seeded items of user 1001. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * Stub backend started in setUp; the tests read its store to see whether an action reached the
     * server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The reset brings back any records that an earlier test in this JVM removed.
        server.reset();
        TestLogin.logIn("13800000001", "test1234");
    }

    /**
     * Gathers every visible text in the window, so a title can be searched for wherever it sits on
     * screen.
     */
    private String texts(Activity activity) {
        return TestLogin.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void removeFromBlacklist() throws Exception {
        AtyIntent.toAty("/my/blacklist");
        Activity activity = TestLogin.next();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // row waits until position 0 is bound and has the remove button; this removal then asks
        // for confirmation, so the dialog's positive button is tapped next.
        TestLogin.row(list, 0, R.id.txt_remove).performClick();
        TestLogin.confirmDialog();
        // settle gives up silently after about forty rounds, so the two assertions below do the
        // real checking, one on the server and one on the adapter.
        TestLogin.settle(() -> server.getStore().records("blacklist", "1001|").isEmpty());
        assertEquals(0, server.getStore().records("blacklist", "1001|").size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void clearHistory() throws Exception {
        BrowseRecordEntity entity = new BrowseRecordEntity();   // as the article page stores it
        entity.setArticleId("1001");
        entity.setType("article");
        entity.setOpentype("article");
        entity.setTitle("全市重点项目集中开工 总投资超百亿元");
        // The browse time is stored in seconds, because the milliseconds from the clock are
        // divided by 1000.
        entity.setBrowse_time(System.currentTimeMillis() / 1000);
        // Inserted before the activity is built, so the history screen's first load already
        // contains this entry.
        UserDatabase.getInstance().getRecordDao().insert(entity);
        Activity activity = Robolectric.buildActivity(MyBrowseRecordAty.class).setup().get();
        TestLogin.pause();
        assertTrue(texts(activity).contains("全市重点项目集中开工"));
        assertTrue(!texts(activity).contains("取消收藏"));   // a history row has no such button
        activity.findViewById(R.id.txt_right).performClick();   // 清空
        TestLogin.confirmDialog();
        // Clearing is checked in the local database, where the entry was inserted, and not in the
        // stub store.
        assertTrue(UserDatabase.getInstance().getRecordDao().query().isEmpty());
        assertTrue(!texts(activity).contains("全市重点项目集中开工"));
    }

    @Test
    public void removeFavourite() throws Exception {
        AtyIntent.toAty("/my/collect");
        Activity activity = TestLogin.next();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Cancelling a favourite needs no confirmation, so unlike the blacklist removal no dialog
        // is tapped.
        TestLogin.row(list, 0, R.id.txt_cancel).performClick();
        TestLogin.settle(() -> server.getStore().records("favorites", "1001|").isEmpty());
        assertEquals(0, server.getStore().records("favorites", "1001|").size());
        // The adapter is waited on separately, because it may empty only after the store has
        // changed.
        TestLogin.settle(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void deleteMyComment() throws Exception {
        AtyIntent.toAty("/my/comment");
        Activity activity = TestLogin.next();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until the commented article's title is on screen, which means row 0 holds the
        // seeded comment.
        TestLogin.settle(() -> texts(activity).contains("新学期中小学开学"));   // the commented article's title
        assertTrue(texts(activity).contains("新学期中小学开学 校园安全检查全覆盖"));
        // The more button opens a menu dialog rather than a positive-button dialog, so its delete
        // entry is found through ShadowDialog instead of confirmDialog.
        TestLogin.row(list, 0, R.id.iv_click_more).performClick();
        TestLogin.pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_dialog_delete).performClick();
        // The seeded comment is looked up under 1002|, not under the logged-in user's 1001|
        // prefix.
        TestLogin.settle(() -> server.getStore().records("comments", "1002|").isEmpty());
        assertEquals(0, server.getStore().records("comments", "1002|").size());
    }

    @Test
    public void markMessageRead() throws Exception {
        AtyIntent.to("/my/message", "/my/message");
        Activity activity = TestLogin.next();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Opening the detail is the step that records the read; exactly one read record is
        // expected afterwards.
        TestLogin.row(list, 0, R.id.txt_detail).performClick();
        Activity detail = TestLogin.next();
        TextView content = detail.findViewById(R.id.txtContent);
        assertTrue(content.getText().length() > 0);
        TestLogin.settle(() -> !server.getStore().records("message_reads", "1001|").isEmpty());
        assertEquals(1, server.getStore().records("message_reads", "1001|").size());
    }

    @Test
    public void unfollow() throws Exception {
        AtyIntent.to("/my/subscribe", "/my/subscribe");
        Activity activity = TestLogin.next();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // On an already followed row this button unfollows, so the follows records for 1001|
        // become empty.
        TestLogin.row(list, 0, R.id.txt_subscribe).performClick();
        TestLogin.settle(() -> server.getStore().records("follows", "1001|").isEmpty());
        assertEquals(0, server.getStore().records("follows", "1001|").size());
    }

    /** Recreated by the system, the 视听号 tab still shows the followed 视听号. */
    @Test
    public void subscriptionTabsKeepTheirKindWhenRecreated() throws Exception {
        AtyIntent.to("/my/subscribe", "/my/subscribe");
        Activity activity = TestLogin.next();
        // The returned view is ignored; the call only waits until row 0 is bound before the
        // activity is rebuilt.
        TestLogin.row(activity.findViewById(R.id.recyclerView), 0, R.id.txt_subscribe);
        // recreate() destroys and rebuilds the activity the way the system does on a configuration
        // change, so the tab's kind must survive the rebuild for its rows to come back.
        ActivityController<MySubscribeAty> recreated = Robolectric.buildActivity(MySubscribeAty.class, activity.getIntent()).setup().recreate();
        TestLogin.pause();
        RecyclerView list = recreated.get().findViewById(R.id.recyclerView);
        // row throws if no holder appears at position 0, and this assertion also catches a bound
        // row that lacks the follow button.
        assertTrue(TestLogin.row(list, 0, R.id.txt_subscribe) != null);
    }
}
