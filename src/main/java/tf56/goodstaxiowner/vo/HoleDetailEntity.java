/*
 * Pairs a goods record with an order record, so that one JSON object holding both under the keys
 * "goodsseas" and "trade" can be read into a single serializable value.
 */
package tf56.goodstaxiowner.vo;

import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HoleDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gson takes the JSON key from this annotation, so renaming the Java field does not change
     * which property fills it.
     */
    @SerializedName("goodsseas")
    private GoodsDetailEntity goodsseas;

    @SerializedName("trade")
    private OrderDetailEntity trade;

    public GoodsDetailEntity getGoodsseas() {
        return goodsseas;
    }

    public OrderDetailEntity getTrade() {
        return trade;
    }

    public void setGoodsseas(GoodsDetailEntity goodsseas) {
        this.goodsseas = goodsseas;
    }

    public void setTrade(OrderDetailEntity trade) {
        this.trade = trade;
    }
}
