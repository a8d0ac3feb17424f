/*
 * Renders a flash-sale coupon widget: a gradient header with title, subtitle and either a reminder
 * button or a "more" link, above a horizontal list of coupon cards. initWidget paints the header,
 * shows the cards at once using the bean's own values, then starts up to two network calls. One
 * fetches the reminder state, and the other fetches live stock and claimed flags, which overwrite
 * each matching card's surplus and isBuying before the list is redrawn. Card buttons open
 * RushDialog, which reports back through exChangeRush. On success, the matching card is marked as
 * claimed and the list is rebound.
 */
package com.belbevik.core.common.adapter.widgets.rush;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.RecyclerViewAtViewPager2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WidgetShanDianRushProvider extends BaseWidgetProvider<CommonListBean> implements RushDialog.ExChangeRush {

    /**
     * Labels for the card button. convert picks one from isCanBuy, the remaining stock and
     * isBuying.
     */
    private final static String TEXT_HAVE = "已领取";
    private final static String TEXT_STARTING = "立即领取>";
    private final static String TEXT_END = "已结束";
    private final static String TEXT_START = "未开始";
    private final static String TEXT_NO_HAVE = "已领完";

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_shandian_rush;
    }

    /**
     * Runs on each bind. It paints the header, then chooses between the notice and more buttons,
     * then builds a new item adapter and finally starts the asynchronous state requests.
     */
    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {
        CommonListBean shanDianBean = item;

        //设置颜色
        setViewColor(helper, shanDianBean);
        TextView mTxTv = helper.getView(R.id.shandian_rush_tixing);
        TextView moreTxTv = helper.getView(R.id.shandian_rush_more);

        //notice 类型显示提醒按钮并查询提醒状态，否则显示更多按钮
        if ("notice".equals(shanDianBean.getRight_type())) {
            moreTxTv.setVisibility(View.GONE);
            mTxTv.setVisibility(View.VISIBLE);
            // The widget id is turned into text here and parsed back to an int inside getTxState.
            String widgetid = shanDianBean.getWidgetid() + "";
            getTxState(mTxTv, shanDianBean.getNotice_color(), widgetid);
        } else {
            String more = shanDianBean.getMore();
            moreTxTv.setVisibility(View.VISIBLE);
            mTxTv.setVisibility(View.GONE);
            setMoreState(moreTxTv, more, shanDianBean.getNotice_color());
        }

        List<ShanDianRushBean> items = item.getItems(ShanDianRushBean.class);
        RecyclerViewAtViewPager2 recyclerView = helper.getView(R.id.shandian_rush_recyclerview);
        // Cards scroll horizontally inside RecyclerViewAtViewPager2.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        String amountColor = shanDianBean.getAmount_color();
        String buttonColor = shanDianBean.getButton_color();
        String endButtonColor = shanDianBean.getEnd_button_color();
        // A new item adapter is created on every bind, carrying this widget's amount and button
        // colours.
        ShanDianRushItemAdapter shandian_rush_itemAdapter = new ShanDianRushItemAdapter(R.layout.core_layout_widget_shandian_rush_item, amountColor, buttonColor);

        recyclerView.setAdapter(shandian_rush_itemAdapter);
        // Cards first show the surplus and isBuying values from the bean. getRushListState
        // overwrites them when its response arrives.
        shandian_rush_itemAdapter.setNewInstance(items);

        // This guard matters: getRushListState trims a trailing comma and cannot handle an empty
        // list.
        if (items != null && items.size() > 0) {
            getRushListState(items, shandian_rush_itemAdapter);
        }

        //点击提醒我
        mTxTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The reminder call only runs for a logged-in user. The button is repainted from
                // the boolean in the response's "data" field, and a failed call repaints it as not
                // reminded.
                if (BaseApp.getInstance().getUserEntity() != null) {
                    ApiCore.initShanDian().observerRushState(shanDianBean.getWidgetid(), BaseApp.orgid).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    int code = response.body().get("code").getAsInt();
                                    boolean isTixing = response.body().get("data").getAsBoolean();
                                    setTxState(isTixing, mTxTv, shanDianBean.getNotice_color());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            setTxState(false, mTxTv, shanDianBean.getNotice_color());
                        }
                    });


                } else {
                    AtyIntent.to("login");
                }

            }
        });

