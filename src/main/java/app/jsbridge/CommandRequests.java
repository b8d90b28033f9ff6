/*
 * Builds SDK requests for device, gateway, family, authorization and performance calls and sends
 * them through the shared RequestQueue. Each public static method of CommandRequests creates a
 * Request and sets its HTTP method, its callback, a fresh RequestService and a service number. It
 * then packs a JSON command through an SDK wrapper, derives the URL, sets the body, adds the
 * request to RequestQueue.getInstance() and starts the queue. The service number set on the
 * request is what RequestService.processResult switches on for the reply, so it decides whether
 * the callback gets the raw JSONObject, its "deviceList" array, or its text. Most methods log the
 * URL and command after queuing.
 */
package app.jsbridge;

import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.ServerUrlBuilder;
import app.jsbridge.model.OperationType;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.DataWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.DeviceWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装通过 SDK 下发的各类设备及应用请求。
 */

public class CommandRequests {
    /**
     * Tag for every Logger call in this file, including the nested service.
     */
    private static final String logTag = CommandRequests.class.getName();

    /**
     *  @param json
     * @param body   body
     * @param sn     设备sn
     * @param handle handle
     */
    public static void invokeAppAction(String json, String body, String sn,
            Callback<JSONObject> handle) {
        // Service number 13006 has no case of its own in processResult, so the callback receives
        // the response JSONObject unchanged; invokeDeviceAction uses the same number.
        Request<JSONObject> r = new Request<JSONObject>();
        r.setMethod(Request.Method.GET);
        r.setCallback(handle);
        r.setService(new RequestService());
        r.setServiceNumber(13006);

        // 组包
        JSONObject cmd = null;

        try {
            // The json argument must be JSON object text carrying applicationName, serviceName and
            // action; if it does not parse, the JSONException is logged, cmd stays null and the
            // method returns below without queuing a request.
            JSONObject object = new JSONObject(json);

            String applicationName = JsonUtils.getString(object, "applicationName");
            String serviceName = JsonUtils.getString(object, "serviceName");
            String action = JsonUtils.getString(object, "action");

            // A blank body or the literal string "undefined" is replaced by "{}", so a missing
            // body is sent as an empty JSON object.
            if (StringUtils.isBlank(body) || "undefined".equals(body)) {
                body = new JSONObject().toString();
            }

            cmd = DeviceWrapper.getCommond("applicationManager.doAction", sn, applicationName,
                    serviceName, action, body);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }

        if (null == cmd) {
            return;
        }

        // The same command object feeds both the URL built for rest/deviceChannel and the body,
        // and the request is tagged with sn as its device id.
        r.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", cmd));
        r.setBody(cmd.toString());
        r.setDeviceId(sn);
        RequestQueue q = RequestQueue.getInstance();
        q.add(r);
        q.start();

        Logger.info(logTag, "[Request]::" + r.getUrl() + "   " + cmd);
    }

    /**
     * 下发网关设备控制命令
     *
     * @param cmd       cmd
     * @param deviceSn  设备sn
     * @param gatewayId gatewayId
     * @param body      参数
     * @param handle    handle
     */
    public static void sendDeviceCommand(String cmd, String deviceSn, String gatewayId, String body,
            Callback<JSONObject> handle) {

        Request<JSONObject> r = new Request<JSONObject>();
        r.setMethod(Request.Method.GET);
        r.setCallback(handle);
        r.setService(new RequestService());
        r.setServiceNumber(13010);

        // The wrapper receives gatewayId before deviceSn, the reverse of the parameter order, and
        // the request's device id is gatewayId rather than deviceSn.
        JSONObject acs = DeviceWrapper.getCommond(cmd, gatewayId, deviceSn, body);
        r.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", acs));
        r.setBody(acs.toString());
        r.setDeviceId(gatewayId);
        RequestQueue q = RequestQueue.getInstance();
        q.add(r);
        q.start();

        Logger.info(logTag, "[Request]::" + r.getUrl() + "   " + acs);
    }

    /**
     * cmd走接口,获取网关内设备信息
     *
     * @param deviceSn 设备sn
     * @param handle   handle
     */
    public static void getLanNetInfo(String deviceSn, Callback<JSONObject> handle) {

        Request<JSONObject> r = new Request<JSONObject>();
        r.setMethod(Request.Method.GET);
        r.setCallback(handle);
        r.setService(new RequestService());
        r.setServiceNumber(13008);

        // Uses CmdWrapper and the rest/TransmissionOnt endpoint instead of the deviceChannel used
        // by the DeviceWrapper calls, and no device id is set on this request.
        JSONObject object = CmdWrapper.getCommond("GET_LAN_NET_INFO_EX2", deviceSn);
        r.setUrl(ServerUrlBuilder.buildUrl("rest/TransmissionOnt?", object));
        r.setBody(object.toString());
        RequestQueue q = RequestQueue.getInstance();
        q.add(r);
        q.start();

        Logger.info(logTag, "[Request]::" + r.getUrl() + "   " + object);
    }

