/*
 * Builds a small progress dialog that uses the app's progress_dialog style and layout, cannot be
 * closed by touching outside it, and is sized to 30 percent of the screen width. Both static
 * factories create a new dialog on every call and store it in one shared static field, replacing
 * any earlier reference. destoryDialog dismisses whichever dialog that field holds at that moment
 * and clears it, no matter which instance it is called on.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.belbevik.core.R;

public class EpProgressDialog extends Dialog{
    private static EpProgressDialog instance;

    public static EpProgressDialog getInstance(Context context) {
        // A new dialog is built on every call, so a dialog created earlier is no longer held here
        // and will not be closed by destoryDialog.
        instance = createDialog(context);//保证instance肯定不为null
        return instance;
    }

    public static EpProgressDialog newInstance(Context context) {
        instance = createDialog(context);
        return instance;
    }

    public EpProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public EpProgressDialog(Context context) {
        // A theme id of 0 lets Dialog fall back to the dialog theme of the given context.
        this(context, 0);
    }

    public void destoryDialog() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public static EpProgressDialog createDialog(final Context context) {
        EpProgressDialog dialog = new EpProgressDialog(context, R.style.progress_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.core_dialog_progress, null));
        //调整dialog宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives a dialog 324 px wide.
        lp.width = (int)(ScreenUtils.getScreenWidth() * 0.3);
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

}
