/*
 * Static public entry point that forwards calls by reflection to an implementation class loaded by
 * name, so that class is bound only at run time. Each forwarding method looks up a static method
 * of the same name with matching parameter types and invokes it. On reflection failure it logs the
 * error and returns a fixed fallback (null, NETOPEN or false) or nothing. Initialisation, login
 * and logout hand their Callback through to the implementation. setMessageBase64Switch instead
 * sets the Base64 switch directly, and initSsl does nothing.
 */
package com.huawei.netopen.mobile.sdk;

import app.jsbridge.model.ModuleType;
import app.device.Base64Util;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * HwNetopenMobileSDK 入口，通过反射调用实现类
 */
public final class HwNetopenMobileSDK {

    private static final String TAG = HwNetopenMobileSDK.class.getName();

    /**
     * Stays null when the implementation class cannot be found; that error is only logged.
     */
    private static Class<?> implClass;

    // 动态加载实现类
    static {
        // Runs once, when this class is first initialised.
        try {
            implClass = Class.forName("com.huawei.netopen.mobile.sdk.impl.HwNetopenMobileSDKImpl");
        } catch (ClassNotFoundException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }

    /**
     * Private constructor, since the class only offers static methods.
     */
    private HwNetopenMobileSDK() {
    }

    /**
     * 获取服务的接口
     * @param <T>
     *            要获取的服务
     * @param clazz
     *            Class of service
     * @return service
     */
    public static <T> T getService(Class<T> clazz) {
        // getMethod needs the exact declared parameter types, here the single Class parameter of
        // getService.
        Class<?>[] parameterTypes = { Class.class };

        Method method;
        try {
            method = implClass.getMethod("getService", parameterTypes);
            // Invoked with the class as receiver, which a static method ignores. The cast to T is
            // unchecked, so a result of the wrong type fails only where the caller uses it.
            T t = (T) method.invoke(implClass, clazz);

            return t;
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
            // Any reflection failure, including an exception thrown inside the implementation,
            // yields null.
            return null;
        }
    }

    /**
     * 获取部署模式类型
     * 
     * @return deploy mode type
     */
    public static ModuleType getDeployModeType() {
        ModuleType ret = ModuleType.NETOPEN;
        try {
        	// Looked up with no parameter types, matching a no-argument static method; NETOPEN is
        	// kept if the call fails.
        	Method method = implClass.getMethod("getDeployModeType");
            ret = (ModuleType) method.invoke(implClass);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return ret;
    }

    /**
     * 托管模式
     * 
     * @param host
     *            host
     * @param port
     *            port
     */
    public static void openHostingMode(String host, int port) {
        // int.class matches a primitive int parameter, and invoke boxes and unboxes port
        // automatically.
        Class<?> params[] = { String.class, int.class };

        Method method;
        try {
            method = implClass.getMethod("openHostingMode", params);
            method.invoke(implClass, host, port);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }

    /**
     * 使用 HwAuth 方式初始化，登录需另行调用{@link #login(LoginParam, Callback)}
     * 
     * @param hwAuthParam
     *            初始化参数
     * @param callback
     *            回调
     * @see LoginParam
     */
    public static void initWithHwAuth(HwAuthInitParam hwAuthParam, Callback<HwAuthResult> callback) {
        Class<?> params[] = { HwAuthInitParam.class, Callback.class };

        Method method;
        try {
            method = implClass.getMethod("initWithHwAuth", params);
            // Reflection errors here are only logged; nothing is reported through the callback by
            // this method.
            method.invoke(implClass, hwAuthParam, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }

    /**
     * 使用 AppAuth 方式初始化
     * 
     * @param appAuthParam
     *            AppAuth初始化参数
     * @param getToken
     *            获取令牌handle
     * @param callback
     *            callback
     */
    public static void initWithAppAuth(AppAuthParam appAuthParam, GetTokenHandle getToken, Callback<AppAuthResult> callback) {
        Class<?> params[] = { AppAuthParam.class, GetTokenHandle.class, Callback.class };
        Method method;
        try {
            method = implClass.getMethod("initWithAppAuth", params);
            // Same lookup with three parameter types; the GetTokenHandle is passed through as
            // given.
            method.invoke(implClass, appAuthParam, getToken, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }

    }

    /**
     * 使用流加载SSL证书，已废弃，不做任何处理
     * 
     * @param in
     *            加载SSL证书的输入流
     * @param callback
     *            callback
     * @deprecated
     */
    @Deprecated
    public static void initSsl(InputStream in, Callback<Object> callback) {
    }

    /**
     * 是否为托管模式
     * 
     * @return true：托管模式；false：非托管模式
     */
    public static boolean isHostingMode() {
        boolean ret = false;
        try {
        	Method method = implClass.getMethod("isHostingMode");
            // The Boolean result is unboxed; a failed call leaves false.
            ret = (boolean) method.invoke(implClass);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return ret;
    }

    /**
     * 判断是否已登录
     * 
     * @param callback
     *            回调
     */
    public static void isLogined(Callback<IsLoginedResult> callback) {
        Class<?> params[] = { Callback.class };
        Method method;
        try {
            // isLogined, login and logout follow the same pattern, and their results are delivered
            // only through the callback.
            method = implClass.getMethod("isLogined", params);
            method.invoke(implClass, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }

    /**
     * 登录
     * 
     * @param loginParam
     *            LoginParam
     * @param callback
     *            callback
     */
    public static void login(LoginParam loginParam, Callback<LoginInfo> callback) {
        Class<?> params[] = { LoginParam.class, Callback.class };
        Method method;
        try {
            method = implClass.getMethod("login", params);
            method.invoke(implClass, loginParam, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }

    /**
     * 登出
     * 
     * @param callback
     *            回调
     */
    public static void logout(Callback<LogoutResult> callback) {
        Class<?> params[] = { Callback.class };
        Method method;
        try {
            method = implClass.getMethod("logout", params);
            method.invoke(implClass, callback);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
    }

    /**
     * 指定消息Base64加密方式
     * 
     * @deprecated
     * @param switchs
     *            ture:加密; false:不加密
     */
    @Deprecated
    public static void setMessageBase64Switch(boolean switchs) {
        // Sets the switch read by Base64Util.decodeIfEnabled and encodeIfEnabled, which
        // BaseService applies to the Parameter and return_Parameter payloads.
        Base64Util.setEnabled(switchs);
    }

}
