/*
 * Queries home storage devices and their disks over one device-channel request and turns the JSON
 * replies into device and disk objects for the caller's callback. Each query builds its payload
 * with HomeStorageWrapper, logs it, and passes it to transmissionStorage, which sends a GET to
 * "rest/deviceChannel" under service number 14001. processResult forwards a reply's JSON to the
 * request's callback only for that service number. The anonymous callbacks then parse the reply or
 * pass any ActionException on unchanged. getStorageDevice and getStorageDeviceList parse a device
 * with the same steps, so a change to the device fields must be made in both.
 */
package com.huawei.netopen.mobile.sdk.impl.service.storage;

import app.device.JsonUtils;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageDevice;
import com.huawei.netopen.mobile.sdk.service.storage.IHomeStorageService;
import com.huawei.netopen.mobile.sdk.service.storage.StorageDeviceDisk;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.GetStorageDeviceDiskParam;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.HomeStorageDevice;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDeviceDiskDefine;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageDiskInfo;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageSupportOptions;
import com.huawei.netopen.mobile.sdk.wrapper.HomeStorageWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeStorageService extends BaseService implements IHomeStorageService {
	/**
	 * Log tag: the class's fully qualified name, written as a literal.
	 */
	private static final String logTag = "com.huawei.netopen.mobile.sdk.impl.service.storage.HomeStorageService";

	/**
	 * Compares the text with the constant names exactly and case-sensitively, USB first and then
	 * DEVICE. Anything else becomes CLOUD, including null or other text; for example "usb" or ""
	 * both yield CLOUD.
	 */
	private static IHomeStorageDevice.StorageDeviceType parseStorageDeviceType(String string) {
		IHomeStorageDevice.StorageDeviceType storageDeviceType = IHomeStorageDevice.StorageDeviceType.USB;
		if (storageDeviceType.name().equals(string)) {
			return storageDeviceType;
		}
		storageDeviceType = IHomeStorageDevice.StorageDeviceType.DEVICE;
		if (storageDeviceType.name().equals(string)) {
			return storageDeviceType;
		}
		return IHomeStorageDevice.StorageDeviceType.CLOUD;
	}

	/**
	 * Reads one device from the reply's "homeStorageDevice" object, including its support options
	 * and disks, and delivers it to the callback.
	 */
	public void getStorageDevice(final String sessionId, final String storageDeviceId,
			final Callback<IHomeStorageDevice> callback) {
		JSONObject json = HomeStorageWrapper.getStorageDevice(sessionId, storageDeviceId);
		Logger.debug(logTag, "getStorageDevice Parameter = " + json);
		transmissionStorage(json, new Callback<JSONObject>() {
			public void handle(JSONObject json) {
				Logger.debug(logTag, "getStorageDevice returnParameter = " + json);
				HomeStorageDevice storageDevice = new HomeStorageDevice();
				JSONObject storageDeviceJson = json.optJSONObject("homeStorageDevice");
				// If the object is absent or is not a JSON object, the caller still gets a
				// HomeStorageDevice, with none of its fields set by this method.
				if (storageDeviceJson == null) {
					callback.handle(storageDevice);
					return;
				}

				String deviceId = JsonUtils.getString(storageDeviceJson, "deviceId");
				storageDevice.setDeviceId(deviceId);
				storageDevice.setName(JsonUtils.getString(storageDeviceJson, "name"));
				storageDevice.setDeviceSn(JsonUtils.getString(storageDeviceJson, "deviceSn"));
				IHomeStorageDevice.StorageDeviceType storageDeviceTypeType = HomeStorageService
						.parseStorageDeviceType(JsonUtils.getString(storageDeviceJson, "storageDeviceType"));

				storageDevice.setStorageDeviceType(storageDeviceTypeType);
				// Only USB devices get a status here, always ONLINE; for other types this method
				// leaves the status unset.
				if (IHomeStorageDevice.StorageDeviceType.USB == storageDeviceTypeType) {
					storageDevice.setStorageDeviceStatus(IHomeStorageDevice.StorageDeviceStatus.ONLINE);
				}

				JSONObject supportOptionsJson = JsonUtils.getJsonObject(storageDeviceJson, "supportOptions");
				StorageSupportOptions storageSupportOptions = new StorageSupportOptions();
				// optBoolean reads a missing key as false, so an option the device does not report
				// counts as unsupported.
				storageSupportOptions.setSupportMedianThumbnail(supportOptionsJson.optBoolean("supportMedianThumbnail"));
				storageSupportOptions.setSupportSmallThumbnail(supportOptionsJson.optBoolean("supportSmallThumbnail"));
				storageSupportOptions.setSupportCategory(supportOptionsJson.optBoolean("supportCategory"));
				storageDevice.setSupportOptions(storageSupportOptions);

				// Two parallel lists are built from the same disk entries: operation handles and
				// size info. Both are added in the same branch, so index i in one matches index i
				// in the other.
				List<StorageDeviceDisk> storageDeviceDisks = new ArrayList();
				List<StorageDiskInfo> diskInfos = new ArrayList();

				JSONArray storageDeviceDiskListJson = JsonUtils.getJsonArray(storageDeviceJson, "storageDeviceDiskList");
				StorageDeviceDiskDefine storageDeviceDiskArgs;
				HomeStorageDiskInfo diskInfo;
				for (int i = 0; i < storageDeviceDiskListJson.length(); i++) {
					JSONObject jsonObject = storageDeviceDiskListJson.optJSONObject(i);
					// Array elements that are not JSON objects are skipped for both lists.
					if (jsonObject != null) {
						storageDeviceDiskArgs = new StorageDeviceDiskDefine();
						// Each disk handle is identified by the parent device id and the disk
						// name. It also carries the session id, so later disk operations run under
						// the same session.
						storageDeviceDiskArgs.setStorageDeviceId(deviceId);
						storageDeviceDiskArgs.setStorageDeviceDiskName(JsonUtils.getString(jsonObject, "name"));
						storageDeviceDisks.add(new HomeStorageDeviceDisk(sessionId, storageDeviceDiskArgs));

						diskInfo = new HomeStorageDiskInfo();
						diskInfo.setName(JsonUtils.getString(jsonObject, "name"));
						diskInfo.setNodePath(JsonUtils.getString(jsonObject, "nodePath"));
						// optLong gives 0 when "total" or "used" is missing or not numeric.
						diskInfo.setTotal(jsonObject.optLong("total"));
						diskInfo.setUsed(jsonObject.optLong("used"));
						diskInfos.add(diskInfo);
					}
				}
				storageDevice.setStorageDeviceDiskList(storageDeviceDisks);
				storageDevice.setStorageDiskInfoList(diskInfos);
				callback.handle(storageDevice);
			}

			public void exception(ActionException exception) {
				Logger.errorWithThrowable(logTag, "getStorageDevice exception", exception);
				callback.exception(exception);
			}
		});
	}

	/**
	 * Fetches one disk and returns a handle for it. The device id comes from the request
	 * parameters, not from the reply, because the reply only supplies the disk name.
	 */
	public void getStorageDeviceDisk(final String sessionId, GetStorageDeviceDiskParam param,
			final Callback<StorageDeviceDisk> callback) {
		// The id is captured as a final local so the reply callback can use it after this method
		// returns.
		final String storageDeviceId = param.getStorageDeviceId();

		JSONObject json = HomeStorageWrapper.getStorageDeviceDisk(sessionId, param);
		Logger.debug(logTag, "getStorageDeviceDisk Parameter = " + json);

		transmissionStorage(json, new Callback<JSONObject>() {
			public void handle(JSONObject json) {
				Logger.debug(logTag, "getStorageDeviceDisk returnParameter = " + json);

				String disName = JsonUtils.getString(json, "name");
				StorageDeviceDiskDefine storageDeviceDiskArgs = new StorageDeviceDiskDefine();
				storageDeviceDiskArgs.setStorageDeviceId(storageDeviceId);
				storageDeviceDiskArgs.setStorageDeviceDiskName(disName);

				callback.handle(new HomeStorageDeviceDisk(sessionId, storageDeviceDiskArgs));
			}

			public void exception(ActionException exception) {
				Logger.errorWithThrowable(logTag, "getStorageDeviceDisk exception", exception);
				callback.exception(exception);
			}
		});
	}

	/**
	 * Returns every device in the reply's "homeStorageDeviceList", parsed the same way as
	 * getStorageDevice but per array entry.
	 */
	public void getStorageDeviceList(final String sessionId, final Callback<List<IHomeStorageDevice>> callback) {
		JSONObject json = HomeStorageWrapper.getStorageDeviceList(sessionId);
		Logger.debug(logTag, "getStorageDeviceList Parameter = " + json);
		transmissionStorage(json, new Callback<JSONObject>() {
			public void handle(JSONObject json) {
				Logger.debug(logTag, "getStorageDeviceList returnParameter = " + json);
				List<IHomeStorageDevice> storageDeviceList = new ArrayList();
				JSONArray homeStorageDeviceListJson = JsonUtils.getJsonArray(json, "homeStorageDeviceList");
				JSONObject jStorageDevice;
				StorageSupportOptions storageSupportOptions;
				HomeStorageDiskInfo diskInfo;
				// The length is read once. Entries that are not JSON objects are skipped, so the
				// result can be shorter than the array.
				for (int i = 0, len = homeStorageDeviceListJson.length(); i < len; i++) {
					jStorageDevice = homeStorageDeviceListJson.optJSONObject(i);
					if (jStorageDevice != null) {
						// A fresh device and fresh disk lists are created for each entry, so no
						// state carries over between devices.
						HomeStorageDevice storageDevice = new HomeStorageDevice();
						String deviceId = JsonUtils.getString(jStorageDevice, "deviceId");
						storageDevice.setDeviceId(deviceId);
						storageDevice.setName(JsonUtils.getString(jStorageDevice, "name"));
						storageDevice.setDeviceSn(JsonUtils.getString(jStorageDevice, "deviceSn"));
						IHomeStorageDevice.StorageDeviceType storageDeviceTypeType = HomeStorageService
								.parseStorageDeviceType(JsonUtils.getString(jStorageDevice, "storageDeviceType"));
						storageDevice.setStorageDeviceType(storageDeviceTypeType);
						if (IHomeStorageDevice.StorageDeviceType.USB == storageDeviceTypeType) {
							storageDevice.setStorageDeviceStatus(IHomeStorageDevice.StorageDeviceStatus.ONLINE);
						}

						JSONObject supportOptionsJson = JsonUtils.getJsonObject(jStorageDevice, "supportOptions");
						storageSupportOptions = new StorageSupportOptions();
						storageSupportOptions
								.setSupportMedianThumbnail(supportOptionsJson.optBoolean("supportMedianThumbnail"));
						storageSupportOptions
								.setSupportSmallThumbnail(supportOptionsJson.optBoolean("supportSmallThumbnail"));
						storageSupportOptions.setSupportCategory(supportOptionsJson.optBoolean("supportCategory"));
						storageDevice.setSupportOptions(storageSupportOptions);

						List<StorageDeviceDisk> storageDeviceDiskList = new ArrayList();
						List<StorageDiskInfo> diskInfoList = new ArrayList();

						JSONArray storageDeviceDiskListJson = JsonUtils.getJsonArray(jStorageDevice,
								"storageDeviceDiskList");

						StorageDeviceDiskDefine storageDeviceDiskArgs;
						for (int j = 0; j < storageDeviceDiskListJson.length(); j++) {
							JSONObject jsonObject = storageDeviceDiskListJson.optJSONObject(j);

							if (jsonObject != null) {
								storageDeviceDiskArgs = new StorageDeviceDiskDefine();
								storageDeviceDiskArgs.setStorageDeviceId(deviceId);
								storageDeviceDiskArgs.setStorageDeviceDiskName(JsonUtils.getString(jsonObject, "name"));
								storageDeviceDiskList.add(new HomeStorageDeviceDisk(sessionId, storageDeviceDiskArgs));

								diskInfo = new HomeStorageDiskInfo();
								diskInfo.setName(JsonUtils.getString(jsonObject, "name"));
								diskInfo.setNodePath(JsonUtils.getString(jsonObject, "nodePath"));
								diskInfo.setTotal(jsonObject.optLong("total"));
								diskInfo.setUsed(jsonObject.optLong("used"));
								diskInfoList.add(diskInfo);
							}
						}
						storageDevice.setStorageDeviceDiskList(storageDeviceDiskList);
						storageDevice.setStorageDiskInfoList(diskInfoList);

						storageDeviceList.add(storageDevice);
					}
				}
				// The callback always gets a list on success, which is empty when no usable
				// entries were found.
				callback.handle(storageDeviceList);
			}

			public void exception(ActionException exception) {
				Logger.errorWithThrowable(logTag, "getStorageDeviceList exception", exception);
				callback.exception(exception);
			}
		});
	}

	/**
	 * Hands the raw reply to the request's callback only for service 14001; replies for any other
	 * service number are not delivered through this method.
	 */
	public void processResult(Request request, JSONObject json, Callback callback) {
		if (14001 == request.getServiceNumber()) {
			callback.handle(json);
		}
	}

	public void transmissionStorage(JSONObject json, Callback<JSONObject> callback) {
		// Every storage query goes through this single request shape. Only the JSON payload and
		// the callback differ between callers.
		sendRequest(new Request(this, 14001, Request.Method.GET, "rest/deviceChannel", json, callback));
	}
}