    /**
     * 查询智慧网关
     *
     * @param deviceSn 设备sn
     * @param handle   handle
     */
    public static void querySmartGateway(String deviceSn, Callback<JSONObject> handle) {

        Request<JSONObject> r = new Request<JSONObject>();
        r.setMethod(Request.Method.GET);
        r.setCallback(handle);
        r.setService(new RequestService());
        r.setServiceNumber(13009);

        // The header built from deviceSn serves both as input to the URL and as the request body.
        JSONObject jsonObject = CommonWrapper.getExJsonHead(deviceSn);
        r.setUrl(ServerUrlBuilder.buildUrl("rest/app/1.0/smartgateway/query?", jsonObject));
        r.setBody(jsonObject.toString());
        RequestQueue q = RequestQueue.getInstance();
        q.add(r);
        q.start();

        Logger.info(logTag, "[Request]::" + r.getUrl() + "   " + jsonObject);
    }

    /**
     * 查询历史性能数据列表
     *
     * @param requestNo   requestNo
     * @param requestBody 入参
     * @param handle      回调
     */
    public static void queryPerformanceHistory(String requestNo, JSONObject requestBody,
            Callback<JSONObject> handle) {

        // POST with a fixed URL: getFullUrl gets only the path, and the packet built from
        // requestBody travels in the body; nothing is logged for this request.
        Request<JSONObject> r = new Request<JSONObject>();
        r.setMethod(Request.Method.POST);
        r.setCallback(handle);
        r.setService(new RequestService());
        r.setServiceNumber(13012);
        JSONObject json = AppWrapper.createGetPerDataListPacket(requestBody);
        r.setUrl(ServerUrlBuilder.getFullUrl("rest/app/1.0/performance/queryHistPerList?"));
        r.setBody(json.toString());
        RequestQueue q = RequestQueue.getInstance();
        q.add(r);
        q.start();
    }

    /**
     * 获取设备信息
     *
     * @param type  type
     * @param param param
     * @param handle handle
     */
    public static void getDeviceList(final int type, String sn, String param,
            Callback<JSONArray> handle) {

        Request<JSONArray> r = new Request<JSONArray>();
        r.setMethod(Request.Method.GET);
        r.setCallback(handle);
        r.setService(new RequestService());
        // The caller's type doubles as the service number, so it both picks the command below and
        // tells processResult how to unpack the reply: for 13000 to 13004 the callback receives
        // the "deviceList" array of the response.
        r.setServiceNumber(type);

        JSONObject cmd;
        switch (type) {
        case 13002: // 根据设备大类获取设备
            cmd = DeviceWrapper.getCommond("deviceManager.getDeviceByClasses", sn, param);
            break;

        case 13001: // 根据设备大类获取设备
            cmd = DeviceWrapper.getCommond("deviceManager.getDeviceByClass", sn, param);
            break;

        // A single serial in param is wrapped into a one-element JSON array, e.g. param "ABC"
        // becomes ["ABC"], so it can use the same getDeviceBySnList command as 13000, where param
        // is passed as given.
        case 13004: // 根据单个设备sn获取设备
            JSONArray json = new JSONArray();
            json.put(param);
            cmd = DeviceWrapper.getCommond("deviceManager.getDeviceBySnList", sn, json.toString());
            break;

        case 13000: // 根据设备sn获取设备
            cmd = DeviceWrapper.getCommond("deviceManager.getDeviceBySnList", sn, param);
            break;
        // Any other type, 13003 included, asks for the full device list and ignores param; 13003
        // still has its "deviceList" array extracted in processResult.
        default: // 获取所有设备列表
            cmd = DeviceWrapper.getCommond("deviceManager.getDeviceList", sn);
            break;
        }

        r.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", cmd));
        r.setBody(cmd.toString());
        r.setDeviceId(sn);
        RequestQueue q = RequestQueue.getInstance();
        q.add(r);
        q.start();

        Logger.info(logTag, "[Request]::" + r.getUrl() + "   " + cmd);
    }

