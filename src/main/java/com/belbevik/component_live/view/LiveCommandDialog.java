package com.belbevik.component_live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_live.R;
import com.belbevik.core.view.InputDialogViews;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * 直播间密码. Confirm hands the entered key to the listener and keeps the dialog open: the room
 * closes it with dismiss() once the key is accepted, or calls showErrorNotice() for a wrong one.
 * The listener's dismiss gets closedByRoom true when the room closed the dialog and false when the
 * user cancelled it (cancel button or back).
 */
public class LiveCommandDialog extends Dialog {

    private OnDialogDismissListener mOnDialogDismissListener;
    private EditText mKeyEdit;
    private TextView mErrorNotice;
    /**
     * Set when the user cancelled, so the dismiss that follows reports closedByRoom false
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

        LinearLayout root = InputDialogViews.card(context);
        InputDialogViews.addTitle(root).setText("请输入直播间密码");
        mKeyEdit = InputDialogViews.addEdit(root, 16);
        mKeyEdit.setSingleLine(true);
        mKeyEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mKeyEdit.setHint("直播间密码");

        mErrorNotice = new TextView(context);
        mErrorNotice.setText("密码错误，请重新输入");
        mErrorNotice.setTextSize(13);
        mErrorNotice.setTextColor(ContextCompat.getColor(context, R.color.red_hint));
        mErrorNotice.setVisibility(View.GONE);
        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        errorParams.topMargin = SizeUtils.dp2px(6);
        root.addView(mErrorNotice, errorParams);

        InputDialogViews.addButtons(root, v -> cancel(), new NoDoubleClickListener() {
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

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // 80% of the screen width, e.g. 864 px on a 1080 px screen.
            InputDialogViews.center(window, 0.8);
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
         * @param closedByRoom true when the room closed the dialog, false when the user cancelled it
         * @param key     the key in the input
         */
        void dismiss(boolean closedByRoom, String key);

        /**
         * The user confirmed a non-empty key
         */
        void confirm(String key);
    }
}
