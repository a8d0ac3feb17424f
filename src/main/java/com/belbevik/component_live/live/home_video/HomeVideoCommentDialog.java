package com.belbevik.component_live.live.home_video;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.component_live.R;
import com.belbevik.component_live.view.LiveDialogs;

/**
 * 视频评论: the common comment list of the video in a panel over the lower part of the screen.
 * The list's own close button dismisses this dialog.
 */
public class HomeVideoCommentDialog extends DialogFragment {

    private static final String SD_HOME_VIDEO_COMMENT = "sd_home_video_comment";
    private static final String HOME_VIDEO_ID = "home_video_id";

    private String mVideoID;

    /**
     * The context must belong to a FragmentActivity; otherwise nothing is shown.
     */
    public static void newInstance(Context context, String videoID) {
        HomeVideoCommentDialog dialog = new HomeVideoCommentDialog();
        Bundle arguments = new Bundle();
        arguments.putString(HOME_VIDEO_ID, videoID);
        dialog.setArguments(arguments);
        LiveDialogs.show(context, dialog, SD_HOME_VIDEO_COMMENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_shopVertical);
        if (getArguments() != null) {
            mVideoID = getArguments().getString(HOME_VIDEO_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setId(R.id.layout_container);
        root.setBackground(LiveDialogs.panelBackground(context, false));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored with the child fragments after a recreation, so it is added only once.
        if (savedInstanceState != null) {
            return;
        }
        // Comments of a home video are kept as "article" comments, like its comment count.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/comm/ac/DiscussFragment")
                .withString("/comm/ac/DiscussFragment/ID", mVideoID)
                .withString("/comm/ac/DiscussFragment/CLASSKEY", "article")
                .withString("/comm/ac/DiscussFragment/HEAD", "1")
                .navigation();
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().add(view.getId(), fragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width, the lower 70% of the screen.
        LiveDialogs.placeWindow(this, WindowManager.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight() * 0.7), Gravity.BOTTOM);
    }
}
