/*
 * Binds one community post row in a feed. The row shows the author, circle label, time, like
 * count, rich post text, a media area and up to three comment previews. convert fills the static
 * parts at once, then gets comment data from a view model keyed by the post id and observes its
 * map; when this post's entry arrives, the observer writes the comment count, trims the list to
 * three and rebuilds the comment list. The media area depends on the item count: a single poster
 * with an optional video badge, a narrowed two-column grid for four items, or a three-column grid
 * otherwise. Tag slots on the row and its views carry state between binds: the previous view model
 * and observer, the grid's original layout params, and the bean the text view currently shows.
 */
package com.belbevik.core.common.adapter.widgets.paike;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WidgetCommunityProvider extends BaseWidgetProvider<QuanziBean> {
    /**
     * Both spans are provider fields that setClickSpan reassigns on every bind, so they hold the
     * spans built for the most recently bound row; the asynchronous icon callback reads
     * clickableSpan when it runs, not when it was requested.
     */
    private ClickableSpan clickableSpan;
    private ClickableSpan clickableSpan2;
    /**
     * Suffix placed after the number in the more-comments label; with 7 comments the label is the
     * fixed prefix, then 7, then this text.
     */
    private String commentNumber="条评论 ＞";

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_quanzi_layout;
    }

    /**
     * Runs for every bind and rebind of a row, so every view it touches is reset or overwritten
     * here to avoid showing data from the post the row held before.
     */
    @Override
    public void convert(BaseViewHolder helper, QuanziBean bean) {
        // The provider uses the application as the store and the dynamic id as the key, so every
        // bind of the same post gets the same view model instance and its mapData; the cast
        // requires the app object to be a BaseApp.
        CommonBaseViewModel viewModel = new ViewModelProvider((BaseApp) Utils.getApp(), ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())).get(bean.getDynamicId(), CommonBaseViewModel.class);
        // Hidden at the start of each bind so a recycled row shows no previous comments until the
        // observer fills it for this post.
        helper.getView(R.id.quanzi_discuss_layout).setVisibility(View.GONE);
        // Comments are requested only when the bean holds none (null or empty); once the observer
        // has stored comments on the bean, later binds rely on the observer receiving the cached
        // map instead.
        if(bean.getCommentDetailBeans()==null||bean.getCommentDetailBeans().size()<=0){
            viewModel.requestCommentall(bean.getDynamicId(),"community");
        }

        // The card and the forward, comment and like areas all open the same target for this bean.
        helper.getView(R.id.quanzi_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(bean);
            }
        });
        commonText( helper, bean);
        // The like count comes straight from the bean, while the comment count is written only
        // later by the observer.
        helper.setText(R.id.quanzi_dianzan, bean.getDynamicLikeCount());


        helper.getView(R.id.quanzi_zhuanfalayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(bean);
            }
        });
        helper.getView(R.id.quanzi_pinglunlayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(bean);
            }
        });
        helper.getView(R.id.quanzi_dianzanlayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(bean);
            }
        });
        addPicRecyclerview(helper, bean);

        // The context must be a LifecycleOwner or this cast throws. Each bind replaces the row's
        // previous observer, and LiveData hands a newly added observer the current map at once, which
        // restores comments on rebind without a new request.
        Object oldViewModel = helper.itemView.getTag(R.id.quanzi_discuss_layout);
        Object oldObserver = helper.itemView.getTag(R.id.quanzi_discuss_recyclerview);
        if (oldViewModel instanceof CommonBaseViewModel && oldObserver instanceof Observer) {
            ((CommonBaseViewModel) oldViewModel).mapData.removeObserver((Observer<Map<String, JsonObject>>) oldObserver);
        }
        // Scans the map for this post's id and ignores entries for other posts; toString on the
        // totalCount element gives digits only when it is a JSON number, since a JSON string keeps
        // its quotes and parseInt would throw.
        Observer<Map<String, JsonObject>> observer = new Observer<Map<String, JsonObject>>() {
            @Override
            public void onChanged(@Nullable Map<String, JsonObject> map) {
                if (map == null) {
                    return;
                }
                for (String dynamicId : map.keySet()) {
                    if (dynamicId.equals(bean.getDynamicId())) {
                        JsonObject jsonObject = map.get(dynamicId);
                        String totoalCount = jsonObject.get("totalCount").toString();
                        helper.setText(R.id.quanzi_pinglun, totoalCount);
                        int totoiCount = Integer.parseInt(totoalCount);
                        // More than three comments shows the label, e.g. 5 gives the label with 5;
                        // three or fewer hides it, because setGone with false makes the view
                        // visible.
                        if (totoiCount > 3) {
                            helper.setText(R.id.quanzi_discuss_more, "查看全部" +totoiCount+ commentNumber);
                            helper.setGone(R.id.quanzi_discuss_more,false);
                        } else {
                            helper.setGone(R.id.quanzi_discuss_more,true);
                        }
                        List<CommentDetailBean> commentDetailBeans = GsonUtils.fromJson(jsonObject.get("data").toString(), new TypeToken<List<CommentDetailBean>>() {
                        }.getType());
                        // At most the first three parsed comments are stored on the bean; a null
                        // or empty parse result is stored as it is, and addDiscussRecyclerview
                        // then hides the discussion layout.
                        if (commentDetailBeans != null && commentDetailBeans.size() > 0) {
                            //首页除查看字样的更多评论就是默认3条
                            if (commentDetailBeans.size() > 3) {
                                bean.setCommentDetailBeans(commentDetailBeans.subList(0, 3));
                            } else {
                                bean.setCommentDetailBeans(commentDetailBeans);
                            }
                        } else {
                            bean.setCommentDetailBeans(commentDetailBeans);
                        }
                        addDiscussRecyclerview(bean, helper);
                    }
                }
            }
        };
        // The context serves as lifecycle owner, so LiveData drops this observer when that owner
        // is destroyed, in addition to the manual removal on rebind.
        viewModel.mapData.observe((LifecycleOwner) getContext(), observer);
        // Both tags are read at the start of the next bind of this row to remove this observer
        // from this view model.
        helper.itemView.setTag(R.id.quanzi_discuss_layout, viewModel);
        helper.itemView.setTag(R.id.quanzi_discuss_recyclerview, observer);
    }

    /**
     * Fills the author name, circle label, time, post text and circular avatar; the avatar falls
     * back to the default avatar drawable when loading fails.
     */
    private void commonText(BaseViewHolder helper, QuanziBean bean) {
        helper.setText(R.id.quanzi_name, bean.getUserName());
        TextView lable = helper.getView(R.id.quanzi_quanzi);
        lable.setText(bean.getCircleName());
        lable.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
        helper.setText(R.id.quanzi_time, bean.getCreateTime());
        TextView textContent =  helper.getView(R.id.quanzi_content);
        setClickSpan(bean, textContent);
        ImageView imageView = helper.getView(R.id.quanzi_image);
        Glide.with(getContext()).load(bean.getAvatar()).error(R.drawable.avatar).transform(new CircleCrop()).into(imageView);
    }

    /**
     * Builds the media area from the bean's image list, choosing among the single-item layout, a
     * four-item grid or a general grid, and wires taps to the video preview or the gallery.
     */
    private void addPicRecyclerview(BaseViewHolder helper, QuanziBean qBean) {
        int width = getScreenWidth();
        List<QuanziImageBean> listPics = new ArrayList<>();
        List<QuanziImageBean> pics = qBean.getDynamicImage();
        String videoUrl = "";
        // videoUrl ends up as the last item's URL only when that item is a video, because any
        // non-video item resets it; in the single-item branch it therefore tells whether the only
        // item is a video.
        if (pics != null && pics.size() > 0) {
            for (int i = 0; i < pics.size(); i++) {
                QuanziImageBean imageBean = pics.get(i);
                String type = imageBean.getType();
                if ("video".equals(type)) {
                    videoUrl = imageBean.getUrl();
                } else {
                    videoUrl = "";
                }
                listPics.add(imageBean);
            }
        }
        RecyclerView pic = helper.getView(R.id.quanzi_image_recyclerview);
        RelativeLayout oneImageLayout = helper.getView(R.id.quanzi_oneimagelayout);
        ImageView oneImage = helper.getView(R.id.quanzi_oneimage_image);
        ImageView video = helper.findView(R.id.quanzi_oneimage_video);
        // Exactly one of the single-item layout and the grid is made visible; with no items both
        // are hidden.
        if (listPics.size() > 0) {
            PictureAdapter pictureAdapter = null;
            if (listPics.size() == 1) {
                //一张图
                oneImageLayout.setVisibility(View.VISIBLE);
                pic.setVisibility(View.GONE);
                QuanziImageBean imageBean = listPics.get(0);
                String poster = imageBean.getPoster();
                // The poster is used when present, otherwise the item URL, so a video shows its
                // poster and a picture shows itself.
                String posterurl = TextUtils.isEmpty(poster) ? imageBean.getUrl() : poster;
                Glide.with(getContext()).load(posterurl).transform(new CenterCrop(), new GlideRoundTransform(3)).into(oneImage);
                if (!TextUtils.isEmpty(videoUrl)) {
                    //视频
                    video.setVisibility(View.VISIBLE);

                } else {
                    video.setVisibility(View.GONE);
                }
                // Copied into an effectively final variable so the anonymous listener can capture
                // it.
                String finalVideoUrl = videoUrl;
                oneImage.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        //视频或者图片
                        if (!TextUtils.isEmpty(finalVideoUrl)) {
                            // A video opens the video preview with its URL; a picture opens the
                            // gallery at index 0 with that single image.
                            AtyIntent.to("videopre", finalVideoUrl);

                        } else {
                            //看图片
                            ArrayList<GalleryImage> arrayList = new ArrayList<>();
                            arrayList.add(new GalleryImage(imageBean.getUrl()));
                            AtyIntent.to(0, arrayList);
                        }
                    }
                });
            } else if (listPics.size() == 4) {
                //四张图固定2*2
                oneImageLayout.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                // Four items use two columns at two thirds of the width left after the margin; a
                // width of 1080 gives (1080 - 30) * 2 / 3 = 700, plus a 30 left margin.
                int newW = ((width - 30) * 2 / 3);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(newW, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.leftMargin = 30;
                // The grid's own layout params are saved only once, before the first override, so
                // later binds with other counts can restore them.
                if (pic.getTag(R.id.quanzi_image_recyclerview) == null) {
                    pic.setTag(R.id.quanzi_image_recyclerview, pic.getLayoutParams());
                }
                pic.setLayoutParams(params1);
                pictureAdapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, listPics);
                pic.setLayoutManager(new GridLayoutManager(getContext(), 2));
                pic.setAdapter(pictureAdapter);
            } else {
                oneImageLayout.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                // Restores the saved params after a four-item bind; if this row never had four
                // items the tag is empty and the params stay as they are.
                Object originalParams = pic.getTag(R.id.quanzi_image_recyclerview);
                if (originalParams instanceof ViewGroup.LayoutParams) {
                    pic.setLayoutParams((ViewGroup.LayoutParams) originalParams);
                }
                pictureAdapter = new PictureAdapter(R.layout.core_layout_widget_quanzi_item, listPics);
                pic.setLayoutManager(new GridLayoutManager(getContext(), 3));
                pic.setAdapter(pictureAdapter);
            }
            // The adapter is null only in the single-item branch, which has its own click
            // handling.
            if (pictureAdapter != null) {
                pictureAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Rebuilds listPics from the bean's current images and opens the gallery
                        // at the tapped position, so position n in the grid opens the nth image
                        // URL.
                        List<QuanziImageBean> pics = qBean.getDynamicImage();
                        listPics.clear();
                        listPics.addAll(pics);
                        ArrayList<GalleryImage> arrayList = new ArrayList<>();
                        for (int i = 0; i < listPics.size(); i++) {
                            arrayList.add(new GalleryImage(listPics.get(i).getUrl()));
                        }
                        AtyIntent.to(position, arrayList);
                    }
                });
            }
        } else {
            pic.setVisibility(View.GONE);
            oneImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the discussion layout with a fresh vertical list of the bean's stored comments, or
     * hides it when there are none.
     */
    private void addDiscussRecyclerview(QuanziBean qBean, BaseViewHolder helper) {
        LinearLayout discussLayout = helper.getView(R.id.quanzi_discuss_layout);
        RecyclerView discussRecyclerview = helper.getView(R.id.quanzi_discuss_recyclerview);
        if (qBean.getCommentDetailBeans() != null && qBean.getCommentDetailBeans().size() > 0) {
            discussLayout.setVisibility(View.VISIBLE);
            // A new adapter is built for every update rather than updating the existing one.
            DiscussAdapter discussAdapter = new DiscussAdapter(R.layout.quanzi_discuss_item_layout, qBean.getCommentDetailBeans());
            discussRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            discussRecyclerview.setAdapter(discussAdapter);
        } else {
            discussLayout.setVisibility(View.GONE);
            // The previous adapter is given an empty list so a recycled list keeps no stale comments
            // behind the hidden layout.
            DiscussAdapter adapter = (DiscussAdapter) discussRecyclerview.getAdapter();
            if (adapter != null) {
                adapter.setNewInstance(new ArrayList<>());
            }
        }
    }

    /**
     * Grid cell adapter: each cell shows the poster or URL with a center crop and corner radius
     * 10, a placeholder while loading and a fallback drawable on error.
     */
    private class PictureAdapter extends BaseQuickAdapter<QuanziImageBean, BaseViewHolder> {
        private List<QuanziImageBean> pics;

        public PictureAdapter(int layoutResId, @Nullable List<QuanziImageBean> data) {
            super(layoutResId, data);
            pics = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, QuanziImageBean item) {
            ImageView imageView = helper.getView(R.id.quanzi_item_image);
            String poster = item.getPoster();
            String posterurl = TextUtils.isEmpty(poster) ? item.getUrl() : poster;
            Glide.with(getContext()).load(posterurl).error(R.drawable.loading)
                    .placeholder(R.drawable.img_loading_186x135).transform(new CenterCrop(), new RoundedCorners(10)).into(imageView);
        }
    }

    /**
     * Comment row adapter: shows the commenter's circular avatar, a badge when the comment's
     * authority flag is 1, the name, the time and the reply text from getSpannableString.
     */
    private class DiscussAdapter extends BaseQuickAdapter<CommentDetailBean, BaseViewHolder> {
        private List<CommentDetailBean> discuss;

        public DiscussAdapter(int layoutResId, @Nullable List<CommentDetailBean> data) {
            super(layoutResId, data);
            discuss = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentDetailBean item) {
            ImageView headimage = helper.getView(R.id.quanzi_discuss_item_image);
            ImageView nameimage = helper.getView(R.id.quanzi_discuss_item_nameimage);
            Glide.with(getContext()).load(item.getHeadImg()).error(R.drawable.avatar).placeholder(R.drawable.img_loading_186x135).transform(new CircleCrop()).into(headimage);
            headimage.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Tapping a commenter's avatar goes to login with the community source
                    // constant.
                    PointUtil.toLogin(PointConstant.COMMUNITY_FROM);
                }
            });
            if (item.getIsAuthority() == 1) {
                //评论用户已认证
                nameimage.setVisibility(View.VISIBLE);
            } else {
                nameimage.setVisibility(View.GONE);
            }
            helper.setText(R.id.quanzi_discuss_item_name, item.getLoginName());
            helper.setText(R.id.quanzi_discuss_item_time, item.getCreateTime());
            TextView content = helper.getView(R.id.quanzi_discuss_item_content);
            // The reply name comes from the comment's at-login-name, so a reply to someone gets
            // the prefixed, colored form.
            content.setText(getSpannableString(item.getAtLoginName(), item.getCommentContent()));

        }
    }

    /**
     * Builds the comment text: with a reply name it is a two-character prefix, the name, a colon
     * and the content, otherwise the content alone. With name "Amy" and content "hi", indexes 0 to
     * 2 (the prefix) turn grey, and 2 to 5 ("Amy") turn blue and open login when tapped.
     */
    private SpannableStringBuilder getSpannableString(String replyName, String replyContent) {
        String content = "";
        //有人回复人
        if (!TextUtils.isEmpty(replyName)) {
            content = "回复" + replyName + ":" + replyContent;
        } else {
            content = replyContent;
        }
        SpannableStringBuilder spansb;
        spansb = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(replyName)) {
            spansb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_999)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spansb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_shense)), 2, replyName.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spansb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    PointUtil.toLogin(PointConstant.COMMUNITY_FROM);
                }
            }, 2, replyName.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spansb;
    }

    /**
     * Formats the post text with tap targets. A theme gives "#theme#content"; otherwise the whole
     * content opens the post. Bean revert value 1 without a theme also loads an icon
     * asynchronously to lead the text.
     */
    private void setClickSpan(QuanziBean qBean, TextView textContent) {
        int revert = qBean.getDynamicRevert();
        // LinkMovementMethod is what routes taps to the ClickableSpans set below.
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Records which bean this text view currently shows, so the asynchronous callback can tell
        // whether the row was rebound.
        textContent.setTag(R.id.quanzi_content, qBean);
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PointUtil.toLogin(PointConstant.COMMUNITY_FROM);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Both spans drop the default link underline but keep the span's other styling.
                ds.setUnderlineText(false);
            }
        };
        clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AtyIntent.jumpTo(qBean);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The icon loads asynchronously, so the synchronous text set below shows first and is
        // replaced when the bitmap arrives; it is only loaded without a theme. The icon replaces the
        // first character, so the content must be at least one character long; the rest is blue
        // and opens login.
        if (revert == 1 && TextUtils.isEmpty(qBean.getThemeName())) {
            Glide.with(getContext()).asBitmap().load(getContext().getResources().getDrawable(R.drawable.img_jianyi, null)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Discards the bitmap if the row has since been bound to another post, so it
                    // cannot overwrite that post's text.
                    if (textContent.getTag(R.id.quanzi_content) != qBean) {
                        return;
                    }
                    ImageSpan imageSpan = new ImageSpan(getContext(), resource);
                    SpannableString spannableString = new SpannableString(qBean.getDynamicContent());
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_shense)), 1, qBean.getDynamicContent().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(clickableSpan, 1, qBean.getDynamicContent().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    textContent.setText(spannableString);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        // With theme "ab" and content "xyz" the text is "#ab#xyz" (length 7): indexes 0 to 4 are
        // blue, 0 to 3 ("#ab") open login, and 3 to 7 (the closing hash and the content) open the
        // post.
        if (!TextUtils.isEmpty(qBean.getThemeName())) {
            //#话题#内容
            String content = "#" + qBean.getThemeName() + "#" + qBean.getDynamicContent();
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_shense)), 0, qBean.getThemeName().length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan, 0, qBean.getThemeName().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan2, qBean.getThemeName().length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textContent.setText(spannableString);
        } else {
            // Without a theme, every character of the content opens the post.
            SpannableString spannableString = new SpannableString(qBean.getDynamicContent());
            spannableString.setSpan(clickableSpan2, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textContent.setText(spannableString);
        }
    }

    @Override
    public int getItemViewType() {
        // The view type constant the feed adapter uses to route rows to this provider.
        return CommonNewsType.TYPE_QUANZI;
    }

    @Override
    protected void initWidget(BaseViewHolder holder, QuanziBean data) {

    }
}
