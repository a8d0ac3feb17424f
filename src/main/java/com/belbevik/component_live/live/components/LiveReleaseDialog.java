/*
 * Full-screen dialog fragment showing a three-column menu of five publish actions for a live room:
 * camera photo, gallery image, short video, recording and text. newInstance shows it on the
 * activity's fragment manager, replacing any earlier instance under the same tag, and passes the
 * live id as an argument read in onCreate. The photo, gallery and video choices check a permission
 * through MyPermissionDialogUtils and then open PictureSelector. The shared result listener
 * dismisses the dialog, turns picked files into LiveReleaseMediaBean items with a path, media type
 * and duration, and hands them with the live id to LiveUT.to. The text choice skips picking and
 * forwards a bean at once.
 */
package com.belbevik.component_live.live.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveUT;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LiveReleaseDialog extends DialogFragment {


    /**
     * Tag used both to find an earlier instance and as the back stack entry name in newInstance.
     */
    private static final String SD_LIVE_RELEASE = "sd_live_release";

    /**
     * Menu icons in display order, read by adapter position. They must line up with the five
     * titles in onCreateView and with the positions in the click switch; a sixth title would index
     * past the end.
     */
    private static int[] mReleaseBT = new int[]{
            R.drawable.live_release_paizhao,
            R.drawable.live_release_xiangce,
            R.drawable.live_release_xiaoshipin,
            R.drawable.live_release_luyin,
            R.drawable.live_release_wenzi,
    };
    private MyLiveReleaseAdapter mLiveReleaseAdapter;
    /**
     * Live room id from the live_id argument, passed along with every forwarded media list.
     */
    private String mLiveID;

    //图片视频选择结果回调
    final OnResultCallbackListener<LocalMedia> mOnResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {

            // Dismissing with state loss allowed lets the close go through even after the host's
            // state was saved while the picker screen was in front.
            dismissAllowingStateLoss();

            // An empty result only closes the dialog and forwards nothing.
            if (result.size() > 0) {

                ArrayList<LiveReleaseMediaBean> mediaBeans = new ArrayList<>();

                for (LocalMedia mLocalMedia : result) {

                    // Paths are tried in order: the compressed file, then the real path, then the
                    // plain path. A compressed photo therefore sends its smaller copy, and an
                    // uncompressed video uses its real path when it has one.
                    LiveReleaseMediaBean releaseMediaBean;

                    // 直播间图片优先加载压缩图片
                    if (TextUtils.isEmpty(mLocalMedia.getCompressPath())) {

                        if (TextUtils.isEmpty(mLocalMedia.getRealPath())) {

                            releaseMediaBean = new LiveReleaseMediaBean(mLocalMedia.getPath());

                        } else {

                            releaseMediaBean = new LiveReleaseMediaBean(mLocalMedia.getRealPath());
                        }

                    } else {

                        releaseMediaBean = new LiveReleaseMediaBean(mLocalMedia.getCompressPath());
                    }

                    releaseMediaBean.setMediaType(getMediaType(mLocalMedia.getMimeType()));

                    releaseMediaBean.setDuration(mLocalMedia.getDuration());

                    mediaBeans.add(releaseMediaBean);
                }

                // The whole batch and the live id go to LiveUT in one call, after the dialog is
                // already dismissed.
                LiveUT.to(mediaBeans, mLiveID);

            }
        }

        @Override
        public void onCancel() {
            // Backing out of the picker also closes the menu.
            dismissAllowingStateLoss();
        }
    };

    // 上述结果回调中的文件类型　转本地自定义类型
    private int getMediaType(String mimeType) {

        // Maps picker MIME types to local media codes. Video gives 2, audio gives 3, and anything
        // else, such as image/jpeg, gives 1. The text entry uses 4, and showSuccessForAudio uses
        // 3.
        if (PictureMimeType.isHasVideo(mimeType)) {

            return 2;

        } else if (PictureMimeType.isHasAudio(mimeType)) {

            return 3;

        } else {

            return 1;

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireNonNull throws if the fragment has no dialog. The window and context checks below
        // skip the styling when either is missing.
        Window window = Objects.requireNonNull(getDialog()).getWindow();

        if (window != null && getContext() != null) {

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // Fills the screen in both directions so the frameless style covers the whole window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            window.setAttributes(layoutParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // 状态栏设为白色
                window.setStatusBarColor(Color.WHITE);
            }

            View decorView = window.getDecorView();
            // The light-status-bar flag turns the status bar icons dark so they stay visible on
            // the white bar. It replaces any other system UI flags on the decor view.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置dialog样式
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_release);

        // Requires arguments carrying live_id, as newInstance supplies. A fragment created without
        // arguments gets null from getArguments, and the next line throws.
        Bundle arguments = getArguments();

        mLiveID = arguments.getString("live_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.live_dialog_release_layout, null);
        RecyclerView liveReleaseList = view.findViewById(R.id.live_release_menu_list);
        ImageView liveReleaseClose = view.findViewById(R.id.live_release_close);

        // The close icon turns from -90 to 0 degrees over 600 ms each time the view is created.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(liveReleaseClose, "rotation", -90f, 0f);
        objectAnimator.setDuration(600);
        objectAnimator.start();

        liveReleaseList.setLayoutManager(new GridLayoutManager(getContext(), 3));

        mLiveReleaseAdapter = new MyLiveReleaseAdapter(R.layout.live_dialog_release_adapter);

        liveReleaseList.setAdapter(mLiveReleaseAdapter);

        mLiveReleaseAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Positions follow the title order below: 0 camera photo, 1 gallery image, 2 short
            // video, 3 recording, 4 text.
            switch (position) {
                case 0:
                    jumpToCustomAty();
                    break;
                case 1:
                    // Gallery picking goes through GalleryPermissionCallback, which reads
                    // mOnResultCallbackListener from this dialog, so its results land in the same
                    // listener as the camera and video choices.
                    MyPermissionDialogUtils.checkPermission(getActivity(), 1, "", new GalleryPermissionCallback(this));
                    break;
                case 2:
                    jumpToCustomAty2();
                    break;
                case 3:
                    MyPermissionDialogUtils.checkPermission(getActivity(), 6, "您可以发布自己的语音", new MyPermissionDialogUtils.CheckPermissionInterface() {
                        @Override
                        public void havePermission() {
                            permissionsSuccess();
                        }

                        @Override
                        public void dialogDismiss() {

                        }
                    });
                    break;
                case 4:

                    // Text needs no picking. The dialog closes, and a single bean with an empty
                    // path and type 4 is forwarded at once.
                    dismissAllowingStateLoss();

                    LiveReleaseMediaBean textMediaBean = new LiveReleaseMediaBean("");
                    textMediaBean.setMediaType(4);

                    ArrayList<LiveReleaseMediaBean> mediaList = new ArrayList<>();
                    mediaList.add(textMediaBean);

                    LiveUT.to(mediaList, mLiveID);
                    break;
            }
        });

        // The close button uses plain dismiss, while the picker and text paths use
        // dismissAllowingStateLoss.
        liveReleaseClose.setOnClickListener(v -> dismiss());

        // Titles in menu order; their count and order must match mReleaseBT and the click switch.
        ArrayList<String> list = new ArrayList<>();
        list.add("拍摄照片");
        list.add("图片相册");
        list.add("小视频");
        list.add("录音");
        list.add("文字");

        mLiveReleaseAdapter.setNewInstance(list);
        return view;
    }


    void permissionsSuccess() {

    }

    /**
     * Closes the dialog and forwards one bean with an empty path and type 3, the same code
     * getMediaType gives audio.
     */
    void showSuccessForAudio() {

        dismissAllowingStateLoss();

        LiveReleaseMediaBean bean = new LiveReleaseMediaBean("");
        bean.setMediaType(3);

        ArrayList<LiveReleaseMediaBean> list = new ArrayList<>();
        list.add(bean);

        LiveUT.to(list, mLiveID);
    }

    // 跳转拍摄页面
    private void jumpToCustomAty() {

        // Camera capture of images only, with the same compression settings as the gallery path;
        // the captured result goes to the shared listener.
        MyPermissionDialogUtils.checkPermission(getActivity(), 4, "您可以访问摄像头拍摄照片和视频", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                PictureSelector.create(getActivity())
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(3)// 最大图片选择数量
                        .isCompress(true)// 是否压缩 true or false
                        .minimumCompressSize(500)// 小于500kb的图片不压缩
                        .compressQuality(50)// 图片压缩后输出质量
                        .isCamera(true)//是否使用相机 相册模式有用
                        .isUseCustomCamera(false)//是否用自定义相机, CameraX相关
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .forResult(mOnResultCallbackListener);//结果回调

            }

            @Override
            public void dialogDismiss() {

            }
        });
    }


    private void jumpToCustomAty2() {

        MyPermissionDialogUtils.checkPermission(getActivity(), 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                // Video-only gallery with a single pick and the 120-second limit from
                // videoMaxSecond. isCamera adds a capture entry to the grid, and no compression is
                // set here.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)// 最大图片选择数量
                        .videoMaxSecond(120)
                        .isCamera(true)//是否使用相机 相册模式有用
                        .isUseCustomCamera(false)//是否用自定义相机, CameraX相关
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .forResult(mOnResultCallbackListener);//结果回调
            }

            @Override
            public void dialogDismiss() {

            }
        });
    }

    /**
     * 发布adapter
     */
    private static class MyLiveReleaseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * One interpolator shared by every item animation.
         */
        private final BounceInterpolator bounceInterpolator = new BounceInterpolator();

        public MyLiveReleaseAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String data) {
            // The icon is chosen by binding position, so the list must never hold more titles than
            // mReleaseBT has icons.
            helper.setImageResource(R.id.live_release_bt_img, mReleaseBT[helper.getBindingAdapterPosition()]);

            helper.setText(R.id.live_release_bt_text, data);

            ObjectAnimator fl = ObjectAnimator.ofFloat(helper.getView(R.id.live_release_bt_img), "translationY", 200, 0);
            // Each icon drops in from 200 px below with a bounce, 100 ms slower per position. Item
            // 0 takes 700 ms and item 4 takes 1100 ms, so the icons land one after another.
            fl.setDuration(700 + helper.getBindingAdapterPosition() * 100);
            fl.setInterpolator(bounceInterpolator);
            fl.start();

        }
    }

    public static void newInstance(Context context, String liveID) {
        // The context must be an AppCompatActivity, or the cast throws.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        Fragment prev = fm.findFragmentByTag(SD_LIVE_RELEASE);
        // An earlier dialog with the same tag is removed in the same transaction that adds the new
        // one, so this path leaves only one shown.
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets Back pop the dialog like any other fragment transaction.
        ft.addToBackStack(SD_LIVE_RELEASE);

        LiveReleaseDialog fragment = new LiveReleaseDialog();
        Bundle arguments = new Bundle();
        arguments.putString("live_id", liveID);
        fragment.setArguments(arguments);

        // show commits the transaction under the same tag that newInstance searches for the next
        // time.
        fragment.show(ft, SD_LIVE_RELEASE);
    }


}
