package tf56.goodstaxiowner.model.push;

import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;

/**
 * 消息时效性判断: a message whose data carries an expiry time (server time, ms) is expired once
 * the server's clock has passed it; a message without one never expires.
 */
public class MessageExpiryChecker {

    public boolean isExpired(RecordInfo recordInfo) {
        RecordInfo.Data2 data = recordInfo.getData();
        return data != null && data.getExpireDateTime() > 0
                && data.getExpireDateTime() < ApiFactory.getServerDate().getTime();
    }
}
