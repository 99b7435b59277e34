/*
 * Runs a one-tap phone login through AuthSdk as a single shared instance. start walks a chain of
 * guards and asynchronous callbacks: phone-state permission, a remote switch, app id and key from
 * manifest meta-data, then the SDK's network query; only a supported operator and network type
 * leads to fetching a masked phone number, and a non-empty number opens the login page with that
 * number and the operator type. requestToken is a separate step that asks the SDK for a login
 * token and reports it through TokenCallback. Failures along the way end the chain quietly with a
 * log line, plus a toast in debug mode.
 */
package app.login;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import cn.callalin.android.account.one_key_login.activity.MobileOneKeyLoginActivity;
import cn.callalin.android.account.one_key_login.model.MobileLoginModel;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppInfoUtils;
import cn.callalin.android.core.utils.EventUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.cmic.sso.sdk.activity.UAAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

import auth.AuthCallback;
import auth.AuthSdk;
import callback.TokenCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)//仅限本库内部使用
public class OneKeyLoginManager {

    /**
     * Compared against the networktype field of the SDK result, not the operator; see
     * isSupportedNetwork.
     */
    public static final int NETWORK_TYPE_MOBILE = 1;//移动的状态
    public static final int NETWORK_TYPE_TELECOM = 3;//电信的状态

    private static final long TIMEOUT_MS = 3000;//连接超时时间
    /**
     * Compared against the operatortype field of the SDK result.
     */
    private static final int OPERATOR_MOBILE = 1;
    private static final int OPERATOR_TELECOM = 3;
    private static final String QUICK_LOGIN_CONFIG_KEY = "yd_quick_login";//快速登录


    /**
     * Built when the class loads, so CallalinConfig must already hold a context by then.
     */
    private static OneKeyLoginManager INSTANCE = new OneKeyLoginManager();//管理类
    private AuthSdk sdk;//认证

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    private OneKeyLoginManager() {
        init();
    }

    /**
     * Runs once from the constructor, so every call on this instance uses the same configured SDK
     * object.
     */
    private void init() {//初始化第三方库
        sdk = AuthSdk.getInstance(CallalinConfig.getContext());//创建认证SDK的实例
        sdk.setTimeout(TIMEOUT_MS);//设置连接第三方的超时时间
        AuthSdk.setDebugMode(CallalinConfig.isDebug());//是否处于显示log的状态
    }

    //开启一键登录的认证
    public void start(final Context context) {
        checkNetworkAndLogin(context);//检测网络然后登录，根据运行设备的网路状态，调控的登录的界面
    }

