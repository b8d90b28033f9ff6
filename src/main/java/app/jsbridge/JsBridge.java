package app.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.socket.SocketClient;
import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IWifiTestService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiEstimateTransaction;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AddDiscoverDeviceResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeviceAuthInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DiscoveredDevice;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageDevice;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDiskInfo;
import com.huawei.netopen.smarthome.videoview.CameraViewContainer;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge 
{
	public static interface BridgeCallback
	{
		void notifyFrame(String tag, String param);

		void notifyFunction(String function, String tag, String param);
	}

	public BridgeCallback callback;
	
	final String logTag = JsBridge.class.getName();
	
    @Deprecated
	protected JsBridge() {
    }

	private SocketClient socketClient = new SocketClient();
	private IWifiTestService wifiTestService = null;
	private INativeNetworkService nativeNetworkService = null;
	private String deviceId;
	private HomeNavigator listener;
	private Context context;
	private List<WidgetMeta> widgetList;
	WebView webView;
	
	public JsBridge(Context context, WebView webView, String deviceId, HomeNavigator listener) {
		this.context = context;
		this.webView = webView;
		this.deviceId = deviceId;
		// An empty deviceId is stored as "", so the SDK calls below never get null from this
		// field.
		if(StringUtils.isEmpty2(this.deviceId)) {
			this.deviceId = "";
		}
		this.listener = listener;
	}

	public JsBridge(Context context, WebView webView, String deviceId,
			List<WidgetMeta> widgets, HomeNavigator listener, BridgeCallback call) {
		this.context = context;
		this.webView = webView;
		this.deviceId = deviceId;
		if(StringUtils.isEmpty2(this.deviceId)) {
			this.deviceId = "";
		}
		widgetList = widgets;
		this.listener = listener;
		this.callback = call;
	}

	/**
	 * Falls back to the "mac" value kept in shared preferences when no deviceId was given.
	 */
	private String getSceneGatewayId() {
		if(!StringUtils.isEmpty2(deviceId)) {
			return deviceId;
		} else {
			return SharedPrefs.getCommonString("mac");
		}
	}


	private String getFileName(String path) {
		// Turns backslashes into slashes and then "//" into "/", so the last separator marks the
		// name. Example: "a\\b\\c.txt" gives "c.txt". With no separator, index is -1 and
		// substring(0) returns the whole path. path must not be null.
		path = path.replaceAll("\\\\", "/");
		path = path.replaceAll("//", "/");
		int index = path.lastIndexOf("/");
		if (index < 0) {
			Logger.info(logTag, "getObject index error");
		}
		return path.substring(index + 1, path.length());
	}

	private String findTenantInfo(JSONObject msg, String mac) {
		JSONArray arr = JsonUtils.getJsonArray(msg, "bindONTList");
		for (int i = 0; i < arr.length(); ++i) {
			try {
				JSONObject item = arr.getJSONObject(i);
				// The first entry whose "mac" matches wins. A match without "tenantInfo", or no
				// match at all, yields "". An unreadable entry is logged and skipped.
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

	private static JSONObject deviceClassToJson(DeviceClass deviceClass) throws JSONException {
		// Returns null only when both maps are null. An empty map adds no key, because the put
		// into object sits inside the loop.
		if(deviceClass.getActions()==null && deviceClass.getAlarms()==null){
			return null;
		}
		JSONObject object = new JSONObject();
		Map<String, Action> actions = deviceClass.getActions();
		if ((actions != null)) {
			JSONArray actionsArray = new JSONArray();
			 for (Map.Entry<String, Action> entry : actions.entrySet()){
				 Action action = entry.getValue();
				  JSONObject json = new JSONObject();
				  json.put("name", action.getName());
				  json.put("title", action.getTitle());
				  actionsArray.put(json);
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

	static void postCallback(JsBridge bridge, Callback callback) {
		// Runs the callback on the WebView's thread rather than on the caller's thread.
		bridge.webView.post(new CallbackRunnable(bridge, callback));
	}

	/**
	 * Counts devices from cachedArray first, then adds the cachedDevices entries not already seen
	 * there. Example: the array holds 3 items, 2 of them online, and 1 of 4 cached devices shares
	 * a MAC with one of them. That leaves 3 cached devices; if 1 is online, the totals are 3
	 * online and 3 offline. If either cache is null, no callback is sent at all.
	 */
	static void sendDeviceCount(JsBridge bridge, String callbackName, String callbackId) {
		if (bridge.cachedArray != null && bridge.cachedDevices != null) {
			int offlineCount = 0;
			int onlineCount = 0;
			for (int i = 0; i < bridge.cachedArray.length(); i++) {
				JSONObject item = bridge.cachedArray.optJSONObject(i);
				if (item == null) {
					continue;
				}
				JSONObject basic = JsonUtils.getJsonObject(item, "basic");
				String status = JsonUtils.getString(basic, "status");
				String mac = StringUtils.formatMac(JsonUtils.getString(basic, "mac"));
				JsonUtils.getString(basic, "productName");
				// Any status other than "online" counts as offline, in any letter case. That
				// includes a missing or empty status.
				if ("online".equalsIgnoreCase(status)) {
					onlineCount++;
				} else {
					offlineCount++;
				}
				if (!StringUtils.isEmpty2(mac)) {
					// a device already counted from the array is dropped from the cached list
					for (SettingItem device : bridge.cachedDevices) {
						if (mac.equalsIgnoreCase(device.getMac())) {
							// This removes the entry from cachedDevices itself, so a second call
							// counts fewer cached devices. The break right after the remove ends
							// the for-each before its iterator advances, which would otherwise
							// throw ConcurrentModificationException.
							bridge.cachedDevices.remove(device);
							break;
						}
					}
				}
			}
			for (SettingItem device : bridge.cachedDevices) {
				if (device.isOnline()) {
					onlineCount++;
					continue;
				}
				offlineCount++;
			}
			JSONObject object = new JSONObject();
			try {
				object.put("deviceCountOnline", String.valueOf(onlineCount));
				object.put("deviceCountOffline", String.valueOf(offlineCount));
			} catch (JSONException e) {
				Logger.errorWithThrowable(bridge.logTag, "", e);
			}
			bridge.callJs(callbackName, callbackId, object.toString());
		}
	}
	
	final void sendMetaInfo(Product product, final String callbackId, final String successName) {
		JSONObject object = new JSONObject();
		try {
			// The default class is written first, so an entry in getDeviceClasses() with the same
			// key replaces it. If the default class has neither actions nor alarms,
			// deviceClassToJson returns null, and org.json's put with a null value removes that
			// key.
			if ((product != null) && (product.getDefaultClass() != null)) {
				  DeviceClass defaultClass = product.getDefaultClass();
				  if ((defaultClass != null) && 
						  !(StringUtils.isEmpty2(defaultClass.getName())))
				    {
					  JSONObject defaultClassJson = deviceClassToJson(defaultClass);
					  object.put(defaultClass.getName(), defaultClassJson);
				    }
			   }
			if((product != null) && product.getDeviceClasses() != null){
				for (Map.Entry<String, DeviceClass> deviceClass : product.getDeviceClasses().entrySet()){
					String key = deviceClass.getKey();
					JSONObject cloudDeviceJson = deviceClassToJson(deviceClass.getValue());
					if(cloudDeviceJson!=null){
						object.put(key, cloudDeviceJson);
					}
				}
			}
		} catch (JSONException e) {
			Logger.errorWithThrowable("AppJSBridge","", e);
		}
		
		callJs(successName, callbackId, object.toString());
	}

	private void addDiscoveredDevice(DiscoveredDevice discoveredDevice, final String callbackId, final String successName, final String errorName) {
		HwNetopenMobileSDK.getService(IDeviceService.class).addDiscoverDevice(deviceId, discoveredDevice, new Callback<AddDiscoverDeviceResult>() {
			@Override
			public void handle(AddDiscoverDeviceResult addDiscoverDeviceResult) {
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
		JSONObject ret = new JSONObject();
		try {
			// A null input gives an empty object. An input without "ipCamera" gives all four flags
			// as false.
			if (cameraCapabilities != null) {
				boolean hasMovePosition = false;
				boolean hasZoom = false;
				boolean hasAudioControl = false;
				boolean hasMotionDetection = false;
				if (cameraCapabilities.has("ipCamera")) {
					// getBoolean throws on a value that is not a boolean or "true"/"false". The
					// catch then returns ret before any key is put, so the caller gets an empty
					// object, not four false flags.
					JSONObject ipCameraCapabilities = cameraCapabilities.getJSONObject("ipCamera");
					hasMovePosition = ipCameraCapabilities.has("supportedMove") ? ipCameraCapabilities.getBoolean("supportedMove") : false;
					hasZoom = ipCameraCapabilities.has("supportedZoom") ? ipCameraCapabilities.getBoolean("supportedZoom") : false;
					hasAudioControl = ipCameraCapabilities.has("supportedAudioTalk") ? ipCameraCapabilities.getBoolean("supportedAudioTalk") : false;
					hasMotionDetection = ipCameraCapabilities.has("supportedMoveDetect") ? ipCameraCapabilities.getBoolean("supportedMoveDetect") : false;
				}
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
	 * Error body: {"errCode":..., "errMsg":...}, taken from the SDK exception.
	 */
	public void sendError(String callbackName, String callbackId, ActionException e) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("errCode", e.getErrorCode());
			ret.put("errMsg", e.getErrorMessage());
		} catch (JSONException err) {
			Logger.errorWithThrowable(logTag, "", err);
		}
		callJs(callbackName, callbackId, ret.toString());
	}

	/**
	 * Body {"errCode":"0"}. The code is a string, not a number.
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
	 * Body {"errCode":"-1"}. The code is a string, not a number.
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

	public void release()
	{
		// After this, webView is null, so later posts and callJs replies need a new bridge.
		webView = null;
		listener = null;
	}
	
	public void setWidgets(List<WidgetMeta> widgets) {
		widgetList = widgets;
	}

	List<SettingItem> cachedDevices = null;
	JSONArray cachedArray = null;

	private CameraViewContainer cameraView = null;

	public boolean stopCamera()
	{
		Logger.error("webview", "jsBridge stopCamera");
		boolean ret = false;
		if(cameraView != null)
		{
			Logger.error("webview", "cameraControlContainer stopCamera");
			cameraView.t0();
			ret = true;
		}
		return ret;
	}

	@JavascriptInterface
	public void acknowledgeSelfCheckResult(String params, final String callbackId, final String successName, final String errorName) {
		Logger.error(logTag, "acknowledgeSelfCheckResult params:" + params);
		try {
			JSONObject acknowledgeSelfParamObj = new JSONObject(params);
			AcknowledgeSelfCheckParam acknowledgeSelfCheckParam = new AcknowledgeSelfCheckParam();
			acknowledgeSelfCheckParam.setResultId(acknowledgeSelfParamObj.optString("resultId"));

			HwNetopenMobileSDK.getService(IControllerService.class).acknowledgeSelfCheckResult(deviceId, acknowledgeSelfCheckParam, new Callback<AcknowledgeSelfCheckResult>() {
				@Override
				public void handle(AcknowledgeSelfCheckResult result) {
					if (result == null) {
						// A null result is answered with an empty JSON object, "{}".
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
			// A params string that does not parse is reported on errorName with error code "-5";
			// no SDK call is made.
			sendError(errorName, callbackId, new ActionException("-5"));
		}
	}

	@JavascriptInterface
	public void addDiscoverDevice(String params, String callbackId, String successName, String errorName) {
		addDiscoveredDevice(new DiscoveredDevice(params), callbackId, successName, errorName);
	}

	@JavascriptInterface
	public void addDiscoverDevice(String params, final String needPsw, final String callbackId, final String successName, final String errorName) {
		boolean needPassword = true;
		// Any non-empty value other than "undefined" turns the password on, so "false" still means
		// a password is needed.
		if (StringUtils.isEmpty2(needPsw) || "undefined".equals(needPsw)) {
			needPassword = false;
		}
		final DiscoveredDevice discoveredDevice = new DiscoveredDevice();
		try {
			JSONObject discoveredDeviceJSONObject = new JSONObject(params);
			discoveredDevice.setRoomId(JsonUtils.getString(discoveredDeviceJSONObject, "roomId"));
			discoveredDevice.setSn(JsonUtils.getString(discoveredDeviceJSONObject, "deviceSn"));
			discoveredDevice.setName(JsonUtils.getString(discoveredDeviceJSONObject, "deviceName"));
			discoveredDevice.setParentDeviceSn(JsonUtils.getString(discoveredDeviceJSONObject, "parentDeviceSn"));
			discoveredDevice.setNeededPassword(needPassword);
			if (!needPassword) {
				addDiscoveredDevice(discoveredDevice, callbackId, successName, errorName);
			} else {

				final DeviceAuthInfo deviceAuthInfo = new DeviceAuthInfo();
				// The password is read by parsing params a second time; the fields above came from
				// the first parse.
				deviceAuthInfo.setPassword(JsonUtils.getString(new JSONObject(params), "password"));

				HwNetopenMobileSDK.getService(IDeviceService.class).addDiscoverDevice(deviceId, discoveredDevice, deviceAuthInfo, new Callback<AddDiscoverDeviceResult>() {
					@Override
					public void handle(AddDiscoverDeviceResult addDiscoverDeviceResult) {
						String ret = addDiscoverDeviceResult.toJSONObject().toString();
						Logger.info(logTag, "addDiscoverDevice result: " + ret);
						callJs(successName, callbackId, ret);
					}

					@Override
					public void exception(ActionException e) {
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
			Logger.error(logTag, "addDiscoverDevice with password jsonError");
			JSONObject ret = new JSONObject();
			try {
				// A params string that does not parse gets errCode "-1" here, not the "-5" used by
				// the other entry points.
				ret.put("errCode", "-1");
				ret.put("errMsg", "JSONException when JSONObject descoveredDevice");
			} catch (JSONException err) {
				Logger.errorWithThrowable(logTag, "", err);
			}
			callJs(errorName, callbackId, ret.toString());
		}
	}

	@JavascriptInterface
	public void addLanDeviceToBlackList(String mac, final String callbackId, final String successName, final String errorName) {
		LanDevice lanDevice = new LanDevice();
		lanDevice.setMac(mac);
		HwNetopenMobileSDK.getService(IControllerService.class).addLanDeviceToBlackList(deviceId, lanDevice, new Callback<AddLanDeviceToBlackListResult>() {
			@Override
			public void handle(AddLanDeviceToBlackListResult result) {
				// The result content is not passed on; the page only receives errCode "0".
				sendEmptyTransaction(successName, callbackId);
			}

			@Override
			public void exception(ActionException e) {
				sendError(errorName, callbackId, e);
			}
		});
	}

	@JavascriptInterface
	public void applicationServiceDoAction(String data, final String actionId, final String callbackId, final String callbackName) {
		SettingsStore.doAction(data, actionId,  deviceId, new Callback<JSONObject>() {

			@Override
			public void handle(JSONObject result) {
				if (null == result) {
					// A null result is sent as "{}". Errors go to the same callbackName as
					// successes.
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

	@JavascriptInterface
	public void beginNewTest(final String callbackId, final String successName, final String errorName) {
		Logger.error(logTag, "beginNewTest:");
		if (wifiTestService == null) {
			// The service is fetched once and reused by later tests on this bridge.
			wifiTestService = HwNetopenMobileSDK.getService(IWifiTestService.class);
		}
		wifiTestService.beginNewTest(new Callback<WifiEstimateTransaction>() {
			@Override
			public void handle(WifiEstimateTransaction wifiEstimateTransaction) {
				if (wifiEstimateTransaction == null) {
					// A null transaction goes to errorName carrying errCode "0", the same body
					// used elsewhere for success.
					sendEmptyTransaction(errorName, callbackId);
					return;
				}
				JSONObject etTxJSONObject = new JSONObject();
				try {
					JSONObject objectJSONObject = new JSONObject();
					objectJSONObject.put("txId", wifiEstimateTransaction.getTxId());
					etTxJSONObject.put("wifiEstimateTransaction", objectJSONObject);
				} catch (JSONException e1) {
					Logger.debugWithThrowable(logTag, "", e1);
				}
				Logger.error(logTag, "beginNewTest callback:" + etTxJSONObject.toString());
				// Reply shape: {"wifiEstimateTransaction":{"txId":...}}.
				callJs(successName, callbackId, etTxJSONObject.toString());
			}

			@Override
			public void exception(ActionException e) {
				sendError(errorName, callbackId, e);
			}
			});
	}

	@JavascriptInterface
	public void cameraMove(final String direction, String callbackId, String successName) {
		Logger.info(logTag, "cameraMove ");
		if (cameraView != null) {
			// JavascriptInterface methods run on a background thread, so the camera call is posted
			// to the WebView's thread. The success reply below goes out before that posted work
			// runs, and it is sent even when cameraView is null.
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.W(direction);
				}
					});
		}
		sendEmptyTransaction(successName, callbackId);
	}

	@JavascriptInterface
	public void cameraSnapShot(String callbackId, String successName) {

		Logger.error(logTag, "cameraSnapShot");
		if (cameraView != null) {
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.U();
				}
					});
		}
		sendEmptyTransaction(successName, callbackId);
	}

	@JavascriptInterface
	public void cameraStartAutoTaik(String callbackId, String successName) {
		Logger.info(logTag, "cameraStartAutoTaik ");
		if (cameraView != null) {
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.s0();
				}
					});
		}
		sendEmptyTransaction(successName, callbackId);
	}

	@JavascriptInterface
	public void cameraStartRecord(final String callbackId, final String successName) {
		Logger.info(logTag, "cameraRecord ");
		if (cameraView != null) {
			webView.post(new Runnable() {
					@Override
				public void run() {
					// A reply is sent only when o0() returns true. Otherwise, and when cameraView
					// is null, the page never gets a callback.
					boolean isRecord = cameraView.o0();
					if (isRecord) {
						callJs(successName, callbackId, "1");
					}
				}
					});
		}
	}

	@JavascriptInterface
	public void cameraStopAutoTaik(String callbackId, String successName) {
		Logger.info(logTag, "cameraStopAutoTaik ");
		if (cameraView != null) {
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.x0();
				}
					});
		}
		sendEmptyTransaction(successName, callbackId);
	}

	@JavascriptInterface
	public void cameraStopRecord(String callbackId, String successName) {
		Logger.info(logTag, "cameraStopRecord ");
		if (cameraView != null) {
			webView.post(new Runnable() {
					@Override
				public void run() {
					cameraView.u0();
				}
					});
		}
		sendEmptyTransaction(successName, callbackId);
	}

	@JavascriptInterface
	public void cancelCheck(final String params, final String callbackId, final String successName, final String errorName) {
		JSONObject cancelCheckParamObj = null;
		try {
			cancelCheckParamObj = new JSONObject(params);
			
			String checkTaskId = JsonUtils.getString(cancelCheckParamObj, "checkTaskId");
			
			INetworkCheckService service = HwNetopenMobileSDK.getService(INetworkCheckService.class);
			CancelCheckParam cancelCheckParam = new CancelCheckParam();
			cancelCheckParam.setCheckTaskId(checkTaskId);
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
			// If parsing failed, cancelCheckParamObj is still null in this message. The page gets
			// error code "-5".
			Logger.error(logTag, "cancelCheck JSONException cancelCheckParamObj = " + cancelCheckParamObj);
			sendError(errorName, callbackId, new ActionException("-5"));
		}
	}
	
}
