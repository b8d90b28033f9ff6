/*
 * Sends request strings to a gateway device through NearSocketClient and records in SharedPrefs
 * how it answered. bindSearch probes port 27998 first, then falls back through bindSearchOnt to
 * port 17998, and finally to the sendToMobile path. It stores the working port, SSL support and
 * IsMobileOnt flags along the way. A reply of "911" marks a failed SSL attempt and triggers a
 * plain retry. Separate helpers read the Wi-Fi gateway address and the active network type.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkUtils {

    /**
     * Tries at most twice: the loop ends on a non-blank reply or after the second attempt, when
     * times is 2 and fails times <= 1. SSL is used only for port 27998. When ResultData holds a
     * MAC, it is copied to the top level, and Status is forced to "0" if neednotify is set. A
     * blank or non-JSON reply yields an empty string.
     */
    private static String sendToMobile(String ip, String message, boolean neednotify, int port) {
        String result = "";
        Logger.error("NetworkUtils", "sendToMobile message = " + message);
        int times = 0;
        String response;
        do {
            times++;
            response = NearSocketClient.sendNearRequest(ip, port, message, (port == 27998));
        } while (StringUtils.isBlank(response) && times <= 1);

        if (StringUtils.isBlank(response)) {
            Logger.error("NetworkUtils", "WRONG, try " + times + " times, also return result empty");
        } else {
            try {
                Logger.error("NetworkUtils", "sendToMobile result = " + response);
                JSONObject resultObj = new JSONObject(response);
                String status = JsonUtils.getString(resultObj, "Status");
                JSONObject resultData = JsonUtils.getJsonObject(resultObj, "ResultData");
                if (resultData.has("MAC")) {
                    resultObj.put("Status", neednotify ? "0" : status);
                    resultObj.put("MAC", JsonUtils.getString(resultData, "MAC"));
                }
                result = resultObj.toString();
            } catch (JSONException e) {
                Logger.debugWithThrowable("NetworkUtils", "", e);
            }
        }
        Logger.debug("NetworkUtils", "send result = " + result);
        return result;
    }

    /**
     * Sends the bind-search packet to port 17998 over SSL and retries without SSL when the reply
     * is "911", recording OntSupportSSL from the attempt that answered. A blank reply or Status
     * "-3" switches to the sendToMobile password-check packet on port 17998 and marks IsMobileOnt
     * "1"; any other reply marks it "0".
     */
    private static String bindSearchOnt(String ip, JSONObject message) {
        OntWrapper.kernel2OntJson(message);
        String result = "";
        try {
            result = sendToOnt(ip, message.toString(), true);
            Logger.info("NetworkUtils", "bindSearchOntSocket ssl result:" + result);
            if ("911".equals(result)) {
                SharedPrefs.putCommonString("OntSupportSSL", "0");
                result = NetworkUtils.sendToOnt(ip, message.toString(), false);
                if (!StringUtils.isBlank(result)) {
                    SharedPrefs.putCommonString("IsOntBindsearch", "1");
                }
            } else if (!StringUtils.isBlank(result)) {
                SharedPrefs.putCommonString("OntSupportSSL", "1");
                SharedPrefs.putCommonString("IsOntBindsearch", "1");
            }

            JSONObject json;
            // A non-JSON reply, such as an empty string, becomes an empty object, so the Status
            // check below still runs.
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                Logger.error("NetworkUtils", "bindSearch json error");
                json = new JSONObject();
            }
            if (StringUtils.isBlank(result) || "-3".equals(JsonUtils.getString(json, "Status"))) {
                result = sendToMobile(ip, OntWrapper.checkPasswdMoblePacket("CMCCAdmin", "admin").toString(), true, 17998);
                SharedPrefs.putCommonString("IsMobileOnt", "1");
            } else {
                SharedPrefs.putCommonString("IsMobileOnt", "0");
            }
        } catch (IOException e) {
            Logger.error("NetworkUtils", String.valueOf(e));
        }
        return result;
    }

    /**
     * A stored BIND_SEARCH_PORT of 17998 skips port 27998 entirely. Since only the fallback below
     * stores 17998, one failed probe sends every later call straight to bindSearchOnt.
     */
    public static String bindSearch(String ip) {
        boolean isSendOnt = false;
        JSONObject message = OntWrapper.getBindSearchPacket();
        int bindPort = SharedPrefs.getCommonInt("BIND_SEARCH_PORT", 0);
        isSendOnt = (bindPort == 17998);
        if (isSendOnt) {
            Logger.info("NetworkUtils", "only bindSearch ont port");
            String ontresult = NetworkUtils.bindSearchOnt(ip, message);
            Logger.info("NetworkUtils", "bindSearchOntSocket result: " + ontresult);
            return ontresult;
        }

        String result = "";

        try {
            result = sendMessage(ip, message.toString(), true, 27998);
        } catch (IOException e) {
            Logger.error("NetworkUtils", "bindSearch KERNAL_PLUGIN_PORT ssl exception: " + e);
        }

        // A "911" reply means the SSL attempt failed, so the plain retry runs. isSendOnt ends true
        // when the SSL attempt did not return "911" (including when it threw) or when the plain
        // retry threw. It ends false when the plain retry returned.
        if ("911".equals(result)) {
            try {
                result = sendMessage(ip, message.toString(), false, 27998);
            } catch (IOException e) {
                Logger.error("NetworkUtils", "bindSearch KERNAL_PLUGIN_PORT not ssl exception: " + e);
                isSendOnt = true;
            }
        } else {
            isSendOnt = true;
        }

        Logger.info("NetworkUtils", "bindSearch sendMessage to 27998"
                + " result:" + result + " isSsl: "
                + isSendOnt);
        // Only a real reply stores port 27998, OntSupportSSL from isSendOnt and IsMobileOnt "0".
        // An empty or "911" reply falls back to bindSearchOnt and stores 17998 whatever that
        // returns.
        if (!StringUtils.isBlank(result) && !"911".equals(result)) {
            SharedPrefs.putCommonInt("BIND_SEARCH_PORT",
                    27998);
            SharedPrefs.putCommonString("OntSupportSSL", (isSendOnt ? "1"
                    : "0"));
            SharedPrefs.putCommonString("IsMobileOnt", "0");
        } else {
            result = NetworkUtils.bindSearchOnt(ip, message);
            SharedPrefs.putCommonInt("BIND_SEARCH_PORT", 17998);
        }
        return result;
    }

    /**
     * Returns null when DhcpInfo is unavailable. Unlike getConnectedWifiGateway, it does not check
     * the Wi-Fi connection state first.
     */
    public static String getWifiGateway(Context context) {
        WifiManager myWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        android.net.DhcpInfo dhcpinfo = myWifiManager.getDhcpInfo();
        if (dhcpinfo == null) {
            Logger.warn("NetworkUtils", "maybe no wifi");
            return null;
        } else {
            return intToIp(dhcpinfo.gateway);
        }
    }

    /**
     * Returns a gateway only while Wi-Fi is CONNECTED; CONNECTING or a missing NetworkInfo gives
     * null.
     */
    public static String getConnectedWifiGateway(Context mContext) {
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State wifiState = null;
        if (wifiInfo != null) {
            wifiState = wifiInfo.getState();
        }
        if (wifiState != null && wifiState == State.CONNECTED) {
            WifiManager myWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            if (myWifiManager.getDhcpInfo() == null) {
                return null;
            }
            return intToIp(myWifiManager.getDhcpInfo().gateway);
        }
        return null;
    }

    /**
     * Takes the lowest byte as the first octet, so 0x0101A8C0 gives 192.168.1.1.
     */
    public static String intToIp(int i) {
        return ((i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
                + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF));
    }

    /**
     * @return 2 for mobile data, 1 for wifi, 0 when neither is connected or connecting
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        State mobileState = null, wifiState = null;
        if (mobInfo != null) {
            mobileState = mobInfo.getState();
        }
        // Mobile is checked first, so a device with both mobile data and Wi-Fi up reports 2.
        if (mobileState != null
                && (mobileState == State.CONNECTED
                || mobileState == State.CONNECTING)) {
            return 2;
        }

        if (wifiInfo != null) {
            wifiState = wifiInfo.getState();
        }
        if (wifiState != null
                && (wifiState == State.CONNECTED
                || wifiState == State.CONNECTING)) {
            // TYPE_WIFI is the platform constant 1.
            return ConnectivityManager.TYPE_WIFI;
        }
        return 0;
    }

    /**
     * send message to the specified ip
     *
     * @param ip          ip to send
     * @param message     message
     * @param netOpenPort port to send to
     * @return result from ip
     */
    public static String sendMessageAuto(String ip, String message, int netOpenPort) throws IOException {
        // Uses sendToMobile when DeviceUtils.isMobileOnt() holds; otherwise uses sendMessage with
        // SSL set by DeviceUtils.isOntSupportSSL(). The mobile path throws no IOException and
        // decides SSL from the port alone.
        return DeviceUtils.isMobileOnt() ? sendToMobile(ip, message, false, netOpenPort) : sendMessage(ip, message, DeviceUtils.isOntSupportSSL(), netOpenPort);
    }

    public static String sendToOnt(String ip, String message, boolean usessl) throws IOException {
        return sendMessage(ip, message, usessl, 17998);
    }

    /**
     * send msg to ont on the given port
     */
    public static String sendMessage(String ip, String message,
                                     boolean usessl, int port) throws IOException
    {

        // Makes up to two attempts, like sendToMobile. "911" is returned unchanged so that callers
        // can retry without SSL. Any other reply must be JSON whose return_Parameter goes through
        // Base64Util.decodeIfEnabled; otherwise the result is an empty string.
        String result = "";
        int times = 0;
        String response;

        Logger.debug("NetworkUtils", "sendMessage message = " + message);
        do {
            times++;
            Logger.debug("NetworkUtils", "sendMessage times = " + times);
            if (usessl) {
                // 指定端口发送
                response = NearSocketClient.sendNearRequest(ip, port, message, true);
            } else {
                // 指定端口发送
                response = NearSocketClient.sendNearRequest(ip, port, message, false);
            }
        } while (StringUtils.isBlank(response) && times <= 1);

        if (StringUtils.isBlank(response)) {
            Logger.error("NetworkUtils", "WRONG, try " + times + " times, also return result empty");
        } else if ("911".equals(response)) {
            Logger.info("NetworkUtils", "result is ONT_SSL_FAILED");
            return response;
        } else {
            JSONObject json;
            try {
                json = new JSONObject(response);
                String ontresult = json.getString("return_Parameter");
                result = Base64Util.decodeIfEnabled(ontresult);
            } catch (JSONException e) {
                Logger.debugWithThrowable("NetworkUtils", "", e);
            }
        }

        Logger.debug("NetworkUtils", "send result = " + result);
        return result;
    }
}
