package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * STAND-IN: the LoginApi paths of the backend stand-in, and the accounts, codes and image
 * captchas that the login paths of EhuodiApi and PartyApi share. A code sent to a mobile (SMS or
 * voice) is kept in {@link #codes}, the phone's inbox, until a login, reset or binding uses it; a
 * password is kept as the MD5 the app sends. Three wrong passwords in a row for a mobile ask for an
 * image captcha; an account marked "protected" also asks for a code sent to its mobile.
 */
public class LoginApiHandler {
    /** Accounts by mobile: partyid, mobilenumber, partytype, tradetype, app_stoken, password... */
    public final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    /** The code last sent to each mobile. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The text of the image captcha last shown for each mobile. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** The error of a request whose token names no account, or not the party it names. */
    static final String LOGIN_LOST = "登录已失效，请重新登录";

    /** Digits 0-9 drawn on 5 x 7 dots, a row of five to each group of the string. */
    private static final String[] DIGITS = {
            "01110 10001 10011 10101 11001 10001 01110", "00100 01100 00100 00100 00100 00100 01110",
            "01110 10001 00001 00010 00100 01000 11111", "11111 00010 00100 00010 00001 10001 01110",
            "00010 00110 01010 10010 11111 00010 00010", "11111 10000 11110 00001 00001 10001 01110",
            "00110 01000 10000 11110 10001 10001 01110", "11111 00001 00010 00100 01000 01000 01000",
            "01110 10001 10001 01110 10001 10001 01110", "01110 10001 10001 01111 00001 00010 01100"};

    LoginApiHandler(Backend backend) {
        backend.on("passport/loginappcs/loginApp", this::loginByPwd);
        backend.on("passport/loginappcs/getPhotoValidCode",
                params -> Backend.success(captcha(params.get("loginname"))));
        backend.on("passport/refreshtoken", signedIn((account, params) -> {
            account.put("app_stoken", UUID.randomUUID().toString());
            return Backend.success(view(account));
        }));
    }

    /** Opens an account for a mobile, logged in with a fresh token. */
    public Map<String, String> register(String mobile, String partytype, String tradetype) {
        Map<String, String> account = new ConcurrentHashMap<>();
        account.put("partyid", String.valueOf(100000 + accounts.size()));
        account.put("operatorid", account.get("partyid"));
        account.put("mobilenumber", mobile);
        account.put("accountNumber", mobile);
        account.put("partyname", mobile);
        account.put("realname", ""); // no name until one is given (organization for an enterprise)
        account.put("organization", "");
        account.put("partytype", partytype);
        account.put("tradetype", tradetype);
        account.put("app_stoken", UUID.randomUUID().toString());
        accounts.put(mobile, account);
        return account;
    }

    /** Answers a request for the account it is signed in as. */
    public interface AccountEndpoint {
        Object answer(Map<String, String> account, Map<String, String> params);
    }

    /** The endpoint for the account that a request's app_stoken names; a token naming none has lost its login. */
    Backend.Endpoint signedIn(AccountEndpoint endpoint) {
        return params -> {
            Map<String, String> account = byToken(params.get("app_stoken"));
            return account == null ? Backend.error(LOGIN_LOST) : endpoint.answer(account, params);
        };
    }

    /** As {@link #signedIn}, for a request that names its party too: naming another party has lost the login as well. */
    Backend.Endpoint signedInAs(AccountEndpoint endpoint) {
        return signedIn((account, params) -> account.get("partyid").equals(params.get("partyid"))
                ? endpoint.answer(account, params) : Backend.error(LOGIN_LOST));
    }

    public Map<String, String> byToken(String token) {
        for (Map<String, String> account : accounts.values()) {
            if (account.get("app_stoken").equals(token)) {
                return account;
            }
        }
        return null;
    }

    /** The account as the login answers show it, without its password. */
    Map<String, String> view(Map<String, String> account) {
        Map<String, String> shown = new LinkedHashMap<>(account);
        shown.remove("password");
        shown.remove("protected");
        return shown;
    }

    void sendCode(String mobile) {
        codes.put(mobile, String.format("%04d", random.nextInt(10000)));
    }

    /** True when code is the one last sent to mobile, which is then used up. */
    boolean useCode(String mobile, String code) {
        return code != null && codes.remove(mobile, code);
    }

    /** A new image captcha for mobile, as a Base64 PNG of its four digits. */
    String captcha(String mobile) {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(String.valueOf(mobile), text);
        int scale = 4;
        BufferedImage image = new BufferedImage((text.length() * 6 + 1) * scale, 9 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int digit = x / scale / 6, column = x / scale % 6 - 1, row = y / scale - 1;
                String dots = DIGITS[text.charAt(Math.min(digit, text.length() - 1)) - '0'];
                boolean on = digit < text.length() && column >= 0 && row >= 0 && row < 7
                        && dots.charAt(row * 6 + column) == '1';
                image.setRGB(x, y, on ? 0x1A237E : 0xFFF8E1);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /**
     * loginApp answers raw JSON that always carries msg and data: the captcha first when one is
     * due, then the password, then the code of a protected account ("protected" while none is
     * sent, the wrong-code error for one that is not the code sent).
     */
    private Object loginByPwd(Map<String, String> params) {
        String mobile = params.get("partyname");
        Map<String, String> account = accounts.get(mobile);
        String photo = params.getOrDefault("photocaptcha", "");
        if (failures.getOrDefault(mobile, 0) >= 3 && !captchas.remove(mobile, photo)) {
            return answer("error", photo.isEmpty() ? "W51002" : "W51003", "请输入图形验证码", captcha(mobile));
        }
        if (account == null || !params.get("password").equals(account.get("password"))) {
            failures.merge(mobile, 1, Integer::sum);
            return answer("error", "W51006", "账号或密码错误", "");
        }
        String code = params.getOrDefault("identifycode", "");
        if ("true".equals(account.get("protected")) && !useCode(mobile, code)) {
            return answer("error", "", code.isEmpty() ? "protected" : "验证码错误", "");
        }
        failures.remove(mobile);
        return answer("success", "", "", view(account));
    }

    static Map<String, Object> answer(String result, String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        answer.put("code", code);
        answer.put("msg", message);
        answer.put("data", data);
        return answer;
    }
}
