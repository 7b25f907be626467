/*
 * A plain EditText subclass that adds no behaviour of its own and passes both constructors
 * straight to the parent.
 */
package tf56.goodstaxiowner.view.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 填写文字的输入框（取消订单的其他原因）
 */
public class WordCountEdittextView extends EditText {

    public WordCountEdittextView(Context context) {
        super(context);
    }

    public WordCountEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
