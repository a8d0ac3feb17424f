/*
 * Renders an ad-image block whose pictures come from an advert request for the block's module id,
 * not from the block's own image values. convert puts placeholders on the old images, makes a
 * fresh one-shot live data, tags the row with it, observes it, and only then sends the request
 * through the activity-scoped AdvertViewModel. When the result arrives, ad entry i fills item i
 * with its image and param and sets its open type to "web". Items past the end of the ad list are
 * cleared. convert then sizes the row and addImageView rebuilds it. The tag check drops results
 * that arrive after the row has been bound again.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * 广告图片积木块，图片由广告接口填充
 */
public class WidgetAdImgProvider extends BaseWidgetProvider<AdBean> {
    /**
     * The gap in design units for a screen widthBase units wide. On a 1080 px screen the gap is
     * (int)(1080 * 2.5 / 375) = 7 px.
     */
    double spacingBase = 2.5;//积木间隙
    int widthBase = 375;//基准宽度
    int heightDefault = 150;//默认高度
    /**
     * Converted to pixels once, when the provider is created. At density 3, 12 dp gives 36 px.
     */
    int padding = ConvertUtils.dp2px(12);//两侧边距
    /**
     * Each item's colv2 is its share of this total. Three items with no colv2 get 60 / 3 = 20
     * each, which is a third of the width.
     */
    int proportionBase = 60;
    /**
     * An instance field, so every row this provider binds shares it. Each image with a matching ad
     * entry overwrites it. A later item without an entry keeps the previous id, but that item's
     * param has been cleared, so its click is never counted.
     */
    String widgetid="";
    @Override
    public void convert(BaseViewHolder holder, AdBean adBean) {
        // Puts a loading placeholder on the images left from the previous bind while the request
        // is pending. The row's children are ImageFilterViews, which are ImageViews, so the
        // instanceof check matches them.
        LinearLayoutCompat parents_ll = holder.getView(R.id.parents_ll);
        for (int i = 0; i < parents_ll.getChildCount(); i++) {
            View view = parents_ll.getChildAt(i) ;
            if(view instanceof ImageView){
                Glide.with(getContext()).load(R.drawable.img_loading_460x308).into((ImageView) view);
            }
        }
        // Needs the context to be an AppCompatActivity, or the cast throws. All rows in one
        // activity share this view model.
        AdvertViewModel advertViewModel = new ViewModelProvider((AppCompatActivity) getContext()).get(AdvertViewModel.class);
        // A new live data object is made on every bind. Null is allowed as a value, so a null
        // result still reaches onChanged instead of being dropped.
        UnPeekLiveData<List<AdvertBean>> advertLiveData = new UnPeekLiveData.Builder<List<AdvertBean>>()
                .setAllowNullValue(true)
                .create();
        // Tags the row with the live data that currently owns it. Binding the row again replaces
        // the tag, which marks any older result as stale.
        holder.itemView.setTag(R.id.parents_ll, advertLiveData);
        // observeForever is not tied to a lifecycle. The observer therefore removes itself on its
        // first call, so each request is handled once and then released.
        advertLiveData.observeForever(new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> advertBeans) {
            advertLiveData.removeObserver(this);
            // The row was bound again after this request started, so this result belongs to data
            // the row no longer shows.
            if (holder.itemView.getTag(R.id.parents_ll) != advertLiveData) {
                return;
            }
            // A null or empty result leaves the placeholders and the current height as they are.
            if (advertBeans != null && advertBeans.size() > 0) {
                // Only the first advert bean is used; its ad entries are matched to items by
                // position.
                List<AdvertBean.AdvertVoListBean> advertVoList = advertBeans.get(0).getAdvertVoList();
                List<WidgetAdMoreBean> list = adBean.getItems(WidgetAdMoreBean.class);
                if (advertBeans != null && advertBeans.size() > 0) {
                    // Item i takes the image and param of ad entry i and opens as "web". Items
                    // without a matching ad entry are cleared.
                    if (advertVoList != null && advertVoList.size() > 0 && list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i >= advertVoList.size()) {
                                list.get(i).setOpentype("");
                                list.get(i).setImage("");
                                list.get(i).setParam("");
                                continue;
                            }
                            String url = advertVoList.get(i).getAdvertUrl();
                            String param = advertVoList.get(i).getLinkAddressObj().getParam();
                            list.get(i).setImage(url);
                            list.get(i).setOpentype("web");
                            list.get(i).setParam(param);
                        }
                    }else{
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setOpentype("");
                                list.get(i).setImage("");
                                list.get(i).setParam("");
                            }
                        }
                    }
                }else{
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setOpentype("");
                            list.get(i).setImage("");
                            list.get(i).setParam("");
                        }
                    }
                }

                LinearLayoutCompat view = holder.getView(R.id.parents_ll);
                int screenWidth = ScreenUtils.getScreenWidth();
                // Computes the gap between images in pixels: 7 px on a 1080 px screen.
                int right = (int) (screenWidth * spacingBase / widthBase);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // With the defaults of 150 and 750, the height is one fifth of the usable width.
                // For example, (1080 − 36) * 150 / 750 = 208 px; integer division drops the
                // fraction.
                if (adBean.getHeight() == 0) {
                    adBean.setHeight(heightDefault);//默认值
                }
                if (adBean.getWidth() == 0) {
                    adBean.setWidth(widthBase * 2);//默认值
                }
                layoutParams.height = (screenWidth - padding) * adBean.getHeight() / adBean.getWidth();
                view.setLayoutParams(layoutParams);
                // Removes the placeholders before the rebuild. With no items the row stays empty
                // at the height just set.
                view.removeAllViews();
                if (list == null || list.size() == 0) {
                    return;
                }
                // The tag label is shown only when the block has exactly one image.
                holder.getView(R.id.tv_tag).setVisibility(list.size() == 1 ? View.VISIBLE : View.GONE);
                // The gaps come off the width before it is shared out. Three images on 1080 px
                // with 36 px padding and 7 px gaps give 1080 − 36 − 14 = 1030 px.
                int imageWidth = screenWidth - padding - (list.size() - 1) * right;
                // A missing or empty radius becomes "0", which is later parsed as an integer.
                addImageView(advertViewModel,advertVoList,list, view, right, imageWidth, !TextUtils.isEmpty(adBean.getRadius()) ? adBean.getRadius() : "0");
            }
            }
        });
        advertViewModel.requestAdvertByModuleId(advertLiveData, adBean.getWidgetid()+"","","", BaseApp.orgid,"","","");

    }

    /**
     * Adds one image per item, from left to right. Each image's width is its colv2 share of
     * imageWidth, and every image except the last has a gap after it.
     */
    private void addImageView(AdvertViewModel advertViewModel, List<AdvertBean.AdvertVoListBean> advertVoList, List<WidgetAdMoreBean> list, LinearLayoutCompat view, int right, int imageWidth, String radius) {
        for (int i = 0; i < list.size(); i++) {
            WidgetAdMoreBean bean = list.get(i);
            if (advertVoList!= null && advertVoList.size() > i){
                widgetid = advertVoList.get(i).getId()+"";
                // Each image with a matching ad entry counts one impression under that entry's id.
                advertViewModel.addShowNum(widgetid);
            }
            String clickId = widgetid;
            ImageFilterView imageView = new ImageFilterView(getContext());
            LinearLayoutCompat.LayoutParams params;
            params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            if (bean.getColv2() == 0) {
                // A colv2 of zero means no share was given. The computed share is written back to
                // the item, so later binds keep it. Seven items get 60 / 7 = 8 each, which fills
                // only 56 of the 60 parts.
                bean.setColv2(proportionBase / list.size());
            }
            // Example: 1030 * 20 / 60 = 343 px for each of three equal items.
            params.width = imageWidth * bean.getColv2() / proportionBase;
            setImageScaleType(bean.getResizemode(), imageView);

            if (i < list.size() - 1) {
                params.rightMargin = right;
            }
            imageView.setLayoutParams(params);
            imageView.setContentDescription(bean.getTitle());
            // A click counts and opens the item only when the item has a param. Items cleared for
            // lack of an ad entry do nothing.
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (!TextUtils.isEmpty(bean.getParam())){
                        advertViewModel.addClickNum(clickId);
                        AtyIntent.jumpTo(bean);
                    }
                }
            });
            view.addView(imageView);

            String url = bean.getImage();
            // Images are loaded only while the activity is alive.
            if (ActivityUtils.isActivityAlive(getContext())) {
                if (TextUtils.isEmpty(url)) {
                    // An empty image url shows the placeholder, rounded. radius must be integer
                    // text, or parseInt throws.
                    Glide.with(getContext()).load(context.getResources().getDrawable(R.drawable.img_loading_700x160, null))
                            .transform(new GlideRoundTransform(Integer.parseInt(radius)))
                            .into(imageView);
                } else {
                    Glide.with(getContext()).load(url)
                            .error(context.getResources().getDrawable(R.drawable.img_loading_700x160, null))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .transform(new GlideRoundTransform(Integer.parseInt(radius)))
                            .into(imageView);
                }
            }
        }

    }

    @Override
    protected void initWidget(BaseViewHolder holder, AdBean adBean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_more_ad;
    }

    /**
     * The same layout as WidgetAdMoreProvider, with a different view type. This is the type that
     * fetches its images from the advert request.
     */
    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_IMG_AD;
    }
}
