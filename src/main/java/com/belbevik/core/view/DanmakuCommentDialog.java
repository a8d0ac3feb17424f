/*
 * A bottom sheet dialog with a single text field and a send button for writing a comment. The
 * constructor only stores the hint, because the field exists only after onCreate inflates the
 * layout. A click on send is guarded against double clicks and trims the text. If nothing remains
 * the dialog stays open; otherwise the text goes to the OnSendListener, if one is set, and the
 * sheet is dismissed. Each time the dialog is shown, the text field requests focus after a short
 * delay.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.core.R;
import com.belbevik.core.util.NoDoubleClickListener;

public class DanmakuCommentDialog extends BottomSheetDialog {
    private EditText mEtContent;
    private TextView mTvSend;
    private String mHint;
    private OnSendListener onSendListener;

    private Context mContext;
    public DanmakuCommentDialog(Context context, String hint) {
        super(context, R.style.BottomSheetEditDialog);
        this.mContext = context;
        this.mHint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_layout_danmaku_send);
        mEtContent = findViewById(R.id.comment_dialog_content);
        mTvSend = findViewById(R.id.comment_dialog_send);
        // A null or empty hint keeps whatever hint the layout file defines.
        if(!TextUtils.isEmpty(mHint)){
            mEtContent.setHint(mHint);
        }
        mTvSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Whitespace-only input counts as empty, so a click with "   " does nothing and
                // the dialog stays open.
                if(TextUtils.isEmpty(mEtContent.getText().toString().trim())){
                    return;
                }
                if(null != onSendListener) {
                    onSendListener.send(mEtContent.getText().toString().trim());
                }
                // The dialog dismisses even when no listener is set, in which case the typed text
                // is simply dropped.
                dismiss();
            }
        });

       // new Handler() binds to the looper of the thread running the show listener, and focus is
       // requested there 100 ms after the dialog appears.
       setOnShowListener(dialog -> new Handler().postDelayed(() -> {
                //让mEtContent获得焦点
                mEtContent.setFocusable(true);
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();
        }, 100));
    }

    /**
     * Makes the window non-focusable and hides the navigation bar. Whenever the system UI
     * visibility changes, it reapplies the full set of immersive fullscreen flags, so the bars
     * hide again after the user reveals them.
     */
    private void disposeWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }

    /**
     * Receives the trimmed, non-empty text once per accepted send click.
     */
    public interface OnSendListener {
        void send(String msg);
    }

}
