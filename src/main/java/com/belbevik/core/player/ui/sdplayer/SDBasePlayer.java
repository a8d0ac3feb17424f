package com.belbevik.core.player.ui.sdplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * The app's player: SuperPlayerView plus the live-room extras (danmaku, gift, shop and share
 * buttons, the recommended goods card) and lifecycle handling. Added as an observer of a
 * page's lifecycle, it pauses with the page, resumes what that pause stopped, and stops when the
 * page is destroyed.
 */
public class SDBasePlayer extends SuperPlayerView implements LifecycleEventObserver {

    /**
     * 弹幕行数
     */
    private static final int DANMAKU_ROWS = 4;
    private static final long DANMAKU_DURATION = 8000;
    /**
     * The goods card hides this long after the last recommendation.
     */
    private static final long SHOP_CARD_DURATION = 5000;

    private boolean mPausedByLifecycle;
    private View.OnClickListener mGiftClickListener;
    private View.OnClickListener mShopClickListener;
    private OnDanmarkSendClickListener mDanmarkSendClickListener;
    private OnAdPlayEndListener mOnAdPlayEndListener;

    private FrameLayout mDanmakuLayer;
    private int mDanmakuRow;

    private LinearLayout mShopCard;
    private ImageView mShopCardImage;
    private TextView mShopCardName;
    private TextView mShopCardPrice;
    private final Runnable mHideShopCard = this::hideShopCard;

    public SDBasePlayer(Context context) {
        super(context);
    }

