/*
 * Shows a comment's text cut to one line with an ellipsis and a tappable expand label, and swaps
 * to the full text with a collapse label when tapped. setShowText stores the name and text, then
 * waits for layout to learn the view width. It measures the text with the view's paint to find how
 * many characters fit beside the label, and shows that cut version. addClickableSpan colours the
 * user name and attaches the toggle handler to a label, and the collapsed flag and collapsedCs are
 * the state shared between the layout pass and the click handler.
 */
package com.belbevik.componentcommon.discuss.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belbevik.componentcommon.R;
import com.belbevik.componentcommon.discuss.CommonUtils;

/**
 * 可折叠的TextView
 */
public class CollapsedTextView extends androidx.appcompat.widget.AppCompatTextView {

    private static final String COLLAPSEDTEXT = "收起";//文本折叠时显示的文字（收起）
    private static final String EXPANDEDTEXT = "展开全文";//文本展开时显示的文字（全文）
    private static final String ELLIPSE = "...";
    private final static int  MAX_LINE = 1;//设置要折叠到的行数
    private SpannableStringBuilder downBt;//"全文"的按钮样式
    private SpannableStringBuilder upBt;//"收起"的按钮样式
    private CharSequence collapsedCs;//折叠时的文本内容
    private String text;//要显示的完整文本内容
    private int allLines = 1;//整段文本所占的行数
    private boolean collapsed = true;//默认折叠状态
    private String userName;
    private Context context;

    public CollapsedTextView(Context context) {
        super(context);
        this.context = context;
        initView(context,null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context,attrs);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context,attrs);
    }

    /**
     * 设置文本展开或者折叠模式各自的样式状态
     */
    private void initView(Context context, AttributeSet attrs) {
        //全文
        downBt = new SpannableStringBuilder(EXPANDEDTEXT);
        Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.ic_launcher);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        ImageSpan download = new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE);
        downBt.setSpan(EXPANDEDTEXT, 0, downBt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //收起
        upBt = new SpannableStringBuilder(COLLAPSEDTEXT);
        Drawable drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.ic_launcher);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        ImageSpan upload = new ImageSpan(drawable2, ImageSpan.ALIGN_BASELINE);
        upBt.setSpan(COLLAPSEDTEXT, 0, upBt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);



    }

    /**
     * 设置要显示的内容
     */
    public void setShowText(String userName,String text) {
        this.userName = userName;
        this.text = text;
        //新文本默认以折叠状态显示
        this.collapsed = true;
        // allLines is reset to 1 for each new text and is overwritten by the layout pass below.
        this.allLines = 1;
        if (allLines > 0) {
            Log.e("======","addTheReplyData: >>>>wode huifu:"+text);
            // The width is only known after layout, so the measuring runs in a global layout
            // listener. Each call to setShowText adds a new listener, which removes itself on its
            // first callback.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    //只需计算一次，移除监听
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    TextPaint tp = getPaint();
                    float textWidth = tp.measureText(text);
                    // The usable line width leaves out horizontal padding, and the whole text is
                    // measured as one long run against it, without regard to where line breaks
                    // fall.
                    int hasWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    float lineWidth = hasWidth;
                    //计算文本长度所占的总行数
                    int textLines = (int) (textWidth / lineWidth);
                    // Rounds up. With textWidth 950 and lineWidth 400, 950/400 truncates to 2 and
                    // the remainder of 150 makes it 3 lines.
                    if (textWidth % lineWidth != 0) {
                        textLines++;
                    }
                    //计算文本加上“展开全文”所占的行数
                    allLines = (int) (tp.measureText(text + String.valueOf(downBt)) / lineWidth);
                    // Only text that needs more than MAX_LINE lines is cut; shorter text is shown
                    // plain, with no label and no name colouring.
                    if (textLines > MAX_LINE) {
                        //每行平均字符数，作为逐字调整的起点
                        int lineChars = text.length() / textLines;
                        //“...展开全文”的宽度
                        int moreAllTextWidth = (int) tp.measureText(ELLIPSE + String.valueOf(downBt));
                        int end = 0;
                        int start = 0;
                        // With MAX_LINE at 1 this loop runs once, and that single line reserves
                        // room for the ellipsis and the expand label, so end becomes the number of
                        // characters that fit before them.
                        for (int t = 1; t <= MAX_LINE; t++) {
                            //最后一行要留出“...展开全文”的宽度
                            int reserved = t == MAX_LINE ? moreAllTextWidth : 0;
                            int lineEnd = end + lineChars;
                            if (lineEnd > text.length()) {
                                lineEnd = text.length();
                            }
                            float thisLineWidth = tp.measureText(text, start, lineEnd);
                            float maxWidth = hasWidth - reserved;
                            // Starting from the average-characters guess, the end index moves one
                            // character at a time. It steps back while the slice is too wide, or
                            // steps forward until the slice reaches the width and then back one,
                            // so the slice from start to lineEnd fits within maxWidth.
                            if (thisLineWidth > maxWidth) {
                                //逐字回退直到放得下
                                do {
                                    lineEnd--;
                                } while (tp.measureText(text, start, lineEnd) > maxWidth);
                            } else {
                                //逐字追加直到超出宽度
                                do {
                                    lineEnd++;
                                } while (tp.measureText(text, start, lineEnd) < maxWidth);
                                //回退到上一个字符
                                lineEnd--;
                            }
                            start = lineEnd;
                            end = start;
                        }
                        // TextView passes taps to a ClickableSpan only through a movement method,
                        // so one is set before the clickable expand label is shown.
                        setMovementMethod(CommonUtils.MyLinkedMovementMethod.getInstance());
                        // collapsedCs holds only the cut text plus the ellipsis. The label is
                        // appended separately each time it is shown, so the same label builder,
                        // carrying its click span, is reused.
                        SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, end).append(ELLIPSE);
                        collapsedCs = addClickableSpan(builder, downBt);
                        Log.e("---------","addTheReplyData: >>>>wode huifu:"+String.valueOf(collapsedCs));
                        setText(collapsedCs);
                        append(downBt);
                    } else {
                        Log.e("+++++++++++++++","addTheReplyData: >>>>wode huifu:"+text);
                        setText(text);
                    }
                }
            });
        }
    }

    /**
     * 文本点击展开/收起
     */
    private CharSequence addClickableSpan(SpannableStringBuilder spannableStr, SpannableStringBuilder viewStr) {
        //用户名
        if (!TextUtils.isEmpty(userName)) {
            // The name is coloured from index 2, up to the end of the text if the text is shorter
            // than userName.length() + 2 chars.
            spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.primary)),2, Math.min(userName.length()+2, spannableStr.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The click span covers the whole label and toggles the state. The label itself is not
        // part of the returned text, so callers append it after setText.
        viewStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setAntiAlias(true);
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {//用户点击了"...全文"按钮就展开全文内容
                // Expanding rebuilds the full text with name colouring and the collapse label.
                // Collapsing reuses the collapsedCs from the last layout pass, so it depends on
                // setShowText having cut the text first.
                if (collapsed) {
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                    setText(addClickableSpan(spannableString, upBt));
                    append(upBt);
                } else {//用户点击了"收起"按钮就折叠全文内容
                    setText(collapsedCs);
                    append(downBt);
                }
                // The flag flips only after the text has been replaced, so it matches what is now
                // on screen.
                collapsed = !collapsed;//取反
            }
        }, 0, viewStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }
}
