/*
 * Builds HTTPS URLs on the local host reported by SdkConfig: port 10003 for getApiUrl, and port
 * 9011 for the alternate server that buildUrl and buildUrlWithParams use.
 */
package app.device;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import app.sdk.SdkConfig;

public class UrlBuilder {

    public static boolean useSecure = false;

    public static String getApiUrl() {
        return "https" + "://" + SdkConfig.getInstance().getLocalHost() + ":" + 10003 + "/";
    }

    public static String getAltServerUrl() {
        return "https" + "://" + SdkConfig.getInstance().getLocalHost() + ":" + 9011 + "/";
    }

    public static String buildUrlWithParams(String path, JSONObject params) {
        try {
            // A path that already ends in "?" gets no second one before the encoded query; an
            // encoding failure yields an empty string.
            if (path.endsWith("?")) {
                return getAltServerUrl() + path + JsonUtils.encodeParams(JsonUtils.toMap(params), "UTF-8");
            }
            return getAltServerUrl() + path + "?" + JsonUtils.encodeParams(JsonUtils.toMap(params), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String buildUrl(String path) {

        return getAltServerUrl() + path;
    }


}
