/*
 * Builds the gift panel in code: a header with a title and the coin balance, an empty-state text,
 * a gift grid and a send button. Once the view exists it requests the gifts and coins, and
 * showPresents fills the grid and the balance if the view is still there. A tap on a cell records
 * one selected position in PresentAdapter. sendPresent reads that position, sends one of that gift
 * and updates the balance from the answer. mStyle, read from the arguments, chooses the colours,
 * the number of columns and where the window is placed.
 */
package com.belbevik.component_live.live.present;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.view.LiveDialogs;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 直播间礼物: the gifts with their price in coins and the user's coins. A sent gift is paid on the
 * server, which announces it to the room as a "gift" message. Callers check login first.
 */
public class LivePresentDialog extends DialogFragment {

    private static final String SD_LIVE_PRESENT = "sd_live_present";
    private static final String LIVE_PRESENT_STYLE = "present_style";

    /**
     * Style 1: a panel at the bottom (portrait). Style 2: a panel at the right edge, for the
     * fullscreen player.
     */
    private static final int STYLE_FULLSCREEN = 2;

    private String mLiveID;
    private int mStyle;
    /**
     * mCoinView and mEmptyView are created in onCreateView and stay null before it. The callbacks
     * therefore check the view before touching them.
     */
    private TextView mCoinView;
    private TextView mEmptyView;
    private PresentAdapter mPresentAdapter;
    /**
     * Set while a gift is being sent, so a second tap sends nothing
     */
    private boolean mSending = false;

    /**
     * The bottom panel (style 1)
     */
    public static void newInstance(Context context, int liveID) {
        newInstance(context, 1, liveID);
    }

