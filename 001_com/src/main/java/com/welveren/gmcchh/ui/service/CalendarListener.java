package com.welveren.gmcchh.ui.service;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;
import java.util.List;

/**
 * 日历选日期：选开始日期时为单选，选结束日期时为区间，首尾即起止日期
 */
class CalendarListener implements CalendarPickerView.OnDateSelectedListener {
	final CostRecordsActivity activity;

	CalendarListener(CostRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		if (activity.isRangeSelected) {
			List<Date> dates = activity.calendarView.getSelectedDates();
			activity.startDate = dates.get(0);
			activity.endDate = dates.get(dates.size() - 1);
		} else {
			activity.startDate = date;
		}
		activity.startDateButton.setText(activity.dateFormat.format(activity.startDate));
		activity.startDateText.setText(activity.dateFormat.format(activity.startDate));
		activity.endDateButton.setText(activity.dateFormat.format(activity.endDate));
		activity.endDateText.setText(activity.dateFormat.format(activity.endDate));
	}

	@Override
	public void onDateUnselected(Date date) {
	}
}
