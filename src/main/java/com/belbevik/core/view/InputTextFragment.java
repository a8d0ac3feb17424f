package com.belbevik.core.view;

import android.app.Dialog;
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
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.common.CommonRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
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
        LinearLayout root = InputDialogViews.card(inflater.getContext());
        txtTitle = InputDialogViews.addTitle(root);
        editContent = InputDialogViews.addEdit(root, 12);
        editContent.setGravity(Gravity.TOP | Gravity.START);
        editContent.setMinLines(3);
        InputDialogViews.addButtons(root, v -> dismiss(), new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                confirm();
            }
        });

        applyValues();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // 85% of the screen width, e.g. 918 px on a 1080 px screen.
            InputDialogViews.center(window, 0.85);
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
                if (response != null && response.getStatus() == ResponseCode.SUCCESS) {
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
