/*
 * Base for services that send Request objects and turn raw replies into callback results.
 * sendRequest first lets dealTransOntReq reroute device pass-through calls to a local TCP request
 * when a local token exists. It then finishes the URL or body according to the method and hands
 * the request to the shared RequestQueue. When the reply arrives, doResponse maps transport
 * errors, empty replies and error codes to an ActionException on the request's callback. It also
 * unwraps an optionally Base64-encoded return_Parameter and passes successful JSON to the
 * subclass's processResult.
 */
package com.huawei.netopen.mobile.sdk;

import app.device.Base64Util;
import app.device.DeviceUtils;
import app.device.LocalLogin;
import app.device.Logger;
import app.device.StringUtils;
import app.device.ServerUrlBuilder;

import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseService implements IService {

    private static final String TAG = BaseService.class.getName();

    /**
     * 发送请求
     * 
     * @param request
     *            请求
     */
    public void sendRequest(Request<?> request) {
        // Must run first because it can switch the method to TCP and rewrite the body, and the
        // method decides which branch below applies.
        dealTransOntReq(request);
        String url = request.getUrl();
        String body = request.getBody();
        Callback<?> callback = request.getCallback();

        if (request.getMethod() == Request.Method.POST) {
            // POST needs a body; without one the callback gets code -7 and nothing is queued.
            if (body == null) {
                callback.exception(new ActionException("-7", "no request body"));
                return;
            } else {
                url = ServerUrlBuilder.getFullUrl(url);
                request.setUrl(url);
                request.setBody(body);
            }
        } else if (request.getMethod() == Request.Method.GET || request.getMethod() == Request.Method.DELETE) {
            // GET and DELETE carry their parameters in the body as JSON, which buildUrl moves into
            // the URL. If the body is not valid JSON, the error is logged and the request is still
            // queued with its URL as given.
            try {
                JSONObject jsonBody = new JSONObject(body);
                url = ServerUrlBuilder.buildUrl(url, jsonBody);
                request.setUrl(url);
            } catch (JSONException e) {
                Logger.error(TAG, "sendRequest JSONException");
            }
        } else if (request.getMethod() == Request.Method.TCP) {
            // A TCP request keeps its URL as is and only needs a non-null body.
            if (body == null) {
                callback.exception(new ActionException("-7", "no request body"));
                return;
            } else {
                request.setBody(body);
            }

        }
        if (request.getMethod() != Request.Method.TCP) {
            Logger.info(TAG, "[Request]::" + request.getUrl());
        }
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
    }

    /**
     * 已有本地令牌时，把透传到 ONT 的请求改为本地 TCP 请求，并补全请求体
     * 
     * @param request
     *            请求
     */
    public void dealTransOntReq(Request<?> request) {

        // A TCP request with a nonzero port, such as one this method has already rewritten, is
        // left untouched so its body is not rebuilt a second time.
        if (request.getPort() != 0 && request.getMethod() == Request.Method.TCP) {
            Logger.info(TAG, "dealTransOntReq port :" + request.getPort() + " method: " + request.getMethod().name());
            return;
        }

        // Only URLs for TransmissionOnt or deviceChannel are candidates. Any other request, or one
        // whose device has no local token, goes out unchanged.
        if (!StringUtils.isEmpty(request.getUrl())
                && (request.getUrl().contains("rest/TransmissionOnt?") || request.getUrl().contains("rest/deviceChannel"))) {
            String token = LocalLogin.getLocalToken(request.getDeviceId());
            if (StringUtils.isEmpty(token)) {
                Logger.info(TAG, "local token is empty for device: " + request.getDeviceId());
                return;
            } else if (LocalLogin.isLocalLogin() || request.getMethod() == Request.Method.TCP) {
                LocalLogin.TokenType type = LocalLogin.getLocalTokenType(request.getDeviceId());
                Logger.info(TAG, String.format("request is transfered deviceId: %s serviceNumber: %d",
                        request.getDeviceId(), request.getServiceNumber()));

                request.setMethod(Request.Method.TCP);

                Logger.info(TAG, "local login type: " + type.name());

                JSONObject bodyJO = null;
                try {
                    bodyJO = new JSONObject(request.getBody());
                    // The lowercase clientId, token and pluginName fields are removed; the
                    // device-facing fields such as Plugin_Name, Token, ID and Version are filled
                    // in below instead.
                    bodyJO.remove("clientId");
                    bodyJO.remove("token");
                    bodyJO.remove("pluginName");
                    // A KERNAL token only needs defaults for RPCMethod and Plugin_Name, and a
                    // value the caller already set always wins.
                    if (type == LocalLogin.TokenType.KERNAL) {

                        String kernel_ont_rpcMethod = bodyJO.optString("RPCMethod");
                        if (StringUtils.isEmpty(kernel_ont_rpcMethod)) {
                            bodyJO.put("RPCMethod", "SetPlug-inParameterValues");
                        }

                        String kernel_ont_pluginName = bodyJO.optString("Plugin_Name");
                        if (StringUtils.isEmpty(kernel_ont_pluginName)) {
                            bodyJO.put("Plugin_Name", "com.huawei.smarthome.kernel");
                        }

                    } else {
                        // Other token types carry the token inside the Parameter payload. It is
                        // decoded (Base64 only when enabled), given a Token field, and re-encoded
                        // the same way. A missing Parameter reads as an empty string, which fails
                        // to parse and ends in the catch below.
                        String param = bodyJO.optString("Parameter");
                        param = Base64Util.decodeIfEnabled(param);
                        JSONObject paramJO = new JSONObject(param);

                        paramJO.put("Token", token);

                        param = paramJO.toString();

                        param = Base64Util.encodeIfEnabled(param);

                        bodyJO.put("Parameter", param);

                        String dmpPluginName = bodyJO.optString("Plugin_Name");
                        if (StringUtils.isEmpty(dmpPluginName)) {
                            bodyJO.put("Plugin_Name", "plugin_manage_huawei_ont");
                        }

                        String dmpRPCMethod = bodyJO.optString("RPCMethod");
                        if (StringUtils.isEmpty(dmpRPCMethod)) {
                            bodyJO.put("RPCMethod", "Post1");
                        }
                    }

                    // Token, ID and Version are filled in only where absent, so an ID the caller
                    // chose is kept; otherwise DeviceUtils.randomNumber supplies one.
                    String tokenStr = bodyJO.optString("Token");
                    if (StringUtils.isEmpty(tokenStr)) {
                        bodyJO.put("Token", token);
                    }

                    String idStr = bodyJO.optString("ID");
                    if (StringUtils.isEmpty(idStr)) {
                        bodyJO.put("ID", DeviceUtils.randomNumber());
                    }

                    String versionStr = bodyJO.optString("Version");
                    if (StringUtils.isEmpty(versionStr)) {
                        bodyJO.put("Version", "1.0");
                    }

                    // Reached only when every JSON step succeeded. On a JSONException the earlier
                    // body stays, while the TCP method set above and the port below still apply.
                    request.setBody(bodyJO.toString());
                } catch (JSONException e) {
                    Logger.error(TAG, "sendTransRequest JSONException");
                }

                // KERNAL tokens go to port 27998, and every other token type goes to 17998.
                int port = (type == LocalLogin.TokenType.KERNAL ? 27998 : 17998);
                request.setPort(port);
                Logger.info(TAG, String.format("request transfered finish deviceId: %s serviceNumber: %d port %d method: %s", request.getDeviceId(),
                        request.getServiceNumber(), request.getPort(), request.getMethod().name()));

            } else {
                Logger.info(TAG, "local login status is false");
            }

        }
    }

    /**
     * Receives the final JSON of a successful reply: the decoded return_Parameter object, the raw
     * TCP reply, or the raw server reply. It is also called for the two service numbers let
     * through despite an error code.
     */
    public abstract void processResult(Request<?> request, JSONObject resultJSON, Callback<?> callback);

    /**
     * 处理回复
     */
    @Override
    public void doResponse(Request<?> request, Response<?> response) {
        String responseStr = response.getResponseStr();
        Exception exception = response.getException();
        Callback<?> callback = request.getCallback();

        // A transport error wins over any body. An ActionException is passed on as is; anything
        // else becomes code -7 with the exception's message.
        if (exception != null) {
            if (exception instanceof ActionException) {
                callback.exception((ActionException) exception);
            } else {
                callback.exception(new ActionException("-7", exception.getMessage()));
            }
            return;
        }
        // An empty or "{}" reply maps to code -6, whose message comes from ErrorCodes.
        if (StringUtils.isEmpty(responseStr) || "{}".equals(responseStr)) {
            callback.exception(new ActionException("-6"));
            return;
        }
        if ("911".equals(responseStr)) {
            callback.exception(new ActionException("-1", "This ONT not support SSL"));
            return;
        }

        try {
            JSONObject resultJSON = new JSONObject(responseStr);
            String errCode = "";
            // Only non-TCP replies carry a server envelope with an error code; TCP replies go
            // straight to the Status check.
            if (Request.Method.TCP != request.getMethod()) {
                errCode = ServerUrlBuilder.getErrCode(resultJSON);
                if (!"0".equals(errCode)) {
                    // Service 4007 passes every nonzero error code to processResult, and service
                    // 3002 passes only code 250. Every other nonzero code becomes an
                    // ActionException carrying errDesc.
                    if (request.getServiceNumber() == 4007) {
                        processResult(request, resultJSON, callback);
                        return;
                    }
                    if ("250".equals(errCode)) {
                        if (3002 == request.getServiceNumber()) {
                            processResult(request, resultJSON, callback);
                            return;
                        }
                    }
                    String errDesc = resultJSON.optString("errDesc");
                    callback.exception(new ActionException(errCode, errDesc));
                    return;
                } else if (resultJSON.has("return_Parameter")) {//有返回值的语句
                    String return_Parameter = resultJSON.optString("return_Parameter");
                    if (StringUtils.isEmpty(return_Parameter)) {
                        callback.exception(new ActionException("-4"));
                        return;
                    }

                    // The decoded payload replaces resultJSON and, like a TCP reply, is then
                    // judged by its Status field.
                    return_Parameter = Base64Util.decodeIfEnabled(return_Parameter);
                    resultJSON = new JSONObject(return_Parameter);

                    Logger.info(TAG, "decode [return_Parameter]::" + resultJSON);
                } else {//没有返回值的语句
                    // An error code of 0 with no return_Parameter counts as success, without any
                    // Status check.
                    processResult(request, resultJSON, callback);
                    return;
                }
            }

            // Status "0" is success, and a missing or "1" Status becomes code -1. Any other value
            // is used as the code: Status "5" with FailReason "busy" gives ActionException("5",
            // "busy").
            String status = resultJSON.optString("Status");
            if ("0".equals(status)) {
                processResult(request, resultJSON, callback);
            } else {
                String failReason = resultJSON.optString("FailReason");
                if (StringUtils.isEmpty(status) || "1".equals(status)) {
                    callback.exception(new ActionException("-1", failReason));
                } else {
                    callback.exception(new ActionException(status, failReason));
                }
            }
        } catch (JSONException e) {
            // Unparseable JSON anywhere above, including a decoded return_Parameter, ends as code
            // -7 with the parser's message.
            Logger.errorWithThrowable(TAG, "", e);
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

}
