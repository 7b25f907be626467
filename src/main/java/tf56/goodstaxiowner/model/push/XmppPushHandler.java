/*
 * Turns each incoming push record into local effects. Most handlers fill in the passed
 * XmppInfoEntity, insert it through the DAO and show a notification whose tap intent leads to the
 * home screen or an order detail screen. Many then broadcast an unread action, play a clip or open
 * a dialog. Each public handle method covers one message kind and takes the context, an entity to
 * fill, the DAO and the parsed RecordInfo. The handlers share three things: the soundPlayer, the
 * latest NotificationHelper and one PushMessageDialog, which showDialog replaces so that only one
 * stays open.
 */
package tf56.goodstaxiowner.model.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midario.UploadUtil;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;
import com.draleno.module.rpc.response.ehuodigrayapi.LogPushMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.dao.XmppEntityDao;
import tf56.goodstaxiowner.dao.greendao.XmppInfoEntity;
import tf56.goodstaxiowner.presenter.OrderDetailPresenter;
import tf56.goodstaxiowner.ui.activity.GoldAnimtationActivity;
import tf56.goodstaxiowner.ui.activity.PushGlobalDialogActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.notification.NotificationHelper;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.widget.dialog.PushMessageDialog;

/**
 * des:处理收到的xmpp推送消息.
 */
public class XmppPushHandler {

    /**
     * One static logger serves every instance. It records the dismiss failure in showDialog and
     * the background case of handleDelegateAmount.
     */
    private static Logger log = LoggerFactory.getLogger("AnalyPushMsgReceiver");

    /**
     * Created once in the constructor and reused by every handler that plays a clip.
     */
    private SoundPlayer soundPlayer; //声音播放器
    /**
     * Each handler that notifies overwrites this with a new NotificationHelper, so only the latest
     * one is kept.
     */
    private NotificationHelper notifier;

    /**
     * Each callback body is empty, so no synthesis event changes any state here.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onCompleted(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onSpeakResumed() {
        }
    };

    /**
     * Only the sound player is built here; dialog and notifier stay null until a handler creates
     * them.
     */
    public XmppPushHandler() {
        soundPlayer = new SoundPlayer();
    }


    /**
     * Keeps the last dialog shown so the next showDialog call can dismiss it before making a new
     * one.
     */
    private PushMessageDialog dialog;

    /**
     * Dismisses any earlier dialog, then builds a new one on the activity that ActivityTracker
     * reports as last and shows it. orderType is the tag string of the calling handler: "2" from
     * handleCarCalled, "4" from handleSingleOrderWithSound, "1" from handleShuttleOrderWithSound.
     */
    private void showDialog(String pushMessage,String orderNumber,String orderType){

        // A failure while dismissing the old dialog is only logged, so the new dialog is still
        // created and shown.
        try {
            if (dialog != null) {
                dialog.dismissDialog();
            }
        } catch (Exception e) {
            log.info("e", e);
        }
        // The dialog is tied to the last tracked activity, not to the context passed into the
        // handler.
        dialog = new PushMessageDialog(ActivityTracker.getInstance().getLastActivity(),pushMessage,orderNumber,orderType);
        dialog.showDialog();
    }

