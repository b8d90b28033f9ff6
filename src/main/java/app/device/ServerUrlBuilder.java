/*
 * Builds HTTPS addresses for the server from the host and port held by SdkConfig. Both are read on
 * every call, so a changed configuration applies to the next address. buildUrl appends JSON
 * parameters as a URL-encoded query string, and getErrCode reads the "errCode" field of a server
 * reply.
 */
package app.device;

import app.sdk.SdkConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * build server urls
 */
public final class ServerUrlBuilder {

    private static final String TAG = ServerUrlBuilder.class.getName();

    public static String getBaseUrl() {
        return "https://" + SdkConfig.getInstance().getServerHost() + ":" + SdkConfig.getInstance().getServerPort() + "/";
    }

    public static String buildUrl(String source, JSONObject params) {
        try {
            // A source already ending in "?" gets no second one; otherwise "?" is added, so "a/b"
            // becomes the base address, "a/b?" and then the encoded parameters.
            if (source.endsWith("?")) {
                return getBaseUrl() + source + JsonUtils.encodeParams(JsonUtils.toMap(params), "UTF-8");
            } else {
                return getBaseUrl() + source + "?" + JsonUtils.encodeParams(JsonUtils.toMap(params), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithThrowable(TAG, "", e);
            return "";
        }
    }

    public static String getPort10003Url() {
        return "https://" + SdkConfig.getInstance().getServerHost() + ":" + "10003" + "/";
    }

    public static String getFullUrl(String partUrl) {
        return getBaseUrl() + partUrl;
    }

    public static String getErrCode(JSONObject json) {
        // This value comes back when the reply has no errCode field or reading it fails.
        String errCode = "-99999";
        try {
            if (json.has("errCode")) {
                errCode = json.getString("errCode");
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }
        return errCode;
    }

    public static String getTransmissionUrl() {
        return ServerUrlBuilder.getFullUrl("rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt");
    }
}
