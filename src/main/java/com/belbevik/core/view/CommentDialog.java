/*
 * Provides a bottom-sheet dialog for writing a comment or a reply. On send, the trimmed text is
 * posted to mutableLiveData and the keyboard is hidden; the dialog stays open and keeps its text.
 * Callers observe mutableLiveData, call toReply before show() to set the hint, and call clearText
 * or dismiss once the text is handled. show() focuses the field and raises the keyboard after a
 * short delay, and dismiss() hides the keyboard first.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.core.R;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class CommentDialog extends BottomSheetDialog {

    Context context;
    EditText editText;
    private TextView sendTv;
    private String title;
    private String name;
    /**
     * Observers receive each submitted comment as trimmed, non-empty text.
     */
    public final UnPeekLiveData<String> mutableLiveData = new UnPeekLiveData<>();

    public CommentDialog(Context context) {
        super(context, R.style.BottomSheetEditDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_write_dialog_comment);
        sendTv = findViewById(R.id.comment_dialog_send);
        editText = findViewById(R.id.comment_dialog_et);
        // The bottom sheet container is made transparent so the background of the dialog's own
        // layout shows through.
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        sendTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Whitespace-only input shows a toast and posts nothing.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空！");
                    return;
                }
                // Posting does not dismiss the dialog or clear the field; the observer decides
                // both.
                mutableLiveData.postValue(editText.getText().toString().trim());
                KeyboardUtils.hideSoftInput(CommentDialog.this.getWindow());
            }
        });

        KeyboardUtils.showSoftInput();
        // 输入框输入的时候，回复按钮切换颜色
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button looks active for any non-empty text, including spaces only, while
                // send checks the trimmed text.
                if (!TextUtils.isEmpty(s)) {
                    sendTv.setBackground(context.getResources().getDrawable(R.drawable.write_comment_text_choice, null));
                } else {
                    sendTv.setBackground(context.getResources().getDrawable(R.drawable.write_comment_text_bg, null));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public CommentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The name is read only in show(), so it must be set before show(); null keeps the layout's
     * own hint.
     */
    public CommentDialog toReply(String name) {
        this.name = name;
        return this;
    }

    @Override
    public void show() {
        // The first show runs onCreate, so editText exists before the hint is set below.
        super.show();
        if(name!=null){
            editText.setHint("回复" + name + ":");
        }

        // The 100ms delay lets the window attach before focus is requested and the keyboard is
        // asked for.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 100);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the window still exists, before the dialog goes away.
        KeyboardUtils.hideSoftInput(getWindow());
        super.dismiss();
    }

    /**
     * Works only after the dialog has been shown once, because editText is assigned in onCreate.
     */
    public void clearText() {
        editText.setText("");
    }
}
