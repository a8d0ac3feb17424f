/*
 * Binds one PoliticsListBeanNew item into a list row, and a tap on the row opens its detail page
 * through ARouter. convert calls commonText for the title, the first reply and the poster's name,
 * avatar, body and time, and outside BaseApp.isSd mode it also writes the reaction counts. It then
 * calls addPicRecyclerview, which splits the gallery into one audio clip and the remaining
 * pictures or videos and chooses between a grid, a single-image view or nothing. Visibility is set
 * again on each bind because holders are recycled.
 */
package com.belbevik.core.common.adapter.widgets.politics;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.LiveAudioPlayer;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideCircleTransform;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WidgetPoliticsNetProvider extends BaseWidgetProvider<PoliticsListBeanNew> {
    /**
     * Label prefixes for the three reaction counts. Each ends in a space, so a like count of 12
     * renders as "赞 12".
     */
    private final String zan = "赞 ";
    private final String daJiangYou = "打酱油 ";
    private final String cai = "踩 ";

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_politics_net_item_chuangqi;
    }

    @Override
    public void convert(BaseViewHolder helper, PoliticsListBeanNew bean) {
        super.convert(helper, bean);
        helper.getView(R.id.politics_net_item_parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The detail route receives the numeric id as text under "ID" (the "" + turns it
                // into a string), the string id under "safeID", the title under "TITLE" and
                // getDetail_my() under "TYPE".
                ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty").withString("ID", "" + bean.getId()).withString("safeID", bean.getIdStr())
                        .withString("TITLE", bean.getTitle()).withString("TYPE", bean.getDetail_my()).navigation();
            }
        });
        // In isSd mode the counts are never written and reply_more is always hidden. Both modes
        // hide cqlayout.
        if (BaseApp.isSd) {
            helper.setGone(R.id.politics_net_item_cqlayout, true);
            helper.setGone(R.id.politics_net_item_reply_more, true);
            commonText(helper, bean);
        } else {
            helper.setGone(R.id.politics_net_item_cqlayout, true);
            commonText(helper, bean);
            helper.setText(R.id.politics_net_item_zantext, zan + bean.getLikenum());
            helper.setText(R.id.politics_net_item_dajiangyoutext, daJiangYou + bean.getNearlyNum());
            helper.setText(R.id.politics_net_item_caitext, cai + bean.getBadNum());
            // reply_more is shown only when the reply count is above one: a count of 2 shows it,
            // and 1 or 0 hides it.
            if (bean.getReplyNum() > 1) {
                helper.setGone(R.id.politics_net_item_reply_more, false);
            } else {
                helper.setGone(R.id.politics_net_item_reply_more, true);
            }
        }
        addPicRecyclerview(helper, bean);
    }

    private void commonText(BaseViewHolder helper, PoliticsListBeanNew bean) {
        String title = bean.getTitle();
        // The title view is shown only for a non-empty title and is hidden for null or "".
        if (!TextUtils.isEmpty(title)) {
            helper.setGone(R.id.politics_net_item_title, false);
            helper.setText(R.id.politics_net_item_title, title);
        } else {
            helper.setGone(R.id.politics_net_item_title, true);
        }
        List<PoliticsListBeanNew.Replyer> replayers = bean.getReplies();
        // Only the first reply is rendered. A null or empty reply list hides the whole reply
        // block.
        if (replayers != null && replayers.size() > 0) {
            PoliticsListBeanNew.Replyer replyer = replayers.get(0);
            String reply = replyer.getReply();
            helper.setGone(R.id.politics_net_item_reply, false);
            helper.setText(R.id.politics_net_item_reply_answer, reply);
            helper.setText(R.id.politics_net_item_reply_data, replyer.getCreateTime());
            ImageView logo_reply = helper.getView(R.id.politics_net_item_reply_logo);
            String url = replyer.getDepartmentAvatar();
            // Avatars are cropped to circles by GlideCircleTransform, and the avatar drawable is
            // shown if loading fails.
            Glide.with(getContext()).load(url).error(R.drawable.avatar).transform(new GlideCircleTransform()).into(logo_reply);
            logo_reply.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                }
            });
            helper.setText(R.id.politics_net_item_reply_name, replyer.getDepartment());
        } else {
            helper.setGone(R.id.politics_net_item_reply, true);
        }
        helper.setText(R.id.politics_net_item_name, bean.getNickName());
        helper.setText(R.id.politics_net_item_question, bean.getBody());
        helper.setText(R.id.politics_net_item_data, bean.getCreateTime());
        ImageView logo_question = helper.getView(R.id.politics_net_item_logo);
        String url = bean.getAvatar();
        Glide.with(getContext()).load(url).error(R.drawable.avatar).transform(new GlideCircleTransform()).into(logo_question);
    }

    
    private void addPicRecyclerview(BaseViewHolder helper, PoliticsListBeanNew bean) {
        TextView live_release_media_time_count = helper.getView(R.id.live_release_media_time_count);
        // Both start empty, so an item with no audio entry leaves the duration label hidden.
        String mPoliticsAudio = "";
        String mPoliticsAudioTime = "";
        List<PoliticsListBeanNew.Poster> listPics = new ArrayList<>();
        List<PoliticsListBeanNew.Poster> gallery = bean.getGallery();
        if (gallery != null && gallery.size() > 0) {
            for (int i = 0; i < gallery.size(); i++) {
                PoliticsListBeanNew.Poster poster = gallery.get(i);
                // Audio entries are kept apart from pictures or videos, and with several audio
                // entries the last one wins.
                if ("Audio".equals(poster.getType())) {
                    mPoliticsAudio = poster.getUrl();
                    mPoliticsAudioTime = poster.getParam();
                } else {
                    listPics.add(poster);
                }
            }
        }

        // The duration label is visible only when the item has both an audio URL and a non-empty
        // duration parameter; otherwise it is gone.
        if (!TextUtils.isEmpty(mPoliticsAudio)) {
            if (!TextUtils.isEmpty(mPoliticsAudioTime)) {
                live_release_media_time_count.setVisibility(View.VISIBLE);
                live_release_media_time_count.setText(mPoliticsAudioTime);
            } else {
                live_release_media_time_count.setVisibility(View.GONE);
            }
        } else {
            live_release_media_time_count.setVisibility(View.GONE);
        }
        // This final copy is needed because the anonymous listener can capture only effectively
        // final locals, and mPoliticsAudio is reassigned in the loop.
        final String finalAudio = mPoliticsAudio;
        live_release_media_time_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is shared through LiveAudioPlayer.instance(). When no player exists
                // or it is idle, a tap starts this clip and passes the label and its start
                // compound drawable, which must be an AnimationDrawable for the cast. When
                // anything is playing, a tap stops it instead.
                if ((LiveAudioPlayer.instance().getPlayMediaer() == null) || !(LiveAudioPlayer.instance().getPlayMediaer().isPlaying())) {
                    LiveAudioPlayer.instance().startPlay(finalAudio, live_release_media_time_count, (AnimationDrawable) live_release_media_time_count.getCompoundDrawablesRelative()[0], 0);
                } else {
                    LiveAudioPlayer.instance().stopPlay();
                }
            }
        });

        RecyclerView recyclerview= helper.getView(R.id.politics_net_item_recyclerview);
        RelativeLayout mLayoutOneH = helper.getView(R.id.politics_net_item_onelayout_h);
        RelativeLayout mLayoutOneV = helper.getView(R.id.politics_net_item_onelayout_v);
        ImageView imgV = helper.getView(R.id.politics_net_item_oneimage_v);
        ImageView imgH = helper.getView(R.id.politics_net_item_oneimage_h);
        ImageView videoV = helper.getView(R.id.politics_net_item_onevideo_v);
        ImageView videoH = helper.getView(R.id.politics_net_item_onevideo_h);
        // The layout follows the count of non-audio posters: two or more use a three-column grid,
        // one uses the single-item view, and zero hides both. Only the _h single-item views are
        // ever shown, and the _v layout is set gone in every branch.
        if (listPics.size() > 0) {
            if (listPics.size() > 1) {
                mLayoutOneV.setVisibility(View.GONE);
                mLayoutOneH.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                // A new PictureAdapter is created on every bind and wraps this item's own poster
                // list.
                PictureAdapter picturesAdapter = new PictureAdapter(R.layout.core_layout_widget_politics_net_pics_item, listPics);
                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerview.setAdapter(picturesAdapter);
                picturesAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // The viewer receives every non-audio poster URL, videos included, and
                        // uses the tapped position as the start index, so position 2 opens on the
                        // third URL.
                        ArrayList<GalleryImage> list = new ArrayList<>();
                        for (int i = 0 ; i< listPics.size(); i++) {
                            GalleryImage iamge = new GalleryImage(listPics.get(i).getUrl());
                            list.add(iamge);
                        }
                        AtyIntent.to(position, list);
                    }
                });
            } else {
                recyclerview.setVisibility(View.GONE);
                PoliticsListBeanNew.Poster poster = listPics.get(0);
                String type = poster.getType();
                // A single video shows the play marker over its image, and a tap opens its URL
                // through AtyIntent.to("videopre", url). A single picture hides the marker, and a
                // tap opens a one-image gallery at index 0.
                if ("Video".equals(type)) {
                    mLayoutOneH.setVisibility(View.VISIBLE);
                    mLayoutOneV.setVisibility(View.GONE);
                    videoH.setVisibility(View.VISIBLE);
                    // Glide center-crops the image first and then rounds its corners with
                    // GlideRoundTransform(3).
                    Glide.with(getContext()).load(poster.getUrl()).transform(new CenterCrop(),new GlideRoundTransform(3)).into(imgH);
                    imgH.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            ArrayList<GalleryImage> list = new ArrayList<>();
                            GalleryImage image = new GalleryImage(poster.getUrl());
                            list.add(image);
                            if ("Video".equals(type)) {
                                AtyIntent.to("videopre", poster.getUrl());
                            } else {
                                AtyIntent.to(0, list);
                            }
                        }
                    });
                } else {
                    mLayoutOneH.setVisibility(View.VISIBLE);
                    mLayoutOneV.setVisibility(View.GONE);
                    videoH.setVisibility(View.GONE);
                    Glide.with(getContext()).load(poster.getUrl()).transform(new CenterCrop(),new GlideRoundTransform(3)).into(imgH);
                    imgH.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            ArrayList<GalleryImage> list = new ArrayList<>();
                            GalleryImage image = new GalleryImage(poster.getUrl());
                            list.add(image);
                            if ("Video".equals(type)) {
                                AtyIntent.to("videopre", poster.getUrl());
                            } else {
                                AtyIntent.to(0, list);
                            }
                        }
                    });
                }
            }
        } else {
            // With no pictures or videos, all three image containers are gone, so a recycled row
            // shows nothing from its previous item.
            recyclerview.setVisibility(View.GONE);
            mLayoutOneV.setVisibility(View.GONE);
            mLayoutOneH.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter for two or more posters. Each cell loads the poster URL center-cropped with
     * 10-pixel rounded corners, shows a placeholder while loading and the loading drawable on
     * error, and shows the video marker only for "Video" posters.
     */
    private class PictureAdapter extends BaseQuickAdapter<PoliticsListBeanNew.Poster, BaseViewHolder> {
        private List<PoliticsListBeanNew.Poster> pics;

        public PictureAdapter(int layoutResId, List<PoliticsListBeanNew.Poster> arrayList) {
            super(layoutResId, arrayList);
            this.pics = arrayList;
        }

        @Override
        protected void convert(BaseViewHolder helper, PoliticsListBeanNew.Poster poster) {
            ImageView imgview = helper.getView(R.id.politics_net_pics_pic);
            Glide.with(getContext()).load(poster.getUrl()).error(R.drawable.loading)
                    .placeholder(R.drawable.img_loading_186x135)
                    .transform(new CenterCrop(), new RoundedCorners(10)).into(imgview);
            ImageView imgvideo = helper.getView(R.id.politics_net_pics_video);
            String type = poster.getType();
            // Both branches set visibility because a recycled cell can move from a video poster to
            // a picture.
            if ("Video".equals(type)) {
                imgvideo.setVisibility(View.VISIBLE);
            } else {
                imgvideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_POLITICS_NET;
    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, PoliticsListBeanNew politicsListBeanNew) { }
}
