package tf56.goodstaxiowner.model.entity;

/**
 * The service fee of an order, as its dialog shows it.
 */
public class ServerCostInfo {
    private final String orderNo;
    private final String remarks;

    public ServerCostInfo(String orderNo, String remarks) {
        this.orderNo = orderNo;
        this.remarks = remarks;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRemarks() {
        return remarks;
    }
}
