/*
 * Models one feed row: a widget bean, whose id and type string come from CommonWidgetBean, plus a
 * loosely typed items payload. getCommonNewsItemType maps the type string to an integer code from
 * CommonNewsType, which CommonNewsAdapter uses as the view type to choose a renderer.
 * getCommonNewsItemId exposes the id that the adapter's diff callback compares. The payload is
 * stored raw and is only turned into a typed list when a caller asks for a given element class.
 */
package com.belbevik.core.common.adapter;

import com.belbevik.core.util.GsonTransform;

import java.util.ArrayList;
import java.util.List;

public class CommonNewsBean extends CommonWidgetBean implements CommonNewsDelegate{
    /**
     * Raw payload typed as Object; it keeps whatever form it was stored in, and typed access goes
     * through getItems.
     */
    private Object items;

    @Override
    public int getCommonNewsItemType() {
        // Matches the type from CommonWidgetBean exactly and case-sensitively. A null type makes
        // Java's switch on a String throw NullPointerException, so the type must be set before the
        // adapter asks for the code. Several strings share one code, as in the grouped cases
        // below, so distinct strings can render with the same layout.
        switch (getType()){
            case "ad":
                return CommonNewsType.TYPE_AD;
            case "widget_live_horizontal":
                return CommonNewsType.TYPE_COMMON_HORIZONTAL_LIVE;//横版直播
            case "widget_live_vertical":
                return CommonNewsType.TYPE_COMMON_VERTICAL_LIVE;//竖版直播
            case "snapshot":
                return CommonNewsType.TYPE_SNAPSHOT;
            case "paike":
                return CommonNewsType.TYPE_PAIKE;//派客列表综合样式
            case "widget_slide_video":
                return CommonNewsType.TYPE_WIDGET_SLIDE_VIDEO;//视频轮播
            case "widget_slide_img":
                return CommonNewsType.TYPE_WIDGET_SLIDE_IMG;//图片轮播
            case "widget_bulletin":
                return CommonNewsType.TYPE_WIDGET_BULLETIN;//单行公告
            case "chuangqi_live":
                return CommonNewsType.TYPE_CHUANGQI_LIVE;
            case "widget_dayLive":
                    return CommonNewsType.TYPE_WIDGET_DAYLIVE;//全天候
            case "widget_functions":
                return CommonNewsType.TYPE_WIDGET_FUNCTIONS;//功能模块
            case "widget_common_two":
                return CommonNewsType.TYPE_WIDGET_COMMON_TWO;//2个元素的宫格（瀑布流同排）
            case "widget_common_three":
                return CommonNewsType.TYPE_WIDGET_COMMON_THREE;//3个元素的宫格（等宽同排）
            case "widget_subjects":
                return CommonNewsType.TYPE_WIDGET_SUBJECTS;//横向两行滚动大图文
            case "widget_subjects_group":
                return CommonNewsType.TYPE_WIDGET_SUBJECTS_GROUP;//横向两行滚动小图文
            case "widget_subs_one":
                return CommonNewsType.TYPE_WIDGET_SUBS_ONE;//横向1个元素的宫格（2.7排）
            case "osps_department":
                return CommonNewsType.TYPE_OSPS_DEPARTMENT;//问政部门
            case "widget_subs_three":
                return CommonNewsType.TYPE_WIDGET_SUBS_THREE;//横向3个元素的宫格（，所有元素都有数量限制，不足则隐藏）
            case "widget_subs_four":
                return CommonNewsType.TYPE_WIDGET_SUBS_FOUR;//横向4个元素的宫格（，所有元素都有数量限制，不足则隐藏）
            case "widget_subs_five":
                return CommonNewsType.TYPE_WIDGET_SUBS_FIVE;//横向5个元素的宫格（，所有元素都有数量限制，不足则隐藏）
            case "widget_subs_six":
                return CommonNewsType.TYPE_WIDGET_SUBS_SIX;//横向6个元素的宫格（，所有元素都有数量限制，不足则隐藏）
            case "widget_discussion":
                return CommonNewsType.TYPE_JOURNA_FIRE;//讨论列表，带文字和多图
            case "widget_govask":
                return CommonNewsType.TYPE_POLITICS_NET;//问政列表
            case "osps_activity":
                return CommonNewsType.TYPE_OSPS_ACTIVITY;//我要活动
            case "osps_govask":
                return CommonNewsType.TYPE_OSPS_GOVASK;//问政话题选择
            case "radio":
                return CommonNewsType.TYPE_RADIO;//音频
            // Grouped labels: both "article-101" and "widget_subs_lists" give TYPE_SUB_LIST.
            case "article-101":
            case "widget_subs_lists":
                return CommonNewsType.TYPE_SUB_LIST;//站点专栏-个性化主页"文章列表样式"
            case "widget_bulletin_two":
                return CommonNewsType.TYPE_WIDGET_BULLETIN_TWO;//"双行公告样式"ID:widget_bulletin_two
            case "widget_medal_list":
                return CommonNewsType.TYPE_WIDGET_MEDAL;
            case "widget_day":
                return CommonNewsType.TYPE_TIMELINE_NEWS_DATE;//推广页 每日一签ID: widget_day
            case "widget_time_line":
                return CommonNewsType.TYPE_TIMELINE;//时间轴
            case "widget_subjects_scrollext":
                return CommonNewsType.TYPE_WIDGET_SUBJECTS2;//横向单滚专题-小图文
            case "widget_subjects_groupext":
                return CommonNewsType.TYPE_LEFT_IAMGE_NEWS;//横向多滚专题-小图文
            case "circle":
                return CommonNewsType.TYPE_QUANZI;
            case "widget_course_card":
                return CommonNewsType.TYPE_EDU_VERTICAL;//卡片式带图两行滚动课程栏目-教育平台
            case "widget_course_scroll":
                return CommonNewsType.TYPE_EDU_CLASS;//教育平台-课程栏目-横向单滚栏目
            case "widget_edu_study":
                return CommonNewsType.TYPE_EDU_STUDY;
            case "widget_edu_classify":
                return CommonNewsType.TYPE_EDU;
            case "widget_expose_classify":
                return CommonNewsType.TYPE_EXPOSE;
            case "widget_subjects_vertical":
                return CommonNewsType.TYPE_SDH_RANK;//直播栏目卡片
            case "widget_card":
                return CommonNewsType.TYPE_CARD;//渐变卡片
            case "widget_grid":
                return CommonNewsType.TYPE_WATER_IMAGE;//网格
            // Four strings fall through to one code: "video", "article-0", "article-100" and plain
            // "article" all give TYPE_ONE_IAMGE_NEWS, whereas "article-1" to "article-6" each get
            // a case of their own below.
            case "video":
            case "article-0":
            case "article-100":
            case "article":
                return CommonNewsType.TYPE_ONE_IAMGE_NEWS;
            case "article-1":
                return CommonNewsType.TYPE_BIG_IAMGE_NEWS;
            case "article-2":
                return CommonNewsType.TYPE_THREE_IAMGE_NEWS;
            case "article-3":
                return CommonNewsType.TYPE_VEDIO_NEWS;
            case "article-4":
                return CommonNewsType.TYPE_LIST_VEDIO_NEWS;
            case "article-5":
                return CommonNewsType.TYPE_TEXT_NEWS;
            case "special":
                return CommonNewsType.TYPE_TEXT_ZT;
            case "article-6":
                return CommonNewsType.TYPE_ONE_IAMGE_LINYI;
            // Only suffixes 0 to 5 are listed, so "article-timeline-6" matches no case and falls
            // to the default.
            case "article-timeline-0":
            case "article-timeline-1":
            case "article-timeline-2":
            case "article-timeline-3":
            case "article-timeline-4":
            case "article-timeline-5":
                return CommonNewsType.TYPE_TIMELINE_NEWS;
            case "widget_functions_four":
                return CommonNewsType.TYPE_FUNCTIONS_FOUR;//功能列表
            case "widget_slide_img_word":
                return CommonNewsType.TYPE_SLIDE_IMG_WORD;//轮播文字
            case "widget_index_rank":
                return CommonNewsType.TYPE_SEA_ECONUM;
            case "widget_dayLive_bottom_title":
                return CommonNewsType.TYPE_WIDGET_DAYLIVE_BOTTOM;
            case "widget_progress_rank":
                return CommonNewsType.TYPE_SEA_ECONUM2;//项目进度排名
            case "widget_coupon":
                return CommonNewsType.TYPE_SHAN_DIAN_RUSH;//优惠券
            case "widget_bulletin_more":
                return CommonNewsType.TYPE_WIDGET_MARQUEE;//公告栏目
            case "widget_double_column":
                return CommonNewsType.TYPE_TV_TWO_LINE;//瀑布流
            case "widget_book":
                return CommonNewsType.TYPE_WIDGET_BOOK;//一张或者两张图片
            case "widget_documentary_recommand_vertical":
                return CommonNewsType.TYPE_DOCU_VERTICAL;//纪录片热触
            case "widget_live_list":
                return CommonNewsType.TYPE_WIDGET_LIVE_LIST;//直播列表
            case "city_weather":
                return CommonNewsType.TYPE_CITY_WEATHER;//城市天气
            case "img_ad":
                return CommonNewsType.TYPE_IMG_AD;//广告位
            case "widget_more":
                return CommonNewsType.TYPE_TEXT_MORE;//更多
            case "widget_lecturer":
                return CommonNewsType.TYPE_EDU_LEADER;//专家课堂
            case "widget_govask_two":
                return CommonNewsType.TYPE_GOVASK_TWO;
            case "widget_big_list":
                return CommonNewsType.TYPE_EDU_BIGIMAGE;
            case "widget_course_list":
                return CommonNewsType.TYPE_EDU_ONEIMAGE;//教育平台课程列表二级层
            case "tv":
                return CommonNewsType.TYPE_TV;//广电频道，带广告标签的轮播
            // Any string not listed, such as "article-7" or "Article" with a capital letter,
            // yields TYPE_NULL rather than an error, so unknown widget types in the data still get
            // a view type code.
            default:
                return CommonNewsType.TYPE_NULL;
        }
    }

    @Override
    public String getCommonNewsItemId() {
        // Returns the id from CommonWidgetBean as-is. The adapter's areItemsTheSame calls equals
        // on it, so rows that take part in diffing need a non-null id here.
        return getId();
    }

    /**
     * Passes the stored raw payload and the requested element class to
     * GsonTransform.performTransform and returns its result. Nothing is cached in this class, so
     * each call hands over the raw payload again, and calls with different classes read the same
     * payload as different element types.
     */
    public <T>List<T> getItems(Class<T> tClass){
        return GsonTransform.performTransform(items,tClass);
    }

    /**
     * Stores the given list reference itself, with no copy made here, so later changes to the
     * caller's list are seen by getItems and getPrivateItems.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Returns the raw stored payload with no conversion; it is the same reference that was set
     * through setItems.
     */
    public Object getPrivateItems(){
        return items;
    }
}
