package app.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import app.device.Base64Codec;
import app.device.DeviceUtils;
import app.device.ErrorCodes;
import app.device.FileUtils;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.NetworkUtils;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.WifiHelper;
import app.jsbridge.HomeNavigator.HomeTab;
import app.jsbridge.model.KeyValueBean;
import app.jsbridge.model.MediaBean;
import app.jsbridge.model.OperationType;
import app.jsbridge.model.TestRecord;
import app.sdk.SdkConfig;
import app.sdk.SmartHomeDeviceCache;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.socket.SocketClient;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.plugin.model.xml.ResourceParser;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.Mode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceSpeedupStateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupStateInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StopPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckItemInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationCompareResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationUserInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CreateWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CreateWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DeleteWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DeleteWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.FtpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.GetCheckResultParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ModifyWifiTestRoomParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ModifyWifiTestRoomResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SetTestFloorPlanResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SetWifiTestSettingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleTestPosition;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SupportedCheckItem;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestBandwidthSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestCitySetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestFloorPlan;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestGroup;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestPingSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestProvince;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestRoom;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestUserSetting;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiEstimateTransaction;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISceneService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AddDiscoverDeviceResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceAuthInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DiscoveredDevice;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ExecuteSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.RoomMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneAction;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneCondition;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageDevice;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageService;
import com.huawei.netopen.mobile.sdk.service.storage.StorageConfigUtil;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDiskInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigHandle;
import com.huawei.netopen.mobile.sdk.service.system.pojo.AppConfigInfoHandleCache;
import com.huawei.netopen.mobile.sdk.wrapper.DataWrapper;
import com.huawei.netopen.smarthome.videoview.CameraViewContainer;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给WebView调用的JS接口
 */
public class JsBridge 
{
    /**
     * Hooks back to the hosting screen. getCloudStorageData forwards its two strings to
     * notifyFrame. openActivity's FAMILYSTORAGE target passes intoType, storageDeviceType and
     * deviceDiskParam to notifyFunction, in that order, as the frame, param and functionName
     * arguments.
     */
    public interface BridgeCallback
    {
        /**
         * @param param
         * @param engineName
         */
        void notifyFrame(String param, String engineName);
        
        /**
         * @param frame
         * @param param
         * @param functionName
         */
        void notifyFunction(String frame, String param, String functionName);
    }

	/**
	 * Set only by the six-argument constructor and null otherwise. Both places that use it check
	 * for null before calling, so a bridge without a callback simply skips those notifications.
	 */
	public BridgeCallback callback;
	
    /**
     * 日志TAG
     */
    final String logTag = JsBridge.class.getName();
	
    /**
     * Leaves context, webView, deviceId and listener null. Because callJs returns early while
     * webView is null, an instance built this way sends no replies unless webView is assigned
     * later by code in the same package.
     */
    @Deprecated
	protected JsBridge() {
    }

    /**
     * socket客户端
     */
    private SocketClient socketClient = new SocketClient();
    /**
     * Wifi单点估计服务
     */
    private IWifiTestService wifiTestService = null;
	/**
	 * Fetched from HwNetopenMobileSDK on the first getNativeWifiInfo call and reused after that.
	 * This is the same lazy pattern the Wi-Fi test methods use for wifiTestService.
	 */
	private INativeNetworkService nativeNetworkService = null;
    /**
     * 网关设备ID
     */
    private String deviceId;
    /**
     * 页面监听
     */
    private HomeNavigator listener;
	/**
	 * Supplies the Android context for network lookups, WifiHelper instances, the download
	 * directory and dp-to-pixel conversion in addCameraView. It is assigned only by the
	 * constructors.
	 */
	private Context context;
    /**
     * 控件元数据列表
     */
    private List<WidgetMeta> widgetList = null;
	/**
	 * Every reply is posted to this view. release() sets it to null, and both callJs overloads and
	 * the runnables they post check it again, so SDK callbacks that arrive after teardown do
	 * nothing. addCameraView also attaches the camera container to it.
	 */
	WebView webView;
	
	/**
	 * Blank device IDs are turned into an empty string, so deviceId is never null after
	 * construction. widgetList stays null, which makes getWidgetList read PluginManager's widget
	 * list instead, and callback stays null.
	 */
	public JsBridge(Context context, WebView webView, String deviceId, HomeNavigator listener) {
		this.context = context;
		this.webView = webView;
		this.deviceId = deviceId;
		if(StringUtils.isBlank(this.deviceId)) {
			this.deviceId = "";
		}
		this.listener = listener;
	}

	/**
	 * Applies the same blank-ID normalisation as the four-argument constructor and adds the widget
	 * metadata reported by getWidgetList. It also stores the BridgeCallback that
	 * getCloudStorageData and openActivity notify.
	 */
	public JsBridge(Context context, WebView webView, String deviceId,
			List<WidgetMeta> widgets, HomeNavigator listener, BridgeCallback call) {
		this.context = context;
		this.webView = webView;
		this.deviceId = deviceId;
		if(StringUtils.isBlank(this.deviceId)) {
			this.deviceId = "";
		}
		widgetList = widgets;
		this.listener = listener;
		this.callback = call;
	}

	/**
	 * Scene, scene-record and camera-password calls use this instead of reading deviceId directly.
	 * Because the constructors store "" for a missing ID, the blank check works, and in that case
	 * the value saved under the common preference key "mac" is used as the gateway ID.
	 */
	private String getSceneGatewayId() {
		if(!StringUtils.isBlank(deviceId)) {
			return deviceId;
		} else {
			return SharedPrefs.getCommonString("mac");
		}
	}


	/**
	 * Normalises the path and keeps only the last segment. Backslashes become slashes and doubled
	 * slashes are collapsed before searching. Example: "dir\\sub//file.jpg" becomes
	 * "dir/sub/file.jpg", lastIndexOf("/") is 7, and the result is "file.jpg".
	 */
	private String getFileName(String path) {
		path = path.replaceAll("\\\\", "/");
		path = path.replaceAll("//", "/");
		int index = path.lastIndexOf("/");
		// When there is no separator at all, index is -1 and substring(0) returns the whole input,
		// so logging is the only effect of this branch.
		if (index < 0) {
			Logger.info(logTag, "getObject index error");
		}
		return path.substring(index + 1, path.length());
	}

	/**
	 * Searches the "bindONTList" array of a family-info response for the entry whose "mac" equals
	 * the given value. It returns that entry's "tenantInfo" string, or "" when the entry has no
	 * such key or no entry matches.
	 */
	private String findTenantInfo(JSONObject msg, String mac) {
		JSONArray arr = JsonUtils.getJsonArray(msg, "bindONTList");
		// A JSONException on one array element is logged and the loop moves to the next element,
		// so one malformed entry does not stop the search.
		for (int i = 0; i < arr.length(); ++i) {
			try {
				JSONObject item = arr.getJSONObject(i);
				if (JsonUtils.getString(item, "mac").equals(mac)) {
					return item.has("tenantInfo") ? 
							JsonUtils.getString(item, "tenantInfo") : "";
				}
			} catch (JSONException e) {
				Logger.errorWithThrowable(logTag,  "", e);
			}
		}
		return "";
	}

	/**
	 * Turns a device class into {actions:[{name,title}], alarms:[{name,title}]}. It returns null
	 * when both maps are null, which callers use to leave that class out of the metadata reply.
	 */
	private static JSONObject deviceClassToJson(DeviceClass deviceClass) throws JSONException {
		if(deviceClass.getActions()==null && deviceClass.getAlarms()==null){
			return null;
		}
		JSONObject object = new JSONObject();
		Map<String, Action> actions = deviceClass.getActions();
		if ((actions != null)) {
			JSONArray actionsArray = new JSONArray();
			 // An empty actions map never enters the loop, so the "actions" key is left out
			 // instead of being written as an empty array; the alarms loop below behaves the same
			 // way.
			 for (Map.Entry<String, Action> entry : actions.entrySet()){
				 Action action = entry.getValue();
				  JSONObject json = new JSONObject();
				  json.put("name", action.getName());
				  json.put("title", action.getTitle());
				  actionsArray.put(json);
				  // The same array object is stored again on each pass. The key ends up pointing
				  // at the full array, and rewriting it has no other effect.
				  object.put("actions", actionsArray);
			 }
		}
		Map<String, Alarm> alarms = deviceClass.getAlarms();
		if ((alarms != null))
		{
			JSONArray alarmArray = new JSONArray();
		    for (Map.Entry<String, Alarm> alarm : alarms.entrySet()){
		    	Alarm alarmItem = alarm.getValue();
		    	JSONObject json = new JSONObject();
		    	json.put("name", alarmItem.getName());
		    	json.put("title", alarmItem.getTitle());
		    	alarmArray.put(json);
		    	object.put("alarms", alarmArray);
		    }
		}
		return object;
	}

