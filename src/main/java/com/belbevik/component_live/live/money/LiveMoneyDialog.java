/*
 * Builds the red packet card in code, with an avatar, a title, an optional greeting and a round
 * "開" button, and centres it in its window. newInstance writes the packet's data into the
 * arguments Bundle and onCreate reads it back, so the data survives recreation. The listener does
 * not survive, because it is only held in a field. A tap runs openRedPacket, whose callback either
 * shows a failure toast or hands the answer to showResult. showResult completes the bean,
 * dismisses this dialog and passes the result on. mOpening is shared by the tap and the callbacks,
 * so only one request runs at a time.
 */
package com.belbevik.component_live.live.money;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.view.LiveDialogs;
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
        // Returns the shown instance so the caller can attach OnScreenHorizonDismissListener.
        // Without one, a fullscreen open still falls back to LiveMoneyResultDialog in showResult.
        LiveMoneyDialog dialog = new LiveMoneyDialog();
        Bundle arguments = new Bundle();
        arguments.putString(LiveConstance.AROUTER_LIVE_ID, liveID);
        arguments.putString(LiveConstance.AROUTER_LIVE_MONEY_DIALOG_RED_ID, redpacketID);
        arguments.putString(LIVE_MONEY_BODY, body);
        arguments.putString(LIVE_MONEY_NAME, liveName);
        arguments.putString(LIVE_MONEY_ICON, liveIcon);
        arguments.putBoolean(LiveConstance.AROUTER_LIVE_MONEY_DIALOG_IS_HORIZON, isHorizontal);
        dialog.setArguments(arguments);
        LiveDialogs.show(context, dialog, SD_LIVE_MONEY);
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
        LinearLayout card = LiveDialogs.addMoneyCard(root, 36, 36);
        LiveDialogs.addMoneyAvatar(this, card, 56, mIcon);
        LiveDialogs.addGoldText(card, 15, LiveDialogs.packetTitle(mName), 10);
        // A null or empty greeting adds no line, which leaves the avatar, the title and the
        // button.
        if (!TextUtils.isEmpty(mBody)) {
            LiveDialogs.addGoldText(card, 20, mBody, 16);
        }

        TextView open = new TextView(context);
        open.setText("開");
        open.setTextSize(30);
        open.setTypeface(Typeface.DEFAULT_BOLD);
        open.setTextColor(Color.parseColor("#5C3A00"));
        open.setGravity(Gravity.CENTER);
        GradientDrawable openBg = new GradientDrawable();
        // An OVAL shape on the square 84dp view draws a circle.
        openBg.setShape(GradientDrawable.OVAL);
        openBg.setColor(LiveDialogs.MONEY_GOLD);
        open.setBackground(openBg);
        LinearLayout.LayoutParams openParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(84), SizeUtils.dp2px(84));
        openParams.topMargin = SizeUtils.dp2px(36);
        card.addView(open, openParams);
        // NoDoubleClickListener filters rapid repeat taps. The mOpening flag still blocks any tap
        // that arrives while the request is pending.
        open.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openRedPacket();
            }
        });
        // Added to root after the card, so the FrameLayout draws it above the card.
        LiveDialogs.addCloseButton(this, root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // WRAP_CONTENT in both directions sizes the window to the card.
        LiveDialogs.placeWindow(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Only a logged-in user can open it; otherwise login opens and the packet closes.
     */
    private void openRedPacket() {
        // Login is checked before mOpening is set, so a logged-out tap never leaves the flag on.
        // dismissAllowingStateLoss does not throw even if the activity has already saved its
        // state.
        if (BaseApp.getInstance().getUserEntity() == null) {
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            dismissAllowingStateLoss();
            return;
        }
        if (mOpening) {
            return;
        }
        // Set before the request and cleared in both callbacks. If neither callback ever ran,
        // further taps on this instance would do nothing.
        mOpening = true;
        LiveRepository.instance().openRedPacket(new BaseCallBack<ApiResponse<LiveMoneyBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveMoneyBean> response) {
                // Cleared first, so the user can tap again after any failure shown below.
                mOpening = false;
                // A success status with null data also counts as a failure. The server's message
                // is shown when it is non-empty, otherwise the fixed text. Example: status SUCCESS
                // with data null gives a toast of msg, or "红包打开失败" if msg is empty.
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
                // Unlike the success path, this path never shows the error text from msg. It
                // always shows the fixed message.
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
        // The id is always set to the packet id used in the request. Name, icon and body are
        // filled only where the answer left them empty, so values from the server win. Example: if
        // the answer's name is "" and mName is "Room A", the result shows "Room A".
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
        // The packet closes before the result appears, so the two dialogs never stack. activity
        // was taken above, so the result dialog is shown on that same activity.
        dismissAllowingStateLoss();
        // Fullscreen with no listener set takes the else branch, so the result dialog is still
        // shown and the result is not dropped.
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
        void onDismiss(LiveMoneyBean result);
    }
}
