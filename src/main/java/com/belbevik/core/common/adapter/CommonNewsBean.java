package com.belbevik.core.common.adapter;

import com.belbevik.core.util.GsonTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed row. Its type string is mapped to the integer view type the adapter uses, and its list
 * payload is kept untyped until a provider asks for a concrete class.
 */
public class CommonNewsBean extends CommonWidgetBean implements CommonNewsDelegate{
    /**
     * Held as a plain Object, so one field can serve every widget. Each reader chooses the element
     * class.
     */
    private Object items;

    @Override
    public int getCommonNewsItemType() {
        // A null getType() throws NullPointerException in a String switch. Any unlisted string
        // returns 500. The codes are neither contiguous nor in case order, and order does not
        // matter: each string matches exactly one case.
        switch (getType()){
            case "ad":
                return 3;
            case "widget_live_horizontal":
                return 5;//横版直播
            case "widget_live_vertical":
                return 6;//竖版直播
            case "snapshot":
                return 9;
            case "paike":
                return 10;//派客列表综合样式
            case "widget_slide_video":
                return 12;//视频轮播
            case "widget_slide_img":
                return 13;//图片轮播
            case "widget_bulletin":
                return 14;//单行公告
            case "chuangqi_live":
                return 15;
            case "widget_dayLive":
                    return 16;//全天候
            case "widget_functions":
                return 17;//功能模块
            case "widget_common_two":
                return 18;//2个元素的宫格（瀑布流同排）
            case "widget_common_three":
                return 19;//3个元素的宫格（等宽同排）
            case "widget_subjects":
                return 20;//横向两行滚动大图文
            case "widget_subjects_group":
                return 21;//横向两行滚动小图文
            case "widget_subs_one":
                return 22;//横向1个元素的宫格（2.7排）
            case "osps_department":
                return 23;//问政部门
            case "widget_subs_three":
                return 24;//横向3个元素的宫格（，所有元素都有数量限制，不足则隐藏）
            case "widget_subs_four":
                return 25;//横向4个元素的宫格（，所有元素都有数量限制，不足则隐藏）
            case "widget_subs_five":
                return 26;//横向5个元素的宫格（，所有元素都有数量限制，不足则隐藏）
            case "widget_subs_six":
                return 27;//横向6个元素的宫格（，所有元素都有数量限制，不足则隐藏）
            case "widget_discussion":
                return 34;//讨论列表，带文字和多图
            case "widget_govask":
                return 33;//问政列表
            case "osps_activity":
                return 31;//我要活动
            case "osps_govask":
                return 30;//问政话题选择
            case "radio":
                return 29;//音频
            // Two type strings share code 37, so both render with the same provider and compare as
            // equal types in the diff.
            case "article-101":
            case "widget_subs_lists":
                return 37;//站点专栏-个性化主页"文章列表样式"
            case "widget_bulletin_two":
                return 40;//"双行公告样式"ID:widget_bulletin_two
            case "widget_medal_list":
                return 41;
            case "widget_day":
                return 42;//推广页 每日一签ID: widget_day
            case "widget_time_line":
                return 43;//时间轴
            case "widget_subjects_scrollext":
                return 45;//横向单滚专题-小图文
            case "widget_subjects_groupext":
                return 46;//横向多滚专题-小图文
            case "circle":
                return 47;
            case "widget_course_card":
                return 56;//卡片式带图两行滚动课程栏目-教育平台
            case "widget_course_scroll":
                return 55;//教育平台-课程栏目-横向单滚栏目
            case "widget_edu_study":
                return 54;
            case "widget_edu_classify":
                return 48;
            case "widget_expose_classify":
                return 49;
            case "widget_subjects_vertical":
                return 51;//直播栏目卡片
            case "widget_card":
                return 52;//渐变卡片
            case "widget_grid":
                return 50;//网格
            // Four type strings collapse to 100, so a row changing between, say, "video" and
            // "article" keeps the same view type and is not rebound by the diff.
            case "video":
            case "article-0":
            case "article-100":
            case "article":
                return 100;
            case "article-1":
                return 101;
            case "article-2":
                return 102;
            case "article-3":
                return 103;
            case "article-4":
                return 104;
            case "article-5":
                return 105;
            case "special":
                return 106;
            case "article-6":
                return 107;
            // Only suffixes 0 to 5 map to 1100. "article-timeline-6" falls through to the default
            // 500.
            case "article-timeline-0":
            case "article-timeline-1":
            case "article-timeline-2":
            case "article-timeline-3":
            case "article-timeline-4":
            case "article-timeline-5":
                return 1100;
            case "widget_functions_four":
                return 61;//功能列表
            case "widget_slide_img_word":
                return 62;//轮播文字
            case "widget_index_rank":
                return 63;
            case "widget_dayLive_bottom_title":
                return 64;
            case "widget_progress_rank":
                return 65;//项目进度排名
            case "widget_coupon":
                return 66;//优惠券
            case "widget_bulletin_more":
                return 70;//公告栏目
            case "widget_double_column":
                return 68;//瀑布流
            case "widget_book":
                return 69;//一张或者两张图片
            case "widget_documentary_recommand_vertical":
                return 72;//纪录片热触
            case "widget_live_list":
                return 73;//直播列表
            case "city_weather":
                return 38;//城市天气
            case "img_ad":
                return 39;//广告位
            case "widget_more":
                return 36;//更多
            case "widget_lecturer":
                return 59;//专家课堂
            case "widget_govask_two":
                return 71;
            case "widget_big_list":
                return 57;
            case "widget_course_list":
                return 58;//教育平台课程列表二级层
            case "tv":
                return 28;//广电频道，带广告标签的轮播
            default:
                // Fallback code for every unknown type string. Adding a new type means adding a
                // case here and a provider with the same code in the adapter.
                return 500;
        }
    }

    @Override
    public String getCommonNewsItemId() {
        // The diff identity is exactly getId(), so two rows with the same id are treated as the
        // same row.
        return getId();
    }

    /**
     * Converts the stored payload into a list of tClass on every call. The same payload can be
     * read as different classes by different providers.
     */
    public <T>List<T> getItems(Class<T> tClass){
        return GsonTransform.performTransform(items,tClass);
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Returns the payload exactly as stored, without the typed conversion that getItems applies.
     */
    public Object getPrivateItems(){
        return items;
    }
}
