/*
 * Turns a JSON response string into display beans and appends them to a list the caller supplies.
 * analysisList reads the "infos" array and picks a bean class for each element from its "type"
 * string, using the shared Gson instance. analysPoliticsList maps each "list" element to a
 * politics bean tagged widget_govask. analyNewsList wraps each "infos" element in a one-item
 * widget_subs_lists container. None of the methods clears the list first, and a parse exception is
 * printed and logged while items added before it stay in place.
 */
package com.belbevik.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.AdBean;
import com.belbevik.core.common.adapter.widgets.banner.VideoBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListBeanParent;
import com.belbevik.core.common.adapter.widgets.livedetail.LiveListDetailBean;
import com.belbevik.core.common.adapter.widgets.medal.MedalBean;
import com.belbevik.core.common.adapter.widgets.nav.WidgetFunctionsFour;
import com.belbevik.core.common.adapter.widgets.nav.WidgetFunctionsList;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.TimelineNewsBean;
import com.belbevik.core.common.adapter.widgets.news.WidgetImgSlideNew;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeList;
import com.belbevik.core.common.adapter.widgets.paike.ExposeBean;
import com.belbevik.core.common.adapter.widgets.paike.QuanziBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaTopBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournalistSearchBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.common.adapter.widgets.politics.bean.TextMoreBean;
import com.belbevik.core.common.adapter.widgets.project.ProjectGroupBean;
import com.belbevik.core.common.adapter.widgets.sdhcolumn.WidgetSdhBean;
import com.belbevik.core.common.adapter.widgets.time.DateBean;
import com.belbevik.core.common.adapter.widgets.time.TimelineBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//解析json
public class AnalyUtils {
    /**
     * Single Gson instance shared by all three parse methods, which only call fromJson on it.
     */
    static Gson mGson = new Gson();


    /**
     * Appends one bean per accepted element of the "infos" array, in array order, so list must be
     * non-null and mutable. Calling it twice with the same json adds every item twice.
     */
    public static void analysisList(String json, List<CommonNewsBean> list) {
        try {
            JSONArray array = JSONUtils.filterArray(new JSONObject(json), "infos");
            // A null or empty array adds nothing and returns without error.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // These checks return from the whole method instead of skipping one element.
                    // With types [article, none, video], only the first bean is added and the
                    // video is never reached.
                    if (object == null) return;
                    if (object.isNull("type")) return;
                    String type = JSONUtils.filterString(object.toString(), "type");
                    if (TextUtils.isEmpty(type)) return;
                    CommonNewsBean bean;
                    // Each case hands the element's full JSON to Gson with the bean class for its
                    // type. Any type not listed falls through to default.
                    switch (type) {
                        case "article":
                        case "article-100":
                        case "article-0":
                        case "article-1":
                        case "article-2":
                        case "article-3":
                        case "article-4":
                        case "article-5":
                        case "article-6":
                            // All article variants share NewsBean, and their type string is kept,
                            // so later code can still tell them apart.
                            NewsBean newsBean = mGson.fromJson(object.toString(), NewsBean.class);
                            // An article-2 item with a null list or fewer than three thumbnails is
                            // relabelled article-0. Two thumbnails gives article-0, three keeps
                            // article-2. Only the bean's stored type changes; the case already
                            // taken is unaffected.
                            if ("article-2".equals(type)) {
                                if (newsBean.getThumbnails() == null || newsBean.getThumbnails().size() < 3) {
                                    newsBean.setType("article-0");
                                }
                            }
                            bean = newsBean;
                            break;
                        case "article-101":
                            // single item wrapped into a sub list widget
                            CommonListBean listBean = new CommonListBean();
                            ArrayList<Object> objects = new ArrayList<>();
                            // The item's type is overwritten with article, an empty opentype
                            // becomes article, and an empty param falls back to the item id. For
                            // example, param "" with id "42" gives param "42".
                            WidgetSdhBean sdhBean = mGson.fromJson(object.toString(), WidgetSdhBean.class);
                            sdhBean.setType("article");
                            sdhBean.setOpentype(TextUtils.isEmpty(sdhBean.getOpentype()) ? "article" : sdhBean.getOpentype());
                            sdhBean.setParam(TextUtils.isEmpty(sdhBean.getParam()) ? sdhBean.getId() : sdhBean.getParam());
                            objects.add(sdhBean);
                            // The container, not the item, is what goes into list. One article-101
                            // element therefore yields one widget_subs_lists entry holding a
                            // single item.
                            listBean.setType("widget_subs_lists");
                            listBean.setItems(objects);
                            bean = listBean;
                            break;
                        // video and special reuse NewsBean like the article cases but skip the
                        // thumbnail check.
                        case "video":
                            bean = mGson.fromJson(object.toString(), NewsBean.class);
                            break;
                        // Advertising entries and plain image slides are all parsed as AdBean.
                        case "img_ad": //广告
                        case "ad":
                        case "widget_slide_img":
                            bean = mGson.fromJson(object.toString(), AdBean.class);
                            break;
                        case "widget_slide_video": //视频轮播
                            bean = mGson.fromJson(object.toString(), VideoBean.class);
                            break;
                        case "special": //版块
                            bean = mGson.fromJson(object.toString(), NewsBean.class);
                            break;
                        case "article-timeline-0": //文章时间轴
                        case "article-timeline-1":
                        case "article-timeline-2":
                        case "article-timeline-3":
                        case "article-timeline-4":
                        case "article-timeline-5":
                            bean = mGson.fromJson(object.toString(), TimelineNewsBean.class);
                            break;
                        case "widget_subjects_group": //专题
                            bean = mGson.fromJson(object.toString(), ProjectGroupBean.class);
                            break;
                        case "widget_live_vertical":
                        case "widget_live_horizontal":
                            bean = mGson.fromJson(object.toString(), LiveListDetailBean.class);
                            break;
                        case "widget_bulletin":
                        case "widget_bulletin_two":
                        case "widget_bulletin_more":
                            bean = mGson.fromJson(object.toString(), WidgetNoticeList.class);
                            break;
                        case "chuangqi_live": //直播
                            bean = mGson.fromJson(object.toString(), WidgetLiveBean.class);
                            break;
                        case "widget_govask":
                            bean = mGson.fromJson(object.toString(), PoliticsListBeanNew.class);
                            break;
                        case "widget_discussion":
                            bean = mGson.fromJson(object.toString(), JournaTopBean.class);
                            break;
                        case "widget_subs_one":
                            bean = mGson.fromJson(object.toString(), JournalistSearchBean.class);
                            break;
                        case "widget_more":
                            bean = mGson.fromJson(object.toString(), TextMoreBean.class);
                            break;
                        case "widget_functions":
                            bean = mGson.fromJson(object.toString(), WidgetFunctionsList.class);
                            break;
                        case "widget_medal_list": //勋章列表
                            bean = mGson.fromJson(object.toString(), MedalBean.class);
                            break;
                        case "widget_dayLive":
                        case "widget_dayLive_bottom_title":
                            bean = mGson.fromJson(object.toString(), WidgetLiveListBeanParent.class);
                            break;
                        case "widget_day":
                            bean = mGson.fromJson(object.toString(), DateBean.class);
                            break;
                        case "widget_time_line":
                            bean = mGson.fromJson(object.toString(), TimelineBean.class);
                            break;
                        case "circle":
                            bean = mGson.fromJson(object.toString(), QuanziBean.class);
                            break;
                        case "widget_expose_classify":
                            bean = mGson.fromJson(object.toString(), ExposeBean.class);
                            break;
                        case "widget_functions_four":
                            bean = mGson.fromJson(object.toString(), WidgetFunctionsFour.class);
                            break;
                        case "widget_slide_img_word":
                            bean = mGson.fromJson(object.toString(), WidgetImgSlideNew.class);
                            break;
                        // Any unlisted type, including a misspelled one, becomes a CommonListBean
                        // holding whatever fields Gson can match.
                        default:
                            bean = mGson.fromJson(object.toString(), CommonListBean.class);
                            break;
                    }
                    // Every switch path assigns bean, so exactly one entry is added for each
                    // element that passed the checks above.
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // A malformed json string or an element Gson cannot map ends the loop here, and beans
            // already appended remain in list.
            e.printStackTrace();
            Log.e("qwh", e.getMessage());
        }

    }

