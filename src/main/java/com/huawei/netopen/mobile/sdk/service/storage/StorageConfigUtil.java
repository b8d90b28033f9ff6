/*
 * Finds the storage driver service by loading a driver class and calling its static getInstance
 * method through reflection. The callback form fetches the CLOUD_APP cloud config, maps its cloud
 * type to a driver class name, and hands the instance to the caller's callback. Reflection
 * failures and config errors go to the callback's exception method. The synchronous form takes the
 * class from the caller and uses the stored cloud type only as a gate.
 */
package com.huawei.netopen.mobile.sdk.service.storage;

import app.device.Logger;
import app.device.SharedPrefs;
import app.device.CloudConfigManager;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;

import java.lang.reflect.InvocationTargetException;

public final class StorageConfigUtil {

    private static final String TAG = StorageConfigUtil.class.getName();

    private StorageConfigUtil() {
    }

    /**
     * Returns null without touching cls when the stored cloud type is empty; otherwise the cloud
     * type plays no part in the result. Reflection errors are thrown to the caller, not caught.
     */
    public static IStorageDriverService getStorageService(Class<?> cls)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final String cloudType = SharedPrefs.getCommonString("cloudType");
        if (StringUtils.isEmpty(cloudType)) {
            Logger.error(TAG, "cloud type is empty");
            return null;
        }
        // getInstance must be a public static no-argument method, since invoke ignores the
        // receiver only for static methods; the cast throws ClassCastException if the result does
        // not implement IStorageDriverService.
        return (IStorageDriverService) cls.getMethod("getInstance").invoke(cls);
    }

    public static void getStorageService(Callback<IStorageDriverService> callback)  {
        // The driver is chosen only after the config arrives inside this callback.
        CloudConfigManager.getInstance().getCloudConfig("CLOUD_APP", new Callback<CloudConfig>() {
            @Override
            public void handle(CloudConfig cloudConfig) {
                Class<?> cls;
                try {
                    // Storage drivers live in an optional library and are loaded by reflection
                    switch (cloudConfig.getCloudtype()) {
                        // amazon_s3 maps to no class, just like any unknown type in the default
                        // branch.
                        case "amazon_s3":
                            cls = null;
                            break;
                        case "oceanstor_s3":
                            cls = Class.forName("com.huawei.netopen.mobile.sdk.storage.service.impl.OceanStorService");
                            break;
                        case "wo":
                            cls = Class.forName(
                                    "com.huawei.netopen.mobile.sdk.storage.service.impl.WoCloudDriverService");
                            break;
                        case "netopen":
                            cls = Class.forName("com.huawei.netopen.mobile.sdk.storage.service.impl" + 
                                    "" + 
                                    "" + 
                                    "" + 
                                    "" + 
                                    ".DFSService");
                            break;
                        default:
                            cls = null;
                            break;

                    }
                    if (cls!=null) {
                        IStorageDriverService iStorageDriverService =(IStorageDriverService) cls.getMethod("getInstance").invoke(cls);
                        callback.handle(iStorageDriverService);
                        return;
                    }
                    // When no class was chosen, the method returns without calling either callback
                    // method, so the caller gets no answer.
                    return;
                } catch (NoSuchMethodException e) {
                    callback.exception(new ActionException("undefind error"));
                    Logger.error(TAG, "initCloudInfo NoSuchMethodException,storage lib needed");
                } catch (IllegalAccessException e) {
                    Logger.error(TAG, "initCloudInfo IllegalAccessException,invoke method error");
                    callback.exception(new ActionException("undefind error"));
                }catch (InvocationTargetException e) {
                    Logger.error(TAG, "initCloudInfo IllegalAccessException,invoke method error");
                    callback.exception(new ActionException("undefind error"));
                } catch (ClassNotFoundException e) {
                    Logger.error(TAG, "initCloudInfo ClassNotFoundException,invoke method error");
                    callback.exception(new ActionException("undefind error"));
                }

            }

            @Override
            public void exception(ActionException exception) {
                // Config lookup failures pass unchanged to the caller's callback.
                callback.exception(exception);

            }


        });

    }
}
