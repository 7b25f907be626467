/*
 * Handles the confirm button of DataPickerSelectWindow by reading the picker's wheels into its
 * shared calendar and rebuilding the display text and formatted time on the picker. Results go out
 * in order to the target view, the TimeSelectListener with a ride type, the optional
 * DismissListener, and then the dialog closes. The picker's fields are read and written directly,
 * and the formatting mirrors the constructor's initial computation.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.view.View;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 点击确定的监听事件
 *
 */

class DatePickerSureListener implements View.OnClickListener {
    final DataPickerSelectWindow picker;
    /**
     * Calendar month (0-based) at which the picker was opened.
     */
    final int monthIndex;
    final boolean instant;
    final View targetView;
    final DataPickerSelectWindow.TimeSelectListener timeListener;

    DatePickerSureListener(DataPickerSelectWindow picker, int monthIndex, boolean instant, View targetView, DataPickerSelectWindow.TimeSelectListener listener) {
        this.picker = picker;
        this.monthIndex = monthIndex;
        this.instant = instant;
        this.targetView = targetView;
        this.timeListener = listener;
    }

    @Override
    public void onClick(View arg0) {
        DecimalFormat df = new DecimalFormat("00");
        // 选择了一月且当前不是一月时，年份要算到下一年
        if (picker.validDayWheel.getCurrentNewmouth() == 1 && monthIndex != 0) {
            DataPickerSelectWindow.BASE_YEAR = 1901;
        } else {
            DataPickerSelectWindow.BASE_YEAR = 1900;
        }
        // Year is the year wheel's index plus the base just chosen, e.g. index 124 gives 2025 when
        // January is picked from a later month and 2024 otherwise; month and day come from
        // validDayWheel, whose month is 1-based.
        picker.calendar.set(picker.yearWheel.getCurrentItem() + DataPickerSelectWindow.BASE_YEAR,
                picker.validDayWheel.getCurrentNewmouth() - 1, picker.validDayWheel.getCurrentNewday());
        long days = picker.calendar.getTimeInMillis() / 86400000L;
        picker.calendar.getTimeInMillis();
        if (!picker.dateOnly) {
            if (instant) {
                picker.calendar.set(Calendar.HOUR_OF_DAY, picker.hourWheel.getCurrentNewhour());
            } else {
                // rideType is set only for booked rides, 0 when the hour label reads 立即用车 and 1
                // otherwise; instant rides keep the value already on the picker.
                if (picker.hourWheel.getStringValue().equals("立即用车")) {
                    picker.rideType = 0;
                } else {
                    picker.rideType = 1;
                }
                picker.calendar.set(Calendar.HOUR_OF_DAY, picker.hourWheel.getCurrentNewhour());
            }
            picker.calendar.set(Calendar.MINUTE, picker.minuteWheel.getSelectedMinute(30));
        }
        SimpleDateFormat sdf = !picker.dateOnly ? DateFormatUtil.getDefaultFormat() : DateFormatUtil.createFormat("yyyy-MM-dd");
        if (instant) {
            picker.selectedText = picker.validDayWheel.getStringValue() + " " + picker.hourWheel.getStringValue();
        } else {
            String minuteStr = picker.calendar.get(Calendar.MINUTE) < 10 ? picker.calendar.get(Calendar.MINUTE) + "0"
                    : "" + picker.calendar.get(Calendar.MINUTE);
            picker.selectedText = picker.validDayWheel.getStringValue() + " " + picker.calendar.get(Calendar.HOUR_OF_DAY) + ":" + minuteStr;
        }
        if (instant) {
            // Minute zeroed after the text is built, so an instant ride is stored on the hour.
            picker.calendar.set(Calendar.MINUTE, 0);
        }
        picker.calendar.set(Calendar.SECOND, 0);
        picker.selectedTime = sdf.format(picker.calendar.getTime());
        // The target view shows the text before onTimeSelected runs, and onConfirm runs before the
        // dialog closes.
        picker.setViewText(targetView, picker.selectedText);
        timeListener.onTimeSelected(picker.selectedTime, picker.rideType);
        if (picker.dismissListener != null) {
            picker.dismissListener.onConfirm();
        }
        picker.dialog.dismiss();
    }
}
