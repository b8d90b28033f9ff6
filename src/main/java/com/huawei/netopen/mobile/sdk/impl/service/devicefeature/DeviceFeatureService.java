/*
 * Answers which capabilities a gateway device supports, as a map from feature name to
 * DeviceFeature. getFeatureList checks SDK state and the device id, then takes one of three paths.
 * With a stored token in local-login mode, a KERNAL token forwards a command to the device, and
 * any other token type is answered at once from the static default table. In every other case it
 * sends a GET to the gateway proxy URL with the requested names joined by commas. Network replies
 * for service number 16001 come back through processResult, and both it and the local path build
 * entries with buildFeature.
 */
package com.huawei.netopen.mobile.sdk.impl.service.devicefeature;

import app.device.LocalLogin;
import app.device.Logger;
import app.device.StringUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceFeatureService extends BaseService implements IDeviceFeatureService {

    /**
     * 本地登录且令牌类型不是KERNAL时返回的默认能力值
     */
    private static Map<String, String> FEATURE_DEFAULTS = new HashMap<>();
    private static final String LOG_TAG = DeviceFeatureService.class.getName();

    static {
        FEATURE_DEFAULTS.put("SUPPORT_CHIP_SELF_CHECK", "false");
        FEATURE_DEFAULTS.put("SUPPORT_WIFI_FREQUENCY_WIDTH", "false");
        FEATURE_DEFAULTS.put("SUPPORT_WIFI_STANDARD", "false");
        FEATURE_DEFAULTS.put("SUPPORT_WIFI_ADVERTISEMENT", "false");
        FEATURE_DEFAULTS.put("SUPPORT_WIFI_HARDWARESWITCH", "false");
        FEATURE_DEFAULTS.put("SUPPORT_WIFI_AUTO_CHANNEL_TRIGGER", "false");
        FEATURE_DEFAULTS.put("SUPPORT_WIFI_GET_ALL", "false");
        FEATURE_DEFAULTS.put("SUPPORT_SPEC", "HUAWEI");
        FEATURE_DEFAULTS.put("SUPPORT_SPEC_VERSION", "2");
        FEATURE_DEFAULTS.put("SUPPORT_NEIGHBOUR_WIFI", "true");
        FEATURE_DEFAULTS.put("SUPPORT_CHANNEL_SERVICE", "false");
        FEATURE_DEFAULTS.put("SUPPORT_CHANNEL_PLUGIN", "false");
        FEATURE_DEFAULTS.put("SUPPORT_PLUGIN_KERNEL", "false");
        FEATURE_DEFAULTS.put("SUPPORT_PLUGIN_IMPLEMENT_SERVICE", "false");
        FEATURE_DEFAULTS.put("SUPPORT_AP", "true");
        FEATURE_DEFAULTS.put("SUPPORT_AP_REBOOT", "false");
        FEATURE_DEFAULTS.put("SUPPORT_LAN_SPEEDUP", "true");
        FEATURE_DEFAULTS.put("SUPPORT_AP_NEIGHBOUR_WIFI", "false");
        FEATURE_DEFAULTS.put("SUPPORT_AP_NEIGHBOUR_WIFI_ONLY_ALL", "false");
        FEATURE_DEFAULTS.put("SUPPORT_AP_WIFI_AUTO_CHANNEL_TRIGGER", "false");
        FEATURE_DEFAULTS.put("SUPPORT_PLUGIN_SELF_HEALTH_CHECK", "false");
        FEATURE_DEFAULTS.put("SUPPORT_PING_TEST", "false");
        FEATURE_DEFAULTS.put("SUPPORT_TRACEROUTE_TEST", "false");
        FEATURE_DEFAULTS.put("SUPPORT_HG_LOCAL_RECOVERY", "true");
        FEATURE_DEFAULTS.put("SUPPORT_GET_WAN_INFO", "true");
        FEATURE_DEFAULTS.put("SUPPORT_GUEST_WIFI", "true");
        FEATURE_DEFAULTS.put("SUPPORT_AP_GET_WIFI_LIST", "false");
        FEATURE_DEFAULTS.put("SUPPORT_LOG", "false");
        FEATURE_DEFAULTS.put("SUPPORT_RESTART_OSGI", "false");
    }

    /**
     * Turns a raw text value into a DeviceFeature. Only "true" or "false", in any case, set the
     * boolean flag from the text, so "TRUE" gives flag true and keeps "TRUE" as the value. Any
     * other text gives flag false and keeps the text, so "2" gives (false, name, "2"). The literal
     * "null", in any case, and a null value both give a null value.
     */
    private static DeviceFeature buildFeature(String name, String value) {
        DeviceFeature deviceFeature;
        if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) {
            deviceFeature = new DeviceFeature(false, name, "null".equalsIgnoreCase(value) ? null : value);
        } else {
            boolean b = Boolean.valueOf(value);
            deviceFeature = new DeviceFeature(b, name, value);
        }
        return deviceFeature;
    }

    @Override
    public void getFeatureList(String deviceId, List<String> featureList, Callback<Map<String, DeviceFeature>> callback) {
        // The SDK must be initialized before anything else runs; otherwise the caller gets error
        // "-9" and nothing is sent.
        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A blank device id is rejected with "-5", because the id picks the stored token and is
        // part of the request URL.
        if (StringUtils.isBlank(deviceId)) {
            Logger.error(LOG_TAG, "invalid param");
            callback.exception(new ActionException("-5"));
            return;
        }
        // The local paths need both a non-blank stored token for this device and local-login mode;
        // if either is missing, the request goes to the remote proxy path.
        boolean isTokenExist = !StringUtils.isBlank(LocalLogin.getLocalToken(deviceId));
        if (isTokenExist && LocalLogin.isLocalLogin()) {
            LocalLogin.TokenType tokenType = LocalLogin.getLocalTokenType(deviceId);
            if (LocalLogin.TokenType.KERNAL == tokenType) {
                // With a KERNAL token, the command goes to the device through the transmission
                // endpoint. The reply uses service number 16001 and so is parsed by processResult,
                // just like the remote path.
                JSONObject body = CmdWrapper.getCommond("deviceFeatureService.getFeatureList", deviceId);
                sendRequest(new Request<>(this, 16001, Request.Method.POST, "rest/TransmissionOnt?", body, callback, deviceId));
                return;
            }
            // Other local token types get no network call, and the callback runs synchronously
            // before getFeatureList returns.
            Map<String, DeviceFeature> featureMap = new HashMap<>();
            if (featureList != null && !featureList.isEmpty()) {
                for (String feature : featureList) {
                    String vaule = null;
                    // A requested name that is not in the defaults gets a null value, so
                    // buildFeature reports it with flag false and a null value.
                    if (FEATURE_DEFAULTS.containsKey(feature)) {
                        vaule = FEATURE_DEFAULTS.get(feature);
                    }
                    featureMap.put(feature, buildFeature(feature, vaule));
                }
            } else {
                // A null or empty request list returns every default entry.
                for (Map.Entry<String, String> entry : FEATURE_DEFAULTS.entrySet()) {
                    String name = entry.getKey();
                    featureMap.put(name, buildFeature(name, entry.getValue()));
                }
            }
            callback.handle(featureMap);
            return;
        }
        // Remote path: a GET whose requested names form the last segment of the URL path.
        Request<Map<String, DeviceFeature>> featureRequest = new Request<>();
        featureRequest.setMethod(Request.Method.GET);
        featureRequest.setCallback(callback);
        featureRequest.setService(this);
        featureRequest.setServiceNumber(16001);
        JSONObject body = CommonWrapper.getBasicHead();
        String featireNames = "";
        StringBuilder sb = new StringBuilder();
        if (featureList != null && !featureList.isEmpty()) {
            for (String name : featureList) {
                sb.append(name).append(",");
            }
            // Drops the trailing comma, so ["A","B"] becomes "A,B". An empty or null list leaves
            // the segment empty, so the URL ends in "device-features/".
            featireNames = sb.substring(0, sb.length() - 1);
        }
        Logger.info(LOG_TAG, "featureList: " + featireNames);
        String urlEncode = "";
        try {
            // URL encoding also escapes the separators, so "A,B" is sent as "A%2CB". An encoding
            // failure is reported as "-7" and nothing is sent.
            urlEncode = URLEncoder.encode(featireNames, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithThrowable(LOG_TAG, "", e);
            callback.exception(new ActionException("-7"));
            return;
        }
        featureRequest.setUrl(String.format("rest/home-gateway-proxy/v1/gateway-devices/%s/device-features/%s", deviceId, urlEncode));
        // The basic header JSON is set as the body even though the method is GET.
        featureRequest.setBody(body.toString());
        this.sendRequest(featureRequest);
    }

    @Override
    public void processResult(Request request, JSONObject data, Callback callback) {
        // Only feature-list replies (16001) are handled here; other service numbers are ignored
        // and the callback is not called.
        if (16001 == request.getServiceNumber()) {
            Map<String, DeviceFeature> featureMap = new HashMap<String, DeviceFeature>();
            JSONObject features = data.optJSONObject("features");
            // If the reply has no "features" object, the callback still gets an empty map rather
            // than an error.
            if (null != features) {
                Iterator iterator = features.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next().toString();
                    // Every key in "features" is kept, including names the caller did not ask for.
                    // Each value is read as text, so a JSON true arrives as "true" and becomes
                    // flag true.
                    featureMap.put(name, buildFeature(name, features.optString(name)));
                }
            }
            callback.handle(featureMap);
        }
    }

}
