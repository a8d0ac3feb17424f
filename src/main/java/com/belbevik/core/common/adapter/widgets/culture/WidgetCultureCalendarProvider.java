/*
 * Builds a strip of seven day tabs, from today back to six days earlier, each showing a weekday
 * character and a month/day date, under a fixed heading and "more" label. initWidget winds a
 * Calendar back six days. getDateMessages then walks it forward to the captured current time,
 * collecting one bean per day, and reverses the list so today comes first. setIndicator turns that
 * list into a MagicIndicator navigator. No pager is attached, so tapping a tab pushes the
 * selection into the indicator directly, which restyles the tabs and moves the triangle marker.
 */
package com.belbevik.core.common.adapter.widgets.culture;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.NoLineTriangularPagerIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class WidgetCultureCalendarProvider extends BaseWidgetProvider<CommonListBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_culture_calendar;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean bean) {
        Calendar calendar = Calendar.getInstance();
        // The current moment is captured before stepping back, and getDateMessages uses it as the
        // stopping point; the calendar itself ends six days earlier at the same time of day.
        long time = calendar.getTimeInMillis();
        for (int i = 0; i < 6; i++) {
            // 向前推一天
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        TextView title = helper.getView(R.id.widget_culture_calendar_title);
        title.setText("文化日历");
        TextView more = helper.getView(R.id.widget_culture_calendar_more);
        more.setText("更多>");
        more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });
        MagicIndicator indicator = helper.getView(R.id.widget_culture_calendar_indicator);
        List<CultureDateBean> dateMessages = getDateMessages(calendar, time);
        setIndicator(dateMessages, indicator);
    }


    private List<CultureDateBean> getDateMessages(Calendar calendar, long time) {
        List<CultureDateBean> list = new ArrayList<>();
        try {
            // The loop runs while the day is before time + 10 ms, so the last step, which lands
            // exactly on time, is still included. Days -6 to 0 give seven entries, and the next
            // step goes a day past the limit and stops.
            while (calendar.getTime().before(new Date(time + 10))) {
                CultureDateBean dateBean = new CultureDateBean();
                // DAY_OF_WEEK is mapped to the single Chinese character for that weekday, with
                // Sunday as 日; day stays empty only for an unmatched value.
                int n = calendar.get(Calendar.DAY_OF_WEEK);
                String day = "";
                switch (n) {
                    case Calendar.SUNDAY:
                        day = "日";
                        break;
                    case Calendar.MONDAY:
                        day = "一";
                        break;
                    case Calendar.TUESDAY:
                        day = "二";
                        break;
                    case Calendar.WEDNESDAY:
                        day = "三";
                        break;
                    case Calendar.THURSDAY:
                        day = "四";
                        break;
                    case Calendar.FRIDAY:
                        day = "五";
                        break;
                    case Calendar.SATURDAY:
                        day = "六";
                        break;
                }
                dateBean.setDay(day);
                // Calendar months are zero-based, hence the +1. The label reads month/day without
                // padding, for example 3/7.
                dateBean.setTime((calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
                list.add(dateBean);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception ex) {
            // On an exception, the days collected so far are still reversed and returned.
            Log.e("1111", ex.getMessage());
        }
        // Reversal puts today at index 0, and getTitleView relies on this to label the first tab.
        Collections.reverse(list);
        return list;
    }

    //设置导航指示器
    private void setIndicator(List<CultureDateBean> items, MagicIndicator mindicator) {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.core_layout_culture_calendar_cal_item);
                //放置日历的布局
                RelativeLayout calendarItemLayout = commonPagerTitleView.findViewById(R.id.widget_culture_cal_item_layout);
                //计算每天日历的大小
                int itemWidth = (ScreenUtils.getScreenWidth() -  SizeUtils.dp2px(68)) / 7;
                // On a 1080 px screen at 3x density, 68dp is 204 px, so each tab is (1080 - 204) /
                // 7 = 125 px wide and seven tabs fit across; the margins add 3dp on three sides
                // and 15dp below.
                FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                flParams.setMargins(SizeUtils.dp2px(3), SizeUtils.dp2px(3), SizeUtils.dp2px(3), SizeUtils.dp2px(15));
                calendarItemLayout.setLayoutParams(flParams);

                TextView textTitle = commonPagerTitleView.findViewById(R.id.widget_culture_cal_item_title);
                TextView textTime = commonPagerTitleView.findViewById(R.id.widget_culture_cal_item_time);
                // items is read by index here, so it must be non-null whenever getCount reports
                // tabs, which that method's own null check guarantees.
                CultureDateBean dateBean = items.get(index);
                if(index == 0) {// 第一项为今天
                    textTitle.setText("今");
                } else {
                    textTitle.setText(dateBean.getDay());
                }
                textTime.setText(dateBean.getTime());
                // Each tab restyles itself when the selection changes. The selected tab gets the
                // highlight background, a white title and a blue date; a deselected tab returns
                // both texts to the default dark colour with no background.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // 选中之后，当前日历的样式
                        textTitle.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.culture_calendar_cal_item_title_back));
                        textTitle.setTextColor(Color.WHITE);
                        textTime.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_text_blue));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // 恢复默认样式
                        textTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333));
                        textTitle.setBackground(null);
                        textTime.setTextColor(ContextCompat.getColor(getContext(), R.color.black_333));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no pager bound, a tap feeds the selection straight into the
                        // indicator: onPageSelected fires the tab listeners above, and
                        // onPageScrolled with zero offset places the marker on the tapped tab.
                        mindicator.onPageSelected(index);
                        mindicator.onPageScrolled(index, 0, 0);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The triangle marker under the selected tab is tinted with the city item title
                // background colour.
                NoLineTriangularPagerIndicator indicator = new NoLineTriangularPagerIndicator(context);
                indicator.setYOffset(-15);//y轴偏移量
                indicator.setLineColor(ContextCompat.getColor(getContext(), R.color.tv_city_item_title_bg));
                return indicator;
            }
        });
        mindicator.setNavigator(navigator);
    }

    @Override
    public int getItemViewType() {
        return 500;
    }
}
