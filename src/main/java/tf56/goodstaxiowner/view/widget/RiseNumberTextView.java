/*
 * TextView subclass holding settings for a rising-number display: the current value, a duration,
 * the decimal places, a grouping flag and an end listener. Its constructors and onFinishInflate
 * only defer to TextView.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RiseNumberTextView extends TextView {

    private int currentNumber = 0; // 当前值
    private long duration = 1000; // 总时长
    private int decimalPlaces = 2; // 小数位数
    private boolean useGrouping = true; // 是否使用分组符

    private OnRiseEndListener callback = null; // 回调接口

    /**
     * Declares no methods.
     */
    public interface OnRiseEndListener {
    }


    /**
     * Largest int with 1 to 10 decimal digits: from 9 up to 999999999, with Integer.MAX_VALUE
     * closing the table.
     */
    static final int[] digitThresholds = new int[] {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
