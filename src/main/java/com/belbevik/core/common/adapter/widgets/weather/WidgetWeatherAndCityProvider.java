/*
 * Binds the city weather row. convert shows or hides the head and the nested list by the item's
 * kind, clears the head's weather icon, tags the head with the city from param and asks
 * WidgetWeatherRepository for that city's weather. The answer arrives in a callback. The callback
 * writes city, weather and temperature into the head only if the head is still tagged with the
 * same city. initWidgetRecycleView fills the nested list with a fresh CityAdapter, whose cities
 * open through AtyIntent.
 */
package com.belbevik.core.common.adapter.widgets.weather;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.city.WidgetCityBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

/**
 * 城市天气（city_weather），view type 38: the weather of the row's city in the head (icon,
 * weather and temperature). param names the city; without one no weather is requested. The row
 * TopFragment puts at the top of a city channel is a plain CommonNewsBean; a widget of the server
 * (a CommonListBean) also shows its city entries in one sideways row below the head.
 */
public class WidgetWeatherAndCityProvider extends BaseWidgetProvider<CommonNewsBean> {

    @Override
    public void convert(BaseViewHolder holder, CommonNewsBean item) {
        // Only a CommonListBean goes through the base binding; a plain row keeps its head hidden
        // until weather arrives, and it has no list.
        boolean widget = item instanceof CommonListBean;
        if (widget) {
            super.convert(holder, item);
        } else {
            holder.setGone(R.id.widget_common_head_ll, true);
        }
        // Hidden for a plain row and shown for a widget, so a recycled holder matches the kind of
        // item it now shows.
        holder.setGone(R.id.widget_common_recycle, !widget);
        TextView head = holder.getView(R.id.widget_common_head_title);
        // A recycled head must not keep the icon of the city it showed before.
        head.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The tag records the city this bind asked for; it is set even when param is empty.
        head.setTag(item.getParam());
        requestWeather(holder, head, item.getParam());
    }

    @Override
    protected void initWidget(BaseViewHolder holder, CommonNewsBean item) {

    }

    @Override
    protected void initWidgetRecycleView(RecyclerView recyclerView, TextView title, TextView more, CommonNewsBean item) {
        super.initWidgetRecycleView(recyclerView, title, more, item);
        List<WidgetCityBean> cities = item.getItems(WidgetCityBean.class);
        CityAdapter adapter = new CityAdapter(R.layout.core_layout_widget_tv_adapter);
        adapter.setNewInstance(cities);
        recyclerView.setAdapter(adapter);
    }

    private void requestWeather(BaseViewHolder holder, TextView head, String city) {
        // No city means no request: the head keeps its cleared icon and, for a plain row, stays
        // hidden.
        if (TextUtils.isEmpty(city)) return;
        WidgetWeatherRepository.instance().requestWeather(new BaseCallBack<ApiResponse<WeatherBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<WeatherBean> data) {
                // A failed or empty answer changes nothing.
                if (data == null || data.getStatus() != ResponseCode.SUCCESS || data.getData() == null) return;
                // The holder may show another row by now; the tag says which city it is bound to.
                if (!city.equals(head.getTag())) return;
                WeatherBean weather = data.getData();
                // This is the only place a plain row's head becomes visible, after a successful
                // answer.
                holder.setGone(R.id.widget_common_head_ll, false);
                // The text is the city, then the weather and the temperature if they are not
                // empty, separated by spaces. For example, city Ningbo, weather Sunny and an empty
                // temperature give "Ningbo Sunny".
                StringBuilder text = new StringBuilder(city);
                if (!TextUtils.isEmpty(weather.getWeather())) {
                    text.append(' ').append(weather.getWeather());
                    // The icon goes to the left of the text and is set only when there is a
                    // weather value.
                    head.setCompoundDrawablesWithIntrinsicBounds(WeatherUtil.getWeatherBitmapResource(weather.getWeather()), 0, 0, 0);
                }
                if (!TextUtils.isEmpty(weather.getTemperature())) {
                    text.append(' ').append(weather.getTemperature());
                }
                head.setText(text);
            }
        }, city);
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_CITY_WEATHER;
    }

    private class CityAdapter extends BaseWidgetChildAdapter<WidgetCityBean, BaseViewHolder> {

        CityAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, WidgetCityBean item) {
            // A failed load shows the account placeholder.
            Glide.with(getContext()).load(item.getIcon())
                    .error(R.drawable.placeholder_account)
                    .into((ImageView) holder.getView(R.id.adapter_iv));
            holder.setText(R.id.adapter_name, item.getTitle());
            holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(item);
                }
            });
            // Both cases are set, so a reused holder does not keep the spacing of its earlier
            // position.
            if (holder.getBindingAdapterPosition() == 0) {
                setLeftSpace(holder.getView(R.id.parent));
            } else {
                setNoneSpace(holder.getView(R.id.parent));
            }
        }
    }
}
