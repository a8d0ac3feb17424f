/*
 * Binds one organization row in the mixed volunteer list. Name, activity count and founding date
 * are formatted from string resources, the creator's name and circular avatar are loaded through
 * Glide, and the service areas are shortened and shown in one text view. A click opens the team
 * info page with the organization id. The area shortening writes back into the bean's own list.
 */
package com.belbevik.component_volunteer.list.addpter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.list.bean.OrganizeBean;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class OrganizeProvider extends BaseItemProvider<OrganizeBean> {

    @Override
    public int getLayoutId() {
        return R.layout.organize_list_item;
    }

    @Override
    public void convert(final BaseViewHolder helper, final OrganizeBean bean) {
        helper.setText(R.id.organize_name_tv, bean.getName());

        // The resource string is used as a format template, filled with activity_num.
        helper.setText(R.id.organize_activity_num_tv, String.format(context.getString(R.string.volunteer_list_organize_tv), bean.getActivity_num()));
        // Creator name and avatar are set when a creator is present and cleared otherwise. The avatar shows the
        // my_icon placeholder while loading and is cropped to a circle.
        if (ObjectUtils.isNotEmpty(bean.getCreator())) {
            helper.setText(R.id.organize_people_tv, bean.getCreator().getName());
            Glide.with(getContext()).load(bean.getCreator().getAvatar())
                    .placeholder(R.drawable.my_icon)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into((ImageView) helper.getView(R.id.organize_people_iv));
        } else {
            // Clearing the Glide target cancels any load still pending for an earlier row, and the
            // null drawable removes its avatar, so a recycled view does not show another creator's
            // picture.
            helper.setText(R.id.organize_people_tv, "");
            Glide.with(getContext()).clear((View) helper.getView(R.id.organize_people_iv));
            helper.setImageDrawable(R.id.organize_people_iv, null);
        }
        helper.setText(R.id.organize_time_tv, String.format(context.getString(R.string.volunteer_organize_time), bean.getFound_at()));

        // Replaced on each bind and captures this bean, so a recycled row opens its current
        // organization.
        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.to("web_3.0", "/pages/team-pages/team-info/team-info?teamId="+bean.getId());
            }
        });


        List<String> areas = bean.getAreas();

        if (ObjectUtils.isNotEmpty(areas)) {
            // Areas longer than 8 characters become their first 8 plus ..., stored at the same
            // index in the bean's list. For example, a 10-character area becomes 11 characters,
            // and a later bind cuts it back to the same string, so repeated binds leave it stable.
            for (int i=0;i<areas.size();i++) {
                String area = areas.get(i);
                if (area.length()>8) {
                    area = area.substring(0,8)+"...";
                    Log.e("qwh", "area:" + area);
                    areas.remove(i);
                    areas.add(i,area);
                }
            }

            // With three or more areas the first is skipped and the second and third are shown.
            // With two, both are shown; with one, that one. A null or empty list clears the text.
            if (areas.size() >= 3) {
                helper.setText(R.id.organize_ads_tv, areas.get(1) + " " + areas.get(2));
            } else if (areas.size() >= 2) {
                helper.setText(R.id.organize_ads_tv, areas.get(0) + " " + areas.get(1));
            } else if (areas.size() >= 1) {
                helper.setText(R.id.organize_ads_tv, areas.get(0));
            }
        } else {
            helper.setText(R.id.organize_ads_tv, "");
        }
    }


    @Override
    public int getItemViewType() {
        return VolunteerConstant.ORGANIZE_TYPE_ID;
    }
}
