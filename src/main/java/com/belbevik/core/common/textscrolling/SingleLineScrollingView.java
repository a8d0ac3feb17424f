/*
 * Shows notice titles in up to four rows and scrolls each long title sideways, one pixel per tick,
 * until its end. setDataValue splits the entries into pages of showNumber, fills the rows from the
 * current page and, after a delay, starts all four row timers. Each row flags itself done when a
 * step no longer moves its scroll view. Once all four flags are set, a one-shot timer advances the
 * page, wrapping back to the first, refills the rows and restarts them. A page size given to
 * setConfig takes effect only at the next setDataValue, and stopRxTimer halts every pending step.
 */
package com.belbevik.core.common.textscrolling;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.SDTypeFaces;

import java.util.ArrayList;
import java.util.List;

public class SingleLineScrollingView extends LinearLayout {

    private View rootView;
    private HorizontalScrollView scrollView1;
    private HorizontalScrollView scrollView2;
    private HorizontalScrollView scrollView3;
    private HorizontalScrollView scrollView4;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;

    private AnimatorSet animatorSet;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;

    private WidgetNoticeBean newsModel1;
    private WidgetNoticeBean newsModel2;
    private WidgetNoticeBean newsModel3;
    private WidgetNoticeBean newsModel4;
    private int fontsize;
    private int bold;
    private String textColor;
    private String roundColor;
    //控制滚动速度 数值越大越慢
    private int milliSeconds = 8;
    /**
     * Pause after all rows have reached their end, before the next page is shown.
     */
    private final int dataMilliSeconds = 3000;
    /**
     * Delay between showing a later page and starting its row scrolling.
     */
    private final int dataStartScrollingMilliSeconds = 1000;
    /**
     * Delay before the first page starts scrolling after setDataValue.
     */
    private final int startScrollingMilliSeconds = 2000;
    /**
     * Real offset reported by the scroll view. It stops growing once the view cannot scroll any
     * further.
     */
    private int mScrollX1;
    /**
     * Requested offset, raised by one on each tick. When it passes mScrollX1, the row has reached
     * its end.
     */
    private int _x1;
    private RxTimer rxTimer1 = new RxTimer();
    private int mScrollX2;
    private int _x2;
    private RxTimer rxTimer2 = new RxTimer();
    private int mScrollX3;
    private int _x3;
    private RxTimer rxTimer3 = new RxTimer();
    private int mScrollX4;
    private int _x4;
    private RxTimer rxTimer4 = new RxTimer();
    /**
     * rxTimerA schedules the page change, and rxTimerB schedules the start of row scrolling.
     */
    private RxTimer rxTimerA = new RxTimer();
    private RxTimer rxTimerB = new RxTimer();
    /**
     * Set by each row when it finishes; repeat acts only when all four are true.
     */
    private boolean scrollEnd1 = false;
    private boolean scrollEnd2 = false;
    private boolean scrollEnd3 = false;
    private boolean scrollEnd4 = false;
    /**
     * Entries as expanded by setDataValue. Pages are consecutive slices of showNumber entries.
     */
    private List<WidgetNoticeBean> datas = new ArrayList<>();
    /**
     * Entries per page. Values above four still fill only four rows, and zero or less puts every
     * entry on one page.
     */
    private int showNumber = 4;
    private int page = 0;
    private int totalPage = 0;

