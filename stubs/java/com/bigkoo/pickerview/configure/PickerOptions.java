// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's calls; not the library's code.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** The settings a TimePickerBuilder collects for its TimePickerView. Sizes are in sp. */
public class PickerOptions {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public String textTitle = "";
    public int textSizeTitle = 18;
    public int textColorTitle = Color.BLACK;
    public int textSizeSubmitCancel = 17;
    public int textColorCancel = Color.parseColor("#057DFF");
    public int textColorConfirm = Color.parseColor("#057DFF");
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    /** Initially shown date; null for today. */
    public Calendar date;
    /** Selectable range; null ends are open (the year range then spans 1900-2100). */
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context, OnTimeSelectListener timeSelectListener) {
        this.context = context;
        this.timeSelectListener = timeSelectListener;
    }
}
