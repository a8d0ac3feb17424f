package com.belbevik.component_live.live;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.live.components.LiveReleaseMediaBean;
import com.belbevik.core.common.ArouterPath;

import java.util.ArrayList;

/**
 * 直播跳转工具
 */
public class LiveUT {

    /**
     * Key of the picked media in the release page's extras
     */
    private static final String LIVE_RELEASE_MEDIA = "live_release_media";

    private LiveUT() {
    }

    /**
     * Opens the release editor of the live room with the picked media. A text or audio post comes
     * as a single entry with an empty path and type 4 or 3.
     */
    public static void to(ArrayList<LiveReleaseMediaBean> mediaBeans, String liveID) {
        ARouter.getInstance().build(ArouterPath.ATY_LIVE_RELEASE_AROUTER_PATH)
                .withParcelableArrayList(LIVE_RELEASE_MEDIA, mediaBeans)
                .withString(LiveConstance.AROUTER_LIVE_ID, liveID)
                .navigation();
    }
}
