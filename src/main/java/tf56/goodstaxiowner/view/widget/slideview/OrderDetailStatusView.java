/*
 * Draws a five-stage order progress bar from order_detail_status_layout: five labels, five circle
 * images and eight line segments. setStatus maps a status string to one of seven render methods.
 * Each render method repaints every label, circle and line in full, so what is shown never depends
 * on the previously shown status. The methods differ only in which circles use the filled
 * drawable, which circle (if any) is drawn at 8 dp instead of 6 dp, which label (if any) is dark,
 * and how many line segments are red. Any string that matches no stage, null included, falls back
 * to the all-grey reset state.
 */
package tf56.goodstaxiowner.view.widget.slideview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.ConvertUtils;

import tf56.goodstaxiowner.R;

/**
 * 详情状态
 */
public class OrderDetailStatusView extends LinearLayout{
    private Context context;
    private TextView waitSendCarText;

    private TextView sendCarText;
    private TextView onWayText;
    private TextView confirmText;
    private TextView completeText;

    private ImageView circleImage1;
    private ImageView circleImage2;
    private ImageView circleImage3;
    private ImageView circleImage4;
    private ImageView circleImage5;

    private TextView lineView1;
    private TextView lineView2;
    private TextView lineView3;
    private TextView lineView4;
    private TextView lineView5;
    private TextView lineView6;
    private TextView lineView7;
    private TextView lineView8;

    /**
     * Scratch references to the circles' own layout params. Every render method re-reads them
     * first, so the fields carry nothing between calls that is not also on the views.
     */
    private ViewGroup.LayoutParams circle1Params;
    private ViewGroup.LayoutParams circle2Params;
    private ViewGroup.LayoutParams circle3Params;
    private ViewGroup.LayoutParams circle4Params;
    private ViewGroup.LayoutParams circle5Params;

    /**
     * Pixel sizes for the highlighted circle and the ordinary circle, converted once from 8 dp and
     * 6 dp at the end of the inflating constructor.
     */
    private int selectedCircleSize;
    private int normalCircleSize;

    /**
     * This constructor does not inflate the layout, so the child views stay null. setStatus needs
     * an instance built by the two-argument constructor.
     */
    public OrderDetailStatusView(Context context) {
        super(context);
    }

