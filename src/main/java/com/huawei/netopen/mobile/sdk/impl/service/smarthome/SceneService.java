/*
 * Sends smart-home scene commands for a gateway named by deviceId and turns the gateway's replies
 * into result objects for the caller's Callback. The commands are create, modify, delete, execute,
 * list and latest execution record. Each public method checks SDK initialization and login
 * settings, then builds an inner command JSON. buildRequestParams wraps that command in an
 * envelope with token, client id and family id, and the method queues a GET Request on the shared
 * RequestQueue tagged with a service number. When the reply arrives, processResult switches on
 * that number to pick the handler, so every number set on a request must have a matching case
 * there. Create and modify share buildSceneParams to serialize a SceneMeta, and parseSceneList
 * performs the reverse mapping for the list reply.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import app.device.Base64Util;
import app.device.CryptoUtil;
import app.device.DeviceUtils;
import app.device.JsonUtils;
import app.device.Logger;
import app.device.SharedPrefs;
import app.device.StringUtils;
import app.device.ServerUrlBuilder;
import app.jsbridge.model.LoginBean;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISceneService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ConditionAlarmParameter;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.CreateSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.DeleteSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ExecuteSceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.MessageType;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ModifySceneResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PeriodTime;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneAction;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneCondition;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneConditionAlaram;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneConditionCron;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SceneMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.TriggerMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state of its own. Everything a reply handler needs travels on the Request,
 * including the tour params that carry the scene id from modifyScene into processResult.
 */
public class SceneService extends BaseService implements ISceneService {

    private static final String LOG_TAG = SceneService.class.getCanonicalName();

