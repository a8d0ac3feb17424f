package com.belbevik.tv.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.haibin.calendarview.Calendar;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 往期节目日历. Shared through RadioViewModelProvider between the programme list page and
 * CalendarDialog.
 */
public class CalendarViewModel extends BaseViewModel {

    /**
     * 日历中确认选择的日期, posted by CalendarDialog. Only picks made after observing are delivered,
     * so a newly opened page does not take an earlier page's pick.
     */
    public final UnPeekLiveData<Calendar> calendarLiveData = new UnPeekLiveData<>();

    /**
     * 当前选中的日期 (epoch millis), posted by the programme list page; the dialog scrolls to it.
     * The value is kept, so a dialog shown later starts on it.
     */
    public final MutableLiveData<Long> timeLiveData = new MutableLiveData<>();
}
