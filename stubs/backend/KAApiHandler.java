package backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN: the KAApi path (QR-code shipping of enterprise owners). Each owner's credit, by
 * app_stoken: {@link #GRANTED} answers a new shipping URL on every call, {@link #FROZEN} and
 * {@link #SHORT} answer their error codes, {@link #CLOSED} (QR shipping switched off) answers its
 * code until the app sends qrswitch "1", which switches it on; an owner without credit answers
 * "not a credit customer". A vehicle demand of the enterprise tab (industry, city, mobile and the
 * number of vehicles) is kept in {@link #demands}, as sent.
 */
public class KAApiHandler {
    public static final String GRANTED = "granted", FROZEN = "frozen", SHORT = "short", CLOSED = "closed";
    /** Credit state by app_stoken. */
    public final Map<String, String> credit = new ConcurrentHashMap<>();
    /** Vehicle demands as sent: industry, city, inputtype, mobilenumber, demandcount. */
    public final List<Map<String, String>> demands = new CopyOnWriteArrayList<>();
    private final AtomicInteger issued = new AtomicInteger();

    KAApiHandler(Backend backend) {
        backend.on("ownercs/createQRUrl", params -> {
            String token = String.valueOf(params.get("app_stoken"));
            String state = credit.get(token);
            if (CLOSED.equals(state) && "1".equals(params.get("qrswitch"))) {
                credit.put(token, GRANTED);
                state = GRANTED;
            }
            if (state == null) {
                return answer("EHD170002000001", "您当前不是我们授信客户");
            } else if (FROZEN.equals(state)) {
                return answer("EHD170001000002", "您的授信额度已冻结");
            } else if (SHORT.equals(state)) {
                return answer("EHD170006000003", "当前授信额度不足");
            } else if (CLOSED.equals(state)) {
                return answer("EHD170006300004", "二维码发货未开启");
            }
            return Backend.success(Map.of("releasekatradeurl",
                    backend.url() + "ka/releaseTrade?owner=" + token + "&n=" + issued.incrementAndGet()));
        });
        backend.on("ehuodiKAApi/demandinfocs/insertDemandInfo", params -> {
            demands.add(params);
            return Backend.success(String.valueOf(demands.size()));
        });
    }

    private static Map<String, Object> answer(String code, String message) {
        Map<String, Object> answer = Backend.error(message);
        answer.put("code", code);
        return answer;
    }
}
