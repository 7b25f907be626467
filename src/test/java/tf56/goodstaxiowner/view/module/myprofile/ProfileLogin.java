package tf56.goodstaxiowner.view.module.myprofile;

import com.draleno.module.rpc.response.loginapi.Result;
import com.google.gson.Gson;

import java.util.Map;

import backend.Backend;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.utils.UserSession;

/** Opens an account on the backend stand-in and keeps its login in the session, as a login does. */
public class ProfileLogin {
    public static Map<String, String> as(Backend backend, String mobile, String partytype) {
        Map<String, String> account = backend.login.register(mobile, partytype, "货主");
        Gson gson = new Gson();
        UserSession.putObject(TfApplication.getInstance(), "resultkey", gson.fromJson(gson.toJson(account), Result.class));
        return account;
    }
}
