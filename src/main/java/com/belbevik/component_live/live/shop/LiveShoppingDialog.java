package com.belbevik.component_live.live.shop;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间商品列表. Tapping a goods opens it through ShopJump.
 */
public class LiveShoppingDialog extends DialogFragment {

    private static final String SD_LIVE_SHOPPING = "sd_live_shopping";
    private static final String LIVE_SHOPPING_STYLE = "shopping_style";

    /**
     * Style 1: a panel at the bottom (portrait). Style 2: a panel at the right edge, for the
     * fullscreen player.
     */
    private static final int STYLE_FULLSCREEN = 2;

    private String mLiveID;
    private int mStyle;
    private ShopAdapter mShopAdapter;
    private TextView mEmptyView;

    /**
     * @param style 1 bottom panel, 2 side panel for the fullscreen player
     */
    public static void newInstance(Context context, int style, String liveID) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        LiveShoppingDialog dialog = new LiveShoppingDialog();
        Bundle arguments = new Bundle();
        arguments.putString(LiveConstance.AROUTER_LIVE_ID, liveID);
        arguments.putInt(LIVE_SHOPPING_STYLE, style);
        dialog.setArguments(arguments);

        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(SD_LIVE_SHOPPING);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(dialog, SD_LIVE_SHOPPING).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_shopVertical);
        if (getArguments() != null) {
            mLiveID = getArguments().getString(LiveConstance.AROUTER_LIVE_ID);
            mStyle = getArguments().getInt(LIVE_SHOPPING_STYLE, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        boolean isFull = mStyle == STYLE_FULLSCREEN;
        int textColor = isFull ? Color.WHITE : ContextCompat.getColor(context, R.color.black_333);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        if (isFull) {
            background.setColor(Color.parseColor("#CC000000"));
        } else {
            background.setColor(ContextCompat.getColor(context, R.color.white));
            float radius = SizeUtils.dp2px(12);
            background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        }
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("直播商品");
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(textColor);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));

        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无商品");
        mEmptyView.setTextSize(14);
        mEmptyView.setTextColor(ContextCompat.getColor(context, R.color.black_999));
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(View.GONE);
        root.addView(mEmptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(120)));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mShopAdapter = new ShopAdapter(textColor);
        recyclerView.setAdapter(mShopAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveRepository.instance().requestShopList(new BaseCallBack<ApiResponse<List<ShoppingBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ShoppingBean>> response) {
                if (response != null && response.getStatus() == ResponseCode.SUCCESS) {
                    showGoods(response.getData());
                } else {
                    showGoods(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                showGoods(null);
            }
        }, mLiveID);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            if (mStyle == STYLE_FULLSCREEN) {
                // The right 40% of the screen, full height.
                window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.4), WindowManager.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.END;
            } else {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2);
                lp.gravity = Gravity.BOTTOM;
            }
            window.setAttributes(lp);
        }
    }

    private void showGoods(List<ShoppingBean> goods) {
        // The answer may come after the dialog was closed.
        if (mShopAdapter == null || getView() == null) {
            return;
        }
        mShopAdapter.setData(goods);
        mEmptyView.setVisibility(mShopAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.GoodsHolder> {

        private final List<ShoppingBean> mData = new ArrayList<>();
        private final int mTextColor;

        ShopAdapter(int textColor) {
            mTextColor = textColor;
        }

        void setData(List<ShoppingBean> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(8), SizeUtils.dp2px(16), SizeUtils.dp2px(8));
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView pic = new ImageView(context);
            item.addView(pic, new LinearLayout.LayoutParams(SizeUtils.dp2px(72), SizeUtils.dp2px(72)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            textsParams.leftMargin = SizeUtils.dp2px(12);
            item.addView(texts, textsParams);

            TextView name = new TextView(context);
            name.setTextSize(14);
            name.setTextColor(mTextColor);
            name.setMaxLines(2);
            name.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);

            TextView price = new TextView(context);
            price.setTextSize(15);
            price.setTextColor(ContextCompat.getColor(context, R.color.red_FA));
            LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            priceParams.topMargin = SizeUtils.dp2px(8);
            texts.addView(price, priceParams);

            TextView buy = new TextView(context);
            buy.setText("去购买");
            buy.setTextSize(13);
            buy.setTextColor(Color.WHITE);
            buy.setGravity(Gravity.CENTER);
            buy.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(5), SizeUtils.dp2px(12), SizeUtils.dp2px(5));
            GradientDrawable buyBg = new GradientDrawable();
            buyBg.setColor(ContextCompat.getColor(context, R.color.red_FA));
            buyBg.setCornerRadius(SizeUtils.dp2px(14));
            buy.setBackground(buyBg);
            item.addView(buy);
            return new GoodsHolder(item, pic, name, price);
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
            ShoppingBean goods = mData.get(position);
            Glide.with(holder.itemView)
                    .load(goods.getPic())
                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                    .into(holder.pic);
            holder.name.setText(goods.getName());
            holder.price.setText("¥ " + goods.getPrice());
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ShopJump.jumpTo(goods, v.getContext());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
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
