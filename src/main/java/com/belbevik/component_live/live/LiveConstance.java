/*
 * Holds string constants shared across the live module: ARouter route paths for live fragments and
 * activities, and the argument keys passed along with those routes.
 */
package com.belbevik.component_live.live;

public class LiveConstance {

    public static final String LIVE_TYPE = "live";
    public static final String LIVE_TYPE_NAME = "直播";

    public static final String AROUTER_LIVE_DES_FG = "/live/fragment/des";

    public static final String AROUTER_LIVE_PRESENT_FG = "/live/fragment/present";

    public static final String AROUTER_LIVE_MONEY_DIALOG_FG = "/live/fragment/LiveMoneyDialog";

    /**
     * Argument keys for the money dialog route, under which the red id and the horizontal-layout
     * flag travel.
     */
    public static final String AROUTER_LIVE_MONEY_DIALOG_RED_ID = "red_id";

    public static final String AROUTER_LIVE_MONEY_DIALOG_IS_HORIZON = "is_horizontal";

    public static final String AROUTER_LIVE_RELEASE_FG = "/live/fragment/release";

    public static final String AROUTER_LIVE_VERTICLA_LIST_ATY = "/live/aty/vertical";

    public static final String AROUTER_LIVE_ABOUT_CONTENT = "/live/fragment/about";
    public static final String AROUTER_LIVE_ABOUT_PARAM = "about_ids";

    public static final String AROUTER_LIVE_ADD_ATY = "/live/aty/add";

    /**
     * Keys for live list and detail arguments; AROUTER_LIVE_ID is the key LiveFragment uses when
     * building each tab's list fragment.
     */
    public static final String AROUTER_LIVE_SON = "live_son";
    public static final String AROUTER_LIVE_ID = "live_id";
    public static final String AROUTER_LIVE_DES_IMG = "live_son";
    public static final String AROUTER_LIVE_DES_CONTENT = "live_son";
    public static final String AROUTER_LIVE_REPORTER = "live_if_reporter";

    public static final String SHOW_BOTTOM = "showBottom";
}
