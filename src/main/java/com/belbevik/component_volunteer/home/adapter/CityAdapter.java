/*
 * Binds city tiles. Each CityBean gets a shared rounded background, a circular avatar and its
 * name. Tapping a tile opens a web route whose address ends with the whole bean serialized to
 * JSON.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.CityBean;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.core.util.AtyIntent;

public class CityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public CityAdapter(int layoutId) {
        // The caller picks the layout, which must contain city_image, city_back, city_name and
        // parent.
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean bean) {
        ImageView city_image = holder.getView(R.id.city_image);
        ImageView city_back = holder.getView(R.id.city_back);
        // The background is a local drawable, but it still goes through Glide so that center-crop
        // and 5-pixel rounded corners apply to it.
        Glide.with(getContext()).load(
                        ContextCompat.getDrawable(getContext(), R.drawable.pinkback))
                .transform(new CenterCrop(), new RoundedCorners(5))
                .into(city_back);
        Glide.with(getContext()).load(bean.getAvatar())
                .transform(new CircleCrop()).into(city_image);
        holder.setText(R.id.city_name, bean.getName());
        holder.getView(R.id.parent).setOnClickListener(view -> {
            // GsonUtils.toJson writes every serialized field of the bean, so adding a field to
            // CityBean changes this address.
            AtyIntent.to("wmsj_web", NetPath.CITY_URL + GsonUtils.toJson(bean));
        });
    }

}