    /**
     * 处理系统消息
     *
     * @param context
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleSystemMessage(final Context context, XmppInfoEntity recMsg,
                                    XmppEntityDao dao, final RecordInfo body) {
        // Marks the entity as an unread system entry owned by the logged-in party; UserSession
        // must already hold a login result.
        recMsg.setTitle("系统消息");
        recMsg.setType("system");
        recMsg.setRead("false");
        recMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        // Null or empty content and title both become the empty string, so the title test below
        // never sees null.
        final String msgInfo = !TextUtils.isEmpty(body.getNotifyContent()) ? body
                .getNotifyContent() : "";
        final String msgTitle = !TextUtils.isEmpty(body.getNotifyTitle()) ? body
                .getNotifyTitle() : "";

        // The insert happens before the branch, so the entry is stored whether the gold animation
        // or a notification follows.
        dao.insert(recMsg);
        // Only a title exactly equal to "金豆" opens the gold animation screen. Any other title,
        // empty included, takes the notification branch.
        if ("金豆".equals(msgTitle)) {
            final String contentCopy = msgInfo;
            // new Handler() binds to the calling thread's looper, so this method must run on a
            // thread that has one; the runnable fires about 30 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The body's number is passed as "count" and the defaulted content as "type".
                    // The activity is started from the last tracked activity so that
                    // overridePendingTransition applies the two gold animations to it.
                    Intent intent = new Intent(context, GoldAnimtationActivity.class);
                    intent.putExtra("count", body.getNumber());
                    intent.putExtra("type", contentCopy);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityTracker.getInstance().getLastActivity().startActivity(intent);
                    ActivityTracker.getInstance().getLastActivity().overridePendingTransition(R.anim.gold_activity_start, R.anim.gold_activity_down);
                }
            }, 30);

        } else {
            // The tap intent carries messageType system so the home screen can tell it came from a
            // system message.
            Intent intent = HomeActivity.createIntent(context);
            intent.putExtra("messageType", "system");
            notifier = new NotificationHelper(context);
            // show gets the raw title and content from body, not the defaulted strings above, with
            // 6 as its numeric argument.
            notifier.show(body.getNotifyTitle(), intent,
                    R.drawable.notification_logo, 6, context.getString(R.string.app_name),
                    body.getNotifyContent());
        }
        // com.getnewMsg goes out after both branches and carries no extras.
        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.getnewMsg");
        context.sendBroadcast(noReadIntent);

    }


    /**
     * Shared by the order-change and shuttle handlers. It sets title, trade number, content, the
     * goodstaxi type, unread state and the logged-in party id, then inserts. Fields the caller set
     * earlier, such as ordertype, are left as they were.
     */
    public void saveOrderMessage(XmppEntityDao dao, XmppInfoEntity recMsg, String title, String notifyContent, String tradenumber) {
        recMsg.setTitle(title);
        recMsg.setTradenumber(tradenumber);
        recMsg.setType("goodstaxi");
        recMsg.setRead("false");
        recMsg.setInfo(notifyContent);
        recMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        dao.insert(recMsg);
    }