    /**
     * Parses the "list" array into PoliticsListBeanNew beans without reading any type field. Each
     * bean is forced to widget_govask, the same type analysisList maps to this class.
     */
    public static void analysPoliticsList(String json, List<CommonNewsBean> list) {
        try {
            JSONArray array = JSONUtils.filterArray(new JSONObject(json), "list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // A null element returns from the method, keeping the beans added before it.
                if (object == null) return;
                // Every field comes from Gson, and only type is then overwritten.
                PoliticsListBeanNew bean = mGson.fromJson(object.toString(), PoliticsListBeanNew.class);
                bean.setType("widget_govask");
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qwh", e.getMessage());
        }
    }

    //分类
    public static void analyNewsList(String json, List<CommonListBean> list) {
        // Builds one widget_subs_lists container per "infos" element, each holding a single
        // WidgetSdhBean. This is the same wrapping as the article-101 case in analysisList, but
        // the inner type becomes article-101 instead of article, and no element is filtered by
        // type.
        try {
            JSONArray array = JSONUtils.filterArray(new JSONObject(json), "infos");
            for (int i = 0; i < array.length(); i++) {
                // Elements are read as plain Objects and passed to Gson through toString, so each
                // must serialize to JSON that maps onto WidgetSdhBean.
                Object o = array.get(i);
                CommonListBean bean = new CommonListBean();
                ArrayList<Object> objects = new ArrayList<>();
                WidgetSdhBean sdhBean = mGson.fromJson(o.toString(), WidgetSdhBean.class);
                sdhBean.setType("article-101");
                // Uses the same defaults as analysisList: an empty opentype becomes article and an
                // empty param takes the id.
                sdhBean.setOpentype(TextUtils.isEmpty(sdhBean.getOpentype()) ? "article" : sdhBean.getOpentype());
                sdhBean.setParam(TextUtils.isEmpty(sdhBean.getParam()) ? sdhBean.getId() : sdhBean.getParam());
                objects.add(sdhBean);
                bean.setType("widget_subs_lists");
                bean.setItems(objects);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qwh", e.getMessage());
        }
    }
}
