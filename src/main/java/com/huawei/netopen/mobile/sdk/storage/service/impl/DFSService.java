/*
 * Implements cloud file storage (list, download, upload, delete and icon lookup) against a REST
 * storage server whose domain comes from the CLOUD_APP cloud configuration. Every operation first
 * gets a token through fetchAccessToken, then builds a URL whose query carries the token, familyID
 * and file name. Download and upload transfer the file directly. List, delete and icon requests
 * are queued on RequestQueue with a service number, and doResponse later parses the reply and
 * routes it by that number. The singleton shares cloudConfig, loaded asynchronously at
 * construction, and accessToken, which listObject stores so that parseFileList can build per-file
 * download URLs.
 */
package com.huawei.netopen.mobile.sdk.storage.service.impl;

import app.device.CloudConfigManager;
import app.device.DeviceUtils;
import app.device.FileUtils;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.ServerUrlBuilder;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.service.homestorage.pojo.CloudConfig;
import com.huawei.netopen.mobile.sdk.service.storage.IStorageDriverService;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.CloudInitParam;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectListing;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.ObjectStorage;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageObject;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqListResult;
import com.huawei.netopen.mobile.sdk.service.storage.pojo.StorageReqResult;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DFS存储服务
 * 
 */
public class DFSService implements IService,IStorageDriverService{
	static final String TAG = "com.huawei.netopen.mobile.sdk.storage.service.impl.DFSService";
	/**
	 * Created lazily in getInstance while holding the class lock.
	 */
	private static DFSService instance;
	/**
	 * Stays null until the asynchronous lookup started in the constructor succeeds. While it is
	 * null, buildUrl yields an empty string and the calling operation fails with -5.
	 */
	private CloudConfig cloudConfig;//云端配置信息，主要是domain
	/**
	 * Written by listObject and read by parseFileList when it builds each listed file's download
	 * URL.
	 */
	private String accessToken;

    /**
     * Requests the CLOUD_APP configuration without waiting for it. The callback fills cloudConfig
     * later; if the lookup fails, the field stays null and only an error is logged.
     */
    private DFSService(){
	    CloudConfigManager.getInstance().getCloudConfig("CLOUD_APP",
				new com.huawei.netopen.mobile.sdk.Callback<CloudConfig>() {
					@Override
					public void handle(CloudConfig o) {
						cloudConfig = o;
					}

					@Override
					public void exception(ActionException actionException) {
						Logger.error(TAG, "get cloud info error");
					}
				});
    }

    /**
     * Synchronized so that concurrent first calls create one instance and start one configuration
     * lookup.
     */
    public static synchronized DFSService getInstance(){
        if(instance == null){
            instance = new DFSService();
        }
        return instance;
    }

	/**
	 * 根据云端域名、接口路径和参数生成url
	 *
	 * @param rest
	 * @param jsonObject
	 * @return
	 */
	private String buildUrl(String rest, JSONObject jsonObject) {
		// Stays empty when the configuration is not loaded yet, or when parameter encoding throws
		// before the assignment. Callers treat a blank result as error -5.
		String url = "";
		try {
			if (cloudConfig == null) {
				return url;
			}
			// The JSON parameters are flattened to a map and URL-encoded as UTF-8, then appended
			// after rest, which ends in '?'. For example, domain D with rest
			// 'rest/storage/1.0/file?' gives D/rest/storage/1.0/file?<encoded params>.
			url = cloudConfig.getDomain() + File.separator + rest + JsonUtils.encodeParams(JsonUtils.toMap(jsonObject), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.errorWithThrowable(TAG, "getUrl has UnsupportedEncodingException", e);
		}
		return url;
	}

	/**
	 * Passes true to getCloudToken and forwards either the token or the failure unchanged to the
	 * caller's callback.
	 */
	private void fetchAccessToken(final Callback<String> callback){
		CloudConfigManager.getInstance().getCloudToken(true, new Callback<String>() {
			@Override
			public void handle(String s) {
				callback.handle(s);
			}

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
			}
		});
	}

