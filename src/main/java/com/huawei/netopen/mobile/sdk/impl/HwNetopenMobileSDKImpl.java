/*
 * Sets up the SDK, manages the login session and creates service objects for callers. The init
 * calls store the server settings in SdkConfig, reset cached shared preferences and fix the phone
 * identifier; initWithAppAuth then checks the caller's token with the server. login, logout and
 * isLogined send requests either as queued GET Requests, whose replies come back through
 * doResponse keyed by a service number, or as JSON requests whose listeners answer directly. Both
 * paths meet in dispatchResponse, which turns the reply into a LoginBean, saves the token,
 * clientId and familyID to shared preferences and hands a result object to the Callback. The
 * static phoneMac, hostingMode, constructor map and UrlBuilder.useSecure flag are shared by every
 * call, so init must run before login-related calls.
 */
package com.huawei.netopen.mobile.sdk.impl;

import android.content.Context;

import app.device.DeviceUtils;
import app.device.ErrorCodes;
import app.device.JsonUtils;
import app.device.LocalLogin;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.UrlBuilder;
import app.device.ServerUrlBuilder;
import app.jsbridge.model.FamilyBean;
import app.jsbridge.model.LoginBean;
import app.jsbridge.model.OntBean;
import app.jsbridge.model.PppoeBean;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.GetTokenHandle;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.devicefeature.DeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.DiagnosisService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.NativeNetworkService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.NetworkCheckService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.WifiTestService;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService;
import com.huawei.netopen.mobile.sdk.impl.service.message.MessageService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.CameraSnapshotService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SceneService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.service.speedtest.TestSpeedService;
import com.huawei.netopen.mobile.sdk.impl.service.storage.HomeStorageService;
import com.huawei.netopen.mobile.sdk.impl.service.system.SystemService;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.CloudInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk api
 */
public final class HwNetopenMobileSDKImpl implements IService {
    static final String TAG = HwNetopenMobileSDKImpl.class.getName();
    /**
     * Maps a service interface's fully qualified name to the constructor that getService calls. It
     * is filled on first use with the default implementations, and initXCConstructorMap replaces
     * three of its entries. The entries stay for the life of the process.
     */
    private static final Map<String, Constructor<?>> serviceConstructors = new HashMap<>();
    /**
     * Set by openHostingMode and cleared by closeHostingMode; this class only reads it in
     * isHostingMode.
     */
    private static boolean hostingMode;
    /**
     * Filled by initPhoneMac during either init call, and read when the init, login and isLogined
     * packets are built. Until an init has run it is null.
     */
    private static String phoneMac;

    /**
     * Private so callers use the static API. An instance is still made per GET request so the
     * queue can call doResponse on it.
     */
    private HwNetopenMobileSDKImpl() {
    }

    /**
     * Runs the caller's GetTokenHandle on a worker thread and sends the token to the server.
     * Service number 1003 makes doResponse and dispatchResponse reply with an AppAuthResult
     * through the stored callback.
     */
    private static final class TokenHandleTask implements Runnable {
        private GetTokenHandle tokenHandle;

        private Callback<AppAuthResult> callback;

        public TokenHandleTask(GetTokenHandle tokenHandle, Callback<AppAuthResult> callback) {
            this.tokenHandle = tokenHandle;
            this.callback = callback;
        }

        @Override
        public final void run() {
            // getToken runs here on the executor thread, so a slow token provider blocks
            // initWithAppAuth, which waits on the Future. The packet uses phoneMac, which
            // initWithAppAuth sets before it submits this task.
            sendGetRequest(ServerUrlBuilder.buildUrl("rest/checkLoginNew?",
                    LoginWrapper.createSDKInitPacket(tokenHandle.getToken().getToken(), HwNetopenMobileSDKImpl.phoneMac)),
                    1003, callback);
        }
    }

    /**
     * The default map; the XC entries are laid over it by initXCConstructorMap.
     */
    private static void initConstructorMap() {
        // The puts run in order inside one try. If any class lacks a public no-arg constructor,
        // the entries after it are never added and getService builds those interfaces from the
        // requested class itself.
        try {
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.app.IApplicationService",
                    ApplicationService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.controller.IControllerService",
                    ControllerService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.diagnosis.IDiagnosisService",
                    DiagnosisService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService",
                    NetworkCheckService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.gateway.IFindService",
                    FindService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.message.IMessageService",
                    MessageService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.smarthome.ICameraSnapshotService",
                    CameraSnapshotService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceService",
                    DeviceService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService",
                    DeviceMetaService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService",
                    SmarthomeEngineService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.smarthome.ISceneService",
                    SceneService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.speedtest.ITestSpeedService",
                    TestSpeedService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.user.IUserService",
                    UserService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.system.ISystemService",
                    SystemService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService",
                    DeviceFeatureService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageService",
                    HomeStorageService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService",
                    WifiTestService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService",
                    NativeNetworkService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.video.IMessageMultiMediaService",
                    com.huawei.netopen.mobile.sdk.impl.service.video.MessageMultiMediaService.class.getConstructor());
        } catch (NoSuchMethodException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }

