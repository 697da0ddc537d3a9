package com.pelrovik.ui;

/**
 * 日期选择的结果
 */
public interface OnPickerResultListener {
	/**
	 * @param result 0 选定了日期（见 DatePickerDialog.defaultDateText）
	 */
	void onDateSelected(int result);
}