    /**
     * Like the one-argument constructor, this one stores the context but inflates nothing and
     * looks up no child views.
     */
    public OrderDetailStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * This is the constructor LayoutInflater calls for XML use. It inflates the status layout with
     * attachToRoot true, so the layout's views become children of this LinearLayout. Only then can
     * findViewById locate each label, circle and line by id; before the inflate, those ids are not
     * in this view's hierarchy.
     */
    public OrderDetailStatusView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.order_detail_status_layout, this, true);
        waitSendCarText = (TextView) findViewById(R.id.tv_order_detail_wait_sendcar);
        sendCarText = (TextView) findViewById(R.id.tv_order_detail_sendcar);
        onWayText = (TextView) findViewById(R.id.tv_order_detail_onway);
        confirmText = (TextView) findViewById(R.id.tv_order_detail_confirm);
        completeText = (TextView) findViewById(R.id.tv_order_detail_complete);

        circleImage1 = (ImageView) findViewById(R.id.iv_circle1);
        circleImage2 = (ImageView) findViewById(R.id.iv_circle2);
        circleImage3 = (ImageView) findViewById(R.id.iv_circle3);
        circleImage4 = (ImageView) findViewById(R.id.iv_circle4);
        circleImage5 = (ImageView) findViewById(R.id.iv_circle5);

        lineView1 = (TextView) findViewById(R.id.tv_line1);
        lineView2 = (TextView) findViewById(R.id.tv_line2);
        lineView3 = (TextView) findViewById(R.id.tv_line3);
        lineView4 = (TextView) findViewById(R.id.tv_line4);
        lineView5 = (TextView) findViewById(R.id.tv_line5);
        lineView6 = (TextView) findViewById(R.id.tv_line6);
        lineView7 = (TextView) findViewById(R.id.tv_line7);
        lineView8 = (TextView) findViewById(R.id.tv_line8);

        selectedCircleSize = ConvertUtils.dpToPx(context, 8F);
        normalCircleSize = ConvertUtils.dpToPx(context, 6F);
    }

    /**
     * Neutral state used for the expired status and for every unrecognized value: all labels
     * #999999, all circles use the normal drawable at 6 dp, and all lines are #bfbfbf. Unlike
     * every stage method, no circle is enlarged here.
     */
    private void resetStatus(){
        // Fetched again on every render, so the fields point at the params objects the circle
        // views currently hold.
        circle1Params = circleImage1.getLayoutParams();
        circle2Params = circleImage2.getLayoutParams();
        circle3Params = circleImage3.getLayoutParams();
        circle4Params = circleImage4.getLayoutParams();
        circle5Params = circleImage5.getLayoutParams();

        // #999999 is the grey for labels that are not the current stage. The render methods below
        // switch exactly one label to #333333, except the payment state, which switches none.
        waitSendCarText.setTextColor(Color.parseColor("#999999"));
        sendCarText.setTextColor(Color.parseColor("#999999"));
        onWayText.setTextColor(Color.parseColor("#999999"));
        confirmText.setTextColor(Color.parseColor("#999999"));
        completeText.setTextColor(Color.parseColor("#999999"));

        circleImage1.setImageResource(R.drawable.order_status_circle_normal);
        circleImage2.setImageResource(R.drawable.order_status_circle_normal);
        circleImage3.setImageResource(R.drawable.order_status_circle_normal);
        circleImage4.setImageResource(R.drawable.order_status_circle_normal);
        circleImage5.setImageResource(R.drawable.order_status_circle_normal);

        circle1Params.height = normalCircleSize;
        circle1Params.width = normalCircleSize;

        circle2Params.height = normalCircleSize;
        circle2Params.width = normalCircleSize;

        circle3Params.height = normalCircleSize;
        circle3Params.width = normalCircleSize;

        circle4Params.height = normalCircleSize;
        circle4Params.width = normalCircleSize;

        circle5Params.height = normalCircleSize;
        circle5Params.width = normalCircleSize;

        // Changing width and height on the params object alone does not resize the view.
        // setLayoutParams requests a new layout, so the sizes set above take effect only here.
        circleImage1.setLayoutParams(circle1Params);
        circleImage2.setLayoutParams(circle2Params);
        circleImage3.setLayoutParams(circle3Params);
        circleImage4.setLayoutParams(circle4Params);
        circleImage5.setLayoutParams(circle5Params);

        // #bfbfbf is the colour for segments not yet reached; the stage methods paint reached
        // segments #e62828.
        lineView1.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView2.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView3.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView4.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView5.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView6.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView7.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView8.setBackgroundColor(Color.parseColor("#bfbfbf"));
    }

    /**
     * 待派车
     */
    private void showWaitingDispatch(){
        circle1Params = circleImage1.getLayoutParams();
        circle2Params = circleImage2.getLayoutParams();
        circle3Params = circleImage3.getLayoutParams();
        circle4Params = circleImage4.getLayoutParams();
        circle5Params = circleImage5.getLayoutParams();

        waitSendCarText.setTextColor(Color.parseColor("#333333"));
        sendCarText.setTextColor(Color.parseColor("#999999"));
        onWayText.setTextColor(Color.parseColor("#999999"));
        confirmText.setTextColor(Color.parseColor("#999999"));
        completeText.setTextColor(Color.parseColor("#999999"));

        // Circle 1 gets the filled drawable here. showWaitingPayment also enlarges circle 1 but
        // leaves it with the normal drawable, which is how the two stage-one states differ on
        // screen.
        circleImage1.setImageResource(R.drawable.order_status_circle);
        circleImage2.setImageResource(R.drawable.order_status_circle_normal);
        circleImage3.setImageResource(R.drawable.order_status_circle_normal);
        circleImage4.setImageResource(R.drawable.order_status_circle_normal);
        circleImage5.setImageResource(R.drawable.order_status_circle_normal);

        circle1Params.height = selectedCircleSize;
        circle1Params.width = selectedCircleSize;

        circle2Params.height = normalCircleSize;
        circle2Params.width = normalCircleSize;

        circle3Params.height = normalCircleSize;
        circle3Params.width = normalCircleSize;

        circle4Params.height = normalCircleSize;
        circle4Params.width = normalCircleSize;

        circle5Params.height = normalCircleSize;
        circle5Params.width = normalCircleSize;

        circleImage1.setLayoutParams(circle1Params);
        circleImage2.setLayoutParams(circle2Params);
        circleImage3.setLayoutParams(circle3Params);
        circleImage4.setLayoutParams(circle4Params);
        circleImage5.setLayoutParams(circle5Params);

        // One red segment for stage one. Across the five stages the red count rises 1, 3, 5, 7, 8,
        // so each later stage extends the red run by two segments, except the last, which has only
        // one left.
        lineView1.setBackgroundColor(Color.parseColor("#e62828"));
        lineView2.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView3.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView4.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView5.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView6.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView7.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView8.setBackgroundColor(Color.parseColor("#bfbfbf"));
    }

    /**
     * 待支付
     */
    private void showWaitingPayment(){
        // The payment state marks stage one more quietly than showWaitingDispatch: every label
        // stays #999999, every circle keeps the normal drawable, and all eight lines stay grey.
        // The only visible mark is circle 1 drawn at 8 dp.
        circle1Params = circleImage1.getLayoutParams();
        circle2Params = circleImage2.getLayoutParams();
        circle3Params = circleImage3.getLayoutParams();
        circle4Params = circleImage4.getLayoutParams();
        circle5Params = circleImage5.getLayoutParams();

        waitSendCarText.setTextColor(Color.parseColor("#999999"));
        sendCarText.setTextColor(Color.parseColor("#999999"));
        onWayText.setTextColor(Color.parseColor("#999999"));
        confirmText.setTextColor(Color.parseColor("#999999"));
        completeText.setTextColor(Color.parseColor("#999999"));

        circleImage1.setImageResource(R.drawable.order_status_circle_normal);
        circleImage2.setImageResource(R.drawable.order_status_circle_normal);
        circleImage3.setImageResource(R.drawable.order_status_circle_normal);
        circleImage4.setImageResource(R.drawable.order_status_circle_normal);
        circleImage5.setImageResource(R.drawable.order_status_circle_normal);

        // Enlarging circle 1 is the single difference from resetStatus. Without it, the payment
        // state would look identical to an expired or unknown order.
        circle1Params.height = selectedCircleSize;
        circle1Params.width = selectedCircleSize;

        circle2Params.height = normalCircleSize;
        circle2Params.width = normalCircleSize;

        circle3Params.height = normalCircleSize;
        circle3Params.width = normalCircleSize;

        circle4Params.height = normalCircleSize;
        circle4Params.width = normalCircleSize;

        circle5Params.height = normalCircleSize;
        circle5Params.width = normalCircleSize;

        circleImage1.setLayoutParams(circle1Params);
        circleImage2.setLayoutParams(circle2Params);
        circleImage3.setLayoutParams(circle3Params);
        circleImage4.setLayoutParams(circle4Params);
        circleImage5.setLayoutParams(circle5Params);

        lineView1.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView2.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView3.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView4.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView5.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView6.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView7.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView8.setBackgroundColor(Color.parseColor("#bfbfbf"));
    }

    /**
     * 待出车
     */
    private void showWaitingDeparture(){
        circle1Params = circleImage1.getLayoutParams();
        circle2Params = circleImage2.getLayoutParams();
        circle3Params = circleImage3.getLayoutParams();
        circle4Params = circleImage4.getLayoutParams();
        circle5Params = circleImage5.getLayoutParams();

        waitSendCarText.setTextColor(Color.parseColor("#999999"));
        sendCarText.setTextColor(Color.parseColor("#333333"));
        onWayText.setTextColor(Color.parseColor("#999999"));
        confirmText.setTextColor(Color.parseColor("#999999"));
        completeText.setTextColor(Color.parseColor("#999999"));

        circleImage1.setImageResource(R.drawable.order_status_circle);
        circleImage2.setImageResource(R.drawable.order_status_circle);
        circleImage3.setImageResource(R.drawable.order_status_circle_normal);
        circleImage4.setImageResource(R.drawable.order_status_circle_normal);
        circleImage5.setImageResource(R.drawable.order_status_circle_normal);

        // Circle 1 is set back to 6 dp explicitly, because its params object may still hold 8 dp
        // from an earlier stage-one render on the same view.
        circle1Params.height = normalCircleSize;
        circle1Params.width = normalCircleSize;

        circle2Params.height = selectedCircleSize;
        circle2Params.width = selectedCircleSize;

        circle3Params.height = normalCircleSize;
        circle3Params.width = normalCircleSize;

        circle4Params.height = normalCircleSize;
        circle4Params.width = normalCircleSize;

        circle5Params.height = normalCircleSize;
        circle5Params.width = normalCircleSize;

        circleImage1.setLayoutParams(circle1Params);
        circleImage2.setLayoutParams(circle2Params);
        circleImage3.setLayoutParams(circle3Params);
        circleImage4.setLayoutParams(circle4Params);
        circleImage5.setLayoutParams(circle5Params);

        lineView1.setBackgroundColor(Color.parseColor("#e62828"));
        lineView2.setBackgroundColor(Color.parseColor("#e62828"));
        lineView3.setBackgroundColor(Color.parseColor("#e62828"));
        lineView4.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView5.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView6.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView7.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView8.setBackgroundColor(Color.parseColor("#bfbfbf"));
    }

    /**
     * 运输中
     */
    private void showInTransit(){
        circle1Params = circleImage1.getLayoutParams();
        circle2Params = circleImage2.getLayoutParams();
        circle3Params = circleImage3.getLayoutParams();
        circle4Params = circleImage4.getLayoutParams();
        circle5Params = circleImage5.getLayoutParams();

        waitSendCarText.setTextColor(Color.parseColor("#999999"));
        sendCarText.setTextColor(Color.parseColor("#999999"));
        onWayText.setTextColor(Color.parseColor("#333333"));
        confirmText.setTextColor(Color.parseColor("#999999"));
        completeText.setTextColor(Color.parseColor("#999999"));

        circleImage1.setImageResource(R.drawable.order_status_circle);
        circleImage2.setImageResource(R.drawable.order_status_circle);
        circleImage3.setImageResource(R.drawable.order_status_circle);
        circleImage4.setImageResource(R.drawable.order_status_circle_normal);
        circleImage5.setImageResource(R.drawable.order_status_circle_normal);

        circle1Params.height = normalCircleSize;
        circle1Params.width = normalCircleSize;

        circle2Params.height = normalCircleSize;
        circle2Params.width = normalCircleSize;

        // Only the current circle is 8 dp. Earlier reached circles stay filled but shrink back to
        // 6 dp, so moving from stage two to stage three shrinks circle 2 again.
        circle3Params.height = selectedCircleSize;
        circle3Params.width = selectedCircleSize;

        circle4Params.height = normalCircleSize;
        circle4Params.width = normalCircleSize;

        circle5Params.height = normalCircleSize;
        circle5Params.width = normalCircleSize;

        circleImage1.setLayoutParams(circle1Params);
        circleImage2.setLayoutParams(circle2Params);
        circleImage3.setLayoutParams(circle3Params);
        circleImage4.setLayoutParams(circle4Params);
        circleImage5.setLayoutParams(circle5Params);

        // Five red segments, two more than stage two, following the 1, 3, 5, 7, 8 progression.
        lineView1.setBackgroundColor(Color.parseColor("#e62828"));
        lineView2.setBackgroundColor(Color.parseColor("#e62828"));
        lineView3.setBackgroundColor(Color.parseColor("#e62828"));
        lineView4.setBackgroundColor(Color.parseColor("#e62828"));
        lineView5.setBackgroundColor(Color.parseColor("#e62828"));
        lineView6.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView7.setBackgroundColor(Color.parseColor("#bfbfbf"));
        lineView8.setBackgroundColor(Color.parseColor("#bfbfbf"));
    }

    /**
     * 待收货
     */
    private void showWaitingReceipt(){
        circle1Params = circleImage1.getLayoutParams();
        circle2Params = circleImage2.getLayoutParams();
        circle3Params = circleImage3.getLayoutParams();
        circle4Params = circleImage4.getLayoutParams();
        circle5Params = circleImage5.getLayoutParams();

        waitSendCarText.setTextColor(Color.parseColor("#999999"));
        sendCarText.setTextColor(Color.parseColor("#999999"));
        onWayText.setTextColor(Color.parseColor("#999999"));
        confirmText.setTextColor(Color.parseColor("#333333"));
        completeText.setTextColor(Color.parseColor("#999999"));

        circleImage1.setImageResource(R.drawable.order_status_circle);
        circleImage2.setImageResource(R.drawable.order_status_circle);
        circleImage3.setImageResource(R.drawable.order_status_circle);
        circleImage4.setImageResource(R.drawable.order_status_circle);
        // Circle 5 is the only circle still using the normal drawable at this stage.
        circleImage5.setImageResource(R.drawable.order_status_circle_normal);

        circle1Params.height = normalCircleSize;
        circle1Params.width = normalCircleSize;

        circle2Params.height = normalCircleSize;
        circle2Params.width = normalCircleSize;

        circle3Params.height = normalCircleSize;
        circle3Params.width = normalCircleSize;

        circle4Params.height = selectedCircleSize;
        circle4Params.width = selectedCircleSize;

        circle5Params.height = normalCircleSize;
        circle5Params.width = normalCircleSize;

        circleImage1.setLayoutParams(circle1Params);
        circleImage2.setLayoutParams(circle2Params);
        circleImage3.setLayoutParams(circle3Params);
        circleImage4.setLayoutParams(circle4Params);
        circleImage5.setLayoutParams(circle5Params);

        lineView1.setBackgroundColor(Color.parseColor("#e62828"));
        lineView2.setBackgroundColor(Color.parseColor("#e62828"));
        lineView3.setBackgroundColor(Color.parseColor("#e62828"));
        lineView4.setBackgroundColor(Color.parseColor("#e62828"));
        lineView5.setBackgroundColor(Color.parseColor("#e62828"));
        lineView6.setBackgroundColor(Color.parseColor("#e62828"));
        lineView7.setBackgroundColor(Color.parseColor("#e62828"));
        lineView8.setBackgroundColor(Color.parseColor("#bfbfbf"));
    }

    /**
     * 已完成
     */
    private void showCompleted(){
        // Final stage: every circle is filled, circle 5 is the enlarged one, the fifth label is
        // dark, and all eight lines are red. Only the first four labels remain grey.
        circle1Params = circleImage1.getLayoutParams();
        circle2Params = circleImage2.getLayoutParams();
        circle3Params = circleImage3.getLayoutParams();
        circle4Params = circleImage4.getLayoutParams();
        circle5Params = circleImage5.getLayoutParams();

        waitSendCarText.setTextColor(Color.parseColor("#999999"));
        sendCarText.setTextColor(Color.parseColor("#999999"));
        onWayText.setTextColor(Color.parseColor("#999999"));
        confirmText.setTextColor(Color.parseColor("#999999"));
        completeText.setTextColor(Color.parseColor("#333333"));

        circleImage1.setImageResource(R.drawable.order_status_circle);
        circleImage2.setImageResource(R.drawable.order_status_circle);
        circleImage3.setImageResource(R.drawable.order_status_circle);
        circleImage4.setImageResource(R.drawable.order_status_circle);
        circleImage5.setImageResource(R.drawable.order_status_circle);

        circle1Params.height = normalCircleSize;
        circle1Params.width = normalCircleSize;

        circle2Params.height = normalCircleSize;
        circle2Params.width = normalCircleSize;

        circle3Params.height = normalCircleSize;
        circle3Params.width = normalCircleSize;

        circle4Params.height = normalCircleSize;
        circle4Params.width = normalCircleSize;

        // The last circle takes the 8 dp size, so every earlier circle must be reset to 6 dp
        // above.
        circle5Params.height = selectedCircleSize;
        circle5Params.width = selectedCircleSize;

        circleImage1.setLayoutParams(circle1Params);
        circleImage2.setLayoutParams(circle2Params);
        circleImage3.setLayoutParams(circle3Params);
        circleImage4.setLayoutParams(circle4Params);
        circleImage5.setLayoutParams(circle5Params);

        lineView1.setBackgroundColor(Color.parseColor("#e62828"));
        lineView2.setBackgroundColor(Color.parseColor("#e62828"));
        lineView3.setBackgroundColor(Color.parseColor("#e62828"));
        lineView4.setBackgroundColor(Color.parseColor("#e62828"));
        lineView5.setBackgroundColor(Color.parseColor("#e62828"));
        lineView6.setBackgroundColor(Color.parseColor("#e62828"));
        lineView7.setBackgroundColor(Color.parseColor("#e62828"));
        lineView8.setBackgroundColor(Color.parseColor("#e62828"));
    }

    /**
     * 设置状态
     */
    public void setStatus(String orderStatus){
        if("待派车".equals(orderStatus)){
            showWaitingDispatch();
        }else if("待支付".equals(orderStatus)){
            showWaitingPayment();
        }else if("待出车".equals(orderStatus)){
            showWaitingDeparture();
        }else if("运输中".equals(orderStatus)){
            showInTransit();
        }else if("待收货".equals(orderStatus)){
            showWaitingReceipt();
        }else if("已完成".equals(orderStatus)){
            showCompleted();
        }else if("已失效".equals(orderStatus)){
            resetStatus();
        }else{
            resetStatus();
        }
    }
}
