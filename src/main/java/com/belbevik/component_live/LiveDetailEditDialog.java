/*
 * Builds its content in onCreate from the shared comment-dialog layout, so the edit field exists
 * only once the dialog is shown. The send click reads the listener and the text at tap time, so
 * setOnSendListener works before or after showing. dismiss closes the keyboard first.
 */
package com.belbevik.component_live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.core.util.NoDoubleClickListener;

/**
 * Bottom-sheet editor for the text of a live post, opened with the current text. Send hands the
 * text to the listener as it is; closing the dialog is left to the caller.
 */
public class LiveDetailEditDialog extends BottomSheetDialog {

    private final String mBody;
    private EditText mEditText;
    private OnSendListener mOnSendListener;

    public LiveDetailEditDialog(Context context, String body) {
        super(context, R.style.BottomSheetEditDialog);
        mBody = body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_write_dialog_comment);
        TextView sendTv = findViewById(R.id.comment_dialog_send);
        mEditText = findViewById(R.id.comment_dialog_et);
        // The sheet container is found through the delegate and made transparent; if it is absent,
        // this step is skipped.
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        if (mBody != null) {
            mEditText.setText(mBody);
            // Puts the cursor after the last character: for body "abc" the selection is 3.
            mEditText.setSelection(mBody.length());
        }
        sendTv.setText("发送");
        sendTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With no listener set, a tap does nothing; the text is passed untrimmed and may
                // be empty.
                if (mOnSendListener != null) {
                    mOnSendListener.onSend(mEditText.getText().toString());
                }
            }
        });
    }

    public void setOnSendListener(OnSendListener listener) {
        mOnSendListener = listener;
    }

    @Override
    public void dismiss() {
        // Hides any soft keyboard the edit field opened before the dialog closes.
        KeyboardUtils.hideSoftInput(getWindow());
        super.dismiss();
    }

    public interface OnSendListener {
        void onSend(String text);
    }
}
