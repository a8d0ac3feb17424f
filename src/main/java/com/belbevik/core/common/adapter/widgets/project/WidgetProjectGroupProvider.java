/*
 * Renders a grouped project block: a category header with an optional "more" link and background
 * image, a vertical list of news items, and an optional tappable banner. convert serializes the
 * bean's private items with Gson, wraps the array under "infos" and lets AnalyUtils.analysisList
 * turn it into CommonNewsBean objects for a fresh CommonNewsAdapter. Each visibility is set in
 * both branches because the same holder is rebound with other groups.
 */
package com.belbevik.core.common.adapter.widgets.project;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetProjectGroupProvider extends BaseWidgetProvider<ProjectGroupBean> {
    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_project_group;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, ProjectGroupBean item) {

    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_SUBJECTS_GROUP;
    }

    /**
     * Reassigned on every convert, so it holds the adapter of the group bound most recently.
     */
    CommonNewsAdapter adapter;

    @Override
    public void convert(BaseViewHolder helper, ProjectGroupBean item) {
        List<CommonNewsBean> dataLists = new ArrayList<>();

        // AnalyUtils is given JSON object text with the list under "infos". If Gson's output
        // cannot be parsed as an array, the exception is only printed and the empty object "{}" is
        // passed on.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("infos", new JSONArray(GsonUtils.toJson(item.getProjectInfo())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyUtils.analysisList(jobj.toString(), dataLists);
        // The group's bg_color is pushed down only onto items that parsed as NewsBean; other bean
        // types keep their own colors.
        if (!TextUtils.isEmpty(item.getBg_color())) {
            for (CommonNewsBean newBean : dataLists) {
                if (newBean instanceof NewsBean) {
                    NewsBean news = (NewsBean) newBean;
                    news.setBg_color(item.getBg_color());
                }
            }
        }

        helper.setText(R.id.tv_name,item.getCatename());
        String more_position = item.getMore_position();
        // Only the exact value "none" hides the more link; null or any other value shows it with
        // the bean's more text.
        if (!TextUtils.isEmpty(more_position) && "none".equals(more_position)) {
            helper.setGone(R.id.tv_more, true);
        }else {
            helper.setGone(R.id.tv_more, false);
            helper.setText(R.id.tv_more,item.getMore());
            if (!TextUtils.isEmpty(item.getMore_color())) {
                // more_color is optional here, but when present it must be a color string that
                // Color.parseColor accepts.
                helper.setTextColor(R.id.tv_more, Color.parseColor(item.getMore_color()));
            }
        }

        TextView tvname = helper.getView(R.id.tv_name);
        SDTypeFaces.setTitleTypeface(tvname);
        // Unlike more_color, catename_color is parsed unconditionally, so the bean must carry a
        // valid color string.
        tvname.setTextColor(Color.parseColor(item.getCatename_color()));

        RecyclerView recycle = helper.getView(R.id.recycle);
        // A new layout manager and adapter are created on each bind rather than reusing the
        // previous ones.
        recycle.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        adapter = new CommonNewsAdapter();
        adapter.setNewInstance(dataLists);
        recycle.setAdapter(adapter);

        ProjectGroupBean.Banner banner = item.getBanner();
        // The banner appears only when a Banner is present and show_banner is exactly "1".
        if (banner != null && "1".equals(item.getShow_banner())) {
            helper.getView(R.id.iv_banner).setVisibility(View.VISIBLE);
            ImageView bannerView = helper.getView(R.id.iv_banner);
            // For example, img_height 120 becomes ConvertUtils.dp2px(120), which is 360 px at
            // density 3; zero or a negative value keeps the layout's height.
            if (banner.getImg_height() > 0) {
                ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
                lp.height = ConvertUtils.dp2px(banner.getImg_height());
                bannerView.setLayoutParams(lp);
            }
            // The divider line is shown and hidden together with the banner.
            helper.getView(R.id.iv_line).setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(banner.getImg())
                    .transform(new GlideRoundTransform(3))
                    .into(bannerView);
            // jumpTo receives the Banner, which is a CommonNewsBean, so it is routed like a news
            // item.
            helper.getView(R.id.iv_banner).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(banner);
                }
            });
        }else {
            helper.getView(R.id.iv_banner).setVisibility(View.GONE);
            helper.getView(R.id.iv_line).setVisibility(View.GONE);
        }

        // The more link opens the group bean itself, not one of its items.
        helper.getView(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AtyIntent.jumpTo(item);
             }
        });

        // The header row shows only when show_catename is "1". Within it, the background image
        // view is hidden when no background URL is set, and otherwise the image is loaded centered
        // inside.
        if("1".equals(item.getShow_catename())){
            helper.setGone(R.id.ll,false);
            if(TextUtils.isEmpty(item.getBackground())){
                helper.setGone(R.id.iv_back, true);
            }else{
                helper.setGone(R.id.iv_back, false);
                Glide.with(getContext()).load(item.getBackground()).centerInside().into((ImageView) helper.getView(R.id.iv_back));
            }
        }else{
            helper.setGone(R.id.ll,true);
        }
    }

}
