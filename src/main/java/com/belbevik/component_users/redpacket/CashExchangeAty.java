/*
 * Screen for converting a red-packet balance into cash. init reads the balance from the "money"
 * extra and loads withdrawal rules cached as JSON under "rule" in mmkv. It also attaches a watcher
 * that tidies the typed amount and enables the transfer button only when the amount passes the
 * time window and the max, min and balance limits. Pressing the button rechecks time and max, then
 * asks UsersViewModel to cash out the amount times 100. On success the LiveData observer returns
 * RESULT_OK with that scaled amount, logs a point event and finishes.
 */
package com.belbevik.component_users.redpacket;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.TitleBar;

public class CashExchangeAty extends BaseAty {


    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_min_cash_tip)
    TextView txtMinCashTip;
    @BindView(R2.id.txt_total_money)
    EditText txtTotalMoney;
    @BindView(R2.id.bt_transfer_out)
    Button btTransferOut;
    /**
     * This minimum applies only when no rules are cached; otherwise it is replaced by the
     * formatted least value from the rules.
     */
    private float minPayCount = 10.00f;
    private PayRulesEntity payRules;
    private float totalMoney;
    /**
     * This is the balance after NumberUtil.formatRedPacketMoney, and typed amounts are compared
     * against it rather than against totalMoney.
     */
    private float formatTotalMoney;
    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_cash_exchange;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("兑换现金");
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        titleBar.setRightIcon(R.drawable.ic_red_packet_rule);
        totalMoney = getIntent().getFloatExtra("money",0f);
        formatTotalMoney = NumberUtil.formatRedPacketMoney(totalMoney);
        txtTotalMoney.setHint(getString(R.string.current_money, String.valueOf(formatTotalMoney)));
        // The result intent rereads the field, so its "money" extra is the field text times 100.
        // For example, "12.5" is returned as 1250.0.
        usersViewModel.cashOutMoneyLiveData.observe(this, s -> {
            ToastUtils.showShort(s);
            Intent intent = new Intent();
            intent.putExtra("money", Float.parseFloat(txtTotalMoney.getText().toString()) * 100);
            setResult(RESULT_OK, intent);
            //埋点
            PointBean pointBean = new PointBean();
            pointBean.setModule_source(txtTotalMoney.getText().toString());
            PointUtil.onEvent(PointConstant.WITHDRAW_SUCCESS, pointBean);
            finish();
        });
        // This runs after setHint so that it resizes the hint text that was just set.
        AppUtils.setHintTextSize(txtTotalMoney, txtTotalMoney.getHint().toString(), 14);
        Log.i("rule-----------", "init: " + mmkv.decodeString("rule"));
        // With no cached rule, payRules stays null. The watcher and the button then skip the time
        // and max checks, leaving only the minimum and balance checks.
        if (!TextUtils.isEmpty(mmkv.decodeString("rule"))) {
            payRules = GsonUtils.fromJson(mmkv.decodeString("rule"), PayRulesEntity.class);
            minPayCount = NumberUtil.formatRedPacketMoney(payRules.getLeast());
            txtMinCashTip.setText(getString(R.string.min_pay_count, minPayCount));
        }

        txtTotalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The input is rewritten in three steps. A leading "." replaces the whole text
                // with "0.", so ".5" becomes "0.". A leading zero before a digit is dropped, so
                // "05" becomes "5". Digits past two decimals are cut, so "1.234" becomes "1.23".
                String s = charSequence.toString();
                // Clearing the field hides the tip and disables the button.
                if (TextUtils.isEmpty(charSequence)) {
                    setMoneyTips(View.GONE, false);
                } else {
                    //第一个字符为"."
                    if (s.startsWith(".")) {
                        s = "0.";
                    }
                    //如果第一个字符为"0",且总长度>1时，第二位字符不为"."则去掉首位的"0"
                    if (s.startsWith("0") && s.length() > 1 && s.charAt(1) != '.') {
                        s = s.substring(1);
                    }
                    //可以且仅能输入到小数点后两位
                    if (s.contains(".")) {
                        int index = s.indexOf(".");
                        int subLength = s.length() - 1 - index;
                        if (subLength > 2) {
                            s = s.substring(0, index + 3);
                        }
                    }

                    // The listener is detached around setText because setText would otherwise call
                    // onTextChanged again and recurse. The selection is then moved to the end so
                    // the cursor follows the rewritten text.
                    txtTotalMoney.removeTextChangedListener(this);
                    txtTotalMoney.setText(s);
                    txtTotalMoney.setSelection(s.length());
                    txtTotalMoney.addTextChangedListener(this);
                    //如果最后一位为"."，则截取前面的整数
                    if (s.endsWith(".")) {
                        // Only the value being checked loses the trailing dot. For example, the
                        // field keeps "12." while 12 is compared.
                        s = s.substring(0, s.indexOf("."));
                    }
                    //判断时间，只有在允许的时间才可以提现金额
                    if (payRules == null || System.currentTimeMillis() / 1000 >= payRules.getStart_time() && System.currentTimeMillis() / 1000 <= payRules.getEnd_time()) {
                        float v = Float.parseFloat(s);
                        // Checks run in order: max, then min, then balance. The first one that
                        // fails shows its tip and disables the button. For example, with min 10
                        // and balance 50, typing 5 shows the minimum tip, 60 shows the
                        // exceed-available tip, and 20 hides the tip and enables the button.
                        if (payRules != null && v > NumberUtil.formatRedPacketMoney(payRules.getMax())) {
                            setMoneyTips(View.VISIBLE, false);
                            txtMinCashTip.setText(R.string.max_pay_count);
                        } else if (v < minPayCount) {
                            txtMinCashTip.setVisibility(View.VISIBLE);
                            txtMinCashTip.setText(getString(R.string.min_pay_count, minPayCount));
                            btTransferOut.setEnabled(false);
                        } else if (v > formatTotalMoney) {
                            setMoneyTips(View.VISIBLE, false);
                            txtMinCashTip.setText(R.string.exceed_available_money);
                        } else {
                            setMoneyTips(View.GONE, true);
                        }
                    }else{
                        setMoneyTips(View.VISIBLE, false);
                        txtMinCashTip.setText(R.string.not_exchange_time);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sets the tip's visibility and the button's enabled state together, which is how the watcher
     * keeps them in step.
     */
    private void setMoneyTips(int visibility, boolean b) {
        txtMinCashTip.setVisibility(visibility);
        btTransferOut.setEnabled(b);
    }


    /**
     * Opens the rules page through the "web" route, with the org id as a query parameter.
     * NoDoubleClickUtils ignores a second tap that comes too quickly.
     */
    @OnClick(R2.id.img_right)
    void imgRight() {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/rules" + "?_orgid_=" + AppUtils.getOrgId());
        }
    }


    /**
     * Fills the field with the formatted balance. The change goes through the watcher, so the tips
     * and button state update just as if the amount were typed.
     */
    @OnClick(R2.id.txt_total)
    void txtTotal() {
        txtTotalMoney.setText(NumberUtil.formatRedPacketMoney(totalMoney) + "");
    }

    /**
     * Only the time window and the max are rechecked here; the min and balance limits rely on the
     * watcher having disabled the button. The amount is sent scaled by 100, so 12.5 is sent as
     * 1250.0.
     */
    @OnClick(R2.id.bt_transfer_out)
    void btTransferOut() {
        if (payRules != null) {
            if (System.currentTimeMillis() / 1000 < payRules.getStart_time() || System.currentTimeMillis() / 1000 > payRules.getEnd_time()) {
                ToastUtils.showShort(R.string.current_is_not_exchange);
                return;
            }
            if (Float.parseFloat(txtTotalMoney.getText().toString()) > NumberUtil.formatRedPacketMoney(payRules.getMax())) {
                ToastUtils.showShort(R.string.exceed_max_money);
                return;
            }
        }

        usersViewModel.cashOutMoney(Float.parseFloat(txtTotalMoney.getText().toString()) * 100);
    }
}
