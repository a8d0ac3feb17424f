/*
 * A header view that inflates a layout with two lists: a vertical list of departments and a
 * horizontal row of articles, which has a separator line. Both constructors build the adapters in
 * initView, and setNewData then hands each adapter its list. The article row and its line are
 * hidden when there are no articles. Each row loads its image with Glide and, on a click filtered
 * by NoDoubleClickListener, opens a target through AtyIntent.
 */
package com.belbevik.componentpolitics.askpolitics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentpolitics.R;
import com.belbevik.componentpolitics.askpolitics.bean.PoliticsReviewBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.willy.ratingbar.BaseRatingBar;

import java.util.List;

public class ProgramHeadView extends LinearLayout {

    private RecyclerView mHeaderOneRecycle;
    private RecyclerView recyclerArticle;
    private ProgramHeadViewOneAdapter mOnlineHeadOneAdapter;
    private ArticlelistAdapter articlelistAdapter;
    private View viewLine;

    public ProgramHeadView(Context context) {
        super(context);
        initView(context);
    }

    public ProgramHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setNewData(List<PoliticsReviewBean.DepartmentsBean> departments, List<PoliticsReviewBean.ArticleListBean> article){
        // Departments are passed on without a check, and unlike articles their list is always
        // shown.
        mOnlineHeadOneAdapter.setNewInstance(departments);
        // When the article list is null or empty, both the row and its line are hidden, and the
        // article adapter keeps whatever data it held before.
        if (article!=null&&article.size()>0){
            recyclerArticle.setVisibility(VISIBLE);
            viewLine.setVisibility(VISIBLE);
            articlelistAdapter.setNewInstance(article);
        }else {
            recyclerArticle.setVisibility(GONE);
            viewLine.setVisibility(GONE);
        }
    }

    private void initView(Context context) {
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root's layout_* attributes. addView then gives
        // the view this LinearLayout's default params.
        View mHeaderView = inflater.inflate(R.layout.layout_program_head_view, null);
        //初始化控件
        mHeaderOneRecycle = mHeaderView.findViewById(R.id.rv_program_header_one);
        recyclerArticle = mHeaderView.findViewById(R.id.rv_program_header_article);
        viewLine = mHeaderView.findViewById(R.id.rv_program_header_line);
        LinearLayoutManager linearLayoutManagerOne = new LinearLayoutManager(context);
        linearLayoutManagerOne.setOrientation(RecyclerView.VERTICAL);
        mHeaderOneRecycle.setLayoutManager(linearLayoutManagerOne);
        // Both adapters are created here before any setNewData call, which depends on them being
        // non-null.
        mOnlineHeadOneAdapter = new ProgramHeadViewOneAdapter(R.layout.politics_detail_department);
        mHeaderOneRecycle.setAdapter(mOnlineHeadOneAdapter);

        LinearLayoutManager linearLayoutManagerSix = new LinearLayoutManager(context);
        // The article row scrolls horizontally, while the department list above it is vertical.
        linearLayoutManagerSix.setOrientation(RecyclerView.HORIZONTAL);
        recyclerArticle.setLayoutManager(linearLayoutManagerSix);
        articlelistAdapter = new ArticlelistAdapter(R.layout.politics_detail_article);
        recyclerArticle.setAdapter(articlelistAdapter);
        addView(mHeaderView);
    }

    static class ArticlelistAdapter extends BaseQuickAdapter<PoliticsReviewBean.ArticleListBean, BaseViewHolder> {

        public ArticlelistAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, PoliticsReviewBean.ArticleListBean item) {
            holder.setText(R.id.politics_article_title, item.getTitle());
            // On a load failure the avatar placeholder is shown, and every image gets a
            // GlideRoundTransform with a radius of 6.
            Glide.with(getContext())
                    .load(item.getThumbnail())
                    .error(R.drawable.ic_avatar)
                    .transform(new GlideRoundTransform(6))
                    .into((ImageView) holder.getView(R.id.politics_article_image));
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The article's own open type and param are forwarded unchanged to AtyIntent.
                    AtyIntent.to(item.getOpentype(), item.getParam());
                }
            });
        }
    }

    static class ProgramHeadViewOneAdapter extends BaseQuickAdapter<PoliticsReviewBean.DepartmentsBean, BaseViewHolder> {
        ProgramHeadViewOneAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PoliticsReviewBean.DepartmentsBean item) {
            helper.setText(R.id.program_header_one_name, item.getDepartment());
            // reply_percent is read as a fraction string. For example, "0.856" becomes 85.6, and
            // the int cast truncates it to 85, showing "回复率85%". A null or non-numeric value
            // throws while the row is being bound.
            int percent = (int) (Float.parseFloat(item.getReply_percent())*100);
            helper.setText(R.id.program_header_one_satisfied,"回复率"+percent+"%");
            BaseRatingBar view = helper.getView(R.id.program_header_one_rating);
            // Makes the rating bar display-only, so a tap does not change the score.
            view.setClickable(false);
            // Parsed the same way as the reply rate, so the score string must be numeric.
            view.setRating(Float.parseFloat(item.getScore()));
            Glide.with(getContext())
                    .load(item.getAvatar())
                    .error(R.drawable.ic_avatar)
                    .transform(new GlideRoundTransform(6))
                    .into((ImageView) helper.getView(R.id.head_one_avatar));
            helper.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Department rows always open the fixed "ospsdetail" type, passing the
                    // department's id.
                    AtyIntent.to("ospsdetail", item.getId());
                }
            });
        }
    }

}
