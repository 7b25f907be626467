/*
 * Builds a bottom-sheet date-and-hour picker for a ride time, either an instant ride or one booked
 * ahead, from a set of WheelViews inflated from one layout. The constructor derives a start point
 * from the clock and seeds every wheel from it. It wires change listeners that rebuild the hour
 * and minute ranges and recolor a night-fee notice, and it precomputes a selection so
 * getSelectedTimes has values before any confirm. show sends the route to the night-fee service
 * and opens the dialog; the asynchronous reply caches the night window and fee that
 * updateNightInfo later compares with the selected time. DatePickerSureListener and
 * DatePickerCancelListener read and write this class's package-private fields to finish or abandon
 * the choice.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.log.LogUtil;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.PricePeriod;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.widget.itembox.ItemBoxBase;
import tf56.goodstaxiowner.view.widget.wheelview.NumericWheelAdapter;
import tf56.goodstaxiowner.view.widget.wheelview.OnWheelChangedListener;
import tf56.goodstaxiowner.view.widget.wheelview.WheelView;

public class DataPickerSelectWindow {
    /**
     * Wheel whose current month and day (via getCurrentNewmouth and getCurrentNewday) become the
     * chosen date; its item 0 is the start day, and the listeners give only later items the full
     * 0–23 hour range.
     */
    WheelView validDayWheel;
    WheelView yearWheel;

    WheelView minuteWheel;
    /**
     * Single Calendar reused by the constructor and by every confirm, which overwrite its fields
     * in place before formatting it into selectedTime.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Human-readable selection that is written into the target view; selectedTime holds the same
     * moment formatted by DateFormatUtil.
     */
    String selectedText;
    ConfigurableDialog dialog = null;
    private Activity mActivity;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private View dialogView;
    WheelView hourWheel;
    private TextView dialogTitle;
    private TextView nightServiceInfo;
    private LinearLayout timePickerLayout;
    String selectedTime;
    /**
     * When true, hour and minute are left out of the calendar and the output format shrinks to
     * yyyy-MM-dd.
     */
    boolean dateOnly = false;
    private boolean hideDate = false;
    private boolean pending = false;
    private boolean isInstant = false;
    private boolean allowNow = true;
    private String extra = "";
    private String nightFee;
    int rideType = 1;// 根据选取的值判断是立即用车还是预约用车，立即用车是0，预约用车是1

    /**
     * Night window and fee cached from the night-config reply; while either time is null,
     * updateNightInfo does nothing.
     */
    private String nightStartTime;
    private String nightEndTime;
    /**
     * Notified through onConfirm by the confirm listener just before the dialog closes; may stay
     * null.
     */
    DismissListener dismissListener;

    /**
     * Offset added to yearWheel's item index to get a calendar year (index 124 gives 2024); it is
     * static and the confirm listener reassigns it to 1900 or 1901, so the value is shared by all
     * picker instances.
     */
    static int BASE_YEAR = 1900;
    private static int MAX_YEAR = 2100;

    /**
     * @param activity       所在的 Activity
     * @param themeResId     弹框主题
     * @param isInstant      是否是立即用车
     * @param timeListener   选择了时间之后的监听器
     * @param targetViewView 目标textview，可以是 TextView，ItemBoxBase 或者 实现了 setText 方法的
     */
    public DataPickerSelectWindow(Activity activity, int themeResId, View.OnClickListener sureListener, final boolean isInstant,
                                  TimeSelectListener timeListener, View targetViewView, String extra) {
        this.mActivity = activity;
        this.isInstant = isInstant;
        this.extra = extra;
        // Start point for the wheels: instant rides keep the current hour unless it is 22 or
        // later, which moves to 00:00 the next day; booked rides are pushed 30 minutes ahead.
        Calendar startCalendar = Calendar.getInstance();
        final int curHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        if (isInstant) {
            if (curHour >= 22) {// 时间大于等于22点，那么要自动加一天，并将时间设置为零点
                startCalendar.add(Calendar.DAY_OF_MONTH, 1);
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                startCalendar.set(Calendar.MILLISECOND, 0);
            }
        } else {
            startCalendar.add(Calendar.MINUTE, 30); // 往后面加30分钟
        }

        // Minute is read before any hour roll and seeds the minute wheel; e.g. 14:10 plus 30
        // minutes gives 14:40, so startMinute is 40 and the hour advances to 15 below, while 14:45
        // gives 15:15 and keeps hour 15.
        final int startMinute = startCalendar.get(Calendar.MINUTE);
        if (startMinute > 30 && !isInstant)
        {// 如果超过30分钟，那么要自动加一个小时
            startCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }

        final int curYear = startCalendar.get(Calendar.YEAR);
        final int curMonth = startCalendar.get(Calendar.MONTH);
        final int curDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        final int curHour2 = startCalendar.get(Calendar.HOUR_OF_DAY);

        // Months as 1-based strings, tested with String.valueOf(month + 1); February is in neither
        // list and falls through to the leap-year rule.
        final String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        dialogView = LayoutInflater.from(mActivity).inflate(R.layout.time_layout, null);
        dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title); // 弹框头部标题

        nightServiceInfo = (TextView) dialogView.findViewById(R.id.night_service_info); // 是否收取夜间服务费的提示

        timePickerLayout = (LinearLayout) dialogView.findViewById(R.id.timePicker1);
        timePickerLayout.setVisibility(View.GONE);
        dialogTitle.setText("用车时间");

        validDayWheel = (WheelView) dialogView.findViewById(R.id.new_month);
        validDayWheel.setCyclic(false);
        // The start month's length feeds the validDayWheel adapter together with the start day and
        // the 1-based month; the leap test gives 29 days for 2024 or 2000 and 28 for 1900 or 2023.
        if (list_big.contains(String.valueOf((curMonth + 1)))) {
            validDayWheel.setAdapter(new NumericWheelAdapter(curDay, 31, isInstant, true, curMonth + 1));
        } else if (list_little.contains(String.valueOf((curMonth + 1)))) {
            validDayWheel.setAdapter(new NumericWheelAdapter(curDay, 30, isInstant, true, curMonth + 1));
        } else {
            // 闰年
            if ((curYear % 4 == 0 && curYear % 100 != 0) || (curYear % 400 == 0)) {
                validDayWheel.setAdapter(new NumericWheelAdapter(curDay, 29, isInstant, true, curMonth + 1));
            } else {
                validDayWheel.setAdapter(new NumericWheelAdapter(curDay, 28, isInstant, true, curMonth + 1));
            }
        }
        // Item 0 selects the start day itself.
        validDayWheel.setCurrentItem(0);

        yearWheel = (WheelView) dialogView.findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(BASE_YEAR, MAX_YEAR));// 设置"年"的显示数据
        yearWheel.setCyclic(true);// 可循环滚动
        yearWheel.setLabel("年");// 添加文字
        // Index is year minus BASE_YEAR, so 2024 with the 1900 base shows item 124.
        yearWheel.setCurrentItem(curYear - BASE_YEAR);// 初始化时显示的数据

        monthWheel = (WheelView) dialogView.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        // Calendar months are 0-based, which matches this wheel's index for items 1 to 12.
        monthWheel.setCurrentItem(curMonth);

        if (hideDate) {
            monthWheel.setVisibility(View.GONE);
        }

        dayWheel = (WheelView) dialogView.findViewById(R.id.day);
        dayWheel.setCyclic(false);
        if (list_big.contains(String.valueOf((curMonth + 1)))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf((curMonth + 1)))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((curYear % 4 == 0 && curYear % 100 != 0) || (curYear % 400 == 0))
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            else
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }
        dayWheel.setLabel("日");
        // Day d sits at index d - 1 because the adapter starts at 1.
        dayWheel.setCurrentItem(curDay - 1);

        if (hideDate) {
            dayWheel.setVisibility(View.GONE);
        }
        // 小时
        hourWheel = (WheelView) dialogView.findViewById(R.id.hour);
        // Hour range runs from the start hour to 23 for instant rides and from one hour below it
        // for booked rides; the day listener rebuilds it when another day is picked.
        if (isInstant) {
            hourWheel.setAdapter(new NumericWheelAdapter(curHour2, 23, isInstant, allowNow));
        } else {
            hourWheel.setAdapter(new NumericWheelAdapter(curHour2 - 1, 23, isInstant, allowNow));
        }

        hourWheel.setCyclic(false);
        if (dateOnly || hideDate) {
            hourWheel.setCurrentItem(0);
        }

        // 分
        minuteWheel = (WheelView) dialogView.findViewById(R.id.mins);
        minuteWheel.setAdapter(new NumericWheelAdapter(1, startMinute, 59, 30, allowNow));
        minuteWheel.setCyclic(false);
        minuteWheel.selectItem(0, true);

        // Instant rides choose only day and hour, so the minute wheel is hidden and the minute is
        // zeroed before formatting.
        if (dateOnly || hideDate || isInstant) {
            minuteWheel.setVisibility(View.GONE);
        }
        // 添加“年”监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds the day range for the current month under the newly chosen year, so
                // switching between leap and common years moves February between 29 and 28 days;
                // e.g. new index 124 is 2024.
                int year_num = newValue + BASE_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // 闰年
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || (year_num % 400 == 0))
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }

                updateNightInfo();
            }


        };
        OnWheelChangedListener wheelListener_mouth = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int divValue = 1;
                // Wheel index is 0-based, so adding 1 gives the month number matched against the
                // lists; index 1 (February) takes the year wheel for the leap test.
                int val = newValue + divValue;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(val))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(val))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else{
                    // 闰年
                    if (((yearWheel.getCurrentItem() + BASE_YEAR) % 4 == 0 && (yearWheel.getCurrentItem() + BASE_YEAR) % 100 != 0) ||( (yearWheel.getCurrentItem() + BASE_YEAR) % 400 == 0)) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                    } else
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }

                updateNightInfo();
            }


        };
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Any day after the start day offers hours 0–23 and the full minute range;
                // returning to item 0 restores ranges limited by the start hour and startMinute.
                if (newValue > 0) {
                    hourWheel.setAdapter(new NumericWheelAdapter(0, 23, isInstant, false));
                    minuteWheel.setAdapter(new NumericWheelAdapter(0, 0, 59, 30, false));
                } else {
                    if (isInstant) {
                        hourWheel.setAdapter(new NumericWheelAdapter(curHour2, 23, isInstant, true));
                    } else {
                        hourWheel.setAdapter(new NumericWheelAdapter(curHour2 - 1, 23, isInstant, true));
                    }

                    // scheduled flags on both wheels follow the ride mode: false for instant
                    // rides, true for booked ones.
                    if (isInstant) {
                        hourWheel.scheduled = false;

                        minuteWheel.scheduled = false;
                        int hour = hourWheel.getCurrentNewhour();
                        hourWheel.setCurrentItem(0);

                    } else {
                        hourWheel.scheduled = true;

                        minuteWheel.scheduled = true;

                        int hour1 = hourWheel.getCurrentNewhour();
                        if (hourWheel.getCurrentNewhour() == hour1 || hourWheel.getCurrentNewhour() == 0) {
                            hourWheel.setCurrentItem(0);
                        }

                    }
                    // Minute range is reseeded from startMinute and its first item selected,
                    // matching the constructor's initial state.
                    minuteWheel.setAdapter(new NumericWheelAdapter(1, startMinute, 59, 30, true));

                    minuteWheel.selectItem(0, true);
                }
                updateNightInfo();
            }


        };
        OnWheelChangedListener wheelListener_hour = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // An hour index above 1 offers every minute; on the start day, index 1 and index 0
                // both reseed minutes from startMinute, differing only in the last adapter
                // argument, and select the first minute.
                if (newValue > 1) {
                    minuteWheel.setAdapter(new NumericWheelAdapter(0, 0, 59, 30, false));
                } else {
                    if (validDayWheel.getCurrentItem() == 0) {
                        if (newValue == 1) {
                            minuteWheel.setAdapter(new NumericWheelAdapter(1, startMinute, 59, 30, false));
                        } else {
                            minuteWheel.setAdapter(new NumericWheelAdapter(1, startMinute, 59, 30, true));
                        }
                        minuteWheel.selectItem(0, true);
                    }
                }
                if (isInstant) {
                    hourWheel.scheduled = false;

                    minuteWheel.scheduled = false;
                    int hour = hourWheel.getCurrentNewhour();
                } else {
                    hourWheel.scheduled = true;

                    minuteWheel.scheduled = true;

                    int hour = hourWheel.getCurrentNewhour();
                }
                // On the start day with allowNow set, the scheduled flags end up true for any hour
                // past item 0 and false for item 0, overriding the mode-based values set just
                // above.
                if (allowNow) {
                    if (validDayWheel.getCurrentItem() == 0) {
                        if (newValue > 0) {
                            hourWheel.scheduled = true;

                            minuteWheel.scheduled = true;

                        } else {
                            hourWheel.scheduled = false;

                            minuteWheel.scheduled = false;

                        }
                    }
                }
                updateNightInfo();
            }


        };
        OnWheelChangedListener wheelListener_minute = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Minute changes only restore the mode-based scheduled flags and refresh the night
                // notice.
                if (isInstant) {
                    hourWheel.scheduled = false;

                    minuteWheel.scheduled = false;
                    int hour = hourWheel.getCurrentNewhour();
                } else {
                    hourWheel.scheduled = true;

                    minuteWheel.scheduled = true;

                    int hour = hourWheel.getCurrentNewhour();
                }
                updateNightInfo();
            }


        };

        yearWheel.addChangedListener(wheelListener_year);
        monthWheel.addChangedListener(wheelListener_mouth);
        validDayWheel.addChangedListener(wheelListener_day);
        hourWheel.addChangedListener(wheelListener_hour);
        minuteWheel.addChangedListener(wheelListener_minute);

        // 设置字体大小
        int textSize = (int) mActivity.getResources().getDimension(R.dimen.text_xdata);
        // getDimension returns pixels as a float; the cast truncates it, and the same size goes to
        // all six wheels.
        dayWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
        validDayWheel.textSize = textSize;

        TextView btSure = (TextView) dialogView.findViewById(R.id.btn_datetime_sure);
        ImageView btCancel = (ImageView) dialogView.findViewById(R.id.btn_datetime_cancel);
        DecimalFormat df = new DecimalFormat("00");
        // Month and day come from validDayWheel, not from monthWheel or dayWheel; only the year
        // comes from yearWheel.
        calendar.set(yearWheel.getCurrentItem() + BASE_YEAR, (validDayWheel.getCurrentNewmouth()) - 1,
                validDayWheel.getCurrentNewday());// 因为月是从0开始，所以这里要将月-1

        // 计算天数
        long time = calendar.getTimeInMillis();
        int days = (int) (time / (1000 * 60 * 60 * 24));
        time = calendar.getTimeInMillis();

        // 设置Calendar
        if (!dateOnly) {
            if (isInstant) {
                calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentNewhour());
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentNewhour());
            }

            calendar.set(Calendar.MINUTE, minuteWheel.getSelectedMinute(30));
        }

        SimpleDateFormat sdf;
        // dateOnly selects the date-only pattern; otherwise DateFormatUtil's default format is
        // used.
        if (!dateOnly) {
            sdf = DateFormatUtil.getDefaultFormat();
        } else {
            sdf = DateFormatUtil.createFormat("yyyy-MM-dd");
        }

        // Display text is the day label plus the hour label for instant rides, or the day label
        // plus hour and minute numbers for booked rides.
        if (isInstant) {
            hourWheel.scheduled = false;

            minuteWheel.scheduled = false;
            selectedText = validDayWheel.getStringValue() + " " + hourWheel.getStringValue();
        } else {
            hourWheel.scheduled = true;

            minuteWheel.scheduled = true;

            String minuteStr = (calendar.get(Calendar.MINUTE) < 10 ? calendar.get(Calendar.MINUTE) + "0" : ""
                    + calendar.get(Calendar.MINUTE));
            selectedText = validDayWheel.getStringValue() + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + minuteStr;
        }

        if (isInstant) {
            // Zeroed after the display text is built, so the stored time of an instant ride falls
            // on the hour.
            calendar.set(Calendar.MINUTE, 0);// 立即用车的时候分钟置零
        }

        // 不管是选择日期还是时间，秒都忽略不计算
        calendar.set(Calendar.SECOND, 0);

        // Precomputed so getSelectedTimes matches the initial wheel positions even if the user
        // never confirms.
        selectedTime = sdf.format(calendar.getTime());
        // curMonth is passed so the confirm listener can tell when a January pick lies in the next
        // year.
        btSure.setOnClickListener(new DatePickerSureListener(this, curMonth, isInstant, targetViewView, timeListener));
        btCancel.setOnClickListener(new DatePickerCancelListener(this));

        // Dialog anchored to the bottom, full width, wrapping its content height, and closable by
        // touching outside.
        BaseDialog.Builder builder = new BaseDialog.Builder(activity, themeResId, false);
        builder.setCanceledOnTouchOutside(true);
        builder.setBottomViewPadded(dialogView, false);
        builder.setGravity(Gravity.BOTTOM);
        dialog = builder.create();
        dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 将时间字符串解析成long
     *
     * @param time
     * @param pattern
     * @return
     */
    private long parseTime(String time, String pattern) {
        // Returns epoch milliseconds for the given pattern, or 0 when parsing fails, null input
        // included; callers comparing with the clock therefore see an unparsable value as long
        // past.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        long tTime = 0;
        try {
            Date d = format.parse(time);
            tTime = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tTime;
    }

    /**
     * 格式化小时显示
     *
     * @param hour
     * @return
     */
    private String formatHour(String hour) {
        // Strips the 点 suffix and left-pads to two digits: "7点" gives "07", empty gives "00", and
        // a four-character value such as "7:30" becomes "07:30".
        String scheduledhour;
        if (!TextUtils.isEmpty(hour)) {
            scheduledhour = hour.replace("点", "");
        } else {
            scheduledhour = "00";
        }

        if (scheduledhour.length() == 1) {
            scheduledhour = "0" + scheduledhour;
        } else if (scheduledhour.length() == 4) {
            scheduledhour = "0" + scheduledhour;
        }

        return scheduledhour;
    }

    /**
     * Writes text to a TextView, an ItemBoxBase, or any other view through a reflective
     * setText(String); getDeclaredMethod finds only methods declared on the view's own class, not
     * inherited ones, and any failure is logged and ignored. A null view is skipped.
     */
    void setViewText(View targetView, String text) {
        if (targetView != null) {
            if (targetView instanceof TextView) {
                ((TextView) targetView).setText(text);
            } else if (targetView instanceof ItemBoxBase) {
                ((ItemBoxBase) targetView).setContent(text);
            } else {
                try {
                    Method m = targetView.getClass().getDeclaredMethod("setText", String.class);
                    m.invoke(targetView, text);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        }
    }

    /**
     * Asks the night-config service about the route and page; the callback runs later, so the
     * notice fills in after the dialog is already showing.
     */
    private void loadNightConfig(String app_stoken, String routeValue, int pageNum) {

        ApiFactory.create(EhuodiApi.class).getNightConfig(app_stoken, routeValue, pageNum).enqueue(new ApiCallback<EhuodiApiBase<PricePeriod>>(mActivity) {

            @Override
            public void onSuccess(@NonNull EhuodiApiBase<PricePeriod> body) {

                super.onSuccess(body);

                if (!body.isError() && body.getData() != null) {
                    PricePeriod pricePeriod = body.getData();
                    String originalValidDate = pricePeriod.getValidDate();
                    long currentTime = System.currentTimeMillis();
                    // Config applies only once its validDate is at or before now; the cached
                    // values then let updateNightInfo react to later wheel changes.
                    if (parseTime(originalValidDate, "yyyy-MM-dd HH:mm:ss") <= currentTime) {
                        // 缓存起来
                        nightEndTime = pricePeriod.getStartTime();
                        nightStartTime = pricePeriod.getEndTime();
                        nightFee = pricePeriod.getPrice();

                        showNightInfo(pricePeriod.getStartTime(), pricePeriod.getEndTime(), pricePeriod.getPrice());
                        updateNightInfo();
                    } else {
                        clearNightInfo();

                    }
                } else {
                    clearNightInfo();
                }
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<PricePeriod>> call, boolean isNetwork) {
                super.onFailure(call, isNetwork);
                // Only network failures clear the notice; other failures leave any earlier text in
                // place.
                if (isNetwork) {
                    clearNightInfo();

                }
            }
        });
    }

    /**
     * 显示夜间提示信息
     *
     * @param startTime
     * @param endTime
     * @param price
     */
    private void showNightInfo(String startTime, String endTime, String price) {

        // Today's date parts build a window from today at startTime to tomorrow at endTime, which
        // colors the notice by the real clock.
        Calendar startCal = Calendar.getInstance();
        int y = startCal.get(Calendar.YEAR);
        int m = startCal.get(Calendar.MONTH) + 1;
        int d = startCal.get(Calendar.DAY_OF_MONTH);
        long currentTime = System.currentTimeMillis();

        String nightInfo;
        // Times with seconds are shortened to HH:mm for display, e.g. "22:00:00" shows as "22:00".
        if (startTime.length() >= "00:00".length()) {
            nightInfo = startTime.substring(0, "00:00".length()) + "至次日" + endTime.substring(0, "00:00".length()) + "需收取夜间服务费" + price + "元";
        } else {
            nightInfo = startTime + "至次日" + endTime + "需收取夜间服务费" + price + "元";
        }

        nightServiceInfo.setText(nightInfo);
        // Strings like "2024:3:31:22:00:00" parse with yyyy:MM:dd:HH:mm:ss; SimpleDateFormat is
        // lenient by default, so day 32 on the end time rolls into the next month. Times lacking
        // seconds fail to parse and give 0.
        long currentStartTime = parseDateTime(y + ":" + m + ":" + d + ":" + startTime);
        long currentEndTime = parseDateTime(y + ":" + m + ":" + (d + 1) + ":" + endTime);

        // Red while now lies inside that window, gray otherwise.
        if (currentStartTime <= currentTime && currentTime < currentEndTime) {
            nightServiceInfo.setTextColor(CheckUtils.Res.getColor(R.color.red));
        } else {
            nightServiceInfo.setTextColor(CheckUtils.Res.getColor(R.color.font_color_gray));
        }

    }

    private String formatMinute(String minute) {
        String scheduledminute;

        // Strips the 分 suffix and pads one digit to two: "5分" gives "05", empty gives "00".
        if (!TextUtils.isEmpty(minute)) {
            scheduledminute = minute.replace("分", "");
        } else {
            scheduledminute = "00";
        }

        if (scheduledminute.length() == 1) {
            scheduledminute = "0" + scheduledminute;
        }

        return scheduledminute;
    }

    private int parseTimeToInt(String scheduledTime) {
        int time;
        try {
            // Drops colons and parses the rest, so "22:30:00" becomes 223000 and fixed-width times
            // compare as integers; non-numeric or null input gives 0.
            time = Integer.parseInt(scheduledTime.replace(":", ""));
        } catch (Exception e) {
            time = 0;
        }

        return time;
    }

    private long parseDateTime(String dateTime) {
        return parseTime(dateTime, "yyyy:MM:dd:HH:mm:ss");
    }

    private void clearNightInfo() {
        nightServiceInfo.setText("");
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show(AddressInfoList addressInfoList, int pageNum) {
        // Route string is start longitude,latitude, then a semicolon, then end longitude,latitude.
        String routeValue = addressInfoList.startAddress.getLongitude() + "," + addressInfoList.startAddress.getLatitude() + ";" + addressInfoList.endAddress.getLongitude() + "," + addressInfoList.endAddress.getLatitude();

        // The request is sent before the dialog opens but completes asynchronously.
        this.loadNightConfig(UserSession.getLoginResult().getApp_stoken(), routeValue, pageNum);
        dialog.show();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Item 0 is the display text and item 1 the formatted time; before a confirm they hold the
     * constructor's values.
     */
    public List<String> getSelectedTimes() {
        List<String> timeList = new ArrayList<>();
        timeList.add(selectedText);
        timeList.add(selectedTime);
        return timeList;
    }

    /**
     * Called by every wheel listener and after the config loads; returns until both night times
     * are cached, then dispatches on ride mode.
     */
    public void updateNightInfo() {
        // 时间变化的时候需要更新信息
        if (nightEndTime == null || nightStartTime == null) {
            return;
        }
        if (isInstant) {
            updateInstantInfo();
        } else {
            updateScheduledInfo();
        }

    }


    public void updateInstantInfo() {
        // Splits the selected hour label on "-" into start and end hours and compares them, as
        // HH:00, with the cached night window to choose the notice color.
        String currentScheduledhour = hourWheel.getAdapter().getItem(hourWheel.getCurrentItem());

        if (currentScheduledhour.split("-").length > 0) {
            String startCurrentTime = formatHour(currentScheduledhour.split("-")[0]) + ":00";
            String endCurrentTime = formatHour(currentScheduledhour.split("-")[1]) + ":00";

            boolean isRedColor = true;
            if (parseTimeToInt(startCurrentTime) < parseTimeToInt(nightStartTime) || parseTimeToInt(endCurrentTime) > parseTimeToInt(nightEndTime)) {
                isRedColor = false;
            }

            nightServiceInfo.setTextColor(CheckUtils.Res.getColor(isRedColor ? R.color.font_color_gray : R.color.red));

        }
    }

    public void updateScheduledInfo() {
        // 正常情况
        String currentScheduledhour = hourWheel.getAdapter().getItem(hourWheel.getCurrentItem());
        String currentminute = minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem());
        // Selecting the 立即用车 item re-renders the notice from the cached values, which colors it by
        // the current clock rather than by the wheels.
        if (("立即用车").equals(currentScheduledhour)) {
            showNightInfo(nightEndTime, nightStartTime, nightFee);
            return;
        }

        // Builds HH:mm:00 from the wheel labels, e.g. "23点" and "30分" give "23:30:00", which
        // parses to 233000.
        currentScheduledhour = formatHour(currentScheduledhour) + ":" + formatMinute(currentminute) + ":00";
        // 判断选择的时间是否收取服务费，然后设置颜色

        boolean colorFlag = true;
        int currentTime = parseTimeToInt(currentScheduledhour);
        int startTime = parseTimeToInt(nightStartTime);
        int endTime = parseTimeToInt(nightEndTime);
        // Only times strictly between the start and end integers count as inside.
        if (currentTime > startTime && currentTime < endTime) {
            colorFlag = false;
        }

        nightServiceInfo.setTextColor(CheckUtils.Res.getColor(colorFlag ? R.color.red : R.color.font_color_gray));
    }

    /**
     * 选择时间的监听器
     *
     */
    public interface TimeSelectListener {
        /**
         * 选择了时间的监听器
         *
         * @param selectedTime 选择了用车时间
         * @param type         0：立即用车，1： 预约用车
         */
        void onTimeSelected(String selectedTime, int type);
    }

    /**
     * Callback fired when the user confirms a selection, after the time listener has received it.
     */
    public interface DismissListener {
        void onConfirm();
    }
}
