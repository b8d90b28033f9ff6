/*
 * Serves the native Wi-Fi diagnosis queries on Android. Three of them run on ThreadUtils worker
 * threads through small Runnables that hold the caller's callback, so results come back on those
 * threads. The fourth opens the system Wi-Fi picker on the caller's thread. The Wi-Fi info and
 * neighbor queries first check that the SDK is initialised and Wi-Fi is on, and report each
 * failure through callback.exception with code "-9" or "999". The channel query skips these checks
 * and passes WifiTestUtil's list straight to handle.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.device.Logger;
import app.device.StringUtils;
import app.device.ThreadUtils;
import app.device.WifiHelper;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;

import java.util.List;

public class NativeNetworkService implements INativeNetworkService {

    protected static final String TAG = NativeNetworkService.class.getName();

    @Override
    public void getAllWiFiChannel(Callback<List<NativeWiFiChannel>> callback) {
        ThreadUtils.execute(new GetAllWiFiChannelRunnable(callback));
    }

    @Override
    public void jumpSwitchWifiPage(Callback<NativeWifiInfo> callback) {
        // The callback is used only when the picker cannot be opened; a successful launch never
        // calls handle.
        try {
            Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
            // Needed because the SDK context used to start the activity may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkConfig.getInstance().getContext().startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Logger.errorWithThrowable(TAG, "", exception);
            callback.exception(new ActionException("999", "wifi setting ActivityNotFoundException"));
            return;
        }
    }

    @Override
    public void getNativeWifiInfo(Callback<NativeWifiInfo> callback) {
        ThreadUtils.execute(new GetNativeWifiInfoRunnable(callback));
    }

    @Override
    public void getNeighborInterference(Callback<NativeNeighborInterferenceSourceInfo> callback) {
        ThreadUtils.execute(new GetNeighborInterferenceRunnable(callback));
    }

    private static final class GetAllWiFiChannelRunnable implements Runnable {
        private Callback<List<NativeWiFiChannel>> callback;

        public GetAllWiFiChannelRunnable(Callback<List<NativeWiFiChannel>> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // The list is handed over as returned, with no initialisation or Wi-Fi-state check.
            List<NativeWiFiChannel> channels = WifiTestUtil.getNativeWiFiChannel();
            callback.handle(channels);
        }
    }

    private static final class GetNativeWifiInfoRunnable implements Runnable {
        private Callback<NativeWifiInfo> callback;

        public GetNativeWifiInfoRunnable(Callback<NativeWifiInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Checked first, since the later steps read the SDK context.
            if (!SdkConfig.isInitialized()) {
                callback.exception(new ActionException("-9"));
                return;
            }
            if (!WifiTestUtil.checkWiFiStatusIsOpen()) {
                callback.exception(new ActionException("999", " Wi-Fi not opened "));
                return;
            }
            NativeWifiInfo nativeWifiInfo = WifiTestUtil.getWifiInfo();
            // A null from WifiTestUtil becomes an exception, so handle only ever receives a
            // non-null info.
            if (null == nativeWifiInfo) {
                callback.exception(new ActionException("999", "Get android.net.wifi.WifiInfo failed"));
                return;
            }
            Logger.info(TAG, "GetNativeWifiInfoRunnable nativeWifiInfo: " + nativeWifiInfo.toJSONObject().toString());
            callback.handle(nativeWifiInfo);
        }
    }

    private static final class GetNeighborInterferenceRunnable implements Runnable {
        private Callback<NativeNeighborInterferenceSourceInfo> callback;

        public GetNeighborInterferenceRunnable(Callback<NativeNeighborInterferenceSourceInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (!SdkConfig.isInitialized()) {
                callback.exception(new ActionException("-9"));
                return;
            }
            if (!WifiTestUtil.checkWiFiStatusIsOpen()) {
                callback.exception(new ActionException("999", " Wi-Fi not opened "));
                return;
            }
            // The connection info comes from the WifiManager obtained through WifiHelper with the
            // SDK context.
            WifiHelper wifiHelper = new WifiHelper(SdkConfig.getInstance().getContext());
            WifiManager wifiManager = wifiHelper.getWifiManager();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (null == wifiInfo) {
                Logger.error(TAG, "wifiManager.getConnectionInfo() failed");
                callback.exception(new ActionException("999", " invoke wifiManager.getConnectionInfo() failed"));
                return;
            }
            // The BSSID of the connected access point is what getNativeNeighborInfo compares the
            // scan results against.
            String bssid = wifiInfo.getBSSID();
            if (StringUtils.isBlank(bssid)) {
                Logger.error(TAG, "wifiManager.getConnectionInfo() failed");
                callback.exception(new ActionException("999", " invoke wifiManager.getConnectionInfo().getBSSID() failed"));
                return;
            }
            // Returns the results of the most recent scan; no new scan is started here.
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (null == scanResults) {
                Logger.error(TAG, "wifiManager.getScanResults() failed");
                callback.exception(new ActionException("999", " invoke wifiManager.getScanResults() failed"));
                return;
            }
            NativeNeighborInterferenceSourceInfo nativeNeighborInterferenceSourceInfo = WifiTestUtil.getNativeNeighborInfo(bssid, scanResults);
            Logger.info(TAG, "GetNeighborInterferenceRunnable nativeNeighborInterferenceSourceInfo: " + nativeNeighborInterferenceSourceInfo.toJSONObject().toString());
            callback.handle(nativeNeighborInterferenceSourceInfo);
        }
    }
}