    /**
     * Switches the user, system and application services to the xcservice implementations by
     * overwriting their keys. isXCServer calls it when it detects the XC server; the other default
     * entries are left as they are.
     */
    public static void initXCConstructorMap() {
        // The defaults go in first: getService fills the map only while it is empty, so an XC map
        // put in alone would leave every other service unmapped.
        if (serviceConstructors.isEmpty()) {
            initConstructorMap();
        }
        try {
            // These puts replace the entries made by initConstructorMap, so from now on getService
            // returns xcservice objects for these three interfaces. Nothing in this class puts the
            // defaults back.
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.user.IUserService",
                    com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.system.ISystemService",
                    com.huawei.netopen.mobile.sdk.impl.xcservice.system.SystemService.class.getConstructor());
            serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.app.IApplicationService",
                    com.huawei.netopen.mobile.sdk.impl.xcservice.app.ApplicationService.class.getConstructor());
        } catch (NoSuchMethodException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }

    public static boolean isHostingMode() {
        return hostingMode;
    }

    /**
     * Clears only the flag; the host and port that openHostingMode wrote into SdkConfig stay as
     * they are.
     */
    public static void closeHostingMode() {
        hostingMode = false;
    }

    /**
     * Returns a new instance on every call, never a cached one. It looks up the constructor by the
     * class's name and otherwise falls back to the class's own public no-arg constructor. Failures
     * are logged and give null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clzz) {
        if (clzz == null) {
            return null;
        }

        // The map is filled lazily. Because the check is emptiness, once initXCConstructorMap has
        // added any entry the defaults are assumed to be there too.
        if (serviceConstructors.isEmpty()) {
            initConstructorMap();
        }
        try {
            Constructor<?> constructor;
            String name = clzz.getName();
            if (serviceConstructors.containsKey(name)) {
                constructor = serviceConstructors.get(name);
            } else {
                // An unmapped type is built by its own public no-arg constructor. An interface has
                // none, so asking for an unmapped interface ends in NoSuchMethodException and
                // returns null.
                constructor = clzz.getConstructor();
            }

            // The unchecked cast holds only if the mapped implementation implements the requested
            // type. Each key is paired with its implementation in the init methods.
            return (T) constructor.newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
            return null;
        }
    }

    /**
     * Initialises the SDK for a third-party account and then verifies the caller's token with the
     * server. Parameter errors are reported on the callback as "-5". A failure in the token task
     * is reported as "-7". The final result comes later through doResponse as service 1003.
     */
    public static void initWithAppAuth(AppAuthParam appAuthParam, GetTokenHandle check, Callback<AppAuthResult> callback) {
        // The context, server and user name must be present. Port and locale are passed to
        // configureSdk without any check here.
        if (!(appAuthParam != null && appAuthParam.getCtx() != null && !StringUtils.isBlank(appAuthParam.getNetopenServer())
                && !StringUtils.isBlank(appAuthParam.getUserName()))) {
            callback.exception(new ActionException("-5"));
            return;
        }

        Context ctx = appAuthParam.getCtx();

        // The steps run in this order because TokenHandleTask reads phoneMac, which initPhoneMac
        // sets, and the server packet relies on the freshly configured host.
        configureSdk(ctx, appAuthParam.getNetopenServer(), appAuthParam.getPort(), appAuthParam.getLocale());

        // 用于清空缓存的值
        clearCachedKeys();

        // 设置手机的唯一标识
        initPhoneMac();

        // 获取IMEI和VER并缓存
        saveDeviceInfo(ctx);

        // 保存account
        String account = appAuthParam.getUserName();
        // When the stored account differs from the new one, token and clientId are blanked.
        // isLogined then reports false instead of reusing the other user's session.
        String sAccount = SharedPrefs.getCommonString("account");
        if (!sAccount.equals(account)) {
        	SharedPrefs.putCommonString("token", "");
        	SharedPrefs.putCommonString("clientId", "");
        }
        SharedPrefs.putCommonString("account", account);

        //调用三方应用获取token的方法
        TokenHandleTask tokenHandle = new TokenHandleTask(check, callback);

        // A fresh single-thread executor per call runs the task. It is shut down in the finally
        // block so its thread does not linger after the one task.
        ExecutorService es = Executors.newSingleThreadExecutor();
        try {
            Future<?> futureTask = es.submit(tokenHandle);
            // Blocks the calling thread until the task finishes, that is until getToken has
            // returned and the request is queued, not until the server replies.
            String tokenResult = (String) futureTask.get();
            Logger.debug(TAG, "[tokenHandleTask]::" + tokenResult);

        } catch (InterruptedException e) {
            Logger.debug(TAG, "tokenHandleTask interrupted");
            callback.exception(new ActionException("-7", e.getMessage()));
        } catch (ExecutionException e) {
            Logger.debug(TAG, "tokenHandleTask executionException");
            // Any exception thrown by getToken or by building the request arrives wrapped in
            // ExecutionException and is passed to the callback as "-7".
            callback.exception(new ActionException("-7", e.getMessage()));
        } finally {
            es.shutdown();
        }
    }

    /**
     * 三方应用转华为应用认证
     *
     * @param hwAuthInitParam hw init param
     */
    public static void initWithHwAuth(HwAuthInitParam hwAuthInitParam, Callback<HwAuthResult> callback) {

        // Stricter than initWithAppAuth: the port must be zero or more and the locale present.
        // domainId is not checked and may be null.
        if (!(hwAuthInitParam != null && hwAuthInitParam.getCtx() != null && !StringUtils.isBlank(hwAuthInitParam.getNetopenServer())
                && hwAuthInitParam.getPort() >= 0 && hwAuthInitParam.getLocale() != null)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        Context ctx = hwAuthInitParam.getCtx();
        String netopenServer = hwAuthInitParam.getNetopenServer();
        int port = hwAuthInitParam.getPort();
        Locale locale = hwAuthInitParam.getLocale();
        String domainId = hwAuthInitParam.getDomainId();

        configureSdk(ctx, netopenServer, port, locale);
        // Here domainId, not a user name, becomes the SDK's user account.
        SdkConfig.getInstance().setUserAccount(domainId);
        Logger.info(TAG, "cacheInitParam finish");

        // 用于清空缓存的值
        clearCachedKeys();
        // 设置手机的唯一标识
        initPhoneMac();
        Logger.info(TAG, "initTelMAC finish");

        // 获取IMEI和VER并缓存
        saveDeviceInfo(hwAuthInitParam.getCtx());
        Logger.info(TAG, "initTelIMEI finish");

        // No server call is made, so success is reported at once on the calling thread after the
        // local setup.
        HwAuthResult result = new HwAuthResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    /**
     * Writes the values into the SdkConfig singleton. Every later request reads its host, port and
     * locale from there, so a second init call replaces the previous server.
     */
    private static void configureSdk(Context ctx, String netopenServer, int port, Locale locale) {
        SdkConfig.getInstance().setContext(ctx);
        SdkConfig.getInstance().setServerHost(netopenServer);
        SdkConfig.getInstance().setServerPort(port);
        SdkConfig.getInstance().setLocale(locale);
    }

    /**
     * A stored phoneMac wins, so the identifier stays the same across runs. Otherwise the device
     * MAC is read and stored.
     */
    private static void initPhoneMac() {
        String sPhoneMac = SharedPrefs.getCommonString("phoneMac");
        if (StringUtils.isBlank(sPhoneMac)) {
            phoneMac = DeviceUtils.getMacAddress();
            if (StringUtils.isBlank(phoneMac)) {
                // The fallback is kept only in memory and not saved, so the next init tries the
                // device MAC again.
                phoneMac = "000000000000";
            } else {
                SharedPrefs.putCommonString("phoneMac", phoneMac);
            }
        } else {
            phoneMac = sPhoneMac;
        }
    }

    /**
     * Stores the device id and version name under "telIMEI" and "ver" and logs both values.
     */
    private static void saveDeviceInfo(Context ctx) {
        String telIMEI = DeviceUtils.getDeviceId(ctx);
        Logger.info(TAG, telIMEI);
        SharedPrefs.putCommonString("telIMEI", telIMEI);

        String ver = DeviceUtils.getVersionName(ctx);
        Logger.info(TAG, ver);
        SharedPrefs.putCommonString("ver", ver);
    }

    /**
     * Removes these keys on every init so values cached for an earlier server, family or gateway
     * do not carry over. token, clientId and account are handled separately by the callers.
     */
    private static void clearCachedKeys() {
        SharedPrefs.removeCommon("IsOntBindsearch");
        SharedPrefs.removeCommon("OntSupportSSL");
        SharedPrefs.removeCommon("TEMP_SN");
        SharedPrefs.removeCommon("TEMP_MAC");
        SharedPrefs.removeCommon("cs_accessToken");
        SharedPrefs.removeCommon("CLOUD_APP_DATA");
        SharedPrefs.removeCommon("CLOUD_FAMILY_DATA");
        SharedPrefs.removeCommon("cloudType");
        SharedPrefs.removeCommon("familyID");
        SharedPrefs.removeCommon("cameraSnapshotListData");
    }

    /**
     * Queues a GET whose reply reaches doResponse on a new HwNetopenMobileSDKImpl. serviceNumber
     * chooses how that reply is turned into a result for the callback.
     */
    private static void sendGetRequest(String url, int serviceNumber, Callback<?> callback) {
        Request request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setService(new HwNetopenMobileSDKImpl());
        request.setServiceNumber(serviceNumber);
        request.setUrl(url);

        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        // start is called after each add. This method does not depend on whether the queue was
        // already running.
        requestQueue.start();
        // Only the part before '?' is logged, so the query built from the packet stays out of the
        // log. For example, "rest/checkLoginNew?a=1" logs as "rest/checkLoginNew".
        int queryStart = url.indexOf('?');
        String requestPath = queryStart >= 0 ? url.substring(0, queryStart) : url;
        Logger.info("HwNetopenMobileSDKImpl", "[Request]::" + requestPath);
    }

    /**
     * Requires a prior init: SdkConfig.isInitialized must be true, or the callback gets "-9".
     * Every call first probes the server type through isXCServer, then sends the same packet
     * either as an XC POST or as a checkLoginNew GET with service number 1007.
     */
    public static void login(LoginParam loginParam, Callback<LoginInfo> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (loginParam == null) {
            callback.exception(new ActionException("-5", "loginParam is empty!"));
            return;
        }
        String account = loginParam.getAccount();
        String password = loginParam.getPassword();

        if (StringUtils.isBlank(account) || StringUtils.isBlank(password)) {
            callback.exception(new ActionException("-5", "userName or password is empty!"));
            return;
        }

        // The account is stored before the server answers, so it is recorded even if the login
        // then fails.
        SharedPrefs.putCommonString("account", account);
        // Built once and shared by both branches; final so the anonymous callback can use it.
        final JSONObject loginPacket = LoginWrapper.createLoginPacket(account, password, phoneMac);

        isXCServer(new Callback<Boolean>() {
            @Override
            public void handle(Boolean isXC) {
                // XC replies go straight to dispatchResponse as 1007 and skip the errCode handling
                // in doResponse.
                if (isXC) {
                    sendJsonRequest("rest/app/consumer/v1/user/action/login", HttpMethod.POST, loginPacket,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onError(ActionException ae) {
                                    callback.exception(ae);
                                }

                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    Logger.info(TAG, jsonObject.toString());
                                    dispatchResponse(1007, jsonObject, callback);
                                }

                            });
                } else {
                    String url = ServerUrlBuilder.buildUrl("rest/checkLoginNew?", loginPacket);
                    sendGetRequest(url, 1007, callback);
                }
            }

            @Override
            public void exception(ActionException ae) {
                // isXCServer always answers through handle, so a failed probe still reaches the
                // non-XC branch rather than this method.
                Logger.error(TAG, String.valueOf(ae));
            }
        });

    }

    /**
     * Copies the login reply into a LoginBean, and builds the pppoe, family and ONT maps from the
     * bound lists. It also picks a default family and stores the gateway mac and per-gateway
     * tenant JSON in shared preferences.
     */
    private static LoginBean parseUserInfo(JSONObject loginJson) {
        LoginBean login = new LoginBean();
        login.setErrCode(JsonUtils.getString(loginJson, "errCode"));
        login.setErrDesc(JsonUtils.getString(loginJson, "errDesc"));
        login.setClientId(JsonUtils.getString(loginJson, "returnClientId"));
        login.setToken(JsonUtils.getString(loginJson, "returnToken"));
        // The bean setters do not match the JSON keys: nickName goes into email, email into region
        // and photoMD5 into address. buildLoginInfo reads each back through the same getter, for
        // example nickName reaches LoginInfo.setNickname through getEmail, so change both methods
        // together.
        login.setEmail(JsonUtils.getString(loginJson, "nickName"));
        login.setMobile(JsonUtils.getString(loginJson, "phone"));
        login.setRegion(JsonUtils.getString(loginJson, "email"));
        login.setAddress(JsonUtils.getString(loginJson, "photoMD5"));
        // The flags are true only for the exact string "1", except the reserved flag, which is
        // true only for "0".
        login.setAdmin("1".equals(JsonUtils.getString(loginJson, "isDefaultAccount")));
        login.setLocked("1".equals(JsonUtils.getString(loginJson, "isDefaultPwd")));
        login.setUserName(JsonUtils.getString(loginJson, "accountID"));
        login.setUserId(JsonUtils.getString(loginJson, "userAccount"));
        login.setReserved("0".equals(JsonUtils.getString(loginJson, "isDeveloper")));
        String pwdRemainValidDays = JsonUtils.getString(loginJson, "pwdRemainValidDays");
        // An empty value means no expiry and becomes Integer.MAX_VALUE. Any other value goes
        // through Integer.valueOf, so it must be a decimal integer.
        login.setPwdRemainValidDays("".equals(pwdRemainValidDays) ? Integer.MAX_VALUE : Integer.valueOf(pwdRemainValidDays));
        JSONArray bindPPPoEArray = JsonUtils.getJsonArray(loginJson, "bindPPPoEList");
        // Each map is set only when its list has entries. Otherwise the bean keeps whatever its
        // getter returns by default, which buildLoginInfo and the default-pppoe lookup below check
        // for null.
        if (bindPPPoEArray.length() > 0) {
            Map<String, PppoeBean> pppoeMap = new HashMap<>();
            JSONObject pppoeJson = null;
            PppoeBean pppoe = null;
            for (int i = 0; i < bindPPPoEArray.length(); i++) {
                try {
                    pppoeJson = bindPPPoEArray.getJSONObject(i);
                    pppoe = new PppoeBean();
                    pppoe.setFamilyId(JsonUtils.getString(pppoeJson, "familyID"));
                    pppoe.setPppoeAccount(JsonUtils.getString(pppoeJson, "PPPoEAccount"));
                    // Keyed by familyID, so a later entry with the same family replaces an earlier
                    // one. An element that cannot be read as a JSON object is logged and skipped.
                    pppoeMap.put(pppoe.getFamilyId(), pppoe);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }
            login.setPppoeMap(pppoeMap);
        }

        JSONArray bindFamilyArray = JsonUtils.getJsonArray(loginJson, "bindFamilyList");
        if (bindFamilyArray.length() > 0) {
            Map<String, FamilyBean> familyMap = new HashMap<>();
            JSONObject familyJson = null;
            FamilyBean family = null;
            for (int i = 0; i < bindFamilyArray.length(); i++) {
                try {
                    familyJson = bindFamilyArray.getJSONObject(i);
                    family = new FamilyBean();
                    family.setFamilyId(JsonUtils.getString(familyJson, "familyID"));
                    family.setFamilyName(JsonUtils.getString(familyJson, "familyName"));
                    // The state string is converted by GatewayInfo.ServiceState.createServiceState
                    // and then reaches GatewayInfo through buildLoginInfo.
                    family.setState(GatewayInfo.ServiceState.createServiceState(JsonUtils.getString(familyJson, "state")));
                    family.setAdminAccountId(JsonUtils.getString(familyJson, "adminAccountId"));
                    family.setAdminAccount(JsonUtils.getString(familyJson, "adminAccount"));
                    familyMap.put(family.getFamilyId(), family);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }

            login.setFamilyMap(familyMap);
        }

        JSONArray boundOntArray = JsonUtils.getJsonArray(loginJson, "bindONTList");
        if (boundOntArray.length() > 0) {
            Map<String, OntBean> ontMap = new HashMap<>();
            JSONObject ontJson = null;
            OntBean ontBean = null;
            boolean hasDefaultFamilyId = false;
            String mac = "";
            for (int i = 0; i < boundOntArray.length(); i++) {
                try {
                    ontJson = boundOntArray.getJSONObject(i);
                    ontBean = new OntBean();
                    ontBean.setInitialConfig(JsonUtils.getString(ontJson, "initialConfig"));
                    ontBean.setPppoeAccount(JsonUtils.getString(ontJson, "PPPoEAccount"));
                    ontBean.setSn(JsonUtils.getString(ontJson, "sn"));
                    ontBean.setModel(JsonUtils.getString(ontJson, "model"));
                    ontBean.setLoid(JsonUtils.getString(ontJson, "LOID"));
                    ontBean.setPlatformId(JsonUtils.getString(ontJson, "PlatformID"));
                    ontBean.setVendor(JsonUtils.getString(ontJson, "vendor"));
                    ontBean.setDeviceType(JsonUtils.getString(ontJson, "devict_type"));
                    ontBean.setFamilyId(JsonUtils.getString(ontJson, "familyID"));
                    ontBean.setMac(JsonUtils.getString(ontJson, "mac"));
                    ontBean.setOntName(JsonUtils.getString(ontJson, "ontName"));
                    ontBean.setIntellOnt("1".equals(JsonUtils.getString(ontJson, "isIntellONT")));
                    // Keeps the first non-blank mac in list order. It is saved under "mac" after
                    // the loop, so for gateways with macs "" then "AA" then "BB" the stored value
                    // is "AA".
                    if (StringUtils.isBlank(mac)) {
                        mac = JsonUtils.getString(ontJson, "mac");
                    }

                    // The tenant JSON is saved under "TENANTINFO_JSON" plus the gateway's mac. If
                    // it does not parse, the JSONException goes to the loop's catch and this ONT
                    // is not added to ontMap.
                    if (ontJson.has("tenantInfo")) {
                        String tenantInfoJsonStr = JsonUtils.getString(ontJson, "tenantInfo");
                        Logger.info("test---", "mac:" + mac);
                        SharedPrefs.putCommonString("TENANTINFO_JSON" + ontBean.getMac(), tenantInfoJsonStr);
                        ontBean.setTenantInfo(new TenantInfo(new JSONObject(tenantInfoJsonStr)));
                    }

                    // Also keyed by familyID, so buildLoginInfo can pair each family with its
                    // gateway. Two ONTs in one family leave only the later one.
                    ontMap.put(ontBean.getFamilyId(), ontBean);

                    // The first ONT with a non-blank familyID sets the session's default family.
                    // Its PPPoE account, if one exists, becomes the default account.
                    if (!hasDefaultFamilyId && !StringUtils.isBlank(ontBean.getFamilyId())) {
                        hasDefaultFamilyId = true;
                        login.setFamilyId(ontBean.getFamilyId());

                        // This relies on the pppoe map being built above, before the ONT list is
                        // read.
                        Map<String, PppoeBean> pppoeMap = login.getPppoeMap();
                        if (pppoeMap != null) {
                            PppoeBean defaultPppoe = pppoeMap.get(ontBean.getFamilyId());
                            if (defaultPppoe != null && !StringUtils.isBlank(defaultPppoe.getPppoeAccount())) {
                                login.setPppoeAccount(defaultPppoe.getPppoeAccount());
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable(TAG, "", e);
                }
            }

            SharedPrefs.putCommonString("mac", mac);
            login.setOntMap(ontMap);
        }

        return login;
    }

    /**
     * Turns a successful reply into the result the caller expects. 1008 returns the raw JSON text
     * and 1006 clears the session. All others parse and persist the login, then answer per service
     * number.
     */
    private static void dispatchResponse(int serviceNumber, JSONObject loginJson, Callback callback) {
        Object returnObject = null;
        if (1008 == serviceNumber) {
            callback.handle(loginJson.toString());
            return;
        }

        // 退出登录不需要处理其他信息
        if (1006 == serviceNumber) {
            // The reply body is not read for logout. The local session is cleared and success is
            // reported.
            logoutLocally((Callback<LogoutResult>) callback);
            return;
        }

        LoginBean login = parseUserInfo(loginJson);

        // Runs before the result is built, so SdkConfig and the preferences already hold the new
        // session when the callback fires.
        persistSession(login);
        CloudInitParam cloudInitParam = new CloudInitParam();
        cloudInitParam.setCtx(SdkConfig.getInstance().getContext());
        cloudInitParam.setDeviceId(SharedPrefs.getCommonString("mac"));
        cloudInitParam.setNetopenClientId(SharedPrefs.getCommonString("clientId"));
        cloudInitParam.setNetopenFamilyId(login.getFamilyId());
        cloudInitParam.setNetopenIp(SdkConfig.getInstance().getServerHost());
        cloudInitParam.setNetopenPort(SdkConfig.getInstance().getServerPort());
        cloudInitParam.setToken(SharedPrefs.getCommonString("token"));

        if (1003 == serviceNumber) {
            AppAuthResult appAuthResult = new AppAuthResult();
            appAuthResult.setSuccess(true);
            returnObject = appAuthResult;
        } else if (1007 == serviceNumber) {
            // Login (1007) answers with a LoginInfo and marks the session as not a local login.
            returnObject = buildLoginInfo(login);
            // 用户登陆后设置非本地登录
            LocalLogin.setLocalLogin(false);
        } else if (1005 == serviceNumber) {
            IsLoginedResult isLoginedResult = new IsLoginedResult();
            isLoginedResult.setSuccess(true);
            isLoginedResult.setLoginInfo(buildLoginInfo(login));
            // 用户登陆后设置非本地登录
            LocalLogin.setLocalLogin(false);

            // isLogined (1005) wraps the same LoginInfo in an IsLoginedResult and returns here,
            // because it does not use the shared handle call below.
            callback.handle(isLoginedResult);
            return;
        } else {
            // Any other service number returns here after persisting the session, without calling
            // the callback.
            return;
        }
        callback.handle(returnObject);
    }

    /**
     * A reply without a token or clientId keeps the stored ones and copies them into the bean, so
     * a partial reply does not end the session. familyID is written only when one was found.
     */
    private static void persistSession(LoginBean login) {
        if (!StringUtils.isBlank(login.getToken())) {
            SharedPrefs.putCommonString("token", login.getToken());
        } else {
            login.setToken(SharedPrefs.getCommonString("token"));
        }
        if (!StringUtils.isBlank(login.getClientId())) {
            SharedPrefs.putCommonString("clientId", login.getClientId());
        } else {
            login.setClientId(SharedPrefs.getCommonString("clientId"));
        }
        if (!StringUtils.isBlank(login.getFamilyId())) {
            SharedPrefs.putCommonString("familyID", login.getFamilyId());
        }

        // The whole bean becomes the SDK's current settings. logoutLocally resets them to null.
        SdkConfig.getInstance().setSettings(login);

    }

    /**
     * Builds the caller-facing LoginInfo from the bean by reversing the field pairing used in
     * parseUserInfo.
     */
    private static LoginInfo buildLoginInfo(LoginBean login) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setEmail(login.getRegion());
        loginInfo.setDefaultAccount(login.isAdmin());
        loginInfo.setDefaultPassword(login.isLocked());
        loginInfo.setHeadPortraitMd5(login.getAddress());
        loginInfo.setNickname(login.getEmail());
        loginInfo.setUserAccount(login.getUserId());
        loginInfo.setPhone(login.getMobile());
        loginInfo.setPwdRemainValidDays(login.getPwdRemainValidDays());
        loginInfo.setAccountId(login.getUserName());

        List<GatewayInfo> gwList = new ArrayList<>();
        // A gateway is listed only for a family that has an ONT with the same familyID and a
        // non-blank mac. For example, families F1 and F2 with one ONT in F1 that has mac "AA" give
        // one GatewayInfo, with deviceId "AA". With no families or no ONTs the list is empty,
        // never null.
        if (login.getFamilyMap() != null && login.getOntMap() != null && login.getFamilyMap().size() > 0
                && login.getOntMap().size() > 0) {
            for (Map.Entry<String, FamilyBean> entry : login.getFamilyMap().entrySet()) {
                FamilyBean family = entry.getValue();
                if (null != family) {
                    String familyId = family.getFamilyId();
                    if (!StringUtils.isBlank(familyId)) {
                        OntBean ontBean = login.getOntMap().get(familyId);
                        if (ontBean != null && !StringUtils.isBlank(ontBean.getMac())) {
                            GatewayInfo gwInfo = new GatewayInfo();
                            gwInfo.setDeviceId(ontBean.getMac());
                            gwInfo.setGatewayNickname(family.getFamilyName());
                            gwInfo.setServiceState(family.getState());
                            gwInfo.setManagerAccount(family.getAdminAccount());
                            gwInfo.setTenantInfo(ontBean.getTenantInfo());
                            gwList.add(gwInfo);
                        }
                    }
                }
            }
        }
        loginInfo.setGatewayInfoList(gwList);
        return loginInfo;
    }

    /**
     * Requires init like login does. The route depends on UrlBuilder.useSecure, which the last
     * isXCServer probe set. With the XC server a POST is sent and its success clears the session
     * directly. Otherwise a GET with service number 1006 is handled in doResponse.
     */
    public static void logout(Callback<LogoutResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        final JSONObject logoutPacket = LoginWrapper.createLogoutPacket();
        if (UrlBuilder.useSecure) {
            sendJsonRequest("rest/app/consumer/v1/user/action/logout", HttpMethod.POST, logoutPacket, new Response.Listener<JSONObject>() {

                @Override
                public void onError(ActionException ae) {
                    callback.exception(ae);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The server's reply body is ignored; any success clears the session locally.
                    logoutLocally((Callback<LogoutResult>) callback);
                }

            });

        } else {
            String url = ServerUrlBuilder.buildUrl("rest/loginOut?", logoutPacket);
            sendGetRequest(url, 1006, callback);
        }
    }

    /**
     * Clears the session so isLogined answers false without a server call. The keys are removed
     * and then written as empty strings, so later reads find "" for both.
     */
    private static void logoutLocally(Callback<LogoutResult> callback) {
        SharedPrefs.removeCommon("token");
        SharedPrefs.removeCommon("clientId");
        SharedPrefs.putCommonString("token", "");
        SharedPrefs.putCommonString("clientId", "");

        // Drops the LoginBean that persistSession stored as SdkConfig settings.
        SdkConfig.getInstance().setSettings(null);

        LogoutResult logoutResult = new LogoutResult();
        logoutResult.setSuccess(true);
        callback.handle(logoutResult);
    }

    /**
     * Answers false locally when token or clientId is blank. Otherwise it asks the server with
     * service number 1005, and doResponse also answers false for error codes found in
     * ErrorCodes.validCodes.
     */
    public static void isLogined(Callback<IsLoginedResult> callback) {
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        String token = SharedPrefs.getCommonString("token");
        String clientId = SharedPrefs.getCommonString("clientId");
        if (StringUtils.isBlank(token) || StringUtils.isBlank(clientId)) {
            IsLoginedResult isLoginedResult = new IsLoginedResult();
            isLoginedResult.setSuccess(false);

            callback.handle(isLoginedResult);
        } else {
            String url = ServerUrlBuilder.buildUrl("rest/checkLoginNew?", LoginWrapper.createCheckLoginedPacket(phoneMac));
            sendGetRequest(url, 1005, callback);
        }
    }

    /**
     * 开启托管模式
     *
     * @param serverName 远端服务器名称
     * @param serverPort 远端服务器端口
     */
    public static void openHostingMode(String serverName, int serverPort) {
        // Writes the given host and port into SdkConfig and raises the flag read by isHostingMode.
        SdkConfig.getInstance().setLocalHost(serverName);
        SdkConfig.getInstance().setPlaceholderPort(serverPort);
        hostingMode = true;
    }

    /**
     * Receives every GET queued by sendGetRequest. Transport errors and empty bodies fail at once.
     * errCode "0" goes to dispatchResponse. Other codes fail, except login code "103", and codes
     * in ErrorCodes.validCodes for logout and isLogined.
     */
    @Override
    public final void doResponse(Request request, com.huawei.netopen.mobile.sdk.network.Response response) {
        String result = response.getResponseStr();
        Logger.info(TAG, "[Response][" + request.getServiceNumber() + "]");
        Exception e = response.getException();

        Callback callback = request.getCallback();
        if (e != null) {
            // The queue's exception goes to the caller as an ActionException.
            callback.exception((ActionException) e);
            return;
        } else if (StringUtils.isBlank(result) || "{}".equals(result)) {
            callback.exception(new ActionException("-6"));
            return;
        }

        try {
            JSONObject json = new JSONObject(result);
            String errCode = ServerUrlBuilder.getErrCode(json);

            if ("0".equals(errCode)) {
                dispatchResponse(request.getServiceNumber(), json, callback);
                return;
            }
            int serviceNumber = request.getServiceNumber();
            // For codes outside ErrorCodes.validCodes, login code "103" is treated as success: the
            // user's data is parsed and saved and the bean is marked pwdOverdue. For example, a
            // reply with errCode "103" and a returnToken still stores that token and returns a
            // LoginInfo.
            if (!ErrorCodes.validCodes.contains(errCode)) {
                if (1007 == serviceNumber && "103".equals(errCode)) {
                    LoginBean login = parseUserInfo(json);
                    login.setPwdOverdue(true);
                    persistSession(login);
                    LoginInfo loginInfo = buildLoginInfo(login);

                    // 用户登陆后设置非本地登录
                    LocalLogin.setLocalLogin(false);
                    callback.handle(loginInfo);
                    return;
                }
                // Other codes outside validCodes fail with the server's errCode and errDesc.
                callback.exception(new ActionException(errCode, JsonUtils.getString(json, "errDesc")));
                return;
            }

            // 退出登录时按本地退出成功处理
            if (1006 == serviceNumber) {
                // For logout, a code in validCodes still clears the session locally and reports
                // success.
                logoutLocally((Callback<LogoutResult>) callback);
                return;
            }

            // 查询登录状态时返回未登录
            if (1005 == serviceNumber) {
                // For isLogined, a code in validCodes means not logged in, answered as a result
                // rather than an exception.
                IsLoginedResult isLoginedResult = new IsLoginedResult();
                isLoginedResult.setSuccess(false);

                callback.handle(isLoginedResult);
                return;
            }

            callback.exception(new ActionException(errCode, JsonUtils.getString(json, "errDesc")));
        } catch (JSONException e1) {
            Logger.errorWithThrowable(TAG, "", e1);
            // An unparsable body is reported as "-7" with the parser's message.
            callback.exception(new ActionException("-7", e1.getMessage()));
        }
    }


    //=================================Interfaces of XC Server================================


    public static void isXCServer(final Callback<Boolean> callback) {
        // Probes the interface-version endpoint to find the server type. Any successful reply
        // means the XC server and any error means not, so the callback always gets handle and
        // never exception. The result is kept in the static UrlBuilder.useSecure, which logout
        // reads later.
        sendJsonRequest("rest/app/global-config/v1/interface-version", HttpMethod.GET, null, new Response.Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Logger.info(TAG, jsonObject.toString());
                // XC服务器
                UrlBuilder.useSecure = true;
                // Switches getService to the xcservice implementations before the caller
                // continues, so services created after login use the XC versions.
                initXCConstructorMap();
                callback.handle(Boolean.TRUE);
            }

            @Override
            public void onError(ActionException ae) {
                // 非XC服务器
                UrlBuilder.useSecure = false;
                // Only the flag is reset; a constructor map switched by an earlier XC probe stays
                // switched.
                callback.handle(Boolean.FALSE);
            }
        });
    }

    /**
     * Sends through OkHttpQueue, not RequestQueue, so replies go to the listener instead of
     * doResponse. Only the path is logged, not the parameters. parameters may be null, as
     * isXCServer passes.
     */
    private static void sendJsonRequest(String path, HttpMethod method, JSONObject parameters, Response.Listener<JSONObject> listener) {
        HttpJsonRequest.HttpJsonRequestBuilder requestBuilder = new HttpJsonRequest.HttpJsonRequestBuilder();
        requestBuilder.setHttpPath(path);
        requestBuilder.setMethod(method);
        requestBuilder.setParameters(parameters);
        requestBuilder.setResponseListener(listener);
        Logger.info(TAG, "request path: " + requestBuilder.path);
        XCHttpJsonRequest request= new XCHttpJsonRequest(requestBuilder);
        OkHttpQueue.getQueue().add(request);
    }
}
