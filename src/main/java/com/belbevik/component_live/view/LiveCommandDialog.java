package com.belbevik.component_live.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_live.R;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 直播间密码. Confirm hands the entered key to the listener and keeps the dialog open: the room
 * closes it with dismiss() once the key is accepted, or calls showErrorNotice() for a wrong one.
 * The listener's dismiss gets isBlack true when the room closed the dialog and false when the
 * user cancelled it (cancel button or back).
 */
public class LiveCommandDialog extends Dialog {

    private OnDialogDismissListener mOnDialogDismissListener;
    private EditText mKeyEdit;
    private TextView mErrorNotice;
    /**
     * Set when the user cancelled, so the dismiss that follows reports isBlack false
     */
    private boolean mCancelled = false;

    public LiveCommandDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
    }

    /**
     * Creates and shows the dialog
     */
    public static LiveCommandDialog showInstance(Context context) {
        LiveCommandDialog dialog = new LiveCommandDialog(context);
        dialog.show();
        return dialog;
    }

    public void setOnDismissListener(OnDialogDismissListener listener) {
        mOnDialogDismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(16);
        root.setPadding(padding, padding, padding, SizeUtils.dp2px(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        background.setCornerRadius(SizeUtils.dp2px(8));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("请输入直播间密码");
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mKeyEdit = new EditText(context);
        mKeyEdit.setSingleLine(true);
        mKeyEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mKeyEdit.setHint("直播间密码");
        mKeyEdit.setTextSize(15);
        mKeyEdit.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        mKeyEdit.setHintTextColor(ContextCompat.getColor(context, R.color.black_999));
        int editPadding = SizeUtils.dp2px(10);
        mKeyEdit.setPadding(editPadding, editPadding, editPadding, editPadding);
        GradientDrawable editBackground = new GradientDrawable();
        editBackground.setColor(ContextCompat.getColor(context, R.color.white));
        editBackground.setStroke(SizeUtils.dp2px(1), ContextCompat.getColor(context, R.color.common_gray));
        editBackground.setCornerRadius(SizeUtils.dp2px(4));
        mKeyEdit.setBackground(editBackground);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.topMargin = SizeUtils.dp2px(16);
        root.addView(mKeyEdit, editParams);

        mErrorNotice = new TextView(context);
        mErrorNotice.setText("密码错误，请重新输入");
        mErrorNotice.setTextSize(13);
        mErrorNotice.setTextColor(ContextCompat.getColor(context, R.color.red_hint));
        mErrorNotice.setVisibility(View.GONE);
        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        errorParams.topMargin = SizeUtils.dp2px(6);
        root.addView(mErrorNotice, errorParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
        buttonsParams.topMargin = SizeUtils.dp2px(8);
        root.addView(buttons, buttonsParams);

        TextView cancel = createButton(context, "取消", R.color.black_999);
        TextView confirm = createButton(context, "确定", R.color.primary);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        cancel.setOnClickListener(v -> cancel());
        confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String key = mKeyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showShort("请输入直播间密码");
                    return;
                }
                mErrorNotice.setVisibility(View.GONE);
                if (mOnDialogDismissListener != null) {
                    mOnDialogDismissListener.confirm(key);
                }
            }
        });
        setContentView(root);

        // Back and the cancel button both cancel; the dismiss that follows then reports false.
        setOnCancelListener(dialog -> mCancelled = true);
        super.setOnDismissListener(dialog -> {
            if (mOnDialogDismissListener != null) {
                mOnDialogDismissListener.dismiss(!mCancelled, getKey());
            }
        });
    }

    private TextView createButton(Context context, String text, int colorRes) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width, e.g. 864 px on a 1080 px screen.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Shows that the key just sent was wrong and clears it
     */
    public void showErrorNotice() {
        if (mErrorNotice == null) {
            return;
        }
        mErrorNotice.setVisibility(View.VISIBLE);
        mKeyEdit.setText("");
    }

    private String getKey() {
        return mKeyEdit == null ? "" : mKeyEdit.getText().toString().trim();
    }

    public interface OnDialogDismissListener {
        /**
         * @param isBlack true when the room closed the dialog, false when the user cancelled it
         * @param key     the key in the input
         */
        void dismiss(boolean isBlack, String key);

        /**
         * The user confirmed a non-empty key
         */
        void confirm(String key);
    }
}
