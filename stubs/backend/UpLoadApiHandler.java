package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN: the UpLoadApi paths of the backend stand-in: a party's certificates for real-name
 * review (head photo, ID card, legal person's ID card, business licence). What the app uploads is
 * kept as "审核中" with the sent numbers and file names, and the auth information answers from it;
 * a certificate never sent is "未申请". Only {@link #review} (the reviewers' side) changes a status
 * after that.
 */
public class UpLoadApiHandler {
    /** The fields of each party's auth information (NewPartyInfoEntity's names), by partyid. */
    public final Map<String, Map<String, String>> auth = new ConcurrentHashMap<>();

    UpLoadApiHandler(Backend backend) {
        LoginApiHandler login = backend.login;
        backend.on("businesspermissionapplycs/getAuthInformation", login.signedInAs((account, params) -> {
            Map<String, String> info = new LinkedHashMap<>();
            for (String status : new String[]{"realpicstatus", "idcardauthstatus", "legalidcardauthstatus", "businesslicenseauthstatus"}) {
                info.put(status, "未申请");
            }
            for (String field : new String[]{"partyname", "partytype", "mobilenumber", "realname", "organization"}) {
                info.put(field, account.getOrDefault(field, ""));
            }
            info.put("imagepath", backend.url() + "images/");
            info.putAll(of(account.get("partyid")));
            String verified = "企业".equals(account.get("partytype")) ? "legalidcardauthstatus" : "idcardauthstatus";
            info.put("isrealnameauthed", "已审核".equals(info.get(verified)) ? "1" : "0");
            return Backend.success(info);
        }));
        backend.on("businesspermissionapplycs/personAuthInformationNew", login.signedIn((account, params) -> {
            Map<String, String> info = of(account.get("partyid"));
            String kind = params.get("kind");
            if ("ZSTX".equals(kind)) {
                info.put("realpicstatus", "审核中");
                info.put("realpicimageurl", params.getOrDefault("ZSTX.filename", ""));
                return Backend.success(Map.of("realpic", "success"));
            } else if ("GRSFZ".equals(kind) && params.containsKey("GRSFZ") && params.containsKey("GRSFZFM")) {
                info.put("idcardauthstatus", "审核中");
                info.put("realname", params.getOrDefault("realname", ""));
                info.put("certificatenumber", params.getOrDefault("certificatenumber", ""));
                info.put("idcardimageurl", params.getOrDefault("GRSFZ.filename", ""));
                info.put("idcardimagebackurl", params.getOrDefault("GRSFZFM.filename", ""));
                return Backend.success(Map.of("idcard", "success"));
            }
            return Backend.error("证件照片不全");
        }));
        backend.on("businesspermissionapplycs/organizationAuthInformationNew", login.signedIn((account, params) -> {
            Map<String, String> info = of(account.get("partyid"));
            if ("FRSFZ".equals(params.get("kind")) && params.containsKey("legalidcardimageurl")
                    && params.containsKey("legalidcardimagebackurl")) {
                info.put("legalidcardauthstatus", "审核中");
                info.put("legalperson", params.getOrDefault("legalperson", ""));
                info.put("certificatenumber", params.getOrDefault("legalidcard", ""));
                info.put("legalidcardimageurl", params.getOrDefault("legalidcardimageurl.filename", ""));
                info.put("legalidcardimagebackurl", params.getOrDefault("legalidcardimagebackurl.filename", ""));
                return Backend.success(Map.of("legalidcard", "success"));
            } else if ("YYZZ".equals(params.get("kind")) && params.containsKey("YYZZ")) {
                info.put("businesslicenseauthstatus", "审核中");
                info.put("organization", params.getOrDefault("organization", ""));
                info.put("businesslicense", params.getOrDefault("businesslicense", ""));
                info.put("businesslicenseimageurl", params.getOrDefault("YYZZ.filename", ""));
                return Backend.success(Map.of("businesslicense", "success"));
            }
            return Backend.error("证件照片不全");
        }));
        backend.on("personcs/validateCertificateNumber", params -> {
            // one ID number serves one party
            for (Map.Entry<String, Map<String, String>> other : auth.entrySet()) {
                if (!other.getKey().equals(params.get("partyid"))
                        && String.valueOf(params.get("certificatenumber")).equals(other.getValue().get("certificatenumber"))) {
                    return Backend.error("该身份证号已被其他账号认证");
                }
            }
            return Backend.success("");
        });
    }

    /** The reviewers' decision on one certificate, e.g. review(partyid, "idcardauthstatus", "已审核"). */
    public void review(String partyid, String status, String decision) {
        of(partyid).put(status, decision);
    }

    private Map<String, String> of(String partyid) {
        return auth.computeIfAbsent(partyid, id -> new ConcurrentHashMap<>());
    }
}