    public SingleLineScrollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setConfig(int fontsize, int bold, String textColor, String roundColor, int showNumber) {
        this.fontsize = fontsize;
        this.bold = bold;
        this.textColor = textColor;
        this.roundColor = roundColor;
        this.showNumber = showNumber;
        setFontAndImage(tv1,iv1);
        setFontAndImage(tv2,iv2);
        setFontAndImage(tv3,iv3);
        setFontAndImage(tv4,iv4);
    }


    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_singleline_scrolling_view, null);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView1 = rootView.findViewById(R.id.scroll_view1);
        // The listener records the real scroll offset, which the scroll view clamps to its scroll
        // range. This lets the timers tell when a step no longer moves the text.
        scrollView1.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> mScrollX1 = scrollX);
        // Returning true consumes the touch events that reach each scroll view's own handling, so
        // dragging cannot move the text the timers are stepping.
        scrollView1.setOnTouchListener((v, event) -> true);
        scrollView2 = rootView.findViewById(R.id.scroll_view2);
        scrollView2.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> mScrollX2 = scrollX);
        scrollView2.setOnTouchListener((v, event) -> true);
        scrollView3 = rootView.findViewById(R.id.scroll_view3);
        scrollView3.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> mScrollX3 = scrollX);
        scrollView3.setOnTouchListener((v, event) -> true);
        scrollView4 = rootView.findViewById(R.id.scroll_view4);
        scrollView4.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> mScrollX4 = scrollX);
        scrollView4.setOnTouchListener((v, event) -> true);
        tv1 = rootView.findViewById(R.id.tv1);
        tv2 = rootView.findViewById(R.id.tv2);
        tv3 = rootView.findViewById(R.id.tv3);
        tv4 = rootView.findViewById(R.id.tv4);
        ll1 = rootView.findViewById(R.id.ll1);
        ll2 = rootView.findViewById(R.id.ll2);
        ll3 = rootView.findViewById(R.id.ll3);
        ll4 = rootView.findViewById(R.id.ll4);
        iv1 = rootView.findViewById(R.id.iv1);
        iv2 = rootView.findViewById(R.id.iv2);
        iv3 = rootView.findViewById(R.id.iv3);
        iv4 = rootView.findViewById(R.id.iv4);
        initListener(context);
        initAnimators();
        // On models for which CoreStringType.deviceModel contains Build.MODEL, each step waits 24
        // ms instead of 8, which scrolls at a third of the speed.
        if (CoreStringType.deviceModel.contains(Build.MODEL)) {
            milliSeconds = 24;
        }
    }

    /**
     * Cancels the row steps, the pending page change and the pending start. Nothing resumes until
     * setDataValue is called again.
     */
    public void stopRxTimer() {
        rxTimer1.cancel();
        rxTimer2.cancel();
        rxTimer3.cancel();
        rxTimer4.cancel();
        rxTimerA.cancel();
        rxTimerB.cancel();
    }

    /**
     * Applied to all four rows, however many are visible. Empty colors leave the current ones
     * unchanged.
     */
    private void setFontAndImage(TextView tv,ImageView iv){
        if(ObjectUtils.isNotEmpty(roundColor)){
            GradientDrawable drawable = (GradientDrawable) iv.getBackground();
            drawable.setColor(ColorUtil.getColorArgb(roundColor));
            iv.setImageDrawable(drawable);
        }
        if(ObjectUtils.isNotEmpty(textColor)){
            tv.setTextColor(ColorUtil.getColorArgb(textColor));
        }
        if(fontsize>0){
            // Halves the size with integer division, in sp: 30 gives 15, and 31 also gives 15.
            // Zero or a negative size falls back to 15.
            tv.setTextSize(fontsize/2);
        }else{
            tv.setTextSize(15);
        }

        // Only 1 selects the title typeface; any other value resets to normal weight.
        if(1==bold){
           SDTypeFaces.setTitleTypeface(tv);
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    private void initListener(Context context) {
        // Each click reads the row's field at click time, so it opens whatever entry the row
        // currently shows.
        tv1.setOnClickListener(v -> openDetailPage(newsModel1, context));
        tv2.setOnClickListener(v -> openDetailPage(newsModel2, context));
        tv3.setOnClickListener(v -> openDetailPage(newsModel3, context));
        tv4.setOnClickListener(v -> openDetailPage(newsModel4, context));
    }

    private void openDetailPage(WidgetNoticeBean newsModel, Context context) {
        // A row that has never been filled has no entry, so a click on it does nothing.
        if (newsModel != null) {
            AtyIntent.jumpTo(GsonUtils.toJson(newsModel));
        }
    }


    private void repeat() {
        // Each row cancels its own interval before calling here, so only the last row to finish
        // sees all four flags set. Clearing the flags first makes the next page wait for all rows
        // again.
        if (scrollEnd1 && scrollEnd2 && scrollEnd3 && scrollEnd4) {
            scrollEnd1 = false;
            scrollEnd2 = false;
            scrollEnd3 = false;
            scrollEnd4 = false;
            rxTimerA.timer(dataMilliSeconds, number -> {
                // With 3 pages, page runs 0, 1, 2 and then back to 0. With zero pages it stays at
                // 0.
                if (page < totalPage - 1) {
                    page++;
                } else {
                    page = 0;

                }
                resetTextValue();
                resetValueAndTimers();
            });
        }
    }


    public void setDataValue(List<WidgetNoticeBean> list) {
        datas.clear();
        // The given list is appended showNumber times. For example, entries A, B and C with
        // showNumber 4 become 12 entries, paged as ABCA, BCAB and CABC.
        if (showNumber > 0) {
            for (int i = 0; i < showNumber; i++) {
                datas.addAll(list);
            }
        } else {
            datas.addAll(list);
        }
        // Ceiling division: 10 entries at 4 per page gives 3 pages.
        // Without a positive showNumber all entries form a single page.
        totalPage = showNumber <= 0 ? 1 : datas.size() % showNumber == 0 ? datas.size() / showNumber : datas.size() / showNumber + 1;
        // Restarts from the first page with no row marked finished.
        page = 0;
        scrollEnd1 = false;
        scrollEnd2 = false;
        scrollEnd3 = false;
        scrollEnd4 = false;
        resetTextValue();
        rxTimerB.timer(startScrollingMilliSeconds, number -> {
            setTimer1();
            setTimer2();
            setTimer3();
            setTimer4();
        });
    }


    private void setLayout(int size) {
        switch (size) {
            case 0:
                ll1.setVisibility(GONE);
                ll2.setVisibility(GONE);
                ll3.setVisibility(GONE);
                ll4.setVisibility(GONE);
                break;
            case 1:
                ll1.setVisibility(VISIBLE);
                ll2.setVisibility(GONE);
                ll3.setVisibility(GONE);
                ll4.setVisibility(GONE);
                break;
            case 2:
                ll1.setVisibility(VISIBLE);
                ll2.setVisibility(VISIBLE);
                ll3.setVisibility(GONE);
                ll4.setVisibility(GONE);
                break;
            case 3:
                ll1.setVisibility(VISIBLE);
                ll2.setVisibility(VISIBLE);
                ll3.setVisibility(VISIBLE);
                ll4.setVisibility(GONE);
                break;
            default:
                ll1.setVisibility(VISIBLE);
                ll2.setVisibility(VISIBLE);
                ll3.setVisibility(VISIBLE);
                ll4.setVisibility(VISIBLE);
                break;
        }
    }


    private void resetTextValue() {
        try {
            List<WidgetNoticeBean> list = new ArrayList<>();
            // Takes a full page, except on the last page, which takes whatever remains. For
            // example, 6 entries at 4 per page give entries 4 and 5 on page 1.
            if (page < totalPage - 1) {
                list = datas.subList(page * showNumber, (page + 1) * showNumber);
            } else {
                list = datas.subList(page * showNumber, datas.size());
            }
            // Rows beyond the slice are hidden but keep their earlier entry and text. An empty
            // data set gives zero pages, an empty slice and every row hidden.
            setLayout(list.size());
            // Every row returns to its start before the new text is set, so the next scroll begins
            // from offset 0.
            scrollView1.scrollTo(0, 0);
            scrollView2.scrollTo(0, 0);
            scrollView3.scrollTo(0, 0);
            scrollView4.scrollTo(0, 0);
            if (list.size() > 0) {
                newsModel1 = list.get(0);
                tv1.setText(newsModel1.getTitle());
            }
            if (list.size() > 1) {
                newsModel2 = list.get(1);
                tv2.setText(newsModel2.getTitle());
            }
            if (list.size() > 2) {
                newsModel3 = list.get(2);
                tv3.setText(newsModel3.getTitle());
            }
            if (list.size() > 3) {
                newsModel4 = list.get(3);
                tv4.setText(newsModel4.getTitle());
            }
            if (animatorSet != null) {
                animatorSet.start();
            }
        } catch (Exception e) {
            // A failure while slicing or filling is only printed, and the rows may be left partly
            // updated.
            e.printStackTrace();
        }
    }


    private void initAnimators() {
        List<Animator> animators = new ArrayList<>();
        // Holds a 1 to 0.5 and a 0.5 to 1 alpha animator for each title. All eight start together
        // for 200 ms on every page fill.
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(tv1, "alpha", 1.0f, 0.5f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(tv2, "alpha", 1.0f, 0.5f);
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(tv3, "alpha", 1.0f, 0.5f);
        ObjectAnimator alpha4 = ObjectAnimator.ofFloat(tv4, "alpha", 1.0f, 0.5f);

        ObjectAnimator alpha5 = ObjectAnimator.ofFloat(tv1, "alpha", 0.5f, 1.0f);
        ObjectAnimator alpha6 = ObjectAnimator.ofFloat(tv2, "alpha", 0.5f, 1.0f);
        ObjectAnimator alpha7 = ObjectAnimator.ofFloat(tv3, "alpha", 0.5f, 1.0f);
        ObjectAnimator alpha8 = ObjectAnimator.ofFloat(tv4, "alpha", 0.5f, 1.0f);

        animators.add(alpha1);
        animators.add(alpha2);
        animators.add(alpha3);
        animators.add(alpha4);

        animators.add(alpha5);
        animators.add(alpha6);
        animators.add(alpha7);
        animators.add(alpha8);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(animators);
    }

    private void resetValueAndTimers() {
        _x1 = 0;
        _x2 = 0;
        _x3 = 0;
        _x4 = 0;
        mScrollX1 = 0;
        mScrollX2 = 0;
        mScrollX3 = 0;
        mScrollX4 = 0;
        // Uses a shorter start delay than the first page's 2000 ms, after which all four rows
        // restart together.
        rxTimerB.timer(dataStartScrollingMilliSeconds, number -> {
            setTimer1();
            setTimer2();
            setTimer3();
            setTimer4();
        });
    }


    /**
     * Each tick asks for one more pixel, and while the view can still scroll the listener raises
     * mScrollX1 to match. Once the clamped view stops moving, _x1 exceeds mScrollX1. With 100 px
     * of overflow that happens at _x1 = 101, about 0.8 s at 8 ms per tick. A title that fits ends
     * on the first tick.
     */
    private void setTimer1() {
        _x1 = 0;
        mScrollX1 = 0;
        rxTimer1.interval(milliSeconds, number -> {
            scrollView1.scrollTo(++_x1, 0);
            if (_x1 > mScrollX1) {
                rxTimer1.cancel();
                scrollEnd1 = true;
                repeat();
            }
        });
    }


    /**
     * Same stepping and end test as the first row, applied to the second row.
     */
    private void setTimer2() {
        _x2 = 0;
        mScrollX2 = 0;
        rxTimer2.interval(milliSeconds, number -> {
            scrollView2.scrollTo(++_x2, 0);
            if (_x2 > mScrollX2) {
                rxTimer2.cancel();
                scrollEnd2 = true;
                repeat();
            }

        });
    }


    /**
     * Same stepping and end test as the first row, applied to the third row.
     */
    private void setTimer3() {
        _x3 = 0;
        mScrollX3 = 0;
        rxTimer3.interval(milliSeconds, number -> {
            scrollView3.scrollTo(++_x3, 0);
            if (_x3 > mScrollX3) {
                rxTimer3.cancel();
                scrollEnd3 = true;
                repeat();
            }
        });
    }


    /**
     * Same stepping and end test as the first row, applied to the fourth row.
     */
    private void setTimer4() {
        _x4 = 0;
        mScrollX4 = 0;
        rxTimer4.interval(milliSeconds, number -> {
            scrollView4.scrollTo(++_x4, 0);
            if (_x4 > mScrollX4) {
                rxTimer4.cancel();
                scrollEnd4 = true;
                repeat();
            }
        });
    }
}
