/*
 * Binds a common widget row in a multi-type list: a header with a title and an optional "more"
 * link, above a horizontal inner RecyclerView. convert first lets the subclass bind through
 * initWidget. When the layout has the inner list, it then styles the header from the
 * CommonListBean, lets initWidgetRecycleView register scroll following, and places the "more" link
 * in the header or as a footer of the inner list. One scroll listener on the outer list forwards
 * each vertical dy to the registered listener, which nudges the inner list sideways by a third of
 * it. Helpers size the row from the screen width, map image scale strings, build a news foot row
 * from tip items, and open a popup whose commit removes the row.
 */
package com.belbevik.core.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.Tips;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.fitpopup.FitPopupUtil;
import com.belbevik.core.view.VerticalScrollRecycle;
import com.tencent.mmkv.MMKV;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONObject;

public abstract class BaseWidgetProvider<T> extends BaseItemProvider<T> {
    /**
     * convert compares these values with getMore_position(). HEAD_MORE shows the header link and
     * FOOT_MORE appends a footer view. Any other value, this one included, hides the header link.
     */
    public static final String HEAD_MORE_ISSHOW = "none";
    public static final String HEAD_MORE = "cate";
    public static final String FOOT_MORE = "slide";

    /**
     * String values matched by the switch in setImageScaleType; with SOURCE retention the
     * annotation only exists at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ImgScaleType {
        String TYPE_CONTAIN = "contain";
        String TYPE_COVER = "cover";
        String TYPE_STRETCH = "stretch";
    }
    /**
     * Divisor in initWidgetSize: the height passed there is scaled by the screen width over this
     * value.
     */
    private static final int SCREEN_DEFAULT_HEIGHT = 375;
    /**
     * Becomes true after the first convert that reaches the inner list and is never reset. The
     * listener added by initWidgetRecycleViewScroll scrolls nothing until then.
     */
    private boolean isDataReady = false;
    /**
     * Gates both scroll-following setups; subclasses clear it with setRecycleScrollByList to keep
     * their inner list still.
     */
    private boolean ifRecycleScrollByList = true;
    RecycleScrollByListListener mRecycleScrollByListListener;
    /**
     * -1 means not read yet; getScreenHeight and getScreenWidth fill these lazily.
     */
    private int mScreenHeight = -1;
    private int mScreenWidth = -1;

