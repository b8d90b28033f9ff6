/*
 * Provides static entry points for a maintenance client: setup of shared configuration, a
 * login-state check, login and logout, and lookup of service implementations by interface name.
 * Setup writes the context, server address, locale and plugin directory into SdkConfig and device
 * identifiers into SharedPrefs. Each network call builds a POST request tagged with a service
 * number, sets a new instance of this class as its service and adds it to the shared RequestQueue.
 * doResponse reads that number and the request's callback to pick a branch. Login responses store
 * encrypted "access_token" and "client_id", which isLogined and logout read and a successful
 * logout removes.
 */
package com.huawei.netopen.mobile.sdk.impl;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.sdk.SdkConfig;
import app.device.SharedPrefs;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.ServerUrlBuilder;
import app.device.CryptoUtil;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.DiagnosisService;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService;
import com.huawei.netopen.mobile.sdk.impl.service.speedtest.TestSpeedService;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 维护版SDK api 实现 */
public final class HwNetopenMobileSDKImpl4Maint implements IService {

  /**
   * Used as the log tag for every error logged here.
   */
  private static final String className = HwNetopenMobileSDKImpl4Maint.class.getName();

  /**
   * Keyed by interface name and filled only by initConstructorMap; until that runs, the map is
   * empty and getService uses the requested class's own public no-arg constructor.
   */
  private static final Map<String, Constructor<?>> constructorMap = new HashMap<>();

  /**
   * Private, so instances exist only as the response handlers attached to requests built below.
   */
  private HwNetopenMobileSDKImpl4Maint() {}

  /**
   * Returns a new instance on every call, never a cached one. For example, after
   * initConstructorMap, passing the IUserService class looks up its name, finds UserService's
   * constructor and returns a new UserService cast to T. A class with no map entry and no public
   * no-arg constructor ends in a logged NoSuchMethodException and null.
   */
  public static <T> T getService(Class<T> klass) {
    if (klass == null) {
      return null;
    }

    try {
      String k = klass.getName();
      Constructor<?> c;

      if (constructorMap.containsKey(k)) {
        // 从 constructorMap 中获取 Constructor
        c = constructorMap.get(k);
      } else {
        // 通过反射获取
        c = klass.getConstructor();
      }

      // 通过 constructor.newInstance() 获取实例
      return (T) c.newInstance();
    } catch (NoSuchMethodException
        | InstantiationException
        | IllegalAccessException
        | IllegalArgumentException
        | InvocationTargetException e) {
      // Reflection failures are logged with an empty message and turned into a null result, so
      // callers must check for null.
      Logger.errorWithThrowable(className, "", e);
    }
    return null;
  }

  /**
   * Must run before getService for these five names to resolve to their implementation classes. If
   * one getConstructor call throws, the entries already put stay and the later puts are skipped.
   */
  public static void initConstructorMap() {
    try {
      constructorMap.put(
          "com.huawei.netopen.mobile.sdk.service.controller.IControllerService",
          ControllerService.class.getConstructor());
      constructorMap.put(
          "com.huawei.netopen.mobile.sdk.service.diagnosis.IDiagnosisService",
          DiagnosisService.class.getConstructor());
      constructorMap.put(
          "com.huawei.netopen.mobile.sdk.service.gateway.IFindService",
          FindService.class.getConstructor());
      constructorMap.put(
          "com.huawei.netopen.mobile.sdk.service.speedtest.ITestSpeedService",
          TestSpeedService.class.getConstructor());
      constructorMap.put(
          "com.huawei.netopen.mobile.sdk.service.user.IUserService",
          UserService.class.getConstructor());
    } catch (NoSuchMethodException e) {
      Logger.errorWithThrowable(className, "", e);
    }
  }