    public SDBasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDBasePlayer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * If a player inside the activity is in full screen, returns it to window mode and returns
     * true (the back key is used up); false otherwise.
     */
    public static boolean backFromFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        SDBasePlayer player = findFullScreenPlayer(activity.getWindow().getDecorView());
        return player != null && player.backFromFullToNormal();
    }

    private static SDBasePlayer findFullScreenPlayer(View view) {
        if (view instanceof SDBasePlayer
                && ((SDBasePlayer) view).getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            return (SDBasePlayer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SDBasePlayer found = findFullScreenPlayer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ======================= 生命周期 =======================

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_PAUSE:
                onPause(source);
                break;
            case ON_RESUME:
                onResume(source);
                break;
            case ON_DESTROY:
                onDestroy(source);
                break;
            default:
                break;
        }
    }

    /**
     * 页面暂停：pauses what is playing, loading or showing an ad, and remembers it for onResume.
     */
    public void onPause(LifecycleOwner owner) {
        SuperPlayerDef.PlayerState state = getPlayerState();
        if (getCurrentADMode() != AD_MODE_NONE || state == SuperPlayerDef.PlayerState.PLAYING
                || state == SuperPlayerDef.PlayerState.LOADING) {
            mPausedByLifecycle = true;
            onPause();
        }
    }

    /**
     * 页面恢复：resumes only what the page's pause stopped, not a pause of the user's.
     */
    public void onResume(LifecycleOwner owner) {
        if (mPausedByLifecycle) {
            mPausedByLifecycle = false;
            onResume();
        }
    }

    /**
     * 页面销毁（or the page closes the player): leaves full screen and stops.
     */
    public void onDestroy(LifecycleOwner owner) {
        mPausedByLifecycle = false;
        backFromFullToNormal();
        release();
    }

    // ======================= 播放 =======================

    /**
     * Starts the current model (loaded with isAutoPlay false, or by initPlayModel), resumes it
     * when paused, and does nothing while it plays or loads.
     */
    public void startPlay() {
        switch (getPlayerState()) {
            case PLAYING:
            case LOADING:
                break;
            case PAUSE:
                onResume();
                break;
            case END:
            default:
                startCurrentModel();
                break;
        }
    }

    /**
     * Shows the loading state while the page fetches what to play (e.g. the ads of a TV channel
     * before playWithModel).
     */
    public void upDataLoad() {
        updatePlayState(SuperPlayerDef.PlayerState.LOADING);
    }

    @Override
    public void release() {
        super.release();
        clearDanmaku();
        hideShopCard();
    }

    @Override
    protected void onModelChanged(SuperPlayerModel model) {
        super.onModelChanged(model);
        clearDanmaku();
        hideShopCard();
        refreshFeatureButtons();
    }

    @Override
    protected void onAdPlayEnd() {
        super.onAdPlayEnd();
        // One-shot: the listener hears of the end of the ad that was showing when it was set.
        OnAdPlayEndListener listener = mOnAdPlayEndListener;
        mOnAdPlayEndListener = null;
        if (listener != null) {
            listener.onAdPlayEnd();
        }
    }

    // ======================= 按钮 =======================

    /**
     * 窗口模式的返回按钮
     */
    public void setWindowBackBTVisible(boolean visible, View.OnClickListener listener) {
        mWindowPlayer.setBackButton(visible, listener);
    }

    /**
     * 分享按钮; clicks go to the OnPlayerShareListener
     */
    public void initShareBT(boolean show) {
        mWindowPlayer.setShareVisible(show);
    }

    /**
     * 全屏时的礼物按钮, shown when the model has isNeedGift
     */
    public void setOnGiftClickListener(View.OnClickListener listener) {
        mGiftClickListener = listener;
        refreshFeatureButtons();
    }

    /**
     * 购物按钮, shown when the model has isShop
     */
    public void initShopListener(View.OnClickListener listener) {
        mShopClickListener = listener;
        refreshFeatureButtons();
    }

    /**
     * 发弹幕按钮, shown when the model has isNeedDanmark
     */
    public void setOnDanmarkSendClickListener(OnDanmarkSendClickListener listener) {
        mDanmarkSendClickListener = listener;
        refreshFeatureButtons();
    }

    /**
     * Hears once when the pre-roll ad now showing ends (see getCurrentADMode).
     */
    public void setOnAdPlayEndListener(OnAdPlayEndListener listener) {
        mOnAdPlayEndListener = listener;
    }

    private void refreshFeatureButtons() {
        SuperPlayerModel model = mCurrentModel;
        mWindowPlayer.setDanmakuButton(model != null && model.isNeedDanmark && mDanmarkSendClickListener != null, v -> {
            if (mDanmarkSendClickListener != null) {
                mDanmarkSendClickListener.onSendClick();
            }
        });
        mWindowPlayer.setGiftButton(model != null && model.isNeedGift && mGiftClickListener != null, mGiftClickListener);
        mWindowPlayer.setShopButton(model != null && model.isShop && mShopClickListener != null, mShopClickListener);
    }

    // ======================= 弹幕 =======================

    /**
     * Runs a danmaku line across the player when the model has isNeedDanmark. A gift without a
     * message reads "<nickname>送出了<gift>x<num>"; a line with a sender reads "<name>：<message>".
     */
    public void sendDanMark(DanMarkBean danMarkBean) {
        if (danMarkBean == null || mCurrentModel == null || !mCurrentModel.isNeedDanmark) {
            return;
        }
        String text = danmakuText(danMarkBean);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        FrameLayout layer = getDanmakuLayer();
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(Color.WHITE);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        line.setSingleLine(true);
        line.setShadowLayer(3, 0, 1, 0xCC000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.topMargin = dp(40) + mDanmakuRow * dp(24);
        mDanmakuRow = (mDanmakuRow + 1) % DANMAKU_ROWS;
        layer.addView(line, params);

        line.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        line.setTranslationX(layer.getWidth() > 0 ? layer.getWidth() : getWidth());
        line.animate()
                .translationX(-line.getMeasuredWidth())
                .setDuration(DANMAKU_DURATION)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> layer.removeView(line))
                .start();
    }

    private static String danmakuText(DanMarkBean bean) {
        String message = bean.getMessage();
        DanMarkBean.GiftBean gift = bean.getGift();
        if (TextUtils.isEmpty(message) && gift != null) {
            return gift.getNickname() + "送出了" + gift.getName() + "x" + gift.getNum();
        }
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        return TextUtils.isEmpty(bean.getName()) ? message : bean.getName() + "：" + message;
    }

    /**
     * Lies over the video and under the controls.
     */
    private FrameLayout getDanmakuLayer() {
        if (mDanmakuLayer == null) {
            mDanmakuLayer = new FrameLayout(getContext());
            int index = indexOfChild(mWindowPlayer);
            addView(mDanmakuLayer, index >= 0 ? index : getChildCount(),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mDanmakuLayer;
    }

    private void clearDanmaku() {
        if (mDanmakuLayer == null) {
            return;
        }
        for (int i = 0; i < mDanmakuLayer.getChildCount(); i++) {
            mDanmakuLayer.getChildAt(i).animate().cancel();
        }
        mDanmakuLayer.removeAllViews();
    }

    // ======================= 推荐商品 =======================

    /**
     * Shows the goods card in the player for a while when the model has isShop; tapping it opens
     * the goods.
     */
    public void refreshShoppingRecommendShopGoods(ShoppingBean shoppingBean) {
        if (shoppingBean == null || mCurrentModel == null || !mCurrentModel.isShop) {
            return;
        }
        ensureShopCard();
        mShopCardName.setText(shoppingBean.getName());
        mShopCardPrice.setText("¥ " + shoppingBean.getPrice());
        Glide.with(this).load(shoppingBean.getPic()).centerCrop().into(mShopCardImage);
        mShopCard.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShopJump.jumpTo(shoppingBean, getContext());
            }
        });
        mShopCard.setVisibility(VISIBLE);
        removeCallbacks(mHideShopCard);
        postDelayed(mHideShopCard, SHOP_CARD_DURATION);
    }

    private void ensureShopCard() {
        if (mShopCard != null) {
            return;
        }
        Context context = getContext();
        mShopCard = new LinearLayout(context);
        mShopCard.setOrientation(LinearLayout.HORIZONTAL);
        mShopCard.setGravity(Gravity.CENTER_VERTICAL);
        mShopCard.setPadding(dp(6), dp(6), dp(6), dp(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        mShopCard.setBackground(bg);

        mShopCardImage = new ImageView(context);
        mShopCard.addView(mShopCardImage, new LinearLayout.LayoutParams(dp(44), dp(44)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(6), 0, dp(6), 0);
        mShopCardName = new TextView(context);
        mShopCardName.setTextColor(0xFF333333);
        mShopCardName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mShopCardName.setMaxWidth(dp(140));
        mShopCardName.setSingleLine(true);
        mShopCardName.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(mShopCardName);
        mShopCardPrice = new TextView(context);
        mShopCardPrice.setTextColor(0xFFE53935);
        mShopCardPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        texts.addView(mShopCardPrice);
        mShopCard.addView(texts);

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(0xFF999999);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setPadding(dp(4), 0, dp(4), 0);
        close.setOnClickListener(v -> hideShopCard());
        mShopCard.addView(close);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        params.setMargins(dp(10), 0, 0, dp(48));
        mShopCard.setVisibility(GONE);
        addView(mShopCard, params);
    }

    private void hideShopCard() {
        removeCallbacks(mHideShopCard);
        if (mShopCard != null) {
            mShopCard.setVisibility(GONE);
        }
    }

    /**
     * 发弹幕按钮点击
     */
    public interface OnDanmarkSendClickListener {
        void onSendClick();
    }

    /**
     * 前贴广告结束
     */
    public interface OnAdPlayEndListener {
        void onAdPlayEnd();
    }
}