    /**
     * @param style 1 bottom panel, 2 side panel for the fullscreen player
     */
    public static void newInstance(Context context, int style, int liveID) {
        LivePresentDialog dialog = new LivePresentDialog();
        Bundle arguments = new Bundle();
        // The int live id is stored as a string, the form used by every repository call here.
        arguments.putString(LiveConstance.AROUTER_LIVE_ID, String.valueOf(liveID));
        arguments.putInt(LIVE_PRESENT_STYLE, style);
        dialog.setArguments(arguments);
        LiveDialogs.show(context, dialog, SD_LIVE_PRESENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_shopVertical);
        if (getArguments() != null) {
            mLiveID = getArguments().getString(LiveConstance.AROUTER_LIVE_ID);
            // A missing key falls back to style 1. Because only STYLE_FULLSCREEN is tested
            // anywhere, any value other than 2 also behaves as style 1.
            mStyle = getArguments().getInt(LIVE_PRESENT_STYLE, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        boolean isFull = mStyle == STYLE_FULLSCREEN;
        // White text on the fullscreen panel and dark text otherwise. The same colour goes to the
        // gift names through the adapter.
        int textColor = isFull ? Color.WHITE : ContextCompat.getColor(context, R.color.black_333);

        LinearLayout root = LiveDialogs.panel(context, isFull);
        // The top padding is 0, because the 48dp header row provides the top spacing.
        root.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));

        TextView title = LiveDialogs.title(context, "礼物", textColor);
        // Width 0 with weight 1 lets the title take all the room left over, which pushes the coin
        // balance to the right end of the row.
        head.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mCoinView = new TextView(context);
        mCoinView.setTextSize(13);
        mCoinView.setTextColor(ContextCompat.getColor(context, R.color.live_present_danmark_yellow));
        head.addView(mCoinView);

        // Added before the list, so it sits above the grid. showPresents shows or hides it by item
        // count.
        mEmptyView = LiveDialogs.addEmptyView(root, "暂无礼物");
        mPresentAdapter = new PresentAdapter(textColor);
        // 3 columns in fullscreen style, 4 otherwise. The item count per row follows the span
        // count, since each cell is MATCH_PARENT wide.
        LiveDialogs.addList(root, new GridLayoutManager(context, isFull ? 3 : 4), mPresentAdapter);

        TextView send = new TextView(context);
        send.setText("赠送");
        send.setTextSize(15);
        send.setTextColor(Color.WHITE);
        send.setGravity(Gravity.CENTER);
        send.setBackgroundResource(R.drawable.live_present_send_bg);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(96), SizeUtils.dp2px(36));
        sendParams.gravity = Gravity.END;
        sendParams.topMargin = SizeUtils.dp2px(8);
        root.addView(send, sendParams);
        send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                sendPresent();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts on each view creation, recreation included. The answer reaches
        // showPresents through LiveDialogs.dataCallBack.
        LiveRepository.instance().requestPresents(LiveDialogs.dataCallBack(this::showPresents), mLiveID);
    }

    @Override
    public void onStart() {
        super.onStart();
        LiveDialogs.placePanel(this, mStyle == STYLE_FULLSCREEN, SizeUtils.dp2px(320));
    }

    private void showPresents(PresentBean presentBean) {
        // The answer may come after the dialog was closed.
        if (mPresentAdapter == null || getView() == null) {
            return;
        }
        // A null answer leaves the grid as it is, and the empty text then follows the current
        // count. Example: a first load that returns nothing leaves 0 items, so the empty text
        // becomes visible.
        if (presentBean != null) {
            showCoin(presentBean.getCoin());
            // setData also clears the selection, so a reload never leaves a position that now
            // points at another gift.
            mPresentAdapter.setData(presentBean.getGifts());
        }
        mEmptyView.setVisibility(mPresentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void showCoin(int coin) {
        mCoinView.setText("我的金币：" + coin);
    }

    /**
     * Sends one of the chosen gift. The coins left come back with the answer.
     */
    private void sendPresent() {
        // getSelected returns null both when nothing was tapped and when the stored position no
        // longer fits the list.
        GiftBean gift = mPresentAdapter.getSelected();
        if (gift == null) {
            ToastUtils.showShort("请选择礼物");
            return;
        }
        // Checked after the selection, so a tap with no gift chosen still shows its hint even
        // while a send is running.
        if (mSending) {
            return;
        }
        // Set before the request and cleared in both callbacks, like mOpening in the red packet
        // dialog.
        mSending = true;
        LiveRepository.instance().sendPresent(new BaseCallBack<ApiResponse<PresentBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PresentBean> response) {
                mSending = false;
                if (response == null || response.getStatus() != ResponseCode.SUCCESS) {
                    ToastUtils.showShort(response == null || TextUtils.isEmpty(response.getMsg()) ? "赠送失败" : response.getMsg());
                    return;
                }
                ToastUtils.showShort("赠送成功");
                // The send answer carries only the balance, so the grid is not reloaded. The
                // balance is written only while the view exists, because mCoinView belongs to it.
                if (response.getData() != null && getView() != null) {
                    showCoin(response.getData().getCoin());
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mSending = false;
                // Shows the error text from msg when there is one, otherwise the fixed text.
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "赠送失败" : msg);
            }
        }, mLiveID, gift.getId(), 1);
    }

    /**
     * 礼物列表和金币 (also the answer of a sent gift, with coin only)
     */
    public static class PresentBean {
        private int coin;//当前金币
        private List<GiftBean> gifts;

        public int getCoin() {
            return coin;
        }

        public List<GiftBean> getGifts() {
            return gifts;
        }
    }

    public static class GiftBean {
        private String id;
        private String name;
        private String icon;
        private int coin;//价格 (金币)

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getCoin() {
            return coin;
        }
    }

    /**
     * Gift grid with a single selection
     */
    private static class PresentAdapter extends LiveDialogs.ListAdapter<GiftBean, PresentAdapter.GiftHolder> {

        private final int mTextColor;
        /**
         * NO_POSITION means nothing is chosen. setData resets the selection to it.
         */
        private int mSelected = RecyclerView.NO_POSITION;

        PresentAdapter(int textColor) {
            mTextColor = textColor;
        }

        @Override
        public void setData(List<GiftBean> data) {
            mSelected = RecyclerView.NO_POSITION;
            super.setData(data);
        }

        GiftBean getSelected() {
            // The bounds check turns NO_POSITION, or a position past the end of the list, into
            // null.
            return mSelected >= 0 && mSelected < mData.size() ? mData.get(mSelected) : null;
        }

        @NonNull
        @Override
        public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView icon = new ImageView(context);
            item.addView(icon, new LinearLayout.LayoutParams(SizeUtils.dp2px(48), SizeUtils.dp2px(48)));

            TextView name = new TextView(context);
            name.setTextSize(12);
            name.setTextColor(mTextColor);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            item.addView(name);

            TextView price = new TextView(context);
            price.setTextSize(11);
            price.setTextColor(ContextCompat.getColor(context, R.color.black_999));
            item.addView(price);
            return new GiftHolder(item, icon, name, price);
        }

        @Override
        public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
            GiftBean gift = mData.get(position);
            // Glide.with(itemView) ties the image load to that view, so a reused holder gets its
            // new icon.
            Glide.with(holder.itemView).load(gift.getIcon()).into(holder.icon);
            holder.name.setText(gift.getName());
            holder.price.setText(gift.getCoin() + "金币");
            // The background is set on every bind because holders are reused. The else branch
            // removes a border left over from another position.
            if (position == mSelected) {
                GradientDrawable selected = new GradientDrawable();
                selected.setStroke(SizeUtils.dp2px(1), ContextCompat.getColor(holder.itemView.getContext(), R.color.live_present_danmark_yellow));
                selected.setCornerRadius(SizeUtils.dp2px(6));
                holder.itemView.setBackground(selected);
            } else {
                holder.itemView.setBackground(null);
            }
            // The position is read at click time with getBindingAdapterPosition, not taken from
            // the bound position, which may be out of date. Example: with the selection at 2,
            // tapping cell 5 redraws 2 without the border and 5 with it.
            holder.itemView.setOnClickListener(v -> {
                int old = mSelected;
                mSelected = holder.getBindingAdapterPosition();
                // On the first selection old is NO_POSITION, so only the new cell is redrawn.
                if (old != RecyclerView.NO_POSITION) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(mSelected);
            });
        }

        /**
         * Keeps the three child views created in onCreateView, so binding sets them directly
         * without looking them up.
         */
        static class GiftHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final TextView price;

            GiftHolder(View itemView, ImageView icon, TextView name, TextView price) {
                super(itemView);
                this.icon = icon;
                this.name = name;
                this.price = price;
            }
        }
    }
}
