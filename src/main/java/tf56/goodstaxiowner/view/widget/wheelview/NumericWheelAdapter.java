/*
 * Fills the item texts through add, which also appends to the parallel values and months lists, so
 * index i of all three lists describes one row. The wheel reads a row's number with getValue and a
 * date row's month with getMonth. Each constructor builds the rows for one kind of picker.
 */
package tf56.goodstaxiowner.view.widget.wheelview;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮的数据：每项一段文字和它代表的数（年、月、日、小时或分钟），日期项还带着月份。
 */
public class NumericWheelAdapter extends ArrayWheelAdapter {
    private final List<Integer> values = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();

    /** minValue 到 maxValue 的数 */
    public NumericWheelAdapter(int minValue, int maxValue) {
        super(new ArrayList<String>());
        for (int i = minValue; i <= maxValue; i++) {
            // Rows that are not dates carry month 0.
            add(String.valueOf(i), i, 0);
        }
    }

    /**
     * 可用车的日子：month 月的 minDay 日到 maxDay 日（月底），再接下个月的日子，共一个月。
     */
    public NumericWheelAdapter(int minDay, int maxDay, boolean isInstant, boolean withNextMonth, int month) {
        super(new ArrayList<String>());
        for (int day = minDay; day <= maxDay; day++) {
            add(month + "月" + day + "日", day, month);
        }
        // Wraps December to January: 12 % 12 + 1 = 1.
        int nextMonth = month % 12 + 1;
        // Next-month days stop below both minDay and 29. For example, month 3 with days 20 to 31
        // continues with 4月1日 to 4月19日.
        for (int day = 1; withNextMonth && day < Math.min(minDay, 29); day++) {
            add(nextMonth + "月" + day + "日", day, nextMonth);
        }
    }

    /**
     * 小时：立即用车按一小时的时段（"9:00-10:00"），预约用车按整点（"9点"）；allowNow 时预约的第一项是"立即用车"。
     */
    public NumericWheelAdapter(int minHour, int maxHour, boolean isInstant, boolean allowNow) {
        super(new ArrayList<String>());
        for (int hour = minHour; hour <= maxHour; hour++) {
            if (isInstant) {
                add(hour + ":00-" + (hour + 1) + ":00", hour, 0);
            } else {
                add(hour == minHour && allowNow ? "立即用车" : hour + "点", hour, 0);
            }
        }
    }

    /**
     * 分钟，每 step 分钟一项：fromStart 为 1 时从 startMinute 起（向上取到 step 的整数倍，超出 maxMinute 时整点起，
     * 因为那时小时已经进了一位）；forNow 时只有第一项（立即用车不选分钟）。
     */
    public NumericWheelAdapter(int fromStart, int startMinute, int maxMinute, int step, boolean forNow) {
        super(new ArrayList<String>());
        // Rounds up to a multiple of step: startMinute 37 and step 10 give (37 + 9) / 10 * 10 =
        // 40.
        int first = fromStart == 1 ? (startMinute + step - 1) / step * step : 0;
        if (first > maxMinute) {
            first = 0;
        }
        for (int minute = first; minute <= maxMinute; minute += step) {
            // Pads single digits, so 5 becomes 05分.
            add((minute < 10 ? "0" : "") + minute + "分", minute, 0);
            if (forNow) {
                break;
            }
        }
    }

    private void add(String item, int value, int month) {
        items.add(item);
        values.add(value);
        months.add(month);
    }

    public int getValue(int index) {
        // Indexes outside the list are clamped to the first or last row, and an empty list gives
        // 0; getMonth works the same way.
        return values.isEmpty() ? 0 : values.get(Math.max(0, Math.min(index, values.size() - 1)));
    }

    public int getMonth(int index) {
        return months.isEmpty() ? 0 : months.get(Math.max(0, Math.min(index, months.size() - 1)));
    }
}
