package com.pelrovik.ui;

import android.app.Activity;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期（生日）的对话框，选定的日期为 yyyy-MM-dd
 */
public class DatePickerDialog {
	/** 选定的日期 */
	public static String defaultDateText = "";

	/**
	 * @param date 初始日期 yyyy-MM-dd，null 为今天
	 */
	public static void show(Activity activity, final OnPickerResultListener listener, String date) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			year = Integer.parseInt(date.substring(0, 4));
			month = Integer.parseInt(date.substring(5, 7)) - 1;
			day = Integer.parseInt(date.substring(8, 10));
		}
		new android.app.DatePickerDialog(activity, new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				defaultDateText = String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
				listener.onDateSelected(0);
			}
		}, year, month, day).show();
	}
}
