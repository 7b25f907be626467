/*
 * Checks that `DataPickerSelectWindow` reports a "now" choice as type 0 and a chosen hour as type
 * 1, with a formatted time at that hour written to the target view.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tf56.goodstaxiowner.R;

@RunWith(RobolectricTestRunner.class)
public class DataPickerSelectWindowTest {

    @Test
    public void confirmingNowIsAnInstantRideAndAnHourIsAScheduledOneAtThatHour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView target = new TextView(activity);
        // Holds the selected time and type from the last confirm.
        final Object[] picked = new Object[2];
        DataPickerSelectWindow picker = new DataPickerSelectWindow(activity, R.style.my_dialog, null, false,
                new DataPickerSelectWindow.TimeSelectListener() {
                    public void onTimeSelected(String selectedTime, int type) {
                        picked[0] = selectedTime;
                        picked[1] = type;
                    }
                }, target, "");

        // The first hour entry is the "now" choice, which confirms as type 0.
        assertEquals("立即用车", picker.hourWheel.getStringValue());
        picker.dialog.findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals(0, picked[1]);

        picker.hourWheel.setCurrentItem(1);
        // A later entry is a clock hour. Stripping its "点" suffix leaves the number.
        String hour = picker.hourWheel.getStringValue().replace("点", "");
        picker.dialog.findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals(1, picked[1]);
        String time = (String) picked[0];
        // The time is formatted as "yyyy-MM-dd HH:mm:00", with minutes of 00 or 30.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:(00|30):00"));
        // Characters 11 to 13 are the hour, which must equal the wheel's hour. For "2026-06-01
        // 14:30:00" that is "14".
        assertEquals(Integer.parseInt(hour), Integer.parseInt(time.substring(11, 13)));
        // The target view shows the day wheel's text, a space, the hour and a colon.
        assertTrue(target.getText().toString(), target.getText().toString().startsWith(picker.validDayWheel.getStringValue() + " " + hour + ":"));
    }
}
