/*
 * Shows a fixed explanation of why a verification code may not arrive, built entirely in code
 * rather than from a layout file. onCreate installs the view tree from createContentView, lets a
 * touch outside the dialog close it, and then sets the window's width and height. The text is held
 * in constants, so changing the wording means editing those strings only.
 */
package com.belbevik.component.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 收不到验证码的原因说明。Only shows the tips; the button closes it.
 */
public class CodeNotReceiveReasonDialog extends Dialog {

    private static final String TITLE = "收不到验证码？";
    private static final String REASONS = "1. 请确认手机号填写正确，手机没有停机或欠费；\n"
            + "2. 请检查短信是否被手机安全软件拦截；\n"
            + "3. 运营商网络繁忙时短信可能会延迟，请耐心等待或稍后重新获取；\n"
            + "4. 同一手机号获取验证码过于频繁时会被限制，请稍后再试。";
    private static final String BUTTON = "我知道了";

    public CodeNotReceiveReasonDialog(@NonNull Context context) {
        // The dialog_custom style supplies the window theme. The white rounded card is drawn by
        // the root view's own background, not by the theme.
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // 80% of the screen width, e.g. 1080 px gives 864 px.
            WindowManager.LayoutParams lp = window.getAttributes();
            // The cast truncates rather than rounds: a 1079 px screen gives 863.2, stored as 863.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            // WRAP_CONTENT lets the height follow the wrapped reasons text instead of filling the
            // screen.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Builds a vertical card of three children in order: a bold centered title, the grey reasons
     * text and a red button. The card's white background has a 10 dp corner radius.
     */
    private LinearLayout createContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(20);
        // Padding is 20 dp on the left, top and right, but 16 dp at the bottom, below the button.
        root.setPadding(padding, padding, padding, SizeUtils.dp2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(SizeUtils.dp2px(10));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText(TITLE);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(context);
        message.setText(REASONS);
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Adds 4 dp of extra space between lines with a multiplier of 1, so the four numbered
        // reasons read apart.
        message.setLineSpacing(SizeUtils.dp2px(4), 1f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = SizeUtils.dp2px(14);
        root.addView(message, messageParams);

        TextView button = new TextView(context);
        button.setText(BUTTON);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(Color.parseColor("#E6302F"));
        buttonBackground.setCornerRadius(SizeUtils.dp2px(20));
        button.setBackground(buttonBackground);
        // Tapping the button, tapping outside or pressing back all close the dialog, and none of
        // them reports a result to the caller.
        button.setOnClickListener(v -> dismiss());
        // The button is 40 dp tall, and its corner radius of 20 dp is half that height, so both
        // ends are fully round.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40));
        buttonParams.topMargin = SizeUtils.dp2px(20);
        root.addView(button, buttonParams);
        return root;
    }
}
