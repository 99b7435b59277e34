/* Part of the backend stand-in: sign-in by SMS and the inquiry's SMS check. The code "sent" to every phone
 * is the smsCode of stubs/data/account.json; users listed there sign in as themselves, other
 * phones get a new user. An inquiry's phone needs an SMS check (check-phone-verify) until it has
 * passed one here, by sign-in or by the inquiry's own check. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

final class AccountDesk {
    static final String POPUP_CAPTCHA = "/api/open/v2/callalin-user/popup-captcha.htm";
    static final String CHECK_SMS = "/api/open/v2/callalin-user/check-sms.htm";
    static final String LOGIN_SMS = "/api/open/v2/callalin-user/login-sms.htm";
    static final String VOICE_SMS = "/api/open/v2/callalin-user/voice-sms.htm";
    static final String GENERATE_AUTH_CODE = "/api/open/v3/sms-authenticate/generate-auth-code.htm";
    static final String AUTHENTICATE = "/api/open/v3/sms-authenticate/authenticate.htm";
    static final String CHECK_PHONE_VERIFY = "/api/open/v3/user-inquiry/check-phone-verify.htm";
    static final String AUTH_REAL_NAME = "/api/open/v2/callalin-user/auth-real-name.htm";

    private final File dataDir;
    private final Map<String, String> phoneBySmsId = new HashMap<>();
    private final java.util.Set<String> phonesWithAuthCode = new java.util.HashSet<>();
    private final Map<String, JSONObject> userByPhone = new HashMap<>();
    private final java.util.Set<String> verifiedPhones = new java.util.HashSet<>();
    private final AtomicLong next = new AtomicLong(1);

    AccountDesk(File dataDir) {
        this.dataDir = dataDir;
    }

    boolean handles(String path) {
        return POPUP_CAPTCHA.equals(path) || CHECK_SMS.equals(path) || VOICE_SMS.equals(path) || LOGIN_SMS.equals(path)
                || GENERATE_AUTH_CODE.equals(path) || AUTHENTICATE.equals(path) || CHECK_PHONE_VERIFY.equals(path)
                || AUTH_REAL_NAME.equals(path);
    }

    /** Forgets which phones passed an SMS check. */
    synchronized void forgetVerifiedPhones() {
        verifiedPhones.clear();
    }

    synchronized JSONObject answer(String path, Map<String, String> params, String baseUrl) throws IOException {
        JSONObject settings = settings();
        if (POPUP_CAPTCHA.equals(path)) {
            String captchaId = "captcha-" + next.getAndIncrement();
            JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
            data.put("captchaId", captchaId);
            data.put("captchaUrl", baseUrl + "/captcha/" + captchaId + ".png");
            return ok(data);
        }
        if (CHECK_PHONE_VERIFY.equals(path)) {
            String inquiryPhone = params.get("telephoneNumber");
            JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
            data.put("verifyRequired", inquiryPhone == null || !verifiedPhones.contains(inquiryPhone));
            data.put("phone", inquiryPhone);
            return ok(data);
        }
        if (GENERATE_AUTH_CODE.equals(path) || AUTHENTICATE.equals(path)) {
            String authPhone = params.get("phone");
            if (authPhone == null || !authPhone.matches("1\\d{10}")) {
                return error(20010, "请输入合法的手机号码");
            }
            if (GENERATE_AUTH_CODE.equals(path)) {
                phonesWithAuthCode.add(authPhone);
                return ok(null);
            }
            boolean passed = phonesWithAuthCode.contains(authPhone) && settings.getString("smsCode").equals(params.get("authCode"));
            if (passed) {
                verifiedPhones.add(authPhone);
            }
            return ok(passed);
        }
        if (AUTH_REAL_NAME.equals(path)) {
            return authRealName(params);
        }
        String phone = params.get("phoneNumber");
        if (CHECK_SMS.equals(path) || VOICE_SMS.equals(path)) {
            if (phone == null || !phone.matches("1\\d{10}")) {
                return error(20010, "请输入合法的手机号码");
            }
            if (!"true".equals(params.get("skipCaptcha")) && isEmpty(params.get("captchaCode"))) {
                return error(20011, "图形验证码错误");
            }
            String smsId = UUID.randomUUID().toString();
            phoneBySmsId.put(smsId, phone);
            JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
            data.put("smsId", smsId);
            data.put("restSeconds", settings.getIntValue("restSeconds"));
            return ok(data);
        }
        String smsId = params.get("smsId");
        if (smsId == null || phone == null || !phone.equals(phoneBySmsId.get(smsId))
                || !settings.getString("smsCode").equals(params.get("smsCode"))) {
            return error(20012, "验证码错误");
        }
        phoneBySmsId.remove(smsId);
        verifiedPhones.add(phone);
        return ok(user(phone, settings));
    }

    /** Certifies the user the authToken names when the ID number is 17 digits and a digit or X. */
    private JSONObject authRealName(Map<String, String> params) {
        JSONObject user = null;
        for (JSONObject candidate : userByPhone.values()) {
            if (candidate.getString("authToken") != null && candidate.getString("authToken").equals(params.get("authToken"))) {
                user = candidate;
            }
        }
        if (user == null) {
            return error(20001, "请先登录");
        }
        String idCardNumber = params.get("idCardNumber");
        if (idCardNumber == null || !idCardNumber.matches("\\d{17}[\\dXx]") || isEmpty(params.get("realName"))) {
            return error(20013, "证件号码与姓名不符");
        }
        user.put("certified", true);
        JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
        data.put("certified", true);
        return ok(data);
    }

    private JSONObject user(String phone, JSONObject settings) {
        JSONObject user = userByPhone.get(phone);
        if (user == null) {
            for (Object item : settings.getJSONArray("users")) {
                if (phone.equals(((JSONObject) item).getString("phone"))) {
                    user = ((JSONObject) item).clone();
                }
            }
            if (user == null) {
                user = new JSONObject(new LinkedHashMap<String, Object>());
                user.put("callalinId", "user-" + phone.substring(7) + "-" + next.getAndIncrement());
                user.put("nickname", "学员" + phone.substring(7));
                user.put("phone", phone);
                user.put("certified", true);
                user.put("needBindThird", false);
            }
            userByPhone.put(phone, user);
        }
        user.put("authToken", UUID.randomUUID().toString());
        return user;
    }

    private JSONObject settings() throws IOException {
        File file = new File(dataDir, "account.json");
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static JSONObject ok(Object data) {
        return envelope(true, 0, null, data);
    }

    private static JSONObject error(int code, String message) {
        return envelope(false, code, message, null);
    }

    static JSONObject envelope(boolean success, int errorCode, String message, Object data) {
        JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
        object.put("success", success);
        object.put("errorCode", errorCode);
        object.put("message", message);
        object.put("data", data);
        return object;
    }
}