    /**
     * 获取家人信息 getFamilyinfo
     *
     * @param handle handle
     */
    public static void getFamilyInfo(Callback<JSONObject> handle) {

        // The packet is built from an empty array before any request setup; if it comes back null,
        // the check below reports the failure through handle and nothing is queued.
        JSONObject json = UserWrapper.createGetFamilyInfoPacket(new JSONArray());

        Request<JSONObject> r = new Request<JSONObject>();
        r.setMethod(Request.Method.POST);
        r.setCallback(handle);
        r.setService(new RequestService());
        r.setServiceNumber(13014);

        String url = ServerUrlBuilder.getFullUrl("rest/systemSettingAPP");

        r.setUrl(url);

        // Unlike the other calls, this one sends explicit token and clientId headers read from
        // shared preferences.
        Map<String, String> header = new HashMap<String, String>();

        header.put("token", SharedPrefs.getCommonString("token"));
        header.put("clientId", SharedPrefs.getCommonString("clientId"));

        r.setHeader(header);

        // The caller learns of the missing packet through handle.exception with code "-7" instead
        // of a request being queued without a body.
        if (null == json) {
            handle.exception(new ActionException("-7", "POST method no body"));
            return;
        }

        r.setBody(json.toString());

        RequestQueue q = RequestQueue.getInstance();

        q.add(r);

        q.start();
    }

    /**
     * 重定向授权中转服务
     *
     * @param url    请求地址
     * @param handle handle
     */
    public static void redirectAuthUrl(String url, Callback<String> handle) {
        // Service number 13011 makes processResult pass the response on as its JSON text, matching
        // this method's Callback<String>.
        Request<String> r = new Request<String>();

        JSONObject json;
        r.setMethod(Request.Method.POST);
        r.setCallback(handle);
        r.setService(new RequestService());
        r.setServiceNumber(13011);

        json = AppWrapper.createRedirectAuthURL(url);
        String urlAddress = ServerUrlBuilder.getFullUrl("rest/tpauth/redirectURL?");

        r.setUrl(urlAddress);

        r.setBody(json.toString());

        RequestQueue q = RequestQueue.getInstance();

        q.add(r);

        q.start();
    }

    /**
     * 保存云台密码
     *
     * @param gatewaySn 网关sn
     * @param password  密码
     * @param deviceSn  设备sn
     * @param handle handle
     */
    public static void savePassword(String gatewaySn, String password, String deviceSn,
            Callback<JSONObject> handle) {

        Request<JSONObject> r = new Request<JSONObject>();
        r.setMethod(Request.Method.GET);
        r.setCallback(handle);
        r.setService(new RequestService());
        // 13013 has its own case in processResult, which hands the response JSONObject on
        // unchanged.
        r.setServiceNumber(13013);

        JSONObject cmd;
        // The password sits in the command that becomes both URL input and body, and the request
        // is tagged with gatewaySn rather than deviceSn.
        cmd = DeviceWrapper.getCommond("webcamDeviceService.savePassword", gatewaySn, deviceSn,
                password);

        r.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", cmd));
        r.setBody(cmd.toString());
        r.setDeviceId(gatewaySn);
        RequestQueue q = RequestQueue.getInstance();
        q.add(r);
        q.start();
        // 命令中含有密码，不写入日志
        Logger.info(logTag, "[Request]::[" + r.getServiceNumber() + "] " + r.getUrl());
    }

