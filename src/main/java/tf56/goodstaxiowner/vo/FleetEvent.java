/*
 * Carries one Message tag and an untyped payload in a single object whose two fields stay public
 * and mutable.
 */
package tf56.goodstaxiowner.vo;

/**
 * 首页事件
 */
public class FleetEvent<T>{

    // 枚举
    public static enum Message {
        driver,  	// 更新司机列表
        count,    	// 选择车辆数量
        homeShowDialog,  	// 首页打开抢单
        redPaper,  	// 红包个数
        chooseIdCard,  	// 选证件
        ePaySuccess,  	// e支付授权成功
        pointback,// 推荐有奖
        hole,//打开最新抢单
        single//单个抢单
    }

    public Message message;
    public T data;

    public FleetEvent(Message message, T data) {
        super();
        this.message = message;
        this.data = data;
    }

    /**
     * The method's own T hides the class's T, so the caller picks the result type and a wrong
     * guess fails where the caller uses the value, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return data == null ? null : (T) data;
    }
}