	/**
	 * Flattens a storage device to deviceId, the enum name of its storage type, and one {name,
	 * nodePath, total, used} object per disk under "storageDeviceDiskList". getStorageDevice and
	 * listHomeStorageDevice both use it to build their replies.
	 */
	static JSONObject storageDeviceToJson(IHomeStorageDevice device) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("deviceId", device.getDeviceId());
		object.put("storageDeviceType", device.getStorageDeviceType().name());
		JSONArray diskArray = new JSONArray();
		for (StorageDiskInfo info : device.getStorageDiskInfos()) {
			JSONObject json = new JSONObject();
			json.put("name", info.getName());
			json.put("nodePath", info.getNodePath());
			json.put("total", info.getTotal());
			json.put("used", info.getUsed());
			diskArray.put(json);
		}
		object.put("storageDeviceDiskList", diskArray);
		return object;
	}

	/**
	 * Runs an AppNameExtractor built from the bridge and callback on the WebView's thread. With no
	 * WebView (for example after release()) nothing is posted and the callback is never invoked.
	 */
	static void postCallback(JsBridge bridge, Callback callback) {
		if (bridge.webView != null) {
			bridge.webView.post(new AppNameExtractor(bridge, callback));
		}
	}

	/**
	 * Instance shortcut to postCallback so package code holding the bridge can request the value
	 * without touching webView itself.
	 */
	void fetchAppName(Callback<String> callback) {
		postCallback(this, callback);
	}

	/**
	 * Lets package code ask for the merged device counts again. As with every call to
	 * sendDeviceCount, nothing is sent until both caches have been filled.
	 */
	void continueDeviceQuery(String callbackName, String callbackId) {
		sendDeviceCount(this, callbackName, callbackId);
	}

	/**
	 * Merges the two cached device sources into online and offline counts for the network summary.
	 * Each array entry is counted by its "basic.status", the smart-device entry with the same
	 * formatted MAC is dropped, and the remaining cached devices are then counted by isOnline(),
	 * so a device that appears in both sources is counted once.
	 */
	static void sendDeviceCount(JsBridge bridge, String callbackName, String callbackId) {
		// Returns silently while either cache is null. Since getNetworkInfo clears both before
		// starting its queries, output appears only once both query results have been stored.
		if (bridge.cachedArray != null && bridge.cachedDevices != null) {
			int offlineCount = 0;
			int onlineCount = 0;
			for (int i = 0; i < bridge.cachedArray.length(); i++) {
				JSONObject item = bridge.cachedArray.optJSONObject(i);
				// Non-object elements in the array are skipped and are not counted as either
				// online or offline.
				if (item == null) {
					continue;
				}
				JSONObject basic = JsonUtils.getJsonObject(item, "basic");
				String status = JsonUtils.getString(basic, "status");
				String mac = StringUtils.formatMac(JsonUtils.getString(basic, "mac"));
				JsonUtils.getString(basic, "productName");
				// Only a status of "online" in any letter case counts as online. A missing status,
				// "offline" or any other value goes to the offline count.
				if ("online".equalsIgnoreCase(status)) {
					onlineCount++;
				} else {
					offlineCount++;
				}
				// A blank MAC skips the de-duplication step, so that device may be counted a
				// second time if it also sits in cachedDevices.
				if (!StringUtils.isBlank(mac)) {
					// a device already counted from the array is dropped from the cached list
					for (SettingItem device : bridge.cachedDevices) {
						if (mac.equalsIgnoreCase(device.getMac())) {
							// The entry is removed from inside the for-each loop and break follows
							// immediately, so the iterator is never advanced after the list
							// changes. Only the first matching entry is removed. Because this
							// changes cachedDevices, calling the method again works on a shorter
							// list.
							bridge.cachedDevices.remove(device);
							break;
						}
					}
				}
			}
			// Counts the smart devices that no array entry claimed. Example: array entries AA
			// (online) and BB (offline) plus cached devices AA (online) and CC (offline) give 1
			// online and 1 offline from the array, AA is removed, CC adds 1 offline, and the
			// result is online 1 and offline 2.
			for (SettingItem device : bridge.cachedDevices) {
				if (device.isOnline()) {
					onlineCount++;
					continue;
				}
				offlineCount++;
			}
			// Counts are written as strings, for example
			// {"deviceCountOnline":"1","deviceCountOffline":"2"}. A JSONException would leave the
			// object partly filled, but it is still sent.
			JSONObject object = new JSONObject();
			try {
				object.put("deviceCountOnline", String.valueOf(onlineCount));
				object.put("deviceCountOffline", String.valueOf(offlineCount));
			} catch (JSONException e) {
				Logger.errorWithThrowable(bridge.logTag, "", e);
			}
			// Replies through the three-argument callJs, so a non-blank callbackId makes the reply
			// go through iframeCallback.
			bridge.callJs(callbackName, callbackId, object.toString());
		}
	}
	
	/**
	 * Builds a map from device-class name to its actions and alarms for the page and always
	 * replies, even when the product is null; in that case the reply is "{}".
	 */
	final void sendMetaInfo(Product product, final String callbackId, final String successName) {
		JSONObject object = new JSONObject();
		try {
			// The default class is read twice. The inner null check is a second guard, and a blank
			// class name keeps the default class out of the reply.
			if ((product != null) && (product.getDefaultClass() != null)) {
				  DeviceClass defaultClass = product.getDefaultClass();
				  if ((defaultClass != null) && 
						  !(StringUtils.isBlank(defaultClass.getName())))
				    {
					  JSONObject defaultClassJson = deviceClassToJson(defaultClass);
					  // deviceClassToJson may return null here. org.json's put with a null value
					  // removes the key, so a default class that has neither actions nor alarms is
					  // simply absent from the reply.
					  object.put(defaultClass.getName(), defaultClassJson);
				    }
			   }
			// Entries from getDeviceClasses() are added after the default class. If one has the
			// same key as the default class's name, it replaces the default entry.
			if((product != null) && product.getDeviceClasses() != null){
				for (Map.Entry<String, DeviceClass> deviceClass : product.getDeviceClasses().entrySet()){
					String key = deviceClass.getKey();
					JSONObject cloudDeviceJson = deviceClassToJson(deviceClass.getValue());
					// Classes with neither actions nor alarms are left out instead of being
					// written as null.
					if(cloudDeviceJson!=null){
						object.put(key, cloudDeviceJson);
					}
				}
			}
		} catch (JSONException e) {
			Logger.errorWithThrowable("AppJSBridge","", e);
		}
		
		// A JSONException in the middle of the loop leaves the object with the classes written so
		// far, and that partial object is what gets sent.
		callJs(successName, callbackId, object.toString());
	}

	/**
	 * Shared by the one-step addDiscoverDevice overload and the no-password branch of the
	 * five-argument overload. It adds the device under the gateway deviceId and replies with the
	 * SDK result's JSON, or with sendError on failure.
	 */
	private void addDiscoveredDevice(DiscoveredDevice discoveredDevice, final String callbackId, final String successName, final String errorName) {
		HwNetopenMobileSDK.getService(IDeviceService.class).addDiscoverDevice(deviceId, discoveredDevice, new Callback<AddDiscoverDeviceResult>() {
			@Override
			public void handle(AddDiscoverDeviceResult addDiscoverDeviceResult) {
				// The result JSON is logged in full before being returned to the page.
				String ret = addDiscoverDeviceResult.toJSONObject().toString();
				Logger.info(logTag, "addDiscoverDevice result: " + ret);
				callJs(successName, callbackId, ret);
			}

			@Override
			public void exception(ActionException e) {
				Logger.error(logTag, String.valueOf(e));
				sendError(errorName, callbackId, e);
			}
			});
	}

	/**
	 * @Title: parseCameraCapabilities
	 * @Description: 解析摄像头能力
	 */
	public JSONObject parseCameraCapabilities(JSONObject cameraCapabilities) {
		// Reads the four capability flags from "ipCamera" and always returns an object. A null
		// input gives {}, and a missing "ipCamera" or a missing flag gives false. Example:
		// {"ipCamera":{"supportedZoom":true}} gives supportedMove false, supportedZoom true,
		// supportedAudioTalk false and supportedMoveDetect false.
		JSONObject ret = new JSONObject();
		try {
			if (cameraCapabilities != null) {
				boolean hasMovePosition = false;
				boolean hasZoom = false;
				boolean hasAudioControl = false;
				boolean hasMotionDetection = false;
				// getBoolean throws when a flag is present but is not a boolean. The catch below
				// then returns the still-empty ret, because nothing is put into it until all four
				// flags have been read.
				if (cameraCapabilities.has("ipCamera")) {
					JSONObject ipCameraCapabilities = cameraCapabilities.getJSONObject("ipCamera");
					hasMovePosition = ipCameraCapabilities.has("supportedMove") ? ipCameraCapabilities.getBoolean("supportedMove") : false;
					hasZoom = ipCameraCapabilities.has("supportedZoom") ? ipCameraCapabilities.getBoolean("supportedZoom") : false;
					hasAudioControl = ipCameraCapabilities.has("supportedAudioTalk") ? ipCameraCapabilities.getBoolean("supportedAudioTalk") : false;
					hasMotionDetection = ipCameraCapabilities.has("supportedMoveDetect") ? ipCameraCapabilities.getBoolean("supportedMoveDetect") : false;
				}
				// All four keys are written together, so the page sees either all four flags or
				// none of them.
				ret.put("supportedMove", hasMovePosition);
				ret.put("supportedZoom", hasZoom);
				ret.put("supportedAudioTalk", hasAudioControl);
				ret.put("supportedMoveDetect", hasMotionDetection);
			}
		} catch (JSONException e) {
			Logger.errorWithThrowable(logTag, "", e);
		}
		return ret;
	}

	/**
	 * Common error reply built from the ActionException. When JSON building fails, whatever was
	 * added is still sent, so the page may receive {} instead of an error object.
	 */
	public void sendError(String callbackName, String callbackId, ActionException e) {
		JSONObject ret = new JSONObject();
		try {
			// errCode comes from the exception as given. The codes this class creates itself are
			// "-5", "-2", "999" and "" (the last one in setApChannelAuto).
			ret.put("errCode", e.getErrorCode());
			ret.put("errMsg", e.getErrorMessage());
		} catch (JSONException err) {
			Logger.errorWithThrowable(logTag, "", err);
		}
		callJs(callbackName, callbackId, ret.toString());
	}

	/**
	 * Success reply that carries only errCode "0". Several handlers also send it to the error
	 * function when the SDK returns null or an unsuccessful result, so the page has to tell
	 * outcomes apart by which function it receives as well as by errCode.
	 */
	public void sendEmptyTransaction(String callbackName, String callbackId) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("errCode", "0");
		}catch (JSONException err){
			Logger.errorWithThrowable(logTag, "", err);
		}
		callJs(callbackName, callbackId, ret.toString());
	}

	/**
	 * Failure reply {errCode:"-1"} with no errMsg. executeScene, getLatestSceneExecutionRecord and
	 * getSceneList use it in place of sendError, so the SDK's error details are not passed on
	 * there.
	 */
	public void sendFailure(String callbackName, String callbackId) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("errCode", "-1");
		}catch (JSONException err){
			Logger.errorWithThrowable(logTag, "", err);
		}
		callJs(callbackName, callbackId, ret.toString());
	}

	/**
	 * Detaches the bridge from the page. After this, callJs returns at once, runnables already
	 * posted check webView again, and methods that depend on the listener take their null-listener
	 * branch. cameraView is not released here; onDestroy handles that.
	 */
	public void release()
	{
		webView = null;
		listener = null;
	}
	
	/**
	 * Replaces the widget metadata reported by getWidgetList. Passing null makes getWidgetList
	 * read PluginManager's list again.
	 */
	public void setWidgets(List<WidgetMeta> widgets) {
		widgetList = widgets;
	}

	/**
	 * Smart-device list for the network summary. getNetworkInfo resets it to null, and
	 * sendDeviceCount removes the entries it has matched by MAC while counting.
	 */
	List<SettingItem> cachedDevices = null;
	/**
	 * Raw network-device array whose elements carry a "basic" object with "status" and "mac". It
	 * is also reset by getNetworkInfo and merged with cachedDevices by sendDeviceCount.
	 */
	JSONArray cachedArray = null;

    /**
     * CameraViewContainer
     */
    private CameraViewContainer cameraView = null;

	/**
	 * Returns true only when a camera view exists and was told to stop. The view stays attached
	 * and stays assigned to cameraView, so later camera commands still reach it.
	 */
	public boolean stopCamera()
	{
		Logger.error("webview", "jsBridge stopCamera");
		boolean ret = false;
		if(cameraView != null)
		{
			Logger.error("webview", "cameraControlContainer stopCamera");
			cameraView.stopCamera();
			ret = true;
		}
		return ret;
	}

	/**
	 * Acknowledges one self-check result on the gateway and replies with the SDK result's JSON, or
	 * {} when the SDK returns null. Unparseable params give error -5 immediately. A missing
	 * "resultId" is sent as "" because optString returns an empty string.
	 */
	@JavascriptInterface
	public void acknowledgeSelfCheckResult(String params, final String callbackId, final String successName, final String errorName) {
		Logger.error(logTag, "acknowledgeSelfCheckResult params:" + params);
		try {
			JSONObject acknowledgeSelfParamObj = new JSONObject(params);
			AcknowledgeSelfCheckParam acknowledgeSelfCheckParam = new AcknowledgeSelfCheckParam();
			// optString never throws, so the JSONException path can only come from parsing the
			// params string itself.
			acknowledgeSelfCheckParam.setResultId(acknowledgeSelfParamObj.optString("resultId"));

			HwNetopenMobileSDK.getService(IControllerService.class).acknowledgeSelfCheckResult(deviceId, acknowledgeSelfCheckParam, new Callback<AcknowledgeSelfCheckResult>() {
				@Override
				public void handle(AcknowledgeSelfCheckResult result) {
					// A null SDK result is still a success: the page receives {} on the success
					// function.
					if (result == null) {
						callJs(successName, callbackId, new JSONObject().toString());
					} else {
						Logger.error(logTag, "acknowledgeSelfCheckResult" + result.toJSONObject().toString());
						callJs(successName,callbackId, result.toJSONObject().toString());
					}
				}

				@Override
				public void exception(ActionException e) {
					sendError(errorName, callbackId, e);
				}
			});
		} catch (JSONException e) {
			Logger.errorWithThrowable(logTag, "acknowledgeSelfCheckResult JSONException", e);
			sendError(errorName, callbackId, new ActionException("-5"));
		}
	}

	/**
	 * Hands the raw params string to the DiscoveredDevice constructor and adds the device without
	 * a password, using the shared addDiscoveredDevice path.
	 */
	@JavascriptInterface
	public void addDiscoverDevice(String params, String callbackId, String successName, String errorName) {
		addDiscoveredDevice(new DiscoveredDevice(params), callbackId, successName, errorName);
	}

	/**
	 * Adds a discovered device, with or without a password depending on needPsw. Both paths reply
	 * with the SDK result's JSON on success and {errCode, errMsg} on SDK failure.
	 */
	@JavascriptInterface
	public void addDiscoverDevice(String params, final String needPsw, final String callbackId, final String successName, final String errorName) {
		boolean needPassword = true;
		// JavaScript passes undefined as the text "undefined", so that value and a blank string
		// both mean no password. Any other value, including "false", takes the password path.
		if (StringUtils.isBlank(needPsw) || "undefined".equals(needPsw)) {
			needPassword = false;
		}
		final DiscoveredDevice discoveredDevice = new DiscoveredDevice();
		try {
			JSONObject discoveredDeviceJSONObject = new JSONObject(params);
			discoveredDevice.setRoomId(JsonUtils.getString(discoveredDeviceJSONObject, "roomId"));
			discoveredDevice.setSn(JsonUtils.getString(discoveredDeviceJSONObject, "deviceSn"));
			discoveredDevice.setName(JsonUtils.getString(discoveredDeviceJSONObject, "deviceName"));
			discoveredDevice.setParentDeviceSn(JsonUtils.getString(discoveredDeviceJSONObject, "parentDeviceSn"));
			// The flag is stored on the device object on both paths, so the SDK sees it whether or
			// not DeviceAuthInfo is sent.
			discoveredDevice.setNeededPassword(needPassword);
			if (!needPassword) {
				addDiscoveredDevice(discoveredDevice, callbackId, successName, errorName);
			} else {

				// Password path: the password is read from the same params JSON and sent alongside
				// the device as DeviceAuthInfo.
				final DeviceAuthInfo deviceAuthInfo = new DeviceAuthInfo();
				// params is parsed a second time to read "password". It is the same string parsed
				// above, so this parse cannot fail differently.
				deviceAuthInfo.setPassword(JsonUtils.getString(new JSONObject(params), "password"));

				// Same request as addDiscoveredDevice plus the auth info. Its error object is
				// built inline, but it has the same shape as sendError's.
				HwNetopenMobileSDK.getService(IDeviceService.class).addDiscoverDevice(deviceId, discoveredDevice, deviceAuthInfo, new Callback<AddDiscoverDeviceResult>() {
					@Override
					public void handle(AddDiscoverDeviceResult addDiscoverDeviceResult) {
						String ret = addDiscoverDeviceResult.toJSONObject().toString();
						Logger.info(logTag, "addDiscoverDevice result: " + ret);
						callJs(successName, callbackId, ret);
					}

					@Override
					public void exception(ActionException e) {
						// Builds the same {errCode, errMsg} shape that sendError uses and sends it
						// to errorName.
						JSONObject ret = new JSONObject();
						try {
							ret.put("errCode", e.getErrorCode());
							ret.put("errMsg", e.getErrorMessage());
						} catch (JSONException err) {
							Logger.errorWithThrowable(logTag, "", err);
						}
						callJs(errorName, callbackId, ret.toString());
					}
					});
				}
		} catch (JSONException e) {
			// Unparseable params produce errCode "-1" with a fixed message here, not the -5 code
			// most other methods send for bad input.
			Logger.error(logTag, "addDiscoverDevice with password jsonError");
			JSONObject ret = new JSONObject();
			try {
				ret.put("errCode", "-1");
				ret.put("errMsg", "JSONException when JSONObject descoveredDevice");
			} catch (JSONException err) {
				Logger.errorWithThrowable(logTag, "", err);
			}
			callJs(errorName, callbackId, ret.toString());
		}
	}

	/**
	 * Only the MAC is filled in on the LanDevice. The SDK result object is ignored and the page
	 * receives {errCode:"0"}.
	 */
	@JavascriptInterface
	public void addLanDeviceToBlackList(String mac, final String callbackId, final String successName, final String errorName) {
		LanDevice lanDevice = new LanDevice();
		lanDevice.setMac(mac);
		HwNetopenMobileSDK.getService(IControllerService.class).addLanDeviceToBlackList(deviceId, lanDevice, new Callback<AddLanDeviceToBlackListResult>() {
			@Override
			public void handle(AddLanDeviceToBlackListResult result) {
				// Success reply ignores the result contents; only the fact that the call succeeded
				// is passed on.
				sendEmptyTransaction(successName, callbackId);
			}

			@Override
			public void exception(ActionException e) {
				sendError(errorName, callbackId, e);
			}
		});
	}

	/**
	 * Runs an application action through CommandRequests. Success and failure both go to the same
	 * page function, callbackName, so the page tells them apart by the presence of errCode.
	 */
	@JavascriptInterface
	public void applicationServiceDoAction(String data, final String actionId, final String callbackId, final String callbackName) {
		CommandRequests.invokeAppAction(data, actionId,  deviceId, new Callback<JSONObject>() {

			@Override
			public void handle(JSONObject result) {
				// A null result is replaced with {} so the page always receives valid JSON.
				if (null == result) {
					result = new JSONObject();
				}
				callJs(callbackName, callbackId,  result.toString());
			}

			@Override
			public void exception(ActionException e) {
				sendError(callbackName, callbackId, e);
			}

		});

	}

	/**
	 * Starts a new Wi-Fi estimate transaction. On success the page receives
	 * {"wifiEstimateTransaction":{"txId":n}}, which is the same txId form that the txId-taking
	 * test methods below parse.
	 */
	@JavascriptInterface
	public void beginNewTest(final String callbackId, final String successName, final String errorName) {
		Logger.error(logTag, "beginNewTest:");
		// The test service is looked up once and cached in the field. Every Wi-Fi test method
		// repeats this null check, so whichever one runs first performs the lookup.
		if (wifiTestService == null) {
			wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
		}
		wifiTestService.beginNewTest(new Callback<WifiEstimateTransaction>() {
			@Override
			public void handle(WifiEstimateTransaction wifiEstimateTransaction) {
				// A null transaction is reported as {errCode:"0"} on the error function, not as an
				// error object.
				if (wifiEstimateTransaction == null) {
					sendEmptyTransaction(errorName, callbackId);
					return;
				}
				JSONObject etTxJSONObject = new JSONObject();
				try {
					JSONObject objectJSONObject = new JSONObject();
					// Example: txId 12 produces {"wifiEstimateTransaction":{"txId":12}}.
					objectJSONObject.put("txId", wifiEstimateTransaction.getTxId());
					etTxJSONObject.put("wifiEstimateTransaction", objectJSONObject);
				} catch (JSONException e1) {
					Logger.debugWithThrowable(logTag, "", e1);
				}
				Logger.error(logTag, "beginNewTest callback:" + etTxJSONObject.toString());
				callJs(successName, callbackId, etTxJSONObject.toString());
			}

			@Override
			public void exception(ActionException e) {
				sendError(errorName, callbackId, e);
			}
			});
	}

	/**
	 * Replies success at once, before the posted PTZ command has run and even when no camera view
	 * exists. The direction string goes to CameraViewContainer unchanged.
	 */
	@JavascriptInterface
	public void cameraMove(final String direction, String callbackId, String successName) {
		Logger.info(logTag, "cameraMove ");
		if (cameraView != null) {
			// The camera view is an Android View, and JavascriptInterface methods are called on a
			// thread other than the UI thread. Posting through the WebView moves the call onto the
			// UI thread.
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.sendPtzDirection(direction);
				}
					});
		}
		// This success reply is also sent when cameraView is null, so the page cannot tell from it
		// whether a camera is shown.
		sendEmptyTransaction(successName, callbackId);
	}

	/**
	 * Captures a picture through the camera view on the UI thread and acknowledges immediately,
	 * whether or not a camera view exists.
	 */
	@JavascriptInterface
	public void cameraSnapShot(String callbackId, String successName) {

		Logger.error(logTag, "cameraSnapShot");
		if (cameraView != null) {
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.capturePicture();
				}
					});
		}
		sendEmptyTransaction(successName, callbackId);
	}

	/**
	 * Starts talk on the camera view through the UI thread and acknowledges immediately, whether
	 * or not a camera view exists.
	 */
	@JavascriptInterface
	public void cameraStartAutoTaik(String callbackId, String successName) {
		Logger.info(logTag, "cameraStartAutoTaik ");
		if (cameraView != null) {
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.startTalk();
				}
					});
		}
		sendEmptyTransaction(successName, callbackId);
	}

	/**
	 * Unlike the other camera controls, this replies from inside the posted runnable. Its data is
	 * "1", and it is sent only after startRecord() has run on the UI thread.
	 */
	@JavascriptInterface
	public void cameraStartRecord(final String callbackId, final String successName) {
		Logger.info(logTag, "cameraRecord ");
		if (cameraView != null) {
			// The runnable reads cameraView when it runs, which is after this null check on the
			// JavaScript thread.
			webView.post(new Runnable() {
					@Override
				public void run() {
					// A reply is sent only when startRecord() returns true. Otherwise, and when cameraView
					// is null, the page never gets a callback.
					boolean isRecord = cameraView.startRecord();
					if (isRecord) {
						callJs(successName, callbackId, "1");
					}
				}
					});
		}
	}

	/**
	 * Posts playAudio() to the camera view and acknowledges immediately, whether or not a camera
	 * view exists.
	 */
	@JavascriptInterface
	public void cameraStopAutoTaik(String callbackId, String successName) {
		Logger.info(logTag, "cameraStopAutoTaik ");
		if (cameraView != null) {
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.playAudio();
				}
					});
		}
		sendEmptyTransaction(successName, callbackId);
	}

	/**
	 * Posts stopRecord() to the camera view and acknowledges immediately. No recording state is
	 * checked here.
	 */
	@JavascriptInterface
	public void cameraStopRecord(String callbackId, String successName) {
		Logger.info(logTag, "cameraStopRecord ");
		if (cameraView != null) {
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.stopRecord();
				}
					});
		}
		sendEmptyTransaction(successName, callbackId);
	}

	/**
	 * Cancels a running network-check task named by "checkTaskId" and replies with the SDK's
	 * CancelCheckResult JSON. Unparseable params give error -5.
	 */
	@JavascriptInterface
	public void cancelCheck(final String params, final String callbackId, final String successName, final String errorName) {
		JSONObject cancelCheckParamObj = null;
		try {
			cancelCheckParamObj = new JSONObject(params);
			
			// A missing "checkTaskId" is not rejected here. Whatever JsonUtils.getString returns
			// for it is passed on to the SDK.
			String checkTaskId = JsonUtils.getString(cancelCheckParamObj, "checkTaskId");
			
			INetworkCheckService service = HwNetopenMobileSDK.getService(INetworkCheckService.class);
			CancelCheckParam cancelCheckParam = new CancelCheckParam();
			cancelCheckParam.setCheckTaskId(checkTaskId);
			// Uses the gateway deviceId, so only checks started on this bridge's gateway can be
			// addressed.
			service.cancelCheck(deviceId, cancelCheckParam, new Callback<CancelCheckResult>() {

				@Override
				public void handle(CancelCheckResult result) {
					callJs(successName, callbackId, result.toJSONObject().toString());
				}

				@Override
				public void exception(ActionException e) {
					sendError(errorName, callbackId, e);
				}
			});
		} catch (JSONException e) {
			Logger.error(logTag, "cancelCheck JSONException cancelCheckParamObj = " + cancelCheckParamObj);
			sendError(errorName, callbackId, new ActionException("-5"));
		}
	}

    /**
     * Asks the listener for media items and replies with {errCode:0,data:[{type,path}]}, or
     * {errCode:-1,data:[]} on failure. Both replies go through the two-argument callJs, with
     * callbackId as the function name.
     */
    @JavascriptInterface
    public void chooseFiles(String fileType, String number, String size, final String callbackId) {
        Logger.debug(logTag, "start get chooseFiles");
        // Without a listener the error is sent with callbackId in the function slot and an empty
        // frame. After release() webView is also null, so nothing reaches the page.
        if (listener == null) {
            sendError(callbackId, "", new ActionException("-5"));
            return;
        }
        // loadDeviceSummaries belongs to the listener; this bridge only formats the list it
        // returns.
        listener.loadDeviceSummaries(new Callback<List<MediaBean>>() {

            @Override
            public void handle(List<MediaBean> deviceInfoBeanList) {
                JSONObject returnData = new JSONObject();
                JSONArray array = new JSONArray();
                for (MediaBean mediaBean : deviceInfoBeanList) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("type", mediaBean.getType());
                        data.put("path", mediaBean.getPath());
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag, "JSONException", e);
                    }
                    array.put(data);
                }

                try {
                    returnData.put("errCode", 0);
                    returnData.put("data", array);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(callbackId, returnData.toString());
            }

            @Override
            public void exception(ActionException e) {
                // On failure the same function receives errCode -1 and an empty data array, so the
                // page handles both outcomes in one place.
                JSONObject returnData = new JSONObject();
                try {
                    returnData.put("errCode", -1);
                    returnData.put("data", new JSONArray());
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "JSONException", e1);
                }
                callJs(callbackId, returnData.toString());
            }
        });
    }

    /**
     * Clears the plugin data belonging to the page. The page path is mapped to a plugin symbolic
     * name, wrapped with the gateway ID into a request pack, and sent as a CLEAR operation.
     */
    @JavascriptInterface
    public void clearData(final String pagePath, final String callbackId, final String failId) {
        // The symbolic name decides whose data is cleared, so a page path that PluginManager does
        // not recognise affects whatever that lookup returns.
        final String portalName = PluginManager.getInstance().getSymblicNameByPagePath(pagePath);
        final OperationType type = OperationType.CLEAR;
        // DataWrapper builds the request header from the symbolic name and gateway ID; no other
        // fields are added for CLEAR.
        JSONObject systemHeader = DataWrapper.getReqPack(portalName, deviceId);
        final CommandRequests.RequestService requestService = new CommandRequests.RequestService();
        requestService.sendOperation(deviceId, type, systemHeader, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject obj) {
                // callbackId is used as the success function name with an empty frame, and failId
                // receives the error. The frame is blank in both cases.
                sendEmptyTransaction(callbackId, "");
            }

            @Override
            public void exception(ActionException exception) {
                sendError(failId, "", exception);
            }
        });
    }

    /**
     * Compares two stored comprehensive-evaluation results by ID. Both "first.id" and "second.id"
     * must be numeric, otherwise getLong throws and the page receives error -5.
     */
    @JavascriptInterface
    public void compareEvaluationResult(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        Logger.error(logTag, "compareEvaluationResult params:" + paramsStr);
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            JSONObject first = JsonUtils.getJsonObject(params, "first");
            JSONObject second = JsonUtils.getJsonObject(params, "second");
            // Only the IDs are sent to the SDK. The rest of each ComprehensiveEvaluationResult
            // stays at its default values.
            long firstId = first.getLong("id");
            long secondId = second.getLong("id");
            ComprehensiveEvaluationResult evaluationResultFirst = new ComprehensiveEvaluationResult();
            evaluationResultFirst.setId(firstId);
            ComprehensiveEvaluationResult evaluationResultSecond = new ComprehensiveEvaluationResult();
            evaluationResultSecond.setId(secondId);
            wifiTestService.compareEvaluationResult(evaluationResultFirst, evaluationResultSecond,
                    new Callback<ComprehensiveEvaluationCompareResult>() {
                        @Override
                        public void handle(ComprehensiveEvaluationCompareResult comprehensiveEvaluationCompareResult) {
                            JSONObject returnData = new JSONObject();
                            try {
                                // The reply echoes the IDs from the comparison result, for example
                                // {"first":{"id":3},"second":{"id":7}}. No other comparison data
                                // is passed to the page.
                                returnData.put("first", new JSONObject().put("id", comprehensiveEvaluationCompareResult.getFirst().getId()));
                                returnData.put("second", new JSONObject().put("id", comprehensiveEvaluationCompareResult.getSecond().getId()));
                            } catch (JSONException e) {
                                Logger.errorWithThrowable(logTag, "JSONException", e);
                            }
                            callJs(jsCalledJavaSuccess, callbackId, returnData.toString());
                        }

                        @Override
                        public void exception(ActionException exception) {
                            sendError(jsCalledJavaFail, callbackId, exception);
                        }
                    });

        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }
    }

    /**
     * Runs a comprehensive evaluation over every test point of a transaction for the user in
     * "userInfo". It replies with the result's JSON, or {} when the SDK returns null.
     */
    @JavascriptInterface
    public void comprehensiveEvaluationByAllPoint(String paramsStr, final String callbackId,
            final String jsCalledJavaSuccess, final String jsCalledJavaFail) {
        Logger.error(logTag, "comprehensiveEvaluationByAllPoint params:" + paramsStr);
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            // If "txId" is missing or not an int, the failure is only logged and the request goes
            // ahead with -99999 as the transaction ID.
            int txId = -99999;
            try {
                txId = params.getInt("txId");
            } catch (JSONException e) {
                Logger.errorWithThrowable(logTag, "", e);
            }
            JSONObject jsUserInfo = JsonUtils.getJsonObject(params, "userInfo");
            // This local deviceId is the user's device from the page and hides the gateway field
            // within this method; the field is not used here.
            String deviceId = JsonUtils.getString(jsUserInfo, "deviceId");
            String userId = JsonUtils.getString(jsUserInfo, "userId");
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(txId);

            ComprehensiveEvaluationUserInfo userInfo = new ComprehensiveEvaluationUserInfo();
            userInfo.setDeviceId(deviceId);
            userInfo.setUserId(userId);
            wifiTestService.comprehensiveEvaluationByAllPoint(wifiEstimateTransaction, userInfo,
                    new Callback<ComprehensiveEvaluationResult>() {
                        @Override
                        public void handle(ComprehensiveEvaluationResult comprehensiveEvaluationResult) {
                            if (null == comprehensiveEvaluationResult) {
                                callJs(jsCalledJavaSuccess, callbackId, (new JSONObject()).toString());
                                return;
                            }

                            Logger.error(logTag,
                                    "comprehensiveEvaluationByAllPoint callback:" + comprehensiveEvaluationResult
                                            .toJSONObject().toString());
                            callJs(jsCalledJavaSuccess, callbackId,
                                    comprehensiveEvaluationResult.toJSONObject().toString());
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.errorWithThrowable(logTag, "comprehensiveEvaluationByAllPoint exception", exception);
                            sendError(jsCalledJavaFail, callbackId, exception);
                        }
                    });

        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "comprehensiveEvaluationByAllPoint jsonException", e);
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }
    }

    /**
     * Reads the camera SN and layout from JSON, acknowledges, then adds the camera view. A parse
     * failure is only logged, so the page gets no reply at all in that case.
     */
    @JavascriptInterface
    public void createVideoView(String jsonStr, String onSuccess, String onFail) {
        try {
            Logger.debug(logTag,
                    "createVideoView -> jsonStr = " + jsonStr + ", onSuccess = " + onSuccess + " , onFail = " + onFail);
            JSONObject object = new JSONObject(jsonStr);

            JSONObject layout = object.getJSONObject("layout");
            String sn = object.getString("sn");

            // x, y, width and height are in dp. addCameraView converts them to pixels for the
            // absolute layout inside the WebView.
            int x = layout.getInt("x");
            int y = layout.getInt("y");
            int width = layout.getInt("width");
            int height = layout.getInt("height");

            // Success is sent before addCameraView runs. Even if a camera view already exists and
            // nothing new is added, the page still receives {errCode:"0"}.
            sendEmptyTransaction(onSuccess, "");
            addCameraView(x, y, width, height, sn);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }

    }

    /**
     * Creates a named Wi-Fi test room and replies with the SDK result's JSON. Only "roomName" is
     * read from params.
     */
    @JavascriptInterface
    public void createWifiTestRoom(final String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            CreateWifiTestRoomParam createWifiTestRoomParam = new CreateWifiTestRoomParam();
            createWifiTestRoomParam.setRoomName(JsonUtils.getString(params, "roomName"));
            wifiTestService.createWifiTestRoom(createWifiTestRoomParam, new Callback<CreateWifiTestRoomResult>() {
                @Override
                public void handle(CreateWifiTestRoomResult createWifiTestRoomResult) {
                    callJs(jsCalledJavaSuccess, callbackId, createWifiTestRoomResult.toJSONObject().toString());
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(jsCalledJavaFail, callbackId, exception);
                }
            });
        } catch (JSONException e) {
            Logger.error(logTag, "createWifiTestRoom JSONException");
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }

    }

    /**
     * Replies with the SSID, password and gateway IP of the gateway's Wi-Fi. It first requires the
     * phone to be connected to a Wi-Fi network with a known gateway address, and otherwise fails
     * with error "-2".
     */
    @JavascriptInterface
    public void currentWifiInfo(final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        final String gateway = NetworkUtils.getConnectedWifiGateway(context);
        // The gateway IP comes from the phone's own connection, not from the SDK, and is added to
        // the reply as "gatewayIP".
        if (StringUtils.isBlank(gateway)) {
            sendError(jsCalledJavaFail, callbackId, new ActionException("-2"));
            return;
        }
        // Wi-Fi index 1 is requested from the gateway. getWifiInfo, by contrast, lets the page
        // choose the index.
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getWifiInfo(deviceId, 1, new Callback<WifiInfo>() {

                    @Override
                    public void handle(WifiInfo wifiInfo) {
                        JSONObject returnData = new JSONObject();
                        try {
                            returnData.put("ssid", wifiInfo.getSsid());
                            returnData.put("password", wifiInfo.getPassword());
                            returnData.put("gatewayIP", gateway);
                        } catch (JSONException e) {
                            Logger.errorWithThrowable(logTag, "", e);
                        }
                        callJs(jsCalledJavaSuccess, callbackId, returnData.toString());
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                    }
                });
    }

    /**
     * Removes the parental-control binding for one LAN device. A blank "lanDeviceMac" is rejected
     * with -5. "templateName" is passed as read and may be empty.
     */
    @JavascriptInterface
    public void deleteAttachParentControl(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        Logger.info(logTag, "deleteAttachParentControl start");
        AttachParentControl appcReq = new AttachParentControl();
        try {
            JSONObject jsonObject = new JSONObject(paramsStr);
            String lanDeviceMac = JsonUtils.getString(jsonObject, "lanDeviceMac");
            appcReq.setMac(lanDeviceMac);
            String templateName = JsonUtils.getString(jsonObject, "templateName");
            // Only the MAC is validated. The log text names the template, but the template name is
            // not checked here.
            if (StringUtils.isBlank(lanDeviceMac)) {
                sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
                Logger.error(logTag, "templateName exception");
                return;
            }
            appcReq.setTemplateName(templateName);
        } catch (JSONException e) {
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
            Logger.errorWithThrowable(logTag, "", e);
            return;
        }

        // The request runs only after parsing has succeeded; each failure path above has already
        // replied and returned.
        HwNetopenMobileSDK.getService(IControllerService.class)
                .deleteAttachParentControl(deviceId, appcReq, new Callback<DeleteAttachParentControlResult>() {

                    @Override
                    public void handle(DeleteAttachParentControlResult blacklistInfo) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                        Logger.info(logTag, "deleteAttachParentControl finish");
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                        Logger.info(logTag, "deleteAttachParentControl finish");
                    }
                });

    }

    /**
     * Deletes a parental-control template by name. The name comes straight from the page without a
     * blank check, and the reply is {errCode:"0"} or the SDK error.
     */
    @JavascriptInterface
    public void deleteAttachParentControlTemplate(String templateName, final String callbackId, final String
            jsCalledJavaSuccess, final String jsCalledJavaFail) {
        Logger.info(logTag, "deleteAttachParentControlTemplate start");
        HwNetopenMobileSDK.getService(IControllerService.class).deleteAttachParentControlTemplate(deviceId,
                templateName, new Callback<DeleteAttachParentControlTemplateResult>() {

                    @Override
                    public void handle(DeleteAttachParentControlTemplateResult attachParentControlTemplateResult) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);

                        Logger.info(logTag, "deleteAttachParentControlTemplate finish");
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                        Logger.info(logTag, "deleteAttachParentControlTemplate finish");
                    }
                });

    }

    /**
     * Deletes several stored evaluations by ID. Expects
     * {"comprehensiveEvaluationResultIdList":[1,2]}; a missing array or any non-numeric element
     * makes the whole request fail with -5 before anything is sent.
     */
    @JavascriptInterface
    public void deleteComprehensiveEvaluation(String paramsStr, final String callbackId,
            final String jsCalledJavaSuccess, final String jsCalledJavaFail) {
        Logger.info(logTag, "deleteComprehensiveEvaluation params:" + paramsStr);
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            // getJSONArray throws for a missing key, so an absent list is treated as a parse
            // error, not as an empty delete.
            JSONArray jsonArray = params.getJSONArray("comprehensiveEvaluationResultIdList");
            List<Long> comprehensiveEvaluationResultIdList = new ArrayList<Long>();
            for (int i = 0; i < jsonArray.length(); i++) {
                comprehensiveEvaluationResultIdList.add(jsonArray.getLong(i));
            }

            wifiTestService.deleteComprehensiveEvaluationList(comprehensiveEvaluationResultIdList,
                    new Callback<Boolean>() {

                        @Override
                        public void handle(Boolean aBoolean) {
                            // The Boolean result is only logged. Success is reported whatever its
                            // value is.
                            Logger.info(logTag, "deleteComprehensiveEvaluation callback:" + aBoolean);
                            sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.errorWithThrowable(logTag, "deleteComprehensiveEvaluation exception:", exception);
                            sendError(jsCalledJavaFail, callbackId, exception);
                        }
                    });

        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }
    }

    /**
     * Removes one MAC from the gateway's LAN blacklist and replies {errCode:"0"} or the SDK error.
     * No MAC format check happens here.
     */
    @JavascriptInterface
    public void deleteLanDeviceFromBlackList(String blackListMac, final String callbackId,
            final String jsCalledJavaSuccess, final String jsCalledJavaFail) {
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(blackListMac);
        HwNetopenMobileSDK.getService(IControllerService.class)
                .deleteLanDeviceFromBlackList(deviceId, lanDevice, new Callback<DeleteLanDeviceFromBlackListResult>() {

                    @Override
                    public void handle(DeleteLanDeviceFromBlackListResult wifiInfo) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                    }
                });

    }

    /**
     * Deletes the local downloaded copy of a stored object if it exists inside the download
     * directory, then asks the storage service to delete the remote object. The bridge sends no
     * reply itself; DeleteServiceCallback receives the success function name and callbackId.
     */
    @JavascriptInterface
    public void deleteObject(String failId, String encryptPath, final String callbackId, final String successId) {
        // Only the file name is kept. Example: "a/../../b.txt" becomes "b.txt", so directory parts
        // of the page's path cannot select a file outside the download directory.
        String fileEncryptPath = getFileName(encryptPath);
        String filePath = FileUtils.getDownloadDir(context);
        File file;
        if (new File(filePath).exists()) {
            file = new File(filePath + fileEncryptPath);
            // The canonical-path check is a second guard. A failed local delete is only logged,
            // and the remote delete below runs whether or not a local file was found.
            if (file.exists() && isInsideDir(new File(filePath), file)) {
                boolean isSuccess = file.delete();
                if (!isSuccess) {
                    Logger.error(logTag, "delete file failed");
                }
            }
        }
        // The full encryptPath, not the shortened file name, is what the remote delete receives.
        StorageConfigUtil.getStorageService(new DeleteServiceCallback(this, encryptPath, successId, callbackId));

    }

    /**
     * Checks containment on canonical paths, which resolve ".." and symbolic links. An IOException
     * while resolving counts as outside.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is appended before the prefix test. Example: base "/data/dl" becomes
            // "/data/dl/", so "/data/dl2/x" is rejected while "/data/dl/x" is accepted.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            Logger.errorWithThrowable(logTag, "IOException", e);
            return false;
        }
    }

    /**
     * Deletes one single-point test result within a transaction. Both "txId" and
     * "singlePointTestResultId" must be present and numeric, otherwise getInt or getLong throws
     * and the page receives -5.
     */
    @JavascriptInterface
    public void deleteSinglePointTestResult(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        Logger.error(logTag, "deleteSinglePointTestResult params:" + paramsStr);
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            // txId is read as an int and the result ID as a long, matching the setters they feed.
            int txId = params.getInt("txId");
            long singlePointTestResultId = params.getLong("singlePointTestResultId");
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(txId);

            wifiTestService.deleteSinglePointTestResult(wifiEstimateTransaction, singlePointTestResultId,
                    new Callback<Boolean>() {

                        @Override
                        public void handle(Boolean deleted) {
                            Logger.error(logTag, "deleteSinglePointTestResult callback:" + deleted);
                            sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                        }

                        @Override
                        public void exception(ActionException exception) {
                            Logger.errorWithThrowable(logTag, "deleteSinglePointTestResult exception", exception);
                            sendError(jsCalledJavaFail, callbackId, exception);
                        }
                    });
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "deleteSinglePointTestResult JSONException", e);
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }
    }

    /**
     * Deletes a Wi-Fi test room by "roomId" and replies with the SDK result's JSON. The log text
     * on parse failure names the create method.
     */
    @JavascriptInterface
    public void deleteWifiTestRoom(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        JSONObject params;
        try {
            params = new JSONObject(paramsStr);
            DeleteWifiTestRoomParam deleteWifiTestRoomParam = new DeleteWifiTestRoomParam();
            deleteWifiTestRoomParam.setRoomId(JsonUtils.getString(params, "roomId"));
            wifiTestService.deleteWifiTestRoom(deleteWifiTestRoomParam, new Callback<DeleteWifiTestRoomResult>() {
                @Override
                public void handle(DeleteWifiTestRoomResult deleteWifiTestRoomResult) {
                    callJs(jsCalledJavaSuccess, callbackId, deleteWifiTestRoomResult.toJSONObject().toString());
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(jsCalledJavaFail, callbackId, exception);
                }
            });
        } catch (JSONException e) {
            Logger.error(logTag, "createWifiTestRoom JSONException");
            sendError(jsCalledJavaFail, callbackId, new ActionException("-5"));
        }

    }

    /**
     * The argument is a plain integer string such as "30", not JSON. It is passed to the SDK as
     * the delay for turning Wi-Fi off, and a blank or non-numeric value gives -5.
     */
    @JavascriptInterface
    public void disableWifi(final String paramsJson, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        ActionException e1 = new ActionException("-5");
        if (StringUtils.isBlank(paramsJson)) {
            sendError(jsCalledJavaFail, callbackId, e1);
            return;
        }
        int delayTime = 0;
        try {
            // Integer.parseInt rejects surrounding spaces and decimals, so " 30" or "1.5" are both
            // reported as -5.
            delayTime = Integer.parseInt(paramsJson);
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "NumberFormatException", e);
            sendError(jsCalledJavaFail, callbackId, e1);
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class)
                .disableWifi(deviceId, delayTime, new Callback<DisableWifiResult>() {

                    @Override
                    public void handle(DisableWifiResult disableWifiResult) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                    }
                });
    }

    /**
     * 处理hybrid调用APP的方法
     *
     * @param actionJson 操作json
     * @param callbackId 回调id
     */
    @JavascriptInterface
    public void doAction(String actionJson, String callbackId) {
        // Only "exit" is handled, matched after trimming and ignoring case. It calls
        // listener.isSmartDeviceSupported() and replies success; any other action, or a missing
        // listener, gives -5. callbackId is used as the function name with an empty frame.
        if ("exit".equals(actionJson.trim().toLowerCase(Locale.US))) {
            if (listener != null) {
                // The listener call's return value is ignored; it is made only for its effect on
                // the host screen.
                listener.isSmartDeviceSupported();
                sendEmptyTransaction(callbackId, "");
            } else {
                sendError(callbackId, "", new ActionException("-5"));
            }
        } else {
            sendError(callbackId, "", new ActionException("-5"));
        }
    }

    /**
     * Same as disableWifi but turns Wi-Fi on. The argument is a plain integer delay string, and
     * blank or non-numeric input gives -5.
     */
    @JavascriptInterface
    public void enableWifi(String paramsJson, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {

        ActionException e1 = new ActionException("-5");
        if (StringUtils.isBlank(paramsJson)) {
            sendError(jsCalledJavaFail, callbackId, e1);
            return;
        }
        int delayTime = 0;
        try {
            delayTime = Integer.parseInt(paramsJson);
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "NumberFormatException", e);
            sendError(jsCalledJavaFail, callbackId, e1);
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class)
                .enableWifi(deviceId, delayTime, new Callback<EnableWifiResult>() {

                    @Override
                    public void handle(EnableWifiResult wifiInfo) {
                        sendEmptyTransaction(jsCalledJavaSuccess, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(jsCalledJavaFail, callbackId, e);
                    }
                });
    }

    /**
     * Runs a scene by its "id" on the scene gateway. Success always reports {"isSuccess":true}
     * without looking at the ExecuteSceneResult, and every failure becomes {errCode:"-1"}.
     */
    @JavascriptInterface
    public void executeScene(String paramsStr, final String callbackId, final String jsCalledJavaSuccess,
            final String jsCalledJavaFail) {
        try {
            JSONObject params = new JSONObject(paramsStr);
            final String sceneId = JsonUtils.getString(params, "id");

            // getSceneGatewayId falls back to the stored MAC when the bridge has no device ID, so
            // scenes still work on a bridge created without one.
            String gatewayId = getSceneGatewayId();
            ISceneService sceneService = HwNetopenMobileSDK.getService(ISceneService.class);
            SceneMeta sceneMeta = new SceneMeta();
            sceneMeta.setSceneId(sceneId);
            sceneService.executeScene(gatewayId, sceneMeta, new Callback<ExecuteSceneResult>() {
                @Override
                public void handle(ExecuteSceneResult result) {
                    JSONObject sceneObj = new JSONObject();
                    try {
                        // The SDK result is not inspected; reaching handle is enough to report
                        // success.
                        sceneObj.put("isSuccess", true);
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag, "", e);
                    }
                    callJs(jsCalledJavaSuccess, callbackId, sceneObj.toString());
                }

                @Override
                public void exception(ActionException e) {
                    // The SDK error details are dropped and only errCode "-1" is sent.
                    sendFailure(jsCalledJavaFail, callbackId);
                }
            });
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendFailure(jsCalledJavaFail, callbackId);
        }
    }

    /**
     * Reports per-radio traffic for the access point with the given MAC. The success array goes to
     * the function named by the third parameter with the second as frame, and SDK errors go to the
     * function named by the fourth parameter.
     */
    @JavascriptInterface
    public void getApTrafficInfo(final String macAddress, final String jsCallback,
                                   final String errorJsCallback,final String refreshed) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getApTrafficInfo(deviceId, macAddress, new Callback<List<ApTrafficInfo>>(){

            @Override
            public void handle(List<ApTrafficInfo> apTrafficInfos) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (ApTrafficInfo apTrafficInfo : apTrafficInfos) {
                        JSONObject jsonObject = new JSONObject();
                        String currentChannel = apTrafficInfo.getCurrentChannel();
                        RadioType radioType = apTrafficInfo.getRadioType();
                        // A missing radio type or status becomes "" so that each entry always has
                        // the same keys.
                        String radioTypeName = radioType != null ? radioType.name() : "";
                        RadioTypeStatus radioTypeStatus = apTrafficInfo.getRadioTypeStatus();
                        String enable = radioTypeStatus != null ? radioTypeStatus.getValue() : "";
                        List<TrafficInfo> trafficInfoList = apTrafficInfo.getTrafficInfoList();
                        JSONArray jTrafficArray = new JSONArray();
                        for (TrafficInfo trafficInfo : trafficInfoList) {
                            JSONObject jTraffic = new JSONObject();
                            jTraffic.put("channel", trafficInfo.getChannel());
                            jTraffic.put("traffic", trafficInfo.getTraffic());
                            jTrafficArray.put(jTraffic);
                        }
                        jsonObject.put("currentChannel", currentChannel);
                        jsonObject.put("radioType", radioTypeName);
                        jsonObject.put("enable", enable);
                        jsonObject.put("trafficInfoList", jTrafficArray);
                        jsonArray.put(jsonObject);
                    }
                    // If building any entry throws a JSONException, the catch only logs it and no
                    // reply is sent at all.
                    callJs(errorJsCallback,jsCallback,jsonArray.toString());
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
            }

            @Override
            public void exception(ActionException e) {
                // The fourth parameter is the error function here, with the second parameter still
                // used as the frame.
                sendError(refreshed, jsCallback, e);
            }
        });
    }

    /**
     * Asks the cached app-config handle for the value tagged by v. The string it returns is passed
     * to the page unchanged; a missing handle or an exception gives {} on the error function.
     */
    @JavascriptInterface
    public void getAppConfigInfo(final String jsCallback, final String successJsCallback, final String errorJsCallback, String v) {
        // The handle is set elsewhere and cleared by onDestroy when a camera view existed, so this
        // can be null on later calls.
        if (AppConfigInfoHandleCache.getInstance().getHandle() == null){
            String result = new JSONObject().toString();
            callJs(errorJsCallback,jsCallback,result);
            return;
        }
        AppConfigHandle handle = AppConfigInfoHandleCache.getInstance().getHandle();
        // The tag must be set before handlerAppConfigInfo is called, because the handle uses it to
        // decide what to return.
        handle.handlerTag(v);
        handle.handlerAppConfigInfo(new Callback<String>() {
            @Override
            public void handle(String s) {
                Logger.info(logTag,"getAppConfigInfo value :" + s);
                callJs(successJsCallback,jsCallback,s);
            }

            @Override
            public void exception(ActionException e) {
                callJs(errorJsCallback,jsCallback,new JSONObject().toString());
            }
        });
    }

    /**
     * Lists parental-control bindings as [{lanDeviceMac, templateName}]. The second parameter is
     * the success function and the first is the frame; a JSON building failure is reported as -5.
     */
    @JavascriptInterface
    public void getAttachParentControlList(String jsCallback,String Params,String errorJsCallback) {
        Logger.info(logTag,"getAttachParentControlList start");
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getAttachParentControlList(deviceId, new Callback<List<AttachParentControl>>() {
            @Override
            public void handle(List<AttachParentControl> attachParentControls) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (AttachParentControl tempData:attachParentControls) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("lanDeviceMac",tempData.getMac());
                        jsonObject.put("templateName",tempData.getTemplateName());
                        jsonArray.put(jsonObject);
                    }
                    // The array is sent only after every entry has been built, so the page never
                    // receives a partial list.
                    callJs(Params,jsCallback,jsonArray.toString());
                    Logger.info(logTag,"getAttachParentControlList finish");
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                    sendError(errorJsCallback, jsCallback,new ActionException("-5"));
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback,jsCallback,e);
                Logger.info(logTag,"getAttachParentControlList finish");
            }
        });
    }

    /**
     * Returns one parental-control template: time segments, URL filter switch, policy name and URL
     * list. The third parameter is the success function and the second is the frame.
     */
    @JavascriptInterface
    public void getAttachParentControlTemplate(final String templateName, final String jsCallback, String params, final String errorJsCallback) {
        Logger.info(logTag,"getAttachParentControlTemplate start");
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getAttachParentControlTemplate(deviceId, templateName, new Callback<AttachParentControlTemplate>() {
            @Override
            public void handle(AttachParentControlTemplate tempData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONArray jSegmentArray = new JSONArray();
                    for (ControlSegment segment: tempData.getControlList()) {
                        JSONObject jSegment = new JSONObject();
                        jSegment.put("startTime", segment.getStartTime());
                        jSegment.put("endTime", segment.getEndTime());
                        jSegment.put("dayOfWeeks", segment.getDayOfWeeks());
                        jSegmentArray.put(jSegment);
                    }
                    jsonObject.put("segmentList",jSegmentArray);
                    // The boolean is turned into 1 or 0, matching the "1"/"0" form that
                    // setAttachParentControlTemplate accepts.
                    jsonObject.put("urlFilterEnable",tempData.isUrlFilterEnable() ? 1 : 0);
                    jsonObject.put("urlFilterPolicy",tempData.getUrlFilterPolicy().name());
                    JSONArray jUrlArray = new JSONArray();
                    for (String url: tempData.getUrlFilterList()) {
                        JSONObject jUrl = new JSONObject();
                        jUrl.put("url",url);
                        jUrlArray.put(jUrl);
                    }
                    jsonObject.put("urlFilterList",jUrlArray);
                    // URLs are wrapped as {"url":...} objects. Example: ["a.com"] is sent as
                    // [{"url":"a.com"}].
                    callJs(params,jsCallback,jsonObject.toString());
                    Logger.info(logTag,"getAttachParentControlTemplate finish");
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                    sendError(errorJsCallback, jsCallback,new ActionException("-5"));
                    Logger.info(logTag,"getAttachParentControlTemplate finish");
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback,jsCallback,e);
                Logger.info(logTag,"getAttachParentControlTemplate finish");
            }
        });
    }

    /**
     * Lists only the template names, as [{templateName}]. Fetch the details of one template with
     * getAttachParentControlTemplate.
     */
    @JavascriptInterface
    public void getAttachParentControlTemplateList(String jsCallback,String params,String errorJsCallback) {
        Logger.info(logTag,"getAttachParentControlTemplateList start");
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getAttachParentControlTemplateList(deviceId, new Callback<List<AttachParentControlTemplate>>() {
            @Override
            public void handle(List<AttachParentControlTemplate> attachParentControlTemplates) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (AttachParentControlTemplate tempData:attachParentControlTemplates) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("templateName",tempData.getTemplateName());
                        jsonArray.put(jsonObject);
                    }
                    callJs(params,jsCallback,jsonArray.toString());
                    Logger.info(logTag,"getAttachParentControlTemplateList finish");
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                    sendError(errorJsCallback, jsCallback,new ActionException("-5"));
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback,jsCallback,e);
                Logger.info(logTag,"getAttachParentControlTemplateList finish");
            }
        });
    }

    /**
     * Replies with the camera's capability flags, using the local device cache first and a device
     * query by MAC otherwise. onFail is the reply function name and onSuccess the frame. Every
     * path replies with the four-flag object, all false when nothing is known.
     */
    @JavascriptInterface
    public void getCameraOptions(String deviceMAC, final String onSuccess, final String onFail) {
        Logger.error(logTag, "getCameraOptions") ;
        SmartHomeDeviceCache cache = null;
        JSONObject deviceInfo = cache.getDeviceJson(deviceMAC);
        if (deviceInfo != null) {
            Logger.error(logTag, "deviceInfo: " + deviceInfo.toString()) ;
            callJs(onFail, onSuccess, parseCameraCapabilities(deviceInfo).toString());
        }
        else{
            // Cache miss: the query asks for the single device matching the MAC under this
            // gateway, using the same code as the first-device-only path in queryByCode.
            Logger.error(logTag, "get deviceInfo from http ") ;
            //本地cache中没有，查询一次
            CommandRequests.getDeviceList(13004, deviceId,deviceMAC, new Callback<JSONArray>() {
                @Override
                public void handle(JSONArray deviceJsonArray) {
                    Logger.error(logTag, "get deviceInfo from http :" + deviceJsonArray.toString()) ;
                    JSONObject deviceInfo = new JSONObject();
                    try {
                        // Only the first element is used. An empty array leaves deviceInfo as {},
                        // which parseCameraCapabilities turns into four false flags.
                        if (deviceJsonArray.length()>0) {
                            deviceInfo = deviceJsonArray.getJSONObject(0);
                        }
                    }
                    catch (JSONException e){
                        Logger.errorWithThrowable(logTag,"",e);
                    }
                    // Same reply path as the cache hit, so the page cannot tell where the data
                    // came from.
                    callJs(onFail, onSuccess, parseCameraCapabilities(deviceInfo).toString());
                }
                @Override
                public void exception(ActionException e) {
                    Logger.error(logTag, "get deviceInfo from http exception:" + e.getErrorCode()) ;
                    // A failed query still answers the success path, with every capability set to
                    // false.
                    callJs(onFail, onSuccess, parseCameraCapabilities(new JSONObject()).toString());
                }
            });
        }

    }

    /**
     * Fetches the result of a network check task named by "checkTaskId". The third parameter is
     * the success function and the second is the frame. Unparseable input gives -5 before any
     * request is made.
     */
    @JavascriptInterface
    public void getCheckResult(String checkParamJson,final String jsCallback, String params, final String errorJsCallback) {
        JSONObject checkParamObj;
        try {
            checkParamObj = new JSONObject(checkParamJson);
        } catch (JSONException e) {
            Logger.error(logTag, "getCheckResult JSONException checkParamObj = " + checkParamJson);
            sendError(errorJsCallback, jsCallback,new ActionException("-5"));
            return;
        }

        String checkTaskId = JsonUtils.getString(checkParamObj, "checkTaskId");
        INetworkCheckService networkCheckService = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        GetCheckResultParam param = new GetCheckResultParam();
        param.setCheckTaskId(checkTaskId);
        networkCheckService.getCheckResult(deviceId,param, new Callback<CheckResultInfo>(){

            @Override
            public void handle(CheckResultInfo checkResultInfo) {
                // The CheckResultInfo JSON is passed through as produced by the SDK.
                callJs(params,jsCallback,checkResultInfo.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback, jsCallback, e);
            }
        });
    }

    /**
     * Makes no SDK call and sends no reply. The two strings are handed to the host through
     * BridgeCallback.notifyFrame, and nothing happens when no callback was supplied.
     */
    @JavascriptInterface
    public void getCloudStorageData(final String jsCallBack, final String errorJsCallBack) {
        Logger.info(logTag, "getCloudStorageData -> frameName = " + jsCallBack + " , functionName = " + errorJsCallBack);
        if (callback != null) {
            callback.notifyFrame(jsCallBack, errorJsCallBack);
        }
    }

    /**
     * Replies {"cpuPercent":n} for the gateway. The second parameter is the success function and
     * the first is the frame, which is also the frame for errors.
     */
    @JavascriptInterface
    public void getCpuPercent(final String jsCallBack, final String frameName, final String errorJsCallBack) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getCpuPercent(deviceId, new Callback<CpuInfo>() {
            @Override
            public void handle(CpuInfo tempData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cpuPercent",tempData.getPercent());
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
                // A JSONException leaves the object empty, and {} is still sent as success.
                callJs(frameName,jsCallBack,jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallBack, jsCallBack, e);
            }
        });
    }

    /**
     * Unlike the callback-based methods, this returns its JSON directly to the JavaScript caller:
     * the stored account name, the plugin manager's family ID and the stored family name.
     */
    @JavascriptInterface
    public String getCurrentUserInfo(){
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("userName", SharedPrefs.getCommonString("account"));
            userInfo.put("familyId",PluginManager.getInstance().getFamilyId());
            userInfo.put("familyName",SharedPrefs.getCommonString("familyName"));
            Logger.info(logTag,"curtren userinfo =  " + userInfo.toString());
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag,"",e);
        }
        return userInfo.toString();
    }

    /**
     * Queries the device list with code 13003, which queryByCode accepts without a parameter. Here
     * params is the success function name and jsCallback the frame, and the whole result array is
     * returned.
     */
    @JavascriptInterface
    public void getDeviceList(final String jsCallback, final String params, final String errorJsCallback) {
        queryByCode(13003,null,jsCallback, params,errorJsCallback);
    }

    /**
     * Queries with code 13004 and the group ID as parameter. queryByCode then returns only the
     * first device object, or {} when none matches.
     */
    @JavascriptInterface
    public void getDeviceList(String groupId,final String jsCallback, final String params, final String errorJsCallback) {
        /*查询设备列表*/
        queryByCode(13004,groupId,jsCallback, params,errorJsCallback);
    }

    /**
     * Takes a JSON array of MAC strings and replies with a map from each MAC to {sendKBytes,
     * recvKBytes}. Example: ["AA"] gives {"AA":{"sendKBytes":..,"recvKBytes":..}}. A malformed MAC
     * list gives -5.
     */
    @JavascriptInterface
    public void getDeviceTraffic(String macList, final String jsCallback, String params, final String errorJsCallback) {
        List<String> macs = new ArrayList<String>();
        try {
            // getString throws on non-string elements, so a list such as [1,2] is rejected as a
            // whole.
            JSONArray macListJSON = new JSONArray(macList);
            for (int i = 0;i < macListJSON.length();i++){
                macs.add(macListJSON.getString(i));
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag,"",e);
            sendError(errorJsCallback,jsCallback, new ActionException("-5"));
            return;
        }
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getDeviceTraffic(deviceId, macs, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> lanDeviceTrafficMap) {
                JSONObject result = new JSONObject();
                try {
                    // Keys come from the SDK's map. A MAC the gateway does not know is simply
                    // missing from the reply.
                    for (Map.Entry entry:lanDeviceTrafficMap.entrySet() ) {
                        LanDeviceTraffic deviceTraffic = (LanDeviceTraffic)entry.getValue();
                        JSONObject tempData = new JSONObject();
                        tempData.put("sendKBytes",deviceTraffic.getSendKBytes());
                        tempData.put("recvKBytes",deviceTraffic.getRecvKBytes());
                        result.put((String)entry.getKey(),tempData);
                    }
                    // A JSON failure while building the map is only logged, so the page gets no
                    // reply in that case.
                    callJs(params,jsCallback,result.toString());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallback,jsCallback, e);
            }
        });
    }

    /**
     * Lists smart devices the gateway has discovered but not added yet, one SmartHomeDevice JSON
     * per element. frameName is the reply function and successCallback the frame.
     */
    @JavascriptInterface
    public void getDiscoveredDeviceList(final String successCallback, final String frameName, final String errorCallback) {
        IDeviceService deviceService = HwNetopenMobileSDK.getService(IDeviceService.class);
        deviceService.getDiscoveredDeviceList(deviceId, new Callback<List<SmartHomeDevice>>() {
            @Override
            public void handle(List<SmartHomeDevice> smartHomeDevices) {
                JSONArray jsonArray = new JSONArray();
                for (SmartHomeDevice trivalDevice : smartHomeDevices) {
                    jsonArray.put(trivalDevice.toJSONObject());
                }
                String json = jsonArray.toString();
                Logger.info(logTag, "getDiscoveredDeviceList result: " + json);
                // The list is also logged in full before it is sent.
                callJs(frameName, successCallback, json);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, String.valueOf(e));
                sendError(errorCallback, successCallback, e);
            }
        });
    }

    /**
     * Reads the stored "clientId" preference and sends it unchanged through the two-argument
     * callJs. No network call is made.
     */
    @JavascriptInterface
    public void getFamilyId(final String jsCallBack) {
        String json = SharedPrefs.getCommonString("clientId");
        callJs(jsCallBack, json);
    }

    /**
     * Takes a JSON array of feature codes and replies {"features":{code:{featureName,
     * featureValue, hasFeature}}}. params is the success function and jsCallBack the frame.
     */
    @JavascriptInterface
    public void getFeatureList(final String features, final String jsCallBack, final String params, final String errorJsCallBack) {
        Logger.info(logTag, "getFeatureList " + features);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(features);
            List<String> codes = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString turns non-string elements into text, for example 5 into "5", instead
                // of rejecting them.
                codes.add(jsonArray.optString(i));
            }

            IDeviceFeatureService deviceFeatureService = HwNetopenMobileSDK.getService(IDeviceFeatureService.class);
            deviceFeatureService.getFeatureList(deviceId, codes, new Callback<Map<String, DeviceFeature>>() {
                @Override
                public void handle(Map<String, DeviceFeature> response) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONObject featuresObj = new JSONObject();
                        Set<Map.Entry<String, DeviceFeature>> entrySet = response.entrySet();
                        // Output keys are the SDK's map keys, so codes the SDK leaves out are
                        // missing from "features".
                        for (Map.Entry<String, DeviceFeature> s : entrySet) {
                            JSONObject item = new JSONObject();
                            item.put("featureName", s.getValue().getFeatureName());
                            item.put("featureValue", s.getValue().getFeatureValue());
                            item.put("hasFeature", s.getValue().hasFeature());
                            featuresObj.put(s.getKey(), item);
                        }
                        jsonObject.put("features", featuresObj);
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag, "JSONException in handle", e);
                    }
                    callJs(params, jsCallBack, jsonObject.toString());

                }

                @Override
                public void exception(ActionException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                    sendError(errorJsCallBack, jsCallBack, e);
                }
            });

        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(errorJsCallBack, jsCallBack, new ActionException("-5"));
        }
    }

    /**
     * Reports the phone's current gateway IP with errCode "0", "-1" (gateway address empty) or "1"
     * (not on the network type the check accepts). Only jsCallBack receives the result, through
     * the two-argument callJs.
     */
    @JavascriptInterface
    public void getGateWayIp(final String jsCallBack, final String errorJsCallBack) {
        Logger.info(logTag, "getGatewayIp -> onSuccess = " + jsCallBack + ", onFail = " + errorJsCallBack);
        JSONObject result = new JSONObject();
        try {
            String desc;
            // Only when NetworkUtils.getNetworkType reports 1 is the gateway looked up; any other
            // value gives errCode "1" with errDes "no wifi".
            if (1 == NetworkUtils.getNetworkType(context)) {
                String ip = NetworkUtils.getConnectedWifiGateway(context);
                if (StringUtils.isBlank(ip)) {
                    result.put("gateWayIp", "");
                    result.put("errCode", "-1");
                    desc = "null ip";
                } else {
                    result.put("gateWayIp", ip);
                    result.put("errCode", "0");
                    desc = "ok";
                }
            } else {
                result.put("gateWayIp", "");
                // gateWayIp is always present in the reply, as "" on both failure branches.
                result.put("errCode", "1");
                desc = "no wifi";
            }
            result.put("errDes", desc);
        } catch (JSONException jsonException) {
            Logger.debugWithThrowable(logTag, "", jsonException);
        }
        // Every outcome, including errors, goes to jsCallBack, so the page reads errCode to tell
        // them apart.
        callJs(jsCallBack, result.toString());
    }

    /**
     * Sends the gateway's name to the page as a raw string, not JSON. params is the function name
     * and jsCallBack the frame.
     */
    @JavascriptInterface
    public void getGatewayName(final String jsCallBack, final String params, final String errorJsCallBack) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getGatewayName(deviceId, new Callback<String>() {
            @Override
            public void handle(String tempData) {
                callJs(params,jsCallBack,tempData);
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallBack,jsCallBack,e);
            }
        });
    }

    /**
     * Replies the system, PPPoE and PON durations as strings. The units are whatever
     * GatewayTimeDurationInfo reports; the values are not converted here.
     */
    @JavascriptInterface
    public void getGatewayTimeDuration(final String jsCallBack, final String params, final String errorJsCallBack) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getGatewayTimeDuration(deviceId, new Callback<GatewayTimeDurationInfo>() {
            @Override
            public void handle(GatewayTimeDurationInfo tempData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // String.valueOf keeps the numbers as text, for example 3600 becomes "3600".
                    jsonObject.put("sysDuration", String.valueOf(tempData.getSysDuration()));
                    jsonObject.put("pppoEDuration", String.valueOf(tempData.getPPPoEDuration()));
                    jsonObject.put("ponDuration", String.valueOf(tempData.getPonDuration()));
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
                callJs(params,jsCallBack,jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallBack,jsCallBack,e);
            }
        });
    }

    /**
     * Replies upstream and downstream traffic totals as strings under "usTraffic" and "dsTraffic".
     */
    @JavascriptInterface
    public void getGatewayTraffic(final String jsCallBack, final String params, final String errorJsCallBack) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getGatewayTraffic(deviceId, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic tempData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("usTraffic",String.valueOf(tempData.getUsTraffic()));
                    jsonObject.put("dsTraffic",String.valueOf(tempData.getDsTraffic()));
                }
                catch (JSONException e) {
                    Logger.errorWithThrowable(logTag,"",e);
                }
                callJs(params,jsCallBack,jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorJsCallBack,jsCallBack,e);
            }
        });
    }

    /**
     * 通过设备厂商和产品名获取产品描述信息</br>
     *
     * @param productclass   设备厂商
     * @param productVersion 产品名
     * @param taskName       String 回调识别字段
     * @param callbackName   String 必选|回调函数名
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getMetaInfoByProductName(String productclass, String productVersion, String taskName,
            String callbackName) {
        // Looks up the product by manufacturer and product name and hands it to sendMetaInfo.
        // taskName becomes the frame and callbackName the function. If the lookup yields null, the
        // reply is "{}".
        sendMetaInfo(PluginManager.getInstance().getSmartHomeProductByManu(productclass, productVersion), taskName,
                callbackName);
    }

    /**
     * 通过设备SN获取产品描述信息</br>
     * 本地缓存中没有该设备时先查询设备信息</br>
     *
     * @param deviceid     String 必选|设备SN串号
     * @param taskId       String 回调识别字段
     * @param callbackName String 必选|回调函数名
     * @param errorName    String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getMetaInfoBySn(String deviceid, String taskId, String callbackName, String errorName) {
        // A blank device SN is rejected with -5 on errorName before any lookup.
        if (StringUtils.isBlank(deviceid)) {
            sendError(errorName, taskId, new ActionException("-5"));
            return;
        }

        // With the device in the local cache, its manufacturer and product name select the product
        // directly. Otherwise the device is queried under the gateway deviceId, and
        // ProductQueryCallback receives the result together with the reply names.
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceCache.getDevice(deviceid);
        if (null == smartHomeDevice) {
            // The gateway ID (deviceId field) and the device SN (deviceid parameter) differ only
            // in case here; the SN is the query parameter.
            CommandRequests.getDeviceList(13004, deviceId, deviceid,
                    new ProductQueryCallback(this, taskId, callbackName, errorName));
        } else {
            String productClass = smartHomeDevice.getManufacturer();
            String productversion = smartHomeDevice.getProductName();
            sendMetaInfo(PluginManager.getInstance().getSmartHomeProductByManu(productClass, productversion),
                    taskId, callbackName);
        }
    }

    /**
     * 获取当前终端连接的Wifi信息</br>
     *
     * @param callbackName    回调识别字段
     * @param successCallback 必选|回调函数名，回调返回值:NativeWifiInfo的JSON内容
     * @param errorCallback   String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getNativeWifiInfo(String callbackName, final String successCallback, final String errorCallback) {
        // Replies with the phone's own Wi-Fi connection details from the SDK's native network
        // service, or {} when the SDK returns null. callbackName is the frame and successCallback
        // the function.
        Logger.info(logTag, "begin getNativeWifiInfo");
        if (nativeNetworkService == null) {
            nativeNetworkService = HwNetopenMobileSDK.getService(INativeNetworkService.class);
        }
        nativeNetworkService.getNativeWifiInfo(new Callback<NativeWifiInfo>() {
            @Override
            public void handle(NativeWifiInfo nativeWifiInfo) {
                // A null result still goes to the success function, as an empty object.
                if (nativeWifiInfo == null) {
                    callJs(successCallback, callbackName, new JSONObject().toString());
                } else {
                    Logger.error(logTag, "getNativeWifiInfo" + nativeWifiInfo.toJSONObject().toString());
                    callJs(successCallback, callbackName, nativeWifiInfo.toJSONObject().toString());
                }
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorCallback, callbackName, e);
            }
        });
    }

    /**
     * 获取当前Wifi最近一次的测试记录</br>
     * 包含属性：wifiEstimateTransaction : txId</br>
     *
     * @param callbackName    回调识别字段
     * @param successCallback 必选|回调函数名，回调返回值:测试记录(含属性：wifiEstimateTransaction)
     * @param errorCallback   String 必选|错误返回函数，没有记录或出错时回调
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLastTransactionByCurrentWifi(String callbackName, final String successCallback,
            final String errorCallback) {
        // Finds the latest Wi-Fi estimate transaction for the network the phone is connected to.
        // With no such transaction the error function receives {errCode:"0"}; otherwise the
        // success function receives {wifiEstimateTransaction:{txId}}.
        Logger.error(logTag, "getLastTransactionByCurrentWifi:");
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        wifiTestService.getLatestTransactionByCurrentWiFi(new Callback<WifiEstimateTransaction>() {

            @Override
            public void handle(WifiEstimateTransaction value) {
                // A missing record is reported as errCode "0" on the error function, not as an SDK
                // error.
                if (value == null) {
                    sendEmptyTransaction(errorCallback, callbackName);
                } else {
                    JSONObject result = new JSONObject();
                    try {
                        JSONObject wifiEstimateTransaction = new JSONObject();
                        wifiEstimateTransaction.put("txId", value.getTxId());
                        result.put("wifiEstimateTransaction", wifiEstimateTransaction);
                    } catch (JSONException e) {
                        Logger.debugWithThrowable(logTag, "", e);
                    }
                    Logger.error(logTag, "getLatestTransactionByCurrentWiFi callback:" + result.toString());
                    callJs(successCallback, callbackName, result.toString());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(logTag, "getLatestTransactionByCurrentWiFi exception:", e);
                sendError(errorCallback, callbackName, e);
            }
        });
    }

    /**
     * 获取网关下场景最近的执行记录</br>
     * 包含属性：name / type / id / time / timeDifference / sceneActionList</br>
     *
     * @param taskName     回调识别字段
     * @param callbackName 必选|回调函数名，回调返回值:执行记录列表
     * @param errorName    String 必选|错误返回函数
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLatestSceneExecutionRecord(String taskName, final String callbackName, final String errorName) {
        // Fetches recent scene runs on the scene gateway and rewrites each record to name, type,
        // id, time, timeDifference and sceneActionList. Each action gains deviceSn, actionName and
        // a boolean isSuccess.
        String gatewayId = getSceneGatewayId();
        HwNetopenMobileSDK.getService(ISceneService.class).getLatestSceneExecutionRecord(gatewayId,
                new Callback<JSONArray>() {
            @Override
            public void handle(JSONArray records) {
                try {
                    JSONArray resultArray = new JSONArray();
                    // An empty record list skips the loop and the page receives "[]".
                    if (records.length() > 0) {
                        for (int i = 0; i < records.length(); i++) {
                            JSONObject json = new JSONObject();
                            JSONObject record = records.getJSONObject(i);
                            json.put("name", JsonUtils.getString(record, "name"));
                            json.put("type", JsonUtils.getString(record, "type"));
                            json.put("id", JsonUtils.getString(record, "id"));
                            json.put("time", JsonUtils.getString(record, "time"));
                            json.put("timeDifference", JsonUtils.getString(record, "timeDifference"));
                            JSONArray actionList = JsonUtils.getJsonArray(record, "actionList");
                            // The array is attached before its actions are changed below. JSON
                            // objects are held by reference, so the fields added afterwards still
                            // appear in the reply.
                            json.put("sceneActionList", actionList);
                            // 补充每个动作的设备SN、动作名和执行结果
                            for (int j = 0; j < actionList.length(); j++) {
                                JSONObject action = actionList.getJSONObject(j);
                                // deviceSn copies the action's "device" value, and actionName is
                                // derived from the description by DeviceUtils.parseActionName.
                                action.put("deviceSn", JsonUtils.getString(action, "device"));
                                action.put("actionName",
                                        DeviceUtils.parseActionName(JsonUtils.getString(action, "description")));
                                // Boolean.parseBoolean is true only for "true" in any letter case.
                                // "1", "yes" or a missing value all become false.
                                action.put("isSuccess", Boolean.parseBoolean(JsonUtils.getString(action, "isSuccess")));
                            }
                            resultArray.put(json);
                        }
                    }
                    // Any JSONException above sends errCode "-1" instead, so the page never
                    // receives a partly rewritten list.
                    callJs(callbackName, taskName, resultArray.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "querySmartScence getSceneList errJson");
                    sendFailure(errorName, taskName);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, exception.getErrorCode() + ":" + exception.getErrorMessage());
                sendFailure(errorName, taskName);
            }
        });
    }

    /**
     * 获取组网信息，包括组网设备列表和智能设备列表等</br>
     *
     * @param taskId       回调识别字段
     * @param callbackName 必选|回调函数名
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getNetworkInfo(String taskId, String callbackName) {
        // 清空上次的组网信息
        cachedArray = null;
        // Clearing both caches first makes sendDeviceCount wait until this request's own results
        // have been stored, instead of merging results left over from an earlier call.
        cachedDevices = null;
        // 组网设备列表
        CommandRequests.getLanNetInfo(deviceId, new NetDeviceQueryCallback(this, callbackName, taskId));
        // 智能设备列表
        CommandRequests.getDeviceList(13003, deviceId, null,
                new SmartDeviceQueryCallback(this, callbackName, taskId));
        // The three requests start back to back without waiting for each other. Their callbacks
        // receive the same callbackName and taskId, and may arrive in any order.
        CommandRequests.querySmartGateway(deviceId, new SimpleJsonCallback(this, callbackName, taskId));
    }

    /**
     * 获取PON口信息</br>
     * 包含属性：temperature / vottage / current / txPower / rxPower</br>
     *
     * @param callbackName 必选|回调函数名，回调返回值:PON口信息(含属性：temperature / vottage / current /
     *                     txPower / rxPower)
     * @param errorName    String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getPonInformation(String taskName, final String callbackName, final String errorName) {
        // Replies the optical port readings temperature, vottage, current, txPower and rxPower
        // exactly as PonInformation returns them.
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getPonInformation(deviceId, new Callback<PonInformation>() {
            @Override
            public void handle(PonInformation result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("temperature", result.getTemperature());
                    jsonObject.put("vottage", result.getVottage());
                    jsonObject.put("current", result.getCurrent());
                    jsonObject.put("txPower", result.getTXPower());
                    jsonObject.put("rxPower", result.getRXPower());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                callJs(callbackName, taskName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorName, taskName, exception);
            }
        });
    }

    /**
     * 获取网关内存占用情况</br>
     * 包含属性：memoryPercent: 内存占用百分比</br>
     *
     * @param callbackName 必选|回调函数名，回调返回值:网关内存占用情况(含属性：memoryPercent)
     * @param errorName    String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getMemoryPercent(String taskName, final String callbackName, final String errorName) {
        // Replies {"memoryPercent":n} for the gateway. taskName is the frame and callbackName the
        // function.
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getMemoryPercent(deviceId, new Callback<MemoryInfo>() {
            @Override
            public void handle(MemoryInfo result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("memoryPercent", result.getPercent());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                callJs(callbackName, taskName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorName, taskName, exception);
            }
        });
    }

    /**
     * Takes a JSON array of MACs and replies {mac: deviceName} for the names the gateway returns.
     * A malformed array gives -5 on errorCallback before any request is sent.
     */
    @JavascriptInterface
    public void getLanDeviceName(String macList, String taskName, String callbackName, final String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        final List<String> macs = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(macList);
            for (int i = 0; i < jsonArray.length(); i++) {
                macs.add(jsonArray.getString(i));
            }
        } catch (JSONException e1) {
            Logger.errorWithThrowable(logTag, "", e1);
            sendError(errorCallback, taskName, new ActionException("-5"));
            return;
        }

        // The MAC list is final because the anonymous callback may run after this method returns.
        controllerService.getLanDeviceName(deviceId, macs, new Callback<Map<String, LanDeviceName>>() {
            @Override
            public void handle(Map<String, LanDeviceName> lanDeviceNames) {
                JSONObject json = new JSONObject();
                try {
                    Iterator<Entry<String, LanDeviceName>> lanDeviceNameIterator = lanDeviceNames.entrySet().iterator();
                    // 遍历取mac和终端名
                    while (lanDeviceNameIterator.hasNext()) {
                        Entry<String, LanDeviceName> entry = lanDeviceNameIterator.next();
                        LanDeviceName lanDevice = entry.getValue();
                        // Example: {"AA:BB":{name:"phone"}} in the SDK map becomes
                        // {"AA:BB":"phone"} for the page.
                        json.put(entry.getKey(), lanDevice.getName());
                    }
                    String callBackParam = json.toString();
                    callJs(callbackName, taskName, callBackParam);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 通过mac地址获取终端的上传下载速度限制</br>
     * 包含属性：lanDeviceMac / usBandwidth / dsBandwidth</br>
     *
     * @param lanDeviceMac  必选|终端mac地址
     * @param callbackName  必选|回调函数名，返回上传下载速度限制信息(含属性：lanDeviceMac / usBandwidth /
     *                      dsBandwidth)
     * @param errorCallback String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLanDeviceBandWidthLimit(String lanDeviceMac, String taskName, final String callbackName,
            final String errorCallback) {
        // Replies the up- and downstream bandwidth limits for one MAC as strings, together with
        // the MAC the SDK reports.
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(lanDeviceMac);
        controllerService.getLanDeviceBandWidthLimit(deviceId, lanDevice, new Callback<LanDeviceBandWidth>() {

            @Override
            public void handle(LanDeviceBandWidth result) {
                JSONObject json = new JSONObject();
                try {
                    json.put("lanDeviceMac", result.getMac());
                    json.put("usBandwidth", String.valueOf(result.getUsBandwidth()));
                    json.put("dsBandwidth", String.valueOf(result.getDsBandwidth()));
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                String callBackParam = json.toString();
                callJs(callbackName, taskName, callBackParam);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 获取拨号PPPoE的状态</br>
     * 包含属性：connectionStatus:连接状态（0，未连接；1，已连接）/ wanStatus:广域网状态 / dialReason:拨号原因 /
     * connectionStatus1 / wanStatus1 / dialReason1
     *
     * @param wanName       必选|WAN名称
     * @param callbackName  必选|回调函数名，回调返回值：拨号状态信息
     * @param errorCallback String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

	@SuppressWarnings("unused")
	@JavascriptInterface
    public void getPPPoEDialStatus(String wanName, String taskName, final String callbackName,
            final String errorCallback) {
        // Replies two sets of PPPoE dial states for the named WAN: the plain keys and the keys
        // ending in 1, built the same way from the matching getters.
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        // 广域网状态详情
        controllerService.getPPPoEDialStatus(deviceId, wanName, new Callback<PPPoEDialStatus>() {

            @Override
            public void handle(PPPoEDialStatus result) {
                JSONObject json = new JSONObject();
                try {
                    // Booleans become "1" or "0" and missing enum values become "", so the page
                    // receives strings only.
                    json.put("connectionStatus", result.isConnectionStatus() ? "1" : "0");
                    json.put("wanStatus", null == result.getWanStatus() ? "" : result.getWanStatus().getName());
                    json.put("dialReason", (null == result.getDialReason()) ? "" : result.getDialReason().getName());
                    // The negated test gives the same mapping as above: true becomes "1" and false
                    // becomes "0".
                    json.put("connectionStatus1", !result.isConnectionStatus1() ? "0" : "1");
                    json.put("wanStatus1", null == result.getWanStatus1() ? "" : result.getWanStatus1().getName());
                    json.put("dialReason1", (null == result.getDialReason1()) ? "" : result.getDialReason1().getName());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                String callBackParam = json.toString();
                callJs(callbackName, taskName, callBackParam);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 获取拨号PPPoE的账户信息</br>
     * 包含属性：wanName / account / password / idleTime / dialMode</br>
     *
     * @param wanName       必选|WAN名称
     * @param callbackName  必选|回调函数名，回调返回值：账户信息(含属性：wanName / account / password /
     *                      idleTime / dialMode)
     * @param errorCallback String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getPPPoEAccount(String wanName, String taskName, final String callbackName,
            final String errorCallback) {
        // Replies the PPPoE settings for the named WAN, including the account password as returned
        // by the SDK, with idleTime as a string and dialMode as its name.
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        // 获取PPPoE的账户信息
        controllerService.getPPPoEAccount(deviceId, wanName, new Callback<PPPoEAccount>() {

            @Override
            public void handle(PPPoEAccount result) {
                JSONObject json = new JSONObject();
                try {
                    json.put("wanName", result.getWanName());
                    json.put("account", result.getAccount());
                    // The password is put into the reply and therefore into the javascript: URL
                    // that callJs builds.
                    json.put("password", result.getPassword());
                    json.put("idleTime", String.valueOf(result.getIdleTime()));
                    json.put("dialMode", (null == result.getDialMode()) ? "" : result.getDialMode().getName());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                String callBackParam = json.toString();
                callJs(callbackName, taskName, callBackParam);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 获取LED指示灯信息</br>
     * 包含属性：ledStatus</br>
     *
     * @param callbackName  必选|回调函数名，回调返回值:指示灯信息(含属性：ledStatus)
     * @param errorCallback String 必选|错误返回函数，回调返回值：错误信息(errCode / errMsg)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLedStatus(String taskName, final String callbackName, final String errorCallback) {
        // Replies {"ledStatus": enum name}, or "" when the SDK reports no status.
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getLedStatus(deviceId, new Callback<LedInfo>() {

            @Override
            public void handle(LedInfo result) {
                JSONObject json = new JSONObject();
                try {
                    LedStatus ledStatus = result.getLedStatus();
                    // The enum name is the same text that setLedStatus matches against, so a read
                    // value can be written back unchanged.
                    json.put("ledStatus", null == ledStatus ? "" : ledStatus.name());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                String callBackParam = json.toString();
                callJs(callbackName, taskName, callBackParam);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, taskName, exception);
            }
        });
    }

    /**
     * 获取本机IP地址，获取不到时不回调</br>
     *
     * @param dataIndicator 回调识别字段
     * @param callbackName  必选|回调函数名，回调返回值:本机IP地址(含属性：localHostIp)
     */

    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLocalHostIp(String dataIndicator, String callbackName) {
        // A new WifiHelper is created on every call; nothing about the phone's address is cached
        // between calls.
        WifiHelper wifiHelper = new WifiHelper(context);
        String ip = wifiHelper.getIpAddress();
        if (!StringUtils.isBlank(ip)) {
            JSONObject cloudResult = new JSONObject();
            try {
                cloudResult.put("localHostIp", ip);
            } catch (JSONException e) {
                Logger.errorWithThrowable(logTag, "JSONException", e);
            }
            callJs(callbackName, dataIndicator, cloudResult.toString());
        }
    }

	/**
	 * Replies {"speedupState":"ON"} or {"speedupState":"OFF"} for one LAN device, using the enum
	 * name as setLanDeviceSpeedupState expects it.
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
    public void getLanDeviceSpeedupState(String deviceMac, String dataIndicator, String successCallback,
            String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(deviceMac);
        controllerService.getLanDeviceSpeedupState(deviceId, lanDevice, new Callback<SpeedupStateInfo>() {
            @Override
            public void handle(SpeedupStateInfo speedupStateInfo) {
                JSONObject json = new JSONObject();
                try {
                    json.put("speedupState", speedupStateInfo.getSpeedupState().name());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(successCallback, dataIndicator, json.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, dataIndicator, exception);
            }
        });
    }

	/**
	 * Fetches performance history for the request described by params. The request must contain
	 * symbolicName, indicatorGroupId, resId and collectPeriod; an unparseable string or a missing
	 * key gives -5.
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
    public void getPerfDataList(String params, String dataIndicator, final String successCallback,
            final String errorCallback) {
        JSONObject paramsJson = null;
        try {
            paramsJson = new JSONObject(params);
            // Only the presence of the keys is checked; their values go to the server unchanged.
            boolean isRightParam = paramsJson.has("symbolicName") && paramsJson.has("indicatorGroupId")
                    && paramsJson.has("resId") && paramsJson.has("resId") && paramsJson.has("collectPeriod");
            if (!isRightParam) {
                sendError(errorCallback, dataIndicator, new ActionException("-5"));
                return;
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "getPerfDataList err", e);
        }

        // Reached when parsing failed: the catch above only logs, and paramsJson is still null at
        // this point.
        if (null == paramsJson) {
            sendError(errorCallback, dataIndicator, new ActionException("-5"));
            return;
        }

        // The whole validated params object is the query body; nothing is added to it here.
        CommandRequests.queryPerformanceHistory(deviceId, paramsJson, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject jsonObject) {
                String key = "perDataList";
                JSONArray perDataJsonArray = JsonUtils.getJsonArray(jsonObject, key);
                // perData字段是字符串形式的数组，转成JSONArray
                for (int i = 0; i < perDataJsonArray.length(); i++) {
                    try {
                        // Each "perData" arrives as a string holding a JSON array and is replaced
                        // in place by the parsed array. Example: {"perData":"[1,2]"} becomes
                        // {"perData":[1,2]}. An element that fails to parse keeps its string.
                        JSONArray dataArray = new JSONArray(JsonUtils.getString(perDataJsonArray.getJSONObject(i), "perData"));
                        perDataJsonArray.getJSONObject(i).put("perData", dataArray);
                    } catch (JSONException e) {
                        Logger.error(logTag, "handle json array error: " + e.getMessage());
                    }
                }
                callJs(successCallback, dataIndicator, perDataJsonArray.toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "getPerfDataList error:" + exception.getErrorCode() + ":" + exception.getErrorMessage());
                // Errors answer with an empty array "[]" on the error function, not with an
                // {errCode, errMsg} object.
                callJs(errorCallback, dataIndicator, new JSONArray().toString());
            }
        });
    }

    /**
     * Replies the gateway blacklist as [{lanDeviceMac}]. Entries that fail to build are sent as
     * {}.
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getLanDeviceBlackList(String dataIndicator, final String successCallback, final String errorCallback) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getLanDeviceBlackList(deviceId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDevices) {
                JSONArray array = new JSONArray();
                for (LanDevice result : lanDevices) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("lanDeviceMac", result.getMac());
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag, "", e);
                    }
                    array.put(json);
                }
                callJs(successCallback, dataIndicator, array.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, dataIndicator, exception);
            }
        });
    }

    /**
     * 获取智能网关访客Wi-Fi热点信息</br>
     * 包含属性：ssid / ssidIndex / password / duration / enable(1开启，0关闭)</br>
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getGuestWifiInfo(String dataIndicator, final String successCallback,
                                              final String errorCallback) {
        // Replies the guest Wi-Fi SSID, index, password, duration and enable flag. Numbers become
        // strings and enable becomes "1" or "0", the same forms setGuestWifiInfo accepts.
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getGuestWifiInfo(deviceId, new Callback<GuestWifiInfo>() {
            @Override
            public void handle(GuestWifiInfo guestWifiInfo) {
                JSONObject json = new JSONObject();
                try {
                    json.put("ssid", guestWifiInfo.getSsid());
                    json.put("ssidIndex", String.valueOf(guestWifiInfo.getSsidIndex()));
                    json.put("password", guestWifiInfo.getPassword());
                    json.put("duration", String.valueOf(guestWifiInfo.getDuration()));
                    // "1"/"0" mirrors setGuestWifiInfo, which rejects any other enable value.
                    json.put("enable", guestWifiInfo.isEnabled() ? "1" : "0");
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                callJs(successCallback, dataIndicator, json.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(errorCallback, dataIndicator, exception);
            }
        });
    }

    // 按当前语言读取资源文件中的键值对
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getResource(String filePath, String dataIndicator, String successCallback) {
        // The listener is not used in this method, but a null listener still rejects the call with
        // -5, like a blank path.
        if (StringUtils.isBlank(filePath) || listener == null) {
            sendError(successCallback, dataIndicator, new ActionException("-5"));
            return;
        }
        filePath = filePath.replaceFirst("file://", "");
        String fileName = DeviceUtils.findResourcePropertiesFile(filePath);
        ResourceParser resourceParser = new ResourceParser(fileName);
        // Keys are chosen for the SDK's configured locale language, not the phone's locale. The
        // resulting map is sent unchanged as a JSON object.
        Map<String, String> result = resourceParser.getResourceMap(SdkConfig.getInstance().getLocale().getLanguage());
        JSONObject json = new JSONObject(result);
        callJs(successCallback, dataIndicator, json.toString());
    }

    // 本地已下载则直接返回文件路径，否则从存储服务下载
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getObject(String source, String key, String dataIndicator, String successCallback) {
        // Returns the local path of a stored object if it was already downloaded. Otherwise it
        // hands the download to DownloadServiceCallback, which receives the full key, the target
        // directory and the short name.
        Logger.info(logTag, "start get getObject");
        // Only the last segment of the key is used as the local file name, so two keys that end in
        // the same name share one local file.
        String keyStr = getFileName(key);
        String localPath = FileUtils.getDownloadDir(context);
        // A name that would resolve outside the download directory is rejected with -5 before
        // anything is created or downloaded.
        if (!isInsideDir(localPath, localPath + keyStr)) {
            Logger.error(logTag, "getObject invalid key");
            sendError(successCallback, dataIndicator, new ActionException("-5"));
            return;
        }
        File dir = new File(localPath);
        // If the directory is missing and cannot be created, the local check is skipped and the
        // download path below runs.
        if (dir.exists() || dir.mkdirs()) {
            File downloadedFile = new File(localPath + keyStr);
            // Reply example: {"data":"/…/download/photo.jpg","result":"0"}, sent to the success
            // function with dataIndicator as frame.
            if (downloadedFile.exists()) {
                Logger.info(logTag, "file exist");
                JSONObject result = new JSONObject();
                try {
                    result.put("data", downloadedFile.getPath());
                    result.put("result", "0");
                    Logger.info(logTag, "load file from local storage");
                    callJs(successCallback, dataIndicator, result.toString());
                    return;
                } catch (JSONException e) {
                    Logger.error(logTag, "get file return data error");
                }
            }
        }
        // Both the missing-file case and a JSON failure while building the local reply end up here
        // and start a download.
        StorageConfigUtil.getStorageService(new DownloadServiceCallback(this, key, localPath, keyStr,
            successCallback, dataIndicator));
    }

    /**
     * 获取家庭存储设备信息</br>
     */
    @SuppressWarnings("unused")
	@JavascriptInterface
    public void getHomeStorageDisk(String fileName, String fileType, String dataIndicator,
                                                final String successCallback, final String errorCallback) {
        // Passes fileName to getStorageDevice as its interfaceName, which that method uses as the
        // SDK query argument, together with the reply names. dataIndicator becomes the frame,
        // successCallback the success function and errorCallback the error function.
        getStorageDevice(fileName, dataIndicator, successCallback, errorCallback);
    }

    /**
     * String form of the containment check used by getObject. Example: base "/data/dl" with
     * "/data/dl/../x" resolves to "/data/x", which does not start with "/data/dl/", so it returns
     * false. Unlike the File version, an IOException is not logged.
     */
    private static boolean isInsideDir(String baseDir, String fullPath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(fullPath).getCanonicalPath();
            // The trailing separator keeps a sibling such as "/data/dl2" from passing as inside
            // "/data/dl".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Lists the scenes on the scene gateway for the page, including each scene's actions and
     * message types. interfaceName is the success function and callBack the frame. Errors send
     * {errCode:"-1"} to callbackId.
     */
    @JavascriptInterface
    public void getSceneList(final String callBack, final String interfaceName, final String callbackId) {
        String gatewayId = getSceneGatewayId();
        HwNetopenMobileSDK.getService(ISceneService.class).getSceneList(gatewayId, new Callback<List<SceneMeta>>() {
            @Override
            public void handle(List<SceneMeta> sceneMetaList) {
                JSONArray array = new JSONArray();
                try {
                    for (SceneMeta sceneMeta : sceneMetaList) {
                        // only manually triggered scenes are reported
                        if (sceneMeta.getSceneCondition().getType() == SceneCondition.SceneConditionType.MANUL) {
                            JSONObject sceneObj = new JSONObject();
                            sceneObj.put("name", sceneMeta.getName());
                            sceneObj.put("type", sceneMeta.getSceneType());
                            sceneObj.put("id", sceneMeta.getSceneId());
                            sceneObj.put("enable", sceneMeta.isEnable());
                            JSONObject conditionObj = new JSONObject();
                            conditionObj.put("type", "MANUL");
                            sceneObj.put("sceneCondition", conditionObj);
                            JSONArray actionArray = new JSONArray();
                            for (SceneAction sceneAction : sceneMeta.getSceneActionList()) {
                                JSONObject actionObj = new JSONObject();
                                actionObj.put("name", sceneAction.getActionName());
                                actionObj.put("deviceClass", sceneAction.getDeviceClass());
                                actionObj.put("device", sceneAction.getDeviceSn());
                                actionObj.put("description", sceneAction.getDescription());
                                // Delay actions become pluginType 0 with their delayTime as
                                // parameter. Every other action becomes pluginType 1 with an empty
                                // parameter object.
                                if (sceneAction.getActionName().equals("Delay")) {
                                    actionObj.put("pluginType", 0);
                                    JSONObject parameter = new JSONObject();
                                    parameter.put("delayTime", sceneAction.getDelayTime());
                                    actionObj.put("parameter", parameter);
                                } else {
                                    actionObj.put("pluginType", 1);
                                    actionObj.put("parameter", new JSONObject());
                                }
                                actionArray.put(actionObj);
                            }
                            sceneObj.put("sceneActionList", actionArray);
                            JSONArray messageTypeArray = new JSONArray();
                            for (MessageType messageType : sceneMeta.getMessageType()) {
                                messageTypeArray.put(messageType.name());
                            }
                            sceneObj.put("messageType", messageTypeArray);
                            array.put(sceneObj);
                        }
                    }
                    // A JSONException in any scene drops the whole list and sends the failure
                    // reply instead.
                    callJs(interfaceName, callBack, array.toString());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "querySmartScence getSceneList errJson", e);
                    sendFailure(callbackId, callBack);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(logTag, "querySmartScence getSceneList errJson", e);
                sendFailure(callbackId, callBack);
            }
        });
    }

    /**
     * Replies {"wedgistArray":[{path,name,title}], "more":"View more"}, taken from the widgets
     * given to the constructor or setWidgets, or from PluginManager when none were given. Widgets
     * without a path are skipped, and backslashes in paths become forward slashes.
     */
    @JavascriptInterface
    public void getWidgetList(String interfaceName) {
        JSONObject ret = new JSONObject();
        JSONArray array = new JSONArray();
        // A non-null but empty widgetList yields an empty array. It does not fall back to the
        // plugin manager.
        if (this.widgetList != null) {
            for (WidgetMeta widgest : widgetList) {
                if (widgest.getEntry() == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("path", widgest.getEntry().replaceAll("\\\\", "/"));
                    object.put("name", widgest.getName());
                    object.put("title", widgest.getTitle());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                array.put(object);
            }
        } else {
            // In the plugin-manager branch, title is optional and a specific widget name is moved
            // to the front.
            for (CardWidgest widgest : PluginManager.getInstance().getWidgetList()) {
                if (widgest.getWidgestPath() == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                try {
                    Logger.error("getWidgetList", widgest.getWidgestPath());
                    object.put("path", widgest.getWidgestPath().replaceAll("\\\\", "/"));
                    object.put("name", widgest.getName());
                    if (widgest.getTitle() != null) {
                        object.put("title", widgest.getTitle());
                    }
                    // The widget with this name (any letter case) goes to index 0 and the previous
                    // first entry moves to the end. Example: [A,B] then M gives put(0,M) → [M,B],
                    // then A is appended → [M,B,A].
                    if ("MIAN_FAMILY_NETWORK".equalsIgnoreCase(widgest.getName())) {
                        JSONObject mainObject = array.optJSONObject(0);
                        array.put(0, object);
                        if (mainObject != null) {
                            array.put(mainObject);
                        }
                    } else {
                        array.put(object);
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
            }
        }
        try {
            // The key is spelled "wedgistArray" and the "more" label is fixed English text.
            ret.put("wedgistArray", array);
            ret.put("more", "View more");
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        callJs(interfaceName, "", ret.toString());
    }

    /**
     * Delegates to queryByCode with code 13001. By position, callBack is the query parameter,
     * interfaceName the frame, callbackId the success function and deviceClasses the error
     * function.
     */
    @JavascriptInterface
    public void getSmartDeviceByClass(String callBack, String interfaceName, String callbackId, String deviceClasses) {
        queryByCode(13001, callBack, interfaceName, callbackId, deviceClasses);
    }

    /**
     * Same argument mapping as getSmartDeviceByClass, with code 13002.
     */
    @JavascriptInterface
    public void getSmartDeviceByClasses(String callBack, String interfaceName, String callbackId, String deviceClasses) {
        queryByCode(13002, callBack, interfaceName, callbackId, deviceClasses);
    }

    /**
     * Code 13000 with callbackId used both as the success and the error function name. callBack is
     * the query parameter, so a blank value gives -5.
     */
    @JavascriptInterface
    public void getSmartDeviceBySnList(String callBack, String interfaceName, String callbackId) {
        queryByCode(13000, callBack, interfaceName, callbackId, callbackId);
    }

    /**
     * Code 13000 with sn in the error-function position. callBack is again the query parameter and
     * callbackId the success function.
     */
    @JavascriptInterface
    public void getSmartDeviceBySnList(String callBack, String interfaceName, String callbackId, String sn) {
        queryByCode(13000, callBack, interfaceName, callbackId, sn);
    }

    /**
     * Code 13004 makes queryByCode reply with the first device object only. callbackId is used for
     * both the success and the error function.
     */
    @JavascriptInterface
    public void getSmartDeviceList(String callBack, String interfaceName, String callbackId) {
        Logger.info(logTag, "do getSmartDeviceList with sn");
        queryByCode(13004, callBack, interfaceName, callbackId, callbackId);
    }

    /**
     * Replies with the gateway's self-check result JSON, or {} when the SDK returns null. callBack
     * is the success function, interfaceName the frame and callbackId the error function.
     */
    @JavascriptInterface
    public void getSelfCheckResult(final String interfaceName, final String callBack, final String callbackId) {
        HwNetopenMobileSDK.getService(IControllerService.class).getSelfCheckResult(deviceId, new Callback<SelfCheckResult>() {
            @Override
            public void handle(SelfCheckResult selfCheckResult) {
                if (selfCheckResult == null) {
                    callJs(callBack, interfaceName, new JSONObject().toString());
                    return;
                }
                Logger.error(logTag, "getSelfCheckResult" + selfCheckResult.toJSONObject().toString());
                callJs(callBack, interfaceName, selfCheckResult.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    /**
     * Fetches the floor plan stored for a test transaction. "txId" must be an int, otherwise -5 is
     * sent to callbackId.
     */
    @JavascriptInterface
    public void getTestFloorPlan(String params, final String callBack, final String interfaceName, final String callbackId) {
        Logger.error(logTag, "getTestFloorPlan params:" + params);
        try {
            JSONObject jsonObject = new JSONObject(params);

            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }

            // getInt also accepts a numeric string such as "7", because org.json converts it.
            int txId = jsonObject.getInt("txId");
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(txId);
            wifiTestService.getTestFloorPlan(wifiEstimateTransaction, new Callback<WiFiTestFloorPlan>() {
                @Override
                public void handle(WiFiTestFloorPlan wiFiTestFloorPlan) {
                    callJs(interfaceName, callBack, wiFiTestFloorPlan.toJSONObject().toString());
                }

                @Override
                public void exception(ActionException e) {
                    sendError(callbackId, callBack, e);
                }
            });
        } catch (JSONException e) {
            sendError(callbackId, callBack, new ActionException("-5"));
        }
    }

    /**
     * Replies every test province with its cities as an array of WiFiTestProvince JSON.
     * interfaceName is the success function and callBack the frame.
     */
    @JavascriptInterface
    public void getWifiTestCityList(final String callBack, final String interfaceName, final String callbackId) {
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        wifiTestService.getWifiTestCityList(new Callback<List<WiFiTestProvince>>() {
            @Override
            public void handle(List<WiFiTestProvince> wiFiTestProvinceList) {
                // A null list is sent as {}, an object, while an empty list is sent as []. The
                // page has to handle both shapes.
                if (wiFiTestProvinceList == null) {
                    callJs(interfaceName, callBack, new JSONObject().toString());
                    return;
                }
                JSONArray array = new JSONArray();
                for (WiFiTestProvince wiFiTestProvince : wiFiTestProvinceList) {
                    array.put(wiFiTestProvince.toJSONObject());
                }
                callJs(interfaceName, callBack, array.toString());

            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, callBack, e);
            }
        });
    }

    /**
     * Queries saved floor plans filtered by "conditions.CITYID" and "conditions.QUERY". callBack
     * is the success function, interfaceName the frame and callbackId the error function.
     */
    @JavascriptInterface
    public void getWifiTestFloorPlanList(String params, final String interfaceName, final String callBack, final String callbackId) {
        Logger.info(logTag, "getWifiTestFloorPlanList params:" + params);
        try {
            JSONObject needParams = new JSONObject(params).optJSONObject("conditions");
            Map<String, String> queryCondition = new HashMap<>();
            // Without "conditions" the filter map is empty. With it, a missing key is still added
            // as "", which optString returns for absent keys.
            if (needParams != null) {
                queryCondition.put("CITYID", needParams.optString("CITYID"));
                queryCondition.put("QUERY", needParams.optString("QUERY"));
            }

            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            wifiTestService.getWifiTestFloorPlanList(queryCondition, new Callback<List<WiFiTestFloorPlan>>() {
                @Override
                public void handle(List<WiFiTestFloorPlan> wiFiTestFloorPlanList) {
                    if (wiFiTestFloorPlanList == null) {
                        callJs(callBack, interfaceName, new JSONObject().toString());
                        return;
                    }
                    JSONArray array = new JSONArray();
                    for (WiFiTestFloorPlan wiFiTestFloorPlan : wiFiTestFloorPlanList) {
                        array.put(wiFiTestFloorPlan.toJSONObject());
                    }
                    callJs(callBack, interfaceName, array.toString());
                }

                @Override
                public void exception(ActionException e) {
                    sendError(callbackId, interfaceName, e);
                }
            });
        } catch (JSONException e) {
            sendError(callbackId, interfaceName, new ActionException("-5"));
        }
    }

    /**
     * Replies the stored Wi-Fi test setting as JSON, or {} when none exists. interfaceName is the
     * success function and callBack the frame.
     */
    @JavascriptInterface
    public void getWifiTestSetting(final String callBack, final String interfaceName, final String callbackId) {
        Logger.info(logTag, "begin getWifiTestSetting :");
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        wifiTestService.getWifiTestSetting(new Callback<WiFiTestSetting>() {
            @Override
            public void handle(WiFiTestSetting wiFiTestSetting) {
                if (wiFiTestSetting == null) {
                    callJs(interfaceName, callBack, new JSONObject().toString());
                    return;
                }
                Logger.error(logTag, "getWifiTestSetting" + wiFiTestSetting.toJSONObject().toString());
                callJs(interfaceName, callBack, wiFiTestSetting.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, callBack, e);
            }
        });
    }

    /**
     * txId arrives as a JavaScript number converted to int by the bridge. The list goes to
     * callbackId with interfaceName as frame, and both the null case and errors go to callBack.
     */
    @JavascriptInterface
    public void getSinglePointTestResultList(int txId, final String interfaceName, final String callbackId, final String callBack) {
        Logger.error(logTag, "getSinglePointTestResultList txId:" + txId);
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
        wifiEstimateTransaction.setTxId(txId);
        wifiTestService.getSinglePointTestResultList(wifiEstimateTransaction, new Callback<List<SinglePointTestResult>>() {
            @Override
            public void handle(List<SinglePointTestResult> singlePointTestResultList) {
                // A null list produces {errCode:"0"} on callBack, the same function that receives
                // errors.
                if (singlePointTestResultList == null) {
                    sendEmptyTransaction(callBack, interfaceName);
                } else {
                    JSONArray array = new JSONArray();
                    for (SinglePointTestResult singlePointTestResult : singlePointTestResultList) {
                        array.put(singlePointTestResult.toJSONObject());
                    }
                    Logger.error(logTag, "getSinglePointTestResultList callback:" + array.toString());
                    // Each SinglePointTestResult is converted with its own toJSONObject, so the
                    // fields match what saveSinglePointTestResult accepts.
                    callJs(callbackId, interfaceName, array.toString());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.errorWithThrowable(logTag, "getSinglePointTestResultList exception:", e);
                sendError(callBack, interfaceName, e);
            }
        });
    }

    /**
     * Replies the tenant info for this gateway. It comes from the preference "TENANTINFO_JSON"
     * plus deviceId when that is not empty, otherwise from the family info matched by deviceId. An
     * empty name/desc/customAttribute object is the fallback.
     */
    @JavascriptInterface
    public void getTanentInfo(final String interfaceName, final String callBack) {
        SharedPrefs sharedPrefs = null;
        // The preference key includes the gateway ID, so each gateway has its own cached copy. A
        // value fetched below is not written back here.
        String tanentInfoStr = sharedPrefs.getCommonString("TENANTINFO_JSON" + deviceId);
        if (!tanentInfoStr.equals("")) {
            callJs(callBack, interfaceName, tanentInfoStr);
            return;
        }

        // The gateway deviceId is used as the MAC to match against "bindONTList" entries in
        // findTenantInfo.
        CommandRequests.getFamilyInfo(new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject jsonObject) {
                // The tenantInfo string is sent as found, without checking that it is JSON.
                String tanentInfo = findTenantInfo(jsonObject, deviceId);
                if (!tanentInfo.equals("")) {
                    callJs(callBack, interfaceName, tanentInfo);
                    return;
                }

                // Both the no-match path and the error path send the same empty object, so the
                // page always receives the three keys.
                callJs(callBack, interfaceName, "{\"name\":\"\",\"desc\":\"\",\"customAttribute\":\"\"}");
                Logger.error(logTag, "JSONException : TenantInfo is null ");
            }

            @Override
            public void exception(ActionException e) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("name", "");
                    result.put("desc", "");
                    result.put("customAttribute", "");
                    callJs(callBack, interfaceName, result.toString());
                } catch (JSONException e2) {
                    callJs(callBack, interfaceName, "{\"name\":\"\",\"desc\":\"\",\"customAttribute\":\"\"}");
                    Logger.error(logTag, "JSONException : TenantInfo toJSONObject error ");
                }
            }
        });
    }

    /**
     * Replies the settings of one gateway Wi-Fi, selected by the first argument parsed as an
     * integer index. Example: "1" asks for Wi-Fi 1. Booleans are sent as "1"/"0" and numbers as
     * strings, the forms setWifiInfo parses back.
     */
    @JavascriptInterface
    public void getWifiInfo(String deviceClass, final String interfaceName, final String callBack, final String callbackId) {

        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        int wifiIndex = 0;
        try {
            // A non-numeric index is rejected with -5 before any SDK call.
            wifiIndex = Integer.parseInt(deviceClass);
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(callbackId, interfaceName, new ActionException("-5"));
            return;
        }
        controllerService.getWifiInfo(this.deviceId, wifiIndex, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo wifiInfo) {
                JSONObject ret = new JSONObject();

                try {
                    ret.put("ssid", wifiInfo.getSsid());
                    ret.put("password", wifiInfo.getPassword());
                    // encrypt is sent as the encryption mode's index. setWifiInfo rebuilds the
                    // mode from the string it receives through EncryptMode.createEncryptMode.
                    ret.put("encrypt", wifiInfo.getEncrypt().getIndex());
                    ret.put("powerLevel", String.valueOf(wifiInfo.getPowerLevel()));
                    ret.put("channel", String.valueOf(wifiInfo.getChannel()));
                    ret.put("enable", wifiInfo.isEnable() ? "1" : "0");
                    ret.put("ssidAdvertisementEnabled", wifiInfo.isSsidAdvertisementEnabled() ? "1" : "0");
                    ret.put("autoChannelEnable", wifiInfo.isAutoChannelEnable() ? "1" : "0");
                    ret.put("frequencyWidth", wifiInfo.getFrequencyWidth());
                    ret.put("standard", wifiInfo.getStandard());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(callBack, interfaceName, ret.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    /**
     * Replies {"homeStorageDevice": ...} for the storage device that the SDK selects by
     * interfaceName. callbackId is the success function, callBack the frame and token the error
     * function.
     */
    @JavascriptInterface
    public void getStorageDevice(final String interfaceName, final String callBack, String callbackId, String token) {
        IHomeStorageService ihomeStorageService = HwNetopenMobileSDK.getService(IHomeStorageService.class);
        // interfaceName is the SDK's second argument and is not used as a callback name in this
        // method.
        ihomeStorageService.getStorageDevice(this.deviceId, interfaceName, new Callback<IHomeStorageDevice>() {
            @Override
            public void handle(IHomeStorageDevice iHomeStorageDevice) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("homeStorageDevice", storageDeviceToJson(iHomeStorageDevice));

                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "getStorageDevice JSONException", e);
                }
                callJs(callbackId, callBack, jsonObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(token, callBack, e);
            }
        });
    }

    /**
     * Replies the check items the gateway supports as [{checkItemId}]. These IDs are what
     * startCheck expects inside "checkItemInfoList".
     */
    @JavascriptInterface
    public void getSupportedCheckItemList(final String interfaceName, final String callBack, final String callbackId) {

        INetworkCheckService diagnosisService = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        diagnosisService.getSupportedCheckItemList(deviceId, new Callback<List<SupportedCheckItem>>() {
            @Override
            public void handle(List<SupportedCheckItem> supportedCheckItems) {
                JSONArray array = new JSONArray();
                for (SupportedCheckItem item : supportedCheckItems) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("checkItemId", item.getCheckItemId());
                    } catch (JSONException e) {
                        Logger.error(logTag, "getSupportedCheckItemList JSONException");
                    }
                    array.put(obj);
                }
                callJs(callBack, interfaceName, array.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    /**
     * Replies software and hardware versions, product class, MAC, GPON SN and the uplink mode
     * name, with "" when the uplink mode is null.
     */
    @JavascriptInterface
    public void getSystemInfo(final String interfaceName, final String callBack, final String callbackId) {

        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getSystemInfo(this.deviceId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("swVersion", systemInfo.getSwVersion());
                    ret.put("hdVersion", systemInfo.getHdVersion());
                    ret.put("productClass", systemInfo.getProductClass());
                    ret.put("mac", systemInfo.getMAC());
                    ret.put("gponSn", systemInfo.getGponSn());
                    final UpLinkMode upLinkMode = systemInfo.getUpLinkMode();
                    // Only the uplink mode is null-checked; the other values are put as returned,
                    // and org.json drops a key whose value is null.
                    ret.put("upLinkMode", upLinkMode != null ? upLinkMode.name() : "");
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }

                callJs(callBack, interfaceName, ret.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    /**
     * Replies {"wifiTransmitPowerLevel": enum name}. SDK errors are sent as an inline {errCode,
     * errMsg} to callbackId, the same shape sendError builds.
     */
    @JavascriptInterface
    public void getWifiTransmitPowerLevel(final String interfaceName, final String callBack, String callbackId) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getWifiTransmitPowerLevel(this.deviceId, new Callback<WifiTransmitPowerLevel>() {
            @Override
            public void handle(WifiTransmitPowerLevel wifiTransmitPowerLevel) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("wifiTransmitPowerLevel", wifiTransmitPowerLevel.getPowerLevel().name());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(callBack, interfaceName, ret.toString());
            }

            @Override
            public void exception(ActionException e) {
                // Built by hand rather than with sendError, but it has the same keys and goes to
                // the same kind of target.
                JSONObject error = new JSONObject();
                try {
                    error.put("errCode", e.getErrorCode());
                    error.put("errMsg", e.getErrorMessage());
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "JSONException", e1);
                }
                callJs(callbackId, interfaceName, error.toString());
            }
        });
    }

    /**
     * Replies the Wi-Fi schedule: enable as "1"/"0" and the start and end times as the SDK stores
     * them.
     */
    @JavascriptInterface
    public void getWifiTimer(final String interfaceName, final String callBack, final String callbackId) {

        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getWifiTimer(this.deviceId, new Callback<WifiTimer>() {
            @Override
            public void handle(WifiTimer wifiTimer) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("enable", wifiTimer.isEnabled() ? "1" : "0");
                    ret.put("startTime", wifiTimer.getStartTime());
                    ret.put("endTime", wifiTimer.getEndTime());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }

                callJs(callBack, interfaceName, ret.toString());

            }

            @Override
            public void exception(ActionException e) {
                sendError(callbackId, interfaceName, e);
            }
        });
    }

    /**
     * Sends the phone's own Wi-Fi scan results, converted by WifiHelper, through the two-argument
     * callJs. The gateway is not involved.
     */
    @JavascriptInterface
    public void getWifiList(String callbackId) {
        Logger.info(logTag, "currentWifiInfo ->");
        WifiHelper wifiHelper = new WifiHelper(this.context);
        callJs(callbackId, wifiHelper.scanResultsToJson().toString());
    }

    /**
     * Replies every wireless access point the gateway knows, one SDK JSON per element. onSuccess
     * is the function and frameName the frame.
     */
    @JavascriptInterface
    public void getWirelessAccessPointList(final String frameName, final String onSuccess,final String onError){
        Logger.info(logTag, "getWirelessAccessPointList begin");
        HwNetopenMobileSDK.getService(IControllerService.class).getWirelessAccessPointList(deviceId, new Callback<List<WirelessAccessPoint>>() {
            @Override
            public void handle(List<WirelessAccessPoint> value) {
                JSONArray jsonArray = new JSONArray();
                for(WirelessAccessPoint wirelessAccessPoint : value){
                    jsonArray.put(wirelessAccessPoint.toJSONObject());
                }
                String result = jsonArray.toString();
                Logger.info(JsBridge.this.logTag, "getWirelessAccessPointList result: " + result);
                callJs(onSuccess,frameName,result);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, String.valueOf(exception));
                sendError(onError,frameName,exception);
            }
        });
    }

    /**
     * Sends no reply; it only calls the listener's isSearching() on the host screen, and does
     * nothing without a listener.
     */
    @JavascriptInterface
    public void hideTitleBar(){
        if(listener != null){
            listener.isSearching();
        }
    }

    /**
     * Replies whether the phone is on the gateway's local network and whether a gateway login is
     * needed. A null result gives {}.
     */
    @JavascriptInterface
    public void judgeLocalNetwork(final String frameName, final String onSuccess,final String onError){
        Logger.info(logTag, "judgeLocalNetwork -> onSuccess = " + onSuccess + ", frameName = " + frameName);
        HwNetopenMobileSDK.getService(IControllerService.class).judgeLocalNetwork(deviceId, new Callback<LocalNetworkInfo>() {
            @Override
            public void handle(LocalNetworkInfo value) {
                JSONObject callBackJson = new JSONObject();
                // Both keys are copied from LocalNetworkInfo as they are, without conversion.
                if(value != null) {
                    try {
                        callBackJson.put("localNetworkStatus", value.getLocalNetworkStatus());
                        callBackJson.put("needLoginGateway", value.getLoginGatewayStatus());
                    } catch (JSONException e) {
                        Logger.debugWithThrowable(logTag, "", e);
                    }
                }
                callJs(onSuccess, frameName, callBackJson.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(onError,frameName,exception);
            }
        });
    }

    /**
     * The only argument used is the page path. It is mapped to a plugin symbolic name, a LIST
     * operation is sent, and {"dataList": object} goes to onSuccess through the two-argument
     * callJs.
     */
    @JavascriptInterface
    public void listData(String params, final String onSuccess, final String onError) {
        String pagePath = params;
        String symbolicName = PluginManager.getInstance().getSymblicNameByPagePath(pagePath);
        JSONObject reqBody = DataWrapper.getReqPack(symbolicName, this.deviceId);

        CommandRequests.RequestService commandRequests = new CommandRequests.RequestService();
        commandRequests.sendOperation(deviceId, OperationType.LIST, reqBody, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject value) {
                JSONObject callBackJson = new JSONObject();
                try {
                    // "dataList" arrives as a string and is parsed into an object. If it is
                    // missing or not an object, the failure is logged and {} is sent.
                    JSONObject dataObj = new JSONObject(value.optString("dataList"));
                    callBackJson.put("dataList", dataObj);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
                callJs(onSuccess, callBackJson.toString());
            }

            @Override
            public void exception(ActionException exception) {
                sendError(onError, "", exception);
            }
        });
    }

    /**
     * Replies {"homeStorageDeviceList":[...]} built with storageDeviceToJson. A JSON failure still
     * sends what was built, possibly {}.
     */
    @JavascriptInterface
    public void listHomeStorageDevice(final String frameName, final String onSuccess, final String onError) {

        HwNetopenMobileSDK.getService(IHomeStorageService.class).getStorageDeviceList(deviceId, new Callback<List<IHomeStorageDevice>>() {
            @Override
            public void handle(List<IHomeStorageDevice> homeStorageDeviceList) {

                JSONObject callBackJson = new JSONObject();

                try {
                    JSONArray arrayHomeStorageDeviceList = new JSONArray();

                    for (IHomeStorageDevice homeStorageDevice : homeStorageDeviceList) {

                        arrayHomeStorageDeviceList.put(storageDeviceToJson(homeStorageDevice));
                    }

                    callBackJson.put("homeStorageDeviceList", arrayHomeStorageDeviceList);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "listHomeStorageDevice JSONException", e);
                }

                callJs(onSuccess, frameName, callBackJson.toString());

            }

            @Override
            public void exception(ActionException exception) {

                sendError(onError, frameName, exception);
            }
        });
    }

    /**
     * Delegates the whole listing to ListServiceCallback, which receives the frame and both
     * function names. params is not forwarded.
     */
    @JavascriptInterface
    public void listObjects(String params, final String frameName, final String onSuccess, final String onError) {

        StorageConfigUtil.getStorageService(new ListServiceCallback(this, frameName, onError, onSuccess));

    }

    /**
     * Logs in to the gateway with the admin account and password from params, and replies
     * {errCode:"0"} or the SDK error.
     */
    @JavascriptInterface
    public void loginGateway(String params, final String frameName, final String onSuccess, final String onError){
        Logger.info(logTag, "loginGateway -> onSuccess = " + onSuccess + ", frameName = " + frameName);
        String account = "";
        String password = "";
        try{
            JSONObject callBackJson = new JSONObject(params);
            account = callBackJson.optString("account");
            password = callBackJson.optString("password");
        } catch (JSONException e){
            // A parse failure only logs, so the login is still attempted with empty account and
            // password.
            Logger.error(logTag, "");
        }

        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(account);
        loginGatewayParam.setGatewayAdminPassword(password);
        HwNetopenMobileSDK.getService(IControllerService.class).loginGateway(loginGatewayParam, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult value) {
                sendEmptyTransaction(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                sendError(onError,frameName,exception);
            }
        });
    }

    /**
     * Renames a Wi-Fi test room, identified by "roomId", to "roomName", and replies with the SDK
     * result's JSON.
     */
    @JavascriptInterface
    public void modifyWifiTestRoom(String params, final String frameName, final String onSuccess, final String onError){

        if (null == wifiTestService) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        try {

            JSONObject objRoomParams = new JSONObject(params);
            ModifyWifiTestRoomParam modifyRoomParam = new ModifyWifiTestRoomParam();
            modifyRoomParam.setRoomId(JsonUtils.getString(objRoomParams,"roomId"));
            modifyRoomParam.setRoomName(JsonUtils.getString(objRoomParams,"roomName"));
            wifiTestService.modifyWifiTestRoom(modifyRoomParam, new Callback<ModifyWifiTestRoomResult>() {
                @Override
                public void handle(ModifyWifiTestRoomResult value) {
                    callJs(onSuccess, frameName, value.toJSONObject().toString());
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(onError, frameName, exception);
                }
            });
        } catch (JSONException e) {
            Logger.error(logTag, "createWifiTestRoom JSONException");
            sendError(onError, frameName, new ActionException("-5"));
        }
    }

    /**
     * Opens a native screen named by params.target. Targets are matched in upper case and map to
     * listener tab selections or listener calls; success sends {errCode:"0"} to onError with
     * frameName as frame. A missing listener, a blank target or bad JSON gives -5.
     */
    @JavascriptInterface
    public void openActivity(String params, final String frameName, final String onError) {
        ActionException e;
        // With no listener, e is set here and the request falls through to the error reply at the
        // end.
        if (null == this.listener) {
            e = new ActionException("-5");
        } else {
            try {
                JSONObject objParams = new JSONObject(params);
                String target = objParams.getString("target");
                if (!StringUtils.isBlank(target)) {
                    // Upper-casing uses the default locale, so the match also depends on the
                    // phone's language setting.
                    String upperTarget = target.toUpperCase(Locale.getDefault());
                    switch (upperTarget) {
                        case "APPSTORE":
                            this.listener.selectTab(HomeTab.APP_STORE);
                            break;
                        case "FINDDEVICE":
                            this.listener.selectTab(HomeTab.FIND_SMART_DEVICE);
                            break;
                        case "MYFAMILYNET":
                            this.listener.selectTab(HomeTab.MY_NETWORK);
                            break;
                        case "MYHOMEDEVICE":
                            // Without "params" the plain device tab opens. With it, isOnline
                            // "true" (any letter case) picks the online tab and anything else the
                            // offline tab.
                            JSONObject jsonObject = objParams.optJSONObject("params");

                            HomeTab homeTab = HomeTab.MY_HOME_DEVICE;

                            // The online/offline choice only happens when a params object exists;
                            // a params value that is not an object counts as absent.
                            if(null != jsonObject){
                                if("true".equalsIgnoreCase(jsonObject.optString("isOnline"))){
                                    homeTab = HomeTab.MY_HOME_ONLINE_DEVICE;
                                }else {
                                    homeTab = HomeTab.MY_HOME_OFFLINE_DEVICE;
                                }
                            }

                            this.listener.selectTab(homeTab);
                            break;
                        case "SMARTDEVIVCELIST":
                            this.listener.selectTab(HomeTab.SMART_DEVCIE);
                            break;
                        // The storage target forwards intoType, storageDeviceType and
                        // deviceDiskParam to the host callback in that order; missing values
                        // become whatever JsonUtils.getString returns.
                        case "FAMILYSTORAGE":
                            JSONObject jsonObj = new JSONObject();
                            if (objParams.has("params")) {
                                jsonObj = objParams.getJSONObject("params");
                            }

                            String path = "";
                            String deviceId = "";
                            String view = "";
                            if (jsonObj != null) {
                                view = JsonUtils.getString(jsonObj, "intoType");
                                path = JsonUtils.getString(jsonObj, "storageDeviceType");
                                deviceId = JsonUtils.getString(jsonObj, "deviceDiskParam");
                            }
                            // Without a BridgeCallback this step is skipped, and the listener call
                            // below still runs.
                            if (this.callback != null) {
                                this.callback.notifyFunction(view, path, deviceId);
                            }
                            // No tab is selected for this target, so it is passed on by name as well
                            this.listener.isPinned(upperTarget);
                            break;
                        default:
                            // These three targets receive their "params" object through
                            // updateDeviceData. Any other unknown target is passed by name to
                            // isPinned.
                            if ("STORAGEVIEW".equals(upperTarget) || "STORAGESETTING".equals(upperTarget) || "HIKVISION".equals(upperTarget)) {
                                this.listener.updateDeviceData(upperTarget, JsonUtils.getJsonObject(objParams, "params"));
                            } else {
                                this.listener.isPinned(upperTarget);
                            }
                            break;
                    }
                    // The success reply goes to the onError function, which is the only function
                    // name this method receives.
                    sendEmptyTransaction(onError, frameName);
                    return;
                }
            } catch (JSONException ex) {
                Logger.error(this.logTag, Base64Codec.getStackTrace(ex));
            }
            // Reached for a blank target or a JSON error. A missing "target" key throws from
            // getString and also ends here.
            e = new ActionException("-5");
        }
        sendError(onError, frameName, e);
    }

    /**
     * Only acknowledges with {errCode:"0"}; params is not used and no player is opened here.
     */
    @JavascriptInterface
    public void openNativePlayer(String params, String frameName, String onError) {
    sendEmptyTransaction(onError, frameName);
    }

    /**
     * Passes the URL to listener.isDeviceOnline and replies {errCode:"0"} when it returns true,
     * otherwise {errCode:"-1"}. Both replies go to onError.
     */
    @JavascriptInterface
    public void openStorageImageViewer(String params, final String url, String frameName, final String onError) {

        Logger.debug(logTag, "openStorageImageViewer url" + url);

        if (null == listener) {
            sendError(onError, "", new ActionException("-5"));
            return;
        }

        // The call runs on the JavaScript bridge thread, not the UI thread.
        final boolean isSuccess = listener.isDeviceOnline(url);

        if (isSuccess) {

            sendEmptyTransaction(onError, frameName);
        } else {
            sendFailure(onError, frameName);
        }

    }

    /**
     * Passes the URL with an empty name to listener.updateDeviceName and maps its boolean to
     * {errCode:"0"} or {errCode:"-1"}. Both go to onError.
     */
    @JavascriptInterface
    public void openStorageVideoPlayer(String params, final String url, String frameName, final String onError) {

        Logger.debug(logTag, "openStorageVideoPlayer url" + url);

        if (null == listener) {
            sendError(onError, "", new ActionException("-5"));
            return;
        }

        // Same listener method that openURL uses, here with an empty name.
        final boolean isSuccess = listener.updateDeviceName(url, "");

        if (isSuccess) {
            sendEmptyTransaction(onError, frameName);
        } else {
            sendFailure(onError, frameName);
        }

    }

    @JavascriptInterface
    public void openURL(final String url, final String name, final String frameName, final String onError) {

        if (StringUtils.isBlank(url) || null == listener) {
            sendError(onError, frameName, new ActionException("-5"));
            return;
        }

        // The post happens only when the call is off the main looper. When already on the main
        // looper no navigation is posted, and only the success reply below is sent.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String openUrl;

                    if (url.startsWith("file://")) {
                        openUrl = url;
                    } else {
                        openUrl = "file://" + url;
                    }

                    Logger.debug(logTag, openUrl);

                    // Runs on the main thread because the handler uses the main looper, so the
                    // listener can touch views.
                    listener.updateDeviceName(openUrl, name);
                }
            });
        }

        // Sent immediately, whether or not the navigation was posted.
        sendEmptyTransaction(onError, frameName);

    }

    /**
     * Adds one camera view over the WebView at a dp position and size. It returns false on every
     * path, and does nothing when a camera view already exists.
     */
    public boolean addCameraView(final int x, final int y, final int width, final int height, final String url) {
        // This check runs on the calling thread, before any posted runnable has created the view.
        if (cameraView != null) {
            return false;
        }
        // View creation and addView have to happen on the UI thread, so the work is posted through
        // the WebView.
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                AbsoluteLayout.LayoutParams absParams = new AbsoluteLayout.LayoutParams(DeviceUtils.dpToPx(context, width),
                        DeviceUtils.dpToPx(context, height),
                        DeviceUtils.dpToPx(context, x),
                        DeviceUtils.dpToPx(context, y));
                // Checked again on the UI thread, because a second call can pass the outer check
                // while the first post is still waiting.
                if (cameraView == null) {
                    cameraView = new CameraViewContainer(context, deviceId, url, new Callback<Integer>() {

                        @Override
                        public void handle(Integer value) {

                            // A value of 1 from the camera view clicks the page's record button
                            // through JavaScript. Any other value is ignored, and exceptions are
                            // ignored too.
                            if(value == 1){

                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (webView != null) {
                                            // The extra null check covers a release() that runs
                                            // between the camera event and this posted runnable.
                                            webView.loadUrl("javascript:document.getElementById('img_camera_record').onclick()");
                                        }
                                    }
                                });

                            }

                        }

                        @Override
                        public void exception(ActionException e) {
                        }
                    });
                }

                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                cameraView.setLayoutParams(relativeParams);
                cameraView.requestFocus();
                webView.addView(cameraView, absParams);
                cameraView.refreshBottomBar();
            }
        });
        // The caller gets false even when a view is being added; the result says nothing about
        // success.
        return false;
    }

    /**
     * Stores a key/value record for the page's plugin. params must be JSON with a non-blank "key";
     * the gateway deviceId and the plugin symbolic name are added before a PUT operation is sent.
     */
    @JavascriptInterface
    public void putData(String params, String pagePath, final String onSuccess, final String onError) {
        String symbolicName = PluginManager.getInstance().getSymblicNameByPagePath(pagePath);
        JSONObject objParams = null;
        try {
            objParams = new JSONObject(params);
            // A blank or missing key is rejected with -5 before anything is sent.
            if (StringUtils.isBlank(objParams.optString("key"))) {
                sendError(onError, "", new ActionException("-5"));
                return;
            }
            // These two fields are overwritten on the page's object, so values the page supplies
            // under those names are replaced.
            objParams.put("deviceId", this.deviceId);
            objParams.put("symbolicName", symbolicName);
        } catch (JSONException e) {
            Logger.errorWithThrowable(this.logTag, "JSONException", e);
        }
        CommandRequests.RequestService commandRequests = new CommandRequests.RequestService();
        commandRequests.sendOperation(deviceId, OperationType.PUT, objParams, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject value) {
                sendEmptyTransaction(onSuccess, "");
            }

            @Override
            public void exception(ActionException exception) {
                sendError(onError, "", exception);
            }
        });
    }

    /**
     * Uploads the file at params.path through UploadServiceCallback, which receives the storage
     * token, the path, onError and the frame. Blank params or a missing "path" gives -5.
     */
    @JavascriptInterface
    public void putObject(final String storageDevice, final String storageToken, String params, final String frameName, String onSuccess, final String onError) {

        if (StringUtils.isBlank(params)) {
            sendError(onError, frameName, new ActionException("-5"));
            return;
        }

        String path = null;

        try {
            JSONObject objParams = new JSONObject(params);

            // getString throws for a missing "path", which is reported with the same -5 code as
            // blank params.
            path = objParams.getString("path");
        } catch (JSONException e) {
            sendError(onError, frameName, new ActionException("-5"));
            return;
        }

        // storageDevice and onSuccess are not passed on; the callback receives only the token, the
        // path, onError and the frame.
        StorageConfigUtil.getStorageService(new UploadServiceCallback(this, storageToken, path, onError, frameName));

    }

    /**
     * Replies every WAN's index, as a string, and description. The description is the name that
     * queryWanDetailInfoByName, getPPPoEAccount and the other per-WAN methods take.
     */
    @JavascriptInterface
    public void queryAllWanBasicInfo(final String frameName, final String onSuccess, final String onError) {
        HwNetopenMobileSDK.getService(IControllerService.class).queryAllWanBasicInfo(this.deviceId, new Callback<List<WanBasicInfo>>() {
            @Override
            public void handle(List<WanBasicInfo> wanBasicInfoList) {
                JSONObject wanBasicInfoObj;
                JSONArray jsonArray = new JSONArray();
                try {
                    for (WanBasicInfo wanBasicInfo : wanBasicInfoList) {
                        wanBasicInfoObj = new JSONObject();
                        // String.valueOf turns the index into text, for example 2 becomes "2".
                        wanBasicInfoObj.put("index", String.valueOf(wanBasicInfo.getIndex()));
                        wanBasicInfoObj.put("wanDescription", wanBasicInfo.getWanDescription());
                        jsonArray.put(wanBasicInfoObj);
                    }
                    callJs(onSuccess, frameName, jsonArray.toString());
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                sendError(onError, frameName, actionException);
            }
        });
    }

    /**
     * Lists stored evaluations for the user in "userInfo" (deviceId, userId). It replies with an
     * array of result JSON, or {} when the SDK returns null.
     */
    @JavascriptInterface
    public void queryComprehensiveEvaluationList(String params, final String frameName, final String onSuccess, final String onError) {
        Logger.info(logTag, "queryComprehensiveEvaluationList params:" + params);
        try {
            JSONObject objParams = new JSONObject(params);

            if (null == wifiTestService) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            JSONObject objRoomParams = JsonUtils.getJsonObject(objParams, "userInfo");
            String userDeviceId = JsonUtils.getString(objRoomParams,"deviceId");
            String userId = JsonUtils.getString(objRoomParams,"userId");
            ComprehensiveEvaluationUserInfo userInfo = new ComprehensiveEvaluationUserInfo();
            userInfo.setDeviceId(userDeviceId);
            userInfo.setUserId(userId);
            wifiTestService.queryComprehensiveEvaluationList(userInfo, new Callback<List<ComprehensiveEvaluationResult>>() {
                @Override
                public void handle(List<ComprehensiveEvaluationResult> value) {
                    JSONArray listResult = new JSONArray();
                    // As in other list methods, null gives an object and an empty list gives [].
                    if (null == value) {
                        callJs(onSuccess, frameName, new JSONObject().toString());
                        return;
                    } else {
                        Logger.error(logTag, "List<ComprehensiveEvaluationResult> value:" + value.toString());
                        Logger.error(logTag, "List<ComprehensiveEvaluationResult> size:" + value.size());
                        for (ComprehensiveEvaluationResult data : value) {
                            JSONObject json = data.toJSONObject();
                            listResult.put(json);
                        }
                    }

                    callJs(onSuccess, frameName, listResult.toString());
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(onError, frameName, exception);
                }
            });
        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(onError, frameName, new ActionException("-5"));
        }
    }

    /**
     * Replies the connected LAN device count as a bare number string such as "5", not as a JSON
     * object.
     */
    @JavascriptInterface
    public void queryLanDeviceCount(final String frameName, final String onSuccess, final String onError) {
        HwNetopenMobileSDK.getService(IControllerService.class).queryLanDeviceCount(deviceId, new Callback<LanDeviceCount>() {
            @Override
            public void handle(LanDeviceCount value) {
                // The number is still passed through callJs as the string argument, so the page
                // receives it as text.
                callJs(onSuccess, frameName, String.valueOf(value.getCount()));
            }
            @Override
            public void exception(ActionException e) {
                sendError(onError, frameName, e);
            }
        });
    }

    /**
     * Replies each LAN device's name, MAC, IP, interface, speed-up state, power level, online time
     * and AP MAC. Errors are sent inline as {errCode, errMsg}.
     */
    @JavascriptInterface
    public void queryLanDeviceList(final String frameName, final String onSuccess, final String onError) {
        HwNetopenMobileSDK.getService(IControllerService.class).queryLanDeviceList(deviceId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> value) {
                JSONArray listResult = new JSONArray();
                try {
                    for (LanDevice lanDevice : value) {
                        JSONObject arrayItem = new JSONObject();
                        arrayItem.put("lanDeviceName", lanDevice.getName());
                        arrayItem.put("lanDeviceMac", lanDevice.getMac());
                        arrayItem.put("ip", lanDevice.getIp());
                        arrayItem.put("connectInterface", lanDevice.getConnectInterface());
                        arrayItem.put("speedupState", lanDevice.getSpeedupState());
                        arrayItem.put("powerLevel", lanDevice.getPowerLevel());
                        arrayItem.put("onlineTime", lanDevice.getOnlineTime());
                        arrayItem.put("apMac", lanDevice.getApMac());
                        listResult.put(arrayItem);
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "", e);
                }

                callJs(onSuccess, frameName, listResult.toString());
            }

            @Override
            public void exception(ActionException e) {
                JSONObject json = new JSONObject();
                try {
                    json.put("errCode", e.getErrorCode());
                    json.put("errMsg", e.getErrorMessage());
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "", e1);
                }
                callJs(onError, frameName, json.toString());
            }
        });
    }

    /**
     * Replies {"roomMateList":[{roomId, roomName}]} for the gateway's rooms. Errors are sent as an
     * inline {errCode, errMsg}.
     */
    @JavascriptInterface
    public void queryRoomList(final String callbackId, final String successFunctionId, final String errorFunctionId) {
        HwNetopenMobileSDK.getService(IDeviceService.class).queryRoomList(deviceId, new Callback<List<RoomMeta>>() {
            @Override
            public void handle(List<RoomMeta> result) {
                JSONObject roomObject = new JSONObject();
                try {
                    JSONArray roomJsonArray = new JSONArray();
                    for (RoomMeta roomMeta : result) {
                        JSONObject object = new JSONObject();
                        object.put("roomId", roomMeta.getRoomId());
                        object.put("roomName", roomMeta.getRoomName());
                        roomJsonArray.put(object);
                    }
                    // The key is spelled "roomMateList"; the page reads it under that name.
                    roomObject.put("roomMateList", roomJsonArray);
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "listHomeStorageDevice JSONException", e);
                }
                callJs(successFunctionId, callbackId, roomObject.toString());
            }

            @Override
            public void exception(ActionException e) {
                JSONObject errJsonObject = new JSONObject();
                try {
                    errJsonObject.put("errCode", e.getErrorCode());
                    errJsonObject.put("errMsg", e.getErrorMessage());
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "", e1);
                }
                callJs(errorFunctionId, callbackId, errJsonObject.toString());
            }
        });
    }

    /**
     * 通过名字查询WAN 口配置信息 .
     * @param name WAN 名称
     * @param callbackId 用来提供给异步回调函数，标识回调的ID
     * @param successFunctionId 执行时调用异步回调的成功回调函数
     * @param errorFunctionId 执行时调用异步回调的失败回调函数
     */
    @JavascriptInterface
    public void queryWanDetailInfoByName(final String name, final String callbackId, final String successFunctionId,
                                         final String errorFunctionId) {
        // Replies the full IPv4 and IPv6 configuration of the WAN with the given name. vlanId and
        // ieee8021p are sent as strings, and the other values are put as the SDK returns them.
        HwNetopenMobileSDK.getService(IControllerService.class).queryWanDetailInfoByName(deviceId, name,
                new Callback<WanDetailInfo>() {
                    @Override
                    public void handle(WanDetailInfo result) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("index", result.getIndex());
                            jsonObject.put("ifName", result.getIfName());
                            jsonObject.put("serviceList", result.getServiceList());
                            jsonObject.put("connectionType", result.getConnectionType());
                            // Only these two numeric fields are turned into strings; other numbers
                            // such as ipv6PrefixLength stay numbers in the JSON.
                            jsonObject.put("vlanId", String.valueOf(result.getVlanId()));
                            jsonObject.put("ieee8021p", String.valueOf(result.getIeee8021p()));
                            jsonObject.put("connectionStatus", result.getConnectionStatus());
                            jsonObject.put("ipAddress", result.getIpAddress());
                            jsonObject.put("subNetMask", result.getSubNetMask());
                            jsonObject.put("gateway", result.getGateway());
                            jsonObject.put("dns1", result.getDns1());
                            jsonObject.put("dns2", result.getDns2());
                            jsonObject.put("ipv6ConnectionStatus", result.getIpv6ConnectionStatus());
                            jsonObject.put("ipv6IpAddress", result.getIpv6IpAddress());
                            jsonObject.put("ipv6PrefixLength", result.getIpv6PrefixLength());
                            jsonObject.put("ipv6Gateway", result.getIpv6Gateway());
                            jsonObject.put("ipv6Dns1", result.getIpv6Dns1());
                            jsonObject.put("ipv6Dns2", result.getIpv6Dns2());
                            jsonObject.put("ipv6Prifix", result.getIpv6Prifix());
                            jsonObject.put("ipProtocol", result.getIpProtocol());
                        } catch (JSONException e) {
                            Logger.errorWithThrowable(logTag, "", e);
                        }
                        callJs(successFunctionId, callbackId, jsonObject.toString());
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }
                });
    }

    /**
     * Replies each Wi-Fi client's MAC, IP, SSID and power level. SDK errors are sent inline as
     * {errCode, errMsg}.
     */
    @JavascriptInterface
    public void queryWifiDeviceList(final String callbackId, final String successFunctionId,
                                    final String errorFunctionId) {
        HwNetopenMobileSDK.getService(IControllerService.class).queryWifiDeviceList(deviceId,
                new Callback<List<WifiDevice>>() {
                    @Override
                    public void handle(List<WifiDevice> result) {
                        JSONArray jsonArray = new JSONArray();
                        try {
                            for (WifiDevice info : result) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("wifiDeviceMac", info.getMac());
                                jsonObject.put("ip", info.getIp());
                                jsonObject.put("ssidName", info.getSsid());
                                jsonObject.put("powerLevel", info.getPowerLevel());
                                jsonArray.put(jsonObject);
                            }
                        } catch (JSONException e) {
                            Logger.errorWithThrowable(logTag, "", e);
                        }
                        callJs(successFunctionId, callbackId, jsonArray.toString());
                    }
                    @Override
                    public void exception(ActionException e) {
                        JSONObject errorObject = new JSONObject();
                        try {
                            errorObject.put("errCode", e.getErrorCode());
                            errorObject.put("errMsg", e.getErrorMessage());
                        } catch (JSONException jsonException) {
                            Logger.errorWithThrowable(logTag, "", jsonException);
                        }
                        callJs(errorFunctionId, callbackId, errorObject.toString());
                    }
                });
    }

    /**
     * Replies every Wi-Fi test room as room JSON. A null or empty list sends "[]", not {}, unlike
     * the other test list methods.
     */
    @JavascriptInterface
    public void queryWifiTestRoomList(final String callbackId, final String successFunctionId, final String errorFunctionId) {
        Logger.info(logTag, "begin queryWifiTestRoomList ");
        if (wifiTestService == null) {
            wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
        }
        wifiTestService.queryWifiTestRoomList(new Callback<List<WiFiTestRoom>>() {
            @Override
            public void handle(List<WiFiTestRoom> wiFiTestRooms) {
                JSONArray params = new JSONArray();
                // Only the logging depends on the list being non-empty; the reply is sent in every
                // case.
                if (wiFiTestRooms != null && !wiFiTestRooms.isEmpty()) {
                    for (WiFiTestRoom room : wiFiTestRooms) {
                        params.put(room.toJSONObject());
                    }
                    Logger.error(logTag, "queryWifiTestRoomList" + params.toString());
                }
                JsBridge.this.callJs(successFunctionId,callbackId,params.toString());
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorFunctionId,callbackId,e);
            }
        });
    }

    /**
     * Passes params to CommandRequests.redirectAuthUrl and sends the resulting string unchanged to
     * the success function with an empty frame.
     */
    @JavascriptInterface
    public void redirectAuthURL(final String params, final String successFunctionId, final String errorFunctionId) {
        Logger.info(logTag,"redirectAuthURL successFunction = "+successFunctionId+" , failFunction = "+errorFunctionId);
        CommandRequests.redirectAuthUrl(params, new Callback<String>() {
            @Override
            public void handle(String result) {
                callJs(successFunctionId,"",result);
            }

            @Override
            public void exception(ActionException e) {
                sendError(errorFunctionId,"",e);
            }
        });
    }

    /**
     * Removes one key from the page's plugin data. A blank key gives -5; otherwise the key is
     * added to the request pack and a REMOVE operation is sent. Replies use an empty frame.
     */
    @JavascriptInterface
    public void removeData(final String key, String pagePath, final String successFunctionId,
                           final String failFunctionId) {
        if (StringUtils.isBlank(key)) {
            sendError(failFunctionId, "", new ActionException("-5"));
            return;
        }

        // The plugin symbolic name comes from the page path, as in putData and clearData, so
        // removal only touches that plugin's data.
        String appid = PluginManager.getInstance().getSymblicNameByPagePath(pagePath);
        JSONObject platformJson = DataWrapper.getReqPack(appid, deviceId);
        try {
            platformJson.put("key", key);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(failFunctionId, "", new ActionException("-5"));
            return;
        }

        new CommandRequests.RequestService().sendOperation(deviceId, OperationType.REMOVE, platformJson,
                new Callback<JSONObject>() {
                    @Override
                    public void handle(JSONObject arg) {
                        sendEmptyTransaction(successFunctionId, "");
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(failFunctionId, "", e);
                    }

                });
    }

    /**
     * Renames the gateway itself, not a LAN device. It replies {errCode:"0"} or the SDK error.
     */
    @JavascriptInterface
    public void rename(final String name, final String callbackId, final String successFunctionId,
                       final String errorFunctionId) {
        HwNetopenMobileSDK.getService(IControllerService.class).rename(deviceId, name,
                new Callback<RenameResult>() {
                    @Override
                    public void handle(RenameResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                    }
                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }

                });
    }

    /**
     * Renames one LAN device identified by MAC. The new name is stored on the LanDevice passed to
     * the SDK.
     */
    @JavascriptInterface
    public void renameLanDevice(final String mac, final String name, final String callbackId,
                                final String successFunctionId, final String errorFunctionId) {
        LanDevice device = new LanDevice();
        device.setMac(mac);
        device.setName(name);
        HwNetopenMobileSDK.getService(IControllerService.class).renameLanDevice(deviceId, device,
                new Callback<RenameLanDeviceResult>() {

                    @Override
                    public void handle(RenameLanDeviceResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }

                });
    }

    public void callJs(final String function,final String result) {
        Logger.debug("AppJSBridge","  function--"+function+" ,result--"+result);
        // Blank function names and a released bridge both end the call here without posting
        // anything.
        if (StringUtils.isBlank(function) || webView == null) {
            return;
        }
        // loadUrl has to be called on the WebView's thread, so the call is posted.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (null != webView) {
                    // escape so the result cannot end the single-quoted JS string literal
                    String escaped = result == null ? null : toJsStringContent(result);
                    webView.loadUrl("javascript: " + function + "('" + escaped + "')");
                }
            }
        });
    }

    private static String toJsStringContent(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // The allowed set has no quote characters, backslash, slash or control characters, so
            // none of these reach the URL in raw form.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == ',' || c == '.' || c == ':' || c == '_' || c == '-'
                    || c == '{' || c == '}' || c == '[' || c == ']') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Saves an evaluation for the user in "userInfo". The result object is built from the
     * "comprehensiveEvaluationResult" JSON, and the page receives {errCode:"0"} whatever Boolean
     * the SDK returns.
     */
    @JavascriptInterface
    public void saveComprehensiveEvaluationResult(String params, final String callbackId, final String successFunctionId, final String errorFunctionId) {
        Logger.error(logTag, "saveComprehensiveEvaluationResult params:" + params);

        try {
            JSONObject jsonObject = new JSONObject(params);

            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }

            JSONObject userInfo = JsonUtils.getJsonObject(jsonObject, "userInfo");
            // The local deviceId here is the page user's device; it hides the gateway field within
            // this method.
            String deviceId = JsonUtils.getString(userInfo, "deviceId");
            String userId = JsonUtils.getString(userInfo, "userId");
            ComprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo = new ComprehensiveEvaluationUserInfo();
            comprehensiveEvaluationUserInfo.setDeviceId(deviceId);
            comprehensiveEvaluationUserInfo.setUserId(userId);

            JSONObject evaluationJsonObject = JsonUtils.getJsonObject(jsonObject, "comprehensiveEvaluationResult");
            // The SinglePointTestResult and ComprehensiveEvaluationResult constructors parse the
            // page's JSON, so the field names must match what toJSONObject produces elsewhere.
            ComprehensiveEvaluationResult evaluation = new ComprehensiveEvaluationResult(evaluationJsonObject);

            wifiTestService.saveComprehensiveEvaluationResult(comprehensiveEvaluationUserInfo, evaluation, new Callback<Boolean>() {
                @Override
                public void handle(Boolean aBoolean) {
                    sendEmptyTransaction(successFunctionId, callbackId);
                }

                @Override
                public void exception(ActionException e) {
                    sendError(errorFunctionId, callbackId, e);
                }
            });
        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(errorFunctionId, callbackId, new ActionException("-5"));
            return;
        }

    }

    /**
     * Saves one single-point result rebuilt from the "singlePointTestResult" JSON. Success is
     * reported whatever Boolean the SDK returns.
     */
    @JavascriptInterface
    public void saveSinglePointTestResult(String params, final String callbackId, final String successFunctionId, final String errorFunctionId) {
        Logger.error(logTag, "saveSinglePointTestResult params:" + params);

        try {
            JSONObject jsonObject = new JSONObject(params);

            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }

            JSONObject singlePointTestResultObject = JsonUtils.getJsonObject(jsonObject, "singlePointTestResult");
            // The same JSON shape that getSinglePointTestResultList sends to the page is expected
            // back here.
            SinglePointTestResult singlePointTestResult = new SinglePointTestResult(singlePointTestResultObject);

            wifiTestService.saveTestAtPoint(singlePointTestResult, new Callback<Boolean>() {
                @Override
                public void handle(Boolean aBoolean) {
                    Logger.info(logTag, "saveSinglePointTestResult callback " + aBoolean);
                    sendEmptyTransaction(successFunctionId, callbackId);
                }

                @Override
                public void exception(ActionException e) {
                    sendError(errorFunctionId, callbackId, e);
                }
            });
        } catch (JSONException e) {
            Logger.debugWithThrowable(logTag, "", e);
            sendError(errorFunctionId, callbackId, new ActionException("-5"));
            return;
        }
    }

    /**
     * Starts the listener's scan flow and replies {text, format, cancelled:"false"} with the
     * result's key and value. An exception reports {cancelled:"true"}. Both replies go through the
     * two-argument callJs.
     */
    @JavascriptInterface
    public void scan(final String successFunctionId, final String errorFunctionId) {
        if (null == listener) {
            sendError(errorFunctionId, "", new ActionException("-5"));
            return;
        }

        // The listener drives the interaction; this bridge only formats what the KeyValueBean
        // contains.
        listener.loadHomeSummary(new Callback<KeyValueBean>() {

            @Override
            public void exception(ActionException e) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cancelled", "true");
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "", e1);
                }
                // A cancelled or failed scan carries no text or format, only the cancelled flag.
                callJs(errorFunctionId, jsonObject.toString());
            }

            @Override
            public void handle(KeyValueBean keyValueBean) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("text", keyValueBean.getKey());
                    jsonObject.put("format", keyValueBean.getValue());
                    jsonObject.put("cancelled", "false");
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(successFunctionId, jsonObject.toString());
            }
        });
    }

    /**
     * Same as the two-argument scan, except that replies use the three-argument callJs with
     * callbackId as the frame.
     */
    @JavascriptInterface
    public void scan(final String callbackId, final String successFunctionId, final String errorFunctionId) {
        if (null == listener) {
            sendError(errorFunctionId, "", new ActionException("-5"));
            return;
        }

        listener.loadHomeSummary(new Callback<KeyValueBean>() {

            @Override
            public void exception(ActionException e) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cancelled", "true");
                } catch (JSONException e1) {
                    Logger.errorWithThrowable(logTag, "", e1);
                }
                // callbackId is used as the frame here, so a non-blank value sends the reply
                // through iframeCallback.
                callJs(errorFunctionId, callbackId, jsonObject.toString());
            }

            @Override
            public void handle(KeyValueBean keyValueBean) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("text", keyValueBean.getKey());
                    jsonObject.put("format", keyValueBean.getValue());
                    jsonObject.put("cancelled", "false");
                } catch (JSONException e) {
                    Logger.errorWithThrowable(logTag, "JSONException", e);
                }
                callJs(successFunctionId, callbackId, jsonObject.toString());
            }
        });
    }

    /**
     * Saves a device password for the SN on the scene gateway. A "result" of "0" replies
     * {errCode:"0", sn}; any other result, or an exception, replies the same fixed "incorrect or
     * locked" error with errCode "-1".
     */
    @JavascriptInterface
    public void setAddingDevicePassword(final String pwd, String sn, final String callbackId, final String successFunctionId, final String errorFunctionId) {
        // getSceneGatewayId is used so that a bridge without a device ID still targets the stored
        // gateway MAC.
        String gwDeviceId = getSceneGatewayId();

        Logger.info(logTag, "setAddingDevicePassword deviceId: " + gwDeviceId);
        CommandRequests.savePassword(gwDeviceId, pwd, sn, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject response) {
                String ret = JsonUtils.getString(response, "result");
                // Only the exact string "0" counts as success; a missing result is treated as a
                // failure.
                if ("0".equals(ret)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("errCode", "0");
                        json.put("sn", JsonUtils.getString(response, "sn"));
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag,"",e);
                    }
                    callJs(successFunctionId, callbackId, json.toString());
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("errCode", "-1");
                        json.put("errMsg", "The camera password is incorrect or locked.");
                    } catch (JSONException e) {
                        Logger.errorWithThrowable(logTag,"",e);
                    }
                    callJs(errorFunctionId, callbackId, json.toString());
                }
            }

            // Transport errors send the same message as a rejected password, so the page cannot
            // tell the two apart.
            @Override
            public void exception(ActionException e) {
                JSONObject json = new JSONObject();
                try {
                    json.put("errCode", "-1");
                    json.put("errMsg", "The camera password is incorrect or locked.");
                } catch (JSONException ex) {
                    Logger.errorWithThrowable(logTag,"",ex);
                }
                callJs(errorFunctionId, callbackId, json.toString());
            }
        });
    }

    /**
     * Sets a fixed channel on one access point from apMac, radioType and channel, then replies
     * {errCode:"0"} or the SDK error.
     */
    @JavascriptInterface
    public void setApChannel(String params, final String callbackId, final String successFunctionId, final String errorFunctionId) {
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        try {
            JSONObject jsonObject = new JSONObject(params);
            String apMac = jsonObject.optString("apMac");
            String radioType = jsonObject.optString("radioType");
            RadioType rt = null;
            // The radio type must equal an enum name exactly. An unknown or differently cased
            // value leaves it null, and that null is what the SDK receives.
            for (RadioType t : RadioType.values()) {
                if (t.name().equals(radioType)) {
                    rt = t;
                    break;
                }
            }
            String channel = jsonObject.optString("channel");
            apChannelInfo.setApMac(apMac);
            apChannelInfo.setRadioType(rt);
            apChannelInfo.setChannel(channel);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        // Also runs after a parse failure; the catch above only logs, so the request goes out with
        // an empty ApChannelInfo.
        HwNetopenMobileSDK.getService(IControllerService.class).setApChannel(deviceId, apChannelInfo,
                new Callback<SetApChannelResult>() {

                    @Override
                    public void handle(SetApChannelResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }
                });
    }

    /**
     * Switches an access point's channel mode. apMac, radioType and mode are read, and mode must
     * equal a Mode enum name, otherwise the error is sent before any request.
     */
    @JavascriptInterface
    public void setApChannelAuto(String params, final String callbackId, final String successFunctionId,
                                 final String errorFunctionId) {
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        try {
            JSONObject jsonObject = new JSONObject(params);
            String apMac = jsonObject.optString("apMac");
            String radioType = jsonObject.optString("radioType");
            RadioType rt = null;
            for (RadioType t : RadioType.values()) {
                if (t.name().equals(radioType)) {
                    rt = t;
                    break;
                }
            }
            // radioType is matched the same way as in setApChannel and may stay null; mode has its
            // own check below.
            String mode = jsonObject.optString("mode");
            Mode md = null;
            for (Mode m : Mode.values()) {
                if (m.name().equals(mode)) {
                    md = m;
                    break;
                }
            }

            if (md == null) {
                Logger.debug(logTag, "mode is null");
                // The error code is an empty string with the message "mode is null", unlike the -5
                // code used elsewhere.
                sendError(errorFunctionId, callbackId, new ActionException("", "mode is null"));
                return;
            }

            apChannelInfo.setApMac(apMac);
            apChannelInfo.setRadioType(rt);
            apChannelInfo.setMode(md);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        HwNetopenMobileSDK.getService(IControllerService.class).setApChannelAuto(deviceId, apChannelInfo,
                new Callback<SetApChannelAutoResult>() {

                    @Override
                    public void handle(SetApChannelAutoResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                    }
                });
    }

    /**
     * Binds a LAN device to a parental-control template. "templateName" must be non-blank;
     * "lanDeviceMac" is passed as read.
     */
    @JavascriptInterface
    public void setAttachParentControl(String params, final String callbackId, final String successFunctionId,
                                       final String errorFunctionId) {
        Logger.info(logTag, "setAttachParentControl start");
        AttachParentControl attachParentControl = new AttachParentControl();
        try {
            JSONObject jsonObject = new JSONObject(params);
            attachParentControl.setMac(JsonUtils.getString(jsonObject, "lanDeviceMac"));
            String templateName = JsonUtils.getString(jsonObject, "templateName");
            // Only the template name is checked; an empty MAC is sent to the SDK unchanged.
            if (StringUtils.isBlank(templateName)) {
                sendError(errorFunctionId, callbackId, new ActionException("-5"));
                Logger.error(logTag, "templateName exception");
                return;
            }
            attachParentControl.setTemplateName(templateName);
        } catch (JSONException e) {
            sendError(errorFunctionId, callbackId, new ActionException("-5"));
            Logger.errorWithThrowable(logTag,"",e);
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class).setAttachParentControl(deviceId, attachParentControl,
                new Callback<SetAttachParentControlResult>() {

                    @Override
                    public void handle(SetAttachParentControlResult result) {
                        sendEmptyTransaction(successFunctionId, callbackId);
                        Logger.info(logTag, "setAttachParentControl finish");
                    }

                    @Override
                    public void exception(ActionException e) {
                        sendError(errorFunctionId, callbackId, e);
                        Logger.info(logTag, "setAttachParentControl finish");
                    }
                });
    }

    /**
     * 更新分组配置
     * @param attachParentControlTemplateListParam AttachParentControlTemplate的JSON字符串
     * @param callbackId callbackId
     * @param successCallback successCallback
     * @param errorCallback errorCallback
     */
    @JavascriptInterface
    public void setAttachParentControlTemplate(String attachParentControlTemplateListParam, final String callbackId,
        final String successCallback, final String errorCallback) {
        // Checks and converts a template in a fixed order: urlFilterEnable must be "1" or "0",
        // urlFilterPolicy an exact policy name, every segment needs at least one valid day, and
        // urlFilterList strings are copied. Any failure sends -5 and nothing is sent to the SDK.
        Logger.info(logTag, "setAttachParentControlTemplate start");
        AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();
        try {
            JSONObject jsonListObject = new JSONObject(attachParentControlTemplateListParam);
            attachParentControlTemplate.setTemplateName(JsonUtils.getString(jsonListObject, "templateName"));
            String urlFilterEnable = JsonUtils.getString(jsonListObject, "urlFilterEnable");
            // false is set as the starting value before the checks below choose the final setting.
            attachParentControlTemplate.setUrlFilterEnable(false);
            // 1表示开启网址过滤，0表示关闭网址过滤，其他为非法值
            if (urlFilterEnable.equals("1")) {
                attachParentControlTemplate.setUrlFilterEnable(true);
            } else if (urlFilterEnable.equals("0")) {
                attachParentControlTemplate.setUrlFilterEnable(false);
            } else {
                sendError(errorCallback, callbackId, new ActionException("-5"));
                return;
            }

            UrlFilterPolicy urlFilterPolicy;
            String urlFilterPolicyStr = JsonUtils.getString(jsonListObject, "urlFilterPolicy");
            // Example: "WHITE_LIST" and "BLACK_LIST" are accepted; "white_list" or a missing value
            // gives -5.
            if (urlFilterPolicyStr.equals(UrlFilterPolicy.WHITE_LIST.name())) {
                urlFilterPolicy = UrlFilterPolicy.WHITE_LIST;
            } else if (urlFilterPolicyStr.equals(UrlFilterPolicy.BLACK_LIST.name())) {
                urlFilterPolicy = UrlFilterPolicy.BLACK_LIST;
            } else {
                sendError(errorCallback, callbackId, new ActionException("-5"));
                return;
            }
            attachParentControlTemplate.setUrlFilterPolicy(urlFilterPolicy);

            // An empty or missing "controlSegmentList" gives an empty control list, which is not
            // rejected here.
            JSONArray controlSegmentArray = JsonUtils.getJsonArray(jsonListObject, "controlSegmentList");
            List<ControlSegment> controlSegmentList = new ArrayList<ControlSegment>();
            for (int i = 0; i < controlSegmentArray.length(); i++) {
                JSONObject controlSegmentJson = controlSegmentArray.getJSONObject(i);
                ControlSegment controlSegment = new ControlSegment();
                String startTime = JsonUtils.getString(controlSegmentJson, "startTime");
                controlSegment.setStartTime(startTime);

                JSONArray dayofWeekArray = JsonUtils.getJsonArray(controlSegmentJson, "dayOfWeeks");
                // A segment with no days rejects the whole template, even when other segments are
                // valid.
                if (dayofWeekArray.length() == 0) {
                    sendError(errorCallback, callbackId, new ActionException("-5"));
                    return;
                }
                Set<ControlSegment.DAY_OF_WEEK> dayOfWeeks = new HashSet<ControlSegment.DAY_OF_WEEK>();
                try {
                    for (int j = 0; j < dayofWeekArray.length(); j++) {
                        // valueOf needs exact enum names such as those the template read-back
                        // sends; any unknown day throws and rejects the request.
                        dayOfWeeks.add(ControlSegment.DAY_OF_WEEK.valueOf(dayofWeekArray.getString(j)));
                    }
                } catch (IllegalArgumentException e) {
                    Logger.errorWithThrowable(logTag, "setAttachParentControlTemplate dayofWeeks", e);
                    sendError(errorCallback, callbackId, new ActionException("-5"));
                    return;
                }
                controlSegment.setDayOfWeeks(dayOfWeeks);
                String endTime = JsonUtils.getString(controlSegmentJson, "endTime");
                controlSegment.setEndTime(endTime);
                controlSegmentList.add(controlSegment);
            }
            attachParentControlTemplate.setControlList(controlSegmentList);
            // getString throws for non-string entries, so a URL list containing numbers is
            // reported as -5.
            JSONArray urlFilterArray = JsonUtils.getJsonArray(jsonListObject, "urlFilterList");
            List<String> urlFilterList = new ArrayList<String>();
            for (int i = 0; i < urlFilterArray.length(); i++) {
                String urlFilterItem = urlFilterArray.getString(i);
                urlFilterList.add(urlFilterItem);
            }
            attachParentControlTemplate.setUrlFilterList(urlFilterList);
        } catch (JSONException e1) {
            sendError(errorCallback, callbackId, new ActionException("-5"));
            Logger.errorWithThrowable(logTag, "", e1);
            return;
        }

        HwNetopenMobileSDK.getService(IControllerService.class).setAttachParentControlTemplate(deviceId,
            attachParentControlTemplate, new Callback<SetAttachParentControlTemplateResult>() {

                @Override
                public void handle(SetAttachParentControlTemplateResult result) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                    Logger.info(logTag, "setAttachParentControlTemplate finish");
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                    Logger.info(logTag, "setAttachParentControlTemplate finish");

                }
            });
    }

    /**
     * Sets the guest Wi-Fi from a JSON string. "duration" and "enable" are required, enable must
     * be "1" or "0", and password, ssid and ssidIndex are optional.
     */
    @JavascriptInterface
    public void setGuestWifiInfo(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        ActionException actionException = new ActionException("-5");
        if (StringUtils.isBlank(strParam)) {
            sendError(errorCallback, callbackId, actionException);
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strParam);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        // An unparseable string leaves jsonObject null, so it is rejected here together with the
        // missing-key cases.
        if (jsonObject == null || !jsonObject.has("duration") || !jsonObject.has("enable")) {
            sendError(errorCallback, callbackId, actionException);
            return;
        }
        String enable = JsonUtils.getString(jsonObject, "enable");
        // Only the exact strings "1" and "0" pass; "true" or a number 1 read as text other than
        // "1" is rejected.
        if (!"1".equals(enable) && !"0".equals(enable)) {
            sendError(errorCallback, callbackId, actionException);
            return;
        }

        // A non-numeric duration is only logged and -1 is sent to the SDK.
        int duration = -1;
        try {
            duration = Integer.parseInt(JsonUtils.getString(jsonObject, "duration"));
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "NumberFormatException", e);
        }

        GuestWifiInfo guestWifiInfo = new GuestWifiInfo();
        guestWifiInfo.setDuration(duration);
        guestWifiInfo.setEnabled("1".equals(JsonUtils.getString(jsonObject, "enable")));
        guestWifiInfo.setPassword(JsonUtils.getString(jsonObject, "password"));
        guestWifiInfo.setSsid(JsonUtils.getString(jsonObject, "ssid"));
        // optInt returns 0 when "ssidIndex" is missing or not numeric.
        guestWifiInfo.setSsidIndex(jsonObject.optInt("ssidIndex"));

        HwNetopenMobileSDK.getService(IControllerService.class).setGuestWifiInfo(deviceId, guestWifiInfo,
            new Callback<SetGuestWifiInfoResult>() {
                @Override
                public void handle(SetGuestWifiInfoResult guestWifiInfo) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    /**
     * 设置终端带宽
     */
    @JavascriptInterface
    public void setLanDeviceBandWidthLimit(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        // Sets the up- and downstream limits for one MAC. Bandwidth strings go through
        // DeviceUtils.parseIntSafe, and the request is sent even after a parse failure, with
        // whatever the object held.
        LanDeviceBandWidth lanDeviceBandWidth = new LanDeviceBandWidth();
        String lanDeviceMac;
        String usBandwidth;
        String dsBandwidth;
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            lanDeviceMac = jsonObject.optString("lanDeviceMac");
            usBandwidth = jsonObject.optString("usBandwidth");
            dsBandwidth = jsonObject.optString("dsBandwidth");
            lanDeviceBandWidth.setMac(lanDeviceMac);
            // The limits arrive as strings, for example "1024", and are converted here rather than
            // by the page.
            lanDeviceBandWidth.setUsBandwidth(DeviceUtils.parseIntSafe(usBandwidth));
            lanDeviceBandWidth.setDsBandwidth(DeviceUtils.parseIntSafe(dsBandwidth));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }

        HwNetopenMobileSDK.getService(IControllerService.class).setLanDeviceBandWidthLimit(deviceId, lanDeviceBandWidth,
            new Callback<SetLanDeviceBandWidthLimitResult>() {
                @Override
                public void handle(SetLanDeviceBandWidthLimitResult setLanDeviceBandwidthLimitResult) {
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    /**
     * 设置终端提速状态
     */
    @JavascriptInterface
    public void setLanDeviceSpeedupState(String lanDeviceMac, String strParam, final String callbackId,
        final String successCallback, final String errorCallback) {
        // Turns speed-up on or off for one MAC. "speedupState" must be exactly "ON" or "OFF";
        // anything else, or bad JSON, gives -5.
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(lanDeviceMac);
        SpeedupState speedupState;
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            String speedupStateStr = JsonUtils.getString(jsonObject, "speedupState");
            // The comparison is case-sensitive, so "on" is rejected.
            if ("ON".equals(speedupStateStr)) {
                speedupState = SpeedupState.ON;
            } else if ("OFF".equals(speedupStateStr)) {
                speedupState = SpeedupState.OFF;
            } else {
                sendError(errorCallback, callbackId, new ActionException("-5"));
                return;
            }
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(errorCallback, callbackId, new ActionException("-5"));
            return;
        }

        SpeedupStateInfo speedupStateInfo = new SpeedupStateInfo();
        speedupStateInfo.setSpeedupState(speedupState);
        service.setLanDeviceSpeedupState(deviceId, lanDevice, speedupStateInfo,
            new Callback<SetLanDeviceSpeedupStateResult>() {
                @Override
                public void handle(SetLanDeviceSpeedupStateResult Result) {
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    @JavascriptInterface
    public void setLedStatus(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {

        // A parse failure leaves this "", which matches no LedStatus name.
        String ledStatusParam = "";
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            ledStatusParam = jsonObject.optString("ledStatus");
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }

        // The status must equal an enum name exactly. An unknown name leaves it null, and a
        // LedInfo holding null is still sent to the SDK.
        LedStatus ledStatus = null;
        for (LedStatus ledStatusItem : LedStatus.values()) {
            if (ledStatusItem.name().equals(ledStatusParam)) {
                ledStatus = ledStatusItem;
                break;
            }
        }

        // No validation reply exists for this method; the SDK decides whether a null status is
        // acceptable.
        LedInfo ledInfo = new LedInfo();
        ledInfo.setLedStatus(ledStatus);

        HwNetopenMobileSDK.getService(IControllerService.class).setLedStatus(deviceId, ledInfo,
            new Callback<SetLedStatusResult>() {
                @Override
                public void handle(SetLedStatusResult ledInfo) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    @JavascriptInterface
    public void setPPPoEAccount(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        // 默认的参数错误返回
        JSONObject jObject = new JSONObject();
        // One error object is built up front and reused by every validation failure below, each
        // sent with callJs directly.
        try {
            jObject.put("errCode", "-5");
            jObject.put("errMsg", ((ErrorCodes) null).getErrorMessage("-5"));
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        // Validation order: blank input, bad JSON, missing "idleTime", then a non-integer
        // idleTime. The first failure replies and stops.
        if (StringUtils.isBlank(strParam)) {
            callJs(errorCallback, callbackId, jObject.toString());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strParam);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "JSONException", e);
            callJs(errorCallback, callbackId, jObject.toString());
            return;
        }
        // Only idleTime is required; wanName, account, password and dialMode are passed as read.
        if (!jsonObject.has("idleTime")) {
            callJs(errorCallback, callbackId, jObject.toString());
            return;
        }

        int idleTime;
        try {
            // Example: "600" is accepted, while "600s" or "" throws and sends the pre-built error.
            idleTime = Integer.parseInt(JsonUtils.getString(jsonObject, "idleTime"));
        } catch (NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "NumberFormatException", e);
            callJs(errorCallback, callbackId, jObject.toString());
            return;
        }

        PPPoEAccount pPPoEAccount = new PPPoEAccount();

        pPPoEAccount.setWanName(JsonUtils.getString(jsonObject, "wanName"));
        pPPoEAccount.setAccount(JsonUtils.getString(jsonObject, "account"));
        pPPoEAccount.setPassword(JsonUtils.getString(jsonObject, "password"));
        pPPoEAccount.setIdleTime(idleTime);
        // The dial mode string is converted by DialMode.createDialMode; it is not validated here.
        pPPoEAccount.setDialMode(DialMode.createDialMode(JsonUtils.getString(jsonObject, "dialMode")));

        HwNetopenMobileSDK.getService(IControllerService.class).setPPPoEAccount(deviceId, pPPoEAccount,
            new Callback<SetPPPoEAccountResult>() {
                @Override
                public void handle(SetPPPoEAccountResult pPPoEAccount) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    /**
     * Saves a floor plan for a transaction. "txId" must be an int and "floorPlan" an object,
     * otherwise -5. result.isSuccess() decides whether the success or the error function receives
     * {errCode:"0"}.
     */
    @JavascriptInterface
    public void setTestFloorPlan(String strParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        Logger.error(logTag, "setTestFloorPlan params:" + strParam);
        try {
            JSONObject jsonObject = new JSONObject(strParam);
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            int txId = jsonObject.getInt("txId");
            WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
            wifiEstimateTransaction.setTxId(txId);
            // optJSONObject returns null for a missing or non-object value, which is rejected with
            // -5.
            JSONObject floorJson = jsonObject.optJSONObject("floorPlan");
            if (floorJson == null) {
                sendError(errorCallback, callbackId, new ActionException("-5"));
                return;
            }
            WiFiTestFloorPlan floorPlan = new WiFiTestFloorPlan(floorJson);
            wifiTestService.setTestFloorPlan(wifiEstimateTransaction, floorPlan,
                new Callback<SetTestFloorPlanResult>() {
                    @Override
                    public void handle(SetTestFloorPlanResult result) {

                        // An unsuccessful result is reported as errCode "0" on the error function,
                        // not as an SDK error.
                        if (result.isSuccess()) {
                            sendEmptyTransaction(successCallback, callbackId);
                        } else {
                            sendEmptyTransaction(errorCallback, callbackId);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        sendError(errorCallback, callbackId, exception);
                    }
                });
        } catch (JSONException e) {
            sendError(errorCallback, callbackId, new ActionException("-5"));
        }
    }

    /**
     * Hands the raw JSON string to listener.isFavorite and sends no reply on success; only a
     * missing listener produces the -5 error.
     */
    @JavascriptInterface
    public void setTitleBar(String jsonString, String callbackName) {
        if (listener == null) {
            sendError(callbackName, "", new ActionException("-5"));
            return;
        }
        listener.isFavorite(jsonString);
    }

    /**
     * Writes a full Wi-Fi configuration for the given index. Every numeric field must parse, so a
     * missing or non-numeric wifiId, powerLevel or channel gives -5 before any request.
     */
    @JavascriptInterface
    public void setWifiInfo(String wifiIdStr, String wifiInfoStr, final String callbackId, final String successCallback,
        final String errorCallback) {

        int wifiId;
        WifiInfo wifiInfo = new WifiInfo();
        try {
            // wifiIdStr is an integer string such as "1", the same index getWifiInfo takes.
            wifiId = Integer.parseInt(wifiIdStr);

            JSONObject jsonObject = new JSONObject(wifiInfoStr);

            wifiInfo.setSsid(jsonObject.optString("ssid"));
            wifiInfo.setPassword(jsonObject.optString("password"));
            wifiInfo.setEncrypt(EncryptMode.createEncryptMode(jsonObject.optString("encrypt")));
            // optString returns "" for a missing key and parseDouble("") throws, so powerLevel is
            // required even though it is read with optString; channel below behaves the same way.
            wifiInfo.setPowerLevel(Double.parseDouble(jsonObject.optString("powerLevel")));
            wifiInfo.setChannel(Integer.parseInt(jsonObject.optString("channel")));
            wifiInfo.setEnable("1".equals(jsonObject.optString("enable")));
            wifiInfo.setSsidAdvertisementEnabled("1".equals(jsonObject.optString("ssidAdvertisementEnabled")));
            wifiInfo.setAutoChannelEnable("1".equals(jsonObject.optString("autoChannelEnable")));
            wifiInfo.setFrequencyWidth(jsonObject.optString("frequencyWidth"));
            wifiInfo.setStandard(jsonObject.optString("standard"));
        } catch (JSONException | NumberFormatException e) {
            Logger.errorWithThrowable(logTag, "", e);
            sendError(errorCallback, callbackId, new ActionException("-5"));
            return;
        }

        HwNetopenMobileSDK.getService(IControllerService.class).setWifiInfo(deviceId, wifiId, wifiInfo,
            new Callback<SetWifiInfoResult>() {
                @Override
                public void handle(SetWifiInfoResult wifiInfo) {
                    // 成功返回
                    sendEmptyTransaction(successCallback, callbackId);
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
    }

    /**
     * Builds a WiFiTestSetting from the ping, HTTP get, HTTP download, FTP, bandwidth, user and
     * city sections, and reports result.isSuccess() as {errCode:"0"} on the success or the error
     * function.
     */
    @JavascriptInterface
    public void setWifiTestSetting(String settingParam, final String callbackId, final String successCallback,
        final String errorCallback) {
        // 参数中含有FTP密码，不写入日志
        Logger.info(logTag, "begin setWifiTestSetting");
        JSONObject setting;
        try {
            if (wifiTestService == null) {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            setting = new JSONObject(settingParam);

            JSONObject pingSettingJson = JsonUtils.getJsonObject(setting, "pingSetting");
            JSONObject httpGetSettingJson = JsonUtils.getJsonObject(setting, "httpGetSetting");
            JSONObject httpDownloadSettingJson = JsonUtils.getJsonObject(setting, "httpDownloadSetting");
            JSONObject ftpDownloadSettingJson = JsonUtils.getJsonObject(setting, "ftpDownloadSetting");
            JSONObject bandwidthSettingJson = JsonUtils.getJsonObject(setting, "bandwidthSetting");
            JSONObject userSettingJson = JsonUtils.getJsonObject(setting, "userSetting");
            JSONObject citySettingJson = JsonUtils.getJsonObject(setting, "citySetting");

            WiFiTestSetting wiFiTestSetting = new WiFiTestSetting();

            WiFiTestPingSetting pingSetting = new WiFiTestPingSetting();
            HttpGetSetting httpGetSetting = new HttpGetSetting();
            HttpDownloadSetting httpDownloadSetting = new HttpDownloadSetting();
            FtpDownloadSetting ftpDownloadSetting = new FtpDownloadSetting();
            WiFiTestBandwidthSetting bandwidthSetting = new WiFiTestBandwidthSetting();
            WiFiTestUserSetting userSetting = new WiFiTestUserSetting();
            WiFiTestCitySetting citySetting = new WiFiTestCitySetting();

            pingSetting.setAddress(JsonUtils.getString(pingSettingJson, "address"));
            httpGetSetting.setUrl(JsonUtils.getString(httpGetSettingJson, "url"));
            JSONArray jsonArray = new JSONArray(JsonUtils.getString(httpDownloadSettingJson, "url"));
            List<String> urlDownList = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                urlDownList.add(jsonArray.optString(i));
            }
            httpDownloadSetting.setUrl(urlDownList);

            ftpDownloadSetting.setUrl(JsonUtils.getString(ftpDownloadSettingJson, "url"));
            ftpDownloadSetting.setUserName(JsonUtils.getString(ftpDownloadSettingJson, "userName"));
            ftpDownloadSetting.setPassword(JsonUtils.getString(ftpDownloadSettingJson, "password"));
            // Non-numeric bandwidths are only logged; the setting is still saved with the
            // bandwidth values left unset.
            try {
                bandwidthSetting.setBandwidthUp(Integer.valueOf(JsonUtils.getString(bandwidthSettingJson, "bandwidthUp")));
                bandwidthSetting.setBandwidthDown(Integer.valueOf(JsonUtils.getString(bandwidthSettingJson, "bandwidthDown")));
            } catch (NumberFormatException e) {
                Logger.error(logTag, "setWifiTestSetting NumberFormatException");
            }
            userSetting.setUserId(JsonUtils.getString(userSettingJson, "userId"));
            citySetting.setProvince(JsonUtils.getString(citySettingJson, "province"));
            citySetting.setCityId(JsonUtils.getString(citySettingJson, "cityId"));
            citySetting.setCityName(JsonUtils.getString(citySettingJson, "cityName"));

            wiFiTestSetting.setPingSetting(pingSetting);
            wiFiTestSetting.setHttpGetSetting(httpGetSetting);
            wiFiTestSetting.setHttpDownloadSetting(httpDownloadSetting);
            wiFiTestSetting.setFtpDownloadSetting(ftpDownloadSetting);
            wiFiTestSetting.setBandwidthSetting(bandwidthSetting);
            wiFiTestSetting.setUserSetting(userSetting);
            wiFiTestSetting.setCitySetting(citySetting);

            wifiTestService.setWifiTestSetting(wiFiTestSetting, new Callback<SetWifiTestSettingResult>() {
                @Override
                public void handle(SetWifiTestSettingResult result) {
                    // A false result is reported as errCode "0" on the error function.
                    if (result.isSuccess()) {
                        sendEmptyTransaction(successCallback, callbackId);
                    } else {
                        sendEmptyTransaction(errorCallback, callbackId);
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    sendError(errorCallback, callbackId, exception);
                }
            });
        } catch (JSONException e1) {
            Logger.debugWithThrowable(logTag, "", e1);
            sendError(errorCallback, callbackId, new ActionException("-5"));
            return;
        }

    }

    /**
     * @param params [startTime:开始时间] [endTime:结束时间] [enable:是否开启定时功能]
     * 
     */
    @JavascriptInterface
    public void setWifiTimer(String params, final String frame, final String callback, final String errorCallback)
    {
        // Sets the Wi-Fi schedule from startTime, endTime and enable. Only enable "1" turns it on,
        // and missing times are sent as "".
        WifiTimer wifiTimer = new WifiTimer();
        try
        {
            JSONObject obj = new JSONObject(params);
            
            wifiTimer.setStartTime(obj.optString("startTime"));
            wifiTimer.setEndTime(obj.optString("endTime"));
            // Any value other than the exact string "1", including "true", disables the timer.
            wifiTimer.setEnabled("1".equals(obj.optString("enable")));
            
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "JSONException", e);
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        
        // The handler runs after the exception method in source order, but the SDK calls only one
        // of them.
        HwNetopenMobileSDK.getService(IControllerService.class).setWifiTimer(this.deviceId, wifiTimer,
                new Callback<SetWifiTimerResult>()
                {
                    @Override
                    public void exception(ActionException e)
                    {
                        sendError(errorCallback, frame, e);
                    }
                    
                    @Override
                    public void handle(SetWifiTimerResult result)
                    {
                        sendEmptyTransaction(callback, frame);
                    }
                });
    }
    
    /**
     * Sets the Wi-Fi transmit power level from an exact PowerLevel name. One JSON object starts as
     * {errCode:-1} and serves every reply, changed in place by the callback.
     */
    @JavascriptInterface
    public void setWifiTransmitPowerLevel(String params, String frame, final String callback, final String errorCallback)
    {
        // Shared and final so the anonymous callback can change it. Validation failures send it
        // unchanged, with errCode as the number -1.
        final JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("errCode", -1);
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "JSONException", e);
        }
        
        if (StringUtils.isBlank(params))
        {
            callJs(errorCallback, frame, jsonObject.toString());
            return;
        }
        
        JSONObject jsonParam = null;
        try
        {
            jsonParam = new JSONObject(params);
        }
        catch (JSONException e)
        {
            Logger.error(logTag, "JSONException");
            callJs(errorCallback, frame, jsonObject.toString());
            return;
        }
        
        // Both a missing key and a blank value are treated as invalid, in the same way as bad
        // JSON.
        String wifiTransmitPowerLevelStr = JsonUtils.getString(jsonParam, "wifiTransmitPowerLevel");
        if (StringUtils.isBlank(wifiTransmitPowerLevelStr))
        {
            callJs(errorCallback, frame, jsonObject.toString());
            return;
        }
        
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
        try
        {
            // valueOf throws for any name that is not exactly a PowerLevel constant, which sends
            // the shared error.
            wifiTransmitPowerLevel.setPowerLevel(PowerLevel.valueOf(wifiTransmitPowerLevelStr));
        }
        catch (IllegalArgumentException e)
        {
            Logger.error(logTag, "IllegalArgumentException");
            callJs(errorCallback, frame, jsonObject.toString());
            return;
        }
        controllerService.setWifiTransmitPowerLevel(this.deviceId, wifiTransmitPowerLevel,
            new Callback<SetWifiTransmitPowerLevelResult>()
            {
                
                @Override
                public void exception(ActionException exception)
                {
                    try
                    {
                        // The SDK code and message replace the initial -1, so the page gets
                        // {errCode, errMsg} like sendError's shape.
                        jsonObject.put("errCode", exception.getErrorCode());
                        jsonObject.put("errMsg", exception.getErrorMessage());
                    }
                    catch (JSONException e)
                    {
                        Logger.error(logTag, "JSONException");
                    }
                    callJs(errorCallback, frame, jsonObject.toString());
                    
                }
                
                @Override
                public void handle(SetWifiTransmitPowerLevelResult result)
                {
                    try
                    {
                        // Success overwrites errCode with the string "0"; the initial value was
                        // the number -1.
                        jsonObject.put("errCode", "0");
                    }
                    catch (JSONException e)
                    {
                        Logger.error(logTag, "JSONException");
                    }
                    callJs(callback, frame, jsonObject.toString());
                    
                }
                
            });
    }
    
    /**
     * 显示标题栏
     */
    @JavascriptInterface
    public void showTitleBar()
    {
        // Sends no reply; it only calls the listener's isEditMode() when a listener exists.
        if (null != listener)
        {
            listener.isEditMode();
        }
    }
    
    /**
     * 执行设备动作
     * 
     * @param actionParam
     * @param deviceParam
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void smartDeviceDoAction(String actionParam, String deviceParam, final String frame, final String callback)
    {
        // Runs a smart-device action through CommandRequests for this gateway. Success JSON, or {}
        // for null, and SDK errors both go to the same function, so the page tells them apart by
        // errCode.
        CommandRequests.invokeDeviceAction(actionParam, deviceParam, this.deviceId, new Callback<JSONObject>()
        {
            @Override
            public void handle(JSONObject result)
            {
                if (result == null)
                {
                    result = new JSONObject();
                }
                // frame is passed through, so a non-blank frame routes the reply through
                // iframeCallback.
                callJs(callback, frame, result.toString());
            }
            
            @Override
            public void exception(final ActionException e)
            {
                sendError(callback, frame, e);
            }
        });
    }
    
    /**
     * 执行设备配置
     * 
     * @param configParam
     * @param deviceParam
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void smartDeviceDoConfig(String configParam, String deviceParam, final String frame, final String callback)
    {
        // Same flow as smartDeviceDoAction but for device configuration. Success and error both
        // reach the same function.
        CommandRequests.invokeDeviceConfig(configParam, deviceParam, this.deviceId, new Callback<JSONObject>()
        {
            @Override
            public void handle(JSONObject result)
            {
                if (result == null)
                {
                    result = new JSONObject();
                }
                callJs(callback, frame, result.toString());
            }
            
            @Override
            public void exception(final ActionException e)
            {
                sendError(callback, frame, e);
            }
        });
    }
    
    /**
     * 建立socket连接
     * 
     * @param actionParam
     * @param connectId
     * @param frame
     * @param callback
     * @param error
     */
    @JavascriptInterface
    public void socketConnect(String actionParam, final String connectId, String frame, final String callback,
        String error)
    {
        // Opens a socket described by mode, ip, port, type and timeout. A missing field, an
        // unresolved IP or bad JSON replies "" to callback; otherwise SocketClient.connect
        // receives the WebView, frame and callback names.
        Logger.info(logTag, "socketConnect--" + actionParam);
        if (!StringUtils.isBlank(actionParam))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(actionParam);
                String mode = JsonUtils.getString(jsonObject, "mode");
                String ip = JsonUtils.getString(jsonObject, "ip");
                String port = JsonUtils.getString(jsonObject, "port");
                String type = JsonUtils.getString(jsonObject, "type");
                String time = JsonUtils.getString(jsonObject, "timeout");
                
                // ip is not checked here, because it may be filled in from the phone's gateway
                // below.
                if (mode.isEmpty() || port.isEmpty() || type.isEmpty() || time.isEmpty())
                {
                    Logger.debug(logTag, " data has null");
                    callJs(callback, "");
                    return;
                }
                
                // An empty ip is replaced by the Wi-Fi gateway only when getNetworkType reports 1;
                // otherwise it stays empty and is rejected at the next check.
                if (ip.isEmpty())
                {
                    // 未指定ip时，网络类型为1则取网关地址
                    if (NetworkUtils.getNetworkType(context) == 1)
                    {
                        ip = NetworkUtils.getConnectedWifiGateway(context);
                    }
                }
                
                // Also catches the case where the gateway lookup itself returned nothing.
                if (StringUtils.isBlank(ip))
                {
                    Logger.debug(logTag, " ip is null");
                    callJs(callback, "");
                    return;
                }
                
                // TestRecord only carries the values to SocketClient: ip in roomName, mode in
                // roomId, port in positionX, timeout in testResult and type in testTime. Changing
                // this mapping requires the same change where SocketClient reads them.
                TestRecord testRecord = new TestRecord();
                testRecord.setRoomName(ip);
                testRecord.setRoomId(mode);
                testRecord.setPositionX(port);
                
                testRecord.setTestResult(time);
                testRecord.setTestTime(type);
                
                // The method returns right after handing over; any further reply for this
                // connection is left to SocketClient.
                socketClient.connect(testRecord, connectId, webView, frame, callback);
                return;
            }
            catch (JSONException e)
            {
                Logger.debugWithThrowable(logTag, "socketConnect json err ", e);
            }
        }
        else
        {
            Logger.debug(logTag, "socketConnect data is null");
        }
        callJs(callback, "");
    }
    
    /**
     * 断开socket连接
     * 
     * @param connectId
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void socketDisconnect(final String connectId, String frame, final String callback)
    {
        // Closes the connection with the given ID and replies {"Error":"0"} when SocketClient
        // reports success, otherwise {"Error":"-1"}. Replies use the two-argument callJs.
        Logger.info(logTag, "socketDisconnect connectId--" + connectId);
        try
        {
            JSONObject jsonObject = new JSONObject();
            // The literal "undefind error" is treated like a blank ID and rejected without calling
            // SocketClient.
            if (StringUtils.isBlank(connectId) || "undefind error".equals(connectId))
            {
                jsonObject.put("Error", "-1");
                callJs(callback, jsonObject.toString());
                return;
            }
            // The boolean from SocketClient is the only source of the result.
            boolean result = socketClient.disconnect(connectId);
            if (result)
            {
                jsonObject.put("Error", "0");
            }
            else
            {
                jsonObject.put("Error", "-1");
            }
            callJs(callback, jsonObject.toString());
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "", e);
            callJs(callback, "{\"Error\":\"-1\"}");
        }
    }
    
    /**
     * 通过socket发送数据
     * 
     * @param connectId
     * @param data
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void socketSend(String connectId, String data, String frame, final String callback)
    {
        // Sends data on an open connection and replies {"Error":"0"} or {"Error":"-1"}. Unlike
        // socketDisconnect, it passes the frame, so replies may go through iframeCallback.
        Logger.info(logTag, "socketSend connectId--" + connectId + ", data = " + data);
        try
        {
            JSONObject jsonObject = new JSONObject();
            if (StringUtils.isBlank(connectId) || "undefind error".equals(connectId)
                || StringUtils.isBlank(data) || "undefind error".equals(data))
            {
                jsonObject.put("Error", "-1");
                // Blank values and the literal "undefind error" in either the ID or the data are
                // rejected before SocketClient is called.
                callJs(callback, frame, jsonObject.toString());
                return;
            }
            boolean result = socketClient.send(connectId, data);
            if (result)
            {
                jsonObject.put("Error", "0");
            }
            else
            {
                jsonObject.put("Error", "-1");
            }
            callJs(callback, frame, jsonObject.toString());
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "", e);
            callJs(callback, frame, "{\"Error\":\"-1\"}");
        }
    }
    
    /**
     * Starts a network check with the items in "checkItemInfoList", each an object carrying
     * "checkItemId", and replies with the SDK's StartCheckResult JSON.
     */
    @JavascriptInterface
    public void startCheck(final String checkParamObj, String frame, final String successCallback,
        final String errorCallback)
    {
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(checkParamObj);
        }
        catch (JSONException e)
        {
            Logger.error(logTag, "startCheck JSONException checkParamObj = " + checkParamObj);
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        
        // A missing or empty list is rejected with "checkItemInfoList is empty" under code -5.
        final JSONArray checkItemList = JsonUtils.getJsonArray(jsonObject, "checkItemInfoList");
        int checkItemInfoList = checkItemList.length();
        if (checkItemInfoList == 0)
        {
            sendError(errorCallback, frame,
                new ActionException("-5", "checkItemInfoList is empty"));
            return;
        }
        final List<CheckItemInfo> checkItemInfos = new ArrayList<CheckItemInfo>();
        for (int i = 0; i < checkItemInfoList; i++)
        {
            CheckItemInfo checkItemInfo = new CheckItemInfo();
            final JSONObject checkItemJsonObj = checkItemList.optJSONObject(i);
            // Non-object entries are skipped, so a list made only of strings passes the empty
            // check but sends no items.
            if (checkItemJsonObj != null)
            {
                checkItemInfo.setCheckItemId(checkItemJsonObj.optString("checkItemId"));
                checkItemInfos.add(checkItemInfo);
            }
        }
        INetworkCheckService networkCheckService = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        StartCheckParam startCheckParam = new StartCheckParam();
        startCheckParam.setCheckItemInfoList(checkItemInfos);
        // The task ID inside the StartCheckResult is what cancelCheck, getCheckResult and
        // startOptimization take as "checkTaskId".
        networkCheckService.startCheck(this.deviceId, startCheckParam, new Callback<StartCheckResult>()
        {
            @Override
            public void handle(StartCheckResult startCheckResult)
            {
                callJs(successCallback, frame, startCheckResult.toJSONObject().toString());
            }
            
            @Override
            public void exception(ActionException actionException)
            {
                sendError(errorCallback, frame, actionException);
            }
        });
    }
    
    /**
     * Applies optimizations to a finished check. Expects "checkTaskId" and "optimizationInfoList"
     * entries shaped like {"optimizationInfo":{"optimizationId":...}}, and replies with the SDK
     * result JSON.
     */
    @JavascriptInterface
    public void startOptimization(final String startOptimizationParamObj, String frame, final String successCallback,
        final String errorCallback)
    {
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(startOptimizationParamObj);
        }
        catch (JSONException e)
        {
            Logger.error(logTag, "startOptimization JSONException startOptimizationParamObj = "
                + jsonObject);
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        INetworkCheckService networkCheckService = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        StartOptimizationParam startOptimizationParam = new StartOptimizationParam();
        startOptimizationParam.setCheckTaskId(JsonUtils.getString(jsonObject, "checkTaskId"));
        List<OptimizationInfo> optimizationInfos = new ArrayList<OptimizationInfo>();
        // A missing list sends an empty optimization list; nothing here rejects that case.
        JSONArray optimizationInfoArray = JsonUtils.getJsonArray(jsonObject, "optimizationInfoList");
        for (int i = 0, len = optimizationInfoArray.length(); i < len; i++)
        {
            final JSONObject jsonObj = optimizationInfoArray.optJSONObject(i);
            if (jsonObj != null)
            {
                // Entries without a nested "optimizationInfo" object are skipped without an error.
                final JSONObject optimizationInfoJsonObject = jsonObj.optJSONObject("optimizationInfo");
                if (optimizationInfoJsonObject != null)
                {
                    OptimizationInfo optimizationInfo = new OptimizationInfo();
                    optimizationInfo.setOptimizationId(JsonUtils.getString(optimizationInfoJsonObject, "optimizationId"));
                    optimizationInfos.add(optimizationInfo);
                }
            }
        }
        startOptimizationParam.setOptimizationInfoList(optimizationInfos);
        networkCheckService.startOptimization(this.deviceId, startOptimizationParam,
            new Callback<StartOptimizationResult>()
            {
                @Override
                public void handle(StartOptimizationResult startOptimizationResult)
                {
                    callJs(successCallback, frame, startOptimizationResult.toJSONObject().toString());
                }
                
                @Override
                public void exception(ActionException actionException)
                {
                    sendError(errorCallback, frame, actionException);
                }
            });
    }
    
    /**
     * Passes param to the SDK as the WAN argument without parsing it, and replies {errCode:"0"} or
     * the SDK error.
     */
    @JavascriptInterface
    public void startPPPoEDial(String param, String frame, final String successCallback, final String errorCallback)
    {
        HwNetopenMobileSDK.getService(IControllerService.class).startPPPoEDial(this.deviceId, param,
            new Callback<StartPPPoEDialResult>()
            {
                @Override
                public void exception(ActionException e)
                {
                    sendError(errorCallback, frame, e);
                }
                
                @Override
                public void handle(StartPPPoEDialResult result)
                {
                    sendEmptyTransaction(successCallback, frame);
                }
            });
    }
    
    /**
     * 获取单点测试结果信息
     * 
     * @param param 单点测试参数对象
     * @param frame
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     */
    @JavascriptInterface
    public void startTestAtPoint(String param, String frame, final String successCallback,
        final String errorCallback)
    {
        // Runs one Wi-Fi test at a point of a transaction. It needs txId, a group, a point with x
        // and y, and the four test switches plus networkDetect; a missing required key gives -5.
        // The reply is {"singlePointTestResult": ...}, or {} when the SDK returns null.
        Logger.error(logTag, "startTestAtPoint params:" + param);
        try
        {
            JSONObject paramObj = new JSONObject(param);
            if (wifiTestService == null)
            {
                wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
            }
            
            SinglePointTestParam testParam = new SinglePointTestParam();
            // getInt throws for a missing txId, which is caught below and reported as -5.
            int txId = paramObj.getInt("txId");
            WifiEstimateTransaction transaction = new WifiEstimateTransaction();
            transaction.setTxId(txId);
            JSONObject singlePointTestParamObj = JsonUtils.getJsonObject(paramObj, "singlePointTestParam");
            // 单点位置
            JSONObject singleTestPOINTObj = JsonUtils.getJsonObject(singlePointTestParamObj, "singleTestPoint");
            // 单点所属组：测试前、测试后
            String group = JsonUtils.getString(singlePointTestParamObj, "group");
            // 单点测试设置
            JSONObject singlePointTestSettingObj =
                JsonUtils.getJsonObject(singlePointTestParamObj, "singlePointTestSetting");
            
            // Only the exact names DONE_BEFORE and DONE_AFTER are accepted; any other value gets
            // error code "999" with " group is wrong".
            if (WiFiTestGroup.DONE_BEFORE.name().equals(group))
            {
                testParam.setGroup(WiFiTestGroup.DONE_BEFORE);
            }
            else if (WiFiTestGroup.DONE_AFTER.name().equals(group))
            {
                testParam.setGroup(WiFiTestGroup.DONE_AFTER);
            }
            else
            {
                // 参数格式传的不对
                sendError(errorCallback, frame, new ActionException("999", " group is wrong"));
                return;
            }
            
            SingleTestPosition stp = new SingleTestPosition();
            String name = JsonUtils.getString(singleTestPOINTObj, "name");
            // x and y are required ints, while name and roomName may be missing.
            int x = singleTestPOINTObj.getInt("x");
            int y = singleTestPOINTObj.getInt("y");
            String roomName = JsonUtils.getString(singleTestPOINTObj, "roomName");
            
            stp.setName(name);
            stp.setRoomName(roomName);
            stp.setX(x);
            stp.setY(y);
            
            SinglePointTestSetting spts = new SinglePointTestSetting();
            // These four switches and networkDetect must be present booleans; getBoolean throws
            // otherwise.
            boolean isAdjacentFrequency = singlePointTestSettingObj.getBoolean("adjacentFrequency");
            boolean isNeighborInterference = singlePointTestSettingObj.getBoolean("neighborInterference");
            boolean isSameFrequency = singlePointTestSettingObj.getBoolean("sameFrequency");
            boolean isWifiInfo = singlePointTestSettingObj.getBoolean("wifiInfo");
            
            // A network test runs only when networkDetect and its own flag are both true. Example:
            // networkDetect true, pingDetect true, httpGetDetect absent gives ping true and
            // httpGet false. With networkDetect false the flags are never read.
            boolean pingDetect =
                singlePointTestSettingObj.getBoolean("networkDetect")
                    && singlePointTestSettingObj.has("pingDetect") && singlePointTestSettingObj
                    .getBoolean("pingDetect");
            boolean httpGetDetect =
                singlePointTestSettingObj.getBoolean("networkDetect")
                    && singlePointTestSettingObj.has("httpGetDetect") && singlePointTestSettingObj
                    .getBoolean("httpGetDetect");
            boolean httpDownloadDetect =
                singlePointTestSettingObj.getBoolean("networkDetect")
                    && singlePointTestSettingObj.has("httpDownloadDetect") && singlePointTestSettingObj
                    .getBoolean("httpDownloadDetect");
            boolean ftpDownloadDetect =
                singlePointTestSettingObj.getBoolean("networkDetect")
                    && singlePointTestSettingObj.has("ftpDownloadDetect") && singlePointTestSettingObj
                    .getBoolean("ftpDownloadDetect");
            
            // 是否测邻频
            spts.setAdjacentFrequency(isAdjacentFrequency);
            // 邻区干扰
            spts.setNeighborInterference(isNeighborInterference);
            // 是否测同频
            spts.setSameFrequency(isSameFrequency);
            // 获取无线路由器信息
            spts.setWifiInfo(isWifiInfo);
            
            // 是否做网络检测
            spts.setPingDetect(pingDetect);
            // The HTTP and FTP flags follow the same networkDetect gating as the ping flag.
            spts.setHttpGetDetect(httpGetDetect);
            spts.setHttpDownloadDetect(httpDownloadDetect);
            spts.setFtpDownloadDetect(ftpDownloadDetect);
            
            testParam.setSingleTestPoint(stp);
            testParam.setSinglePointTestSetting(spts);
            
            // The test may take a while; the page receives nothing until the SDK calls back.
            wifiTestService.startTestAtPoint(transaction, testParam, new Callback<SinglePointTestResult>()
            {
                @Override
                public void handle(SinglePointTestResult spt)
                {
                    // A null result is a success with {}, not an error.
                    if (spt == null)
                    {
                        callJs(successCallback, frame, new JSONObject().toString());
                    }
                    else
                    {
                        // 单点参数-测试对象
                        JSONObject txObj = new JSONObject();
                        try
                        {
                            txObj.put("singlePointTestResult", spt.toJSONObject());
                        }
                        catch (JSONException e)
                        {
                            Logger.errorWithThrowable(logTag, "", e);
                        }
                        
                        Logger.error(logTag, "startTestAtPoint callback:" + txObj.toString());
                        callJs(successCallback, frame, txObj.toString());
                    }
                }
                
                @Override
                public void exception(ActionException exception)
                {
                    Logger.errorWithThrowable(logTag, "startTestAtPoint exception:", exception);
                    
                    sendError(errorCallback, frame, exception);
                }
            });
            
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "startTestAtPoint JSONException", e);
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        
    }
    
    /**
     * Passes param to the SDK as the WAN argument without parsing it, and replies {errCode:"0"} or
     * the SDK error, the same flow as startPPPoEDial.
     */
    @JavascriptInterface
    public void stopPPPoEDial(String param, String frame, final String successCallback, final String errorCallback)
    {
        HwNetopenMobileSDK.getService(IControllerService.class).stopPPPoEDial(this.deviceId, param,
            new Callback<StopPPPoEDialResult>()
            {
                @Override
                public void exception(ActionException e)
                {
                    sendError(errorCallback, frame, e);
                }
                
                @Override
                public void handle(StopPPPoEDialResult result)
                {
                    sendEmptyTransaction(successCallback, frame);
                }
            });
    }
    
    /**
     * 添加一个新的wifi连接网络
     * 
     * @param param
     * @param frame
     * @param callback
     */
    @JavascriptInterface
    public void switchWifi(String param, String frame, String callback)
    {
        // Hands the raw param string to WifiHelper.addNetwork on the phone and replies
        // {errCode:"0"} when it returns true, otherwise {errCode:"-1"}.
        Logger.info(logTag, "switchWifi" + " -> " + "wifiInfo = " + param);
        
        WifiHelper wifiHelper = new WifiHelper(context);
        // The call runs on the JavaScript bridge thread and its result is awaited before replying.
        boolean isSuccess = wifiHelper.addNetwork(param);
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("errCode", isSuccess ? "0" : "-1");
        }
        catch (JSONException e)
        {
            Logger.errorWithThrowable(logTag, "", e);
        }
        callJs(callback, frame, jsonObject.toString());
    }
    
    /**
     * Main reply path. Backslashes and single quotes are escaped so the data can sit inside a
     * single-quoted JavaScript literal. A blank frame calls the function directly; otherwise
     * iframeCallback(data, frame, function) is called with the function name as text.
     */
    public void callJs(final String callback, String frame, final String data)
    {
        // After release() every reply ends here, including SDK callbacks that arrive late.
        if (webView == null)
        {
            return;
        }
        if (StringUtils.isBlank(callback))
        {
            return;
        }
        // 转义反斜杠和单引号，避免数据破坏JS字符串
        final String escapedData = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'");
        // Escaping happens before posting, so the runnable only builds the URL. Backslashes are
        // escaped before quotes; the other order would double the backslash added for each quote.
        // Example: a'b\c becomes a\'b\\c.
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (webView != null)
                {
                    // A blank frame means the page's own function is called by name.
                    if (StringUtils.isBlank(frame))
                    {
                        webView.loadUrl("javascript: " + callback + "('" + escapedData + "')");
                    }
                    else
                    {
                        // The page's iframeCallback receives the escaped data, the frame name and
                        // the function name as three strings and forwards the data to that frame.
                        webView.loadUrl("javascript: iframeCallback('" + escapedData + "','" + frame + "','" + callback + "')");
                    }
                }
            }
        });
        
    }
    
    /**
     * Releases the camera view if one was added, and clears the cached app-config handle only in
     * that case. webView and listener are left to release().
     */
    public void onDestroy()
    {
        Logger.error("webview", "jsBridge onDestory");
        
        // Without a camera view, the app-config handle is left as it is.
        if (null != cameraView)
        {
            Logger.error("webview", "cameraControlContainer onDestory");
            cameraView.release();
            // 解除相机横竖屏切换回调，避免内存泄露
            if (null != AppConfigInfoHandleCache.getInstance().getHandle())
            {
                // The handle's callback is cleared before the handle is removed, so nothing it
                // still holds can call back into this bridge's camera.
                AppConfigInfoHandleCache.getInstance().getHandle().handlerAppConfigInfo(null);
                AppConfigInfoHandleCache.getInstance().setHandle(null);
            }
            
        }
    }
    
    /**
     * 按code查询设备信息
     * 
     * @param code
     * @param params
     * @param frame
     * @param successCallback
     * @param errorCallback
     */
    public void queryByCode(final int code, String params, String frame, final String successCallback,
        final String errorCallback)
    {
        // code为13003时允许不带参数
        if (13003 != code && StringUtils.isBlank(params))
        {
            // Every code except 13003 requires a non-blank parameter and rejects a blank one with
            // -5.
            sendError(errorCallback, frame, new ActionException("-5"));
            return;
        }
        
        // The gateway deviceId is always passed along with the code and parameter.
        CommandRequests.getDeviceList(code, this.deviceId, params, new Callback<JSONArray>()
        {
            @Override
            public void exception(ActionException e)
            {
                sendError(errorCallback, frame, e);
            }
            
            @Override
            public void handle(JSONArray result)
            {
                String d;
                JSONObject obj = new JSONObject();
                try
                {
                    // For code 13004 only the first device is sent, as an object; other codes send
                    // the whole array.
                    if (code == 13004)
                    {
                        if (result.length() > 0)
                        {
                            // An empty result leaves obj as {}, so the 13004 path always sends an
                            // object, never an array.
                            obj = result.getJSONObject(0);
                        }
                        d = obj.toString();
                    }
                    else
                    {
                        // Example: code 13003 with two devices sends "[{...},{...}]" unchanged.
                        d = result.toString();
                    }
                }
                catch (JSONException e)
                {
                    Logger.errorWithThrowable(logTag, "", e);
                    // If reading the first element fails, the whole array is sent instead, so the
                    // page may receive an array even for 13004.
                    d = result.toString();
                }
                callJs(successCallback, frame, d);
            }
        });
    }
}
