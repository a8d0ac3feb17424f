/*
 * Dialog that shows a member's service hours. The constructor inflates dialog_my_time, keeps
 * references to the time text, the total text and a row container, and wires the close icon to
 * dismiss. setData fills both texts and rebuilds the container with one row per extra duration.
 * Because setData uses the views found in initView, the dialog must be constructed before setData
 * is called.
 */
package com.belbevik.component_volunteer.my;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;

public class TimeDialog extends Dialog {
    LinearLayout timeTotalLl;
    TextView timeTv, timeTotalTv;
    private final Context context;

    public TimeDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_my_time, null);
        setContentView(view);
        timeTv = view.findViewById(R.id.time_tv);
        timeTotalTv = view.findViewById(R.id.time_total_tv);
        timeTotalLl = view.findViewById(R.id.time_total_ll);
        // NoDoubleClickListener is used so that repeated quick taps on the close icon call dismiss
        // only once per accepted click.
        view.findViewById(R.id.time_close_iv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(String totalTimeName, String timeTvName, List<MemberBean.Other_durations> other_durations) {
        // Empty or null values are shown as "--", so a missing total still fills the format
        // placeholder.
        if (ObjectUtils.isEmpty(totalTimeName)) {
            totalTimeName = "--";
        }
        if (ObjectUtils.isEmpty(timeTvName)) {
            timeTvName = "--";
        }
        timeTv.setText(timeTvName + "小时");
        // The total is substituted into the volunteer_time_total string resource, which must
        // contain one string placeholder.
        timeTotalTv.setText(String.format(context.getString(R.string.volunteer_time_total), totalTimeName));
        // Any rows already in timeTotalLl are cleared before the new rows are added.
        if (ObjectUtils.isNotEmpty(other_durations)) {
            timeTotalLl.removeAllViews();
            for (MemberBean.Other_durations timeData : other_durations) {
                // This local shadows the timeTv field, so the main time text is not changed inside
                // the loop.
                TextView timeTv = new TextView(context);
                // Each row gets 15dp of bottom padding to space out the stacked rows; the size and
                // color are set in code because these rows are not inflated from a layout.
                timeTv.setPadding(0, 0, 0, ConvertUtils.dp2px(15));
                timeTv.setTextSize(14f);
                timeTv.setTextColor(ContextCompat.getColor(context, R.color.black_33));
                timeTv.setText(timeData.getName() + ":" + timeData.getValue() + "小时");
                timeTotalLl.addView(timeTv);
            }
        } else {
            // A null or empty list still clears rows left from an earlier setData call, so old
            // durations do not stay visible.
            timeTotalLl.removeAllViews();
        }
    }
}