    /**
     * Serializes a SceneMeta into the inner command, then wraps it in the envelope. Any missing
     * required input throws ActionException "-5". JSONException escapes to the caller, which
     * reports it as "-7". cmdType goes into CmdType unchanged, and isModify adds the existing
     * scene id under "id".
     */
    private static JSONObject buildSceneParams(String deviceId, SceneMeta scene, String cmdType, boolean isModify) throws ActionException, JSONException {
        // A blank device id, a null scene or a blank scene name fails before anything is built.
        if (StringUtils.isBlank(deviceId) || scene == null || StringUtils.isBlank(scene.getName())) {
            Logger.info(LOG_TAG, "");
            throw new ActionException("-5");
        }

        // A lone condition set through setSceneCondition is promoted into a one-element list when
        // no list exists. The list is written back onto the caller's SceneMeta, so that object is
        // changed even if a later check throws.
        if (scene.getSceneCondition() != null && (scene.getSceneConditionList() == null || scene.getSceneConditionList().isEmpty())) {
            List<SceneCondition> sceneConditionList = new ArrayList<>(1);
            sceneConditionList.add(scene.getSceneCondition());
            scene.setSceneConditionList(sceneConditionList);
        }
        // After promotion at least one condition is required. A list holding only null entries
        // passes this check and produces an empty eventList below.
        if (scene.getSceneConditionList() == null || scene.getSceneConditionList().isEmpty()) {
            Logger.info(LOG_TAG, "SceneConditionList is null or empty");
            throw new ActionException("-5");
        }
        JSONObject sceneParam = new JSONObject();
        if (isModify) {
            // Modify must name the scene it replaces. Create never sends an id, and the server
            // returns one in its reply.
            if (StringUtils.isBlank(scene.getSceneId())) {
                throw new ActionException("-5");
            }
            sceneParam.put("id", scene.getSceneId());
        }

        // 传入参数必填项
        sceneParam.put("CmdType", cmdType);
        // The SequenceId comes from CryptoUtil.generateRandomCode on every build, whereas delete,
        // execute and the list commands use DeviceUtils.randomHexString.
        sceneParam.put("SequenceId", CryptoUtil.generateRandomCode());

        JSONObject scenejson = new JSONObject();
        // The name is sent through DeviceUtils.stringToHex, and parseSceneList applies hexToString
        // to read it back, so both directions must keep the matching pair.
        scenejson.put("name", DeviceUtils.stringToHex(scene.getName()));
        // enable is sent as the string "true" or "false". parseSceneList compares against the same
        // text, ignoring case.
        scenejson.put("enable", String.valueOf(scene.isEnable()));

        // 场景条件列表
        JSONArray eventList = new JSONArray();
        for (SceneCondition condition : scene.getSceneConditionList()) {
            // Null conditions are logged and skipped rather than failing the whole build.
            if (condition == null) {
                Logger.error(LOG_TAG, "sceneCondition is null");
                continue;
            }
            JSONObject sceneConditionJsonObject = new JSONObject();
            // A null description is sent as an empty string. Any other description is hex-encoded
            // like the name.
            if (condition.getDescription() != null) {
                sceneConditionJsonObject.put("description", DeviceUtils.stringToHex(condition.getDescription()));
            } else {
                sceneConditionJsonObject.put("description", "");
            }

            JSONArray deviceList = new JSONArray();
            JSONObject parameter = new JSONObject();
            // eventName stays empty for CRON, MANUL and incomplete TRIGGER conditions. Only a
            // trigger that carries a non-blank alarm name fills it.
            String eventName = "";

            // A CRON condition must carry its cron part. Its deviceList gets the single marker
            // "TIMER", which parseSceneList uses to recognize a timer condition.
            if (condition.getType() == SceneCondition.SceneConditionType.CRON) {
                SceneConditionCron conCron = condition.getConditionCron();
                if (conCron == null) {
                    throw new ActionException("-5");
                }
                parameter.put("time", conCron.getTime());
                parameter.put("weekDays", conCron.getWeekdaysValue());
                parameter.put("isLoop", conCron.isLoop());
                deviceList.put("TIMER");
            } else if (condition.getType() == SceneCondition.SceneConditionType.TRIGGER && condition.getConditionAlaram() != null &&
                    !StringUtils.isBlank(condition.getConditionAlaram().getDeviceSn())) {
                // A blank alarm name is normalized to an empty string, so whitespace-only names
                // are never sent.
                if (StringUtils.isBlank(condition.getConditionAlaram().getAlarmName())) {
                    eventName = "";
                } else {
                    eventName = condition.getConditionAlaram().getAlarmName();
                }
                // The device serial becomes the first and only deviceList entry, and
                // parseSceneList reads it back from index 0.
                deviceList.put(condition.getConditionAlaram().getDeviceSn());
                // Without an alarm parameter the parameter object stays empty. parseSceneList then
                // reads the condition back as an ALARM trigger, because it decides PROPERTY by a
                // non-blank propertyName.
                if (condition.getConditionAlaram().getConditionAlarmParameter() != null) {
                    ConditionAlarmParameter conAlarmParam = condition.getConditionAlaram().getConditionAlarmParameter();
                    parameter.put("operator", conAlarmParam.getOperator());
                    parameter.put("threshold", conAlarmParam.getThreshold());
                    parameter.put("propertyName", conAlarmParam.getPropertyName());

                    // The value type is mapped to "float", "integer" or "enum", and a null or
                    // other type gives "". parseSceneList maps the same three strings back and
                    // leaves the value type unset for anything else.
                    if (TriggerMeta.ValueType.FLOAT == conAlarmParam.getValueType()) {
                        parameter.put("propertyType", "float");
                    } else if (TriggerMeta.ValueType.INT == conAlarmParam.getValueType()) {
                        parameter.put("propertyType", "integer");
                    } else if (TriggerMeta.ValueType.ENUM == conAlarmParam.getValueType()) {
                        parameter.put("propertyType", "enum");
                    } else {
                        parameter.put("propertyType", "");
                    }
                }
            }

            // Every non-null condition is emitted even when no branch above matched. A MANUL
            // condition, or a TRIGGER lacking an alarm or device serial, gets an empty parameter
            // and an empty deviceList. parseSceneList reads an empty deviceList back as MANUL.
            sceneConditionJsonObject.put("parameter", parameter);
            sceneConditionJsonObject.put("deviceList", deviceList);
            sceneConditionJsonObject.put("name", eventName);
            // The condition's pluginType is the string "1" for TRIGGER and "0" for every other
            // type.
            sceneConditionJsonObject.put("pluginType", condition.getType() == SceneCondition.SceneConditionType.TRIGGER ? "1" : "0");
            eventList.put(sceneConditionJsonObject);
        }
        scenejson.put("eventList", eventList);

        // 场景动作列表
        JSONArray actionList = new JSONArray();
        // When actions are present, each one is validated and serialized, and a single bad action
        // rejects the whole scene.
        if (scene.getSceneActionList() != null && !scene.getSceneActionList().isEmpty()) {
            for (SceneAction action : scene.getSceneActionList()) {
                // Unlike null conditions, a null action or one missing its device serial or name
                // throws "-5" instead of being skipped.
                if (action == null || StringUtils.isBlank(action.getDeviceSn()) || StringUtils.isBlank(action.getActionName())) {
                    throw new ActionException("-5");
                }
                JSONObject sceneActionObject = new JSONObject();
                sceneActionObject.put("device", action.getDeviceSn());
                sceneActionObject.put("name", action.getActionName());
                // "Delay" is matched case-sensitively. It gets a numeric pluginType 0 and a
                // delayTime parameter, while every other action gets pluginType 1 and an empty
                // parameter object.
                if (action.getActionName().equals("Delay")) {
                    sceneActionObject.put("pluginType", 0);
                    JSONObject parameter = new JSONObject();
                    parameter.put("delayTime", action.getDelayTime());
                    sceneActionObject.put("parameter", parameter);
                } else {
                    sceneActionObject.put("pluginType", 1);
                    JSONObject parameter = new JSONObject();
                    sceneActionObject.put("parameter", parameter);
                }
                // The action description uses the same hex encoding as names, and parseSceneList
                // decodes it when reading.
                sceneActionObject.put("description", DeviceUtils.stringToHex(action.getDescription()));
                sceneActionObject.put("deviceClass", action.getDeviceClass());
                actionList.put(sceneActionObject);
            }
            scenejson.put("actionList", actionList);
        } else if (scene.getSceneConditionList().size() == 1) {
            if (scene.getSceneConditionList().get(0).getType() == SceneCondition.SceneConditionType.CRON ||
                    scene.getSceneConditionList().get(0).getType() == SceneCondition.SceneConditionType.MANUL) {
                throw new ActionException("-5");
            } else if (scene.getMessageType() == null || scene.getMessageType().isEmpty()) {
                throw new ActionException("-5");
            }
        }
        scenejson.put("actionList", actionList);

        // 消息类型
        List<MessageType> messageTypeList = scene.getMessageType();
        // Each message type is sent as its toString text. A null entry throws "-5", and an absent
        // or empty list is sent as an empty array rather than being omitted.
        if (messageTypeList != null && !messageTypeList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (MessageType messageType : messageTypeList) {
                if (messageType == null) {
                    throw new ActionException("-5");
                }
                jsonArray.put(messageType.toString());
            }
            scenejson.put("messageType", jsonArray);
        } else {
            scenejson.put("messageType", new JSONArray());
        }

        // 触发条件达成模式
        SceneMeta.TriggerMode triggerMode = scene.getTriggerMode();
        // A null trigger mode defaults to Any, and the enum name is sent. parseSceneList treats
        // only the exact text "All" as All.
        if (triggerMode == null) {
            triggerMode = SceneMeta.TriggerMode.Any;
        }
        scenejson.put("triggerMode", triggerMode.name());

        // 场景执行周期
        if (scene.getPeriodTime() != null) {
            JSONObject periodTimeObject = new JSONObject();
            periodTimeObject.put("startTime", scene.getPeriodTime().getStartTime());
            periodTimeObject.put("stopTime", scene.getPeriodTime().getStopTime());
            periodTimeObject.put("weekDays", scene.getPeriodTime().getWeekDays());
            scenejson.put("periodTime", periodTimeObject);
        }
        sceneParam.put("scene", scenejson);
        // Scene commands all go through the same fixed plugin name and RPC method, and CmdType
        // inside the command selects the operation.
        return buildRequestParams(deviceId, "com.huawei.smarthome.kernel.driver", "SetPlug-inParameterValues", sceneParam);
    }

