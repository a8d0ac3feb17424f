// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this app's calls; not the library's code.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom dialog with a title bar (cancel, title, confirm) over three NumberPicker wheels for
 * year, month and day, kept inside the configured range. Confirm hands the picked day (at
 * 00:00 local time) to the OnTimeSelectListener; the View argument is null because the dialog
 * is shown without an anchor view.
 */
public class TimePickerView {

    private final PickerOptions options;
    private final Calendar start;
    private final Calendar end;
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        start = options.startDate != null ? dayOf(options.startDate) : dayOf(1900, 0, 1);
        end = options.endDate != null ? dayOf(options.endDate) : dayOf(2100, 11, 31);
        if (end.before(start)) {
            throw new IllegalArgumentException("The end date is before the start date");
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        Calendar initial = options.date != null ? dayOf(options.date) : dayOf(Calendar.getInstance());
        setPicked(clamp(initial));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        // Shown here always as a Dialog pinned to the bottom of the screen. By default the library
        // instead adds its picker view to the activity's decor view and uses a Dialog only when
        // dialog mode is set.
        Dialog d = new Dialog(options.context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = barButton(options.textContentCancel, options.textColorCancel);
        TextView title = new TextView(options.context);
        title.setText(options.textTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        title.setTextColor(options.textColorTitle);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        TextView confirm = barButton(options.textContentConfirm, options.textColorConfirm);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setPadding(dp(16), dp(8), dp(16), dp(8));
        yearPicker = wheel();
        monthPicker = wheel();
        dayPicker = wheel();
        LinearLayout.LayoutParams wheelParams =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(yearPicker, wheelParams);
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(wheelParams));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(wheelParams));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setPicked(clamp(dayOf(yearPicker.getValue(), monthPicker.getValue() - 1,
                        Math.min(dayPicker.getValue(),
                                daysIn(yearPicker.getValue(), monthPicker.getValue() - 1)))));
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date picked = dayOf(yearPicker.getValue(), monthPicker.getValue() - 1,
                        dayPicker.getValue()).getTime();
                dismiss();
                if (options.timeSelectListener != null) {
                    options.timeSelectListener.onTimeSelect(picked, null);
                }
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    /** Puts the wheels on the given day, limiting each wheel to what the range allows. */
    private void setPicked(Calendar day) {
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH) + 1;
        int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);

        setRange(yearPicker, startYear, endYear, "年");
        yearPicker.setValue(year);

        int minMonth = year == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(monthPicker, minMonth, maxMonth, "月");
        monthPicker.setValue(month);

        boolean startMonth = year == startYear && month == start.get(Calendar.MONTH) + 1;
        boolean endMonth = year == endYear && month == end.get(Calendar.MONTH) + 1;
        int minDay = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = endMonth ? end.get(Calendar.DAY_OF_MONTH) : daysIn(year, month - 1);
        setRange(dayPicker, minDay, maxDay, "日");
        dayPicker.setValue(dayOfMonth);
    }

    private static void setRange(NumberPicker picker, int min, int max, String suffix) {
        if (picker.getMinValue() == min && picker.getMaxValue() == max
                && picker.getDisplayedValues() != null) {
            return;
        }
        // Displayed values must be cleared before the bounds change.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (min + i) + suffix;
        }
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
    }

    private NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private TextView barButton(String text, int color) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeSubmitCancel);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private Calendar clamp(Calendar day) {
        if (day.before(start)) {
            return (Calendar) start.clone();
        }
        if (day.after(end)) {
            return (Calendar) end.clone();
        }
        return day;
    }

    private static Calendar dayOf(Calendar source) {
        return dayOf(source.get(Calendar.YEAR), source.get(Calendar.MONTH),
                source.get(Calendar.DAY_OF_MONTH));
    }

    /** Midnight of the given day; month is 0-based like java.util.Calendar. */
    private static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static int daysIn(int year, int month) {
        return dayOf(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                options.context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