    //检测网络状态以及登录
    private void checkNetworkAndLogin(final Context context) {
        //先检测权限
        if (!PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return;
        }

        //再检测远端配置项
        if (!ConfigManager.getInstance().getBoolean(QUICK_LOGIN_CONFIG_KEY, true)) {
            Logger.i("OneKeyLoginManager", "remote config is false");
            return;
        }

        // Read once here and captured by the callback so the later phone-number request uses the
        // same credentials.
        final String appId = getAppID();
        final String appKey = getAppKey();
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appKey)) {
            Logger.i("OneKeyLoginManager", "appId or appKey is null");
            return;
        }

        //获得当前网络的网络状态
        sdk.getNetworkType(context, new AuthCallback() {
            @Override
            public void onResult(JSONObject jObj) {
                //没有获得支持的网络状况,
                if (jObj == null) {
                    if (CallalinConfig.isDebug()) {
                        MainThreadUtils.toast("一键登录获取网络状态失败");
                    }
                    Logger.i("OneKeyLoginManager", "get net type error");
                    return;
                }
                try {
                    // getInt throws when either field is missing or not numeric, which lands in
                    // the JSONException branch below.
                    int operatorType = jObj.getInt("operatortype"); // 获取运营商类型
                    int networktype = jObj.getInt("networktype"); // 获取网络类型
                    if (isSupportedNetwork(operatorType, networktype)) {
                        fetchSecurityPhone(context, appId, appKey, operatorType);//获取掩码手机号
                    }
                } catch (JSONException e) {
                    if (CallalinConfig.isDebug()) {
                        MainThreadUtils.toast("一键登录获取网络状态失败,json解析错误");
                    }
                    Logger.i("OneKeyLoginManager", "json error");
                }
            }
        });
    }

    //获取可以用于显示的手机号码
    private void fetchSecurityPhone(Context context, String appId, String appKey, final int operatorType) {
        final Context finalContext = context;
        sdk.getSecurityPhone(appId, appKey, new AuthCallback() {
            @Override
            public void onResult(JSONObject jObj) {
                if (jObj == null) {
                    if (CallalinConfig.isDebug()) {
                        MainThreadUtils.toast("jObj为空");
                    }
                    return;
                }
                // optString is used only after has() confirms the key; an empty value is still
                // passed on, and openLoginPage then skips it.
                if (jObj.has("securityphone")) {
                    String securityPhone = jObj.optString("securityphone"); //获取掩码手机号
                    openLoginPage(finalContext, securityPhone, operatorType);//显示登录的界面
                } else {
                    if (CallalinConfig.isDebug()) {
                        MainThreadUtils.toast("获取手机号失败" + jObj.toString());
                    }
                    Logger.i("OneKeyLoginManager", "get phone failed");
                }
            }
        });
    }

    /**
     * The activity may be null. Each exit path calls one of onSuccess or onFailure: missing
     * credentials fail right away, and in the SDK result a null object or one without a token
     * fails.
     */
    public void requestToken(@Nullable UAAuthActivity activity, final TokenCallback callback) {
        String appId = getAppID();
        String appKey = getAppKey();
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appKey)) {
            Logger.i("OneKeyLoginManager", "appId or appKey is null");
            callback.onFailure();
            return;
        }
        sdk.loginAuth(activity, appId, appKey, new AuthCallback() {
            @Override
            public void onResult(JSONObject jObj) {
                if (jObj == null) {
                    callback.onFailure();
                    return;
                }
                if (jObj.has("token")) {
                    String token = jObj.optString("token");
                    callback.onSuccess(token);
                } else {
                    //请求失败后, 回调
                    callback.onFailure();
                }
            }
        });
    }


    private boolean isSupportedNetwork(int operatorType, int networkType) {
        // Network type is checked first, so an unsupported network returns false before any event
        // is logged; e.g. operator 3 on network type 1 passes both checks, logs the second event
        // and returns true.
        if (networkType != NETWORK_TYPE_MOBILE && networkType != NETWORK_TYPE_TELECOM) {//网络类型不支持
            Logger.i("OneKeyLoginManager", "net is not support");
            return false;
        }
        if (operatorType == OPERATOR_MOBILE) {//移动
            EventUtils.logEvent("core", "移动-2/3/4G用户请求一键登录");
            return true;
        } else if (operatorType == OPERATOR_TELECOM) {//电信
            EventUtils.logEvent("core", "电信-4G用户请求一键登录");
            return true;
        } else {
            Logger.i("OneKeyLoginManager", "net is not support");
            return false;
        }
    }

    //显示登录的页面
    private void openLoginPage(Context context, String securityPhone, int operatorType) {
        if (StringUtils.isNotEmpty(securityPhone)) {
            MobileOneKeyLoginActivity.launch(context, new MobileLoginModel(securityPhone, operatorType));//跳转
        }
    }

    //获取在manifest中的AppID
    private String getAppID() {
        String appID = "";
        Bundle properties = AppInfoUtils.getMetaData();
        if (properties != null) {
            appID = String.valueOf(properties.get("account_cmcc_appId"));
        }
        // A leading mc_ prefix is stripped, e.g. mc_12345 becomes 12345; values without it are
        // returned as is.
        return appID.startsWith("mc_") ? appID.substring(3) : appID;
    }

    //获取在manifest中的AppKey
    private String getAppKey() {
        String appKey = "";
        Bundle properties = AppInfoUtils.getMetaData();
        if (properties != null) {
            appKey = String.valueOf(properties.get("account_cmcc_appKey"));
        }
        return appKey.startsWith("mc_") ? appKey.substring(3) : appKey;
    }
}
