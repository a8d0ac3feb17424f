/*
 * Shows the outcome of an opened red packet as a centred card. newInstance copies the five values
 * it needs from LiveMoneyBean into the arguments Bundle and onCreate reads them back, so the
 * dialog can be rebuilt without the bean. onCreateView picks the content by status. A status of 1
 * shows the amount and a line that opens the "red_packet" screen. Any other value shows the
 * sold-out text.
 */
package com.belbevik.component_live.live.money;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belbevik.component_live.R;
import com.belbevik.component_live.view.LiveDialogs;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 红包结果: the amount the user got, which went to "我的红包", or that the packet is gone.
 */
public class LiveMoneyResultDialog extends DialogFragment {

    private static final String SD_LIVE_MONEY_RESULT = "sd_live_money_result";
    private static final String RESULT_NAME = "result_name";
    private static final String RESULT_ICON = "result_icon";
    private static final String RESULT_BODY = "result_body";
    private static final String RESULT_MONEY = "result_money";
    private static final String RESULT_STATUS = "result_status";

    private String mName;
    private String mIcon;
    private String mBody;
    private String mMoney;
    private int mStatus;

    /**
     * Shows the result of an opened red packet. Nothing is shown once the activity is finishing.
     */
    public static void newInstance(Context context, LiveMoneyBean moneyBean) {
        // A null bean shows nothing and raises nothing.
        if (moneyBean == null) {
            return;
        }
        LiveMoneyResultDialog dialog = new LiveMoneyResultDialog();
        Bundle arguments = new Bundle();
        arguments.putString(RESULT_NAME, moneyBean.getName());
        arguments.putString(RESULT_ICON, moneyBean.getIcon());
        arguments.putString(RESULT_BODY, moneyBean.getBody());
        arguments.putString(RESULT_MONEY, moneyBean.getMoney());
        // Stored as an int. getInt returns 0 for a missing key, and 0 displays as sold out.
        arguments.putInt(RESULT_STATUS, moneyBean.getStatus());
        dialog.setArguments(arguments);
        LiveDialogs.show(context, dialog, SD_LIVE_MONEY_RESULT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_custom);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mName = arguments.getString(RESULT_NAME);
            mIcon = arguments.getString(RESULT_ICON);
            mBody = arguments.getString(RESULT_BODY);
            mMoney = arguments.getString(RESULT_MONEY);
            mStatus = arguments.getInt(RESULT_STATUS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();

        FrameLayout root = new FrameLayout(context);
        LinearLayout card = LiveDialogs.addMoneyCard(root, 30, 24);
        LiveDialogs.addMoneyAvatar(this, card, 48, mIcon);
        LiveDialogs.addGoldText(card, 15, LiveDialogs.packetTitle(mName), 8);
        if (!TextUtils.isEmpty(mBody)) {
            LiveDialogs.addGoldText(card, 13, mBody, 6);
        }

        // Created without text. The status branch below gives it its text, and for status 1 a
        // larger size. It is bold in both cases.
        TextView result = LiveDialogs.addGoldText(card, 20, null, 24);
        result.setTypeface(Typeface.DEFAULT_BOLD);
        // Only exactly 1 counts as a win; 0 and every other value take the else branch. Example:
        // status 1 with money "1.88" shows "1.88元" at 36sp. Status 0 shows the sold-out line at
        // the 20sp it was created with.
        if (mStatus == 1) {
            result.setTextSize(36);
            result.setText(mMoney + "元");

            // Only this branch adds the wallet line, so a sold-out result has no link.
            TextView wallet = LiveDialogs.addGoldText(card, 13, "已存入我的红包，点击查看 >", 16);
            wallet.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Starts the route first, then closes this dialog. Allowing state loss keeps
                    // the dismiss from throwing if the activity has already saved its state by
                    // then.
                    AtyIntent.to("red_packet");
                    dismissAllowingStateLoss();
                }
            });
        } else {
            result.setText("手慢了，红包派完了");
        }
        // Added after the card, so the FrameLayout draws it on top.
        LiveDialogs.addCloseButton(this, root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // WRAP_CONTENT in both directions sizes the window to the card, centred like the packet
        // before it.
        LiveDialogs.placeWindow(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