    /**
     * Builds the outer envelope shared by every command. It holds the session token and clientId
     * from SharedPrefs, a familyID looked up from the login settings by device id, the RPC method,
     * the plugin name, the inner command as text, and the device id under MAC.
     */
    private static JSONObject buildRequestParams(String deviceId, String pluginName, String method, JSONObject parameter) throws JSONException {
        JSONObject requestBody = new JSONObject();
        requestBody.put("token", SharedPrefs.getCommonString("token"));
        LoginBean settings = SdkConfig.getInstance().getSettings();
        // familyID is left out when settings are null, and sent as "" when the lookup gives a
        // blank value. Every public method rejects null settings with "-10" before it gets here.
        if (settings != null) {
            String famlyId = settings.getFamilyIdByMac(deviceId);
            requestBody.put("familyID", StringUtils.isBlank(famlyId) ? "" : famlyId);
        }

        requestBody.put("clientId", SharedPrefs.getCommonString("clientId"));
        requestBody.put("RpcMethod", method);
        requestBody.put("Plugin_Name", pluginName);

        //请求参数
        requestBody.put("Parameter", Base64Util.encodeIfEnabled(parameter.toString()));
        requestBody.put("MAC", deviceId);
        return requestBody;
    }

    /**
     * Reports a server-side failure with code "-1". The reply's FailReason is attached as the
     * message only when it is non-blank.
     */
    private static void notifyFailure(String reason, Callback<?> callback) {
        if (StringUtils.isBlank(reason)) {
            callback.exception(new ActionException("-1"));
        } else {
            callback.exception(new ActionException("-1", reason));
        }
    }

