/*
 * Edits either the account's name or a feedback message on one screen, and sends the text to the
 * server through EhuodiApi. The "real_name" intent extra picks the mode. readIntentExtras must run
 * only after the view fields are bound, because setupViews uses them; the subclass calls it once
 * binding is done. Submissions are enqueued with callbacks for PlainSignQuery or PlainStringQuery.
 * The two onResponseCallback overloads take those types as EventBus events on the main thread, and
 * only while the activity is registered between onStart and onStop. onResume and onStop also
 * report to AopEventTracker through AspectJ join points built once in the static block.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.PlainSignQuery;
import com.draleno.module.rpc.ehuodi.PlainStringQuery;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.utils.InputLimitWatcher;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;

/**
 * 货主个人—真实姓名，意见反馈
 */
public class RealNameActivity extends MobileActivity {
    /**
     * Static join-point descriptors for onResume and onStop, filled once by initJoinPoints when
     * the class loads and reused on every call.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onStopJoinPoint;
    private static final Logger logger = LoggerFactory.getLogger("RealNameActivity");

    static {
        initJoinPoints();
    }

    /**
     * The view fields are assigned by the subclass's onViewChanged and stay null until a layout is
     * set, so no method here may touch them earlier.
     */
    protected LinearLayout realNameLayout;

    protected RelativeLayout feedbackLayout;

    protected Button submitButton;

    protected ImageView clearIcon;

    protected EditText nameInput;

    protected EditText feedbackInput;

    protected TextView feedbackCounter;

    /**
     * Read from the intent extra named "real_name". Only the values "real_name" and "feed_back"
     * set a title, and submit acts only for those two.
     */
    private String pageType;
    /**
     * Text used to prefill the name field; it is null when the extra is absent.
     */
    private String realNameInfo;
    private String partyId;   //货主id
    private String operatorId;  //操作人id

