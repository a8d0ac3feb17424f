/*
 * Binds the poster images of a topic theme into image cells, each as tall as 70% of a computed
 * width, and loads each URL with a placeholder, an error image and rounded corners. The width rule
 * depends on the size of the list handed to the constructor.
 */
package com.belbevik.componentothers.topic;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;

import java.util.List;

public class TopicHeaderImageAdapter extends BaseQuickAdapter<TopicThemeBean.PosterBean, BaseViewHolder> {
    /**
     * The list given to the constructor, kept only to read its size when sizing cells.
     */
    private List<TopicThemeBean.PosterBean> pics;

    public TopicHeaderImageAdapter(int layoutResId, @Nullable List<TopicThemeBean.PosterBean> data) {
        super(layoutResId, data);
        this.pics = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicThemeBean.PosterBean itemData) {
        ImageView picView = helper.getView(R.id.topicheader_image_item_image);
        // Screen width less 60 px, split three ways. For two or four posters the width is two
        // thirds of it, split in half. On a 1080 px screen both rules give 340 px (1020 / 3, and
        // 1020 * 2 / 3 / 2), so cells are 238 px tall either way.
        int screenWidth = ScreenUtils.getScreenWidth() - 60;
        int picWidth = 0;
        picWidth = screenWidth / 3;
        if (pics != null && pics.size() > 0) {
            int size = pics.size();
            if (size == 2 || size == 4) {
                picWidth = screenWidth * 2 / 3;
                picWidth = picWidth / 2;
            }
        }
        picView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (picWidth * 0.7)));

        String picUrl = itemData.getUrl();
        Glide.with(getContext())
                .load(picUrl)
                .error(R.drawable.img_loading_186x135)
                .placeholder(R.drawable.img_loading_186x135)
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(picView);
    }
}
