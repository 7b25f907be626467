package tf56.goodstaxiowner.view.module.transfarpay;

import java.io.Serializable;

/**
 * One picked address kept in the history table: the province, city and county with their codes,
 * whose pick it was (userId), for which kind of address (dispatchAddressType) and picker (data1),
 * and when (timeStamp, epoch milliseconds).
 */
public class AddressHistory implements Serializable {

	public String provinceName;
	public String provinceCode;
	public String cityName;
	public String cityCode;
	public String countyName;
	public String countyCode;
	public String userId;
	public String dispatchAddressType;
	public String timeStamp;
	public String data1;
}