    /**
     * Rebuilds SceneMeta objects from a scene-list reply, reversing the encodings used by
     * buildSceneParams. Hex fields are decoded, and the first deviceList entry decides the
     * condition type. Blank period fields get defaults. Status is not checked: the built list
     * always goes to callback.handle.
     */
    private static void parseSceneList(JSONObject root, Callback<List<SceneMeta>> callback) {
        Logger.info(LOG_TAG, "callbackGetSceneList= " + root.toString());
        JSONArray sceneArray = JsonUtils.getJsonArray(root, "sceneList");
        // Weekday numbers from the reply index into this array, so 0 selects the first DAY_OF_WEEK
        // constant and 6 selects the seventh.
        ControlSegment.DAY_OF_WEEK[] day = ControlSegment.DAY_OF_WEEK.values();
        List<SceneMeta> sceneList = new ArrayList<>();
        for (int i = 0; i < sceneArray.length(); i++) {
            JSONObject sceneObject = sceneArray.optJSONObject(i);
            String name = JsonUtils.getString(sceneObject, "name");
            String sceneId = JsonUtils.getString(sceneObject, "id");
            SceneMeta scene = new SceneMeta();

            // Both name and description fields arrive hex-encoded, and DeviceUtils.hexToString
            // restores the text.
            scene.setName(DeviceUtils.hexToString(name));

            scene.setSceneId(sceneId);
            scene.setSceneType(JsonUtils.getString(sceneObject, "type"));

            // Only the text "true", in any case, enables the scene. Any other value or an empty
            // value gives disabled.
            scene.setEnable(JsonUtils.getString(sceneObject, "enable").equalsIgnoreCase("true"));

            List<SceneCondition> conditionList = new ArrayList<>();

            //触发条件
            JSONArray eventArray = JsonUtils.getJsonArray(sceneObject, "eventList");
            if (eventArray.length() == 0) {
                Logger.debug(LOG_TAG, "eventArray is empty");
            } else {
                for (int j = 0; j < eventArray.length(); j++) {
                    SceneCondition condition = new SceneCondition();
                    JSONObject eventObject = eventArray.optJSONObject(j);
                    JSONArray deviceList = JsonUtils.getJsonArray(eventObject, "deviceList");
                    JSONObject parameter = JsonUtils.getJsonObject(eventObject, "parameter");

                    String description = JsonUtils.getString(eventObject, "description");
                    condition.setDescription(DeviceUtils.hexToString(description));

                    // An empty deviceList means MANUL, and a first entry of "TIMER" means CRON.
                    // Any other first entry is treated as a TRIGGER on that device serial.
                    if (deviceList.length() == 0) {
                        condition.setType(SceneCondition.SceneConditionType.MANUL);
                    } else if ("TIMER".equals(deviceList.optString(0, ""))) {
                        //条件为定时
                        condition.setType(SceneCondition.SceneConditionType.CRON);
                        SceneConditionCron conditionCron = new SceneConditionCron();
                        conditionCron.setLoop(JsonUtils.getString(parameter, "isLoop").equalsIgnoreCase("true"));
                        conditionCron.setTime(JsonUtils.getString(parameter, "time"));

                        String weekdays = JsonUtils.getString(parameter, "weekDays");
                        // weekDays is a comma-separated list, and parsed values outside 0..6 are
                        // dropped. The set removes duplicates. For example, "1,1,3,9" yields only
                        // the constants at indexes 1 and 3.
                        String[] weekList = weekdays.split(",");
                        Set<ControlSegment.DAY_OF_WEEK> dayOfWeekHashSet = new HashSet<>();
                        for (String item : weekList) {
                            int week = DeviceUtils.parseIntSafe(item);
                            if (week >= 0 && 6 >= week) {
                                dayOfWeekHashSet.add(day[week]);
                            }
                        }
                        conditionCron.setDayOfWeeks(dayOfWeekHashSet);

                        condition.setConditionCron(conditionCron);
                    } else {
                        //条件为告警
                        condition.setType(SceneCondition.SceneConditionType.TRIGGER);
                        SceneConditionAlaram sconditionAlaram = new SceneConditionAlaram();
                        sconditionAlaram.setAlarmName(JsonUtils.getString(eventObject, "name"));
                        sconditionAlaram.setDeviceSn(deviceList.optString(0, ""));
                        // The trigger starts as ALARM and becomes PROPERTY only when the parameter
                        // carries a non-blank propertyName.
                        sconditionAlaram.setTriggerType(TriggerMeta.TriggerType.ALARM);

                        if (!StringUtils.isBlank(JsonUtils.getString(parameter, "propertyName"))) {
                            sconditionAlaram.setTriggerType(TriggerMeta.TriggerType.PROPERTY);
                            ConditionAlarmParameter conditionAlarmParameter = new ConditionAlarmParameter();
                            conditionAlarmParameter.setOperator(JsonUtils.getString(parameter, "operator"));
                            conditionAlarmParameter.setPropertyName(JsonUtils.getString(parameter, "propertyName"));
                            conditionAlarmParameter.setThreshold(JsonUtils.getString(parameter, "threshold"));
                            String propertyType = JsonUtils.getString(parameter, "propertyType");
                            // The type strings are matched ignoring case. An unrecognized
                            // propertyType leaves the value type unset.
                            if ("float".equalsIgnoreCase(propertyType)) {
                                conditionAlarmParameter.setValueType(TriggerMeta.ValueType.FLOAT);
                            } else if ("integer".equalsIgnoreCase(propertyType)) {
                                conditionAlarmParameter.setValueType(TriggerMeta.ValueType.INT);
                            } else if ("enum".equalsIgnoreCase(propertyType)) {
                                conditionAlarmParameter.setValueType(TriggerMeta.ValueType.ENUM);
                            }
                            sconditionAlaram.setConditionAlarmParameter(conditionAlarmParameter);
                        }

                        condition.setConditionAlaram(sconditionAlaram);
                    }
                    conditionList.add(condition);
                }
            }

            // The single-condition field gets the first parsed condition. When the reply has none
            // it gets a fresh empty SceneCondition, so getSceneCondition is not null for scenes
            // read here.
            if (conditionList.isEmpty()) {
                scene.setSceneCondition(new SceneCondition());
            } else {
                scene.setSceneCondition(conditionList.get(0));
            }
            scene.setSceneConditionList(conditionList);

            //动作列表
            JSONArray actionArray = JsonUtils.getJsonArray(sceneObject, "actionList");
            List<SceneAction> scenarioActionList = new ArrayList<>();
            for (int k = 0; k < actionArray.length(); k++) {
                JSONObject actionObject = actionArray.optJSONObject(k);
                SceneAction scenarioAction = new SceneAction();
                scenarioAction.setActionName(JsonUtils.getString(actionObject, "name"));
                scenarioAction.setDeviceSn(JsonUtils.getString(actionObject, "device"));
                scenarioAction.setDeviceClass(JsonUtils.getString(actionObject, "deviceClass"));
                // A present description is hex-decoded. If reading it as a string fails, the error
                // is logged and JsonUtils.getString supplies the value instead.
                try {
                    if (actionObject.has("description")) {
                        scenarioAction.setDescription(DeviceUtils.hexToString(actionObject.getString("description")));
                    }
                } catch (JSONException e) {
                    Logger.errorWithThrowable(LOG_TAG, "scren description has err", e);
                    scenarioAction.setDescription(JsonUtils.getString(actionObject, "description"));
                }
                // For Delay actions the delayTime is read as text and converted with
                // Integer.parseInt. No delay is set when the parameter lacks that key.
                if (scenarioAction.getActionName().equals("Delay")) {
                    JSONObject delayTimeObject = actionObject.optJSONObject("parameter");
                    if (delayTimeObject.has("delayTime")) {
                        scenarioAction.setDelayTime(Integer.parseInt(JsonUtils.getString(delayTimeObject, "delayTime")));
                    }
                }
                scenarioActionList.add(scenarioAction);
            }
            scene.setSceneActionList(scenarioActionList);

            List<MessageType> messageTypeList = new ArrayList<>();
            JSONArray messageTypeObject = JsonUtils.getJsonArray(sceneObject, "messageType");
            for (int k = 0; k < messageTypeObject.length(); k++) {
                // Message types are rebuilt from their text with MessageType.createMessageType,
                // the counterpart of the toString used when sending.
                messageTypeList.add(MessageType.createMessageType(messageTypeObject.optString(k)));
            }

            // Blank start and stop times default to "00:00", and blank weekDays defaults to all
            // seven day numbers. Every parsed scene therefore carries a PeriodTime.
            JSONObject periodTimeObject = JsonUtils.getJsonObject(sceneObject, "periodTime");
            PeriodTime periodTime = new PeriodTime();
            String startTime = JsonUtils.getString(periodTimeObject, "startTime");
            if (StringUtils.isBlank(startTime)) startTime = "00:00";
            periodTime.setStartTime(startTime);
            String stopTime = JsonUtils.getString(periodTimeObject, "stopTime");
            if (StringUtils.isBlank(stopTime)) stopTime = "00:00";
            periodTime.setStopTime(stopTime);
            String weekDays = JsonUtils.getString(periodTimeObject, "weekDays");
            if (StringUtils.isBlank(weekDays)) weekDays = "0,1,2,3,4,5,6";
            periodTime.setWeekDays(weekDays);
            scene.setPeriodTime(periodTime);

            String triggerMode = JsonUtils.getString(sceneObject, "triggerMode");
            // Only the exact, case-sensitive text "All" gives TriggerMode.All. A blank value or
            // any other value gives Any.
            scene.setTriggerMode(StringUtils.isBlank(triggerMode) || !triggerMode.equals("All") ? SceneMeta.TriggerMode.Any : SceneMeta.TriggerMode.All);
            scene.setMessageType(messageTypeList);

            sceneList.add(scene);
        }

        callback.handle(sceneList);
    }