    /**
	 * 下载文件
	 */
	@Override
	public void getObject(final ObjectStorage objectStorage, final Callback<StorageReqResult> callback) {
		// Rejects a missing request or a blank remote path with -5 before any token or network
		// work.
		if ((objectStorage == null) || StringUtils.isBlank(objectStorage.getFilePath())) {
			callback.exception(new ActionException("-5"));
			return;
		}


		fetchAccessToken(new Callback<String>() {
			@Override
			public void handle(String token) {
				JSONObject request = new JSONObject();
				try {
					request.put("access_token", token);//token
					// sequenceNo is filled with the familyID, the same value that is also sent as
					// familyID.
					request.put("sequenceNo",  SharedPrefs.getCommonString("familyID"));
					request.put("name", objectStorage.getFilePath());//远程文件存储名称
					request.put("familyID",  SharedPrefs.getCommonString("familyID"));
				} catch (JSONException e) {
					Logger.error(TAG, "listObject josn error");
				}
				// For a download, all parameters travel only in the query string; no request body
				// is sent.
				final String downUrl = buildUrl("rest/storage/1.0/file?", request);
				if (StringUtils.isBlank(downUrl)) {
					Logger.info(TAG, "get listObject url is null, for domain is null");
					callback.exception(new ActionException("-5"));
					return;
				}


                // FileUtils derives the local target from the remote path and the requested local
                // path. The same path is reported back in the result, so the caller learns where
                // the file landed.
                final String localFile = FileUtils.resolveFilePath(SdkConfig.getInstance().getContext(),objectStorage.getFilePath(), objectStorage.getLocalPath());
                // 30000 is passed as the download timeout.
                FileUtils.downLoadFile(downUrl, localFile, 30000, new Callback<Boolean>() {
                    @Override
                    public void handle(Boolean aBoolean) {
                        StorageReqResult ret = new StorageReqResult();
                        // The success flag comes straight from the download result. Size, speed
                        // and a process value of 100 are filled in either way: speed holds the
                        // file length as text, and File.length gives 0 if nothing was written.
                        ret.setSucess(aBoolean);
                        StorageObject storageObject = new StorageObject();
                        storageObject.setLocalPath(localFile);
                        File resultFile = new File(localFile);
                        storageObject.setSize(resultFile.length());
                        ret.setStorageObject(storageObject);
                        ret.setSpeed(resultFile.length()+"");
                        ret.setProcess(100);
                        callback.handle(ret);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });

			}

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
			}
		});
	}