  /**
   * Makes no network call and reports true to the callback before returning. The context must be
   * non-null because it is dereferenced for the telephony service.
   */
  public static void initWithHwAuth(
      String serverHost,
      int serverPort,
      Locale locale,
      String pluginDir,
      Context context,
      Callback<Boolean> callback) {
    SdkConfig.getInstance().setContext(context);
    SdkConfig.getInstance().setServerHost(serverHost);
    SdkConfig.getInstance().setServerPort(serverPort);
    SdkConfig.getInstance().setLocale(locale);
    // The same plugin directory goes both to SdkConfig and to the shared "pluginDir" preference.
    SdkConfig.getInstance().setPlaceholder(pluginDir);
    SharedPrefs.putCommonString("pluginDir", pluginDir);

    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String IMEI;
    String softwareVersion;
    // A null device id or software version is stored as an empty string, so both preferences are
    // always written.
    if (telephonyManager.getDeviceId() == null) {
      IMEI = "";
    } else {
      IMEI = telephonyManager.getDeviceId();
    }
    if (telephonyManager.getDeviceSoftwareVersion() == null) {
      softwareVersion = "";
    } else {
      softwareVersion = telephonyManager.getDeviceSoftwareVersion();
    }
    SharedPrefs.putCommonString("telIMEI", IMEI);
    SharedPrefs.putCommonString("ver", softwareVersion);
    callback.handle(true);
  }

  /**
   * check accounts is logined.
   *
   * @param callback callback, receive {@link Boolean} object
   */
  public static void isLogined(Callback<Boolean> callback) {
    // A stored token and a stored client id are both required; if either is empty, false is
    // reported without sending a request.
    String accessToken = SharedPrefs.getCommonString("access_token");
    String clientId = SharedPrefs.getCommonString("client_id");
    boolean empty_token = StringUtils.isEmptyString(accessToken);
    boolean empty_clientId = StringUtils.isEmptyString(clientId);
    if (empty_token || empty_clientId) {
      callback.handle(false);
      return;
    }

    Request request = new Request<>();
    request.setMethod(Request.Method.POST);
    request.setCallback(callback);
    request.setService(new HwNetopenMobileSDKImpl4Maint());
    // Uses the same service number as login, so the server's answer goes through doResponse's 1002
    // branch: on success any returned token or client id is stored again and true is reported.
    request.setServiceNumber(1002);

    JSONObject json = LoginWrapper.createIsLoginedPacket();
    // Resolves the relative path "rest/maintainapp/1.0/maintainers/login" through
    // ServerUrlBuilder, shared with login.
    request.setUrl(
        ServerUrlBuilder.getFullUrl(
            "rest/maintainapp/" + "1.0" + "/maintainers" + "/login"));
    request.setBody(json.toString());
    RequestQueue queue = RequestQueue.getInstance();
    queue.add(request);
    // start is called after every add, so each call both enqueues and starts the shared queue.
    queue.start();
  }

  /**
   * login with user name and password.
   *
   * @param userName user name
   * @param password password
   * @param callback callback, receive {@link Boolean} object
   */
  public static void login(String userName, String password, Callback<Boolean> callback) {
    // An empty user name or password fails at once with code "-5" and sends no request.
    boolean isShutDown = StringUtils.isEmptyString(userName) || StringUtils.isEmptyString(password);
    if (isShutDown) {
      callback.exception(new ActionException("-5", "userName or password is empty!"));
      return;
    }
    Request request = new Request<>();
    request.setMethod(Request.Method.POST);
    request.setCallback(callback);
    request.setService(new HwNetopenMobileSDKImpl4Maint());
    request.setServiceNumber(1002);

    JSONObject json = LoginWrapper.createLoginPacket(userName, password, "");
    request.setUrl(
        ServerUrlBuilder.getFullUrl(
            "rest/maintainapp/" + "1.0" + "/maintainers" + "/login"));
    request.setBody(json.toString());
    RequestQueue queue = RequestQueue.getInstance();
    queue.add(request);
    queue.start();
  }

  /**
   * login by extern account.
   *
   * @param userName extern account
   * @param callback callback, receive{@link Boolean} object
   */
  public static void loginByExternAccount(String userName, Callback<Boolean> callback) {
    // Reports code "-8" to the callback straight away and sends no request.
    callback.exception(new ActionException("-8"));
  }

