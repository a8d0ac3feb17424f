/*
 * `onCreate` keeps only media with a non-empty path, so the path-less entries that `LiveUT` sends
 * for text or audio posts never reach the upload. Pressing send either posts at once or starts
 * `FileBurstUtils.uploadFile`. The shared `upLoadFileResultData` then triggers `release`, which
 * pairs uploaded files with `mMedia` by index to build the gallery JSON. When the view model
 * confirms, a toast shows, the app-scoped refresh flag is set and the page closes.
 */
package com.belbevik.component_live.live.components;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveConstance;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.common.ArouterPath;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.sync.UpLoadMediaBody;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图文直播发布: the editor LiveUT.to opens from LiveReleaseDialog with the picked media
 * ("live_release_media") and the room ("live_id"). The media are uploaded first; the post then
 * goes out with the text and the uploaded files as its gallery, and the room's post list is
 * refreshed.
 */
@Route(path = ArouterPath.ATY_LIVE_RELEASE_AROUTER_PATH)
public class LiveReleaseAty extends BaseAty {

    /**
     * Must match the key `LiveUT` uses when it opens this page, or the media list arrives as null.
     */
    private static final String LIVE_RELEASE_MEDIA = "live_release_media";

    /**
     * Gallery types of the post list (LiveReleaseContentProvider), by LiveReleaseMediaBean type:
     * 1 picture, 2 video, 3 audio. Type 4 is a text post without a file.
     */
    private static final String[] GALLERY_TYPES = {"", "Photo", "Video", "Audio"};

    /**
     * The room the post goes to; it is null if the intent has no id, and is passed on as it is.
     */
    private String mLiveID;
    /**
     * Holds only media with a file path, and its order is the order in which gallery entries are
     * built.
     */
    private final List<LiveReleaseMediaBean> mMedia = new ArrayList<>();
    private EditText mBody;
    private LiveReleaseViewModel mReleaseViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_aty_release);
        mLiveID = getIntent().getStringExtra(LiveConstance.AROUTER_LIVE_ID);
        ArrayList<LiveReleaseMediaBean> media = getIntent().getParcelableArrayListExtra(LIVE_RELEASE_MEDIA);
        if (media != null) {
            for (LiveReleaseMediaBean bean : media) {
                // Dropping path-less entries means each kept entry is a real file to upload.
                if (!TextUtils.isEmpty(bean.getPath())) {
                    mMedia.add(bean);
                }
            }
        }
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setMiddleTitle("发布");
        mBody = findViewById(R.id.live_release_body);
        TextView mediaCount = findViewById(R.id.live_release_media_count);
        // For example, three files show "3个文件", and no files leave the label empty.
        mediaCount.setText(mMedia.isEmpty() ? "" : mMedia.size() + "个文件");

        mReleaseViewModel = getAtyScopeVm(LiveReleaseViewModel.class);
        mReleaseViewModel.mLiveReleaseData.observe(this, msg -> {
            ToastUtils.showShort(msg);
            // `setValue` is used rather than `postValue` because this observer already runs on the
            // main thread.
            getAppScopeVm(LiveReleaseRefreshVM.class).mLiveReleaseRefreshData.setValue(true);
            finish();
        });
        // `upLoadFileResultData` is a shared stream, so a null or empty result is ignored instead
        // of sending a post without its files.
        FileBurstUtils.upLoadFileResultData.observe(this, uploaded -> {
            if (uploaded != null && uploaded.size() > 0) {
                release(uploaded);
            }
        });
        findViewById(R.id.live_release_send).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Send is refused only when both the trimmed text and the media list are empty;
                // text alone or media alone is enough.
                if (TextUtils.isEmpty(mBody.getText().toString().trim()) && mMedia.isEmpty()) {
                    ToastUtils.showShort(R.string.live_content_no_empty);
                    return;
                }
                if (mMedia.isEmpty()) {
                    release(new ArrayList<>());
                } else {
                    List<String> paths = new ArrayList<>();
                    for (LiveReleaseMediaBean bean : mMedia) {
                        paths.add(bean.getPath());
                    }
                    // The upload result arrives later through `upLoadFileResultData`, not as a
                    // return value here.
                    FileBurstUtils.uploadFile(paths, LiveReleaseAty.this, "");
                }
            }
        });
    }

    private void release(List<UpLoadMediaBody> uploaded) {
        List<Map<String, Object>> gallery = new ArrayList<>();
        // The loop stops at the shorter list, so for example 3 media with 2 uploaded files give a
        // gallery of 2.
        for (int i = 0; i < uploaded.size() && i < mMedia.size(); i++) {
            LiveReleaseMediaBean media = mMedia.get(i);
            Map<String, Object> item = new HashMap<>();
            int type = media.getMediaType();
            // Type 1 gives "Photo", 2 "Video" and 3 "Audio". 0, 4 or anything out of range falls
            // back to "Photo" rather than the empty first entry.
            item.put("type", type > 0 && type < GALLERY_TYPES.length ? GALLERY_TYPES[type] : GALLERY_TYPES[1]);
            item.put("url", uploaded.get(i).getMediaOnlineUrl());
            item.put("poster", uploaded.get(i).getVideoImgPreUrl());
            // Durations are divided by 1000 to give whole seconds, so for example 65400 becomes
            // 65.
            item.put("duration", media.getDuration() / 1000);
            gallery.add(item);
        }
        // The trimmed text is read again at send time, and the whole gallery goes out as one JSON
        // string.
        mReleaseViewModel.releaseLive(mLiveID, mBody.getText().toString().trim(), JSONUtils.toJson(gallery));
    }
}
