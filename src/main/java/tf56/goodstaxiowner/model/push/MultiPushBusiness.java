/*
 * Handles push payloads: onContent parses the JSON text into a RecordInfo, may drop it as stale,
 * and passes the rest to dispatchMessage. dispatchMessage fills a new XmppInfoEntity with the
 * record's time and text, then picks one XmppPushHandler method by the record's message type
 * string. It passes along the application instance and the entity DAO. The handler and expiry
 * checker are per-instance fields shared by all messages this object receives.
 */
package tf56.goodstaxiowner.model.push;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.pushcenter.manager.callback.PushContentListener;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;
import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.dao.XmppEntityDao;
import tf56.goodstaxiowner.dao.greendao.XmppInfoEntity;

/**
 * 多推推送处理类
 */
public class MultiPushBusiness implements PushContentListener {



    /**
     * A static logger named by a fixed string, shared by every instance.
     */
    private static Logger logger = LoggerFactory.getLogger("MultiPushBusinessImpl");

    /**
     * xmpp 处理类
     */
    XmppPushHandler handler = new XmppPushHandler();

    /**
     * 消息时效性判断
     */
    private MessageExpiryChecker expiryChecker = new MessageExpiryChecker();

    public MultiPushBusiness() {

    }

    /**
     * Runs for each push that arrives; nothing is thrown back to the push center.
     */
    @Override
    public void onContent(String pushContent) {
        // The full raw payload is logged before parsing, so unparsable messages can still be
        // traced.
        logger.info("onPushReceived pushContent " + pushContent);
        RecordInfo recordInfo;
        try {
            recordInfo = new Gson().fromJson(pushContent, RecordInfo.class);
            // Expiry only counts while multi-push is enabled: with it disabled the && stops early,
            // the checker is never called, and every parsed record is dispatched. With it enabled,
            // a record is dropped only when the checker reports it expired.
            if (!(MultiPushCenter.isMultiPushEnable() && isMessageExpired(recordInfo))){
                dispatchMessage(recordInfo);
            }
        } catch (Exception e) {
            // Any exception from parsing, the expiry check or a handler ends up here and is only
            // logged, so that message is lost.
            logger.error("onPushReceived Exception " + e);
        }
    }

    /**
     * Delegates to the checker; public so the decision can be made apart from onContent.
     */
    public boolean isMessageExpired(RecordInfo recordInfo) {
        return expiryChecker.isExpired(recordInfo);
    }

    /**
     * Exactly one handler method runs, chosen by the first message type that matches; types not
     * listed reach no handler and nothing else happens.
     */
    public void dispatchMessage(RecordInfo recordInfo) {


        TfApplication tfApplication = TfApplication.getInstance();
        // The DAO session is looked up with the last tracked activity as context on each dispatch.
        XmppEntityDao xmppEntityDao = TfApplication.getDaoSession(ActivityTracker.getInstance().getLastActivity()).getXmppEntityDao();

        // The entity is built and filled before the type is known, so every branch gets the same
        // pre-filled entity.
        XmppInfoEntity xmppInfoEntity = new XmppInfoEntity();
        // The record's date-time string is stored in the entity's data field.
        xmppInfoEntity.setData(recordInfo.getDateTime());
        xmppInfoEntity.setInfo(recordInfo.getNotifyContent());


        // Comparisons are case-sensitive exact matches, so a type that differs only in letter case
        // falls through every branch.
        if ("unloadGoodsMessage".equals(recordInfo.getMessageType())) {
            handler.handleConfirmReceipt(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("insertOrderMessage".equals(recordInfo.getMessageType())) {
            handler.handleCarCalled(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("systemMessage".equals(recordInfo.getMessageType())) {// 系统消息
            handler.handleSystemMessage(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("orderRemainMessage".equals(recordInfo.getMessageType())) {// 货源剩单二次推送
            // 处理剩余订单消息数据
            handler.handleFirstShow(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if (recordInfo.getMessageType().equals("orderRemainNoOneGrab")) {// 货源无人抢单二次推送
            // 处理剩余订单消息数据
            handler.handleSecondShow(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("pdcancelOrderByDriverMessage".equals(recordInfo.getMessageType())) {//本地下单/单次订车---车主取消订单推送
            // 处理单次订车消息数据
            handler.handleSingleOrder(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("pdcontinueMergeTrade".equals(recordInfo.getMessageType())) {// 处理单次订车消息数据
            // The message type here is "pdcontinueMergeTrade", while the handler is
            // handleOrderTip.
            handler.handleOrderTip(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("pdinsertOrderMessage".equals(recordInfo.getMessageType())) {//本地下单/单次订车---车主下单/重发货源
            // 处理单次订车消息数据
            handler.handleSingleOrderWithSound(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("pdunloadGoodsMessage".equals(recordInfo.getMessageType())) {//本地下单/单次订车---车主已卸货推送
            // 处理单次订车消息数据
            handler.handleSingleOrderUnloaded(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("businessLogTaskMessage".equals(recordInfo.getMessageType())) {// 处理日志上传消息
            handler.handleLogUpload(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("busIinsertOrderOwnerMessage".equals(recordInfo.getMessageType())) {
            // The type string is matched with its exact spelling "busIinsertOrderOwnerMessage"; a
            // payload spelled another way reaches no handler.
            handler.handleShuttleOrderWithSound(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("busUnloadGoodsMessage".equals(recordInfo.getMessageType())) {
            handler.handleShuttleOrder(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("delegateAmountSettledMessage".equals(recordInfo.getMessageType())) {
            handler.handleDelegateAmount(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("ownerLoadingMessage".equals(recordInfo.getMessageType())) {
            handler.handleOrderDetailUpdate(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("ownerUnloadingMessage".equals(recordInfo.getMessageType())) {
            handler.handleOrderDetailChange(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("orderUnderStandardMessage".equals(recordInfo.getMessageType())) {
            handler.handleOrderStatusChange(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("BCcancelOrderMessage".equals(recordInfo.getMessageType())) {
            // A "BCcancelOrderMessage" goes to handleShuttleOrderDetail.
            handler.handleShuttleOrderDetail(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("changedriverMessage".equals(recordInfo.getMessageType())) {
            // 处理班车修改车主，刷线路列表
            handler.handleShuttleOrderRefresh(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("BCOwerNotPayRemindMessage".equals(recordInfo.getMessageType())) {
            // The type is matched as "BCOwerNotPayRemindMessage" exactly as spelled here.
            handler.handleShuttleOrderPending(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("DriverAddFreightMessage".equals(recordInfo.getMessageType())) {
            handler.handleShuttleOrderReminder(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        } else if ("BCDelaydelivery".equals(recordInfo.getMessageType())) {
            // "BCDelaydelivery" is the last branch; any later type must be added above the closing
            // brace to be handled.
            handler.handleOrderDetailIntent(tfApplication, xmppInfoEntity, xmppEntityDao, recordInfo);
        }
    }

}
