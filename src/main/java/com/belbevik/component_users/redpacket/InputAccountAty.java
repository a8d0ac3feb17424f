/*
 * Collects a real name and a cash-out account id, checks that both are filled, and passes them to
 * the shared view model. The view model reports back through its account LiveData, and that reply
 * closes the screen.
 */
package com.belbevik.component_users.redpacket;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

public class InputAccountAty extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_zfb_account)
    EditText txtZfbAccount;
    @BindView(R2.id.txt_name)
    EditText txtName;

    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_input_account;
    }

    @Override
    protected void init() {
        super.init();

        titleBar.setMiddleTitle(getString(R.string.input_cashout_account));

        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        // Every reply is shown as a toast and then the screen finishes. The reply is not checked
        // for success or failure.
        usersViewModel.accountLiveData.observe(this, message -> {
            ToastUtils.showShort(message);
            finish();
        });
    }

    @OnClick(R2.id.bt_finish)
    void btFinish(){
        // The name is checked before the account, so when both are empty only the real-name prompt
        // appears and no request is sent.
        if(TextUtils.isEmpty(txtName.getText())){
            ToastUtils.showShort(R.string.input_realname);
            return ;
        }
        if(TextUtils.isEmpty(txtZfbAccount.getText())){
            ToastUtils.showShort(R.string.input_account);
            return ;
        }
        usersViewModel.bindAccount(txtZfbAccount.getText().toString(), txtName.getText().toString());
    }
}