    private static void initJoinPoints() {
        Factory factory = new Factory("RealNameActivity.java", RealNameActivity.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity", "", "",
                        "", "void"), 142);
        onStopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity", "", "", "",
                        "void"), 156);
    }

    /**
     * Only logs. The subclass calls it from init_, before super.onCreate and before any view
     * exists.
     */
    protected void showLoading2() {
        logger.info("initAfterInject");
    }

    /**
     * Reads both extras before setupViews, because setupViews uses them; a missing extra leaves
     * its field null.
     */
    protected void readIntentExtras() {
        pageType = getIntent().getStringExtra("real_name");
        realNameInfo = getIntent().getStringExtra("real_name_info");
        setupViews();
    }

    /**
     * The name layout is shown and the feedback layout hidden only in "real_name" mode; in any
     * other mode the layout's own visibility stays. UserSession.getLoginResult() must be non-null
     * here, since it is dereferenced without a check.
     */
    private void setupViews() {
        if (pageType != null) {
            if (pageType.equals("real_name")) {
                realNameLayout.setVisibility(View.VISIBLE);
                feedbackLayout.setVisibility(View.GONE);
            }
        }
        setTitle("返回");
        operatorId = UserSession.getLoginResult().getOperatorid();
        partyId = UserSession.getLoginResult().getPartyid();
        // setText(null) shows an empty field, so a missing prefill extra gives a blank input.
        nameInput.setText(realNameInfo);
        if (pageType != null) {
            if (pageType.equals("real_name")) {
                // Title and hint follow the party type: "个人" and "企业" each get their own wording,
                // and any other type leaves the title and hint as they were.
                if (UserSession.getLoginResult().getPartytype().equals("个人")) {
                    setTitleText("真实姓名");
                    nameInput.setHint("请输入真实的姓名");
                }
                if (UserSession.getLoginResult().getPartytype().equals("企业")) {
                    setTitleText("企业名称");
                    nameInput.setHint("请输入企业名称");
                }
            } else if (pageType.equals("feed_back")) {
                setTitleText("意见反馈");
            }
        }
        // Both watchers are attached in every mode, including to the hidden field. The name field
        // gets 20 and no counter; the feedback field gets 300 and its counter view.
        nameInput.addTextChangedListener(new InputLimitWatcher(20, nameInput, null));
        feedbackInput.addTextChangedListener(new InputLimitWatcher(300, feedbackInput, feedbackCounter));
    }

    /**
     * Sends nothing on empty input and only shows a toast. The request runs asynchronously, so its
     * outcome is handled later by the matching onResponseCallback, not here.
     */
    protected void submit() {
        if (pageType.equals("real_name")) {  //真实姓名
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                // If the party type is neither of the two checked, empty input is refused without
                // any toast.
                if (UserSession.getLoginResult().getPartytype().equals("个人")) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                }
                if (UserSession.getLoginResult().getPartytype().equals("企业")) {
                    Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
                }
            } else {
                EhuodiApi api = ApiFactory.create(EhuodiApi.class);
                // The empty check above uses the trimmed text, so whitespace-only input is refused
                // there and only a non-empty trimmed name is sent.
                String realName = nameInput.getText().toString().trim();
                api.updateName(partyId, realName, UserSession.getLoginResult().getApp_stoken(), "webapp").enqueue(RpcCallbackFactory.create(PlainSignQuery.class));
            }

        } else if (pageType.equals("feed_back")) { //意见反馈
            String feedBack = feedbackInput.getText().toString().trim();
            // Device prefix. For example, release "10", model "ModelX" and SDK "29" give
            // "10-ModelX29#", which is put in front of the trimmed text.
            String phoneBrand = Build.VERSION.RELEASE + "-" + Build.MODEL + Build.VERSION.SDK + "#";
            String feedContent = phoneBrand + feedBack;
            // Emptiness is tested on the trimmed text alone, so the always non-empty prefix cannot
            // let blank feedback through.
            if (TextUtils.isEmpty(feedBack)) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            } else {
                ApiFactory.create(EhuodiApi.class).insertProFeedback(partyId, operatorId, feedContent, "货主", UserSession.getLoginResult().getMobilenumber(), UserSession.getLoginResult().getRealname(),
                        UserSession.getLoginResult().getApp_stoken(), "webapp").enqueue(RpcCallbackFactory.create(PlainStringQuery.class));
            }
        }
    }

    protected void clearInput() {
        nameInput.setText("");
    }

    protected void close() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles the feedback reply. A failed call, or a "result" other than "success" (compared
     * ignoring case), shows a failure tip and keeps the screen open. On success the screen closes
     * whatever "msg" says: it toasts "提交成功" for the "插入成功" message and the server's own message
     * otherwise. A body that is not JSON or lacks a key is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseCallback(PlainStringQuery response) {
        logger.info("onResponseCallback:{}", response);
        if (!response.isSuccess()) {
            TipUtil.showToast("提交失败", false);
            return;
        }
        String data = response.getBody();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String result = jsonObject.getString("result");
            if ("success".equalsIgnoreCase(result)) {
                String msg = jsonObject.getString("msg");
                if (msg.equals("插入成功")) {
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                TipUtil.showToast("提交失败", false);
            }
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * Handles the rename reply. The server's msg is toasted on any success. The screen returns
     * RESULT_OK with the name under "real" and closes only when msg equals "更新成功"; any other
     * success message leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseCallback(PlainSignQuery response) {
        logger.info("onResponseCallback:{}", response);
        if (!response.isSuccess()) {
            TipUtil.showToast("更新失败", false);
            return;
        }
        String data = response.getBody();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String result = jsonObject.getString("result");
            if ("success".equalsIgnoreCase(result)) {
                String msg = jsonObject.getString("msg");
                Toast.makeText(this, msg,
                        Toast.LENGTH_SHORT).show();
                if (msg.equals("更新成功")) {
                    Intent i = new Intent();
                    // Reads the field again rather than keeping the sent value, so it matches what
                    // was sent only if the field was not edited while the request ran.
                    i.putExtra("real", nameInput.getText().toString().trim());
                    setResult(RESULT_OK, i);
                    finish();
                }
            } else {
                TipUtil.showToast("更新失败", false);
            }
        } catch (JSONException e) {
            logger.error("", e);
        }
    }

    /**
     * Tracker logging comes before super.onResume and the MobclickAgent resume after it. Any
     * throwable is rethrown unchanged through sneakyThrow.
     */
    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            AopEventTracker.getInstance().logFragmentStart(joinPoint);
            super.onResume();
            MobclickAgent.onResume(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop. Registering here is what lets the response handlers
        // receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStopJoinPoint, this, this);
            AopEventTracker.getInstance().logFragmentStop(joinPoint);
            super.onStop();
            // Unregistered after super.onStop, so a reply posted while the activity is stopped is
            // not delivered to it.
            EventBus.getDefault().unregister(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves with its own type and no
        // RuntimeException is ever returned. Callers write throw only to satisfy flow analysis.
        throw (T) thrown;
    }

}