    /**
     * 执行扩展业务动作
     *
     * @param actionId actionId
     * @param actionArgs actionArgs
     * @param deviceId deviceId
     * @param handle handle
     */
    public static void invokeDeviceAction(String actionId, String actionArgs, String deviceId,
            Callback<JSONObject> handle) {
        Request<JSONObject> r = new Request<JSONObject>();
        r.setMethod(Request.Method.GET);
        r.setCallback(handle);
        r.setService(new RequestService());
        r.setServiceNumber(13006);

        // 组包
        JSONObject cmd = null;
        try {
            // actionId is parsed as JSON object text holding sn, deviceClass and action; a parse
            // failure is logged and the method returns without sending.
            JSONObject jsonObject = new JSONObject(actionId);
            String sn = JsonUtils.getString(jsonObject, "sn");
            String deviceClass = JsonUtils.getString(jsonObject, "deviceClass");
            String action = JsonUtils.getString(jsonObject, "action");
            if (StringUtils.isBlank(actionArgs) || "undefined".equals(actionArgs)) {
                actionArgs = new JSONObject().toString();
            }
            // deviceId goes first in the command and is also the request's device id, while the sn
            // parsed from actionId is passed after it.
            cmd = DeviceWrapper.getCommond("deviceManager.doAction", deviceId, sn, deviceClass,
                    action, actionArgs);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        if (null == cmd) {
            return;
        }
        r.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", cmd));
        r.setBody(cmd.toString());
        r.setDeviceId(deviceId);
        RequestQueue q = RequestQueue.getInstance();
        q.add(r);
        q.start();

        Logger.info(logTag, "[Request]::" + r.getUrl() + "   " + cmd);
    }

    /**
     * 设备执行配置动作
     *
     * @param actionId actionId
     * @param actionArgs actionArgs
     * @param deviceId deviceId
     * @param handle handle
     */
    public static void invokeDeviceConfig(String actionId, String actionArgs, String deviceId,
            Callback<JSONObject> handle) {
        Request<JSONObject> r = new Request<JSONObject>();
        r.setMethod(Request.Method.GET);
        r.setCallback(handle);
        r.setService(new RequestService());
        r.setServiceNumber(13005);

        // 组包
        JSONObject cmd = null;
        try {
            // Same flow as invokeDeviceAction but under service number 13005 and the doConfig
            // command, with manufacturer, brand and action read from actionId's JSON text.
            JSONObject jsonObject = new JSONObject(actionId);
            String manufacturer = JsonUtils.getString(jsonObject, "manufacturer");
            String brand = JsonUtils.getString(jsonObject, "brand");
            String action = JsonUtils.getString(jsonObject, "action");
            // Null, empty or literal "undefined" args become "{}".
            if (actionArgs == null || actionArgs.isEmpty() || "undefined".equals(actionArgs)) {
                actionArgs = new JSONObject().toString();
            }
            cmd = DeviceWrapper.getCommond("deviceManager.doConfig", deviceId, manufacturer, brand,
                    action, actionArgs);
        } catch (JSONException e) {
            Logger.errorWithThrowable(logTag, "", e);
        }
        if (null == cmd) {
            return;
        }
        r.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", cmd));
        r.setBody(cmd.toString());
        r.setDeviceId(deviceId);
        RequestQueue q = RequestQueue.getInstance();
        q.add(r);
        q.start();

        Logger.info(logTag, "[Request]::" + r.getUrl() + "   " + cmd);
    }

    /**
     * Set as the service on each request built above; its processResult hands the callback a reply
     * shaped by the request's service number, and it can also send operation requests itself
     * through BaseService.sendRequest.
     */
    public static class RequestService extends BaseService {

        /**
         * 发送Operation请求，99999为特殊的请求编号
         *
         * @param deviceOrOpsId deviceOrOpsId
         * @param operation operation
         * @param handle handle
         */
        public void sendOperation(String deviceOrOpsId, OperationType operation,
                org.json.JSONObject params,
                Callback<org.json.JSONObject> handle) {
            // Without params nothing is sent and handle gets an ActionException with code "-5".
            if (null == params) {
                handle.exception(new ActionException("-5"));
                return;
            }

            org.json.JSONObject cmd = DataWrapper.getOperateData(operation, params);

            // Built with the full constructor and sent through this service's own sendRequest, not
            // the shared RequestQueue; number 99999 falls to processResult's default case, so
            // handle gets the JSONObject as is.
            Request<org.json.JSONObject> r = new Request<org.json.JSONObject>(this, 99999,
                    Request.Method.POST, "rest/deviceChannel", cmd, handle,
                    deviceOrOpsId);

            sendRequest(r);
        }

        @Override
        public void processResult(Request request, org.json.JSONObject responseData,
                Callback subHandlerCall) {
            // 根据请求编号处理返回数据
            switch (request.getServiceNumber())
        {
            case 13013: // 保存云台密码
                subHandlerCall.handle(responseData);
                break;
            // 获取设备列表
            case 13000:
            case 13001:
            case 13002:
            case 13003:
            case 13004:
                // JsonUtils.getJsonArray pulls out the "deviceList" field, so callers using these
                // numbers must supply a Callback<JSONArray>, as getDeviceList does.
                subHandlerCall.handle(JsonUtils.getJsonArray(responseData, "deviceList"));
                break;
            case 13011: // 重定向授权中转服务
                // toString gives the compact JSON text that the Callback<String> in
                // redirectAuthUrl expects.
                subHandlerCall.handle(responseData.toString());
                break;
            default:
                subHandlerCall.handle(responseData);

                break;
            }

        }

    }

}
