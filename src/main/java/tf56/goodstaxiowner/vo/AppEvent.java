package tf56.goodstaxiowner.vo;

/**
 * 首页事件
 */
public class AppEvent<T>{

    // 枚举
    public enum Message {
    	start,  	// 左上为上车地点
		end,    	// 左下为目的地点
		way,    	// 右下为在途地点
		distance,  	// 距离
		driverid,  	// 司机
		budgetcost, // 预估费用
		appointdriver,   	// 指定司机
		notifyMapAndCost,   // 精度 或 价格 有变化
        dialog,     // 弹出dialog
        vistortouser,// 去注册
        register,//注册
        HomeholeClear //清下单填的数据
    }
    
    public  Message message;
    public  T data;
    
    public  AppEvent(Message message, T data) {
        super();
        this.message = message;
        this.data = data;
    }

    /**
     * getData declares its own T, so the cast is unchecked. A wrong target type fails with
     * ClassCastException at the caller's assignment, not here. Null is returned as null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return data == null ? null : (T) data;
    }
}
