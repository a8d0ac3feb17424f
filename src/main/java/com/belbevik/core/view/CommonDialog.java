/*
 * Builds a centered confirm-style dialog: chainable setters store the title, message, button
 * labels and colors, and refreshView pushes them into the views. Dialog runs onCreate on the first
 * show, and that is where the views are found. refreshView runs there and again after every show,
 * so setter changes made between shows are picked up. A message ending with the two bracketed link
 * texts gets clickable colored spans that open web pages, and an HTML message, if set, is applied
 * after it. Button clicks and dismissal go to one OnClickBottomListener, which may be null.
 */
package com.belbevik.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belbevik.componentpolitics.askpolitics.utils.ScreenUtils;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.R;

public class CommonDialog extends Dialog {
    Context context;
    TextView positiveBn;
    private TextView negtiveBn;
    /**
     * Holds a color resource id, not a color value; the default 0 means "not set" and leaves the
     * layout's color.
     */
    private int positiveColor;
    private boolean negtiveSameColor;
    private ImageView imgClose;
    private TextView titleTv;
    private TextView messageTv;
    private View columnLineView;
    private View messageline;
    private String title;
    private String message;
    private String positive;
    private String negtive;
    /**
     * When true, refreshView hides the negative button and the divider between the buttons.
     */
    private boolean isSingle = false;
    private String messageHtml;

    /**
     * The context must be an Activity, because initView casts it to Activity on the first show;
     * any other Context throws ClassCastException there. The context is also used to resolve
     * string and color resources.
     */
    public CommonDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_common_layout);
        // Outside touches don't cancel by default. This runs on the first show, so setCancle
        // called before then is overridden for outside touches.
        setCanceledOnTouchOutside(false);
        // The order matters: initView must find the views before refreshView writes to them and
        // before initEvent attaches the click listeners.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after show still
                // receives clicks.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
            }
        });
    }

    /**
     * This only works after onCreate has found the views. Called before the first show, the view
     * fields are still null.
     */
    public void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // A message that does not end with the two link texts (a plain confirmation or hint) is
        // shown as it is.
        if (!TextUtils.isEmpty(message) && !message.endsWith("《用户协议》和《隐私政策》")) {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
            messageline.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(message)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(message);
            ClickableSpan clickableSpanAgreement = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/agreement?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1");
                }
            };
            // The message must end with two link texts. The agreement link covers [length-13,
            // length-7) and the privacy link covers the last 6 characters. For a 20-character
            // message that is 7..13 and 14..20, leaving index 13 unlinked.
            ssb.setSpan(clickableSpanAgreement, ssb.length() - 13, ssb.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpanSecret = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/privacy_policy?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1");
                }
            };
            ssb.setSpan(clickableSpanSecret, ssb.length() - 6, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each link gets its own color span object, because one span instance attached twice
            // to a Spannable is only moved, not duplicated.
            ForegroundColorSpan colorSpanAgreement = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary));
            ForegroundColorSpan colorSpanSecret = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary));
            // The first 13 characters are made bold at 40 pixels; AbsoluteSizeSpan without the dip
            // flag measures in pixels. If the message is only the suffix, this range is the same
            // as the link text.
            ssb.setSpan(new AbsoluteSizeSpan(40), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(colorSpanAgreement, ssb.length() - 13, ssb.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(colorSpanSecret, ssb.length() - 6, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageTv.setText(ssb);
            messageTv.setVisibility(View.VISIBLE);
            // Without LinkMovementMethod the TextView never sends taps to the ClickableSpans.
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
            messageline.setVisibility(View.VISIBLE);
        }
        // messageHtml is applied after message, so when both are set on API 24 and above, the HTML
        // text replaces the plain or linked text.
        if (!TextUtils.isEmpty(messageHtml)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageTv.setText(Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_LEGACY));
            }
            messageTv.setVisibility(View.VISIBLE);
            messageline.setVisibility(View.VISIBLE);
        }
        // An empty or null label falls back to the default confirm text; the negative button below
        // does the same with its own default.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        if (positiveColor != 0) {
            positiveBn.setTextColor(ContextCompat.getColor(getContext(), positiveColor));
        }
        // This copies the positive button's current color list, so it must run after the positive
        // color is applied.
        if (negtiveSameColor) {
            negtiveBn.setTextColor(positiveBn.getTextColors());
        }
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // super.show creates the dialog on the first call. Refreshing afterwards applies setter
        // changes made after creation.
        super.show();
        refreshView();
    }

    /**
     * imgClose is only found in onCreate, so this must be called after the first show.
     */
    public void showClose(boolean isShow, View.OnClickListener onClickListener) {
        imgClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        imgClose.setOnClickListener(onClickListener);
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
        messageline = findViewById(R.id.message_line);
        imgClose = findViewById(R.id.img_close);
        LinearLayout llback = findViewById(R.id.ll_back);
        ((Activity) context).getWindowManager().getDefaultDisplay();

        // The dismiss hook is installed here; calling setOnDismissListener later from outside
        // replaces it and stops onDialogDismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != onClickBottomListener) {
                    onClickBottomListener.onDialogDismiss();
                }
            }
        });
        ViewGroup.LayoutParams linearParams = llback.getLayoutParams();
        // Sets the content width to 80% of the screen, multiplying before dividing in integers: a
        // 1080-pixel screen gives 864.
        linearParams.width = ScreenUtils.getScreenWidth(context) * 8 / 10;
        llback.setLayoutParams(linearParams);
    }

    public OnClickBottomListener onClickBottomListener;

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setMessage(int message) {
        // The int overload treats its argument as a string resource id and resolves it right away.
        this.message = context.getResources().getString(message);
        return this;
    }

    public CommonDialog setMessageHtml(String messageHtml) {
        this.messageHtml = messageHtml;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonDialog setTitleInt(int title) {
        this.title = context.getResources().getString(title);
        return this;
    }

    /**
     * This overload only stores the text for the layout's title view; it does not set the window
     * title.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    /**
     * 确定按钮的文字颜色（颜色资源）
     */
    public CommonDialog setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    /**
     * 取消按钮与确定按钮同色，两个选项同样醒目
     */
    public CommonDialog setNegtiveColor() {
        this.negtiveSameColor = true;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setCancle(boolean isCancle) {
        // Controls the back key and outside touches together.
        this.setCancelable(isCancle);
        this.setCanceledOnTouchOutside(isCancle);
        return this;
    }

    public CommonDialog setTopLever() {
        return this;
    }

    /**
     * Implementers must supply all three callbacks, since none has a default body.
     */
    public interface OnClickBottomListener {
        /**
         * positive button
         */
        void onPositiveClick();

        /**
         * negtive button
         */
        void onNegativeClick();

        /**
         * dialog 消失
         */
        void onDialogDismiss();
    }


}
