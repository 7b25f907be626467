/*
 * Runs the screen where an owner rates a finished order's driver and then may be offered to save
 * that driver. onCreate reads the order from the intent and copies out the ids, and initViews
 * shows the driver. The star rating decides which labels the three check boxes show, and ticked
 * labels collect in selectedTags. Submit sends the score, text and tags; a success for a full
 * five-star rating may open a save dialog whose request has its own code. Every way out ends with
 * finish(), after posting a doEvaluate event on each path except a failed submit or a plain back
 * with no extra.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.DisplayFormats;
import com.draleno.module.rpc.response.ehuodiapi.EvaluationEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.UrlHelper;
import tf56.goodstaxiowner.framework.internet.component.UrlBuilder;
import tf56.goodstaxiowner.framework.internet.error.ExceptionError;
import tf56.goodstaxiowner.framework.internet.network.RequestBuilder.RequestParams;
import tf56.goodstaxiowner.framework.okhttp.OKHttp;
import tf56.goodstaxiowner.framework.okhttp.callback.ResponseCallback;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.order_manage.common.MessageEvent;
import tf56.goodstaxiowner.view.widget.MyEditText;

public class JudgeActivity extends MobileActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ResponseCallback {
    private RatingBar ratingBar;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private MyEditText contentEditText;
    private Button submitButton;
    private String goodsTradeId;//订单id
    private String fromPartyId;
    private String toPartyId;
    private CircleImageView driverImage;
    private TextView driverNameView;
    private TextView driverCarTypeView;
    private EvaluationEntity evaluation;
    private OrderDetailEntity orderDetail;
    private OrderItemEntity orderItem;

    /**
     * 提交评价请求码
     */
    public final int submitRequestCode = 4096 + 2;
    /**
     * Request codes (4098 submit, 4099 save) tell onRequestSuccess and onRequestError which reply
     * arrived, so they must stay distinct.
     */
    public final int collectRequestCode = 4096 + 3;

    private BaseDialog judgeDialog = null;

    public static String EXTRA_RESULT_TO_LIST = "resultToList";

    /**
     * 日志类
     */
    private static Logger logger = LoggerFactory.getLogger("JudgeActivity");

    /**
     * Holds the labels of the ticked boxes in tick order. onCheckedChanged adds and removes
     * entries, and resetCheckBoxes replaces the list.
     */
    private List<String> selectedTags = new ArrayList<>();

    @Override
    public void onRequestSuccess(Object setter, int requestCode, Object attach) {
        // After the evaluation is saved, showCollectDialog either opens the save prompt or posts
        // the event and closes.
        if (requestCode == submitRequestCode) {
            TipUtil.showToast(getString(R.string.message_doEvalidate_success), false);
            showCollectDialog();
        } else if (requestCode == collectRequestCode) {
            TipUtil.showToast("收藏成功", false);
            postEvaluateEvent();
            finish();
        }
    }

    @Override
    public void onRequestError(ExceptionError error, int requestCode, Object attach) {
        // A failed save still posts the event and closes, because the evaluation was already
        // accepted. A failed submit only shows a toast and leaves the screen open so the user can
        // retry.
        if (requestCode == collectRequestCode) {
            TipUtil.showToast(error.getErrorMessage(), false);
            postEvaluateEvent();
            finish();

        }
        if (requestCode == submitRequestCode) {
            TipUtil.showToast(error.getMessage(), false);
        }
    }

    private void initViews() {
        ratingBar = (RatingBar) findViewById(R.id.judge_ratingbar);
        checkBox1 = (CheckBox) findViewById(R.id.judge_checkbox1);
        checkBox2 = (CheckBox) findViewById(R.id.judge_checkbox2);
        checkBox3 = (CheckBox) findViewById(R.id.judge_checkbox3);
        contentEditText = (MyEditText) findViewById(R.id.content);
        submitButton = (Button) findViewById(R.id.btn_submit_judge);

        driverImage = (CircleImageView) findViewById(R.id.driverinfo_img);
        driverNameView = (TextView) findViewById(R.id.driverinfo_name);
        driverCarTypeView = (TextView) findViewById(R.id.driverinfo_cartype);

        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
        // Needs orderDetail or orderItem to be set already, which onCreate does before calling
        // initViews.
        showDriverInfo();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings of 4 or more get the good labels, below 3 the bad ones, and from 3 up to
                // under 4 the normal ones. For example, 3.5 stars shows the normal labels.
                if (rating >= 4) {
                    checkBox1.setText(JudgeActivity.this.getString(R.string.judge_label_good1));
                    checkBox2.setText(JudgeActivity.this.getString(R.string.judge_label_good2));
                    checkBox3.setText(JudgeActivity.this.getString(R.string.judge_label_good3));
                    // The boxes are cleared after their text changes so that no tag from the
                    // previous label set is sent.
                    resetCheckBoxes();
                } else if (rating < 3) {
                    checkBox1.setText(JudgeActivity.this.getString(R.string.judge_label_bad1));
                    checkBox2.setText(JudgeActivity.this.getString(R.string.judge_label_bad2));
                    checkBox3.setText(JudgeActivity.this.getString(R.string.judge_label_bad3));
                    resetCheckBoxes();
                } else {
                    checkBox1.setText(JudgeActivity.this.getString(R.string.judge_label_normal1));
                    checkBox2.setText(JudgeActivity.this.getString(R.string.judge_label_normal2));
                    checkBox3.setText(JudgeActivity.this.getString(R.string.judge_label_normal3));
                    resetCheckBoxes();
                }
            }

        });
    }


    private void showDriverInfo() {
        //显示车主信息
        if (orderDetail != null) {
            driverNameView.setText(orderDetail.getTopartyname());
            if (StringUtils.isValid(orderDetail.getHeadimageurl())) {
                Picasso.with(this).load(orderDetail.getHeadimageurl()).placeholder(R.drawable.default_car)
                        .resize(ViewUtils.dpToPx(this, 70), ViewUtils.dpToPx(this, 70)).centerCrop().into(driverImage);
            }
            String cartype;
            if (StringUtils.isValid(orderDetail.getCarlong())) {
                cartype = DisplayFormats.formatDistance(orderDetail.getCarlong());
            } else {
                cartype = "未知车长";
            }
            // Builds "plate/length/structure", with empty parts for a missing plate or structure.
            // With no plate, no length and structure S, the text is "/未知车长/S".
            driverCarTypeView.setText(StringUtils.defaultIfEmpty(orderDetail.getCarplatenumber(), "")
                    + "/" + cartype + "/" + StringUtils.defaultIfEmpty(orderDetail.getCarstruct(), ""));
        } else if (orderItem != null) {
            driverNameView.setText(orderItem.getTopartyname());
            String cartype = "未知车长";
            if (StringUtils.isValid(orderItem.getCarlong())) {
                cartype = DisplayFormats.formatDistance(orderItem.getCarlong());
            }
            // For these two car structures the line shows only the plate, a tab and the structure,
            // and the length is left out.
            if ("中面".equals(orderItem.getCarstruct()) || "小面".equals(orderItem.getCarstruct())) {
                driverCarTypeView.setText(StringUtils.defaultIfEmpty(orderItem.getCarplatenumber(), "")
                        + "\t" + orderItem.getCarstruct());
            } else
                driverCarTypeView.setText(StringUtils.defaultIfEmpty(orderItem.getCarplatenumber(), "")
                        + "/" + cartype + "/" + StringUtils.defaultIfEmpty(orderItem.getCarstruct(), ""));
        }

    }

    private void resetCheckBoxes() {
        // Unchecking a ticked box fires onCheckedChanged, which removes an entry matching the
        // box's current, already replaced, label. The list is replaced afterwards so it is always
        // empty here.
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        selectedTags = new ArrayList<>();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.message_evalidate);
    }

    @Override
    public void backClick(View v) {
        // The doEvaluate event is posted only when the caller passed EXTRA_RESULT_TO_LIST. The
        // screen closes in both cases.
        if (getIntent().hasExtra(EXTRA_RESULT_TO_LIST)) {
            postEvaluateEvent();
        }
        finish();
    }

    public void postEvaluateEvent() {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Message.doEvaluate));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes the screen when the extra is present. The key is still
        // passed on afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().hasExtra(EXTRA_RESULT_TO_LIST)) {
            postEvaluateEvent();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showCollectDialog() {

        String isornotcollect = "";
        String mobile = "";
        // When both entities are present, orderItem's values overwrite orderDetail's because they
        // are read second.
        if (orderDetail != null) {
            isornotcollect = orderDetail.getIsornotcollect();
            mobile = orderDetail.getTopartymobilenumber();
        }
        if (orderItem != null) {
            isornotcollect = orderItem.getIsornotcollect();
            mobile = orderItem.getTopartymobilenumber();
        }
        // The save prompt appears only for a rating of 5 or more when the driver is marked "N".
        // Any other case posts the event and closes at once.
        if (ratingBar.getRating() >= 5 && "N".equals(isornotcollect)) {

            // Dismisses an earlier dialog before a new one replaces the field, so two prompts are
            // never shown together.
            if (judgeDialog != null && judgeDialog.isShowing()) {
                judgeDialog.dismiss();
            }
            String fleetDriver_judge = getString(R.string.fleetDriver_judge);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_content_message, null);
            TextView msgTextView = (TextView) view.findViewById(R.id.dialog_message);
            msgTextView.setText(fleetDriver_judge);


            // Copied into a final local so the button listener below can use it.
            final String mobileNumber = mobile;

            judgeDialog = new BaseDialog.Builder(JudgeActivity.this, false)
                    .setContentView(view).setNegativeButton(getString(R.string.message_CANCEL), new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            //取消之后发送post
                            postEvaluateEvent();
                            finish();
                            // The listeners return false, and that value is handed back to
                            // BaseDialog.
                            return false;
                        }
                    })
                    .setPositiveButton("立即收藏", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            RequestParams aParams = new RequestParams();
                            // Sends the logged-in owner's party id with the driver's mobile
                            // number. UserSession.getLoginResult() must return a login result
                            // here.
                            aParams.put("ownerid", UserSession.getLoginResult().getPartyid());
                            aParams.put("mobilenumber", mobileNumber);

                            String url = UrlHelper.getUrl(R.string.addCarIn);
                            logger.info(url + UrlBuilder.joinParamsWithPrefix(aParams.getParamList()));

                            // The reply comes back to onRequestSuccess or onRequestError under
                            // collectRequestCode. Each of those closes the screen.
                            OKHttp.createRequest(collectRequestCode, JudgeActivity.this).withLoading(R.string.wait).setUrl(url, aParams.getParamList()).send();
                            return false;
                        }
                    }).create();
            judgeDialog.show();
        } else {
            postEvaluateEvent();
            finish();
        }
    }

    private static JoinPoint.StaticPart onCreatePointcut;
    private static JoinPoint.StaticPart onClickPointcut;
    private static JoinPoint.StaticPart onCheckedChangedPointcut;
    /**
     * Builds the static join-point descriptors once, from the static block, so each callback can
     * make a JoinPoint for AopEventTracker without rebuilding signatures.
     */
    private static void initJoinPoints() {
        Factory b2 = new Factory("JudgeActivity.java", JudgeActivity.class);
        onCreatePointcut = b2.makeSJP("method-execution", b2.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.order_manage.JudgeActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 83);
        onClickPointcut = b2.makeSJP("method-execution", b2.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.JudgeActivity", "android.view.View", "v", "", "void"), 198);
        onCheckedChangedPointcut = b2.makeSJP("method-execution", b2.makeMethodSig("1", "onCheckedChanged", "tf56.goodstaxiowner.view.module.order_manage.JudgeActivity", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 240);
    }

    /**
     * Runs the real click handling once aroundViewClick lets the click through, and logs the click
     * first. Only the submit button is handled. Any other id, or a rating under 1, sends nothing.
     */
    private static final void handleSubmitClick(JudgeActivity judgeActivity, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.btn_submit_judge:
                if (judgeActivity.ratingBar.getRating() < 1) {
                    TipUtil.showToast("您尚未评分", false);
                } else {
                    MobclickAgent.onEvent(judgeActivity, "AOA010614");
                    RequestParams aparams = new RequestParams();
                    aparams.put("gttradeid", judgeActivity.goodsTradeId);
                    aparams.put("partyid", judgeActivity.fromPartyId);
                    aparams.put("topartyid", judgeActivity.toPartyId);
                    // The score sent is the whole-star count times 20, so 3.5 stars sends 60. The
                    // stored evaluation below uses the unrounded rating, giving "70.0" for the
                    // same input.
                    aparams.put("score", ((int) judgeActivity.ratingBar.getRating()) * 20);
                    String content = judgeActivity.contentEditText.getMyEditText().toString().trim();
                    String tags = "";
                    // Joins the tags with "&" in tick order. ["a","b"] becomes "a&b", and an empty
                    // list gives "".
                    if (!(judgeActivity.selectedTags == null || judgeActivity.selectedTags.size() <= 0)) {
                        for (int i = 0; i < judgeActivity.selectedTags.size(); i++) {
                            if (i == 0) {
                                tags = tags + judgeActivity.selectedTags.get(i);
                            } else {
                                tags = tags + "&" + judgeActivity.selectedTags.get(i);
                            }
                        }
                    }
                    aparams.put("content", content);
                    aparams.put("tag", tags);
                    judgeActivity.evaluation = new EvaluationEntity();
                    judgeActivity.evaluation.setScore(judgeActivity.ratingBar.getRating() * 20.0f + "");
                    judgeActivity.evaluation.setContent(content);
                    judgeActivity.evaluation.setTag(tags);
                    // The reply comes back to this activity's ResponseCallback methods under
                    // submitRequestCode.
                    OKHttp.createRequest(judgeActivity.submitRequestCode, judgeActivity).withLoading(R.string.wait).setAction(R.string.new_action_judgeByOwner, aparams.getParamList()).send();
                    return;
                }
            // A rating under 1 falls out of the if into here, where nothing more happens.
            default:
        }
    }

    static {
        initJoinPoints();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The open is logged before super.onCreate, so the tracker sees the activity before its
        // layout exists.
        AopEventTracker.getInstance().logFragmentOpen(Factory.makeJP(onCreatePointcut, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_judge);
        this.orderDetail = (OrderDetailEntity) getIntent().getSerializableExtra("orderDetailEntity");
        this.orderItem = (OrderItemEntity) getIntent().getSerializableExtra("orderItemEntity");
        // orderDetail takes precedence for the ids. If neither extra is present, goodsTradeId and
        // both party ids stay null and are sent as such on submit.
        if (this.orderDetail != null) {
            this.goodsTradeId = this.orderDetail.getGoodstaxitradeid();
            this.fromPartyId = this.orderDetail.getFrompartyid();
            this.toPartyId = this.orderDetail.getTopartyid();
        } else if (this.orderItem != null) {
            this.goodsTradeId = this.orderItem.getGoodstaxitradeid();
            this.fromPartyId = this.orderItem.getFrompartyid();
            this.toPartyId = this.orderItem.getTopartyid();
        }
        initViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        JoinPoint joinPoint = Factory.makeJP(onCheckedChangedPointcut, this, this, buttonView, Conversions.booleanObject(isChecked));
        AopEventTracker.getInstance().logCheckedChange(joinPoint);
        // Each case reads its own box's state and current label, so a box that is ticked twice
        // without unticking could add its label twice.
        switch (buttonView.getId()) {
            case R.id.judge_checkbox1:
                if (this.checkBox1.isChecked()) {
                    this.selectedTags.add(this.checkBox1.getText().toString());
                    return;
                } else {
                    this.selectedTags.remove(this.checkBox1.getText().toString());
                    return;
                }
            case R.id.judge_checkbox2:
                if (this.checkBox2.isChecked()) {
                    this.selectedTags.add(this.checkBox2.getText().toString());
                    return;
                } else {
                    this.selectedTags.remove(this.checkBox2.getText().toString());
                    return;
                }
            case R.id.judge_checkbox3:
                if (this.checkBox3.isChecked()) {
                    this.selectedTags.add(this.checkBox3.getText().toString());
                    return;
                } else {
                    this.selectedTags.remove(this.checkBox3.getText().toString());
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {

        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        // The JoinPoint is cast to ProceedingJoinPoint, so Factory.makeJP must return an object of
        // that type.
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);

    }

    // Skips the click when the same target was clicked again too quickly
    private static final void aroundViewClick(JudgeActivity judgeActivity, View v,
                                              JoinPoint jp, AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object lastObject = null;
        Object[] args = proceedingJoinPoint.getArgs();
        // args[0] is the clicked View, which is compared with the last clicked object held weakly
        // by AopEventTracker.
        if (args.length != 0) {
            lastObject = args[0];
        }
        // A click passes when no earlier target is stored, when the target differs from the last
        // one, or when AopEventTracker.isFastClick() reports false. Only a repeat on the same view
        // within its fast-click window is dropped.
        if (AopEventTracker.getPageRef() == null || lastObject != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                handleSubmitClick(judgeActivity, v, proceedingJoinPoint);
                // The click time is stored only after handling succeeds, so a throwing handler
                // does not start the fast-click window.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The target is recorded even for a dropped click. The reference is weak, so the stored
        // view can still be reclaimed with the activity.
        AopEventTracker.setPageRef(new WeakReference(lastObject));
    }
}