    /**
     * Rejects with "-9" when the SDK is not initialized and "-10" when login settings are absent.
     * It then builds the scene command and queues a GET tagged 2001. Build errors go to the
     * callback and nothing is queued. On success the reply's id becomes the new scene id.
     */
    @Override
    public void createScene(String deviceId, SceneMeta scene, Callback<CreateSceneResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (SdkConfig.getInstance().getSettings() == null) {
            callback.exception(new ActionException("-10"));
            return;
        }

        // assemble request arguments
        JSONObject params;
        try {
            // isModify is false, so no id is added and the server assigns one.
            params = buildSceneParams(deviceId, scene, "deviceManager.createScene", false);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, " create Scene json err ", e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        } catch (ActionException e) {
            callback.exception(e);
            return;
        }

        // assemble request
        Request<CreateSceneResult> request = new Request<>();
        // The envelope travels as URL parameters of a GET built by ServerUrlBuilder.
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        // 2001 is the key processResult switches on; changing it here without changing the case
        // would leave the reply unhandled.
        request.setServiceNumber(2001);
        request.setService(this);
        request.setDeviceId(deviceId);
        // The whole envelope becomes URL parameters for rest/deviceChannel, built by
        // ServerUrlBuilder.
        request.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", params));

        // put request in queue and process it
        RequestQueue rq = RequestQueue.getInstance();
        // Each call adds its request and then starts the shared queue.
        rq.add(request);
        rq.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }

