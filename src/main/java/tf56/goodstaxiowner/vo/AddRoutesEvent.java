package tf56.goodstaxiowner.vo;

/**
 * This class holds only the Message enum, which marks a chosen place as either origin or
 * destination.
 */
public class AddRoutesEvent<T> {

	/**
	 * 选择的信息是发货地还是目的地
	 */
	public enum Message {
		start, // 起始
		end;// 结束
	}
}
