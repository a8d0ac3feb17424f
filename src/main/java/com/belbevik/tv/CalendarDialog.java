/*
 * Full-width date picker dialog that marks the days of the shown month on which programs exist and
 * hands the chosen day to a shared CalendarViewModel. The cateid, platform and type arguments are
 * read once and sent with every calendar request. onCreateView binds the views, wires the
 * listeners, observes timeLiveData to jump to a date and programCalendarLiveData to redraw the
 * marks, then requests the current month. Paging to another month triggers a new request. The
 * ensure button posts the selection and dismisses.
 */
package com.belbevik.tv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.haibin.calendarview.CalendarView;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.tv.vm.CalendarViewModel;
import com.belbevik.tv.vm.TvRadioViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CalendarDialog extends DialogFragment {

    private TextView txtYear;
    private TextView txtDate;
    private TextView txtToday;
    private ImageView imgCalendar;
    private CalendarView calendarView;
    private ImageView imgEnsure;
    private ImageView imgCancel;
    private CalendarViewModel calendarViewModel;
    private TvRadioViewModel tvRadioViewModel;
    private String cateid, platform, type;

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so its width is forced to the screen width here while the
        // height wraps the content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);
        window.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes before the
        // view is inflated and returned.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        txtYear = view.findViewById(R.id.txt_year);
        txtDate = view.findViewById(R.id.txt_date);
        txtToday = view.findViewById(R.id.txt_today);
        imgCalendar = view.findViewById(R.id.img_calendar);
        calendarView = view.findViewById(R.id.calendar_view);
        imgEnsure = view.findViewById(R.id.img_ensure);
        imgCancel = view.findViewById(R.id.img_cancel);
        //设置可选的日期范围1970-01-01 至 当前
        calendarView.setRange(1970, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        Bundle args = getArguments();
        // Without arguments cateid, platform and type stay null and are passed to the requests as
        // is.
        if (args != null) {
            cateid = args.getString("cateid");
            platform = args.getString("platform");
            type = args.getString("type");
        }

        txtYear.setText(String.format("%d", calendarView.getCurYear()));
        // The header shows month and day without padding; month 3, day 5 gives "3月5日".
        txtDate.setText(String.format("%d月%d日", calendarView.getCurMonth(), calendarView.getCurDay()));
        SDTypeFaces.setTitleTypeface(txtYear);
        SDTypeFaces.setTitleTypeface(txtDate);
        txtToday.setText(String.format("%d", calendarView.getCurDay()));
        setListener();

        calendarViewModel = RadioViewModelProvider.getRadioVM(CalendarViewModel.class);
        tvRadioViewModel = RadioViewModelProvider.getRadioVM(TvRadioViewModel.class);
        // Both observers are tied to this fragment's lifecycle and stop when it is destroyed.
        calendarViewModel.timeLiveData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long time) {
                scrollToDate(time);
            }
        });
        tvRadioViewModel.programCalendarLiveData.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> list) {
                // Old marks are cleared first, so each reply replaces the previous month's marks
                // instead of adding to them.
                calendarView.clearSchemeDate();
                for (int i = 0; i < list.size(); i++) {
                    // Each entry is parsed with the pattern yyyy-MM-dd.
                    Date date = TimeUtils.string2Date(list.get(i), "yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    com.haibin.calendarview.Calendar calendarDate = new com.haibin.calendarview.Calendar();
                    calendarDate.setYear(calendar.get(Calendar.YEAR));
                    // java.util.Calendar counts months from 0 while the view's Calendar counts
                    // from 1, hence the +1; month index 2 becomes 3.
                    calendarDate.setMonth(calendar.get(Calendar.MONTH) + 1);
                    calendarDate.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    calendarView.addSchemeDate(calendarDate);
                }
            }
        });
        // The month key is built as year + "-" + month with no zero padding; month 3 is sent as
        // "-3", not "-03".
        tvRadioViewModel.getProgramCalendar(cateid, platform, type, calendarView.getCurYear() + "-" + calendarView.getCurMonth());

        return view;
    }

    /**
     * Converts epoch milliseconds to year, month and day in the default time zone, adds 1 to the
     * 0-based month, and moves the view there.
     */
    public void scrollToDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), true, true);
    }

    private void setListener() {
        // The calendar icon jumps back to today; tapping either header text opens the year list
        // for the current year.
        imgCalendar.setOnClickListener(view -> calendarView.scrollToCurrent());
        txtYear.setOnClickListener(view -> calendarView.showYearSelectLayout(calendarView.getCurYear()));
        txtDate.setOnClickListener(view -> calendarView.showYearSelectLayout(calendarView.getCurYear()));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                Log.i("TAG", "onCalendarOutOfRange: " + calendar.toString());
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // A selection rewrites the header date and the day number shown on the today text.
                txtDate.setText(String.format("%d月%d日", calendar.getMonth(), calendar.getDay()));
                txtToday.setText(String.format("%d", calendar.getDay()));
            }
        });
        calendarView.setOnYearChangeListener(year -> {
            txtYear.setText(year + "");
        });
        calendarView.setOnYearViewChangeListener((isClose) -> {
            // The ensure and cancel buttons are shown when the year view is closed and hidden
            // while it is open.
            imgCancel.setVisibility(isClose ? View.VISIBLE : View.GONE);
            imgEnsure.setVisibility(isClose ? View.VISIBLE : View.GONE);
        });
        calendarView.setOnMonthChangeListener((year, month) -> {
            // Paging resets the header to day 1 of the new month and fetches that month's marked
            // dates, which arrive through programCalendarLiveData.
            txtYear.setText(year + "");
            txtDate.setText(month + "月1日");
            tvRadioViewModel.getProgramCalendar(cateid, platform, type, year + "-" + month);
        });
        imgEnsure.setOnClickListener(view -> {
            // postValue delivers the selection to calendarLiveData's observers on the main thread,
            // which may be after this dialog is gone.
            calendarViewModel.calendarLiveData.postValue(calendarView.getSelectedCalendar());
            this.dismiss();
        });
        imgCancel.setOnClickListener(view -> this.dismiss());
    }

}
