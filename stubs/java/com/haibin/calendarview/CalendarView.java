// Stand-in for CalendarView (com.haibin.calendarview), written from this app's calls; not the library's code.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * A month calendar built from plain views: a navigation row (previous / month title / next), the
 * week-day bar (week starts on Sunday) and a 6 x 7 grid of day cells. Days of the neighbouring
 * months fill the grid in grey. The selected day has a round background, today is in the accent
 * colour, and days added with addSchemeDate carry a dot. showYearSelectLayout swaps the grid for
 * a year page listing its twelve months.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /** A day outside the range set by setRange was tapped. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was selected; isClick is true when the user tapped it. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnYearViewChangeListener {
        /** isClose is false when the year page opens and true when it closes. */
        void onYearViewChange(boolean isClose);
    }

    private static final int ACCENT = Color.parseColor("#E53935");
    private static final int TEXT = Color.parseColor("#333333");
    private static final int OTHER_MONTH = Color.parseColor("#BBBBBB");
    private static final int DISABLED = Color.parseColor("#DDDDDD");
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today;
    private Calendar minDate = new Calendar(1900, 1, 1);
    private Calendar maxDate = new Calendar(2099, 12, 31);
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private int yearPageYear;
    private final Set<Calendar> schemes = new HashSet<>();

    private OnCalendarSelectListener onCalendarSelectListener;
    private OnMonthChangeListener onMonthChangeListener;
    private OnYearChangeListener onYearChangeListener;
    private OnYearViewChangeListener onYearViewChangeListener;

    private final LinearLayout monthPage;
    private final LinearLayout yearPage;
    private TextView monthTitle;
    private TextView monthPrev;
    private TextView monthNext;
    private TextView yearTitle;
    private TextView yearPrev;
    private TextView yearNext;
    private final TextView[] dayCells = new TextView[42];
    private final Calendar[] cellDates = new Calendar[42];
    private final TextView[] monthCells = new TextView[12];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // In this stub, the XML attributes go only to LinearLayout, so colours, week start and
        // cell look are fixed. The library's CalendarView reads its colours, its week start and a
        // custom month view class from these attributes.
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = copyOf(today);
        shownYear = today.getYear();
        shownMonth = today.getMonth();

        monthPage = buildMonthPage();
        yearPage = buildYearPage();
        yearPage.setVisibility(GONE);
        addView(monthPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(yearPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        renderMonth();
    }

    // ---- state the app reads ----

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return copyOf(selected);
    }

    // ---- configuration ----

    /** Limits the selectable days to [min, max], months 1-based. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = new Calendar(minYear, minMonth, minDay);
        maxDate = new Calendar(maxYear, maxMonth, maxDay);
        if (!inRange(selected)) {
            selected = copyOf(selected.compareTo(minDate) < 0 ? minDate : maxDate);
        }
        if (monthKey(shownYear, shownMonth) < monthKey(minDate.getYear(), minDate.getMonth())
                || monthKey(shownYear, shownMonth) > monthKey(maxDate.getYear(), maxDate.getMonth())) {
            shownYear = selected.getYear();
            shownMonth = selected.getMonth();
        }
        renderMonth();
        if (yearPage.getVisibility() == VISIBLE) {
            renderYearPage();
        }
    }

    /** Marks a day with a dot. */
    public void addSchemeDate(Calendar calendar) {
        if (calendar != null) {
            schemes.add(copyOf(calendar));
            renderMonth();
        }
    }

    public void clearSchemeDate() {
        schemes.clear();
        renderMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        onYearChangeListener = listener;
    }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        onYearViewChangeListener = listener;
    }

    // ---- navigation ----

    /**
     * Selects the given day (month 1-based) and shows its month; days outside the range are
     * ignored. There is no animation, so smoothScroll has no effect. With invokeListener the
     * select listener is told (isClick false).
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar target = new Calendar(year, month, day);
        if (!isValidDate(target) || !inRange(target)) {
            return;
        }
        closeYearPage();
        selected = target;
        showMonth(year, month);
        if (invokeListener && onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(copyOf(selected), false);
        }
    }

    /** Selects today and shows its month. */
    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay(), false, true);
    }

    /** Replaces the month grid by the page of the given year, listing its months. */
    public void showYearSelectLayout(int year) {
        yearPageYear = Math.max(minDate.getYear(), Math.min(maxDate.getYear(), year));
        renderYearPage();
        if (yearPage.getVisibility() != VISIBLE) {
            monthPage.setVisibility(GONE);
            yearPage.setVisibility(VISIBLE);
            if (onYearViewChangeListener != null) {
                onYearViewChangeListener.onYearViewChange(false);
            }
        }
    }

    private void closeYearPage() {
        if (yearPage.getVisibility() == VISIBLE) {
            yearPage.setVisibility(GONE);
            monthPage.setVisibility(VISIBLE);
            if (onYearViewChangeListener != null) {
                onYearViewChangeListener.onYearViewChange(true);
            }
        }
    }

    /** Pages to a month; the selection moves to its first selectable day. */
    private void pageToMonth(int year, int month) {
        Calendar first = new Calendar(year, month, 1);
        if (!inRange(first)) {
            first = copyOf(minDate);
        }
        selected = first;
        showMonth(year, month);
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(copyOf(selected), false);
        }
    }

    /** Shows a month and reports the change of month (and year) when it is a different one. */
    private void showMonth(int year, int month) {
        boolean monthChanged = year != shownYear || month != shownMonth;
        boolean yearChanged = year != shownYear;
        shownYear = year;
        shownMonth = month;
        renderMonth();
        if (yearChanged && onYearChangeListener != null) {
            onYearChangeListener.onYearChange(year);
        }
        if (monthChanged && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    private void onDayClick(int index) {
        Calendar date = cellDates[index];
        if (date == null) {
            return;
        }
        if (!inRange(date)) {
            if (onCalendarSelectListener != null) {
                onCalendarSelectListener.onCalendarOutOfRange(copyOf(date));
            }
            return;
        }
        selected = copyOf(date);
        showMonth(date.getYear(), date.getMonth());
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(copyOf(selected), true);
        }
    }

    // ---- views ----

    private LinearLayout buildMonthPage() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(VERTICAL);

        LinearLayout nav = navRow();
        monthPrev = navArrow("‹");
        monthTitle = navTitle();
        monthNext = navArrow("›");
        nav.addView(monthPrev);
        nav.addView(monthTitle);
        nav.addView(monthNext);
        // The prev and next arrows are the only way to change the month in this stub. The
        // library's CalendarView draws no arrows and changes month by swiping a pager.
        monthPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = shownMonth == 1 ? shownYear - 1 : shownYear;
                int month = shownMonth == 1 ? 12 : shownMonth - 1;
                if (monthKey(year, month) >= monthKey(minDate.getYear(), minDate.getMonth())) {
                    pageToMonth(year, month);
                }
            }
        });
        monthNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = shownMonth == 12 ? shownYear + 1 : shownYear;
                int month = shownMonth == 12 ? 1 : shownMonth + 1;
                if (monthKey(year, month) <= monthKey(maxDate.getYear(), maxDate.getMonth())) {
                    pageToMonth(year, month);
                }
            }
        });
        page.addView(nav);

        LinearLayout weekBar = new LinearLayout(getContext());
        for (String name : WEEK_DAYS) {
            TextView label = cell(dp(32));
            label.setText(name);
            label.setTextColor(OTHER_MONTH);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekBar.addView(label);
        }
        page.addView(weekBar);

        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < 7; column++) {
                final int index = row * 7 + column;
                TextView day = cell(dp(44));
                day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(index);
                    }
                });
                dayCells[index] = day;
                line.addView(day);
            }
            page.addView(line);
        }
        return page;
    }

    private LinearLayout buildYearPage() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(VERTICAL);

        LinearLayout nav = navRow();
        yearPrev = navArrow("‹");
        yearTitle = navTitle();
        yearNext = navArrow("›");
        nav.addView(yearPrev);
        nav.addView(yearTitle);
        nav.addView(yearNext);
        yearPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYearPage(yearPageYear - 1);
            }
        });
        yearNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeYearPage(yearPageYear + 1);
            }
        });
        page.addView(nav);

        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < 3; column++) {
                final int month = row * 3 + column + 1;
                TextView cell = cell(dp(56));
                cell.setText(month + "月");
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (monthInRange(yearPageYear, month)) {
                            closeYearPage();
                            if (yearPageYear != shownYear || month != shownMonth) {
                                pageToMonth(yearPageYear, month);
                            }
                        }
                    }
                });
                monthCells[month - 1] = cell;
                line.addView(cell);
            }
            page.addView(line);
        }
        return page;
    }

    private void changeYearPage(int year) {
        if (year < minDate.getYear() || year > maxDate.getYear()) {
            return;
        }
        yearPageYear = year;
        renderYearPage();
        if (onYearChangeListener != null) {
            onYearChangeListener.onYearChange(year);
        }
    }

    private void renderMonth() {
        monthTitle.setText(shownYear + "年" + shownMonth + "月");
        monthPrev.setAlpha(monthKey(shownYear, shownMonth)
                > monthKey(minDate.getYear(), minDate.getMonth()) ? 1f : 0.3f);
        monthNext.setAlpha(monthKey(shownYear, shownMonth)
                < monthKey(maxDate.getYear(), maxDate.getMonth()) ? 1f : 0.3f);

        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(shownYear, shownMonth - 1, 1);
        int leading = cursor.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < dayCells.length; i++) {
            Calendar date = new Calendar(cursor.get(java.util.Calendar.YEAR),
                    cursor.get(java.util.Calendar.MONTH) + 1, cursor.get(java.util.Calendar.DAY_OF_MONTH));
            cellDates[i] = date;
            renderDay(dayCells[i], date);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void renderDay(TextView view, Calendar date) {
        view.setText(String.valueOf(date.getDay()));
        boolean isSelected = date.equals(selected);
        boolean inMonth = date.getYear() == shownYear && date.getMonth() == shownMonth;
        int color;
        if (!inRange(date)) {
            color = DISABLED;
        } else if (isSelected) {
            color = Color.WHITE;
        } else if (!inMonth) {
            color = OTHER_MONTH;
        } else if (date.equals(today)) {
            color = ACCENT;
        } else {
            color = TEXT;
        }
        view.setTextColor(color);
        view.setTypeface(null, date.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
        view.setBackground(isSelected ? selectionBackground() : null);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                schemeDot(schemes.contains(date) ? (isSelected ? Color.WHITE : ACCENT) : Color.TRANSPARENT));
    }

    private void renderYearPage() {
        yearTitle.setText(yearPageYear + "年");
        yearPrev.setAlpha(yearPageYear > minDate.getYear() ? 1f : 0.3f);
        yearNext.setAlpha(yearPageYear < maxDate.getYear() ? 1f : 0.3f);
        for (int month = 1; month <= 12; month++) {
            TextView cell = monthCells[month - 1];
            boolean current = yearPageYear == shownYear && month == shownMonth;
            if (!monthInRange(yearPageYear, month)) {
                cell.setTextColor(DISABLED);
            } else {
                cell.setTextColor(current ? ACCENT : TEXT);
            }
            cell.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private LinearLayout navRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        return row;
    }

    private TextView navArrow(String text) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        arrow.setTextColor(TEXT);
        arrow.setGravity(Gravity.CENTER);
        arrow.setLayoutParams(new LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        return arrow;
    }

    private TextView navTitle() {
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(TEXT);
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return title;
    }

    /** One equal-width cell of a row. */
    private TextView cell(int height) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(0, height, 1f));
        return view;
    }

    private Drawable selectionBackground() {
        return new CircleDrawable(ACCENT, dp(2));
    }

    private Drawable schemeDot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        // A transparent dot keeps unmarked days aligned with marked ones.
        dot.setSize(dp(4), dp(4));
        return dot;
    }

    // ---- helpers ----

    private boolean inRange(Calendar date) {
        return date.compareTo(minDate) >= 0 && date.compareTo(maxDate) <= 0;
    }

    private boolean monthInRange(int year, int month) {
        int key = monthKey(year, month);
        return key >= monthKey(minDate.getYear(), minDate.getMonth())
                && key <= monthKey(maxDate.getYear(), maxDate.getMonth());
    }

    private static int monthKey(int year, int month) {
        return year * 100 + month;
    }

    private static boolean isValidDate(Calendar date) {
        if (date.getMonth() < 1 || date.getMonth() > 12 || date.getDay() < 1) {
            return false;
        }
        java.util.Calendar check = java.util.Calendar.getInstance();
        check.clear();
        check.set(date.getYear(), date.getMonth() - 1, 1);
        return date.getDay() <= check.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private static Calendar copyOf(Calendar calendar) {
        return new Calendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    /** A filled circle centred in its bounds, as large as the shorter side allows. */
    private static class CircleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int inset;

        CircleDrawable(int color, int inset) {
            paint.setColor(color);
            this.inset = inset;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f - inset;
            if (radius > 0) {
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
