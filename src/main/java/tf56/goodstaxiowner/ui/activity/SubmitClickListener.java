/*
 * Handles the publish button of SignPublishActivity with the same join point wrapping, repeat-tap
 * check and click logging as the other listeners. It validates the form and, when validateInput
 * passes, copies session and form values into a SignupConfigRequest and hands it to the activity's
 * TaxiTenderRequest. Validation comes first because validateInput builds the pickers the request
 * code reads, and because it stops at the first invalid field with a toast or an opened picker.
 */
package tf56.goodstaxiowner.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.request.ehuodiapi.SignupConfigRequest;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.utils.UserSession;

class SubmitClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint;
    final SignPublishActivity activity;

    static {
        initJoinPoint();
    }

    SubmitClickListener(SignPublishActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SignPublishActivity.java", SubmitClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignPublishActivity$5", "android.view.View", "v",
                        "", "void"), 102);
    }

    private static final void aroundViewClick(SubmitClickListener listener, View v, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint){


        Log.e("AopTrace","aroundViewClick");
        Object data = proceedingJoinPoint.getArgs().length==0? null :proceedingJoinPoint.getArgs()[0];
        // When this check holds, a repeated tap on the publish button reaches neither validation
        // nor submitTaxiTender.
        if(null != AopEventTracker.getPageRef() && data == AopEventTracker.getPageRef().get() && AopEventTracker.isFastClick()) {
            //同一目标的快速重复点击不处理
        } else {
            try {
                proceedViewClick(listener,v,proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference(data));


    }

    private static final void proceedViewClick(SubmitClickListener listener, View v, JoinPoint joinPoint) throws Throwable {

        AopEventTracker.getInstance().logViewClick(joinPoint);
      proceedAspectjClick(listener,v,joinPoint);

    }

    private static void proceedAspectjClick(final SubmitClickListener listener, View v, JoinPoint joinPoint){

            // validateInput shows its own prompt, so an invalid form just returns here without
            // building a request.
            if (!listener.activity.validateInput()) {
                return;
            }
            //点击submit按钮.参数封装到SignupConfigRequest对象中
            SignupConfigRequest mSignupConfigRequest = new SignupConfigRequest();
            // Token and party id come from UserSession's login result rather than from the form.
            mSignupConfigRequest.setAppStoken(UserSession.getLoginResult()
                    .getApp_stoken());
            mSignupConfigRequest.setPartyId(UserSession.getLoginResult()
                    .getPartyid());
            // Sent as the raw text; validateInput has already checked that it parses to an int of
            // at least 5, for example "12".
            mSignupConfigRequest.setLeastOrders(listener.activity.editPromiseCount.getText().toString());
            mSignupConfigRequest.setActiveAddress(listener.activity.editAddress.getText().toString());
            // couponPicker is non-null here because validateInput called initPickers; the
            // displayed discount text goes through couponPicker.parseRate before being sent.
            mSignupConfigRequest.setSignDiscount(listener.activity.couponPicker.parseRate(listener.activity.btnSelectCoupons.getText().toString()));
            mSignupConfigRequest.setRequiredCarType(listener.activity.selectedCarMode.getText().toString());
            // validateInput does not check the sign words, so the box's current text is sent as
            // is.
            mSignupConfigRequest.setDescription(listener.activity.selectSignWords.getText().toString());
            //提交签约服务的数据
            listener.activity.signPublishService.submitTaxiTender(listener.activity, mSignupConfigRequest);

    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

}
