package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN: the KAApi path (QR-code shipping of enterprise owners). Each owner's credit, by
 * app_stoken: {@link #GRANTED} answers a new shipping URL on every call, {@link #FROZEN} and
 * {@link #SHORT} answer their error codes, {@link #CLOSED} (QR shipping switched off) answers its
 * code until the app sends qrswitch "1", which switches it on; an owner without credit answers
 * "not a credit customer".
 */
public class KAApiHandler {
    public static final String GRANTED = "granted", FROZEN = "frozen", SHORT = "short", CLOSED = "closed";
    /** Credit state by app_stoken. */
    public final Map<String, String> credit = new ConcurrentHashMap<>();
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
    }

    private static Map<String, Object> answer(String code, String message) {
        Map<String, Object> answer = Backend.error(message);
        answer.put("code", code);
        return answer;
    }
}
