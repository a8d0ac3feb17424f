/*
 * Shows the goods of one live room as a list inside a dialog fragment. newInstance stores the live
 * id and a style number in the arguments, and onCreate reads them back. onCreateView builds a
 * panel with a title, an empty-list text and a list. onViewCreated asks LiveRepository for the
 * room's goods and routes the answer into showGoods, which fills the adapter and shows or hides
 * the empty text. Style 2 switches the text colour and the panel placement to the fullscreen
 * variant, and tapping a row hands that goods to ShopJump.
 */
package com.belbevik.component_live.live.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.view.LiveDialogs;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 直播间商品列表. Tapping a goods opens it through ShopJump.
 */
public class LiveShoppingDialog extends DialogFragment {

    /**
     * Tag under which LiveDialogs.show adds the dialog; the second constant is the argument key
     * for the style number.
     */
    private static final String SD_LIVE_SHOPPING = "sd_live_shopping";
    private static final String LIVE_SHOPPING_STYLE = "shopping_style";

    /**
     * Style 1: a panel at the bottom (portrait). Style 2: a panel at the right edge, for the
     * fullscreen player.
     */
    private static final int STYLE_FULLSCREEN = 2;

    /**
     * mLiveID stays null when no arguments were set, and mStyle then stays 0, which acts like
     * style 1 because only 2 counts as fullscreen.
     */
    private String mLiveID;
    private int mStyle;
    /**
     * Both are created in onCreateView and are not cleared when the view goes away, so showGoods
     * also checks getView() before touching them.
     */
    private ShopAdapter mShopAdapter;
    private TextView mEmptyView;

    /**
     * @param style 1 bottom panel, 2 side panel for the fullscreen player
     */
    public static void newInstance(Context context, int style, String liveID) {
        LiveShoppingDialog dialog = new LiveShoppingDialog();
        Bundle arguments = new Bundle();
        // Values go through the arguments Bundle because the framework keeps it when it recreates
        // the fragment, while plain fields would be lost.
        arguments.putString(LiveConstance.AROUTER_LIVE_ID, liveID);
        arguments.putInt(LIVE_SHOPPING_STYLE, style);
        dialog.setArguments(arguments);
        LiveDialogs.show(context, dialog, SD_LIVE_SHOPPING);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment requires setStyle before its dialog is created, which is why it runs here
        // and not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_shopVertical);
        if (getArguments() != null) {
            mLiveID = getArguments().getString(LiveConstance.AROUTER_LIVE_ID);
            // A missing style key falls back to 1, the bottom panel.
            mStyle = getArguments().getInt(LIVE_SHOPPING_STYLE, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        boolean isFull = mStyle == STYLE_FULLSCREEN;
        // For example, style 2 gives white title and names, while any other style uses the dark
        // grey colour resource; the price keeps its own red either way.
        int textColor = isFull ? Color.WHITE : ContextCompat.getColor(context, R.color.black_333);

        LinearLayout root = LiveDialogs.panel(context, isFull);
        LiveDialogs.addTitle(root, "直播商品", textColor);
        mEmptyView = LiveDialogs.addEmptyView(root, "暂无商品");
        // The adapter gets the same colour as the title so the rows match the panel.
        mShopAdapter = new ShopAdapter(textColor);
        LiveDialogs.addList(root, new LinearLayoutManager(context), mShopAdapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts once the view exists, and a new one is sent each time the view is
        // created again.
        LiveRepository.instance().requestShopList(LiveDialogs.dataCallBack(this::showGoods), mLiveID);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the placement is applied again after the dialog returns to
        // the foreground; on a 2340 px tall screen the size passed is 1170 px.
        LiveDialogs.placePanel(this, mStyle == STYLE_FULLSCREEN, ScreenUtils.getScreenHeight() / 2);
    }

    private void showGoods(List<ShoppingBean> goods) {
        // The answer may come after the dialog was closed.
        if (mShopAdapter == null || getView() == null) {
            return;
        }
        mShopAdapter.setData(goods);
        // The check uses the adapter's count after setData, so an empty answer shows the "暂无商品"
        // text and hides it again once goods arrive.
        mEmptyView.setVisibility(mShopAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private class ShopAdapter extends LiveDialogs.ListAdapter<ShoppingBean, ShopAdapter.GoodsHolder> {

        private final int mTextColor;

        ShopAdapter(int textColor) {
            mTextColor = textColor;
        }

        @NonNull
        @Override
        public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // A horizontal row holding a picture, a text column and a button, built in code
            // without a layout file.
            LinearLayout item = LiveDialogs.row(context, 8);
            ImageView pic = new ImageView(context);
            item.addView(pic, new LinearLayout.LayoutParams(SizeUtils.dp2px(72), SizeUtils.dp2px(72)));
            LinearLayout texts = LiveDialogs.addTextColumn(item);

            TextView name = new TextView(context);
            name.setTextSize(14);
            name.setTextColor(mTextColor);
            // Long names are cut to two lines and end with an ellipsis.
            name.setMaxLines(2);
            name.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);

            TextView price = new TextView(context);
            price.setTextSize(15);
            price.setTextColor(ContextCompat.getColor(context, R.color.red_FA));
            LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            priceParams.topMargin = SizeUtils.dp2px(8);
            texts.addView(price, priceParams);
            // The button gets no listener of its own; the purchase action is bound to the whole
            // row in onBindViewHolder.
            LiveDialogs.addRedButton(item, "去购买");
            return new GoodsHolder(item, pic, name, price);
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
            ShoppingBean goods = mData.get(position);
            // Glide follows the item view's lifecycle; it crops to the 72dp square first and then
            // rounds the corners by 4dp, so the rounding lands on the visible corners.
            Glide.with(holder.itemView)
                    .load(goods.getPic())
                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                    .into(holder.pic);
            holder.name.setText(goods.getName());
            // For example, a price of "99" is shown as "¥ 99".
            holder.price.setText("¥ " + goods.getPrice());
            // A fresh listener is set on every bind, replacing the one left on a recycled row, so
            // a tap always opens the goods now shown at that position.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ShopJump.jumpTo(goods, v.getContext());
                }
            });
        }

        class GoodsHolder extends RecyclerView.ViewHolder {
            final ImageView pic;
            final TextView name;
            final TextView price;

            GoodsHolder(View itemView, ImageView pic, TextView name, TextView price) {
                super(itemView);
                this.pic = pic;
                this.name = name;
                this.price = price;
            }
        }
    }
}
