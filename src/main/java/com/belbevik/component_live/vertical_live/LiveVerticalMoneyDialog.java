package com.belbevik.component_live.vertical_live;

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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.component_live.LiveJump;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏直播间的红包列表. Tapping a packet opens it and shows the result.
 */
public class LiveVerticalMoneyDialog extends DialogFragment {

    private static final String SD_LIVE_VERTICAL_MONEY = "sd_live_vertical_money";

    private String mLiveID;
    private MoneyAdapter mMoneyAdapter;
    private TextView mEmptyView;

    /**
     * The context must belong to a FragmentActivity; otherwise nothing is shown.
     */
    public static void newInstance(Context context, String liveID) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        LiveVerticalMoneyDialog dialog = new LiveVerticalMoneyDialog();
        Bundle arguments = new Bundle();
        arguments.putString(LiveConstance.AROUTER_LIVE_ID, liveID);
        dialog.setArguments(arguments);

        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(SD_LIVE_VERTICAL_MONEY);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(dialog, SD_LIVE_VERTICAL_MONEY).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_shopVertical);
        if (getArguments() != null) {
            mLiveID = getArguments().getString(LiveConstance.AROUTER_LIVE_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        float radius = SizeUtils.dp2px(12);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("直播间红包");
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));

        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无红包");
        mEmptyView.setTextSize(14);
        mEmptyView.setTextColor(ContextCompat.getColor(context, R.color.black_999));
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(View.GONE);
        root.addView(mEmptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(120)));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mMoneyAdapter = new MoneyAdapter();
        recyclerView.setAdapter(mMoneyAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveRepository.instance().requestRedPackets(new BaseCallBack<ApiResponse<List<LiveMoneyBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<LiveMoneyBean>> response) {
                if (response != null && response.getStatus() == ResponseCode.SUCCESS) {
                    showMoneyList(response.getData());
                } else {
                    showMoneyList(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                showMoneyList(null);
            }
        }, mLiveID);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Full width, half the screen high, at the bottom.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private void showMoneyList(List<LiveMoneyBean> list) {
        // The answer may come after the dialog was closed.
        if (mMoneyAdapter == null || getView() == null) {
            return;
        }
        mMoneyAdapter.setData(list);
        mEmptyView.setVisibility(mMoneyAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onMoneyClick(LiveMoneyBean moneyBean) {
        if (BaseApp.getInstance().getUserEntity() == null) {
            PointUtil.toLogin(PointConstant.LIVE_FROM);
            dismissAllowingStateLoss();
            return;
        }
        FragmentActivity activity = getActivity();
        dismissAllowingStateLoss();
        LiveJump.toMoneyResult(activity, moneyBean, mLiveID);
    }

    private class MoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.MoneyHolder> {

        private final List<LiveMoneyBean> mData = new ArrayList<>();

        void setData(List<LiveMoneyBean> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MoneyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(10), SizeUtils.dp2px(16), SizeUtils.dp2px(10));
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView icon = new ImageView(context);
            item.addView(icon, new LinearLayout.LayoutParams(SizeUtils.dp2px(44), SizeUtils.dp2px(44)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            textsParams.leftMargin = SizeUtils.dp2px(12);
            item.addView(texts, textsParams);

            TextView name = new TextView(context);
            name.setTextSize(15);
            name.setTextColor(ContextCompat.getColor(context, R.color.black_333));
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);

            TextView body = new TextView(context);
            body.setTextSize(13);
            body.setTextColor(ContextCompat.getColor(context, R.color.black_999));
            body.setSingleLine(true);
            body.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(body);

            TextView open = new TextView(context);
            open.setText("拆红包");
            open.setTextSize(13);
            open.setTextColor(Color.WHITE);
            open.setGravity(Gravity.CENTER);
            open.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(5), SizeUtils.dp2px(12), SizeUtils.dp2px(5));
            GradientDrawable openBg = new GradientDrawable();
            openBg.setColor(ContextCompat.getColor(context, R.color.red_FA));
            openBg.setCornerRadius(SizeUtils.dp2px(14));
            open.setBackground(openBg);
            item.addView(open);
            return new MoneyHolder(item, icon, name, body);
        }

        @Override
        public void onBindViewHolder(@NonNull MoneyHolder holder, int position) {
            LiveMoneyBean moneyBean = mData.get(position);
            Glide.with(holder.itemView)
                    .load(moneyBean.getIcon())
                    .error(R.drawable.live_money_a)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(holder.icon);
            holder.name.setText(TextUtils.isEmpty(moneyBean.getName()) ? "直播间红包" : moneyBean.getName() + "的红包");
            holder.body.setText(moneyBean.getBody());
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    onMoneyClick(moneyBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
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
