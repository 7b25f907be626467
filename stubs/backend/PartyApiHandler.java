package backend;

import java.util.Map;

/**
 * STAND-IN: the PartyApi paths of the backend stand-in that the login screens call: codes for a
 * known account's mobile (second factor, forgotten password), the code check and the password
 * reset, and binding a new mobile to the account that a token names. Accounts and codes are
 * {@link LoginApiHandler}'s.
 */
public class PartyApiHandler {

    PartyApiHandler(Backend backend) {
        LoginApiHandler login = backend.login;
        Backend.Endpoint accountCode = params -> {
            String mobile = params.getOrDefault("loginname", params.get("mobilenumber"));
            if (!login.accounts.containsKey(mobile)) {
                return Backend.error("该手机号未注册");
            }
            login.sendCode(mobile);
            return Backend.success("");
        };
        backend.on("smscs/sendProjectShortMessage", accountCode);
        backend.on("smscs/sendProjectVoiceShortMessage", accountCode);
        backend.on("forgetpasswordcs/sendForgetPasswordShortMessage", accountCode);
        backend.on("forgetpasswordcs/sendForgetPasswordVoiceShortMessage", accountCode);
        backend.on("forgetpasswordcs/validForgetPasswordShortMessage", params ->
                params.get("identifycode").equals(login.codes.get(params.get("mobilenumber")))
                        ? Backend.success("") : Backend.error("验证码错误"));
        backend.on("forgetpasswordcs/resetPassword", params -> {
            Map<String, String> account = login.accounts.get(params.get("mobilenumber"));
            if (account == null || !login.useCode(params.get("mobilenumber"), params.get("identifycode"))) {
                return Backend.error("验证码错误");
            }
            account.put("password", params.get("newpassword"));
            return Backend.success("");
        });
        backend.on("bindingMobileNumbercs/sendBandingMobileNumberShortMessage", login.signedIn((account, params) -> {
            if (login.accounts.containsKey(params.get("mobilenumber"))) {
                return Backend.error("该手机号已绑定其他账号");
            }
            login.sendCode(params.get("mobilenumber"));
            return Backend.success("");
        }));
        backend.on("bindingMobileNumbercs/validCanBandingMobileNumber", login.signedIn((account, params) -> {
            // an account without a mobile may bind one ("1"); one that has a mobile goes on ("0")
            String mobile = account.getOrDefault("mobilenumber", "");
            return Backend.success(Map.of("canbandingmobilenumber", mobile.isEmpty() ? "1" : "0", "mobilenumber", mobile));
        }));
        backend.on("bindingMobileNumbercs/bandMobileNumber", params -> {
            String mobile = params.get("mobilenumber");
            Map<String, String> account = login.byToken(params.get("app_stoken"));
            if (account == null || !login.useCode(mobile, params.get("identifycode"))) {
                return Backend.error("验证码错误");
            }
            login.accounts.values().removeIf(known -> known == account);
            account.put("mobilenumber", mobile);
            account.put("accountNumber", mobile);
            login.accounts.put(mobile, account);
            return Backend.success("");
        });
    }
}
