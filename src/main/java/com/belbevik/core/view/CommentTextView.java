/*
 * Shows text cut to maxLine lines with an ellipsis and a tappable expand label, and switches
 * between that view and the full text with a pack-up label. setContent sets the full text and
 * posts a measurement. That measurement caches the layout and line count, builds the collapsed
 * view when the text exceeds maxLine, and is reused later by setSpanText. setRetract and the span
 * clicks therefore work only after that posted measurement has run. openLiveData posts true when
 * the text is expanded and false when it is collapsed, so callers can track the state.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.R;

/**
 * 可展开收起文字的TextView
 */

public class CommentTextView extends AppCompatTextView {

    /**
     * layout and count are captured from the full text's layout and are not refreshed when the
     * shown text changes. Every offset used later refers to the original full content.
     */
    private Layout layout;
    private String content;
    private int count;
    private float maxLineWidth;
    private int maxLine = 3;
    public final MutableLiveData<Boolean> openLiveData = new MutableLiveData<>();
    private String expandStr = "展开全文";
    private String packUpStr = "收起";
    private String ellipsisStr = "...";
    /**
     * 0 means use R.color.primary for the label; any other value is used as the colour itself.
     */
    private int textColor = 0;
    
    public void setMaxLine(int maxLine, String expandStr) {
        this.maxLine = maxLine;
        this.expandStr = expandStr;
    }
    
    public void setColor(int textColor) {
        this.textColor = textColor;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setPackUpStr(String packUpStr) {
        this.packUpStr = packUpStr;
    }

    /**
     * Rebuilds the collapsed form from the cached layout, so it needs showContent's measurement to
     * have run first.
     */
    public void setRetract() {

        setSpanText(expandStr);
    }

    private void showContent() {
        try {
            // Posting defers the work until after layout, so getLayout reflects the full text just
            // set.
            post(new Runnable() {
                @Override
                public void run() {
                    layout = CommentTextView.this.getLayout();
                    count = layout.getLineCount();
                    maxLineWidth = layout.getLineWidth(count - 1);
                    Log.i("TAG", "setContent: " + maxLineWidth);
                    if (count > maxLine) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        int start = layout.getLineStart(maxLine - 1);
                        int end = layout.getLineStart(maxLine);
                        String string = content.substring(0, Math.max(start, end - ellipsisStr.length() - expandStr.length()));

                        // setSpan's arguments are evaluated after the whole append chain, so
                        // builder.length() is already final and the span covers exactly the
                        // trailing label.
                        builder.append(string)
                                .append(ellipsisStr)
                                .append("\u3000").append("\u3000")
                                .append(expandStr).setSpan(new ClickText(expandStr),
                                builder.length() - expandStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        CommentTextView.this.setText(builder);
                        // A LinkMovementMethod is needed for the ClickableSpan to receive taps.
                        CommentTextView.this.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        CommentTextView.this.setText(content);
                    }
                }
            });
        } catch (Exception e) {
            e.getLocalizedMessage();
        }

    }

    /**
     * The full text is set right away so the posted measurement sees every line.
     */
    public void setContent(String content) {
        this.content = content;
        setText(content);
        showContent();
    }

    public CommentTextView(Context context) {
        this(context, null);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The span keeps its own label. Tapping expand shows the full text with pack-up and posts
     * true; tapping pack-up goes back to the collapsed form and posts false.
     */
    class ClickText extends ClickableSpan {
        private String text;

        public ClickText(String text) {
            this.text = text;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Log.e("qwhhh", text.equals(expandStr) ? packUpStr : expandStr);
            setSpanText(text.equals(expandStr) ? packUpStr : expandStr);
            openLiveData.postValue(text.equals(expandStr));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The label is drawn at a fixed 42 pixels, whatever the view's own text size is.
            ds.setTextSize(42f);
            ds.setUnderlineText(false);
            if(textColor == 0){
                ds.setColor(ContextCompat.getColor(getContext(), R.color.primary));
            }else{
                ds.setColor(textColor);
            }
        }
    }

    private void setSpanText(String text) {
        SpannableStringBuilder builder;
        int start;
        int end;
        // In the expanded form, the full content is followed by a line break and by full-width
        // spaces, counted as the first line's character length minus the label's length. A
        // 20-character first line with "收起" gives 18 spaces; if the first line is shorter than the
        // label, no spaces are added.
        if (packUpStr.equals(text)) {
            builder = new SpannableStringBuilder(content);
            setText(builder);
            int lastLineStart = layout.getLineStart(count - 1);
            start = layout.getLineStart(1);
            content.substring(lastLineStart).length();
            builder.append("\r\n");
            for (int i = 0; i < start - packUpStr.length(); i++) {
                builder.append("\u3000");
            }
            builder.append(packUpStr);
            builder.setSpan(new ClickText(packUpStr), builder.length() - packUpStr.length(),
                    builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            builder = new SpannableStringBuilder();
            // In the collapsed form, the same cut as showContent is used, built as the text before
            // the last allowed line plus its trimmed tail.
            start = layout.getLineStart(maxLine - 1);
            end = layout.getLineStart(maxLine);

            builder.append(content.substring(0, start))
                    .append(content.substring(start, Math.max(start, end - ellipsisStr.length() - expandStr.length())))
                    .append(ellipsisStr).append("\u3000").append("\u3000")
                    .append(expandStr).setSpan(new ClickText(expandStr),
                    builder.length() - expandStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
