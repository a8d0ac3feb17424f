/*
 * Shows the bound cash-out account that the caller passes in and offers two actions. One switches
 * to the account entry screen; the other deletes the binding after a confirmation dialog. The
 * outcome of a delete comes back from the view model as a toast, and this screen stays open.
 */
package com.belbevik.component_users.redpacket;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;

public class MyAccountAty extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_account)
    TextView txtAccount;

    private UsersViewModel usersViewModel;

    private String account;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_account;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle(getString(R.string.cashout_account));

        usersViewModel = getAtyScopeVm(UsersViewModel.class);

        // MyRedPacketAty supplies the "account" extra. If it is absent the value is null, and
        // TextView shows null as empty text.
        account = getIntent().getStringExtra("account");
        txtAccount.setText(account);

        // Only a toast is shown; the displayed account is not cleared when the unbind succeeds.
        usersViewModel.unbindAccountLiveData.observe(this, message -> {
            ToastUtils.showShort(message);
        });
    }

    @OnClick(R2.id.bt_change_account)
    void btChangeAccount(){
        // This screen finishes right after starting the entry screen, so pressing back from entry
        // skips past it.
        startActivity(new Intent(this, InputAccountAty.class));
        finish();
    }

    @OnClick(R2.id.bt_del_account)
    void btDelAccount(){
        // The dialog is final so the listener can dismiss it after starting the unbind.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.delete_account_tips))
                .setNegtive(getString(R.string.cancel))
                .setPositive(getString(R.string.ensure))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Only the positive button does any work. It asks the view model to
                        // unbind, then closes the dialog. The cancel and dismiss callbacks do
                        // nothing here.
                        usersViewModel.unbindAccount();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                })
                .show();
    }
}
