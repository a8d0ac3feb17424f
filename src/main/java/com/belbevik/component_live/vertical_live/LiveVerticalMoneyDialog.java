/*
 * Lists the red packets of a vertical live room in a dialog fragment pinned to the bottom of the
 * screen. The live id travels in the arguments, onCreateView builds the panel and list, and
 * onViewCreated asks LiveRepository for the packets, whose answer goes to showMoneyList. Tapping a
 * packet goes through onMoneyClick: a user without a user entity is sent to login, otherwise the
 * dialog closes and LiveJump opens the result screen for that packet and live id.
 */
package com.belbevik.component_live.vertical_live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.component_live.LiveJump;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.component_live.view.LiveDialogs;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 竖屏直播间的红包列表. Tapping a packet opens it and shows the result.
 */
public class LiveVerticalMoneyDialog extends DialogFragment {

    /**
     * Tag under which LiveDialogs.show adds this dialog.
     */
    private static final String SD_LIVE_VERTICAL_MONEY = "sd_live_vertical_money";

    /**
     * The live id is used twice, for the packet request and for the result screen; it stays null
     * when no arguments were set.
     */
    private String mLiveID;
    private MoneyAdapter mMoneyAdapter;
    private TextView mEmptyView;

    /**
     * The context must belong to a FragmentActivity; otherwise nothing is shown.
     */
    public static void newInstance(Context context, String liveID) {
        LiveVerticalMoneyDialog dialog = new LiveVerticalMoneyDialog();
        Bundle arguments = new Bundle();
        arguments.putString(LiveConstance.AROUTER_LIVE_ID, liveID);
        dialog.setArguments(arguments);
        LiveDialogs.show(context, dialog, SD_LIVE_VERTICAL_MONEY);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same frameless theme as the goods dialog; setStyle has to run before the dialog
        // is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_shopVertical);
        if (getArguments() != null) {
            mLiveID = getArguments().getString(LiveConstance.AROUTER_LIVE_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // false selects the non-fullscreen panel, which matches the dark title colour below.
        LinearLayout root = LiveDialogs.panel(context, false);
        LiveDialogs.addTitle(root, "直播间红包", ContextCompat.getColor(context, R.color.black_333));
        mEmptyView = LiveDialogs.addEmptyView(root, "暂无红包");
        mMoneyAdapter = new MoneyAdapter();
        LiveDialogs.addList(root, new LinearLayoutManager(context), mMoneyAdapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts once the view exists, and a new one is sent each time the view is
        // created again.
        LiveRepository.instance().requestRedPackets(LiveDialogs.dataCallBack(this::showMoneyList), mLiveID);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width, half the screen high, at the bottom.
        LiveDialogs.placeWindow(this, WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2, Gravity.BOTTOM);
    }

    private void showMoneyList(List<LiveMoneyBean> list) {
        // The answer may come after the dialog was closed.
        if (mMoneyAdapter == null || getView() == null) {
            return;
        }
        mMoneyAdapter.setData(list);
        // With zero packets the "暂无红包" text is shown, and it is hidden again as soon as the list
        // has entries.
        mEmptyView.setVisibility(mMoneyAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onMoneyClick(LiveMoneyBean moneyBean) {
        // A null user entity sends the user to login with the live source constant and closes the
        // dialog without opening the packet.
        if (BaseApp.getInstance().getUserEntity() == null) {
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            // The state-loss variant lets the dialog close even after its state has been saved,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss();
            return;
        }
        // The activity is read before dismissing so the jump does not depend on the fragment still
        // being attached.
        FragmentActivity activity = getActivity();
        dismissAllowingStateLoss();
        LiveJump.toMoneyResult(activity, moneyBean, mLiveID);
    }

    private class MoneyAdapter extends LiveDialogs.ListAdapter<LiveMoneyBean, MoneyAdapter.MoneyHolder> {

        @NonNull
        @Override
        public MoneyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = LiveDialogs.row(context, 10);
            ImageView icon = new ImageView(context);
            // Each row starts with a 44dp square icon, followed by the name and body texts.
            item.addView(icon, new LinearLayout.LayoutParams(SizeUtils.dp2px(44), SizeUtils.dp2px(44)));
            LinearLayout texts = LiveDialogs.addTextColumn(item);

            TextView name = new TextView(context);
            name.setTextSize(15);
            name.setTextColor(ContextCompat.getColor(context, R.color.black_333));
            // Name and body each stay on one line and end in an ellipsis when too long.
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);

            TextView body = new TextView(context);
            body.setTextSize(13);
            body.setTextColor(ContextCompat.getColor(context, R.color.black_999));
            body.setSingleLine(true);
            body.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(body);
            // The button has no listener of its own; opening the packet is bound to the whole row.
            LiveDialogs.addRedButton(item, "拆红包");
            return new MoneyHolder(item, icon, name, body);
        }

        @Override
        public void onBindViewHolder(@NonNull MoneyHolder holder, int position) {
            LiveMoneyBean moneyBean = mData.get(position);
            // When the icon fails to load, the bundled packet drawable is shown; images are
            // cropped to a circle.
            Glide.with(holder.itemView)
                    .load(moneyBean.getIcon())
                    .error(R.drawable.live_money_a)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(holder.icon);
            holder.name.setText(LiveDialogs.packetTitle(moneyBean.getName()));
            holder.body.setText(moneyBean.getBody());
            // Rebinding replaces the listener of a recycled row, so a tap opens the packet now
            // shown at that position.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    onMoneyClick(moneyBean);
                }
            });
        }

        class MoneyHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final TextView body;

            MoneyHolder(View itemView, ImageView icon, TextView name, TextView body) {
                super(itemView);
                this.icon = icon;
                this.name = name;
                this.body = body;
            }
        }
    }
}
