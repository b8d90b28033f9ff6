/*
 * Wraps the system WifiManager to scan for networks, report scan results as JSON, format the
 * connection's IPv4 address and join a network described by JSON with ssid and password.
 * addNetwork builds a WifiConfiguration from the scan entry whose SSID matches, picking WEP, PSK,
 * EAP or open settings from its capability string, then adds and enables it. Scan results live in
 * a field that scanNetworks refreshes, so getScanResults returns whatever the last scan stored,
 * null before any scan. Connection info is read once in the constructor.
 */
package app.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiHelper {

    private static final String TAG = WifiHelper.class.getName();

    /**
     * Snapshot taken in the constructor and not refreshed afterwards, so getIpAddress reflects the
     * connection at construction time.
     */
    private android.net.wifi.WifiInfo connectionInfo;

    private List<ScanResult> scanResults;

    private WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        connectionInfo = wifiManager.getConnectionInfo();
    }

    /**
     * Rescans, then returns the first result whose SSID matches ignoring case, or null when none
     * match or the results are null.
     */
    private ScanResult findScanResult(String ssid) {
        scanNetworks();

        List<ScanResult> results = getScanResults();
        if (results != null) {
            for (ScanResult scanResult : results) {
                if (scanResult.SSID.equalsIgnoreCase(ssid)) {
                    return scanResult;
                }
            }
        }

        return null;
    }

    /**
     * Expects JSON such as {"ssid":"Home","password":"secret"}; returns false when the JSON cannot
     * be parsed, the network is not in the scan, or enabling fails.
     */
    public boolean addNetwork(String json) {
        boolean result = false;
        try {
            JSONObject object = new JSONObject(json);

            WifiConfiguration config = createWifiConfiguration(JsonUtils.getString(object, "ssid"),
                    JsonUtils.getString(object, "password"));


            if (config == null) {
                Logger.info("addNetWork", "config is null");
            } else {

                result = enableConfiguration(config);
            }

            Logger.error("addNetWork", String.valueOf(result));

            return result;
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "", e);
        }

        return result;

    }

    public boolean enableConfiguration(WifiConfiguration config) {
        // The new id goes straight to enableNetwork with disableOthers set to true, and that
        // call's boolean becomes the result.
        int id = wifiManager.addNetwork(config);
        return wifiManager.enableNetwork(id, true);
    }

    public WifiConfiguration createWifiConfiguration(String ssid, String password) {
        ScanResult scanResult;
        WifiConfiguration existingConfig;
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        existingConfig = null;
        if (existingConfigs != null) {
            Iterator<WifiConfiguration> iterator = existingConfigs.iterator();
            WifiConfiguration tempConfig;
            while (iterator.hasNext()) {
                tempConfig = iterator.next();
                // Saved configurations hold SSIDs wrapped in double quotes, so the comparison adds
                // quotes: ssid Home matches a saved SSID of "Home" in quotes.
                if (tempConfig.SSID.equals("\"" + ssid + "\"")) {
                    existingConfig = tempConfig;
                    break;
                }
                else {
                    existingConfig = null;
                }
            }
        }
        // If the network is not visible in the scan this returns null, and any old configuration
        // stays saved.
        scanResult = findScanResult(ssid);
        if (scanResult == null) {
            return null;
        }
        // A saved configuration with the same SSID is removed only after the network is confirmed
        // in the scan, so the new configuration replaces it.
        if (existingConfig != null) {
            wifiManager.removeNetwork(existingConfig.networkId);
        }
        Logger.info(TAG, "createWifiInfo ScanResult: " + scanResult.toString());
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.hiddenSSID = false;
        config.SSID =  ("\"" + ssid + "\"");
        config.status = WifiConfiguration.Status.ENABLED;
        // Capability strings such as [WPA2-PSK-CCMP][ESS] are tested in the order WEP, PSK, EAP,
        // so a string containing both PSK and EAP takes the PSK branch.
        if(scanResult.capabilities.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            // The WEP key is stored as given, without the quotes that PSK passwords get.
            config.wepKeys[0] = password;
            config.wepTxKeyIndex = 0;
        } else if (scanResult.capabilities.contains("PSK")) {
            config.preSharedKey = ("\"" + password + "\"");
        } else if (scanResult.capabilities.contains("EAP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            config.preSharedKey = ("\"" + password + "\"");
        }else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.preSharedKey = null;
            config.wepKeys[0] = "\"\"";
            config.wepTxKeyIndex = 0;
        }
        return config;
    }

    /**
     * Rescans and turns each result into an object with ssid, bssid, level, capabilities and
     * frequency; a result that fails to serialize is logged and left out, and null results give an
     * empty array.
     */
    public JSONArray scanResultsToJson() {
        JSONArray wifiList = new JSONArray();
        StringBuffer buf = new StringBuffer();

        scanNetworks();

        List<ScanResult> results = getScanResults();

        if(results !=null) {
            for(int i = 0; i < results.size(); ++i) {
                JSONObject wifiObj = new JSONObject();
                ScanResult result = results.get(i);

                try {
                    wifiObj.put("ssid", result.SSID);
                    wifiObj.put("bssid", result.BSSID);
                    wifiObj.put("level", result.level);
                    wifiObj.put("capabilities", result.capabilities);
                    wifiObj.put("frequency", result.frequency);
                    wifiList.put(wifiObj);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(TAG, "", e);
                }

                // Also builds one text line per network for a single log entry after the loop.
                buf.append(result.BSSID + "  ");
                buf.append(result.SSID + "   ");
                buf.append(result.capabilities + "   ");
                buf.append(result.frequency + "   ");
                buf.append(result.level + "\n\n");

            }

            Logger.error(TAG, "" + buf.toString());
        }

        return wifiList;

    }

    public String getIpAddress() {
        if(connectionInfo == null) {
            return null;
        }
        int ip = connectionInfo.getIpAddress();

        return new StringBuffer().append(String.valueOf(ip & 255)).append('.').append(String.valueOf(ip >> 8 & 255)).append('.').append(String.valueOf(ip >> 16 & 255)).append('.').append(String.valueOf(ip >> 24 & 255)).toString();

    }

    public List<ScanResult> getScanResults() {
        return this.scanResults;
    }

    public WifiManager getWifiManager() {
        return this.wifiManager;
    }

    /**
     * Requests a scan and at once stores the list the manager currently holds.
     */
    public void scanNetworks() {
        wifiManager.startScan();
        scanResults = wifiManager.getScanResults();
        wifiManager.getConfiguredNetworks();

    }

}
