/*
 * Opens several me-tab screens through the routes the tab uses and checks what each one shows and
 * stores: editing and deleting a live, question tabs by status, coupons and exchange codes,
 * invited friends, withdrawing consent, write-off records, points and feedback. Screens started
 * from the application context are reached through TestLogin.next. Activities that a screen starts
 * itself are built by hand from shadowOf(activity).getNextStartedActivity(), because only that
 * activity's shadow records their intents. The tall screen qualifier lets each RecyclerView lay
 * out more rows at once. Each test begins from a reset stub server and a fresh login.
 */
package com.belbevik.component_users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_users.ui.EditLiveAty;
import com.belbevik.component_users.ui.MyTicketAty;
import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.component_users.ui.TicketDetailAty;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** My lives (edit, delete), my questions, points and feedback, opened as the me tab opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MyPagesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The reset restores the seeded lives, coupons and other records, so a deletion in one
        // test does not affect the next.
        server.reset();
        TestLogin.logIn("13800000001", "test1234");
    }

    @Test
    public void editMyLive() throws Exception {
        AtyIntent.to("/my/live", "/my/live");
        Activity activity = TestLogin.next();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The edit icon starts EditLiveAty from the list activity, so its intent is taken from
        // that activity's shadow below.
        TestLogin.row(list, 0, R.id.img_edit).performClick();
        Activity edit = Robolectric.buildActivity(EditLiveAty.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        EditText title = edit.findViewById(R.id.txt_title);
        // The field is prefilled with the title of the seeded live shown in row 0.
        assertEquals("社区文化节现场直播", title.getText().toString());
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五");   // 35: cut to 30
        assertEquals(30, title.getText().length());
        // With the title cut to the 30-character cap, the counter shows that no characters are
        // left.
        assertEquals("还可输入0字", ((TextView) edit.findViewById(R.id.txt_words)).getText().toString());
        title.setText("社区文化节闭幕式");
        edit.findViewById(R.id.bt_ensure).performClick();
        // Finishing is treated as the sign that the save went through; the stored title is only
        // read after that.
        TestLogin.settle(edit::isFinishing);
        // Key 1001|5801 is the live edited through row 0.
        assertEquals("社区文化节闭幕式", server.getStore().collection("my_lives").get("1001|5801")
                .getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void deleteMyLive() throws Exception {
        AtyIntent.to("/my/live", "/my/live");
        Activity activity = TestLogin.next();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The returned view is unused; the call only waits until row 0 is bound.
        TestLogin.row(list, 0, R.id.txt_title);
        assertTrue(TestLogin.texts(list).contains("社区文化节现场直播"));
        // Deletion is offered on a long click on the whole row, not through an icon.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();   // asks to delete
        TestLogin.pause();
        TestLogin.confirmDialog();
        // Both conditions are waited on together, because the store and the list change at
        // different moments.
        TestLogin.settle(() -> !server.getStore().collection("my_lives").containsKey("1001|5801")
                && !TestLogin.texts(list).contains("社区文化节现场直播"));
        assertFalse(server.getStore().collection("my_lives").containsKey("1001|5801"));
        // The other seeded live is still there, so only the live that was pressed was deleted.
        assertTrue(server.getStore().collection("my_lives").containsKey("1001|5802"));
        assertFalse(TestLogin.texts(list).contains("社区文化节现场直播"));
        assertEquals("删除成功", TestLogin.toast());
    }

    /** The texts of the question tab at the index. */
    private static String tab(FragmentActivity activity, int index) throws Exception {
        ((ViewPager2) activity.findViewById(R.id.myquestion_viewPager)).setCurrentItem(index, false);
        // The page switch is made without animation, and the pause gives the page's fragment time
        // to be created.
        TestLogin.pause();
        // ViewPager2's FragmentStateAdapter tags each page fragment with "f" followed by its item
        // id; with default ids that id is the position.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + index);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Waits for rows, so the texts are not read from a page that is still empty.
        TestLogin.settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return TestLogin.texts(page.getView());
    }

    @Test
    public void questionTabsFilterByStatus() throws Exception {
        // The second argument is the title the screen shows, which the title bar check below
        // confirms.
        AtyIntent.to("/my/askgov", "我的问政");
        FragmentActivity activity = (FragmentActivity) TestLogin.next();
        assertTrue(TestLogin.texts(activity.findViewById(R.id.titleBar)).contains("我的问政"));
        String all = tab(activity, 0);
        assertTrue(all.contains("小区门口路灯损坏多日"));
        assertTrue(all.contains("公交线路能否延长"));
        // The status filter on tab 1 keeps the street-light question and drops the bus-line one,
        // while tab 0 showed both.
        String doing = tab(activity, 1);
        assertTrue(doing.contains("小区门口路灯损坏多日"));
        assertFalse(doing.contains("公交线路能否延长"));
    }

    @Test
    public void couponsShowApartByStateWithTicketQrAndCode() throws Exception {
        AtyIntent.to("/my/card", "/my/card");
        FragmentActivity activity = (FragmentActivity) TestLogin.next();
        TestLogin.pause();
        // The first page's fragment, found by the f0 tag, holds the coupon list and its state
        // filters.
        View page = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // More than one row is waited for, so both seeded coupons are bound before the texts are
        // read.
        TestLogin.settle(() -> list.getAdapter().getItemCount() > 1);
        // Kept now, because the same list is switched to used coupons further down and the
        // assertions below run after the detail has been opened.
        String unused = TestLogin.texts(list);
        TestLogin.row(list, 0, R.id.card_ticket_item_btn).performClick();   // 去使用: the ticket and its QR
        Activity detail = Robolectric.buildActivity(TicketDetailAty.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ImageView code = detail.findViewById(R.id.img_code);
        // The detail's QR image may be set some time after creation, so the wait is on the
        // drawable itself.
        TestLogin.settle(() -> code.getDrawable() != null);
        assertTrue(TestLogin.texts(detail.getWindow().getDecorView()).contains("满50减10元餐饮券"));
        assertTrue(code.getDrawable() != null);
        assertTrue(unused.contains("满50减10元餐饮券"));
        assertTrue(unused.contains("端午节餐饮满100减20券"));
        assertTrue(unused.contains("去使用"));
        // The unused filter also lists expired coupons, but no used ones.
        assertTrue(unused.contains("已过期"));
        assertFalse(unused.contains("已使用"));
        // Switches the same list to used coupons; the expired coupon must then drop out.
        page.findViewById(R.id.fragment_card_ticket_used).performClick();
        TestLogin.settle(() -> TestLogin.texts(list).contains("已使用"));
        String used = TestLogin.texts(list);
        assertTrue(used.contains("已使用"));
        assertFalse(used.contains("端午节餐饮满100减20券"));
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);   // 兑换码: the ticket and its code
        TestLogin.pause();
        RecyclerView codes = activity.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.recyclerView);
        // Only waits for the exchange-code row; the tap below goes to the whole row, not to the
        // button.
        TestLogin.row(codes, 0, R.id.card_ticket_item_btn);
        codes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity ticket = Robolectric.buildActivity(MyTicketAty.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Waits for the code text, which appears once the ticket has loaded.
        TestLogin.settle(() -> TestLogin.texts(ticket.getWindow().getDecorView()).contains("C94020002"));
        assertTrue(TestLogin.texts(ticket.getWindow().getDecorView()).contains("电影票8折券"));
        assertTrue(TestLogin.texts(ticket.getWindow().getDecorView()).contains("C94020002"));
    }

    @Test
    public void invitedFriendsAreListed() throws Exception {
        AtyIntent.toAty("/my/friend");
        FragmentActivity activity = (FragmentActivity) TestLogin.next();
        // The invite code for user 1001 reads U1001.
        assertEquals("U1001", ((TextView) activity.findViewById(R.id.txt_invite_code)).getText().toString());
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        TestLogin.pause();
        // The second page holds the invited list, found by its f1 tag after the switch.
        View page = activity.getSupportFragmentManager().findFragmentByTag("f1").getView();
        TestLogin.settle(() -> TestLogin.texts(page).contains("记者小王"));
        assertTrue(TestLogin.texts(page).contains("记者小王"));
        assertTrue(TestLogin.texts(page).contains("已邀请 1 位好友"));
    }

    @Test
    public void consentIsWithdrawnFromThePrivacyPage() throws Exception {
        // Consent is stored first, so there is an agreement to withdraw.
        StorageUtil.saveUserAgreement();
        Activity settings = Robolectric.buildActivity(SystemSettingAty.class).setup().get();
        settings.findViewById(R.id.txt_private).performClick();
        Activity web = TestLogin.next();
        // The privacy row opens the in-app web page, whose title bar carries the withdraw action
        // in txt_right.
        assertTrue(web instanceof WebViewAty);
        TextView withdraw = web.findViewById(R.id.txt_right);
        assertEquals("撤回", withdraw.getText().toString());
        withdraw.performClick();
        TestLogin.confirmDialog();
        // Confirming clears the stored agreement and closes the web page.
        assertFalse(StorageUtil.getUserAgreement());
        assertTrue(web.isFinishing());
    }

    @Test
    public void writeOffRecordsAreListed() throws Exception {
        AtyIntent.toAty("/my/writeorder");   // the me tab's "coupon_record" row
        Activity activity = TestLogin.next();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestLogin.row(list, 0, R.id.txt_title);
        assertTrue(TestLogin.texts(list).contains("满50减10元餐饮券"));
        assertTrue(TestLogin.texts(list).contains("记者小王"));
    }

    @Test
    public void pointsAreShown() throws Exception {
        AtyIntent.to("my_scores");
        Activity activity = TestLogin.next();
        // The points page is written to score.html in the cache directory, and the test checks
        // that file rather than the rendered WebView.
        File page = new File(activity.getCacheDir(), "score.html");
        TestLogin.settle(page::exists);
        assertTrue(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("当前积分：100"));
    }

    @Test
    public void feedbackNeedsTextAndIsStored() throws Exception {
        AtyIntent.toAty("/my/feedback");
        Activity activity = TestLogin.next();
        View submit = activity.findViewById(R.id.txt_right);
        // Submitting with empty content must be refused with a toast, and nothing may be stored.
        submit.performClick();
        TestLogin.pause();
        assertEquals("请输入内容", TestLogin.toast());
        assertEquals(0, server.getStore().records("feedback", "1001|").size());
        ((EditText) activity.findViewById(R.id.txt_content)).setText("希望增加夜间模式");
        submit.performClick();
        // With text entered, the screen closes after a successful submit, and exactly one feedback
        // record is stored.
        TestLogin.settle(activity::isFinishing);
        assertEquals("感谢您的反馈", TestLogin.toast());
        assertEquals(1, server.getStore().records("feedback", "1001|").size());
    }
}
