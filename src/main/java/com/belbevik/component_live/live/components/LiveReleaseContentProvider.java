/*
 * Binds one published live-room post into a list row: author nickname, body text that copies to
 * the clipboard on long press, a reformatted time, edit and delete buttons shown only to the
 * signed-in author, and a media area. The media area depends on the gallery size. None hides all
 * three media views. One item shows a single image, an image with a play icon, or a duration
 * label, by its type. Two or more fill a three-column grid of at most three thumbnails. Tapping
 * media opens the video route or the image viewer through AtyIntent. Each branch sets the
 * visibility of all three media views itself because rows are recycled.
 */
package com.belbevik.component_live.live.components;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.LiveAudioPlayer;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class LiveReleaseContentProvider extends BaseItemProvider<LiveReleaseBean> {

    private int mLastPlayPos = -1;

    @Override
    public int getLayoutId() {
        return R.layout.live_adapter_live_release;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final LiveReleaseBean data) {
        // The live_release_point_line view is hidden only on the row at position 0 and shown on
        // every later row.
        helper.setGone(R.id.live_release_point_line, helper.getLayoutPosition() == 0);

        helper.setText(R.id.live_release_auth, data.getMemberInfo() != null ? data.getMemberInfo().getNickname() : "");

        // An empty or null body hides the text view instead of leaving a blank line.
        if (TextUtils.isEmpty(data.getBody())) {

            helper.setGone(R.id.live_release_content, true);

        } else {

            helper.setGone(R.id.live_release_content, false);

            helper.setText(R.id.live_release_content, data.getBody());
        }

        // Long press copies the shown text, trimmed of surrounding whitespace, to the clipboard
        // under the label live_release_content, and returns true so the long click counts as
        // handled.
        helper.getView(R.id.live_release_content).setOnLongClickListener(v -> {

            CharSequence text = ((TextView) v).getText();

            String trim = text.toString().trim();

            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("live_release_content", trim);
            clipboard.setPrimaryClip(clip);

            ToastUtils.showShort("已复制到剪贴板");

            return true;
        });

        // The date string is parsed with TimeUtils' default pattern and shown again as month-day
        // hour:minute, which drops the year and seconds.
        helper.setText(R.id.live_release_data, TimeUtils.millis2String(TimeUtils.string2Millis(data.getDate()), "MM-dd HH:mm"));

        RecyclerView mMediaDataRv = helper.getView(R.id.live_release_media_content);

        List<LiveReleaseBean.GalleryBean> mediaData = data.getGallery();

        // 当前用户本人发布的内容显示编辑和删除按钮
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        // A null user hides both buttons. A null member info also hides them, and the
        // nickname line above shows an empty name for it.
        if (userEntity != null && data.getMemberInfo() != null && userEntity.getId() == data.getMemberInfo().getId()) {
            helper.setGone(R.id.live_release_edit, false);
            helper.setGone(R.id.live_release_delete, false);
        } else {
            helper.setGone(R.id.live_release_edit, true);
            helper.setGone(R.id.live_release_delete, true);
        }

        // A null or empty gallery falls to the last branch, exactly one item is shown by its type,
        // and two or more go to the grid.
        if (mediaData != null && mediaData.size() >= 1) {

            if (mediaData.size() == 1) {

                ImageView mMediaDataImg = helper.getView(R.id.live_release_media_single_content);

                final LiveReleaseBean.GalleryBean mMediaDataDetail = mediaData.get(0);

                // A null first item stops binding here, so the three media views keep whatever
                // visibility the recycled row already had.
                if (mMediaDataDetail == null) {
                    return;
                }

                // Only the types Video, Photo and Audio are matched; any other type leaves the
                // media views as the recycled row had them.
                switch (mMediaDataDetail.getType()) {

                    case "Video": {

                        helper.setGone(R.id.live_release_media_content, true);

                        helper.setGone(R.id.live_release_media_single_content, false);

                        helper.setGone(R.id.live_release_media_volume, true);

                        //占位符
                        RequestOptions placeholder = new RequestOptions().placeholder(R.drawable.loading);

                        // The poster loads instead of the video itself, with 6 px rounded corners
                        // and the loading drawable shown until it arrives.
                        Glide.with(getContext())
                                .load(mMediaDataDetail.getPoster())
                                .apply(placeholder)
                                .transform(new RoundedCorners(6))
                                .into(mMediaDataImg);

                        // Foreground drawables need API 23. The centered play icon marks the row
                        // as video, and the Photo branch clears it again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mMediaDataImg.setForegroundGravity(Gravity.CENTER);
                            mMediaDataImg.setForeground(getContext().getDrawable(R.drawable.player_bt_play));
                        }

                        // 设置小视频可以直接发播放器页面
                        helper.getView(R.id.live_release_media_single_content).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // The video URL, not the poster, is passed to the videopre route.
                                AtyIntent.to("videopre", mMediaDataDetail.getUrl());
                            }
                        });
                    }

                    break;

                    case "Photo": {

                        helper.setGone(R.id.live_release_media_content, true);

                        helper.setGone(R.id.live_release_media_single_content, false);

                        helper.setGone(R.id.live_release_media_volume, true);

                        RequestOptions placeholder = new RequestOptions().placeholder(R.drawable.loading);

                        // The photo is decoded at its original size and only the transformed
                        // resource is cached on disk. FitCenter keeps the whole picture visible
                        // before the corners are rounded.
                        Glide.with(getContext()).
                                load(mMediaDataDetail.getUrl())
                                .apply(placeholder.override(Target.SIZE_ORIGINAL,
                                        Target.SIZE_ORIGINAL)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .transform(new FitCenter(), new RoundedCorners(6))
                                .into(mMediaDataImg);

                        // Clears any play icon left behind by a recycled Video row.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mMediaDataImg.setForeground(null);
                        }

                        helper.getView(R.id.live_release_media_single_content).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // The viewer list is built from the whole gallery, which holds one
                                // item in this branch, and opens at index 0.
                                ArrayList<GalleryImage> list = new ArrayList<>();
                                for (LiveReleaseBean.GalleryBean gallery : mediaData) {
                                    GalleryImage image = new GalleryImage(gallery.getUrl());
                                    image.setType(gallery.getType());
                                    list.add(image);
                                }
                                AtyIntent.to(0, list);
                            }
                        });
                    }

                    break;

                    case "Audio": {

                        helper.setGone(R.id.live_release_media_content, true);

                        helper.setGone(R.id.live_release_media_single_content, true);

                        helper.setGone(R.id.live_release_media_volume, false);

                        TextView audioVolume = helper.getView(R.id.live_release_media_volume);

                        // A recycled row that still shows the playing audio stops it; playback
                        // on other rows goes on.
                        if (LiveAudioPlayer.instance().isPlayingOn(audioVolume)) {
                            LiveAudioPlayer.instance().stopPlay();
                        }

                        // This is the same first item as in the other branches, fetched again for
                        // the Audio case.
                        LiveReleaseBean.GalleryBean mMediaDataDetail1 = mediaData.get(0);

                        // A positive duration is formatted by TimeUtil.formatTime; zero or a
                        // negative value shows an error text instead.
                        if (mMediaDataDetail1.getDuration() > 0) {

                            audioVolume.setText(TimeUtil.formatTime(mMediaDataDetail1.getDuration()));
                        } else {
                            audioVolume.setText("音频异常");
                        }

                    }
                    break;
                }
            } else {

                helper.setGone(R.id.live_release_media_content, false);

                helper.setGone(R.id.live_release_media_single_content, true);

                helper.setGone(R.id.live_release_media_volume, true);

                initMediaContent(mMediaDataRv, mediaData);
            }

        } else {//没有媒体内容的状态

            helper.setGone(R.id.live_release_media_content, true);

            helper.setGone(R.id.live_release_media_single_content, true);

            helper.setGone(R.id.live_release_media_volume, true);
        }
    }

    /**
     * Sizes and fills the grid for posts with two or more items. A new adapter is created on each
     * bind, so the click listener always reads the list of the post that currently owns this row.
     */
    private void initMediaContent(RecyclerView mContentRecyclerView, List<LiveReleaseBean.GalleryBean> list) {

        ViewGroup.LayoutParams layoutParams = mContentRecyclerView.getLayoutParams();

        int[] screenSize = ScreenUtils.getScreenSize(getContext());

        // 屏幕宽度减去 28dp 间距后取四分之一作为列表高度
        layoutParams.height = (screenSize[0] - AutoSizeUtils.dp2px(getContext(), 28)) / 4;

        // For a 1080 px wide screen where 28dp is 84 px, the height is (1080 - 84) / 4 = 249 px.
        // Setting the params again makes the list take the new height.
        mContentRecyclerView.setLayoutParams(layoutParams);

        // Three columns, which matches the three-item cap applied below.
        mContentRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        MyLiveReleaseMediaAdapter myLiveReleaseMediaAdapter = new MyLiveReleaseMediaAdapter(R.layout.live_release_media_adapter);

        myLiveReleaseMediaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come only from live_release_media_img, registered in the adapter
                // constructor. The viewer list is rebuilt from the adapter's capped data, so
                // position indexes the same items the grid shows.
                ArrayList<GalleryImage> adapterData = new ArrayList<>();
                for (LiveReleaseBean.GalleryBean gallery : (List<LiveReleaseBean.GalleryBean>) adapter.getData()) {
                    GalleryImage image = new GalleryImage(gallery.getUrl());
                    image.setType(gallery.getType());
                    adapterData.add(image);
                }
                AtyIntent.to(position, adapterData);
            }
        });

        mContentRecyclerView.setAdapter(myLiveReleaseMediaAdapter);

        // At most the first three items are shown. With five items, only indices 0 to 2 appear,
        // and the rest are neither shown nor reachable from the viewer. subList returns a view
        // backed by the post's list, not a copy.
        myLiveReleaseMediaAdapter.setNewInstance(list.size() > 3 ? list.subList(0, 3) : list);

        myLiveReleaseMediaAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType() {
        // Type key the owning multi-type adapter uses to route items to this provider; it has to
        // match the type the adapter assigns to these beans.
        return 1000;
    }

    // 媒体文件adapter
    private static class MyLiveReleaseMediaAdapter extends BaseQuickAdapter<LiveReleaseBean.GalleryBean, BaseViewHolder> {

        /**
         * One RoundedCorners instance is reused for every thumbnail this adapter loads.
         */
        private final RoundedCorners roundedCorners = new RoundedCorners(6);

        public MyLiveReleaseMediaAdapter(int layoutResId) {
            super(layoutResId);
            // Registering the image as a clickable child is what lets the OnItemChildClickListener
            // set in initMediaContent fire.
            addChildClickViewIds(R.id.live_release_media_img);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, LiveReleaseBean.GalleryBean data) {
            ImageView imageView = helper.getView(R.id.live_release_media_img);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Each thumbnail is three quarters as tall as a column is wide, using integer
            // division. A 996 px wide grid gives 996 / 3 = 332, then 332 * 3 / 4 = 249 px. That
            // matches the list height set in initMediaContent when the grid spans the screen minus
            // 28dp.
            layoutParams.height = (getRecyclerView().getWidth() / 3) * 3 / 4;
            imageView.setLayoutParams(layoutParams);
            // 占位符
            RequestOptions placeholder = new RequestOptions().placeholder(R.drawable.loading);
            // CenterCrop fills the cell before the corners are rounded, so cells look alike
            // whatever the picture's shape.
            Glide.with(getContext())
                    .load(data.getUrl())
                    .apply(placeholder)
                    .transform(new CenterCrop(), roundedCorners)
                    .into(imageView);
        }
    }
}