    /**
	 * 删除文件
	 */
	@Override
	public void deleteObject(final ObjectStorage objectStorage, final Callback<StorageReqResult> callback) {
        // Same validation as getObject: a missing request or a blank remote path fails with -5.
        if ((objectStorage == null) || StringUtils.isBlank(objectStorage.getFilePath())) {
            callback.exception(new ActionException("-5"));
            return;
        }
		fetchAccessToken(new Callback<String>() {
			@Override
			public void handle(String token) {
				JSONObject request = new JSONObject();
				try {
					request.put("access_token", token);//token
					request.put("sequenceNo",  SharedPrefs.getCommonString("familyID"));
					request.put("name", objectStorage.getFilePath()); //远程文件名
					request.put("familyID",  SharedPrefs.getCommonString("familyID"));
				} catch (JSONException e) {
					Logger.error(TAG, "listObject josn error");
				}
				// A blank URL here means cloudConfig has not been loaded yet.
				final String deleteUrl = buildUrl("rest/storage/1.0/delete?", request);
				if (StringUtils.isBlank(deleteUrl)) {
					Logger.info(TAG, "get listObject url is null, for domain is null");
					callback.exception(new ActionException("-5"));
					return;
				}
				Request reqStorage = new Request<>();
				reqStorage.setMethod(Request.Method.POST);
				reqStorage.setCallback(callback);
				reqStorage.setService(DFSService.this);
				// Service number 20007 tells doResponse to answer a code-0 reply with a plain
				// success result.
				reqStorage.setServiceNumber(20007);
				reqStorage.setUrl(deleteUrl);
				// The same parameters are sent both in the query string and as the POST body.
				reqStorage.setBody(request.toString());
				RequestQueue queue = RequestQueue.getInstance();
				queue.add(reqStorage);
				// The queue is started after every add. The reply reaches doResponse because this
				// service is set on the request.
				queue.start();
			}

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
			}
		});

	}

	@Override
	public void uploadObject(final ObjectStorage objectStorage, final Callback<StorageReqResult> callback) {
		Logger.info(TAG, "putObject start");

		if ((objectStorage == null) || StringUtils.isBlank(objectStorage.getFilePath())) {
			Logger.error(TAG, "putObject:  objectStorage or getFilePath not exists");
			callback.exception(new ActionException("-5"));
			return;
		}
		// The local file is what gets uploaded; getFilePath is only the remote name.
		final String localPath = objectStorage.getLocalPath();		// 本地文件路径和名称
		final File file = new File(localPath);				// 根据本地文件路径生成file文件
		// Fails fast with -5 when the local file is absent, before any token is fetched.
		if (!file.exists()) {
			Logger.error(TAG, "putObject file not exists");
			callback.exception(new ActionException("-5"));
			return;
		}

		fetchAccessToken(new Callback<String>() {
			@Override
			public void handle(final String token) {

				// Fetches the CLOUD_APP configuration again instead of using the cached field, so
				// upload does not depend on the constructor's lookup having succeeded. This
				// parameter shadows the field.
				CloudConfigManager.getInstance().getCloudConfig("CLOUD_APP", new Callback<CloudConfig>() {
					@Override
					public void handle(CloudConfig cloudConfig) {

						JSONObject request = new JSONObject();
						try {
							request.put("access_token", token);//token
							request.put("sequenceNo",  SharedPrefs.getCommonString("familyID"));
							request.put("name", objectStorage.getFilePath()); //远程文件名
							request.put("familyID",  SharedPrefs.getCommonString("familyID"));
						} catch (JSONException e) {
							// Unlike the other operations, a JSON failure here stops the upload
							// and reports -5.
							Logger.error(TAG, "putObject josn error");
							callback.exception(new ActionException("-5"));
							return;
						}

						//拼成上传文件接口路径
						String downUrl = "";
						try {
							// Builds the URL the same way buildUrl does, but from the freshly
							// fetched configuration.
							downUrl = cloudConfig.getDomain() +
									File.separator +
									"rest/storage/1.0/upload?" +
									JsonUtils.encodeParams(JsonUtils.toMap(request), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							Logger.errorWithThrowable(TAG, "", e);
						}

						if (StringUtils.isBlank(downUrl)) {
							return;
						}

						//取上传文件的路径、输出流和读入流
						HttpsURLConnection connection  = null;
						DataOutputStream output = null;
						FileInputStream streamRead = null;
						try {
							//上传文件
							URL url = new URL(downUrl);
							connection = (HttpsURLConnection) url.openConnection();

							//设置证书验证方式
							if ("https".equals(url.getProtocol())) {
								SSLContext sslContext = SSLCertificateManager.getSslContext();
								if (sslContext != null) {
									connection.setSSLSocketFactory(new CustomSslSocketFactory(sslContext.getSocketFactory()));
								} else {
									Logger.error(TAG, "openConnection sslContext is null");
								}
							}

							//设置参数
							connection.setConnectTimeout(10000);
							connection.setReadTimeout(10000);
							connection.setDoInput(true);
							connection.setDoOutput(true);
							connection.setUseCaches(false);
							connection.setRequestMethod("POST");

							connection.connect();
							output = new DataOutputStream(connection.getOutputStream());
							//通过流的方式来上传文件
							streamRead = new FileInputStream(file);
							// Copies the file in 1024-byte chunks until read returns -1 at end of
							// file. The whole file is sent as the raw request body, with no other
							// framing written.
							byte[] buffer = new byte[1024];
							int length = 0;
							while ((length = streamRead.read(buffer)) != -1) {
								output.write(buffer, 0, length);
							}

							// Reading the response code finishes the request, so it has to come
							// after the body has been written.
							int responseCode = connection.getResponseCode();
							Logger.info(TAG, "response code:" + responseCode);

							// Only HTTP 200 counts as success. Any other code still goes to
							// handle, with success set to false, rather than to exception.
							if (responseCode == 200) {

								Logger.error(TAG, "putObject success");
								StorageReqResult result = new StorageReqResult();
								result.setSucess(true);
								callback.handle(result);

							} else {

								StorageReqResult result = new StorageReqResult();
								result.setSucess(false);
								callback.handle(result);

							}
							connection.disconnect();
						} catch (IOException e) {

							Logger.error(TAG, " putObject fail");
							// Any I/O failure, including connect or read timeouts, is reported as
							// -3 with the exception text.
							callback.exception(new ActionException("-3", e.toString()));

						} finally {

							// Cleanup runs on both the success and failure paths: it disconnects,
							// closes the file stream, then flushes and closes the output stream,
							// logging close errors instead of rethrowing them.
							if (connection != null){
								connection.disconnect();
							}

							if (streamRead != null){

								try {
									streamRead.close();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
							}

							if (output != null) {
								try {
									output.flush();
									output.close();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
							}
						}
					}

					@Override
					public void exception(ActionException e) {
						callback.exception(e);
					}
				});

			}

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
			}
		});
	}

    /**
     * 初始化DFS的云端空间
     */
    @Override
    public void initCloudInfo(CloudInitParam cloudInitParam, final Callback<StorageReqResult> callback) {
         // Ignores cloudInitParam. It only checks that a token can be obtained and reports success
         // without sending any storage request.
         fetchAccessToken(new Callback<String>() {
			 @Override
			 public void handle(String s) {
				 StorageReqResult ret = new StorageReqResult();
				 ret.setSucess(true);
				 callback.handle(ret);
			 }

			 @Override
			 public void exception(ActionException e) {
				 callback.exception(e);
			 }
		 });
    }

    /**
	 * 获取文件列表
	 */
	@Override
	public void listObject(final ObjectListing objectListing, final Callback<StorageReqListResult> callback) {
		// Requires a non-null folder path and a positive limit; the limit check also keeps the
		// page calculation below from dividing by zero. An empty folder path is accepted.
		if ((objectListing == null) || (objectListing.getFilePath() == null) || (objectListing.getLimit() <= 0)) {
            callback.exception(new ActionException("-5"));
            return;
        }


		fetchAccessToken(new Callback<String>() {
			@Override
			public void handle(final String token) {
				// Stored for parseFileList, which needs a token to build each listed file's
				// download URL.
				accessToken = token;
				JSONObject request = new JSONObject();
				try {
					request.put("access_token", accessToken);//token
					// Unlike the other requests, sequenceNo here is a random hex string rather
					// than the familyID.
					request.put("sequenceNo", DeviceUtils.randomHexString());
					request.put("folderName", objectListing.getFilePath());
					// Files are ordered by createDate, newest first, because descending is true.
					request.put("orderBy", "createDate");
					request.put("descending", "true");
					// Converts the item offset into a 1-based page number. For example, fromIndex
					// 40 with limit 20 gives page 3, and an offset inside a page such as 45 rounds
					// down to the same page 3.
					request.put("pageNum", (objectListing.getFromIndex()/objectListing.getLimit()) + 1);
					request.put("pageSize", objectListing.getLimit()+"");
					request.put("familyID",  SharedPrefs.getCommonString("familyID"));
				} catch (JSONException e) {
					Logger.error(TAG, "add acunt err");
				}
				final String listUrl = buildUrl("rest/storage/1.0/fileList?", request);
				if (StringUtils.isBlank(listUrl)) {
					Logger.info(TAG, "get listObject url is null, for domain is null");
					callback.exception(new ActionException("-5"));
					return;
				}

				Request reqStorage = new Request<>();
				reqStorage.setMethod(Request.Method.POST);
				reqStorage.setCallback(callback);
				reqStorage.setService(DFSService.this);
				// Service number 20002 routes the reply to parseFileList.
				reqStorage.setServiceNumber(20002);
				reqStorage.setUrl(listUrl);
				reqStorage.setBody(request.toString());
				RequestQueue queue = RequestQueue.getInstance();
				queue.add(reqStorage);
				queue.start();
			}

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
			}
		});
	}

	/**
	 * A blank body fails with the transport exception, or with -6 when there is none. A non-blank
	 * body still fails if an exception is present. Otherwise the JSON error code decides the
	 * outcome, and the non-zero codes go to exception, using errDesc as the message when it is
	 * present.
	 */
	@Override
	public void doResponse(Request<?> request, Response<?> response) {
        // 1.根据request的serviceNumber来划分不同请求的响应

        Object callbackObj = request.getCallback();
        String responseStr = response.getResponseStr();

        Exception ex = response.getException();

        if (StringUtils.isBlank(responseStr)) {// 2.responseStr为空
            if (ex == null) {// 3.error为空
                ((Callback) callbackObj).exception(new ActionException("-6"));
            } else {// 4.error不为空
                ((Callback) callbackObj).exception((ActionException) ex);
            }
            return;
        }
        if (ex != null) {// 5.error不为空
            ((Callback) callbackObj).exception((ActionException) ex);
            return;
        }

        try {

            // 6.responseStr非空并且error为空
            JSONObject jsonObject = new JSONObject(responseStr);
			// The error code comes from ServerUrlBuilder first. When that yields blank or -99999,
			// the error_code field is used instead, so both reply formats are accepted.
			String errorCode = ServerUrlBuilder.getErrCode(jsonObject);
			if(StringUtils.isBlank(errorCode) || "-99999".equals(errorCode)){
				errorCode = JsonUtils.getString(jsonObject, "error_code");
			}

            // On code 0, the request's service number picks the result: 20002 parses the file
            // list, 20007 reports success, and 20010 returns icon and size. A number not listed
            // calls no callback.
            if ("0".equals(errorCode)) {
                switch (request.getServiceNumber()) {
                    case 20002://文件列表
					{
					    parseFileList(jsonObject,(Callback<StorageReqListResult>)callbackObj);
					}
                    break;
                    case 20007://删除文件
					{
						StorageReqResult result = new StorageReqResult();
						result.setSucess(true);
						((Callback<StorageReqResult>)callbackObj).handle(result);
					}
                    break;
                    case 20010://文件图标
					{
						StorageReqResult ret = new StorageReqResult();
						ret.setSucess(true);
						StorageObject storageObject = new StorageObject();
						// The icon value is stored in the StorageObject's md5 field.
						storageObject.setMd5(JsonUtils.getString(jsonObject, "icon"));
						storageObject.setSize(StringUtils.parseLong(JsonUtils.getString(jsonObject, "size")));
						ret.setStorageObject(storageObject);
						((Callback < StorageReqResult > ) callbackObj).handle(ret);
					}
                }
            } else if (jsonObject.has("errDesc")) {
                ((Callback) callbackObj).exception(new ActionException(errorCode, JsonUtils.getString(
                        jsonObject, "errDesc")));
            } else {
                ((Callback) callbackObj).exception(new ActionException(errorCode));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is reported as -7, with the parser's message.
            Logger.errorWithThrowable(TAG, "", e);
            ((Callback) callbackObj).exception(new ActionException("-7", e.getMessage()));
        }
	}


	/**
	 * Builds the result from the fileList value, which is read as a string and parsed as a JSON
	 * array; entries that are not objects are skipped. Every entry gets a download URL signed with
	 * the shared accessToken, so listObject must have set that token first.
	 */
	private void parseFileList(JSONObject jsonObject,Callback<StorageReqListResult> callback){
		StorageReqListResult result = new StorageReqListResult();
		result.setSucess(true);

		// One request object is reused for all entries. Only name changes per entry, and each URL
		// is built right after it is set, so each URL carries its own entry's name.
		JSONObject request = new JSONObject();
		try {
			request.put("access_token", accessToken);//token
			request.put("sequenceNo",  SharedPrefs.getCommonString("familyID"));
			request.put("familyID",  SharedPrefs.getCommonString("familyID"));
		} catch (JSONException e) {
			Logger.error(TAG, "list ObjCallBack josn error");
		}

		String fileListStr = JsonUtils.getString(jsonObject, "fileList");
		List<StorageObject> fileList = new ArrayList<StorageObject>();
		try {
			JSONArray fileArray = new JSONArray(fileListStr);
			int fileArrLength = fileArray.length();
			for(int i = 0;i<fileArrLength;i++){
				JSONObject jobj = fileArray.optJSONObject(i);
				if(jobj!=null) {
					String cloudPath = JsonUtils.getString(jobj, "name");
					String foldPath = "";
					// For a path like '/webCam/cam1/a.jpg', the search for '/' starts at index 9
					// and finds index 12, so foldPath becomes 'cam1'. If no '/' follows, foldEnd
					// is -1 and foldPath stays empty.
					if (cloudPath.contains("webCam")) {
						// 目录名从第8个字符开始，到其后的下一个"/"为止
						int foldEnd = cloudPath.indexOf("/", 9);
						if (foldEnd > 8) {
							foldPath = cloudPath.substring(8, foldEnd);
						}
					}
					// The name is the part after the first occurrence of foldPath + '/': for
					// '/webCam/cam1/a.jpg' it is 'a.jpg'. With no folder, 'docs/a.txt' gives
					// 'a.txt', and a path with no '/' is kept whole because indexOf returns -1 and
					// -1 + 1 is 0.
					String filePath = cloudPath.substring(cloudPath.indexOf(foldPath + "/") + (foldPath + "/").length());
					StorageObject storageObject = new StorageObject();
					storageObject.setName(filePath);
					storageObject.setCloudPath(cloudPath);
					storageObject.setSize(StringUtils.parseLong(JsonUtils.getString(jobj, "size")));
					storageObject.setCreatedTimestamp(StringUtils.parseLong(JsonUtils.getString(jobj, "createTime")));
					storageObject.setFoldPath(foldPath);

					try {
						request.put("name", JsonUtils.getString(jobj, "name"));
					} catch (JSONException e) {
						Logger.error(TAG, "list ObjCallBack josn error2");
					}
					// Produces the same URL shape that getObject downloads from, so the caller can
					// fetch the entry directly.
					String downUrl = buildUrl("rest/storage/1.0/file?", request);
					storageObject.setUrl(downUrl);
					fileList.add(storageObject);
				}
			}
			result.setStorageObjectList(fileList);
			callback.handle(result);
		}catch (JSONException e){
			// A fileList that is not a JSON array fails the whole listing with -7, and no partial
			// list is returned.
			callback.exception(new ActionException("-7"));
		}
	}

	@Override
	public void getFileIcon(final ObjectStorage objectStorage, final Callback<StorageReqResult> callback){
		if ((objectStorage == null) || StringUtils.isBlank(objectStorage.getFilePath())||StringUtils.isBlank(objectStorage.getFilePath())) {
			callback.exception(new ActionException("-5"));
			return;
		}


		// Follows the same token, URL and queue flow as deleteObject.
		fetchAccessToken(new Callback<String>() {
			@Override
			public void handle(String token) {
				JSONObject request = new JSONObject();
				try {
					request.put("access_token", token);//token
					request.put("sequenceNo",  SharedPrefs.getCommonString("familyID"));
					request.put("name", objectStorage.getFilePath());//远程文件存储名称
					request.put("familyID",  SharedPrefs.getCommonString("familyID"));
				} catch (JSONException e) {
					Logger.error(TAG, "get FileIcon josn error");
				}
				final String downUrl = buildUrl("rest/storage/1.0/fileIcon?", request);
				if (StringUtils.isBlank(downUrl)) {
					Logger.info(TAG, "get listObject url is null, for domain is null");
					callback.exception(new ActionException("-5"));
					return;
				}
				Request reqStorage = new Request<>();
				reqStorage.setMethod(Request.Method.POST);
				reqStorage.setCallback(callback);
				reqStorage.setService(DFSService.this);
				// Service number 20010 makes doResponse return the icon and size parsed from the
				// reply.
				reqStorage.setServiceNumber(20010);
				reqStorage.setUrl(downUrl);
				reqStorage.setBody(request.toString());
				RequestQueue queue = RequestQueue.getInstance();
				queue.add(reqStorage);
				queue.start();
			}

			@Override
			public void exception(ActionException e) {
				callback.exception(e);
			}
		});
	}
}
