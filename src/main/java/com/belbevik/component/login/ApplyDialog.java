/*
 * Shows a dialog telling the user their account is abnormal and cannot be used. One button closes
 * it; the other opens the account-appeals web page through AtyIntent.
 */
package com.belbevik.component.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AtyIntent;

public class ApplyDialog extends Dialog {

    private TextView tvTips, btn1, btn2;
    /**
     * Appeals page address: the core API base plus a fixed path ending in a hash route. It is
     * handed to AtyIntent.to with "web" as the first argument.
     */
    private final String ssUrl = ApiConstance.API_CORE+"service2/public/pages/account-appeals/index.html#/";

    public ApplyDialog(@NonNull Context context) {
        super(context);
    }

    public ApplyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ApplyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, because its findViewById calls only find
        // apply_tishi, apply_btn1 and apply_btn2 once this layout is in place.
        setContentView(R.layout.dialog_account_abnormality);
        initView();
    }

    private void initView() {
        tvTips = findViewById(R.id.apply_tishi);
        btn1 = findViewById(R.id.apply_btn1);
        btn2 = findViewById(R.id.apply_btn2);

        tvTips.setText("您的账号出现异常\n无法正常使用");

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the appeals page is shown; only btn1 dismisses it.
                AtyIntent.to("web", ssUrl);
            }
        });
    }
}
