/*
 * A wallet screen shows the remaining red packet balance, two tabs of records, and entry points
 * for cashing out and managing the payout account. The balance and account come from the view
 * model's money LiveData. The cash-out screen is launched for a result, and the amount it returns
 * is subtracted locally rather than fetched again. Pay rules loaded at start are saved as JSON in
 * mmkv under "rule". The result launcher is registered in init because the Activity Result API
 * requires registration before the activity is started.
 */
package com.belbevik.component_users.redpacket;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyRedPacketAty extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R2.id.txt_remain_money)
    TextView txtRemainMoney;
    @BindView(R2.id.txt_cash_out)
    TextView txtCashOut;
    @BindView(R2.id.txt_cash_out_account)
    TextView txtCashOutAccount;

    /**
     * The tab titles are matched to the fragments list by index, so both lists must keep the same
     * order.
     */
    private List<String> titles = new ArrayList<>();
    private ActivityResultLauncher launcher;
    /**
     * The last known balance. It is 0 until the money LiveData delivers, so tapping cash-out
     * earlier sends 0.
     */
    private float money;
    /**
     * Null until the money payload arrives. While it is null or empty, the account button opens
     * the entry screen instead of the account screen.
     */
    private String alipayAccount;

    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_red_packet;
    }

    @Override
    protected void init() {
        super.init();

        initStatusBar();

        usersViewModel = getAtyScopeVm(UsersViewModel.class);

        titleBar.setMiddleTitle(getString(R.string.my_red_packet));

        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled result, or one without data, leaves the balance unchanged.
                if (result.getData() == null || result.getResultCode() != RESULT_OK) {
                    return;
                }
                // Example: with a balance of 10.5 and a returned "money" of 3, the balance becomes
                // 7.5 before formatting. A missing extra defaults to 0 and changes nothing.
                float cashoutMoney = result.getData().getFloatExtra("money", 0);
                money -= cashoutMoney;

                txtRemainMoney.setText(String.valueOf(NumberUtil.formatRedPacketMoney(money)));
            }
        });

        titles.add(getString(R.string.red_packet_record));
        titles.add(getString(R.string.cashout_record));

        // User swipes between the two pages are turned off.
        viewPager.setUserInputEnabled(false);

        BaseViewPager2Adapter baseViewPager2Adapter = new BaseViewPager2Adapter(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecordFragment());
        fragments.add(new CashOutRecordFragment());
        baseViewPager2Adapter.setFragments(fragments);

        new IndicatorUtil(this)
                .setTitles(titles)
                .setIndicator(indicator)
                .setViewPager(viewPager)
                .setAdapter(baseViewPager2Adapter)
                .showIndicator();

        usersViewModel.moneyLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                // A null payload is ignored. Otherwise both keys must be present and non-null,
                // because get returns null for a missing key and the getAs calls then throw.
                if (jsonObject == null) {
                    return;
                }

                money = jsonObject.get("money").getAsFloat();
                alipayAccount = jsonObject.get("alipay_account").getAsString();

                txtRemainMoney.setText("" + NumberUtil.formatRedPacketMoney(money));
            }
        });

        usersViewModel.ruleLiveData.observe(this, new Observer<PayRulesEntity>() {
            @Override
            public void onChanged(PayRulesEntity payRulesEntity) {
                // Each emission overwrites the copy stored under the same "rule" key.
                mmkv.encode("rule", GsonUtils.toJson(payRulesEntity));
            }
        });

        // The observers are attached before these three loads start. The record load asks for page
        // 1 with 10 items, which is the same first page RecordFragment requests.
        usersViewModel.getPayAccount();
        usersViewModel.getRedPacketRecord(1, 10);
        usersViewModel.getPayRule();
    }

    @OnClick(R2.id.txt_cash_out)
    void txtCashOut() {
        Intent intent = new Intent(this, CashExchangeAty.class);
        // The balance travels as a float extra. The launcher callback above subtracts whatever
        // amount the cash-out screen returns.
        intent.putExtra("money", money);
        launcher.launch(intent);
        // The analytics event uses the button's current text as its button name.
        toPoint(txtCashOut.getText().toString());
    }

    @OnClick(R2.id.txt_cash_out_account)
    void txtCashOutAccount() {
        Intent intent;
        // With no account known yet, the user is sent to enter one. Otherwise the existing account
        // is passed along for display.
        if (TextUtils.isEmpty(alipayAccount)) {
            intent = new Intent(this, InputAccountAty.class);
        } else {
            intent = new Intent(this, MyAccountAty.class);
            intent.putExtra("account", alipayAccount);
        }
        startActivity(intent);
        toPoint(txtCashOutAccount.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends one WITHDRAW_CLICK event whose bean carries only the given button label.
     */
    private void toPoint(String button_name) {
        PointBean pointBean = new PointBean();
        pointBean.setButton_name(button_name);
        PointUtil.onEvent(PointConstant.WITHDRAW_CLICK, pointBean);
    }
}
