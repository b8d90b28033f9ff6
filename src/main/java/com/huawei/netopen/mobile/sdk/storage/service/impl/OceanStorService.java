/*
 * Implements a storage driver over an S3-style object store, where every caller path becomes an
 * object key under the family id of a cloud configuration. Thumbnails live under a separate
 * "thumbnailDir" prefix with a "_thumb" suffix, so the same path maps to both keys. The
 * singleton's constructor requests the configuration asynchronously, and initCloudInfo reads it
 * synchronously. Each operation that builds a key reads cloudConfig, so it must be set first.
 * Upload, download and delete go through the S3 helper classes, and listing keeps a
 * shared-preferences JSON map from list index to cloud path that serves as its page marker.
 */
package com.huawei.netopen.mobile.sdk.storage.service.impl;

import app.cloud.s3.S3ObjectDeleter;
import app.cloud.s3.S3ObjectDownloader;
import app.cloud.s3.S3ObjectLister;
import app.cloud.s3.S3ObjectUploader;
import app.device.Base64Util;
import app.device.CloudConfigManager;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.transport.FileUtils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.UploadResult;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.CloudInitParam;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectListing;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageObject;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqListResult;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OceanStorService implements IStorageDriverService {
	
	/**
	 * Shared instance, replaced by getInstance while its configuration is still null.
	 */
	private static OceanStorService instance;
	
	static final String TAG = OceanStorService.class.getName();
	
	/**
	 * Null until the constructor's callback or initCloudInfo stores a configuration; all
	 * key-building methods read it.
	 */
	CloudConfig cloudConfig = null;
	
	
	/**
	 * Classifies by the text after the last "." compared case-insensitively, so "a/b.JPG" gives
	 * "JPG" and PICTURE. A path ending in "/" is DIRECTORY, including the empty string, because 0
	 * equals its length. With no dot the whole path is compared, so "docs/readme" is OTHER.
	 */
	private static StorageObject.StorageObjectType detectObjectType(String filePath) {
		if ((filePath.lastIndexOf("/") + 1) == filePath.length()) {
			return StorageObject.StorageObjectType.DIRECTORY;
		}

		String extendName = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());

		if (extendName.equalsIgnoreCase("mp3")) {
			return StorageObject.StorageObjectType.MUSIC;
		}

		boolean bRet = extendName.equalsIgnoreCase("png") || extendName.equalsIgnoreCase("jpg")
				|| extendName.equalsIgnoreCase("bmp") || extendName.equalsIgnoreCase("gif")
				|| extendName.equalsIgnoreCase("jpeg");
		if (bRet) {
			return StorageObject.StorageObjectType.PICTURE;
		}

		bRet = extendName.equalsIgnoreCase("mp4") || extendName.equalsIgnoreCase("flv");
		if (bRet) {
			return StorageObject.StorageObjectType.VIDEO;
		}
		return StorageObject.StorageObjectType.OTHER;
	}

	/**
	 * This is a lazily created singleton, and synchronized makes a single instance certain across
	 * threads once its cloud configuration has loaded.
	 */
	public static synchronized OceanStorService getInstance() {
		// An instance whose cloud configuration never loaded is built again.
		if (instance == null || instance.cloudConfig == null) {
			instance = new OceanStorService();
		}
		return instance;
	}

	/**
	 * The configuration arrives only through the callback, so the field stays null until handle
	 * runs.
	 */
	private OceanStorService() {

		

		boolean getCloud = false;
		if (!getCloud) {
			CloudConfigManager.getInstance().getCloudConfig("CLOUD_APP", new Callback(){

				@Override
				public void exception(ActionException e) {
					// cloudConfig stays null here, so the next getInstance call builds a new
					// instance and requests the configuration again.
					Logger.error(TAG, "InitCloudConfig error");					
				}

				@Override
				public void handle(Object result) {
					CloudConfig model = (CloudConfig)result;
					cloudConfig = model;					
				}});
		}
	}

	/**
	 * A missing local file fails with "-5" before any key is built.
	 */
	@Override
	public void uploadObject(final ObjectStorage objectStorage, final Callback<StorageReqResult> callback) {
		
		File file = new File(objectStorage.getLocalPath());

		if (!file.exists()) {
			Logger.error(TAG, "file not exist");
			callback.exception(new ActionException("-5"));
			return;
		}

		final StorageObject model = new StorageObject();
		model.setCloudPath(objectStorage.getFilePath());
		model.setName(file.getName());
		// The type comes from the local file name, not the cloud path, and it decides whether a
		// thumbnail is uploaded.
		model.setType(detectObjectType(objectStorage.getLocalPath()));
		model.setLocalPath(objectStorage.getLocalPath());

		final String subPath = model.getCloudPath();
		// The file path is the whole cloud name, as in get and delete: with family id "F", "a/x.jpg"
		// gives "F/a/x.jpg". A leading "/" avoids a doubled separator, so "/a/x.jpg" also gives
		// "F/a/x.jpg".
		String objectKey = cloudConfig.getFamilyId() + File.separator + subPath;
		// Thumbnail keys mirror the object path: "a/x.jpg" and "/a/x.jpg" both give
		// "thumbnailDir/a/x.jpg_thumb", which is the key getFileIcon reads.
		final String thumbnailPath = subPath.startsWith("/")
				? "thumbnailDir" + subPath + "_thumb"
				: "thumbnailDir" + File.separator + subPath + "_thumb";
		if (subPath.startsWith("/")) {
			objectKey = cloudConfig.getFamilyId() + subPath;
		}
		// The whole file is read into memory and sent with the type name, such as "PICTURE", as an
		// extra argument.
		S3ObjectUploader.putObject(cloudConfig, FileUtils.readFileBytes(file), objectKey, detectObjectType(objectStorage.getLocalPath()).name(), null, new Callback(){

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
				
			}

			@Override
			public void handle(Object result) {
				UploadResult uploadResult = (UploadResult) result;

				// A percent of 1 marks the end of the transfer, and only then is the caller told,
				// with the uploader's success flag; earlier progress reports are not forwarded.
				if (uploadResult.getPercent() == 1) {
					StorageReqResult storageReqResult = new StorageReqResult();
					storageReqResult.setSucess(uploadResult.isSuccess());
					callback.handle(storageReqResult);
				}

				// The thumbnail is sent only after a successful complete upload, and its outcome
				// is only logged because the caller has already been answered.
				if (uploadResult.isSuccess() && uploadResult.getPercent() == 1) {

					// 判断文件类型，仅图片和视频文件上传缩略图
					if (model.getType() == StorageObject.StorageObjectType.PICTURE
							|| model.getType() == StorageObject.StorageObjectType.VIDEO) {
						S3ObjectUploader.uploadThumbnail(cloudConfig, thumbnailPath, model.getLocalPath(), model.getType(), new Callback(){

							@Override
							public void exception(ActionException e) {
								Logger.info(TAG,
										model.getLocalPath() + " putThumbnail: " + e.getErrorMessage());								
							}

							@Override
							public void handle(Object result) {
								
								UploadResult uploadThumbnail = (UploadResult) result;
								Logger.info(TAG,
										model.getLocalPath() + " putThumbnail: " + uploadThumbnail.isSuccess());
							}});
					}
				}

			}});
		

	}
	
	/**
	 * A blank path fails with "-5"; otherwise the key is built as in uploadObject.
	 */
	@Override
	public void deleteObject(ObjectStorage objectStorage, final Callback<StorageReqResult> callback) {
		if (StringUtils.isBlank(objectStorage.getFilePath())) {
			callback.exception(new ActionException("-5"));
			return;
		}
		List<String> fileList = new ArrayList<String>();
		String key = cloudConfig.getFamilyId() + "/" + objectStorage.getFilePath();
		if (objectStorage.getFilePath().startsWith("/")) {
			key = cloudConfig.getFamilyId() + objectStorage.getFilePath();
		}
		// A key with no "." is treated as a folder, and everything under it is listed
		// synchronously with no delimiter and the largest int as the page size.
		if (!key.contains(".")) {
			String folderPrefix = key.endsWith("/") ? key : key + "/";
			Map<String,String> queryMap = new HashMap<String, String>();
			queryMap.put("prefix",key);
			queryMap.put("delimiter", "");
			queryMap.put("max-keys", "2147483647");
			StorageReqListResult response = S3ObjectLister.listObjects(cloudConfig, queryMap);
			List<StorageObject> remoteList = response.getStorageObjectList();
			// On a truncated page the last returned key becomes the marker for the next request; a
			// page whose request failed is not added.
			while (response.isTruncated()) {
				queryMap.put("marker", remoteList.get(remoteList.size() - 1).getCloudPath());
				response = S3ObjectLister.listObjects(cloudConfig, queryMap);
				if (response.isSucess()) {
					remoteList.addAll(response.getStorageObjectList());
				}
			}
			for (StorageObject model : remoteList) {
				// Only the key itself and what lies below it, not a sibling such as "a1" for "a".
				if (!model.getCloudPath().equals(key) && !model.getCloudPath().startsWith(folderPrefix)) {
					continue;
				}
				fileList.add(model.getCloudPath());
				// Each listed key with a "." gets its thumbnail key added too, so "F/a/x.jpg" also
				// deletes "thumbnailDir/a/x.jpg_thumb".
				if (model.getCloudPath().contains(".")) {
					String thumbnailObject = model.getCloudPath().replace(cloudConfig.getFamilyId(), "thumbnailDir") + "_thumb";
					fileList.add(thumbnailObject);
				}
			}
		} else {
			// A file key deletes its thumbnail and the object itself in one batch.
			if (key.contains(".")) {
				String thumbnailObject = key.replace(cloudConfig.getFamilyId(), "thumbnailDir") + "_thumb";
				fileList.add(thumbnailObject);
			}
			fileList.add(key);
		}
		// Success is reported whenever the deleter calls handle; its result is not inspected.
		S3ObjectDeleter.deleteObjects(fileList, cloudConfig, new Callback(){

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
				
			}

			@Override
			public void handle(Object result) {
				StorageReqResult storageReqResult = new StorageReqResult();
				storageReqResult.setSucess(true);
				callback.handle(storageReqResult);
				
			}});
		
	}

	/**
	 * The object, its cloud path and its local path are all required; otherwise it fails with
	 * "-5".
	 */
	@Override
	public void getObject(final ObjectStorage objectStorage,final Callback<StorageReqResult> callback) {
		if (objectStorage == null || StringUtils.isBlank(objectStorage.getFilePath())
				|| StringUtils.isBlank(objectStorage.getLocalPath())) {
			callback.exception(new ActionException("-5"));
			return;
		}

		String key = cloudConfig.getFamilyId() + "/" + objectStorage.getFilePath();
		if (objectStorage.getFilePath().startsWith("/")) {
			key = cloudConfig.getFamilyId() + objectStorage.getFilePath();
		}

		// A directory as the destination gets the last segment of the cloud path appended, so
		// cloud "a/x.jpg" and local "/sdcard/dl" give "/sdcard/dl/x.jpg".
		File file = new File(objectStorage.getLocalPath());
		if (file.isDirectory()) {
			String name = objectStorage.getFilePath();
			int index = name.lastIndexOf(File.separatorChar);
			if (index >= 0) {
				name = name.substring(index + 1);
			}
			objectStorage.setLocalPath(objectStorage.getLocalPath() + File.separatorChar + name);
		}

		S3ObjectDownloader.downloadObject(cloudConfig, key, objectStorage.getLocalPath(), new Callback(){

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
				
			}

			@Override
			public void handle(Object result) {
				StorageReqResult response = (StorageReqResult)result;
				StorageReqResult storageReqResult = new StorageReqResult();
				StorageObject object = new StorageObject();
				object.setLocalPath(response.getStorageObject().getLocalPath());
				// The md5 field receives the Base64 text of the local file's bytes as they stand
				// when this report arrives.
				object.setMd5(Base64Util.encodeBase64(FileUtils.readFileBytes(new File(object.getLocalPath()))));
				storageReqResult.setSucess(true);
				storageReqResult.setStorageObject(object);
				// The downloader's message is read as the byte count so far; 512 bytes of a
				// 2048-byte object gives process 512 * 100 / 2048 = 25, with long arithmetic for
				// the product.
				storageReqResult.setSpeed(response.getErrMsg());
				storageReqResult.setProcess((int)(Integer.valueOf(response.getErrMsg()) * 100L / response.getStorageObject().getSize()));
				callback.handle(storageReqResult);
				
			}});
	}

	/**
	 * The same required fields as getObject, but the thumbnail key is downloaded and the local
	 * path is used as given.
	 */
	@Override
	public void getFileIcon(ObjectStorage objectStorage, final Callback<StorageReqResult> callback) {
		if (objectStorage == null || StringUtils.isBlank(objectStorage.getFilePath())
				|| StringUtils.isBlank(objectStorage.getLocalPath())) {
			
			callback.exception(new ActionException("-5"));
			return;
		}
		
		String thumbnail = objectStorage.getFilePath();
		// "a/x.jpg" and "/a/x.jpg" both give "thumbnailDir/a/x.jpg_thumb", the key uploadObject
		// writes.
		String key = "thumbnailDir" + "/" + thumbnail + "_thumb";
		if (objectStorage.getFilePath().startsWith("/")) {
			key = "thumbnailDir" + thumbnail + "_thumb";
		}
		S3ObjectDownloader.downloadObject(cloudConfig, key, objectStorage.getLocalPath(),new Callback(){

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
				
			}

			@Override
			public void handle(Object result) {
				StorageReqResult response = (StorageReqResult)result;
				// The downloader reports every chunk read; only the whole file is the icon.
				if (response.getStorageObject().getSize() != StringUtils.parseLong(response.getErrMsg())) {
					return;
				}
				StorageReqResult storageReqResult = new StorageReqResult();
				storageReqResult.setSucess(true);
				StorageObject object = new StorageObject();
				object.setLocalPath(response.getStorageObject().getLocalPath());
				object.setMd5(Base64Util.encodeBase64(FileUtils.readFileBytes(new File(object.getLocalPath()))));
				storageReqResult.setStorageObject(object);
				callback.handle(storageReqResult);
				
			}});

	}

	@Override
	public void listObject(final ObjectListing objectListing,final Callback<StorageReqListResult> callback) {
		String key;

		StorageReqListResult result = new StorageReqListResult();

		Map<String, String> queryMap = new HashMap<String, String>();

		// The prefix always ends in "/", so "pics" and "/pics" both give "F/pics/"; with the "/"
		// delimiter only entries directly under it are requested.
		key = cloudConfig.getFamilyId() + File.separator + objectListing.getFilePath();
		
		if (objectListing.getFilePath().startsWith(File.separator)) {
			key = cloudConfig.getFamilyId() + objectListing.getFilePath();
		}
		
		if (!key.endsWith("/")) {
			key += "/";
		}
		
		queryMap.put("prefix", key);
		queryMap.put("delimiter", "/");
		queryMap.put("max-keys", objectListing.getLimit() + "");
		// The cached cloud path stored under the previous index is used as the page marker
		String refNum = "";
		try {
			// The cache key is one less than the requested index, so a fromIndex of 11 reads entry
			// "10". An index of 1 or less first resets the cache to "{}".
			int curIndex = objectListing.getFromIndex()-1;
			if (objectListing.getFromIndex() <= 1) {
				SharedPrefs.putCommonString("cameraSnapshotListData", "{}");
			}
			String historyData = SharedPrefs.getCommonString("cameraSnapshotListData");
			if (!StringUtils.isBlank(historyData)) {
				JSONObject jsObj = new JSONObject(historyData);
				if (jsObj.has(String.valueOf(curIndex))) {
					refNum = jsObj.getString(String.valueOf(curIndex));
				} else {
					// The sentinel marks a page whose starting entry is not cached, as opposed to
					// a blank cache, which leaves refNum empty.
					refNum = "noreason";
				}
			}
		} catch (JSONException e) {
			Logger.errorWithThrowable(TAG, "", e);
		}
		if (!StringUtils.isBlank(refNum) && !refNum.equals("noreason")) {
			// Whitespace is stripped from the cached path before it becomes the marker.
			queryMap.put("marker", refNum.replaceAll("\\s*", ""));
		}
		// A later page with no cached start returns an empty successful list without contacting
		// the store; the first page always goes through.
		if (refNum.equals("noreason") && objectListing.getFromIndex() > 1) {
			result.setStorageObjectList(new ArrayList<StorageObject>());
			result.setSucess(true);
			callback.handle(result);
			return;
		}
		S3ObjectLister.listObjectsAsync(cloudConfig, queryMap,new Callback(){

			@Override
			public void handle(Object lisrResult) {
				StorageReqListResult response = (StorageReqListResult)lisrResult;
				StorageReqListResult storageResult = new StorageReqListResult();
				List<StorageObject> storageObjectList = new ArrayList<StorageObject>();
				List<StorageObject> remoteList = response.getStorageObjectList();
				// Append newly listed cloud paths to the index-keyed cache
				try {
					JSONObject newJsonObject = null;
					String historyData = SharedPrefs.getCommonString("cameraSnapshotListData");
					// An empty cache is rebuilt from this page, numbered from 0 in listing order.
					if (StringUtils.isBlank(historyData) || historyData.equals("{}")) {
						newJsonObject = new JSONObject();
						int index = 0;
						for (StorageObject model:remoteList) {
							newJsonObject.put(String.valueOf(index), model.getCloudPath());
							index += 1;
						}
					} else {
						// Otherwise each path not already in the previous cache is appended at the
						// next free index, the current map size. The inner loop expects keys
						// numbered 0 to n-1, and a missing one throws a JSONException that is
						// logged and leaves the stored cache unchanged.
						JSONObject historyObj = new JSONObject(historyData);
						newJsonObject = new JSONObject(historyData);
						for (StorageObject model:remoteList) {
							int index = newJsonObject.length();
							boolean ishas = false;
							for (int i = 0; i < historyObj.length(); i++) {
								if (model.getCloudPath().equals(historyObj.getString(String.valueOf(i)))) {
									ishas = true;
									break;
								}
							}
							if (!ishas) {
								newJsonObject.put(String.valueOf(index), model.getCloudPath());
							}
						}
					}
					SharedPrefs.putCommonString("cameraSnapshotListData", newJsonObject.toString());
				} catch (JSONException e) {
					Logger.errorWithThrowable(TAG, "", e);
				}
				for (StorageObject model : remoteList) {
					StorageObject storageObject = new StorageObject();
					storageObject.setName(model.getName());
					String cloudPath = model.getCloudPath();
					// The family prefix is removed from the path handed back, so "F/pics/x.jpg"
					// becomes "pics/x.jpg"; the URL below keeps the full key.
					cloudPath = cloudPath.replace(cloudConfig.getFamilyId() + "/", "");
					storageObject.setCloudPath(cloudPath);
					storageObject.setSize(model.getSize());
					storageObject.setCreatedTimestamp(model.getCreatedTimestamp());
					storageObject.setUrl(cloudConfig.getDomain() + "/" + cloudConfig.getBucketId() + "/" + model.getCloudPath());
					// The first seven characters of the requested path are dropped; a shorter
					// path gives an empty fold path.
					storageObject.setFoldPath(objectListing.getFilePath().length() >= 7
							? objectListing.getFilePath().substring(7) : "");
					storageObjectList.add(storageObject);
				}
				storageResult.setStorageObjectList(storageObjectList);
				storageResult.setSucess(true);
				callback.handle(storageResult);
				
			}

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
				
			}});
		
	}

	/**
	 * Stores the configuration synchronously, so calling this first makes the other operations
	 * usable without waiting for the constructor's request.
	 */
	@Override
	public void initCloudInfo(CloudInitParam cloudSettting, Callback<StorageReqResult> callback) {
		// The config is re-read synchronously here. A missing config produces error "-3", and
		// success is reported only when a config is stored.
		cloudConfig = CloudConfigManager.getInstance().queryCloudConfig("CLOUD_APP");
		if (cloudConfig == null) {
			callback.exception(new ActionException("-3"));
			return;
		}

		StorageReqResult storageReqResult = new StorageReqResult();
		storageReqResult.setSucess(true);

		callback.handle(storageReqResult);
		return;
	}

}
