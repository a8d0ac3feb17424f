package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.common.CommonRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * Text input dialog: a title, one edit box and cancel / confirm. Callers usually set the texts
 * right after show(), before the view exists, so every setter keeps its value and the view picks
 * it up when it is built.
 * <p>
 * On confirm the text goes to the OnTextListener if one is set. Without a listener but with report
 * params the text is sent as a report. Without either the dialog just closes.
 */
public class InputTextFragment extends DialogFragment {

    private String title;
    private String content;
    private String contentHint;
    /**
     * 0 or less: no length limit
     */
    private int contentLength;
    private OnTextListener onTextListener;

    private String reportTitle;
    private String reportType;
    private String reportId;

    private TextView txtTitle;
    private EditText editContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_custom);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = SizeUtils.dp2px(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, SizeUtils.dp2px(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        background.setCornerRadius(SizeUtils.dp2px(8));
        root.setBackground(background);

        txtTitle = new TextView(context);
        txtTitle.setTextSize(17);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        txtTitle.setGravity(Gravity.CENTER);
        root.addView(txtTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editContent = new EditText(context);
        editContent.setTextSize(15);
        editContent.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        editContent.setHintTextColor(ContextCompat.getColor(context, R.color.black_999));
        editContent.setGravity(Gravity.TOP | Gravity.START);
        editContent.setMinLines(3);
        int editPadding = SizeUtils.dp2px(10);
        editContent.setPadding(editPadding, editPadding, editPadding, editPadding);
        GradientDrawable editBackground = new GradientDrawable();
        editBackground.setColor(ContextCompat.getColor(context, R.color.white));
        editBackground.setStroke(SizeUtils.dp2px(1), ContextCompat.getColor(context, R.color.common_gray));
        editBackground.setCornerRadius(SizeUtils.dp2px(4));
        editContent.setBackground(editBackground);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.topMargin = SizeUtils.dp2px(12);
        root.addView(editContent, editParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44));
        buttonsParams.topMargin = SizeUtils.dp2px(8);
        root.addView(buttons, buttonsParams);

        TextView txtCancel = createButton(context, "取消", R.color.black_999);
        TextView txtConfirm = createButton(context, "确定", R.color.primary);
        buttons.addView(txtCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(txtConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        txtCancel.setOnClickListener(v -> dismiss());
        txtConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                confirm();
            }
        });

        applyValues();
        return root;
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
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 85% of the screen width, e.g. 918 px on a 1080 px screen.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.85);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        if (editContent != null) {
            editContent.requestFocus();
        }
    }

    /**
     * Puts all stored values into the views, once they are built.
     */
    private void applyValues() {
        applyTitle();
        applyHint();
        applyLength();
        applyContent();
    }

    private void applyTitle() {
        if (txtTitle != null) {
            txtTitle.setText(title);
            txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    private void applyHint() {
        if (editContent != null) {
            editContent.setHint(contentHint);
        }
    }

    private void applyLength() {
        if (editContent != null) {
            editContent.setFilters(contentLength > 0
                    ? new InputFilter[]{new InputFilter.LengthFilter(contentLength)}
                    : new InputFilter[0]);
        }
    }

    /**
     * The preset text is cut to the length limit, and the cursor goes to its end.
     */
    private void applyContent() {
        if (editContent != null) {
            String text = content == null ? "" : content;
            if (contentLength > 0 && text.length() > contentLength) {
                text = text.substring(0, contentLength);
            }
            editContent.setText(text);
            editContent.setSelection(text.length());
        }
    }

    /**
     * The trimmed text goes to the listener, empty or not, and the dialog closes only for a
     * non-empty text (the listener may close it itself too).
     */
    private void confirm() {
        String text = editContent.getText().toString().trim();
        if (onTextListener != null) {
            onTextListener.setText(text);
            if (!TextUtils.isEmpty(text)) {
                closeKeyboardAndDismiss();
            }
            return;
        }
        if (!TextUtils.isEmpty(reportId)) {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("举报原因不能为空！");
                return;
            }
            report(text);
        }
        closeKeyboardAndDismiss();
    }

    /**
     * v2/app/report/add takes title, articleid, type and content. The result only shows a toast,
     * since the dialog is already closed by then.
     */
    private void report(String text) {
        CommonRepository.instance().report(reportTitle, reportId, reportType, text, new BaseCallBack<ApiResponse<Integer>>() {
            @Override
            public void onSdSuccess(ApiResponse<Integer> response) {
                if (response != null && response.getStatus() == 1) {
                    ToastUtils.showShort("举报成功");
                } else if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    private void closeKeyboardAndDismiss() {
        if (editContent != null) {
            KeyboardUtils.hideSoftInput(editContent);
        }
        // A second dismiss, after the listener closed the dialog itself, does nothing.
        dismiss();
    }

    public void setTitle(String title) {
        this.title = title;
        applyTitle();
    }

    public void setContent(String content) {
        this.content = content;
        applyContent();
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
        applyHint();
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
        applyLength();
    }

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
    }

    /**
     * With these set (and no listener) the confirmed text is sent as a report on the item.
     */
    public void setReportParam(String title, String type, String id) {
        this.reportTitle = title;
        this.reportType = type;
        this.reportId = id;
    }

    public interface OnTextListener {
        void setText(String text);
    }
}