    /**
     * Stores a firstshow entry of type othertip. Unlike most handlers it sets no party id.
     */
    public void handleFirstShow(Context context, XmppInfoEntity recMsg,
                                XmppEntityDao dao, final RecordInfo body) {
        recMsg.setTitle("firstshow");
        recMsg.setType("othertip");
        recMsg.setTradenumber(body.getNumber());
        recMsg.setRead("false");
        dao.insert(recMsg);
        // The tap intent carries tag "3" and the trade number, the same extras handleSecondShow
        // builds.
        Intent intent = HomeActivity.createIntent(context);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "3");
        orderBundle.putString("tradenumber", body.getNumber());
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 6, context.getString(R.string.app_name),
                body.getNotifyContent());
        // This kind broadcasts com.noGradTip rather than com.getnewMsg.
        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.noGradTip");
        context.sendBroadcast(noReadIntent);

    }

    /**
     * 处理确认收货提醒
     *
     * @param context
     * @param pushMsg
     */
    public void handleConfirmReceipt(final Context context, XmppInfoEntity pushMsg,
                                     XmppEntityDao dao, final RecordInfo body) {
        // Stores a receipt reminder under a fixed title. It then notifies with tag "2",
        // messageType system and numeric argument 4, broadcasts com.getnewMsg and finally plays
        // the unload clip.
        pushMsg.setTitle("确认收货提醒");
        pushMsg.setTradenumber(body.getNumber());
        pushMsg.setType("goodstaxi");
        pushMsg.setRead("false");
        pushMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        dao.insert(pushMsg);
        Intent intent = HomeActivity.createIntent(context);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "2");
        orderBundle.putString("tradenumber", body.getNumber());
        orderBundle.putString("messageType", "system");
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 4, context.getString(R.string.app_name),
                body.getNotifyContent());

        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.getnewMsg");
        context.sendBroadcast(noReadIntent);

        // The clip starts only after the entry is stored, the notification is shown and the
        // broadcast is sent.
        soundPlayer.playUnloadSound(context);
    }

    /**
     * 处理司机被叫车提醒后，信息入库，并在通知栏显示
     *
     * @param context
     * @param pushMsg
     * @param dao
     * @param body
     */
    public void handleCarCalled(final Context context, XmppInfoEntity pushMsg,
                                XmppEntityDao dao, final RecordInfo body) {

        // Stores the call under the pushed title. It then notifies, plays the order clip and
        // broadcasts com.getnewMsg. Half a second later it may pop a dialog.
        pushMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        pushMsg.setTitle(body.getNotifyTitle());
        final String tradenumber = body.getNumber();
        pushMsg.setTradenumber(tradenumber);
        pushMsg.setType("goodstaxi");
        pushMsg.setRead("false");
        dao.insert(pushMsg);

        //自己生成通知显示
        Intent intent = HomeActivity.createIntent(context);
        // One bundle feeds both the notification intent and the broadcast below, so both carry tag
        // "2", the trade number, push_from_nof true and messageType system.
        final Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "2");
        orderBundle.putString("tradenumber", tradenumber);
        orderBundle.putBoolean("push_from_nof", true);
        orderBundle.putString("messageType", "system");
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        String showMsg = body.getNotifyContent();
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 5, context.getString(R.string.app_name),
                showMsg);
        String prefix = "叫车成功,";
        final String voiceMsg = prefix + showMsg;
        // The fixed order clip plays whatever the notification text is.
        soundPlayer.playOrderSound(context);

        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.getnewMsg");
        noReadIntent.putExtras(orderBundle);
        context.sendBroadcast(noReadIntent);

        // Message.obtain reuses a pooled message; what 0 selects the only case in the handler
        // below and obj carries the record.
        Message msg = Message.obtain();
        msg.obj = body;
        msg.what = 0;
        // The handler runs on the main looper, so the dialog is built on the UI thread even when
        // this method was called on another thread. The dialog step runs 500 ms after the rest of
        // the method.
        new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        RecordInfo body = (RecordInfo) msg.obj;
                        // Only a body whose messageType is insertOrderMessage opens the dialog.
                        // getMessageType must be non-null here, since equals is called on it.
                        if (body.getMessageType().equals("insertOrderMessage")) {
                            showDialog(body.getNotifyContent(), body.getNumber(),"2");
                        }
                        break;
                }
            }
        }.sendMessageDelayed(msg, 500);
    }


    /**
     * 处理二次显示提醒
     */
    public void handleSecondShow(Context context, XmppInfoEntity recMsg,
                                 XmppEntityDao dao, final RecordInfo body) {
        // body.getExtra() must be non-null, and its data string is stored with the entry.
        // Otherwise this mirrors handleFirstShow: a secondshow othertip entry with no party id,
        // tag "3", numeric argument 6 and the com.noGradTip broadcast.
        String data = body.getExtra().getData();
        recMsg.setTitle("secondshow");
        recMsg.setType("othertip");
        recMsg.setTradenumber(body.getNumber());
        recMsg.setRead("false");
        recMsg.setData(data);
        dao.insert(recMsg);
        Intent intent = HomeActivity.createIntent(context);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "3");
        orderBundle.putString("tradenumber", body.getNumber());
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 6, context.getString(R.string.app_name),
                body.getNotifyContent());
        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.noGradTip");
        context.sendBroadcast(noReadIntent);
    }


    /**
     * 处理单点单 司机自主接单成功提醒
     *
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleSingleOrder(final Context context, XmppInfoEntity recMsg,
                                  XmppEntityDao dao, final RecordInfo body) {
        // Stores an unread single entry and notifies with tag "4", messageType system and numeric
        // argument 7. No clip or dialog follows, unlike handleSingleOrderWithSound.
        recMsg.setTitle(body.getNotifyTitle());
        recMsg.setType("goodstaxi");
        recMsg.setTradenumber(body.getNumber());
        recMsg.setRead("false");
        recMsg.setOrdertype("single");
        recMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        dao.insert(recMsg);

        Intent intent = HomeActivity.createIntent(context);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "4");
        orderBundle.putString("tradenumber", body.getNumber());
        orderBundle.putString("messageType", "system");
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 7, context.getString(R.string.app_name),
                body.getNotifyContent());

        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.getnewMsg");
        context.sendBroadcast(noReadIntent);
    }


    /**
     * 处理单点单开始装货提醒
     *
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleOrderTip(final Context context, XmppInfoEntity recMsg,
                               XmppEntityDao dao, final RecordInfo body) {
        // Same flow as handleSingleOrder, except no ordertype is set and show gets 8.
        recMsg.setTitle(body.getNotifyTitle());
        recMsg.setTradenumber(body.getNumber());
        recMsg.setType("goodstaxi");
        recMsg.setRead("false");
        recMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        dao.insert(recMsg);
        //自己生成通知显示
        Intent intent = HomeActivity.createIntent(context);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "4");
        orderBundle.putString("tradenumber", body.getNumber());
        orderBundle.putString("messageType", "system");
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 8, context.getString(R.string.app_name),
                body.getNotifyContent());

        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.getnewMsg");
        context.sendBroadcast(noReadIntent);
    }


    /**
     * 处理单点单 司机自主接单成功提醒（播放提示音）
     *
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleSingleOrderWithSound(final Context context, XmppInfoEntity recMsg,
                                           XmppEntityDao dao, final RecordInfo body) {
        // Builds on handleSingleOrder: it adds the push_from_nof flag to the tap intent, uses
        // numeric argument 9, plays the order clip and opens a dialog with orderType "4".
        recMsg.setTitle(body.getNotifyTitle());
        final String tradenumber = body.getNumber();
        recMsg.setTradenumber(tradenumber);
        recMsg.setType("goodstaxi");
        recMsg.setRead("false");
        recMsg.setOrdertype("single");
        recMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        dao.insert(recMsg);

        Intent intent = HomeActivity.createIntent(context);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "4");
        orderBundle.putString("tradenumber", tradenumber);
        orderBundle.putString("messageType", "system");
        orderBundle.putBoolean("push_from_nof", true);
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        String showMsg = body.getNotifyContent();
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 9, context.getString(R.string.app_name),
                showMsg);
        String prefix = "叫车成功，";
        final String voiceMsg = prefix + showMsg;
        soundPlayer.playOrderSound(context);

        // This broadcast carries no extras, unlike the one in handleCarCalled.
        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.getnewMsg");
        context.sendBroadcast(noReadIntent);
        // showDialog runs at once on the calling thread, without the main-looper delay used in
        // handleCarCalled, so the caller must already be on the UI thread.
        showDialog(body.getNotifyContent(), body.getNumber(),"4");

    }


    /**
     * 处理中转线路 司机自主接单成功提醒（播放提示音）
     *
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleShuttleOrderWithSound(final Context context, XmppInfoEntity recMsg,
                                            XmppEntityDao dao, final RecordInfo body) {
        // Mirrors handleSingleOrderWithSound, with ordertype shuttle, tag "1" and dialog orderType
        // "1"; show also gets 9.
        recMsg.setTitle(body.getNotifyTitle());
        final String tradenumber = body.getNumber();
        recMsg.setTradenumber(tradenumber);
        recMsg.setType("goodstaxi");
        recMsg.setRead("false");
        recMsg.setOrdertype("shuttle");
        recMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        dao.insert(recMsg);
        Intent intent = HomeActivity.createIntent(context);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "1");
        orderBundle.putString("tradenumber", tradenumber);
        orderBundle.putString("messageType", "system");
        orderBundle.putBoolean("push_from_nof", true);
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        String showMsg = body.getNotifyContent();
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 9, context.getString(R.string.app_name),
                showMsg);
        String prefix = "叫车成功，";
        final String voiceMsg = prefix + showMsg;
        soundPlayer.playOrderSound(context);
        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.getnewMsg");
        context.sendBroadcast(noReadIntent);
        // The dialog shows the same content as the notification and points at the same trade
        // number.
        showDialog(body.getNotifyContent(), body.getNumber(),"1");
    }


    /**
     * 处理中转线路 司机自主接单成功提醒
     *
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleShuttleOrder(final Context context, XmppInfoEntity recMsg,
                                   XmppEntityDao dao, final RecordInfo body) {
        // Stores a shuttle entry and notifies with tag "1". Unlike handleShuttleOrderWithSound, it
        // sets no push_from_nof flag, plays the unload clip instead of the order clip and opens no
        // dialog.
        recMsg.setTitle(body.getNotifyTitle());
        recMsg.setTradenumber(body.getNumber());
        recMsg.setType("goodstaxi");
        recMsg.setRead("false");
        recMsg.setOrdertype("shuttle");
        recMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        dao.insert(recMsg);
        //自己生成通知显示
        Intent intent = HomeActivity.createIntent(context);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "1");
        orderBundle.putString("tradenumber", body.getNumber());
        orderBundle.putString("messageType", "system");
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 9, context.getString(R.string.app_name),
                body.getNotifyContent());

        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.getnewMsg");
        context.sendBroadcast(noReadIntent);

        soundPlayer.playUnloadSound(context);
    }


    /**
     * 商户端提醒单点单 未及时卸货
     *
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleSingleOrderUnloaded(final Context context, XmppInfoEntity recMsg,
                                          XmppEntityDao dao, final RecordInfo body) {
        // Stores and sends exactly what handleSingleOrder does, except show gets 9, and it ends by
        // playing the unload clip.
        recMsg.setTitle(body.getNotifyTitle());
        recMsg.setTradenumber(body.getNumber());
        recMsg.setType("goodstaxi");
        recMsg.setRead("false");
        recMsg.setOrdertype("single");
        recMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        dao.insert(recMsg);
        //自己生成通知显示
        Intent intent = HomeActivity.createIntent(context);
        Bundle orderBundle = new Bundle();
        orderBundle.putString("tag", "4");
        orderBundle.putString("tradenumber", body.getNumber());
        orderBundle.putString("messageType", "system");
        intent.putExtras(orderBundle);
        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 9, context.getString(R.string.app_name),
                body.getNotifyContent());

        Intent noReadIntent = new Intent();
        noReadIntent.setAction("com.getnewMsg");
        context.sendBroadcast(noReadIntent);

        soundPlayer.playUnloadSound(context);


    }

    /**
     * 推送中第一条uuid与本机一致的任务，通知日志模块上传日志
     *
     * @param context
     * @param recMsg
     */

    public void handleLogUpload(final Context context, XmppInfoEntity recMsg, XmppEntityDao dao, RecordInfo recordInfo) {
        // The notify content is parsed as a JSON array of LogPushMessage, and the loop stops at
        // the first entry whose uuid equals this device's uuid. For example, entries with uuids A,
        // B, B on a device with uuid B trigger one upload, for the second entry. Every exception,
        // including bad JSON or a bad date, is caught below and only printed.
        try {
            if (!TextUtils.isEmpty(recordInfo.getNotifyContent())) {
                Gson gson = new Gson();
                ArrayList<LogPushMessage> pushInfoList = gson.fromJson(recordInfo.getNotifyContent(),
                        new TypeToken<ArrayList<LogPushMessage>>() {
                        }.getType());
                // An empty or null list skips the scan, so no broadcast is sent.
                if (pushInfoList != null && pushInfoList.size() != 0) {
                    for (LogPushMessage pushMessage : pushInfoList) {
                        String businesslogtaskid = pushMessage.getBusinesslogtaskid();
                        String uuid = pushMessage.getUuid();
                        // equals is called on the pushed uuid, so an entry without one throws, and
                        // the catch ends the whole scan.
                        if (uuid.equals(DeviceUtils.getUuid(context))) {
                            // The cmd_get state report and clearing the log mark both happen
                            // before the dates are parsed, so they take effect even if parsing
                            // then fails.
                            UploadUtil.uploadStateReport(context, businesslogtaskid, "cmd_get", null, "HM");
                            String startTimeStr = pushMessage.getStarttime();//格式： yyyy-MM-dd HH:mm:ss
                            String endTimeStr = pushMessage.getEndtime();//格式： yyyy-MM-dd HH:mm:ss
                            String businesslogtaskidstr = pushMessage.getBusinesslogtaskid();
                            String logt = pushMessage.getType();//日志标志位
                            String network = pushMessage.getUploadnetwork();
                            DeviceUtils.clearLogMark(context);
                            // Both times must match yyyy-MM-dd HH:mm:ss in the default time zone.
                            // getTime gives epoch milliseconds, which are 13 digits for current
                            // dates.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long startTime = sdf.parse(startTimeStr).getTime();
                            long endTime = sdf.parse(endTimeStr).getTime();
                            Intent intent = new Intent("com.chuanhua.goodstaxi.logmodule.upload_action"); //创建Intent
                            // setPackage limits the upload broadcast to this app's own package.
                            intent.setPackage(DeviceUtils.getPackageName(BaseApplication.getInstance()));
                            intent.putExtra("startTime", startTime);//开始时间戳 13位
                            intent.putExtra("endTime", endTime); //结束时间戳 13位
                            intent.putExtra("businesslogtaskid", businesslogtaskidstr); //taskid
                            intent.putExtra("log_type", logt); //日志标志位
                            intent.putExtra("network", network); //上传网络
                            context.sendBroadcast(intent);  //发出广播
                            // break ends the scan after the first matching entry has been handled.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 代收货款到账通知提醒
     *
     * @param context
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleDelegateAmount(final Context context, final XmppInfoEntity recMsg,
                                     XmppEntityDao dao, final RecordInfo body) {
        // Stores an entry with ordertype both. If the tracker lists at least one HomeActivity_
        // instance, it opens the dialog activity; otherwise it only logs. Neither path shows a
        // notification.
        recMsg.setTitle(body.getNotifyTitle());
        recMsg.setTradenumber(body.getNumber());
        recMsg.setType("goodstaxi");
        recMsg.setRead("false");
        recMsg.setOrdertype("both");
        recMsg.setPartyid(UserSession.getLoginResult().getPartyid());
        dao.insert(recMsg);
        final String tradenumber = body.getNumber();
        final String showMsg = body.getNotifyContent();

        // A null or empty list from getActivitiesOf counts as being in the background.
        if (ActivityTracker.getInstance().getActivitiesOf(HomeActivity_.class) != null && ActivityTracker.getInstance().getActivitiesOf(HomeActivity_.class).size() > 0) {


            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            Intent intent = new Intent(context, PushGlobalDialogActivity.class);
            intent.putExtra("DIALOG_TYPE", "TYPE_DELEGATEAMOUNT");
            intent.putExtra("MSG", showMsg);
            intent.putExtra("ORDER_NUMBER", tradenumber);
            intent.putExtra("TITLE", "代收货款成功");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            log.info("当前处于后台");

        }


    }


    /**
     * 司机端推送，订单编辑
     *
     * @param context
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleOrderDetailUpdate(final Context context, XmppInfoEntity recMsg,
                                        XmppEntityDao dao, final RecordInfo body) {
        // Stores the entry through saveOrderMessage and notifies with the plain home intent and
        // numeric argument 10. It then refreshes the detail screen if that screen is on top and
        // shows this order.
        saveOrderMessage(dao, recMsg, body.getNotifyTitle(), body.getNotifyContent(), body.getNumber());

        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), HomeActivity.createIntent(context),
                R.drawable.notification_logo, 10, context.getString(R.string.app_name),
                body.getNotifyContent());


        // The refresh happens only when the last tracked activity is a NewOrderDetailInfo whose
        // trade number equals the pushed one.
        if (ActivityTracker.getInstance().getLastActivity() instanceof NewOrderDetailInfo) {
            NewOrderDetailInfo lastActivity = (NewOrderDetailInfo) ActivityTracker.getInstance().getLastActivity();
            // A new presenter is built around that activity just for this one reload.
            OrderDetailPresenter orderDetailPresenter = new OrderDetailPresenter(lastActivity);
            String tradeNumber = lastActivity.getTradeNumber();
            // body.getNumber() must be non-null, since equals is called on it; a null screen trade
            // number simply fails the match.
            if (body.getNumber().equals(tradeNumber)) {
                orderDetailPresenter.loadHoleDetail(body.getNumber(), "tradenumber");
            }
        }
    }


    /**
     * 司机端推送，运单变更
     *
     * @param context
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleOrderDetailChange(final Context context, XmppInfoEntity recMsg,
                                        XmppEntityDao dao, final RecordInfo body) {
        //自己生成通知显示
        saveOrderMessage(dao, recMsg, body.getNotifyTitle(), body.getNotifyContent(), body.getNumber());

        // Same flow as handleOrderDetailUpdate, but show gets 11.
        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), HomeActivity.createIntent(context),
                R.drawable.notification_logo, 11, context.getString(R.string.app_name),
                body.getNotifyContent());

        if (ActivityTracker.getInstance().getLastActivity() instanceof NewOrderDetailInfo) {
            NewOrderDetailInfo lastActivity = (NewOrderDetailInfo) ActivityTracker.getInstance().getLastActivity();
            OrderDetailPresenter orderDetailPresenter = new OrderDetailPresenter(lastActivity);
            String tradeNumber = lastActivity.getTradeNumber();
            if (body.getNumber().equals(tradeNumber)) {
                orderDetailPresenter.loadHoleDetail(body.getNumber(), "tradenumber");
            }
        }
    }


    /**
     * 司机端推送 订单状态变更
     *
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleOrderStatusChange(final Context context, XmppInfoEntity recMsg,
                                        XmppEntityDao dao, final RecordInfo body) {
        // Only stores and notifies, with numeric argument 12; no screen is refreshed.
        String tradeNumber = body.getNumber();
        saveOrderMessage(dao, recMsg, body.getNotifyTitle(), body.getNotifyContent(), tradeNumber);
        //自己生成通知显示

        notifier = new NotificationHelper(context);
        notifier.show(body.getNotifyTitle(), HomeActivity.createIntent(context),
                R.drawable.notification_logo, 12, context.getString(R.string.app_name),
                body.getNotifyContent());
    }

    /**
     * Marks the entry as shuttle before saveOrderMessage, which keeps that field. The tap intent
     * opens NewBcOrderdetail for the trade number, or the home screen when the number is the empty
     * string.
     */
    public void handleShuttleOrderDetail(final Context context, XmppInfoEntity recMsg,
                                         XmppEntityDao dao, final RecordInfo body) {
        String tradeNumber = body.getNumber();
        recMsg.setOrdertype("shuttle");
        saveOrderMessage(dao, recMsg, body.getNotifyTitle(), body.getNotifyContent(), tradeNumber);
        //自己生成通知显示

        notifier = new NotificationHelper(context);
        Intent intent = new Intent();
        // For example, number "" gives the home intent, while "T1" gives an explicit
        // NewBcOrderdetail intent with detail.tradenumber T1 and FLAG_ACTIVITY_NEW_TASK. A null
        // number also takes the detail branch, since "".equals(null) is false.
        if ("".equals(tradeNumber)) {
            intent = HomeActivity.createIntent(context);
        } else {
            intent.putExtra("detail.tradenumber", tradeNumber);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, NewBcOrderdetail.class);
        }
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 12, context.getString(R.string.app_name),
                body.getNotifyContent());

    }

    /**
     * Same body as handleShuttleOrderDetail: a shuttle entry, a detail-or-home intent and numeric
     * argument 12.
     */
    public void handleShuttleOrderRefresh(final Context context, XmppInfoEntity recMsg,
                                          XmppEntityDao dao, final RecordInfo body) {
        String tradeNumber = body.getNumber();
        recMsg.setOrdertype("shuttle");
        saveOrderMessage(dao, recMsg, body.getNotifyTitle(), body.getNotifyContent(), tradeNumber);
        //自己生成通知显示

        notifier = new NotificationHelper(context);
        Intent intent = new Intent();
        if ("".equals(tradeNumber)) {
            intent = HomeActivity.createIntent(context);
        } else {
            intent.putExtra("detail.tradenumber", tradeNumber);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, NewBcOrderdetail.class);
        }
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 12, context.getString(R.string.app_name),
                body.getNotifyContent());
    }


    /**
     * Same body as handleShuttleOrderDetail: a shuttle entry, a detail-or-home intent and numeric
     * argument 12.
     */
    public void handleShuttleOrderPending(final Context context, XmppInfoEntity recMsg,
                                          XmppEntityDao dao, final RecordInfo body) {
        String tradeNumber = body.getNumber();
        recMsg.setOrdertype("shuttle");
        saveOrderMessage(dao, recMsg, body.getNotifyTitle(), body.getNotifyContent(), tradeNumber);
        //自己生成通知显示

        notifier = new NotificationHelper(context);
        Intent intent = new Intent();
        if ("".equals(tradeNumber)) {
            intent = HomeActivity.createIntent(context);
        } else {
            intent.putExtra("detail.tradenumber", tradeNumber);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, NewBcOrderdetail.class);
        }
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 12, context.getString(R.string.app_name),
                body.getNotifyContent());
    }

    /**
     * Same body as handleShuttleOrderDetail: a shuttle entry, a detail-or-home intent and numeric
     * argument 12.
     */
    public void handleShuttleOrderReminder(final Context context, XmppInfoEntity recMsg,
                                           XmppEntityDao dao, final RecordInfo body) {
        String tradeNumber = body.getNumber();
        recMsg.setOrdertype("shuttle");
        saveOrderMessage(dao, recMsg, body.getNotifyTitle(), body.getNotifyContent(), tradeNumber);
        //自己生成通知显示

        notifier = new NotificationHelper(context);
        Intent intent = new Intent();
        if ("".equals(tradeNumber)) {
            intent = HomeActivity.createIntent(context);
        } else {
            intent.putExtra("detail.tradenumber", tradeNumber);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, NewBcOrderdetail.class);
        }
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 12, context.getString(R.string.app_name),
                body.getNotifyContent());
    }


    /**
     * 订单详情 intent的message处理
     *
     * @param context
     * @param recMsg
     * @param dao
     * @param body
     */
    public void handleOrderDetailIntent(final Context context, XmppInfoEntity recMsg,
                                        XmppEntityDao dao, final RecordInfo body) {
        // Stores no entry and sends no broadcast. It only builds the same detail-or-home tap
        // intent as the shuttle handlers and notifies with numeric argument 12.
        String tradeNumber = body.getNumber();
        //自己生成通知显示
        notifier = new NotificationHelper(context);
        Intent intent = new Intent();
        if ("".equals(tradeNumber)) {
            intent = HomeActivity.createIntent(context);
        } else {
            intent.putExtra("detail.tradenumber", tradeNumber);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, NewBcOrderdetail.class);
        }
        notifier.show(body.getNotifyTitle(), intent,
                R.drawable.notification_logo, 12, context.getString(R.string.app_name),
                body.getNotifyContent());
    }
}
