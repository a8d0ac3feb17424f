/*
 * Builds the pages of a ViewPager2 from a list of FrgBean tab descriptions, creating each page's
 * fragment through ARouter according to the tab's cate_type. Each case picks a route and copies
 * bean fields such as param, title, id or cateid into route extras. Unknown types fall back to the
 * news list route. setItems replaces the list and triggers a full rebuild. getItemCount reports
 * zero until setItems has supplied a list, so createFragment is not asked for pages before items
 * exist.
 */
package com.belbevik.core.fgm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;

import java.util.List;

public class FragmentPagerAdapter extends FragmentStateAdapter {

    /**
     * Replaced as a whole by setItems. The positions passed to createFragment index into this
     * list.
     */
    private List<FrgBean> items;
    private Fragment fragment;
    private String cateId;

    public FragmentPagerAdapter(@NonNull FragmentActivity fa) {
        super(fa);
    }

    public FragmentPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    /**
     * notifyDataSetChanged makes ViewPager2 rebuild its pages from the new list.
     */
    public void setItems(List<FrgBean> items, String cateId) {
        this.items = items;
        this.cateId = cateId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // cate_type must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (items.get(position).getCate_type()) {
            case "source":
                // For source tabs only the source extra is sent, with no type or param.
                return (Fragment) ARouter.getInstance().build("/core/news").withString("source", items.get(position).getParam()).navigation();
            case "live":
                // The whole tab bean is serialized to JSON, so the live page receives every field.
                return (Fragment) ARouter.getInstance().build("/live/LiveFragment").withBoolean("live_head",true).withString("data", GsonUtils.toJson(items.get(position))).navigation();
            case "radio":
                // The "radio" and "tv" types share the list route and differ only in their
                // TVColumnType. The "_2.0" variants use the new route in the same way.
                return (Fragment) ARouter.getInstance().build("/tv_radio/list").withString("title", items.get(position).getTitle()).withSerializable("type", TVColumnType.RADIO).navigation();
            case "choose":
                return (Fragment) ARouter.getInstance().build("/tv_radio/choose").navigation();
            case "radio_2.0":
                return (Fragment) ARouter.getInstance().build("/tv_radio/new").withString("title", items.get(position).getTitle()).withSerializable("type", TVColumnType.RADIO).navigation();
            case "tv":
                return (Fragment) ARouter.getInstance().build("/tv_radio/list").withString("title", items.get(position).getTitle()).withSerializable("type", TVColumnType.TV).navigation();
            case "tv_2.0":
                return (Fragment) ARouter.getInstance().build("/tv_radio/new").withString("title", items.get(position).getTitle()).withSerializable("type", TVColumnType.TV).navigation();
            case "comment":
                return (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment").withString("/comm/ac/DiscussFragment/HEAD","2").withString("/comm/ac/DiscussFragment/DIS","2").navigation();
            // Both gov-ask types build the same page. The bean id is parsed from the string id, so
            // a non-numeric id throws NumberFormatException here.
            case "govask_sub":
            case "govask_sub_new":
                PoliticsDeaprtNewBean bean = new PoliticsDeaprtNewBean();
                bean.setId(Integer.parseInt(items.get(position).getId()));
                bean.setAvatar(items.get(position).getAvatar());
                bean.setVerify(items.get(position).getVerify());
                bean.setDepartment(items.get(position).getDepartment());
                // The head flag is true only when is_open_policits equals 0, and the search mode
                // is always "department".
                return (Fragment) ARouter.getInstance().build("/politics/frag/PoliticsNetFragment")
                        .withString("/politics/frag/PoliticsNetFragment/JID", items.get(position).getId())
                        .withString("/politics/frag/PoliticsNetFragment/MOLD", items.get(position).getMold())
                        .withString("/politics/frag/PoliticsNetFragment/CATEID", items.get(position).getCateid())
                        .withParcelable("/politics/frag/PoliticsNetFragment/BEAN", bean)
                        .withBoolean("/politics/frag/PoliticsNetFragment/HEAD", items.get(position).getIs_open_policits() == 0)
                        .withString("/politics/frag/PoliticsNetFragment/SEARCH", "department")
                        .navigation();
            case "live_sub":
                return (Fragment) ARouter.getInstance().build("/live/LiveListFragment")
                        .withString("live_id", items.get(position).getCateid())
                        .withString("live_subs_id", items.get(position).getParam())
                        .navigation();
            case "live_vertical":
                // An empty cateid routes by the sub id taken from param and sends no live id.
                // Otherwise the live id is cateid and no sub id is passed.
                if (TextUtils.isEmpty(items.get(position).getCateid())) {
                    return (Fragment) ARouter.getInstance().build("/live/VerticalLiveListNewFragment")
                            .withString("vertical_live_id", null)
                            .withString("sub_vertical_live_id", items.get(position).getParam())
                            .navigation();
                } else {
                    String cateid = items.get(position).getCateid();
                    // "0" is turned into null, so a zero category is sent as no category. For
                    // example, cateid "0" gives a null vertical_live_id, while "12" is passed as
                    // is.
                    if ("0".equals(cateid)) {
                        cateid = null;
                    }
                    return (Fragment) ARouter.getInstance().build("/live/VerticalLiveListNewFragment")
                            .withString("vertical_live_id", cateid)
                            .withString("sub_vertical_live_id", null)
                            .navigation();
                }
            case "article_video" :
                return (Fragment) ARouter.getInstance().build("/sd/component/main/video").withString("param",GsonUtils.toJson(items.get(position))).navigation();
            // "url" passes param to the web page route, while "html" passes the tab id to the same
            // route.
            case "url":
                return (Fragment) ARouter.getInstance().build("/main/openurl").withString("param",items.get(position).getParam()).navigation();
            case "desc":
                return (Fragment) ARouter.getInstance().build("/tv_radio/desc").withString("param",items.get(position).getParam()).navigation();
            case "html":
                return (Fragment) ARouter.getInstance().build("/main/openurl").withString("id",items.get(position).getId()).navigation();
            case "article_on_demand" :
                // The type extra is TV only when the bean's type is exactly "tv". Any other value,
                // null included, gives RADIO.
                return (Fragment)ARouter.getInstance().build("/tv_radio/detailfg").withString("id",items.get(position).getId()).withString("param",items.get(position).getParam()).withSerializable("type",("tv".equals(items.get(position).getType())?TVColumnType.TV:TVColumnType.RADIO)).navigation();
            default:
                    // Any unmatched cate_type falls back to the news list, passing cate_type as
                    // type along with param.
                    return (Fragment) ARouter.getInstance().build("/core/news").withString("type", items.get(position).getCate_type()).withString("param", items.get(position).getParam()).navigation();
        }
    }

    @Override
    public int getItemCount() {
        // Returning zero while no list has been set keeps ViewPager2 from requesting pages before
        // setItems runs.
        return items == null ? 0 : items.size();
    }


}
