package com.belbevik.component_users.provider;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.util.QrCodeVerifyProvider;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 扫码核销卡券: ZxingAty hands on a scanned "coupon://券码"; the code is verified on the server
 * and its answer (or error) is shown as a toast.
 */
@Route(path = "/ticket/qrcode_verify")
public class QrCodeVerifyProviderImpl implements QrCodeVerifyProvider {

    private static final String SCHEME = "coupon://";

    @Override
    public void init(Context context) {
    }

    @Override
    public void verify(String code) {
        UsersViewModel viewModel = BaseVMProvider.getAppVM(UsersViewModel.class);
        // Only this scan's answer is shown (the scanner calls on the main thread).
        viewModel.couponLiveData.setValue(null);
        viewModel.couponLiveData.observeForever(new Observer<String>() {
            @Override
            public void onChanged(String message) {
                if (message == null) {
                    return;
                }
                viewModel.couponLiveData.removeObserver(this);
                ToastUtils.showShort(message);
            }
        });
        viewModel.verifyTicketCode(code.startsWith(SCHEME) ? code.substring(SCHEME.length()) : code);
    }
}
