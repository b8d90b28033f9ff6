/*
 * Queries the server for TURN credentials for a device and turns the JSON reply into either a
 * success callback or an ActionException. queryTurnServer posts the device's JSON head as the body
 * and queues the request with this object as its service, so the response comes back through
 * doResponse. doResponse unwraps an optional encoded return_Parameter and hands the result on
 * through dispatchResponse.
 */
package com.huawei.netopen.smarthome.rtspproxy;

import app.device.Base64Util;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.StringUtils;
import app.device.ServerUrlBuilder;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public final class TurnServerService
  implements IService
{
  private static final String TAG = "com.huawei.netopen.smarthome.rtspproxy.e";
  private static TurnServerService INSTANCE;

  private TurnServerService()
  {
  }

  public static TurnServerService getInstance()
  {
    // The instance is created on first use, and the class lock keeps concurrent first calls from
    // making two instances.
    synchronized (TurnServerService.class)
    {
      if (INSTANCE == null)
        INSTANCE = new TurnServerService();
      TurnServerService instance = INSTANCE;
      return instance;
    }
  }

  public final void queryTurnServer(String deviceId, Callback<JSONObject> callback)
  {
    Request<JSONObject> request = new Request<JSONObject>();
    request.setMethod(Request.Method.POST);
    request.setCallback(callback);
    request.setService(this);
    // 12001 is one of the two numbers dispatchResponse recognises; the callback is invoked only
    // for 12000 and 12001.
    request.setServiceNumber(12001);
    JSONObject head = CommonWrapper.getExJsonHead(deviceId);
    request.setUrl(ServerUrlBuilder.buildUrl("rest/app/1.0/tunserver/query?", head));
    request.setUrl(ServerUrlBuilder.getFullUrl("rest/app/1.0/tunserver/query?"));
    Logger.error("getTurnServerAuthenValue url", ServerUrlBuilder.buildUrl("rest/app/1.0/tunserver/query?", head));
    // The body is the JSON head built from deviceId.
    request.setBody(head.toString());
    RequestQueue queue = RequestQueue.getInstance();
    queue.add(request);
    queue.start();
  }

  @Override
  public final void doResponse(Request<?> request, Response<?> response)
  {
    // the body carries the TURN credentials, so it is not logged
    Logger.info(TAG, "[Response]::[" + request.getServiceNumber() + "]");
    String responseStr = response.getResponseStr();
    Exception exception = response.getException();
    Callback<?> callback = request.getCallback();
    if (exception != null)
    {
      // Transport failures are cast to ActionException and passed on unchanged, without examining
      // any body.
      callback.exception((ActionException) exception);
      return;
    }
    // A blank body or an empty object falls through to error -6.
    if ((!(StringUtils.isBlank(responseStr))) && (!("{}".equals(responseStr))))
    {
      try
      {
        JSONObject result = new JSONObject(response.getResponseStr());
        String errCode = ServerUrlBuilder.getErrCode(result);
        // errCode 0 means the call succeeded; any other errCode becomes an ActionException
        // carrying that code and errDesc.
        if ("0".equals(errCode))
        {
          String returnParameter = JsonUtils.getString(result, "return_Parameter");
          // Without return_Parameter, the whole reply is the result; with it, the value is decoded
          // and parsed as the result object.
          if (StringUtils.isBlank(returnParameter))
          {
            dispatchResponse(request, result, callback);
            return;
          }
          JSONObject parameters = new JSONObject(Base64Util.decodeIfEnabled(returnParameter));
          Logger.info(TAG, "[returnParameter]::received");
          String status = JsonUtils.getString(parameters, "Status");
          if ("0".equals(status))
          {
            dispatchResponse(request, parameters, callback);
            return;
          }
          String failReason = JsonUtils.getString(parameters, "FailReason");
          // Status 0 is success; a blank Status or 1 becomes code -1, and any other Status is
          // passed on as the code, e.g. Status 5 gives code 5, both with FailReason.
          if ((!StringUtils.isBlank(status)) && (!"1".equals(status)))
          {
            callback.exception(new ActionException(status, failReason));
            return;
          }
          callback.exception(new ActionException("-1", failReason));
          return;
        }
        String errDesc = JsonUtils.getString(result, "errDesc");
        callback.exception(new ActionException(errCode, errDesc));
        return;
      }
      catch (JSONException e)
      {
        // Malformed JSON in the reply or in the decoded return_Parameter becomes error -7.
        Logger.errorWithThrowable(TAG, "", e);
        callback.exception(new ActionException("-7", e.getMessage()));
        return;
      }
    }
    callback.exception(new ActionException("-6"));
  }

  private static void dispatchResponse(Request<?> request, JSONObject object, Callback<?> callback)
  {
    int serviceNumber = request.getServiceNumber();
    // Both known service numbers hand the object to the callback as is; for any other number the
    // callback is never called.
    if (12000 == serviceNumber)
    {
      ((Callback<JSONObject>) callback).handle(object);
    }
    else if (12001 == serviceNumber)
    {
      ((Callback<JSONObject>) callback).handle(object);
    }
  }
}