//        更多按钮
        moreTxTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The more link passes the whole widget bean, serialized to JSON, to
                // AtyIntent.jumpTo.
                AtyIntent.jumpTo(GsonUtils.toJson(shanDianBean));
            }
        });


    }

    /**
     * Fetches the reminder state when the widget is bound. The response must contain a "code"
     * field and a boolean "data" field. A network failure shows the button as not reminded.
     */
    private synchronized void getTxState(TextView mTxTv, String color, String widgetid) {
        ApiCore.initShanDian().getShanDianRushState(Integer.parseInt(widgetid), BaseApp.orgid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        int code = response.body().get("code").getAsInt();
                        boolean isTixing = response.body().get("data").getAsBoolean();
                        setTxState(isTixing, mTxTv, color);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                setTxState(false, mTxTv, color);
            }
        });
    }


    /**
     * Builds a comma-separated id list and asks the server for live stock and claimed state for
     * those ids, passing 1 and the item count along with them. The caller must pass a non-empty
     * list.
     */
    private void getRushListState(List<ShanDianRushBean> items, ShanDianRushItemAdapter shandian_rush_itemAdapter) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            stringBuilder.append(items.get(i).getId());
            stringBuilder.append(",");
        }
        // Drops the trailing comma. For example, ids 3 and 7 build "3,7," and the result is "3,7".
        // An empty list would give an end index of -1.
        String ids = stringBuilder.substring(0, stringBuilder.length() - 1);
        ApiCore.initShanDian().getShanDianRushListState(BaseApp.orgid, 1, items.size(), ids).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The "data" element is serialized back to a string so Gson can parse it
                        // into a typed list through TypeToken.
                        String data = response.body().get("data").toString();
                        List<ShanDianRushItemBean> shanDianRushItemBeans = GsonUtils.fromJson(data, new TypeToken<List<ShanDianRushItemBean>>() {
                        }.getType());
                        if (shanDianRushItemBeans != null && shanDianRushItemBeans.size() > 0) {
                            // Each card is matched to the first response entry with the same id.
                            // The server id is turned into a string so that a numeric 7 matches
                            // "7". Cards with no match keep their current values.
                            for (int i = 0; i < items.size(); i++) {
                                ShanDianRushBean shanDianRushBean = items.get(i);
                                String id = shanDianRushBean.getId();
                                for (int j = 0; j < shanDianRushItemBeans.size(); j++) {
                                    ShanDianRushItemBean shanDianRushItemBean = shanDianRushItemBeans.get(j);
                                    if (id.equals(shanDianRushItemBean.getId() + "")) {
                                        shanDianRushBean.setSurplus(shanDianRushItemBean.getSku() + "");
                                        shanDianRushBean.setIsBuying(shanDianRushItemBean.getIsbuying());
                                        break;
                                    }
                                }
                            }
                            // The same list object is set again and the whole list is redrawn with
                            // the updated values.
                            shandian_rush_itemAdapter.setNewInstance(items);
                            shandian_rush_itemAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // On failure the cards keep the values that came with the widget bean.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    /**
     * 设置颜色
     *
     * @param helper
     * @param shanDianBean
     */
    private void setViewColor(BaseViewHolder helper, CommonListBean shanDianBean) {
        TextView mTitleTv = helper.getView(R.id.shandian_rush_title);
        mTitleTv.setText(shanDianBean.getCatename());
        // Blank colours fall back to #333333. Colour strings must be in a format Color.parseColor
        // accepts, such as "#RRGGBB", or it throws.
        mTitleTv.setTextColor(Color.parseColor(TextUtils.isEmpty(shanDianBean.getCatename_color()) ? "#333333" : shanDianBean.getCatename_color()));
        TextView mSubTv = helper.getView(R.id.shandian_rush_title1);
        String subcatename = shanDianBean.getSubcatename();
        if (!TextUtils.isEmpty(subcatename)) {
            mSubTv.setVisibility(View.VISIBLE);
            mSubTv.setText(subcatename);
        } else {
            mSubTv.setVisibility(View.GONE);
        }
        mSubTv.setTextColor(Color.parseColor(!TextUtils.isEmpty(shanDianBean.getSubcatename_color()) ? shanDianBean.getSubcatename_color() : "#333333"));

        LinearLayout linearLayout = helper.getView(R.id.shandian_rush_layout);
        String bg_color_start = shanDianBean.getBg_color_start();
        String bg_color_end = shanDianBean.getBg_color_end();
        // Blank gradient colours fall back to the widget's resource colours.
        int startColor = TextUtils.isEmpty(bg_color_start)
                ? ContextCompat.getColor(getContext(), R.color.widget_shandian_rush_startcolor) : Color.parseColor(bg_color_start);
        int endColor = TextUtils.isEmpty(bg_color_end)
                ? ContextCompat.getColor(getContext(), R.color.widget_shandian_rush_endcolor) : Color.parseColor(bg_color_end);
        // Draws a top-to-bottom gradient with a 20-pixel corner radius behind the whole widget.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        drawable.setCornerRadius(20f);
        linearLayout.setBackground(drawable);
    }


    /**
     * Both states show the same icon and text, and only the colours differ. The reminded state
     * uses the fixed #9db7e6 for outline and text. The other state uses the notice colour, or
     * #3c87ed when it is blank.
     */
    private void setTxState(boolean isTixing, TextView mTxTv, String color) {
        // The font is loaded from assets on every call, and it must exist at fonts/AntDesign.ttf.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/AntDesign.ttf");
        mTxTv.setTypeface(font);
        // Character.toChars builds the icon glyph from its code point in the AntDesign font.
        mTxTv.setText(new String(Character.toChars(0xE64E)) + " 提醒我");

        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setCornerRadius(50f);
        if (isTixing) {
            myGrad.setStroke(2, Color.parseColor("#9db7e6"));
            mTxTv.setTextColor(Color.parseColor("#9db7e6"));
        } else {
            myGrad.setStroke(2, Color.parseColor(TextUtils.isEmpty(color) ? "#3c87ed" : color));
            mTxTv.setTextColor(Color.parseColor(TextUtils.isEmpty(color) ? "#3c87ed" : color));
        }
        mTxTv.setBackground(myGrad);
    }

    private void setMoreState(TextView moreTxTv, String more, String noticeColor) {
        moreTxTv.setText(more);
        // A blank notice colour falls back to the black_999 resource.
        moreTxTv.setTextColor(TextUtils.isEmpty(noticeColor) ? ContextCompat.getColor(getContext(),R.color.black_999) : Color.parseColor(noticeColor));
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_SHAN_DIAN_RUSH;
    }

    /**
     * Binds a single coupon card. The colours passed to the constructor are used for the amount
     * text and the button background.
     */
    class ShanDianRushItemAdapter extends BaseWidgetChildAdapter<ShanDianRushBean, BaseViewHolder> {

        /**
         * These wrap the surplus count: a surplus of "5" is shown as message + "5" + message2.
         */
        String message = "剩余";
        String message2 = "张";

        String amountColor = "";
        String btnColor = "";

        /**
         * Button colour used when the widget gives no button colour.
         */
        String myBtnColor = "#FE4226";

        public ShanDianRushItemAdapter(int layout, String amountColor, String btnColor) {
            super(layout);
            this.amountColor = amountColor;
            this.btnColor = btnColor;

        }

        @Override
        protected void convert(BaseViewHolder helper, ShanDianRushBean item) {

            LinearLayout linearLayout = helper.getView(R.id.shandian_rush_item_layout);
            // Cards with an empty id are hidden but still take a slot in the list.
            if (!TextUtils.isEmpty(item.getId())) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            // Each card is 60% of the screen width, e.g. 648 px on a 1080 px screen, with an 8dp
            // left margin between cards.
            int width = (int) (ScreenUtils.getScreenWidth() * 0.6);
            int height = ScreenUtils.getScreenHeight();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            linearParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
            linearLayout.setLayoutParams(linearParams);
            TextView mTitleTv = helper.getView(R.id.shandian_rush_item_title);
            mTitleTv.setText(item.getTitle());
            TextView mRiceTv = helper.getView(R.id.shandian_rush_item_rice);
            // The amount is prefixed with the yen sign, e.g. an amount of 10 shows "¥10".
            mRiceTv.setText("¥" + item.getAmount());
            mRiceTv.setTextColor(TextUtils.isEmpty(amountColor) ?
                    ContextCompat.getColor(getContext(), R.color.widget_shandian_rush_amount) : Color.parseColor(amountColor));

            TextView surTv = helper.getView(R.id.shandian_rush_item_surplus);
            String surplus = item.getSurplus();
            surTv.setText(message + surplus + message2);
            TextView mBtnTv = helper.getView(R.id.shandian_rush_item_btn);


            String isBuying = item.getIsBuying();

            // Button states are chosen in this order. Not buyable gives TEXT_START. Stock of 0 or
            // less gives TEXT_NO_HAVE. An isBuying other than "0" gives TEXT_HAVE. Otherwise the
            // card shows TEXT_STARTING. For example, a buyable card with surplus "5" and isBuying
            // "0" shows TEXT_STARTING at full alpha, and every other state is dimmed to 0.2.
            // Surplus must be integer text for parseInt.
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(50f);
            //可购买
            if (item.isCanBuy()) {
                //有剩余量
                if (Integer.parseInt(surplus) > 0) {
                    //是否已购买
                    if (!"0".equals(isBuying)) {
                        // Any isBuying value other than "0", including null, counts as already
                        // claimed.
                        myGrad.setColor(Color.parseColor(TextUtils.isEmpty(btnColor) ? myBtnColor : btnColor));
                        mBtnTv.setText(TEXT_HAVE);
                        mBtnTv.setAlpha(0.2f);
                        mBtnTv.setBackground(myGrad);
                    } else {
                        //未购买
                        myGrad.setColor(Color.parseColor(TextUtils.isEmpty(btnColor) ? myBtnColor : btnColor));
                        mBtnTv.setText(TEXT_STARTING);
                        mBtnTv.setAlpha(1f);
                        mBtnTv.setBackground(myGrad);
                    }
                } else {
                    //已领完
                    myGrad.setColor(Color.parseColor(TextUtils.isEmpty(btnColor) ? myBtnColor : btnColor));
                    mBtnTv.setText(TEXT_NO_HAVE);
                    mBtnTv.setAlpha(0.2f);
                    mBtnTv.setBackground(myGrad);
                }
            } else {
                myGrad.setColor(Color.parseColor(TextUtils.isEmpty(btnColor) ? myBtnColor : btnColor));
                mBtnTv.setText(TEXT_START);
                mBtnTv.setAlpha(0.2f);
                mBtnTv.setBackground(myGrad);
            }


            // The tap opens the claim dialog only when stock is above 0 and isBuying is exactly
            // "0", and otherwise does nothing. surplus and isBuying are captured at bind time, so
            // the listener sees new values only after a rebind.
            mBtnTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (Integer.parseInt(surplus) > 0) {
                        if ("0".equals(isBuying)) {
                            if (BaseApp.getInstance().getUserEntity() != null) {
                                // The provider is passed as the ExChangeRush callback and this
                                // adapter as the list to update, so the dialog's result can mark
                                // the right card.
                                RushDialog dialog = RushDialog.createDialog(getContext(), item.getId(), WidgetShanDianRushProvider.this, ShanDianRushItemAdapter.this);
                                dialog.show();
                            } else {
                                AtyIntent.to("login");
                            }
                        }
                    }
                }
            });

            // Tapping the card body passes the card bean, serialized to JSON, to AtyIntent.jumpTo.
            linearLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(GsonUtils.toJson(item));
                }
            });


        }

    }

    /**
     * Called with the dialog's result. On success, every card whose id equals the claimed id gets
     * isBuying set to 1, and the list is rebound. The card then shows TEXT_HAVE at 0.2 alpha and
     * its button stops opening the dialog. A failed claim changes nothing.
     */
    @Override
    public void exChangeRush(String id, boolean exChangeOk, ShanDianRushItemAdapter recyclerView_adapter) {
        if (exChangeOk) {
            List<ShanDianRushBean> items = recyclerView_adapter.getData();
            for (int i = 0; i < items.size(); i++) {
                ShanDianRushBean shanDianRushBean = items.get(i);
                if (id.equals(shanDianRushBean.getId())) {
                    shanDianRushBean.setIsBuying(1);
                }
            }
            recyclerView_adapter.notifyDataSetChanged();
        }
    }

}
