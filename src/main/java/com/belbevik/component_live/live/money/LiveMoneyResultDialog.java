package com.belbevik.component_live.live.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.component_live.R;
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

    private static final int MONEY_RED = Color.parseColor("#E5503F");
    private static final int MONEY_GOLD = Color.parseColor("#FFD98C");

    private String mName;
    private String mIcon;
    private String mBody;
    private String mMoney;
    private int mStatus;

    /**
     * Shows the result of an opened red packet. Nothing is shown once the activity is finishing.
     */
    public static void newInstance(Context context, LiveMoneyBean moneyBean) {
        if (moneyBean == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        LiveMoneyResultDialog dialog = new LiveMoneyResultDialog();
        Bundle arguments = new Bundle();
        arguments.putString(RESULT_NAME, moneyBean.getName());
        arguments.putString(RESULT_ICON, moneyBean.getIcon());
        arguments.putString(RESULT_BODY, moneyBean.getBody());
        arguments.putString(RESULT_MONEY, moneyBean.getMoney());
        arguments.putInt(RESULT_STATUS, moneyBean.getStatus());
        dialog.setArguments(arguments);

        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(SD_LIVE_MONEY_RESULT);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(dialog, SD_LIVE_MONEY_RESULT).commitAllowingStateLoss();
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

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(30), SizeUtils.dp2px(20), SizeUtils.dp2px(24));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(MONEY_RED);
        cardBg.setCornerRadius(SizeUtils.dp2px(12));
        card.setBackground(cardBg);
        root.addView(card, new FrameLayout.LayoutParams(SizeUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView avatar = new ImageView(context);
        card.addView(avatar, new LinearLayout.LayoutParams(SizeUtils.dp2px(48), SizeUtils.dp2px(48)));
        Glide.with(this).load(mIcon)
                .error(R.drawable.live_money_a)
                .transform(new CenterCrop(), new CircleCrop())
                .into(avatar);

        TextView name = new TextView(context);
        name.setTextColor(MONEY_GOLD);
        name.setTextSize(15);
        name.setGravity(Gravity.CENTER);
        name.setText(TextUtils.isEmpty(mName) ? "直播间红包" : mName + "的红包");
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = SizeUtils.dp2px(8);
        card.addView(name, nameParams);

        if (!TextUtils.isEmpty(mBody)) {
            TextView body = new TextView(context);
            body.setTextColor(MONEY_GOLD);
            body.setTextSize(13);
            body.setGravity(Gravity.CENTER);
            body.setText(mBody);
            LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bodyParams.topMargin = SizeUtils.dp2px(6);
            card.addView(body, bodyParams);
        }

        TextView result = new TextView(context);
        result.setTextColor(MONEY_GOLD);
        result.setGravity(Gravity.CENTER);
        result.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultParams.topMargin = SizeUtils.dp2px(24);
        card.addView(result, resultParams);

        if (mStatus == 1) {
            result.setTextSize(36);
            result.setText(mMoney + "元");

            TextView wallet = new TextView(context);
            wallet.setTextColor(MONEY_GOLD);
            wallet.setTextSize(13);
            wallet.setGravity(Gravity.CENTER);
            wallet.setText("已存入我的红包，点击查看 >");
            LinearLayout.LayoutParams walletParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            walletParams.topMargin = SizeUtils.dp2px(16);
            card.addView(wallet, walletParams);
            wallet.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to("red_packet");
                    dismissAllowingStateLoss();
                }
            });
        } else {
            result.setTextSize(20);
            result.setText("手慢了，红包派完了");
        }

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.ic_close);
        close.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
        closeParams.gravity = Gravity.END | Gravity.TOP;
        root.addView(close, closeParams);
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
