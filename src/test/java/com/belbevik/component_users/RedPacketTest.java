/*
 * Walks through red packets from the me tab: the balance screen, binding an Alipay account, and
 * the cash-out screen with its checks on minimum, maximum, balance and exchange window.
 * openRedPackets waits for the balance to load, openExchange builds the cash-out activity from the
 * intent the balance screen started, and type enters an amount and reads the tip that the checks
 * show. Results are checked on screen and in the stub store's alipay and redpacket_cashout
 * records.
 */
package com.belbevik.component_users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbevik.component_users.redpacket.CashExchangeAty;
import com.belbevik.component_users.redpacket.InputAccountAty;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.stubserver.StubServer;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Red packets from the me tab's "我的红包" row: Alipay account, cash-out and its rules. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Each test starts from the seeded balance and cash-out records.
        server.reset();
        TestLogin.logIn("13800000001", "test1234");
    }

    private Activity openRedPackets() throws Exception {
        AtyIntent.to("red_packet");
        Activity activity = TestLogin.next();
        TextView remain = activity.findViewById(R.id.txt_remain_money);
        // The label reads 0.0 until the balance arrives; contentEquals compares against the
        // CharSequence directly.
        TestLogin.settle(() -> !"0.0".contentEquals(remain.getText()));
        TestLogin.pause();   // the rule, kept for the exchange screen
        return activity;
    }

    private Activity openExchange(Activity redPackets) throws Exception {
        redPackets.findViewById(R.id.txt_cash_out).performClick();
        // Cash-out is started from the balance screen itself, so its intent comes from that
        // activity's shadow and not from the application's.
        Intent intent = shadowOf(redPackets).getNextStartedActivity();
        Activity exchange = Robolectric.buildActivity(CashExchangeAty.class, intent).setup().get();
        TestLogin.pause();
        return exchange;
    }

    /** Types an amount and returns the tip shown, or "" when none shows. */
    private static String type(Activity exchange, String amount) {
        ((EditText) exchange.findViewById(R.id.txt_total_money)).setText(amount);
        TextView tip = exchange.findViewById(R.id.txt_min_cash_tip);
        // A hidden tip counts as no tip, so an amount that passes every check returns "".
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
    }

    @Test
    public void cashOutWithinTheRulesLowersTheBalance() throws Exception {
        Activity redPackets = openRedPackets();
        // The seeded balance is 3.7.
        assertEquals("3.7", ((TextView) redPackets.findViewById(R.id.txt_remain_money)).getText().toString());

        redPackets.findViewById(R.id.txt_cash_out_account).performClick();   // no account yet
        Activity input = Robolectric.buildActivity(InputAccountAty.class,
                shadowOf(redPackets).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.txt_zfb_account)).setText("13800000001");
        ((EditText) input.findViewById(R.id.txt_name)).setText("张三");
        input.findViewById(R.id.bt_finish).performClick();
        TestLogin.settle(input::isFinishing);
        // The alipay collection is keyed by the user id alone, unlike the user| prefixed list
        // records.
        assertEquals("13800000001", JsonParser.parseString(server.getStore().collection("alipay").get("1001").toString())
                .getAsJsonObject().get("alipay_account").getAsString());

        Activity exchange = openExchange(redPackets);
        // 2 is at least the 1.0 minimum and no more than the 3.7 balance, so no tip shows and the
        // button is enabled.
        assertEquals("", type(exchange, "2"));
        assertTrue(exchange.findViewById(R.id.bt_transfer_out).isEnabled());
        exchange.findViewById(R.id.bt_transfer_out).performClick();
        TestLogin.settle(exchange::isFinishing);
        assertEquals("提现申请已提交", TestLogin.toast());
        // Robolectric does not pass results between separately built activities, so the exchange's
        // result is handed to the balance screen by hand.
        shadowOf(redPackets).receiveResult(shadowOf(redPackets).getNextStartedActivityForResult().intent,
                shadowOf(exchange).getResultCode(), shadowOf(exchange).getResultIntent());
        // The balance screen applies the returned result: 3.7 − 2 leaves 1.7.
        assertEquals("1.7", ((TextView) redPackets.findViewById(R.id.txt_remain_money)).getText().toString());
        assertEquals(1, server.getStore().records("redpacket_cashout", "1001|").size());
    }

    @Test
    public void cashOutOutsideTheRulesIsRefused() throws Exception {
        Activity exchange = openExchange(openRedPackets());
        // 0.5 is below the 1.0 minimum, 300 is above the maximum, and 5 is within the maximum but
        // above the 3.7 balance; each gets its own tip.
        assertEquals("最低提现金额1.0元", type(exchange, "0.5"));
        assertFalse(exchange.findViewById(R.id.bt_transfer_out).isEnabled());
        assertEquals("超出最大提现金额", type(exchange, "300"));
        assertEquals("超出可提现金额", type(exchange, "5"));
        assertFalse(exchange.findViewById(R.id.bt_transfer_out).isEnabled());

        // the exchange window ended yesterday
        long now = System.currentTimeMillis() / 1000;
        // The new window runs from seven days ago to one day ago, at 86400 seconds a day, in
        // seconds like now.
        server.getStore().putSeed("redPacketRule", JsonParser.parseString("{\"least\": 1, \"max\": 200, \"start_time\": "
                + (now - 7 * 86400) + ", \"end_time\": " + (now - 86400) + "}"));
        // Both screens are opened again so that they read the reseeded rule.
        exchange = openExchange(openRedPackets());
        assertEquals("当前不在兑换时间", type(exchange, "2"));
        // The button is still tapped here; the refusal shows as a toast, and no cash-out record is
        // stored.
        exchange.findViewById(R.id.bt_transfer_out).performClick();
        TestLogin.pause();
        assertEquals("当前不可兑换", TestLogin.toast());
        assertEquals(0, server.getStore().records("redpacket_cashout", "1001|").size());
    }

    @Test
    public void clearedAmountDisablesTheButton() throws Exception {
        Activity exchange = openExchange(openRedPackets());
        assertEquals("", type(exchange, "2"));
        assertTrue(exchange.findViewById(R.id.bt_transfer_out).isEnabled());
        assertEquals("", type(exchange, ""));   // a tap now would parse "" as the amount
        // An empty amount must disable the button again, after 2 had enabled it.
        assertFalse(exchange.findViewById(R.id.bt_transfer_out).isEnabled());
    }
}