  /**
   * logout the current account.
   *
   * @param callback callback, receive {@link Boolean} object
   */
  public static void logout(Callback<Boolean> callback) {
    String token = SharedPrefs.getCommonString("access_token");
    // With no stored token, logout fails with "-7" and sends no request.
    if (StringUtils.isEmptyString(token)) {
      callback.exception(new ActionException("-7"));
      return;
    }
    Request request = new Request<>();
    request.setMethod(Request.Method.POST);
    request.setCallback(callback);
    request.setService(new HwNetopenMobileSDKImpl4Maint());
    // Service number 1003 selects the doResponse branch that clears the stored credentials.
    request.setServiceNumber(1003);

    JSONObject jsonObject = LoginWrapper.createLogoutPacket();

    request.setUrl(
        ServerUrlBuilder.getFullUrl(
            "rest/maintainapp/" + "1.0" + "/maintainers" + "/logout"));
    request.setBody(jsonObject.toString());
    RequestQueue requestQueue = RequestQueue.getInstance();
    requestQueue.add(request);
    requestQueue.start();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void doResponse(Request request, Response response) {
    // The cast lets one method report true or an exception for any callback type carried by the
    // request.
    Callback<Object> callback = (Callback<Object>) request.getCallback();
    String responseStr = response.getResponseStr();
    Exception exception = response.getException();
    // An empty body with no exception becomes "-6"; an empty body with an exception passes that
    // exception through. If the body is present, a set exception still takes precedence over
    // parsing.
    if (StringUtils.isEmptyString(responseStr)) {
      if (exception == null) {
        callback.exception(new ActionException("-6"));
        return;
      }

      callback.exception((ActionException) exception);
      return;
    }
    if (exception != null) {
      callback.exception((ActionException) exception);
      return;
    }
    try {
      // A body that is not valid JSON ends in the catch below as "-7" with the parser's message.
      JSONObject json = new JSONObject(responseStr);
      int serviceNumber = request.getServiceNumber();
      switch (serviceNumber) {
        case 1001:
          String errCode = ServerUrlBuilder.getErrCode(json);
          if ("0".equals(errCode)) {
            // 根据业务接口返回的信息进一步处理
            String responseToken = JsonUtils.getString(json, "access_token");
            SharedPrefs.putCommonString("access_token", CryptoUtil.encryptWithDefaultKey(responseToken));
            callback.handle(true);
          } else {
            callback.exception(new ActionException(errCode));
          }
          break;
        // On errCode "0", each token field is stored only if present, so a missing field leaves
        // the earlier stored value in place. On failure, errDesc is attached to the exception when
        // the server sends one.
        case 1002:
          errCode = ServerUrlBuilder.getErrCode(json);
          if ("0".equals(errCode)) {
            String responseToken;
            String responseClientId;
            if (json.has("returnToken")) {
              responseToken = JsonUtils.getString(json, "returnToken");
              SharedPrefs.putCommonString("access_token", CryptoUtil.encryptWithDefaultKey(responseToken));
            }
            if (json.has("returnClientId")) {
              responseClientId = JsonUtils.getString(json, "returnClientId");
              SharedPrefs.putCommonString("client_id", CryptoUtil.encryptWithDefaultKey(responseClientId));
            }
            callback.handle(true);
          } else {
            if (json.has("errDesc")) {
              String errDesc = JsonUtils.getString(json, "errDesc");
              callback.exception(new ActionException(errCode, errDesc));
            } else {
              callback.exception(new ActionException(errCode));
            }
          }
          break;
        // Stored credentials are removed only when the server answers "0"; on any other code they
        // stay.
        case 1003:
          errCode = ServerUrlBuilder.getErrCode(json);
          if ("0".equals(errCode)) {
            SharedPrefs.removeCommon("access_token");
            SharedPrefs.removeCommon("client_id");
            callback.handle(true);
          } else {
            callback.exception(new ActionException(errCode));
          }
          break;
        // Any other service number leaves the callback without a call.
        default:
      }
    } catch (JSONException e) {
      // Parse errors are logged and also reported to the callback, so the caller always hears back
      // once parsing starts.
      Logger.errorWithThrowable(className, "", e);
      callback.exception(new ActionException("-7", e.getMessage()));
    }
  }
}
