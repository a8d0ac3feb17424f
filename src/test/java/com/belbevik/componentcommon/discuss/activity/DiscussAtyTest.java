/*
 * Opens an article's comment screen through its route and covers posting, liking, deleting,
 * replying, copying, reporting and blocking, with the server store used to confirm each change.
 * setUp saves a logged-in user with a token issued by the store, lets ARouter start the screen,
 * and waits for the two seed comments. Rows are checked and tapped on group views built fresh from
 * the adapter, and the main looper is moved forward 2 s before each tap so the screen's
 * double-click guard lets it through. Unlike the other files' wait helpers, await fails the test
 * on timeout.
 */
package com.belbevik.componentcommon.discuss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.componentcommon.R;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.stubserver.Store;
import com.belbevik.stubserver.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The comments of an article, opened as the article page opens them. */
@RunWith(RobolectricTestRunner.class)
public class DiscussAtyTest {

    /**
     * The running stub server whose store each test reads to confirm what the screen sent.
     */
    private StubServer server;
    private Activity discuss;
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.reset();
        // the user as the app stores it after login (LoginViewModel.login)
        Store.User me = server.getStore().userByPhone("13800000001");
        UserEntity user = new UserEntity();
        user.setId(me.getId());
        user.setNickname(me.getNickname());
        // The token comes from the store's own login, so the server accepts this user's requests;
        // the user table is emptied first, so only this user is stored.
        user.setToken(server.getStore().login(me));
        UserDatabase.getInstance().getUserDao().deleteAll();
        UserDatabase.getInstance().getUserDao().insertUsers(user);
        BaseApp.getInstance().setUserEntity(user);

        ARouter.getInstance().build("/common/DiscussAty").withString("id", "1001").withString("classifyKey", "article")
                .navigation(RuntimeEnvironment.getApplication());
        // ARouter starts it after its interceptors ran on a pool thread
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The started intent carries the route's extras ("id" 1001, "classifyKey" article) into
        // the built activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        discuss = Robolectric.buildActivity(DiscussAty.class, next).setup().get();
        list = discuss.findViewById(R.id.discuss_commentexpandalelistview);
        // Two groups is the seed state every test starts from.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
    }

    /**
     * Up to 500 rounds of idle plus 10 ms sleep, then it asserts, so a condition that never holds
     * fails with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a view holding the standard message TextView falls back to ShadowToast's
        // recorded text.
        if (toast != null && toast.getView() != null && toast.getView().findViewById(android.R.id.message) != null) {
            return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private String groupText(int group, int id) {
        // The row is built fresh with a null convertView, so it reflects what the adapter binds
        // right now, not a view on screen.
        View row = list.getExpandableListAdapter().getGroupView(group, true, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a view of a group's row as the list shows it. */
    private void tapInGroup(int group, int id) {
        // Moving 2 s forward first lets the tap clear the double-click guard that an earlier tap
        // may have set.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        View row = list.getExpandableListAdapter().getGroupView(group, true, null, list);
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void post(String text) throws InterruptedException {
        // a person's taps are more than the send button's double-click interval apart
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        discuss.findViewById(R.id.discuss_pinglun_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment input opens as a Dialog, so the latest dialog is the one the tap just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_dialog_et)).setText(text);
        dialog.findViewById(R.id.comment_dialog_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsLikesAndDeletesAComment() throws Exception {
        assertEquals("记者小王", groupText(0, R.id.comment_item_userName));
        // Seed group 0 has one reply.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        // Only spaces counts as empty: a toast is shown and nothing is sent.
        post("   ");
        await(() -> "内容不能为空！".equals(lastToast()));
        // The count under the "1001|" prefix is still 3, so the blank comment was not stored.
        assertEquals(3, server.getStore().records("comments", "1001|").size());

        post("好消息，点赞！");
        await(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        // The new comment shows as group 0, under the logged-in user's nickname.
        assertEquals("好消息，点赞！", groupText(0, R.id.comment_item_content));
        assertEquals("测试用户", groupText(0, R.id.comment_item_userName));
        String key = ((CommentDetailBean) list.getExpandableListAdapter().getGroup(0)).getCommentKey();

        tapInGroup(0, R.id.comment_item_like);
        // Likes are keyed comment key first, then the user id.
        await(() -> server.getStore().collection("comment_praises").containsKey(key + "|1001"));

        tapInGroup(0, R.id.comment_item_diandian);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // On the user's own comment the sheet hides the report entry and offers delete instead.
        assertEquals(View.GONE, sheet.findViewById(R.id.report_dialog_report).getVisibility());
        sheet.findViewById(R.id.report_dialog_delete).performClick();
        await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // Comments are keyed article id first, then the comment key, the reverse order of the like
        // key.
        assertFalse(server.getStore().collection("comments").containsKey("1001|" + key));
    }

    @Test
    public void repliesCopiesReportsAndBlocks() throws Exception {
        tapInGroup(1, R.id.comment_item_huifu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_dialog_et)).setText("同意");
        dialog.findViewById(R.id.comment_dialog_send).performClick();
        // Both the list and the store must show the reply: one child under group 1, and four
        // records in total.
        await(() -> list.getExpandableListAdapter().getChildrenCount(1) == 1);
        await(() -> server.getStore().records("comments", "1001|").size() == 4);

        tapInGroup(0, R.id.comment_item_diandian);
        ShadowDialog.getLatestDialog().findViewById(R.id.report_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) discuss.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts group 0's content text on the system clipboard.
        assertEquals("希望施工期间注意交通疏导。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tapInGroup(0, R.id.comment_item_diandian);
        ShadowDialog.getLatestDialog().findViewById(R.id.report_dialog_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reporting asks for a reason in a DialogFragment tagged "input", whose field and button
        // are found by type and text.
        androidx.fragment.app.DialogFragment input = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) discuss).getSupportFragmentManager().findFragmentByTag("input");
        View form = input.getDialog().getWindow().getDecorView();
        find(form, EditText.class, null).setText("广告");
        find(form, TextView.class, "确定").performClick();
        // The key is read after the report is sent, since group 0 is unchanged by reporting.
        String reported = ((CommentDetailBean) list.getExpandableListAdapter().getGroup(0)).getCommentKey();
        await(() -> server.getStore().collection("comment_reports").containsKey(reported + "|1001"));

        tapInGroup(0, R.id.comment_item_diandian);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The block entry is shown for someone else's comment.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.report_dialog_pingbi).getVisibility());
        sheet.findViewById(R.id.report_dialog_pingbi).performClick();
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // Only the presence of a toast is checked, not its text.
        assertNotNull(lastToast());

        // pulled to refresh: both comments were the blocked member's, and they stay hidden
        ((SmartRefreshLayout) discuss.findViewById(R.id.discuss_smart)).autoRefresh();
        await(() -> {
            // Each round also moves 100 ms of looper time, so the refresh's own timing can
            // complete.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return list.getExpandableListAdapter().getGroupCount() == 0;
        });
    }

    @Test
    public void blockingTheAuthorOfAReplyHidesTheReply() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The reply row is built from the adapter and its menu opened directly, with the same 2 s
        // lead as tapInGroup.
        View reply = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        reply.findViewById(R.id.reply_item_diandian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_dialog_pingbi).performClick();
        await(() -> list.getExpandableListAdapter().getChildrenCount(0) == 0);
    }

    /** The first view of the type (with the text, if given) under root. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is given the match is cast to TextView, so a type that is not a TextView
        // throws; the walk is pre-order and returns null when nothing matches.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
