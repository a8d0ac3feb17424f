/*
 * Helpers for showing comment text in a TextView with a "回复nickname:" prefix and a collapse/expand
 * toggle. spanTextMessage adds the reply prefix and colours the nickname. When the text would run
 * past line_num lines of number characters, it also cuts the text and appends span_open.
 * setClickSpan returns a ClickableSpan that, on each tap, rewrites the same SpannableStringBuilder
 * between the full text ending in span_close and the cut text ending in span_open, attaching a
 * fresh copy of itself each time. MyLinkedMovementMethod passes taps that hit no ClickableSpan on
 * to the TextView's parent as a click. Line counts come from character counts, not measured
 * layout.
 */
package com.belbevik.componentcommon.discuss;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbevik.core.R;

public class CommonUtils {
    /**
     * Label for the collapsed state. Its length of 7 ("..." plus four characters) is the 7
     * subtracted from line_num*number when cutting, and its last four characters are what onClick
     * matches to detect that state.
     */
    private static  SpannableStringBuilder span_open = new SpannableStringBuilder("...展开全文");
    /**
     * Label for the expanded state; its two characters match the length()-2 ranges used when
     * expanding.
     */
    private static  SpannableStringBuilder span_close = new SpannableStringBuilder("收起");
    /**
     * Line limit. Text longer than line_num*number characters is shown collapsed, so with number
     * 20 anything over 80 characters is cut.
     */
    private static int line_num = 4;

    /**
     * 得到行数
     * @param text 文本内容
     * @param textcount 一行显示的字数
     * @return 行数
     */
    public static int countLines(String text,int textcount) {
        // Ceiling division of length by characters per line. For example, 45 characters at 20 per
        // line gives 2 with remainder 5, so 3 lines. textcount must be positive; zero throws
        // ArithmeticException.
        int num =text.length() / textcount;
        if(text.length() % textcount > 0){
            return num+1;
        }
        return num;
    }
    /**
     * 富文本显示
     * @param context
     * @param nickName 回复人
     * @param content 回复内容
     * @param number 一行显示的字数
     * @return 最终文本内容
     */
    public static SpannableStringBuilder spanTextMessage(Context context,String nickName,String content,int number) {
        String mNickName = "回复"+nickName+":";
        // The reply prefix is added only when there is a nickname, and not again if content
        // already starts with it.
        if(!TextUtils.isEmpty(nickName)){
            if(!content.startsWith(mNickName)){
                content = mNickName+content;
            }
        }

        // lines > line_num holds exactly when content is longer than line_num*number characters.
        int lines = countLines(content,number);
        SpannableStringBuilder span = new SpannableStringBuilder(content);
        if(lines>line_num){
            // Keeps the first line_num*number-7 characters and appends the 7-character label, so
            // the result is exactly line_num*number long. With number 20, 73 characters are kept
            // and the total is 80. No click handler is set here; the trailing label only toggles
            // once a span such as setClickSpan's is attached to it.
            span.replace(0,span.length(),span.subSequence(0,line_num*number-7)).append(span_open);
            if(!TextUtils.isEmpty(nickName)){
                // The range starts at 2 to skip the two characters of "回复" and ends just before
                // the colon, so only the nickname is coloured. It assumes content begins with the
                // prefix.
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary)),2,nickName.length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            //两个参数分别代表size和是否dp，true代表dp，false代表px
            span.setSpan(new AbsoluteSizeSpan(15,true),span.length()-4,span.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            if(!TextUtils.isEmpty(nickName)){
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary)),2,nickName.length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
    /**
     * content must be the same prefixed text that spanTextMessage used, so the nickname range
     * still lines up. It must also be longer than number*line_num-7 characters, which holds
     * whenever spanTextMessage collapsed it.
     */
    public static ClickableSpan setClickSpan(Context context,String nickName,String content,SpannableStringBuilder stringBuilder,TextView mTextView,int number,int textsize) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 末尾是"展开全文"时表示当前为收起状态
                boolean mIsClose = true;
                // A builder of four characters or fewer is treated as collapsed. Otherwise the
                // last four characters are checked against span_open: "展开全文" matches, while an
                // expanded tail ending in "收起" does not.
                if(stringBuilder.length()>4){
                    String mStr = stringBuilder.toString().substring(stringBuilder.length()-4);
                    mIsClose = span_open.toString().contains(mStr);
                }

                if (mIsClose){
                    //展开
                    stringBuilder.replace(0,stringBuilder.length(),content).append(span_close);
                    if(!TextUtils.isEmpty(nickName)){
                        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary)),2,nickName.length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // The span is rebuilt by a recursive call so that the next tap runs this same
                    // toggle on the same builder. It covers only the two-character collapse label.
                    stringBuilder.setSpan(setClickSpan(context,nickName,content,stringBuilder,mTextView,number,textsize),stringBuilder.length()-2,stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary)),stringBuilder.length()-2,stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //两个参数分别代表size和是否dp，true代表dp，false代表px
                    stringBuilder.setSpan(new AbsoluteSizeSpan(textsize, true),0,stringBuilder.length()-2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(new AbsoluteSizeSpan(15,true),stringBuilder.length()-2,stringBuilder.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    mTextView.setText(stringBuilder);
                } else {
                    //关闭
                    stringBuilder.replace(0,stringBuilder.length(),content.substring(0,number*line_num-7)).append(span_open);
                    if(!TextUtils.isEmpty(nickName)){
                        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary)),2,nickName.length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // The new toggle span covers the four characters "展开全文", not the leading
                    // "...".
                    stringBuilder.setSpan(setClickSpan(context,nickName,content,stringBuilder,mTextView,number,textsize),stringBuilder.length()-4,stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary)),stringBuilder.length()-4,stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //两个参数分别代表size和是否dp，true代表dp，false代表px
                    stringBuilder.setSpan(new AbsoluteSizeSpan(textsize, true),0,stringBuilder.length()-4,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(new AbsoluteSizeSpan(15,true),stringBuilder.length()-4,stringBuilder.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    mTextView.setText(stringBuilder);
                }
            }
        };
    }
    /**
     * 未被ClickableSpan处理的抬起事件交给父布局的点击事件
     */
    public static class MyLinkedMovementMethod extends LinkMovementMethod {

        private static MyLinkedMovementMethod sInstance;

        /**
         * Lazily creates one shared instance. There is no synchronization, so it is meant for
         * calls from the UI thread.
         */
        public static MyLinkedMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new MyLinkedMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean result = super.onTouchEvent(widget, buffer, event);
            // A tap counts as unhandled when the parent LinkMovementMethod returned false, meaning
            // no ClickableSpan was under the finger. Only ACTION_UP forwards it, so each tap
            // clicks the parent once.
            if (!result && event.getAction() == MotionEvent.ACTION_UP) {
                // 解决TextView的点击事件和ClickableSpan的点击事件冲突
                ViewParent parent = widget.getParent();
                if (parent instanceof ViewGroup) {
                    // 触发外面的点击事件
                    ((ViewGroup) parent).performClick();
                }
            }

            // The original result is returned, so a forwarded tap still reports the event as not
            // consumed by this TextView.
            return result;
        }
    }
}
