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
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 直播间红包: the red packet a "redpacket" message announces. Opening it asks the server for the
 * user's share and then shows LiveMoneyResultDialog. Opened while the player is fullscreen, the
 * result goes to OnScreenHorizonDismissListener instead, so the room can return to portrait
 * before the result is shown.
 */
public class LiveMoneyDialog extends DialogFragment {

    private static final String SD_LIVE_MONEY = "sd_live_money";
    private static final String LIVE_MONEY_BODY = "red_body";
    private static final String LIVE_MONEY_NAME = "red_name";
    private static final String LIVE_MONEY_ICON = "red_icon";

    private static final int MONEY_RED = Color.parseColor("#E5503F");
    private static final int MONEY_GOLD = Color.parseColor("#FFD98C");

    private String mLiveID;
    private String mRedID;
    private String mBody;
    private String mName;
    private String mIcon;
    private boolean mIsHorizontal;
    /**
     * Set while the open request runs, so a second tap sends nothing
     */
    private boolean mOpening = false;
    private OnScreenHorizonDismissListener mOnScreenHorizonDismissListener;

    /**
     * Shows the red packet over the given activity, replacing one still open. Nothing is shown
     * once the activity is finishing.
     *
     * @param isHorizontal the player is fullscreen; the result then goes to the listener
     */
    public static LiveMoneyDialog newInstance(Context context, String liveID, String redpacketID, String body,
                                              String liveName, String liveIcon, boolean isHorizontal) {
        LiveMoneyDialog dialog = new LiveMoneyDialog();
        Bundle arguments = new Bundle();
        arguments.putString(LiveConstance.AROUTER_LIVE_ID, liveID);
        arguments.putString(LiveConstance.AROUTER_LIVE_MONEY_DIALOG_RED_ID, redpacketID);
        arguments.putString(LIVE_MONEY_BODY, body);
        arguments.putString(LIVE_MONEY_NAME, liveName);
        arguments.putString(LIVE_MONEY_ICON, liveIcon);
        arguments.putBoolean(LiveConstance.AROUTER_LIVE_MONEY_DIALOG_IS_HORIZON, isHorizontal);
        dialog.setArguments(arguments);

        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag(SD_LIVE_MONEY);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(dialog, SD_LIVE_MONEY).commitAllowingStateLoss();
        }
        return dialog;
    }

    public void setOnScreenHorizonDismissListener(OnScreenHorizonDismissListener listener) {
        mOnScreenHorizonDismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_custom);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mLiveID = arguments.getString(LiveConstance.AROUTER_LIVE_ID);
            mRedID = arguments.getString(LiveConstance.AROUTER_LIVE_MONEY_DIALOG_RED_ID);
            mBody = arguments.getString(LIVE_MONEY_BODY);
            mName = arguments.getString(LIVE_MONEY_NAME);
            mIcon = arguments.getString(LIVE_MONEY_ICON);
            mIsHorizontal = arguments.getBoolean(LiveConstance.AROUTER_LIVE_MONEY_DIALOG_IS_HORIZON);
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
        card.setPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(36), SizeUtils.dp2px(20), SizeUtils.dp2px(36));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(MONEY_RED);
        cardBg.setCornerRadius(SizeUtils.dp2px(12));
        card.setBackground(cardBg);
        root.addView(card, new FrameLayout.LayoutParams(SizeUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView avatar = new ImageView(context);
        card.addView(avatar, new LinearLayout.LayoutParams(SizeUtils.dp2px(56), SizeUtils.dp2px(56)));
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
        nameParams.topMargin = SizeUtils.dp2px(10);
        card.addView(name, nameParams);

        if (!TextUtils.isEmpty(mBody)) {
            TextView body = new TextView(context);
            body.setTextColor(MONEY_GOLD);
            body.setTextSize(20);
            body.setGravity(Gravity.CENTER);
            body.setText(mBody);
            LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bodyParams.topMargin = SizeUtils.dp2px(16);
            card.addView(body, bodyParams);
        }

        TextView open = new TextView(context);
        open.setText("開");
        open.setTextSize(30);
        open.setTypeface(Typeface.DEFAULT_BOLD);
        open.setTextColor(Color.parseColor("#5C3A00"));
        open.setGravity(Gravity.CENTER);
        GradientDrawable openBg = new GradientDrawable();
        openBg.setShape(GradientDrawable.OVAL);
        openBg.setColor(MONEY_GOLD);
        open.setBackground(openBg);
        LinearLayout.LayoutParams openParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(84), SizeUtils.dp2px(84));
        openParams.topMargin = SizeUtils.dp2px(36);
        card.addView(open, openParams);
        open.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openRedPacket();
            }
        });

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

    /**
     * Only a logged-in user can open it; otherwise login opens and the packet closes.
     */
    private void openRedPacket() {
        if (BaseApp.getInstance().getUserEntity() == null) {
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            dismissAllowingStateLoss();
            return;
        }
        if (mOpening) {
            return;
        }
        mOpening = true;
        LiveRepository.instance().openRedPacket(new BaseCallBack<ApiResponse<LiveMoneyBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveMoneyBean> response) {
                mOpening = false;
                if (response == null || response.getStatus() != ResponseCode.SUCCESS || response.getData() == null) {
                    ToastUtils.showShort(response == null || TextUtils.isEmpty(response.getMsg()) ? "红包打开失败" : response.getMsg());
                    return;
                }
                showResult(response.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mOpening = false;
                ToastUtils.showShort("红包打开失败");
            }
        }, mLiveID, mRedID);
    }

    /**
     * The answer only carries money and status; the packet's own texts are added here.
     */
    private void showResult(LiveMoneyBean result) {
        // A packet closed while the request ran shows no result.
        FragmentActivity activity = getActivity();
        if (!isAdded() || activity == null) {
            return;
        }
        result.setId(mRedID);
        if (TextUtils.isEmpty(result.getName())) {
            result.setName(mName);
        }
        if (TextUtils.isEmpty(result.getIcon())) {
            result.setIcon(mIcon);
        }
        if (TextUtils.isEmpty(result.getBody())) {
            result.setBody(mBody);
        }
        dismissAllowingStateLoss();
        if (mIsHorizontal && mOnScreenHorizonDismissListener != null) {
            mOnScreenHorizonDismissListener.onDismiss(result);
        } else {
            LiveMoneyResultDialog.newInstance(activity, result);
        }
    }

    /**
     * Gets the opened packet when it was opened in fullscreen
     */
    public interface OnScreenHorizonDismissListener {
        void onDismiss(LiveMoneyBean shareParam);
    }
}