    /**
     * Created once per provider, so onViewHolderCreated can remove and re-add the same instance.
     */
    private final RecyclerView.OnScrollListener mListScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mRecycleScrollByListListener != null){
                mRecycleScrollByListListener.scroll(recyclerView, dy);
            }
        }
    };

    /**
     * A single listener is kept on the outer list. It forwards dy to the
     * single mRecycleScrollByListListener field, which holds whichever listener
     * initWidgetRecycleView set last.
     */
    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);
        // Removing before adding means repeated holder creation leaves a single registration, not
        // one per holder.
        if (getAdapter() != null){
            getAdapter().getRecyclerView().removeOnScrollListener(mListScrollListener);
            getAdapter().getRecyclerView().addOnScrollListener(mListScrollListener);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * initWidget runs for every item, including layouts without the common inner list, which
     * return right after it. When that list exists the item must be a CommonListBean, because of
     * the cast below.
     */
    @Override
    public void convert(BaseViewHolder holder, T item) {
        initWidget(holder, item);
        if (holder.findView(R.id.widget_common_recycle)==null) return;

        VerticalScrollRecycle recycle = holder.getView(R.id.widget_common_recycle);
        CommonListBean commonListBean = (CommonListBean)item;
        // Only a null color is skipped; Color.parseColor throws IllegalArgumentException on an
        // empty or malformed string.
        if (commonListBean.getBg_color()!=null){
            recycle.setBackgroundColor(Color.parseColor(commonListBean.getBg_color()));
        }//设置公共列表栏目特定背景色
        TextView headTitle = holder.getView(R.id.widget_common_head_title);
        SDTypeFaces.setTitleTypeface(headTitle);
        TextView headMore = holder.getView(R.id.widget_common_head_jump);

        // Set on every bind, so a recycled holder always has a horizontal manager before
        // initWidgetRecycleView runs.
        recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        initWidgetRecycleView(recycle, headTitle, headMore, item);
        isDataReady = true;

        // The header shows only when show_catename is exactly "1"; an empty catename_color falls
        // back to #333333.
        if("1".equals(commonListBean.getShow_catename())){
            holder.setGone(R.id.widget_common_head_ll, false);
            headTitle.setText(commonListBean.getCatename());
            headTitle.setTextColor(Color.parseColor(TextUtils.isEmpty(commonListBean.getCatename_color()) ? "#333333" : commonListBean.getCatename_color()));
        }else {
            holder.setGone(R.id.widget_common_head_ll, true);
        }
        if(FOOT_MORE.equals(commonListBean.getMore_position())){
            holder.setGone(R.id.widget_common_head_jump, true);
            // The cast needs the inner list's adapter to be a BaseQuickAdapter by now, so
            // initWidget or an initWidgetRecycleView override must have set it. The footer is a
            // TextLookMore built from opentype and param, laid out horizontally.
            BaseQuickAdapter adapter = (BaseQuickAdapter)recycle.getAdapter();
            adapter.addFooterView(
                    new TextLookMore(getContext(),
                            commonListBean.getOpentype(),
                            commonListBean.getParam()),
                    adapter.getData().size(),
                    LinearLayout.HORIZONTAL
            );
        }else if(HEAD_MORE.equals(commonListBean.getMore_position())){
            holder.setGone(R.id.widget_common_head_jump, false);
            holder.setText(R.id.widget_common_head_jump, commonListBean.getMore());
            // The click hands the whole CommonListBean to AtyIntent.jumpTo, and the label text
            // comes from getMore().
            holder.getView(R.id.widget_common_head_jump).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(commonListBean);
                }
            });
        }else {
            holder.setGone(R.id.widget_common_head_jump, true);
        }
    }

    protected abstract void initWidget(BaseViewHolder holder, T item);

    /**
     * Each call adds a new listener to the outer list, separate from mListScrollListener. It
     * scrolls widgetRecycle by a third of dy while the outer list moves and isDataReady is true.
     * totalHeight sums dy, and once the sum drops below zero this listener stops acting.
     */
    public void initWidgetRecycleViewScroll(RecyclerView widgetRecycle){
        if(widgetRecycle != null){
            if (ifRecycleScrollByList && getAdapter() != null){
                getAdapter().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                    int totalHeight = 0;
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if(recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){
                            if (totalHeight < 0) return;
                            totalHeight += dy;
                            if (isDataReady){
                                widgetRecycle.scrollBy(dy / 3, 0);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The widget follows only while the outer list is moving and part of the widget is on screen;
     * getGlobalVisibleRect returns false when none of it is visible.
     */
    protected void initWidgetRecycleView(RecyclerView widgetRecycle, TextView headTitle, TextView head, T item) {
        if(widgetRecycle != null){
            if (ifRecycleScrollByList){
                setRecycleScrollByListListener(new RecycleScrollByListListener() {
                    @Override
                    public void scroll(RecyclerView recyclerView, int dy) {
                        Rect globalVisiableRect=new Rect();

                        if (widgetRecycle.getGlobalVisibleRect(globalVisiableRect)){
                            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){
                                // Scrolling down moves the widget only while its visible top is
                                // below its layout top and its visible bottom is above mid-screen.
                                // Scrolling up needs the visible bottom below a third of the
                                // screen. For a screen height of 1920, down needs bottom < 960 and
                                // up needs bottom > 640.
                                if (dy > 0){
                                    if (globalVisiableRect.top > widgetRecycle.getTop() && globalVisiableRect.bottom < (getScreenHeight() / 2)){
                                        // dy / 3 truncates toward zero: dy 30 gives 10, while dy 2
                                        // or -2 gives 0, so very small steps do not move the
                                        // widget.
                                        widgetRecycle.scrollBy(dy / 3, 0);
                                    }
                                }else{
                                    if (globalVisiableRect.bottom > (getScreenHeight() / 3)){
                                        widgetRecycle.scrollBy(dy / 3, 0);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Target of mListScrollListener; it receives the outer list and its vertical dy on each
     * onScrolled.
     */
    public interface RecycleScrollByListListener{
        void scroll(RecyclerView recyclerView, int dy);
    }

    /**
     * The header and inner list that convert looks up by id come from this layout; a subclass with
     * another layout skips that part of convert.
     */
    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_common;
    }

    /**
     * Sets the row to the full screen width and scales the height by width over
     * SCREEN_DEFAULT_HEIGHT. For example, width 1080 and height 200 give 1080 * 200 / 375 = 576
     * px. Multiplying before dividing keeps integer precision. itemView must already have layout
     * params.
     */
    protected void initWidgetSize(BaseViewHolder holder, int height){
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = getScreenWidth();
        layoutParams.height = getScreenWidth() * height / SCREEN_DEFAULT_HEIGHT;
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * It takes effect only for binds that run initWidgetRecycleView after the call.
     */
    protected void setRecycleScrollByList(boolean isScroll){
        this.ifRecycleScrollByList = isScroll;
    }
    private void setRecycleScrollByListListener(RecycleScrollByListListener listener){
        this.mRecycleScrollByListListener = listener;
    }
    /**
     * Both getters query ScreenUtils until it returns a positive size, then keep that value for
     * this provider even if the screen size later changes, for example on rotation.
     */
    protected int getScreenWidth(){
        if (mScreenWidth <= 0){
            this.mScreenWidth = ScreenUtils.getScreenWidth();
        }
        return mScreenWidth;
    }
    protected int getScreenHeight(){
        if (mScreenHeight <= 0){
            this.mScreenHeight = ScreenUtils.getScreenHeight();
        }
        return mScreenHeight;
    }

    /**
     * null and unknown values give CENTER_CROP, "contain" gives FIT_CENTER. "cover" gives
     * CENTER_CROP, and "stretch" gives FIT_XY with a 5 px right padding.
     */
    protected void setImageScaleType(String imgType, ImageFilterView imageView){
        if ( imgType == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        switch (imgType){
            case ImgScaleType.TYPE_STRETCH:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(0,0, 5, 0);
                break;
            case ImgScaleType.TYPE_COVER:
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case ImgScaleType.TYPE_CONTAIN:
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            default:
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }
    }

    /**
     * Spacing unit in dp for the foot row: margins of text items and Line dividers, and half of it
     * as the tag's side padding.
     */
    int spaceLine = 4;
    /**
     * Foot中的tag,text,subs,share等部分
     * @param linearLayoutFoot 要被设置的Foot
     * @param newsBean NewsBean
     */
    protected void setNewsFoot(LinearLayout linearLayoutFoot, NewsBean newsBean, int position,List<Tips.Items> items) {
        // Clearing first keeps a recycled holder from stacking views left by earlier binds.
        linearLayoutFoot.removeAllViews();
        boolean hasSubs = false;
        List<View> spaceList = new ArrayList<>();

        for (Tips.Items tipItem : items) {
            switch (tipItem.getName()) {
                // A vertical divider 1 dp wide, with 4 dp side margins and 8 dp above and below.
                case "Line": {
                    View space = new View(context);
                    space.setBackgroundColor(ContextCompat.getColor(context, R.color.lightText));
                    LinearLayout.LayoutParams paramsSpace = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 1),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    paramsSpace.leftMargin=AutoSizeUtils.dp2px(getContext(), spaceLine);
                    paramsSpace.rightMargin= AutoSizeUtils.dp2px(getContext(), spaceLine);
                    paramsSpace.topMargin= AutoSizeUtils.dp2px(getContext(), spaceLine) * 2;
                    paramsSpace.bottomMargin= AutoSizeUtils.dp2px(getContext(), spaceLine) * 2;
                    paramsSpace.gravity = Gravity.CENTER_VERTICAL;
                    space.setLayoutParams(paramsSpace);
                    linearLayoutFoot.addView(space);
                    break;
                }
                case "Block": {
                    // A 15 dp close icon; the popup it opens lets the user drop this row.
                    ImageView ivClose = new ImageView(context);
                    ivClose.setImageDrawable(context.getResources().getDrawable(R.drawable.news_item_close, null));
                    LinearLayout.LayoutParams paintClose = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 15), AutoSizeUtils.dp2px(getContext(), 15));
                    paintClose.leftMargin = AutoSizeUtils.dp2px(getContext(), 4);
                    paintClose.gravity = Gravity.CENTER_VERTICAL;
                    // from and depId are copied from the tip item onto the bean while the foot is
                    // built, so the popup opened on click sees them. With a null bean the icon is
                    // still added, but a click does nothing.
                    if (newsBean!=null){
                        newsBean.setFrom(tipItem.getText());
                        newsBean.setDepId(tipItem.getValue());
                    }
                    ivClose.setLayoutParams(paintClose);
                    ivClose.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            if (newsBean!=null){
                                initPopup(v, newsBean, position);
                            }
                        }
                    });
                    linearLayoutFoot.addView(ivClose);
                    break;
                }
                // A 20 dp share icon, vertically centered.
                case "Share": {
                    //分享按钮
                    ImageView share = new ImageView(context);
                    share.setImageDrawable(context.getResources().getDrawable(R.drawable.video_list_share, null));
                    LinearLayout.LayoutParams shareLinear = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(getContext(), 20), AutoSizeUtils.dp2px(getContext(), 20));
                    shareLinear.leftMargin = AutoSizeUtils.dp2px(getContext(), 4);
                    shareLinear.gravity = Gravity.CENTER_VERTICAL;
                    share.setLayoutParams(shareLinear);
                    share.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // context must be a FragmentActivity for the cast. The dialog is shown
                            // first, and its share and report parameters are set right after.
                            if (newsBean != null && newsBean.getShare()!=null) {
                                ShareDialog shareDialog = new ShareDialog();
                                shareDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
                                ShareParam param = new ShareParam();
                                param.setUrl(newsBean.getShare().getUrl());
                                param.setImage(newsBean.getShare().getImage());
                                param.setTitle(newsBean.getShare().getTitle());
                                param.setTitleUrl(newsBean.getShare().getUrl());
                                param.setContent(newsBean.getShare().getDesc());
                                param.setArticleId(newsBean.getId());
                                param.setType(newsBean.getType());
                                shareDialog.setReportParam(newsBean.getTitle(),newsBean.getType(),newsBean.getId());
                                shareDialog.setShareParam(param);
                            }
                        }
                    });
                    linearLayoutFoot.addView(share);
                    break;
                }
                case "Tag": {
                    TextView tvTag = new TextView(context);
                    tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

                    // Text longer than 16 characters is cut to 16, then ellipsized if it still
                    // does not fit one line. An empty text shows a fixed default label instead.
                    String tNew=tipItem.getText();
                    if (tNew != null && tNew.length()>16){
                        tNew=tNew.substring(0,16);
                    }
                    tvTag.setText(TextUtils.isEmpty(tipItem.getText()) ? "置顶" : tNew);
                    tvTag.setMaxLines(1);
                    tvTag.setEllipsize(TextUtils.TruncateAt.END);
                    setCenterVertical(tvTag, true, linearLayoutFoot);
                    // A null color ends this case, so such a tag is neither padded nor added to
                    // the foot. Color values other than "1" to "5" keep the default text color and
                    // get no background.
                    if (tipItem.getColor() == null) break;
                    switch (tipItem.getColor()) {
                        case "1": {
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_one));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_one);
                            break;
                        }
                        case "2": {
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_two));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_two);
                            break;
                        }
                        case "3": {
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_three));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_three);
                            break;
                        }
                        case "4": {
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_four));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_four);
                            break;
                        }
                        case "5": {
                            tvTag.setTextColor(ContextCompat.getColor(context, R.color.news_back_five));
                            tvTag.setBackgroundResource(R.drawable.news_btn_back_five);
                            break;
                        }
                    }

                    tvTag.setPadding(AutoSizeUtils.dp2px(getContext(),spaceLine/2),
                            AutoSizeUtils.dp2px(getContext(),0),
                            AutoSizeUtils.dp2px(getContext(),spaceLine/2),
                            AutoSizeUtils.dp2px(getContext(),0)
                    );
                    linearLayoutFoot.addView(tvTag);
                    break;
                }
                case "Icon": {
                    //图标
                    if (tipItem.getText()==null || tipItem.getText().isEmpty()) break;
                    TextView icon = new TextView(context);
                    icon.setTextColor(ContextCompat.getColor(context, R.color.lightText));
                    icon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    try {
                        icon.setTypeface(Typeface.createFromAsset(
                                context.getAssets(), "fonts/" + tipItem.getFont() + ".ttf"));
                        icon.setText(getEmojiStringByUnicode(Integer.parseInt(tipItem.getValue())));
                        icon.append("\u00A0" + tipItem.getText());
                        setCenterVertical(icon, true, linearLayoutFoot);
                        linearLayoutFoot.addView(icon);
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                    break;
                }

                case "Space": {
                    // Spaces count only until the first Subs item; after that hasSubs is true and
                    // later Space items add nothing. For example, Text, Space, Subs, Space gives
                    // one spacer.
                    if (!hasSubs) {
                        //占位，因为后面有可能没subs,使用weight分配平均大小
                        //一个个占位去把空白空间填满
                        View spaceNews = new View(context);
                        // The cast to LinearLayout.LayoutParams after the loop accepts these,
                        // since LinearLayoutCompat.LayoutParams extends that class. The 20 is in
                        // px.
                        spaceNews.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                                20));
                        linearLayoutFoot.addView(spaceNews);
                        spaceList.add(spaceNews);
                    }
                    break;
                }
                case "Subs": {
                    // Subs gets weight 1 through setCenterVertical, sharing the leftover width
                    // with any earlier Space views.
                    hasSubs = true;
                    TextView tvSubs = new TextView(context);
                    tvSubs.setTextColor(ContextCompat.getColor(context, R.color.lightText));
                    tvSubs.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tvSubs.setText(tipItem.getText());
                    tvSubs.setMaxLines(1);
                    tvSubs.setEllipsize(TextUtils.TruncateAt.END);
                    setCenterVertical(tvSubs, true, linearLayoutFoot, true);
                    linearLayoutFoot.addView(tvSubs);
                    break;
                }
                case "Text": {
                    TextView text = new TextView(context);

                    if(TextUtils.isEmpty(tipItem.getColor())){
                        text.setTextColor(ContextCompat.getColor(context, R.color.lightText));
                    }else {
                        // A non-empty color must be a string that Color.parseColor accepts, or it
                        // throws.
                        text.setTextColor(Color.parseColor(tipItem.getColor()));
                    }
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    text.setText(tipItem.getText());
                    text.setMaxLines(1);
                    text.setEllipsize(TextUtils.TruncateAt.END);
                    setCenterVertical(text, true, linearLayoutFoot);
                    linearLayoutFoot.addView(text);
                    break;
                }
            }
        }

        // Weights are applied once all views exist. Two spacers and no Subs each get half the free
        // width; with a Subs item, the free width is split three ways.
        if (spaceList.size() > 0) {
            for (View view : spaceList) {
                LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
                linearParam.weight = 1;
                view.setLayoutParams(linearParam);
            }
        }
    }

    private void addViewToNewLl(Tips.Items tipItem, int position, LinearLayout linearLayoutFoot, NewsBean newsBean, boolean hasSubs, List<View> spaceList, int length ) {

    }

    /**
     * Wraps content and centers vertically. With leftMargin true, the view always gets a right
     * margin of spaceLine, and a left margin only if the foot already has children, so the first
     * item sits flush left.
     */
    private void setCenterVertical(View view, boolean leftMargin,LinearLayout linearLayoutFoot) {
        setCenterVertical(view, leftMargin,linearLayoutFoot, false);
    }
    private void setCenterVertical(View view, boolean leftMargin,LinearLayout linearLayoutFoot, boolean isWeight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (leftMargin){
            if (linearLayoutFoot.getChildCount()>0){
                params.leftMargin=AutoSizeUtils.dp2px(getContext(), spaceLine);
            }
            params.rightMargin=AutoSizeUtils.dp2px(getContext(), spaceLine);
        }
        if (isWeight){
            params.weight = 1;
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
    }

    /**
     * Character.toChars returns one char for code points up to 0xFFFF and a surrogate pair above
     * that, so 0x1F600 gives two chars. Invalid code points throw IllegalArgumentException.
     */
    private String getEmojiStringByUnicode(int codePoint) {
        return new String(Character.toChars(codePoint));
    }


    /*
     *  不感兴趣
     * */
    private  void initPopup(final View view, final NewsBean newsBean, int position) {
        // getContext() must be an Activity. On commit, the row that holds view is removed from the
        // adapter data and its removal is notified; rows removed before may have moved it.
        FitPopupUtil fitPopupUtilList = new FitPopupUtil((Activity) getContext(), newsBean, position);
        fitPopupUtilList.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
            @Override
            public void onClick() {
                List<T> data = getAdapter().getData();
                if (data != null && data.size() > 0){
                    RecyclerView recyclerView = getAdapter().getRecyclerView();
                    // The index comes from the view's current adapter position, not from position,
                    // which goes only to FitPopupUtil.
                    int current = recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(view));
                    data.remove(current);
                    getAdapter().notifyItemRemoved(current);
                    ToastUtils.showShort(R.string.uninterested_msg);
                }
            }
        });
        fitPopupUtilList.showPopup(view);
    }


    /**
     * Reads the JSON cached under base_config_info in the default MMKV store and returns true only
     * when config.thumbSize equals 2. An empty or unparsable cache, a missing key or a non-integer
     * value throws inside the try, is caught, and gives false.
     */
    public  boolean getThumbSize(){
		try
		{
			MMKV kv = MMKV.defaultMMKV();
			String cache=kv.getString("base_config_info", "");

			if (!ObjectUtils.isEmpty(cache.length())) {
				//  解析字符串
				JSONObject jobj = new JSONObject(cache);
                Integer thumbSize=jobj.getJSONObject("config").getInt("thumbSize");
				if (thumbSize==2){
					return true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
}
