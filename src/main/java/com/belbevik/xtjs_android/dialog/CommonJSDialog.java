/*
 * Shows a centred two-button dialog whose title, message and button labels live in fields until
 * refreshView pushes them into the views. refreshView runs from onCreate and again after every
 * show. Button taps and dismissal go to a single OnClickBottomListener, which is read when each
 * event happens, so a listener set after show still receives later events. initView must run
 * before refreshView, because only initView looks the views up.
 */
package com.belbevik.xtjs_android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.core.R;

/**
 * JS-SDK 用的通用提示框：标题、内容和左右两个按钮。
 * 设置方法只保存文字，show() 时才填进控件，所以在 show() 之前或之后调用都生效。
 * 按钮不会自动关闭对话框，需要在回调里调用 dismiss()。
 */
public class CommonJSDialog extends Dialog {
    /**
     * Kept only to read the screen width when the dialog's width is set in initView.
     */
    private final Context context;
    private TextView titleTv;
    private TextView messageTv;
    private TextView positiveBn;
    private TextView negtiveBn;
    private View messageLine;
    private String title;
    private String message;
    private String positive;
    private String negtive;
    private OnClickBottomListener onClickBottomListener;

    public CommonJSDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_common_layout);
        // A tap outside the dialog does nothing. The dialog can still be closed by the back key or
        // by code.
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
    }

    private void initView() {
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        positiveBn = findViewById(R.id.positive);
        negtiveBn = findViewById(R.id.negtive);
        messageLine = findViewById(R.id.message_line);
        // 宽度为屏幕宽度的 80%
        View back = findViewById(R.id.ll_back);
        ViewGroup.LayoutParams params = back.getLayoutParams();
        // The multiplication runs before the integer division, so no fraction is lost early; for
        // example, a 1080 px screen gives 1080 * 8 / 10 = 864 px.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 8 / 10;
        back.setLayoutParams(params);

        positiveBn.setOnClickListener(v -> {
            // With no listener set, a tap does nothing and the dialog stays open.
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
        // 按钮、返回键或代码关闭时都会回调
        setOnDismissListener(dialog -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onDialogDismiss();
            }
        });
    }

    private void refreshView() {
        // TextUtils.isEmpty treats null and "" alike, and in both cases the title view is set to
        // GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
            // The divider is shown or hidden together with the message, so no line is left under a
            // missing message.
            messageLine.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
            messageLine.setVisibility(View.GONE);
        }
        // Both null and "" fall back to the default labels, so setPositive("") brings back "确定".
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
    }

    @Override
    public void show() {
        // 第一次 show 会先走 onCreate，控件已经存在
        super.show();
        // Applies any setter calls made since the last show, including when the dialog is shown
        // again after being dismissed.
        refreshView();
    }

    /**
     * Only stores the text and returns this for chaining; the views change at the next show.
     */
    public CommonJSDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonJSDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonJSDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonJSDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    /**
     * Replaces any earlier listener; passing null turns off all three callbacks.
     */
    public CommonJSDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * 按钮和关闭的回调
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();

        /**
         * Also fires after a button tap, but only if that callback dismisses the dialog.
         */
        void onDialogDismiss();
    }
}
