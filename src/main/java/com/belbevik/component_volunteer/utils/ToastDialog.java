/*
 * Shows a toast-like dialog with a title and a success or failure icon, kept as one shared
 * instance across calls. getInstance builds the dialog and its views on the first call and
 * afterwards only rewrites the title and icon through setConent. setConent queues a show message
 * on a main-looper Handler and, when time is positive, a delayed dismiss message, so showing and
 * hiding run on the UI thread. The dialog, its views and the Context are static and shared by
 * every caller.
 */
package com.belbevik.component_volunteer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbevik.component_volunteer.R;

/**
 *  Description:  弹框
 */
public class ToastDialog extends Dialog {

    private static ToastDialog instance;
    /**
     * Set only on first creation; later getInstance calls keep the first Context, and the handler
     * casts it to Activity, so it must be one.
     */
    static Context context;

    static TextView titleTv;
    static ImageView imageView;

    static int SHOW_CODE = 1;
    static int DISS_CODE = 2;

    /**
     * Because sendMessage queues the show, the handler runs only after getInstance has stored
     * instance, which the show check needs.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == SHOW_CODE){
                if(!isDestroy((Activity)context)){
                   String str  = (String)msg.obj;
                   // no icon given: keep the current image
                   if(str != null){
                       // Any non-null icon other than success loads the failed image.
                       switch (str){
                           case "success":
                               Glide.with(context).load(R.drawable.success_js).into(imageView);
                               break;
                           default:
                               Glide.with(context).load(R.drawable.failed_js).into(imageView);
                               break;
                       }
                   }

                }

                if(null != instance && !instance.isShowing() && !isDestroy((Activity)context)){
                    instance.show();
                }
            }else if(msg.what == DISS_CODE){
                if(null != instance && instance.isShowing()){
                    instance.dismiss();
                }
            }
        }
    };

    public static ToastDialog getInstance(Context context, String title, String icon,int time) {
        if (instance == null) {
            ToastDialog.context = context;
            instance = createDialog(context, title, icon,time);
        } else {
            setConent(title, icon,time);
        }
        return instance;
    }

    public static ToastDialog getInstance() {

        if ( null != instance) {
            return instance;
        }
        return null;
    }

    public ToastDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ToastDialog(Context context) {
        this(context, 0);
    }

    /**
     * Clears the shared static instance, not only this object, so the next getInstance with
     * arguments builds a fresh dialog with the new Context.
     */
    public void destoryDialog() {
        if ( null != instance) {
            instance.dismiss();
            instance = null;
        }

    }

    public static ToastDialog createDialog(Context context, String title, String icon, int time) {
        ToastDialog dialog = new ToastDialog(context, R.style.dialog_toast_custom);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast_js, null);
        titleTv = view.findViewById(R.id.title);
        imageView = view.findViewById(R.id.img);
        dialog.setContentView(view);
        setConent(title,icon,time);
        return dialog;
    }

    private static void setConent(String title, String icon ,int time) {
        titleTv.setText(title);
        Message message = Message.obtain();
        if(null != icon && icon.length() >0){
            message.obj = icon;
        }
        message.what = SHOW_CODE;
        // Drops a pending dismiss so an earlier timer cannot close the new message: a call with
        // 2000 followed 1500 ms later by another with 2000 dismisses at 3500 ms, not 2000; a
        // follow-up with time 0 leaves the dialog open.
        handler.removeMessages(DISS_CODE);
        handler.sendMessage(message);
        if(time > 0 ){
            handler.sendEmptyMessageDelayed(DISS_CODE,time);
        }
    }


    /**
     * Check if activity is destroyed
     */
    public static boolean isDestroy(Activity activity) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