    /**
     * Needs a non-blank device id and scene id. It sends a short command with only CmdType,
     * SequenceId and id, and queues it as 2003. The handler for 2003 reports success when Status
     * is "0" and otherwise passes FailReason to notifyFailure.
     */
    @Override
    public void deleteScene(String deviceId, SceneMeta scene, Callback<DeleteSceneResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (SdkConfig.getInstance().getSettings() == null) {
            callback.exception(new ActionException("-10"));
            return;
        }

        if (scene == null || StringUtils.isBlank(deviceId) || StringUtils.isBlank(scene.getSceneId())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject sceneParam = new JSONObject();
        JSONObject params;

        try {
            sceneParam.put("CmdType", "deviceManager.deleteScene");
            sceneParam.put("SequenceId", DeviceUtils.randomHexString());
            sceneParam.put("id", scene.getSceneId());
            // Uses the same envelope, plugin and RPC method as the scene builders, and only
            // CmdType tells the operations apart.
            params = buildRequestParams(deviceId, "com.huawei.smarthome.kernel.driver", "SetPlug-inParameterValues", sceneParam);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, " delete Scene json err ", e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }

        Request<DeleteSceneResult> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setServiceNumber(2003);
        request.setService(this);
        request.setDeviceId(deviceId);
        request.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", params));

        // put request in queue and process it
        RequestQueue rq = RequestQueue.getInstance();
        rq.add(request);
        rq.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }

    /**
     * Mirrors deleteScene with CmdType executeScene and service number 2004. Success is likewise
     * Status "0", and the result carries no data beyond the success flag.
     */
    @Override
    public void executeScene(String deviceId, SceneMeta scene, Callback<ExecuteSceneResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (SdkConfig.getInstance().getSettings() == null) {
            callback.exception(new ActionException("-10"));
            return;
        }

        if (scene == null || StringUtils.isBlank(deviceId) || StringUtils.isBlank(scene.getSceneId())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject sceneParam = new JSONObject();
        JSONObject params;

        try {
            sceneParam.put("CmdType", "deviceManager.executeScene");
            sceneParam.put("SequenceId", DeviceUtils.randomHexString());
            sceneParam.put("id", scene.getSceneId());
            params = buildRequestParams(deviceId, "com.huawei.smarthome.kernel.driver", "SetPlug-inParameterValues", sceneParam);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, " execute Scene json err ", e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }

        Request<ExecuteSceneResult> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setServiceNumber(2004);
        request.setService(this);
        request.setDeviceId(deviceId);
        request.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", params));

        // put request in queue and process it
        RequestQueue rq = RequestQueue.getInstance();
        rq.add(request);
        rq.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }

    /**
     * Only a device id is required. Reply 2006 delivers the raw sceneList JSONArray on success. On
     * failure it reports the reply's errCode and error_Desc instead of going through
     * notifyFailure.
     */
    @Override
    public void getLatestSceneExecutionRecord(String deviceId, Callback<JSONArray> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (SdkConfig.getInstance().getSettings() == null) {
            callback.exception(new ActionException("-10"));
            return;
        }

        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject sceneParam = new JSONObject();
        JSONObject params;

        try {
            sceneParam.put("SequenceId", DeviceUtils.randomHexString());
            sceneParam.put("CmdType", "deviceManager.getLatestSceneExecutionRecord");
            params = buildRequestParams(deviceId, "com.huawei.smarthome.kernel.driver", "SetPlug-inParameterValues", sceneParam);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, " get SceneList json err ", e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }

        Request<JSONArray> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setServiceNumber(2006);
        request.setService(this);
        request.setDeviceId(deviceId);
        request.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", params));

        // put request in queue and process it
        RequestQueue rq = RequestQueue.getInstance();
        rq.add(request);
        rq.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }

    /**
     * Sends a getSceneList command tagged 2005. processResult hands the whole reply to
     * parseSceneList, which produces the SceneMeta list for the callback.
     */
    @Override
    public void getSceneList(String deviceId, Callback<List<SceneMeta>> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (SdkConfig.getInstance().getSettings() == null) {
            callback.exception(new ActionException("-10"));
            return;
        }

        if (StringUtils.isBlank(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject sceneParam = new JSONObject();
        JSONObject params;

        try {
            sceneParam.put("SequenceId", DeviceUtils.randomHexString());
            sceneParam.put("CmdType", "deviceManager.getSceneList");
            params = buildRequestParams(deviceId, "com.huawei.smarthome.kernel.driver", "SetPlug-inParameterValues", sceneParam);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, " get SceneList json err ", e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }

        Request<List<SceneMeta>> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setServiceNumber(2005);
        request.setService(this);
        request.setDeviceId(deviceId);
        request.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", params));

        // put request in queue and process it
        RequestQueue rq = RequestQueue.getInstance();
        rq.add(request);
        rq.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }

    /**
     * Works like createScene, but the scene id is required and sent as id, and the request is
     * tagged 2002. The id is also stored in tour params, because the 2002 handler reads it back
     * from the request rather than the reply.
     */
    @Override
    public void modifyScene(String deviceId, SceneMeta scene, Callback<ModifySceneResult> callback) {

        if (!SdkConfig.isInitialized()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (SdkConfig.getInstance().getSettings() == null) {
            callback.exception(new ActionException("-10"));
            return;
        }
        // assemble request arguments
        JSONObject params;
        try {
            // buildSceneParams rejects a null scene or a blank scene id. Reaching the lines below
            // therefore guarantees that scene.getSceneId() is usable.
            params = buildSceneParams(deviceId, scene, "deviceManager.modifyScene", true);
        } catch (JSONException e) {
            Logger.errorWithThrowable(LOG_TAG, " modify Scene json err ", e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        } catch (ActionException e) {
            callback.exception(e);
            return;
        }

        // assemble request
        Request<ModifySceneResult> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setServiceNumber(2002);
        request.setService(this);
        request.setDeviceId(deviceId);
        request.setUrl(ServerUrlBuilder.buildUrl("rest/deviceChannel", params));
        Map<Object, Object> tourParams = new HashMap<>();
        // The key "newSceneId" must match the lookup in processResult case 2002.
        tourParams.put("newSceneId", scene.getSceneId());
        request.setTourParams(tourParams);

        // put request in queue and process it
        RequestQueue rq = RequestQueue.getInstance();
        rq.add(request);
        rq.start();

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl());
    }


    /**
     * Dispatches a reply by the service number stored on its request. Status "0" means success for
     * every case except 2005, which passes the reply on without checking Status. Numbers with no
     * case are ignored, so their callback is never called.
     */
    @Override
    public void processResult(Request placeRequest, JSONObject optJSONObject, Callback callback) {

        Logger.info(LOG_TAG, "[returnParameter]::" + optJSONObject.toString());

        switch (placeRequest.getServiceNumber()) {
            case 2002: {
                String status = JsonUtils.getString(optJSONObject, "Status");
                if ("0".equals(status)) {
                    ModifySceneResult result = new ModifySceneResult();
                    // Reads back the scene id that modifyScene stored in tour params. The modify
                    // reply does not supply an id.
                    String newSceneId = (String) placeRequest.getTourParams().get("newSceneId");
                    result.setSuccess(true);
                    result.setSceneId(newSceneId);
                    callback.handle(result);
                } else {
                    notifyFailure(JsonUtils.getString(optJSONObject, "FailReason"), callback);
                }
            }
            break;

            case 2003: {
                String status = JsonUtils.getString(optJSONObject, "Status");
                // The result is created before the status check, but it is delivered only on
                // success.
                DeleteSceneResult result = new DeleteSceneResult();
                if ("0".equals(status)) {
                    result.setSuccess(true);
                    callback.handle(result);
                } else {
                    notifyFailure(JsonUtils.getString(optJSONObject, "FailReason"), callback);
                }
            }
            break;

            case 2004: {
                String status = JsonUtils.getString(optJSONObject, "Status");
                ExecuteSceneResult result = new ExecuteSceneResult();
                if ("0".equals(status)) {
                    result.setSuccess(true);
                    callback.handle(result);
                } else {
                    notifyFailure(JsonUtils.getString(optJSONObject, "FailReason"), callback);
                }
            }
            break;

            case 2006: {
                String statusMessage = JsonUtils.getString(optJSONObject, "Status");
                if ("0".equals(statusMessage)) {
                    JSONArray array = JsonUtils.getJsonArray(optJSONObject, "sceneList");
                    callback.handle(array);
                } else {
                    // This branch builds the exception from the reply's own errCode and
                    // error_Desc, not from the fixed "-1" code.
                    String errorCode = JsonUtils.getString(optJSONObject, "errCode");
                    String errorDesc = JsonUtils.getString(optJSONObject, "error_Desc");
                    callback.exception(new ActionException(errorCode, errorDesc));
                }
            }
            break;

            case 2005: {
                // The raw callback is passed through, and parseSceneList delivers a
                // List<SceneMeta> to it.
                SceneService.parseSceneList(optJSONObject, callback);
            }
            break;

            case 2001: {
                String status = JsonUtils.getString(optJSONObject, "Status");
                CreateSceneResult result = new CreateSceneResult();
                if ("0".equals(status)) {
                    result.setSuccess(true);
                    // The new scene id comes from the reply's id field.
                    result.setSceneId(JsonUtils.getString(optJSONObject, "id"));
                    callback.handle(result);
                } else {
                    notifyFailure(JsonUtils.getString(optJSONObject, "FailReason"), callback);
                }
            }

            default:
                break;
        }
    }

}
